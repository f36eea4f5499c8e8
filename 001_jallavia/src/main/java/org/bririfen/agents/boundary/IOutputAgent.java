package org.bririfen.agents.boundary;

/**
 * interface vystupni agenta, ktery odchycuje uplne vsechny primo do nasi simulace privedeny instance typu T
 *
 * @param <T>
 */
public interface IOutputAgent<T> {
	
	
	/**
	 * Receives each instance leaving the model; the implementation decides removal and counting.
	 */
	public void outFromSimulationModel(T outtingInstance);
}
