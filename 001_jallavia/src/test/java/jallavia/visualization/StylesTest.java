/*
 * Runs the full model for 2 ticks with one visitor and one supply agent, then asks the styles for
 * colours. AgentOGL2D colours agents by state and counts down a leaving signal. InfraElementOGL2D
 * colours walls, signal points and stall blocks, and shades the inner blocks with the stock.
 * GMValueLayer shows a gradient map's step counts as shades of green.
 */
package jallavia.visualization;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import repast.simphony.context.Context;
import repast.simphony.runtime.Runner;

import jallavia.JallaviaContextBuilder;
import jallavia.agents.BasicAgent;
import jallavia.agents.NavstevnikAgent;
import jallavia.agents.SupplyAgent;
import jallavia.agents.SupplyCenterAgent;
import jallavia.entity.InfrastructureManager;
import jallavia.entity.SignalGridPoint;
import jallavia.entity.Stanek;
import jallavia.entity.StanekBlock;
import jallavia.entity.hala.HalaBlock;
import jallavia.intf.IInfrastructureElement;

public class StylesTest {

	@Test
	public void stylesColourTheModelsObjectsByTheirState() throws Exception {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("navstevnikMax", 1);
		parameters.put("supplyAgentCount", 1);
		parameters.put("intenzitaVstupu", 1.0);
		// Two ticks at one arrival per tick are enough for the visitor read below to exist.
		Context<Object> root = Runner.run(JallaviaContextBuilder.class, parameters, 2);

		AgentOGL2D agents = new AgentOGL2D();
		NavstevnikAgent visitor = (NavstevnikAgent) root.getObjects(NavstevnikAgent.class).get(0);
		// A visitor in its starting state is blue.
		assertEquals(Color.BLUE, agents.getColor(visitor));
		visitor.setStav(BasicAgent.AgentStates.OBSLUHOVAN);
		assertEquals(Color.CYAN, agents.getColor(visitor));
		visitor.setStav(BasicAgent.AgentStates.WAITING);
		assertEquals(Color.DARK_GRAY, agents.getColor(visitor));
		// once served, the visitor signals leaving for the next 20 asks
		visitor.served();
		// Each getColor call uses up one of the 20 red answers, so the 21st is blue again.
		for (int i = 0; i < 20; i++) {
			assertEquals(Color.RED, agents.getColor(visitor));
		}
		assertEquals(Color.BLUE, agents.getColor(visitor));
		assertEquals(new Color(255, 0, 153), agents.getColor(root.getObjects(SupplyAgent.class).get(0)));
		// The supply-centre singleton is also blue.
		assertEquals(Color.BLUE, agents.getColor(SupplyCenterAgent.getInstance()));

		InfraElementOGL2D infra = new InfraElementOGL2D();
		assertEquals(Color.GRAY, infra.getColor(root.getObjects(HalaBlock.class).get(0)));
		assertEquals(Color.YELLOW, infra.getColor(root.getObjects(SignalGridPoint.class).get(0)));
		Stanek stanek = InfrastructureManager.getLoadedStanek(0);
		StanekBlock trading = null;
		StanekBlock inner = null;
		// Trading blocks refer to their stall and the others return null; the loop keeps the last
		// block of each kind.
		for (IInfrastructureElement element : stanek.getInfrastructure()) {
			StanekBlock block = (StanekBlock) element;
			if (block.getStanek() != null) {
				trading = block;
			} else {
				inner = block;
			}
		}
		assertEquals(Color.ORANGE, infra.getColor(trading));
		// the other blocks go from green (full) to red (empty) with the stock
		assertEquals(new Color(0, 255, 0), infra.getColor(inner));
		for (int i = 0; i < 50; i++) {
			stanek.koupitVec();
		}
		// After 50 of 100 sold, stock is half, and red and green split 255 between them: 127 red,
		// 128 green.
		assertEquals(new Color(127, 128, 0), infra.getColor(inner));

		// the last gradient map built is the exit's, around (10,10); -1 (a wall) shows as 0
		int last = 1;
		// The first loop finds the lowest numbered layer in use; the second walks up to the
		// highest consecutive one.
		while (root.getValueLayer("GVL_VALUES" + last) == null) {
			last++;
		}
		while (root.getValueLayer("GVL_VALUES" + (last + 1)) != null) {
			last++;
		}
		GMValueLayer layer = new GMValueLayer();
		layer.init(root.getValueLayer("GVL_VALUES" + last));
		// The origin has value 0, so it is black.
		assertEquals(new Color(0, 0, 0), layer.getColor(10, 10));
		// Three steps east of the origin give value 3, shown as green 3.
		assertEquals(new Color(0, 3, 0), layer.getColor(13, 10));
		assertEquals(new Color(0, 0, 0), layer.getColor(20, 20));
	}
}
