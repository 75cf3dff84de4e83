package com.norsarel.retail.synch;

/**
 * A manual reset event. Once set, the event stays signalled for
 * every waiter until resetEvent is called.
 */

public class NCREvent extends ANCRSynch {

	/**
	 * Whether the event is set.
	 */
	private boolean bSignalled;

	// ----------------------------------------------------------

	/**
	 * Construct a new event that is not set.
	 */
	public NCREvent() {
		this(false);
	}

	/**
	 * Construct a new event.
	 * @param bSignalled   true to create the event set.
	 */
	public NCREvent(boolean bSignalled) {
		this.bSignalled = bSignalled;
	}

	// ----------------------------------------------------------

	/**
	 * Sets the event and wakes every waiter.
	 */
	public void setEvent() {
		synchronized (this) {
			this.bSignalled = true;
			this.notifyAll();
		}

		this.signalWaiters();
	}

	/**
	 * Resets the event.
	 */
	public synchronized void resetEvent() {
		this.bSignalled = false;
	}

	/**
	 * Waits until the event is set; the event stays set.
	 * @param lTimeout   Milliseconds to wait; -1 waits forever.
	 * @return true if the event is set, false on timeout.
	 */
	public synchronized boolean waitEvent(long lTimeout) {
		long lEnd = System.currentTimeMillis() + lTimeout;

		try {
			while (!this.bSignalled && waitOnce(this, lTimeout, lEnd)) {
			}
		} catch (InterruptedException e) {
		}

		return this.bSignalled;
	}

	/**
	 * Returns whether the event is set.
	 */
	protected synchronized boolean isSignalled() {
		return this.bSignalled;
	}
}
