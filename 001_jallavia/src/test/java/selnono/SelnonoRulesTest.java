/*
 * Runs two small models built inside the test. The first starts the new-wheel and wheel-swap
 * processes together on shared lifts and technicians and checks the tick at which each finishes.
 * The second moves four objects through a FrontaMoveAgent queue in continuous space and checks
 * that the queue closes up when its head leaves. Runner builds each model from its class, so the
 * builders hand the space, the queue and the finish ticks to the tests through static fields.
 */
package selnono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import repast.simphony.context.Context;
import repast.simphony.context.space.continuous.ContinuousSpaceFactoryFinder;
import repast.simphony.dataLoader.ContextBuilder;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.ScheduleParameters;
import repast.simphony.runtime.Runner;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.continuous.RandomCartesianAdder;
import repast.simphony.space.continuous.WrapAroundBorders;
import selnono.agents.FrontaMoveAgent;
import selnono.technologicalprocess.AtpNovaKola;
import selnono.technologicalprocess.AtpPrezutiKol;
import selnono.zdroje.MontazniTechnik;
import selnono.zdroje.VyvazovaciTechnik;
import selnono.zdroje.Zvedak;
import upce.repasts.service.repastinterface.ScheduleMethodParam;
import upce.repasts.service.repastinterface.SchedulingUtils;
import upce.repasts.service.resource.managers.ResourceManagerFactory;

public class SelnonoRulesTest {

	/**
	 * Static, because Runner builds the model from its class and the test reads the space
	 * afterwards.
	 */
	static ContinuousSpace<Object> space;

	private static void createSpace(Context<Object> context) {
		// A 50 by 50 space with wrap-around borders and random placement; the tests move each
		// object to a set point anyway.
		space = ContinuousSpaceFactoryFinder.createContinuousSpaceFactory(null).createContinuousSpace("space",
				context, new RandomCartesianAdder<Object>(), new WrapAroundBorders(), new double[] { 50, 50 });
	}

	/** A car that records the tick its process finished at. */
	public static class Auto {
		/**
		 * Finish ticks by car name; static, so it is cleared at the start of the test.
		 */
		static final Map<String, Double> konce = new HashMap<String, Double>();
		final String nazev;

		Auto(String nazev) {
			this.nazev = nazev;
		}

		public void hotovo() {
			// Records the current tick; the processes call it through the ScheduleMethodParam
			// naming "hotovo".
			konce.put(nazev, SchedulingUtils.getCurrentScheduleTick());
		}
	}

	/** Both processes started at tick 0 with the model's resources, enough for both. */
	public static class DvaProcesy implements ContextBuilder<Object> {
		public Context<Object> build(Context<Object> context) {
			createSpace(context);
			// The processes draw on these managers: 3 lifts, 5 mounting technicians and 4
			// balancing technicians, kept in the ResourceHolder singleton.
			ResourceHolder zdroje = ResourceHolder.getInstance();
			zdroje.addResourceManager(Zvedak.class,
					ResourceManagerFactory.createAutoQueuedResourceManager(Zvedak.class, 3, context));
			zdroje.addResourceManager(MontazniTechnik.class,
					ResourceManagerFactory.createAutoQueuedResourceManager(MontazniTechnik.class, 5, context));
			zdroje.addResourceManager(VyvazovaciTechnik.class,
					ResourceManagerFactory.createAutoQueuedResourceManager(VyvazovaciTechnik.class, 4, context));
			Auto nova = new Auto("nova"), prezuti = new Auto("prezuti");
			context.add(nova);
			context.add(prezuti);
			// Each process gets its car and a callback to that car's hotovo method.
			new AtpNovaKola().start(nova, new ScheduleMethodParam(nova, "hotovo"));
			new AtpPrezutiKol().start(prezuti, new ScheduleMethodParam(prezuti, "hotovo"));
			return context;
		}
	}

	@Test
	public void newWheelsAreBalancedWhileTheOldOnesComeOff() throws Exception {
		Auto.konce.clear();
		// 200 ticks cover both finishes. 5 + 16 + 6 + 20 + 6 + 16 + 16 = 85, because removal (12 +
		// 10 = 22) runs within the 32 ticks of balancing.
		Runner.run(DvaProcesy.class, new HashMap<String, Object>(), 200);
		// lift 5, raise 16, balancing 6 + 20 + 6 beside removal 12 and 10, mount 16, lower 16
		assertEquals(85, Auto.konce.get("nova"), 0);
		// re-fit: balancing waits for both removals
		assertEquals(97, Auto.konce.get("prezuti"), 0);
	}

	static FrontaMoveAgent fronta;
	/**
	 * Four distinct strings serve as the objects that walk and queue.
	 */
	static Object a = "a", b = "b", c = "c", d = "d";

	/** a, b and c walk into the queue from tick 0; a leaves at tick 5 mid-walk; d comes at tick 20. */
	public static class Fronta implements ContextBuilder<Object> {
		public Context<Object> build(Context<Object> context) {
			createSpace(context);
			// The head of the queue is at (11,27).
			fronta = new FrontaMoveAgent(new NdPoint(11, 27), space);
			// The four start on x = 1, 4 apart, so each has a different distance to walk.
			space.moveTo(a, 1, 1);
			space.moveTo(b, 1, 5);
			space.moveTo(c, 1, 9);
			space.moveTo(d, 1, 13);
			// They enter in the order a, b, c, so a is at the head.
			fronta.enter(a);
			fronta.enter(b);
			fronta.enter(c);
			// A one-time action at tick 5 calls getOut(a) while a is still walking.
			RunEnvironment.getInstance().getCurrentSchedule().schedule(ScheduleParameters.createOneTime(5), fronta,
					"getOut", a);
			// d enters at tick 20, after the queue has closed up.
			RunEnvironment.getInstance().getCurrentSchedule().schedule(ScheduleParameters.createOneTime(20), fronta,
					"enter", d);
			return context;
		}
	}

	private static void assertAt(double x, double y, Object o) {
		// The object is at (x, y) within 1e-9.
		assertEquals(0, space.getDistance(new NdPoint(x, y), space.getLocation(o)), 1e-9);
	}

	@Test
	public void theQueueClosesUpWhenItsHeadLeaves() throws Exception {
		Runner.run(Fronta.class, new HashMap<String, Object>(), 40);
		// b takes the head; each place behind it is 0.75 further along y, so c is at 27.75 and d
		// at 28.5.
		assertAt(11, 27, b);
		assertAt(11, 27.75, c);
		assertAt(11, 28.5, d);
		// a stopped walking where it left the queue
		assertTrue(space.getDistance(space.getLocation(a), new NdPoint(11, 27)) > 2);
		// b, c and d are in the queue.
		assertEquals(3, fronta.getAgentsCountIn());
		for (int i = 0; i < 3; i++) {
			// Asked three times, the mean stays 3, so reading it does not change it.
			assertEquals(3, fronta.getAgentsMeanIn());
		}
	}
}
