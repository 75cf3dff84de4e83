/*
 * Drives a serial scanner or scale port through the gnu.io serial API. open() finds the configured
 * port name among the serial identifiers, opens it once, applies baud rate, data bits, stop bits
 * and parity, and registers this object for data-available and DSR events. The SerialPort and the
 * listener vector are static, so every instance shares one physical port and one listener list,
 * and close() releases the port only when no listener remains. serialEvent hands incoming data to
 * the listeners, routing it by its first byte when more than one is registered, and forwards DSR
 * changes as output-busy events.
 */
package com.norsarel.jpos.services.scannerscale.comm;

import com.norsarel.jpos.services.scannerscale.hydra.NcrConfigurationData;
import com.norsarel.jpos.services.scannerscale.hydra.NcrDeviceInfo;
import com.norsarel.jpos.services.scannerscale.util.NcrUtils;
import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import gnu.io.CommPortIdentifier;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.Enumeration;
import java.util.TooManyListenersException;
import java.util.Vector;

import jpos.JposConst;
import jpos.events.StatusUpdateEvent;
import jpos.services.EventCallbacks;

public class NcrSerialComm implements INcrIOPort, SerialPortEventListener {
	
/**************** Variable Declarations ********************/
	
	private NcrLog logger = new NcrLog( NcrSerialComm.class.getName() );
	/**
	 * Static: once any instance has opened the port, open() on every instance sees it and returns
	 * early without reopening or reconfiguring.
	 */
	private static SerialPort serialPort = null ;
	private CommPortIdentifier portIdentifier;
	
	private boolean opened = false;
	private int baudRate = 19200;// default
	private int parityBits = SerialPort.PARITY_NONE;
	private int dataBits = SerialPort.DATABITS_8;
	private int stopBits = SerialPort.STOPBITS_1;
	private String portid;
	private Enumeration<?> portList;
	/**
	 * Created in open() only when the port itself is first opened; until then it is null.
	 */
	public static Vector<NcrIOPortEventListener> listeners = null ;
	
	public static int nExpectingResponse = 0;
	private NcrDeviceInfo mDeviceInfo = null;
	
	private Object mObject = new Object(); 
	private  NcrRentrantLock mLock = new NcrRentrantLock();
	
	
	private boolean mPowerNotification = false;
	
	protected EventCallbacks mEventCallbacks = null;

	
	/**
	 *	NcrSerialComm (ConfigData) Initialises the serial I/O port 
	 *  from the configured port name, baud rate, data bits, parity and stop bits.
	 *  @param configurationData holds the serial port settings.      
	 */
	
	public NcrSerialComm( EventCallbacks eventCallbacks, NcrConfigurationData configurationData, NcrDeviceInfo deviceInfo )  {

		// Only copies the settings; no port is touched until open().
		logger.setLogLevel( configurationData.LogLevel() );
		mDeviceInfo = deviceInfo;
		mEventCallbacks = eventCallbacks;
		portid = configurationData.PortName();
		baudRate = configurationData.BaudRate();
		dataBits = configurationData.DataBits();
		parityBits = configurationData.Parity();
		stopBits = configurationData.StopBits();
		
		logger.debug(   "Port: " + portid );
	}

