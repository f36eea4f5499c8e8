// Stand-in of Repast Simphony written for this project: a set of agents with its projections and value layers.
package repast.simphony.context;

import java.util.List;

import repast.simphony.space.projection.Projection;
import repast.simphony.valueLayer.ValueLayer;

public interface Context<T> extends Iterable<T> {

	/** Joins the context (again: no-op), runs the projections' adders, schedules and registers the member. */
	boolean add(T o);

	/** Leaves the context and its projections; its scheduled methods stop. */
	boolean remove(Object o);

	boolean contains(Object o);

	int size();

	/** The members that are instances of the class, in the order they joined. */
	List<T> getObjects(Class<?> clazz);

	void setId(Object id);

	Object getId();

	void addProjection(Projection<?> projection);

	Projection<?> getProjection(String name);

	void addValueLayer(ValueLayer layer);

	/** The layer of that name, or null. */
	ValueLayer getValueLayer(String name);
}
