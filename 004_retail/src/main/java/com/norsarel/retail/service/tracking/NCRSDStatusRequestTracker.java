package com.norsarel.retail.service.tracking;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The NCRSDStatusRequestTracker class tracks a request whose response
 * starts with an integer status, 0 meaning success.  The derived
 * status trackers read their value after the status, and only when
 * the status is 0; a failed request need not send a value.
 */

public class NCRSDStatusRequestTracker extends NCRSDRequestTracker
{
	/**
	 * The status received.
	 */

	protected int nStatus;

	public NCRSDStatusRequestTracker(int nRequestID)
	{
		super(nRequestID);
	}

	/**
	 * getStatus returns the status received.
	 *
	 * @return The status, 0 for success
	 */

	public int getStatus()
	{
		return nStatus;
	}

	public void parseResponse(NCRByteBuffer msgBuf, int[] pOffset)
		throws Exception
	{
		nStatus = msgBuf.getInteger(pOffset);
	}
}
