package com.norsarel.jpos.services.scale;

/**
 * This Interface holds the status flags, configuration masks and error
 * constants of the supported scales.
 *
 */

public interface NcrScaleConstants {

	/**
	 * Status codes are offsets from NCRERR. DERIVED_STATUS_BASE is 200, the same value as
	 * NCR_ESCAL_DISABLED.
	 */
	int NCRERR = 100;
	int DERIVED_STATUS_BASE = (NCRERR + 100);

	/**
	 * Status bit flags
	 */
	
	// First byte
	/** Scale Status flag: Scale Not Ready */
	byte SCALE_NOT_READY = (byte) 0x80;
	/** Scale Status flag: Unacceptable Command */
	byte UNACCEPTABLE_CMD = (byte) 0x40;
	/** Scale Status flag: Undefined */
	byte NOT_DEFINED_1 = (byte) 0x20;
	/** Scale Status flag: Undefined */
	byte NOT_DEFINED_2 = (byte) 0x10;
	/** Scale Status flag: Undefined */
	byte NOT_DEFINED_3 = (byte) 0x08;
	/** Scale Status flag: Extended Status */
	byte EXT_STATUS = (byte) 0x04;
	/** Scale Status flag: Configuration Response */
	byte CONFIG_RESPONSE = (byte) 0x02;
	/** Scale Status flag: Flash In Progress Response*/
	byte FLASH_IN_PROGRESS = (byte) 0x01;

	// Second byte
	/** Scale Status flag: Command Reject */
	byte COMMAND_REJECT = (byte) 0x80;
	/** Scale Status flag: Hardware Error */
	byte SCALE_HW_ERROR = (byte) 0x40;
	/** Scale Status flag: No Display */
	byte NO_DISPLAY = (byte) 0x20;
	/** Scale Status flag: Read Error */
	byte READ_ERROR = (byte) 0x10;
	/** Scale Status flag: Data Value Error */
	byte DATA_VALUE_ERROR = (byte) 0x08;
	/** Scale Status flag: Not Stable */
	byte NOT_STABLE = (byte) 0x04;
	/** Scale Status flag: 5-digit display */
	byte FIVE_DIGIT = (byte) 0x02;
	/** Scale Status flag: Metric Mode*/
	byte METRIC_MODE = (byte) 0x01;
	
	// Third byte
	/** Scale Status flag: Undefined */
	byte NOT_DEFINED_4 = (byte) 0x80;
	/** Scale Status flag: Duplicate Weight */
	byte DUPLICATE_WEIGHT = (byte) 0x40;
	/** Scale Status flag: Scale Warmup In Progress */
	byte SCALE_WARMUP_IN_PROGRESS = (byte) 0x20;
	/** Scale Status flag: Zero Scale Required */
	byte ZERO_SCALE_REQUIRED = (byte) 0x10;
	/** Scale Status flag: Center Zero */
	byte SCALE_CENTER_ZERO = (byte) 0x08;
	/** Scale Status flag: Over Weight */
	byte SCALE_OVER_WEIGHT = (byte) 0x04;
	/** Scale Status flag: Under Zero */
	byte SCALE_UNDER_ZERO = (byte) 0x02;
	/** Scale Status flag: Configuration Successful*/
	byte CONFIGURATION_SUCCESSFUL = (byte) 0x01;

	/** 
	 * Configuration bytes masks 
	 */
	
	// Units mask byte1
	// 1  -  UK
	// 0  -  US
	byte CONFIG_UK_MODE = 0x01; 
	/**
	 * US mode is the absence of the UK bit. It cannot be found by masking; test that
	 * CONFIG_UK_MODE is clear instead.
	 */
	byte CONFIG_US_MODE = 0x00;
	
	// LCD graphic bargraph display mask byte2
	// 1  -  display ON
	// 0  -  display OFF
	byte CONFIG_DISPLAY_REQUIRED = 0x04; 
	
	// Center Zero mask byte2
	// 1  -  display ON
	// 0  -  display OFF
	byte CONFIG_CENTER_ZERO_LED = 0x08; 

	// Measure Mode mask byte2
	// 1  -  Metric
	// 0  -  English
	byte CONFIG_METRIC_MODE = 0x10;

	// Zero-Return mask byte2
	// 1  -  ON
	// 0  -  OFF
	byte CONFIG_ZERO_RETURN = 0x20; 
	
