/*
 * Callback contract receiving a status event code and a device code.
 */
package com.norsarel.jpos.services.scanner;

import java.util.EventListener;

public abstract interface NcrScannerEventListener extends EventListener {
	
	public void queueEvent(int status_event, int device);

}
