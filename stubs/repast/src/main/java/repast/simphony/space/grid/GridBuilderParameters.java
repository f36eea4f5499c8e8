// Stand-in of Repast Simphony written for this project: how a grid is made.
package repast.simphony.space.grid;

public class GridBuilderParameters<T> {

	final GridPointTranslator borders;
	final boolean multipleOccupancy;
	final int[] dimensions;

	public GridBuilderParameters(GridPointTranslator borders, SimpleGridAdder<T> adder, boolean multipleOccupancy,
			int... dimensions) {
		this.borders = borders;
		this.multipleOccupancy = multipleOccupancy;
		this.dimensions = dimensions.clone();
	}
}
