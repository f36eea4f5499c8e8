package mm1.agents;

import mm1.Mm1ObjectHolder;
import mm1.agents.enums.BasicAgentStav;
import mm1.common.IDelegator;
import mm1.common.Mista;

import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.ISchedule;
import repast.simphony.engine.schedule.ScheduleParameters;
import repast.simphony.space.SpatialMath;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.grid.Grid;

/**
 * BasicAgent reprezentuje zakladni entitu v M/M/1 systemu. 
 * 
 */
public class BasicAgent {

	private ContinuousSpace<Object> space;
	private double startTick = 0;
	private double dobaPobytu = 0;

	
	boolean moved;
	private Grid<Object> grid;
	/**
	 * New agents walk to service. FrontaAgent.add switches them to CEKA, and liveStep has no case
	 * for CEKA, so queued agents stay put until ObsluhaAgent changes their state and reschedules
	 * them.
	 */
	BasicAgentStav stav = BasicAgentStav.JDE_K_OBSLUZE;
		
	/**
	 * Konstruktor provadi inicializaci.
	 */
	public BasicAgent() {
		space = Mm1ObjectHolder.getProjections().getSpace();
		grid = Mm1ObjectHolder.getProjections().getGrid();
		naplanovatSpusteniLifeStep();
	}
	
	public double getDobaPobytu(){
		return dobaPobytu;
	}
	
	public void setDobaPobytu(double dobaPobytu){
		this.dobaPobytu = dobaPobytu;
	}
	
	public double getStartTick(){
		return startTick;
	}
	
	public void setStartTick(double startTick){
		this.startTick = startTick;
	}
	
	/**
	 * Krok zivota agenta. Je spousteno Repast Schedulerem a podle stavu agenta urcuje jeho dalsi pohyb.
	 */
	public void liveStep() {
		switch (stav) {
			//ZJISTI AKTUALNI POZICI VYCHOZI
			//ZJISTI AKT POZICI CILE
			//JDI 
			case JDE_K_OBSLUZE: 
				NdPoint souradniceObsluhy = Mista.getSouradniceObsluhy();
				
				cestovatNaSouradnice(souradniceObsluhy, new ObslouzitDelegate());
				break;
			case JDE_K_VYCHODU: 
				NdPoint souradniceVychodu= Mista.getSouradniceVystupnihoAgenta();
				
				cestovatNaSouradnice(souradniceVychodu, new VystoupitDelegate());
				break;
		}
	}
	
	/**
	 * Posune agenta smerem k danemu mistu; je-li v cili, preda se objektu na tomto miste pres delegator.
	 * 
	 * @param souradniceMista
	 * @param delegator
	 */
	private void cestovatNaSouradnice(NdPoint souradniceMista, IDelegator delegator) {
		NdPoint here = space.getLocation(this);
		double distance = space.getDistance(here, souradniceMista);
		// One step moves one unit, so within 1 counts as arrived. For example, from 3.4 away the
		// distance goes 2.4, 1.4, 0.4, and the agent arrives on the fourth call.
		if (distance < 1) {
			// Lookup is by exact coordinates. It throws if nothing is there, and the delegate's
			// cast fails if the object is of the wrong type.
			Object objectAt = space.getObjectAt(new double[]{souradniceMista.getX(), souradniceMista.getY()});
			if (objectAt == null) {
				throw new IllegalStateException("fronta je null");
			}
			delegator.setObject(objectAt);
			delegator.delgateMethod(this);
		} else {
			pohybKupredu(souradniceMista);
			// Rescheduling happens only while still travelling. After arrival the target object
			// decides what happens next.
			naplanovatSpusteniLifeStep();
		}
	}
	
	/**
	 * Pouzit algoritmus direct_movement pro jednoduchost zobrazeni.
	 * Prostorove pocita, kam se vydat, v jake rychlosti a uhlu.
	 * Predpoklada operaci v 2D prostoru.
	 * @param otherPoint
	 */
	public void pohybKupredu(NdPoint otherPoint) {
		NdPoint myPoint = space.getLocation(this);
		if (!otherPoint.equals(myPoint)) {
			double angle = SpatialMath.calcAngleFor2DMovement(space, myPoint, otherPoint);
			
			space.moveByVector(this, 1, new double[] { angle, 0 });
			myPoint = space.getLocation(this);
			// The grid cell is the integer part of the continuous position, for example (12.7,
			// 3.2) gives (12, 3).
			grid.moveTo(this, (int) myPoint.getX(), (int) myPoint.getY());
			moved = true;
		}
	}
	
	/**
	 * Pomocna metoda, ktera naplanuje provedeni nove seance agentu o tick =1 v simulacnim case.
	 * 
	 */
	void naplanovatSpusteniLifeStep() {
		//naplanuje dalsi krok zivota
		ISchedule schedule = RunEnvironment.getInstance().getCurrentSchedule();
		// Ticks can be fractional because arrivals and service ends are exponential, for example
		// 7.3 gives a step at 8.3.
		double startInTick = schedule.getTickCount() + 1;
		// Infinite priority makes this step run before other actions scheduled at the same tick.
		ScheduleParameters params = ScheduleParameters.createOneTime(startInTick, Double.POSITIVE_INFINITY);
		schedule.schedule(params, this, "liveStep", new Object[] {});
	}
	
	private class ObslouzitDelegate implements IDelegator {

		private FrontaAgent fronta;

		@Override
		public void setObject(Object object) {
			fronta = (FrontaAgent)object;
		}

		@Override
		public void delgateMethod(Object... args) {
			// Exactly one argument is expected: the arriving BasicAgent.
			if (args.length == 1) {
				fronta.add((BasicAgent)args[0]);
			} else {
				throw new IllegalArgumentException("Predan spatny pocet parametru.");
			}
			
		}
	}
	
	private class VystoupitDelegate implements IDelegator {

		private VystupAgent vystup;

		@Override
		public void setObject(Object object) {
			vystup = (VystupAgent) object; 
		}

		@Override
		public void delgateMethod(Object... args) {
			if (args.length == 1) {
				vystup.vyjmoutAgentaZeSystemu((BasicAgent)args[0]);
			} else {
				throw new IllegalArgumentException("Predan spatny pocet parametru.");
			}
			
		}

	}
}
