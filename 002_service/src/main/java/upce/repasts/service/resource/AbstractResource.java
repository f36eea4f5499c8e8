package upce.repasts.service.resource;

import org.apache.log4j.Logger;

import upce.repasts.service.RepastServiceException;

/**
 * Predek pro vsechny druhy zdroju. Uchovava aktualni stav zdroje
 * (ResourceState).
 * 
 * 
 */
public abstract class AbstractResource implements IResource {

	// Docasne zdroje, takze povolen jen RELEASED a SEIZED.
	private ResourceState stav = ResourceState.RELEASED;

	private static final Logger logger = Logger
			.getLogger(AbstractResource.class);

	/**
	 * Operace, ktera se vyvola po uspesnem prevzeti zdroje (je zde mozno
	 * naplanovat uloh s pouzitim Repastu.
	 */
	public abstract void seizingResource();

	/**
	 * Operace, ktere se vyvola po navraceni zdroje do systemu.
	 */
	public abstract void releasingResource();

	@Override
	public synchronized void seize() throws RepastServiceException {
		// A second seize without a release in between throws. The check and the state change run
		// under the same lock, so two callers cannot both succeed.
		if (isStateSeized()) {
			throw new ResourceException(this.getClass().getSimpleName()
					+ " is already seized.");
		}

		// The state becomes SEIZED before the hook runs, so seizingResource already sees the
		// resource as seized. If the hook throws, the state stays SEIZED.
		stav = ResourceState.SEIZED;
		seizingResource();
	}

	@Override
	public synchronized void release() throws RepastServiceException {
		logger.debug(this.toString()
				+ " is calling AbstrResource release .. stav = " + stav.toString());
		if (!isStateSeized()) {
			// RELEASED
			throw new ResourceException(this.getClass().getSimpleName()
					+ " is already released.");
		} else {
			// SEIZED
			stav = ResourceState.RELEASED;
			// The state becomes RELEASED before the hook runs, as it does in seize.
			releasingResource();
		}

	}

	@Override
	public boolean isSeized() {
		return isStateSeized();
	}

	private boolean isStateSeized() {
		if (stav == ResourceState.SEIZED) {
			return true;
		}
		return false;
	}

}
