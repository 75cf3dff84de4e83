/*
 * Acts as an abstract middle layer between NcrScanner78xx and concrete scanner classes such as
 * NcrScanner1250 and NcrScanner7580. It adds no device behavior: its constructor forwards the
 * JposEntry and sets this class's log level, and its lifecycle overrides wrap the NcrScanner78xx
 * calls with entry and exit logging. A subclass that wraps the same calls adds another nesting
 * level, so one call logs once per layer.
 */
package com.norsarel.jpos.services.scanner.models;

import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.services.EventCallbacks;

public abstract class NcrScanner2357 extends NcrScanner78xx  
{


	/**
	 * This is one logger per class in the chain, and it is initialized only after the
	 * NcrScanner78xx constructor returns.
	 */
	private NcrLog logger = new NcrLog(NcrScanner2357.class.getName());

	public NcrScanner2357(JposEntry jpe) throws IOException
	{
	    super(jpe);
	    // configData comes from the superclass, and the level set here affects only this class's
	    // logger.
	    logger.setLogLevel(configData.LogLevel());
	    logger.info("> NcrScanner2357");
		logger.info("< NcrScanner2357");
	}  
	
	
	/*
	 * 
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
		super.release();
		logger.exit();
	}
  
   public void close() throws JposException {
     
       logger.registerMethod("close");
		logger.entry();
		// Like the other wrappers, this call has no try/finally, so if close throws, the exit line
		// is skipped and the exception reaches the caller.
		super.close();
		logger.exit();
       
     
   }

	
}
