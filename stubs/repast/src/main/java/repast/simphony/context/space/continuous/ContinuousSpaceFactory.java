// Stand-in of Repast Simphony written for this project: makes continuous spaces.
package repast.simphony.context.space.continuous;

import repast.simphony.context.Context;
import repast.simphony.space.continuous.ContinuousAdder;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.PointTranslator;

public class ContinuousSpaceFactory {

	/** A new space, registered in the context under its name. */
	public <T> ContinuousSpace<T> createContinuousSpace(String name, Context<T> context, ContinuousAdder<T> adder,
			PointTranslator borders, double... size) {
		ContinuousSpace<T> space = new ContinuousSpace<T>(name, context, adder, borders, size);
		context.addProjection(space);
		return space;
	}
}
