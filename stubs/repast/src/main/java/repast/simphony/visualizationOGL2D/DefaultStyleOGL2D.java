// Stand-in of Repast Simphony written for this project: the style of an agent in the 2D display; nothing renders here.
package repast.simphony.visualizationOGL2D;

import java.awt.Color;

import saf.v3d.ShapeFactory2D;
import saf.v3d.scene.VSpatial;

public class DefaultStyleOGL2D {

	protected ShapeFactory2D shapeFactory = new ShapeFactory2D();

	public Color getColor(Object agent) {
		return Color.BLUE;
	}

	public VSpatial getVSpatial(Object agent, VSpatial spatial) {
		return spatial == null ? shapeFactory.createRectangle(15, 15, true) : spatial;
	}
}
