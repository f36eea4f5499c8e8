// Stand-in of Repast Simphony written for this project: a value per grid cell, every cell starting at the default.
package repast.simphony.valueLayer;

import java.util.Arrays;

public class GridValueLayer implements ValueLayer {

	private final String name;
	private final int[] size;
	private final double[] values;

	public GridValueLayer(String name, double defaultValue, boolean dense, int... size) {
		this.name = name;
		this.size = size.clone();
		this.values = new double[size[0] * size[1]];
		Arrays.fill(values, defaultValue);
	}

	public String getName() {
		return name;
	}

	public double get(double... coordinates) {
		return values[index((int) coordinates[0], (int) coordinates[1])];
	}

	public void set(double value, int... coordinates) {
		values[index(coordinates[0], coordinates[1])] = value;
	}

	private int index(int x, int y) {
		if (x < 0 || y < 0 || x >= size[0] || y >= size[1]) {
			throw new IndexOutOfBoundsException("[" + x + ", " + y + "] is outside " + name);
		}
		return x + y * size[0];
	}
}
