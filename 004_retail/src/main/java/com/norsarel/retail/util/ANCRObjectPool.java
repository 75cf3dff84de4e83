package com.norsarel.retail.util;

import java.util.LinkedList;

/**
 * Abstract pool of reusable objects. Subclasses create the
 * objects in createObject; no object is created before the first
 * getObject call. When no object is available, getObject creates
 * as many objects as the count given to the constructor. An object
 * comes back to the available list when its last reference is
 * released (see ANCRPoolObject.releaseRef).
 * Code that locks both lists locks llAvailableObjs first and then
 * llInUseObjs.
 */

public abstract class ANCRObjectPool {

	/**
	 * The objects ready to be handed out.
	 */
	protected LinkedList llAvailableObjs;

	/**
	 * The objects handed out and not yet released.
	 */
	protected LinkedList llInUseObjs;

	/**
	 * The number of objects created at a time when none is available.
	 */
	protected int nAllocationCount;

	// ----------------------------------------------------------

	/**
	 * Construct a new, empty pool.
	 * @param nAllocationCount   The number of objects created at a time
	 *                           when none is available (at least 1).
	 */
	public ANCRObjectPool(int nAllocationCount) {
		this.llAvailableObjs = new LinkedList();
		this.llInUseObjs = new LinkedList();
		this.nAllocationCount = (nAllocationCount > 0) ? nAllocationCount : 1;
	}

	// ----------------------------------------------------------

	/**
	 * Creates a new object for this pool.
	 */
	protected abstract ANCRPoolObject createObject();

	/**
	 * Hands out an available object holding one reference, creating
	 * new objects when none is available.
	 * @throws NCRObjectPoolException   No object could be created.
	 */
	public ANCRPoolObject getObject() throws NCRObjectPoolException {
		ANCRPoolObject poolObj = null;

		synchronized (this.llAvailableObjs) {
			synchronized (this.llInUseObjs) {
				if (this.llAvailableObjs.size() == 0) {
					for (int i = 0; i < this.nAllocationCount; i++) {
						poolObj = this.createObject();

						if (poolObj != null) {
							poolObj.setPool(this);
							this.llAvailableObjs.add(poolObj);
						}
					}
				}

				if (this.llAvailableObjs.size() == 0) {
					throw new NCRObjectPoolException("No object could be created");
				}

				poolObj = (ANCRPoolObject) this.llAvailableObjs.removeFirst();
				poolObj.resetRef();
				this.llInUseObjs.add(poolObj);
			}
		}

		return poolObj;
	}

	/**
	 * Called when the last reference of an object of this pool is
	 * released; the object becomes available again. An object that is
	 * not in use (no longer in this pool) is ignored.
	 * @param poolObj   The released object.
	 */
	protected void objectAvailable(ANCRPoolObject poolObj) {
		synchronized (this.llAvailableObjs) {
			synchronized (this.llInUseObjs) {
				if (this.llInUseObjs.remove(poolObj)) {
					this.llAvailableObjs.addFirst(poolObj);
				}
			}
		}
	}

	/**
	 * Enables garbage collection of idle objects.
	 * The pool collects no object: a pool object may own a running
	 * thread (NCRSDMessageRequestThread) that the pool cannot end, so
	 * idle objects stay in the pool until emptied.
	 * @param nInterval   Milliseconds between collections.
	 * @param nIdleTime   Milliseconds an object must be idle.
	 */
	public void enableGarbageCollection(int nInterval, int nIdleTime) {
	}

	/**
	 * Disables garbage collection of idle objects.
	 */
	public void disableGarbageCollection() {
	}
}
