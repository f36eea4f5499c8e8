/*
 * Steers an agent toward Stanek stalls on the gradient maps, mirroring each grid move into
 * continuous space and aiming at one randomly chosen stall among those not yet reached.
 */
package jallavia.places;

import org.bririfen.utils.gradientMap.GradientMapManager;

import repast.simphony.random.RandomHelper;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridPoint;

import jallavia.entity.Stanek;

public class GradientMapTravelingManager extends
		AGradientMapTravelingManager<Stanek> implements ITravelingManager {

	/*
	 * Passed in objects
	 */
	private ContinuousSpace<Object> space;
	/**
	 * Chosen lazily on the first getNextPlace and chosen again by managerCrossLocation after each
	 * crossing.
	 */
	private Stanek actualWantPlace;

	public GradientMapTravelingManager(final Object agent,
			final Grid<Object> grid, final GradientMapManager<Stanek> gMap,
			ContinuousSpace<Object> space) {
		super(agent, grid, gMap);
		this.space = space;
	}

	@Override
	public void agentMovedTo(GridPoint location) {
		space.moveTo(agent, location.getX(), location.getY());
	}

	@Override
	public Stanek getNextPlace() {
		if (actualWantPlace == null) {
			managerCrossLocation();
		}
		return actualWantPlace;
	}

	@Override
	public GridPoint getPlaceLocation(Stanek place) {
		return place.getStanekPoint();
	}

	@Override
	public double solveProblemWhenAgentIsOnSameLocationAgain(
			double angleInRadians) {
		// Nudges the angle by a uniform offset in [-1, 1] radians when the agent has not left its
		// previous cell.
		return angleInRadians + RandomHelper.nextDoubleFromTo(-1, 1);
	}

	@Override
	public void reset() {
		throw new IllegalStateException("neni impl");
	}

	@Override
	public void managerCrossLocation() {
		// Uniform index over the remaining places; e.g. three left gives an index from 0 to 2.
		actualWantPlace = pointsList.get(RandomHelper.nextIntFromTo(0,
				pointsList.size() - 1));
	}
}
