/*
 * Builds a checkout purchase process as a dependency graph. First a till is seized from the shared
 * manager. Scanning (30–50) and taking out the wallet (5–15) both wait only on that seize. Paying
 * (15–40) waits for both. Releasing the till waits for paying.
 */
package pokus;

import repast.simphony.random.RandomHelper;

import upce.repasts.service.processing.activity.ActivityFactory;
import upce.repasts.service.processing.activity.IActivity;
import upce.repasts.service.processing.technologicalprocess.ITechnologicalProcess;
import upce.repasts.service.processing.technologicalprocess.TechnologicalProcessFactory;

public class AktivityHolder {
	
	private void create() {
		IActivity zaberPokladni = ActivityFactory
		.createSeizeActivity(ZdrojeModelu.getManazeraPokladen());
		IActivity namarkovatNakup = ActivityFactory.createDelayActivity(
				RandomHelper.createUniform(30, 50));
		IActivity vytahnoutPenezenku = ActivityFactory.createDelayActivity(
				RandomHelper.createUniform(5, 15));
		IActivity zaplatitNakup = ActivityFactory.createDelayActivity(
				RandomHelper.createUniform(15, 40));
		IActivity uvolnitPokladni = ActivityFactory
				.createReleaseActivity(zaberPokladni);
		
		ITechnologicalProcess tp = TechnologicalProcessFactory.createAutomaticTechnologicalProcess();
		
		
		
		tp.registerActivity(zaberPokladni);
		tp.registerActivity(namarkovatNakup, zaberPokladni);
		tp.registerActivity(vytahnoutPenezenku, zaberPokladni);
		// Listing two conditions makes paying wait until both scanning and wallet retrieval are
		// done.
		tp.registerActivity(zaplatitNakup, vytahnoutPenezenku,
				namarkovatNakup);
		tp.registerActivity(uvolnitPokladni, zaplatitNakup);
		
		
		
	}
}
