// Stand-in of Repast Simphony written for this project: makes networks.
package repast.simphony.context.space.graph;

import repast.simphony.context.Context;
import repast.simphony.space.graph.Network;

public class NetworkFactory {

	/** A new network, registered in the context under its name. */
	public <T> Network<T> createNetwork(String name, Context<T> context, boolean directed) {
		Network<T> network = new Network<T>(name);
		context.addProjection(network);
		return network;
	}
}
