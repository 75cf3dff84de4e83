package com.norsarel.retail.service;

/**
 * The NCRServiceCriteria class describes the providers a proxy
 * attaches to through NCRServiceDiscovery, and the service a provider
 * registers for: the service and the interface number select the
 * provider; the module name, the factory ID and the interface number
 * load its module through the NCRModuleLoader when none is registered.
 */

public class NCRServiceCriteria
{
	private String sService;
	private String sServiceGroup;
	private String sFactoryID;
	private String sModuleName;
	private int nInterfaceNumber;
	private int nProviderType;

	public NCRServiceCriteria()
	{
		this("", "", 0);
	}

	/**
	 * Constructor
	 *
	 * @param sService The name of the service
	 * @param sServiceGroup The service group
	 * @param nProviderType The provider type (1: a provider in this
	 * process)
	 */

	public NCRServiceCriteria(String sService, String sServiceGroup, int nProviderType)
	{
		this.sService = sService;
		this.sServiceGroup = sServiceGroup;
		this.nProviderType = nProviderType;
		sFactoryID = "";
		sModuleName = "";
	}

	public String getService()
	{
		return sService;
	}

	public void setService(String sService)
	{
		this.sService = sService;
	}

	public void setServiceGroup(String sServiceGroup)
	{
		this.sServiceGroup = sServiceGroup;
	}

	public String getFactoryID()
	{
		return sFactoryID;
	}

	public void setFactoryID(String sFactoryID)
	{
		this.sFactoryID = sFactoryID;
	}

	public String getModuleName()
	{
		return sModuleName;
	}

	public void setModuleName(String sModuleName)
	{
		this.sModuleName = sModuleName;
	}

	public int getInterfaceNumber()
	{
		return nInterfaceNumber;
	}

	public void setInterfaceNumber(int nInterfaceNumber)
	{
		this.nInterfaceNumber = nInterfaceNumber;
	}

	public void setProviderType(int nProviderType)
	{
		this.nProviderType = nProviderType;
	}

	public String toString()
	{
		return "[sService = " + sService + ", sServiceGroup = " + sServiceGroup +
			", sFactoryID = " + sFactoryID + ", sModuleName = " + sModuleName +
			", nInterfaceNumber = " + nInterfaceNumber + ", nProviderType = " +
			nProviderType + "]";
	}
}
