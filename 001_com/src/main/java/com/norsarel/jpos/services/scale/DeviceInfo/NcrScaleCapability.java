/*
 * Holds on/off flags for the scale features a device offers, each behind an overloaded same-name
 * getter and setter that do no checking. Only status updates and zeroing start enabled; display,
 * display text, price calculation and tare start disabled.
 */
package com.norsarel.jpos.services.scale.DeviceInfo;

public class NcrScaleCapability {

	private boolean statusUpdate = true;
	private boolean dispalyText = false;
	private boolean display = false;
	private boolean priceCalculating = false;
	private boolean tareWeight = false;
	private boolean zeroScale = true;

	public boolean Display() {
		return display;
	}

	/**
	 * Sets the flag that Display() returns.
	 */
	public void Dispaly(boolean display) {
		this.display = display;
	}

	public boolean ZeroScale() {
		return zeroScale;
	}

	public void ZeroScale(boolean zeroScale) {
		this.zeroScale = zeroScale;
	}

	public boolean TareWeight() {
		return tareWeight;
	}

	public void TareWeight(boolean tareWeight) {
		this.tareWeight = tareWeight;
	}

	public boolean PriceCalculating() {
		return priceCalculating;
	}

	public void PriceCalculating(boolean priceCalculating) {
		this.priceCalculating = priceCalculating;
	}

	public boolean DispalyText() {
		return dispalyText;
	}

	public void DispalyText(boolean dispalyText) {
		this.dispalyText = dispalyText;
	}

	public boolean StatusUpdate() {
		return statusUpdate;
	}

	public void StatusUpdate(boolean statusUpdate) {
		this.statusUpdate = statusUpdate;
	}

}
