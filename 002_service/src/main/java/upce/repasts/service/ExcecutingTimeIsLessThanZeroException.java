/*
 * Unchecked service error that DelayActivity.start throws when a distribution draws a negative
 * duration.
 */
package upce.repasts.service;

public class ExcecutingTimeIsLessThanZeroException extends RepastServiceRuntimeException {


	private static final long serialVersionUID = 1711155238480622743L;

	public ExcecutingTimeIsLessThanZeroException(String msg) {
		super(msg);
	}
	
}
