package com.norsarel.retail.diags;

import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * Tracks a get tally threshold request (message 9). The response holds the status, then, on
 * success, the threshold and the reset on threshold flag.
 */
class NCRLogEventThresholdTracker extends NCRSDRequestTracker
{
	private int     nStatus;
	private int     nThreshold;
	private boolean bResetOnThreshold;

	NCRLogEventThresholdTracker(int nReqID)
	{
		super(nReqID);
	}

	public void parseResponse(NCRByteBuffer buf, int[] pnPos) throws Exception
	{
		nStatus = buf.getInteger(pnPos);

		if (nStatus == 0)
		{
			nThreshold = buf.getInteger(pnPos);
			bResetOnThreshold = buf.getBoolean(pnPos);
		}
	}

	int getStatus()
	{
		return nStatus;
	}

	int getThreshold()
	{
		return nThreshold;
	}

	boolean getResetOnThreshold()
	{
		return bResetOnThreshold;
	}
}
