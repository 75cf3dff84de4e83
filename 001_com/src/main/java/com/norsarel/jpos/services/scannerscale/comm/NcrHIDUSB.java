package com.norsarel.jpos.services.scannerscale.comm;

import com.codeminders.hidapi.ClassPathLibraryLoader;
import com.codeminders.hidapi.HIDDevice;
import com.codeminders.hidapi.HIDDeviceInfo;
import com.codeminders.hidapi.HIDDeviceNotFoundException;
import com.codeminders.hidapi.HIDManager;
import com.norsarel.jpos.services.scannerscale.hydra.NcrConfigurationData;
import com.norsarel.jpos.services.scannerscale.hydra.NcrDeviceInfo;
import com.norsarel.jpos.services.scannerscale.util.NcrUtils;
import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposConst;
import jpos.events.StatusUpdateEvent;
import jpos.services.EventCallbacks;

/**
 * NcrHIDUSB implements the I/O port for NCR HID USB
 * scanner and scale devices.
 *
 */

public class NcrHIDUSB implements INcrIOPort
{
	// Logger to log library messages
	private NcrLog mLogger = new  NcrLog(NcrHIDUSB.class.getName());
	/**
	 * Created by loadLibrary() in the constructor; listDevices() and open() depend on it.
	 */
	private HIDManager mDeviceManager = null;
	private HIDDeviceInfo[] mDeviceInfoList = null;
	private HIDDevice mDevice = null;
	private boolean mbOpen = false;
	private NcrConfigurationData mConfigData = null;
	// Encapsulate all the locking and unlocking of mutex into objects
	// for Port sharing mechanism
	private NcrRentrantLock mLock = new NcrRentrantLock();
	/**
	 * Guards open() and close() against each other; writes go through mLock's write lock instead.
	 */
	private Object mObject = new Object(); 
	private NcrDeviceInfo mDeviceInfo = null;
	/**
	 * Set after an OFFLINE status event is fired and cleared after ONLINE, so repeated failed
	 * opens report OFFLINE only once.
	 */
	private boolean mPowerNotification = false;
	protected EventCallbacks mEventCallbacks = null;

	/**
	 *	NcrHIDUSB (ConfigData) Initialises the Hardware I/O devices 
	 *  HID USB only. Loads the native library from the hidapi jar.
	 *  Instantiates HIDManager class. 
	 *  @param hid Data holds VendorID, ProductID, Reporting ID to port.      
	 */
	public NcrHIDUSB( EventCallbacks eventCallbacks, NcrConfigurationData hid, NcrDeviceInfo deviceInfo ) throws IOException
	{
		mConfigData = hid ;
		mDeviceInfo = deviceInfo;
		mEventCallbacks = eventCallbacks;
		// hid must not be null, since it is used here. The log level is set before loadLibrary()
		// so that its messages follow it.
		mLogger.setLogLevel( mConfigData.LogLevel() );
		
		// load library
		loadLibrary();
	}	

	/** open (NcrPort)
	 * Initialises and Opens Hid USB port
	 * @param nTimeOut time out in millisecond
	 */
	
	public void open( int nTimeOut) throws IOException
	{	
		mLogger.registerMethod( "open" );
		mLogger.entry();

		synchronized ( mObject ) {  
		
			// Opening a port that is already open returns without doing anything.
			if ( !mbOpen ) {	
							
				try {
					
					if ( listDevices() ) {

						if ( mConfigData != null ) {
							// A usage page of -1 means none is configured, so the device is chosen
							// by interface ID; otherwise it is chosen by usage page.
							if ( mConfigData.HidUsagePage() == -1 ) 
								mDevice = openById(mConfigData.VendorID(), mConfigData.ProductID(), mConfigData.HidInterfaceID());
							else 
								mDevice = openByUsagePage(mConfigData.VendorID(), mConfigData.ProductID(), mConfigData.HidUsagePage());			
						}
					}

					// mDevice is still null when no devices are listed, when there is no
					// configuration, or when the open call found nothing.
					if (mDevice == null) {
						mLogger.exit();

						if ( 	mDeviceInfo.PowerReporting() != JposConst.JPOS_PR_NONE &&
								mDeviceInfo.PowerNotify() == JposConst.JPOS_PN_ENABLED && mDeviceInfo.DeviceEnabled() && 
								!mPowerNotification ) {
							mDeviceInfo.PowerState( JposConst.JPOS_PS_OFFLINE );
							mEventCallbacks.fireStatusUpdateEvent( new StatusUpdateEvent( this, JposConst.JPOS_PS_OFFLINE ) );				
							mPowerNotification = true;
						}

						// This is caught below and rethrown as IOException. mPowerNotification is
						// already set by then, so the catch does not fire OFFLINE again.
						throw new HIDDeviceNotFoundException( "Port is either not Connected or in Use" );
					}
					else {
	
						// ONLINE is fired on every successful open while power reporting is
						// enabled. Clearing the flag lets the next failure report OFFLINE again.
						if ( mDeviceInfo.PowerReporting() != JposConst.JPOS_PR_NONE && 
								mDeviceInfo.DeviceEnabled() && mDeviceInfo.PowerNotify() == JposConst.JPOS_PN_ENABLED ) {
			 	
							mDeviceInfo.PowerState( JposConst.JPOS_PS_ONLINE );
							System.out.println( "fireStatusUpdateEvent : Before JPOS_PS_ONLINE" );
							mEventCallbacks.fireStatusUpdateEvent( new StatusUpdateEvent( this, JposConst.JPOS_PS_ONLINE ) );				
							System.out.println( "fireStatusUpdateEvent : After JPOS_PS_ONLINE" );
							mPowerNotification = false;
						}
					}
					
					mbOpen = true;

				} catch (HIDDeviceNotFoundException e) {

					if ( 	mDeviceInfo.PowerReporting() != JposConst.JPOS_PR_NONE &&
							mDeviceInfo.PowerNotify() == JposConst.JPOS_PN_ENABLED && mDeviceInfo.DeviceEnabled() && 
								!mPowerNotification ) {

						if ( mDevice != null)
							mDevice.close();

						mDeviceInfo.PowerState( JposConst.JPOS_PS_OFFLINE );
						System.out.println( "fireStatusUpdateEvent : Before JPOS_PS_OFFLINE" );
						mEventCallbacks.fireStatusUpdateEvent( new StatusUpdateEvent( this, JposConst.JPOS_PS_OFFLINE));
						System.out.println( "fireStatusUpdateEvent : After JPOS_PS_OFFLINE" );
						mPowerNotification = true;
					}

					mLogger.exit();
					throw new IOException( "Port is either not Connected or in Use" );
				}
			}
		}	
			
		mLogger.exit();
	}


