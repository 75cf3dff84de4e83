/*
 * Adds port handling and scan data delivery to the inherited scanner service. open chooses a port
 * object from the configured port type. claim opens that port with the caller's timeout and, for
 * HID USB, starts the listener thread. Scan entries wait in ScanDataQueue and are handed out one
 * at a time: setDataEventEnabled and setFreezeEvents move the oldest entry into scanDataInfo and
 * fire a DataEvent, while clearInput empties the queue. Each override calls its inherited version
 * first, so those checks run before any local work.
 */
package com.norsarel.jpos.services.scanner;

import com.norsarel.jpos.services.scannerscale.comm.INcrIOPort;
import com.norsarel.jpos.services.scannerscale.comm.NcrHIDUSB;
import com.norsarel.jpos.services.scannerscale.comm.NcrHIDUSBListenerThread;
import com.norsarel.jpos.services.scannerscale.comm.NcrSerialComm;
import com.norsarel.jpos.services.scannerscale.comm.NcrSocketComm;
import com.norsarel.jpos.services.scannerscale.util.NcrUtils;
import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.events.DataEvent;
import jpos.services.EventCallbacks;

public abstract class NcrRequestService extends NcrScannerService {

	/**
	 * Created in open and opened in claim, so open must come first.
	 */
	protected INcrIOPort ioport;
	/**
	 * Built in open on the HID USB path, or in claim if still null, and started in claim.
	 */
	protected NcrHIDUSBListenerThread hidUSBListenerThread = null;

	private NcrLog logger = new NcrLog(NcrRequestService.class.getName());

	public NcrRequestService(JposEntry entry) throws IOException {
		super(entry);

		logger.setLogLevel(configData.LogLevel());
		logger.info("Port Type: " + configData.PortType());
		logger.write("NcrRequestService constructor....");

	}

	public void open(String logicalDeviceName, EventCallbacks newEventCallbacks)
			throws JposException {
		logger.registerMethod("open");
		logger.entry();
		super.open(logicalDeviceName, newEventCallbacks);

		// create the port here
		//
		if (configData.PortType().equals(
				NcrUtils.CommunicationType.NCRUSB.toString())) {
			// NCRUSB, like SERIAL below, uses NcrSerialComm. Any type other than NCRUSB, SERIAL or
			// SOCKET falls through to the HID USB branch.
			ioport = new NcrSerialComm(eventCallbacks, configData, deviceInfo);
		}

		else if (configData.PortType().equals(
				NcrUtils.CommunicationType.SERIAL.toString())) {
			ioport = new NcrSerialComm(eventCallbacks, configData, deviceInfo);
		}

		else if (configData.PortType().equals(
				NcrUtils.CommunicationType.SOCKET.toString())) {
			ioport = new NcrSocketComm(eventCallbacks, configData, deviceInfo);
		}

		else {
			try {
				ioport = new NcrHIDUSB(eventCallbacks, configData, deviceInfo);
			} catch (IOException e) {
				// A failed HID USB port is reported as JPOS_E_ILLEGAL with the IOException's
				// message, and no listener is created.
				throw new JposException(JposConst.JPOS_E_ILLEGAL,
						e.getMessage());
			}
			hidUSBListenerThread = new NcrHIDUSBListenerThread(ioport,
					"SCANNER", configData.LogLevel());
		}
		logger.exit();
	}

	public void clearInput() throws JposException {
		logger.registerMethod("clearInput");
		logger.entry();
		super.clearInput();

		// clear input buffer queue ...////

		if (ScanDataQueue.size() > 0)
			ScanDataQueue.clear();

		// Set after clearing, so DataCount reads 0.
		deviceInfo.DataCount(ScanDataQueue.size());
		logger.exit();

	}

	public void clearInputProperties() throws JposException {
		logger.registerMethod("clearInputProperties");
		logger.entry();
		super.clearInputProperties();

		// Skipped when no entry has yet been taken from the queue.
		if (scanDataInfo != null) {
			scanDataInfo.Data(DummyByte);
			scanDataInfo.DataLabel(DummyByte);
			scanDataInfo.DataType(0);
		}
		logger.exit();
	}

