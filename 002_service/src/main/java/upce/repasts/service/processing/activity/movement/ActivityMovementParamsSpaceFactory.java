/*
 * Builds visualization parameter objects for movement in a continuous simulation space, one method
 * per combination of who moves (resource or executor), where to (the executor, the resource or a
 * given point) and whether the move includes the way back. Every product shares the space given to
 * the constructor, and only the point-destination methods take an argument, which must be an
 * NdPoint.
 */
package upce.repasts.service.processing.activity.movement;

import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;

import upce.repasts.service.RepastServiceRuntimeException;

/**
 * Factory pro pohyb v simulačním spasu
 */
class ActivityMovementParamsSpaceFactory implements IActivityMovementParamsFactory {
	
	/**
	 * simulační spas
	 */
	private ContinuousSpace<Object> space;
	
	/**
	 * konstruktor
	 * @param space
	 */
	public ActivityMovementParamsSpaceFactory(ContinuousSpace<Object> space) {
		// The space is stored as given and not checked; each params object later builds its mover
		// over it.
		this.space = space;
	}

	@Override
	public IActivityMovementParams createResourceTwoWayMove() {
		// INCLUDE_WAY_BACK makes the decorator ask the mover for a two-way move.
		return new ActivityMovementParams(MoveType.RESOURCE_TO_EXECUTOR, ActivityMovementParams.WayType.INCLUDE_WAY_BACK, space);
	}

	@Override
	public IActivityMovementParams createResourceMove() {
		// With no way type given, the params keep their default ONE_WAY_TO_DESTINATION.
		return new ActivityMovementParams(MoveType.RESOURCE_TO_EXECUTOR, space);
	}

	@Override
	public IActivityMovementParams createResourceMoveToDestination(Object destination) {
		// A destination that is not an NdPoint, including null, throws before any params object is
		// created.
		NdPoint dest = checkDestinationType(destination);
		return new ActivityMovementParams(MoveType.RESOURCE_TO_POINT, space, dest);
	}

	@Override
	public IActivityMovementParams createResourceTwoWayMoveToDestination(Object destination) {
		NdPoint dest = checkDestinationType(destination);
		return new ActivityMovementParams(MoveType.RESOURCE_TO_POINT, ActivityMovementParams.WayType.INCLUDE_WAY_BACK, space, dest);
	}

	@Override
	public IActivityMovementParams createExecutorMoveToDestination(Object destination) {
		NdPoint dest = checkDestinationType(destination);
		return new ActivityMovementParams(MoveType.EXECUTOR_TO_POINT, space, dest);
	}

	@Override
	public IActivityMovementParams createExecutorTwoWayMoveToDestination(Object destination) {
		NdPoint dest = checkDestinationType(destination);
		return new ActivityMovementParams(MoveType.EXECUTOR_TO_POINT, ActivityMovementParams.WayType.INCLUDE_WAY_BACK, space, dest);
	}

	@Override
	public IActivityMovementParams createExecutorTwoWayMove() {
		// Moves that involve the resource need a decorated ISeizeActivity to supply it, but that
		// is checked only when the activity starts.
		return new ActivityMovementParams(MoveType.EXECUTOR_TO_RESOURCE, ActivityMovementParams.WayType.INCLUDE_WAY_BACK, space);
	}

	@Override
	public IActivityMovementParams createExecutorMove() {
		return new ActivityMovementParams(MoveType.EXECUTOR_TO_RESOURCE, space);
	}

	/**
	 * Metoda kontroluje zda parametr je typu NdPoint a pouze v tomto pripade
	 * je vraci
	 * @param destination
	 * @return
	 */
	private NdPoint checkDestinationType(Object destination) {
		// pokud je destinace spravneho typu
		if (destination instanceof NdPoint) {
			// The same point object is returned, cast but not copied.
			return (NdPoint) destination;
		} else {
			// nebyla zadana platna destinace
			throw new RepastServiceRuntimeException("Vizualni destinace musi byt v tomto pripade typu NdPoint");
		}
	}
}
