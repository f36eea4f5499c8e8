/*
 * Static access to Repast's shared random stream for ints within an inclusive range.
 */
package upce.repasts.service.repastinterface;

import repast.simphony.random.RandomHelper;

/**
 * Wrapper for RandomHelper
 */
public final class RandomUtils {

    public static int getNextIntFromTo(int from, int to) {
        return RandomHelper.nextIntFromTo(from, to);
    }

}
