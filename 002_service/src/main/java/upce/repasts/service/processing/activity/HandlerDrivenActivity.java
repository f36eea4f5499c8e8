package upce.repasts.service.processing.activity;

import upce.repasts.service.RepastServiceException;
import upce.repasts.service.RepastServiceRuntimeException;
import upce.repasts.service.repastinterface.ScheduleMethodParam;
import upce.repasts.service.repastinterface.SchedulingUtils;
import upce.repasts.service.resource.IResource;
import upce.repasts.service.resource.IResourceManagerQueued;

/**
 * 
 * Proces rizeny handlerem. V okamziku startu tohoto procesu se ihned spusti
 * handler. Potom se proces ukonci po case dle handleru. 
 * 
 *
 */
@Deprecated
class HandlerDrivenActivity extends SeizeDelayReleaseQueuedActivity implements IActivity {
	
	private IActivityHandler handler;

	public HandlerDrivenActivity(IResourceManagerQueued manager,
			IActivityHandler handler) {
		super(manager, 0.0);
		this.handler = handler; 
	}
	
	@Override
	public void start(Object executor) throws RepastServiceException {
		
		// Must precede super.start so the base class does not schedule finished(); the handler's
		// delay is scheduled at the end instead.
		setCouldPlanFinished(false);
		super.start(executor);
		IResource resource = getResource();
		// Spustim handler
		handler.runActivity(this,executor,resource);
		
		// Naplanuju dalsi spousteni handleru pokud je potreba predepsat cinnost v procesu
		double delay = handler.getActivityDelayInTick();
		double scheduleIterval = handler.getScheduleIterval();
		if (delay<0.0){
			throw new RepastServiceRuntimeException("Nelze nastavit zaporny cas delky aktivity!");
		}
		if(scheduleIterval<=0.0) 
			scheduleIterval = delay;
		// E.g. delay 10 and interval 3 give 3 calls: the one at start plus ticks +3 and +6. Delay
		// 0 with interval ≤ 0 gives 0.0/0.0 = NaN, which casts to 0, so there are no extra calls.
		int numberOfCalls = (int)(delay/scheduleIterval);

		double callTick;
		for (int i = 1;i<numberOfCalls;i++){
			callTick = SchedulingUtils.getCurrentScheduleTick() + (i*scheduleIterval);
			SchedulingUtils.scheduleEventOneTime(new ScheduleMethodParam(handler, 
					"runActivity", this,executor, resource), callTick);
		}
		planFinishedAfterDelay(delay);
	}

}
