/*
 * Suggests the next grid step for an agent heading to a target point. Each call first records the
 * agent's current cell in a visit counter. It then gathers the surrounding cells, keeps the empty
 * ones and scores each as grid distance to the target plus 100 per recorded visit, returning the
 * lowest-scoring one or null. Visit counts are keyed by cell only, so all agents using one
 * instance share them until resetovat clears the map, and cells that keep being revisited become
 * less attractive.
 */
package jallavia.places;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

import repast.simphony.query.space.grid.GridCell;
import repast.simphony.query.space.grid.GridCellNgh;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridPoint;

import jallavia.intf.IPoradce;

/**
 * Poradce, ktery pomaha navstevnikum naleznout nejakou fyzikalni polohu (do ktere se chce navstevnik presunout).
 * <p>
 * Jako parametr <code>params</code> r. 'poradit' se ocekava pouze cilovy NdPoint.
 */
@SuppressWarnings("rawtypes")
public class PohybovyPoradce implements IPoradce<NdPoint> {

	static Logger logger = Logger.getLogger(PohybovyPoradce.class);
	private ContinuousSpace<Object> space;
	private Grid<Object> grid;
	/**
	 * Visit counts per cell. The first recording stores 0 and each later one adds 1, so a cell is
	 * only penalised from its second recording.
	 */
	private Map<GridPoint, IntegerWrapper> path = new HashMap<>();
	/**
	 * Scratch list, cleared and refilled on every poradit call, so it only holds the empty
	 * neighbours from the last call.
	 */
	private ArrayList<GridCell<Object>> listOfCells;

	/**
	 * Mutable holder, so a count can be raised in place without putting a new value into the map.
	 */
	private class IntegerWrapper {
		public int pocetNavstevLokace = 0;
	}

	public PohybovyPoradce(ContinuousSpace<Object> space, Grid<Object> grid) {
		this.space = space;
		this.grid = grid;
		this.listOfCells = new ArrayList<>();
	}

	@Override
	public NdPoint poradit(Object agent, Object... params) {

		if (params.length < 1 || !(params[0] instanceof NdPoint)) {
			throw new IllegalArgumentException(this + " needs as first Object param destination location GridPoint");
		}

		NdPoint p = (NdPoint) params[0];
		// The int casts truncate the coordinates, so a target of (12.7, 3.9) becomes cell (12, 3).
		GridPoint destinationPoint = new GridPoint((int)p.getX(), (int)p.getY());
		
		GridPoint currentLocation = grid.getLocation(agent);

		// This runs before scoring, but the current cell is never a candidate, because the
		// neighbourhood below excludes its centre.
		ulozitSiCestu(agent, currentLocation);

		// Extent {1, 1} spans a 3x3 block around the agent, and getNeighborhood(false) drops the
		// centre, leaving at most 8 candidates.
		GridCellNgh<Object> nghCreator = new GridCellNgh<Object>(grid, currentLocation, Object.class, new int[] { 1, 1 });

		List<GridCell<Object>> cells = nghCreator.getNeighborhood(false);

		listOfCells.clear();

		for (GridCell<Object> cell : cells) {
			if (cell.size() == 0) {
				listOfCells.add(cell);
			}
		}

		GridPoint freePointWithMinDistanceFromPlace = null;
		double bestHeuristic = Double.MAX_VALUE;

		for (GridCell<Object> cell : listOfCells) {
			// A second occupancy check made directly on the grid; only cells for which it finds no
			// object are scored.
			Object objectAt = grid.getObjectAt(new int[] { cell.getPoint().getX(), cell.getPoint().getY() });
			if (objectAt == null) {
				// Example: a neighbour at distance 5 recorded twice (count 1) scores 105, while an
				// unvisited neighbour at distance 6 scores 6 and wins.
				double heuristic = calculateSimpleHeuristic(cell.getPoint(), destinationPoint);
				// Strict less-than: on equal scores the cell that came first in the neighbourhood
				// list is kept.
				if (heuristic < bestHeuristic) {
					bestHeuristic = heuristic;
					freePointWithMinDistanceFromPlace = cell.getPoint();
					if (logger.isDebugEnabled()) {
						logger.debug(agent + "best heur = " + heuristic + " on place " + freePointWithMinDistanceFromPlace);
					}
				}
			}
		}
		if (logger.isDebugEnabled()) {
			logger.debug("choose " + agent + "best " + freePointWithMinDistanceFromPlace);
		}
		if (freePointWithMinDistanceFromPlace != null) {
			return new NdPoint(freePointWithMinDistanceFromPlace.getX(),freePointWithMinDistanceFromPlace.getY());
		}
		// Null when no neighbour is empty, so callers must handle a step with no suggestion.
		return null;
	}

	public void ulozitSiCestu(Object agent, GridPoint currentLocation) {
		if (path.containsKey(currentLocation)) {
			IntegerWrapper pocetNavstiveni = path.get(currentLocation);
			pocetNavstiveni.pocetNavstevLokace = ++pocetNavstiveni.pocetNavstevLokace;
			if (logger.isDebugEnabled()) {
				logger.debug(agent + " pocet navstiveni " + pocetNavstiveni.pocetNavstevLokace + " on place " + currentLocation);
			}
		} else {
			path.put(currentLocation, new IntegerWrapper());
		}
	}

	private double calculateSimpleHeuristic(GridPoint point, GridPoint destinationPoint) {
		double distance = grid.getDistance(point, destinationPoint);
		// Cells never recorded add no penalty.
		int pocetNavstiveni = path.containsKey(point) ? path.get(point).pocetNavstevLokace : 0;
		if (logger.isDebugEnabled()) {
			logger.debug("heuristic = " + distance + " + " + pocetNavstiveni * 100 + " on point " + point);
		}
		// kazda predchozi navsteva bodu penalizuje jeho volbu
		return distance + pocetNavstiveni * 100.0;
	}

	@Override
	public void resetovat() {
		if (logger.isDebugEnabled()) {
			logger.debug(this + " is reseted");
		}
		// Clears the counts for every agent sharing this instance.
		path.clear();
	}

}
