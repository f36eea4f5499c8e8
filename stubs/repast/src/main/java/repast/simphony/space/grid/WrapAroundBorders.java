// Stand-in of Repast Simphony written for this project: grid borders that wrap each coordinate into [0, size).
package repast.simphony.space.grid;

public class WrapAroundBorders implements GridPointTranslator {

	public boolean isPeriodic() {
		return true;
	}
}
