package upce.repasts.service.processing.technologicalprocess;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.ScheduleParameters;
import repast.simphony.parameter.Parameters;
import upce.repasts.service.processing.activity.ActivityFactory;
import upce.repasts.service.processing.activity.IActivity;
import upce.repasts.service.repastinterface.ScheduleMethodParam;
import upce.repasts.service.repastinterface.SchedulingUtils;
import upce.repasts.service.resource.AbstractResource;
import upce.repasts.service.resource.IResourceManagerQueued;
import upce.repasts.service.resource.managers.ResourceManagerFactory;

public class AutomaticTechnologicalProcessTest {

	public static class Lift extends AbstractResource {
		@Override
		public void seizingResource() {
		}

		@Override
		public void releasingResource() {
		}
	}

	public static class Executor {
		double finishedAt = -1;

		public void finished() {
			finishedAt = SchedulingUtils.getCurrentScheduleTick();
		}
	}

	@Test
	public void seizeDelayReleaseHoldsTheResourceForTheDelayThenCallsTheExecutorBack() {
		RunEnvironment.init(new Parameters(new HashMap<String, Object>()));
		IResourceManagerQueued lifts = ResourceManagerFactory.createAutoQueuedResourceManager(Lift.class, 1);
		IActivity seize = ActivityFactory.createSeizeActivity(lifts);
		IActivity delay = ActivityFactory.createDelayActivity(5);
		IActivity release = ActivityFactory.createReleaseActivity(seize);
		ITechnologicalProcess process = TechnologicalProcessFactory.createAutomaticTechnologicalProcess();
		process.registerActivity(seize);
		process.registerActivity(delay, seize);
		process.registerActivity(release, delay);
		Executor executor = new Executor();
		RunEnvironment.getInstance().getCurrentSchedule().schedule(ScheduleParameters.createOneTime(1), process,
				"start", executor, new ScheduleMethodParam(executor, "finished"));

		RunEnvironment.getInstance().getSchedule().execute(5.5);
		assertEquals(1, lifts.getNumberOfSeized());
		assertEquals(-1, executor.finishedAt, 0);

		RunEnvironment.getInstance().getSchedule().execute(Double.POSITIVE_INFINITY);
		assertEquals(0, lifts.getNumberOfSeized());
		assertEquals(6, executor.finishedAt, 0);
	}
}