	/**
	 * 	open connection 
	 */
	public void open( int nTimeout ) throws IOException 
	{
		logger.registerMethod(  "open" );
		logger.entry();


		synchronized ( mObject ) {
			
			System.out.println( "Open SerialComm: " + portid );
			
			boolean portfound = false ;
			
			portList = CommPortIdentifier.getPortIdentifiers();
			// Cleared first so an open() that throws leaves isOpen() false.
			opened = false;
			
			// The port is already held by this or another instance: mark this one open and return,
			// skipping the parameter setup and the power-state event.
			if ( serialPort != null ) {
				
				opened = true ;
				logger.exit();	
				return;
			}
			
			// Stops at the first serial identifier whose name equals the configured one;
			// portIdentifier keeps that match for the open below.
			while (portList.hasMoreElements()&&portfound == false) {					
				portIdentifier = (CommPortIdentifier) portList.nextElement();
				if (portIdentifier.getPortType() == CommPortIdentifier.PORT_SERIAL) {
					
					System.out.println( "Identifier: "+ portIdentifier.getName() );
					
					if (portIdentifier.getName().equals(portid)) {
						portfound = true ;
						logger.info( "Found Request Port: " + portIdentifier.getName() );
					
					}
				}
				
			}

			// No serial port of that name exists, so fail before any open is tried.
			if (portfound == false) {
				logger.exit();
				throw new IOException( "Fail in the write on commport" );
			}
			
			// Check the port is open  
			try {
				if ( serialPort == null ) {

					// "JavaPOS" is the owner name, and nTimeout is the milliseconds to wait for
					// another owner to release the port; PortInUseException becomes an IOException
					// below.
					serialPort = (SerialPort) portIdentifier
						.open( "JavaPOS" , nTimeout );

					// A fresh listener list goes with a fresh port, replacing any list left from
					// an earlier open.
					listeners = new Vector<NcrIOPortEventListener>();
				}
			} catch (PortInUseException e) {
				logger.error( "Failure method open() : " + e.getMessage());
				logger.exit();	
				
				throw new IOException( "Port is either not Connected or in Use" );
			}
			
			if ( serialPort != null ) {

				try {
					// Set the parameter
					serialPort.setSerialPortParams( baudRate, dataBits, stopBits, parityBits);

					logger.info( "baudRate : " + baudRate + 
								"dataBits : " + dataBits + 
								"stopBits : " + stopBits + 
								"parityBits : " + parityBits 
								 );  

					opened = true ;
					// The port accepts a single event listener; a second registration throws
					// TooManyListenersException, handled below by releasing the port.
					serialPort.addEventListener(this);
					
					serialPort.notifyOnDataAvailable(true);
	
					serialPort.notifyOnDSR( true );			
					serialPort.setOutputBufferSize( 4096 );

					logger.debug( "Serial Opened" );
					
					try {
						// The stream is fetched only to check that it can be obtained; the result
						// is discarded.
						serialPort.getInputStream(); 
			    	} catch ( IOException e ) {
	    				logger.error( "Failure method open()" );
	    				logger.exit();
	    				throw new IOException( "Fail in the write on commport" );
					}
					
				} catch (UnsupportedCommOperationException e) {
					// Releases the port and clears the static reference so the next open() starts
					// from the lookup again.
					serialPort.close();
					serialPort = null;
					opened = false;
					logger.error( "Failure method open()" );
					logger.exit();
					throw new IOException( "Unsupported Operation in the commport" );
					
				} catch (TooManyListenersException e) {
					serialPort.close();
					serialPort = null;
					opened = false;
					logger.error( "Failure method open()" );
					logger.exit();
					throw new IOException( "Many listeners in the commport" );
					
				}
			}
			else {
				logger.debug( "serialPort is null" );
				
			}
		

							
			// Sets the power state to OFFLINE and fires the status update when power reporting and
			// notification are on; mPowerNotification is set here and never cleared in this class,
			// so this fires at most once per instance.
			if ( 	mDeviceInfo.PowerReporting() != JposConst.JPOS_PR_NONE && 
					mDeviceInfo.PowerNotify() == JposConst.JPOS_PN_ENABLED && !mPowerNotification ) {
		 	
				mDeviceInfo.PowerState( JposConst.JPOS_PS_OFFLINE );
				mEventCallbacks.fireStatusUpdateEvent( new StatusUpdateEvent( this, JposConst.JPOS_PS_OFFLINE ) );				
				mPowerNotification = true;
			}
		
		}
		logger.exit();	
	}

