// Stand-in of Repast Simphony written for this project: an edge of a network.
package repast.simphony.space.graph;

public class RepastEdge<T> {

	final T source;
	final T target;

	public RepastEdge(T source, T target, boolean directed) {
		this.source = source;
		this.target = target;
	}
}
