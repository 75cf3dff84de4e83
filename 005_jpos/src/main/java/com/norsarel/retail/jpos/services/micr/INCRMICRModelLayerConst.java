/*
 * Holds the message IDs, numeric property ID, method and status codes, interface name and protocol
 * version for talking to the ANCRMICRModel model layer; being package-private, it is visible only
 * inside this package.
 */
package com.norsarel.retail.jpos.services.micr;

interface INCRMICRModelLayerConst 
{
    /**
     * Message IDs 100 to 105 and NUM_PROP_ID_SUPPORTS_PRINTING_AFTER_MICR_READ both start at 100,
     * so the numbering is only unique within each kind.
     */
    public static final short MESSAGE_ID_DO_CHECK_ACTION                            = (short)100;   //sent
    public static final short MESSAGE_ID_CLEAR_EXCEPTION_STRINGS                    = (short)101;   //sent
    public static final short MESSAGE_ID_CLEAR_CONFIGURED_EXCEPTION_STRINGS         = (short)102;   //sent
    public static final short MESSAGE_ID_ADD_EXCEPTION_STRING                       = (short)103;   //sent
    public static final short MESSAGE_ID_SET_REMOVE_NON_DIGITS_FROM_ACCOUNT_NUMBERS = (short)104; //sent
    public static final short MESSAGE_ID_SET_REMOVE_NON_DIGITS_FROM_TRANSIT_NUMBERS = (short)105; //sent


	/**
	 * MESSAGE_ID_MICR_DATA and MESSAGE_ID_MICR_ERROR take 600 and 601, apart from the 100 to 105
	 * block and without the sent marker the others carry.
	 */
	public static final short MESSAGE_ID_MICR_DATA                            		=	(short)600;
	public static final short MESSAGE_ID_MICR_ERROR                            		=	(short)601;

	public static final short NUM_PROP_ID_SUPPORTS_PRINTING_AFTER_MICR_READ         = (short)100; //queried

    //method constants

    public static final int ACTION_BEGIN_INSERTION = 0;
    /**
     * The four action codes 0 to 3 pair a begin and an end step for insertion and for removal.
     */
    public static final int ACTION_END_INSERTION   = 1;
    public static final int ACTION_BEGIN_REMOVAL   = 2;
    public static final int ACTION_END_REMOVAL     = 3;

    //CountryCode Constants

    public static final int CC_UNKNOWN = 0;
    /**
     * Country and check type codes both use 0 for the unknown case.
     */
    public static final int CC_USA     = 1;
    public static final int CC_CANADA  = 2;
    public static final int CC_MEXICO  = 3;

    //CheckType Constants

    public static final int CT_UNKNOWN = 0;
    public static final int CT_PERSONAL = 1;
    public static final int CT_BUSINESS = 2;

	//status constants (local use only)

	public static final int STATUS_COMMUNICATION_FAILURE				= 200;
	public static final int STATUS_BAD_CONFIGURATION           			= 201;
	public static final int STATUS_FAILED_THREAD_CREATION            	= 202;
	public static final int STATUS_DEVICE_OFFLINE            			= 203;
	public static final int STATUS_DEVICE_IN_ERROR_STATE            	= 204;
	public static final int STATUS_PTR_FAULT	            			= 205;
	public static final int STATUS_NO_CHECK_PRESENT           			= 206;
	public static final int STATUS_CHECK_STILL_INSERTED                 = 207;
	public static final int STATUS_UNKNOWN_CHECK_ERROR             		= 208;
	public static final int STATUS_INVALID_CHECK_ACTION             	= 209;
	public static final int STATUS_COVER_OPEN                          	= 210;
	public static final int STATUS_LOW_MEMORY                          	= 211;
		
	/**
	 * From 212 on the codes cover MICR read failures, ending with STATUS_MICR_READ_UKNOWN_FAILURE
	 * at 217.
	 */
	public static final int STATUS_NO_MICR_READER           			= 212;
	public static final int STATUS_MICR_READ_BAD_DATA           		= 213;
	public static final int STATUS_MICR_READ_NO_CHECK_PRESENT          	= 214;
	public static final int STATUS_MICR_READ_CHECK_JAMMED	           	= 215;
	public static final int STATUS_MICR_READ_NO_MICR_DATA	           	= 216;
	public static final int STATUS_MICR_READ_UKNOWN_FAILURE	           	= 217;
	
	public static final String                  MODEL_LAYER_INTERFACE_NAME  =   "ANCRMICRModel";
	
	/**
	 * Version 1.0, the same as the keylock constants.
	 */
	public static final byte PROTOCOL_MAJOR_VERSION = 1;
	public static final byte PROTOCOL_MINOR_VERSION = 0;
}
