package selnono.zakaznici;

import repast.simphony.space.continuous.ContinuousSpace;

/**
 * Zakaznik, ktery chce celou sadu nových kol.
 * Zakaznik provadi stejnojmensnou rutinu jako obecny agent.
 * 
 */
public class ZakaznikCelaSada extends ZakaznikAgent{
	
	/**
	 * RecepceAgent maps this class to AtpNovaKola.
	 */
	public ZakaznikCelaSada(ContinuousSpace<Object> space) {
		super(space);
		prefixName = "CS";
	}
}
