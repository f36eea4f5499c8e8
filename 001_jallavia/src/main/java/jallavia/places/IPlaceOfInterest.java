package jallavia.places;

import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.grid.GridPoint;

import jallavia.intf.IInfrastrucutre;

/**
 * 
 * Obecne rozhrani pro zajmova mista (napr. stanek ap.)
 *
 */
public interface IPlaceOfInterest extends IInfrastrucutre {
		 
	/**
	 * Point of the place in the continuous space.
	 */
	public NdPoint getPosition();
	
	 /**
	  * Metoda vraci nahodnou lokaci na intitute
	  */
	public GridPoint getRandomTradingPosition();
	
	public Object getAgent();
}
