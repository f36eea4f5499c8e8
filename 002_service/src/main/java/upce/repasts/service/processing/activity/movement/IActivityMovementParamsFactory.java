package upce.repasts.service.processing.activity.movement;

/**
 * Rozhraní factory pro vytvarení parametru vizualizace
 */
public interface IActivityMovementParamsFactory {

	/**
	 * Pohyb zdroje na vykonavatele aktivit a nazpet
	 * @return
	 */
	IActivityMovementParams createResourceTwoWayMove();

	/**
	 * Pohyb zdroje na vykonavatele aktivity (bez navratu)
	 * @return
	 */
	IActivityMovementParams createResourceMove();

	/**
	 * Pohyb z zdroje na zadanou destinaci
	 * @param destination
	 * @return
	 */
	IActivityMovementParams createResourceMoveToDestination(Object destination);

	/**
	 * Pohyb zdroje na destinaci a nazpatek
	 * @param destination
	 * @return
	 */
	IActivityMovementParams createResourceTwoWayMoveToDestination(Object destination);

	/**
	 * Pohyb vykonavatele na zadanou destinaci
	 * @param destination
	 * @return
	 */
	IActivityMovementParams createExecutorMoveToDestination(Object destination);

	/**
	 * Pohyb vykonavatele na destinaci a nazpet
	 * @param destination
	 * @return
	 */
	IActivityMovementParams createExecutorTwoWayMoveToDestination(Object destination);

	/**
	 * Pohyb vykonavatele na zdroj a nazpet
	 * @return
	 */
	IActivityMovementParams createExecutorTwoWayMove();

	/**
	 * Pohyb vykonavatele na zdroj
	 * @return
	 */
	IActivityMovementParams createExecutorMove();
	

	
}
