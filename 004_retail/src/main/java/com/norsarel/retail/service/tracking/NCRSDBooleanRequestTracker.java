package com.norsarel.retail.service.tracking;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The NCRSDBooleanRequestTracker class tracks a request whose
 * response is exactly one boolean.
 */

public class NCRSDBooleanRequestTracker extends NCRSDRequestTracker
{
	/**
	 * The boolean received.
	 */

	protected boolean bResponse;

	public NCRSDBooleanRequestTracker(int nRequestID)
	{
		super(nRequestID);
	}

	/**
	 * getResponse returns the boolean received.
	 *
	 * @return The response
	 */

	public boolean getResponse()
	{
		return bResponse;
	}

	public void parseResponse(NCRByteBuffer msgBuf, int[] pOffset)
		throws Exception
	{
		bResponse = msgBuf.getBoolean(pOffset);
	}
}
