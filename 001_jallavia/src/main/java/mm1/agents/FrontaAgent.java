package mm1.agents;

import java.util.LinkedList;
import java.util.Queue;

import mm1.AgentsFactory;
import mm1.Mm1ObjectHolder;
import mm1.agents.enums.BasicAgentStav;
import mm1.common.Mista;
import mm1.common.RunUtils;

import repast.simphony.engine.environment.RunEnvironment;
import repast.simphony.engine.schedule.ScheduledMethod;
import repast.simphony.space.continuous.NdPoint;

/**
 * Reprezentuje frontu v M/M/1 systemu. 
 * 
 * 
 */
public class FrontaAgent {
		
	private Queue<BasicAgent> fronta = new LinkedList<BasicAgent>();
	boolean pribylaEntita;
	private NdPoint poziceNaProjekci;
	private int pocetOdecteni;
	private double celkemVeFronte;
	private double prumer;

	/**
	 * Konstruktor.
	 */
	public FrontaAgent() {
		poziceNaProjekci = Mista.getSouradniceObsluhy();
		// The parameter rada_init sets the initial queue length and must be an Integer. These
		// agents skip walking and start waiting immediately.
		int pocetVRade = (Integer) RunUtils.nacistParametrZGui("rada_init");
		for (int i = 0; i < pocetVRade; i++) {
			add(AgentsFactory.createBasicAgent());
		}
	}

	/**
	 * 
	 * Prida agenta do fronty
	 * 
	 * @param BasicEntity agent k pridani
	 */
	public void add(BasicAgent BasicEntity) {
		BasicEntity.stav = BasicAgentStav.CEKA;
		BasicEntity.setStartTick(RunEnvironment.getInstance().getCurrentSchedule().getTickCount());
		fronta.offer(BasicEntity);
		// The nth queued agent is placed n-1 units to the right of the service point, for example
		// the third one at x+2.
		double xPosition = (fronta.size() - 1) + poziceNaProjekci.getX();
		Mm1ObjectHolder.getProjections().moveTo(BasicEntity, xPosition, poziceNaProjekci.getY());
		// ObsluhaAgent watches this field and starts service when it is free.
		pribylaEntita = true;
	}

	/**
	 * Vraci aktualni delku fronty
	 * 
	 * @return int zadajici delku fronty 
	 */
	public int size() {
		return fronta.size();
	}

	/** 
	 * V kazdem ticku pricte aktualni pocet prvku ve fronte. Vysledkem je prumer
	 */
	@ScheduledMethod(start = 1, interval = 1, priority = Double.MAX_VALUE)
	public void stats() {
		pocetOdecteni++;
		celkemVeFronte += getCountAgentInFronta();
		prumer = celkemVeFronte / pocetOdecteni;
	}

	/**
	 * Metoda vrací průměrnou hodnotu. Výsledek je spočítán v metodě stats po ticku
	 * 
	 * @return double hodnotu se zprumerovanym poctem
	 */
	public double getPrumernyPocetInFronta() {
		return prumer;
	}

	private int getCountAgentInFronta() {
		return fronta.size();
	}

	/**
	 * Odebere prvniho agenta z fronty, nastavi mu dobu cekani a posune zbyle agenty
	 * 
	 * @return BasicAgent
	 */
	public BasicAgent odebrat(){
		// poll returns null on an empty queue, so callers must check size() first.
		BasicAgent basicAgent = fronta.poll();
		// The time recorded here is from add to removal, for example added at 3.5 and removed at
		// 7.0 gives 3.5.
		basicAgent.setDobaPobytu(RunEnvironment.getInstance().getCurrentSchedule().getTickCount() - basicAgent.getStartTick());
		posunoutAgentyVeFronte();	
		
		return basicAgent;
	}
	
	
	/**
	 * After removal the queue is packed again so that the head is at offset 0.
	 */
	private void posunoutAgentyVeFronte() {
		int pos = 0;

		for (BasicAgent e : fronta) {
			Mm1ObjectHolder.getProjections().moveTo(e, pos + poziceNaProjekci.getX(), poziceNaProjekci.getY());
			pos++;
		}
	}

}
