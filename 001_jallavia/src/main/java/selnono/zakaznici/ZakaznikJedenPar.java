package selnono.zakaznici;

import repast.simphony.space.continuous.ContinuousSpace;

/**
 * Zakaznik, ktery chce jeden pár disku ukol. 
 * Zakaznik provadi stejnojmensnou rutinu jako obecny agent.
 * 
 */
public class ZakaznikJedenPar extends ZakaznikAgent{
	/**
	 * RecepceAgent maps this class to AtpPrezutiKol.
	 */
	public ZakaznikJedenPar(ContinuousSpace<Object> space) {
		super(space);
		prefixName = "JP";
	}
}