	public void setPowerNotify(int powerNotification) throws JposException {
		logger.registerMethod("setPowerNotify");
		logger.entry();
		logger.info("setPowerNotify: " + powerNotification);
		if (deviceInfo.Open() == false) {

			logger.error("Service not opened");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		}
		// The test reads the requested PowerNotify, and any change is refused
		// while the device is enabled.
		if ((powerNotification == JposConst.JPOS_PN_ENABLED && deviceInfo
				.PowerReporting() == JposConst.JPOS_PR_NONE)
				|| deviceInfo.DeviceEnabled() == true)
			throw new JposException(JposConst.JPOS_E_ILLEGAL);

		// Reached only when the check above passed. Example: while enabled, any value is refused;
		// while disabled, JPOS_PN_ENABLED is refused only if PowerReporting is JPOS_PR_NONE. On
		// success the power state becomes unknown before the new mode is stored.
		deviceInfo.PowerState(JposConst.JPOS_PS_UNKNOWN);
		deviceInfo.PowerNotify(powerNotification);
		logger.exit();
	}

	public void setAutoDisable(boolean autoDisable) throws JposException {
		logger.registerMethod("setAutoDisable");
		logger.entry();
		logger.info("setAutoDisable: " + autoDisable);
		if (deviceInfo.Open() == false) {
			logger.error("Service not opened");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		}
		deviceInfo.AutoDisable(autoDisable);
		logger.exit();
	}

	public void setDataEventEnabled(boolean dataEventEnabled)
			throws JposException {
		logger.registerMethod("setDataEventEnabled");
		logger.entry();
		logger.info("setDataEventEnabled: " + dataEventEnabled);
		if (deviceInfo.Open() == false) {
			logger.error("Service not opened");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		}
		deviceInfo.DataEventEnabled(dataEventEnabled);

		// When events are frozen, the flag is only stored and entries wait for
		// setFreezeEvents(false).
		if (dataEventEnabled == true && deviceInfo.FreezeEvents() == false) {

			// The queue's monitor is held while taking the head, updating DataCount and firing the
			// event. notifyAll wakes any thread waiting on the queue.
			synchronized (ScanDataQueue) {
				if (ScanDataQueue.size() > 0) {
					scanDataInfo = ScanDataQueue.elementAt(0);
					ScanDataQueue.remove(0);
					ScanDataQueue.notifyAll();
					deviceInfo.DataCount(ScanDataQueue.size());
					// Clearing the flag before firing gives one entry per enable. Example: with
					// three entries queued, enabling fires the first, leaves DataCount at 2 and
					// the flag false, so the application must enable again to get the next one.
					deviceInfo.DataEventEnabled(false);
					eventCallbacks.fireDataEvent(new DataEvent(this,
							scanDataInfo.DataType()));
				}

				else {
					// With nothing queued, the last entry's properties are cleared instead.
					if (scanDataInfo != null) {
						scanDataInfo.Data(this.DummyByte);
						scanDataInfo.DataLabel(DummyByte);
						scanDataInfo.DataType(0);
					}
				}

			}

		}
		logger.exit();
	}

	public void setDecodeData(boolean decodeData) throws JposException {
		logger.registerMethod("setDecodeData");
		logger.entry();
		logger.info("setDecodeData: " + decodeData);
		if (deviceInfo.Open() == false) {
			logger.error("Service not opened");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		}
		deviceInfo.DecodeData(decodeData);
		logger.exit();
	}

	public void setFreezeEvents(boolean freezeEvents) throws JposException {
		logger.registerMethod("setFreezeEvents");
		logger.entry();
		logger.info("setFreezeEvents: " + freezeEvents);
		if (deviceInfo.Open() == false) {
			logger.error("Service not opened");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		}
		deviceInfo.FreezeEvents(freezeEvents);

		// Unfreezing replays the enable path, so an entry held back while frozen is delivered.
		if (freezeEvents == false) {
			if (deviceInfo.DataEventEnabled() == true)
				setDataEventEnabled(true);
		}
		logger.exit();
	}

	public void claim(int timeout) throws JposException {
		logger.registerMethod("claim");
		logger.entry();
		super.claim(timeout);
		try {
			ioport.open(timeout);

			// Only the HIDUSB type starts a listener.
			if (configData.PortType().equals(
					NcrUtils.CommunicationType.HIDUSB.toString())) {

				if (hidUSBListenerThread == null)
					hidUSBListenerThread = new NcrHIDUSBListenerThread(ioport,
							"SCANNER", configData.LogLevel());
				hidUSBListenerThread.start();
			}
		} catch (IOException e) {
			// Any IOException from opening the port is reported as JPOS_E_FAILURE, with a fixed
			// message in place of its own.
			logger.error("Port is either not Connected or is in Use");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_FAILURE,
					"Port is either not Connected or is in Use");
		}

		logger.exit();

	}

	/**
	 * Writes the text with no open or claim check.
	 */
	public void setCheckHealthText(String checkHealthText) {
		deviceInfo.CheckHealthText(checkHealthText);
	}

}
