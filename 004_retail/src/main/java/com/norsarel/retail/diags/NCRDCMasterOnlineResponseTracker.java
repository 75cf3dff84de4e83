package com.norsarel.retail.diags;

import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * Tracks the master online request (message 1280). The response holds the provider's protocol
 * version: the major version byte, then the minor version byte.
 */
class NCRDCMasterOnlineResponseTracker extends NCRSDRequestTracker
{
	private byte nMajorVersion;
	private byte nMinorVersion;

	NCRDCMasterOnlineResponseTracker(int nReqID)
	{
		super(nReqID);
	}

	public void parseResponse(NCRByteBuffer buf, int[] pnPos) throws Exception
	{
		nMajorVersion = buf.getByte(pnPos);
		nMinorVersion = buf.getByte(pnPos);
	}

	byte getMajorVersion()
	{
		return nMajorVersion;
	}

	byte getMinorVersion()
	{
		return nMinorVersion;
	}
}
