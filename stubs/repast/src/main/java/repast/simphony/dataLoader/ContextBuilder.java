// Stand-in of Repast Simphony written for this project: the start of a model.
package repast.simphony.dataLoader;

import repast.simphony.context.Context;

public interface ContextBuilder<T> {

	Context<T> build(Context<T> context);
}
