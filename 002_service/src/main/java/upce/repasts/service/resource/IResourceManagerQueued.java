package upce.repasts.service.resource;

import upce.repasts.service.RepastServiceException;
import upce.repasts.service.resource.managers.ResourceOutOfLimitException;

/**
 * Interface manageru obsluhujiciho fond zdroju, ktere jsou nejakym zpusobem omezeny. Oproti IResourceManager
 * umoznuje klienty cekajici na prideleni zdroje vkladat do fronty, ktera se nasledne
 * po navraceni zdroje vyuzije k naplanovani dalsiho klienta.
 * 
 * 
 */
public interface IResourceManagerQueued extends IBasicResourceManager {

	/**
	 * Provede rezervaci zdroje od managera. Pri neuspesne rezervaci se provede vlozeni klienta do fronty
	 * s jeho zadosti o rezervaci.
	 * 
	 * @return Zdroj pridleny klientovi.
	 * @throws RepastServiceException
	 * @throws ResourceOutOfLimitException v pripade, ze manager nema zdroj k dispozici
	 */
	IResource seizeResource(Object futureOwner, String nameOfCallingMethod, Object executor)
	throws RepastServiceException, ResourceOutOfLimitException;
	
	/**
	 * Jestlize naplanovana udalost byla naplanovana jiz nebude provedena, je nutne odstranit klienta z fronty.
	 * 
	 * @param futureOwner
	 */
	void unscheduleMe(Object futureOwner);
	
	/**
	 * Operace pro uvolneni zdroje a vraceni zpet managerovi a provedeni naplanovani dalsi cekajici zadosti o zdroj.
	 * 
	 * @param resource
	 * @throws RepastServiceException
	 */
	void releaseResource(IResource resource) throws RepastServiceException;

}
