/*
 * Defines numeric codes as interface constants, which are implicitly public, static and final:
 * message IDs, numeric and string property IDs, power reporting and power state values, status
 * codes and a protocol version. Each ID family reserves values from 100 upward through a
 * DERIVED_*_BASE constant, which keeps those values apart from the ones listed here.
 */
package com.norsarel.retail.jpos.services;

public interface INCRModelLayerConst
	{
	/**
	 * Message IDs 0 through 13 are consecutive, and a new ID must not reuse a value already in
	 * this block.
	 */
	short MESSAGE_ID_GET_NUMERIC_PROPERTY = 0;
	short MESSAGE_ID_SET_NUMERIC_PROPERTY = 1;
	short MESSAGE_ID_GET_STRING_PROPERTY = 2;
	short MESSAGE_ID_SET_STRING_PROPERTY = 3;
	short MESSAGE_ID_INITIALIZE_MODEL = 4;
	short MESSAGE_ID_TERMINATE_MODEL = 5;
	short MESSAGE_ID_TAKE_RESOURCES = 6;
	short MESSAGE_ID_FREE_RESOURCES = 7;
	short MESSAGE_ID_ENABLE_DEVICE = 8;
	short MESSAGE_ID_DISABLE_DEVICE = 9;
	short MESSAGE_ID_ABORT_INPUT = 10;
	short MESSAGE_ID_ABORT_OUTPUT = 11;
	short MESSAGE_ID_RUN_TEST = 12;
	short MESSAGE_ID_VERSION_INFO = 13;
	
	/**
	 * A second block of message IDs starts at 50, which leaves 14 to 49 unused in this interface.
	 */
	short MESSAGE_ID_STATUS_RESPONSE = 50;
	short MESSAGE_ID_NUMERIC_RESPONSE = 51;
	short MESSAGE_ID_STRING_RESPONSE = 52;
	short MESSAGE_ID_POWER_STATE_CHANGE = 53;
	short MESSAGE_ID_STATE_OF_HEALTH_CHANGE = 54;
	
	/**
	 * Derived message IDs start here, above both blocks.
	 */
	short DERIVED_MESSAGE_ID_BASE = 100;
	
	short NUM_PROP_ID_POWER_REPORTING_CAPABILITIES = 0;
	short NUM_PROP_ID_ARE_RESOURCES_CLAIMED = 1;
	
	short DERIVED_NUM_PROP_ID_BASE = 100;
	
	short STR_PROP_ID_PHYSICAL_DEVICE_DESCRIPTION = 0;
	short STR_PROP_ID_PHYSICAL_DEVICE_NAME = 1;
	short STR_PROP_ID_TEST_FILE_NAME = 2;
	
	short DERIVED_STR_PROP_ID_BASE = 100;
	
	/**
	 * Powers of two, so these values can be combined as bit flags.
	 */
	int PR_NONE = 0;
	int PR_ONLINE = 1;
	int PR_OFFLINE = 2;
	int PR_OFF = 4;
	int PR_OFF_OFFLINE = 8;
	
	/**
	 * Consecutive values from 2000, unlike the flag values above.
	 */
	int PS_UNKNOWN = 2000;
	int PS_ONLINE = 2001;
	int PS_OFF = 2002;
	int PS_OFFLINE = 2003;
	int PS_OFF_OFFLINE = 2004;
	
	/**
	 * Status codes are offsets from this base, e.g. NCR_STATUS_E_TIMEOUT is 100 + 12 = 112;
	 * NCRERREXT sits at 200, above the largest offset of 20.
	 */
	int NCRERR                                      = 100                         ;
	int NCRERREXT                                   = (NCRERR+100)                ;

	/**
	 * Success is 0, outside the 101 to 120 error range.
	 */
	int NCR_STATUS_SUCCESS                          = 0                           ;
	int NCR_STATUS_E_NOT_INITIALIZED                = (NCRERR+1)                  ;
	int NCR_STATUS_E_RESOURCE_TAKEN                 = (NCRERR+2)                  ;
	int NCR_STATUS_E_RESOURCES_NOT_TAKEN            = (NCRERR+3)                  ;
	int NCR_STATUS_E_NOSERVICE                      = (NCRERR+4)                  ;
	int NCR_STATUS_E_NOT_ENABLED                    = (NCRERR+5)                  ;
	int NCR_STATUS_E_ILLEGAL                        = (NCRERR+6)                  ;
	int NCR_STATUS_E_NOHARDWARE                     = (NCRERR+7)                  ;
	int NCR_STATUS_E_OFFLINE                        = (NCRERR+8)                  ;
	int NCR_STATUS_E_NOEXIST                        = (NCRERR+9)                  ;
	int NCR_STATUS_E_EXISTS                         = (NCRERR+10)                 ;
	int NCR_STATUS_E_FAILURE                        = (NCRERR+11)                 ;
	int NCR_STATUS_E_TIMEOUT                        = (NCRERR+12)                 ;
	int NCR_STATUS_E_BUSY                           = (NCRERR+13)                 ;
	int NCR_STATUS_E_NO_CONFIGURATION_DATA          = (NCRERR+14)                 ;

	int NCR_STATUS_E_EXTENDED                       = (NCRERR+15)                 ;
	
	int NCR_STATUS_E_BAD_MESSAGE                    = (NCRERR+16)                 ;
	int NCR_STATUS_E_INVALID_MESSAGE_ID             = (NCRERR+17)                 ;
	int NCR_STATUS_E_INVALID_PROPERTY_ID            = (NCRERR+18)                 ;
	int NCR_STATUS_E_INVALID_PROPERTY_VALUE         = (NCRERR+19)                 ;
	int NCR_STATUS_E_INVALID_CONFIGURATION_DATA     = (NCRERR+20)                 ;
     
	/**
	 * Together these give protocol version 1.0.
	 */
	byte PROTOCOL_MAJOR_VERSION = 1;
	byte PROTOCOL_MINOR_VERSION = 0;

	}
