/*
 * Runs one scale model as a JavaPOS scale service. The work is split across open, claim, enable
 * and read calls. open picks a transport object (commDevice) from the configured port type. claim
 * creates the live weight timer. setDeviceEnabled checks the port, attaches portlistener and asks
 * for a status reply. Each data-available signal then runs readData, which puts the received bytes
 * into the shared synchData queue, and readWeight and ScaleLiveWeight take their replies from that
 * queue through commDevice. Lifecycle steps hold lock, while weight exchanges hold this object's
 * monitor, and deviceInfo keeps the Open, Claim and DeviceEnabled flags that later calls check.
 */
package com.norsarel.jpos.services.scale.models;

import com.norsarel.jpos.services.scale.DeviceInfo.NcrReadWeightInfo;
import com.norsarel.jpos.services.scale.INcrIoChannel.NcrLiveWeightInfo;
import com.norsarel.jpos.services.scale.NcrCommanScale;
import com.norsarel.jpos.services.scale.NcrLiveWeightTimer;
import com.norsarel.jpos.services.scale.NcrNHPI;
import com.norsarel.jpos.services.scale.NcrScaleCommands;
import com.norsarel.jpos.services.scale.NcrScaleConstants;
import com.norsarel.jpos.services.scale.NcrScaleConstants.ScaleConst;
import com.norsarel.jpos.services.scale.NcrSerial;
import com.norsarel.jpos.services.scale.NcrUsbSerial;
import com.norsarel.jpos.services.scale.TestRun.TestRun;
import com.norsarel.jpos.services.scannerscale.comm.NcrIOPortEventListener;
import com.norsarel.jpos.services.scannerscale.comm.NcrSerialComm;
import com.norsarel.jpos.services.scannerscale.hydra.NcrDeviceInfo;
import com.norsarel.jpos.services.scannerscale.util.NcrUtils;
import com.norsarel.jpos.services.scannerscale.util.NcrUtils.CommunicationType;
import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.events.DataEvent;
import jpos.events.ErrorEvent;
import jpos.events.StatusUpdateEvent;
import jpos.services.EventCallbacks;

public class NcrScale78xx extends NcrCommanScale{

	private NcrLog logger = new NcrLog(NcrScale78xx.class.getName());
	/**
	 * Guards the lifecycle and command sends of this instance. It is created in the constructor,
	 * so each method that synchronizes on it needs construction to have finished.
	 */
	private Object lock;

	public NcrScale78xx(JposEntry paramjposEntry) throws IOException {
		super(paramjposEntry);
		lock = new Object();
		// configData is read here, after super(...) has run, and the same log level is handed to
		// whichever transport open builds.
		logger.setLogLevel(configData.LogLevel());
	}

	@Override
	public void open(String logicalName, EventCallbacks eventCallbacks) throws JposException {

		logger.registerMethod("open");
		logger.entry();
		// super.open runs first, and the transport built below takes eventCallbacks, synchData and
		// scaleInfo as they stand afterwards.
		super.open(logicalName, eventCallbacks);

		synchronized (lock) {
			// Port types are matched as strings against the enum names: NCRUSB builds
			// NcrUsbSerial, SERIAL builds NcrSerial, and any other value, HIDUSB and SOCKET
			// included, builds NcrNHPI.
			if(configData.PortType().equals(CommunicationType.NCRUSB.toString())) {
				commDevice = new NcrUsbSerial(ioport,
						this.eventCallbacks,
						this.synchData,
						this.scaleInfo,
						configData.LogLevel());
			} else if(configData.PortType().equals(CommunicationType.SERIAL.toString())) {
				commDevice = new NcrSerial(ioport,
						this.eventCallbacks,
						this.synchData,
						this.scaleInfo,
						configData.LogLevel());
			} else {
				commDevice = new NcrNHPI(ioport,
						this.eventCallbacks,
						this.synchData,
						this.scaleInfo,
						configData.LogLevel());
			}
			deviceInfo.Open(true);
		}
		logger.exit();
	}

