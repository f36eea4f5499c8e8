package upce.repasts.service.processing.activity;

import org.apache.log4j.Logger;

import upce.repasts.service.RepastServiceException;
import upce.repasts.service.resource.IResourceManagerQueued;

/**
 * Jedna z <b>kompozitu SDR</b> nebo <i>Seize Delay Release </i> activity. <br/>
 * Jedna se o skladanou aktivitu ze tri druhu aktivit.
 * <ul>
 * <li>Prvni je {@link SeizeActivity seize}, ktera zabere zdroj.</li>
 *
 * <li>Druha je {@link DelayActivity delay} s vychozim zpozdenim nastavenym
 * v konstruktoru.</li>
 *
 * <li>Treti aktivita release {@link ReleaseActivity} tj. uvolneni zdroje, tato
 * se spusti az pri skonceni teto kompozitni aktivity v
 * {@link #stateChangesAtFinished()}.</li>
 * </ul>
 *
 */
class SeizeDelayReleaseActivityCompose
                                       extends
                                       SeizeActivity
                                       implements ISeizeActivity

{

	private static final Logger logger = Logger.getLogger(SeizeDelayReleaseActivityCompose.class);

	/**
	 * Release aktivita bude spusena po dobehnuti delay teto aktivity presne v
	 * metode {@link #stateChangesAtFinished()}
	 */

	private IActivity releaseActivity;

	/**
	 * Nastavi vychozi zpozdeni a vytvori release aktivitu.
	 *
	 * @param resourceManager - spravce zdroju, od ktereho se zdroj zabira a
	 *            kteremu se po skonceni uvolni
	 * @param delay - vychozi delka casu nastaveni
	 */
	public SeizeDelayReleaseActivityCompose(IResourceManagerQueued resourceManager, double delay) {
		super(resourceManager);
		// Zero is also valid; ResourceDrivenActivity passes 0 and plans its own finish.
		this.setDefaultDelay(delay);

		// A single release activity is built here and reused on every finish of this activity.
		this.releaseActivity = new ReleaseActivity(this);

	}

	

	@Override
	public void start(Object executor) throws RepastServiceException {
		logger.debug("SDR is starting...");

		super.start(executor);

	}

	/**
	 * Starts the release with the same executor that ran the seize. A release failure is only
	 * logged and does not stop the finish.
	 */
	@Override
	protected void stateChangesAtFinished() {
		try {

			releaseActivity.start(this.getExecutor());

			logger.debug("SDR releasing resource when finishing..");
		} catch (RepastServiceException e) {
			logger.error(e, e);

		}

	}

}
