package com.norsarel.jpos;

import jpos.JposConst;

/**
 * This interface defines the general use constants used by NCR JavaPOS classes
 */
public interface NCROposConst extends JposConst
{
	/************************************************************************
	 * JPOS Usage Reference
	 ************************************************************************/
	/*************************************************************************
	 * BaseClass(ErrorString)
	 *************************************************************************/
	int NCR_EPTR					= 10000;
	/**
	 * Codes in this interface are unique only within one device category. 202 here is also
	 * NCRDIO_MICR_ADD_EXCEPTION and NCR_ESCAL_UNSTABLE, so read a code only together with the
	 * device that reported it.
	 */
	int NCRDIO_CASH_SET_WAITFORDRAWERCLOSE_FILE	= 202;
		int NCR_ETOT_FILEDELETED	= 203;
		int NCR_ETOT_NOHANDLES		= 204;
	

	/*************************************************************************
	 * Keylock(Positions)
	 *************************************************************************/
	int LOCK_KP_EXCP			= 4;
	/**
	 * These positions continue after the standard JavaPOS keylock positions (lock 1, normal 2,
	 * supervisor 3), so they must not reuse 1 to 3.
	 */
	int LOCK_KP_FIELD			= 5;
	int LOCK_KP_SUPERVISOR1		= 6;
	int LOCK_KP_SUPERVISOR2		= 7;
	int LOCK_KP_UNKNOWN			= 101; // There aren't other defs for this range!

	int NCRDIO_KEYBOARD_TYPE	= 1;

	/*************************************************************************
	 * LineDisplay(DirectIO)
	 *************************************************************************/
	int DISP_DI_CONTROLOBJECT	= 1001;
	int DISP_DI_ISDISPLAYON	= 1002;

	/*************************************************************************
	 * MICR(ErrorString/DirectIO)
	 *************************************************************************/
	
	int NCR_EMICR_LINE_ERROR = 10201;
	/**
	 * MICR extended codes start at 10201, above the highest printer code (10159) in the range
	 * based at NCR_EPTR (10000). Printer codes must stay below 10201 to avoid overlapping them.
	 */
	int NCR_EMICR_NOCHECK = 10202;
	int NCR_EMICR_NO_DATA = 10203;
	int NCR_EMICR_BAD_DATA = 10204;
	int NCR_EMICR_CHECKJAM = 10205;
	int NCR_EMICR_COVER_OPEN = 10206;
	int NCRDIO_MICR_CLEAR_EXCEPTIONS    = 201;
	int NCRDIO_MICR_ADD_EXCEPTION        = 202;
	int NCRDIO_MICR_SET_REMOVE_NON_DIGITS = 203;
	
	/*************************************************************************
	 * POSKeyboard(DirectIO/ErrorString/Levels)
	 *************************************************************************/
	int NCRDIO_POSKBD_SET_LEVEL = 101;
	int NCR_POSKBD_ERREXT_PARSE = 301;
	/**
	 * The levels run from 1 to 3 and there is no level 0, so a zero value matches none of them.
	 */
	int POSKBD_LEVEL_NONE = 1;
	int POSKBD_LEVEL_PARTIAL = 2;
	int POSKBD_LEVEL_ALL = 3;

	/*************************************************************************
	 * Printer(StatusUpdateEvent/Levels)
	 *************************************************************************/

	//
	// ---------------- STATUS LEVEL DEFINITIONS ----------------------------
	//
	// The printer status value is a 32-bit word; the mask values below pick
	// out individual bits or bit fields of it.
	//
	int PTRSTAT_FLAG				= 0x80000000;
	/**
	 * This covers bits 0 to 29 only. It leaves out bit 30 and PTRSTAT_FLAG (bit 31, which makes
	 * the int negative), so PTRSTAT_FLAG & PTRSTAT_ALL is 0.
	 */
	int PTRSTAT_ALL				= 0x3FFFFFFF;

