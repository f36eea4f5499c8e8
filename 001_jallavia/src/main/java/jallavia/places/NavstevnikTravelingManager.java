package jallavia.places;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridPoint;

import jallavia.utils.GridToNdPoint;

/**
 * 
 * Trida poskytujici manazera pro navstevnika, ktery si plani cestu k mistum
 * zajmu v datech a tato mista pak navstevuje
 */
public class NavstevnikTravelingManager extends TravelingManager {

	/**
	 * ConcurrentHashMap rejects null keys and values. Places sharing one position keep only the
	 * last one here.
	 */
	Map<NdPoint, IPlaceOfInterest> mapPlaces = new ConcurrentHashMap<NdPoint, IPlaceOfInterest>();

	private NdPoint internNextHelpPoint;

	/**
	 * Instancuje navstevniho manageru
	 * 
	 * @param agent
	 * @param space
	 * @param grid
	 */
	public NavstevnikTravelingManager(Object agent, ContinuousSpace<Object> space, Grid<Object> grid) {
		super(agent, space, grid);
	}

	public void addAllPlacesOfInterest(final List<IPlaceOfInterest> places) {
		for (IPlaceOfInterest place : places) {
			addPlacePosition(place);
		}
	}

	public void addPlacesOfInterest(final IPlaceOfInterest place) {
		addPlacePosition(place);
	}

	/**
	 * The trading position is drawn once, when the place is added, so the visitor heads for that
	 * same cell throughout.
	 */
	private void addPlacePosition(final IPlaceOfInterest place) {
		/*
		 * Normalizujeme vstupni hodnotu ze stankome na Grid
		 */
		NdPoint position = GridToNdPoint.valueOf(place.getRandomTradingPosition());
		mapPlaces.put(position, place);
		super.addPoint(position);
	}

	@Deprecated
	public IPlaceOfInterest getActualPlace() {
		// Returns null when the current point belongs to no place, for example a help point.
		return mapPlaces.get(super.getActualPoint());
	}

	@Override
	protected void solveLongTrouble() {
		/*
		 * Je prasarna kdyz je v nejake truhle a clovek nevi jak se z toho
		 * vymotat, proto priradime nove souradnice tak abychom se vymanili z
		 * prazdnych ploch a souroadnic a nahodne se pustili nastindrvno
		 */
		Collections.shuffle(pointsList);

		resetFindTTL();

		GridPoint randomHelpPoint = TravelHelpPoints.getInstance().getNavstevnikHelpPoint();
		// This help point overrides every planned place until onFindNextLoaction clears it.
		internNextHelpPoint = new NdPointHelp(randomHelpPoint.getX(), randomHelpPoint.getY());

		logger.info(agent + " misto je nedosazitelne, tak pujdeme jinam.");
	}

	@Override
	protected NdPoint getWantedPoint() {
		// pokud jsme definovali nejak narychlo nejake pomocne body tak
		// musi mit od vseho ostatniho prednost
		if (internNextHelpPoint != null) {
			return internNextHelpPoint;
		}
		return super.getWantedPoint();
	}

	@Override
	protected void onFindNextLoaction() {
		// Clearing it lets the next wanted point come from the planned list again.
		if (internNextHelpPoint != null) {
			internNextHelpPoint = null;
		}
		// The advisor starts fresh for each new target.
		poradcePohybu.resetovat();
	}
}
