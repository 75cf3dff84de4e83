package com.norsarel.retail.synch;

import java.util.LinkedList;

/**
 * Abstract base class of every object that can be waited on,
 * alone or together with others in an NCRWaitMany. A subclass
 * reports whether it is signalled and calls signalWaiters when it
 * becomes signalled, so that an NCRWaitMany waiting on it wakes up.
 */

public abstract class ANCRSynch {

	/**
	 * The NCRWaitMany objects currently waiting on this object.
	 */
	private final LinkedList llWaiters = new LinkedList();

	// ----------------------------------------------------------

	/**
	 * Returns whether this object is signalled.
	 */
	protected abstract boolean isSignalled();

	/**
	 * Wakes every NCRWaitMany waiting on this object. Must be called
	 * without holding this object's lock.
	 */
	protected void signalWaiters() {
		Object[] aWaiters;

		synchronized (this.llWaiters) {
			aWaiters = this.llWaiters.toArray();
		}

		for (int i = 0; i < aWaiters.length; i++) {
			synchronized (aWaiters[i]) {
				aWaiters[i].notifyAll();
			}
		}
	}

	/**
	 * Waits once on a monitor whose lock the caller holds, until it is notified or the caller's
	 * time is over.
	 * @param monitor    The object to wait on.
	 * @param lTimeout   The caller's timeout in milliseconds; -1 waits forever.
	 * @param lEnd       The time (System.currentTimeMillis) at which that timeout ends.
	 * @return false, without waiting, if the time is already over; else true.
	 */
	static boolean waitOnce(Object monitor, long lTimeout, long lEnd) throws InterruptedException {
		if (lTimeout < 0) {
			monitor.wait();
		} else {
			long lRemaining = lEnd - System.currentTimeMillis();

			if (lRemaining <= 0) {
				return false;
			}

			monitor.wait(lRemaining);
		}

		return true;
	}

	/**
	 * Registers an NCRWaitMany that waits on this object.
	 */
	void addWaiter(NCRWaitMany waiter) {
		synchronized (this.llWaiters) {
			this.llWaiters.add(waiter);
		}
	}

	/**
	 * Unregisters an NCRWaitMany.
	 */
	void removeWaiter(NCRWaitMany waiter) {
		synchronized (this.llWaiters) {
			this.llWaiters.remove(waiter);
		}
	}
}
