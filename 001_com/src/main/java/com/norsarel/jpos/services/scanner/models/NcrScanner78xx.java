/*
 * Implements the JavaPOS scanner service lifecycle (open, claim, enable, release, close), health
 * checks and direct I/O for a scanner on serial, NCRUSB, HID USB or socket ports, and turns
 * incoming port data into scan records. Port data reaches portlistener, whose
 * fireDataAvailableEvent reads the port, parses the bytes as a serial frame or an HID report, and
 * then either fires a DataEvent or appends an NcrScanDataInfo to ScanDataQueue. setDeviceEnabled
 * attaches and detaches that listener, and release and close tear it down, so calls follow open,
 * claim, then enable. mScannerStatus is written by the listener and read by directIO, and
 * mIsCheckHealth lets checkHealth keep HID scans out of the queue.
 */
package com.norsarel.jpos.services.scanner.models;

import com.norsarel.jpos.services.scanner.DeviceInfo.NcrScanDataInfo;
import com.norsarel.jpos.services.scanner.NcrRequestService;
import com.norsarel.jpos.services.scanner.NcrScannerCommands;
import com.norsarel.jpos.services.scanner.NcrScannerConstants;
import com.norsarel.jpos.services.scanner.NcrUSBSymbologyIDInfo;
import com.norsarel.jpos.services.scanner.TestRun.TestRun;
import com.norsarel.jpos.services.scannerscale.comm.NcrIOPortEventListener;
import com.norsarel.jpos.services.scannerscale.comm.NcrSerialComm;
import com.norsarel.jpos.services.scannerscale.hydra.NcrDeviceInfo;
import com.norsarel.jpos.services.scannerscale.util.NcrUtils;
import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;

import jpos.JposConst;
import jpos.JposException;
import jpos.ScannerConst;
import jpos.config.JposEntry;
import jpos.events.DataEvent;
import jpos.events.StatusUpdateEvent;
import jpos.services.EventCallbacks;

public abstract class NcrScanner78xx extends NcrRequestService {
	private NcrLog logger = new NcrLog(NcrScanner78xx.class.getName());
	/**
	 * Taken only by checkHealth, so two health checks never overlap; no other method in this class
	 * locks it.
	 */
	private Lock mutex = new ReentrantLock();
	/**
	 * Status report stored by analyzeHIDData when a report starts with 4; directIO
	 * NCRDIO_CS_STATUS copies it to the caller and then zeroes it. It stays null until the first
	 * such report.
	 */
	private byte[] mScannerStatus = null;
	/**
	 * True while the interactive health check runs; analyzeHIDData then does not add HID scans to
	 * ScanDataQueue, while analyzeSerialData does not read it.
	 */
	public boolean	mIsCheckHealth = false;
	
	/**********************************************************************************************************************************************
	 * 							Constructors and Destructors
	 *******************************************************************************************************************************************/
	protected NcrScanner78xx(JposEntry entry) throws IOException {
		// configData is read right after the superclass constructor returns, to set the log level.
		super(entry);
		logger.setLogLevel(configData.LogLevel());
		logger.write("NcrScanner78xx constructor....");
	}
	
	/**********************************************************************************************************************************************
	 * 							Public Methods
	 *******************************************************************************************************************************************/	
	@Override
	public void open(String logicalName, EventCallbacks cb) throws JposException {
		
		logger.registerMethod("open");
		logger.entry();
		
		// The superclass open runs before the local Open flag is checked, so a second open fails
		// with JPOS_E_ILLEGAL and leaves the flag set.
		super.open(logicalName, cb);
		
		if (deviceInfo.Open())
		{
			logger.error("Service is already open.");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Service is already open.");
		}
		else
			deviceInfo.Open(true);
		
		// The listener uses these callbacks to fire DataEvents, and setDeviceEnabled uses them for
		// power StatusUpdateEvents.
		eventCallbacks = cb;
		logger.exit();
	}
	
	@Override
	public void claim(int iTimeout) throws JposException {
		
		logger.registerMethod("claim");
		logger.entry();
		
		super.claim(iTimeout);
		deviceInfo.Claim(true);	
		// When the device reports power at all, claim resets the power state to unknown;
		// setDeviceEnabled later moves it to online or offline.
		if (getCapPowerReporting() != JposConst.JPOS_PR_NONE) 
			deviceInfo.PowerState(JposConst.JPOS_PS_UNKNOWN);
		
		logger.exit();
	}

