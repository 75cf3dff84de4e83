package com.norsarel.retail.service;

import com.norsarel.retail.service.tracking.NCRSDStatusRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The NCRSDStatusAddressResponseRequestTracker class tracks a Service
 * Discovery request whose response is an integer status followed, when
 * the status is 0, by an NCRSDAddress (the connected provider).
 */

public class NCRSDStatusAddressResponseRequestTracker extends NCRSDStatusRequestTracker
{
	/**
	 * The address received.
	 */

	protected NCRSDAddress address;

	public NCRSDStatusAddressResponseRequestTracker(int nRequestID)
	{
		super(nRequestID);
		address = new NCRSDAddress();
	}

	/**
	 * getAddress returns the address received.
	 *
	 * @return The address
	 */

	public NCRSDAddress getAddress()
	{
		return address;
	}

	public void parseResponse(NCRByteBuffer msgBuf, int[] pOffset)
		throws Exception
	{
		super.parseResponse(msgBuf, pOffset);

		if (nStatus == 0)
		{
			address.deserialize(msgBuf, pOffset);
		}
	}
}
