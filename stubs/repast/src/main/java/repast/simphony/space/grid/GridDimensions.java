// Stand-in of Repast Simphony written for this project: the size of a grid.
package repast.simphony.space.grid;

public class GridDimensions {

	private final int[] size;

	GridDimensions(int[] size) {
		this.size = size.clone();
	}

	public int getWidth() {
		return size[0];
	}

	public int getHeight() {
		return size[1];
	}
}
