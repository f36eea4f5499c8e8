package upce.repasts.service.resource.managers;

import upce.repasts.service.RepastServiceException;
import upce.repasts.service.patterns.Fond;
import upce.repasts.service.patterns.IFactory;
import upce.repasts.service.patterns.IFond;
import upce.repasts.service.resource.IResource;
import upce.repasts.service.resource.IResourceManager;

/**
 * Defaultni manager zdroju, ktery jen ridi poradi v systemu.
 * 
 * 
 */
class ResourceManagerDefault implements IResourceManager {

	/**
	 * Pro vytvareni nove instance zdroje.
	 */
	private IFactory<IResource> resFactory;

	/**
	 * Cislo aktualniho poctu alokovanych zdroju.
	 */
	private int numberOfActualSeized = 0;

	/**
	 * Cislo max poctu zdroju
	 */
	private int maxSeized;
	
	/**
	 * Fond zdroju managera
	 */
	IFond<IResource> fondOfResources = null;

	/**
	 * Konstruktor objektu
	 * 
	 * @param factory
	 *            Tovarna IResource objektu.
	 * @param numberOfResource
	 *            Cislo odpovidajici celkovemu poctu zdroju.
	 */
	public ResourceManagerDefault(IFactory<IResource> factory, int numberOfResource) {
		this.resFactory = factory;
		this.maxSeized = numberOfResource;
		// The pool is built with the same limit that getMaxNumberOfResources reports.
		this.fondOfResources = new Fond<IResource>(resFactory, maxSeized);
	}

	/**
	 * Metoda pro prevod zdroje klientovi.
	 */
	@Override
	public synchronized IResource seizeResource() throws RepastServiceException,
		ResourceOutOfLimitException {
		IResource freeResource = null;
		try {
			freeResource = fondOfResources.dejIhned();	// pokud neni resource volny, je generovana IllegalStateException
			
			// If seize throws a service error, that error propagates and the counter stays
			// unchanged.
			freeResource.seize();
		}catch(IllegalStateException e){
			throw new ResourceOutOfLimitException("Nejsou volne zdroje k dispozici.");
		}

		// The counter grows only after the resource is both taken from the pool and marked seized.
		numberOfActualSeized++;
		return freeResource;
	}

	/**
	 * Metoda pro uvolneni zdroje.
	 */
	@Override
	public void releaseResource(IResource resource) throws RepastServiceException {
		// If release throws, the resource is not returned to the pool and the counter is not
		// decremented.
		resource.release();
		fondOfResources.vracimInstanci(resource);
		numberOfActualSeized--;
	}

	@Override
	public void scheduleMeRequestWhenResourceRelease(Object futureOwner,
			String nameOfCallingMethod, Object executor) {
		// This manager keeps no queue, so callers that need waiting must use a queued manager.
		throw new UnsupportedOperationException(
				"U tohoto ResourceManagera neni mozne pouzit frontove zpracovani! Ostatni clienti nemohou ");

	}

	@Override
	public int getNumberOfSeized() {
		return this.numberOfActualSeized;
	}

	@Override
	public int getMaxNumberOfResources() {
		return this.maxSeized;
	}

}
