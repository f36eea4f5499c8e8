package upce.repasts.service.resource;

import upce.repasts.service.RepastServiceException;

/**
 * Tento interface definuje zaklad pro povinne zdroje v systemu. Definuje
 * metody:
 * <ul>
 * <li>seize: pro priproveni zdroje, ktery zajisti, ze zdroj nebude prevzat dvema ruznymi klienty ulohy</li>
 * <li>release: uvolneni zdroje pro jine klienty</li>
 * <li>je seized: zjisteni, zda je zdroj aktualne podchycen nejakym klientem ulohy </li>
 * </ul>
 * 
 */
public interface IResource {

	/**
	 * Operace pouzita pro zabezpeceni zdroje pro klienta ulohy.
	 * 
	 * @throws RepastServiceException
	 *             v pripade, ze zdroj byl jiz prevzat nebo nastane jina chyba.
	 */
	void seize() throws RepastServiceException;

	/**
	 * Uvelni zdroj z podchycení a umozni jeho prevzeti dalsimi klienty.
	 * 
	 * @throws RepastServiceException
	 *             v pripade, ze zdroj nebyl prevzat nebo nastane jina chyba.
	 */
	void release() throws RepastServiceException;

	/**
	 * Metoda pro zjisteni stavu zdroje.
	 * 
	 * @return true v pripade, ze je zdroj prevzat nejakym klientem ulohy.
	 */
	boolean isSeized();

}
