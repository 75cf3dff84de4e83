/*
 * Defines a scanner device service for one model that extends NcrScanner78xx directly, with no
 * NcrScanner2357 layer in between. The constructor forwards the JposEntry and then sets this
 * class's log level from the inherited configData. Each lifecycle override brackets the superclass
 * call with registerMethod, entry and exit on this class's logger. The result is a single logging
 * layer over the NcrScanner78xx behavior.
 */
package com.norsarel.jpos.services.scanner.models;

import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.services.EventCallbacks;

/**
 * 
 * NCR Scanner 7872 device service implementation.
 * 
 */
public class NcrScanner7872 extends NcrScanner78xx {
	/**
	 * Field initialization happens after super(jpe) returns, so this logger cannot be used earlier
	 * in construction.
	 */
	private NcrLog logger = new NcrLog(NcrScanner7872.class.getName());

	public NcrScanner7872(JposEntry jpe) throws IOException {
		super(jpe);
		// The level has to be set after super(jpe), because configData belongs to the superclass
		// and this field did not exist before then.
		logger.setLogLevel(configData.LogLevel());
		logger.info("> NcrScanner7872");
		logger.info("< NcrScanner7872");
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
		// If close throws in NcrScanner78xx, the exception propagates straight to the caller and
		// exit() is never reached.
		super.close();
		logger.exit();
	}
}
