/*
 * Holds the mutable JavaPOS state and properties of one device: open, claim, enable, power, event
 * and data settings. Each property has a same-named overloaded pair, where the no-argument form
 * returns the value and the one-argument form stores it. Setters accept any value without checking
 * it against JposConst ranges or against the other states. Nothing is synchronized, so callers on
 * several threads must coordinate their own access.
 */
package com.norsarel.jpos.services.scannerscale.hydra;

import jpos.JposConst;

public class NcrDeviceInfo {
	/**
	 * This static one-byte array is shared by every NcrDeviceInfo instance, so a write through any
	 * device is seen by all of them.
	 */
	public static byte[] readSerialBuffer = new byte[1];

	public boolean AsyncMode() {
		return asyncMode;
	}

	public void AsyncMode(boolean asyncMode) {
		this.asyncMode = asyncMode;
	}

	// States
	private boolean open = false;
	private boolean claim = false;
	private boolean deviceEnabled = false;

	// Properties
	private String physicalDeviceName;
	private String physicalDeviceDescription;
	private int deviceServiceVersion;
	private String deviceServiceDescription;
	/**
	 * state starts at 0 until State(int) is called.
	 */
	private int state;
	private String checkHealthText;
	/**
	 * Power starts as JPOS_PS_UNKNOWN, with notification JPOS_PN_DISABLED and reporting
	 * JPOS_PR_NONE.
	 */
	private int powerState = JposConst.JPOS_PS_UNKNOWN;
	private int powerNotify = JposConst.JPOS_PN_DISABLED;

	// Power notification
	private int powerReporting = JposConst.JPOS_PR_NONE;

	// Button Properties
	private boolean freezeEvents = false;
	private boolean autoDisable = false;
	private boolean decodeData = false;
	/**
	 * With no initializer this starts false, like the other event flags.
	 */
	private boolean dataEventEnabled;
	/**
	 * dataCount starts at 0, and its setter accepts any int, including negatives.
	 */
	private int dataCount = 0;
	private boolean asyncMode = false;

	public boolean Open() {
		return open;
	}

	public void Open(boolean open) {
		this.open = open;
	}

	public boolean Claim() {
		return claim;
	}

	public void Claim(boolean claim) {
		this.claim = claim;
	}

	public boolean DeviceEnabled() {
		return deviceEnabled;
	}

	public void DeviceEnabled(boolean deviceEnabled) {
		this.deviceEnabled = deviceEnabled;
	}

	public String PhysicalDeviceName() {
		return physicalDeviceName;
	}

	public void PhysicalDeviceName(String physicalDeviceName) {
		this.physicalDeviceName = physicalDeviceName;
	}

	public String PhysicalDeviceDescription() {
		return physicalDeviceDescription;
	}

	public void PhysicalDeviceDescription(String physicalDeviceDescription) {
		this.physicalDeviceDescription = physicalDeviceDescription;
	}

	public int DeviceServiceVersion() {
		return deviceServiceVersion;
	}

	/**
	 * The stored value is whatever the caller passes, for example the version read from the
	 * configuration entry.
	 */
	public void DeviceServiceVersion(int jposEntryDeviceServiceVersion) {
		this.deviceServiceVersion = jposEntryDeviceServiceVersion;
	}

	public String DeviceServiceDescription() {
		return deviceServiceDescription;
	}

	public void DeviceServiceDescription(String deviceServiceDescription) {
		this.deviceServiceDescription = deviceServiceDescription;
	}

	public int State() {
		return state;
	}

	public void State(int state) {
		this.state = state;
	}

	public String CheckHealthText() {
		return checkHealthText;
	}

	public void CheckHealthText(String checkHealthText) {
		this.checkHealthText = checkHealthText;
	}

	public int PowerState() {
		return powerState;
	}

	public void PowerState(int powerState) {
		this.powerState = powerState;
	}

	public int PowerNotify() {
		return powerNotify;
	}

	public void PowerReporting(int powerReporting) {
		this.powerReporting = powerReporting;
	}

	public int PowerReporting() {
		return powerReporting;
	}

	public void PowerNotify(int powerNotify) {
		this.powerNotify = powerNotify;
	}

	/**
	 * @return the freezeEvents
	 */
	public boolean FreezeEvents() {
		return freezeEvents;
	}

	/**
	 * @param freezeEvents
	 *            the freezeEvents to set
	 */
	public void FreezeEvents(boolean freezeEvents) {
		this.freezeEvents = freezeEvents;
	}

	/**
	 * @return the autoDisable
	 */
	public boolean AutoDisable() {
		return autoDisable;
	}

	/**
	 * @param autoDisable
	 *            the autoDisable to set
	 */
	public void AutoDisable(boolean autoDisable) {
		this.autoDisable = autoDisable;
	}

	/**
	 * @return the decodeData
	 */
	public boolean DecodeData() {
		return decodeData;
	}

	/**
	 * @param decodeData
	 *            the decodeData to set
	 */
	public void DecodeData(boolean decodeData) {
		this.decodeData = decodeData;
	}

	/**
	 * @return the dataEventEnabled
	 */
	public boolean DataEventEnabled() {
		return dataEventEnabled;
	}

	/**
	 * @param dataEventEnabled
	 *            the dataEventEnabled to set
	 */
	public void DataEventEnabled(boolean dataEventEnabled) {
		this.dataEventEnabled = dataEventEnabled;
	}

	/**
	 * @return the dataCount
	 */
	public int DataCount() {
		return dataCount;
	}

	/**
	 * @param dataCount
	 *            the dataCount to set
	 */
	public void DataCount(int dataCount) {
		this.dataCount = dataCount;
	}

}
