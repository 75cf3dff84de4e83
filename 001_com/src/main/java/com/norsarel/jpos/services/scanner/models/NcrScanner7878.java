/*
 * Wraps the NcrScanner78xx scanner service for one model, with no NcrScanner2357 layer in between.
 * The constructor passes the JposEntry to the superclass, then sets the level of this class's own
 * logger from the inherited configData. Each lifecycle method logs entry, calls the same method on
 * the superclass and logs exit. A call therefore produces a single pair of log lines from this
 * class around the superclass's work.
 */
package com.norsarel.jpos.services.scanner.models;

import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.services.EventCallbacks;

/**
 * 
 * NCR 7878 scanner device service implementation.
 * 
 * */
public class NcrScanner7878 extends NcrScanner78xx {

	/**
	 * Because field initializers run after super(jpe), this logger is unavailable during
	 * superclass construction.
	 */
	private NcrLog logger = new NcrLog(NcrScanner7878.class.getName());

	public NcrScanner7878(JposEntry jpe) throws IOException {
		super(jpe);
		// This must stay after super(jpe), because configData is inherited and this logger field
		// is only set after that call.
		logger.setLogLevel(configData.LogLevel());
		logger.info("> NcrScanner7878");
		logger.info("< NcrScanner7878");
	}

	
	/*
	 * The following methods are only overridden to add 
	 * logger method/statements around the superclass implementation.
	 */
	public void open(String logicalName, EventCallbacks cb)
			throws JposException {
		logger.registerMethod("open");
		logger.entry();
		super.open(logicalName, cb);
		logger.exit();
	}

	public void claim(int timeout) throws JposException {
		logger.registerMethod("claim");
		logger.entry();
		super.claim(timeout);
		logger.exit();
	}

	public void setDeviceEnabled(boolean enabled) throws JposException {
		logger.registerMethod("setDeviceEnabled");
		logger.entry();
		// The enabled flag is passed through unchanged, and if the superclass throws, exit() is
		// skipped for this call.
		super.setDeviceEnabled(enabled);
		logger.exit();
	}

	public void release() throws JposException {
		logger.registerMethod("release");
		logger.entry();
		super.release();
		logger.exit();
	}

	public void close() throws JposException {
		logger.registerMethod("close");
		logger.entry();
		super.close();
		logger.exit();
	}
}
