/*
 * Builds the warehouse as a hollow 25 by 25 ring of HalaBlocks whose bottom-left corner sits 40
 * cells in from the grid's right and top edges. Each perimeter cell is claimed through
 * registerLocation and skipped, with a debug log, when refused; static getters expose the corner,
 * size, an entrance cell and a supply cell.
 */
package jallavia.entity.sklad;

import org.apache.log4j.Logger;

import repast.simphony.space.grid.GridPoint;

import jallavia.JallaviaContextBuilder;
import jallavia.entity.InfrastructureEntity;
import jallavia.entity.hala.HalaBlock;
import jallavia.utils.Size;

public class Sklad extends InfrastructureEntity {

	static Logger logger = Logger.getLogger(Sklad.class);
	private static Size size = new Size(25,25);
	private static GridPoint bottomLeftLocation = new GridPoint(
			JallaviaContextBuilder.getGridWidth() - 40,
			JallaviaContextBuilder.getGridHeight() - 40);
	/**
	 * Ten cells in from the corner on both axes, inside the ring.
	 */
	private static GridPoint supplyLocation = new GridPoint(bottomLeftLocation.getX() + 10, bottomLeftLocation.getY() + 10);
	/**
	 * One cell above the corner, on the ring's left column.
	 */
	private static GridPoint enterLocation = new GridPoint(bottomLeftLocation.getX(), bottomLeftLocation.getY() + 1);

	public Sklad() {
		GridPoint bottomLeft = getBottomLeftLocation();

		for (int y = bottomLeft.getY(); y < getTop(); y++) {
			for (int x = bottomLeft.getX(); x < getRight(); x++) {
				if (y == bottomLeft.getY() || y == getTop() - 1 || x == bottomLeft.getX() || x == getRight() - 1) {
					if (JallaviaContextBuilder.registerLocation(x, y)) {
						addInfrastructureElement(new HalaBlock(x, y));
						if(logger.isDebugEnabled()){
							logger.debug("sklad blok add to " + x + ", " + y);
						}
					} else if (logger.isDebugEnabled()) {
						logger.debug("sklad blok not added to " + x + ", " + y);
					}
				}
			}
		}
	}

	/**
	 * Exclusive right bound, so the right wall is at getRight() minus one; e.g. corner x 60 gives
	 * walls at x 60 and 84.
	 */
	private int getRight() {
		return getSize().getWidth() + getBottomLeftLocation().getX();
	}

	private int getTop() {
		return getSize().getHeight() + getBottomLeftLocation().getY();
	}

	public static GridPoint getBottomLeftLocation() {
		return bottomLeftLocation;
	}

	public static Size getSize() {
		return size;
	}

	public static GridPoint getEnterLocation() {
		return enterLocation;
	}

	public static GridPoint getSupplyLocation() {
		return supplyLocation;
	}

}