	/** Mask for the Printer State Level Flag **/
	int PTRSTAT_STATE			= 0x3;
	/** Mask for the All Printer Level Flags **/
	int PTRSTAT_PRINTER			= 0x0FFFFFF0;
	/** Mask for the Printer Fault Level Flags **/
	int PTRSTAT_PRINTER_FAULT	= 0x0FF00000;
	/** Mask for the Drawer State Level Flags **/
	int PTRSTAT_DRAWER			= 0x30000000;

	//
	// Overall State Level Definitions:
	//
	//  PTRSTAT_OFF_STATE:  State code value for the Off Line condition.
	//  PTRSTAT_ERROR_STATE:   State code value for the Off Line due  to Error condition.
	//

	final int PTRSTAT_OFF_STATE			= 0x00000001;
	/** STATE flag bit indicating Error */
	final int PTRSTAT_ERROR_STATE		= 0x00000002;

	//
	// Common Printer Condition Codes:
	//
	final int PTRSTAT_COVER_OPEN			= 0x00000010;

	//
	// Journal Window Level definitions:
	//
	final int PTRSTAT_JRN_EMPTY			= 0x00000040;
	final int PTRSTAT_JRN_NEAREND			= 0x00000080;

	//
	// Receipt Printer Conditions:
	//
	final int PTRSTAT_REC_EMPTY			= 0x00000100;
	final int PTRSTAT_REC_NEAREND			= 0x00000200;

	//
	// Slip Printer Conditions:
	//
	final int PTRSTAT_SLP_EMPTY			= 0x00000400;
	final int PTRSTAT_SLP_NEAREND			= 0x00000800;
	final int PTRSTAT_SLP_TOF				= 0x00001000;
	final int PTRSTAT_SLP_BOF				= 0x00002000;
	final int PTRSTAT_SLP_SELECTED			= 0x00010000;
	/**
	 * SLP_SELECTED and SLP_WAITING skip 0x4000 and 0x8000, but both remain inside PTRSTAT_PRINTER
	 * and outside PTRSTAT_PRINTER_FAULT.
	 */
	final int PTRSTAT_SLP_WAITING			= 0x00020000;

	//
	// Printer Fault Codes:
	//
	final int PTRSTAT_AUTORECOVER_FAULT	= 0x00100000;
	/**
	 * The fault bits 0x00100000 to 0x01000000 all lie inside PTRSTAT_PRINTER_FAULT (0x0FF00000),
	 * which lies inside PTRSTAT_PRINTER (0x0FFFFFF0). A new fault code must stay within bits 20 to
	 * 27 for both masks to pick it up.
	 */
	final int PTRSTAT_MOTOR_FAULT			= 0x00200000;
	final int PTRSTAT_KNIFE_FAULT			= 0x00400000;
	final int PTRSTAT_FAULT				= 0x00800000;
	final int PTRSTAT_FAILURE				= 0x01000000;

	//
	// Cash Drawer Codes:
	//
	final int PTRSTAT_DWR1_OPEN			= 0x10000000;
	/**
	 * The two drawer bits together make up PTRSTAT_DRAWER (0x30000000). They sit above
	 * PTRSTAT_PRINTER, so the printer condition and fault masks never include a drawer bit.
	 */
	final int PTRSTAT_DWR2_OPEN 			= 0x20000000;
	/**
	 * Shifting the drawer field right by 27 gives 2 for drawer 1 open, 4 for drawer 2 open and 6
	 * for both. For example, (0x30000000 & PTRSTAT_DRAWER) >> 27 = 6. Mask with PTRSTAT_DRAWER
	 * before shifting so that no other bit, including the sign bit, is carried into the result.
	 */
	final int PTRSTAT_DWR_SHIFT			= 27;

