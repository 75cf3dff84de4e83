package com.norsarel.retail.req;

import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.ANCRWorkerThread;

import java.util.LinkedList;

/**
 * The NCRThreadPoolRequestManager class processes requests in FIFO
 * order on a pool of worker threads.  initialize() starts the
 * minimum number of workers; unless the pool is fixed, a worker is
 * added whenever a request arrives while every worker is busy, so a
 * request that waits for a later one does not block it.  With
 * garbage collection enabled, workers above the minimum end after
 * being idle for the idle time.  Each request is processed by its
 * processor (preProcessRequest, processRequest, postProcessRequest)
 * and then released.
 */

public class NCRThreadPoolRequestManager
{
/**
 * Handle to system trace.
 */
protected static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();

/**
 * Name of this class for Trace Logging purposes.
 */
private static final String gsClassName = "NCRThreadPoolRequestManager";

	/**
	* The request queue of this request manager; also the lock of
	* every member below.
	*/

	private LinkedList reqQueue;

	/**
	* The running workers.
	*/

	private LinkedList llWorkers;

	/**
	* The number of workers waiting for a request.
	*/

	private int nIdleWorkers;

	/**
	* true between initialize() and terminate().
	*/

	private boolean bInitialized;

	/**
	* true if the pool never grows beyond the minimum.
	*/

	private boolean bFixedPool;

	/**
	* The number of workers started by initialize() and kept.
	*/

	private int nMinWorkers;

	/**
	* Garbage collection settings in milliseconds: the interval at
	* which idle workers check their idle time, and the idle time
	* after which a worker above the minimum ends; 0 when disabled.
	*/

	private int nGCInterval;
	private int nGCIdleTime;

	/**
	 * Constructor
	 *
	 * @param bFixedPool true if the pool keeps exactly nMinWorkers workers
	 * @param nMinWorkers The number of workers started by initialize()
	 */

	public NCRThreadPoolRequestManager(boolean bFixedPool, int nMinWorkers)
	{
		reqQueue = new LinkedList();
		llWorkers = new LinkedList();
		nIdleWorkers = 0;
		bInitialized = false;
		this.bFixedPool = bFixedPool;
		this.nMinWorkers = (nMinWorkers > 0) ? nMinWorkers : 1;
		nGCInterval = 0;
		nGCIdleTime = 0;
	}

    /**
     * Starts the workers; does nothing if already initialized.
     */

	public void initialize()
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "initialize");

		synchronized (reqQueue)
		{
			if (!bInitialized)
			{
				bInitialized = true;

				while (llWorkers.size() < nMinWorkers)
				{
					startWorker();
				}
			}
		}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "initialize");
	}

    /**
     * Stops the workers, after each has finished its current request,
     * and releases the requests still queued.
     */

	public void terminate()
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "terminate");

		Object[] aWorkers;
		Object[] aRequests;

		synchronized (reqQueue)
		{
			bInitialized = false;
			aWorkers = llWorkers.toArray();
			llWorkers.clear();
			aRequests = reqQueue.toArray();
			reqQueue.clear();
			reqQueue.notifyAll();
		}

		for (int i = 0; i < aWorkers.length; i++)
		{
			// A worker terminating its own manager cannot wait for itself
			if (!((Worker) aWorkers[i]).isCurrentThread())
			{
				((Worker) aWorkers[i]).stop();
			}
		}

		for (int i = 0; i < aRequests.length; i++)
		{
			((ANCRRequestObject) aRequests[i]).releaseRef();
		}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "terminate");
	}

    /**
     * Queues a request for processing.
     *
     * @param pRequest The request
     */

	public void addRequest(ANCRRequestObject pRequest)
	{
		synchronized (reqQueue)
		{
			reqQueue.add(pRequest);

			// Every queued request needs a waiting worker
			if (bInitialized && !bFixedPool && reqQueue.size() > nIdleWorkers)
			{
				startWorker();
			}

			reqQueue.notify();
		}
	}

    /**
     * Enables garbage collection of idle workers above the minimum.
     *
     * @param nInterval Milliseconds between checks of the idle time
     * @param nIdleTime Milliseconds a worker must be idle to end
     */

	public void enableGarbageCollection(int nInterval, int nIdleTime)
	{
		synchronized (reqQueue)
		{
			nGCInterval = nInterval;
			nGCIdleTime = nIdleTime;
		}
	}

    /**
     * Disables garbage collection of idle workers.
     */

	public void disableGarbageCollection()
	{
		synchronized (reqQueue)
		{
			nGCInterval = 0;
			nGCIdleTime = 0;
		}
	}

	/**
	 * Starts a new worker; called with the queue locked.
	 */

	private void startWorker()
	{
		Worker worker = new Worker(this);

		llWorkers.add(worker);
		worker.start();
	}

	/**
	 * Waits for the next request for a worker.
	 *
	 * @return The request, or null when the worker must end
	 */

	private ANCRRequestObject getNextRequest(Worker worker)
	{
		synchronized (reqQueue)
		{
			long lIdleSince = System.currentTimeMillis();

			nIdleWorkers++;

			try
			{
				while (reqQueue.size() == 0)
				{
					if (!llWorkers.contains(worker))
					{
						return null;
					}

					if (nGCInterval > 0 && llWorkers.size() > nMinWorkers)
					{
						if (System.currentTimeMillis() - lIdleSince >= nGCIdleTime)
						{
							// Idle too long, this worker ends
							llWorkers.remove(worker);
							return null;
						}

						reqQueue.wait(nGCInterval);
					}
					else
					{
						reqQueue.wait();
					}
				}

				return (ANCRRequestObject) reqQueue.removeFirst();
			}
			catch (InterruptedException e)
			{
				llWorkers.remove(worker);
				return null;
			}
			finally
			{
				nIdleWorkers--;
			}
		}
	}

	/* [Begin]--<Inner Class>-- Worker ************************************************/

	private static class Worker extends ANCRWorkerThread
	{
		private final NCRThreadPoolRequestManager owner;

		public Worker(NCRThreadPoolRequestManager _owner)
		{
			owner = _owner;

			thread.setDaemon(true);
		}

		protected void threadBody()
		{
			gSysTrace.trace(NCRSystemTrace.TM_ENTRY, NCRThreadPoolRequestManager.gsClassName, "Worker.threadBody");

			ANCRRequestObject pCurrentReq;

			while ((pCurrentReq = owner.getNextRequest(this)) != null)
			{
				INCRRequestProcessor processor = pCurrentReq.getProcessor();

				try
				{
					// Process the request
					if (processor != null)
					{
						processor.preProcessRequest(pCurrentReq);
						processor.processRequest(pCurrentReq);
						processor.postProcessRequest(pCurrentReq);
					}
				}
				catch (Exception e)
				{
					gSysTrace.trace(NCRSystemTrace.TM_WARNING, NCRThreadPoolRequestManager.gsClassName,
						"Worker.threadBody", "Processing a request failed: " + e);
				}

				// Release our handle to the request
				pCurrentReq.releaseRef();
				pCurrentReq = null;
			}

			gSysTrace.trace(NCRSystemTrace.TM_EXIT, NCRThreadPoolRequestManager.gsClassName, "Worker.threadBody");
		}
	}
   /* [End]------<Inner Class>------------ Worker ************************************/
}
