/*
 * Lazily creates one shared queued manager of till resources, capped at two, and returns it to
 * every caller.
 */
package pokus;

import upce.repasts.service.resource.IResourceManagerQueued;
import upce.repasts.service.resource.managers.ResourceManagerFactory;

public class ZdrojeModelu {

	private static IResourceManagerQueued manazerPokladen;

	public static IResourceManagerQueued getManazeraPokladen() {
		// Creation happens on the first call only, so later callers queue on the same two tills.
		if (manazerPokladen == null) {

			int maximumPokladen = 2;
			manazerPokladen = ResourceManagerFactory
					.createAutoQueuedResourceManager(Pokladna.class,
							maximumPokladen);
		}
		return manazerPokladen;
	}
}
