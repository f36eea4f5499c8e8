// Stand-in of Repast Simphony written for this project: a network of edges between members.
package repast.simphony.space.graph;

import java.util.ArrayList;
import java.util.List;

import repast.simphony.space.projection.Projection;

public class Network<T> implements Projection<T> {

	private final String name;
	private final List<RepastEdge<T>> edges = new ArrayList<RepastEdge<T>>();

	public Network(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public RepastEdge<T> addEdge(RepastEdge<T> edge) {
		edges.add(edge);
		return edge;
	}

	public void added(Object o) {
	}

	/** A member that leaves takes its edges with it. */
	public void removed(Object o) {
		edges.removeIf(e -> e.source == o || e.target == o);
	}
}
