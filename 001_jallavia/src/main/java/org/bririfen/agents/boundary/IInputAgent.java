/*
 * A factory that can also start generating agents on its own.
 */
package org.bririfen.agents.boundary;

import upce.repasts.service.patterns.IFactory;

public interface IInputAgent<T> extends IFactory<T> {

	public void startGenerateAgents();
	
	public T newInstance();
}
