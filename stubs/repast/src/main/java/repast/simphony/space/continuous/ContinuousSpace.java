// Stand-in of Repast Simphony written for this project: a continuous space, a location per object.
package repast.simphony.space.continuous;

import java.util.IdentityHashMap;
import java.util.Map;

import repast.simphony.context.Context;
import repast.simphony.context.DefaultContext;
import repast.simphony.space.projection.Projection;

public class ContinuousSpace<T> implements Projection<T> {

	private final String name;
	private final Context<T> context;
	private final ContinuousAdder<T> adder;
	private final boolean periodic;
	private final double[] size;
	private final Map<Object, NdPoint> locations = new IdentityHashMap<Object, NdPoint>();
	/** When each object was first placed, to order objects outside the context. */
	private final Map<Object, Long> placed = new IdentityHashMap<Object, Long>();
	private long placedCount;

	public ContinuousSpace(String name, Context<T> context, ContinuousAdder<T> adder, PointTranslator borders,
			double... size) {
		this.name = name;
		this.context = context;
		this.adder = adder;
		this.periodic = borders.isPeriodic();
		this.size = size.clone();
	}

	public String getName() {
		return name;
	}

	public double[] getSize() {
		return size.clone();
	}

	@SuppressWarnings("unchecked")
	public void added(Object o) {
		adder.add(this, (T) o);
	}

	public void removed(Object o) {
		locations.remove(o);
		placed.remove(o);
	}

	/** Works for objects outside the context too; false (nothing changes) past strict borders. */
	public boolean moveTo(T obj, double... location) {
		double[] point = location.clone();
		for (int i = 0; i < point.length; i++) {
			if (periodic) {
				point[i] = ((point[i] % size[i]) + size[i]) % size[i];
			} else if (point[i] < 0 || point[i] >= size[i]) {
				return false;
			}
		}
		locations.put(obj, new NdPoint(point));
		if (!placed.containsKey(obj)) {
			placed.put(obj, placedCount++);
		}
		return true;
	}

	/** Moves by distance along the angle (radians counter-clockwise from +x). */
	public NdPoint moveByVector(T obj, double distance, double... anglesInRadians) {
		NdPoint from = locations.get(obj);
		if (from == null) {
			return null;
		}
		double angle = anglesInRadians[0];
		moveTo(obj, from.getX() + distance * Math.cos(angle), from.getY() + distance * Math.sin(angle));
		return locations.get(obj);
	}

	/** The location, or null for an object with none. */
	public NdPoint getLocation(Object obj) {
		return locations.get(obj);
	}

	/** The shortest displacement from one point to the other (the shorter way round when the borders wrap). */
	public double[] getDisplacement(NdPoint from, NdPoint to) {
		double[] a = from.toArray();
		double[] b = to.toArray();
		double[] d = new double[a.length];
		for (int i = 0; i < a.length; i++) {
			d[i] = b[i] - a[i];
			if (periodic && Math.abs(d[i]) > size[i] / 2) {
				d[i] -= Math.signum(d[i]) * size[i];
			}
		}
		return d;
	}

	public double getDistance(NdPoint a, NdPoint b) {
		double sum = 0;
		for (double d : getDisplacement(a, b)) {
			sum += d * d;
		}
		return Math.sqrt(sum);
	}

	/**
	 * An object exactly at the point: among several, the context member that joined first; objects
	 * outside the context only after all members.
	 */
	@SuppressWarnings("unchecked")
	public T getObjectAt(double... location) {
		NdPoint point = new NdPoint(location);
		Object best = null;
		long bestRank = Long.MAX_VALUE;
		for (Map.Entry<Object, NdPoint> entry : locations.entrySet()) {
			if (entry.getValue().equals(point)) {
				Long joined = context instanceof DefaultContext ? ((DefaultContext<T>) context).joinIndex(entry.getKey()) : null;
				long rank = joined != null ? joined : Long.MAX_VALUE / 2 + placed.get(entry.getKey());
				if (rank < bestRank) {
					best = entry.getKey();
					bestRank = rank;
				}
			}
		}
		return (T) best;
	}
}
