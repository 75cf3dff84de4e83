/*
 * Wraps the NcrScanner2357 scanner service, giving open, claim, enable, release and close an extra
 * layer of entry and exit logging. The methods add no behavior of their own, and every result and
 * exception comes from the superclass chain. The five overrides share one logger, which is
 * configured once in the constructor from the inherited configuration. A call on this type logs
 * here first and then in NcrScanner2357.
 */
package com.norsarel.jpos.services.scanner.models;

import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.services.EventCallbacks;

public class NcrScanner1450 extends NcrScanner2357
{
	/**
	 * This logger is separate from the one each superclass holds, so every layer of the chain
	 * writes its own lines.
	 */
	private NcrLog logger = new NcrLog(NcrScanner1450.class.getName());

	public NcrScanner1450(JposEntry jpe) throws IOException
	{
	    super(jpe);
	    // This can only run after super(jpe) has returned, because this field and the inherited
	    // configData are both used here.
	    logger.setLogLevel(configData.LogLevel());
	    logger.info("> NcrScanner1450");
		logger.info("< NcrScanner1450");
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
		// When release fails in the superclass, the exception skips exit(), so the log shows an
		// entry line for release with no matching exit.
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
