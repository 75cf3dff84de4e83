package com.norsarel.jpos.services.scannerscale.comm;

import com.norsarel.jpos.services.scale.NcrScaleCommands;
import com.norsarel.jpos.services.scanner.NcrScannerCommands;
import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

public class NcrHIDUSBListenerThread extends Thread {

	/** Worker thread that keeps the HID port open and notifies the
	 * registered listeners that data is available from the ioport.
	 *  
	*/

	private NcrLog logger = new NcrLog( NcrHIDUSBListenerThread.class.getName() );
	private volatile boolean abort = false;
	private boolean aLive = false;
	public NcrHIDUSBListener hidUSBListener = null;
	private INcrIOPort mIOPort = null;
	private String mDeviceName ;

	public NcrHIDUSBListenerThread( INcrIOPort nrIOPort, String deviceName, int logLevel ) {

		logger.setLogLevel( logLevel );
		mIOPort = nrIOPort;
		mDeviceName = deviceName;

		hidUSBListener = new NcrHIDUSBListener();
	}
	

	/** public void abort(boolean )
	 * 
	 * */
	
	public void abort(boolean isOpen ) {
		logger.registerMethod( "abort" );
		logger.entry();

		// The argument is stored as given: abort(true) ends run() after the current pass, and
		// abort(false) cancels a stop that has not yet taken effect.
		abort = isOpen;

		logger.exit();
	}

	

	/** public boolean IsAlive( )
	 * 
	 * */
	
	public boolean IsAlive() {
		logger.registerMethod( "IsAlive" );
		logger.entry();

		logger.exit();

		return aLive;

	}

	/** public void run( )
	 * Until aborted: without listeners, reads the port and reopens it on failure;
	 * with listeners, reopens the port if needed and notifies every listener.
	 * */
	public void run() {

		logger.registerMethod( "run" );
		logger.entry();

		logger.info(  "Worker thread initiated successfully..." );

		while ( !abort ) {

			// Stays true from the first pass until the loop exits.
			aLive = true;
			
			if ( hidUSBListener == null || hidUSBListener.isEmpty() ) {

				try {
						// With no listeners the port is only polled. An IOException (port closed
						// or read failure) triggers a reopen with a 2000 ms timeout.
						mIOPort.read();
				} catch ( IOException ex ) {

					//Try to open port;
					try {
						mIOPort.open( 2000 );
					} catch ( IOException e1 ) {
						e1.printStackTrace();
					}
				}

			} 
			
			else {
				
				if ( !hidUSBListener.isEmpty() ) {

					if ( !mIOPort.isOpen() ) {

						try {

							// After a reopen the device is initialised again. Only the exact name
							// "SCALE" gets the scale status command; any other name is treated as
							// a scanner, disabled and then enabled.
							mIOPort.open( 2000 );
							// Disable and Enable registered USBIOHIDS when they are present 
							// and open them

							if ( mDeviceName.equals( "SCALE" ) ) {
								mIOPort.sendData( NcrScaleCommands.HidScaleStatus() );
							}
							else {
								mIOPort.sendData( NcrScannerCommands.HidDeviceDisabled() );
								mIOPort.sendData( NcrScannerCommands.HidDeviceEnabled() ); 
							}
						
						} catch ( IOException ex ) {
							
							// If the open fails, it is retried on the next pass of the loop.
							continue;
						}
					}

					// Notify every registered listener
					for ( int nIndex = 0; nIndex < hidUSBListener.size(); nIndex++ ) {

						NcrIOPortEventListener portEventListener;
						try {
							portEventListener = hidUSBListener.getListener( nIndex );
						} catch ( IndexOutOfBoundsException ex ) {
							// The list shrank after the size check; notify again on the next pass.
							break;
						}
						
						// Size is checked again because listeners can be removed from another
						// thread while this loop runs.
						if ( portEventListener != null && hidUSBListener.size() > 0 ) {
							portEventListener.fireDataAvailableEvent();
						}	
					}
				}
			}
		}
		aLive = false;

		logger.info(  "Worker thread terminated successfully..." );
		logger.exit();
	}
}
