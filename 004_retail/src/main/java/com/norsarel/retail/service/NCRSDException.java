package com.norsarel.retail.service;

import com.norsarel.retail.system.ANCRRetailException;

/**
 * The NCRSDException class is thrown when a Service Discovery request
 * fails.  Its status tells why: 2 no resource could be taken from a
 * pool, 4 Service Discovery is not initialized, 5 timed out waiting
 * for a response, 7 no partner, 16 a parameter is null, 17 the
 * address is not registered, 18 already initialized.
 */

public class NCRSDException extends ANCRRetailException
{
	/**
	 * Constructor
	 *
	 * @param nStatus The status of the failed request
	 */

	public NCRSDException(int nStatus)
	{
		super(nStatus);
	}
}
