/*
 * Tests how a stall's footprint follows its orientation, and how selling stock brings in the
 * supply centre and a supply agent. The stock counts in the tests trace from a full stall of 100:
 * 79 sales leave 21, 80 leave 20, and a low stall asks the centre for a delivery. The agent loads
 * what the stall misses.
 */
package jallavia.agents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;

import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.parameter.Parameters;
import repast.simphony.space.continuous.NdPoint;
import repast.simphony.space.grid.GridPoint;

import jallavia.entity.Stanek;
import jallavia.entity.StanekBlock;
import jallavia.intf.IInfrastructureElement;

/** In this package to see the supply centre's requests and the supply agent's state. */
public class StanekTest {

	@Before
	public void freshSupplyCentre() {
		// Each test gets a new run environment and a new supply-centre singleton, so requests and
		// agents from one test do not carry into the next; the run environment is set up first,
		// with no parameters.
		RunEnvironment.init(new Parameters(new HashMap<String, Object>()));
		SupplyCenterAgent.initSingleton();
	}

	@Test
	public void blocksAndTradingPointsFollowTheOrientation() {
		// J: bottom row, S: top row (4 wide, 3 tall); V: right column, Z: left column (3 wide, 4 tall)
		assertTradingSide("J", 4, 3, "10,20 11,20 12,20 13,20");
		assertTradingSide("S", 4, 3, "10,22 11,22 12,22 13,22");
		assertTradingSide("V", 3, 4, "12,20 12,21 12,22 12,23");
		assertTradingSide("Z", 3, 4, "10,20 10,21 10,22 10,23");
	}

	/**
	 * Builds a stall at (10,20) and collects its cells as "x,y" strings in sorted sets, so they
	 * compare as sets. It checks that there are width*height cells, that the far corner is
	 * present, that the trading cells match the expected row or column, and that the stall point
	 * lies among them.
	 */
	private static void assertTradingSide(String orientation, int width, int height, String trading) {
		Stanek stanek = new Stanek(new NdPoint(10, 20), orientation);
		Set<String> blocks = new TreeSet<String>();
		Set<String> tradingBlocks = new TreeSet<String>();
		for (IInfrastructureElement element : stanek.getInfrastructure()) {
			// Locations are cast to int so cells read as grid points, for example "10,20".
			String cell = (int) element.getLocation().getX() + "," + (int) element.getLocation().getY();
			blocks.add(cell);
			// Only trading blocks refer back to this stall, so an identity check picks them out.
			if (((StanekBlock) element).getStanek() == stanek) {
				tradingBlocks.add(cell);
			}
		}
		// The orientation is the assertion message, so a failure names its case.
		assertEquals(orientation, width * height, blocks.size());
		// For J (4 wide, 3 tall) the far corner is 13,22, so the footprint grows right and up from
		// the location.
		assertTrue(orientation, blocks.contains((10 + width - 1) + "," + (20 + height - 1)));
		assertEquals(orientation, new TreeSet<String>(Arrays.asList(trading.split(" "))), tradingBlocks);
		GridPoint point = stanek.getStanekPoint();
		assertTrue(orientation, tradingBlocks.contains(point.getX() + "," + point.getY()));
	}

	@Test
	public void aStallLowOnStockCallsTheSupplyCentreOnce() {
		SupplyAgent agent = new SupplyAgent();
		Stanek stanek = new Stanek(new NdPoint(30, 40), "J");
		for (int i = 0; i < 79; i++) {
			assertTrue(stanek.koupitVec());
		}
		assertEquals(21, stanek.getSupplyCount());
		assertEquals(SupplyAgent.SupplyAgentStates.NOTHING, agent.stav);

		// 20 items left: the idle agent loads what the stall misses
		stanek.koupitVec();
		assertEquals(SupplyAgent.SupplyAgentStates.LOAD_CARGO, agent.stav);
		assertEquals(80, agent.carryCapacity);
		stanek.koupitVec();
		// After the 81st sale (19 left) the list is still empty: the idle agent took the request,
		// and a stall already below 20 does not ask again.
		assertTrue(SupplyCenterAgent.getInstance().supplyList.isEmpty());

		// a delivery fills up to 100 and hands back the rest; the next low stock calls again
		assertEquals(19, stanek.doplnitZasoby(100));
		assertEquals(100, stanek.getSupplyCount());
		for (int i = 0; i < 80; i++) {
			stanek.koupitVec();
		}
		// The agent is still busy with its first load, so this request stays queued in the centre.
		assertTrue(SupplyCenterAgent.getInstance().supplyList.contains(stanek));
		for (int i = 0; i < 20; i++) {
			stanek.koupitVec();
		}
		// At 0, a sale fails and stock does not go below zero.
		assertFalse(stanek.koupitVec());
		assertEquals(0, stanek.getSupplyCount());
	}

	@Test
	public void anAgentMadeWhileAStallWaitsLoadsWhatTheStallMisses() {
		// 85 sales leave 15, so the stall's request waits before any agent exists; the new agent
		// picks it up when constructed and loads 100 - 15 = 85.
		Stanek stanek = new Stanek(new NdPoint(30, 40), "J");
		for (int i = 0; i < 85; i++) {
			stanek.koupitVec();
		}
		SupplyAgent agent = new SupplyAgent();
		assertEquals(SupplyAgent.SupplyAgentStates.LOAD_CARGO, agent.stav);
		assertEquals(85, agent.carryCapacity);
	}
}
