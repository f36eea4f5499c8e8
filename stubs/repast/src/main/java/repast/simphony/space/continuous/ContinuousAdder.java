// Stand-in of Repast Simphony written for this project: places an object that joins the context.
package repast.simphony.space.continuous;

public interface ContinuousAdder<T> {

	void add(ContinuousSpace<T> space, T obj);
}
