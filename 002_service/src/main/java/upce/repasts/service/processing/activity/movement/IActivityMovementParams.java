/*
 * Supplies what the movement decorator reads when its activity starts: move type, destination, way
 * type and a mover.
 */
package upce.repasts.service.processing.activity.movement;

/**
 * Rozhraní zapouzdřující parametry vizualizace do entit
 */
public interface IActivityMovementParams {

	public abstract MoveType getMoveType();

	public abstract Object getDestinationLocation();

	public abstract ActivityMovementParams.WayType getWayType();

	public abstract <T> IMover<T> getMover();

}