	/**
	 *	check if port is only open 
	 */
	public boolean isOpen()
	{	
		return opened;
	}
	
	/**
	 *	close connection 
	 */
	
	public int close() throws IOException
	{
		int nStatus = 0;


		synchronized ( mObject ) {
			if ( opened ) {

				// While any listener is registered the shared port stays open; only this
				// instance's flag is cleared.
				if ( listeners.size() == 0 ) {

					serialPort.close();
					serialPort = null;
				} 
	
				opened = false;
			
			}
		}
		return nStatus;
	
	}

	/**
	 * returns the port input stream as a string
	 */
	public String read() throws IOException 
	{
		String inputStream = null;

		synchronized ( mLock.readLock() ) { 			

		
			// Returns the toString() of the InputStream object itself; no bytes are read from the
			// port.
			inputStream = serialPort.getInputStream().toString();
		}
		
		return inputStream;
	}

	/**
	 * reads till n'th byte response from device when serialio
 	*/
	public int read( byte[] inputStream) throws IOException{

		int nReturnBytes = 0;
		logger.registerMethod(  "read" );
		logger.entry();


		synchronized ( mLock.readLock() ) { 
			
			// Fills the buffer from index 0 with up to its length in bytes and returns the count;
			// the hex log shows the whole buffer, including bytes beyond that count.
			nReturnBytes = serialPort.getInputStream().read( inputStream);
			
			logger.info( "Return Bytes : " + String.format("%d", nReturnBytes)  ); 
		
			logger.info(  "Response : " +NcrUtils.ByteArrayToHex( inputStream )  );

		}

		logger.exit();
		
		return nReturnBytes;
	}

	
	/**
	 * sends command to device 
	 */
	public void sendData( int cmdToWrite ) throws IOException
	{
		logger.registerMethod(  "sendData" );
		logger.entry();

		// The write lock keeps concurrent sends from interleaving on the stream; on a closed port
		// only an error is logged, nothing is thrown.
		synchronized ( mLock.writeLock() ) {
			if ( opened ) {
				
				logger.info( NcrUtils.ByteArrayToHex( new byte[] { (byte)cmdToWrite }) );
				
				// OutputStream.write(int) sends only the low 8 bits, so 0x1A3 goes out as 0xA3.
				serialPort.getOutputStream().write(cmdToWrite );
		
			}
			else {
				logger.error( "Write on anon-opened port" );	
			}
		}
		logger.exit();

	}
	
	/**
	 * sends command to device
	 */
	public void sendData( String cmdToWrite ) throws IOException
	{
		logger.registerMethod(  "sendData" );
		logger.entry();

		synchronized ( mLock.writeLock() ) {

			if ( opened ) {
				
				logger.info( "Data is : " + cmdToWrite  );

				// getBytes() encodes with the platform default charset.
				serialPort.getOutputStream().write( cmdToWrite .getBytes());
			}
			else {
				logger.error( "Write on non-opened portd" );					
			}

	
		}
		logger.exit();

	}

	/**
	 * sends command to device 
	 */
	public void sendData( byte[] cmdToWrite ) throws IOException
	{
		logger.registerMethod(  "sendData" );
		logger.entry();

		synchronized ( mLock.writeLock() ) {
			if ( opened ) {
				
				logger.info( NcrUtils.ByteArrayToHex( cmdToWrite ));
				
				serialPort.getOutputStream().write( cmdToWrite, 0, cmdToWrite.length);
		
			}
			else {
				logger.error( "Write on non-opened port" );	
			}
		}
		logger.exit();

	}
	
	
	
	/**
	 * add event listener 
	 */
	public void addEventListener( NcrIOPortEventListener portListener )
	{
		logger.registerMethod(  "addEventListener" );
		logger.entry();

		logger.info(  "add eventListener" );

		// Locks the listener object, not the vector; Vector.add is itself synchronized on the
		// vector and keeps duplicates, so a listener added twice is notified twice.
		synchronized ( portListener ) {
			listeners.add( portListener );
		}
		logger.exit();

	}

