// Stand-in of Repast Simphony written for this project: a grid of cells, a cell per object.
package repast.simphony.space.grid;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import repast.simphony.space.projection.Projection;

public class Grid<T> implements Projection<T> {

	private final String name;
	private final boolean periodic;
	private final boolean multipleOccupancy;
	private final int[] size;
	private final Map<Object, GridPoint> locations = new IdentityHashMap<Object, GridPoint>();
	private final Map<GridPoint, List<Object>> cells = new HashMap<GridPoint, List<Object>>();

	public Grid(String name, GridBuilderParameters<T> parameters) {
		this.name = name;
		this.periodic = parameters.borders.isPeriodic();
		this.multipleOccupancy = parameters.multipleOccupancy;
		this.size = parameters.dimensions;
	}

	public String getName() {
		return name;
	}

	public GridDimensions getDimensions() {
		return new GridDimensions(size);
	}

	public void added(Object o) {
	}

	public void removed(Object o) {
		GridPoint old = locations.remove(o);
		if (old != null) {
			cells.get(old).remove(o);
		}
	}

	/** The cell inside the grid (wrapped when periodic), or null past strict borders. */
	public GridPoint translate(int... location) {
		int[] point = location.clone();
		for (int i = 0; i < point.length; i++) {
			if (periodic) {
				point[i] = Math.floorMod(point[i], size[i]);
			} else if (point[i] < 0 || point[i] >= size[i]) {
				return null;
			}
		}
		return new GridPoint(point);
	}

	/** False (nothing changes) outside a strict grid or, without multiple occupancy, on a cell of another object. */
	public boolean moveTo(T obj, int... location) {
		GridPoint target = translate(location);
		if (target == null) {
			return false;
		}
		GridPoint old = locations.get(obj);
		if (target.equals(old)) {
			return true;
		}
		List<Object> occupants = cells.get(target);
		if (occupants == null) {
			occupants = new ArrayList<Object>();
			cells.put(target, occupants);
		}
		if (!multipleOccupancy && !occupants.isEmpty()) {
			return false;
		}
		removed(obj);
		occupants.add(obj);
		locations.put(obj, target);
		return true;
	}

	/** The new cell, or null when the move is refused; the step is rounded to whole cells. */
	public GridPoint moveByVector(T obj, double distance, double... anglesInRadians) {
		double angle = anglesInRadians[0];
		return moveByDisplacement(obj, (int) Math.round(distance * Math.cos(angle)),
				(int) Math.round(distance * Math.sin(angle)));
	}

	public GridPoint moveByDisplacement(T obj, int... displacement) {
		GridPoint from = locations.get(obj);
		if (from == null) {
			return null;
		}
		int[] point = from.toArray();
		for (int i = 0; i < point.length; i++) {
			point[i] += displacement[i];
		}
		return moveTo(obj, point) ? locations.get(obj) : null;
	}

	/** The stored point: the same instance until the object moves; null for an object with none. */
	public GridPoint getLocation(Object obj) {
		return locations.get(obj);
	}

	@SuppressWarnings("unchecked")
	public T getObjectAt(int... location) {
		List<Object> occupants = getObjectsAt(location);
		return occupants.isEmpty() ? null : (T) occupants.get(0);
	}

	public List<Object> getObjectsAt(int... location) {
		GridPoint cell = translate(location);
		List<Object> occupants = cell == null ? null : cells.get(cell);
		return occupants == null ? Collections.emptyList() : occupants;
	}

	public double getDistance(GridPoint a, GridPoint b) {
		int[] p = a.toArray();
		int[] q = b.toArray();
		double sum = 0;
		for (int i = 0; i < p.length; i++) {
			double d = Math.abs(q[i] - p[i]);
			if (periodic) {
				d = Math.min(d, size[i] - d);
			}
			sum += d * d;
		}
		return Math.sqrt(sum);
	}
}
