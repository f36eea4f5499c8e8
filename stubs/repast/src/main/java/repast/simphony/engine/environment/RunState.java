// Stand-in of Repast Simphony written for this project: the root context of the current run.
package repast.simphony.engine.environment;

import repast.simphony.context.Context;

public class RunState {

	private static RunState instance = new RunState(null);

	private final Context<Object> masterContext;

	private RunState(Context<Object> masterContext) {
		this.masterContext = masterContext;
	}

	public static void init(Context<Object> masterContext) {
		instance = new RunState(masterContext);
	}

	public static RunState getInstance() {
		return instance;
	}

	public Context<Object> getMasterContext() {
		return masterContext;
	}
}
