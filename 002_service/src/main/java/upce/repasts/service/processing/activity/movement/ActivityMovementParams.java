package upce.repasts.service.processing.activity.movement;

import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;

import upce.repasts.service.processing.activity.SpaceMover;

/**
 * Třída zapouzdřující parametry vizualizace
 */
class ActivityMovementParams implements IActivityMovementParams {
	/**
	 * Typ vizualizačního pohybu
	 */
	public static enum WayType {
		/**
		 * Aktivita zabere pouze zamířit z startovní pozice na destinaci
		 */
		ONE_WAY_TO_DESTINATION,

		/**
		 * Aktivita zabere nejen zamířit na destinaci, ale i návrat zpět
		 */
		INCLUDE_WAY_BACK
	};
	
	/**
	 * Typ pohybu
	 */
	private MoveType moveType;
	
	/**
	 * Souradnice bodu -> u moveType TO_POINT
	 */
	private NdPoint destinationLocation = null;
	
	/**
	 * prostor s instancemi
	 */
	private ContinuousSpace<Object> space;
	
	/**
	 * Vizualizační pohyb
	 */
	private WayType wayType = WayType.ONE_WAY_TO_DESTINATION;
	
	/**
	 * Vytvoří param objekt bez destinace (pokryje všechny případy kromě TO_POINT)
	 * @param moveType
	 * @param space
	 */
	public ActivityMovementParams(MoveType moveType, ContinuousSpace<Object> space) {
		// No destination is set and wayType stays ONE_WAY_TO_DESTINATION.
		super();
		this.moveType = moveType;
		this.space = space;
	}
	/**
	 * Vytvoří param objekt bez destinace (pokryje všechny případy kromě TO_POINT)
	 * @param moveType
	 * @param wayType
	 * @param space
	 */
	public ActivityMovementParams(MoveType moveType, WayType wayType, ContinuousSpace<Object> space) {
		// The shorter constructor runs first, then the default wayType is overwritten.
		this(moveType, space);
		this.wayType = wayType;
	}
	
	/**
	 * Vytvoří instanci objektu pro pohyb do bodu
	 * @param moveType
	 * @param space
	 * @param destinationLocation
	 */
	public ActivityMovementParams(MoveType moveType, ContinuousSpace<Object> space, NdPoint destinationLocation) {
		this(moveType, space);
		// The destination is used only by the *_TO_POINT types. No constructor checks that
		// moveType matches the arguments given.
		this.destinationLocation = destinationLocation;
	}
	
	/**
	 * Vytvoří instanci objektu pro pohyb do bodu
	 * @param moveType
	 * @param wayType
	 * @param space
	 * @param destinationLocation
	 */
	public ActivityMovementParams(MoveType moveType, WayType wayType, ContinuousSpace<Object> space, NdPoint destinationLocation) {
		this(moveType, wayType,  space);
		this.destinationLocation = destinationLocation;
	}
	
	@Override
	public MoveType getMoveType() {
		return moveType;
	}

	/**
	 * @return the destinationLocation
	 */
	@Override
	public NdPoint getDestinationLocation() {
		// This is null for params built without a destination.
		return destinationLocation;
	}

	/**
	 * @return the space
	 */
	public ContinuousSpace<Object> getSpace() {
		return space;
	}
	/**
	 * @return the wayType
	 */
	@Override
	public WayType getWayType() {
		return wayType;
	}

	@Override
	public <T> IMover<T> getMover() {
		// Each call builds a new SpaceMover, so every activity start gets its own mover. The
		// unchecked cast does not verify T.
		return (IMover<T>) new SpaceMover(space);
	}	
}