	//
	// Status/JrnStatus/RecStatus/SlpStatus values:
	//
	int PTRSTAT_PPS_EMPTY		= 0x01;
	/**
	 * These Status values form a separate word from the status level bits above. The low values
	 * overlap those bits too: 0x01 is also PTRSTAT_OFF_STATE and 0x10 is also PTRSTAT_COVER_OPEN.
	 */
	int PTRSTAT_PO_ROTATED		= 0x02;
	int PTRSTAT_CPC_EMPTY		= 0x04;
	int PTRSTAT_PTR_RESET		= 0x08;
	int PTRSTAT_PRESENTER_ERR	= 0x10;
	/** A state flag bit indicating a paper jam condition. */
	int PTRSTAT_PAPER_JAM		= 0x20;
	int PTRSTAT_CDS_OPEN		= 0x40;
	int PTRSTAT_BMD_FAILURE		= 0x80;
	int PTRSTAT_HEAD_FAILURE	= 0x100;
	/**
	 * This has the same value as PTRSTAT_DWR1_OPEN, and PTRSTAT_KNIFE_CUT has the same value as
	 * PTRSTAT_FLAG. Applying the level masks above to a Status word, or these values to a level
	 * word, gives false matches.
	 */
	int PTRSTAT_REC_DROPPED		= 0x10000000;
	/**
	 * This is bit 31, so the constant is negative as a Java int. Test it with (value &
	 * PTRSTAT_KNIFE_CUT) != 0, never with a greater-than-zero comparison.
	 */
	int PTRSTAT_KNIFE_CUT		= 0x80000000;

	/**
	 * This is another independent flag set. Its values 0x01 to 0x10 repeat the Status values just
	 * above, so each set has meaning only in the variable it belongs to.
	 */
	int PTRSTAT_NEED_EVENT_PPS	= 0x01;
	int PTRSTAT_NEED_EVENT_CDC	= 0x02;
	int PTRSTAT_NEED_EVENT_RPOK	= 0x04;
	int PTRSTAT_NEED_EVENT_ARC	= 0x08;
	int PTRSTAT_NEED_CLEAR_ARC	= 0x10;

	/*************************************************************************
	 * Printer(ErrorString)
	 *************************************************************************/
	//
	// ---------------- E_EXTENDED ERROR CODES ------------------------------
	//
	// Functions may set their ErrorString property so that optional devices may
	// return additional location and error specific information.  For example,
	// an invalid value for an Alignment function parameter may contain "Right",
	// or a persistent mechanical failure may be reported as a Station=Slip +
	// "Jammed".  The following constants may be use as a guideline for
	// standards-wide extended error code values:
	//

	/** Software error in underlying printer code **/
	int NCR_EPTR_SWFAIL					= 10001;
	/** Port is open **/
	int NCR_EPTR_DE_PORTOPEN			= 10002;
	/** Invalid Station **/
	int NCR_EPTR_STATION				= 10101;
	/** Requested Station not defined or not available **/
	int NCR_EPTR_NOCAP					= 10102;
	/** Invalid Rotation Mode **/
	int NCR_EPTR_ROTATEMODE				= 10103;
	/** Invalid Rotate Special mode param **/
	int NCR_EPTR_BAD_ROTATESPECIAL		= 10104;
	/** Invalid Percentage **/
	int NCR_EPTR_CP_PERCENTAGE			= 10111;

	//
	// ---------------- Barcode Print support -------------------------------
	//
	/** Invalid Barcode Symbology **/
	int NCR_EPTR_BC_SYMBOLOGY			= 10121;
	/** Barcode Height is invalid **/
	int NCR_EPTR_BC_HEIGHT				= 10122;
	/** Barcode Alignment is invalid **/
	int NCR_EPTR_BC_ALIGNMENT			= 10123;
	/** Barcode Text Position is invalid **/
	int NCR_EPTR_BC_TEXTPOSITION		= 10124;

	//
	// ---------------- Bitmap Print support --------------------------------
	//
	/** Invalid Bitmap Number **/
	int NCR_EPTR_BM_BITMAPNUMBER			= 10131;
	/** Bitmap Width is invalid **/
	int NCR_EPTR_BM_WIDTH					= 10132;
	/** Bitmap Alignment is invalid **/
	int NCR_EPTR_BM_ALIGNMENT				= 10133;
	/** Invalid Bitmap Type **/
	int NCR_EPTR_BM_BITMAPTYPE				= 10134;

	//
	// ---------------- ReceiptPrint/ReceiptCut Support ---------------------
	//
	/** Requested Station not in Rotate Mode **/
	int NCR_EPTR_RP_NOTROTATEMODE		= 10141;
	/** Invalid Rotation Requested **/
	int NCR_EPTR_RP_ROTATION			= 10142;

