package org.bririfen.common.utils;

/**
 * Rozhrani pro prijimani udalosti z jineho objektu.
 */
public interface IListenAble {

	/**
	 * Funguje jako event zprava.
	 */
	public void eventOccured(Object... event);
}
