// Stand-in of Repast Simphony written for this project: the grid adder that places nothing; the model moves its objects onto the grid itself.
package repast.simphony.space.grid;

public class SimpleGridAdder<T> {
}