	//
	// ---------------- Transaction Print support ---------------------------
	//
	/** Invalid Transaction Print Mode **/
	int NCR_EPTR_TP_TRANSMODE			= 10151;
	/** Printer not in Transaction Mode **/
	int NCR_EPTR_TP_NOTTRANSMODE		= 10152;
	/** Invalid TransactionPrint Control **/
	int NCR_EPTR_TP_CONTROL				= 10153;

	//
	// ---------------- Kiosk printer errors --------------------------------
	//
	/** Printer is not ready **/
	int NCR_EPTR_RPM_NOT_READY			= 10154;
	/** Printer CDS is open **/
	int NCR_EPTR_CDS_DOOR_OPEN			= 10155;
	/** Printer mechanical error **/
	int NCR_EPTR_RPM_MECH_ERROR			= 10156;
	/** Printer paper jam **/
	int NCR_EPTR_RPM_PAPER_JAM			= 10157;
	/** BlackMark Missing **/
	int NCR_EPTR_RPM_BLACK_MARK			= 10158;
	/** Printer has a print head failure **/
	int NCR_EPTR_PRINT_HEAD_FAILURE		= 10159;

	/*************************************************************************
	 * Printer(DirectIO)
	 *************************************************************************/
	int NCRDIO_PTR_SET_BITMAP_TYPE		= 101;
	int NCRDIO_PTR_SET_BARCODE_WIDTH       = 102;
	int NCRDIO_PTR_SOUND_AUDIBLE_TONE      = 103;
	int NCRDIO_PTR_SET_MIN_LINE_CHARS_MODE = 104;
	int NCRDIO_PTR_GET_PRINTER_STATUS = 105;
	int NCRDIO_PTR_RAW_OUTPUT = 106;
	int NCRDIO_PTR_SLIP_FLIP = 107;
	int NCRDIO_PTR_SET_UD_KANJI_CHAR = 108;
	int NCRDIO_PTR_SENSOR_STATUS = 109;
	int NCRDIO_PTR_AUTOEJECT_TIMEOUT = 110;

	/** Eject Receipt */
	int NCRDIO_PTR_EJECT_RECEIPT           = 111;
	int NCRDIO_PTR_7196_SET_STAMP          = 112;

	//
	// ---------------- KIOSK SUPPORT: DirectIO methods ---------------------
	//
	/** Get System Status */
	int NCRDIO_PTR_GET_KIOSK_STATUS        = 116;
	/** Set User-defined Character */
	int NCRDIO_PTR_SET_USERD_CHAR          = 118;

	//
	// ---------------- SOFT OPTIONS SUPPORT: DirectIO methods --------------
	//
	/** Set Paper Low */
	int NCRDIO_PTR_SET_PAPER_LOW           = 126;
	int NCRDIO_PTR_SET_BLACK_MARK          = 127;

	int NCRDIO_PTR_SET_MINIMUM_REC_LEN = 130;
	int NCRDIO_PTR_SET_REC_RETAIN_LEN = 131;
	int NCRDIO_PTR_SET_COLOR_PAPER = 132;

	int NCRDIO_PTR_SET_REG_PARAM = 151;
	/**
	 * The Dcap parameter identifiers further down reuse the high-byte values of
	 * PTR_PARAM_PaperLowOption (0x21000000) and PTR_PARAM_BlackMarkOption (0x22000000). The
	 * identifier value alone does not tell the two pairs apart.
	 */
	int NCRDIO_PTR_SET_DATACAP_PARAM = 152;

	//
	// ---------------- Device Specific Parameter Identifier (DSK) ----------
	//
	/** Cabinet Door Switch */
	int PTR_Cabinet_Door_Switch            = 0x00100000;
	/** Cabinet door is open */
	int PTR_CDS_Door_Open                  = PTR_Cabinet_Door_Switch + 0x0001;
	/** Cabinet door is closed */
	int PTR_CDS_Door_Closed                = PTR_Cabinet_Door_Switch + 0x0002;

