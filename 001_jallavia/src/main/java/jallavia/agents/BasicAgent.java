/*
 * Abstract base for the simulation's agents: it adds a state from AgentStates, starting at
 * NOTHING, with accessors for it, an abstract lifeStep for subclasses and a toString built from
 * the inherited name.
 */
package jallavia.agents;

import jallavia.entity.BasicEntity;

public abstract class BasicAgent extends BasicEntity{

	public enum AgentStates{
		NOTHING,
		MOVING,
		FINDING_EXIT,
		FINISHED,
		OBSLUHOVAN,
		WAITING
	}

	protected AgentStates stav = AgentStates.NOTHING;
	
	/**
	 * One step of the agent's behaviour.
	 */
	public abstract void lifeStep();
	
	public String toString() {
		return "Agent(" + name + ")";
	}

	public void setStav(AgentStates stav) {
		this.stav = stav;
	}

	public AgentStates getStav() {
		return stav;
	}
}
