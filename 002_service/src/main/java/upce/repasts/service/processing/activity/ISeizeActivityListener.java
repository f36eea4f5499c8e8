package upce.repasts.service.processing.activity;

import upce.repasts.service.resource.IResource;

/**
 * One callback fires when the resource cannot be seized now, the other on success.
 */
public interface ISeizeActivityListener {
	/**
	 * Metoda, ktera se zavola v okamziku, kdy nelze zabrat dany zdroj.
	 */
	void seizeIsNotPossibleNow(ISeizeActivity sourceActivity);
	
	/**
	 * Metoda, ktera se zavola, pokud je zdroj uspesne zabran
	 * @param seizedResource
	 */
	void resourceSeized(IResource seizedResource);
}
