package upce.repasts.service.processing.activity;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

import upce.repasts.service.RepastServiceException;
import upce.repasts.service.resource.IResource;
import upce.repasts.service.resource.IResourceManagerQueued;
import upce.repasts.service.resource.managers.ResourceOutOfLimitException;

/**
 * Aktivita, ktera ve svem {@link #start(Object) startu} zabere zdroj od spravce predaneho v konstruktoru
 * a vysledek oznami registrovanym listenerum.
 *
 */
class SeizeActivity extends DelayActivity implements ISeizeActivity {
	
	private List<ISeizeActivityListener> listListeners = new LinkedList<ISeizeActivityListener>();

	private IResourceManagerQueued resourceManager;
	
	/**
	 * Holds the resource from the last successful seize and stays null until one succeeds.
	 */
	private IResource resource;
		
	private static final Logger logger = Logger.getLogger(SeizeActivity.class);

	/**
	 * @param iResourceManagerQueued spravce zdroju, od ktereho se bude zdroj zabirat.
	 */
	public SeizeActivity(IResourceManagerQueued iResourceManagerQueued) {
		super();
		this.resourceManager = iResourceManagerQueued;
	}




	
	@Override
	public void start(Object executor) throws RepastServiceException{
		
		// Order matters. Finished is set only after a successful seize, then the delay starts, and
		// only then are listeners told about the resource.
		try {
			/* 
			 * Priznak "nejsem hotovej" se nastavuje pred zabiranim, hotova je
			 * aktivita az po uspesnem zabrani zdroje
			 */
			super.setActivityToNotFinished();
			

			resource = resourceManager.seizeResource(this, "start",executor);
			super.setActivityToFinished();
			super.start(executor);

			callListenersResourceSeized(resource);

			logger.debug(executor.toString() + " "+ "Seizing resource " + this.resource.toString());

		} catch (ResourceOutOfLimitException e) {
			// No resource is free now. The delay is not started, the activity stays not finished,
			// and only listeners learn of it.
			logger.debug(executor.toString() + " "+ "seizing is not posiible at this time.");
			
			callListenersSeizeIsNotPossible();			

		} catch (RepastServiceException ex) {
			// Any other service failure reaches the caller as an unchecked IllegalStateException.
			throw new IllegalStateException("jina chyba pri spousteni procesu.");
		}

	}
	

	/**
	 * Vyvola listenery, ze protoze seizeing nebyl povolen.
	 *
	 */
	private void callListenersSeizeIsNotPossible() {
		for(ISeizeActivityListener e : listListeners ){e.seizeIsNotPossibleNow(this);}
	}

	/**
	 * Vyvola listenery oznamujici provedeni seize a preda jim zabrany resource.
	 * @param res
	 */
	private void callListenersResourceSeized(IResource res) {
		for(ISeizeActivityListener e : listListeners) {
			logger.debug("call listener "+ e.toString());
			e.resourceSeized(res);
		}
	}
	
	@Override
	public IResource getResource(){
		return resource;
	}




	
	@Override
	public IResourceManagerQueued getResourceManager() {
		return this.resourceManager;
	}


	
	@Override
	public void addListeners(ISeizeActivityListener elem) {
		// A listener equal to one already registered is ignored.
		if(!listListeners.contains(elem)) listListeners.add(elem);
		
	}


}
