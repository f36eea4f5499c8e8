/*
 * Base customer agent, stepped once per tick as a small state machine. It walks to the reception,
 * asks the object found there for a service process matching its own class, and starts that
 * process. When served, it walks to the output agent and leaves the model. A seize listener passed
 * to the process moves the customer into the shared queue when a resource is busy, and out of it
 * once a lift is seized. guidelineFinished, named in the schedule parameter given to start,
 * switches the customer to OBSLOUZEN.
 */
package selnono.zakaznici;

import java.lang.ref.WeakReference;

import javassist.NotFoundException;

import org.bririfen.agents.AosRuntimeException;
import org.bririfen.agents.boundary.IOutputAgent;
import org.bririfen.agents.queues.QueueAgent;
import org.apache.log4j.Logger;

import selnono.Mista;
import selnono.SelnonoContextBuilder;
import selnono.zdroje.Zvedak;

import repast.simphony.engine.schedule.ScheduledMethod;
import repast.simphony.space.continuous.ContinuousSpace;

import upce.repasts.service.processing.activity.ISeizeActivity;
import upce.repasts.service.processing.activity.ISeizeActivityListener;
import upce.repasts.service.processing.technologicalprocess.ITechnologicalProcess;
import upce.repasts.service.processing.technologicalprocess.ITechnologicalProcessProvider;
import upce.repasts.service.repastinterface.MoveUtils;
import upce.repasts.service.repastinterface.ScheduleMethodParam;
import upce.repasts.service.resource.IResource;

public abstract class ZakaznikAgent {
	private static final Logger logger = Logger.getLogger(ZakaznikAgent.class);

	/**
	 * Shared by all customers; the pre-increment gives the first customer ID 1.
	 */
	static int zakaznikID = 0;
	private int ID = 0;
	/**
	 * Subclasses replace it with "CS" or "JP", and toString prints it.
	 */
	protected String prefixName = "default";

	private ZakaznikStates stav = ZakaznikStates.HLEDA_OBSLUHU;
	private ContinuousSpace<Object> space;
	private ITechnologicalProcess guideline;
	private ISeizeActivityListener seizeListener;

	public enum ZakaznikStates {
		HLEDA_OBSLUHU, CEKA_NA_OSBLUHU, OBSLUHUJE_SE, ZMATEN, OBSLOUZEN
	}

	public ZakaznikAgent(ContinuousSpace<Object> space) {
		ID = ++zakaznikID;
		this.space = space;	
		
		// updatuje zakaznika o jeho zmene (prijeti k zakaznikovi/rada).
		seizeListener = new ISeizeActivityListener() {
			// A weak reference, so the listener held by the process does not by itself keep the
			// customer reachable.
			WeakReference<ZakaznikAgent> z = new WeakReference<>(ZakaznikAgent.this);

			@Override
			public void seizeIsNotPossibleNow(ISeizeActivity sender) {
				// pokud se jeste neobsluhuje, zaradi se do fronty
				if (z.get().stav != ZakaznikStates.OBSLUHUJE_SE) {
					if (logger.isDebugEnabled()) {
						logger.debug(z.get().toString() + " ted ceka v rade na NA ZVEDAK.");
					}
					// Only a customer not yet being served joins the queue; a customer already on
					// the lift stays in OBSLUHUJE_SE when a later resource is busy.
					QueueAgent<Object> frontaAgent = SelnonoContextBuilder.getFrontaAgent();
					frontaAgent.enter(z.get());
					z.get().stav = ZakaznikStates.CEKA_NA_OSBLUHU;
				}
			}

			@Override
			public void resourceSeized(IResource resource) {
				try {
					// Only seizing a lift counts as being served; other resources leave the state
					// and the queue unchanged. An AosRuntimeException from the queue is ignored,
					// and the state change stays.
					if (resource instanceof Zvedak) {
						z.get().stav = ZakaznikStates.OBSLUHUJE_SE;
						QueueAgent<Object> frontaAgent = SelnonoContextBuilder.getFrontaAgent();
						frontaAgent.getOut(z.get());
					}
				} catch (AosRuntimeException ex) {
					// pokud byl zakaznik z fronty vyjmut naukazonym zpusobem
				}
			}
		};
	}

	@ScheduledMethod(start = 1, interval = 1)
	public void lifeStep() {
		switch (stav) {
		case HLEDA_OBSLUHU:
			try {
				Object objektNaSouradnicich = MoveUtils.cestovatNaSouradnice(this, Mista.getSouradniceObsluhy(),
						space);
				// A null result means nothing was found at the target, and the branch runs again
				// on the next tick.
				if (objektNaSouradnicich != null) {
					if (objektNaSouradnicich instanceof ITechnologicalProcessProvider) {
						// getClass gives the runtime subclass, so ZakaznikJedenPar gets
						// AtpPrezutiKol and ZakaznikCelaSada gets AtpNovaKola.
						guideline = ((ITechnologicalProcessProvider) objektNaSouradnicich).provide(getClass());
						guideline.addSeizeListener(seizeListener);
						// The seize listener sets the state: OBSLUHUJE_SE on the lift, or
						// CEKA_NA_OSBLUHU in the queue.
						guideline.start(this, new ScheduleMethodParam(this, "guidelineFinished"));
					}
				}
			} catch (NotFoundException e) {
				logger.info("Obsluha nebyla nalezena..");
			}
			break;
		// Nothing to do while being served; the process drives the customer.
		case OBSLUHUJE_SE:
			break;
		case OBSLOUZEN:
			try {
				// The object found at the output coordinates is cast to IOutputAgent when the
				// customer leaves.
				Object vystupniAgent = MoveUtils.cestovatNaSouradnice(this, Mista.getSouradniceVystupnihoAgenta(),
						space);
				if (vystupniAgent != null) {
					vystoupitZeSystemu(vystupniAgent);
				}
			} catch (NotFoundException e) {
				logger.error("Zakaznik nenalezl zadneho agenta vystupu...");
				// ZMATEN, like CEKA_NA_OSBLUHU, falls to the default branch and from then on only
				// logs.
				stav = ZakaznikStates.ZMATEN;
			}
			break;
		default:
			logger.info(this.toString() + " - neprovadi zadnou akci.");
			break;
		}
	}

	private void vystoupitZeSystemu(Object vystupniAgent) {
		@SuppressWarnings("unchecked")
		IOutputAgent<Object> vystup = (IOutputAgent<Object>) vystupniAgent;
		vystup.outFromSimulationModel(this);
	}

	/**
	 * The method is referred to by the string passed in ScheduleMethodParam in lifeStep, so
	 * renaming it means changing that string too.
	 */
	public void guidelineFinished() {
		stav = ZakaznikStates.OBSLOUZEN;
		guideline = null;
	}

	@Override
	public String toString() {
		// For example, customer 3 created as ZakaznikCelaSada prints "CS Zakaznik(3)".
		return "" + prefixName + " Zakaznik(" + ID + ")";
	}

	public ZakaznikStates getStav() {
		return stav;
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		System.out.println("finalize "+this);
	}
	
	/**
	 * After this, getStav returns null, and the 2D style falls through to its null colour.
	 */
	public void destroy(){
		guideline=null;
		space=null;
		stav=null;
		seizeListener=null;
	}
}
