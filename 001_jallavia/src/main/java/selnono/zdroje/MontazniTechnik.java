/*
 * Assembly technician resource that logs at debug level when seized and when released.
 */
package selnono.zdroje;

import org.apache.log4j.Logger;

import upce.repasts.service.resource.AbstractResource;

public class MontazniTechnik extends AbstractResource {

	private final static Logger logger = Logger
	.getLogger(MontazniTechnik.class);
	
	public MontazniTechnik() {
	
	}
	
	@Override
	public void seizingResource() {
		// The debug check skips building the message string when debug logging is off.
		if (logger.isDebugEnabled()) {
			logger.debug("Montazni technik(" + this.toString() + ") zacal pracovat...");
		}

	}

	@Override
	public void releasingResource() {
		if (logger.isDebugEnabled()) {
			logger.debug("Montazni technik(" + this.toString() + ") ma zase volno...");
		}
	}
}
