package com.norsarel.retail.service;

import com.norsarel.retail.req.NCRThreadPoolRequestManager;
import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDRequestTrackingList;
import com.norsarel.retail.synch.NCRMutex;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.NCRByteBuffer;
import com.norsarel.retail.util.NCRByteBufferPool;
import com.norsarel.retail.util.NCRObjectPoolException;

/**
 * The ANCRServiceDiscoveryBase class is the base implementation
 * for all classes that need to do simple message transmission and
 * reception in Service Discovery.
 */

abstract class ANCRServiceDiscoveryBase
	implements INCRSDInternalConnectionEventListener, INCRSDRequestHelper
{
	/**
	* Handle to system trace.
	*/

	protected static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();

	/**
	* Name of this class for Trace Logging purposes.
	*/

	private static final String gsClassName = "ANCRServiceDiscoveryBase";

	/**
	 * The ENCRYPTION_MASK constant is the mask for use in the encryption
	 * and decryption algorithms.
	 */

	private static final byte ENCRYPTION_MASK = (byte) 0x5A;

	/**
	* The connection handler used for heartbeats and outgoing messages.
	*/

	protected ANCRSDInternalConnectionHandler handler;

	/**
	* ANCRServiceDiscoveryBase derived objects must be initialized before they can be used.
	*/

	protected boolean bInitialized;


/************************************************************************** 
 * Properties
 **************************************************************************/

// This is the address of the localClient represented by this
// virtual object.

protected NCRSDAddress myAddr;

	/**
	* This member variable is our list of outstanding request trackers.
	*/

	protected NCRSDRequestTrackingList reqTrackingList;
	protected NCRMutex reqTrackingListLock;

	/**
	* This member variable is the buffer pool that all of our
	* message buffers are taken from.
	*/

	protected NCRByteBufferPool msgBufPool;

	/**
	* This member variable is the pool of NCRSDMessageRequest
	* objects.
	*/

	protected NCRSDMessageRequestPool msgReqPool;

	/**
	* This member variable is the outgoing queue
	* from which all of our transmit requests spin up.
	*/

	protected NCRSDHeartbeatMessageRequestManager transmitQueue;
	protected NCRMutex transmitQueueLock;

	/**
	* This is the message request manager used to process
	* our outgoing messages.
	*/

	protected NCRThreadPoolRequestManager messageRequestManager;

	/**
	* This member variable is the current number of outstanding heartbeats
	* that haven't been responded to by our partners.
	*/

	protected int nUnansweredHeartbeats;

	/**
	* This member variable is the maximum number of outstanding heartbeats
	* that haven't been responded to by our partners.  If we meet this
	* limit, our link to our partner is broken.
	*/

	protected int nMaxUnansweredHeartbeats;

   /**
    * The getSDEnvelopeHeaderSize method gets the size of a Service
    * Discovery envelope header.
    *
    * @return The size of a Service Discovery Envelope header
    */
   static final int getSDEnvelopeHeaderSize()
   {
      return (2 + 4 + 4 + 4 + 4 + 1 + 2 * NCRSDAddress.getSerializedSize());
   }


	/**
	 * The ANCRServiceDiscoveryBase base class constructor.
	 */

	protected ANCRServiceDiscoveryBase()
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName,
			"ANCRServiceDiscoveryBase");


		myAddr = new NCRSDAddress();

	reqTrackingList = new NCRSDRequestTrackingList();
	reqTrackingListLock = new NCRMutex();
	msgBufPool = new NCRByteBufferPool(2, 128);
	msgReqPool = new NCRSDMessageRequestPool();
	transmitQueue = new NCRSDHeartbeatMessageRequestManager(this);
	transmitQueueLock = new NCRMutex();
	messageRequestManager = new NCRThreadPoolRequestManager(false, 1);

	// Give the message request pool a request helper for this pool
	msgReqPool.setRequestHelper(this);

	// Enable garbage collection on the message request manager.
	// Note that the values are in milliseconds and that it will be
	// disabled again in cleanupResources()
	messageRequestManager.enableGarbageCollection(150*1000, 300*1000);

        // Initialize the
	// nMaxUnansweredHeartbeats member variable

        NCRSDConfiguration pConfig = NCRSDConfiguration.getInstance();
         if (pConfig != null) 
         {
           nMaxUnansweredHeartbeats = pConfig.getMaxUnansweredHeartbeats();
           pConfig = null;
         }
	gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName,
		"ANCRServiceDiscoveryBase");
	}

    protected void finalize() 
    {
	System.out.println("ANCRServiceDiscoveryBase.finalize()");
        cleanupResources();
    }

	/**
	 * getMessageBuffer gets an NCRByteBuffer object from the pool
	 * of message buffers and sets its used size to the SD Envelope
	 * header length.  A non-negative nSize reserves room for nSize
	 * bytes after the header.
	 *
	 * @param nSize The size of the buffer requested
	 *
	 * @return The requested buffer
	 * @throws NCRObjectPoolException No buffer could be taken from the pool
	 */
	public NCRByteBuffer getMessageBuffer(int nSize)
		throws NCRObjectPoolException
	{
		NCRByteBuffer msgBuf = (NCRByteBuffer) msgBufPool.getObject();

		if (nSize >= 0)
		{
			// Make sure the buffer has room for the header and the payload
			msgBuf.getBuffer(nSize + getSDEnvelopeHeaderSize());
			msgBuf.releaseBuffer();
		}

		// Add the initial Service Discovery Envelope Header size
		// to the buffer
		msgBuf.addByte((byte) 0, getSDEnvelopeHeaderSize());

		return msgBuf;
	}

	/**
	 * getSDMessageBuffer gets an NCRByteBuffer object from the pool
	 * of message buffers without an SD Envelope header.  A non-negative
	 * nSize reserves room for nSize bytes.
	 *
	 * @param nSize The size of the buffer requested
	 *
	 * @return The requested buffer
	 * @throws NCRObjectPoolException No buffer could be taken from the pool
	 */
	protected NCRByteBuffer getSDMessageBuffer(int nSize)
		throws NCRObjectPoolException
	{
		NCRByteBuffer msgBuf = (NCRByteBuffer) msgBufPool.getObject();

		if (nSize >= 0)
		{
			// Make sure the buffer has room for the payload
			msgBuf.getBuffer(nSize);
			msgBuf.releaseBuffer();
		}

		return msgBuf;
	}

	/**
	 * transmitMessage is the method that all client applications
	 * call to send a buffer of data to a recipient somewhere
	 * else within the Service Discovery system.  It is the
	 * client's responsibility to ensure that the recipient knows enough
	 * about the format and size of the data being sent for it to process
	 * the message and/or send responses back to the originating client.
	 *
	 * @param pSender The address of the originating client (needed due to
	 * the fact that an ANCRServiceDiscoveryBase derived object may support
	 * connections to multiple remote hosts)
	 * @param pRecipient The message recipient
	 * @param pMsgBuf The message
	 * @param nMsg The message number
	 * @param nSrcId The handle to the source application
	 * @param nDestId The handle to the destination application
	 * @param bEncrypt Whether the message payload is encrypted
	 * @throws NCRSDException The transmitMessage method throws an exception
	 * only when some critical error happens within the Service Discovery
	 * connection between client and server objects.
	 */
	public void transmitMessage(NCRSDAddress pSender, NCRSDAddress pRecipient,
		NCRByteBuffer pMsgBuf, int nMsg, int nSrcId, int nDestId, boolean bEncrypt)
			throws NCRSDException
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "transmitMessage");

		int nRC = 0;

		if (bInitialized)
		{
			fillEnvelopeHeader(pMsgBuf, pSender, pRecipient, nMsg, nSrcId,
				nDestId, bEncrypt);

		try
		{
			NCRSDMessageRequest msgReq =
				(NCRSDMessageRequest) msgReqPool.getObject();
			msgReq.setType(NCRSDMessageRequest.TYPE_TRANSMIT);
			msgReq.setHandler(handler);
			msgReq.setMessageBuffer(pMsgBuf);

			// Queue the message up to be sent to the receiver.
			sendMessage(msgReq);
		}
		catch (NCRObjectPoolException e)
		{
			nRC = 2;

			gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "transmitMessage",
				"Unable to get a message request from the pool");
		}
		catch (NCRSDException e)
		{
			nRC = e.getStatus();
		}
		}
		else
		{
			gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "transmitMessage",
				"Service Discovery is not initialized");

			nRC = 4;
		}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "transmitMessage");

		if (nRC != 0)
		{
			throw new NCRSDException(nRC);
		}
	}

	/**
	 * processMessageReceived handles messages that have been
	 * received.  The handler that received the message is presented
	 * as are the contents of the message in an NCRByteBuffer object.
	 */
	public abstract void processMessageReceived(ANCRSDInternalConnectionHandler handler,
			NCRByteBuffer msg);

	/**
	 * processTransmitHeartbeat handles the generation and transmission
	 * of the heartbeat packet sent out periodically to alert our
	 * partners that we're still alive.
	 */
	public void processTransmitHeartbeat()
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "processTransmitHeartbeat");

		int nRC = 0;

		if (bInitialized && handler != null)
		{
			// Make sure that the number of unanswered heartbeats hasn't exceeded
			// our maximum.  If it has, break the connection and don't allow
			// any further action.

			if (nUnansweredHeartbeats < nMaxUnansweredHeartbeats)
			{
				NCRByteBuffer heartbeatBuf = null;
				NCRSDMessageRequest heartbeatMsgReq = null;
				try
				{
					heartbeatBuf = getSDMessageBuffer(2);
						heartbeatBuf.addShortInteger((short) 0);

					// Keep a handle for the message request
					heartbeatMsgReq = (NCRSDMessageRequest)
						msgReqPool.getObject();
						heartbeatMsgReq.setType(NCRSDMessageRequest.TYPE_TRANSMIT);
					heartbeatMsgReq.setHandler(handler);
					heartbeatMsgReq.setMessageBuffer(heartbeatBuf);

					// Clear out the heartbeat buffer.  It remains the
					// responsibility of the request to release it.
					heartbeatBuf = null;

					// Queue the request up next to be transmitted
					sendMessage(heartbeatMsgReq);

					// Count this heartbeat as outstanding until a
					// partner answers it.
					nUnansweredHeartbeats++;
				}
				catch (NCRObjectPoolException e)
				{
					nRC = 2;

					gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "processTransmitHeartbeat",
						"Unable to get an object from one of our pools");

					// Make sure to release the heartbeat buffer if the
					// request doesn't own it yet.
					if (heartbeatBuf != null)
					{
						heartbeatBuf.releaseRef();
						heartbeatBuf = null;
					}
				}
				catch (NCRSDException e)
				{
					nRC = e.getStatus();
				}

				if (nRC != 0)
				{
					if (heartbeatBuf != null)
					{
						heartbeatBuf.releaseRef();
						heartbeatBuf = null;
					}

					if (heartbeatMsgReq != null)
					{
						heartbeatMsgReq.releaseRef();
					}
				}
			}
			else
			{
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "processTransmitHeartbeat",
					"Maximum number of unanswered heartbeats exceeded, breaking connection");

				connectionLost(handler, 1);
			}
		}
		else
		{
			gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "processTransmitHeartbeat",
				"Service Discovery is not initialized");
		}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "processTransmitHeartbeat");
	}

	/**
	 * processTransmitMessage hands the message to the given handler
	 * for transmission.  This may be overridden in derived classes.
	 */

	public void processTransmitMessage(ANCRSDInternalConnectionHandler handler,
		NCRByteBuffer pMsgBuf)
	{
		if (handler != null)
		{
			handler.transmitMessage(pMsgBuf);
		}
	}

    /**
     * connectionLost is called when the connection of the given
     * handler is closed.  It is the responsibility of the derived
     * object to handle the loss of communication.
     *
     * @param handler The handler that was lost and is being closed
     * @param nReason The reason the connection was lost
     */

	public abstract void connectionLost(ANCRSDInternalConnectionHandler handler, int nReason);

    /**
     * connectionMade is a dummy method that is used to notify an base
     * class that a connection has been made.  It is the responsibility
     * of the derived class to override this method in order to do
     * any processing related to the connection.
     *
     * @param handler The handler that a connection was formed to
     */

	public void connectionMade(ANCRSDInternalConnectionHandler handler)
	{
	}

    /**
     * messageReceived is called when a message is received and parsed.
	 * Note that the Service Discovery envelope header has been removed
	 * from the messageBuf parameter.
     *
     * @param handler The handler that received the message
     * @param msgBuf The message in its parsed form
     */
	public abstract void messageReceived(ANCRSDInternalConnectionHandler handler,
			NCRByteBuffer msgBuf);

	/**
	 * cleanupResources gives the base class the ability to release
	 * the various pooled and unpooled resources that it is tied to.
	 * Derived objects are not required to override this method.
	 */

	protected void cleanupResources()
	{
		// Make sure that the outgoing message queue is terminated
		transmitQueue.terminate();

		// Make sure that the message request manager and its garbage
		// collection routine are terminated
		messageRequestManager.disableGarbageCollection();
		messageRequestManager.terminate();
	}

    /**
     * decrypt is used to decrypt a buffer from the offset specified
     * to the end of the buffer.  It may be overridden in derived classes.
     *
     * @param messageBuf The receiving byte buffer in raw format that
     * was originally received from the remote system
     * @param nOffset The offset into the buffer where the
     * payload starts
     * @param bEncrypt Non-zero if the payload is encrypted
     */

	protected void decrypt(NCRByteBuffer messageBuf, int nOffset, byte bEncrypt)
	{
		// If the bEncrypt parameter has been set, we must be using
		// the simple encryption scheme
		if (bEncrypt != 0)
		{
			encrypt(messageBuf, nOffset, bEncrypt);
		}
	}

    /**
     * encrypt is used to encrypt a message buffer using the
     * simple encryption scheme from the offset specified to
     * the end of the buffer.  It may be
     * overridden in derived classes.
     *
     * @param messageBuf The message buffer
     * @param nOffset The offset into the buffer where the
     * payload starts
     * @param bEncrypt Non-zero if the payload is to be encrypted
     */

	protected void encrypt(NCRByteBuffer messageBuf, int nOffset, byte bEncrypt)
	{
		// if the bEncrypt parameter has been set, we must be using
		// the simple encryption scheme
		if (bEncrypt != 0)
		{
			int nSize = messageBuf.getUsedSize();
			byte[] pMsgBuf = messageBuf.getBuffer();
			for (int nIndex = nOffset; nIndex < nSize; nIndex++)
				pMsgBuf[nIndex] ^= ENCRYPTION_MASK;

			messageBuf.releaseBuffer();
		}
	}

	protected void fillEnvelopeHeader(NCRByteBuffer pMsgBuf,
		NCRSDAddress pSender, NCRSDAddress pRecipient, int nMsg,
		int nSrcId, int nDestId, boolean bEncrypt)
	{
		byte bEncryptMsg = bEncrypt ? (byte) 1 : (byte) 0;
		int nNextFreeOffset = 0;

		// Fill the envelope message type into the header.  We'll
		// add bytes for the different parts of the envelope header
		// as we go along
		pMsgBuf.setShortInteger(nNextFreeOffset, (short) 8);
		nNextFreeOffset += 2;

		// Fill the recipient addresses
		int anNextFreeOffset[] = new int[1];
		anNextFreeOffset[0] = nNextFreeOffset;
		pRecipient.serialize(pMsgBuf, anNextFreeOffset);

		// Fill the sender address
		pSender.serialize(pMsgBuf, anNextFreeOffset);

		nNextFreeOffset = anNextFreeOffset[0];

		// Fill whether this message is encrypted or not
		pMsgBuf.setByte(nNextFreeOffset, bEncryptMsg);
		nNextFreeOffset += 1;

		// Fill in the used size minus the Service Discovery Envelope Header size
		pMsgBuf.setInteger(nNextFreeOffset,
			(pMsgBuf.getUsedSize() - getSDEnvelopeHeaderSize()));
		nNextFreeOffset += 4;

		// Fill the message type
		pMsgBuf.setInteger(nNextFreeOffset, nMsg);
		nNextFreeOffset += 4;

		// Fill the initiating application's handle for the message
		pMsgBuf.setInteger(nNextFreeOffset, nSrcId);
		nNextFreeOffset += 4;

		// Fill the destination application's handle for the message
		pMsgBuf.setInteger(nNextFreeOffset, nDestId);
		nNextFreeOffset += 4;

		// Encrypt the rest of the message, if necessary
		encrypt(pMsgBuf, nNextFreeOffset, bEncryptMsg);
	}

	/**
	 * reconnect attempts to re-establish a connection with the
	 * Service Discovery system after a failure has occurred.
	 */

	protected abstract int reconnect();

	/**
	 * sendMessage is a helper method used by all of the virtual
	 * client objects to transmit a Service Discovery message
	 * to one of their partners.
	 *
	 * @param pMsgReq The message request that contains the message
	 * information to be sent.
	 */

	protected void sendMessage(NCRSDMessageRequest pMsgReq)
		throws NCRSDException
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "sendMessage");

		int nRC = 0;

		// Take out a lock on our transmit queue, add the
		// message request to it, and release the lock

		transmitQueueLock.claim(-1);
		transmitQueue.addRequest(pMsgReq);
		transmitQueueLock.release();

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "sendMessage");

		if (nRC != 0)
		{
			throw new NCRSDException(nRC);
		}
	}


	/**
	 * sendMessageAndWait is a helper method used by all of the
	 * virtual client objects to send a Service Discovery message
	 * that requires a response from one of its partners, and then wait
	 * for that response to be received.
	 *
	 * @param pMsgReq The message request that contains the message
	 * information to be sent.
	 * @param pTracker The request tracking information
	 */

	protected void sendMessageAndWait(NCRSDMessageRequest pMsgReq,
		NCRSDRequestTracker pTracker)
		throws NCRSDException
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "sendMessageAndWait");

		int nRC = 0;
		int nTimeout = 5000;

		// Get a reference to the handler in order to look its timeout up
		ANCRSDInternalConnectionHandler handler = pMsgReq.getHandler();
		if (handler != null)
		{
			nTimeout = handler.getTimeout();
		}

		// Add this tracker to our list so that we can get the
		// response back when it arrives.
		reqTrackingListLock.claim(-1);
		reqTrackingList.trackRequest(pTracker);
		reqTrackingListLock.release();

		// Add the message request to the transmit queue
		transmitQueueLock.claim(-1);
		transmitQueue.addRequest(pMsgReq);
		transmitQueueLock.release();

		if (!pTracker.getResponseReceivedEvent().waitEvent(nTimeout))
		{
			// The response never got received
			nRC = 5;

			gSysTrace.trace(NCRSystemTrace.TM_WARNING, gsClassName, "sendMessageAndWait",
				"Timed out waiting for a response");
		}
		else
		{
			// A tracker still listed after its event was set got a
			// response that could not be parsed
			reqTrackingListLock.claim(-1);
			if (reqTrackingList.removeTracker(pTracker.getRequestID()) != null)
			{
				nRC = 2;
			}
			reqTrackingListLock.release();
		}

		if (nRC != 0)
		{
			// Remove the tracker for this object and just throw an error
			reqTrackingListLock.claim(-1);
			reqTrackingList.removeTracker(pTracker.getRequestID());
			reqTrackingListLock.release();
		}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "sendMessageAndWait");

		if (nRC != 0)
		{
			throw new NCRSDException(nRC);
		}
	}

	/**
	 * handleResponseMessage is a helper method called when responses
	 * to previous requests come in from our partners.
	 *
	 * @param pOffset The offset into the buffer to start parsing
	 * @param pMsgBuf The message buffer received.
	 */

	protected void handleResponseMessage(int pOffset[], NCRByteBuffer pMsgBuf)
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "handleResponseMessage");

		int nRequestID = pMsgBuf.getInteger(pOffset);

		// Search for a match for this response in our request
		// tracker's list
		reqTrackingListLock.claim(-1);
		NCRSDRequestTracker tracker = reqTrackingList.removeTracker(nRequestID);
		reqTrackingListLock.release();

		if (tracker != null)
		{
			try
			{
				tracker.parseResponse(pMsgBuf, pOffset);
				tracker.getResponseReceivedEvent().setEvent();

				gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "handleResponseMessage",
					 "Response received for request " + nRequestID);
			}
			catch (Exception e)
			{
				gSysTrace.trace(NCRSystemTrace.TM_WARNING, gsClassName, "handleResponseMessage",
					 "Response received for request " + nRequestID +
					 ", but it could not be parsed");

				// Wake the waiter now rather than leaving it to time out,
				// with the tracker listed again so that it fails the request
				reqTrackingListLock.claim(-1);
				reqTrackingList.trackRequest(tracker);
				reqTrackingListLock.release();
				tracker.getResponseReceivedEvent().setEvent();
			}
		}
		else
		{
			gSysTrace.trace(NCRSystemTrace.TM_WARNING, gsClassName, "handleResponseMessage",
				"Response received for request " + nRequestID +
				", but no tracker was found");
		}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "handleResponseMessage");
	}
}
