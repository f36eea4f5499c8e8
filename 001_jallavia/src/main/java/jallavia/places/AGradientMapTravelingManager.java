package jallavia.places;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bririfen.utils.gradientMap.GradientMap;
import org.bririfen.utils.gradientMap.GradientMapManager;

import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridPoint;

import jallavia.intf.TravelEvent;
import jallavia.utils.GridToNdPoint;

/**
 * 
 * Tato abstraktni trida definuje leckere metody pro ziskavani generickeho typu
 * 
 * 
 * @param <T>
 *            generika tridy
 */
public abstract class AGradientMapTravelingManager<T> extends
		ATravelingManager<Object> implements ITravelingManager {

	/*
	 * Passed in objects
	 */
	protected Object agent;
	private Grid<Object> grid;
	private GradientMapManager<T> mapManager;

	/**
	 * Posledni lokace agenta
	 */
	private GridPoint lastLocation;

	/** The planned places by their grid cell, the key a crossing is looked up by. */
	protected Map<GridPoint, T> pointsMap = new HashMap<GridPoint, T>();
	protected List<T> pointsList = new ArrayList<T>();

	public AGradientMapTravelingManager(final Object agent,
			final Grid<Object> grid, final GradientMapManager<T> gMap) {
		this.agent = agent;
		this.grid = grid;
		this.mapManager = gMap;
	}

	public void nextMove() {

		// With no points left, nothing moves and no event fires. This is also why
		// OBJECT_AT_LAST_LOCATION fires only once.
		if (pointsList.isEmpty()) {
			System.err.println(agent
					+ " - jiz nejsou zadne dalsi body kam cestovat.");
			return;
		}
		T place = getNextPlace();
		GridPoint agentLocation = grid.getLocation(agent);
		GradientMap map = mapManager.getMap(place);
		if (agentLocation != null) {
			// The angle comes from the target's gradient map at the agent's current cell.
			double anglesInRadians = map.getNavigationAngle(
					agentLocation.getX(), agentLocation.getY());
			if (lastLocation == agentLocation) {
				anglesInRadians = solveProblemWhenAgentIsOnSameLocationAgain(anglesInRadians);
			}

			// Moves one cell. On null the continuous space is left unchanged.
			GridPoint moveByVector = grid.moveByVector(agent, 1,
					anglesInRadians);

			if (moveByVector != null) {
				agentMovedTo(moveByVector);
			}

			// uchovani posledni pozice a registrace
			lastLocation = agentLocation;

			// kontrola zda-li proletel rozhodovacim bodem

			if (lastLocation != null && pointsMap.containsKey(lastLocation)) {
				// The point is removed from both list and map before a new target is chosen, so
				// the crossed point cannot be picked again.
				pointsList.remove(pointsMap.get(lastLocation));
				/*
				 * Zvolime nejak jeden z planovanych bodu
				 */
				pointsMap.remove(lastLocation);
				if (!pointsList.isEmpty()) {
					managerCrossLocation();
				}

				fireEvent(TravelEvent.Type.OBJECT_CROSS_POINT, lastLocation);
			}

			// True only on the step that removed the last point.
			if (pointsList.isEmpty()) {
				/*
				 * Agent dosahl posledniho bodu cesty
				 */
				fireEvent(TravelEvent.Type.OBJECT_AT_LAST_LOCATION, lastLocation);
			}
		} else {
			throw new IllegalStateException(
					"Nelze zjistit pozici agenta v projekci grid.");
		}
	}

	/**
	 * Duplicates stay twice in the list but once in the map. A crossing removes only the first
	 * list entry.
	 */
	public void addItem(T item) {
		pointsList.add(item);
		pointsMap.put(getPlaceLocation(item), item);
	}

	public abstract void managerCrossLocation();

	/**
	 * The event subject is always the agent, with the cell converted to an NdPoint.
	 */
	private void fireEvent(TravelEvent.Type type, GridPoint location) {
		super.fireTravelEvent(new TravelEvent<Object>(type, agent,
				this, GridToNdPoint.valueOf(location)));
	}

	public abstract void agentMovedTo(GridPoint location);

	public abstract T getNextPlace();

	/** The grid cell on which the agent reaches the place. */
	public abstract GridPoint getPlaceLocation(T place);

	public abstract double solveProblemWhenAgentIsOnSameLocationAgain(
			double angleInRadians);
}
