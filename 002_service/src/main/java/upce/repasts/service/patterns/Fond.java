package upce.repasts.service.patterns;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Kolekce instanci s moznosti uvolnovat a znovu vyuzivat jiz vytvorene
 * instance.
 * 
 */
public class Fond<T> implements IFond<T> {
	/**
	 * Free instances are used as a stack: dodejVolnou takes the last one added, so the most
	 * recently returned instance is reused first.
	 */
	private final List<T> volne = new ArrayList<T>();
	/**
	 * Instances currently handed out. Membership uses equals/hashCode, so two equal instances
	 * count as one.
	 */
	private final Set<T> uzivane = new HashSet<T>();
	private final IFactory<T> generator;
	private final int kapacita;
	/**
	 * Count of all instances ever created; it never decreases, since returned instances are kept
	 * for reuse.
	 */
	private int celkem = 0;

	/**
	 * Vytvari novy fond
	 * 
	 * @param tovarna
	 *            Z jake tovarny se vytvareji instance
	 */
	public Fond(IFactory<T> tovarna) {
		this(tovarna, 0);
	}

	/**
	 * Vytvari novy fond
	 * 
	 * @param tovarna
	 *            Z jake tovarny se vytvareji instance
	 * @param kapacita
	 *            Pripustne maximum instanci, 0 znamena bez omezeni
	 */
	public Fond(IFactory<T> tovarna, int kapacita) {
		this(tovarna, kapacita, 0);
	}

	/**
	 * Vytvari novy fond
	 * 
	 * @param tovarna
	 *            Z jake tovarny se vytvareji instance
	 * @param kapacita
	 *            Pripustne maximum instanci, 0 znamena bez omezeni
	 * @param start
	 *            Kolik volnych instanci se vytvori hned na zacatku.
	 */
	public Fond(IFactory<T> tovarna, int kapacita, int start) {
		if (start < 0)
			throw new IllegalArgumentException(
					"\nNelze zacinat se zapornym poctem ulozenych prvku -  start="
							+ start);
		// Checked against the raw argument: a negative capacity with start > 0 is rejected here,
		// while a negative capacity with start 0 becomes unlimited below.
		if ((kapacita != 0) && (kapacita < start))
			throw new IllegalArgumentException(
					"\nMaximalni pocet prvku je mensi nez pocatecni: kapacita="
							+ kapacita + ", start=" + start);
		// 0 or negative means no limit, e.g. kapacita -5 with start 0 allows up to
		// Integer.MAX_VALUE instances.
		this.kapacita = (kapacita > 0) ? kapacita : Integer.MAX_VALUE;
		this.generator = tovarna;
		for (int i = 0; i < start; i++) {
			// vytvorDalsi(true) uz instanci zaradi mezi volne
			vytvorDalsi(true);
		}
	}

	@Override
	public synchronized T dejPockam() {
		if (this.volne.size() > 0) {
			return dodejVolnou();
		} else {
			if (this.celkem < this.kapacita) {
				return vytvorDalsi(false);
			} else {
				// Waits on this pool's monitor until vracimInstanci notifies. The loop re-checks
				// because another thread may take the freed instance first. An interrupt ends the
				// wait: the thread keeps its interrupt flag and gets an IllegalStateException.
				do {
					try {
						this.wait();
					} catch (InterruptedException ex) {
						Thread.currentThread().interrupt();
						throw new IllegalStateException("\nCekani na volnou instanci fondu bylo preruseno", ex);
					}
				} while (this.volne.size() == 0);
				return dodejVolnou();
			}
		}
	}

	@Override
	public synchronized T dejIhned() {
		if (this.volne.size() > 0) {
			return dodejVolnou();
		} else {
			// vytvorDalsi throws IllegalStateException once celkem has reached kapacita.
			return vytvorDalsi(false);
		}
	}

	@Override
	public synchronized T dejVolnou() {
		if (this.volne.size() > 0) {
			return dodejVolnou();
		} else {
			return null;
		}
	}

	@Override
	public synchronized void vracimInstanci(T instance) {
		// An instance that was never handed out, or was already returned, is rejected.
		if (!this.uzivane.contains(instance)) {
			throw new IllegalArgumentException(
					"\nNelze vrati instanci, ktera nebyla odebrana z fondu");
		} else {
			this.uzivane.remove(instance);
			this.volne.add(instance);
			this.notify();
		}
	}

	private T dodejVolnou() {
		T ret = this.volne.remove(this.volne.size() - 1);
		this.uzivane.add(ret);
		return ret;
	}

	/**
	 * volna decides whether the new instance goes to the free list (pre-filling) or straight to
	 * the caller.
	 */
	private T vytvorDalsi(boolean volna) {
		if ((this.kapacita != 0) && (this.celkem >= this.kapacita)) {
			throw new IllegalStateException(
					"\nByla vycerpana povolena kapacita fondu " + this.kapacita);
		}
		T t = this.generator.newInstance();
		this.celkem++;
		if (volna) {
			this.volne.add(t);
		} else {
			this.uzivane.add(t);
		}
		return t;
	}
}
