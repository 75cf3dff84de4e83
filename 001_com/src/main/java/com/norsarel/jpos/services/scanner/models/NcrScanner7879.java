/*
 * Adds logging to the NcrScanner78xx scanner service for one model, inheriting it directly with no
 * NcrScanner2357 layer. The constructor delegates setup to the superclass, then sets this class's
 * logger level from configData. Each lifecycle override logs entry, delegates and logs exit. The
 * overrides add no device behavior, and when a superclass call fails, the exception propagates
 * without an exit line.
 */
package com.norsarel.jpos.services.scanner.models;

import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.services.EventCallbacks;

public class NcrScanner7879 extends NcrScanner78xx {

	/**
	 * Each class in the chain keeps its own logger, and this one is assigned only after super(jpe)
	 * returns.
	 */
	private NcrLog logger = new NcrLog(NcrScanner7879.class.getName());

	public NcrScanner7879(JposEntry jpe) throws IOException {
		super(jpe);
		// configData is inherited, so this line has to follow super(jpe) in the constructor.
		logger.setLogLevel(configData.LogLevel());
		logger.info("> NcrScanner7879");
		logger.info("< NcrScanner7879");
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
		// A failure in the superclass release skips exit(), which leaves an unmatched entry line
		// in the log.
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
