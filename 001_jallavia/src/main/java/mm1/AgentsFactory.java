package mm1;

import mm1.agents.BasicAgent;
import mm1.agents.FrontaAgent;
import mm1.agents.ObsluhaAgent;
import mm1.agents.VstupAgent;
import mm1.agents.VystupAgent;

/**
 * Zajistuje vytvareni agentu potrebnych pro funkci systemu. Jelikoz GUI umoznuje spoustet
 * simulace s parametry, je teba generovat nove a nove agenty potrebnych typu.
 * 
 */
public class AgentsFactory {

	/**
	 * Vytvori generator entit
	 * 
	 * @return novy VstupAgent
	 */
	public static VstupAgent createVstupAgent() {
		return new VstupAgent();
	}

	/**
	 * Vytvori generovanou entitu
	 * 
	 * @return novy BasicAgent
	 */
	public static BasicAgent createBasicAgent() {
		// The BasicAgent constructor reads space and grid from Mm1ObjectHolder and schedules
		// itself, so call this only after both projections are set.
		return new BasicAgent();
	}
	
	/**
	 * Vytvori frontu
	 * 
	 * @return novy FrontaAgent
	 */
	public static FrontaAgent createFrontaAgent() {
		return new FrontaAgent();
	}
	
	/**
	 * Vytvori obsluhu
	 * 
	 * @return novy ObsluhaAgent
	 */
	public static ObsluhaAgent createObsluhaAgent(FrontaAgent frontaAgent) {
		// The service agent must get the same FrontaAgent instance that is put into the context,
		// because it takes waiting agents from that queue.
		return new ObsluhaAgent(frontaAgent);
	}
	
	/**
	 * Vytvori vystup
	 * 
	 * @return novy VystupAgent
	 */
	public static VystupAgent createVystupAgent() {
		return new VystupAgent();
	}
}
