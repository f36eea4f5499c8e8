// Stand-in of Repast Simphony written for this project: grid borders that refuse a cell outside [0, size).
package repast.simphony.space.grid;

public class StrictBorders implements GridPointTranslator {

	public boolean isPeriodic() {
		return false;
	}
}
