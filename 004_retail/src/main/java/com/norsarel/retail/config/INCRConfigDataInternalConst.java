package com.norsarel.retail.config;

/**
 * This private interface contains the constants
 * needed only internally to communicate with the service infrastructure
 */
interface INCRConfigDataInternalConst
{
  /**
   * Constants relating to the message IDs supported
   * in the NCR Configuration Data service protocol.
   */

  // Constants for all messages sent from client to server
  public static final byte MESSAGE_ID_OPEN_KEY          = 0x00;
  /**
   * Client-to-server ids run from 0x00 to 0x0E. These bytes go into messages, so existing values
   * must not be renumbered.
   */
  public static final byte MESSAGE_ID_CLOSE_KEY         = 0x01;
  public static final byte MESSAGE_ID_CREATE_SUBKEY     = 0x02;
  public static final byte MESSAGE_ID_DELETE_SUBKEY     = 0x03;
  public static final byte MESSAGE_ID_IS_SUBKEY_DEFINED = 0x04;
  public static final byte MESSAGE_ID_OPEN_SUBKEY       = 0x05;
  public static final byte MESSAGE_ID_ENUM_SUBKEYS      = 0x06;
  public static final byte MESSAGE_ID_DELETE_PROPERTY   = 0x07;
  public static final byte MESSAGE_ID_GET_PROPERTY      = 0x08;
  public static final byte MESSAGE_ID_IS_PROPERTY_DEFINED  = 0x09;
  public static final byte MESSAGE_ID_SET_PROPERTY          = 0x0A;
  public static final byte MESSAGE_ID_ENUM_PROPERTIES      = 0x0B;
  public static final byte MESSAGE_ID_FLUSH_MODIFICATIONS  = 0x0C;
  public static final byte MESSAGE_ID_START_CHANGE_NOTIFICATION = 0x0D;
  public static final byte MESSAGE_ID_STOP_CHANGE_NOTIFICATION  = 0x0E;

  // Constants for all messages sent from server to client
  public static final byte MESSAGE_ID_STATUS_RESPONSE   = 0x0F;
  /**
   * Server-to-client replies continue from 0x0F, so no reply id equals a request id.
   */
  public static final byte MESSAGE_ID_BOOLEAN_RESPONSE  = 0x10;
  public static final byte MESSAGE_ID_HANDLE_RESPONSE   = 0x11;
  public static final byte MESSAGE_ID_GET_PROPERTY_RESPONSE = 0x12;
  public static final byte MESSAGE_ID_ENUM_RESPONSE     = 0x13;

  // Constants for asynchronous events
  public static final byte MESSAGE_ID_PROPERTY_CHANGED  = 0x14;
  /**
   * NCRCDChangeNotificationProcessor maps ids 0x17 to 0x1B onto the key-listener callbacks.
   */
  public static final byte MESSAGE_ID_START_KEY_CHANGE_NOTIFICATION = 0x15;
  public static final byte MESSAGE_ID_STOP_KEY_CHANGE_NOTIFICATION  = 0x16;
  public static final byte MESSAGE_ID_KEY_SUBKEY_CREATED            = 0x17;
  public static final byte MESSAGE_ID_KEY_SUBKEY_DELETED            = 0x18;
  public static final byte MESSAGE_ID_KEY_PROPERTY_CREATED            = 0x19;
  public static final byte MESSAGE_ID_KEY_PROPERTY_DELETED            = 0x1A;
  public static final byte MESSAGE_ID_KEY_PROPERTY_CHANGED            = 0x1B;

  // Constants for messages sent from both client and server for version info
  public static final byte MESSAGE_ID_VERSION_INFO          = 0x1D;

  // Constants for typed data getter / setter
  public static final byte MESSAGE_ID_GET_PROPERTY_TYPED    = 0x1E;
  /**
   * 0x1C is not assigned between the version id and these typed ids.
   */
  public static final byte MESSAGE_ID_SET_PROPERTY_TYPED    = 0x1F;

  // protocol version
  public static final byte PROTOCOL_MAJOR_VERSION           = 1;
  /**
   * Together with PROTOCOL_MAJOR_VERSION this gives protocol version 1.0.
   */
  public static final byte PROTOCOL_MINOR_VERSION           = 0;
}
