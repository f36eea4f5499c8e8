// Stand-in of Repast Simphony written for this project: a space, grid or network of a context, told of its members joining and leaving.
package repast.simphony.space.projection;

public interface Projection<T> {

	String getName();

	void added(Object o);

	void removed(Object o);
}
