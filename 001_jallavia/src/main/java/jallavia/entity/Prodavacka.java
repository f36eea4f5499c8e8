/*
 * Seller resource whose state is a single flag: seize sets it, release clears it, and each logs at
 * debug level. Repeated calls just set the same value again.
 */
package jallavia.entity;

import org.apache.log4j.Logger;

import upce.repasts.service.RepastServiceException;
import upce.repasts.service.resource.IResource;

public class Prodavacka implements IResource {

	static Logger logger = Logger.getLogger(Prodavacka.class);

	private boolean seized;

	@Override
	public void seize() throws RepastServiceException {
		if (logger.isDebugEnabled()) {
			logger.debug(this + " prodavacka is seized");
		}
		seized = true;
	}

	@Override
	public void release() throws RepastServiceException {
		if (logger.isDebugEnabled()) {
			logger.debug(this + " prodavacka is released");
		}
		seized = false;
	}

	@Override
	public boolean isSeized() {
		return seized;
	}

}
