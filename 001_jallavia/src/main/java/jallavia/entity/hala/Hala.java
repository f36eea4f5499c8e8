/*
 * Builds the exhibition hall as a wall of gray HalaBlocks with a three-cell gap in its right side
 * and a ten-cell corridor leading out from it. Its geometry is static and taken from the grid size
 * when the class loads; the constructor adds a block only for cells that registerLocation grants.
 */
package jallavia.entity.hala;

import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.grid.GridPoint;

import jallavia.JallaviaContextBuilder;
import jallavia.entity.InfrastructureEntity;
import jallavia.utils.Size;

public class Hala extends InfrastructureEntity {

	private static GridPoint bottomLeftLocation = new GridPoint(20, 20);
	/**
	 * Width is the grid width less 40 and height the grid height less 20.
	 */
	private static Size size = new Size(JallaviaContextBuilder.getGridWidth() - 20
			- bottomLeftLocation.getX(), JallaviaContextBuilder.getGridHeight()
			- bottomLeftLocation.getY());

	private static int half;

	private static GridPoint enterLocation = new GridPoint(159, 91);

	static {
		// Runs after size is set, since static initializers run in textual order.
		half = size.getHeight() / 2;
	}

	/**
	 * Výstavní hala
	 * 
	 */
	public Hala() {
		System.out.println("constr Hala");

		GridPoint bottomLeft = getBottomLeftLocation();
		int height = getSize().getHeight();
		int width = getSize().getWidth();

		// The loops stop at height and width themselves, so these values act as the top and right
		// bounds of the wall.
		for (int y = bottomLeft.getY(); y < height; y++) {
			for (int x = bottomLeft.getX(); x < width; x++) {
				// Border cells, except rows half to half+2 on the right column; e.g. half 90
				// leaves rows 90 to 92 open.
				if ((y == bottomLeft.getY() || y == height - 1 || x == bottomLeft.getX() || x == width - 1)
						&& (!(y == half || y == half + 1 || y == half + 2) || !(x == width - 1))) {
					if (JallaviaContextBuilder.registerLocation(x, y)) {
						addInfrastructureElement(new HalaBlock(x, y));
					}
				}
			}
		}

		// vstup budeme muset vyplnit
		int widNew = size.getWidth();

		// Two-cell-thick walls at rows half-2 to half-1 and half+3 to half+4 run ten cells to the
		// right of the wall, flanking the three-row gap.
		for (int i = 0; i < 10; i++) {
			// vyplnit vstup do haly

			// zleva
			if (JallaviaContextBuilder.registerLocation(widNew + i, half - 2)) {
				addInfrastructureElement(new HalaBlock(widNew + i, half - 2));
			}

			if (JallaviaContextBuilder.registerLocation(widNew + i, half - 1)) {
				addInfrastructureElement(new HalaBlock(widNew + i, half - 1));
			}
			// zprava
			if (JallaviaContextBuilder.registerLocation(widNew + i, half + 3)) {
				addInfrastructureElement(new HalaBlock(widNew + i, half + 3));
			}
			if (JallaviaContextBuilder.registerLocation(widNew + i, half + 4)) {
				addInfrastructureElement(new HalaBlock(widNew + i, half + 4));
			}
		}
	}

	public static GridPoint getBottomLeftLocation() {
		return bottomLeftLocation;
	}

	public static Size getSize() {
		return size;
	}

	public static NdPoint getVstupLocation() {
		return new NdPoint(enterLocation.getX(), enterLocation.getY());
	}

}
