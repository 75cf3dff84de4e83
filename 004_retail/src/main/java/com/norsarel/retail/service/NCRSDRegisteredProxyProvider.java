package com.norsarel.retail.service;

/**
 * The NCRSDRegisteredProxyProvider class holds what the
 * NCRServiceDiscoveryProxy knows of a proxy or provider registered with
 * it: its address, its notification receptor, its flags (bit 0: its
 * envelopes are processed by the shared message request manager rather
 * than by its own request list) and its own request list.
 */

public class NCRSDRegisteredProxyProvider
{
	private NCRSDAddress address;
	private INCRSDNotificationReceptor listener;
	private int nFlags;
	private NCRSDMessageRequestList requestList;

	/**
	 * Constructor
	 *
	 * @param address The address of the proxy or provider
	 * @param listener Its notification receptor
	 * @param nFlags Its flags
	 */

	public NCRSDRegisteredProxyProvider(NCRSDAddress address,
		INCRSDNotificationReceptor listener, int nFlags)
	{
		this.address = address;
		this.listener = listener;
		this.nFlags = nFlags;
		requestList = new NCRSDMessageRequestList();
	}

	public int getFlags()
	{
		return nFlags;
	}

	public INCRSDNotificationReceptor getListener()
	{
		return listener;
	}

	public NCRSDMessageRequestList getRequestList()
	{
		return requestList;
	}

	public String toString()
	{
		return "[address = " + address + ", nFlags = " + nFlags + "]";
	}
}