	@Override
	public void claim(int timeout) throws JposException {
		logger.registerMethod("claim");
		logger.entry();
		super.claim(timeout);

		synchronized (lock) {
			// A new timer is built on each claim. Enabling starts it only when StatusNotify is
			// SCAL_SN_ENABLED and it is not already running.
			mLiveWeightTimer = new NcrLiveWeightTimer(this, eventCallbacks, 5);
			deviceInfo.Claim(true);
		}
		logger.exit();

	}

	@Override
	public void setDeviceEnabled(boolean deviceEnable) throws JposException {
		logger.registerMethod("setDeviceEnabled");
		logger.entry();
		super.setDeviceEnabled(deviceEnable);
		synchronized (lock) {
			// Queued replies and the cached live weight and status are reset on both enable and
			// disable, so no reply from a previous session is consumed later.
			synchData.clear();
			mLiveWeight = 0;
			mLiveWeightStatus = 0;
			// Enabling with a closed port stores DeviceEnabled false and fails with
			// JPOS_E_NOHARDWARE before anything is sent.
			if(!ioport.isOpen() && deviceEnable) {
				deviceInfo.DeviceEnabled(false);
				throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
			}
			if(deviceEnable) {
				try {	
					if(scaleInfo.StatusNotify() == jpos.ScaleConst.SCAL_SN_ENABLED &&  !mLiveWeightTimer.isAlive())
						mLiveWeightTimer.startTimer();
					if (ioport.isOpen() == false) {
						ioport.open(2000);
						ioport.sendData(NcrScaleCommands.HidScaleStatus());
					}
					ioport.read();
					if(!ioport.isOpen()) {
						throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
					}
				} catch (IOException e) {
					throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
				}
				
				// Anything read during the start-up steps above is dropped before the listener is
				// attached.
				synchData.clear();
				
				// Serial, NCR USB and SOCKET listen on the port, and HIDUSB listens on the shared
				// listener thread.
				if(configData.PortType().equals(CommunicationType.SERIAL.toString())||  configData.PortType().equals(CommunicationType.NCRUSB.toString()) || configData.PortType().equals(CommunicationType.SOCKET.toString())) {
					if(ioport != null)
						ioport.addEventListener(portlistener);
				}  else if(configData.PortType().equals(CommunicationType.HIDUSB.toString())) {
					hidUSBListenerThread.hidUSBListener.addListener(portlistener);
				}
				// The status request is sent after the listener is attached, so its reply reaches
				// readData. HIDUSB uses the HID command, and every other port type uses the serial
				// one.
				try {
					if(configData.PortType().equals(CommunicationType.HIDUSB.toString()))	{		
						ioport.sendData(NcrScaleCommands.HidScaleStatus());
					} else {
						ioport.sendData(NcrScaleCommands.SerialScaleStatus());
					}
				} catch (IOException e) {
					throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
				}
				
				// The transport is marked enabled only after the status request went out; a send
				// failure throws first and leaves it unchanged.
				commDevice.DeviceEnabled(deviceEnable);
			} else {

				try {	
					// The timer is stopped first, so live weight polling does not run while the
					// port is being detached.
					if(mLiveWeightTimer.isAlive())
						mLiveWeightTimer.stopTimer();
					// The listener is removed only after the status reply, which comes through it.
					if(configData.PortType().equals(CommunicationType.HIDUSB.toString())) {
						// For HID, the status request is sent only if the port is open.
						try {
							if(ioport.isOpen() == true) {
								ioport.sendData(NcrScaleCommands.HidScaleStatus());
								synchData.getSynchData(0);
							}
						} finally {
							hidUSBListenerThread.hidUSBListener.removeListener(portlistener);
						}
					} else {
						try {
							ioport.sendData(NcrScaleCommands.SerialScaleStatus());
							synchData.getSynchData(0);
						} finally {
							ioport.removeEventListener(portlistener);
						}
					}
					// Clearing the flag lets a later readWeight start instead of failing with
					// JPOS_E_BUSY.
					this.mIsReadProcessing = false;
					synchData.clear();
					// This UNKNOWN may be replaced below when PowerReporting is STANDARD or
					// ADVANCED.
					deviceInfo.PowerState(JposConst.JPOS_PS_UNKNOWN);//2000
				} catch (IOException e) {
					throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
				}
			}

			// With STANDARD or ADVANCED reporting and PowerNotify enabled, enabling sets ONLINE
			// and fires POWER_ONLINE, and disabling sets OFFLINE and fires POWER_OFFLINE. With
			// notify off, the state becomes UNKNOWN and no event fires.
			if(deviceInfo.PowerReporting() == JposConst.JPOS_PR_STANDARD || deviceInfo.PowerReporting() == JposConst.JPOS_PR_ADVANCED) {
				if(deviceEnable) {
					if(deviceInfo.PowerNotify() == JposConst.JPOS_PN_ENABLED) {
						deviceInfo.PowerState(JposConst.JPOS_PS_ONLINE);//2001
						eventCallbacks.fireStatusUpdateEvent(new StatusUpdateEvent(this, JposConst.JPOS_SUE_POWER_ONLINE));
					} else {
						deviceInfo.PowerState(JposConst.JPOS_PS_UNKNOWN);//2000
					}
				} else {
					if(deviceInfo.PowerNotify() == JposConst.JPOS_PN_ENABLED) {
						deviceInfo.PowerState(JposConst.JPOS_PS_OFFLINE);//2003
						eventCallbacks.fireStatusUpdateEvent(new StatusUpdateEvent(this, JposConst.JPOS_SUE_POWER_OFFLINE));
					} else {
						deviceInfo.PowerState(JposConst.JPOS_PS_UNKNOWN);//2000
					}
				}
			}

			// The flag changes only after every step above has passed; a throw leaves the previous
			// value, except the closed-port case, which stores false.
			deviceInfo.DeviceEnabled(deviceEnable);
		}
		synchData.clear();
		logger.exit();
	}

