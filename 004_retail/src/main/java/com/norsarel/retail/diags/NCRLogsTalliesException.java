package com.norsarel.retail.diags;

import com.norsarel.retail.system.ANCRRetailException;

/**
 * An exception that is thrown by the NCRLogEvent, NCRTallies and NCRLogsTalliesProxy classes.
 * The status is one of the STATUS_ codes of INCRLogsTalliesConst.
 */
public class NCRLogsTalliesException extends ANCRRetailException
{
	/**
	 * Constructor.
	 */
	public NCRLogsTalliesException(int nStatus)
	{
		super(nStatus);
	}

	/**
	 * Get a string representation of this exception.
	 */
	public String toString()
	{
		return "com.norsarel.retail.diags.NCRLogsTalliesException: nStatus = " + getStatus();
	}
}
