// Stand-in of Repast Simphony written for this project: the run's default random stream (colt's MersenneTwister) and
// distributions drawn from it.
package repast.simphony.random;

import cern.jet.random.Exponential;
import cern.jet.random.Uniform;
import cern.jet.random.engine.MersenneTwister;

public class RandomHelper {

	private static final Stream STREAM = new Stream((int) System.currentTimeMillis());
	private static final Uniform UNIFORM = new Uniform(STREAM);

	/** A MersenneTwister that can be restarted from a seed. */
	static class Stream extends MersenneTwister {

		Stream(int seed) {
			super(seed);
		}

		void restart(int seed) {
			setSeed(seed);
		}
	}

	/** Restarts the default stream from the seed. */
	public static void setSeed(int seed) {
		STREAM.restart(seed);
	}

	/** Both ends inclusive. */
	public static int nextIntFromTo(int from, int to) {
		return UNIFORM.nextIntFromTo(from, to);
	}

	public static double nextDoubleFromTo(double from, double to) {
		return UNIFORM.nextDoubleFromTo(from, to);
	}

	/** Exponential gaps of mean 1 / rate on the default stream. */
	public static Exponential createExponential(double rate) {
		return new Exponential(rate, STREAM);
	}

	public static Uniform createUniform(double min, double max) {
		return new Uniform(min, max, STREAM);
	}
}
