package upce.repasts.service.resource.managers;

import upce.repasts.service.resource.ResourceException;

/**
 * Vyjimka je generovana v ptipade, ze v systemu nejsou zadne zdroj pro prideleni.
 * 
 */
public class ResourceOutOfLimitException extends ResourceException {

	/**
	 * A fixed serial version keeps serialized instances readable. Callers catch this type to tell
	 * an exhausted pool from other errors.
	 */
	private static final long serialVersionUID = 298337347819636960L;

	/**
	 * Konstruktor
	 * @param msg	Udava zpravu, ktera blize specifikuje danou vyjimku.
	 */
	public ResourceOutOfLimitException(String msg) {
		super(msg);
	}

}
