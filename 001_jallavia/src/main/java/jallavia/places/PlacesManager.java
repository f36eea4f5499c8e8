package jallavia.places;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.annotation.XmlRootElement;

import org.bririfen.common.utils.IListenAble;

import repast.simphony.random.RandomHelper;

import upce.repasts.service.patterns.IFactory;

import jallavia.entity.Stanek;

/**
 * Trida managera pro cesty, ktere slouzi k zaradeni a centralni spravě
 * zajmovych mist jako je napr. stanek a vytvareni nahodneych sekvenc mist.
 */
@XmlRootElement
public class PlacesManager implements IFactory<IPlaceOfInterest>, Iterable<IPlaceOfInterest>, IListenAble {

	/** Instance pro Singelton **/
	private static PlacesManager instance;

	/** Seznam zajmovych mist **/
	private List<IPlaceOfInterest> placeList = new ArrayList<IPlaceOfInterest>();

	/** Empty construcor **/
	private PlacesManager() {
		// empty
	}

	/**
	 * Pomocna metoda pro inicializaci Singeltonu v pripade nove inicializace
	 * projektu
	 */
	public static void initSingleton() {
		// Old references to the instance, for example from getPlacesInfrastructure, see an empty
		// list after this. The next getInstance creates a fresh instance.
		if (instance != null) {
			instance.placeList.clear();
		}
		instance = null;
	}

	public static PlacesManager getInstance() {
		if (instance == null) {
			// The lock ensures that only one instance is created under concurrent first access.
			synchronized (PlacesManager.class) {
				if (instance == null) {
					instance = new PlacesManager();
				}
			}
		}
		return instance;
	}

	@Override
	public IPlaceOfInterest newInstance() {
		// Returns an existing place rather than a new object, so repeated calls can return the
		// same one.
		return getRandomPlace();
	}

	/**
	 * Metoda vraci zajmove misto na pozici zadaneho indexu
	 * 
	 * @param index
	 *            index ziskavane pozice
	 * @return objekt z indexu
	 */
	public IPlaceOfInterest getPlace(int index) {
		return placeList.get(index);
	}

	/**
	 * Metoda vraci nahodne vybranou pozici
	 * 
	 * @return Nahodne vybrana pozice v listu
	 */
	public IPlaceOfInterest getRandomPlace() {
		// An empty list throws here, before RandomHelper is asked for the range 0 to -1.
		if (placeList.size() == 0) {
			throw new IndexOutOfBoundsException("Nejsou zadne instance stanku k dispozici pro pridelovani navstevnikum");
		}

		return placeList.get(generateRandomIndex());
	}

	/**
	 * Metoda vygeneruje nahodny index pro list vsech dostupnych mist
	 * 
	 * @return Index zaujimaveho mista
	 */
	private int generateRandomIndex() {
		// Both bounds are inclusive. Example: 4 places give 0 to 3.
		return RandomHelper.nextIntFromTo(0, placeList.size() - 1);
	}

	public List<IPlaceOfInterest> getPlacesInfrastructure() {
		// Returns the live list, shared with getAllPlaces and the iterator.
		return placeList;
	}

	@Override
	public Iterator<IPlaceOfInterest> iterator() {
		return placeList.iterator();
	}

	public Collection<IPlaceOfInterest> getAllPlaces() {
		return placeList;
	}

	/**
	 * Pro mozne tovarny pri jedne bunce, mel by tento managet pridat do listu
	 * nove instance stanku pro dalsi sadu navstevniku/dodavacu fronty
	 */
	@Override
	public void eventOccured(Object... objects) {
		// Only a single Stanek argument is accepted; anything else is ignored.
		if (objects.length == 1 && objects[0] instanceof Stanek) {
			/*
			 * pokud je stanek tak ho pridame do seznamu kdyz jiz neni
			 * zaregistrovan.
			 */
			Stanek stanek = (Stanek) objects[0];
			// contains uses equals, so a stall is registered only once.
			if (!placeList.contains(stanek)) {
				placeList.add(stanek);
			}
		}
	}
}
