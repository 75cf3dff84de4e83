package com.norsarel.retail.service;

/**
 * The NCRSDProviderInfo class describes a provider that goes online
 * with the Service Discovery Provider.  It carries the same fields as
 * the NCRSDProviderCriteria that proxies connect by, serialized the
 * same way, so the Service Discovery Provider can match the two.
 */

public class NCRSDProviderInfo extends NCRSDProviderCriteria
{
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

	public NCRSDProviderInfo(String sService, int nInterfaceNumber,
		int nProviderType, String sServiceGroup, String sFactoryID,
		String sModuleName)
	{
		super(sService, nInterfaceNumber, nProviderType, sServiceGroup,
			sFactoryID, sModuleName);
	}
}
