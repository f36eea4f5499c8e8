// Stand-in of Repast Simphony written for this project: the style of a value layer in the 2D display; nothing renders here.
package repast.simphony.visualizationOGL2D;

import java.awt.Color;

import repast.simphony.valueLayer.ValueLayer;

public interface ValueLayerStyleOGL {

	void init(ValueLayer layer);

	float getCellSize();

	Color getColor(double... coordinates);
}