	@Override
	public void setDeviceEnabled(boolean bEnabled) throws JposException {
		
		logger.registerMethod("setDeviceEnabled");
		logger.entry();
		
		byte Command[] = null;
		
		super.setDeviceEnabled(bEnabled);
		
		 // Enabling with a closed port fails at once with JPOS_E_NOHARDWARE and forces
		 // DeviceEnabled to false; disabling continues even with the port closed.
		 if(!ioport.isOpen() && bEnabled)
		 {			 
			 deviceInfo.DeviceEnabled(false);
			 throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
		 }		 
		 if(bEnabled)
		 {
			 try 
			 {
					if(!ioport.isOpen())
					{
						ioport.open(2000);
						ioport.sendData(NcrScannerCommands.HidScaleStatus());
					}
					// The port is read once after being opened; a port still closed here throws
					// JPOS_E_NOHARDWARE, and any IOException from open, send or read becomes the
					// same error.
					if(ioport.isOpen())
						ioport.read();
					if(!ioport.isOpen())
					{
						 throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found"); 
					}
			 } 
			 catch (IOException ie) 
			 {
				throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
			 }
			 
			// For HID USB the listener is attached to the HID listener thread, for every other
			// port type to the port itself; disabling detaches it from the same place.
			if(configData.PortType().equals(NcrUtils.CommunicationType.HIDUSB.toString()))
			{
			    hidUSBListenerThread.hidUSBListener.addListener(portlistener);
			}
			else
				ioport.addEventListener(portlistener);
		 }
		 else
		 {			
		     if(configData.PortType().equals(NcrUtils.CommunicationType.HIDUSB.toString()))
				 hidUSBListenerThread.hidUSBListener.removeListener(portlistener);
		     else
		    	 ioport.removeEventListener(portlistener);	
		 }
		
		 // The command is a 12-byte report on HID USB and a 4-byte frame on other ports; in the
		 // HID report only the second byte differs between enable and disable.
		 if(configData.PortType().equals(NcrUtils.CommunicationType.HIDUSB.toString()))
		 {
			 if(bEnabled)
				 Command = new byte[]{0x0, 0x11, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0};
			 else
				 Command = new byte[]{0x0, 0x12, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0, 0x0};
		 }
		 else
		 {
			 if(bEnabled)
				 Command = new byte[]{0x30, 0x31, 0x03, 0x02};
			 else
				 Command = new byte[]{0x30, 0x36, 0x03, 0x05};
		 }
		 
		 // A send failure on enabling removes the listener again and throws JPOS_E_FAILURE before
		 // DeviceEnabled and the power state are updated. On disabling it is ignored, so release
		 // and close still work.
		 try
		 {
			ioport.sendData(Command);
		 }		
		 catch (IOException e)
		 {
			if(bEnabled)
			{
				if(configData.PortType().equals(NcrUtils.CommunicationType.HIDUSB.toString()))
					hidUSBListenerThread.hidUSBListener.removeListener(portlistener);
				else
					ioport.removeEventListener(portlistener);
				throw new JposException(JposConst.JPOS_E_FAILURE, "Failure in setDeviceEnabled", e);
			}
		 }
		 
		 // Power state changes only with standard or advanced power reporting; a power event fires
		 // only when PowerNotify is enabled, and otherwise the state becomes unknown.
		 if((deviceInfo.PowerReporting() == JposConst.JPOS_PR_STANDARD)
		 || (deviceInfo.PowerReporting() == JposConst.JPOS_PR_ADVANCED))
		 {
			 if(bEnabled)
			 {
				 if(deviceInfo.PowerNotify() == JposConst.JPOS_PN_ENABLED)
				 {
					 deviceInfo.PowerState(JposConst.JPOS_PS_ONLINE);
					 eventCallbacks.fireStatusUpdateEvent(new StatusUpdateEvent(this, JposConst.JPOS_SUE_POWER_ONLINE));
				 }
				 else
					 deviceInfo.PowerState(JposConst.JPOS_PS_UNKNOWN);
			 }
			 else
			 {
				 if(deviceInfo.PowerNotify() == JposConst.JPOS_PN_ENABLED)
				 {
					 deviceInfo.PowerState(JposConst.JPOS_PS_OFFLINE);
					 eventCallbacks.fireStatusUpdateEvent(new StatusUpdateEvent(this, JposConst.JPOS_SUE_POWER_OFFLINE));
				 }
				 else
					 deviceInfo.PowerState(JposConst.JPOS_PS_UNKNOWN);
			 }
		 }		
		 // DeviceEnabled is written last, so it follows the request only when every earlier step
		 // succeeded.
		 deviceInfo.DeviceEnabled(bEnabled);
		 
		 logger.exit();
	}

	@Override
	public void release() throws JposException {
		
		logger.registerMethod("release");
		logger.entry();
		
		super.release();
		// Disabling before the port closes sends the disable command and detaches the listener
		// while the port can still be written.
		if (deviceInfo.DeviceEnabled() == true)
			setDeviceEnabled(false);
		try
		{			 
			 if(configData.PortType().equals(NcrUtils.CommunicationType.HIDUSB.toString()))
			 {
				// For HID USB the listener thread is aborted and waited for by spinning until
				// IsAlive is false, then the listener and thread references are both dropped.
				synchronized (hidUSBListenerThread.hidUSBListener) 
				{
					hidUSBListenerThread.hidUSBListener.clear();
					hidUSBListenerThread.abort(true);
					while(hidUSBListenerThread.IsAlive())
					{

					}
					hidUSBListenerThread.hidUSBListener.clear();
					hidUSBListenerThread.hidUSBListener =null;
					hidUSBListenerThread = null;
				}
			 }
			 // An IOException here ends release with JPOS_E_FAILURE before the queue is cleared
			 // and before Claim is reset.
			 ioport.close(); 
		}
		 catch(IOException ioException)
		 {
			 logger.error("Failure in Release");
			 logger.exit();
			 throw new JposException(JposConst.JPOS_E_FAILURE, "Failure in Release");
		 }
		// Clear Main data variable on Release with Syncronization.
		synchronized (ScanDataQueue) {
			// Queued scans are discarded, and notifyAll wakes threads waiting on the queue's
			// monitor.
			ScanDataQueue.clear();
			ScanDataQueue.notifyAll();
		}
		
		logger.info("ScanDataQueue.size() = " + ScanDataQueue.size());
		synchronized (deviceInfo) {
			// DataCount is set to the size of the emptied queue, 0, under the deviceInfo monitor,
			// and its waiters are woken too.
			deviceInfo.DataCount(ScanDataQueue.size());
			deviceInfo.notifyAll();
		}
		
		 if (getCapPowerReporting() != JposConst.JPOS_PR_NONE) 
			 deviceInfo.PowerState(JposConst.JPOS_PS_UNKNOWN);
		
		 deviceInfo.Claim(false);
		 
		 System.gc();
		 
		 logger.exit();
	}
	
