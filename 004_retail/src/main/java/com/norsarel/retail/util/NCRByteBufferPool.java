package com.norsarel.retail.util;

/**
 * Pool of message buffers. Every buffer is created with the same
 * initial capacity and is purged when it returns to the pool, so
 * getObject always hands out an empty buffer.
 */

public class NCRByteBufferPool extends ANCRObjectPool {

	/**
	 * The initial capacity of the buffers created.
	 */
	protected int nBufferSize;

	// ----------------------------------------------------------

	/**
	 * Construct a new, empty buffer pool.
	 * @param nAllocationCount   The number of buffers created at a time
	 *                           when none is available.
	 * @param nBufferSize        The initial capacity of each buffer.
	 */
	public NCRByteBufferPool(int nAllocationCount, int nBufferSize) {
		super(nAllocationCount);

		this.nBufferSize = nBufferSize;
	}

	// ----------------------------------------------------------

	/**
	 * Creates an NCRByteBuffer.
	 */
	protected ANCRPoolObject createObject() {
		return new NCRByteBuffer(this.nBufferSize);
	}

	/**
	 * Empties a buffer before it becomes available again.
	 */
	protected void objectAvailable(ANCRPoolObject poolObj) {
		((NCRByteBuffer) poolObj).purge();

		super.objectAvailable(poolObj);
	}
}
