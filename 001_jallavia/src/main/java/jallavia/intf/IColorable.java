/*
 * Contract for objects that report the color they are drawn with.
 */
package jallavia.intf;

import java.awt.Color;

public interface IColorable {
	public Color getColor();
}
