package com.norsarel.retail.service;

import com.norsarel.retail.req.ANCRRequestObject;
import com.norsarel.retail.req.INCRRequestManager;
import com.norsarel.retail.synch.ANCRSynch;
import com.norsarel.retail.synch.NCREvent;
import com.norsarel.retail.synch.NCRMutex;
import com.norsarel.retail.synch.NCRWaitMany;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.ANCRWorkerThread;

import java.util.LinkedList;

/**
 * The NCRSDHeartbeatMessageRequestManager class is a helper
 * class used to process Service Discovery message requests.
 * It implements the INCRRequestManager interface.  Requests
 * are processed in FIFO order.  If no request arrives within
 * the heartbeat timeout, a heartbeat is transmitted.
 */

class NCRSDHeartbeatMessageRequestManager implements INCRRequestManager
{
/**
 * Handle to system trace.
 */
protected static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();

/**
 * Name of this class for Trace Logging purposes.
 */
private static final String gsClassName = "NCRSDHeartbeatMessageRequestManager";

	/**
	* The request queue of this request manager
	*/

	private LinkedList reqQueue;

	/**
	* Guards the request queue.
	*/

	private NCRMutex reqQueueLock;

	/**
	* The evtReqAvailable member variable is signaled when an
	* object is available on this request queue.
	*/

	private NCREvent evtReqAvailable;

	/**
	* This member variable is the reference to the request processing
	* thread that is started on a call to initialize().
	*/

	private ProcessingThread processingThread;

	/**
	* The currentReq member provides a handle to the current
	* request being processed by this thread.  It is set to null
	* if no requests are being actively processed
	*/

	private ANCRRequestObject currentReq;

    /**
     * The request helper that transmits the heartbeats.
     */

	private INCRSDRequestHelper reqHelper = null;

	/**
	 * This member variable is the amount of time to wait between keep alive
	 * messages in milliseconds.
	 */

	private int nHeartbeatTimeout = 5000;

	/**
	 * Constructor
	 *
	 * @param pHelper The request helper for this request manager, which is
	 * used to transmit heartbeats
	 */

	public NCRSDHeartbeatMessageRequestManager(INCRSDRequestHelper pHelper)
	{
		reqHelper = pHelper;

		reqQueueLock = new NCRMutex();
		reqQueue = new LinkedList();
		evtReqAvailable = new NCREvent();
		processingThread = new ProcessingThread(this);
		currentReq = null;

		try
		{
			// Run the processing thread at a low priority
			processingThread.setPriority(2);
		}
		catch (Exception e) {}

   	// Do some feature initialization
		NCRSDConfiguration pConfig = NCRSDConfiguration.getInstance();
	         if (pConfig != null) 
	         {
			// Initialize our heartbeat timeout from the configuration
			nHeartbeatTimeout = pConfig.getHeartbeatRate();
	         }
	}

    /**
     * The initialize method is called to
     * bring up the request manager.  This could be overridden
     * in derived classes to create a pool of threads.
     */

	public void initialize()
	{
		// Just start up our processing thread
		processingThread.start();
	}

    /**
     * terminate is called to bring down this request manager.
     * It is up to the derived class to stop all threads that this
     * request manager spins up in its execution
     */

	public void terminate()
	{
		processingThread.stop();

		// A stopped thread cannot start again, so initialize starts a new one
		ProcessingThread stoppedThread = processingThread;
		processingThread = new ProcessingThread(this);
		try
		{
			processingThread.setPriority(stoppedThread.getPriority());
		}
		catch (Exception e) {}
	}

    /**
     * addRequest is called to queue up a single request for
     * processing.
     *
     * @param pRequest The Request Object used in the processing
     */

	public void addRequest(ANCRRequestObject pRequest)
	{
		// Pass off to the "Override" that takes a priority field
		addRequest(pRequest, false);
	}

    /**
     * addRequest is called to queue up a single request for
     * processing.  The request is always added to the end of the queue.
     *
     * @param pRequest The Request Object used in the processing
     * @param bPriority Ignored by this request manager
     */

	public void addRequest(ANCRRequestObject pRequest, boolean bPriority)
	{
		reqQueueLock.claim(-1);

		// Add the request to our next pending queue
		reqQueue.add(pRequest);

		// Signal that a request is available, then unlock
		evtReqAvailable.setEvent();
		reqQueueLock.release();
	}

    /**
     * Queuing a list of requests is not supported by this request
     * manager; the call does nothing.
     *
     * @param pRequestsList The Request Objects used in the processing
     */

	public void addRequest(LinkedList pRequestsList)
	{
	}

