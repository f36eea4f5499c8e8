// Stand-in of Repast Simphony written for this project: finds the context of an object.
package repast.simphony.util;

import repast.simphony.context.Context;
import repast.simphony.engine.environment.RunState;

public class ContextUtils {

	/** The run's context when it holds the object, else null. */
	@SuppressWarnings("unchecked")
	public static <T> Context<T> getContext(Object o) {
		Context<Object> master = RunState.getInstance().getMasterContext();
		return master != null && master.contains(o) ? (Context<T>) master : null;
	}
}
