/*
 * Single-method contract that is given an object of type C to delegate to.
 */
package upce.repasts.service;

public interface IDelegator<C> {
	void delegate(C delegate);
}
