/*
 * Exposes x and y coordinates of any numeric type T.
 */
package jallavia.intf;

public interface IDefaultLocated<T extends Number> {
	public T getX();

	public T getY();
}
