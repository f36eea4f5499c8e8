/*
 * Static builders for the timed activities of the service. Plain delays take either a fixed
 * duration or a distribution. The seize, release, seize-delay-release and resource-driven builders
 * wrap a resource manager. Each overload that takes IActivityMovementParams builds the same
 * activity as its plain twin and returns it wrapped by
 * ActivityAutoMovement.decorateByAutoMovement. Callers receive only the wrapper. The seize
 * overloads share createSeizeActivityPrivately, which receives the fixed delay and the optional
 * distribution.
 */
package upce.repasts.service.processing.activity;

import cern.jet.random.AbstractDistribution;

import upce.repasts.service.processing.activity.movement.ActivityAutoMovement;
import upce.repasts.service.processing.activity.movement.IActivityMovementParams;
import upce.repasts.service.resource.IResourceManagerQueued;

/**
 * 
 * Factory na vytvoreni komplexnejsich procesu. Tieto jsou napr. proces,
 * ktery co/ci cast sebe sam predstavuji proces, zadost v rade, rezervace 
 * zdroje atd.
 *
 */
public final class ActivityFactory {

	/**
	 * setDefaultDelay only sets the stored duration, so a negative value is not rejected here.
	 */
	public static IActivity createDelayActivity(double delay) {
		DelayActivity activity = new DelayActivity();
		activity.setDefaultDelay(delay);
		return activity;
	}
	public static IActivity createDelayActivity(double delay,IActivityMovementParams params) {
		IActivity delayAct = createDelayActivity(delay);
		// The result is the decorated wrapper, not the DelayActivity built in the line above.
		return ActivityAutoMovement.getInstance().decorateByAutoMovement(delayAct, params);
	}


	public static IActivity createDelayActivity(AbstractDistribution abstractDistributionDelay) {
		// No fixed delay is set; the duration comes from the distribution, which DelayActivity
		// draws anew at each start.
		return new DistributionDelayActivity(abstractDistributionDelay);

	}

	public static IActivity createDelayActivity(AbstractDistribution abstractDistributionDelay,IActivityMovementParams params) {
		IActivity activity = createDelayActivity(abstractDistributionDelay);
		return ActivityAutoMovement.getInstance().decorateByAutoMovement(activity, params);
	}


	public static IActivity createSeizeActivity(IResourceManagerQueued manager) {
		// Seizing with no delay: the fixed delay is 0.0 and no distribution is given.
		return createSeizeActivityPrivately(manager,0.0,null);
	}

	public static IActivity createSeizeDelayActivity(
			IResourceManagerQueued manager, double delay) {
		return createSeizeActivityPrivately(manager,delay,null);
	}
	public static IActivity createSeizeDelayActivity(IResourceManagerQueued manager,
			AbstractDistribution abstractDistributionDelay) {
		// Passes 0.0 as the fixed delay together with the distribution.
		return createSeizeActivityPrivately(manager,0.0,abstractDistributionDelay);
	}
	public static IActivity createSeizeDelayActivity(IResourceManagerQueued manager,IActivityMovementParams params) {
		ISeizeActivity activity = createSeizeActivityPrivately(manager,0.0,null);
		return ActivityAutoMovement.getInstance().decorateByAutoMovement(activity, params);
	}
	public static IActivity createSeizeDelayActivity(IResourceManagerQueued manager,double delay,IActivityMovementParams params) {
		ISeizeActivity activity = createSeizeActivityPrivately(manager,delay,null);
		return ActivityAutoMovement.getInstance().decorateByAutoMovement(activity, params);
	}
	public static IActivity createSeizeDelayActivity(IResourceManagerQueued manager,AbstractDistribution distrib,IActivityMovementParams params) {
		ISeizeActivity  activity = createSeizeActivityPrivately(manager,0.0,distrib);
		return ActivityAutoMovement.getInstance().decorateByAutoMovement(activity, params);
	}
	
	
	/**
	 * The distribution is set only when it is non-null, so a null argument keeps the given fixed
	 * delay.
	 */
	private static ISeizeActivity createSeizeActivityPrivately(IResourceManagerQueued manager,double delay,AbstractDistribution abstractDistribution){
		SeizeActivity seizeActivity = new SeizeActivity(manager);
		seizeActivity.setDefaultDelay(delay);
		if(abstractDistribution!=null){
			seizeActivity.setAbstrDistribution(abstractDistribution);
		}
		return seizeActivity;
	}
	
	
	public static IActivity createReleaseActivity(IActivity seizeProcess) {
		// The argument must be an ISeizeActivity; otherwise the ReleaseActivity constructor throws
		// IllegalArgumentException.
		return new ReleaseActivity(seizeProcess);
	}
	
	
	public static IActivity createSeizeDelayReleaseActivity(IResourceManagerQueued manager,
			double delay) {
		return new SeizeDelayReleaseActivityCompose(manager, delay);
	}
	public static IActivity createSeizeDelayReleaseActivity(IResourceManagerQueued manager,
			double delay,IActivityMovementParams params) {
		ISeizeActivity activity = new SeizeDelayReleaseActivityCompose(manager, delay);
		return ActivityAutoMovement.getInstance().decorateByAutoMovement(activity, params);

	}
	
	public static IActivity createSeizeDelayReleaseActivity(IResourceManagerQueued manager,
			AbstractDistribution abstractDistributionDelay) {
		// The cast to DelayActivity throws ClassCastException unless the composed activity is a
		// DelayActivity. The delay of 0 is only a placeholder beside the distribution.
		DelayActivity process = (DelayActivity)createSeizeDelayReleaseActivity(manager, 0);
		process.setAbstrDistribution(abstractDistributionDelay);
		return process;
	}
	public static IActivity createSeizeDelayReleaseActivity(IResourceManagerQueued manager,
			AbstractDistribution abstractDistributionDelay,IActivityMovementParams params) {
		SeizeDelayReleaseActivityCompose activity = new SeizeDelayReleaseActivityCompose(manager, 0);
		// The distribution is set on the concrete object before it is wrapped, because the
		// decorated result is typed only as IActivity.
		activity.setAbstrDistribution(abstractDistributionDelay);
		return ActivityAutoMovement.getInstance().decorateByAutoMovement(activity, params);
	}
	
	
	
	public static IActivity createResourceDrivenActivity(IResourceManagerQueued manager){
		return new ResourceDrivenActivity(manager);
	}
}
