/*
 * Seizes a resource from a queued resource manager, runs the inherited delay while holding it, and
 * releases it when finished, all within one activity. start seizes before calling super.start, so
 * the delay begins only once a resource is held. finished releases the resource before delegating
 * to super.finished. Registering listeners is not supported and throws
 * UnsupportedOperationException.
 */
package upce.repasts.service.processing.activity;

import org.apache.log4j.Logger;

import upce.repasts.service.RepastServiceException;
import upce.repasts.service.resource.IResource;
import upce.repasts.service.resource.IResourceManagerQueued;
import upce.repasts.service.resource.managers.ResourceOutOfLimitException;

/**
 * Udela seize, provede delay a pri skonceni uvolni zabrany zdroj.
 *
 */
class SeizeDelayReleaseQueuedActivity
                                     extends DelayActivity
                                     implements ISeizeActivity
{

	/**
	 * 	Spravce zdroju, od ktereho tato aktivita zdroj alokuje/zabira
	 */
	private IResourceManagerQueued resourceManager;

	/**
	 * Stays null until a seize succeeds; finished releases it and getResource returns it.
	 */
	private IResource resource;
	
	private static final Logger logger = Logger.getLogger(SeizeDelayReleaseQueuedActivity.class);

	public SeizeDelayReleaseQueuedActivity(	
			IResourceManagerQueued resourceManager,
			double delay) {
		this.resourceManager = resourceManager;
		super.setDefaultDelay(delay);

	}

	@Override
	public void start(Object executor) throws RepastServiceException {

		this.checkStart();

		try {
			logger.debug("executor is "+ executor.toString());
			// On ResourceOutOfLimitException, super.start is skipped and the exception is
			// swallowed, leaving the activity unstarted. Any other service error becomes an
			// IllegalStateException.
			resource = resourceManager.seizeResource(this, "start",executor);
			super.start(executor);
		} catch (ResourceOutOfLimitException e) {
			// zdroj ted neni k dispozici, aktivita se nespusti
		} catch (RepastServiceException ex) {
			throw new IllegalStateException("jina chyba pri spousteni procesu.");
		}

	}

	@Override
	public void finished() {

		try {
			// A failed release is only logged and printed, and super.finished still runs.
			resourceManager.releaseResource(resource);
		} catch (RepastServiceException e) {
			logger.debug("Nepovedlo se uvolnit alokovany zdroj...");
			e.printStackTrace();
		}

		super.finished();
	}

	@Override
	public IResource getResource() {
		return resource;
	}	

	@Override
	public void addListeners(ISeizeActivityListener elem) {
		throw new UnsupportedOperationException("Auto-generated. Jeste neimplementovana metoda!");	
	}

	@Override
	public IResourceManagerQueued getResourceManager() {
		return resourceManager;
	}

}
