// Stand-in of Repast Simphony written for this project: the schedule of a run.
package repast.simphony.engine.schedule;

public interface ISchedule {

	/** 0 while the model is built, then the tick of the action being run. */
	double getTickCount();

	/** At that tick, the target's method of that name whose parameters accept the arguments is invoked. */
	void schedule(ScheduleParameters parameters, Object target, String methodName, Object... arguments);
}
