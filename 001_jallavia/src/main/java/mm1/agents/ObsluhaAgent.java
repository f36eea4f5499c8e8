package mm1.agents;

import mm1.agents.enums.BasicAgentStav;
import mm1.agents.enums.ObsluhaAgentStav;
import mm1.common.RandomGeneratorFactory;
import mm1.common.RunUtils;

import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.ISchedule;
import repast.simphony.engine.schedule.ScheduleParameters;
import repast.simphony.engine.watcher.Watch;
import repast.simphony.engine.watcher.WatcherTriggerSchedule;
import repast.simphony.random.RandomRegistry;

/**
 * Reprezentuje obsluhu fronty v M/M/1 systemu. 
 * 
 * 
 */
public class ObsluhaAgent {
		
	private static final double LAMBDA_INTENZITY_OBSLUHY = 1.111111;
	private FrontaAgent frontaAgent;
	private RandomRegistry generatorIntezityObsluhy = RandomGeneratorFactory.createExponencialRandomRegistry(LAMBDA_INTENZITY_OBSLUHY, RunUtils.getSeed(getClass()));
	ObsluhaAgentStav stav;
	private BasicAgent obsluhovanyAgent = null;
	
	/**
	 * Konstruktor pro tuto obsluhu.
	 */
	public ObsluhaAgent(FrontaAgent frontaAgent) {
		this.frontaAgent = frontaAgent;
		stav = ObsluhaAgentStav.VOLNY;
		// The initial queue (rada_init) was filled before anything watched it: serve it from tick 1,
		// after its agents' first step, which finds them waiting and plans no other.
		if (frontaAgent.size() > 0) {
			ScheduleParameters params = ScheduleParameters.createOneTime(1);
			RunEnvironment.getInstance().getCurrentSchedule().schedule(params, this, "obslouzitEntitu", new Object[] {});
		}
	}

	/**
	 * Vykona se pokud pribyla nova entita do fronty
	 */
	@Watch(watcheeClassName = "mm1.agents.FrontaAgent", watcheeFieldNames = "pribylaEntita", whenToTrigger = WatcherTriggerSchedule.IMMEDIATE)
	public void obslouzitEntitu() {
		if (stav == ObsluhaAgentStav.VOLNY) {
			obslouzit();
		}
	}

	/**
	 * Metoda je naplanovana na konec obsluhy konkretniho agenta.
	 * Ukonci stav obsluhy konkretniho agenta a rozhodne se co dal
	 */
	public void ukoncitObsluhu(){
		// The served agent has no pending liveStep while it waits, so it must be rescheduled or it
		// never reaches the exit.
		obsluhovanyAgent.stav = BasicAgentStav.JDE_K_VYCHODU;
		obsluhovanyAgent.naplanovatSpusteniLifeStep();
		
		// The server goes straight to the next agent without becoming free, so later triggers on
		// add do not start a second service.
		if (frontaAgent.size() > 0) {
			obslouzit();
		} else {
			stav = ObsluhaAgentStav.VOLNY;
		}
	}
	

	
	private void obslouzit() {
		stav = ObsluhaAgentStav.OBSLUHUJE;
		odebraniEntityZFronty();
		naplanovatDobuKonceObsluhy();
	}
	
	private void odebraniEntityZFronty() {
		obsluhovanyAgent = frontaAgent.odebrat();
		obsluhovanyAgent.stav = BasicAgentStav.OBSLUHOVANY;
	}

	private void naplanovatDobuKonceObsluhy() {
		double genDobaObsluhyDouble = generatorIntezityObsluhy.getExponential().nextDouble();
		ISchedule schedule = RunEnvironment.getInstance().getCurrentSchedule();
		// Service ends at the current tick plus the sample, for example 12.0 + 0.75 gives 12.75.
		double startInTick = schedule.getTickCount() + genDobaObsluhyDouble ;
		ScheduleParameters params = ScheduleParameters.createOneTime(startInTick);
		schedule.schedule(params, this, "ukoncitObsluhu", new Object[] {});
	}


}
