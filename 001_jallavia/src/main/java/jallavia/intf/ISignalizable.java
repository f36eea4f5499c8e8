package jallavia.intf;

/**
 * 
 * Tato metoda specifikuje agenta, ktery teprve v budoucnu bude opoustet Vystavistě
 *
 */
public interface ISignalizable {
	 /**
	  * Metoda pro indikaci navstevnika zda ma opustit vystavistě nebo zůstat
	  */
	public boolean isSignalizatingLeaving();
}
