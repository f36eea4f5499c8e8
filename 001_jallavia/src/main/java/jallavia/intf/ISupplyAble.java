/*
 * Located at integer coordinates; reports current supply and maximum storage capacity.
 */
package jallavia.intf;

public interface ISupplyAble extends IDefaultLocated<Integer> {
	public int getSupplyCount();

	public int getMaxStorageCapacity();
}
