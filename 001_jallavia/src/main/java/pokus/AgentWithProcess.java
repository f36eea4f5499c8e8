/*
 * Models an agent that, every 100 ticks from tick 1, takes a mug from a queued resource manager,
 * runs two preparations in parallel on a second shared manager, and then returns the mug. Control
 * passes by registered callbacks. When the mug seize finishes, startMakeCoffe runs. Each
 * preparation finishing calls finishedMilk or finishedShake. Whichever of those sees both finished
 * calls konecNasehoPostupu, which starts the release tied to the seize.
 */
package pokus;

import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.ScheduledMethod;

import upce.repasts.service.RepastServiceException;
import upce.repasts.service.processing.activity.ActivityFactory;
import upce.repasts.service.processing.activity.IActivity;
import upce.repasts.service.resource.IResourceManagerQueued;

public class AgentWithProcess {

	/**
	 * Shared by all instances, so ids run 1, 2, 3 in construction order.
	 */
	private static int countAgents = 0;
	int id = 0;

	private static final double DELAY_OF_MAKING_COFEE = 3.0;
	private static final double DELAY_OF_MAKING_MILK = 5.0;

	IActivity makeCofeeProcess = ActivityFactory
			.createDelayActivity(DELAY_OF_MAKING_COFEE);
	IActivity prepareMilkProcess = null;
	IActivity prepareShakeProcess = null;
	IActivity vzitHrnek = null;
	IActivity vratitHrnek = null;
	IResourceManagerQueued rm = null;
	private IResourceManagerQueued rmHrnek;

	public AgentWithProcess(IResourceManagerQueued rm,
		IResourceManagerQueued rmHrnek) {
		this.rm = rm;
		this.rmHrnek = rmHrnek;

		prepareMilkProcess = ActivityFactory.createSeizeDelayReleaseActivity(
			rm, DELAY_OF_MAKING_MILK);
		// Shake seizes the same manager as milk, so the two compete for its units.
		prepareShakeProcess = ActivityFactory.createSeizeDelayReleaseActivity(
			rm, 1.0);
		
		vzitHrnek = ActivityFactory.createSeizeActivity(rmHrnek);
		// Built from the seize activity so it frees the very mug that seize took.
		vratitHrnek = ActivityFactory.createReleaseActivity(vzitHrnek);

		id = ++countAgents;
	}

	/**
	 * Repast runs this at ticks 1, 101, 201 and so on.
	 */
	@ScheduledMethod(start = 1, interval = 100)
	public void makeCofee() {
		
		
		try {
			
			vzitHrnek.registerFinishedCalling(this, "startMakeCoffe");
			vzitHrnek.start(this);
		} catch (RepastServiceException e) {
			System.out.println(" e nemame hrnek.. " + e.getMessage());
			e.printStackTrace();
		}

	}

	public void startMakeCoffe() {

		try {
			this.prepareMilkProcess.registerFinishedCalling(this,
					"finishedMilk");
			this.prepareMilkProcess.start(this);
			this.prepareShakeProcess.registerFinishedCalling(this,
					"finishedShake");
			this.prepareShakeProcess.start(this);
		} catch (RepastServiceException e) {
			System.out.println("nelze pripravovat .. " + e.getMessage());
			e.printStackTrace();
		}

	}

	public void finishedShake() {
		System.out.println(getName() + " shake is finished... in "
				+ RunEnvironment.getInstance().getCurrentSchedule()
						.getTickCount());
		// Only the second preparation to finish passes this check. With delays 1.0 and 5.0, shake
		// usually ends first and sees milk still running.
		if (prepareMilkProcess.isFinished() && prepareShakeProcess.isFinished())
			konecNasehoPostupu();
	}

	public void finishedMilk() {
		System.out.println(getName() + " milk is finished... in "
				+ RunEnvironment.getInstance().getCurrentSchedule()
						.getTickCount());
		if (prepareMilkProcess.isFinished() && prepareShakeProcess.isFinished())
			konecNasehoPostupu();
	}


	public void konecNasehoPostupu() {
		System.out
				.println("mame mliko i shake... tak uz muzeme vypit.. a vratit hrnek");

		try {
			vratitHrnek.start(this);
		} catch (RepastServiceException e) {
			System.out.println("chyba pri vraceni hrnku");
			e.printStackTrace();
		}

	}

	public String getName() {
		return "Agent " + id + "/";
	}

}
