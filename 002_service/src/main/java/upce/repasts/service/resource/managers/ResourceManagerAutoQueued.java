/*
 * On a failed seize, the caller is queued in the inherited queue, so the inherited releaseResource
 * polls it and schedules its method at the current tick once a resource comes back. unscheduleMe
 * removes a queued request that should no longer run.
 */
package upce.repasts.service.resource.managers;

import upce.repasts.service.RepastServiceException;
import upce.repasts.service.patterns.IFactory;
import upce.repasts.service.repastinterface.ScheduleMethodParam;
import upce.repasts.service.resource.IResource;
import upce.repasts.service.resource.IResourceManagerQueued;

/**
 * Manager zdroju s automatickym nastavenim scheduledu pro dalsi uspesne
 * pozadavky o alokaci zdroje. 
 * 
 */
class ResourceManagerAutoQueued extends ResourceManagerCouldQueued implements
		IResourceManagerQueued {

	/**
	 * Konstruktor objektu
	 * 
	 * @param factory
	 *            Tovarna IResource objektu, ktere titoz manager obhospodaruje.
	 * @param numberOfResource
	 *            Maximalni pocet zdroju.
	 */
	public ResourceManagerAutoQueued(IFactory<IResource> factory,
			int numberOfResource) {
		super(factory, numberOfResource);

	}

	@Override
	public IResource seizeResource(Object futureOwner,
			String nameOfCallingMethod, Object executor)
			throws RepastServiceException, ResourceOutOfLimitException {
		try {
			return super.seizeResource();
		} catch (ResourceOutOfLimitException e) {
			// Queue the caller before rethrowing, so the caller still learns the seize failed but
			// is rescheduled on the next release.
			super.pridatVolajicihoDoFronty(futureOwner, nameOfCallingMethod,
					executor);
			throw e;
		} catch (RepastServiceException e) {
			// Other service errors propagate without queueing the caller.
			throw e;
		}
	}

	@Override
	public void unscheduleMe(Object futureOwner) {
		ScheduleMethodParam paramForDelete = null;
		// The loop keeps the last match, so a single call removes at most one entry for an owner
		// queued several times.
		for(ScheduleMethodParam param : this.fronta){
			Object scheduledInstance = param.getScheduledInstance();
			if(scheduledInstance.equals(futureOwner)){
				paramForDelete = param;
			}
		}
		
		if(paramForDelete != null){
			this.fronta.remove(paramForDelete);
		}
	}

}
