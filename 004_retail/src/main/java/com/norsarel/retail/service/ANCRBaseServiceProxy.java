package com.norsarel.retail.service;

import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDRequestTrackingList;
import com.norsarel.retail.system.ANCRRetailException;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.LinkedList;

/**
 * The ANCRBaseServiceProxy class is the base of the partners that
 * NCRServiceDiscovery joins: a proxy attaches to the providers of a
 * service with attachProviders; a provider registers with
 * NCRServiceDiscovery.registerProvider.  Each connection reaches this
 * object through an ANCRSDBaseConnectionHandler: connectionMade,
 * messageReceived for every message from the partner, connectionLost.
 * Responses are matched to requests by a request ID in the payload,
 * which the derived class reads in messageReceived.
 */

public abstract class ANCRBaseServiceProxy
{
	/**
	* Handle to system trace.
	*/

	protected static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();

	/**
	* Name of this class for Trace Logging purposes.
	*/

	private static final String gsClassName = "ANCRBaseServiceProxy";

	/**
	 * Set by the derived class once it is attached.
	 */

	protected boolean bInitialized;

	/**
	 * The next request ID.
	 */

	protected int nReqID;

	/**
	 * The trackers of the requests that wait for a response.
	 */

	protected NCRSDRequestTrackingList outstandingRequests;

	/**
	 * The connection handlers of the connected partners.
	 */

	protected LinkedList llProviders;

	public ANCRBaseServiceProxy()
	{
		outstandingRequests = new NCRSDRequestTrackingList();
		llProviders = new LinkedList();
	}

	/**
	 * initialize prepares the proxy.  There is nothing to prepare:
	 * attachProviders connects the proxy, with or without it.
	 *
	 * @throws ANCRRetailException The proxy could not be initialized
	 */

	public void initialize()
		throws ANCRRetailException
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "initialize");
		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "initialize");
	}

	/**
	 * terminate closes every connection and drops the outstanding
	 * requests.  The partners are told that their connection is lost.
	 */

	public void terminate()
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "terminate");

		LinkedList llHandlers;

		synchronized (llProviders)
		{
			llHandlers = new LinkedList(llProviders);
			llProviders.clear();
		}

		while (llHandlers.size() > 0)
		{
			((ANCRSDBaseConnectionHandler) llHandlers.removeFirst()).terminate();
		}

		outstandingRequests.removeAllTrackers();
		bInitialized = false;

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "terminate");
	}

	/**
	 * attachProviders connects this proxy to every provider of the
	 * service the criteria name, through NCRServiceDiscovery.
	 * connectionMade has been called for each connection when the
	 * method returns.
	 *
	 * @param criteria The criteria of the providers
	 * @throws NCRSDException 7: no provider could be found or loaded
	 */

	protected void attachProviders(NCRServiceCriteria criteria)
		throws NCRSDException
	{
		NCRSystem.getNCRSystem().getServiceDiscovery().attachProviders(this, criteria);
	}

	/**
	 * transmitMessage sends a message to a partner.  With a tracker, it
	 * waits until the response has been parsed into the tracker (the
	 * derived class takes the tracker out of outstandingRequests and
	 * sets its event when the response arrives in messageReceived).
	 *
	 * @param connectionHandler The connection to the partner
	 * @param msgBuf The message; the caller's again on return
	 * @param requestTracker The tracker of the response, or null
	 * @param bContinuesToEchoData Passed to the connection handler
	 * @throws NCRSDException 16: no connection handler; 7: the
	 * connection is closed; 5: no response within the timeout
	 */

	public void transmitMessage(ANCRSDBaseConnectionHandler connectionHandler,
		NCRByteBuffer msgBuf, NCRSDRequestTracker requestTracker,
		boolean bContinuesToEchoData)
		throws NCRSDException
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "transmitMessage");

		int nRC = 0;

		if (connectionHandler != null)
		{
			// Track the request before sending, so that an early
			// response finds its tracker
			if (requestTracker != null)
			{
				outstandingRequests.trackRequest(requestTracker);
			}

			try
			{
				connectionHandler.tramsmitMessage(msgBuf, bContinuesToEchoData);
			}
			catch (NCRSDException e)
			{
				nRC = e.getStatus();
			}

			if (requestTracker != null)
			{
				if (nRC == 0)
				{
					NCRSDConfiguration pConfig = NCRSDConfiguration.getInstance();
					int nTimeout = (pConfig != null ? pConfig.getTCPConnectionTimeouts() : 5000);

					// A tracker still listed after the wait got no response;
					// one taken out meanwhile got it just in time
					if (!requestTracker.getResponseReceivedEvent().waitEvent(nTimeout) &&
						outstandingRequests.removeTracker(requestTracker.getRequestID()) != null)
					{
						nRC = 5;

						gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "transmitMessage",
							"Timed out waiting for a response");
					}
				}
				else
				{
					outstandingRequests.removeTracker(requestTracker.getRequestID());
				}
			}
		}
		else
		{
			nRC = 16;

			gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "transmitMessage", "No connection handler");
		}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "transmitMessage", "nRC = " + nRC);

		if (nRC != 0)
		{
			throw new NCRSDException(nRC);
		}
	}

	/**
	 * connectionMade is called when a connection to a partner has been
	 * made; the handler joins llProviders.
	 *
	 * @param connectionHandler The connection to the partner
	 */

	protected void connectionMade(ANCRSDBaseConnectionHandler connectionHandler)
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "connectionMade");

		synchronized (llProviders)
		{
			llProviders.add(connectionHandler);
		}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "connectionMade");
	}

	/**
	 * connectionLost is called when the partner has closed its end of
	 * a connection; the handler leaves llProviders.
	 *
	 * @param nReason Why the connection was lost
	 * @param connectionHandler The connection to the partner
	 */

	protected void connectionLost(int nReason, ANCRSDBaseConnectionHandler connectionHandler)
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "connectionLost", "nReason = " + nReason);

		synchronized (llProviders)
		{
			llProviders.remove(connectionHandler);
		}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "connectionLost");
	}

	/**
	 * messageReceived is called with every message from a partner, in
	 * the order sent.  The buffer belongs to the receiver.
	 *
	 * @param msgBuf The message
	 * @param connectionHandler The connection it came through
	 */

	protected abstract void messageReceived(NCRByteBuffer msgBuf,
		ANCRSDBaseConnectionHandler connectionHandler);
}
