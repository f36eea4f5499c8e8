/*
 * Unchecked exception carrying either a message or a wrapped cause, so callers need not declare
 * it.
 */
package org.bririfen.agents;

public class AosRuntimeException extends RuntimeException {

	
	private static final long serialVersionUID = -7355532752818202459L;

	public AosRuntimeException(String message) {
		super(message);
		
	}

	public AosRuntimeException(Throwable cause) {
		super(cause);
		
	}

}
