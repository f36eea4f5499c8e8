package jallavia.loaders;

/**
 * 
 * Trida zastupujici xml nacitani na konkretni misto v poli
 *
 */
public class Blok {

	/**
	 * Package-private, so the factories read blok.location directly.
	 */
	Location location;
	
	/**
	 * Passed unchanged to Stanek; the XML decides its value.
	 */
	String orientation;
	
	public Location getLocation() {
		return location;
	}
	public void setLocation(Location location) {
		this.location = location;
	}
	public String getOrientation() {
		return orientation;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	} 
}
