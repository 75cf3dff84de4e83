package com.norsarel.retail.service;

import java.util.LinkedList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The NCRSDMessageRequestList class is the queue of received envelopes
 * of one registered proxy or provider.  At most one
 * NCRSDMessageRequestThread drains it at a time; the list records
 * whether one is at it.  Exclusive access is reentrant and may be held
 * while the list is changed.
 */

public class NCRSDMessageRequestList
{
	private LinkedList llRequests;
	private ReentrantLock accessLock;
	private boolean bBeingProcessed;

	public NCRSDMessageRequestList()
	{
		llRequests = new LinkedList();
		accessLock = new ReentrantLock();
	}

	public void getExclusiveAccess()
	{
		accessLock.lock();
	}

	public void releaseExclusiveAccess()
	{
		accessLock.unlock();
	}

	public synchronized void addRequest(NCRSDMessageRequest req)
	{
		llRequests.add(req);
	}

	/**
	 * pullNextRequest takes the oldest request off the list.
	 *
	 * @return The request, or null if the list is empty
	 */

	public synchronized NCRSDMessageRequest pullNextRequest()
	{
		return (llRequests.isEmpty() ? null : (NCRSDMessageRequest) llRequests.removeFirst());
	}

	public synchronized boolean isBeingProcessed()
	{
		return bBeingProcessed;
	}

	public synchronized void processingBeginning()
	{
		bBeingProcessed = true;
	}

	public synchronized void processingComplete()
	{
		bBeingProcessed = false;
	}

	public synchronized String toString()
	{
		return "[requests = " + llRequests.size() + ", bBeingProcessed = " + bBeingProcessed + "]";
	}
}
