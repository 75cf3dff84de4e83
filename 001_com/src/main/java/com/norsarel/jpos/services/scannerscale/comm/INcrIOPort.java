package com.norsarel.jpos.services.scannerscale.comm;

import java.io.IOException;

/** Describes functionalities provided by SerialIO and HidUSBIO implementors.
  *  
  */
public interface INcrIOPort {

	/** opens port connection with given device 
	 * @param nTimeOut time out value in milliseconds.
	 * @exception thrown if failure to open port or already opened port trying to open again  
	 * */
	public void open( int nTimeOut) throws IOException;
	
	/** returns status of port 
	 * @return  true if port open else false 
	 * */
	
	public boolean isOpen();
	
	/** closes port connection with given device 
	 * @exception thrown if failure to close  
	 * */
	public int close() throws IOException;

	/** Read optimized towards hid devices.
	 * @return  data read as a string   
	 * @exception IOException  
	 * */
	public String read() throws IOException;

	/** Read to be used for read upto given length for SerialIO
	 * @param inputStream byte[] to contain read 
	 * @return no.of bytes read
	 * @exception IOException  
	 * */

	public int read(byte[] inputStream) throws IOException;

	/** sends a command   
	 * @exception thrown if write to port fails
	 * */
	public void sendData( int cmdToWrite) throws IOException;

	/** sends a command   
	 * @exception thrown if write to port fails
	 * */
	public void sendData( String cmdToWrite) throws IOException;
	
	/** sends a command   
	 * @exception thrown if write to port fails
	 * */
	public void sendData( byte[] cmdToWrite) throws IOException;

	/** add an event listener
	 * @exception no exceptions thrown
	 * */
	public void addEventListener( NcrIOPortEventListener ioListener );

	/** remove an event listener
	 * @exception no exceptions thrown
	 * */
	public void removeEventListener( NcrIOPortEventListener ioListener );	
}
