package jallavia.loaders;

/**
 * Souradnice bloku v xml, v bodech gridu. JAXB cte elementy x a y pres
 * gettery a settery.
 */
public class Location {

	private int x;
	private int y;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}
}
