/*
 * Timed activity base. Start marks the activity running and fixes its duration, either a set value
 * or a fresh draw from a distribution. It then schedules its own finished method at the current
 * tick plus that duration. When finished fires, a subclass hook runs, the activity goes idle,
 * listeners are told and any registered callback is scheduled for the current tick. One flag holds
 * the running or idle state, so an activity must finish before it can start again.
 */
package upce.repasts.service.processing.activity;

import cern.jet.random.AbstractDistribution;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

import upce.repasts.service.ExcecutingTimeIsLessThanZeroException;
import upce.repasts.service.IScheduleMethodParam;
import upce.repasts.service.RepastServiceException;
import upce.repasts.service.RepastServiceRuntimeException;
import upce.repasts.service.repastinterface.ScheduleMethodParam;
import upce.repasts.service.repastinterface.SchedulingUtils;

/**
 * Prestavuje chvíli, kterou simulovany objekt stravi v nejake aktivite.
 * 
 *
 */
class DelayActivity implements IActivity {

	/**
	 * Duration in ticks. With a distribution set, each start overwrites it, so getActualDelay
	 * returns the last draw.
	 */
	private double delay;
	/**
	 * True means idle, not completed. It starts true so the first start passes checkStart, and
	 * isStarted is simply its negation.
	 */
	private boolean processFinished = true;
	private IScheduleMethodParam instanceScheduleParams;
	AbstractDistribution abstrDistribution = null;
	/**
	 * When false, start does not schedule the end. The subclass must call planFinishedAfterDelay
	 * or planFinishedIn itself, as HandlerDrivenActivity does.
	 */
	private boolean couldPlanFinished = true;
	private Object executor;
	private List<IActivityListener> listenersList = new LinkedList<IActivityListener>();

	protected Object getExecutor() {
		return executor;
	}

	protected boolean isCouldPlanFinished() {
		return couldPlanFinished;
	}

	protected void setCouldPlanFinished(boolean couldPlanFinished) {
		this.couldPlanFinished = couldPlanFinished;
	}

	public DelayActivity() {
		super();
		this.delay = 0;
	}

	private static final Logger logger = Logger
			.getLogger(DelayActivity.class);

	@Override
	public synchronized void start(Object executor)
			throws RepastServiceException {
		checkStart();
		this.executor = executor;
		setActivityToNotFinished();
		if (abstrDistribution != null) {
			delay = abstrDistribution.nextDouble();
			logger.debug(this.toString() + " gen dist = "
					+ delay);
			if (delay < 0) {
				// The refused start leaves the activity idle, so it can be started again.
				setActivityToFinished();
				throw new ExcecutingTimeIsLessThanZeroException(
						"Rozdeleni vratilo zapornou pseudonahodnou velikost");
			}
		}
		// Example: at tick 10 with a delay of 2.5, finished is scheduled for tick 12.5; a delay of
		// 0 schedules it for the current tick.
		if (couldPlanFinished)
			planFinishedAfterDelay(delay);

		callListenersStarted();
	}

	protected void setActivityToNotFinished() {
		logger.debug(">>> " + this.toString() + " process set to notFinished <<< ");
		processFinished = false;
	}

	protected void setActivityToFinished(){
		logger.debug(">>> " + this.toString() + " process set to **finished** <<< ");
		processFinished =true;
	}
	@Override
	public void terminate() {
		throw new UnsupportedOperationException(
				"Auto-generated. Jeste neimplementovana metoda!");
	}

	@Override
	public boolean isFinished() {
		return processFinished;
	}

	@Override
	public double getActualDelay() {
		return this.delay;
	}

	@Override
	public void registerFinishedCalling(Object instace, String methodName) {
		// Only one callback is kept; a later registration replaces the earlier one.
		instanceScheduleParams = new ScheduleMethodParam(instace, methodName);
	}

	@Override
	public boolean isStarted() {
		return !processFinished;
	}

	protected void setDefaultDelay(double defaultDelay) {
		this.delay = defaultDelay;
	}

	protected AbstractDistribution getAbstrDistribution() {
		return abstrDistribution;
	}

	protected void setAbstrDistribution(AbstractDistribution abstrDistribution) {
		this.abstrDistribution = abstrDistribution;
	}

	protected void planFinishedAfterDelay(double delay) {
		double startInTick = SchedulingUtils.getCurrentScheduleTick() + delay;
		planFinishedIn(startInTick);
	}

	protected void planFinishedIn(double finishTick) {
		// The method is passed by the name "finished", so this string and the method name must
		// stay in step.
		SchedulingUtils.scheduleEventOneTime(this, "finished", finishTick);
	}

	protected void checkStart() {
		if (!processFinished) {
			throw new RepastServiceRuntimeException(
					"proces uz byl nastartovan.. nelze ho spoustet dokud neskonci... ");
		}
	}

	public synchronized void finished() {
		whenActivityFinished();
	}

	private void whenActivityFinished() {
		// Ending an idle activity throws, so each start allows exactly one finished.
		if (processFinished) {
			throw new RepastServiceRuntimeException(
					"proces uz byl ukoncen.. nelze ho ukoncit znovu... ");
		}
		// The hook runs while the activity still counts as running, before the flag flips and
		// before listeners or the callback learn of the end.
		stateChangesAtFinished();
		setActivityToFinished();
		callListenersStopped();
		// The callback is not called directly; it is put on the schedule as its own event at the
		// current tick.
		if (instanceScheduleParams != null)
			SchedulingUtils.scheduleEventOneTime(
					instanceScheduleParams.getScheduledInstance(),
					instanceScheduleParams.getMethodToSchedule(),
					SchedulingUtils.getCurrentScheduleTick());

	}

	/**
	 * Pokud se cokoliv meni v nejake specifiche tride, kterou obalime, tak sem
	 * nastavime co se ma zmenit do instance, ktera byla obalena touto tridou.
	 */
	protected void stateChangesAtFinished() {

	}
	@Override
	public void addActivityListener(IActivityListener listener) {
		// Listeners are called in the order they were registered, and one added twice is called
		// twice.
		listenersList.add(listener);

	}

	private void callListenersStarted(){
		for(IActivityListener e : listenersList){
			e.activityStarted(this);
		}
	}
	private void callListenersStopped(){
		for(IActivityListener e : listenersList){
			e.activityStopped(this);
		}
	}
}
