/*
 * Describes a scheduled call as a target instance, a method name and an argument array.
 */
package upce.repasts.service;

public interface IScheduleMethodParam {
	String getMethodToSchedule();
	Object getScheduledInstance();
	Object[] getMethodParams();
}