	@Override
	public void close() throws JposException {
		
		logger.registerMethod("close");
		logger.entry();
		
		super.close();		
		
		// A claimed service is released first, which disables the device and closes the port,
		// before the state becomes closed; Open is cleared last so open can succeed again.
		if(deviceInfo.Claim())
		{
			release();
			if(deviceInfo != null)
				deviceInfo.State(JposConst.JPOS_S_CLOSED);
		}
		 
		if (getCapPowerReporting() != JposConst.JPOS_PR_NONE) 
			deviceInfo.PowerState(JposConst.JPOS_PS_UNKNOWN);

		deviceInfo.Open(false);		 
		logger.exit();
	}
	
	public void deleteInstance() throws JposException {
		
		logger.registerMethod("deleteInstance");
		logger.entry();
		// Only drops the listener thread references; stopping the thread is done in release.
		if(hidUSBListenerThread != null)
		{
			hidUSBListenerThread.hidUSBListener = null;
		}
		hidUSBListenerThread = null;
		System.gc();
		logger.exit();
	}
	
	/*!@fn public void checkHealth(int level) throws JposException
	 * @brief		Checks health 
	 * @param		int level
	 */
	@Override
	public void checkHealth(int level) throws JposException {
		
		// The lock is taken before logging and freed in finally, so an exception from the
		// superclass check or a dialog still releases it.
		mutex.lock();
		try
		{
		logger.registerMethod("checkHealth");
		logger.entry();
		super.checkHealth(level);
		
		switch (level)
		{
			case JposConst.JPOS_CH_INTERNAL:
		   	
		    	// showMessageDialog is modal, so checkHealth returns only after the user closes
		    	// the dialog.
		    	JOptionPane.showMessageDialog (null, "Internal HCheck: Successful");
		    	break;
		    	
		    case JposConst.JPOS_CH_EXTERNAL:
		    	
		    	// The external result reflects only whether the port is open; no command is sent
		    	// to the scanner.
		    	if(ioport.isOpen())
				{
					deviceInfo.CheckHealthText("External HCheck: Successful");
					JOptionPane.showMessageDialog (null, "External HCheck: Successful");
				}				
				else
				{
					deviceInfo.CheckHealthText(("External HCheck: Not Responding"));
					JOptionPane.showMessageDialog (null, "HCheck: Not Responding");
				}
		    	break;
		    	
		    case JposConst.JPOS_CH_INTERACTIVE:
		    	
		    	// DataEventEnabled and DecodeData are saved and restored after the test window,
		    	// because the listener switches DataEventEnabled off whenever it fires a
		    	// DataEvent.
		    	boolean isDataEventEnabled = deviceInfo.DataEventEnabled();			
				boolean isDecodeData = deviceInfo.DecodeData();
		    	try 
		    	{
		    		mIsCheckHealth = true;
		    		DefaultListModel<String> list = new DefaultListModel<String>();
		    		list.addElement("Internal");
					list.addElement("ScanData");			
					// TestRun gets this service and a list holding Internal and ScanData; any
					// exception from it is shown in a dialog instead of being thrown.
					TestRun testrun = new TestRun(this, list);	
					testrun.setVisible(true);
				}
		    	catch (Exception e)
				{
					JOptionPane.showMessageDialog (null, e.getMessage());
				}
		    	
				deviceInfo.DataEventEnabled(isDataEventEnabled);
				deviceInfo.DecodeData(isDecodeData);
				mIsCheckHealth = false;
				// The current record is dropped after the test so a scan parsed during it does not
				// remain in scanDataInfo.
				scanDataInfo = null;
		    	break;
		    	
		    default:
				break;
			}
		logger.exit();
		}
		finally
		{
			mutex.unlock();
		}
	}
	
	/**********************************************************************************************************************************************
	 * 								direct I/O
	 *******************************************************************************************************************************************/	
	
