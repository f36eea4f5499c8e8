// Stand-in of Repast Simphony written for this project: gives the network factory.
package repast.simphony.context.space.graph;

import java.util.Map;

public class NetworkFactoryFinder {

	public static NetworkFactory createNetworkFactory(Map<String, Object> hints) {
		return new NetworkFactory();
	}
}
