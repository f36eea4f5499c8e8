/*
 * Tests AutomaticTechnologicalProcess. Activities are registered along with the activities they
 * wait on. The process starts at tick 1 with a callback to Executor.finished. The tests check when
 * and how often that callback fires, which events listeners get, and what seize listeners hear
 * from a shared one-lift pool. The other service tests use Lift from here as their plain resource.
 */
package upce.repasts.service.processing.technologicalprocess;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import cern.jet.random.AbstractDistribution;
import repast.simphony.context.DefaultContext;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.ScheduleParameters;
import repast.simphony.parameter.Parameters;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.continuous.StrictBorders;
import upce.repasts.service.RepastServiceRuntimeException;
import upce.repasts.service.processing.activity.ActivityFactory;
import upce.repasts.service.processing.activity.ActivityListenerAdapter;
import upce.repasts.service.processing.activity.IActivity;
import upce.repasts.service.processing.activity.ISeizeActivity;
import upce.repasts.service.processing.activity.ISeizeActivityListener;
import upce.repasts.service.processing.activity.movement.ActivityMovementParamsFactory;
import upce.repasts.service.processing.activity.movement.IActivityMovementParams;
import upce.repasts.service.repastinterface.ScheduleMethodParam;
import upce.repasts.service.repastinterface.SchedulingUtils;
import upce.repasts.service.resource.AbstractResource;
import upce.repasts.service.resource.IResource;
import upce.repasts.service.resource.IResourceManagerQueued;
import upce.repasts.service.resource.managers.ResourceManagerFactory;

public class AutomaticTechnologicalProcessTest {

	/**
	 * A resource with empty seize and release hooks and no process of its own.
	 */
	public static class Lift extends AbstractResource {
		@Override
		public void seizingResource() {
		}

		@Override
		public void releasingResource() {
		}
	}

	public static class Executor {
		/**
		 * -1 means the callback never ran; calls shows whether it ran more than once.
		 */
		double finishedAt = -1;
		int calls;

		public void finished() {
			finishedAt = SchedulingUtils.getCurrentScheduleTick();
			calls++;
		}
	}

	private final Executor executor = new Executor();

	@Before
	public void newRun() {
		RunEnvironment.init(new Parameters(new HashMap<String, Object>()));
	}

	private void startAtTick1(ITechnologicalProcess process) {
		// The process gets the executor and a ScheduleMethodParam naming Executor.finished, which
		// the tests expect to be called when the process ends.
		RunEnvironment.getInstance().getCurrentSchedule().schedule(ScheduleParameters.createOneTime(1), process,
				"start", executor, new ScheduleMethodParam(executor, "finished"));
	}

	@Test
	public void seizeDelayReleaseHoldsTheResourceForTheDelayThenCallsTheExecutorBack() {
		IResourceManagerQueued lifts = ResourceManagerFactory.createAutoQueuedResourceManager(Lift.class, 1);
		IActivity seize = ActivityFactory.createSeizeActivity(lifts);
		IActivity delay = ActivityFactory.createDelayActivity(5);
		IActivity release = ActivityFactory.createReleaseActivity(seize);
		ITechnologicalProcess process = TechnologicalProcessFactory.createAutomaticTechnologicalProcess();
		process.registerActivity(seize);
		// delay waits for seize and release waits for delay, so they chain: seize at 1, delay from
		// 1 to 6, release at 6.
		process.registerActivity(delay, seize);
		process.registerActivity(release, delay);
		startAtTick1(process);

		// At 5.5 the delay is still running, so the lift is held and the callback has not fired.
		RunEnvironment.getInstance().getSchedule().execute(5.5);
		assertEquals(1, lifts.getNumberOfSeized());
		assertEquals(-1, executor.finishedAt, 0);

		RunEnvironment.getInstance().getSchedule().execute(Double.POSITIVE_INFINITY);
		assertEquals(0, lifts.getNumberOfSeized());
		assertEquals(6, executor.finishedAt, 0);
	}

