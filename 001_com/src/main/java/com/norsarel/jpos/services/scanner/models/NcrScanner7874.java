/*
 * Extends NcrScanner78xx directly to give one scanner model its own logging around the inherited
 * device behavior. The constructor lets the superclass build its state from the JposEntry, then
 * configures this class's logger from configData. Each override registers the method name, logs
 * entry, delegates to super and logs exit. The overrides change no results, and a superclass
 * exception skips the exit log.
 */
package com.norsarel.jpos.services.scanner.models;

import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.services.EventCallbacks;

/**
 * 
 * NCR 7874 scanner device service implementation.
 * 
 * */
public class NcrScanner7874 extends NcrScanner78xx {

	/**
	 * The five overrides share this one logger, and it is assigned only once super(jpe) has
	 * returned.
	 */
	private NcrLog logger = new NcrLog(NcrScanner7874.class.getName());

	public NcrScanner7874(JposEntry jpe) throws IOException {
		super(jpe);
		// This depends on the inherited configData, so it cannot be moved ahead of the super(jpe)
		// call.
		logger.setLogLevel(configData.LogLevel());
		logger.info("> NcrScanner7874");
		logger.info("< NcrScanner7874");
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
		// The timeout goes to NcrScanner78xx as given, and any validation happens there rather
		// than here.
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
