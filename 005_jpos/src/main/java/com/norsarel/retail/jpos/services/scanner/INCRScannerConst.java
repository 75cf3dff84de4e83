/*
 * Declares the scanner's int constants as interface fields, which Java makes implicitly public,
 * static and final, grouped in separate numeric ranges: error codes from 200 to 211, DirectIO
 * command codes from 501 to 513, tone types from 1001 to 1003 and pacesetter types from 1101 to
 * 1108. Because the ranges do not overlap, a value from one group never equals a value in another.
 */
package com.norsarel.retail.jpos.services.scanner;

/**
 * Interface  INCRScannerConst contains NCR specific scanner constants.
 */
public interface INCRScannerConst
{
  /**
   * JposException constants defining NCR Scanner errors
   */
  static final int NCR_ESCAN_DATALOSS	= 200;
  /**
   * The error codes run consecutively from 200 without gaps, ending with NCR_ESCAN_REQUEST_ID at
   * 211.
   */
  static final int NCR_ESCAN_BADTAGSUFFIX = 201;
  static final int NCR_ESCAN_BADTAGPREFIX = 202;
  static final int NCR_ESCAN_BADTAG	= 203;
  static final int NCR_ESCAN_SERIAL	= 204;
  static final int NCR_ESCAN_WOBULATOR_FAILURE = 205;
  static final int NCR_ESCAN_LASER_FAILURE = 206;
  static final int NCR_ESCAN_MOTOR_FAILURE = 207;
  static final int NCR_ESCAN_MOTIONTHREAD_FAILURE = 208;
  static final int NCR_ESCAN_BADSUFFIX = 209;
  static final int NCR_ESCAN_BADPREFIX = 210;

  /**
   * Request did not complete.
   */
  static final int NCR_ESCAN_REQUEST_ID = 211;

  /**
   * NCR Stub's for Vendor Specific Methods: DirectIO
   */
  static final int NCRDIO_SCAN_TONE = 501;
  /**
   * The DirectIO codes run consecutively from 501 to 513 with no gaps.
   */
  static final int NCRDIO_SCAN_RESET = 502;
  static final int NCRDIO_SCAN_STATUS = 503;
  static final int NCRDIO_SCAN_READROM = 504;
  static final int NCRDIO_SCAN_ROM_VERSION = 505;		
  static final int NCRDIO_SCAN_PACESETTER = 506;
  static final int NCRDIO_SCAN_DIRECT = 507;
  static final int NCRDIO_SCAN_NOT_ON_FILE = 508;
  static final int NCRDIO_SCAN_SUSPEND = 509;
  static final int NCRDIO_SCAN_START = 510;
  static final int NCRDIO_SCAN_PROGRAM = 511;
  static final int NCRDIO_SCAN_DEVICEINFO = 512; 
  static final int NCRDIO_SCAN_CONFIGINFO = 513; 	
  
  /**
   * Tone Types
   */
  static final int SCAN_TONE_BEEP = 1001;
  /**
   * The tone types follow SCAN_TONE_BEEP in steps of one, from 1001 to 1003.
   */
  static final int SCAN_TONE_ENABLE = 1002;
  static final int SCAN_TONE_DISABLE = 1003;
  
  /**
   * Pacesetter Types
   */
  static final int PACESETTER_READ_GOOD = 1101;
  /**
   * The pacesetter types follow PACESETTER_READ_GOOD in steps of one, from 1101 to 1108.
   */
  static final int PACESETTER_READ_NO_READS = 1102;
  static final int PACESETTER_READ_OVERPRINT = 1103;
  static final int PACESETTER_READ_UNDERPRINT = 1104;
  static final int PACESETTER_READ_MISS_MARGIN = 1105;
  static final int PACESETTER_RESET = 1106;
  static final int PACESETTER_ENABLE_MODE_3 = 1107;
  static final int PACESETTER_DISABLE_MODE_3 = 1108;
}
