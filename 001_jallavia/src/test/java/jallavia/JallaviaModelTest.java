package jallavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import repast.simphony.context.Context;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.runtime.Runner;

import jallavia.agents.NavstevnikAgent;
import jallavia.agents.VstupAgentFactory;
import jallavia.entity.InfrastructureManager;
import jallavia.entity.Prodavacka;
import jallavia.entity.Stanek;
import jallavia.entity.hala.HalaBlock;

public class JallaviaModelTest {

	/**
	 * 500 visitors, one a tick, drain stalls below 20 items in about 900 ticks; by tick 2000 every visitor
	 * has left and the single supply agent has restocked stalls.
	 */
	@Test
	public void visitorsBuyAndLeaveAndTheSupplyAgentRestocksAStall() throws Exception {
		Context<Object> root = Runner.run(JallaviaContextBuilder.class, parameters(500), 900);

		// the hall's walls, with the entrance gap at x = 159, its corridor, the way out toward the exit
		// waypoint and the warehouse door left open
		assertTrue(wall(20, 20) && wall(159, 89) && wall(159, 93) && wall(165, 89) && wall(165, 93));
		assertFalse(wall(159, 90) || wall(159, 91) || wall(159, 92) || wall(20, 21) || wall(159, 161));
		assertEquals(726, root.getObjects(HalaBlock.class).size());

		List<Object> visitors = new ArrayList<Object>(root.getObjects(NavstevnikAgent.class));
		assertFalse(visitors.isEmpty());
		List<Stanek> stanky = InfrastructureManager.getLoadedStanky();
		assertEquals(24, stanky.size());
		int[] stock = new int[stanky.size()];
		int sold = 0;
		for (int i = 0; i < stock.length; i++) {
			stock[i] = stanky.get(i).getSupplyCount();
			sold += 100 - stock[i];
		}
		assertTrue(sold > 0);
		assertFalse(root.getObjects(Prodavacka.class).isEmpty());

		RunEnvironment.getInstance().getSchedule().execute(2000);

		assertEquals(500, ((VstupAgentFactory) root.getObjects(VstupAgentFactory.class).get(0)).getCountOfCreatedInstance());
		// every visitor reached the exit, was counted and left the context
		assertTrue(root.getObjects(NavstevnikAgent.class).isEmpty());
		double served = 0;
		for (Object visitor : visitors) {
			double spokojenost = ((NavstevnikAgent) visitor).getSpokojenost();
			assertTrue(spokojenost >= 0 && spokojenost <= 100);
			served += spokojenost;
		}
		assertTrue(served > 0);
		double mean = ((JallaviaContextBuilder) root).getMeanSpokojenost();
		assertTrue(mean > 0 && mean <= 100);
		// the statistics add up the satisfaction of all 500, among them the visitors above
		assertTrue(JallaviaContextBuilder.getStatistiky().getSpokojenost() >= served);
		// only a supply agent adds stock
		boolean restocked = false;
		for (int i = 0; i < stock.length; i++) {
			restocked |= stanky.get(i).getSupplyCount() > stock[i];
		}
		assertTrue(restocked);
	}

	/** Seed 1, one supply agent and one visitor a tick on average, until navstevnikMax have come. */
	private static Map<String, Object> parameters(int navstevnikMax) {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("randomSeed", 1);
		parameters.put("navstevnikMax", navstevnikMax);
		parameters.put("supplyAgentCount", 1);
		parameters.put("intenzitaVstupu", 1.0);
		return parameters;
	}

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** A hall with only the first 2 of the shipped stalls, read from data/ under the working directory. */
	@Test
	public void aHallWithTwoStallsIsBuiltAndItsVisitorsLeave() throws Exception {
		String stanky = new String(Files.readAllBytes(Paths.get("data/stanky.xml")), StandardCharsets.UTF_8);
		int third = stanky.indexOf("<blok>", stanky.indexOf("<blok>", stanky.indexOf("<blok>") + 1) + 1);
		File data = folder.newFolder("data");
		Files.write(new File(data, "stanky.xml").toPath(),
				(stanky.substring(0, third) + "</bloks>").getBytes(StandardCharsets.UTF_8));
		Files.copy(Paths.get("data/block.xml"), new File(data, "block.xml").toPath());
		String workingDirectory = System.getProperty("user.dir");
		System.setProperty("user.dir", folder.getRoot().getPath());
		try {
			Context<Object> root = Runner.run(JallaviaContextBuilder.class, parameters(20), 3000);
			assertEquals(2, InfrastructureManager.getLoadedStanky().size());
			assertEquals(20, ((VstupAgentFactory) root.getObjects(VstupAgentFactory.class).get(0)).getCountOfCreatedInstance());
			assertTrue(root.getObjects(NavstevnikAgent.class).isEmpty());
		} finally {
			System.setProperty("user.dir", workingDirectory);
		}
	}

	private static boolean wall(int x, int y) {
		return JallaviaContextBuilder.getRootGrid().getObjectAt(x, y) instanceof HalaBlock;
	}
}
