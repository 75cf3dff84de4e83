/*
 * Defines the IDs that address the line display model layer: request message IDs offset from one
 * base value, a response message ID, string and numeric property IDs, the model-layer interface
 * name and the protocol version. Unlike the keylock and MICR constant interfaces it is declared
 * public, so classes outside this package can reference it.
 */
package com.norsarel.retail.jpos.services.linedisplay;

public interface INCRLineDisplayModelLayerProviderConst 
{
	//start of ANCRLineDisplayModel block numbers

	public static final short LINE_DISPLAY_MESSAGE_BASE	=	(short)(23552 + 00);

	//Message ID's (MID)   

	public static final short MESSAGE_ID_CLEAR_DESCRIPTORS	        			=	(short)(LINE_DISPLAY_MESSAGE_BASE + 00);	//sent
	/**
	 * Each message ID is the base plus an offset, cast back to short; for example
	 * MESSAGE_ID_CLEAR_TEXT is 23552 + 1 = 23553.
	 */
	public static final short MESSAGE_ID_CLEAR_TEXT                       		=	(short)(LINE_DISPLAY_MESSAGE_BASE + 01);	//sent
	public static final short MESSAGE_ID_CREATE_WINDOW						    =	(short)(LINE_DISPLAY_MESSAGE_BASE + 02);	//sent
	public static final short MESSAGE_ID_DEFINE_GLYPH								=	(short)(LINE_DISPLAY_MESSAGE_BASE + 03);	//sent
	public static final short MESSAGE_ID_DESTROY_WINDOW             				=	(short)(LINE_DISPLAY_MESSAGE_BASE + 04);	//sent
	public static final short MESSAGE_ID_DISPLAY_BITMAP								=	(short)(LINE_DISPLAY_MESSAGE_BASE + 05);	//sent

	/**
	 * The offsets 00 to 07 are octal literals in Java; they equal their decimal values only
	 * because each is below 8.
	 */
	public static final short MESSAGE_ID_DISPLAY_TEXT								= 	(short)(LINE_DISPLAY_MESSAGE_BASE + 06);	//sent
	public static final short MESSAGE_ID_DISPLAY_TEXT_AT                      		= 	(short)(LINE_DISPLAY_MESSAGE_BASE + 07);	//sent
	/**
	 * From here the offsets are written in decimal, since 08 and 09 are not valid octal literals
	 * and would not compile.
	 */
	public static final short MESSAGE_ID_DIO_RAWOUTPUT							    = 	(short)(LINE_DISPLAY_MESSAGE_BASE + 8);	//sent
    public static final short MESSAGE_ID_READ_CHARACTER_AT                    		= 	(short)(LINE_DISPLAY_MESSAGE_BASE + 9);	//sent

    /**
     * The request IDs run consecutively from offset 0 to 13, ending at 23565 for
     * MESSAGE_ID_SET_BITMAP.
     */
    public static final short MESSAGE_ID_REFRESH_WINDOW						    	= 	(short)(LINE_DISPLAY_MESSAGE_BASE + 10);	//sent
    public static final short MESSAGE_ID_SCROLL_TEXT								= 	(short)(LINE_DISPLAY_MESSAGE_BASE + 11);	//sent
    public static final short MESSAGE_ID_SET_DESCRIPTOR								= 	(short)(LINE_DISPLAY_MESSAGE_BASE + 12);	//sent
    public static final short MESSAGE_ID_SET_BITMAP							    	= 	(short)(LINE_DISPLAY_MESSAGE_BASE + 13);	//sent

    /**
     * The response ID sits 128 above the base, at 23680, clear of the request range; the int sum
     * still fits in a short, whose maximum is 32767.
     */
    public static final short MESSAGE_ID_READ_CHARACTER_AT_RESPONSE          		=	(short)(LINE_DISPLAY_MESSAGE_BASE + (short)128);
    
	//String property ID's

	public static final short STR_PROP_ID_CHARACTER_SET_LIST               			= 	(short)100;	//queried
	/**
	 * String property IDs 100 to 102 share their values with NUM_PROP_ID_BLINK_RATE through
	 * NUM_PROP_ID_CAP_BLINK, so a raw ID only identifies a property when it is known whether a
	 * string or a numeric property is being queried.
	 */
	public static final short STR_PROP_ID_CUSTOM_GLYPH_LIST             			= 	(short)101;	//queried
	public static final short STR_PROP_ID_SCREEN_MODE_LIST               			= 	(short)102;	//queried

	//numeric property ID's

	public static final short NUM_PROP_ID_BLINK_RATE                                 		= 	(short)100;	//queried
	/**
	 * Numeric property IDs run without gaps from 100 to 139, one per property, with values
	 * assigned in alphabetical order of the names; NUM_PROP_ID_CAP_BITMAP is 101.
	 */
	public static final short NUM_PROP_ID_CAP_BITMAP                                 		= 	(short)101;	//queried
	public static final short NUM_PROP_ID_CAP_BLINK                                 		= 	(short)102;	//queried
	public static final short NUM_PROP_ID_CAP_BLINK_RATE                                 	= 	(short)103;	//queried
	public static final short NUM_PROP_ID_CAP_BRIGHTNESS                                 	= 	(short)104;	//queried
	
