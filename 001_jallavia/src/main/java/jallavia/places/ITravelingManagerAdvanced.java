package jallavia.places;

/**
 * 
 * Pokrocily manazer s moznym casto navstevovanymi pozicemi
 *
 * @param <T> koordinaty, ktere se zacastuji prochazeji
 */
public interface ITravelingManagerAdvanced<T> extends ITravelingManager {
	/**
	 * Adds waypoint steering plus the last location and angle.
	 */
	public void setNextWaypoint(T waypoint);
	public T getLastLocation();
	public void setMaxReadTTL(int limit);
	public double getLastAngle();
}
