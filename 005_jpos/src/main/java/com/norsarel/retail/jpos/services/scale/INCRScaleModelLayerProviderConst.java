package com.norsarel.retail.jpos.services.scale;

/**
 * Interface INCRScaleModelLayerProviderConst contains constants that define the
 * model layer interface of the scale device.
 */
public interface INCRScaleModelLayerProviderConst
{
  /**
   * MessageID's for sending and receiving on the model layer provider side.
   */
  static final short MESSAGE_ID_CLEAR_INPUT = 100;
  /**
   * Message IDs are shorts, numbered without gaps from 100 to 116. The scanner provider also
   * numbers its messages from 100, so an ID means something only within this interface.
   */
  static final short MESSAGE_ID_READ_WEIGHT = 101;
  static final short MESSAGE_ID_DISPLAY_TEXT = 102;
  static final short MESSAGE_ID_SCALE_STATUS = 103;
  static final short MESSAGE_ID_LIVE_WEIGHT = 104;
  static final short MESSAGE_ID_READ_WEIGHT_DELAY = 105;
  static final short MESSAGE_ID_SCALE_READ_ROM = 106;
  static final short MESSAGE_ID_SCALE_ROM_VERSION = 107;
  static final short MESSAGE_ID_SCALE_DIRECT = 108;
  static final short MESSAGE_ID_SCALE_DISPLAY_STATUS = 109;
  static final short MESSAGE_ID_LCD_OUTPUT = 110;
  static final short MESSAGE_ID_DISPLAY_OUTPUT = 111;
  static final short MESSAGE_ID_DATA_EVENT = 112;
  static final short MESSAGE_ID_ERROR_EVENT = 113;      
  static final short MESSAGE_ID_BYTE_ARRAY_RESPONSE = 114;
  static final short MESSAGE_ID_INTEGER_RESPONSE = 115;
  static final short MESSAGE_ID_ZERO_SCALE = 116;

  /**
   * Constants defining PropertyID's between the model layer providers. Used
   * for sending and receiving.
   */
  static final short NUM_PROP_ID_CAP_DISPLAY = 100;
  /**
   * Property IDs also start at 100 and overlap the message IDs above. They are a separate
   * numbering, read only where a property is expected.
   */
  static final short NUM_PROP_ID_CAP_DISPLAY_TEXT = 101;
  static final short NUM_PROP_ID_CAP_PRICE_CALC = 102;
  static final short NUM_PROP_ID_CAP_TARE_WEIGHT = 103;
  static final short NUM_PROP_ID_CAP_ZERO_SCALE = 104;
  static final short NUM_PROP_ID_ASYNC_MODE = 105;
  static final short NUM_PROP_ID_WEIGHT_UNIT = 106;
  static final short NUM_PROP_ID_TARE_WEIGHT = 107;
  static final short NUM_PROP_ID_MAX_WEIGHT = 108;
  static final short NUM_PROP_ID_MAX_DISPLAY_TEXT_CHARS = 109;
  static final short NUM_PROP_ID_UNIT_PRICE = 110;
  static final short NUM_PROP_ID_SALES_PRICE = 111;
  
  /**
   *  Constants used to identify the SCALE Model Layer interface. 
   */
  static final String SCALE_MODEL_LAYER_INTERFACE_NAME = "ANCRScaleModel";
  
  /**
   *  Protocol version of the scale model layer provider, version 1.0.
   */
  static final byte PROTOCOL_MAJOR_VERSION = 1;
  /**
   * Both version parts are bytes, so each stays positive only up to 127.
   */
  static final byte PROTOCOL_MINOR_VERSION = 0;
}
