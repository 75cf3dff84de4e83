/*
 * Hands out three separate reentrant locks, for reads, writes and general use; the ports here
 * synchronize on the returned objects rather than calling lock().
 */
package com.norsarel.jpos.services.scannerscale.comm;

import java.util.concurrent.locks.ReentrantLock;

public class NcrRentrantLock {


	private ReentrantLock mReadLock = new ReentrantLock();
	private ReentrantLock mWriteLock = new ReentrantLock();
	private ReentrantLock mLock = new ReentrantLock();

	
    public ReentrantLock Lock(){
    	return mLock;
    }
    
    public ReentrantLock writeLock(){
    	return mWriteLock;
    }
  
    public ReentrantLock readLock(){
    	return mReadLock;
    }

}
