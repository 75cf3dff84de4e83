/*
 * Keeps a scale's settings and last known state as plain fields behind overloaded same-name
 * getters and setters that do no checking. NcrUsbSerial writes the weight unit and maximum weight
 * from a status reply, reads the status-notify setting to decide whether to fire status events,
 * and consults zeroValid when the scale reports a stable zero weight.
 */
package com.norsarel.jpos.services.scale.DeviceInfo;

import jpos.ScaleConst;

public class NcrScaleInfo {

	/**
	 * Until this is set true, NcrUsbSerial reports a stable zero reading as waiting for weight
	 * rather than as zero weight.
	 */
	private boolean zeroValid = false;
	private int tareWeight;
	/**
	 * The defaults describe a pound scale with maximum 30000 and status notification off, so no
	 * status events fire until StatusNotify is set to SCAL_SN_ENABLED.
	 */
	private int weightUnit = ScaleConst.SCAL_WU_POUND;
	private long salesPrice;
	private long unitPrice;
	private int maxDisplayTextChars = 0;
	private int maximumWeight = 30000;
	private int statusNotify = ScaleConst.SCAL_SN_DISABLED;

	private boolean mLiveWeight = false;
	
	/**
	 * These four fields, vibration sensitivity and digit weight start at 0 and are only stored and
	 * returned here.
	 */
	private int operationMode, displayRequired, centerofZeroLED, enforceZero;
	private int vibrationSensitivity;
	private int digitWeight;
	
	

	public boolean LiveWeight() {
		return mLiveWeight;
	}

	public void LiveWeight(boolean liveWeight) {
		mLiveWeight = liveWeight;
	}

	public int MaximumWeight() {
		return maximumWeight;
	}

	public void MaximumWeight(int maximumWeight) {
		this.maximumWeight = maximumWeight;
	}
	
	public int DigitWeight() {
		return digitWeight;
	}
	
	public void DigitWeight(int digitWeight) {
		this.digitWeight = digitWeight;
	}

	public int VibrationSensitivity() {
		return vibrationSensitivity;
	}

	public void VibrationSensitivity(int vibrationSensitivity) {
		this.vibrationSensitivity = vibrationSensitivity;
	}

	/**
	 * Reads and writes the enforceZero field.
	 */
	public int EnforceZeroReturn() {
		return enforceZero;
	}

	public void EnforceZeroReturn(int enforceZero) {
		this.enforceZero = enforceZero;
	}

	public int CenterofZeroLED() {
		return centerofZeroLED;
	}

	public void CenterofZeroLED(int centerofZeroLED) {
		this.centerofZeroLED = centerofZeroLED;
	}

	public int DisplayRequired() {
		return displayRequired;
	}

	public void DisplayRequired(int displayRequired) {
		this.displayRequired = displayRequired;
	}

	public int OperationMode() {
		return operationMode;
	}

	public void OperationMode(int operationMode) {
		this.operationMode = operationMode;
	}

	public int StatusNotify() {
		return statusNotify;
	}

	public void StatusNotify(int statusNotify) {
		this.statusNotify = statusNotify;
	}

	public boolean zeroValid() {
		return zeroValid;
	}

	public void ZeroValid(boolean zeroValid) {
		this.zeroValid = zeroValid;
	}

	public int WeightUnit() {
		return weightUnit;
	}

	public void WeightUnit(int weightUnit) {
		this.weightUnit = weightUnit;
	}

	public int MaxDisplayTextChars() {
		return maxDisplayTextChars;
	}

	public void MaxDisplayTextChars(int maxDisplayTextChars) {
		this.maxDisplayTextChars = maxDisplayTextChars;
	}

	public int TareWeight() {
		return tareWeight;
	}

	public void TareWeight(int tareWeight) {
		this.tareWeight = tareWeight;
	}

	
	public long SalesPrice() {
		return salesPrice;
	}

	public void SalesPrice(long salesPrice) {
		this.salesPrice = salesPrice;
	}

	public long UnitPrice() {
		return unitPrice;
	}

	public void UnitPrice(long unitPrice) {
		this.unitPrice = unitPrice;
	}
}
