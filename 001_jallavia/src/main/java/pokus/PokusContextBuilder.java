package pokus;

import repast.simphony.context.Context;
import repast.simphony.context.DefaultContext;
import repast.simphony.dataLoader.ContextBuilder;

import upce.repasts.service.processing.activity.movement.ActivityAutoMovement;
import upce.repasts.service.resource.IResourceManagerQueued;
import upce.repasts.service.resource.managers.ResourceManagerFactory;

/**
 * The service library's short example: agents make coffee with mugs and milk, customers pay at
 * ZdrojeModelu's tills. It has no space, so automatic movement is off.
 */
public class PokusContextBuilder extends DefaultContext<Object> implements ContextBuilder<Object> {

	private static final int POCET_HRNKU = 2;
	// Milk and shake take one milk each, so every agent holding a mug gets both at once.
	private static final int POCET_MLEKA = 2 * POCET_HRNKU;

	IResourceManagerQueued mleko;
	IResourceManagerQueued hrnky;

	public Context<Object> build(Context<Object> context) {
		// Zakaznik's payment carries movement parameters made without a space.
		ActivityAutoMovement.setAutoMovementEnabled(false);
		mleko = ResourceManagerFactory.createAutoQueuedResourceManager(Milk.class, POCET_MLEKA);
		hrnky = ResourceManagerFactory.createAutoQueuedResourceManager(Hrnicek.class, POCET_HRNKU);

		// One agent more than mugs and one customer more than tills, so one of each waits.
		for (int i = 0; i <= POCET_HRNKU; i++)
			context.add(new AgentWithProcess(mleko, hrnky));
		for (int i = 0; i <= ZdrojeModelu.getManazeraPokladen().getMaxNumberOfResources(); i++) {
			Zakaznik zakaznik = new Zakaznik();
			context.add(zakaznik);
			zakaznik.provedAkciUPokladny();
		}
		return context;
	}
}