	/**
	 *  isOpen
	 *  	The following method gives information about the port whether it is opened or not
	 */
	
	public boolean isOpen()
	{	
		return mbOpen;
	}


	/** close (NcrPort)
	 */
	
	public int close() throws IOException
	{
		mLogger.registerMethod( "close" );
		mLogger.entry();

		// mDevice is cleared even when the port was not open. The return value is always 0.
		synchronized ( mObject ) {
			if ( mbOpen ) {	
	
				mDevice.close();
				mLogger.info(  "ioport closed successfully..." );
				mbOpen = false ;
			}
			mDevice = null;
		}

		mLogger.exit();
		
		return 0;
	}

	/**
	 *  Read()
	 */
	
	public String read() throws IOException 
	{	
		String inputStream;
		
		if ( ( mDevice == null ) || !mbOpen ) {
			// Checks if the device is configured or opened.
			// If not throw an exception
			throw new IOException( "No Hardware found" );
		}
		
		else {
			
			// One 64-byte report with a 100 ms timeout. If nothing arrives in time, the result is
			// an empty string, not an exception.
			byte[] rcvBuf = new byte[64];
			int nReadBytes = 0;
			
			try {
	    		nReadBytes = mDevice.readTimeout( rcvBuf, 100 );
	
	    		if ( nReadBytes > 0 ) {
	    			inputStream = new String( rcvBuf, 0, nReadBytes );
	    		}
	    		else {
	    			inputStream = ""; // No data
	    		}
			}
			catch( Exception e ) {
				// On failure the port is marked closed and the device dropped. The listener
				// thread's next read() then throws, and it reopens the port.
				mbOpen = false ;

				if ( mDevice != null ) {
					mDevice.close();
				}
				
				mDevice = null;
			    
				throw new IOException( e.getMessage() ); 
			}
			
		}
		
		return inputStream;
	}

	/**
	 *  Read(byte[])
	 */
	
	public int read( byte[] inputStream ) throws IOException
	{
		// Returns 0 when the port is not open or the read fails. Failures close the port instead
		// of propagating.
		int nReturnBytes = 0;
		HIDDevice device = mDevice;
	      	
      	try {

			if ( ( device == null ) || !mbOpen ) {
				// Port not available; nothing read
			}
			else {
						
				// Blocking mode makes read() wait for a report instead of returning 0 at once.
				device.enableBlocking();
		
				nReturnBytes = device.read( inputStream ); 
	
				if ( nReturnBytes > 0 ) {
					mLogger.info( "Return Bytes : " + String.format("%d", inputStream[0]) ); 			
					mLogger.info( "Response : " + NcrUtils.ByteArrayToHex(inputStream) ); 
		
				}				
			}
			
      	}catch ( IOException e ) {
      		
			synchronized ( mObject ) {
			if ( mDevice != null )
				mDevice.close();		
			mDevice = null;
			mbOpen = false;
			}
      	}
		
		return nReturnBytes ;
	}
		
	/**
	 *  sendData()
	 */
	
