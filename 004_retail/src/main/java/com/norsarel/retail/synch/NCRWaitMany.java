package com.norsarel.retail.synch;

/**
 * Waits on a list of synchronization objects at once. The wait
 * ends when one of them is signalled; the objects are left as they
 * are (events stay set).
 */

public class NCRWaitMany {

	/**
	 * The objects waited on, in order of precedence.
	 */
	private ANCRSynch[] aSynchs;

	// ----------------------------------------------------------

	/**
	 * Construct a new wait list.
	 * @param aSynchs   The objects to wait on; a lower index takes
	 *                  precedence over a higher one.
	 */
	public NCRWaitMany(ANCRSynch[] aSynchs) {
		this.aSynchs = aSynchs;
	}

	// ----------------------------------------------------------

	/**
	 * Waits until one of the objects is signalled.
	 * @param lTimeout   Milliseconds to wait; -1 waits forever.
	 * @return the lowest index of a signalled object, or -1 on
	 *         timeout or error.
	 */
	public int waitOnList(long lTimeout) {
		long lEnd = System.currentTimeMillis() + lTimeout;
		int nResult = -1;

		try {
			for (int i = 0; i < this.aSynchs.length; i++) {
				this.aSynchs[i].addWaiter(this);
			}

			synchronized (this) {
				nResult = this.findSignalled();

				while (nResult < 0 && ANCRSynch.waitOnce(this, lTimeout, lEnd)) {
					nResult = this.findSignalled();
				}
			}
		} catch (Exception e) {
			nResult = -1;
		} finally {
			for (int i = 0; i < this.aSynchs.length; i++) {
				if (this.aSynchs[i] != null) {
					this.aSynchs[i].removeWaiter(this);
				}
			}
		}

		return nResult;
	}

	/**
	 * Returns the lowest index of a signalled object, or -1.
	 */
	private int findSignalled() {
		for (int i = 0; i < this.aSynchs.length; i++) {
			if (this.aSynchs[i].isSignalled()) {
				return i;
			}
		}

		return -1;
	}
}