	/** Presenter Paper Sensor Status */
	int PTR_Presenter_Paper_Sensor         = 0x00200000;
	/** Paper is present */
	int PTR_PPS_Paper_Present              = PTR_Presenter_Paper_Sensor + 0x0001;
	/** No Paper presentation */
	int PTR_PPS_No_Paper                   = PTR_Presenter_Paper_Sensor + 0x0002;

	/** Cabinet Paper Chute Status */
	int PTR_Cabinet_Paper_Chute            = 0x00400000;
	/** Paper is present */
	int PTR_CPC_Paper_Present              = PTR_Cabinet_Paper_Chute + 0x0001;
	/** No Paper presentation */
	int PTR_CPC_No_Paper                   = PTR_Cabinet_Paper_Chute + 0x0002;

	/** Presenter Orientation Status */
	int PTR_Presenter_Orientation          = 0x00800000;
	/** Paper is presented 90 degrees rotated */
	int PTR_PO_Rotated_90                  = PTR_Presenter_Orientation + 0x0001;
	/** Paper is presented in normal orientation */
	int PTR_PO_Normal                      = PTR_Presenter_Orientation + 0x0002;

	// Device Specific Parameter Identifier List (identifier in the high
	// order byte)
	/** Asynchronous Block Size */
	int PTR_PARAM_AsyncBlockSize           = 0x11000000;
	/** Asynchronous Block Status Timeout */
	int PTR_PARAM_AsyncBlockStatusTimeout  = 0x12000000;
	/** Automatic LineFeed */
	int PTR_PARAM_AutoLineFeed             = 0x13000000;
	/** Skip forward sequence for Slip To Top of Form */
	int PTR_PARAM_SlipToTopOfForm          = 0x14000000;
	/** Slip In Settle Time */
	int PTR_PARAM_SlipInSettleTime         = 0x15000000;
	/** Slip Out Settle Time */
	int PTR_PARAM_SlipOutSettleTime        = 0x16000000;
	/** Slip Status Poll Time */
	int PTR_PARAM_SlipStatusPollTime       = 0x17000000;
	/** Status Poll Time */
	int PTR_PARAM_StatusPollTime           = 0x18000000;
	/** Eject Slip Feed Forward Sequence */
	int PTR_PARAM_EjectSlipFeedForward     = 0x19000000;
	/** Eject Slip Feed Reverse Sequence */
	int PTR_PARAM_EjectSlipFeedReverse     = 0x19800000;
	/** Print Status Wait Time */
	int PTR_PARAM_PrintStatusWaitTime      = 0x1A000000;
	/** Sideways Width */
	int PTR_PARAM_SidewaysWidth            = 0x1B000000;
	/** Pre Eject Delay */
	int PTR_PARAM_PreEjectDelay            = 0x1C000000;
	/** Post Eject Delay */
	int PTR_PARAM_PostEjectDelay           = 0x1D000000;
	/** Eject On Enable */
	int PTR_PARAM_EjectOnEnable            = 0x1E000000;

	/** Eject Adjustment Time */
	int PTR_PARAM_EjectAdjustmentTime      = 0x1F000000;
	/** Knife Cut Adjustment Time */
	int PTR_PARAM_KnifeCutAdjustmentTime   = 0x20000000;
	/** Paper Low Option */
	int PTR_PARAM_PaperLowOption           = 0x21000000;
	/** Black Mark Option */
	int PTR_PARAM_BlackMarkOption          = 0x22000000;
	/** Use Soft Options */
	int PTR_PARAM_UseSoftOptions           = 0x23000000;
	/** Receipt Retain Length */
	int PTR_PARAM_RecRetainLength          = 0x24000000;
	/** Minimum Receipt Length */
	int PTR_PARAM_MinRecLength             = 0x25000000;
	/** Color Paper */
	int PTR_PARAM_ColorPaper               = 0x26000000;
	/** Ignore PIP errors */
	int PTR_PARAM_IgnorePIPError           = 0x27000000;
	/** Slip Stop EOF */
	int PTR_PARAM_SlipStopEOF              = 0x28000000;
	/** Print Integrity Mode */
	int PTR_PARAM_PrintIntegrityMode       = 0x29000000;

