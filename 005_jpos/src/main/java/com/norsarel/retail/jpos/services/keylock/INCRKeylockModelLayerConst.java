/*
 * Holds the message ID, numeric property ID, zero-based key-position codes and protocol version
 * that KeylockService uses with the keylock model layer; being package-private, it is visible only
 * inside this package.
 */
package com.norsarel.retail.jpos.services.keylock;

interface INCRKeylockModelLayerConst 
{
	//Message ID's

	public static final short MESSAGE_ID_KEY_POSITION_CHANGED            = (short) 100;	//sent

	//Numeric property ID's

	public static final short NUM_PROP_ID_NUM_KEY_POSITIONS				= (short)100;		//queried

	//Constants

	public static final int KP_LOCKED                   = 0x0000;
	/**
	 * KeylockService indexes its translation table with the received position, so KP_NORMAL (1)
	 * becomes JavaPOS position 2.
	 */
	public static final int KP_NORMAL                   = 0x0001;
	public static final int KP_SUPERVISOR               = 0x0002;
	public static final int KP_EXCEPTION                = 0x0003; 
	public static final int KP_FIELD                    = 0x0004;
	public static final int KP_SUPERVISOR_1             = 0x0005;
	public static final int KP_SUPERVISOR_2             = 0x0006;

	//Miscellaneous constants

	public static final String                  KEYLOCK_MODEL_LAYER_INTERFACE_NAME = "ANCRKeylockModel";

	public static final byte PROTOCOL_MAJOR_VERSION = 1;
	public static final byte PROTOCOL_MINOR_VERSION = 0;
}
