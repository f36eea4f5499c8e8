/*
 * Checks how SpaceMover and movement-decorated activities move a walker in a 20 by 20 continuous
 * space. Each test schedules a move, then xUntil runs the schedule one tick at a time and records
 * the walker's x after each tick. The walker starts at (2, 2), and most moves go to (10, 2), a
 * distance of 8.
 */
package upce.repasts.service.processing.activity.movement;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;

import repast.simphony.context.DefaultContext;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.ScheduleParameters;
import repast.simphony.parameter.Parameters;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.continuous.StrictBorders;
import upce.repasts.service.processing.activity.ActivityFactory;
import upce.repasts.service.processing.activity.IActivity;
import upce.repasts.service.processing.activity.ISeizeActivity;
import upce.repasts.service.processing.activity.SpaceMover;
import upce.repasts.service.processing.technologicalprocess.AutomaticTechnologicalProcessTest.Lift;
import upce.repasts.service.resource.IResourceManagerQueued;
import upce.repasts.service.resource.managers.ResourceManagerFactory;

public class MovementTest {

	private final DefaultContext<Object> context = new DefaultContext<Object>();
	/** Everything that joins the context is put at (8, 6). */
	private final ContinuousSpace<Object> space = new ContinuousSpace<Object>("space", context,
			(s, o) -> s.moveTo(o, 8, 6), new StrictBorders(), 20, 20);
	private final Object walker = new Object();

	@Before
	public void newRun() {
		RunEnvironment.init(new Parameters(new HashMap<String, Object>()));
		// The walker is only placed in the space, not added to the context; anything the context
		// gets later, such as a lift, is put at (8, 6).
		context.addProjection(space);
		space.moveTo(walker, 2, 2);
	}

	private void at(double tick, Object target, String method, Object... arguments) {
		RunEnvironment.getInstance().getCurrentSchedule().schedule(ScheduleParameters.createOneTime(tick), target,
				method, arguments);
	}

	/** The walker's x after each of the ticks from, from + 1, ..., to. */
	private double[] xUntil(int from, int to) {
		double[] xs = new double[to - from + 1];
		for (int tick = from; tick <= to; tick++) {
			RunEnvironment.getInstance().getSchedule().execute(tick);
			xs[tick - from] = space.getLocation(walker).getX();
		}
		return xs;
	}

	private SpaceMover mover(double duration, boolean twoWays) {
		SpaceMover mover = new SpaceMover(space);
		mover.setSource(walker);
		mover.setDestination(new NdPoint(10, 2));
		mover.setMoveDuration(duration);
		mover.twoWay(twoWays);
		return mover;
	}

	@Test
	public void aOneWayMoveTakesAnEqualStepInEachWholeTickOfItsDurationAndAtLeastOne() {
		at(1, mover(4.9, false), "start");
		// Duration 4.9 gives four whole ticks, so each step is 8 / 4 = 2 and the walker reaches 10
		// in tick 4. Duration 0.5 has no whole tick yet still moves once, covering all 8 in tick
		// 6.
		assertArrayEquals(new double[] { 4, 6, 8, 10, 10 }, xUntil(1, 5), 1e-9);

		space.moveTo(walker, 2, 2);
		at(6, mover(0.5, false), "start");
		assertArrayEquals(new double[] { 10 }, xUntil(6, 6), 1e-9);
	}

	@Test
	public void aTwoWayMoveSplitsItsStepsAndEndsWhereItStarted() {
		at(1, mover(5, true), "start");
		// Duration 5 gives two steps of 4 out and two back, and the walker stays at 2 in tick 5.
		assertArrayEquals(new double[] { 6, 10, 6, 2, 2 }, xUntil(1, 5), 1e-9);
		assertEquals(2, space.getLocation(walker).getY(), 1e-9);
	}

	@Test
	public void anObjectSetAfterAPointIsTheDestination() {
		Object target = new Object();
		space.moveTo(target, 2, 10);
		SpaceMover mover = mover(1, false);
		// The object set later replaces the point set in mover(), and one step of duration 1 ends
		// exactly at the target's (2, 10).
		mover.setDestination(target);
		at(1, mover, "start");
		xUntil(1, 1);
		assertEquals(0, space.getDistance(new NdPoint(2, 10), space.getLocation(walker)), 1e-9);
	}

	@Test
	public void anExecutorToResourceMoveTakesTheExecutorToTheSeizedResource() {
		// Passing the context makes the new lift join it, so the space's adder places the lift at
		// (8, 6).
		IResourceManagerQueued lifts = ResourceManagerFactory.createAutoQueuedResourceManager(Lift.class, 1, context);
		IActivity seize = ActivityFactory.createSeizeDelayActivity(lifts, 2,
				ActivityMovementParamsFactory.createSpaceFactory(space).createExecutorMove());
		at(1, seize, "start", walker);

		// The walker goes to the seized lift within the 2-tick delay: x moves from 2 to 8 in steps
		// of 3, and y ends at 6.
		assertArrayEquals(new double[] { 5, 8 }, xUntil(1, 2), 1e-9);
		assertEquals(6, space.getLocation(walker).getY(), 1e-9);
		assertEquals(new NdPoint(8, 6), space.getLocation(((ISeizeActivity) seize).getResource()));
	}

	@Test
	public void aDecoratedActivityStartedAgainMovesOnce() {
		IActivity walk = ActivityFactory.createDelayActivity(4,
				ActivityMovementParamsFactory.createSpaceFactory(space).createExecutorMoveToDestination(new NdPoint(10, 2)));
		at(1, walk, "start", walker);
		RunEnvironment.getInstance().getSchedule().execute(5);

		space.moveTo(walker, 2, 2);
		at(6, walk, "start", walker);
		// The restart from (2, 2) again moves in steps of 2 over the 4-tick delay, the same as a
		// single move of 8 in 4 ticks.
		assertArrayEquals(new double[] { 4, 6, 8, 10 }, xUntil(6, 9), 1e-9);
	}
}
