package com.norsarel.retail.util;

/**
 * A point in time, with millisecond resolution.
 * Wire form (8 bytes): the milliseconds since 1970-01-01 00:00 UTC
 * as a 64 bit value, written as two integers through NCRByteBuffer,
 * high half first.
 */

public class NCRDateTime {

	/**
	 * Milliseconds since 1970-01-01 00:00 UTC.
	 */
	protected long lTime;

	// ----------------------------------------------------------

	/**
	 * Construct a new date and time holding the current time.
	 */
	public NCRDateTime() {
		this.lTime = System.currentTimeMillis();
	}

	// ----------------------------------------------------------

	/**
	 * Appends the wire form of this date and time to a buffer.
	 * @param buffer   The buffer to append to.
	 */
	public void serialize(NCRByteBuffer buffer) {
		buffer.addInteger((int) (this.lTime >>> 32));
		buffer.addInteger((int) this.lTime);
	}
}
