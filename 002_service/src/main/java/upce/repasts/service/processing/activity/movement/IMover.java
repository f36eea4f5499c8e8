package upce.repasts.service.processing.activity.movement;

/**
 * Rozhraní pro třídy, které zajištují pohyb v simulaci
 *
 * @param <T>
 */
public interface IMover<T> {
	/**
	 * Nastaví zdrojový objekt pohybu
	 * @param source
	 */
	void setSource(T source);
	/**
	 * Nastaví cilový objekt pohybu
	 * @param destination
	 */
	void setDestination(T destination);
	/**
	 * nastaví dobu trvání pohybu
	 * @param moveDuration
	 */
	void setMoveDuration(double moveDuration);
	/**
	 * Zahájí pohyb
	 */
	void start();
	/**
	 * Zda pohyb má byt tam i zpet
	 * @param isTwoWay
	 */
	void twoWay(boolean isTwoWay);
}
