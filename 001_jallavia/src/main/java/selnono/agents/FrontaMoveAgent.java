package selnono.agents;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.bririfen.agents.queues.DefaultQueueAgent;
import org.bririfen.stats.Prumer;

import repast.simphony.engine.schedule.ScheduledMethod;
import repast.simphony.space.continuous.ContinuousSpace;
import repast.simphony.space.continuous.NdPoint;

import upce.repasts.service.processing.activity.SpaceMover;

public class FrontaMoveAgent extends DefaultQueueAgent<Object> {
	
	private static final double POSUN_V_OSE_Y = 0.75;
	
	private ContinuousSpace<Object> space;
	private NdPoint mistoFronty; 
	
	private double meanIn = 0;
	private long count =0;
	
	/** Presun kazdeho cekajiciho do fronty; posun rady mu meni cil. */
	private Map<Object, SpaceMover> presunyDoFronty = new HashMap<Object, SpaceMover>();
	
	Prumer meanInFronta = new Prumer();

	public FrontaMoveAgent(NdPoint mistoFronty, ContinuousSpace<Object> space) {
		this.space = space;
		this.mistoFronty = mistoFronty;
	}
	
	/**
	 * The end position is taken from the size before this element is enqueued, so it lands just
	 * behind the last one waiting.
	 */
	@Override
	public boolean enter(Object element) {
		SpaceMover sm = new SpaceMover(space);
		sm.setSource(element);
		sm.setDestinationPoint(getPoziceKonceFronty());
		sm.setMoveDuration(10);
		sm.start();
		presunyDoFronty.put(element, sm);
		return enterIntoFront(element);
	}
	
	
	
	/**
	 * Sampled once per tick at highest priority, before other actions at the same tick.
	 */
	@ScheduledMethod(interval = 1, priority = Double.MAX_VALUE, start = 1)
	public void stats() {
		meanInFronta.add(getSize());
	}
	
	public double getPrumernyPocetZakaznikuVeFronte(){
		return meanInFronta.getPrumer();
	}
	
	public double getMaxPocetZakaznikuVeFronte(){
		return meanInFronta.getMax();
	}
	
	// nastavovat pozici dle fronty
	private NdPoint getPoziceKonceFronty(){
		// Each waiting customer shifts the end by 0.75. With base (11, 27) and 2 waiting, the new
		// one goes to (11, 28.5).
		return getPoziceVRade(getSize());
	}

	/** Misto cekajiciho s danym poradim v rade (0 je celo fronty). */
	private NdPoint getPoziceVRade(int poradi){
		double posunY = mistoFronty.getY() + poradi * POSUN_V_OSE_Y;
		return new NdPoint(mistoFronty.getX(), posunY);
	}

	
	public int getAgentsCountIn(){
		return getSize(); 
	}
	
	public int getAgentsMeanIn(){
		count++;
		meanIn += (getSize() - meanIn) / count;
		return (int) Math.round(meanIn);
	}

	/** Odebere agenta z fronty a posune ostatni agenty v rade */
	@Override
	public void getOut(Object element) {
		// Removed first so the shift below only moves the customers that remain.
		removeFromFronta(element);
		// Presun do fronty, ktery jeste bezi, se bez cile zastavi (odchazi ke zvedaku).
		SpaceMover presun = presunyDoFronty.remove(element);
		if (presun != null)
			presun.setDestinationPoint(null);
		posunoutOstatniVRade();
	}
	
	/**
	 * Moves every remaining customer 0.75 toward the queue start, matching the spacing used in
	 * enter. A customer still walking into the queue gets its new place as the walk's end.
	 */
	private void posunoutOstatniVRade() {
		Iterator<Object> iterator = getFrontaIterator();
		for (int poradi = 0; iterator.hasNext(); poradi++) {
			Object e = iterator.next();
			// ma byt, nemelo by, ale kdo vi
			if(e != null){
				presunyDoFronty.get(e).setDestinationPoint(getPoziceVRade(poradi));
				SpaceMover sm = new SpaceMover(space);
				sm.setSource(e);
				NdPoint location = space.getLocation(e);
				// Elements without a location in this space are left where they are.
				if(location != null){
					NdPoint newLocation = new NdPoint(location.getX(),
							location.getY() - POSUN_V_OSE_Y);
					sm.setDestinationPoint(newLocation);
					// A shorter move than the 10 used on entering the queue.
					sm.setMoveDuration(1);
					sm.start();
				}
			}
		}
	}
}