	@Override
	public void directIO(int command, int[] pData, Object pString)throws JposException 
	{
		logger.registerMethod("directIO");
		logger.entry();
		
		super.directIO(command, pData, pString);
		
		// Every command needs an open port; otherwise JPOS_E_NOHARDWARE is thrown before the
		// switch.
		if(!ioport.isOpen())
		{
			logger.error("Error: No Hardware found");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
		}
		
		switch(command)
		{
		
			case NcrScannerConstants.NCRDIO_SCAN_RESET: //Reset scanner
				
				try
				{
					ioport.sendData(NcrScannerCommands.HidDIOScanReset()); //reset scanner command
				} 
				catch (IOException e)
				{
					throw new JposException(JposConst.JPOS_E_FAILURE, "Failure in directIO", e);
				}
				break;
				
			case NcrScannerConstants.NCRDIO_CS_STATUS: //Get scanner status
								
				try
				{
					// After the status request is sent, whatever mScannerStatus holds is copied
					// into the caller's byte array, up to the shorter length (4 stored bytes into
					// a 48-byte array copy 4), then the stored copy is zeroed so it is not handed
					// out twice. Nothing is copied when pString is not a byte array or no status
					// exists yet; a send failure is ignored.
					ioport.sendData(NcrScannerCommands.HidScaleStatus()); 
					byte[] tempStore;
					if(pString instanceof byte[] && mScannerStatus != null)
					{
						tempStore = (byte[]) pString;
						System.arraycopy(mScannerStatus, 0, tempStore, 0, Math.min(mScannerStatus.length, tempStore.length));
						Arrays.fill(mScannerStatus, (byte)0);
					}
				} 
				catch (IOException e)
				{
				}
				break;
				
			case NcrScannerConstants.NCRDIO_SCAN_NOT_ON_FILE: //NOF
				
				try
				{
					// Sends the disable command and then the not-on-file command; a failure on
					// either is ignored, while the reset, enable and disable cases throw
					// JPOS_E_FAILURE.
					ioport.sendData(NcrScannerCommands.HidDeviceDisabled());
					ioport.sendData(NcrScannerCommands.HidDIOScanNOF());
				} 
				catch (IOException e)
				{
				}
				break;
				
			case NcrScannerConstants.NCRDIO_CS_ENABLE: //Change scan mode to activate (Start)
				
				try
				{
					ioport.sendData(NcrScannerCommands.HidDeviceEnabled());
				} 
				catch (IOException e)
				{
					throw new JposException(JposConst.JPOS_E_FAILURE, "Failure in directIO", e);
				}
				break;
				
			case NcrScannerConstants.NCRDIO_CS_DISABLE: //Change scan mode to inhibit(Stop)
				
				try
				{
					 ioport.sendData(NcrScannerCommands.HidDeviceDisabled());
				} 
				catch (IOException e)
				{
					throw new JposException(JposConst.JPOS_E_FAILURE, "Failure in directIO", e);
				}
				break;
				
			default: 
				// Unknown command codes fail with JPOS_E_ILLEGAL.
				throw new JposException(JposConst.JPOS_E_ILLEGAL, 0, "JPOS_E_ILLEGAL");
		}
		logger.exit();
	}
	
	/********************************************************************************************************************************************
	 * 							NCR Advanced Sequence
	 * ******************************************************************************************************************************************/
	
	public boolean IsOCE() throws JposException
	{
	
		// Returns true when OpenClaimEnabled passes; otherwise throws a new JposException with the
		// same error code and message but without the original as cause.
		try 
		{
			OpenClaimEnabled();
			return true;
		} 
		catch (JposException e)
		{
			throw new JposException(e.getErrorCode(),e.getMessage());
		}
	}
	
	public void IsHardwareConnected() throws JposException
	{			
			// Throws JPOS_E_NOHARDWARE when the port is closed and returns quietly otherwise.
			if(!ioport.isOpen())
			{
			     throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
			}
	}
	
