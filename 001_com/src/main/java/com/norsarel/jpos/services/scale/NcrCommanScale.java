/*
 * Common scale service operations built on NcrRequestService. Each public method first passes
 * OpenClaimEnabled, then checks the scale's capability flags and state, and reports a violation as
 * a JposException. clearInput also empties the weight queue under that queue's own monitor and
 * turns event freezing off.
 */
package com.norsarel.jpos.services.scale;

import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;

public abstract class NcrCommanScale extends NcrRequestService {

	private NcrLog logger = new NcrLog(NcrCommanScale.class.getName());	

	/**
	 * While true, zeroScale refuses with JPOS_E_BUSY, so zeroing is rejected while an asynchronous
	 * readWeight is running.
	 */
	protected boolean mIsReadProcessing = false;

	public NcrCommanScale(JposEntry jposEntry) throws IOException {
	    super(jposEntry);
	}

	public void displayText(String data) throws JposException
	{
		logger.registerMethod("displayText");
	    logger.entry();
		
	    OpenClaimEnabled();
		
		if (!scaleCapability.DispalyText())
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL, "CapDisplayText is false");
		
		// A null data throws NullPointerException from length() rather than a JposException.
		if (data.length() > scaleInfo.MaxDisplayTextChars())
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL, "Length of the text is greater "
									  		  + "than MaxDisplayTextChars");
		logger.exit();
	}
	
	public void zeroScale() throws JposException
	{
		logger.registerMethod("zeroScale");
		logger.entry();
		
		OpenClaimEnabled();
		
		if (!scaleCapability.ZeroScale()) {
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL, "CapZeroScale is false");
		}
		
		if (mIsReadProcessing) 
			throw new JposException(JposConst.JPOS_E_BUSY, 
									"An asynchronous readWeight is in progress");

		logger.exit();
	}
	
	public void readWeight(int[] weight, int timeout) throws JposException
	{
		logger.registerMethod("readWeight");
		logger.entry();
		
		OpenClaimEnabled();
		
		logger.exit();		
	}
	
	public void clearInput() throws JposException
	{
		logger.registerMethod("clearInput");
		logger.entry();
		
		super.clearInput();
		// Clearing, updating DataCount and waking waiters all happen under the queue's monitor, so
		// a thread waiting on queueWeight wakes to see an empty queue and a count of zero.
		synchronized(queueWeight)
	    {
			if (queueWeight.size() > 0)
				queueWeight.clear();
			deviceInfo.DataCount(queueWeight.size()); 
			queueWeight.notifyAll();
	    }
		deviceInfo.FreezeEvents(false);
		logger.exit();
		
	}
}