	/** Dcap control */
	int PTR_PARAM_DcapControl              = 0x21000000;
	/** Dcap mask*/
	int PTR_PARAM_DcapMask                 = 0x22000000;

	/** flag to use Bitmap as defined to Windows Spooler Not to defined format 
	 * like DOT_MATRIX, etc. */
	int NCR_PTR_BM_ASIS = -21;

	/* DirectIO Data for NCR BitmapType property */
	byte BitmapType_Default   = 0x00;
	/**
	 * The high nibble is 1 for the plain types and 2 for the _DL types, and the low nibble is 1
	 * for HighQ and 2 for LowQ. So 0x22 is LowQ_DL, and only BitmapType_Default uses 0x00.
	 */
	byte BitmapType_HighQ     = 0x11;
	byte BitmapType_LowQ      = 0x12;
	byte BitmapType_HighQ_DL  = 0x21;
	byte BitmapType_LowQ_DL   = 0x22;

	/*************************************************************************
	 * Printer DirectIO constants for DIOE_SENSOR_UPDATE eventData.
	 *************************************************************************/
	int NCR_PTR_DIOE_SENSOR_UPDATE			= 1;

	/*************************************************************************
	 * Scale(ErrorString)
	 *************************************************************************/
	int NCR_ESCAL_UNSTABLE			= 202;
	/**
	 * 203 and 204 here repeat the values of NCR_ETOT_FILEDELETED and NCR_ETOT_NOHANDLES. The Scale
	 * meaning applies only to codes that come from a scale.
	 */
	int NCR_ESCAL_UNDERZERO			= 203;
	int NCR_ESCAL_ZEROWEIGHT		= 204;
	int NCR_ESCAL_WEIGHTUNCHANGED	= 205;
	int NCR_ESCAL_NOTREADY			= 206;
		
	/*************************************************************************
	 * Scale(DirectIO)
	 *************************************************************************/
	/** A OPOS DIO Constant which retrieves the status of the scale */
	int NCRDIO_SCAL_STATUS					= 601;
	/** A OPOS DIO Constant which reads the ROM for the scale */
	int NCRDIO_SCAL_READROM					= 602;
	/** A OPOS DIO Constant which reads the versioning of the ROM */
	int NCRDIO_SCAL_ROM_VERSION				= 603;
	/** A OPOS DIO Constant which retrieves the current weight */
	int NCRDIO_SCAL_LIVE_WEIGHT				= 604;
	/** A OPOS DIO Constant which turns on the direct (real time) reporting of the weight */
	int NCRDIO_SCAL_DIRECT					= 605;
	/** A OPOS DIO Constant which will set the delay between successive weight readings */
	int NCRDIO_SCAL_WEIGHT_DELAY		= 606;
		
	/*************************************************************************
	 * Scanner(ErrorString)
	 *************************************************************************/
	/** A scanner extended error code indicating that data was lost */
	int NCR_ESCAN_DATALOSS				= 300;
	/** A scanner extended error code indicating that a bad tag suffix was read */
	int NCR_ESCAN_BADTAGSUFFIX			= 301;
	/** A scanner extended error code indicating that a bad tag prefix was read */
	int NCR_ESCAN_BADTAGPREFIX			= 302;
	/** A scanner extended error code indicating that a bad/invalid tag was read */
	int NCR_ESCAN_BADTAG				= 303;
	/** A scanner extended error code indicating that there is a bad serial interface */
	int NCR_ESCAN_SERIAL				= 304;
	/** A scanner extended error code indicating that the wobulator has failed */
	int NCR_ESCAN_WOBULATOR_FAILURE		= 305;
	/** A scanner extended error code indicating that the laser has failed */
	int NCR_ESCAN_LASER_FAILURE			= 306;
	/** A scanner extended error code indicating that the motor has failed */
	int NCR_ESCAN_MOTOR_FAILURE			= 307;
	/** A scanner extended error code indicating that the motion processing thread has failed */
	int NCR_ESCAN_MOTIONTHREAD_FAILURE	= 308;
		
