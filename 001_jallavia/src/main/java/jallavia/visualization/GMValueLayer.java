/*
 * Colours value-layer cells drawn at size 15 in shades of green, brighter for higher values and
 * capped at full intensity.
 */
package jallavia.visualization;

import java.awt.Color;

import repast.simphony.valueLayer.ValueLayer;
import repast.simphony.visualizationOGL2D.ValueLayerStyleOGL;

public class GMValueLayer implements ValueLayerStyleOGL {
    private ValueLayer layer = null;

    @Override
    public void init(ValueLayer layer) {
        this.layer = layer;
    }

    @Override
    public float getCellSize() {
        return 15f;
    }

    @Override
    public Color getColor(double... coordinates) {
        double value = layer.get(coordinates);
        // The value -1.0 is drawn as black, like 0.
        if (value == -1.0) {
            value = 0;
        }
        // Values above 255 are clamped and fractions truncated, e.g. 300 gives 255 and 120.8 gives
        // 120.
        int strength = (int) Math.min(value, 255);

        return new Color(0, strength, 0);
    }
}
