/*
 * Static placement helpers: fixed points in the 50 by 50 space, plus randomized entry and office
 * points drawn through RandomHelper.
 */
package selnono;

import repast.simphony.random.RandomHelper;
import repast.simphony.space.continuous.NdPoint;

public final class Mista {

	public static NdPoint getSouradniceObsluhy() {
		return new NdPoint(10, 25);
	}

	public static NdPoint getSouradniceObsluhyPoObslouzeni() {
		return new NdPoint(11, 25);
	}

	public static NdPoint getSouradniceVystupnihoAgenta(){
		return new NdPoint(40, 30);
	}
	
	public static NdPoint getSouradniceVstupu(){
		// Both bounds are inclusive, so x is 0–5 and y is 0–20.
		return new NdPoint(RandomHelper.nextIntFromTo(0, 5), RandomHelper.nextIntFromTo(0, 20));
	}
	
	public static NdPoint getSouradniceFronty(){
		// Offsets the service point (10, 25), giving (11, 27).
		return new NdPoint(Mista.getSouradniceObsluhy().getX()+1, Mista.getSouradniceObsluhy().getY()+2);
	}
	
	public static NdPoint getSouradniceZvedaku(int idZvedaku) {
		// Lifter spots lie on x = 25, for example id 1 at (25, 20).
		return new NdPoint(25, idZvedaku * 20);
	}
	
	public static NdPoint getSouradniceOfficePlace(){
		return new NdPoint(RandomHelper.nextIntFromTo(23, 27), RandomHelper.nextIntFromTo(28, 32));
	}

	public static NdPoint getSouradniceVyvazovacihoStroje(){
		return new NdPoint(35, 35);
	}
	
}
