package com.norsarel.retail.util;

/**
 * Abstract base class of every object handed out by an
 * ANCRObjectPool. The object carries a reference count that
 * the pool sets to 1 when it hands the object out; when the
 * last reference is released the object goes back to its pool.
 * An object that has no pool (created with new, or taken out of
 * its pool with setPool(null)) is left alone on its last release.
 */

public abstract class ANCRPoolObject {

	/**
	 * The pool this object returns to; null if none. Volatile so that
	 * a setPool(null) from another thread is seen by releaseRef.
	 */
	private volatile ANCRObjectPool pool;

	/**
	 * The number of references held on this object.
	 */
	private int nRefs;

	// ----------------------------------------------------------

	/**
	 * Construct a new pool object holding one reference and no pool.
	 */
	protected ANCRPoolObject() {
		this.pool = null;
		this.nRefs = 1;
	}

	// ----------------------------------------------------------

	/**
	 * Sets the pool this object returns to on its last release.
	 * @param pool   The pool, or null to detach the object.
	 */
	public void setPool(ANCRObjectPool pool) {
		this.pool = pool;
	}

	/**
	 * Releases one reference. When the last reference is released
	 * the object is handed back to its pool, if it has one. The pool
	 * is called outside this object's lock.
	 */
	public void releaseRef() {
		ANCRObjectPool returnPool = null;

		synchronized (this) {
			if (this.nRefs > 0) {
				this.nRefs--;

				if (this.nRefs == 0) {
					returnPool = this.pool;
				}
			}
		}

		if (returnPool != null) {
			returnPool.objectAvailable(this);
		}
	}

	/**
	 * Gives the object its first reference again; called by the pool
	 * when it hands the object out.
	 */
	synchronized void resetRef() {
		this.nRefs = 1;
	}
}
