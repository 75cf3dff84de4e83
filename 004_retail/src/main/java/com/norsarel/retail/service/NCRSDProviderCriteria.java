package com.norsarel.retail.service;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The NCRSDProviderCriteria class describes the provider a proxy asks
 * the Service Discovery Provider to connect it to: the service, the
 * interface number, the provider type, the service group, the factory
 * ID and the module name.  Serialized in that order: the service
 * string, two integers and three strings.
 */

public class NCRSDProviderCriteria
{
	protected String sService;
	protected int nInterfaceNumber;
	protected int nProviderType;
	protected String sServiceGroup;
	protected String sFactoryID;
	protected String sModuleName;

	/**
	 * Constructor
	 *
	 * @param sService The name of the service
	 * @param nInterfaceNumber The interface number of the provider
	 * @param nProviderType The provider type (1: a provider on this
	 * Service Discovery)
	 * @param sServiceGroup The service group
	 * @param sFactoryID The factory ID
	 * @param sModuleName The module name
	 */

	public NCRSDProviderCriteria(String sService, int nInterfaceNumber,
		int nProviderType, String sServiceGroup, String sFactoryID,
		String sModuleName)
	{
		this.sService = sService;
		this.nInterfaceNumber = nInterfaceNumber;
		this.nProviderType = nProviderType;
		this.sServiceGroup = sServiceGroup;
		this.sFactoryID = sFactoryID;
		this.sModuleName = sModuleName;
	}

	/**
	 * isInitialized tells whether the criteria name a service.
	 *
	 * @return true if a service is named
	 */

	public boolean isInitialized()
	{
		return (sService != null && sService.length() > 0);
	}

	public int getProviderType()
	{
		return nProviderType;
	}

	/**
	 * getSerializedSize returns the size of the serialized criteria.
	 *
	 * @return The size in bytes
	 */

	public int getSerializedSize()
	{
		return (4 + 4 + getSerializedSize(sService) + getSerializedSize(sServiceGroup) +
			getSerializedSize(sFactoryID) + getSerializedSize(sModuleName));
	}

	/**
	 * serialize appends the criteria to a buffer; null strings go as
	 * empty strings.
	 *
	 * @param msgBuf The buffer
	 */

	public void serialize(NCRByteBuffer msgBuf)
	{
		msgBuf.addString(sService == null ? "" : sService);
		msgBuf.addInteger(nInterfaceNumber);
		msgBuf.addInteger(nProviderType);
		msgBuf.addString(sServiceGroup == null ? "" : sServiceGroup);
		msgBuf.addString(sFactoryID == null ? "" : sFactoryID);
		msgBuf.addString(sModuleName == null ? "" : sModuleName);
	}

	/**
	 * Size of a serialized string: 2 bytes per character and 3 bytes
	 * of framing.
	 */

	private static int getSerializedSize(String s)
	{
		return ((s == null ? 0 : s.length() * 2) + 3);
	}
}
