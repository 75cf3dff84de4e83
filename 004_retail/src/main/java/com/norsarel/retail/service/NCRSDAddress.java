package com.norsarel.retail.service;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The NCRSDAddress class is the address of a proxy or provider in
 * Service Discovery: the ID of the Service Discovery (SDID), the ID of
 * the Service Discovery proxy link the party is reached through
 * (SDProviderID), both assigned by the Service Discovery Provider at
 * login, and the target ID of the party, assigned by its Service
 * Discovery proxy.  Serialized as three integers in that order.
 */

public class NCRSDAddress
{
	/**
	 * The ID of the Service Discovery.
	 */

	private int nSDID;

	/**
	 * The ID of the Service Discovery proxy link.
	 */

	private int nSDProviderID;

	/**
	 * The ID of the proxy or provider at its Service Discovery proxy.
	 */

	private int nTargetID;

	/**
	 * Constructs an empty address.
	 */

	public NCRSDAddress()
	{
	}

	/**
	 * Constructs a copy of an address.
	 *
	 * @param addr The address to copy
	 */

	public NCRSDAddress(NCRSDAddress addr)
	{
		nSDID = addr.nSDID;
		nSDProviderID = addr.nSDProviderID;
		nTargetID = addr.nTargetID;
	}

	/**
	 * getSerializedSize returns the size of a serialized address.
	 *
	 * @return The size in bytes
	 */

	public static int getSerializedSize()
	{
		return 12;
	}

	/**
	 * serialize appends the address to a buffer.
	 *
	 * @param msgBuf The buffer
	 */

	public void serialize(NCRByteBuffer msgBuf)
	{
		msgBuf.addInteger(nSDID);
		msgBuf.addInteger(nSDProviderID);
		msgBuf.addInteger(nTargetID);
	}

	/**
	 * serialize writes the address over the bytes of a buffer at an
	 * offset and advances the offset past it.
	 *
	 * @param msgBuf The buffer
	 * @param pOffset The offset
	 */

	public void serialize(NCRByteBuffer msgBuf, int[] pOffset)
	{
		msgBuf.setInteger(pOffset[0], nSDID);
		msgBuf.setInteger(pOffset[0] + 4, nSDProviderID);
		msgBuf.setInteger(pOffset[0] + 8, nTargetID);
		pOffset[0] += getSerializedSize();
	}

	/**
	 * deserialize reads the address from a buffer at an offset and
	 * advances the offset past it.
	 *
	 * @param msgBuf The buffer
	 * @param pOffset The offset
	 * @throws Exception The buffer ends before the address does
	 */

	public void deserialize(NCRByteBuffer msgBuf, int[] pOffset)
		throws Exception
	{
		nSDID = msgBuf.getInteger(pOffset);
		nSDProviderID = msgBuf.getInteger(pOffset);
		nTargetID = msgBuf.getInteger(pOffset);
	}

	public int getSDID()
	{
		return nSDID;
	}

	public int getSDProviderID()
	{
		return nSDProviderID;
	}

	public void setTargetID(int nTargetID)
	{
		this.nTargetID = nTargetID;
	}

	/**
	 * clear empties the address.
	 */

	public void clear()
	{
		nSDID = 0;
		nSDProviderID = 0;
		nTargetID = 0;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof NCRSDAddress))
		{
			return false;
		}

		NCRSDAddress addr = (NCRSDAddress) obj;

		return (nSDID == addr.nSDID && nSDProviderID == addr.nSDProviderID &&
			nTargetID == addr.nTargetID);
	}

	public int hashCode()
	{
		return (nSDID * 31 + nSDProviderID) * 31 + nTargetID;
	}

	public String toString()
	{
		return "[" + nSDID + "." + nSDProviderID + "." + nTargetID + "]";
	}
}
