package com.norsarel.retail.util;

import com.norsarel.retail.synch.NCREvent;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;

/**
 * Abstract class that implements a worker thread which is
 * started, listens for events and executes tasks.
 * This is an abstract class. The method threadBody must be
 * implemented by a subclass in order to run. To start and
 * stop this thread subclasses should use the methods provided
 * by this class.
 */

public abstract class ANCRWorkerThread implements Runnable {
	
	/*
	 * Low priority, mapped to the lowest thread priority.
	 */
	public static final int PRIORITY_LOW = 0;
	
	/*
	 * Normal priority, mapped to the normal thread priority.
	 */
	public static final int PRIORITY_NORMAL = 1;
	
	/*
	 * High priority, mapped to the highest thread priority.
	 */
	public static final int PRIORITY_HIGH = 2;
	
	/**
	 * The system trace.
	 */
	protected final static NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();
	
	/**
	 * The class name.
	 */
	private final static String gsClassName = "ANCRWorkerThread";
	
	/**
	 * Local map for transforming our priority into a
	 * Java thread priority.
	 */
	final static int [] gaPriorities = {
		Thread.MIN_PRIORITY, 
		Thread.NORM_PRIORITY, 
		Thread.MAX_PRIORITY
	};

	// ----------------------------------------------------------

	/**
	 * The worker thread.
	 */
	protected Thread thread;
	
	/**
	 * An event to flag that we should terminate.
	 */
	protected NCREvent evtShouldTerminate;
	
	/**
	 * An event when we terminated.
	 */
	protected NCREvent evtTerminated;
	
	/**
	 * The current priority used.
	 */
	protected int nPriority;
	
	/**
	 * The exit code.
	 */
	protected int nExitCode;
	
	/**
	 * Indicates if the worker thread is running. 
	 */
	protected boolean bIsRunning;

	// ----------------------------------------------------------

	/**
	 * Construct a new worker thread.
	 */
	protected ANCRWorkerThread() {

		gSysTrace.trace (
			7, 
			gsClassName, 
			"ANCRWorkerThread", 
			"this = " + this.toString()
		);

		this.thread = new Thread(this);
		this.evtShouldTerminate = new NCREvent();
		this.evtTerminated = new NCREvent();
		this.nPriority = PRIORITY_NORMAL;
		this.thread.setName(this.toString());

		gSysTrace.trace (
			8, 
			gsClassName, 
			"ANCRWorkerThread", 
			"this = " + this.toString()
		);
	}

	// ----------------------------------------------------------

	/**
	 * Returns the exit code of this worker thread.
	 */
	public synchronized int getExitCode() {
		return this.nExitCode;
	}

	/**
	 * Returns the current priority of this worker thread.
	 */
	public synchronized int getPriority() {
		return this.nPriority;
	}

	/**
	 * Queries if the current running thread is this worker 
	 * thread.
	 */
	public synchronized boolean isCurrentThread() {
		return this.thread == Thread.currentThread();
	}

	/**
	 * Returns if this worker thread is running.
	 */
	public synchronized boolean isRunning() {
		return this.bIsRunning;
	}

	/**
	 * Set or change the name of this thread.
	 * @param name   The new name.
	 */
	public void setName(String name) {
		this.thread.setName(name);
	}

	/**
	 * Sets the priority of this worker thread. 
	 * @param nPriority   The new priority.
	 * @throws IllegalArgumentException
	 */
	public synchronized void setPriority(int nPriority) 
	throws Exception, IllegalArgumentException {
		// This check keeps nPriority a valid index into gaPriorities. For example, PRIORITY_HIGH
		// (2) maps to Thread.MAX_PRIORITY.
		if (nPriority < PRIORITY_LOW || nPriority > PRIORITY_HIGH) {
			throw new IllegalArgumentException
				("Invalid priority specified");
		}

		// When the thread is not running, only the stored value changes.
		if (this.bIsRunning) {
            try {
                // Any failure, such as a SecurityException, is rethrown as a plain Exception, and
                // nPriority stays unchanged.
                this.thread.setPriority(ANCRWorkerThread.gaPriorities[nPriority]);
            } catch (Exception ignore) { throw (new Exception("Failed to adjust running thread's priority")); }
		}

		this.nPriority = nPriority;
	}

	/**
	 * Starts this worker thread. The <code>threadBody</code> 
	 * method in derived classes is executed. 
	 */
	public synchronized void start() {

		gSysTrace.trace (
			7, 
			gsClassName, 
			"start", 
			"this = " + this.toString()
		);

		// A Thread can be started only once. Calling start again after stop throws
		// IllegalThreadStateException, so each instance runs a single time.
		if (!this.bIsRunning) {
			this.thread.setPriority(ANCRWorkerThread.gaPriorities[this.nPriority]);
			this.thread.start();
			// Set under the same lock as the check, so concurrent start calls launch the thread
			// only once.
			this.bIsRunning = true;
		}

		gSysTrace.trace (
			8, 
			gsClassName, 
			"start", 
			"this = " + this.toString()
		);
	}

	/**
	 * Stops this worker thread. Signals termination and waits 
	 * until the <code>run</code> method has finished executing the 
	 * <code>threadBody</code> method. 
	 */
	public synchronized void stop() {

		gSysTrace.trace (
			7, 
			gsClassName, 
			"stop", 
			"this = " + this.toString()
		);

		// stop holds this object's lock until the worker signals evtTerminated. threadBody must
		// therefore end on evtShouldTerminate without calling the synchronized methods here, or
		// both threads wait on each other.
		if (this.bIsRunning) {
			this.evtShouldTerminate.setEvent();
			this.evtTerminated.waitEvent(-1L);
			// Cleared only after the worker has signalled, so isRunning stays true until
			// threadBody has returned.
			this.bIsRunning = false;
		}

		gSysTrace.trace (
			8, 
			gsClassName, 
			"stop", 
			"this = " + this.toString()
		);
	}

	// ----------------------------------------------------------

	/**
	 * Abstract body of this worker thread.
	 */
	protected abstract void threadBody();

	/** 
	 * Run method. Calls once the <code>threadBody</code> method.
	 */
	public void run() {

		// threadBody must watch evtShouldTerminate. evtTerminated is set once it returns or throws,
		// and stop waits for that signal.
		gSysTrace.trace (
			7, 
			gsClassName, 
			"run", 
			"this = " + this.toString()
		);

		/* Start thread body. */
		try {
			this.threadBody();
		} finally {
			/* Terminated */
			this.evtTerminated.setEvent();
		}

		gSysTrace.trace (
			8, 
			gsClassName, 
			"run", 
			"this = " + this.toString()
		);
	}
}
