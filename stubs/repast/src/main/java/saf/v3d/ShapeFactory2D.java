// Stand-in of Repast Simphony written for this project: makes display shapes; nothing draws them here.
package saf.v3d;

import saf.v3d.scene.VSpatial;

public class ShapeFactory2D {

	public VSpatial createRectangle(int width, int height, boolean filled) {
		return new VSpatial();
	}
}
