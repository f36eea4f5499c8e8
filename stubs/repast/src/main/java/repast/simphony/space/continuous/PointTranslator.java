// Stand-in of Repast Simphony written for this project: the borders of a continuous space.
package repast.simphony.space.continuous;

public interface PointTranslator {

	/** True when a coordinate past the edge comes back on the other side, false when it is refused. */
	boolean isPeriodic();
}
