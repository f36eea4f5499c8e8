/*
 * Models a visitor agent that walks the grid to randomly drawn Stanek checkpoints, is served at
 * them, then heads to the exit and leaves the root context. The constructor builds a
 * TravelerOnGradientMap, wraps it in a TravelerMultipleOnGradientMap holding the checkpoints, and
 * registers a listener on the wrapper. The listener turns crossing events into service starts, a
 * last-location event into the switch to FINDING_EXIT, and near or last events on the exit route
 * into removal. lifeStep runs every tick: it moves while MOVING and builds the exit route once on
 * FINDING_EXIT. Service runs through a technological process that calls served back by name, and
 * served restores the state saved beforehand.
 */
package jallavia.agents;

import java.awt.Color;

import org.bririfen.utils.gradientMap.GradientMapManager;
import org.bririfen.utils.gradientMap.NavigationDirection;
import org.apache.log4j.Logger;

import repast.simphony.engine.schedule.ScheduledMethod;
import repast.simphony.parameter.Parameter;
import repast.simphony.random.RandomHelper;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridPoint;

import upce.repasts.service.processing.technologicalprocess.ITechnologicalProcess;
import upce.repasts.service.repastinterface.ScheduleMethodParam;
import upce.repasts.service.repastinterface.SchedulingUtils;

import jallavia.UnitsUtils;
import jallavia.JallaviaContextBuilder;
import jallavia.constants.ConstantWayPoints;
import jallavia.entity.InfrastructureManager;
import jallavia.entity.Stanek;
import jallavia.entity.StanekBlock;
import jallavia.intf.IColorable;
import jallavia.intf.ISignalizable;
import jallavia.intf.ITravelListener;
import jallavia.intf.TravelEvent;
import jallavia.places.ITravelingManagerAdvanced;
import jallavia.places.OdreknutiException;
import jallavia.places.TravelerMultipleOnGradientMap;
import jallavia.places.TravelerOnGradientMap;

public class NavstevnikAgent extends BasicAgent implements IColorable,ISignalizable{

	/**
	 * Number of checkpoints drawn in the constructor, and the divisor in getSpokojenost.
	 */
	public static final int POCET_NAVSTEVOVANYCH_MIST = 4;

	static Logger logger = Logger.getLogger(NavstevnikAgent.class);
	
	/**
	 * Moves attempted per tick once the first steps are over, drawn once from 1 to 3 inclusive.
	 */
	private int speed;
	private Grid<Object> grid;
	/**
	 * Set when the exit checkpoint is installed; while it is true, a last-location or near-point
	 * event removes the agent from the context.
	 */
	private boolean alreadyExitted = false;
	private double createTick;
	private BasicAgent.AgentStates stavBefore;
	/**
	 * Count of completed services, incremented in served.
	 */
	private double spokojenost;
	private int sekundNaVystavisti = 0;
	/**
	 * Countdown of the remaining isSignalizatingLeaving calls that return true.
	 */
	private int odchodSignalizace = 0;
	/**
	 * Holds the plain traveler only during construction; after that it refers to the same object
	 * as travelerMultipleStanky.
	 */
	private ITravelingManagerAdvanced<GridPoint> traveler;

	private TravelerMultipleOnGradientMap travelerMultipleStanky;
	
	public Boolean debug = false;
	
	
	@Parameter(usageName="debug",displayName="Debug")
	public Boolean getDebug(){
		return debug;
	}
	
	@Parameter(usageName="debug",displayName="Debug")
	public void setDebug(Boolean val){
		debug = val;
	}
	
	@Parameter(usageName="spokojenost",displayName="Spokojenost")
	public double getSpokojenost(){
		// Completed services as a percentage of POCET_NAVSTEVOVANYCH_MIST; for example, 3 services
		// give 3/4*100 = 75.
		return (spokojenost/POCET_NAVSTEVOVANYCH_MIST)*100;
	}
	
	@Parameter(displayName="cas v modelu [s]", usageName="sekundNaVystavisti")
	public int getSekundNaVystavisti(){
		return sekundNaVystavisti;
	}

	public NavstevnikAgent() {
		// Creation tick, kept so lifeStep can report time spent in the model.
		createTick = SchedulingUtils.getCurrentScheduleTick();
		this.stav = AgentStates.MOVING;
		speed = RandomHelper.nextIntFromTo(1, 3);
		
        grid = JallaviaContextBuilder.getRootGrid();
        if (grid == null){
        	logger.error(this + " grid is null");
        }
        GradientMapManager<GridPoint> gradMap = JallaviaContextBuilder.getGradMap();
		traveler = new TravelerOnGradientMap(this, grid, gradMap);
		travelerMultipleStanky = new TravelerMultipleOnGradientMap(traveler);
		// Each checkpoint is an independent random draw over the loaded Stanek list, so the same
		// one can be picked more than once.
		for (int i = 0; i < POCET_NAVSTEVOVANYCH_MIST; i++) {
			travelerMultipleStanky.addCheckPoint(InfrastructureManager.getLoadedStanek(RandomHelper.nextIntFromTo(0,
					InfrastructureManager.getLoadedStanky().size() - 1)));
		}
		// From here on, nextMove, reset and listener registration all go through the wrapper,
		// which is why the listener is added only after this swap.
		traveler = travelerMultipleStanky;

		spokojenost = 0;
		createTravelListener();
	}