	@Override
	public void release()throws JposException {
		logger.registerMethod("release");
		logger.entry();
		super.release();
		synchronized (lock) {
			try {
				// An enabled device is disabled first, so the listener is removed and the timer
				// stopped. lock is reentrant, so the nested call can take it again, and its errors
				// are only logged so release goes on.
				if(deviceInfo.DeviceEnabled()) {
					try {
						setDeviceEnabled(false);
					} catch (JposException e) {
						logger.error("Error: " + e.getMessage());
					}
				}
				deviceInfo.DataCount(0);
				// An IOException from close or the steps before it is swallowed, and the Claim and
				// DeviceEnabled flags are still cleared below.
				ioport.close();
				synchData.clear();
			} catch (IOException e) {

			}
			deviceInfo.Claim(false);
			deviceInfo.DeviceEnabled(false);
		}
		logger.exit();
	}

	@Override
	public void close()throws JposException {
		logger.registerMethod("close");
		logger.entry();
		super.close();

		synchronized (lock) {
			// A device that is still claimed is released before the port references are dropped.
			if(deviceInfo.Claim())
				release();
			// For HIDUSB, the shared listener's list is cleared and its waiters woken, then the
			// listener thread is aborted and joined for up to 1000 ms, and both references are set
			// to null.
			if(configData.PortType().equals(CommunicationType.HIDUSB.toString())) {
				synchronized (hidUSBListenerThread.hidUSBListener) {					
					hidUSBListenerThread.hidUSBListener.clear();
					hidUSBListenerThread.hidUSBListener.notifyAll();
				}
				synchronized (hidUSBListenerThread) {
					hidUSBListenerThread.abort(true);
					try {
						hidUSBListenerThread.join(1000);
					} catch (InterruptedException e1) {
					}
					hidUSBListenerThread.hidUSBListener = null;
					hidUSBListenerThread = null;
				}
			}
			// Once ioport is null, the methods below that use it need a new open first.
			ioport = null;
		}
		// The Open flag is cleared outside lock, after the port reference is gone.
		deviceInfo.Open(false);
		logger.exit();
	}

