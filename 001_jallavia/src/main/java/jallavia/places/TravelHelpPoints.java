/*
 * Holds one shared set of fixed grid waypoints in two lists: four general help points and nine
 * visitor help points. Callers can get the general point nearest to a position, a random general
 * point, a random visitor point, or iterate the general points. getInstance creates the instance
 * lazily; initSingleton always builds a new one and empties the list of the old one.
 */
package jallavia.places;

import java.util.ArrayList;
import java.util.Iterator;

import repast.simphony.random.RandomHelper;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridPoint;

public class TravelHelpPoints implements Iterable<GridPoint> {

	private static TravelHelpPoints instance = null;
	@SuppressWarnings("rawtypes")
	private ArrayList<GridPoint> helpPoints = null;
	private ArrayList<GridPoint> navstevniciHelpPoints = null;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private TravelHelpPoints() {

		// List order matters: when distances are equal, the nearest-point search keeps the earlier
		// point.
		helpPoints = new ArrayList<GridPoint>();

		helpPoints.add(new GridPoint(new int[] { 40, 40 }));
		helpPoints.add(new GridPoint(new int[] { 140, 40 }));
		helpPoints.add(new GridPoint(new int[] { 140, 140 }));
		helpPoints.add(new GridPoint(new int[] { 40, 140 }));

		navstevniciHelpPoints = new ArrayList<GridPoint>();
		navstevniciHelpPoints.add(new GridPoint(new int[] { 37, 148 }));
		navstevniciHelpPoints.add(new GridPoint(new int[] { 87, 161 }));
		navstevniciHelpPoints.add(new GridPoint(new int[] { 87, 134 }));
		navstevniciHelpPoints.add(new GridPoint(new int[] { 87, 42 }));
		navstevniciHelpPoints.add(new GridPoint(new int[] { 140, 42 }));
		navstevniciHelpPoints.add(new GridPoint(new int[] { 121, 37 }));
		navstevniciHelpPoints.add(new GridPoint(new int[] { 141, 126 }));
		navstevniciHelpPoints.add(new GridPoint(new int[] { 45, 50 }));
		navstevniciHelpPoints.add(new GridPoint(new int[] { 45, 150 }));

	}

	/**
	 * A repeated call empties the old instance's helpPoints and replaces it with a new, filled
	 * instance.
	 */
	public static void initSingleton() {
		if (instance != null) {
			// Code still holding the old instance then gets null from getHelpPoint and iterates
			// nothing.
			instance.helpPoints.clear();
		}
		instance = new TravelHelpPoints();
	}

	public static TravelHelpPoints getInstance() {
		// Creates the instance on first use when initSingleton has not run.
		if (instance == null) {
			synchronized (TravelHelpPoints.class) {
				if (instance == null) {
					instance = new TravelHelpPoints();
				}
			}
		}
		return instance;
	}

	
    public GridPoint getHelpPoint(GridPoint position, Grid<?> grid){
    	
    	return findNewreastHelpPoint(position, grid, helpPoints);
    	
    }

	public GridPoint getNavstevnikHelpPoint() {
		// Both bounds of nextIntFromTo are inclusive, so any of the visitor points can be
		// returned.
		return navstevniciHelpPoints.get(RandomHelper.nextIntFromTo(0, navstevniciHelpPoints.size() -1 ));
	}  
	
    /**
     * Linear scan returning null for an empty list. Example: from (90, 40), both (40, 40) and
     * (140, 40) are 50 away; strict less-than keeps the first, (40, 40).
     */
    private static GridPoint findNewreastHelpPoint(GridPoint position, Grid<?> grid, ArrayList<GridPoint> points) {
		
    	double min = Double.MAX_VALUE;
    	GridPoint bestHelpPoint = null;
    	
		for (GridPoint point : points) {
			double distance = grid.getDistance(position, point);
			if (distance < min) {
				min = distance;
				bestHelpPoint = point;
			}
		}
		return bestHelpPoint;
	}

	public GridPoint getRandomHelpPoint() {

		return helpPoints.get(RandomHelper.nextIntFromTo(0,helpPoints.size()-1));
	}

	@Override
	public Iterator<GridPoint> iterator() {

		// Iterates only the general help points, over the live list.
		return helpPoints.iterator();
	}

}
