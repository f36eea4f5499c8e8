/*
 * Plans the route of a supply agent through pointsList, each time choosing the nearest point not
 * yet visited. The warehouse entry and supply locations are always counted as visited.
 * getWantedPoint triggers planning only while the visited list is empty; each planning marks the
 * previous target as visited and picks a new one. When an OBJECT_AT_LAST_LOCATION event arrives,
 * the listener clears the visited list and target, so the next getWantedPoint starts a fresh
 * round. solveLongTrouble redirects the agent to a help point instead.
 */
package jallavia.places;

import java.util.ArrayList;
import java.util.List;

import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridPoint;

import jallavia.entity.sklad.Sklad;
import jallavia.intf.ITravelListener;
import jallavia.intf.TravelEvent;
import jallavia.utils.GridToNdPoint;
import jallavia.utils.NdToGridPonint;

public class SupplyTravelingManager extends TravelingManager {

	/**
	 * Budget passed to setTryFindLocationTTL at construction, at each planning and at each
	 * help-point detour.
	 */
	private static final int SUPPLY_TTL = 100;
	/**
	 * Points excluded from selection. While it is empty, getWantedPoint plans a new target.
	 */
	private List<NdPoint> navstiveneBody = new ArrayList<>();
	private NdPoint nextWantedLoaction;
	/**
	 * Compared by reference with the next help point, to avoid sending the agent to the same one
	 * twice in a row.
	 */
	private GridPoint lastUsedHelpPoint;

	public SupplyTravelingManager(Object agent, ContinuousSpace<Object> space, Grid<Object> grid) {
		super(agent, space, grid);
		setTryFindLocationTTL(SUPPLY_TTL);
		super.addTravelListener(new ITravelListener<Object>() {
			@Override
			public void travelEventOccurred(TravelEvent<Object> event) {
				// po dosazeni posledniho bodu se zacina planovat znovu
				if (event.getType() == TravelEvent.Type.OBJECT_AT_LAST_LOCATION) {
					navstiveneBody.clear();
					nextWantedLoaction = null;
				}
			}
		});
	}

	@Override
	protected void solveLongTrouble() {
		setTryFindLocationTTL(SUPPLY_TTL);
		travelToHelpPoint();
	}

	private void travelToHelpPoint() {
		GridPoint location = grid.getLocation(agent);
		GridPoint helpPoint = TravelHelpPoints.getInstance().getHelpPoint(location, grid);
		// stejny pomocny bod jako minule by agenta nepohnul, zvoli se nahodny
		if (helpPoint == lastUsedHelpPoint) {
			helpPoint = TravelHelpPoints.getInstance().getRandomHelpPoint();
		}
		nextWantedLoaction = new TravelingManager.NdPointHelp(helpPoint.getX(), helpPoint.getY());
		if (logger.isDebugEnabled()) {
			logger.debug("send to help location " + helpPoint);
		}
		lastUsedHelpPoint = helpPoint;
	}

	@Override
	protected NdPoint getWantedPoint() {
		// After the first planning this list holds at least the entry and supply points. The
		// branch therefore runs only at the start or after the last-location reset. If pointsList
		// is empty, planning returns early, the list stays empty and the old target, possibly
		// null, is returned.
		if (navstiveneBody.size() == 0) {
			onFindNextLoaction();
		}
		return nextWantedLoaction;
	}

	@Override
	protected void onFindNextLoaction() {
		if (pointsList.isEmpty()) {
			return;
		}
		// Resets the movement advisor before a new leg, so its state from the previous leg does
		// not steer the new one.
		poradcePohybu.resetovat();
		setTryFindLocationTTL(SUPPLY_TTL);

		// vstup a misto zasobovani se nepovazuji za cil
		NdPoint enterPoint = GridToNdPoint.valueOf(Sklad.getEnterLocation());
		NdPoint supplyPoint = GridToNdPoint.valueOf(Sklad.getSupplyLocation());
		if (!navstiveneBody.contains(enterPoint)) {
			navstiveneBody.add(enterPoint);
		}
		if (!navstiveneBody.contains(supplyPoint)) {
			navstiveneBody.add(supplyPoint);
		}
		// The previous target becomes visited. It may be added more than once, which does not
		// change contains checks.
		if (nextWantedLoaction != null) {
			navstiveneBody.add(nextWantedLoaction);
		}

		// Fallback when every point is already visited: the first point of the list.
		nextWantedLoaction = pointsList.get(0);

		GridPoint actualLocation = grid.getLocation(agent);
		double min = Double.MAX_VALUE;
		NdPoint bestPoint = null;
		// Example: agent at (0, 0), A(3, 4) unvisited at distance 5, B(1, 1) visited; B is skipped
		// and A becomes the target.
		for (NdPoint point : pointsList) {
			if (navstiveneBody.contains(point)) {
				continue;
			}
			double distance = grid.getDistance(actualLocation, NdToGridPonint.valueOf(point));
			// Strict less-than: on equal distances the earlier point in pointsList is kept.
			if (distance < min) {
				min = distance;
				bestPoint = point;
			}
		}
		if (bestPoint != null) {
			logger.info(agent + " find best location... " + bestPoint);
			nextWantedLoaction = bestPoint;
		}
	}

}
