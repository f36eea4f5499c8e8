package upce.repasts.service.processing.activity;

public interface IActivityListener {
	void activityStarted(IActivity activity);
	/**
	 * Called after the activity is marked finished and before its registered callback is
	 * scheduled.
	 */
	void activityStopped(IActivity acitivity);
}
