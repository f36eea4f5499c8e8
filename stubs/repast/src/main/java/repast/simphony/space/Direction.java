// Stand-in of Repast Simphony written for this project: a direction; the project only declares a field of this type.
package repast.simphony.space;

public class Direction {
}
