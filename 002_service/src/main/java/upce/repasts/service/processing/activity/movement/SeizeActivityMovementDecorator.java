/*
 * Movement decorator for seize activities: it wraps the activity like the base decorator and
 * passes resource queries straight through, so the resource-based move types can find their
 * resource.
 */
package upce.repasts.service.processing.activity.movement;

import upce.repasts.service.processing.activity.ISeizeActivity;
import upce.repasts.service.processing.activity.ISeizeActivityListener;
import upce.repasts.service.resource.IResource;
import upce.repasts.service.resource.IResourceManagerQueued;

/**
 * Decorator řízení pohybu pro ISeizeActivity
 */
class SeizeActivityMovementDecorator extends ActivityMovementDecorator implements ISeizeActivity {

	private ISeizeActivity seizeActivity;
	
	public SeizeActivityMovementDecorator(ISeizeActivity activity, IActivityMovementParams params) {
		super(activity, params);
		// Kept with the narrower type so that the seize-only methods can be forwarded without
		// casting.
		seizeActivity = activity;
	}

	@Override
	public IResource getResource() {
		return seizeActivity.getResource();
	}

	@Override
	public void addListeners(ISeizeActivityListener elem) {
		seizeActivity.addListeners(elem);
	}

	@Override
	public IResourceManagerQueued getResourceManager() {
		return seizeActivity.getResourceManager();
	}	

}
