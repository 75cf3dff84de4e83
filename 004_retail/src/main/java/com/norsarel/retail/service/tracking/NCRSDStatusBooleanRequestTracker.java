package com.norsarel.retail.service.tracking;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The NCRSDStatusBooleanRequestTracker class tracks a request whose
 * response is an integer status followed, when the status is 0, by
 * a boolean.
 */

public class NCRSDStatusBooleanRequestTracker extends NCRSDStatusRequestTracker
{
	/**
	 * The boolean received.
	 */

	protected boolean bResponse;

	public NCRSDStatusBooleanRequestTracker(int nRequestID)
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
		super.parseResponse(msgBuf, pOffset);

		if (nStatus == 0)
		{
			bResponse = msgBuf.getBoolean(pOffset);
		}
	}
}
