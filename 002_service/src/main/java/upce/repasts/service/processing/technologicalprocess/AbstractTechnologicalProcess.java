/*
 * Base for a technological process: start stores the caller's callback and passes control to the
 * subclass through startTechnologicalProcess. The subclass later calls
 * callExecutorToTellHimTechnologicalProcessFinish to schedule that callback once, at the current
 * tick.
 */
package upce.repasts.service.processing.technologicalprocess;

import upce.repasts.service.IScheduleMethodParam;
import upce.repasts.service.processing.activity.ISeizeActivityListener;
import upce.repasts.service.repastinterface.SchedulingUtils;

@Deprecated
public abstract class AbstractTechnologicalProcess implements ITechnologicalProcess {

    private IScheduleMethodParam scheduleExecuteParams;

    @Override
    public void start(Object executor, IScheduleMethodParam scheduleParamsWhenFinished) {
        // The callback is stored before the subclass starts, so a process that finishes at once
        // can still reach it.
        scheduleExecuteParams = scheduleParamsWhenFinished;

        startTechnologicalProcess(executor);
    }

    @Override
    public void addSeizeListener(ISeizeActivityListener seizeListener) {
        throw new UnsupportedOperationException("Auto-generated. Jeste neimplementovana metoda!");
    }

    public abstract void startTechnologicalProcess(Object executor);

    /**
     * Valid only after start, since scheduleExecuteParams is null before then. Only the instance
     * and method name are scheduled here.
     */
    protected void callExecutorToTellHimTechnologicalProcessFinish() {
        SchedulingUtils.scheduleEventOneTime(scheduleExecuteParams.getScheduledInstance(),
                                             scheduleExecuteParams.getMethodToSchedule(),
                                             SchedulingUtils.getCurrentScheduleTick());
    }
}
