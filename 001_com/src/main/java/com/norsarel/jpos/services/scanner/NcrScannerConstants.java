/*
 * Holds integer codes named for NCR directIO operations, plus a lookup that turns a JavaPOS
 * ScannerConst symbology code into its constant's name as a string. The lookup keeps no state and
 * never throws, so it can be called with any int.
 */
package com.norsarel.jpos.services.scanner;

import jpos.ScannerConst;

public class NcrScannerConstants {

    /**
     * These are public static final int constants, so the compiler inlines them into callers.
     * Changing a value therefore requires recompiling every class that uses it.
     */
    public static final int NCRDIO_SCAN_RESET = 502;
    public static final int NCRDIO_SCAN_NOT_ON_FILE = 508;
    public static final int NCRDIO_CS_ENABLE = 514;
    public static final int NCRDIO_CS_DISABLE = 515;
    public static final int NCRDIO_CS_STATUS = 503;
    public static final int NCRDIO_SCAN_DIRECT = 507;
    public static final int NCRDIO_SCAN_PROGRAM = 511;
	
    /**
     * Starts from the default name and overwrites it only when a case matches. Example:
     * SCAN_SDT_UPCA gives "SCAN_SDT_UPCA", while a value with no case, including
     * ScannerConst.SCAN_SDT_UNKNOWN itself, returns "SCAN_SDT_UNKNOWN".
     */
    public static String scanDataType(int data_type)
    {
    	String scanDataTypeName = "SCAN_SDT_UNKNOWN";
    	
    	// Case labels must be distinct constants, so a second JavaPOS name with an existing value
    	// cannot get its own case. It goes into that case's string instead, as the two-name
    	// entries do.
    	switch (data_type) {
			case ScannerConst.SCAN_SDT_UPCA:
				scanDataTypeName = "SCAN_SDT_UPCA";
				
				break;
			
			case ScannerConst.SCAN_SDT_UPCE:
				scanDataTypeName = "SCAN_SDT_UPCE";
				break;
				
			case ScannerConst.SCAN_SDT_EAN8:
				// The returned string lists two constant names joined by " | ", so a caller
				// matching on the name must allow for the separator.
				scanDataTypeName = "SCAN_SDT_JAN8 | SCAN_SDT_EAN8";
				break;
	
			case ScannerConst.SCAN_SDT_EAN13:
				scanDataTypeName = "SCAN_SDT_JAN13 | SCAN_SDT_EAN13";
				break;
	
			case ScannerConst.SCAN_SDT_TF:
				scanDataTypeName = "SCAN_SDT_TF";
				break;
				
			case ScannerConst.SCAN_SDT_ITF:
				scanDataTypeName = "SCAN_SDT_ITF";
				break;
				
			case ScannerConst.SCAN_SDT_Codabar:
				scanDataTypeName = "SCAN_SDT_Codabar";
				break;
				
			case ScannerConst.SCAN_SDT_Code39:
				scanDataTypeName = "SCAN_SDT_Code39";
				break;
				
			case ScannerConst.SCAN_SDT_Code93:
				scanDataTypeName = "SCAN_SDT_Code93";
				break;
			
			case ScannerConst.SCAN_SDT_Code128:
				scanDataTypeName = "SCAN_SDT_Code128";
				break;
				
			case ScannerConst.SCAN_SDT_UPCA_S:
				scanDataTypeName = "SCAN_SDT_UPCA_S";
				break;
			
			case ScannerConst.SCAN_SDT_UPCE_S:
				scanDataTypeName = "SCAN_SDT_UPCE_S";
				break;
				
			case ScannerConst.SCAN_SDT_UPCD1:
				scanDataTypeName = "SCAN_SDT_UPCD1";
				break;
				
			case ScannerConst.SCAN_SDT_UPCD2:
				scanDataTypeName = "SCAN_SDT_UPCD2";
				break;
				
			case ScannerConst.SCAN_SDT_UPCD3:
				scanDataTypeName = "SCAN_SDT_UPCD3";
				break;
			
			case ScannerConst.SCAN_SDT_UPCD4:
				scanDataTypeName = "SCAN_SDT_UPCD4";
				break;
				
			case ScannerConst.SCAN_SDT_UPCD5:
				scanDataTypeName = "SCAN_SDT_UPCD5";
				break;
				
			case ScannerConst.SCAN_SDT_EAN8_S:
				scanDataTypeName = "SCAN_SDT_EAN8_S";
				break;
				
			case ScannerConst.SCAN_SDT_EAN13_S:
				scanDataTypeName = "SCAN_SDT_EAN13_S";
				break;
				
			case ScannerConst.SCAN_SDT_EAN128:
				scanDataTypeName = "SCAN_SDT_EAN128";
				break;
				
			case ScannerConst.SCAN_SDT_OCRA:
				scanDataTypeName = "SCAN_SDT_OCRA";
				break;
				
			case ScannerConst.SCAN_SDT_OCRB:
				scanDataTypeName = "SCAN_SDT_OCRB";
				break;
				
			// The older RSS name comes first in these two strings, so the text for GS1 DataBar
			// codes does not begin with SCAN_SDT_GS1DATABAR.
			case ScannerConst.SCAN_SDT_GS1DATABAR:
				scanDataTypeName = "SCAN_SDT_RSS14 | SCAN_SDT_GS1DATABAR";
				break;
				
			case ScannerConst.SCAN_SDT_GS1DATABAR_E:
				scanDataTypeName = "SCAN_SDT_RSS_EXPANDED | SCAN_SDT_GS1DATABAR_E";
				break;
				
			case ScannerConst.SCAN_SDT_CCA:
				scanDataTypeName = "SCAN_SDT_CCA";
				break;
				
			case ScannerConst.SCAN_SDT_CCB:
				scanDataTypeName = "SCAN_SDT_CCB";
				break;
				
			case ScannerConst.SCAN_SDT_CCC:
				scanDataTypeName = "SCAN_SDT_CCC";
				break;
			
			case ScannerConst.SCAN_SDT_PDF417:
				scanDataTypeName = "SCAN_SDT_PDF417";
				break;
				
			case ScannerConst.SCAN_SDT_MAXICODE:
				scanDataTypeName = "SCAN_SDT_MAXICODE";
				break;
				
			case ScannerConst.SCAN_SDT_DATAMATRIX:
				scanDataTypeName = "SCAN_SDT_DATAMATRIX";
				break;
				
			case ScannerConst.SCAN_SDT_QRCODE:
				scanDataTypeName = "SCAN_SDT_QRCODE";
				break;
			
			case ScannerConst.SCAN_SDT_UQRCODE:
				scanDataTypeName = "SCAN_SDT_UQRCODE";
				break;
				
			case ScannerConst.SCAN_SDT_AZTEC:
				scanDataTypeName = "SCAN_SDT_AZTEC";
				break;
				
			case ScannerConst.SCAN_SDT_UPDF417:
				scanDataTypeName = "SCAN_SDT_UPDF417";
				break;
				
			// SCAN_SDT_OTHER has its own name, so it is not reported as unknown.
			case ScannerConst.SCAN_SDT_OTHER:
				scanDataTypeName = "SCAN_SDT_OTHER";
				break;
    	}
        
    	return scanDataTypeName;
    }
}
