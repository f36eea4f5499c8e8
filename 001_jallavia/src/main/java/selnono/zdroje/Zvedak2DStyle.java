/*
 * Repast 2D style that draws every lift in orange. Its label text names the current lift state,
 * shown in black above the lift. Its size grows with the state.
 */
package selnono.zdroje;

import java.awt.Color;
import java.awt.Font;

import repast.simphony.visualizationOGL2D.DefaultStyleOGL2D;

import saf.v3d.scene.Position;

public class Zvedak2DStyle extends DefaultStyleOGL2D {

    public Color getColor(Object o) {
    	return Color.ORANGE;
    }

    public String getLabel(Object o) {
		// The cast requires the styled object to be a Zvedak; any other object throws
		// ClassCastException.
		Zvedak z = (Zvedak) o;
		
		if (z.getStav() == Zvedak.ZvedakState.PRAZDNY){
			return "Zvedak je prazdny";
		} else if (z.getStav() == Zvedak.ZvedakState.S_AUTEM){
			return "Zvedak je zabrany";
		} else if (z.getStav() == Zvedak.ZvedakState.ZVEDNUTY){
			return "Zvedak je zvednuty";
		} else if (z.getStav() == Zvedak.ZvedakState.SPUSTENY){
			return "Zvedak je spusteny";
		}
		
		// Reached only if the state is null, since every enum constant is handled above.
		return "nedefinovano";
	}

    
    
    public Color getLabelColor(Object o) {
        return Color.BLACK;
    }

    public Position getLabelPosition(Object o) {
        return Position.NORTH;
    }

    public Font getLabelFont(Object o) {
        Font font = Font.decode("arial 10");
        if (font == null) System.err.println("font is null");
        return font;
    }

    public float getLabelYOffset(Object o) {
        return 10;
    }

    public float getLabelXOffset(Object o) {
        return 0;
    }

    /**
     * Size by state: holding a car 2.5, raised 4.0, and empty or lowered 1. For example, a freshly
     * seized lift draws at 2.5.
     */
    public float getScale(Object o) {
    	Zvedak z = (Zvedak) o;
		
		if (z.getStav() == Zvedak.ZvedakState.S_AUTEM){
			return 2.5f;
		} else if (z.getStav() == Zvedak.ZvedakState.ZVEDNUTY){
			return 4.0f;
		}
		
		return 1f;
    }
}
