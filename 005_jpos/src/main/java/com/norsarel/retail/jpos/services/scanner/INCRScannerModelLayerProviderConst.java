package com.norsarel.retail.jpos.services.scanner;

/**
 * Interface INCRScannerModelLayerProviderConst contains constants that define the
 * model layer interface of the scanner device.
 */
public interface INCRScannerModelLayerProviderConst
{

  //
  // Message ID's for sending and receiving on the model layer provider side.
  //
  static final short MESSAGE_ID_SCAN_RESET = 100;
  /**
   * IDs 100 to 110 follow the order of NCRDIO_SCAN_RESET through NCRDIO_SCAN_CONFIGINFO, leaving
   * out the tone and pacesetter commands.
   */
  static final short MESSAGE_ID_SCAN_STATUS = 101;
  static final short MESSAGE_ID_SCAN_READROM = 102;
  static final short MESSAGE_ID_SCAN_ROM_VERSION = 103;
  static final short MESSAGE_ID_SCAN_DIRECT = 104;
  static final short MESSAGE_ID_SCAN_NOT_ON_FILE = 105;
  static final short MESSAGE_ID_SCAN_SUSPEND = 106;
  static final short MESSAGE_ID_SCAN_START = 107;
  static final short MESSAGE_ID_SCAN_PROGRAM = 108;
  static final short MESSAGE_ID_SCAN_DEVICEINFO = 109;
  static final short MESSAGE_ID_SCAN_CONFIGINFO = 110;
  /**
   * Tone and pacesetter messages follow the order of the SCAN_TONE_* and PACESETTER_* types, with
   * one message per type.
   */
  static final short MESSAGE_ID_TONE_BEEP = 111;
  static final short MESSAGE_ID_TONE_ENABLE = 112;
  static final short MESSAGE_ID_TONE_DISABLE = 113;
  static final short MESSAGE_ID_PACESETTER_READ_GOOD = 114;
  static final short MESSAGE_ID_PACESETTER_READ_NO_READS = 115;
  static final short MESSAGE_ID_PACESETTER_READ_OVERPRINT = 116;
  static final short MESSAGE_ID_PACESETTER_READ_UNDERPRINT = 117;
  static final short MESSAGE_ID_PACESETTER_READ_MISS_MARGIN = 118;
  static final short MESSAGE_ID_PACESETTER_RESET = 119;
  static final short MESSAGE_ID_PACESETTER_ENABLE_MODE_3 = 120;
  static final short MESSAGE_ID_PACESETTER_DISABLE_MODE_3 = 121;
  
  /**
   * Event and response messages use 122 to 125. The scale provider uses 112 to 115 for the same
   * names, so these IDs differ by device.
   */
  static final short MESSAGE_ID_DATA_EVENT = 122;
  static final short MESSAGE_ID_ERROR_EVENT = 123;      
  static final short MESSAGE_ID_BYTE_ARRAY_RESPONSE = 124;
  static final short MESSAGE_ID_INTEGER_RESPONSE = 125;
  
  /**
   * Constants defining PropertyID's between the model layer providers. Used
   * for sending and receiving.
   */
  static final short NUM_PROP_ID_DECODE_DATA = 100;

  /**
   *  Constants used to identify the SCANNER Model Layer interface. 
   */
  static final String SCANNER_MODEL_LAYER_INTERFACE_NAME = "ANCRScannerModel";
  
  /**
   *  Protocol version of the scanner model layer provider, version 1.0.
   */
  static final byte PROTOCOL_MAJOR_VERSION = 1;
  /**
   * Same version as the scale provider. Both parts are bytes and stay positive only up to 127.
   */
  static final byte PROTOCOL_MINOR_VERSION = 0;
}
