/*
 * Defines a scanner device service for one model as a thin logging layer over NcrScanner2357. The
 * constructor passes the JposEntry up the chain, then reads the inherited configData to set the
 * log level of this class's logger. Each lifecycle override follows the same order: register the
 * method name, log entry, call the superclass, log exit. Since NcrScanner2357 logs the same calls,
 * each call shows nested entry and exit pairs.
 */
package com.norsarel.jpos.services.scanner.models;

import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.services.EventCallbacks;

/**
 * NCR 7580 scanner device service implementation.
 */
public class NcrScanner7580 extends NcrScanner2357 {

	/**
	 * Set only after super(jpe) has run, so this class's logger is unavailable during the
	 * superclass constructors.
	 */
	private NcrLog logger = new NcrLog(NcrScanner7580.class.getName());

	public NcrScanner7580(JposEntry jpe) throws IOException {
		super(jpe);
		// This must come after super(jpe), because both this field and configData are ready only
		// after that point.
		logger.setLogLevel(configData.LogLevel());
		logger.info("> NcrScanner7580");
		logger.info("< NcrScanner7580");
	}

	/*
	 * The following methods are only overridden to add 
	 * logger method/statements around the superclass implementation.
	 */
	public void open(String logicalName, EventCallbacks cb)
			throws JposException {
		logger.registerMethod("open");
		logger.entry();
		// open receives the same logical name and callbacks that were passed in, and whatever it
		// throws reaches the caller without an exit line.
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
