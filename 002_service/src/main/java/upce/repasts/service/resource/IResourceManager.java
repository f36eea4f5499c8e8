package upce.repasts.service.resource;

import upce.repasts.service.RepastServiceException;
import upce.repasts.service.resource.managers.ResourceOutOfLimitException;

/**
 * Interface manageru obsluhujiciho fond zdroju, ktere jsou nejakym zpusobem
 * omezeny.
 * 
 * 
 */
public interface IResourceManager extends IBasicResourceManager {

	/**
	 * Provede rezervaci zdroje od managera.
	 * 
	 * @return Zdroj pridleny klientovi.
	 * @throws RepastServiceException
	 * @throws ResourceOutOfLimitException v pripade, ze manager nema zdroj k dispozici
	 */
	IResource seizeResource() throws RepastServiceException, ResourceOutOfLimitException;

	/**
	 * Vlozi klienta s jeho zadosti o naplanovani do fronty..
	 * 
	 * @param futureOwner
	 * @param nameOfCallingMethod
	 * @param executor
	 * @throws UnsupportedOperationException
	 *             - U neni dostupne.
	 */
	void scheduleMeRequestWhenResourceRelease(Object futureOwner,
			String nameOfCallingMethod, Object executor);

	/**
	 * Operace pro uvolneni zdroje a vraceni zpet managerovi.
	 * 
	 * @param resource
	 * @throws RepastServiceException
	 */
	void releaseResource(IResource resource) throws RepastServiceException;

}
