package pokus;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.runtime.Runner;
import upce.repasts.service.resource.IResourceManagerQueued;

public class PokusContextBuilderTest {

	private static int agentsWithMug(PokusContextBuilder root) {
		int count = 0;
		for (Object agent : root.getObjects(AgentWithProcess.class))
			if (((AgentWithProcess) agent).vzitHrnek.isFinished())
				count++;
		return count;
	}

	@Test
	public void anAgentWaitsForAReturnedMugAndACustomerForAFreedTill() throws Exception {
		Map<String, Object> parameters = new HashMap<String, Object>();
		parameters.put("randomSeed", 1);
		PokusContextBuilder root = (PokusContextBuilder) Runner.run(PokusContextBuilder.class, parameters, 3);
		IResourceManagerQueued pokladny = ZdrojeModelu.getManazeraPokladen();
		// both mugs and both tills are taken; the third agent and the third customer wait
		assertEquals(2, root.hrnky.getNumberOfSeized());
		assertEquals(2, agentsWithMug(root));
		assertEquals(2, pokladny.getNumberOfSeized());

		// at 6 the first two have milk and shake and return their mugs; the third takes one
		RunEnvironment.getInstance().getSchedule().execute(7);
		assertEquals(1, root.hrnky.getNumberOfSeized());
		assertEquals(3, agentsWithMug(root));

		// a purchase takes 45 to 90 ticks: at 90 the first two are done and the third holds a till
		RunEnvironment.getInstance().getSchedule().execute(90);
		assertEquals(1, pokladny.getNumberOfSeized());

		RunEnvironment.getInstance().getSchedule().execute(250);
		assertEquals(0, root.hrnky.getNumberOfSeized());
		assertEquals(0, root.mleko.getNumberOfSeized());
		assertEquals(0, pokladny.getNumberOfSeized());
	}
}
