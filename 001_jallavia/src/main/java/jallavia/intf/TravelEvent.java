package jallavia.intf;

import repast.simphony.space.continuous.NdPoint;

import jallavia.places.ITravelingManager;

public class TravelEvent<T> {
	public static enum Type {
		/**
		 * Udalost, kdy agent proletel rozhodovacim bodem
		 */
		OBJECT_CROSS_POINT,
		/**
		 * Udalost pro situaci, kterz nastane synchronne jen jedenkrat. V
		 * momente kdy agent dosahne sveho posledniho rozhodovacho bodu.
		 */
		OBJECT_AT_LAST_LOCATION,
		/**
		 * Udalost indikuje, ze se agent priblizuje k bodu, ktery se stava
		 * nebezpecny (neprojizdny apod). Na zaklade teto uddalosti by se mel
		 * zahajit proces volby jine trasy nebo se zastavit
		 */
		OBJECT_NEAR_TO_POINT
	}

	/**
	 * Aliases of the enum values, so callers can write TravelEvent.OBJECT_CROSS_POINT.
	 */
	public static final Type OBJECT_CROSS_POINT = Type.OBJECT_CROSS_POINT;
	public static final Type OBJECT_AT_LAST_LOCATION = Type.OBJECT_AT_LAST_LOCATION;
	public static final Type OBJECT_NEAR_TO_POINT = Type.OBJECT_NEAR_TO_POINT;

	/**
	 * Typ udalosti
	 */
	private Type type;
	/**
	 * Objekt subjektu, ktery v teto udalosti byl primarne zuzivan
	 */
	private T subject;

	/**
	 * Manazer, tj. ten, kdo udalost vyvolal
	 */
	private ITravelingManager travelManager;

	/**
	 * Pozice, pri ktere nastala tato udalost
	 */
	private NdPoint currentLocation;

	/**
	 * There are no setters, so an event stays as created. The subject is the moving agent and the
	 * location is the cell where the event arose.
	 */
	public TravelEvent(final Type type, final T subject,
			final ITravelingManager travelManager, NdPoint location) {
		super();
		this.type = type;
		this.subject = subject;
		this.travelManager = travelManager;
		this.currentLocation = location;
	}

	public Type getType() {
		return type;
	}

	public T getSubject() {
		return subject;
	}

	public ITravelingManager getTravelManager() {
		return travelManager;
	}

	public NdPoint getLocation() {
		return currentLocation;
	}
}
