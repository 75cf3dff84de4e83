/*
 * Holds the status codes, typed-value codes and lookup names shared by ConfigData implementations;
 * several older status names are aliases that carry the same values as newer ones.
 */
package com.norsarel.retail.config;

/**
 *
 * This interface defines the constants needed by implementations
 * of the ConfigData service.
 */

public interface INCRConfigDataConst
{
  /**
   * NCRCDEnumerationRequestTracker reads the name list only after this status, so any other status
   * leaves its earlier list untouched.
   */
  public static final int STATUS_SUCCESS                       = 0x00000000;
  /**
   * The enumeration tracker sets this status itself when a name in a response cannot be read, then
   * rethrows.
   */
  public static final int STATUS_FAILURE                       = 0x00000001;
  public static final int STATUS_NOT_INITIALIZED               = 0x00000002;
  public static final int STATUS_OUT_OF_MEMORY                 = 0x00000003;
  public static final int STATUS_INVALID_PARAMETER             = 0x00000004;

  public static final int STATUS_SUBKEY_NOT_FOUND              = 0x00000005;
  public static final int STATUS_PROPERTY_NOT_FOUND            = 0x00000006;

  public static final int STATUS_SERVICE_DISCOVERY_FAILURE     = 0x00000007;
  public static final int STATUS_CONNECTION_LISTENER_FAILURE   = 0x00000008;

  public static final int STATUS_INVALID_KEY_NAME              = 0x00000009;
  public static final int STATUS_KEY_OPEN                      = 0x0000000A;

  public static final int STATUS_KEY_READ_ONLY                 = 0x0000000B;
  public static final int STATUS_MESSAGE_TRANSMISSION_FAILURE  = 0x0000000C;
  public static final int STATUS_KEY_NOT_OPEN                  = 0x0000000D;
  public static final int STATUS_LISTENER_ALREADY_REGISTERED   = 0x0000000E;
  public static final int STATUS_LISTENER_NOT_REGISTERED       = 0x0000000F;

  // backward compatible constants...
  public static final int STATUS_KEY_DOES_NOT_EXIST             = STATUS_SUBKEY_NOT_FOUND;
  /**
   * Because aliases share values, a switch on status cannot list both this name and
   * STATUS_PROPERTY_NOT_FOUND as cases.
   */
  public static final int STATUS_PROPERTY_DOES_NOT_EXIST       = STATUS_PROPERTY_NOT_FOUND;
  /**
   * This and the next alias both equal STATUS_INVALID_PARAMETER, so three names map to one code.
   */
  public static final int STATUS_INVALID_PROPERTY               = STATUS_INVALID_PARAMETER;
  public static final int STATUS_INVALID_PARAMETERS             = STATUS_INVALID_PARAMETER;

  /**
   * Typed data supported only for getTypedValue() and setTypedValue()
   */
  public static final int   TYPE_STRING                           = 0x0000;
  /**
   * getTypedValue returns one of these codes to describe the data placed in its buffer.
   */
  public static final int   TYPE_INTEGER                          = 0x0001;

  /**
   * Used in initialization to locate the service
   */
  public static final String SERVICE_NAME                         = "NCRConfigData";
  public static final String DATA_SOURCE_INTERFACE                = "NCRConfigDataSource";
}