	@Override
	public void directIO(int command, int[] data, Object object)
			throws JposException {
		logger.registerMethod("directIO");
		logger.entry();
		super.directIO(command, data, object);

		// Both commands need an open port. A command code that matches neither case returns
		// without doing anything.
		if(!ioport.isOpen()) {
			logger.error("Error: No Hardware found");
			logger.exit();	
			throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
		}
		switch(command) {
		case NcrScaleConstants.NCRDIO_SCAL_LIVE_WEIGHT:
			NcrLiveWeightInfo mLiveWt = ScaleLiveWeight();
			// The weight is written only for a stable or waiting status. Any other status is
			// thrown as the error code, with its text from NcrUtils.ErrorCodeString.
			if(mLiveWt.mWeightStatus == jpos.ScaleConst.SCAL_SUE_STABLE_WEIGHT || (mLiveWt.mWeightStatus == ScaleConst.NCR_ESCAL_WAIT_WEIGHT.getValue())) {
				data[0] = mLiveWt.mWeight;	/* Data for Live Weight*/
			} else {
				throw new JposException(mLiveWt.mWeightStatus,NcrUtils.ErrorCodeString(mLiveWt.mWeightStatus));
			}
			break;
		case NcrScaleConstants.NCRDIO_SCAL_DIRECT:
		{
			synchronized (lock) 
			{

				// Each element of data is taken as a subcommand, and only the live weight code is
				// accepted. For data {live weight code, any other code}, the weight is written
				// first and then JPOS_E_ILLEGAL is thrown.
				for(int i : data) {
					switch (i) {
					case NcrScaleConstants.NCRDIO_SCAL_LIVE_WEIGHT:

						NcrLiveWeightInfo mLiveWt1 = ScaleLiveWeight();
						if(mLiveWt1.mWeightStatus == jpos.ScaleConst.SCAL_SUE_STABLE_WEIGHT || (mLiveWt1.mWeightStatus == ScaleConst.NCR_ESCAL_WAIT_WEIGHT.getValue())) {
							// The weight goes into the first slot of object only when object is an
							// int array; otherwise the reading is taken and then discarded.
							if(object instanceof int[])
								((int[])object)[0] = mLiveWt1.mWeight;	/* Data for Live Weight*/
						} else {
							throw new JposException(mLiveWt1.mWeightStatus,NcrUtils.ErrorCodeString(mLiveWt1.mWeightStatus));
						}
						break;

					default:
						throw new JposException(JposConst.JPOS_E_ILLEGAL, 0, "JPOS_E_ILLEGAL");// invalid commands 
					}
				}
			}
			break;
		}
		}

		logger.exit();
	}

