package jallavia.constants;

import repast.simphony.space.grid.GridPoint;

/**
 * trida drzi pozice konstatnst na ruznych mistech ve sve. VSE SE SOURADNICEMI
 * !!!
 * 
 */
public class ConstantWayPoints {
	/**
	 * neutralni bod v ktery mise pred vychodem. Je lepe z toho bodu jit u vychodu rovne
	 * a nemelet se na vychodu
	 */
	public static final GridPoint EXIT_WAYPOINT = new GridPoint(new int[] { 10, 10 });
	
	
	
}
