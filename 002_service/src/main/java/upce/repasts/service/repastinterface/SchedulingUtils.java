/*
 * Thin static wrappers over the current Repast schedule: they schedule one-time method calls at a
 * given tick and read the current tick count.
 */
package upce.repasts.service.repastinterface;

import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.ISchedule;
import repast.simphony.engine.schedule.ScheduleParameters;

import upce.repasts.service.IScheduleMethodParam;

/**
 * Wrapper for repast schedule engine.
 */
public final class SchedulingUtils {

    /**
     * Every entry made here shares this priority, so priority does not separate calls scheduled
     * for the same tick.
     */
    private static final double priority = 500;

    /**
     * Schedules a one-time call of the given instance method at the given tick.
     */
    public static void scheduleEventOneTime(Object executedInstace, String executedMethodName, double startTick) {
        final ISchedule schedule = RunEnvironment.getInstance().getCurrentSchedule();
        // The entry runs once at startTick and is not repeated.
        final ScheduleParameters params = ScheduleParameters.createOneTime(startTick, priority);

        schedule.schedule(params, executedInstace, executedMethodName);
    }

    public static void scheduleEventOneTime(IScheduleMethodParam params, double startTick) {
        final ISchedule schedule = RunEnvironment.getInstance().getCurrentSchedule();
        final ScheduleParameters scheduleParams = ScheduleParameters.createOneTime(startTick, priority);

        // A null argument array selects the schedule call without arguments, so the method is
        // looked up by name alone.
        if (params.getMethodParams() != null) {
            schedule.schedule(scheduleParams, params.getScheduledInstance(), params.getMethodToSchedule(), params.getMethodParams() );
        } else {
            schedule.schedule(scheduleParams, params.getScheduledInstance(), params.getMethodToSchedule());
        }
    }

    /**
     * Returns the current tick of the schedule.
     */
    public static double getCurrentScheduleTick() {
        // Reads the tick from whichever schedule is current at the time of the call.
        final ISchedule schedule = RunEnvironment.getInstance().getCurrentSchedule();

        return schedule.getTickCount();
    }

}
