/*
 * Tests the activities built by ActivityFactory, each on a fresh Repast schedule. The cases are
 * delays with fixed or drawn times, seize-delay-release and resource-driven activities over a pool
 * of one, and the refusals for a negative draw, a double start or finish, an early move and a
 * release with nothing held. Activities are started either directly or at a tick through startAt.
 * Recorder collects finish ticks through registerFinishedCalling.
 */
package upce.repasts.service.processing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import cern.jet.random.AbstractDistribution;
import repast.simphony.context.DefaultContext;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.environment.RunState;
import repast.simphony.engine.schedule.ScheduleParameters;
import repast.simphony.parameter.Parameters;
import upce.repasts.service.ExcecutingTimeIsLessThanZeroException;
import upce.repasts.service.IScheduleMethodParam;
import upce.repasts.service.RepastServiceException;
import upce.repasts.service.RepastServiceRuntimeException;
import upce.repasts.service.processing.technologicalprocess.AutomaticTechnologicalProcessTest.Lift;
import upce.repasts.service.processing.technologicalprocess.ITechnologicalProcess;
import upce.repasts.service.processing.technologicalprocess.InstanceHasNotTechnologicalProcessException;
import upce.repasts.service.repastinterface.SchedulingUtils;
import upce.repasts.service.resource.AbstractResource;
import upce.repasts.service.resource.IResourceManagerQueued;
import upce.repasts.service.resource.managers.ResourceManagerFactory;

public class ActivityTest {

	/** A resource whose own process takes 4 ticks. */
	public static class Balancer extends AbstractResource implements ITechnologicalProcess {
		@Override
		public void start(Object executor, IScheduleMethodParam whenFinished) {
			SchedulingUtils.scheduleEventOneTime(whenFinished, SchedulingUtils.getCurrentScheduleTick() + 4);
		}

		@Override
		public void addSeizeListener(ISeizeActivityListener seizeListener) {
		}

		@Override
		public void registerActivity(IActivity newActivity, IActivity... conditionActivity) {
		}

		@Override
		public void seizingResource() {
		}

		@Override
		public void releasingResource() {
		}
	}

	/** Records the ticks at which done() is called. */
	public static class Recorder {
		final List<Double> ticks = new ArrayList<Double>();

		public void done() {
			ticks.add(SchedulingUtils.getCurrentScheduleTick());
		}
	}

	private final Object executor = "executor";
	private final Recorder recorder = new Recorder();

	@Before
	public void newRun() {
		// Replaces the run environment before each test, so nothing scheduled by an earlier test
		// runs again.
		RunEnvironment.init(new Parameters(new HashMap<String, Object>()));
	}

	private void startAt(double tick, IActivity activity) {
		// Schedules activity.start(executor) once, so the activity starts inside the schedule and
		// sees that tick as current.
		RunEnvironment.getInstance().getCurrentSchedule().schedule(ScheduleParameters.createOneTime(tick), activity,
				"start", executor);
	}

	private static void run(double endTick) {
		RunEnvironment.getInstance().getSchedule().execute(endTick);
	}

	private static AbstractDistribution draws(final double... values) {
		// Each nextDouble returns the next value in order, so it serves exactly as many draws as
		// values given.
		return new AbstractDistribution() {
			private int next;

			@Override
			public double nextDouble() {
				return values[next++];
			}
		};
	}

	@Test
	public void fixedAndDrawnDelaysFinishAtTheirTicks() {
		IActivity fixed = ActivityFactory.createDelayActivity(3);
		fixed.registerFinishedCalling(recorder, "done");
		startAt(1, fixed);
		IActivity drawn = ActivityFactory.createDelayActivity(draws(2.5, 0.25));
		drawn.registerFinishedCalling(recorder, "done");
		startAt(1, drawn);
		startAt(10, drawn);

		run(Double.POSITIVE_INFINITY);
		// fixed starts at 1 and ends at 4; drawn draws 2.5 at tick 1 and ends at 3.5, then draws
		// 0.25 on its restart at 10 and ends at 10.25.
		assertEquals(Arrays.asList(3.5, 4.0, 10.25), recorder.ticks);
	}

	@Test
	public void aNegativeDrawIsRefusedAndTheActivityCanStartAgain() throws RepastServiceException {
		IActivity activity = ActivityFactory.createDelayActivity(draws(-1, 2));
		// The draw of -1 makes start throw; the next start draws 2 and runs, so the failed start
		// left the activity free to start again.
		try {
			activity.start(executor);
			fail("started with a negative delay");
		} catch (ExcecutingTimeIsLessThanZeroException e) {
		}
		activity.start(executor);
		assertEquals(2, activity.getActualDelay(), 0);
	}

