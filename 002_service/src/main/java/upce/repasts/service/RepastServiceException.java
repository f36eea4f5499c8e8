/*
 * Checked service exception with an optional message; IActivity.start declares it.
 */
package upce.repasts.service;

public class RepastServiceException extends Exception {

	private static final long serialVersionUID = 6784282486180186347L;

	public RepastServiceException() {
	}

	public RepastServiceException(String msg) {
		super(msg);
	}

}