	private void setOdchodSignalizace() {
		odchodSignalizace  =20;
	}

	@Override
	public boolean isSignalizatingLeaving() {
		// One unit is used up per call, not per tick: after served sets 20, the next 20 calls
		// return true and the 21st returns false.
		if (odchodSignalizace>0){
			odchodSignalizace--;
			return true;
		}
		return false;
	}

	private void createTravelListener() {
		ITravelListener<Object> l = new ITravelListener<Object>(){
			
			NavstevnikAgent owner;
			{
				owner = NavstevnikAgent.this;
			}
			
			@Override
			public void travelEventOccurred(TravelEvent<Object> event) {
				if (event.getType() == TravelEvent.Type.OBJECT_CROSS_POINT){
					if(owner.debug){
						System.out.println("catch CROSS");	
					}
					if ( logger.isDebugEnabled()) logger.debug(owner + "L:: cross loc " + event.getLocation());
					// Event coordinates are truncated to int to read the grid cell that was
					// crossed.
					onPlaceAction(grid.getObjectAt((int)event.getLocation().getX(), (int)event.getLocation().getY()));
				}else if(event.getType() == TravelEvent.Type.OBJECT_AT_LAST_LOCATION){
					if(owner.debug){
						System.out.println("catch LAST");	
					}
					if ( logger.isDebugEnabled()) logger.debug(owner + "L:: last loc " + event.getLocation());
					logger.info(owner + " finished visiting.");
					// On the first arrival the agent switches to exit search, and lifeStep then
					// installs the exit checkpoint; when the exit route was already set, the agent
					// is counted out and removed instead.
					owner.stav = AgentStates.FINDING_EXIT;
	 				if (alreadyExitted){
						logger.info(owner + " was removed from context" );
						JallaviaContextBuilder.getStatistiky().statOutAgent(owner);
			 			JallaviaContextBuilder.getRootContext().remove(owner);
					}
				}
				else if (event.getType() == TravelEvent.Type.OBJECT_NEAR_TO_POINT){
					if(owner.debug){
						System.out.println("near to point");	
					}
	 				// A near-point event matters only on the exit route, where it ends the agent
	 				// just as a last-location event does.
	 				if (alreadyExitted){
	 					if(owner.debug){
							System.out.println(owner + " was removed from context");	
						}
						logger.info(owner + " was removed from context");
						JallaviaContextBuilder.getStatistiky().statOutAgent(owner);
						JallaviaContextBuilder.getRootContext().remove(owner);
					}
				}
			}
		};
		traveler.addTravelListener(l);
	}

	
	boolean moved; 
	/**
	 * Number of initial steps taken before the traveler is used, drawn per agent from 10 to 25.
	 */
	private int firstMoveTTL = RandomHelper.nextIntFromTo(10, 25);
	
	
	@Override
	@ScheduledMethod(start = 1, interval = 1)
	public void lifeStep() {
		if(debug){
			System.out.println("############## step of " + this.toString());	
        	System.out.println("stav " + stav.toString());
		}
			
		if (stav == BasicAgent.AgentStates.MOVING) {
			// During these steps the method returns early, so sekundNaVystavisti is not updated
			// yet.
			if (firstMoveTTL > 0) {
				/* Prvni kroky vede agent o jedno pole doleva. */
				grid.moveByDisplacement(this, -1, 0);
				firstMoveTTL--;
				return;
			} else {
				moved = true;
				// A true result means an agent blocks the path ahead, so the whole tick is
				// skipped.
				if (checkSpaceForMove()){
					if(debug){
						System.out.println("cant move...");
					}
					return;
				}
				// The state check ends the loop once a move has triggered service or exit search
				// through the listener.
				for (int i= 0; i < speed && stav == BasicAgent.AgentStates.MOVING ; i++){
					moveTowardToNextPlaceOfInterest();
				}
			}
		} else if (stav == AgentStates.FINDING_EXIT){
			logger.info(this + " travel to exit");
			// The guard makes this setup run only once: the exit target is a fresh Stanek whose
			// only trading point is EXIT_WAYPOINT, and it replaces all remaining checkpoints.
			// Going back to MOVING resumes travel on the next tick.
			if (!alreadyExitted){
				alreadyExitted = true;
				Stanek stanek = new Stanek();
				stanek.addTradingPoint(ConstantWayPoints.EXIT_WAYPOINT);
				if(debug){
					System.out.println("set traveler maxTTL to 0");
				}
				traveler.setMaxReadTTL(0);
				if(debug){
					System.out.println("agent is initiating point for EXIT");
				}
				travelerMultipleStanky.clearCheckPoints();
				travelerMultipleStanky.addCheckPoint(stanek);
				logger.info(this + " add point to exit");
				stav = AgentStates.MOVING;
			}
		}
		// Ticks elapsed since creation, converted to seconds; this runs on every path that does
		// not return early.
		sekundNaVystavisti = UnitsUtils.tickToSeconds(SchedulingUtils.getCurrentScheduleTick()-createTick);
	}
	
	
	private boolean checkSpaceForMove() {
		// The look-ahead runs on about half the calls; on the others the agent is never treated as
		// blocked.
		if (RandomHelper.nextIntFromTo(0, 1) == 0){
			GridPoint agentLocation = grid.getLocation(this);
			if (traveler.getLastLocation() != null && travelerMultipleStanky.getActualWantLocation() != null){
				// This is a reference comparison: when the last location is the same object as the
				// current one, no direction exists and the check is skipped.
				if (traveler.getLastLocation() != agentLocation){
				GridPoint vector = NavigationDirection.getVector(traveler.getLastLocation(), agentLocation);
				GridPoint normVector = NavigationDirection.getNormalizedVector(vector);
				if(debug){
					System.out.println("vector = " + normVector);
				}
				// These are the cells one and two normalized steps from the agent along the vector
				// between its last and current location. The farther cell is tested first, and for
				// each cell only the object returned by getObjectAt is examined.
				GridPoint chckLoc1 = NavigationDirection.sumPoints(agentLocation, normVector);
				GridPoint chckLoc2 = NavigationDirection.sumPoints(chckLoc1, normVector);
				if(debug){
					System.out.println("chckLoc1 = " + chckLoc1);
					System.out.println("chckLoc2 = " + chckLoc2);
				}
			
				Object objectAt = grid.getObjectAt(chckLoc2.getX(), chckLoc2.getY());
				if(objectAt != null && objectAt instanceof BasicAgent){
					return true;
				}
				objectAt = grid.getObjectAt(chckLoc1.getX(), chckLoc1.getY());
				if(objectAt != null && objectAt instanceof BasicAgent){
					return true;
				}
				}//if (traveler.getLastLocation() != agentLocation){
			}//if (traveler.getLastLocation() != null
		}
		return false;
	}

