package com.norsarel.retail.service.tracking;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The NCRSDStatusIntegerRequestTracker class tracks a request whose
 * response is an integer status followed, when the status is 0, by
 * an integer.
 */

public class NCRSDStatusIntegerRequestTracker extends NCRSDStatusRequestTracker
{
	/**
	 * The integer received.
	 */

	protected int nResponse;

	public NCRSDStatusIntegerRequestTracker(int nRequestID)
	{
		super(nRequestID);
	}

	/**
	 * getResponse returns the integer received.
	 *
	 * @return The response
	 */

	public int getResponse()
	{
		return nResponse;
	}

	public void parseResponse(NCRByteBuffer msgBuf, int[] pOffset)
		throws Exception
	{
		super.parseResponse(msgBuf, pOffset);

		if (nStatus == 0)
		{
			nResponse = msgBuf.getInteger(pOffset);
		}
	}
}
