package com.norsarel.retail.service;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The ANCRSDInternalConnectionHandler class is the base of the links
 * between an NCRServiceDiscoveryProxy and the Service Discovery
 * Provider.  A derived handler sends each Service Discovery message
 * whole and at once, and hands each message it receives, starting with
 * its type, to its listener; when the link breaks it tells the
 * listener that the connection is lost.
 */

public abstract class ANCRSDInternalConnectionHandler
{
	/**
	 * The listener that receives the events of this handler.
	 */

	protected INCRSDInternalConnectionEventListener listener;

	/**
	 * addConnectionEventListener sets the listener of this handler and
	 * tells it that the connection is made.
	 *
	 * @param listener The listener
	 */

	public void addConnectionEventListener(INCRSDInternalConnectionEventListener listener)
	{
		this.listener = listener;
		listener.connectionMade(this);
	}

	/**
	 * removeConnectionEventListener drops the listener; later events
	 * go nowhere.
	 */

	public void removeConnectionEventListener()
	{
		listener = null;
	}

	/**
	 * getTimeout returns the time (ms) to wait for a response to a
	 * message sent through this handler.
	 *
	 * @return The timeout in milliseconds
	 */

	public int getTimeout()
	{
		NCRSDConfiguration pConfig = NCRSDConfiguration.getInstance();

		return (pConfig != null ? pConfig.getTCPConnectionTimeouts() : 5000);
	}

	/**
	 * transmitMessage sends a message; it has been sent (or has failed)
	 * when the method returns, and the buffer is the caller's again.
	 *
	 * @param msgBuf The message
	 */

	public abstract void transmitMessage(NCRByteBuffer msgBuf);

	/**
	 * terminate closes the link.  The listener is not told.
	 */

	public abstract void terminate();
}