	/**
	 * remove event listener 
	 */
	public void removeEventListener( NcrIOPortEventListener portListener )
	{
		logger.registerMethod(  "removeEventListener" );
		logger.entry();

		logger.info(  "remove listener" );

		synchronized ( portListener ) {
			// Vector.remove(Object) drops only the first occurrence.
			listeners.remove( portListener );
		}
		
		logger.exit();

	}

	/**
	 * prompt notification from device callback
	 */
	public void serialEvent(SerialPortEvent event) {
		logger.registerMethod(  "serialEvent" );
		logger.entry();

		logger.debug(  "RECEIVED EVENT: " + event.getEventType() );
		
		switch ( event.getEventType() ) {
		// Line-status and modem-signal events are ignored.
		case SerialPortEvent.BI:
		case SerialPortEvent.OE:
		case SerialPortEvent.FE:
		case SerialPortEvent.PE:
		case SerialPortEvent.CD:
		case SerialPortEvent.CTS:
		case SerialPortEvent.RI:
			break;
	
		case SerialPortEvent.DATA_AVAILABLE:
			
			// Locking the vector blocks Vector add and remove, so the listener list cannot change
			// during dispatch.
			synchronized ( listeners ) {

				// With several listeners the data is read here into the shared static buffer and
				// routed; with one listener (or none) that listener is simply told to read.
				if ( listeners.size() > 1 ) {
					synchronized ( NcrDeviceInfo.readSerialBuffer ) {

						int nReturnBytes = 0 ;
							
						try {
							nReturnBytes = read( NcrDeviceInfo.readSerialBuffer );

							logger.info( " nReturnBytes : " + nReturnBytes + " NcrDeviceInfo.readSerialBuffer : " + NcrUtils.ByteArrayToHex(NcrDeviceInfo.readSerialBuffer) );
					
						} catch ( IOException e ) {
							logger.error( "Failure method serialEvent() : " + e.getMessage() );
							// Leaves the switch, so no listener is notified after a failed read.
							break;
						}
			
						// Route the data to the listener matching the leading byte
						for ( int nIndex = 0; nIndex < listeners.size(); nIndex++ ) {
	
							NcrIOPortEventListener portEventListener = listeners.elementAt( nIndex );
							// A leading 0x30 goes to listeners whose toString() contains "Scanner"
							// and 0x31 to those containing "Scale"; e.g. a buffer starting 0x31
							// with both kinds registered wakes only the scale, and any other
							// leading byte wakes nobody.
							if ( NcrDeviceInfo.readSerialBuffer[0] == (byte)0X30 && portEventListener.toString().contains( "Scanner" ) ) {
								
								portEventListener.fireDataAvailableEvent();
							}
							else if ( portEventListener.toString().contains( "Scale" ) && NcrDeviceInfo.readSerialBuffer[0] == (byte)0X31  ) {
								
								portEventListener.fireDataAvailableEvent();
							}
						}
					}
				}
				else {
					for ( int nIndex = 0; nIndex < listeners.size(); nIndex++ ) {

						listeners.elementAt( nIndex ).fireDataAvailableEvent();					
					}		
				}
			}	
			break ;
		
		case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
			 
			break;  
			
		case SerialPortEvent.DSR:
			
			// Each listener receives the new DSR level as its output-busy value, true when DSR
			// goes high.
			logger.debug(  " DSR EVENT: " + event.getNewValue() );

			synchronized ( listeners ) {	
			
				for ( int nIndex = 0; nIndex < listeners.size(); nIndex++ )

					listeners.elementAt( nIndex ).fireOutputBusyEvent( event.getNewValue() );
			}
							
			break;
		
		default:
			// Any other event type is only logged.
			logger.error( "Event unknown/unvaliable" );
			break;
		}
		
		logger.exit();
	}

	
}