    /**
     * Queuing a list of requests is not supported by this request
     * manager; the call does nothing.
     *
     * @param pRequestsList The Request Objects used in the processing
     * @param bPriority Ignored by this request manager
     */

	public void addRequest(LinkedList pRequestsList, boolean bPriority)
	{
	}

    /**
     * Aborting a request is not supported by this request manager;
     * the call does nothing.
     *
     * @param pRequest The Request Object to be aborted.
     */

	public void abortRequest(ANCRRequestObject pRequest)
	{
	}

	/**
	* Aborting requests is not supported by this request manager;
	* the call does nothing.
	*/

	public void abortRequests()
	{
	}

	public int getNumberOfRequests()
	{
		int nSize = 0;
		
		reqQueueLock.claim(-1);
		nSize = reqQueue.size();
		reqQueueLock.release();
		return nSize;
	}

	/**
     * The currentRequestComplete method is a helper method that
     * is used by the processing thread to indicate that the
     * current request is finished processing.
     */

	private void currentRequestComplete()
	{
		// Make sure that we indicate no further active requests
		currentReq = null;
	}

	private int getHeartbeatTimeout()
	{
		return nHeartbeatTimeout;
	}


	/**
     * The getNextRequest method is a helper method that is
     * used by the processing thread to get the next pending
     * request that needs to be processed.
     *
     * @return The next request to be processed
     */

	private ANCRRequestObject getNextRequest()
	{
		reqQueueLock.claim(-1);

		// Get a handle to the object at the front of our queue
		currentReq = (ANCRRequestObject) reqQueue.removeFirst();

		// Remove the object from the queue, and if nothing is left,
		// clear the available event
		if (reqQueue.size() == 0)
		{
			evtReqAvailable.resetEvent();
		}
		reqQueueLock.release();
		return currentReq;
	}

	/**
	 * The getRequestAvailableEvent returns the event that the processing
	 * thread waits on to let it know when a request is ready for processing.
	 */

	private NCREvent getRequestAvailableEvent()
	{
		return evtReqAvailable;
	}

	/**
	 * transmitHeartbeat tells the object how to create and send
	 * a defined heartbeat.
	 */

	private void transmitHeartbeat()
	{
		if (reqHelper != null)
		{
			reqHelper.processTransmitHeartbeat();
		}
	}

	/* [Begin]--<Inner Class>-- ProcessingThread **************************************/

	private static class ProcessingThread extends ANCRWorkerThread
	{
		private final NCRSDHeartbeatMessageRequestManager owner;

		public ProcessingThread(NCRSDHeartbeatMessageRequestManager _owner)
		{
			owner = _owner;
		}

		protected void threadBody()
		{
			gSysTrace.trace(NCRSystemTrace.TM_ENTRY, NCRSDHeartbeatMessageRequestManager.gsClassName,	"ProcessingThread.threadBody");

			ANCRRequestObject pCurrentReq;

			ANCRSynch pSynchList[] = new ANCRSynch[2];
			pSynchList[0] = evtShouldTerminate;
			pSynchList[1] = owner.getRequestAvailableEvent();

			NCRWaitMany wait = new NCRWaitMany(pSynchList);
			int nIndex;

			while (true)
			{
				nIndex = wait.waitOnList(owner.getHeartbeatTimeout());

				if (nIndex == 0)
				{
					// Terminate signalled, leave this function
					break;
				}
				else if (nIndex == 1)
				{
					// Request available.  Get the current request and decompose
					// the processor object to process the request

					// Get the next request to process
					pCurrentReq = owner.getNextRequest();

					if (pCurrentReq != null)
					{
						try
						{
							// Process the request
							pCurrentReq.getProcessor().processRequest(pCurrentReq);
						}
						catch (Exception e)
						{
							gSysTrace.trace(NCRSystemTrace.TM_WARNING, NCRSDHeartbeatMessageRequestManager.gsClassName,
								"ProcessingThread.threadBody",
								"Exception while processing request: " + e);
						}

						// Mark the current request complete
						owner.currentRequestComplete();

						// Release our handle to the request
						pCurrentReq.releaseRef();
						pCurrentReq = null;
					}
					else
					{
						gSysTrace.trace(NCRSystemTrace.TM_WARNING, NCRSDHeartbeatMessageRequestManager.gsClassName,
							"ProcessingThread.threadBody",
							"Signal to process a request received, but no request available.");
					}
				}
				else
				{
					// Wait timed out, send a heartbeat
					owner.transmitHeartbeat();
				}
			}

			gSysTrace.trace(NCRSystemTrace.TM_EXIT, NCRSDHeartbeatMessageRequestManager.gsClassName, "ProcessingThread.threadBody");
		}
	}
   /* [End]------<Inner Class>------------ ProcessingThread **************************/
}
