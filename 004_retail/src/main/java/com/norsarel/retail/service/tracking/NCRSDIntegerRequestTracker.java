package com.norsarel.retail.service.tracking;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The NCRSDIntegerRequestTracker class tracks a request whose
 * response is exactly one integer.
 */

public class NCRSDIntegerRequestTracker extends NCRSDRequestTracker
{
	/**
	 * The integer received.
	 */

	protected int nResponse;

	public NCRSDIntegerRequestTracker(int nRequestID)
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
		nResponse = msgBuf.getInteger(pOffset);
	}
}
