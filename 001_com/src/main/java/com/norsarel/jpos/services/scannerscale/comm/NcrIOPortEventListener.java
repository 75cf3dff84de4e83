package com.norsarel.jpos.services.scannerscale.comm;

import java.util.EventListener;

/** defines an interface which enables event callbacks from ioport device 
  *  
  */

public interface NcrIOPortEventListener extends EventListener {

	/**
	 * Invoked when port data is available 
	 */
	
	public void fireDataAvailableEvent();
	/**
	 * NcrSerialComm passes the new DSR state from serial port events here.
	 */
	public void fireOutputBusyEvent( boolean newVal );

	
}
