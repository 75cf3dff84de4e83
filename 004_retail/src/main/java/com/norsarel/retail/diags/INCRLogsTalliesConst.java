/*
 * Holds the numeric constants that both ends of the logs and tallies protocol must agree on:
 * message ids for log and tally requests, response status codes, protocol version numbers, support
 * flag bits and the provider name. NCRLogEvent uses these status codes when it builds an
 * NCRLogsTalliesException.
 */
package com.norsarel.retail.diags;

/**
 * Defines constants for the Java NCRLogs and NCRTallies compatible proxies
 *
 */
public interface	INCRLogsTalliesConst {
	// Log Message IDs
	public static final 	int 	MESSAGE_ID_RESPONSE							=  0x0000;
	/**
	 * Log requests count up from 1, and MESSAGE_ID_RESPONSE takes 0, so a response id never equals
	 * a log request id.
	 */
	public static final 	int 	MESSAGE_ID_OPEN_LOG							=  0x0001;
	public static final 	int 	MESSAGE_ID_CLOSE_LOG						=  0x0002;
	public static final 	int 	MESSAGE_ID_LOG_EVENT						=  0x0003;

	// Tally Message IDs
	public static final 	int 	TALLY_BASE_ID										=  0x010000;
	/**
	 * Each tally id is TALLY_BASE_ID ORed with a small index. For example 0x010000|0x0003 gives
	 * 0x010003 for increment, so every tally id lies above every log id.
	 */
	public static final 	int 	MESSAGE_ID_OPEN_TALLY							= (TALLY_BASE_ID|0x0000);
	public static final 	int 	MESSAGE_ID_CLOSE_TALLY						= (TALLY_BASE_ID|0x0001);
	public static final 	int 	MESSAGE_ID_REGISTER_TALLY					= (TALLY_BASE_ID|0x0002);
	public static final 	int 	MESSAGE_ID_INCREMENT_TALLY				= (TALLY_BASE_ID|0x0003);
	public static final 	int 	MESSAGE_ID_FLUSH_TALLIES					= (TALLY_BASE_ID|0x0004);
	public static final 	int 	MESSAGE_ID_DELETE_TALLY						= (TALLY_BASE_ID|0x0005);
	public static final 	int 	MESSAGE_ID_SET_TALLY							= (TALLY_BASE_ID|0x0006);
	public static final 	int 	MESSAGE_ID_GET_TALLY							= (TALLY_BASE_ID|0x0007);
	public static final 	int 	MESSAGE_ID_SET_TALLY_THRESHOLD		= (TALLY_BASE_ID|0x0008);
	public static final 	int 	MESSAGE_ID_GET_TALLY_THRESHOLD		= (TALLY_BASE_ID|0x0009);
	
	// Version Info Message IDs
	public static final int MESSAGE_ID_VERSION_INFO = -1;

	// Response Status Codes
	public static final 	int 	STATUS_SUCCESS                  =  0x0000;
	/**
	 * Codes other than STATUS_SUCCESS name distinct failures. NCRLogEvent throws
	 * STATUS_ALREADY_INITIALIZED on a second initialize and STATUS_PROXY_NOT_AVAILABLE when no
	 * proxy is obtained.
	 */
	public static final 	int 	STATUS_FAILURE                  =  0x0001;
	public static final 	int 	STATUS_UNKNOWN_MESSAGE          =  0x0002;
	public static final 	int 	STATUS_PROXY_NOT_AVAILABLE     =  0x0003;
	public static final 	int 	STATUS_EVENTLOGGING_NOT_SUPPORTED =  0x0004;
	public static final 	int 	STATUS_TALLIES_NOT_SUPPORTED    =  0x0005;
	public static final 	int 	STATUS_ALREADY_INITIALIZED      =  0x0006;
	public static final 	int 	STATUS_COULD_NOT_TRANSMIT_MESSAGE = 0x0007;
	public static final 	int 	STATUS_PROVIDER_NOT_AVAILABLE   =  0x0008;
	public static final 	int 	STATUS_INVALID_PARAMETER				=  0x0009;

	// Logs_Tallies Protocol Major/Minor Version numbers
	public static final 	int 	LOGS_PROTOCOL_MAJOR_VERSION			=  1;
	/**
	 * Log and tally protocols carry separate version pairs, both 1.0 here, so either can move on
	 * its own.
	 */
	public static final 	int 	LOGS_PROTOCOL_MINOR_VERSION			=  0;

	// Tallies Protocol Major/Minor Version numbers
	public static final 	int 	TALLIES_PROTOCOL_MAJOR_VERSION	=  1;
	public static final 	int 	TALLIES_PROTOCOL_MINOR_VERSION	=  0;

	// LogsTallies Special Support Flags
	public static final 	int 	LOGS_SUPPORTED										=  0x0001;
	/**
	 * LOGS_SUPPORTED and TALLIES_SUPPORTED are separate bits, 0x1 and 0x2, so a mask of 0x3 means
	 * both. ENHANCED sits at bit 16, clear of both.
	 */
	public static final 	int 	TALLIES_SUPPORTED									=  0x0002;
	public static final 	int 	ENHANCED													=  0x00010000;
  /**
   * 65535 is 0xFFFF, which sets all sixteen low bits. It is grouped with the flags but does not
   * touch the ENHANCED bit.
   */
  public static final 	int 	DEFAULT_LOGGING 									= 65535;

	// Logs Service/Provider Name
	public static final 	String 	PROVIDER_NAME 	= "NCRLogsTallies";
}
