/*
 * Keeps running counts of agents entering and leaving and the sum of the satisfaction scores of
 * agents that left. Each leaving agent's score is sorted into overlapping bands, so one agent can
 * be counted in two of them.
 */
package jallavia.statistics;

import com.google.common.base.Preconditions;

import jallavia.agents.NavstevnikAgent;
import jallavia.entity.InfrastructureManager;

public class Statistics {

	private int countAgentsIn = 0;
	private double spokojenost = 0d;
	private int countNespokojeniAgenti = 0;
	private int countMeneSpokojeniAgenti = 0;
	private int countSpokojeniAgenti = 0;
	private int countAgentsOut = 0;

	public Statistics() {
		InfrastructureManager.getLoadedStanky().size();
	}

	public void statInAgent(NavstevnikAgent agent) {
		this.countAgentsIn++;
		autoPrintStats();
	}

	/**
	 * zapocita spokojenost odchazejiciho agenta do statistik
	 * 
	 * @param agent
	 */
	public void statOutAgent(NavstevnikAgent agent) {
		if (agent == null) {
			return;
		}
		double spokojenostAgenta = agent.getSpokojenost();
		// Bands: above 70 counts as satisfied, 70 or less as less satisfied, and 50 or less is
		// counted in addition as dissatisfied. A score of 45 raises both lower counters, while 80
		// raises only the satisfied one.
		if (spokojenostAgenta > 70) {
			countSpokojeniAgenti++;
		}
		if (spokojenostAgenta <= 70) {
			countMeneSpokojeniAgenti++;
		}
		if (spokojenostAgenta <= 50) {
			countNespokojeniAgenti++;
		}
		// A score above 100 throws IllegalStateException here, after the band counters were
		// already raised.
		Preconditions.checkState(spokojenostAgenta <= 100);
		// Adds the score, e.g. 80 adds 80.
		spokojenost += spokojenostAgenta;
		countAgentsOut++;
		computeStats();
		autoPrintStats();
	}

	private void autoPrintStats() {
		// Runs on every 50th entering agent, e.g. at counts 50 and 100, and also when
		// countAgentsIn is still 0.
		if ((countAgentsIn % 50) == 0) {
			computeStats();
		}
	}

	private void computeStats() {
		final double spokojeniNavstevnici = ((double) this.countSpokojeniAgenti / this.countAgentsOut) * 100;
		final double meneSpokojeni = ((double) this.countMeneSpokojeniAgenti / this.countAgentsOut) * 100;
		final double nespokojeni = ((double) this.countNespokojeniAgenti / this.countAgentsOut) * 100;
	}

	public double getSpokojenost() {
		return this.spokojenost;
	}

}
