package selnono;

import java.util.HashMap;
import java.util.Map;

import upce.repasts.service.resource.IResource;
import upce.repasts.service.resource.IResourceManagerQueued;

/**
 * Holds through all simulation all resource managers. Holding program via {@link IResourceManagerQueued} interface.
 * Resource managers are added by identificable {@link IResource} interface datatypes.
 */
public final class ResourceHolder {

	/**
	 * One instance shared by the whole simulation, created when the class loads.
	 */
	private static final ResourceHolder singleton = new ResourceHolder();

	private Map<Class<?extends IResource>, IResourceManagerQueued> ulozeniManageriZdroju = new HashMap<>();

	private ResourceHolder() {
	}

	public static ResourceHolder getInstance() {
		return singleton;
	}

	/**
	 * Returns null for a class that was never registered.
	 */
	public IResourceManagerQueued getResourceManager(Class<? extends IResource> clazz) {
		return ulozeniManageriZdroju.get(clazz);
	}

	/**
	 * Registering the same class again replaces the earlier manager.
	 */
	public void addResourceManager(Class<? extends IResource> clazz, IResourceManagerQueued manager) {
		ulozeniManageriZdroju.put(clazz, manager);
	}

}
