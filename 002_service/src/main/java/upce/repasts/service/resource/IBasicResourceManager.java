package upce.repasts.service.resource;

/**
 * Obsahuje zakladni funkcionalitu Resource managera..
 * 
 * 
 */
interface IBasicResourceManager {

	/**
	 * Vrati aktualni pocet rezervovanych zdroju.
	 */
	int getNumberOfSeized();

	/**
	 * Vrati maximalni pocet zdroju owned by manager
	 */
	int getMaxNumberOfResources();

}