	@SuppressWarnings("deprecation")
	@Test
	public void aMoveStartedBeforeItsSeizeFinishedIsNotStarted() throws RepastServiceException {
		DefaultContext<Object> context = new DefaultContext<Object>();
		context.add(executor);
		RunState.init(context);
		IResourceManagerQueued lifts = ResourceManagerFactory.createAutoQueuedResourceManager(Lift.class, 1);
		IActivity seize = ActivityFactory.createSeizeDelayActivity(lifts, 3);
		// The seize is started directly and the schedule never runs, so its 3-tick delay is still
		// unfinished when the move wrapping it starts.
		seize.start(executor);
		MoveActivity move = new MoveActivity((ISeizeActivity) seize, "Resource", "space");
		try {
			move.start(executor);
			fail("moved before the seize finished");
		} catch (RepastServiceRuntimeException e) {
		}
		assertFalse(move.isStarted());
	}

	@Test
	public void startingARunningActivityOrFinishingOneTwiceIsRefused() throws RepastServiceException {
		DelayActivity activity = (DelayActivity) ActivityFactory.createDelayActivity(3);
		activity.start(executor);
		try {
			activity.start(executor);
			fail("started twice");
		} catch (RepastServiceRuntimeException e) {
		}
		// A direct finished call ends the running activity; only the second call is refused.
		activity.finished();
		try {
			activity.finished();
			fail("finished twice");
		} catch (RepastServiceRuntimeException e) {
		}
	}

	@Test
	public void aReleaseNeedsASeizeActivityHoldingAResource() throws RepastServiceException {
		try {
			// A delay is rejected when the release is created, before any start.
			ActivityFactory.createReleaseActivity(ActivityFactory.createDelayActivity(1));
			fail("released a delay");
		} catch (IllegalArgumentException e) {
		}
		IResourceManagerQueued lifts = ResourceManagerFactory.createAutoQueuedResourceManager(Lift.class, 1);
		// The test takes the only lift itself, so the seize started below has to wait and holds
		// nothing the release could give back.
		lifts.seizeResource(this, "toString", executor);
		IActivity seize = ActivityFactory.createSeizeActivity(lifts);
		seize.start(executor);
		try {
			ActivityFactory.createReleaseActivity(seize).start(executor);
			fail("released a seize that is still waiting");
		} catch (RepastServiceRuntimeException e) {
		}
	}

	@Test
	public void seizeDelayReleaseHoldsItsResourceForTheDelayAndAWaitingOneTakesItThen() {
		IResourceManagerQueued lifts = ResourceManagerFactory.createAutoQueuedResourceManager(Lift.class, 1);
		IActivity first = ActivityFactory.createSeizeDelayReleaseActivity(lifts, 3);
		IActivity second = ActivityFactory.createSeizeDelayReleaseActivity(lifts, 2);
		first.registerFinishedCalling(recorder, "done");
		second.registerFinishedCalling(recorder, "done");
		startAt(1, first);
		startAt(2, second);

		// first holds the lift from 1 to 4; second starts at 2, waits, takes the lift at 4 and
		// ends at 6; at 3.5 only first holds it.
		run(3.5);
		assertEquals(1, lifts.getNumberOfSeized());
		run(Double.POSITIVE_INFINITY);
		assertEquals(Arrays.asList(4.0, 6.0), recorder.ticks);
		assertEquals(0, lifts.getNumberOfSeized());
	}

	@Test
	public void aResourceDrivenActivityEndsWhenItsResourcesOwnProcessEnds() {
		IResourceManagerQueued balancers = ResourceManagerFactory.createAutoQueuedResourceManager(Balancer.class, 1);
		IActivity driven = ActivityFactory.createResourceDrivenActivity(balancers);
		driven.registerFinishedCalling(recorder, "done");
		startAt(1, driven);

		// The balancer is seized at 1 and its own run ends at 1 + 4 = 5, when the driven activity
		// finishes and the pool is empty again; at 4.5 the balancer is still held.
		run(4.5);
		assertEquals(1, balancers.getNumberOfSeized());
		run(Double.POSITIVE_INFINITY);
		assertEquals(Arrays.asList(5.0), recorder.ticks);
		assertEquals(0, balancers.getNumberOfSeized());
	}

	@Test(expected = InstanceHasNotTechnologicalProcessException.class)
	public void aResourceDrivenActivityRefusesAResourceWithoutAProcess() throws RepastServiceException {
		// Lift has no technological process, so start throws the checked exception named in the
		// annotation.
		ActivityFactory.createResourceDrivenActivity(ResourceManagerFactory.createAutoQueuedResourceManager(Lift.class, 1))
				.start(executor);
	}
}
