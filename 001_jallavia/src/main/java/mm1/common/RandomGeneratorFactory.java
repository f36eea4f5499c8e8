/*
 * Builds a new DefaultRandomRegistry with the given seed, registers an exponential distribution
 * with the given lambda, then prints lambda and the default generator's seed.
 */
package mm1.common;

import repast.simphony.random.DefaultRandomRegistry;
import repast.simphony.random.RandomRegistry;

public class RandomGeneratorFactory {

	public static RandomRegistry createExponencialRandomRegistry(double lambda, int seed){
		
		
		
		RandomRegistry randomRegistry = new DefaultRandomRegistry();
		
		randomRegistry.setSeed(seed);
		randomRegistry.createExponential(lambda);
		
		System.out.println(String.format("create generator [lambda(%f),seed(%d)]", lambda,randomRegistry.getSeed(DefaultRandomRegistry.DEFAULT_GENERATOR)));
		
		return randomRegistry;
	}
}