    /**********************************************************************************************************************************************
	 * 							Listener 
	 *********************************************************************************************************************************************/
	 NcrIOPortEventListener portlistener = new NcrIOPortEventListener()
	{
		// Allocated on the first read, 30 bytes for serial and NCRUSB ports and 255 for HID and
		// socket ports, then reused and zeroed before every read.
		public byte readBuffer[] = null;
		int scannedBufferSize = 0, terminatorPos;
		// XORData, XORPostData and BCC hold the running checksum of analyzeSerialData, and
		// terminatorPos and terminatorStatus the frame end it finds.
		byte XORData, XORPostData, BCC = 0x0;
		boolean terminatorStatus = false;
		private NcrLog logger = new NcrLog(NcrScanner78xx.class.getName());
		
		public void analyzeHIDData()
		{		
			logger.registerMethod("analyzeHIDData");
			logger.entry();
			NcrUSBSymbologyIDInfo Symbologyinfo = null;

			// A first byte of 4 marks a scanner status report
			if(readBuffer[0] == 4)
			{				
				// HID USB keeps the first 4 bytes of the report; other port types only create an
				// empty 48-byte array once and store nothing from this report.
				if(configData.PortType().equals(NcrUtils.CommunicationType.HIDUSB.toString()))
				{
					if(mScannerStatus==null)
						mScannerStatus = new byte[4];
					
					mScannerStatus = Arrays.copyOf(readBuffer,4);
				}
				else if(mScannerStatus==null)
					mScannerStatus= new byte[48];
				logger.exit();
				return;
			}
			
			// Every report that is not a status report starts a new record in scanDataInfo,
			// replacing the previous one.
			scanDataInfo = new NcrScanDataInfo();
			
			int validData = 0x0000;   //0x0000 indicates no data 0x0001 indicated valid Data
			
			Symbologyinfo = new NcrUSBSymbologyIDInfo();
			int searchCounter = 0;
			
			// Trailing zero bytes are trimmed: with the last non-zero byte at index 20,
			// readDataLen ends at 21.
			int readDataLen = readBuffer.length - 1;
			while((readDataLen) > 0)
			{
				if(readBuffer[readDataLen] == 0)
					readDataLen--;
				else
					break;
					
			}
			readDataLen++;
			
			 int checkData = 0;					
			// checkData adds bytes from index 4 and stops at the first non-zero sum; a report with
			// only zero bytes from index 4, or with readDataLen of 4 or less, is dropped without
			// an event.
			for(int i = 4; i < readDataLen; i++)
			{
				checkData += readBuffer[i];
				if(checkData != 0)
					break;
			}
			if(checkData == 0)
				return;

			// readBuffer[0] is taken as a length and searchCounter is the last index searched: a
			// first byte of 16 makes it 15.
			searchCounter = readBuffer[0];
			searchCounter--;
			NcrUSBSymbologyIDInfo.USBSymbologyID temp_USBSymbologyID = null;
			
			// Symbology IDs are searched as byte runs ending at index i, from the end backwards:
			// for i of 15 the candidates are readBuffer[15], then readBuffer[14..15], and so on
			// down to index 0, with counter as the run length. The first entry from
			// getUSBSymbologyIDList whose nMin fits sets validData, which ends all three loops.
			for(int i = searchCounter;i>0;i--)
			{
				int temp = i;
				int counter = 1;
				
				while(temp>=0)
				{
					byte[] bCompareData = new byte[counter];
					int bCompareDataCounter = 0;

					for(int s = temp; s <=i; s++)
					{
						bCompareData[bCompareDataCounter] = readBuffer[s]; // logic for getting the bData 
						bCompareDataCounter++;
					}

					Vector<NcrUSBSymbologyIDInfo.USBSymbologyID> lTempHolder = Symbologyinfo.getUSBSymbologyIDList(bCompareData);

					if(lTempHolder!= null)
					{
						boolean NoofDigitMatch = false;
						
						for(int x=0 ; x<lTempHolder.size();x++)
						{
							temp_USBSymbologyID = Symbologyinfo.getUSBSymbologyID(lTempHolder, x);
							
							// An entry with non-zero nMin must equal the label length left,
							// searchCounter minus 3 minus counter: searchCounter 15 with a
							// one-byte ID gives 11. An entry with nMin 0 accepts any length and
							// gets that value written into its nMin.
							if(temp_USBSymbologyID.nMin != 0 && temp_USBSymbologyID.nMin != (searchCounter -4 - counter + 1))
							{
								NoofDigitMatch = false;
								continue;
							}
							else
								NoofDigitMatch = true;
							
							if(temp_USBSymbologyID.nMin == 0)
							{
								temp_USBSymbologyID.nMin = (searchCounter - 3 - bCompareData.length);
							}

							if(temp_USBSymbologyID.nCheckDigit == 1)
							{
								logger.info("Barcode is having check digit at end..");
							}
							validData = 0x0001;
							
							break;
						}					
						if(NoofDigitMatch)
							break;
					}
					if(validData == 0x0001)
						break;
					temp--;
					counter++;
				}
				if(validData == 0x0001)
					break;
			}
			
			if(validData == 0x0001)
			{
				byte[] barcodeData_ForThisFunction   = null;
				
				// The output buffer holds the label plus nNCRIDLen or nIDLen ID bytes, depending
				// on LabelID, or the label alone for None.
				if(configData.LabelID().equals("NCR"))
				{
					barcodeData_ForThisFunction = new byte[temp_USBSymbologyID.nMin + temp_USBSymbologyID.nNCRIDLen];
				}
				else if(configData.LabelID().equals("Default"))
				{
					barcodeData_ForThisFunction = new byte[temp_USBSymbologyID.nMin + temp_USBSymbologyID.nIDLen];
				}
				else if(configData.LabelID().equals("None"))
				{
					barcodeData_ForThisFunction = new byte[temp_USBSymbologyID.nMin];
				}
				
	
				scanDataInfo.DataType(temp_USBSymbologyID.nSymbology);
				
				// With the LabelID that uses NCRIDBytes the ID goes in front of the label; with
				// Default the IDBytes go after it, starting at index nMin.
				if(configData.LabelID().equals("NCR"))
				{
					for(int k=0; k<temp_USBSymbologyID.nNCRIDLen;k++)
					{
						barcodeData_ForThisFunction[k]=temp_USBSymbologyID.NCRIDBytes[k];
					}
				}
				else if(configData.LabelID().equals("Default"))
				{
					for(int k=temp_USBSymbologyID.nIDLen-1; k> -1 ;k--)
					{
						barcodeData_ForThisFunction[temp_USBSymbologyID.nMin+k]=temp_USBSymbologyID.IDBytes[k];
					}
				}
						
				// Label bytes start at index 4 and stop at searchCounter or after nMin bytes;
				// values 0 to 9 become ASCII digits, so a byte 7 is stored as 55, and other bytes
				// are copied as they are.
				byte[] barcodeLabel = new byte[temp_USBSymbologyID.nMin];
	
				for(int r=4;r<searchCounter && r<barcodeLabel.length+4;r++)
				{
					if(readBuffer[r]>=0 && readBuffer[r]<=9)
						barcodeLabel[r-4]=(byte) (readBuffer[r]+48);
					else
						barcodeLabel[r-4] = readBuffer[r];
				}
	
				// With checkDigit configured, the label is passed through
				// NcrUtils.CalculateCheckDigit before it is stored as DataLabel.
				if(configData.checkDigit())
				{
					scanDataInfo.DataLabel(NcrUtils.CalculateCheckDigit(barcodeLabel));
				}
				else
				{
					scanDataInfo.DataLabel(barcodeLabel);
				}
	
				// The label is copied in after the NCRIDBytes prefix, or at the start of the
				// buffer for Default and None, where any ID bytes already sit after it.
				if(configData.LabelID().equals("NCR"))
				{
					for(int s = temp_USBSymbologyID.nNCRIDLen; s<barcodeLabel.length+temp_USBSymbologyID.nNCRIDLen;s++)
					{
						barcodeData_ForThisFunction[s]=barcodeLabel[s-temp_USBSymbologyID.nNCRIDLen];
					}
				}
				else if(configData.LabelID().equals("Default"))
				{
					for(int n=0 ; n<barcodeLabel.length; n++)
						barcodeData_ForThisFunction[n]= barcodeLabel[n];
				}
				else
				{
					for(int n=0 ; n<barcodeLabel.length; n++)
						barcodeData_ForThisFunction[n]= barcodeLabel[n];
				}
	
	
				scanDataInfo.Data(barcodeData_ForThisFunction);
				
				scanDataInfo.ScanDataInfoState(NcrScanDataInfo.ScanDataInfoState.ALL);
				
				// Under the queue lock: with events not frozen and DataEventEnabled set,
				// DataEventEnabled is switched off and a DataEvent fires with the DataType as
				// status; otherwise the record is appended to ScanDataQueue and waiters are woken,
				// except during the interactive health check. Once queued, the record belongs to
				// the queue, so scanDataInfo is cleared.
				synchronized(ScanDataQueue)
				{
					scanDataInfo.DecodeData(deviceInfo.DecodeData());
					if(((deviceInfo.FreezeEvents() != true) && (deviceInfo.DataEventEnabled())) || (scanDataInfo.ScanDataInfoState() != NcrScanDataInfo.ScanDataInfoState.ALL))
					{
						if(scanDataInfo.ScanDataInfoState() != NcrScanDataInfo.ScanDataInfoState.ALL)
						{
							scanDataInfo.Data(null);
							scanDataInfo.DataLabel(null);
							scanDataInfo.DataType(0);

						}
						else
						{
							deviceInfo.DataEventEnabled(false);
							eventCallbacks.fireDataEvent(new DataEvent(this,scanDataInfo.DataType()));	
						}
					}
					else
					{
						if(!mIsCheckHealth)
						{
							ScanDataQueue.add(scanDataInfo);
							ScanDataQueue.notifyAll();
							scanDataInfo = null;	
						}
					}
				}
				// With AutoDisable set, each accepted HID label disables the device, and a failure
				// there is ignored.
				if(deviceInfo.AutoDisable() == true)
				{
					try
					{
						setDeviceEnabled(false);
					}
					catch (JposException e)
					{
					}
				}
			}
			else
			{
				// A report with no matching symbology is neither fired nor queued; its record is
				// cleared unless already marked complete.
				if(scanDataInfo.ScanDataInfoState() != NcrScanDataInfo.ScanDataInfoState.ALL)
				{
					scanDataInfo.Data(null);
					scanDataInfo.DataLabel(null);
					scanDataInfo.DataType(0);
				}
			}
			logger.exit();
		}
		
		public void analyzeSerialData()
		{
			Vector<Byte> dummy = null;
			int o=0; 
			byte[] bStream;
			boolean bStatus = true;		
	    	// The frame in dummy runs up to the first zero byte or the end of the buffer; readData
	    	// zeroes the buffer first, so that zero marks the end of what was read.
	    	if(readBuffer.length == 0)
	    	{
	    		logger.error("Invalid Response!!");
	    		return;
	    	}
	    	dummy = new Vector<Byte>();
	    	scanDataInfo = new NcrScanDataInfo();
			while((o < readBuffer.length) && (readBuffer[o] != 0))
			{
				dummy.add(readBuffer[o]);
				o++;	
			}// Vector contains bytes till a Null byte(0) comes 
			
			if(dummy.size() == 0)
	    	{
	    		logger.error("Invalid Response!!");
	    		return;
	    	}
			scannedBufferSize = dummy.size();
					
			// condition to check if only 0 0 ETX came for monetary ware models.
			if((dummy.size() == 4)|| (dummy.size() == 3) )
			{
				// Every byte but the last is compared, positions 0 and 1 against 0x30 and position
				// 2 against 0x03, so a 3-byte frame is matched on its first two bytes alone.
				int i = 0;
				boolean flag = true;
				while(i<(scannedBufferSize-1))
				{
					switch(i)
					{
						case 0: case 1: if(dummy.elementAt(i) != 0x30) flag = false; break;
						case 2: case 3: if(dummy.elementAt(i) != 0x03) flag = false; break;
					}
					i++;
				}
				if(flag == true) 
					{
						return;
					}
			}
			// Condition to check if significant data is scanned.
			if(dummy.size() > 4)
			{
				// BCC is the XOR of every byte but the last: for 02 41 31 03 it is 0x71. In 02 41
				// 31 03 71 the last byte matches, so the terminator is at index 3; without a match
				// the last byte is the terminator.
				int i = 0;
				while(i<(scannedBufferSize-1))
				{
					if(i == 0)
					{
					    XORData = dummy.elementAt(i++);
					    XORPostData = dummy.elementAt(i);
					    BCC = (byte) (XORData ^ XORPostData);
					}
					else
					{
						XORData = dummy.elementAt(i);
						XORPostData = BCC;
						BCC = (byte) (XORData ^  XORPostData);
					}
				    i++;
				}
				if(dummy.elementAt(scannedBufferSize-1) == BCC)
				{
					// BCC matched at last byte
					terminatorPos = scannedBufferSize - 2;
					logger.info("TerminatorPos: " + terminatorPos);
				}
				else
				{
					// no BCC at last byte
					terminatorPos = scannedBufferSize - 1;
					logger.info("TerminatorPos: " + terminatorPos);
				}
				terminatorStatus = false;
				// Only 0x02, 0x03 or 0x0D count as terminators; any other byte leaves
				// terminatorStatus false, and the frame then reaches the branch that sets bStatus
				// false.
				switch(dummy.elementAt(terminatorPos))
				{
					case 0x02: case 0x03: case 0x0D:
						terminatorStatus = true;
						break;
					default:
						break;
				}
				logger.info("TerminatorStatus: " + terminatorStatus);
				// A frame starting with 0x02 keeps bytes 1 to terminatorPos-1 as Data: 02 41 31 03
				// 71 gives 41 31. DataType is read from index 3 only when byte 1 is 0x30 or byte 2
				// is 0x38, but the record is marked complete either way.
				if(dummy.elementAt(0) == 0x02 && terminatorStatus == true)
				{
					if(dummy.elementAt(1) == 0x30 || dummy.elementAt(2) == 0x38)
						scanDataInfo.DataType(checkBarCodeType(dummy,3,terminatorPos,scanDataInfo));					
					bStream = new byte[terminatorPos-1];
					for(int a = 0, b=1; a< terminatorPos-1; a++, b++)
					{
						bStream[a] = dummy.elementAt(b);
					}
					scanDataInfo.Data(bStream);
					scanDataInfo.ScanDataInfoState(NcrScanDataInfo.ScanDataInfoState.ALL);
				}
				else if((dummy.elementAt(0) == 0x30 || dummy.elementAt(1) == 0x38) && terminatorStatus == true)
				{
					// This branch drops the first two bytes from Data and reads the type from
					// index 2; the record is complete only when a type is found.
					bStream = new byte[terminatorPos-2];
					for(int a = 0, b=2; a< terminatorPos-2; a++, b++)
					{
						bStream[a] = dummy.elementAt(b);
					}
					scanDataInfo.Data(bStream);
					int type = checkBarCodeType(dummy,2,terminatorPos,scanDataInfo);
					if(type != 0)
					{
						scanDataInfo.DataType(type);
						scanDataInfo.ScanDataInfoState(NcrScanDataInfo.ScanDataInfoState.ALL);
					}
				}
				else if((dummy.elementAt(0) == 0x30 && dummy.elementAt(1) == 0x38) || terminatorStatus == false)
				{
					logger.info("bStatus= false");
					bStatus = false;
				}
				else
				{
						// Any other frame keeps everything before the terminator as Data and reads
						// the type from index 0.
						bStream = new byte[terminatorPos];
						for(int a=0; a<terminatorPos; a++)
							bStream[a] = dummy.elementAt(a);
						scanDataInfo.Data(bStream);
						int type = checkBarCodeType(dummy,0,terminatorPos,scanDataInfo); 
						if(type != 0)
						{
							scanDataInfo.DataType(type);
							scanDataInfo.ScanDataInfoState(NcrScanDataInfo.ScanDataInfoState.ALL);
						}
				}
				//Check for Data Event Enabled, Decode Data Enabled
				if(bStatus != false)
				{
					// Same dispatch as the HID path, but mIsCheckHealth is not checked here, and a
					// record without a type is cleared instead of being fired or queued.
					synchronized(ScanDataQueue)
					{
						scanDataInfo.DecodeData(deviceInfo.DecodeData());
						if(((deviceInfo.FreezeEvents() != true) && (deviceInfo.DataEventEnabled())) || (scanDataInfo.ScanDataInfoState() != NcrScanDataInfo.ScanDataInfoState.ALL))
						{
							if(scanDataInfo.ScanDataInfoState() != NcrScanDataInfo.ScanDataInfoState.ALL)
							{
								scanDataInfo.Data(null);
								scanDataInfo.DataLabel(null);
								scanDataInfo.DataType(0);
		
							}
							else
							{
								deviceInfo.DataEventEnabled(false);
								eventCallbacks.fireDataEvent(new DataEvent(this,scanDataInfo.DataType()));	
							}
						}
						else
						{
							ScanDataQueue.add(scanDataInfo);
							ScanDataQueue.notifyAll();
							scanDataInfo = null;	
						}
					}
				}
				// AutoDisable turns the device off after each serial label, and any error from
				// that is ignored.
				if(deviceInfo.AutoDisable() == true)
				{
					try
					{
						setDeviceEnabled(false);
					}
					catch (JposException e)
					{
					}
				}
			}
			else
				logger.info("Invalid response");
		}
		
		// Decodes a type prefix of one to three bytes starting at index a, moves a past it, and
		// when a type is found stores bytes a to dataVectorTerminatorPos-1 as the DataLabel. For
		// 46 46 the type is EAN8 and two bytes are skipped; 46 followed by any other byte gives
		// EAN13 with one byte skipped. An unknown prefix returns 0 and leaves DataLabel untouched.
		public int checkBarCodeType(Vector<Byte> dataVector, int a, int dataVectorTerminatorPos,NcrScanDataInfo scanDataInfo)
		{
			int type = 0;
			switch((int) dataVector.elementAt(a))
			{
				case 0x41://A
					type = ScannerConst.SCAN_SDT_UPCA;
					a++;
					break;
				case 0x46://F
					a++;
					switch((int) dataVector.elementAt(a))
					{
						case 0x46: //second F
							type = ScannerConst.SCAN_SDT_EAN8;
							a++;
							break;
						default: //Identify only first F
							type = ScannerConst.SCAN_SDT_EAN13;
							break;
					}
					break;
				case 0x42://B
					a++;
					switch((int)dataVector.elementAt(a))
					{
						case 0x31:
							type = ScannerConst.SCAN_SDT_Code39;
							a++;
							break;
						case 0x32:
							type = ScannerConst.SCAN_SDT_ITF;
							a++;
							break;
						case 0x33:
							a++;
							switch((int)dataVector.elementAt(a))
							{
								case 0x41:
									type = ScannerConst.SCAN_SDT_UPCA_S;
									a++;
									break;
								case 0x46:
									type = ScannerConst.SCAN_SDT_EAN13_S;
									a++;
									break;
								default:
										type = ScannerConst.SCAN_SDT_Code128;
								break;
							}
							break;
						default:
							break;
					}
					break;
				case 0x45://E
					type = ScannerConst.SCAN_SDT_UPCE;
					a++;
					break;
	
				case 0x5D://]
					a++;
					switch((int)dataVector.elementAt(a))
					{
						case 0x65:
							a++;
							switch((int)dataVector.elementAt(a))
							{
								case 0x30:
									type = ScannerConst.SCAN_SDT_GS1DATABAR;
									a++;
									break;
								default:
										type = 0;
								break;
							}
							break;
						default:
								type = 0;
						break;
					}
					break;
				default:
					type = 0;
					break;
			}
			// The label runs from the end of the prefix up to the terminator: a one-byte prefix at
			// index 2 moves a to 3, and a terminator at 10 gives 7 label bytes.
			byte[] bStream = new byte[dataVectorTerminatorPos-a];
			if(type != 0)
			{
				int b = a;
				for(int d = 0; d<(bStream).length; d++)
				{
					bStream[d] = dataVector.elementAt(b);
					b++;
				}
				scanDataInfo.DataLabel(bStream);
			}
			return type;
		}

		public void readData() 
		{
			try
			{
			
				// Serial and NCRUSB ports use the 30-byte buffer; serial ports also sleep 1000 ms
				// before the read, and an interrupt during that sleep is ignored.
				if(configData.PortType().equals(NcrUtils.CommunicationType.NCRUSB.toString()) || configData.PortType().equals(NcrUtils.CommunicationType.SERIAL.toString()))
				{
					if(readBuffer == null)
						readBuffer = new byte[30];
					Arrays.fill(readBuffer, (byte)0);
					
					if (configData.PortType().equals(NcrUtils.CommunicationType.SERIAL.toString())) 
					{						
						try 
						{
							Thread.sleep(1000);
						} catch (InterruptedException e)
						{
							
						}
					}
					
					int nReturn = ioport.read(readBuffer);	
					logger.info("nReturn : " + nReturn);
					// With more than one listener on NcrSerialComm, readBuffer is combined with
					// NcrDeviceInfo.readSerialBuffer[0] through MergeResponseByteAtFirst before it
					// is parsed.
					if(NcrSerialComm.listeners.size() > 1)
					{
						readBuffer = NcrUtils.MergeResponseByteAtFirst(readBuffer, NcrDeviceInfo.readSerialBuffer[0]);
					}
					analyzeSerialData();
				}
				else if(configData.PortType().equals(NcrUtils.CommunicationType.HIDUSB.toString()) || configData.PortType().equals(NcrUtils.CommunicationType.SOCKET.toString()))
				{
					// HID reports, also those that come over a socket, use a 255-byte buffer and are
					// parsed only when bytes arrived and the device is still enabled. Read errors are
					// dropped silently in both paths.
					if(readBuffer == null)
						readBuffer = new byte[255];
					if((ioport != null))
					{
						Arrays.fill(readBuffer, (byte)0);
						int nReturn = ioport.read(readBuffer);
						if((nReturn > 0) && deviceInfo.DeviceEnabled())
						{
							analyzeHIDData();
						}
							
					}
				}
				
				
			}			
			catch (IOException ie) 
			{
				
			}
		}
		// Runs for each data-available notification from the port or HID listener it was attached
		// to in setDeviceEnabled: it parses one buffer, then sets DataCount to the queue size so
		// DataCount follows ScanDataQueue after every read.
		@Override
		public void fireDataAvailableEvent()
		{
			logger.setLogLevel(configData.LogLevel());
			this.readData();
			deviceInfo.DataCount( ScanDataQueue.size());
			logger.info("fireDataAvailableEvent ScanDataQueue.size() = " + ScanDataQueue.size());
		}
		
		// Output busy notifications are ignored.
		@Override
		public void fireOutputBusyEvent(boolean isBusy)
		{
		}

	};	
}
