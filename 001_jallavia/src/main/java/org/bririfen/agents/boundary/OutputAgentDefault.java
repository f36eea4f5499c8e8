/*
 * Handles an instance leaving the model: it is first removed from the Repast context that holds
 * it, then logged as counted to statistics. No counter is kept; the statistics step only writes a
 * log line.
 */
package org.bririfen.agents.boundary;

import org.apache.log4j.Logger;

import repast.simphony.context.Context;
import repast.simphony.util.ContextUtils;

public class OutputAgentDefault implements IOutputAgent<Object> {

	private static final Logger logger = Logger.getLogger(OutputAgentDefault.class);

	@Override
	public void outFromSimulationModel(Object outtingInstance) {
		odstranitInstanciZContextu(outtingInstance);
		zapocitatDoStatistik(outtingInstance);
	}

	private void zapocitatDoStatistik(Object outtingInstance) {
		logger.info("Instance " + outtingInstance.toString() + " is count to Stats.");
	}

	private void odstranitInstanciZContextu(Object outtingInstance) {
		// The context is found from the instance itself, so it must still belong to one.
		Context<Object> context = ContextUtils.getContext(outtingInstance);
		context.remove(outtingInstance);
		logger.info("Instance " + outtingInstance.toString() + " was removed from context.");
	}

}
