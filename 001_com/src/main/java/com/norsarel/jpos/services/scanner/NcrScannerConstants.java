package com.norsarel.jpos.services.scanner;

public class NcrScannerConstants {

    public static final int NCRDIO_SCAN_RESET = 502;
    public static final int NCRDIO_SCAN_NOT_ON_FILE = 508;
    public static final int NCRDIO_CS_ENABLE = 514;
    public static final int NCRDIO_CS_DISABLE = 515;
    public static final int NCRDIO_CS_STATUS = 503;
    public static final int NCRDIO_SCAN_DIRECT = 507;
    public static final int NCRDIO_SCAN_PROGRAM = 511;
	
    /**
     * Maps a ScanDataType code to its JavaPOS constant name for log output. A code with no case,
     * for example 123 or 500, returns "SCAN_SDT_UNKNOWN". Only codes 101-122, 131-132, 151-153,
     * 201-207 and 501 are named. When two JavaPOS names share one value, both appear joined by " |
     * ". A new symbology needs its own case here, or it logs as unknown.
     */
    public static String scanDataType(int data_type)
    {
    	String scanDataTypeName = "SCAN_SDT_UNKNOWN";
    	
    	switch (data_type) {
			case 101:
				scanDataTypeName = "SCAN_SDT_UPCA";
				
				break;
			
			case 102:
				scanDataTypeName = "SCAN_SDT_UPCE";
				break;
				
			case 103:
				scanDataTypeName = "SCAN_SDT_JAN8 | SCAN_SDT_EAN8";
				break;
	
			// 103 is both the JAN8 and EAN8 name, so both are returned.
			case 104:
				scanDataTypeName = "SCAN_SDT_JAN13 | SCAN_SDT_EAN13";
				break;
	
			case 105:
				scanDataTypeName = "SCAN_SDT_TF";
				break;
				
			case 106:
				scanDataTypeName = "SCAN_SDT_ITF";
				break;
				
			case 107:
				scanDataTypeName = "SCAN_SDT_Codabar";
				break;
				
			case 108:
				scanDataTypeName = "SCAN_SDT_Code39";
				break;
				
			case 109:
				scanDataTypeName = "SCAN_SDT_Code93";
				break;
			
			case 110:
				scanDataTypeName = "SCAN_SDT_Code128";
				break;
				
			case 111:
				scanDataTypeName = "SCAN_SDT_UPCA_S";
				break;
			
			case 112:
				scanDataTypeName = "SCAN_SDT_UPCE_S";
				break;
				
			case 113:
				scanDataTypeName = "SCAN_SDT_UPCD1";
				break;
				
			case 114:
				scanDataTypeName = "SCAN_SDT_UPCD2";
				break;
				
			case 115:
				scanDataTypeName = "SCAN_SDT_UPCD3";
				break;
			
			case 116:
				scanDataTypeName = "SCAN_SDT_UPCD4";
				break;
				
			case 117:
				scanDataTypeName = "SCAN_SDT_UPCD5";
				break;
				
			case 118:
				scanDataTypeName = "SCAN_SDT_EAN8_S";
				break;
				
			case 119:
				scanDataTypeName = "SCAN_SDT_EAN13_S";
				break;
				
			case 120:
				scanDataTypeName = "SCAN_SDT_EAN128";
				break;
				
			case 121:
				scanDataTypeName = "SCAN_SDT_OCRA";
				break;
				
			case 122:
				scanDataTypeName = "SCAN_SDT_OCRB";
				break;
				
			// RSS14 and GS1DATABAR name the same code, 131.
			case 131:
				scanDataTypeName = "SCAN_SDT_RSS14 | SCAN_SDT_GS1DATABAR";
				break;
				
			case 132:
				scanDataTypeName = "SCAN_SDT_RSS_EXPANDED | SCAN_SDT_GS1DATABAR_E";
				break;
				
			case 151:
				scanDataTypeName = "SCAN_SDT_CCA";
				break;
				
			case 152:
				scanDataTypeName = "SCAN_SDT_CCB";
				break;
				
			case 153:
				scanDataTypeName = "SCAN_SDT_CCC";
				break;
			
			case 201:
				scanDataTypeName = "SCAN_SDT_PDF417";
				break;
				
			case 202:
				scanDataTypeName = "SCAN_SDT_MAXICODE";
				break;
				
			case 203:
				scanDataTypeName = "SCAN_SDT_DATAMATRIX";
				break;
				
			case 204:
				scanDataTypeName = "SCAN_SDT_QRCODE";
				break;
			
			case 205:
				scanDataTypeName = "SCAN_SDT_UQRCODE";
				break;
				
			case 206:
				scanDataTypeName = "SCAN_SDT_AZTEC";
				break;
				
			case 207:
				scanDataTypeName = "SCAN_SDT_UPDF417";
				break;
				
			case 501:
				scanDataTypeName = "SCAN_SDT_OTHER";
				break;
    	}
        
    	return scanDataTypeName;
    }
}
