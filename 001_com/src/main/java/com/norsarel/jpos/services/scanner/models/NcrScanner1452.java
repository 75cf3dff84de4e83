/*
 * Extends the NcrScanner2357 scanner service only to add logging. The constructor builds the
 * superclass state from the JposEntry, then sets this class's logger level from configData. Each
 * override registers its method name, logs entry, delegates to super and logs exit. Calls
 * therefore pass through this wrapper, then NcrScanner2357's wrapper, and then reach
 * NcrScanner78xx.
 */
package com.norsarel.jpos.services.scanner.models;

import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.services.EventCallbacks;

public class NcrScanner1452 extends NcrScanner2357
{
	/**
	 * Initialized after the super(jpe) call completes, so it is only available once construction
	 * has reached this class.
	 */
	private NcrLog logger = new NcrLog(NcrScanner1452.class.getName());

	public NcrScanner1452(JposEntry jpe) throws IOException
	{
	    super(jpe);
	    // configData is inherited rather than declared here; this level applies only to this
	    // class's logger.
	    logger.setLogLevel(configData.LogLevel());
	    logger.info("> NcrScanner1452");
		logger.info("< NcrScanner1452");
	}  
	
	/*
	 * The following methods are only overridden to add 
	 * logger method/statements around the superclass implementation.
	 */
	public void open(String logicalName, EventCallbacks cb) throws JposException {
		logger.registerMethod("open");
		logger.entry();
		super.open(logicalName, cb);
		logger.exit();
	}
  
	public void claim(int timeout) throws JposException {
		logger.registerMethod("claim");
		logger.entry();
		// The timeout value is passed to the superclass unchanged, and no check on its range is
		// made here.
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