	public static final short NUM_PROP_ID_CAP_CHARACTER_SET                               	= 	(short)105;	//queried
	public static final short NUM_PROP_ID_CAP_CURSOR_TYPE                               	= 	(short)106;	//queried
	public static final short NUM_PROP_ID_CAP_CUSTOM_GLYPH                               	= 	(short)107;	//queried
	public static final short NUM_PROP_ID_CAP_DESCRIPTORS                               	= 	(short)108;	//queried
	
	public static final short NUM_PROP_ID_CAP_HMARQUEE                               		= 	(short)109;	//queried
	public static final short NUM_PROP_ID_CAP_I_CHAR_WAIT                               	= 	(short)110;	//queried
	public static final short NUM_PROP_ID_CAP_MAP_CHAR_SET                               	= 	(short)111;	//queried
	public static final short NUM_PROP_ID_CAP_READ_BACK                               		= 	(short)112;	//queried
	
	public static final short NUM_PROP_ID_CAP_REVERSE                               		= 	(short)113;	//queried
	public static final short NUM_PROP_ID_CAP_SCREEN_MODE                               	= 	(short)114;	//queried
	public static final short NUM_PROP_ID_CAP_VMARQUEE                               		= 	(short)115;	//queried
	
	/**
	 * As a worked check, NUM_PROP_ID_CHARACTER_SET is 100 + 16 = 116, the seventeenth name in that
	 * order.
	 */
	public static final short NUM_PROP_ID_CHARACTER_SET                                		= 	(short)116;	//queried
	public static final short NUM_PROP_ID_COLUMNS                                 			= 	(short)117;	//queried
	public static final short NUM_PROP_ID_CURRENT_WINDOW                                 	= 	(short)118;	//queried
	
	public static final short NUM_PROP_ID_CURSOR_COLUMN                                		= 	(short)119;	//queried
	public static final short NUM_PROP_ID_CURSOR_ROW                                		= 	(short)120;	//queried
	public static final short NUM_PROP_ID_CURSOR_TYPE                                		= 	(short)121;	//queried
	
	public static final short NUM_PROP_ID_CURSOR_UPDATE                                		= 	(short)122;	//queried
	public static final short NUM_PROP_ID_DEVICE_BRIGHTNESS                                	= 	(short)123;	//queried
	public static final short NUM_PROP_ID_DEVICE_COLUMNS                                	= 	(short)124;	//queried
	
	public static final short NUM_PROP_ID_DEVICE_DESCRIPTORS                               = 	(short)125;	//queried
	public static final short NUM_PROP_ID_DEVICE_ROWS                               		= 	(short)126;	//queried
	public static final short NUM_PROP_ID_DEVICE_WINDOWS                               	= 	(short)127;	//queried
	
	public static final short NUM_PROP_ID_GLYPH_HEIGHT                                		= 	(short)128;	//queried
	public static final short NUM_PROP_ID_GLYPH_WIDTH                                		= 	(short)129;	//queried
	public static final short NUM_PROP_ID_INTER_CHARACTER_WAIT                             	= 	(short)130;	//queried
	
	public static final short NUM_PROP_ID_MAP_CHARACTER_SET                                	= 	(short)131;	//queried
	public static final short NUM_PROP_ID_MARQUEE_FORMAT                                	= 	(short)132;	//queried
	public static final short NUM_PROP_ID_MARQUEE_REPEAT_WAIT                               = 	(short)133;	//queried
	
	public static final short NUM_PROP_ID_MARQUEE_TYPE                                		= 	(short)134;	//queried
	public static final short NUM_PROP_ID_MARQUEE_UNIT_WAIT                                	= 	(short)135;	//queried
	public static final short NUM_PROP_ID_MAXIMUM_X                                			= 	(short)136;	//queried
	
	public static final short NUM_PROP_ID_MAXIMUM_Y                                		= 	(short)137;	//queried
	/**
	 * NUM_PROP_ID_SCREEN_MODE at 139 is the last ID, so the numeric block holds 40 properties.
	 */
	public static final short NUM_PROP_ID_ROWS                                 				= 	(short)138;	//queried
	public static final short NUM_PROP_ID_SCREEN_MODE                               		= 	(short)139;	//queried


	/**
	 * Name of the model-layer interface these IDs belong to; KeylockService returns its own
	 * counterpart, KEYLOCK_MODEL_LAYER_INTERFACE_NAME, from getModelLayerInterface.
	 */
	public static final String LINEDISPLAY_MODEL_LAYER_INTERFACE_NAME = "ANCRLineDisplayModel";

	/**
	 * Protocol version 2.0, whereas the keylock and MICR constants declare 1.0; KeylockService
	 * reports its pair through getDeviceSpecificProtocolMajorVersion and
	 * getDeviceSpecificProtocolMinorVersion.
	 */
	public static final byte PROTOCOL_MAJOR_VERSION = 2;
	public static final byte PROTOCOL_MINOR_VERSION = 0;
}
