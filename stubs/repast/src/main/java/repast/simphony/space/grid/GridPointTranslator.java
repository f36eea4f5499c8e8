// Stand-in of Repast Simphony written for this project: the borders of a grid.
package repast.simphony.space.grid;

public interface GridPointTranslator {

	/** True when a cell past the edge comes back on the other side, false when it is refused. */
	boolean isPeriodic();
}
