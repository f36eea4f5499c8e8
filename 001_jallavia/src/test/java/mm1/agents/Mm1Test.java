package mm1.agents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import mm1.Mm1ContextBuilder;
import mm1.agents.enums.BasicAgentStav;

import org.junit.Test;

import repast.simphony.context.Context;
import repast.simphony.runtime.Runner;

public class Mm1Test {

	/**
	 * Seed 1 makes runs repeatable. rada_init is the number of entities queued at the start, and
	 * the context comes back after endTick.
	 */
	private static Context<Object> run(int radaInit, double endTick) throws Exception {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("randomSeed", 1);
		parameters.put("rada_init", radaInit);
		return Runner.run(Mm1ContextBuilder.class, parameters, endTick);
	}

	/**
	 * The model holds one object of each of these classes, so the first is the only one.
	 */
	private static <T> T one(Context<Object> context, Class<T> clazz) {
		return clazz.cast(context.getObjects(clazz).get(0));
	}

	/** Agents generated = agents still in the context + agents that left through the exit. */
	private static void assertCountsAddUp(Context<Object> context, int radaInit) {
		VystupAgent vystup = one(context, VystupAgent.class);
		// The number who left is the total stay divided by the mean stay, rounded to undo floating
		// error; for example, a total of 150 with a mean of 7.5 gives 20.
		long left = Math.round(vystup.getCelkovaDobaPobytu() / vystup.getPrumernaDobaPobytu());
		// The initial queue is added to the arrivals, because those entities also either stay or
		// leave.
		assertEquals(one(context, VstupAgent.class).getPocetVygenerovanychEntit() + radaInit,
				context.getObjects(BasicAgent.class).size() + left);
	}

	@Test
	public void runGivesRepeatableMm1Results() throws Exception {
		Context<Object> context = run(0, 2000);
		int generated = one(context, VstupAgent.class).getPocetVygenerovanychEntit();
		double lq = one(context, FrontaAgent.class).getPrumernyPocetInFronta();
		double wq = one(context, VystupAgent.class).getPrumernaDobaPobytu();
		// 2000 ticks at about one arrival per tick give between 1800 and 2200.
		assertTrue(generated > 1800 && generated < 2200);
		assertTrue(lq > 2 && lq < 20);
		// Little's law: the mean queue length is the arrival rate times the mean time in the queue
		assertEquals(lq, wq * generated / 2000, 0.05 * lq);
		assertCountsAddUp(context, 0);

		// The same seed must give the same arrival count and exactly the same mean queue length.
		Context<Object> again = run(0, 2000);
		assertEquals(generated, one(again, VstupAgent.class).getPocetVygenerovanychEntit());
		assertEquals(lq, one(again, FrontaAgent.class).getPrumernyPocetInFronta(), 0);
	}

	@Test
	public void initialQueueIsServedBeforeAnyArrival() throws Exception {
		// the first arrival walks some 19 ticks to the queue
		assertEquals(2, one(run(3, 1), FrontaAgent.class).size());
		// The count balance also holds with the 3 initial entities.
		assertCountsAddUp(run(3, 300), 3);
	}

	@Test
	public void watcherStartsFreeServerOnEachArrival() throws Exception {
		// End tick 0 gives a built model whose agents are called by hand.
		Context<Object> context = run(0, 0);
		FrontaAgent fronta = one(context, FrontaAgent.class);
		ObsluhaAgent obsluha = one(context, ObsluhaAgent.class);
		fronta.add(new BasicAgent());
		// The free server took the arrival at once, so the queue stays empty.
		assertEquals(0, fronta.size());
		// Ending service frees the server for the next arrival.
		obsluha.ukoncitObsluhu();
		// pribylaEntita is written true again: the same value still fires the watcher
		fronta.add(new BasicAgent());
		assertEquals(0, fronta.size());
	}

	@Test
	public void serverTakesNextWithoutGoingIdle() throws Exception {
		Context<Object> context = run(0, 0);
		FrontaAgent fronta = one(context, FrontaAgent.class);
		ObsluhaAgent obsluha = one(context, ObsluhaAgent.class);
		BasicAgent first = new BasicAgent();
		// The first arrival goes straight into service, and the next two wait.
		fronta.add(first);
		fronta.add(new BasicAgent());
		fronta.add(new BasicAgent());
		assertEquals(2, fronta.size());
		// Finishing sends the first entity toward the exit, and the server takes the next one
		// straight from the queue, so 1 is left waiting.
		obsluha.ukoncitObsluhu();
		assertEquals(BasicAgentStav.JDE_K_VYCHODU, first.stav);
		assertEquals(1, fronta.size());
		// still busy: a new arrival waits
		fronta.add(new BasicAgent());
		assertEquals(2, fronta.size());
	}
}
