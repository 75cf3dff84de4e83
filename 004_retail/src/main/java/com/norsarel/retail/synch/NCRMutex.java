package com.norsarel.retail.synch;

/**
 * A mutual exclusion lock. The thread holding it may claim it
 * again (each claim needs its release). Any thread may release it,
 * so a lock claimed in one call can be released in a later call on
 * another thread. Also usable as a plain monitor.
 */

public class NCRMutex {

	/**
	 * The thread that claimed the lock; null when free.
	 */
	private Thread owner;

	/**
	 * The number of claims not yet released.
	 */
	private int nClaims;

	// ----------------------------------------------------------

	/**
	 * Construct a new, free lock.
	 */
	public NCRMutex() {
		this.owner = null;
		this.nClaims = 0;
	}

	// ----------------------------------------------------------

	/**
	 * Claims the lock, waiting while another thread holds it.
	 * @param lTimeout   Milliseconds to wait; -1 waits forever.
	 * @return true if claimed, false on timeout.
	 */
	public synchronized boolean claim(long lTimeout) {
		Thread current = Thread.currentThread();
		long lEnd = System.currentTimeMillis() + lTimeout;

		try {
			while (this.nClaims > 0 && this.owner != current) {
				if (!ANCRSynch.waitOnce(this, lTimeout, lEnd)) {
					return false;
				}
			}
		} catch (InterruptedException e) {
			return false;
		}

		this.owner = current;
		this.nClaims++;

		return true;
	}

	/**
	 * Releases one claim; the lock is free when every claim is released.
	 */
	public synchronized void release() {
		if (this.nClaims > 0) {
			this.nClaims--;

			if (this.nClaims == 0) {
				this.owner = null;
				this.notifyAll();
			}
		}
	}
}
