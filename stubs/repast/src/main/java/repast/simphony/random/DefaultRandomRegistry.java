// Stand-in of Repast Simphony written for this project: a registry with one MersenneTwister stream of its own.
package repast.simphony.random;

import cern.jet.random.Exponential;
import cern.jet.random.engine.MersenneTwister;

public class DefaultRandomRegistry implements RandomRegistry {

	public static final String DEFAULT_GENERATOR = "default";

	private int seed = (int) System.currentTimeMillis();
	private MersenneTwister stream = new MersenneTwister(seed);
	private Exponential exponential;

	public void setSeed(int seed) {
		this.seed = seed;
		stream = new MersenneTwister(seed);
	}

	public int getSeed(String generatorName) {
		return seed;
	}

	public Exponential createExponential(double rate) {
		exponential = new Exponential(rate, stream);
		return exponential;
	}

	public Exponential getExponential() {
		return exponential;
	}
}
