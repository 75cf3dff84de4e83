/*
 * Uses NcrScale78xx for all 7878 scale work and only adds trace logging to open, claim,
 * setDeviceEnabled, release and close. In each, the method name is registered before entry is
 * logged, then the parent call runs and exit is logged; an exception from the parent skips the
 * exit record.
 */
package com.norsarel.jpos.services.scale.models;

import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.services.EventCallbacks;

public class NcrScale7878 extends NcrScale78xx {

	private NcrLog logger = new NcrLog(NcrScale7878.class.getName());
	/**
	 * Constructor - NcrScale7878 
	 * Constructor for a SCALE with 7878 model
	 * */	
	public NcrScale7878(JposEntry entry) throws IOException  {
		super(entry);
		// The log level is read from configData, which is only ready once the parent constructor
		// has run.
		logger.setLogLevel(configData.LogLevel());
	}
	
	@Override
	public void open(String deviceName, EventCallbacks cb)
			throws JposException {
		logger.registerMethod("open");
		logger.entry();
		super.open(deviceName, cb);
		logger.exit();
	}

	@Override
	public void claim(int timeout) throws JposException {
		logger.registerMethod("claim");
		logger.entry();
		super.claim(timeout);
		logger.exit();
	}

	@Override
	public void setDeviceEnabled(boolean enabled) throws JposException {
		logger.registerMethod("setDeviceEnabled");
		logger.entry();
		super.setDeviceEnabled(enabled);
		logger.exit();
	}

	@Override
	public void release() throws JposException {
		logger.registerMethod("release");
		logger.entry();
		super.release();
		logger.exit();
	}

	@Override
	public void close() throws JposException {
		logger.registerMethod("close");
		logger.entry();
		super.close();
		logger.exit();
	}
		
}
