// Stand-in of Repast Simphony written for this project: when an action runs.
package repast.simphony.engine.schedule;

public class ScheduleParameters {

	private final double start;
	private final double priority;

	private ScheduleParameters(double start, double priority) {
		this.start = start;
		this.priority = priority;
	}

	public static ScheduleParameters createOneTime(double start) {
		return new ScheduleParameters(start, 0);
	}

	/** Within a tick, a higher priority runs first. */
	public static ScheduleParameters createOneTime(double start, double priority) {
		return new ScheduleParameters(start, priority);
	}

	public double getStart() {
		return start;
	}

	public double getPriority() {
		return priority;
	}
}
