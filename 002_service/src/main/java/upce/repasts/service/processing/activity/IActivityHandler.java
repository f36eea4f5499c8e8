package upce.repasts.service.processing.activity;

import upce.repasts.service.resource.IResource;

/**
 * Interface pro handler procesu.
 * 
 */
@Deprecated
public interface IActivityHandler {
	/**
	 * Udava, jak casto a v jakem intervalu bude vyvolavana metoda
	 * {@link IActivityHandler#runActivity(IActivity, Object, IResource)}. Pokud
	 * vrati zapornou nebo nulovou hodnotu, tak se zavola jenom jednou a to
	 * okamziku starotu procesu. Pokud vrati kladnou hondotu, tak se vola az do
	 * dokonceni prubehu procesu podle nastaveni v {@link IActivity}.
	 * 
	 * @return interval volani v ticich
	 */
	double getScheduleIterval();

	/**
	 * Length of the activity in ticks; a negative value makes HandlerDrivenActivity.start throw.
	 * With a positive interval, delay/interval truncated gives the number of calls.
	 */
	double getActivityDelayInTick();

	/**
	 * Zavola se tato metoda při každém setkani s casem volaciho se, tak jak to
	 * je v nastavení. Jinak se zavola hned na samem zacatku a jednou. Ta se
	 * ovlada navratovou hodnotou metody {@link IActivityHandler#getScheduleIterval()}.
	 * 
	 * @param activity
	 *            Proces, ve kterem je handler spusten.
	 * @param instance
	 *            Executor, ktery proces spustil.
	 * @param resource
	 *            Instance vracena z {@link ISeizeActivity#getResource()}
	 */
	void runActivity(IActivity activity, Object instance,
			IResource resource);

}
