package upce.repasts.service.resource;

/**
 * Mozne stavy zdroje.
 * 
 *
 */
public enum ResourceState {
	/**
	 * Stav "zabrany". Urcuje, ze zdroj je prevzat klientem ulohy.
	 */
	SEIZED,

	/**
	 * Stav "uvolneny". Zdroj uvolen nebo jeste neprevzat.
	 */
	RELEASED
}