	/**
	 * Runs on the thread that calls portlistener. It reads up to 64 bytes, trims the buffer to the
	 * count returned and queues it. An IOException drops that chunk, and nothing is queued.
	 */
	public void readData() {
		logger.registerMethod("readData");
		logger.entry();
		try {
			byte[] szReponseBuffer = new byte[64];
			byte[] readBuffer;
			int nReturn = ioport.read(szReponseBuffer);
			readBuffer = new byte[nReturn];
			readBuffer = Arrays.copyOfRange(szReponseBuffer, 0, nReturn);
			logger.info("nReturn : " + nReturn);
			// Each HID or socket read is queued as its own entry. For example, a 5-byte read
			// queues those 5 bytes, and a 0-byte read queues nothing.
			if(configData.PortType().equals(CommunicationType.HIDUSB.toString()) || configData.PortType().equals(CommunicationType.SOCKET.toString())) {
				logger.info("synchData.addSynchData : " + NcrUtils.ByteArrayToHex(readBuffer));
				// For HID reports (HIDUSB, SOCKET), only non-empty reads are queued.
				if(nReturn > 0)
					synchData.addSynchData(readBuffer);
			} else {
				// listeners is a static shared list, so the merge rule depends on how many
				// listeners are registered across all instances, not only this one.
				if(NcrSerialComm.listeners.size() > 1) {
					if(configData.PortType().equals(CommunicationType.SERIAL.toString()) ||  configData.PortType().equals(CommunicationType.NCRUSB.toString())) {
						// With more than one listener on serial or NCR USB, the first byte of
						// NcrDeviceInfo.readSerialBuffer is prepended to the whole read. On serial,
						// when a status reply is expected and only 7 more bytes came, one further
						// byte is read into the last slot.
						readBuffer = NcrUtils.MergeResponseByteAtFirst(Arrays.copyOf(readBuffer, nReturn + 1), NcrDeviceInfo.readSerialBuffer[0]);
						if(configData.PortType().equals(CommunicationType.SERIAL.toString()) && NcrSerialComm.nExpectingResponse == 7 && nReturn == 7)
						{
							byte[] rBuff = new byte[1];
							ioport.read(rBuff);
							readBuffer = NcrUtils.MergeResponseByteAtLast(readBuffer, rBuff[0]);
						}
					}
				} else if(NcrSerialComm.listeners.size() == 1 && configData.PortType().equals(CommunicationType.SERIAL.toString()) && 
						NcrSerialComm.nExpectingResponse == 8&& nReturn == 8) {
					// With one listener on serial, a read that returns exactly the 8 expected
					// bytes is followed by a 1-byte read, and MergeResponseByteAtLast joins that
					// byte to the reply before it is queued.
					byte[] rBuff = new byte[1];
					ioport.read(rBuff);
					readBuffer = NcrUtils.MergeResponseByteAtLast(readBuffer, rBuff[0]);
				}
				logger.info("synchData.addSynchData : " + NcrUtils.ByteArrayToHex(readBuffer));
				synchData.addSynchData(readBuffer);
			}
		} catch (IOException e) {
			
		}	
		System.gc();
		logger.exit();
	}
	@Override
	public void zeroScale()throws JposException {
		logger.registerMethod("zeroScale");
		logger.entry();
		super.zeroScale();
		byte[] data = null;
		
		// The port check runs before lock is taken, so a closed port fails fast with
		// JPOS_E_NOHARDWARE.
		if(!ioport.isOpen()) {
			logger.error("Error: No Hardware found");
			logger.exit();	
			throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
		}
		synchronized (lock) {
			// HIDUSB gets the HID zero command, and every other port type gets the serial one.
			if(configData.PortType().equals(CommunicationType.HIDUSB.toString()))
				data = NcrScaleCommands.HidZeroScale();
			else 
				data = NcrScaleCommands.SerialZeroScale();
			try {	
				ioport.sendData(data);
			} catch (IOException e) {
				logger.error("Error: " + e.getMessage());
				synchData.clear();
				logger.exit();
				throw new JposException(JposConst.JPOS_E_FAILURE, "zeroScale failed");
			}
			// A failed send is logged and thrown. Responses are discarded either way.
			synchData.clear();
		}
		logger.exit();	
	}

	@Override
	public void displayText(String text) throws JposException 
	{
		logger.registerMethod("displayText");
		logger.entry();
		super.displayText(text);
		
		synchronized (lock) {
			if(!ioport.isOpen()) {
				logger.error("Error: No Hardware found");
				logger.exit();	
				throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
			}
			// Without the capability, the call fails with JPOS_E_ILLEGAL. With it, a command is
			// sent only when the device is enabled and the port is SERIAL or NCRUSB; other port
			// types send nothing and still succeed.
			if(getCapDisplayText()) 
			{
				if(deviceInfo.DeviceEnabled()) {
					try {	
						if(configData.PortType().equals(CommunicationType.SERIAL.toString()) ||  configData.PortType().equals(CommunicationType.NCRUSB.toString())) {
							ioport.sendData(NcrScaleCommands.SerialDisplayText());
						}
					} catch (IOException e) {
						logger.error("Error: " + e.getMessage());
						logger.exit();	
						throw new JposException(JposConst.JPOS_E_FAILURE, "displayText failed");
					}
				}
				// The entry at index 0 is removed whether or not a command was sent.
				synchData.removeSynchData(0);
			} else 
				throw new JposException(JposConst.JPOS_E_ILLEGAL,"Capability for displayText is: "+getCapDisplay());
		}
		logger.exit();
	}
	
