// Stand-in of Repast Simphony written for this project: the context of a run, its members kept in the order they joined.
package repast.simphony.context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.watcher.Watcher;
import repast.simphony.space.projection.Projection;
import repast.simphony.valueLayer.ValueLayer;

public class DefaultContext<T> implements Context<T> {

	private final List<T> members = new ArrayList<T>();
	private final Map<Object, Long> joined = new IdentityHashMap<Object, Long>();
	private long joinCount;
	private final Map<String, Projection<?>> projections = new LinkedHashMap<String, Projection<?>>();
	private final Map<String, ValueLayer> valueLayers = new HashMap<String, ValueLayer>();
	private Object id;

	public DefaultContext() {
	}

	public boolean add(T o) {
		if (joined.containsKey(o)) {
			return false;
		}
		members.add(o);
		joined.put(o, joinCount++);
		for (Projection<?> projection : new ArrayList<Projection<?>>(projections.values())) {
			projection.added(o);
		}
		RunEnvironment.getInstance().getSchedule().scheduleAnnotated(this, o);
		Watcher.register(this, o);
		return true;
	}

	public boolean remove(Object o) {
		if (joined.remove(o) == null) {
			return false;
		}
		for (int i = 0; i < members.size(); i++) {
			if (members.get(i) == o) {
				members.remove(i);
				break;
			}
		}
		for (Projection<?> projection : projections.values()) {
			projection.removed(o);
		}
		return true;
	}

	public boolean contains(Object o) {
		return joined.containsKey(o);
	}

	/** When the member joined: a lower number joined earlier; null for an object outside. */
	public Long joinIndex(Object o) {
		return joined.get(o);
	}

	public int size() {
		return members.size();
	}

	public Iterator<T> iterator() {
		return new ArrayList<T>(members).iterator();
	}

	/**
	 * Unlike Repast Simphony, whose getObjects returns an IndexedIterable, this stub returns a new
	 * List, which callers may change without touching the context.
	 */
	public List<T> getObjects(Class<?> clazz) {
		List<T> result = new ArrayList<T>();
		for (T member : members) {
			if (clazz.isInstance(member)) {
				result.add(member);
			}
		}
		return result;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public Object getId() {
		return id;
	}

	public void addProjection(Projection<?> projection) {
		projections.put(projection.getName(), projection);
	}

	public Projection<?> getProjection(String name) {
		return projections.get(name);
	}

	public void addValueLayer(ValueLayer layer) {
		valueLayers.put(layer.getName(), layer);
	}

	public ValueLayer getValueLayer(String name) {
		return valueLayers.get(name);
	}
}
