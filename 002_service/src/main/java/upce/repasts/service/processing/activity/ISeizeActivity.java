package upce.repasts.service.processing.activity;

import upce.repasts.service.resource.IResource;
import upce.repasts.service.resource.IResourceManagerQueued;

/**
 * Proces, ktery drzi nejakou instanci zdroje.
 */
public interface ISeizeActivity extends IActivity {
	/**
	 * Az do okamziku, kdy se zavola "finished" udrzuje tuto instanci a zabrani
	 * nikomu jinemu ji pouzit.
	 * 
	 * @return instance, kterou získal, pokud o ni zažádal. Jinak vrací null.
	 */
	IResource getResource();

	void addListeners(ISeizeActivityListener listener);

	/**
	 * ReleaseActivity releases the resource through this manager and refuses to start if it is
	 * null.
	 */
	IResourceManagerQueued getResourceManager();

}
