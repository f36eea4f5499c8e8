package mm1.agents;

import mm1.AgentsFactory;
import mm1.Mm1ObjectHolder;
import mm1.common.RandomGeneratorFactory;
import mm1.common.RunUtils;

import repast.simphony.context.Context;
import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.ISchedule;
import repast.simphony.engine.schedule.ScheduleParameters;
import repast.simphony.random.RandomRegistry;

/**
 * Reprezentuje vstup do M/M/1 systému. Generuje prichozi entity
 * s exponencialne rozdelenymi intervaly mezi prichody.
 */
public class VstupAgent {

	private static final int LAMBDA_INTENZITA_PRICHODU = 1;
	private int pocetVygenerovanychEntit = 0;
	private RandomRegistry generatorIntenzityVstupnihoProudu = RandomGeneratorFactory.createExponencialRandomRegistry(LAMBDA_INTENZITA_PRICHODU, RunUtils.getSeed(getClass()));
	/**
	 * This is read at construction, so it throws IllegalStateException if Mm1ObjectHolder has no
	 * context yet.
	 */
	private Context<Object> context = Mm1ObjectHolder.getContext();

	/**
	 * Konstruktor naplanuje prvni generovani entity
	 */
	public VstupAgent() {
		// The first arrival comes one sampled gap after the current tick, not immediately.
		naplanovatSpusteniMetodyGenerovaniAPlanovani();
	}

	/**
	 * Vraci pocet vygenerovanych entit
	 * 
	 * @return int
	 */
	public int getPocetVygenerovanychEntit() {
		return pocetVygenerovanychEntit;
	}
	
	/**
	 * Vygeneruje entitu a naplanuje dalsi generovani
	 */
	public void naplanujDalsiKrokAGenerujEntituDoSystemu() {
		// Each call schedules exactly one next call, so a single arrival chain runs for the whole
		// simulation.
		vygenerovatEntitu();
		naplanovatSpusteniMetodyGenerovaniAPlanovani();		
	}

	/**
	 * Naplanuje metodu generovani a planovani do budoucnosti
	 * 
	 */
	private void naplanovatSpusteniMetodyGenerovaniAPlanovani() {
		double genDobaZaKterouPrijdeDalsiEntita = generatorIntenzityVstupnihoProudu.getExponential().nextDouble();
		ISchedule schedule = RunEnvironment.getInstance().getCurrentSchedule();
		// Arrivals land on fractional ticks, for example 5.0 + 0.42 gives 5.42.
		double startInTick = schedule.getTickCount() + genDobaZaKterouPrijdeDalsiEntita ;
		ScheduleParameters params = ScheduleParameters.createOneTime(startInTick, Double.POSITIVE_INFINITY);
		schedule.schedule(params, this, "naplanujDalsiKrokAGenerujEntituDoSystemu", new Object[] {});
	}

	/**
	 * Vygeneruje entitu a zapoce krok jejího zivota
	 */
	private void vygenerovatEntitu() {
		BasicAgent BasicEntity = AgentsFactory.createBasicAgent();
		pocetVygenerovanychEntit++;
		// The BasicAgent constructor has already scheduled its first step. Adding it to the
		// context places it at the space adder's start point.
		context.add(BasicEntity);
	}

}
