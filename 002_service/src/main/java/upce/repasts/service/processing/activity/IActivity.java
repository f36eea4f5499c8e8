package upce.repasts.service.processing.activity;

import upce.repasts.service.RepastServiceException;

/**
 * 
 * Proces v case. Zacatek procesu v case, doba trvani a ukonceni vyctu procesu.
 * 
 */
public interface IActivity {

	/**
	 * Spusti proces.
	 * 
	 * @throws RepastServiceException
	 *             Pokud se spusteni nepodari.
	 */
	void start(Object executor) throws RepastServiceException;

	/**
	 * Ukonci nastartovany proces.
	 */
	void terminate();

	/**
	 * Registruje metodu instance, ktera se naplanuje po ukonceni procesu. Je
	 * to obdoba listeneru.
	 * 
	 * @param instance
	 *            instance, na ktere se metoda zavola
	 * @param methodtToRegister
	 *            nazev volane metody
	 */
	void registerFinishedCalling(Object instance, String methodtToRegister);

	/**
	 * Zjisti, jestli je proces rozbehnuty nebo ne.
	 * 
	 * @return true pokud je proces rozbehnuty, false posud neni.
	 */
	boolean isStarted();

	/**
	 * Zjisti, jestli je proces ukonceny.
	 */
	boolean isFinished();

	/**
	 * vraci dobu, kterou trva tato konkretni aktivita.
	 * @return double
	 */
	double getActualDelay();

	/**
	 * Listeners are called on start and after finish, in the order they were added. DelayActivity
	 * does not check for duplicates, so a listener added twice is called twice.
	 */
	void addActivityListener(IActivityListener listener);

}