	public void sendData( int cmdToWrite ) throws IOException
	{
		mLogger.registerMethod( "sendData" );
		mLogger.entry();
		
		// Serializes all sendData overloads on the monitor of the shared write-lock object.
		synchronized ( mLock.writeLock() ) {
	
			// Writes are dropped without error when the port is not open.
			if ( ( mDevice != null ) && mbOpen) {
	
				byte[] cmdBuffer = new byte[1];
				// Only the low 8 bits are sent: 0x1234 goes out as 0x34.
				cmdBuffer[0] = (byte)cmdToWrite;
				mDevice.write( cmdBuffer );
				mLogger.info( NcrUtils.ByteArrayToHex(cmdBuffer) );
	
			}
		}
  		mLogger.exit();
		
	}
	
	/**
	 *  sendData( String )
	 */
	
	public void sendData( String cmdToWrite ) throws IOException
	{
        int nLength = 0;
        
        while ( true ) {

        	if ( cmdToWrite.length() < 62 )
                nLength = cmdToWrite.length();
            else
                nLength = 61;
            
            if ( nLength < cmdToWrite.length() - 1 )
    			cmdToWrite = cmdToWrite.substring( nLength, cmdToWrite.length() );
            else 
      			cmdToWrite = "";
            
            if ( cmdToWrite.length() <= 0 )
    			break;
        }
		
	}
	

	/**
	 *  sendData( byte[] )
	 */
	
	public void sendData( byte[] cmdToWrite ) throws IOException
	{
		mLogger.registerMethod( "sendData" );
		mLogger.entry();
		synchronized ( mLock.writeLock() ) {
	
			if ( ( mDevice != null ) && mbOpen) {
	
				mDevice.write( cmdToWrite );
				mLogger.info( NcrUtils.ByteArrayToHex(cmdToWrite) );
	
			}
		}
  		mLogger.exit();
		
	}
	
	/**
	 *  addEventListener()
	 */
	
	public void addEventListener( NcrIOPortEventListener portListener )
	{
		
	}
	
	/**
	 *  removeEventListener()
	 */
	
	public void removeEventListener( NcrIOPortEventListener portListener )
	{
		
	}
		
	
	/**
	 * 	Lists Devices
	 *  Method to find the connected devices.
	 */

	private boolean listDevices() 
	{
		mLogger.registerMethod( "listDevices" );
		mLogger.entry();

		// Failures are logged and reported as false rather than thrown, so open() takes its
		// not-connected path.
		try {
			mDeviceInfoList = mDeviceManager.listDevices();	

			if ( mDeviceInfoList == null ) {
				mLogger.exit();
				throw new HIDDeviceNotFoundException( "HID mDeviceInfoList are not connected..." );
			}
				
			for (int i = 0; i < mDeviceInfoList.length; i++) {
				mLogger.debug(  mDeviceInfoList[i].toString() );
				System.out.println( "HID Device : " + mDeviceInfoList[i].toString() );
			}
		}
		catch ( IOException | SecurityException | UnsatisfiedLinkError | NullPointerException e ) {
			System.err.println( e.getMessage() );
			mLogger.exit();
		} 
		
		mLogger.exit();
				
		// Both a null and an empty device list count as "no device".
		if ( mDeviceInfoList == null || mDeviceInfoList.length <= 0 )
			return false;
		else
			return true;	
			
	}
	
	/**
	 *  Opens the listed device with the given vendor and product ID on the given interface
	 *  number; null when none matches.
	 */

	private HIDDevice openById( int vendorId, int productId, int interfaceId ) throws IOException
	{
		for ( HIDDeviceInfo info : mDeviceInfoList ) {
			if ( info.getVendor_id() == vendorId && info.getProduct_id() == productId && info.getInterface_number() == interfaceId )
				return info.open();
		}
		return null;
	}

	/**
	 *  Opens the listed device with the given vendor and product ID on the given usage page;
	 *  null when none matches.
	 */

	private HIDDevice openByUsagePage( int vendorId, int productId, int usagePage ) throws IOException
	{
		for ( HIDDeviceInfo info : mDeviceInfoList ) {
			if ( info.getVendor_id() == vendorId && info.getProduct_id() == productId && info.getUsage_page() == usagePage )
				return info.open();
		}
		return null;
	}

	/**
	 *  loadLibrary()
	 *  	Loads the native library that the hidapi jar carries.
	 */

	private void loadLibrary() throws IOException {
		
		String path = System.getProperty( "java.library.path" );	
		System.out.println( "java.library.path : " + path );	
		mLogger.info( "java.library.path : "+ path );
		
		try {
				// The hidapi jar carries the native library for each platform; it is unpacked from
				// there and loaded (on Linux it needs libusb-1.0).
				if ( !ClassPathLibraryLoader.loadNativeHIDLibrary() )
					throw new UnsatisfiedLinkError( "no hidapi-jni for this platform in the hidapi jar" );
			
		}catch ( UnsatisfiedLinkError ex ) {

			// A missing native library surfaces from the constructor as IOException.
			throw new IOException( ex.getMessage() );
			
	    }
		
		mLogger.info( "java.library successfully loaded.. " );
			
		// The manager is obtained only after the native library has loaded.
		mDeviceManager = HIDManager.getInstance();
				
		
	}
	

		
}
