package com.norsarel.retail.service;

import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDRequestTrackingList;
import com.norsarel.retail.service.tracking.NCRSDStatusRequestTracker;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Iterator;
import java.util.LinkedList;

/**
	This is a class which provides base functionality for classes
	that use the NCRSD class in order to communicate with partners.<P>
	In order to put a proxy or provider online, a reference to an NCRSDProxy
	or NCRSDProvider instance must be obtained.  This can be done with the NCRSD's
	proxyOnline() or providerOnline() methods.  The address of the newly
	onlined proxy or provider is returned to the caller.<P>
	Other proxies and providers can form partnerships by trying to connect to
	another proxy / provider by calling NCRSD::connectToPartner().  Trying
	to form a partnership with another inteface that already has a partnership
	with another proxy or provider of the same type will result in a failure.
	When a partnership is formed successfully with another interface, the
	ANCRSDBaseClient::connectionMade() method is called.  All communication is
	only allowed to be performed between partnered interfaces.

	This class must be extended in order to customize its functionality
*/
public abstract class ANCRSDBaseClient implements INCRSDNotificationReceptor
	{
	// Class data:
	
	protected static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();
	/**
	 * Class name passed to every trace call. The subclass declares its own constant, so its traces
	 * carry its own name.
	 */
	private static final String gsClassName = "ANCRSDBaseClient";

	/**
	 * Selection criteria for removePartners and getPartners. SELECT_DIFFERENT_SD takes partners
	 * whose SD provider ID or SD ID differs from myAddr. SELECT_DIFFERENT_SD_PROVIDER checks the
	 * provider ID only.
	 */
	protected static final int SELECT_DIFFERENT_SD = 0;
	protected static final int SELECT_DIFFERENT_SD_PROVIDER = 1;
	/**
	 * Only getPartners acts on SELECT_SAME_SD, matching both IDs of a given address.
	 * removePartners treats it like SELECT_DIFFERENT_SD_PROVIDER.
	 */
	protected static final int SELECT_SAME_SD = 2;

	// Instance data:

	/** Boolean flag indicating whether or not the object has been connected to partners yet. */
	protected boolean bConnected = false;

	/** Boolean flag indicating whether or not this object has been initialized. */
	protected boolean bInitialized = false;

	/** Period to wait for a timed-out message to be received */
	protected int nMessageTimeout = 5000;		// ms
	
	/** List of requests that are waiting for responses */
	protected NCRSDRequestTrackingList outstandingRequestsList = new NCRSDRequestTrackingList();
	/**
	 * Guards outstandingRequestsList while transmitMessage registers and drops trackers.
	 */
	protected Object outstandingRequestsListLock = new Object();

	/** Reference to an NCR Service Discovery object */
	protected NCRServiceDiscoveryProxy sd = null;

	/** My own address */
	protected NCRSDAddress myAddr = new NCRSDAddress();

	/** The addresses of my partners */
	protected LinkedList partnersList = new LinkedList();
	/**
	 * Guards partnersList. getPartners and removePartners do not lock, so their callers must hold
	 * this lock.
	 */
	protected Object partnersListLock = new Object();

	/** ID for requests */
	protected int nReqID = 1;

	// Instance methods:

	protected ANCRSDBaseClient()
		{
		}

	/**
		Returns the period to wait for a timed-out message to be received.
		
		@return	The period to wait for a timed-out message to be received.
	*/
	public int getMessageTimeoutPeriod()
		{
		return nMessageTimeout;
		}
	
	/**
		Returns a boolean value indicating whether or not this object has been connected to partners.
		
		@return A boolean value indicating whether or not this object has been connected.
	*/
	public boolean isConnected()
		{
		// True once any partner has been added. It goes false when the last partner is lost or on
		// terminate.
		return bConnected;
		}
	
	/**
		Returns a boolean value indicating whether or not this object has been initialized.
		
		@return A boolean value indicating whether or not this object has been initialized.
	*/
	public boolean isInitialized()
		{
		return bInitialized;
		}
	
	/**
		Sets the maximum amount of time to wait for a response to a request to be received.
		@param nMessageTimeout The maximum amount of time (in milliseconds)
		to wait for a response to a request to be received.
		@see #getMessageTimeoutPeriod
	*/
	public void setMessageTimeoutPeriod(
		int nMessageTimeout)
		{
		// In milliseconds, and used only for the first response. initialize overwrites it with the
		// configured TCP timeout when a configuration exists, so a value set before initialize is
		// lost.
		this.nMessageTimeout = nMessageTimeout;
		}

	/**
		Initializes the object so that it can send and receive messages.
		If an initialization error is encountered an NCRSDException is thrown.
		Note:  A call to this method must be made before any calls to terminate()
		@exception NCRSDException	If a Service Discovery error is encountered.
		@see #terminate
	*/
	public void initialize()
		throws NCRSDException
		{
		// This never sets bInitialized. A subclass sets it after its own onlining succeeds, as
		// ANCRSDSimpleProvider does.
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "initialize");

		int nRC = 0;

		// The do/while(false) lets a failed check break straight to the single exit trace and
		// throw. Status 0 means success; any other value becomes the NCRSDException status.
		do
			{
			// Make sure we aren't already initialized:
			if (bInitialized)
				{
				// A second initialize without an intervening terminate fails with status 18.
				nRC = 18;
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "initialize", "This object has already been initialized and has not been terminated");
				break;
				}
				
			// Get a reference to the NCR Service Discovery object:
			sd = NCRServiceDiscoveryProxy.getInstance();
			if (sd == null)
				{
				nRC = 2;
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "initialize", "Unable to get an NCRServiceDiscovery reference");
				}
		
			// A configured TCP connection timeout replaces nMessageTimeout. The local reference is
			// then dropped.
			NCRSDConfiguration aConfig = NCRSDConfiguration.getInstance();
			if (aConfig != null)
				{
				nMessageTimeout = aConfig.getTCPConnectionTimeouts();
				aConfig = null;
				}
			} while (false);

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "initialize", "nRC = " + nRC);

		if (nRC != 0)
			{
			throw new NCRSDException(nRC);
			}
		}
	
	/**
		Terminates this object.
		If a terminate error is encountered an NCRSDException is thrown.
		Note:  A call to this method must be made after a corresponding initialize call.
		@exception NCRSDException	If a Service Discovery error is encountered..
		@see #initialize
	*/
	public void terminate()
		throws NCRSDException
		{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "terminate");

		int nRC = 0;

		do
			{
			// Disconnect from partners:
			synchronized(partnersListLock)
				{
				// Each address is taken off the list before disconnectPartner runs. That method
				// only acts while bInitialized and bConnected are still true, so both flags are
				// cleared after this loop and not before.
				while (partnersList.size() > 0)
					disconnectPartner((NCRSDAddress)partnersList.removeFirst());
				}
			
			// Once the flags are cleared, every send fails with status 4 until the object is
			// initialized again.
			bConnected = false;
			bInitialized = false;
			
			// Delete the NCR Service Discovery object reference:
			sd.releaseRef();
			sd = null;
			} while (false);

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "terminate", "nRC = " + nRC);

		if (nRC != 0)
			{
			throw new NCRSDException(nRC);
			}
		}
	
	/**
		Broadcasts a message to all partners.
		If a transmission error is encountered an NCRSDException is thrown.
		@param	sourceAddress		The client's address
		@param	message				The data to be sent to partners
		@exception NCRSDException	If a Service Discovery error is encountered.
		@see #initialize
	*/
	public void broadcastMessage(
		NCRSDAddress sourceAddress,
		NCRByteBuffer message)
		throws NCRSDException
		{
		broadcastMessage(sourceAddress, message, false);
		}
	
	/**
		Broadcasts a message to all partners.
		If a transmission error is encountered an NCRSDException is thrown.
		@param	sourceAddress		The client's address
		@param	message				The data to be sent to partners
		@param	bSecureConnection	A boolean value indicating whether or not the message should be sent over a secure connection
		@exception	NCRSDException	If a Service Discovery error is encountered.
		@see #initialize
	*/
	public void broadcastMessage(
		NCRSDAddress sourceAddress,
		NCRByteBuffer message,
		boolean bSecureConnection)
		throws NCRSDException
		{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "broadcastMessage");

		int nRC = 0;

		do
			{
			// Make sure we are initialized:
			if (!bInitialized)
				{
				nRC = 4;
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "broadcastMessage", "This proxy or provider is not initialized");
				break;
				}

			// Make sure we have been connected to partners:
			if (!bConnected)
				{
				nRC = 7;
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "broadcastMessage", "This proxy or provider is not connected to any partners");
				break;
				}

			// The lock is held for the whole send loop, so partners cannot be added or removed
			// mid-broadcast.
			synchronized(partnersListLock)
				{
				// Send the message to each connected partner:
				Iterator anIter = partnersList.iterator();
				if (anIter != null)
					{
					while (anIter.hasNext())
						{
						NCRSDAddress partner = (NCRSDAddress)anIter.next();
						try
							{
							// All three IDs are zero because a broadcast registers no tracker and
							// expects no response. A failed partner does not stop the loop. nRC
							// keeps the status of the last failure, and the throw happens only
							// after every partner was tried.
							sd.transmitMessage(sourceAddress, partner, message, 0, 0, 0, bSecureConnection);
							}
						catch (NCRSDException sde)
							{
							nRC = sde.getStatus();
							gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "broadcastMessage", "Transmission failed");
							}
						}
					}
				else
					{
					nRC = 2;
					gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "broadcastMessage", "Unable to iterate partners list");
					}
				}
			} while (false);

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "broadcastMessage", "nRC = " + nRC);

		if (nRC != 0)
			{
			throw new NCRSDException(nRC);
			}
		}
	
	/**
		Sends a response to a message received by this client.
		If a transmission error is encountered an NCRSDException is thrown.
		@param	sourceAddress		The client's address
		@param	destAddress			A destination address matching one of this client's partner's addresses
		@param	response			The data to be sent to partners
		@param	transactionID		Tracking ID received with the associated request
		@exception NCRSDException	If a Service Discovery error is encountered.
		@see #initialize
	*/
	public void respondToMessage(
		NCRSDAddress sourceAddress,
		NCRSDAddress destAddress,
		NCRByteBuffer response,
		int transactionID)
		throws NCRSDException
		{
		respondToMessage(sourceAddress, destAddress, response, transactionID, false);
		}
	
	/**
		Sends a response to a message received by this client.
		If a transmission error is encountered an NCRSDException is thrown.
		@param	sourceAddress		The client's address
		@param	destAddress			A destination address matching one of this client's partner's addresses
		@param	response			The data to be sent to partners
		@param	transactionID		Tracking ID received with the associated request
		@param	bSecureConnection	A boolean value indicating whether or not the response should be sent over a secure connection
		@exception NCRSDException	If a Service Discovery error is encountered.
		@see #initialize
	*/
	public void respondToMessage(
		NCRSDAddress sourceAddress,
		NCRSDAddress destAddress,
		NCRByteBuffer response,
		int transactionID,
		boolean bSecureConnection)
		throws NCRSDException
		{
		// The response is traced before any check, so it must not be null.
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "respondToMessage", "response:", response.getBuffer(), response.getUsedSize());

		int nRC = 0;

		do
			{
			// Make sure we are initialized:
			if (!bInitialized)
				{
				nRC = 4;
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "respondToMessage", "This proxy or provider is not initialized");
				break;
				}

			// Make sure we have been connected to partners:
			if (!bConnected)
				{
				nRC = 7;
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "respondToMessage", "This proxy or provider is not connected to any partners");
				break;
				}

			// Send the response:
			try
				{
				// The response carries the transaction ID received with the request. Both request
				// IDs are zero, so no response to it is tracked.
				sd.transmitMessage(sourceAddress, destAddress, response, 0, 0, transactionID, bSecureConnection);
				}
			catch (NCRSDException sde)
				{
				nRC = sde.getStatus();
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "respondToMessage", "Transmission failed");
				}
			
			} while (false);

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "respondToMessage", "nRC = " + nRC);

		if (nRC != 0)
			{
			throw new NCRSDException(nRC);
			}
		}
	
	/**
		Sends a message to a partner.
		If a transmission error is encountered an NCRSDException is thrown.
		@param	sourceAddress		The client's address
		@param	destAddress			A destination address matching one of this client's partner's addresses
		@param	message				The data to be sent to the partner
		@exception NCRSDException	If a Service Discovery error is encountered.
		@see #initialize
	*/
	public void transmitMessage(
		NCRSDAddress sourceAddress,
		NCRSDAddress destAddress,
		NCRByteBuffer message)
		throws NCRSDException
		{
		transmitMessage(sourceAddress, destAddress, message, null, null, 0, false);
		}
	
	/**
		Sends a message to a partner.
		If a transmission error is encountered an NCRSDException is thrown.
		@param	sourceAddress		The client's address
		@param	destAddress			A destination address matching one of this client's partner's addresses
		@param	message				The data to be sent to the partner
		@param	bSecureConnection	A boolean value indicating whether or not the message should be sent over a secure connection
		@exception NCRSDException	If a Service Discovery error is encountered.
		@see #initialize
	*/
	public void transmitMessage(
		NCRSDAddress sourceAddress,
		NCRSDAddress destAddress,
		NCRByteBuffer message,
		boolean bSecureConnection)
		throws NCRSDException
		{
		transmitMessage(sourceAddress, destAddress, message, null, null, 0, bSecureConnection);
		}
	
	/**
		Sends a message to a partner and waits for a response.
		The response is parsed and made available to the associated tracker.
		If a transmission error is encountered an NCRSDException is thrown.
		@param	sourceAddress		The client's address
		@param	destAddress			A destination address matching one of this client's partner's addresses
		@param	request				The data to be sent to the partner
		@param	tracker				a tracker that will be used to keep track of a request
		@exception NCRSDException	If a Service Discovery error is encountered.
		@see #initialize
	*/
	public void transmitMessage(
		NCRSDAddress sourceAddress,
		NCRSDAddress destAddress,
		NCRByteBuffer request,
		NCRSDRequestTracker tracker)
		throws NCRSDException
		{
		transmitMessage(sourceAddress, destAddress, request, null, tracker, 0, false);
		}
	
	/**
		Sends a message to a partner and waits for a response.
		The response is parsed and made available to the associated tracker.
		If a transmission error is encountered an NCRSDException is thrown.
		@param	sourceAddress		The client's address
		@param	destAddress			A destination address matching one of this client's partner's addresses
		@param	request				The data to be sent to the partner
		@param	tracker				a tracker that will be used to keep track of a request
		@param	bSecureConnection	A boolean value indicating whether or not the messages should be sent over a secure connection
		@exception NCRSDException	If a Service Discovery error is encountered.
		@see #initialize
	*/
	public void transmitMessage(
		NCRSDAddress sourceAddress,
		NCRSDAddress destAddress,
		NCRByteBuffer request,
		NCRSDRequestTracker tracker,
		boolean bSecureConnection)
		throws NCRSDException
		{
		transmitMessage(sourceAddress, destAddress, request, null, tracker, 0, bSecureConnection);
		}

	/**
		Sends a message to a partner and waits for zero, one, or two responses.
		The first response is parsed and made available to the associated status tracker.
		If the first response contains a status of zero, then the second tracker is made available
		to parse and provide access to the data contained in the resulting response.
		If a transmission error is encountered an NCRSDException is thrown.
		@param	sourceAddress		The client's address
		@param	destAddress			A destination address matching one of this client's partner's addresses
		@param	request				The data to be sent to the partner
		@param	statusTracker		a tracker that will be used to keep track of a request that will receive a status
		@param	tracker				a tracker that will be used to keep track of a request
		@param	nResponse2Timeout	the timeout period to wait for a second response
		@exception NCRSDException	If a Service Discovery error is encountered.
		@see #initialize
	*/
	public void transmitMessage(
		NCRSDAddress sourceAddress,
		NCRSDAddress destAddress,
		NCRByteBuffer request,
		NCRSDStatusRequestTracker statusTracker,
		NCRSDRequestTracker tracker,
		int nResponse2Timeout)
		throws NCRSDException
		{
		transmitMessage(sourceAddress, destAddress, request, statusTracker, tracker, nResponse2Timeout, false);
		}

	/**
		Sends a message to a partner and waits for zero, one, or two responses.
		The first response is parsed and made available to the associated status tracker.
		If the first response contains a status of zero, then the second tracker is made available
		to parse and provide access to the data contained in the resulting response.
		If a transmission error is encountered an NCRSDException is thrown.
		@param	sourceAddress		The client's address
		@param	destAddress			A destination address matching one of this client's partner's addresses
		@param	message				The data to be sent to the partner
		@param	statusTracker		a tracker that will be used to keep track of a request that will receive a status
		@param	tracker				a tracker that will be used to keep track of a request
		@param	nResponse2Timeout	the timeout period to wait for a second response
		@param	bSecureConnection	A boolean value indicating whether or not the messages should be sent over a secure connection
		@exception NCRSDException	If a Service Discovery error is encountered.
		@see #initialize
	*/
	public void transmitMessage(
		NCRSDAddress sourceAddress,
		NCRSDAddress destAddress,
		NCRByteBuffer message,
		NCRSDStatusRequestTracker statusTracker,
		NCRSDRequestTracker tracker,
		int nResponse2Timeout,
		boolean bSecureConnection)
		throws NCRSDException
		{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "transmitMessage");
		
		int nRC = 0;

		do
			{
			// Make sure we are initialized:
			if (!bInitialized)
				{
				nRC = 4;
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "transmitMessage", "This proxy or provider is not initialized");
				break;
				}

			// Make sure we are connected to partners:
			if (!bConnected)
				{
				nRC = 7;
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "transmitMessage", "This proxy or provider is not connected to any partners");
				break;
				}

			// With a status tracker, it is primary and tracker is secondary. Without one, tracker
			// alone is primary. For example, status tracker ID 7 and tracker ID 8 are sent as (7,
			// 8), and tracker ID 8 alone is sent as (8, 0). A null primary sends 0 and waits for
			// nothing.
			NCRSDRequestTracker primaryTracker = (statusTracker != null) ? statusTracker : tracker;
			NCRSDRequestTracker secondaryTracker = (statusTracker != null) ? tracker : null;

			// Add the tracker to the list
			synchronized (outstandingRequestsListLock)
				{
				// Trackers are registered before sending. A response that arrives before the wait
				// starts then still finds its tracker in responseReceived.
				if (statusTracker != null)
					outstandingRequestsList.trackRequest(statusTracker);
				if (tracker != null)
					outstandingRequestsList.trackRequest(tracker);
				}
			
			// Send the message:
			try
				{
				sd.transmitMessage(sourceAddress, destAddress, message, (primaryTracker != null) ? primaryTracker.getRequestID() : 0, (secondaryTracker != null) ? secondaryTracker.getRequestID() : 0, 0, bSecureConnection);
				}
			catch (NCRSDException sde)
				{
				nRC = sde.getStatus();
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "transmitMessage", "Failed to transmit message");
				}

			// If there is a primary tracker, wait for its response or stop tracking it on failure:
			if (primaryTracker != null)
				{
				// The first response is waited for with nMessageTimeout. A timeout gives status 5.
				if (nRC == 0)
					{
					// Wait to handle a full response:
					if (!primaryTracker.getResponseReceivedEvent().waitEvent(nMessageTimeout))
						{
						nRC = 5;
						gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "transmitMessage", "Timed out waiting for a response");
						synchronized (outstandingRequestsListLock)
							{
							outstandingRequestsList.removeTracker(primaryTracker.getRequestID());
							}
						}
					else
						{
						// Still listed after its event was set: the response could not be parsed
						synchronized (outstandingRequestsListLock)
							{
							if (outstandingRequestsList.removeTracker(primaryTracker.getRequestID()) != null)
								nRC = 2;
							}
						}
					}
				else
					{
					// The send failed, so no response will come for this tracker and it is dropped
					// from the list.
					synchronized (outstandingRequestsListLock)
						{
						outstandingRequestsList.removeTracker(primaryTracker.getRequestID());
						}
					}
				}

			// If there is a secondary tracker:
			if (secondaryTracker != null)
				{
				// secondaryTracker is only non-null when statusTracker is too. The second wait,
				// with nResponse2Timeout, happens only after a successful first response whose
				// status is 0. On a nonzero status, a failed send or a first timeout, the
				// secondary tracker is dropped instead.
				if ((nRC == 0) && (statusTracker.getStatus() == 0))
					{
					// Wait to handle a full response:
					if (!secondaryTracker.getResponseReceivedEvent().waitEvent(nResponse2Timeout))
						{
						nRC = 5;
						gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "transmitMessage", "Timed out waiting for a second response");
						synchronized (outstandingRequestsListLock)
							{
							outstandingRequestsList.removeTracker(secondaryTracker.getRequestID());
							}
						}
					else
						{
						// Still listed after its event was set: the response could not be parsed
						synchronized (outstandingRequestsListLock)
							{
							if (outstandingRequestsList.removeTracker(secondaryTracker.getRequestID()) != null)
								nRC = 2;
							}
						}
					}
				else
					{
					synchronized (outstandingRequestsListLock)
						{
						outstandingRequestsList.removeTracker(secondaryTracker.getRequestID());
						}
					}
				}
			} while (false);

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "transmitMessage", "nRC = " + nRC);

		if (nRC != 0)
			{
			throw new NCRSDException(nRC);
			}
		}
	
	/**
		Attempts to disconnect from the partner with the specified address.
		Errors while disconnecting are ignored.
		@param	addr					The address of the partner
	*/
	public void disconnectPartner(
		NCRSDAddress addr)
		{
		// addr must not be null. The partner is not removed from partnersList here; terminate
		// removes it before calling.
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "connectionMade", "addr = " + addr.toString());

		// Disconnect from partner:
		if (bInitialized && bConnected)
			{
			try
				{
				// Nothing is sent unless initialized and connected, and any exception is ignored.
				sd.disconnectFromPartner(myAddr, addr);
				}
			catch (Exception sde) {}
			}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "connectionMade");
		}
	
	/**
		Informs this object that a connection has been made with a partner.
		@param	addr					The address of the partner
	*/
	public void connectionMade(
		NCRSDAddress addr)
		{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "connectionMade");

		// Add this partnership to the list:
		NCRSDAddress theAddr = new NCRSDAddress(addr);
		if (theAddr != null)
			{
			synchronized(partnersListLock)
				{
				// Duplicates are not checked. An address connected twice is listed twice, and each
				// connectionLost removes one entry.
				partnersList.add(theAddr);
				}		
			bConnected = true;

			}
		else
			gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "connectionMade", "Unable to allocate address object");

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "connectionMade");
		}
	
	/**
		Informs this object that a connection with a partner has been lost.
		@param	addr					The address of the partner
	*/
	public void connectionLost(
		NCRSDAddress addr)
		{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "connectionLost");

		// Remove this partnership from the list:
		synchronized(partnersListLock)
			{
			// The address is matched by equals. An unknown address is only traced and leaves
			// bConnected unchanged.
			int nIndex = partnersList.indexOf(addr);
			if (nIndex >= 0)
				{
				partnersList.remove(nIndex);
				// bConnected turns false only when the last partner is removed.
				bConnected = (partnersList.size() > 0);
				}
			else
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "connectionLost", "Address of lost connection is not in partners list, addr = " + addr.toString());
			}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "connectionLost");
		}

	/**
		Notifies receiver that communication with the local service discovery proxy / provider
		has been interrupted, and that all current connections have been lost.
		This notification is sent if the Proxy or Provider is at ProxyWideLevel communication
		status level and the local proxy or provider is interrupted (e.g. local machine boots),
		or if the Proxy is at an AnySDLevel communication status level and the Provider is
		interrupted (e.g. the remote SD machine boots).
		This method must be overridden in order to execute customized code after the receipt of 
		a communicationInterrupted message.
		@param	nProxyOrProviderID	The ID of the proxy or provider whose communication was interrupted
		@see #communicationRestored
	 */
	public void communicationInterrupted(int nProxyOrProviderID)
		{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "communicationInterrupted");

		// The lock is held across the connectionLost calls below. connectionLost takes the same
		// lock again, which Java allows for the same thread. Overrides of connectionLost run while
		// it is held.
		synchronized(partnersListLock)
			{
			// ID 1 takes only partners on a different SD provider. Any other ID also takes
			// partners on a different SD.
			int nSelectCriteria = (nProxyOrProviderID == 1)
				? SELECT_DIFFERENT_SD_PROVIDER
				: SELECT_DIFFERENT_SD;
			// get the partners list
			LinkedList partners = removePartners(nSelectCriteria);
			// An empty selection is traced the same way as a failure.
			if (partners != null && partners.size() > 0)
				{
				while(partners.size() > 0)
					connectionLost((NCRSDAddress)partners.removeFirst());
				}
			else
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "communicationInterrupted", "Unable to get list of affected partners");
			bConnected = (partnersList.size() > 0);
			}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "communicationInterrupted");
		}

	/**
		Notifies receiver that communication with the Service Discovery
		has been restored, and that the specified provider is being re-onlined.  This notification is
		sent if the Proxy or Provider is at ProxyWideLevel communication status
		level and the local proxy or provider is interrupted (e.g. local machine boots).
		If the machine with the online prpvider has gone offline, and the 
		proxy is in silo mode, a re-connect should be attempted.  In non-
		proxy mode, the providerOnline notification should be handled, since
		the communicationInterrupted notification will not have been received.
		This method must be overridden in order to execute provider-
		specific code after receipt of a communicationRestored message.
		@param	nProxyOrProviderID	The ID of the provider that is coming online
		@see #communicationInterrupted
	 */
	public abstract void communicationRestored(int nProxyOrProviderID);

	/**
		Notifies receiver that one of the Service Providers to which this proxy is connected is
		offline.  This notification is sent if the Proxy or Provider is at AnySDLevel
		communication status level and the local proxy or provider is interrupted (e.g. remote
		service discovery machine boots).  This is a channel-specific notification, meaning
		that only providers that are connected to via messages with destination addresses
		bearing the specified provider ID will be affected.  Partnership with all other 
		providers will not be broken.<P>
		In order to connect to a remote Service Provider, for example, use the NCRSD associated
		with the channel on which the connection messages are received, and call NCRSD::connectToPartners()
		with the specified provider's destination address.  Broadcast messages will
		still be sent to all partners via the original NCRSDProxy instance.  No special treatment needs
		to be implemented in the data packets sent and received between NCRSDProxy and NCRSDProviders,
		as all appropriate addressing and communication resources are managed by the NCR Service Discovery.
		@param	sdPartnerAddr	The address identifying the service discovery that went offline
	 */
	public void sdProxyOffline(NCRSDAddress sdPartnerAddr)
		{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "communicationInterrupted");

		// get the appropriate partners list
		LinkedList partners = null;
		synchronized(partnersListLock)
			{
			// Matching partners are copied without being removed. The lock is released before the
			// connectionLost calls, each of which takes it again and removes one entry.
			partners = getPartners(SELECT_SAME_SD, sdPartnerAddr);
			}

		if (partners != null)
			{
			while(partners.size() > 0)
				connectionLost((NCRSDAddress)partners.removeFirst());
			}
		else
			gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "communicationInterrupted", "Unable to get list of affected partners");
			
		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "communicationInterrupted");
		}

	/**
		Informs this object that a message has been received from a partner.
		
		@param	addrSource						The address of the partner that sent the message
		@param	addrDestination					The address used by the partner to address the remote service discovery
		@param	message							The message
		@param	nStatusRequestID				The status tracking ID associated with the received request (if any)
		@param	nResponseRequestID				The response tracking ID associated with the received request (if any)
	*/
	public abstract void messageReceived(
		NCRSDAddress addrSource,
		NCRSDAddress addrDestination,
		NCRByteBuffer message,
		int nStatusRequestID,
		int nResponseRequestID);
	
	/**
		Informs this object that a response has been received from a partner.
		
		@param	addrSource		The address of the partner that sent the message
		@param	addrDestination	The address used by the partner to address the remote service discovery
		@param	response		The response
		@param	nRequestID		The request ID used to identify a related request
	*/
	public void responseReceived(
		NCRSDAddress addrSource,
		NCRSDAddress addrDestination,
		NCRByteBuffer response,
		int nRequestID)
		{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "responseReceived", "response:", response.getBuffer(), response.getUsedSize());

		NCRSDRequestTracker theTracker = null;
		// The tracker is removed on its first response, so a later response with the same ID finds
		// none and is only traced.
		synchronized (outstandingRequestsListLock)
			{
			theTracker = outstandingRequestsList.removeTracker(nRequestID);
			}
		if (theTracker != null)
			{
			// Skip the status at the beginning of the response:
			int[] nOffset = {0};
			response.getShortInteger(nOffset);

			try
				{
				// Call parseResponse on the tracker:
				theTracker.parseResponse(response, nOffset);

				// Set the received event to release any waiting clients:
				theTracker.getResponseReceivedEvent().setEvent();
				gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "responseReceived", "Response received for request " + nRequestID);
				}
			catch (Exception e)
				{
				gSysTrace.trace(NCRSystemTrace.TM_WARNING, gsClassName, "responseReceived", "Unable to parse response received for request " + nRequestID);

				// List the tracker again and release the waiting client, which then fails the request:
				synchronized (outstandingRequestsListLock)
					{
					outstandingRequestsList.trackRequest(theTracker);
					}
				theTracker.getResponseReceivedEvent().setEvent();
				}
			}
		else
			gSysTrace.trace(NCRSystemTrace.TM_WARNING, gsClassName, "responseReceived", "Response received for request " + nRequestID + ", but no tracker was found");

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "responseReceived");
		}
	
	/**
	 * The caller must hold partnersListLock. This always returns a new list and leaves
	 * partnersList unchanged. Criteria other than SELECT_SAME_SD give an empty list, and null
	 * entries are skipped.
	 */
	protected LinkedList getPartners(int nSelectCriteria, NCRSDAddress providerAddr)
		{
		LinkedList partners = new LinkedList();
		{
		Iterator partnersIterator = partnersList.iterator();
		if (partnersIterator != null)
			{
			while (partnersIterator.hasNext())
				{
				NCRSDAddress existingPartner = (NCRSDAddress)partnersIterator.next();
				if (existingPartner != null)
					{
					if (nSelectCriteria == SELECT_SAME_SD
						&& providerAddr.getSDProviderID() == existingPartner.getSDProviderID()
						&& providerAddr.getSDID() == existingPartner.getSDID())
						// Add this partner to the list
						partners.add(existingPartner);
					}
				}
			}
		}
	
		return partners;
		}
	
	/**
	 * The caller must hold partnersListLock. IDs are compared with myAddr. For example, with
	 * myAddr at provider 1 and SD 2, a partner at (1, 3) is taken only under SELECT_DIFFERENT_SD,
	 * while one at (4, 2) is taken under both criteria.
	 */
	protected LinkedList removePartners(int nSelectCriteria)
		{
		LinkedList partners = new LinkedList();
		{
		Iterator partnersIterator = partnersList.iterator();
		if (partnersIterator != null)
			{
			while (partnersIterator.hasNext())
				{
				NCRSDAddress existingPartner = (NCRSDAddress)partnersIterator.next();
				if (existingPartner != null)
					{
					boolean bFound = false;
					// partner is on a different SD provider:
					bFound = (existingPartner.getSDProviderID() != myAddr.getSDProviderID());
					// partner is on a different SD:
					if (!bFound && nSelectCriteria == SELECT_DIFFERENT_SD)
						bFound = (existingPartner.getSDID() != myAddr.getSDID());
					
					if (bFound)
						partners.add(existingPartner);
					}
				}
			}
		}
	
		{
		// Removal is a separate pass. Changing partnersList while its own iterator is open would
		// make that iterator throw ConcurrentModificationException.
		Iterator partnersIterator = partners.iterator();
		if (partnersIterator != null)
			{
			while (partnersIterator.hasNext())
				{
				NCRSDAddress existingPartner = (NCRSDAddress)partnersIterator.next();
				if (existingPartner != null)
					partnersList.remove(existingPartner);
				}
			}
		}

		return partners;
		}

	}
