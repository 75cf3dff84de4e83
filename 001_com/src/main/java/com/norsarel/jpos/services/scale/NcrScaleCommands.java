/*
 * Static factory methods that each return a newly allocated byte array holding a fixed command
 * frame, grouped into HID and serial sets. No state is shared between calls, so callers may change
 * a returned array without affecting later calls.
 */
package com.norsarel.jpos.services.scale;

/**
 * This class returns the list of commands of the supported scales.
 *
 */

public class NcrScaleCommands {
	
	// HHID POS
	public static byte[] HidScaleStatus() {
		// Every HID frame in this class is six bytes long.
		return (new byte[] { 0x00 , 0x00 , 0x20 , 0x00 , 0x00 , 0x00 });
	}
	/**
	 * Enable Scale.
	 * @return the command bytes
	 */
	public static byte[] HidDeviceEnabled() {											
		return (new byte[] {0x00 , 0x04 , 0x00 , 0x00 , 0x00 , 0x00  });
	}
	public static byte[] HidDeviceConfiguration() {											
		return (new byte[] {0x00 , 0x21 , 0x00 , 0x00 , 0x00 , 0x00  });
	}
	public static byte[] HidDeviceClearRemoteDisplay() {											
		return (new byte[] {0x00 , 0x06 , 0x00 , 0x00 , 0x00 , 0x00  });
	}
	
	// HID RETAIL
	public static byte[] HidDevicePoundUnits() {											
		return (new byte[] {0x00 , 0x01 , 0x00 , 0x00 , 0x00 , 0x00  });
	}
	public static byte[] HidDeviceKgsUnits() {											
		return (new byte[] {0x00 , 0x02 , 0x00 , 0x00 , 0x00 , 0x00  });
	}
	public static byte[] HidZeroScale() {											
		return (new byte[] {0x00 , 0x03 , 0x00 , 0x00 , 0x00 , 0x00  });
	}

	// Serial POS
	public static byte [] SerialScaleStatus (){
		// Serial frames are four bytes long, unlike the six-byte HID frames.
		return (new byte [] { 0x31 , 0x33 , 0x03 , 0x01 });
	}
	public static byte [] SerialReadWeight (){
		return (new byte [] { 0x31 , 0x31 , 0x03 , 0x03 });
	}
	public static byte [] SerialLiveWeight (){
		return (new byte [] { 0x31 , 0x34 , 0x03 , 0x06 });
	}
	public static byte [] SerialZeroScale (){
		return (new byte [] { 0x31 , 0x5A , 0x03 , 0x68 });
	}
	/**
	 * Like every method here, this builds a new array on each call.
	 */
	public static byte [] SerialDisplayText (){
		return (new byte [] { 0x32 , 0x31 , 0x03 , 0x00 });
	}
}
