/*
 * One 1×1 cell of a stall. Trading cells are drawn orange and give access to their stall. Other
 * cells take the stall's stock color and report zero stock, because getStanek returns null for
 * them.
 */
package jallavia.entity;

import java.awt.Color;

import repast.simphony.parameter.Parameter;

/**
 * podblok stanku rozmer ber budu 1x1
 * 
 */
public class StanekBlock extends InfraElementDefault {

	private Stanek stanek;

	private boolean permition = false;

	/**
	 * 
	 * @param stanek
	 *            - instance Stanku
	 * @param x
	 * @param y
	 */
	public StanekBlock(Stanek stanek, double x, double y) {
		super(x, y);
		this.stanek = stanek;
	}

	@Override
	public Color getColor() {
		if (permition) {
			return Color.ORANGE;
		} else {
			return stanek.getSkladColor();
		}
	}

	@Parameter(usageName = "stavZasob", displayName = "stav zasob")
	public int getStavZasob() {
		// For trading cells this goes through the stall's getSupplyCount, so reading the parameter
		// can itself send a resupply request.
		if (getStanek() != null)
			return getStanek().getSupplyCount();
		else
			return 0;
	}

	public Stanek getStanek() {
		if (permition) {
			return stanek;
		}
		return null;
	}

	public void setPermitionToTrading(boolean permition) {
		this.permition = permition;
	}

}
