/*
 * Delay activity whose duration is drawn from the given distribution at each start.
 */
package upce.repasts.service.processing.activity;

import cern.jet.random.AbstractDistribution;

class DistributionDelayActivity extends DelayActivity {

	public DistributionDelayActivity(AbstractDistribution abstractDistribution) {
		super.setAbstrDistribution(abstractDistribution);
	}

}