	/*************************************************************************
	 * Scanner(DirectIO)
	 *************************************************************************/
	/** A OPOS DIO Constant which will sound a tone on the scanner */
	int NCRDIO_SCAN_TONE					= 501;
	/** A OPOS DIO Constant which will reset the scanner/wobulator */
	int NCRDIO_SCAN_RESET					= 502;
	/** A OPOS DIO Constant which will retrieve the status of the scanner/wobulator */
	int NCRDIO_SCAN_STATUS					= 503;
	/** A OPOS DIO Constant which will read the ROM of the scanner/wobulator */
	int NCRDIO_SCAN_READROM					= 504;
	/** A OPOS DIO Constant which will retrieve the version number of the ROM */
	int NCRDIO_SCAN_ROM_VERSION		= 505;
	/** A OPOS DIO Constant which will configure the scanner as a manually
	 * actuated pacesetter device
	 */
	int NCRDIO_SCAN_PACESETTER				= 506;
	/** A OPOS DIO Constant which will configure the scanner to
	 * report just the raw data,
	 * no tag suffix or labels, just the basic data 
	 */
	int NCRDIO_SCAN_DIRECT					= 507;
	/** A OPOS DIO Constant which will determine if an element of data is on file */
	int NCRDIO_SCAN_NOT_ON_FILE	= 508;
	/** A OPOS DIO Constant which will set the suspend status */
	int NCRDIO_SCAN_SUSPEND				= 509;
	/** A OPOS DIO Constant which will cause the scanner/wobulators
	 * motor to start
	 */
	int NCRDIO_SCAN_START					= 510;
	/** A OPOS DIO Constant which will generate an internal beep sound
	 * to indicate a successful/unsuccessful read
	 */
	int SCAN_TONE_BEEP							= 1001;
	/** A OPOS DIO Constant which will turn the series 3 scanner/wobulator tone generating capability ON */
	int SCAN_TONE_ENABLE						= 1002;
	/** A OPOS DIO Constant which will turn the series 3 scanner/wobulator tone generating capability OFF */
	int SCAN_TONE_DISABLE						= 1003;

	//
	// MODE parameter values for NCRDIO_SCAN_PACESETTER
	//
	/** The OPOS DIO Constant used to set the scanner to PaceSetter mode
	 * and indicate a GOOD READ
	 */
	int PACESETTER_READ_GOOD					= 1101;
	/** The OPOS DIO Constant used to set the scanner to PaceSetter mode
	 * and indicate a NO READS
	 */
	int PACESETTER_READ_NO_READS			= 1102;
	/** The OPOS DIO Constant used to set the scanner to PaceSetter mode
	 * and indicate a OVER PRINT
	 */
	int PACESETTER_READ_OVERPRINT		= 1103;
	/** The OPOS DIO Constant used to set the scanner to PaceSetter mode
	 * and indicate a UNDER PRINT
	 */
	int PACESETTER_READ_UNDERPRINT		= 1104;
	/** The OPOS DIO Constant used to set the scanner to PaceSetter mode
	 * and indicate a MISSED MARGIN
	 */
	int PACESETTER_READ_MISS_MARGIN		= 1105;
	/**
	 * PACESETTER_RESET and the two MODE_3 values below carry on the same numbering as the read
	 * results (1101 to 1105). Any new value in this group would start at 1109.
	 */
	int PACESETTER_RESET						= 1106;

	//
	// MODE parameter values for SCAN_TONE (1ST series scanner)
	//
	int PACESETTER_ENABLE_MODE_3			= 1107;
	int PACESETTER_DISABLE_MODE_3			= 1108;

	/*************************************************************************
	 * ToneIndicator(ErrorString)
	 *************************************************************************/
	/** Tones are currently not on wedge */
	int NCR_ETONE_NOT_ON_WEDGE			= 901;
	int NCR_ETONE_UNSUPPORTED			= 902;
		
	/*************************************************************************
	 * ToneIndicator(DirectIO)
	 *************************************************************************/
	/** This OPOS ToneIndicator Constant indicates the error tone property */
	int NCRDIO_SET_ERROR_TONE		= 701;
	/** This OPOS ToneIndicator Constant indicates the keyclick tone property */	
	int NCRDIO_SET_KEYCLICK_TONE	= 702;
}
