/*
 * Carries one weight reading's result, the weight plus an error and an extended error code,
 * through same-name getters and setters and one setter that sets all three at once.
 */
package com.norsarel.jpos.services.scale.DeviceInfo;

public class NcrReadWeightInfo {

	private int mReadWeight = 0;
	private int mError = 11;
	private int mExtendedError = -1;

	/**
	 * A new instance reports weight 0, error 0 and extended error -1.
	 */
	public NcrReadWeightInfo() {
		mReadWeight = 0;
		mError = 0;
	}

	public int readWeight() {
		return mReadWeight;
	}

	public int error() {
		return mError;
	}

	public int extendedError() {
		return mExtendedError;
	}

	public void readWeight(int readWeight) {
		mReadWeight = readWeight;
	}

	public void error(int error) {
		mError = error;
	}

	public void extendedError(int extendedError) {
		mExtendedError = extendedError;
	}

	public void  readWeight_Error(int readWeight, int error, int extendedError)
	{
		mReadWeight = readWeight;
		mError = error;
		mExtendedError = extendedError;
	}
}
