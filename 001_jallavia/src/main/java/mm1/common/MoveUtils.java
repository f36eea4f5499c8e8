/*
 * Moves the calling object one step toward a target point in a Repast continuous space on each
 * call. Once within one unit of the target, it returns whatever object sits exactly at the target
 * coordinates instead. Both methods look up this instance's own location, so the object must
 * already be placed in the space.
 */
package mm1.common;

import javassist.NotFoundException;

import repast.simphony.space.SpatialMath;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;

public class MoveUtils {
	
	
	
	public Object cestovatNaSouradnice(NdPoint souradniceMista, ContinuousSpace<Object> space) throws NotFoundException {
		NdPoint here = space.getLocation(this);
		double distance = space.getDistance(here, souradniceMista);
		
		//pokud je jiz tam, vytahne si objekt
		if (distance < 1)
		{
			Object objectAt = space.getObjectAt(new double[]{ souradniceMista.getX(),souradniceMista.getY() });
			
			if (objectAt!=null){
				return  objectAt;
			}else {
				// Reached when the target lies within one unit but nothing occupies those exact
				// coordinates.
				throw new NotFoundException("na danych souradnicich neni zadny objekt.");
			}
		}else
		   pohybKupredu(souradniceMista, space);
		// Null means a step was taken and the target is not yet reached.
		return null;
	}
	
	public void pohybKupredu(NdPoint otherPoint, ContinuousSpace<Object> space){
		NdPoint myPoint = space.getLocation(this);
	
		if (otherPoint.equals(myPoint))
			return;
		
		
		double angle = SpatialMath.calcAngleFor2DMovement(space, myPoint, otherPoint);
		// Always moves a full unit along the angle, so a target nearer than one unit can be
		// overshot.
		space.moveByVector(this, 1, new double[]{angle, 0});
	}
	
	

	
	
}
