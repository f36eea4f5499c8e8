/*
 * Defines two named states, VOLNY and OBSLUHUJE, for agents using this enum.
 */
package mm1.agents.enums;

public enum ObsluhaAgentStav {
	VOLNY,
	OBSLUHUJE
}
