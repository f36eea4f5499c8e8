package upce.repasts.service.resource;

import upce.repasts.service.RepastServiceException;

/**
 * Obecna vyjimky generovana systemem zdroju.
 * 
 */
public class ResourceException extends RepastServiceException {

	/**
	 * A fixed serial version keeps serialized instances readable while the class stays unchanged.
	 */
	private static final long serialVersionUID = 2630157641945653470L;

	/**
	 * Konstruktor class ResourceException
	 * 
	 * @param string informace o vyjimce.
	 */
	public ResourceException(String string) {
		super(string);
	}

}
