/*
 * Defines the four named states a basic agent can hold.
 */
package mm1.agents.enums;

public enum BasicAgentStav {
	JDE_K_OBSLUZE,
	CEKA,
	OBSLUHOVANY,
	JDE_K_VYCHODU
}
