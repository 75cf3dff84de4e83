package com.norsarel.retail.service.tracking;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The NCRSDStatusStringRequestTracker class tracks a request whose
 * response is an integer status followed, when the status is 0, by
 * a string.
 */

public class NCRSDStatusStringRequestTracker extends NCRSDStatusRequestTracker
{
	/**
	 * The string received.
	 */

	protected String sResponse = "";

	public NCRSDStatusStringRequestTracker(int nRequestID)
	{
		super(nRequestID);
	}

	/**
	 * getResponse returns the string received.
	 *
	 * @return The response
	 */

	public String getResponse()
	{
		return sResponse;
	}

	public void parseResponse(NCRByteBuffer msgBuf, int[] pOffset)
		throws Exception
	{
		super.parseResponse(msgBuf, pOffset);

		if (nStatus == 0)
		{
			sResponse = msgBuf.getString(pOffset);
		}
	}
}