	@Test
	public void anActivityStartsOnlyOnceAllItsConditionsAreFinished() {
		AutomaticTechnologicalProcess process = new AutomaticTechnologicalProcess();
		IActivity shorter = ActivityFactory.createDelayActivity(2);
		IActivity longer = ActivityFactory.createDelayActivity(5);
		IActivity last = ActivityFactory.createDelayActivity(1);
		final List<Double> lastStarted = new ArrayList<Double>();
		last.addActivityListener(new ActivityListenerAdapter() {
			@Override
			public void activityStarted(IActivity activity) {
				lastStarted.add(SchedulingUtils.getCurrentScheduleTick());
			}
		});
		// registered before its conditions
		process.registerActivity(last, shorter, longer);
		process.registerActivity(shorter);
		process.registerActivity(longer);
		final List<Object> events = new ArrayList<Object>();
		// Each event arrives as an array with its kind at index 1; only one "stop" is expected for
		// the whole run.
		process.addListener(event -> events.add(event[1]));
		startAtTick1(process);

		RunEnvironment.getInstance().getSchedule().execute(Double.POSITIVE_INFINITY);
		// shorter ends at 3 and longer at 6, so last starts at the later one, 6, and ends at 7,
		// when the executor is called back once.
		assertEquals(Arrays.asList(6.0), lastStarted);
		assertEquals(Arrays.asList("stop"), events);
		assertEquals(7, executor.finishedAt, 0);
		assertEquals(1, executor.calls);
	}

	@Test
	public void lastActivitiesFinishingInTheSameTickCompleteTheProcessOnce() {
		AutomaticTechnologicalProcess process = new AutomaticTechnologicalProcess();
		// Two 3-tick activities with no conditions both end at 4; that must count as one
		// completion, with one stop event and one callback.
		process.registerActivity(ActivityFactory.createDelayActivity(3));
		process.registerActivity(ActivityFactory.createDelayActivity(3));
		final List<Object> events = new ArrayList<Object>();
		process.addListener(event -> events.add(event[1]));
		startAtTick1(process);

		RunEnvironment.getInstance().getSchedule().execute(Double.POSITIVE_INFINITY);
		assertEquals(Arrays.asList("stop"), events);
		assertEquals(4, executor.finishedAt, 0);
		assertEquals(1, executor.calls);
	}

	@Test(expected = RepastServiceRuntimeException.class)
	public void registeringAnActivityTwiceIsRefused() {
		ITechnologicalProcess process = TechnologicalProcessFactory.createAutomaticTechnologicalProcess();
		IActivity delay = ActivityFactory.createDelayActivity(1);
		process.registerActivity(delay);
		process.registerActivity(delay);
	}

	@Test
	public void seizeListenersHearSeizeDelayReleaseActivitiesDecoratedByMovement() {
		// The space has no adder, so the executor is placed with moveTo, and both activities walk
		// it to (5, 5).
		ContinuousSpace<Object> space = new ContinuousSpace<Object>("space", new DefaultContext<Object>(), null,
				new StrictBorders(), 20, 20);
		space.moveTo(executor, 1, 1);
		IActivityMovementParams toPoint = ActivityMovementParamsFactory.createSpaceFactory(space)
				.createExecutorMoveToDestination(new NdPoint(5, 5));
		IResourceManagerQueued lifts = ResourceManagerFactory.createAutoQueuedResourceManager(Lift.class, 1);
		// Always returns 2, so the drawn delay equals the fixed one.
		AbstractDistribution two = new AbstractDistribution() {
			@Override
			public double nextDouble() {
				return 2;
			}
		};
		ITechnologicalProcess process = TechnologicalProcessFactory.createAutomaticTechnologicalProcess();
		process.registerActivity(ActivityFactory.createSeizeDelayReleaseActivity(lifts, 2, toPoint));
		process.registerActivity(ActivityFactory.createSeizeDelayReleaseActivity(lifts, two, toPoint));
		final List<String> heard = new ArrayList<String>();
		process.addSeizeListener(new ISeizeActivityListener() {
			@Override
			public void seizeIsNotPossibleNow(ISeizeActivity sourceActivity) {
				heard.add("refused " + SchedulingUtils.getCurrentScheduleTick());
			}

			@Override
			public void resourceSeized(IResource seizedResource) {
				heard.add("seized " + SchedulingUtils.getCurrentScheduleTick());
			}
		});
		startAtTick1(process);

		RunEnvironment.getInstance().getSchedule().execute(Double.POSITIVE_INFINITY);
		// Both activities start at 1 on a pool of one. The first seizes, and the second is refused
		// in the same tick. The second then takes the lift when the first releases at 1 + 2 = 3
		// and finishes at 5, which ends the process.
		assertEquals(Arrays.asList("seized 1.0", "refused 1.0", "seized 3.0"), heard);
		assertEquals(5, executor.finishedAt, 0);
		assertEquals(0, lifts.getNumberOfSeized());
	}
}
