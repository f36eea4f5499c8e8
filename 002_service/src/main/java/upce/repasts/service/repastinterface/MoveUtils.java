/*
 * Helpers that move an agent in a Repast continuous space toward a target point by fixed steps.
 * Once the agent is within one unit of the target, they report the object found there.
 */
package upce.repasts.service.repastinterface;

import javassist.NotFoundException;

import repast.simphony.space.SpatialMath;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;

public class MoveUtils {

    /**
     * Returns null while still travelling, after one unit step. Within distance 1 it returns the
     * object at the target, or throws NotFoundException if there is none. For example, a distance
     * of 0.4 to an empty spot throws.
     */
    public static Object cestovatNaSouradnice(Object instance, NdPoint souradniceMista, ContinuousSpace<Object> space)
            throws NotFoundException {
        final NdPoint here = space.getLocation(instance);
        final double distance = space.getDistance(here, souradniceMista);

        if (distance < 1) {
            final Object objectAt = space.getObjectAt(new double[] { souradniceMista.getX(), souradniceMista.getY() });

            if (objectAt != null) {
                return objectAt;
            }

            throw new NotFoundException("na danych souradnicich neni zadny objekt.");
        }

        pohybKupredu(instance, souradniceMista, space);

        return null;
    }

    public static void pohybKupredu(Object instance, NdPoint otherPoint, ContinuousSpace<Object> space) {
        pohybKupredu(instance, otherPoint, 1, space);
    }

    public static void pohybKupredu(Object instance, NdPoint otherPoint, double delkaKroku,
            ContinuousSpace<Object> space) {
        final NdPoint myPoint = space.getLocation(instance);

        // No move is made when the agent is already on the point. Otherwise it moves delkaKroku
        // along the 2D heading, with zero for the second angle.
        if (!otherPoint.equals(myPoint)) {
            final double angle = SpatialMath.calcAngleFor2DMovement(space, myPoint, otherPoint);
            space.moveByVector(instance, delkaKroku, angle, 0);
        }
    }
}
