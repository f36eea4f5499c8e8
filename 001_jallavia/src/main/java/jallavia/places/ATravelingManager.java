package jallavia.places;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jallavia.intf.ITravelListener;
import jallavia.intf.TravelEvent;

/**
 * Tato trida slouzi pro poskytovani zakladni funkcnosti managera a slouzi pro
 * obsluhu udalosti
 * 
 * 
 * @param <T>
 *            obecna trida, ktera bude reprezentovat manager an agenta
 */
public abstract class ATravelingManager<T> {

	/**
	 * Listeners are called in order of registration.
	 */
	protected List<ITravelListener<T>> listeners;

	public ATravelingManager() {
		listeners = new ArrayList<ITravelListener<T>>();
	}

	/**
	 * Metoda nastavi dalsi pozici v manageru
	 */
	public abstract void nextMove();

	public void addTravelListener(ITravelListener<T> listener) {
		listeners.add(listener);
	}

	public boolean removeTravelListener(ITravelListener<T> listener) {
		return listeners.remove(listener);
	}

	/**
	 * The size is read once, so listeners added during dispatch wait for the next event. Removing
	 * one during dispatch can overrun the list.
	 */
	protected void fireTravelEvent(TravelEvent<T> evt) {
		for (int i = 0, listenerSize = listeners.size(); i < listenerSize; i++) {
			listeners.get(i).travelEventOccurred(evt);
		}
	}

	/**
	 * Returns the live list, so changes to it affect dispatch.
	 */
	public Collection<ITravelListener<T>> getTravelListeners() {
		return listeners;
	}

}
