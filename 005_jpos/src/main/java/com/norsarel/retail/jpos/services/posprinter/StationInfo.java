package com.norsarel.retail.jpos.services.posprinter;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * Capabilities of one printer station. Values are set only by parseData and hold the Java defaults
 * (false, 0, null) until then. The getters never fetch anything themselves.
 */
class StationInfo {
	private boolean bCapAlternateColor;
	private boolean bCapBarCodes;
	private boolean bCapBold;
	private boolean bCapDoubleHigh;
	private boolean bCapDoubleWide;
	private boolean bCapDoubleWideHigh;
	private boolean bCapImages;
	private boolean bCapItalic;
	private boolean bCapLeft90;
	private boolean bCapRight90;
	private boolean bCapRotate180;
	private boolean bCapCartridgeCleaningSensor;
	private boolean bCapCatridgeEmptySensor;
	private boolean bCapCartridgeNearEmptySensor;
	private boolean bCapCartridgeRemovedSensor;
	private boolean bCapPaperLowSensor;
	private boolean bCapPaperOutSensor;
	private boolean bCapStamp;
	private boolean bCapUnderline;
	private int nCapMarkFeed;
	private String sLineCharsList;
	
	/**
	 * Property getter for CapAlternateColor.
	 * 
	 * @return bCapAlternateColor
	 */
	public boolean getCapAlternateColor() {
		return bCapAlternateColor;
	}
	
	/**
	 * Property getter for CapBarCodes.
	 * 
	 * @return bCapBarCodes
	 */
	public boolean getCapBarCodes() {
		return bCapBarCodes;
	}
	
	/**
	 * Property getter for CapBold.
	 * 
	 * @return bCapBold
	 */
	public boolean getCapBold() {
		return bCapBold;
	}
	
	/**
	 * Property getter for CapDoubleHigh.
	 * 
	 * @return bCapDoubleHigh
	 */
	public boolean getCapDoubleHigh() {
		return bCapDoubleHigh;
	}
	
	/**
	 * Property getter for CapDoubleWide.
	 * 
	 * @return bCapDoubleWide
	 */
	public boolean getCapDoubleWide() {
		return bCapDoubleWide;
	}
	
	/**
	 * Property getter for CapDoubleWideHigh.
	 * 
	 * @return bCapDoubleWideHigh
	 */
	public boolean getCapDoubleWideHigh() {
		return bCapDoubleWideHigh;
	}
	
	/**
	 * Property getter for CapImages.
	 * 
	 * @return bCapImages
	 */
	public boolean getCapImages() {
		return bCapImages;
	}
	
	/**
	 * Property getter for CapItalic.
	 * 
	 * @return bCapItalic
	 */
	public boolean getCapItalic() {
		return bCapItalic;
	}
	
	/**
	 * Property getter for CapLeft90.
	 * 
	 * @return bCapLeft90
	 */
	public boolean getCapLeft90() {
		return bCapLeft90;
	}
	
	/**
	 * Property getter for CapRight90.
	 * 
	 * @return bCapRight90
	 */
	public boolean getCapRight90() {
		return bCapRight90;
	}
	
	/**
	 * Property getter for CapRotate180.
	 * 
	 * @return bCapRotate180
	 */
	public boolean getCapRotate180() {
		return bCapRotate180;
	}
	
	
	public boolean getCapCartridgeCleaningSensor() {
		return bCapCartridgeCleaningSensor;
	}
	
	
	public boolean getCapCatridgeEmptySensor() {
		return bCapCatridgeEmptySensor;
	}
	
	public boolean getCapCartridgeNearEmptySensor() {
		return bCapCartridgeNearEmptySensor;
	}
	
	
	public boolean getCapCartridgeRemovedSensor() {
		return bCapCartridgeRemovedSensor;
	}
	
	
	public boolean getCapPaperLowSensor() {
		return bCapPaperLowSensor;
	}
	
	
	public boolean getCapPaperOutSensor() {
		return bCapPaperOutSensor;
	}
	
	/**
	 * Property getter for CapStamp.
	 * 
	 * @return bCapStamp
	 */
	public boolean getCapStamp() {
		return bCapStamp;
	}
	
	/**
	 * Property getter for CapUnderline.
	 * 
	 * @return bCapUnderline
	 */
	public boolean getCapUnderline() {
		return bCapUnderline;
	}
	
	/**
	 * Property getter for CapMarkFeed.
	 * 
	 * @return nCapMarkFeed
	 */
	public int getCapMarkFeed() {
		return nCapMarkFeed;
	}
	
	/**
	 * Property getter for LineCharsList.
	 * 
	 * @return sLineCharsList
	 */
	public String getLineCharsList() {
		return sLineCharsList;
	}
	
	/**
	 * Constructor.
	 */
	public StationInfo() {
	}
	
	/**
	 * Parses the data and saves the property values accordingly.
	 * 
	 * @param bb
	 *            Data received.
	 */
	public boolean parseData( NCRByteBuffer bb, int[] errorCode ) {
		// The read order must match the model's bytes: eleven print-style flags, six cartridge and
		// paper sensor flags, stamp, underline, the mark-feed integer and the line-chars string.
		// The caller keeps reading from the same buffer afterwards, so adding or reordering a
		// field here shifts every later PrinterInfo read.
		boolean bParseOK = true;
		
		try {
			bCapAlternateColor = bb.getBoolean( errorCode );
			bCapBarCodes = bb.getBoolean( errorCode );
			bCapBold = bb.getBoolean( errorCode );
			bCapDoubleHigh = bb.getBoolean( errorCode );
			bCapDoubleWide = bb.getBoolean( errorCode );
			bCapDoubleWideHigh = bb.getBoolean( errorCode );
			bCapImages = bb.getBoolean( errorCode );
			bCapItalic = bb.getBoolean( errorCode );
			bCapLeft90 = bb.getBoolean( errorCode );
			bCapRight90 = bb.getBoolean( errorCode );
			bCapRotate180 = bb.getBoolean( errorCode );
			
			bCapCartridgeCleaningSensor = bb.getBoolean( errorCode );
			bCapCatridgeEmptySensor = bb.getBoolean( errorCode );
			bCapCartridgeNearEmptySensor = bb.getBoolean( errorCode );
			bCapCartridgeRemovedSensor = bb.getBoolean( errorCode );
			bCapPaperLowSensor = bb.getBoolean( errorCode );
			bCapPaperOutSensor = bb.getBoolean( errorCode );
			
			bCapStamp = bb.getBoolean( errorCode );
			bCapUnderline = bb.getBoolean( errorCode );
			nCapMarkFeed = bb.getInteger( errorCode );
			sLineCharsList = bb.getString( errorCode );
		} catch( Throwable t ) {
			bParseOK =  false;
		}
		
		return bParseOK;
	}
}
