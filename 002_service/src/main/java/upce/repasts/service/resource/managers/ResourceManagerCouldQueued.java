package upce.repasts.service.resource.managers;

import java.util.LinkedList;
import java.util.Queue;

import upce.repasts.service.IScheduleMethodParam;
import upce.repasts.service.RepastServiceException;
import upce.repasts.service.patterns.IFactory;
import upce.repasts.service.repastinterface.ScheduleMethodParam;
import upce.repasts.service.repastinterface.SchedulingUtils;
import upce.repasts.service.resource.IResource;

/**
 * Manager zdroju s frontovym ukladanim dalsich klientu.
 * 
 */
class ResourceManagerCouldQueued extends ResourceManagerDefault {

	/**
	 * Fronta klientu cekajicich na rezervovani zdroje.
	 */
	protected Queue<ScheduleMethodParam> fronta = new LinkedList<ScheduleMethodParam>();

	/**
	 * Konstruktor objektu
	 * 
	 * @param factory
	 *            Tovarna IResource objektu.
	 * @param numberOfResource
	 *            Cislo odpovidajici celkovemu poctu zdroju.
	 */
	public ResourceManagerCouldQueued(IFactory<IResource> factory,
			int numberOfResource) {
		super(factory, numberOfResource);
	}

	/**
	 * Metoda pro uvolneni zdroje. Navic je vyvolano naplanovani dalsi ulohy ve
	 * fronte, jestlize v ni nejaka je. V tomto pripade je jeji naplanovani
	 * provedeno v aktualnimCase.
	 */
	@Override
	public void releaseResource(IResource resource) throws RepastServiceException {

		// The resource goes back to the pool before the next waiter is scheduled, so the waiter
		// can seize it when its event runs.
		super.releaseResource(resource);
		// poll returns null on an empty queue, and then nothing is scheduled. Each release
		// schedules at most one waiter, and waiters are served in arrival order.
		IScheduleMethodParam dalsiNaRade = fronta.poll();
		if (dalsiNaRade != null) {
			// The waiter runs at the current tick, so it retries without advancing simulation
			// time.
			SchedulingUtils.scheduleEventOneTime(dalsiNaRade, SchedulingUtils
					.getCurrentScheduleTick());
		}

	}

	@Override
	public synchronized void scheduleMeRequestWhenResourceRelease(Object futureOwner,
			String nameOfCallingMethod, Object executor) {
		pridatVolajicihoDoFronty(futureOwner, nameOfCallingMethod, executor);

	}

	/**
	 * Nastaveni parametru pro pozdeji scheduling.
	 */
	protected void pridatVolajicihoDoFronty(Object futureOwner,
			String nameOfCallingMethod, Object executor) {
		// The entry is appended at the tail, and releaseResource takes waiters from the head.
		this.fronta.add(new ScheduleMethodParam(futureOwner,
				nameOfCallingMethod, executor));

	}

}
