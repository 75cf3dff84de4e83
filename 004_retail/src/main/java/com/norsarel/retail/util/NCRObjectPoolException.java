package com.norsarel.retail.util;

/**
 * Thrown by ANCRObjectPool.getObject when no object can be
 * supplied.
 */

public class NCRObjectPoolException extends Exception {

	/**
	 * Construct a new exception.
	 * @param sMessage   The reason.
	 */
	public NCRObjectPoolException(String sMessage) {
		super(sMessage);
	}
}
