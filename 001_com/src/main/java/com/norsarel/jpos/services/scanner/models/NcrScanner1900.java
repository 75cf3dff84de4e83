/*
 * Provides a scanner device service for one model by inheriting everything from NcrScanner2357 and
 * overriding the lifecycle calls only to log them. The constructor forwards the JposEntry up the
 * chain, then sets the log level on this class's own logger. Each override calls registerMethod
 * and entry before delegating and exit after it. Both this class and NcrScanner2357 log the same
 * call, so entry and exit lines appear at two nested levels.
 */
package com.norsarel.jpos.services.scanner.models;

import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.services.EventCallbacks;

/**
 * 
 * NCR 1900 scanner device service implementation.
 * 
 * */
public class NcrScanner1900 extends NcrScanner2357 {

	/**
	 * Field initializers run after super(jpe), so this logger cannot be used from the superclass
	 * constructor.
	 */
	private NcrLog logger = new NcrLog(NcrScanner1900.class.getName());

	public NcrScanner1900(JposEntry jpe) throws IOException {
		super(jpe);
		// This has to follow super(jpe), because configData is an inherited field that is only
		// usable from that point on.
		logger.setLogLevel(configData.LogLevel());
		logger.info("> NcrScanner1900");
		logger.info("< NcrScanner1900");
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
		// Whether enabling or disabling, the flag goes straight to the superclass, and any
		// JposException it throws bypasses the exit log.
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
