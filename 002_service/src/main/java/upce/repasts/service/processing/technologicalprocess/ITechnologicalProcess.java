/*
 * Contract for a process that registers activities with their prerequisite activities, accepts
 * seize listeners, and runs on start with an executor and a completion callback.
 */
package upce.repasts.service.processing.technologicalprocess;

import upce.repasts.service.IScheduleMethodParam;
import upce.repasts.service.processing.activity.IActivity;
import upce.repasts.service.processing.activity.ISeizeActivityListener;

public interface ITechnologicalProcess {

    void start(Object executor, IScheduleMethodParam scheduleParamsWhenFinished);

    void addSeizeListener(ISeizeActivityListener seizeListener);

    void registerActivity(IActivity newActivity, IActivity... conditionActivity);

}
