// Stand-in of Repast Simphony written for this project: a random stream of its own with its distributions.
package repast.simphony.random;

import cern.jet.random.Exponential;

public interface RandomRegistry {

	void setSeed(int seed);

	int getSeed(String generatorName);

	Exponential createExponential(double rate);

	/** The distribution that createExponential made last. */
	Exponential getExponential();
}