	private void moveTowardToNextPlaceOfInterest() {
		
		try {
				traveler.nextMove();
		} catch (OdreknutiException e) {
			// A refusal during a move sends the agent toward the exit; clearing alreadyExitted
			// lets the FINDING_EXIT branch rebuild the exit route even if one was already set.
			alreadyExitted = false;
			stav = AgentStates.FINDING_EXIT;
			if(debug){
				System.out.println("agent is initiating go to EXIT");
			}
		}
	}
	
	private void onPlaceAction(Object place){
		logger.info(this + " is on place " + place);
		if (place instanceof StanekBlock){
			StanekBlock stanekBlok = (StanekBlock) place;
			Stanek stanek = stanekBlok.getStanek();
			// provide is asked with the agent's class. A null result means there is no service
			// now, and the Stanek is appended again as a checkpoint to visit later.
			ITechnologicalProcess nakupTP = stanek.provide(this.getClass());
			if (nakupTP!=null){
				// The state is saved before the switch to OBSLUHOVAN so served can restore it; the
				// process calls served by name, so that method's name and visibility must stay as
				// they are.
				stavBefore = stav;
				stav = AgentStates.OBSLUHOVAN;
				nakupTP.start(this, new ScheduleMethodParam(this, "served"));
			}
			else {
				travelerMultipleStanky.addCheckPoint(stanek); 
			}
		}else if (place != null) {
			logger.warn("object on found place was not recognized found class was: " + place.getClass());
		}
	}
	

	public void served(){
		if ( logger.isDebugEnabled()) logger.debug(this + " is served");
		if ( logger.isDebugEnabled()) logger.debug(this + " states before: " + stavBefore + " actual: " + stav);
		// Starts the leaving signal, restores the state from before service, counts the service
		// and resets the traveler before moving resumes.
		setOdchodSignalizace();
		stav = stavBefore;
		stavBefore = null;
		spokojenost++;
		traveler.reset();
	}
	
	/**
	 * The state saved when service began.
	 */
	public BasicAgent.AgentStates getStavBefore() {
		return stavBefore;
	}

	public String toString() {
		// The null guard lets the constructor's grid-is-null error message print the agent.
		GridPoint location = grid != null ? grid.getLocation(this) : null;  
		return String.format("%s %s", super.toString(), location);
	}

	@Override
	public Color getColor() {
		// Cyan while OBSLUHOVAN, dark gray while WAITING, blue in every other state.
		if (stav == AgentStates.OBSLUHOVAN){
			return Color.CYAN;
		}
		if (stav == AgentStates.WAITING){
			return Color.DARK_GRAY;
		}
		// else
		return Color.BLUE;
	}

}
