// Stand-in of Repast Simphony written for this project: the schedule, parameters and end of the current run.
package repast.simphony.engine.environment;

import java.util.HashMap;

import repast.simphony.engine.schedule.ISchedule;
import repast.simphony.engine.schedule.Schedule;
import repast.simphony.parameter.Parameters;

public class RunEnvironment {

	private static RunEnvironment instance = new RunEnvironment(new Parameters(new HashMap<String, Object>()));

	private final Schedule schedule = new Schedule();
	private final Parameters parameters;
	private double endTick = Double.POSITIVE_INFINITY;

	private RunEnvironment(Parameters parameters) {
		this.parameters = parameters;
	}

	/** Starts a new run: a new schedule with these parameters. */
	public static void init(Parameters parameters) {
		instance = new RunEnvironment(parameters);
	}

	public static RunEnvironment getInstance() {
		return instance;
	}

	public ISchedule getCurrentSchedule() {
		return schedule;
	}

	public Schedule getSchedule() {
		return schedule;
	}

	public Parameters getParameters() {
		return parameters;
	}

	/** The run ends after this tick. */
	public void endAt(double tick) {
		endTick = tick;
	}

	public double getEndTick() {
		return endTick;
	}
}
