/*
 * Tests the resource managers from ResourceManagerFactory. The auto-queued one calls waiting
 * requesters back in arrival order when a lift comes free. The manual one queues only when asked,
 * and the default one refuses to queue. The factory's delegate sees each new resource already in
 * the context.
 */
package upce.repasts.service.resource.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import repast.simphony.context.DefaultContext;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.parameter.Parameters;
import upce.repasts.service.RepastServiceException;
import upce.repasts.service.processing.technologicalprocess.AutomaticTechnologicalProcessTest.Lift;
import upce.repasts.service.repastinterface.SchedulingUtils;
import upce.repasts.service.resource.IResource;
import upce.repasts.service.resource.IResourceManager;
import upce.repasts.service.resource.IResourceManagerQueued;
import upce.repasts.service.resource.ResourceFactory;

public class ResourceManagerTest {

	/** Asks for a lift, logs when it gets one and gives it back a tick later. */
	public static class Client {
		private final String name;
		private final List<String> log;
		private final IResourceManagerQueued lifts;
		private IResource held;

		Client(String name, List<String> log, IResourceManagerQueued lifts) {
			this.name = name;
			this.log = log;
			this.lifts = lifts;
		}

		/**
		 * this and "request" are passed as the callback, so a refused client is called back into
		 * request with the same executor; the refusal itself just returns.
		 */
		public void request(Object executor) throws RepastServiceException {
			try {
				held = lifts.seizeResource(this, "request", executor);
			} catch (ResourceOutOfLimitException e) {
				return;
			}
			log.add(name + " " + SchedulingUtils.getCurrentScheduleTick());
			// Holding the lift for exactly one tick spaces the log entries one tick apart.
			SchedulingUtils.scheduleEventOneTime(this, "release", SchedulingUtils.getCurrentScheduleTick() + 1);
		}

		public void release() throws RepastServiceException {
			lifts.releaseResource(held);
		}
	}

	/** Logs the executor it is called back with. */
	public class Waiter {
		public void retry(Object executor) {
			log.add(executor + " " + SchedulingUtils.getCurrentScheduleTick());
		}
	}

	private final List<String> log = new ArrayList<String>();

	@Before
	public void newRun() {
		RunEnvironment.init(new Parameters(new HashMap<String, Object>()));
	}

	@Test
	public void aReleaseSchedulesTheWaitersInArrivalOrderAtItsTickAndUnscheduleMeDropsOne() throws Exception {
		IResourceManagerQueued lifts = ResourceManagerFactory.createAutoQueuedResourceManager(Lift.class, 1);
		Client dropped = new Client("d", log, lifts);
		for (Client client : new Client[] { new Client("a", log, lifts), new Client("b", log, lifts),
				dropped, new Client("c", log, lifts) }) {
			// All four requests run before the schedule, at tick 0: a gets the lift, then b, d and
			// c wait in that order.
			client.request("executor");
		}
		// With d dropped, b takes the lift when a releases at 1, and c takes it when b releases at
		// 2.
		lifts.unscheduleMe(dropped);

		RunEnvironment.getInstance().getSchedule().execute(Double.POSITIVE_INFINITY);
		assertEquals(Arrays.asList("a 0.0", "b 1.0", "c 2.0"), log);
		assertEquals(0, lifts.getNumberOfSeized());
	}

	@Test
	public void theManualQueuedManagerQueuesOnlyOnRequestAndTheDefaultOneRefusesToQueue() throws Exception {
		IResourceManager lifts = ResourceManagerFactory.createManualQueuedResourceManager(Lift.class, 1);
		IResource held = lifts.seizeResource();
		try {
			lifts.seizeResource();
			fail("seized past the limit");
		} catch (ResourceOutOfLimitException e) {
		}
		// The waiter is queued only because it asks; the release schedules retry at the current
		// tick, 0.
		lifts.scheduleMeRequestWhenResourceRelease(new Waiter(), "retry", "waiter");
		lifts.releaseResource(held);
		RunEnvironment.getInstance().getSchedule().execute(Double.POSITIVE_INFINITY);
		assertEquals(Arrays.asList("waiter 0.0"), log);

		try {
			new ResourceManagerDefault(new ResourceFactory<Lift>(Lift.class), 1)
					.scheduleMeRequestWhenResourceRelease(new Waiter(), "retry", "waiter");
			fail("the default manager queued");
		} catch (UnsupportedOperationException e) {
		}
	}

	@Test
	public void aNewResourceJoinsTheContextBeforeTheDelegateGetsIt() throws Exception {
		final DefaultContext<Object> context = new DefaultContext<Object>();
		final List<Boolean> inContext = new ArrayList<Boolean>();
		IResourceManagerQueued lifts = ResourceManagerFactory.createAutoQueuedResourceManager(Lift.class, 2, context,
				resource -> inContext.add(context.contains(resource)));
		IResource first = lifts.seizeResource(this, "toString", "executor");
		lifts.releaseResource(first);
		lifts.seizeResource(this, "toString", "executor");
		lifts.seizeResource(this, "toString", "executor");

		// Three seizes with one release between them make only two resources: two delegate calls,
		// both true, and two objects in the context.
		assertEquals(Arrays.asList(true, true), inContext);
		assertEquals(2, context.size());
	}
}