	@Override
	public void readWeight(int[] data, int time) throws JposException {

		logger.registerMethod("readWeight");
		logger.entry();
		super.readWeight(data, time);
		
		// Only one reading may run at a time. A second caller gets JPOS_E_BUSY while
		// mIsReadProcessing is set.
		if(this.mIsReadProcessing) {
			logger.error("Error: readWeight is in progress");
			logger.exit();	
			throw new JposException(JposConst.JPOS_E_BUSY, "readWeight is in progress");
		}
		
		this.mIsReadProcessing = true;
		Date date = new Date();
		NcrReadWeightInfo rWeightInfo = null;
		if(!ioport.isOpen()) {
			this.mIsReadProcessing = false;
			logger.error("Error: No Hardware found");
			logger.exit();	
			throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
		}
		/* JPOS_E_ILLEGAL Invalid time specified */
		if(time < JposConst.JPOS_FOREVER) {
			this.mIsReadProcessing = false;
			logger.error("An invalid timeout parameter was specified.");
			logger.exit();	
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "An invalid timeout parameter was specified.");
		}

		long currDateTime = date.getTime();
		// The while condition always holds, so the loop ends only by break, throw or the failure
		// paths below. Each pass polls commDevice once.
		do {
			try {
				// Readings and live weights (ScaleLiveWeight, synchronized too) take their replies
				// from the one synchData, so each exchange holds this object's monitor. Not lock:
				// disable holds it while it waits for a running live weight task, and interactive
				// checkHealth while its TestRun reads.
				synchronized (this) {
					rWeightInfo = commDevice.ReadWeight(deviceInfo);
				}
				// A stable-weight code returned as the error is moved to extendedError and the
				// error is set to 0, so the checks below treat the reading as a success.
				if(rWeightInfo.error() == ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue()) {
					rWeightInfo.error(0);
					rWeightInfo.extendedError(ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue());
				}
			} catch (JposException e) {
				this.mIsReadProcessing = false;
				logger.exit();	
				throw new JposException(e.getErrorCode(),e.getErrorCodeExtended(),e.getMessage());						
			}
			// With zeroValid set, a reading of 0 without an error counts as stable and ends the
			// loop. Otherwise only a positive reading ends it.
			if(scaleInfo.zeroValid()) {
				if(rWeightInfo.readWeight() >= 0 && rWeightInfo.error() == 0) {
					rWeightInfo.extendedError(ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue());
					break;
				}
			} else {
				if(rWeightInfo.readWeight() > 0) 
					break;
			}
			Date date1 = new Date();
			long diffTime = date1.getTime() - currDateTime;
			logger.info("date1.getTime() - date.getTime() : "+ diffTime + " date1.getTime() : " + date1.getTime() + " date.getTime() : " + date.getTime());
			// In async mode, any extended code other than zero, wait or stable ends the loop at
			// once with JPOS_E_FAILURE and weight 0.
			if(deviceInfo.AsyncMode() && (rWeightInfo.extendedError() != ScaleConst.NCR_ESCAL_ZEROWEIGHT.getValue()) &&
					(rWeightInfo.extendedError() != ScaleConst.NCR_ESCAL_WAIT_WEIGHT.getValue()) && (rWeightInfo.extendedError() != ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue())) {
				rWeightInfo.error(JposConst.JPOS_E_FAILURE);
				rWeightInfo.readWeight(0);
				break;
			}
			
			// Example: time=3000, and a poll at 3100 ms still reports wait-weight. Sync mode then
			// throws JPOS_E_TIMEOUT. Async mode sets JPOS_E_TIMEOUT with extended 0, or
			// JPOS_E_FAILURE for any other code, plus weight 0. With time=0, the first pass that
			// finds any elapsed time ends the loop.
			if((diffTime > time) && time != JposConst.JPOS_FOREVER) {
				this.mIsReadProcessing = false;
				if(!deviceInfo.AsyncMode()) {		
					this.mIsReadProcessing = false;
					throw new JposException(JposConst.JPOS_E_TIMEOUT ,"The specified time has elapsed..");
				} else {
					if((rWeightInfo.extendedError() == ScaleConst.NCR_ESCAL_ZEROWEIGHT.getValue()) || (rWeightInfo.extendedError() == ScaleConst.NCR_ESCAL_WAIT_WEIGHT.getValue())) {
						rWeightInfo.error(JposConst.JPOS_E_TIMEOUT);
						rWeightInfo.extendedError(0);
					}
					else
						rWeightInfo.error(JposConst.JPOS_E_FAILURE);
					rWeightInfo.readWeight(0);
					break;
				}
			}
			
		} while((rWeightInfo.extendedError() == ScaleConst.NCR_ESCAL_WAIT_WEIGHT.getValue()) || true);
		this.mIsReadProcessing = false;
		// On SERIAL or NCRUSB ports, pound readings are multiplied by 10; for example, 125 becomes
		// 1250.
		if(configData.PortType().equals(CommunicationType.SERIAL.toString()) ||  configData.PortType().equals(CommunicationType.NCRUSB.toString()))
			if(getWeightUnit() == jpos.ScaleConst.SCAL_WU_POUND)
				rWeightInfo.readWeight(rWeightInfo.readWeight() * 10);
		if(deviceInfo.AsyncMode()) {
			// With events enabled and not frozen, DataEventEnabled is switched off, and exactly
			// one DataEvent (stable) or ErrorEvent (anything else) fires. After the ErrorEvent the
			// method returns, so AutoDisable is skipped.
			if(deviceInfo.DataEventEnabled() && !deviceInfo.FreezeEvents())	{
				deviceInfo.DataEventEnabled(false);
				if(rWeightInfo.extendedError() == ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue()) {
					logger.info("fireDataEvent : Weight = " + rWeightInfo.readWeight());
					eventCallbacks.fireDataEvent(new DataEvent(this, rWeightInfo.readWeight()));
				}
				else 
				{						
					eventCallbacks.fireErrorEvent(new ErrorEvent(this,rWeightInfo.error(),rWeightInfo.extendedError(), JposConst.JPOS_EL_OUTPUT, JposConst.JPOS_ER_RETRY));
					return;
				}
			}
			else
			{
				// When events cannot be delivered now, the result is queued under the queue's own
				// monitor instead.
				synchronized (queueWeight) {
					queueWeight.add(rWeightInfo);
				}
			}
			
			// AutoDisable takes effect only after a stable reading.
			if(deviceInfo.AutoDisable() && rWeightInfo.extendedError() == ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue()) {
				setDeviceEnabled(false);
			}
		}
		else  {
			// In sync mode, a non-stable result returns without writing data. An ErrorEvent fires
			// only when zeroValid is off.
			if(rWeightInfo.extendedError() != ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue()) {
				if(!scaleInfo.zeroValid()){
					eventCallbacks.fireErrorEvent(new ErrorEvent(this,JposConst.JPOS_E_FAILURE,rWeightInfo.extendedError(), JposConst.JPOS_EL_OUTPUT, JposConst.JPOS_ER_RETRY));
				}
				return;
			}
		}
		
