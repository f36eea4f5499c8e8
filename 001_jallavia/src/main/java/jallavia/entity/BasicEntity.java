package jallavia.entity;

/**
 * trida obsahuje zakladni jmeno identifikaci pro vsechny entity
 * 
 */
@SuppressWarnings("unused")
public abstract class BasicEntity {

	private static int id = 0;

	/**
	 * resetuje static id pro tuto tridu
	 */
	public static void init() {
		BasicEntity.id = 0;
	}

	/**
	 * After init() the ids start at 1, so the third entity created is named "ID::3".
	 */
	private int entityId = ++BasicEntity.id;

	protected String name = "ID::" + String.valueOf(entityId);

	@Override
	public String toString() {
		return name;
	}
}
