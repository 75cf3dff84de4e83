package com.norsarel.retail.service;

/**
 * The NCRSDOnlineResponseRequestTracker class tracks the login of an
 * NCRServiceDiscoveryProxy with the Service Discovery Provider.  The
 * response is an integer status followed, when the status is 0, by the
 * NCRSDAddress assigned to the Service Discovery proxy.
 */

public class NCRSDOnlineResponseRequestTracker extends NCRSDStatusAddressResponseRequestTracker
{
	public NCRSDOnlineResponseRequestTracker(int nRequestID)
	{
		super(nRequestID);
	}
}
