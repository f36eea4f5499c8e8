/*
 * Unchecked base for service errors; it carries only a message.
 */
package upce.repasts.service;

public class RepastServiceRuntimeException extends RuntimeException {

	private static final long serialVersionUID = -2019083609225983134L;

	public RepastServiceRuntimeException(String msg) {
		super(msg);
	}

}
