package jallavia;

public class UnitsUtils {

	/**
	 * Slouzi jako konstanta pro prevod "vnitrnich" bodu Grid / Network / Spaces na metry. Dva body =
	 * jeden metr. Nezaleži na tom jestli se převádí X nebo Y.
	 */
	private final static int TO_METER = 2;

	public static int metersToPoint(int meters) {
		return meters * TO_METER;
	}

	public static int pointsToMeters(int pointPos) {
		// Integer division truncates toward zero, so 5 points give 2 meters and -3 points give -1
		// meter.
		return pointPos / TO_METER;
	}

	/**
	 * Nejbližší zaokrouhlení sekund na jeden tik v simulátoru.
	 * 
	 * @param ticks
	 * @return
	 */
	public static int tickToSeconds(double ticks) {
		return (int) Math.round(ticks);
	}

	public static int tickToMinutes(double ticks) {
		return (int) Math.round(ticks / 60);
	}

}
