/*
 * Places an agent on a grid at a requested cell. If the cell is refused, it retries at random
 * offsets of -3 to 3 on each axis from the original cell, and it stops only once a move succeeds.
 */
package jallavia.utils;

import org.apache.log4j.Logger;

import repast.simphony.random.RandomHelper;
import repast.simphony.space.grid.Grid;

public class GridUniquePlacer {
	static Logger logger = Logger.getLogger(GridUniquePlacer.class);

	public static void moveTo(Grid<Object> grid, Object agent, int x, int y) {
		boolean moveTo = false;
		int localX = x;
		int localY = y;
		do {
			moveTo = grid.moveTo(agent, new int[] { localX, localY });
			if (!moveTo) {
				logger.info("agent " + agent
						+ " nebyl vlozen na pozici" + x + ", " + y);
				// Offsets are always taken from the original x and y, not from the previous try.
				localX = (x + getDelta());
				localY = (y + getDelta());
			}
		} while (!moveTo);
		
	}

	private static int getDelta() {
		return RandomHelper.nextIntFromTo(-3, 3);
	}
}
