package com.norsarel.retail.config;

import com.norsarel.retail.system.ANCRRetailException;

/**
 * An exception that is thrown by the NCRConfigData class.
 */
public class NCRConfigDataException
	extends ANCRRetailException
{
	/**
	 * Constructor.
	 */
	public NCRConfigDataException(int nStatus) {
		super(nStatus);
	}

	/**
	 * Constructor.
	 */
	public NCRConfigDataException(int nStatus, Exception originalException) {
		super(nStatus, originalException);
	}
	
	/**
	 * Get a string representation of this exception.
	 */
	public String toString() {
		// Shows both the status and the cause. A missing cause prints as null.
		return "com.norsarel.retail.config.NCRConfigDataException: nStatus = " +
		  getStatus() + ", originalException = " + getOriginalException();
	}

}
