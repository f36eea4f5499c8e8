/*
 * Draws infrastructure elements as filled 5 by 5 rectangles, using the element's own colour when
 * it is IColorable and gray otherwise.
 */
package jallavia.visualization;

import java.awt.Color;

import repast.simphony.visualizationOGL2D.DefaultStyleOGL2D;

import saf.v3d.scene.VSpatial;

import jallavia.intf.IColorable;

public class InfraElementOGL2D extends DefaultStyleOGL2D {

	@Override
	public VSpatial getVSpatial(Object agent, VSpatial spatial) {
		spatial = shapeFactory.createRectangle(5, 5, true);
		return spatial;
	}

	@Override
	public Color getColor(Object agent) {
		if (agent instanceof IColorable) {
			IColorable iElem = (IColorable) agent;
			return iElem.getColor();
		}
		return Color.GRAY;
	}
}
