/*
 * Colours each customer in the 2D display by its state: gray while waiting, green while served,
 * yellow while searching and red when done.
 */
package selnono.zakaznici;

import java.awt.Color;

import repast.simphony.visualizationOGL2D.DefaultStyleOGL2D;

public class ZakaznikAgent2DStyle extends DefaultStyleOGL2D {
	@Override
	public Color getColor(Object agent) {
		ZakaznikAgent zakaznik = (ZakaznikAgent) agent;

		if (zakaznik.getStav() == ZakaznikAgent.ZakaznikStates.CEKA_NA_OSBLUHU) {
			return Color.GRAY;
		} else if (zakaznik.getStav() == ZakaznikAgent.ZakaznikStates.OBSLUHUJE_SE) {
			return Color.GREEN;
		} else if (zakaznik.getStav() == ZakaznikAgent.ZakaznikStates.HLEDA_OBSLUHU) {
			return Color.YELLOW;
		} else if (zakaznik.getStav() == ZakaznikAgent.ZakaznikStates.OBSLOUZEN) {
			return Color.RED;
		}

		// Any other state, such as ZMATEN or the null left by destroy, gets null.
		return null;
	}
}