	// Vibration mask byte2
	// 00  -  Normal 	
	// 01  -  Low
	// 10  -  Very Low
	// 11  -  Ultra Low
	byte CONFIG_VIBRATION_NORMAL = 0x00; 
	/**
	 * Vibration takes the top two bits of byte 2. Compare the field masked with
	 * CONFIG_VIBRATION_ULTRA_LOW against these four values.
	 */
	byte CONFIG_VIBRATION_LOW = 0x40;
	/**
	 * The (byte) casts make 0x80 equal to -128 and 0xC0 equal to -64. Masking with the int literal
	 * 0xC0 gives 128, which never equals CONFIG_VIBRATION_VERY_LOW; masking with the byte constant
	 * gives -128, which does.
	 */
	byte CONFIG_VIBRATION_VERY_LOW = (byte) 0x80; 
	byte CONFIG_VIBRATION_ULTRA_LOW = (byte) 0xC0; 
	
	// Digits mask byte3
	// 1  -  5
	// 0  -  4
	byte CONFIG_5DIGIT = 0x01;
	/**
	 * Four digits is the absence of CONFIG_5DIGIT, so test that bit rather than comparing against
	 * 0x00.
	 */
	byte CONFIG_4DIGIT = 0x00;
	

	/**
	 * Configuration definitions 
	 */
	enum ScaleConfiguration {
		// 0: USA and Canada, 1: United Kingdom, 2: Invalid value
		NCR_CONFIGURATION_USA_CANADA (0),
		/**
		 * getValue() repeats across groups (0 and 1 appear many times), so it cannot identify a
		 * constant; compare enum constants instead. The value 2 is only meaningful for the country
		 * group.
		 */
		NCR_CONFIGURATION_UNITED_KINGDOM (1),
		NCR_CONFIGURATION_INVALID (2),
		// 0: No display, 1: Display available
		NCR_CONFIGURATION_NO_DISPLAY (0),
		NCR_CONFIGURATION_DISPLAY (1),
		// 0: Do not use center zero LED, 1: Use center zero LED
		NCR_CONFIGURATION_NO_CENTER_ZERO_LED (0),
		NCR_CONFIGURATION_CENTER_ZERO_LED (1),
		// 0: Use english weights, 1: Use metric weights
		NCR_CONFIGURATION_ENGLISH_WEIGHT (0),
		NCR_CONFIGURATION_METRIC_WEIGHT (1),
		// 0: Do not enforce zero return, 1: Enforce zero return
		NCR_CONFIGURATION_DONOT_ENFORCE_ZERO_RETURN (0),
		NCR_CONFIGURATION_ENFORCE_ZERO_RETURN (1),
		//	Vibration setting 
		// 0: Normal, 1: Low, 2: Very Low, 3: Ultra Low 
		NCR_CONFIGURATION_VIBRATION_NORMAL (0),
		/**
		 * The values 0 to 3 are the two vibration bits shifted down by six, e.g. (0x80 & 0xFF) >>
		 * 6 = 2 for very low.
		 */
		NCR_CONFIGURATION_VIBRATION_LOW (1),
		NCR_CONFIGURATION_VIBRATION_VERY_LOW (2),
		NCR_CONFIGURATION_VIBRATION_ULTRA_LOW (3),
		// 0: 4-digit weight, 1: 5-digit weight
		NCR_CONFIGURATION_FOUR_DIGIT_WEIGHT (0),
		NCR_CONFIGURATION_FIVE_DIGIT_WEIGHT (1),
		; // END CONFIGURATIONS  
	
		// constructor
		private ScaleConfiguration(int val) {
			value = val;
		}
		
		private int value;
		public int getValue() {	return value; }
	}
	
	/**
	 * Status errors 
	 */
	enum  ScaleError {
		// NCR_STATUS_SUCCESS
		NCR_STATUS_SUCCESS(0),
		/**
		 * Error codes run from 101 to 120, with success at 0. MODEL_E_LIBCALLFAILED also holds 0,
		 * so compare values only within one enum.
		 */
		NCR_STATUS_E_NOT_INITIALIZED(NCRERR+1), // Not initialized
		NCR_STATUS_E_RESOURCE_TAKEN(NCRERR+2), // Resource taken
		NCR_STATUS_E_RESOURCE_NOT_TAKEN(NCRERR+3), // Resource not taken
		NCR_STATUS_E_NOSERVICE(NCRERR+4), //  No such service
		NCR_STATUS_E_NOT_ENABLED(NCRERR+5), // Device is not enabled
		NCR_STATUS_E_ILLEGAL(NCRERR+6), //Illegal operation
		NCR_STATUS_E_NOHARDWARE(NCRERR+7), //  No such device
		NCR_STATUS_E_OFFLINE(NCRERR+8), // Device is offline
		NCR_STATUS_E_NOEXIST(NCRERR+9), // Response does not exist
		NCR_STATUS_E_EXISTS(NCRERR+10), //Operation already active
		NCR_STATUS_E_FAILURE(NCRERR+11), // Hardware failure
		NCR_STATUS_E_TIMEOUT(NCRERR+12), //Operation timed out
		NCR_STATUS_E_BUSY(NCRERR+13), // Device busy
		NCR_STATUS_NO_CONFIGURATION_DATA(NCRERR+14), // No configuration data
		NCR_STATUS_E_EXTENDED(NCRERR+15), // Extended service exception
		NCR_STATUS_BAD_MESSAGE(NCRERR+16), // Bad message
		NCR_STATUS_INVALID_MESSAGE_ID(NCRERR+17), // Invalid message ID
		NCR_STATUS_INVALID_PROPERTY_ID(NCRERR + 18), // Invalid property ID
		NCR_STATUS_INVALID_PROPERTY_VALUE(NCRERR + 19), // Invalid property value
		NCR_STATUS_INVALID_CONFIGURATION_DATA(NCRERR + 20); // Invalid value for configuration data

