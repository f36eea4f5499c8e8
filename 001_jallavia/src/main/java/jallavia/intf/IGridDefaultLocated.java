/*
 * Location contract fixed to Integer coordinates, as used for grid cells.
 */
package jallavia.intf;

public interface IGridDefaultLocated extends IDefaultLocated<Integer> {
}
