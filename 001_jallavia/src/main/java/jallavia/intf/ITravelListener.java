/*
 * Callback notified with each TravelEvent about a subject of type T.
 */
package jallavia.intf;

public interface ITravelListener<T> {

	public void travelEventOccurred(TravelEvent<T> evt);
}
