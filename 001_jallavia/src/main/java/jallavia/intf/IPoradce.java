package jallavia.intf;

/**
 * Advisor answering with a T for the agent's current position.
 */
public interface IPoradce<T> {

	/**
	 * Pomocna metoda pro zaslani informaci o aktualni pozici agenta
	 * 
	 * @param agentLocation
	 *            pozice agenta
	 * @param angleOffset
	 *            pozadovane odchylka od celkovych uhlu (napr. Math.PI nebo 2pi/3 atd...)
	 */
	public T poradit(Object agentLocation, Object... angleOffset);

	/**
	 * Metoda pro resetovani informaci o agentovi
	 */
	public void resetovat();

}
