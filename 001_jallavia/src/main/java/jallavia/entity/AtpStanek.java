/*
 * Runs one visitor's purchase at a stall as a fixed three-step process: seize one of the stall's
 * sellers, spend a delay of 10 shopping, then release that seller. The steps sit in an
 * AutomaticTechnologicalProcess and are chained so each waits for the one before it. When the
 * shopping step starts, the stall's stock drops by one. start must receive the visiting
 * NavstevnikAgent, because the seize listener it attaches casts the executor to that type. The
 * chain is fixed once built, so registerActivity refuses any addition.
 */
package jallavia.entity;

import upce.repasts.service.IScheduleMethodParam;
import upce.repasts.service.processing.activity.ActivityFactory;
import upce.repasts.service.processing.activity.IActivity;
import upce.repasts.service.processing.activity.IActivityListener;
import upce.repasts.service.processing.activity.ISeizeActivity;
import upce.repasts.service.processing.activity.ISeizeActivityListener;
import upce.repasts.service.processing.technologicalprocess.AutomaticTechnologicalProcess;
import upce.repasts.service.processing.technologicalprocess.ITechnologicalProcess;
import upce.repasts.service.resource.IResource;
import upce.repasts.service.resource.IResourceManagerQueued;

import jallavia.agents.NavstevnikAgent;

public class AtpStanek implements ITechnologicalProcess {

	private AutomaticTechnologicalProcess tp;

	private IActivity zabratProdavacku;

	private Stanek stanek;

	public AtpStanek(Stanek stanek) {
		tp = new AutomaticTechnologicalProcess();
		this.stanek = stanek;

		// Every process built for the same stall shares this queued manager, so visitors compete
		// for the stall's sellers.
		IResourceManagerQueued prodavacky = stanek.getProdavackaResourceManager();
		this.zabratProdavacku = ActivityFactory.createSeizeDelayActivity(prodavacky, 1);
		IActivity nakupovat = ActivityFactory.createDelayActivity(10);
		IActivity opustitProdavacku = ActivityFactory.createReleaseActivity(zabratProdavacku);
		// The listener goes on the shopping step rather than the seize step, so stock drops only
		// after a seller is actually held.
		registrovatAkceAktivit(nakupovat);

		tp.registerActivity(zabratProdavacku);
		// Each activity is registered with the previous one as its condition, giving the order
		// seize, shop, release.
		tp.registerActivity(nakupovat, zabratProdavacku);
		tp.registerActivity(opustitProdavacku, nakupovat);

	}

	private void registrovatAkceAktivit(IActivity nakupovat) {
		nakupovat.addActivityListener(new IActivityListener() {
			@Override
			public void activityStopped(IActivity activity) {
			}

			@Override
			public void activityStarted(IActivity activity) {
				// The returned flag, whether stock remains, is ignored here; the call can also
				// trigger a resupply request inside the stall.
				stanek.koupitVec();
			}
		});
	}

	/**
	 * Does nothing unless the activity is a seize activity; the executor is captured for the
	 * anonymous listener.
	 */
	private void addSeizeListeners(IActivity activity, final Object executor) {
		if (activity instanceof ISeizeActivity) {
			ISeizeActivity seizeActivity = (ISeizeActivity) activity;
			seizeActivity.addListeners(new ISeizeActivityListener() {

				@Override
				public void seizeIsNotPossibleNow(ISeizeActivity sender) {
					IResourceManagerQueued mgr = sender.getResourceManager();
					// If no seller is free, the visitor leaves the queue and goes back to the state it
					// had before service (MOVING, or FINDING_EXIT after its last stall) instead of
					// waiting.
					mgr.unscheduleMe(sender);
					((NavstevnikAgent) executor).setStav(((NavstevnikAgent) executor).getStavBefore());
				}

				@Override
				public void resourceSeized(IResource resource) {
				}
			});
		}
	}

	@Override
	public void start(Object executor, IScheduleMethodParam p) {
		// Listeners are bound per start call because they need this particular executor; adding
		// them in the constructor would leave them without a visitor.
		addSeizeListeners(zabratProdavacku, executor);
		tp.start(executor, p);
	}

	@Override
	public void addSeizeListener(ISeizeActivityListener seizeListener) {
		tp.addSeizeListener(seizeListener);
	}

	@Override
	public void registerActivity(IActivity newActivity, IActivity... conditionActivity) {
		throw new UnsupportedOperationException("Nelze jiz registrovat aktivity!");
	}

}
