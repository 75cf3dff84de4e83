/*
 * Fills device settings from a JavaPOS configuration entry in one pass of
 * IntializingConfigurationData, and the getters then return the stored values. portType picks
 * either the HID USB properties or the serial-style ones including portName. The common
 * description, version and log level properties follow. The physical device description then picks
 * scanner or scale properties. Anything absent, or in the branch not taken, keeps its Java default
 * of 0, false or null, so the initializer must run before the getters are used.
 */
package com.norsarel.jpos.services.scannerscale.hydra;

import com.norsarel.jpos.services.scannerscale.util.NcrUtils;
import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.config.JposEntry;

public class NcrConfigurationData {

	/**
	 * This logger is always at the debug category, whatever logLevel is configured.
	 */
	private NcrLog logger = new NcrLog(NcrConfigurationData.class.getName(),
			NcrLog.CATEGORY_DEBUG);

	// Properties
	private String deviceServiceDescription;
	private int deviceServiceVersion;
	private String physicalDeviceDescription;
	private String physicalDeviceName;

	// Properties for the Maximum Weight Configurator
	private int maximumWeight;
	private String weightUnit;

	/**
	 * This is only set when physicalDeviceDescription contains "Scanner", and it is false
	 * otherwise.
	 */
	public boolean checkDigit() {
		return checkDigit;
	}

	private boolean checkDigit;
	private int vendorID;
	private int productID;

	/**
	 * portName is only read in the non-HID branch. NcrSocketComm parses it as its TCP port number.
	 */
	private String portName;
	private int baudRate;
	private int dataBits;
	private int parity;
	private String portType;
	private int hidInterfaceID;
	private int hidUsagePage;
	private int stopBits;
	private String labelID;
	/**
	 * logLevel holds an NcrLog category, mapped from the entry's text below.
	 */
	private int logLevel;

	public int MaximumWeight() {
		return maximumWeight;
	}

	public int HidInterfaceID() {
		return hidInterfaceID;
	}

	public int HidUsagePage() {
		return hidUsagePage;
	}

	public int VendorID() {
		return vendorID;
	}

	public int ProductID() {
		return productID;
	}

	public int BaudRate() {
		return baudRate;
	}

	public int DataBits() {
		return dataBits;
	}

	public int Parity() {
		return parity;
	}

	public int StopBits() {
		return stopBits;
	}

	public int DeviceServiceVersion() {
		return deviceServiceVersion;
	}

	public String PortType() {
		return portType;
	}

	public String WeightUnit() {
		return weightUnit;
	}

	public String PortName() {
		return portName;
	}

	public String LabelID() {
		return labelID;
	}

	public int LogLevel() {
		return logLevel;
	}

	public String DeviceServiceDescription() {
		return deviceServiceDescription;
	}

	public String PhysicalDeviceDescription() {
		return physicalDeviceDescription;
	}

	public String PhysicalDeviceName() {
		return physicalDeviceName;
	}

