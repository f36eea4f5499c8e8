package upce.repasts.service.processing.activity.movement;

import repast.simphony.space.continuous.ContinuousSpace;

/**
 * Factory pro vytvarení parameru vizualizace
 */
public class ActivityMovementParamsFactory {
	
	/**
	 * Metoda vraci implementaci factory, ktera vytvari parametry pro vizualizaci pohybk po spasu
	 * @param space
	 * @return
	 */
	public static IActivityMovementParamsFactory createSpaceFactory(ContinuousSpace<Object> space) {
		// Returns a new factory on each call. All params it creates share this space.
		return new ActivityMovementParamsSpaceFactory(space);		
	}
}
