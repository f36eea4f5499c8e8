/*
 * Customer that builds its checkout process once, in the constructor, and runs it on demand. The
 * process is a strict chain. A till is seized from the shared manager, then scanning (30–50), then
 * paying (15–40) with executor movement, then release of the same till. provedAkciUPokladny starts
 * the chain with this customer as executor and schedules nakoupeno when it completes.
 */
package pokus;

import repast.simphony.random.RandomHelper;

import upce.repasts.service.FactoryFinder;
import upce.repasts.service.processing.activity.ActivityFactory;
import upce.repasts.service.processing.activity.IActivity;
import upce.repasts.service.processing.activity.IActivityListener;
import upce.repasts.service.processing.activity.movement.IActivityMovementParams;
import upce.repasts.service.processing.activity.movement.IActivityMovementParamsFactory;
import upce.repasts.service.processing.technologicalprocess.ITechnologicalProcess;
import upce.repasts.service.processing.technologicalprocess.TechnologicalProcessFactory;
import upce.repasts.service.repastinterface.ScheduleMethodParam;

public class Zakaznik {

	ITechnologicalProcess nakupUPokladny;
	
	public Zakaznik() {
		
		vytvoritTechnologProces();
	}
	
	private void vytvoritTechnologProces() {
		nakupUPokladny = TechnologicalProcessFactory.createAutomaticTechnologicalProcess();
		
		// The movement factory is created with no space, unlike the technician, which passes the
		// continuous space.
		IActivityMovementParamsFactory pohybParamsFactory = FactoryFinder.createActivityMovementParamsFactory(null);
		IActivityMovementParams executorMoveParameter = pohybParamsFactory.createExecutorMove();
		
		IActivity pridelPokladni, namarkovatNakup, zaplatitNakup, uvolnitPokladni;
		
		pridelPokladni = ActivityFactory
		.createSeizeActivity(ZdrojeModelu.getManazeraPokladen());
		
		namarkovatNakup = ActivityFactory.createDelayActivity(
				RandomHelper.createUniform(30, 50));
		
		zaplatitNakup = ActivityFactory.createDelayActivity(
				RandomHelper.createUniform(15, 40), executorMoveParameter);
		
		uvolnitPokladni = ActivityFactory
				.createReleaseActivity(pridelPokladni);
		
		nakupUPokladny.registerActivity(pridelPokladni);
		// Each registration names its predecessor, giving seize, scan, pay and release in that
		// order.
		nakupUPokladny.registerActivity(namarkovatNakup, pridelPokladni);
		nakupUPokladny.registerActivity(zaplatitNakup, namarkovatNakup);
		nakupUPokladny.registerActivity(uvolnitPokladni, zaplatitNakup);
		
		pridelPokladni.addActivityListener(new IActivityListener() {
			
			@Override
			public void activityStopped(IActivity activity) {}
			
			@Override
			public void activityStarted(IActivity activity) {}
		});
	}
	
	public void provedAkciUPokladny() {
		// The second argument names the method called on this customer once the whole chain has
		// finished.
		nakupUPokladny.start(this, new ScheduleMethodParam(this, "nakoupeno"));
	}

	public void nakoupeno() {
		
	}

}
