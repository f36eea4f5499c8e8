/*
 * Infrastructure element placed at the given coordinates and always drawn in gray.
 */
package jallavia.entity.hala;

import java.awt.Color;

import jallavia.entity.InfraElementDefault;

public class HalaBlock extends InfraElementDefault {
	public HalaBlock(double x_, double y_) {
		super(x_, y_);
	}

	@Override
	public Color getColor() {
		return Color.GRAY;
	}
}