		// Only sync mode writes the result into the caller's array.
		if(!deviceInfo.AsyncMode()) {
			if(rWeightInfo.readWeight() < 0)
				data[0] = 0;
			data[0] = rWeightInfo.readWeight();
		}
		logger.info("Read Weight : " + data[0]);
		logger.exit();
	}

	/**
	 * Returns the cached mLiveWeight field without a device exchange. setDeviceEnabled resets it
	 * to 0.
	 */
	public int getScaleLiveWeight() throws JposException {

		logger.registerMethod("getScaleLiveWeight");
		logger.entry();
		OpenClaimEnabled();
		if(!ioport.isOpen()) {
			logger.error("Error: No Hardware found");
			logger.exit();	
			throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
		}
		logger.exit();
		return mLiveWeight;
	}

	/**
	 * Synchronized on this, like readWeight's exchange, so the two never take replies from
	 * synchData at the same time. Pound readings on SERIAL or NCRUSB are multiplied by 10, and
	 * negative weights are clamped to 0; for example, 12 becomes 120 and -3 becomes 0.
	 */
	public synchronized NcrLiveWeightInfo ScaleLiveWeight() throws JposException {

		logger.registerMethod("getScaleLiveWeight");
		logger.entry();
		int nWeightFromChannel;
		int nWeight;
		OpenClaimEnabled();
		if(!ioport.isOpen()) {
			logger.error("Error: No Hardware found");
			logger.exit();	
			throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
		}
		NcrLiveWeightInfo liveWeightInfo = commDevice.LiveWeight();
		if(configData.PortType().equals(CommunicationType.SERIAL.toString()) ||  configData.PortType().equals(CommunicationType.NCRUSB.toString()))
		{
			if(this.getWeightUnit() == jpos.ScaleConst.SCAL_WU_POUND)
				liveWeightInfo.mWeight = liveWeightInfo.mWeight*10;
		}
		nWeightFromChannel = liveWeightInfo.mWeight;
		
		if(nWeightFromChannel < 0)
			nWeight = 0;
		else
			nWeight = nWeightFromChannel;

		liveWeightInfo.mWeight = nWeight;
		logger.info("Live Weight = " + nWeight);
		logger.exit();
		return liveWeightInfo;
	}

	@Override
	public void checkHealth(int level) throws JposException {
		logger.registerMethod("checkHealth");
		logger.entry();
		super.checkHealth(level);
		
		// showMessageDialog blocks until the dialog is dismissed, and lock is held meanwhile, so
		// other lock-guarded calls wait.
		synchronized (lock) {

			switch(level) {
			// The internal check only records and shows a success text; it does not talk to the
			// device.
			case JposConst.JPOS_CH_INTERNAL:
				deviceInfo.CheckHealthText("Internal HCheck: Successful");
				JOptionPane.showMessageDialog(null, "Internal HCheck: Successful");
				break;
			// The external check judges the device only by whether the port is open.
			case JposConst.JPOS_CH_EXTERNAL:
				if(ioport.isOpen())
				{
					deviceInfo.CheckHealthText("External HCheck: Successful");
					JOptionPane.showMessageDialog(null, "External HCheck: Successful");
				}
				else
				{
					deviceInfo.CheckHealthText("External HCheck: Not Responding");
					JOptionPane.showMessageDialog(null, "External HCheck: Not Responding");
				}
				break;
			// Opens a TestRun window listing four tests. The success text is set after the window
			// is shown, and an exception is shown in a dialog without updating the text.
			case JposConst.JPOS_CH_INTERACTIVE:

				try {
					DefaultListModel<String> listmodel = new DefaultListModel<String>(); 
					listmodel.addElement("Hardware Tally");
					listmodel.addElement("Internal");
					listmodel.addElement("LiveWeight");
					listmodel.addElement("ReadWeight");
				
					TestRun tr = new TestRun(this,listmodel);
					tr.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
					tr.setVisible(true);
					deviceInfo.CheckHealthText("Interactive HCheck: Successful");
				} catch (Exception e) {
					JOptionPane.showMessageDialog(null, e.getMessage());
				}
				
				break;
			// Unknown levels are ignored without an error.
			default:
				break;
			}
		}
		logger.exit();
	}
	
	/**
	 * Created with the instance. setDeviceEnabled adds it on enable and removes it on disable.
	 * Output-busy signals are ignored, and each data-available signal calls readData.
	 */
	NcrIOPortEventListener portlistener = new NcrIOPortEventListener() {
		
		@Override
		public void fireOutputBusyEvent(boolean paramboolean) {
		}
		
		@Override
		public void fireDataAvailableEvent() {
			logger.debug("fireDataAvailableEvent");
			readData();
		}
	};

	/**
	 * Returns true when OpenClaimEnabled passes; otherwise it rethrows with the same code and
	 * message, but without the extended code.
	 */
	public boolean IsOCE()throws JposException {
		try {
			OpenClaimEnabled();
			return true;
		}catch(JposException e) {
			throw new JposException(e.getErrorCode(),e.getMessage());
		}
	}
	
	/**
	 * Checks only that the port is open, and throws JPOS_E_NOHARDWARE otherwise.
	 */
	public void IsHardwareConnected() throws JposException{
		
		if(!ioport.isOpen())
			throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
	}
}
