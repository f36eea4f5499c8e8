package jallavia.places;

import jallavia.intf.ITravelListener;

/**
 * 
 * Rozsireni travel manageru
 *
 */
public interface ITravelingManager{
	/**
	 * Metoda nastavi dalsi pozici v manageru
	 */
	public void nextMove();
	
	/**
	 * Tato metoda reprezentuje obecny reset
	 */
	public void reset(); 
	
	/**
	 * Listeners receive events with an Object subject.
	 */
	public void addTravelListener(ITravelListener<Object> listener) ;
	
}