	public void IntializingConfigurationData(JposEntry jposEntry)
			throws IOException {
		logger.info("jpos.xml: " + jposEntry.toString());

		// PortType
		portType = (String) jposEntry.getPropertyValue("portType");

		// portType must be present, because it is dereferenced here. A property stored under
		// another type makes a cast in this method throw ClassCastException rather than
		// IOException.
		if (portType.equals(NcrUtils.CommunicationType.HIDUSB.toString())) {
			// Retrieve VendorID
			Integer vendorIDtmp = (Integer) jposEntry
					.getPropertyValue("vendorID");
			// A null check like this one leaves the field at its previous value, 0 by default,
			// when the property is missing.
			if (vendorIDtmp != null)
				vendorID = vendorIDtmp;

			// Retrieve ProductID
			Integer productIDtmp = (Integer) jposEntry
					.getPropertyValue("productID");
			if (productIDtmp != null)
				productID = productIDtmp;

			// Retrieve InterfaceID for the HID class
			Integer interfaceID = (Integer) jposEntry
					.getPropertyValue("InterfaceID");

			if (interfaceID != null) {
				// With productID 0x1234 and InterfaceID 0, hidInterfaceID becomes 0 and
				// hidUsagePage -1. If InterfaceID equals productID, hidInterfaceID is left
				// unchanged and the usage page comes from Usage, which must then be present
				// because the cast result is unboxed.
				if (interfaceID.intValue() != productID) {
					hidInterfaceID = interfaceID;
					hidUsagePage = -1;
				} else {
					// Retrieve Usage
					hidUsagePage = (Integer) jposEntry.getPropertyValue("Usage");
				}
			}

		} else {
			// Retrieve baudRate
			Integer baudRateTmp = (Integer) jposEntry
					.getPropertyValue("baudRate");
			if (baudRateTmp != null)
				baudRate = baudRateTmp;

			// Retrieve dataBits
			Integer dataBitsTmp = (Integer) jposEntry
					.getPropertyValue("dataBits");
			if (dataBitsTmp != null)
				dataBits = dataBitsTmp;

			// Retrieve parity
			Integer parityTmp = (Integer) jposEntry.getPropertyValue("parity");
			if (parityTmp != null)
				parity = parityTmp;

			// Retrieve stopBits
			Integer stopBitsTmp = (Integer) jposEntry
					.getPropertyValue("stopBits");
			if (stopBitsTmp != null)
				stopBits = stopBitsTmp;

			portName = (String) jposEntry.getPropertyValue("portName");
		}

		// Retrieve labelID, read by the HID report parsing of HIDUSB and SOCKET scanners
		labelID = (String) jposEntry.getPropertyValue("labelID");

		// Retrieve deviceServiceVersion
		Integer deviceServiceVersionTmp = (Integer) jposEntry
				.getPropertyValue("deviceServiceVersion");
		if (deviceServiceVersionTmp != null)
			deviceServiceVersion = deviceServiceVersionTmp;

		// Retrieve deviceServiceDescription
		deviceServiceDescription = (String) jposEntry
				.getPropertyValue("deviceServiceDescription");

		// Retrieve physicalDeviceDescription
		physicalDeviceDescription = (String) jposEntry
				.getPropertyValue("physicalDeviceDescription");

		// Retrieve physicalDeviceName
		physicalDeviceName = (String) jposEntry
				.getPropertyValue("physicalDeviceName");

		// Retrieve logLevel
		String logLevelTmp = (String) jposEntry.getPropertyValue("logLevel");
		// logLevel must be present, since switching on a null String throws NullPointerException.
		// Matching is exact and case-sensitive, so "debug" falls through to CATEGORY_FATAL.
		switch (logLevelTmp) {
		case "DEBUG":
			logLevel = NcrLog.CATEGORY_DEBUG;
			break;

		case "INFO":
			logLevel = NcrLog.CATEGORY_INFO;
			break;

		case "WARNING":
			logLevel = NcrLog.CATEGORY_WARNING;
			break;

		case "ERROR":
			logLevel = NcrLog.CATEGORY_ERROR;
			break;

		default:
			logLevel = NcrLog.CATEGORY_FATAL;
			break;
		}

		// Initializing properties for the Scanner Configurator
		if (physicalDeviceDescription.contains("Scanner")) {
			Boolean checkDigitTmp = (Boolean) jposEntry
					.getPropertyValue("checkDigit");
			if (checkDigitTmp != null)
				checkDigit = checkDigitTmp;
		} else // Initializing properties for the Maximum Weight Configurator
		{
			// Retrieve weighUnit
			String weightUnitTmp = (String) jposEntry
					.getPropertyValue("weightUnit");
			// weightUnit and maximumWeight keep their earlier values when the properties are
			// absent.
			if (weightUnitTmp != null)
				weightUnit = weightUnitTmp;

			// Retrieve weight
			Integer tmpMaximumWeight = (Integer) jposEntry
					.getPropertyValue("maximumWeight");
			if (tmpMaximumWeight != null)
				maximumWeight = tmpMaximumWeight;
		}
	}
}
