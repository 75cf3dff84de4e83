package com.norsarel.retail.diags;

import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * Tracks the client register request (message 1281). The response holds, like the set mask and
 * level message (1536), the client ID, the trace mask, then the trace level.
 */
class NCRDCMaskAndLevelResponseTracker extends NCRSDRequestTracker
{
	private int nMask;
	private int nLevel;

	NCRDCMaskAndLevelResponseTracker(int nReqID)
	{
		super(nReqID);
	}

	public void parseResponse(NCRByteBuffer buf, int[] pnPos) throws Exception
	{
		// The client ID is that of the request
		buf.getInteger(pnPos);
		nMask = buf.getInteger(pnPos);
		nLevel = buf.getInteger(pnPos);
	}

	int getMask()
	{
		return nMask;
	}

	int getLevel()
	{
		return nLevel;
	}
}
