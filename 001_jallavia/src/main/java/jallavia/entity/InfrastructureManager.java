/*
 * Keeps static lists of loaded infrastructure: hall blocks, stalls, and every block a stall owns.
 * loadInfrastructure first drains the hall-block factory, then the stall factory, until each
 * returns null. Every stall's blocks are appended to the shared element list, and listeners are
 * told about each stall as it loads, so they must be added before loading. Afterwards a KEY string
 * sums up the counts and one element's location. initSingleton empties the lists, so a new run can
 * load again.
 */
package jallavia.entity;

import java.util.ArrayList;
import java.util.List;

import org.bririfen.common.utils.IListenAble;

import upce.repasts.service.patterns.IFactory;

import jallavia.entity.hala.HalaBlock;
import jallavia.intf.IInfrastructureElement;
import jallavia.intf.IInfrastrucutre;
import jallavia.loaders.LoaderFactory;

/**
 * trida nacita komponenty, ktere jsou podruzne pro jallavia
 * 
 */
public class InfrastructureManager {

	// jednoduchy singleton
	private static List<IInfrastructureElement> loadedInfrastructureElements = new ArrayList<IInfrastructureElement>();

	private static List<IListenAble> listeners = new ArrayList<IListenAble>();
	private static List<Stanek> loadedStanky = new ArrayList<Stanek>();

	/**
	 * Set only by loadInfrastructure; null until that has run.
	 */
	private static String KEY;

	public static void initSingleton() {
		// moznost volat i vice njz jednou
		if (listeners != null) {
			loadedInfrastructureElements.clear();
			listeners.clear();
			loadedStanky.clear();
		}
	}

	/**
	 * @return the kEY
	 */
	public static String getKEY() {
		return KEY;
	}

	public static List<Stanek> getLoadedStanky() {
		return loadedStanky;
	}

	public static Stanek getLoadedStanek(int index) {
		// Throws IndexOutOfBoundsException for an index outside the loaded stalls.
		return loadedStanky.get(index);
	}

	public static void loadInfrastructure() {
		loadHalaBlocks();
		loadStanky();
		// Example: 10 hall blocks and 2 stalls of 12 blocks each give 34 elements, so the key
		// starts "key34e2s" and then gets element 17's location.
		KEY = "key" + loadedInfrastructureElements.size() + "e" + loadedStanky.size() + "s";
		int index = loadedInfrastructureElements.size() / 2;
		// With two elements or fewer the key holds only the counts.
		if (loadedInfrastructureElements.size() > 2) {
			KEY += loadedInfrastructureElements.get(index).getLocation().toString();
		}
	}

	public static IInfrastrucutre getInfrastructure() {
		// The anonymous view returns the static list itself, so later loads or initSingleton
		// change what callers see.
		return new IInfrastrucutre() {

			@Override
			public List<IInfrastructureElement> getInfrastructure() {
				return loadedInfrastructureElements;
			}
		};
	}

	/**
	 * @param obj
	 *            pridat posluchace pro zobrazovani se loaded infrastructure
	 */
	public static void addListener(IListenAble obj) {
		// Duplicates are skipped by equals, so a listener registered twice is notified once per
		// event.
		if (!listeners.contains(obj))
			listeners.add(obj);
	}

	private static void contactListeners(Object... objects) {
		for (IListenAble item : listeners) {
			item.eventOccured(objects);
		}
	}

	private static void loadHalaBlocks() {
		IFactory<HalaBlock> hf = LoaderFactory.createFactory(HalaBlock.class);
		HalaBlock newInstance = null;
		// The factory signals the end by returning null; the do-while keeps asking until it does.
		do {
			newInstance = hf.newInstance();
			if (newInstance != null) {
				loadedInfrastructureElements.add(newInstance);
			}

		} while (newInstance != null);
	}

	private static void loadStanky() {
		IFactory<Stanek> stanekFactory = LoaderFactory.createFactory(Stanek.class);
		Stanek newInstance = null;
		do {
			newInstance = stanekFactory.newInstance();
			if (newInstance != null) {
				loadedStanky.add(newInstance);
				// Stall blocks join the same list as hall blocks, so the element count and KEY
				// include them.
				for (IInfrastructureElement element : newInstance.getInfrastructure()) {
					loadedInfrastructureElements.add(element);
				}
				contactListeners(newInstance);
			}
		} while (newInstance != null);
	}
}
