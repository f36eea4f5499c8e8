/*
 * Moves one agent step by step through a list of target points in a Repast continuous space and
 * grid, one grid cell per call to nextMove. Each tick it first uses any point suggested by the
 * movement advisor, then steps toward the current wanted point. Reaching a point within distance
 * 1.0 fires OBJECT_CROSS_POINT, removes the point unless it is an NdPointHelp, and resets the
 * failure counter and the advisor. Failed steps count down tryFindLocationTTL; once it drops below
 * zero, solveLongTrouble runs on every tick until something resets the counter.
 */
package jallavia.places;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

import repast.simphony.space.SpatialMath;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridPoint;

import jallavia.intf.IPoradce;
import jallavia.intf.TravelEvent;
import jallavia.utils.GridToNdPoint;

/**
 * "Správce" cest. Zajistuje cestování "objektu".
 */
public abstract class TravelingManager extends ATravelingManager<Object>
		implements ITravelingManager {

	/**
	 * Number of failed steps allowed before solveLongTrouble is called: starting at 50, the 51st
	 * failure takes the counter to -1.
	 */
	private static final int MAX_TRY_FIND_LOC = 50;

	static Logger logger = Logger.getLogger(TravelingManager.class);

	/**
	 * seznam bodu jeho zatim neobslouzenych mistech cesty
	 */
	protected List<NdPoint> pointsList = new LinkedList<NdPoint>();

	/**
	 * getWantedPoint reads the list at this index; no code in this class changes it from 0.
	 */
	protected int visitingPointIndex = 0;

	protected ContinuousSpace<Object> space;

	protected Grid<Object> grid;

	/**
	 * Target of the latest nextMove, also read by the deprecated isAgentOnPlace().
	 */
	private NdPoint wantMistoPoint;

	/**
	 * Lowered only when a step fails and advice is requested; restored by resetFindTTL or
	 * setTryFindLocationTTL.
	 */
	private int tryFindLocationTTL = MAX_TRY_FIND_LOC;

	/*
	 * objekt, ktery se pohybuje
	 */
	protected Object agent;

	// aktualni bod umisteni agenta
	private NdPoint actualAgentPoint;
	
	/**
	 * Point reached most recently, set before it is removed from pointsList; getActualPoint
	 * returns it while the agent stays within 1.0 of it.
	 */
	private NdPoint lastVisitedPoint;

	// aktualni uhel smerovaní podel X osy
	private double actualAngle;

	/**
	 * poradce pohybu zajisti pohyb k cili
	 */
	protected IPoradce<NdPoint> poradcePohybu;

	/**
	 * Point suggested by the advisor after a failed step; nextMove moves toward it once on the
	 * next tick and then clears it.
	 */
	private NdPoint poradenyPoint;

	public TravelingManager(Object aAgent, ContinuousSpace<Object> aSpace,
			Grid<Object> aGrid) {
		super();
		agent = aAgent;
		this.space = aSpace;
		this.grid = aGrid;
		// move casts this advisor to PohybovyPoradce, so a replacement must also be of that type.
		this.poradcePohybu = new PohybovyPoradce(space, grid);
	}

	public TravelingManager(Object aAgent, ContinuousSpace<Object> aSpace,
			Grid<Object> aGrid, NdPoint... aTravelPoints) {
		this(aAgent, aSpace, aGrid);
		for (int i = 0; i < aTravelPoints.length; i++) {
			this.pointsList.add(aTravelPoints[i]);
		}
	}

	public void addAllPlaces(List<NdPoint> aPlaces) {
		this.pointsList.addAll(aPlaces);
	}

	protected boolean isVisitedAllPlaces() {
		return pointsList.isEmpty();
	}

	/**
	 * zjistuje zdali agent je na danem Ndpointu
	 */
	private boolean isAgentOnPlace(NdPoint mistoPoint) {
		if (mistoPoint == null) {
			return false;
		}
		// actualAgentPoint is the location move read before its step, so this compares the point
		// against where the agent stood at the start of that step.
		double distance = space.getDistance(mistoPoint, actualAgentPoint);
		if (distance <= 1.0d) {
			return true;
		}
		return false;
	}

	private void move(NdPoint mistoPoint, boolean aCallAdvice) {
		// The location is read before the step and kept for the arrival test in isAgentOnPlace.
		actualAgentPoint = space.getLocation(agent);

		double angle = SpatialMath.calcAngleFor2DMovement(space,
				actualAgentPoint, mistoPoint);
		actualAngle = angle;
		int distance = 1;
		// Tries to move one cell along the angle; a null result means the grid refused the step.
		GridPoint pointToMoveTo = grid.moveByVector(agent,
				distance, new double[] { angle });
		if (pointToMoveTo != null) {
			((PohybovyPoradce) poradcePohybu).ulozitSiCestu(agent,
					pointToMoveTo);
			// Puts the continuous location on the new grid cell's coordinates so both spaces
			// agree.
			space.moveTo(agent, pointToMoveTo.getX(), pointToMoveTo.getY());
		} else {
			// krok se nepodaril, zeptej se poradce
			if (aCallAdvice) {
				tryFindLocationTTL--;
				// The suggestion is only stored here; nextMove moves toward it on the following
				// call.
				poradenyPoint = poradcePohybu.poradit(agent, mistoPoint);
			}
		}
	}

	/**
	 * 1) zkusi najit misto 2) najdene misto navstevnik odstrani z seznamu bodu
	 * 3) navstevnik spravuje aktualni polohu
	 */
	@Override
	public void nextMove() {
		if (tryFindLocationTTL < 0) {
			solveLongTrouble();
		}
		if (pointsList.isEmpty()) {
			logger.warn("jiz nejsou zadne dalsi body kam cestovat.");
			return;
		}
		if (poradenyPoint != null) {
			logger.info(agent + " - poradce move to " + poradenyPoint);
			// Moving toward the advised point passes false, so a failure here neither lowers the
			// TTL nor asks for new advice.
			move(poradenyPoint, false);
			poradenyPoint = null;
		}
		wantMistoPoint = getWantedPoint();
		
		move(wantMistoPoint, true);
		
		// Arrival is accepted within a distance of 1.0.
		if (isAgentOnPlace(wantMistoPoint)) {
			// byl na miste, na ktere se usiloval dojit
			fireEvent(TravelEvent.Type.OBJECT_CROSS_POINT, wantMistoPoint);
			managerFindNextLocation();

		}

		if (isVisitedAllPlaces()) {
			// Also fires on the tick when the last point was removed, with that point as location.
			fireEvent(TravelEvent.Type.OBJECT_AT_LAST_LOCATION, wantMistoPoint);
		}

	}

	protected NdPoint getWantedPoint() {
		return pointsList.get(visitingPointIndex);
	}

	/**
	 * volano, kdyz agent opakovane nemuze najit cestu k cili
	 */
	protected void solveLongTrouble() {
	}

	protected void resetFindTTL() {
		this.tryFindLocationTTL = MAX_TRY_FIND_LOC;
	}

	/**
	 * metoda ktera se postara o zstaveni nalezeneho mista
	 */
	private void managerFindNextLocation() {
		// Reading the wanted point before removing it lets getActualPoint still report it.
		lastVisitedPoint = getWantedPoint();
		if (!(lastVisitedPoint instanceof NdPointHelp)) {
			// Removal uses NdPoint equality; a point the list no longer holds makes this throw. A
			// reached NdPointHelp stays in the list, so it remains the wanted point unless a
			// subclass changes the list.
			if (!this.pointsList.remove(getWantedPoint())) {
				throw new IllegalArgumentException(
						"lastVisitedPoint - Nelze odstranit bod z navstevovanych bodu.");
			}
		}
		resetFindTTL();
		poradcePohybu.resetovat();
		onFindNextLoaction();
	}

	protected void onFindNextLoaction() {
		// jeste nic nedelej
	}

	@Deprecated
	public boolean isAgentOnPlace() {
		if (wantMistoPoint == null) {
			return false;
		}
		return isAgentOnPlace(wantMistoPoint);
	}

	@Deprecated
	public NdPoint getActualPoint() {
		if (isAgentOnPlace(lastVisitedPoint)) {
			return lastVisitedPoint;
		}
		return null;
	}

	public void addPoint(NdPoint aDestLocation) {
		// Rejects points equal to one already queued; addAllPlaces does not check this.
		if (!pointsList.contains(aDestLocation)) {
			pointsList.add(aDestLocation);
		}
	}

	public void addPoint(GridPoint aDestLocation) {
		addPoint(GridToNdPoint.valueOf(aDestLocation));
	}

	@Override
	public void reset() {
		pointsList.clear();
		resetFindTTL();
		poradcePohybu.resetovat();
		lastVisitedPoint = null;
	}

	@Deprecated
	public Object getObjectAtActualPoint() {
		if (getActualPoint() == null) {
			return null;
		}
		return grid.getObjectAt((int) getActualPoint().getX(), (int) getActualPoint()
				.getY());
	}
	
	public Object getObjectAtLlocation(NdPoint location) {
		// Casting truncates the coordinates, e.g. (3.7, 2.2) reads the cell (3, 2).
		return grid.getObjectAt((int) location.getX(), (int) location.getY());
	}

	public double getActualAngle() {
		// Angle last computed by move from the agent's location toward its target.
		return this.actualAngle;
	}

	public void setTryFindLocationTTL(int ttl) {
		this.tryFindLocationTTL = ttl;
	}

	public int getCountOfRemainingPoints() {
		return pointsList.size();
	}

	/**
	 * posila udalosti
	 * 
	 * @param type
	 * @param aLocation
	 *            - misto, ke kteremu se udalost vztahuje
	 */
	private void fireEvent(TravelEvent.Type type, NdPoint aLocation) {
		// Wraps the event with the agent, this manager and the location and hands it to the
		// inherited fireTravelEvent.
		fireTravelEvent(new TravelEvent<Object>(type, this.agent, this,
				aLocation));
	}

	/**
	 * pomocny bod, ktery se po navstiveni neodstranuje ze seznamu bodu
	 */
	protected class NdPointHelp extends NdPoint {

		public NdPointHelp(double... coordinates) {
			super(coordinates);
		}
	}
}
