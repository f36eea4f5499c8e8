// Stand-in of Repast Simphony written for this project: places each new object at a uniform random point of the space.
package repast.simphony.space.continuous;

import repast.simphony.random.RandomHelper;

public class RandomCartesianAdder<T> implements ContinuousAdder<T> {

	public void add(ContinuousSpace<T> space, T obj) {
		double[] size = space.getSize();
		double[] point = new double[size.length];
		for (int i = 0; i < size.length; i++) {
			point[i] = RandomHelper.nextDoubleFromTo(0, size[i]);
		}
		space.moveTo(obj, point);
	}
}
