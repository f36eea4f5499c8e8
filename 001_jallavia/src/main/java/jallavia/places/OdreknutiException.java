package jallavia.places;

/**
 * 
 * Tato trida reprezentujici vyhazovani exceptionu prave v momentre kdy je treba
 * odrezat dalsi vykonavani nejake metody po urcity cas
 * 
 * 
 */
public class OdreknutiException extends RuntimeException {

	/**
	 * Unchecked, so it needs no throws clause, and it carries no message.
	 */
	private static final long serialVersionUID = 1L;
}
