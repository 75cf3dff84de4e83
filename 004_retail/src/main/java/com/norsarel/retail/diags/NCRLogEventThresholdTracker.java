package com.norsarel.retail.diags;

import com.norsarel.retail.service.tracking.NCRSDStatusRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * Tracks a get tally threshold request (message 9). The response holds the status, then, on
 * success, the threshold and the reset on threshold flag.
 */
class NCRLogEventThresholdTracker extends NCRSDStatusRequestTracker
{
	private int     nThreshold;
	private boolean bResetOnThreshold;

	NCRLogEventThresholdTracker(int nReqID)
	{
		super(nReqID);
	}

	public void parseResponse(NCRByteBuffer buf, int[] pnPos) throws Exception
	{
		super.parseResponse(buf, pnPos);

		if (nStatus == 0)
		{
			nThreshold = buf.getInteger(pnPos);
			bResetOnThreshold = buf.getBoolean(pnPos);
		}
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
