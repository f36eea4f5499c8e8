/*
 * Releases the resource held by a seize activity. The resource and its manager are checked when
 * the activity starts, but the release itself runs only when the activity finishes. Because no
 * delay is set, start schedules that finish for the current tick.
 */
package upce.repasts.service.processing.activity;

import org.apache.log4j.Logger;

import upce.repasts.service.RepastServiceException;
import upce.repasts.service.RepastServiceRuntimeException;

/**
 * Proces slouzi pro uvolneni zdroje z nejakeho procesu.
 * 
 *
 */
class ReleaseActivity extends DelayActivity {

	private static final Logger logger = Logger.getLogger(ReleaseActivity.class);

	private ISeizeActivity seizeProcess;

	/**
	 * Jako argument dostane instanci procesu, pres ktery lze dostat na instanci
	 * zdroj a ten potom uvolni.
	 * 
	 * @param seizeProcess
	 */
	public ReleaseActivity(IActivity seizeProcess) {
		// Rejecting other activity types here means start and the finish hook can rely on
		// getResource and getResourceManager.
		if (!(seizeProcess instanceof ISeizeActivity))
			throw new IllegalArgumentException(
					"Nelze uvolnovat zdroje z procesu ktery nedrzi instance zdroju.");
		this.seizeProcess = (ISeizeActivity) seizeProcess;
	}

	@Override
	public void start(Object executor) throws RepastServiceException {
		if (seizeProcess.getResource() == null) {
			throw new RepastServiceRuntimeException(
					"Nelze uvolnovat zdroj procesu ktery ho uz uvolnil a zadny nedrzi.");
		}
		if (seizeProcess.getResourceManager() == null) {
			throw new RepastServiceRuntimeException(
					"Nelze uvolnovat zdroj procesu ktery nema managera zdroju.");
		}
		checkStart();		
		super.start(executor);
	}

	@Override
	protected void stateChangesAtFinished() {
		// A failed release is logged and not rethrown, so finished still marks the activity idle
		// and notifies its listeners.
		try {
			seizeProcess.getResourceManager().releaseResource(seizeProcess.getResource());
		} catch (RepastServiceException e) {
			logger.error(e, e);
		}
	}

}
