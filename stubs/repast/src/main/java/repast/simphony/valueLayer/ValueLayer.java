// Stand-in of Repast Simphony written for this project: a named value per location.
package repast.simphony.valueLayer;

public interface ValueLayer {

	String getName();

	double get(double... coordinates);
}