		// constructor
		private ScaleError(int val) {
			value = val;
		}
		
		private int value;
		public int getValue() {	return value; }
	}
	
	
	/**
	 * NCR Extended error constants.
	 */
	enum  ScaleConst {
		// libcallfailed
		MODEL_E_LIBCALLFAILED(0),
		// out of memory - insufficent memory for request
		MODEL_E_OUTOFMEMORY(1),
		// disabled
		NCR_ESCAL_DISABLED(NCRERR + 100),
		/* dummy */
		NCR_ESCAL_DUMMY(NCRERR + 101),
		/* Scale is not stable */
		NCR_ESCAL_UNSTABLE(NCRERR + 102),
		/* Scale is under zero */
		NCR_ESCAL_UNDERZERO(NCRERR + 103),
		/* Scale is at zero */
		NCR_ESCAL_ZEROWEIGHT(NCRERR + 104),
		/* Weight information available but has not changed from last request  */
		NCR_ESCAL_WEIGHTUNCHANGED(NCRERR + 105),
		/* Scale not ready */
		NCR_ESCAL_NOTREADY(NCRERR + 106),
		/* Scale is over weight */
		NCR_ESCAL_OVERWEIGHT(NCRERR + 107),
		/* Stable weight available */
		NCR_ESCAL_STABLEWEIGHT(NCRERR + 108),
		/* Display both */
		NCR_ESCAL_DISPLAYBOTH(NCRERR + 109),
		/* Resume immediate weight data display */
		NCR_ESCAL_DISPLAYWEIGHT(NCRERR + 110),
		/* Suspend immediate weight data display */
		NCR_ESCAL_NODISPLAY(NCRERR + 111),
		/* Error in scale suffix */
		NCR_ESCAL_BADSUFFIX(NCRERR + 112),
		/* Error in scale prefix */
		NCR_ESCAL_BADPREFIX(NCRERR + 113),
		/* Read weight pending */
		NCR_ESCAL_READWEIGHT_PENDING(NCRERR + 114),
		/* Incorrect reply to commanded/polled request */
		NCR_ESCAL_REQUEST_ID(215),
		// filter weight
		NCR_ESCAL_FILTER_WEIGHT(NCRERR + 116),
		// wait weight
		NCR_ESCAL_WAIT_WEIGHT(NCRERR + 117),
		/* Scale Uncalibrated */
		NCR_ESCAL_UNCALABRATED(NCRERR + 118),
		/* Use "Zero scale" button to get back to valid weight */
		NCR_ESCAL_CALABRATE_NOW(NCRERR + 119),
		/* declare type of weight information */
		NCR_ESCAL_TYPE(NCRERR + 120),
		/**
		 * These codes run from 200 to 220. NCR_ESCAL_REQUEST_ID's literal 215 equals NCRERR + 115
		 * in the same sequence. NCR_ESCAL_STABLEWEIGHT (208) is the only code NcrRequestService
		 * turns into a DataEvent.
		 */
		; // END ERROR CONST  
	
		
		// constructor
		private ScaleConst(int val) {
			value = val;
		}
		
		private int value;
		public int getValue() {	return value; }
	}
	

	// Scale Direct I/O command constants for NCRDIO_SCAL_LIVE_WEIGHT and NCRDIO_SCAL_DIRECT
	int NCRDIO_SCAL_LIVE_WEIGHT =	604; 
	/**
	 * NcrScaleDeviceService.directIO only checks open, claimed and enabled, and does not look at
	 * the command value.
	 */
	int NCRDIO_SCAL_DIRECT =		605;	
	
}
