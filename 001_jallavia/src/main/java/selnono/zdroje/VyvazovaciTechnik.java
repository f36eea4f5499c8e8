/*
 * Wheel-balancing technician that is both a resource and a technological process. When started for
 * an executor, it builds a fresh inner three-step process. It walks to the executor's current
 * location (6.0), balances the wheel with a two-way trip to the balancing machine (20.0), then
 * returns to the office (6.0). When that inner process ends, endOfInnerTP schedules the caller's
 * completion parameter at the current tick, handing control back to the outer process.
 */
package selnono.zdroje;

import org.apache.log4j.Logger;

import selnono.Mista;

import repast.simphony.engine.environment.RunState;
import repast.simphony.space.continuous.ContinuousSpace;

import upce.repasts.service.FactoryFinder;
import upce.repasts.service.IScheduleMethodParam;
import upce.repasts.service.processing.activity.ActivityFactory;
import upce.repasts.service.processing.activity.IActivity;
import upce.repasts.service.processing.activity.ISeizeActivityListener;
import upce.repasts.service.processing.activity.movement.IActivityMovementParams;
import upce.repasts.service.processing.activity.movement.IActivityMovementParamsFactory;
import upce.repasts.service.processing.technologicalprocess.AutomaticTechnologicalProcess;
import upce.repasts.service.processing.technologicalprocess.ITechnologicalProcess;
import upce.repasts.service.repastinterface.ScheduleMethodParam;
import upce.repasts.service.repastinterface.SchedulingUtils;
import upce.repasts.service.resource.AbstractResource;

public class VyvazovaciTechnik extends AbstractResource implements ITechnologicalProcess {

	private final static Logger logger = Logger.getLogger(VyvazovaciTechnik.class);

	AutomaticTechnologicalProcess tp;
	/**
	 * Holds the completion callback of the most recent start, read later by endOfInnerTP.
	 */
	private IScheduleMethodParam schedParams;

	@Override
	public void seizingResource() {
		if (logger.isDebugEnabled()){
			logger.debug(toString() + " zabran");
		}		
	}

	@Override
	public void releasingResource() {
		if (logger.isDebugEnabled()){
			logger.debug(toString()+" ma klid");
		}
	}
	

	@Override
	public void start(Object executor, IScheduleMethodParam scheduleParamsWhenFinished) {
		if (logger.isDebugEnabled()){
			logger.debug("klient je " + executor.toString());
		}
		
		this.schedParams = scheduleParamsWhenFinished;
		
		// A new inner process is built on every start, so each run begins from a clean activity
		// chain.
		this.tp = new AutomaticTechnologicalProcess();
		
		// The master context must hold a continuous projection named "space". The executor must be
		// placed in it, because its location is read here.
		ContinuousSpace<Object> space = (ContinuousSpace<Object>) RunState.getInstance().getMasterContext().getProjection("space");
		
		IActivityMovementParamsFactory visualFactory = FactoryFinder.createActivityMovementParamsFactory(space);
		
		IActivityMovementParams execToVyvazovakAZpet = visualFactory.createExecutorTwoWayMoveToDestination(Mista.getSouradniceVyvazovacihoStroje());
		// The target is the executor's position at the moment of starting. Later movement of the
		// executor is not followed.
		IActivityMovementParams execToKlient = visualFactory.createExecutorMoveToDestination(space.getLocation(executor));
		IActivityMovementParams execToKancelar = visualFactory.createExecutorMoveToDestination(Mista.getSouradniceOfficePlace());
		
		
		IActivity dojitKeKlientovi = ActivityFactory.createDelayActivity(6.0, execToKlient);
		IActivity vyvazeniKola = ActivityFactory.createDelayActivity(20.0, execToVyvazovakAZpet);
		IActivity vratitSeDoKancelare = ActivityFactory.createDelayActivity(6.0,execToKancelar);
		
		
		this.tp.registerActivity(dojitKeKlientovi);
		this.tp.registerActivity(vyvazeniKola, dojitKeKlientovi);
		// The chain order is walk to client, balance, return to office, for 32.0 time units of
		// delay in total.
		this.tp.registerActivity(vratitSeDoKancelare, vyvazeniKola);
		
		if (logger.isDebugEnabled()){
			logger.debug(toString() +" is starting own TP.. " + tp.toString());
		}
		// Running the inner process with this technician as executor moves the technician, not the
		// client.
		this.tp.start(this, new ScheduleMethodParam(this, "endOfInnerTP"));
		
	}
	
	public void endOfInnerTP() {
		if (logger.isDebugEnabled())
			logger.debug(toString() + " ends own TP.. and send handling to head activity");
		
		// Scheduling at the current tick resumes the outer process without added delay.
		SchedulingUtils.scheduleEventOneTime(schedParams, SchedulingUtils.getCurrentScheduleTick());

	}
	
	@Override
	public void registerActivity(IActivity newActivity, IActivity... conditionActivity) {
		throw new UnsupportedOperationException("Auto-generated. Jeste neimplementovana metoda!");
	}

	@Override
	public void addSeizeListener(ISeizeActivityListener seizeListener) {
	}
}
