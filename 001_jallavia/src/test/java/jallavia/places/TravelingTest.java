/*
 * Tests travel between places. A gradient-map manager walks an object to a stall's point and
 * reports crossing it, then the end of its route. A multiple-checkpoint traveller gives each stall
 * its own move budget and reports the route's end once. The help-point singleton is still filled
 * after a second init. Travel events are recorded by type in the events list.
 */
package jallavia.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.bririfen.utils.gradientMap.GradientMap;
import org.bririfen.utils.gradientMap.GradientMapManager;
import org.junit.Before;
import org.junit.Test;

import repast.simphony.context.DefaultContext;
import repast.simphony.context.space.grid.GridFactoryFinder;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.parameter.Parameters;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.grid.Grid;
import repast.simphony.space.grid.GridBuilderParameters;
import repast.simphony.space.grid.GridPoint;
import repast.simphony.space.grid.SimpleGridAdder;
import repast.simphony.space.grid.StrictBorders;

import jallavia.entity.Stanek;
import jallavia.intf.IInfrastructureElement;
import jallavia.intf.TravelEvent;

public class TravelingTest {

	/**
	 * JUnit makes a new test instance per test, so the list starts empty each time.
	 */
	private final List<TravelEvent.Type> events = new ArrayList<TravelEvent.Type>();

	@Before
	public void newRun() {
		RunEnvironment.init(new Parameters(new HashMap<String, Object>()));
	}

	@Test
	public void theStallManagerReachesItsOnlyStallAndEnds() {
		DefaultContext<Object> context = new DefaultContext<Object>();
		// A 12 by 6 grid that allows several objects per cell.
		Grid<Object> grid = GridFactoryFinder.createGridFactory(null).createGrid("grid", context,
				new GridBuilderParameters<Object>(new StrictBorders(), new SimpleGridAdder<Object>(), true,
						new int[] { 12, 6 }));
		// A continuous space of the same 12 by 6 extent, with an adder that places nothing; the
		// manager needs one.
		ContinuousSpace<Object> space = new ContinuousSpace<Object>("space", context, (s, o) -> {
		}, new repast.simphony.space.continuous.StrictBorders(), 12, 6);
		// With orientation J, the stall point lies on its bottom row, y = 2.
		Stanek stanek = new Stanek(new NdPoint(6, 2), "J");
		GradientMap map = new GradientMap(context);
		// The map's origin is the stall point, so values fall toward it; infrastructure cells
		// count as blocked.
		map.setOrigin(stanek.getStanekPoint().getX(), stanek.getStanekPoint().getY());
		map.setRestrictedClasses(IInfrastructureElement.class);
		map.setGrid(grid);
		// The navigation layer points downhill on the values, so the value layer is built first.
		map.createValueLayer();
		map.createNavigationLayer();
		GradientMapManager<Stanek> maps = new GradientMapManager<Stanek>();
		// The manager looks up the map for a target through this registry, keyed by the stall.
		maps.registerMap(stanek, map);
		Object agent = new Object();
		// The object starts 5 cells west of the stall point, on the same row.
		grid.moveTo(agent, 1, 2);

		GradientMapTravelingManager manager = new GradientMapTravelingManager(agent, grid, maps, space);
		manager.addItem(stanek);
		manager.addTravelListener(event -> events.add(event.getType()));
		// The 15-move cap makes a stuck walk fail instead of looping; the loop stops once two
		// events have arrived.
		for (int i = 0; i < 15 && events.size() < 2; i++) {
			manager.nextMove();
		}
		// Exactly one crossing and then the route's end, in that order.
		assertEquals(List.of(TravelEvent.Type.OBJECT_CROSS_POINT, TravelEvent.Type.OBJECT_AT_LAST_LOCATION), events);
	}

	/** Reaches its waypoint on every 300th move. */
	static class Walker extends ATravelingManager<Object> implements ITravelingManagerAdvanced<GridPoint> {
		int moves;

		public void nextMove() {
			// Pre-increment, so the first event comes on move 300, then 600, 900 and so on.
			if (++moves % 300 == 0) {
				fireTravelEvent(new TravelEvent<Object>(TravelEvent.Type.OBJECT_CROSS_POINT, null, this, null));
			}
		}

		public void reset() {
		}

		public void setNextWaypoint(GridPoint waypoint) {
		}

		public GridPoint getLastLocation() {
			return null;
		}

		public void setMaxReadTTL(int limit) {
		}

		public double getLastAngle() {
			return 0;
		}
	}

	/** Five stalls of 300 moves each are 1500 moves, past three times the 400 allowed for one stall. */
	@Test
	public void eachStallGetsItsOwnMovesBeforeItIsGivenUp() {
		// The traveller drives the Walker, so each stall is reached after exactly 300 moves.
		TravelerMultipleOnGradientMap traveler = new TravelerMultipleOnGradientMap(new Walker());
		for (int i = 0; i < 5; i++) {
			// Five stalls at x = 0, 10, 20, 30 and 40; only their count and order matter to the
			// Walker.
			traveler.addCheckPoint(new Stanek(new NdPoint(10 * i, 10), "J"));
		}
		traveler.addTravelListener(event -> events.add(event.getType()));
		for (int i = 0; i < 1500; i++) {
			traveler.nextMove();
		}
		// The fifth crossing, on move 1500, ends the route; a budget that ran out earlier would
		// not produce this single final event.
		assertEquals(1, Collections.frequency(events, TravelEvent.Type.OBJECT_AT_LAST_LOCATION));
	}

	@Test
	public void theHelpPointsAreThereAfterASecondInit() {
		// Called twice; the second init must not leave the instance without points.
		TravelHelpPoints.initSingleton();
		TravelHelpPoints.initSingleton();
		assertNotNull(TravelHelpPoints.getInstance().getRandomHelpPoint());
	}
}
