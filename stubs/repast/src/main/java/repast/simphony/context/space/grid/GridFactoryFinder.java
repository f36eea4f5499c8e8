// Stand-in of Repast Simphony written for this project: gives the grid factory.
package repast.simphony.context.space.grid;

import java.util.Map;

public class GridFactoryFinder {

	public static GridFactory createGridFactory(Map<String, Object> hints) {
		return new GridFactory();
	}
}
