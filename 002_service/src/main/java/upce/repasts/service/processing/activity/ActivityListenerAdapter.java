package upce.repasts.service.processing.activity;

/**
 * Empty callbacks, so a listener can override only the one it needs.
 */
public class ActivityListenerAdapter implements IActivityListener {

	@Override  
	public void activityStarted(IActivity activity) {
		// Adapter nic nedela
	}

	@Override
	public void activityStopped(IActivity activity) {
		// Adapter nic nedela
	}

}
