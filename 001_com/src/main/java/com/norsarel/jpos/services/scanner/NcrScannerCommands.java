/*
 * Builds fixed byte command buffers for a HID device. Each method returns a newly allocated array,
 * so a caller may change one without affecting later calls.
 */
package com.norsarel.jpos.services.scanner;

public class NcrScannerCommands {

	/**
	 * Six bytes, unlike the twelve-byte buffers below.
	 */
	static public byte[] HidScaleStatus() {
		byte[] cmd;

		cmd = new byte[6];
		cmd[0] = 0;
		cmd[1] = 0;
		cmd[2] = 0x20;
		cmd[3] = 0;
		cmd[4] = 0;
		cmd[5] = 0;

		return cmd;

	}

	/**
	 * Twelve bytes, differing from HidDeviceDisabled only in byte 1.
	 */
	static public byte[] HidDeviceEnabled() {
		byte[] cmd;

		cmd = new byte[12];
		cmd[0] = 0;
		cmd[1] = 0x11;
		cmd[2] = 0;
		cmd[3] = 0;
		cmd[4] = 0;
		cmd[5] = 0;
		cmd[6] = 0;
		cmd[7] = 0;
		cmd[8] = 0;
		cmd[9] = 0;
		cmd[10] = 0;
		cmd[11] = 0;

		return cmd;

	}

	static public byte[] HidDeviceDisabled() {
		byte[] cmd;

		cmd = new byte[12];
		cmd[0] = 0;
		cmd[1] = 0x12;
		cmd[2] = 0;
		cmd[3] = 0;
		cmd[4] = 0;
		cmd[5] = 0;
		cmd[6] = 0;
		cmd[7] = 0;
		cmd[8] = 0;
		cmd[9] = 0;
		cmd[10] = 0;
		cmd[11] = 0;

		return cmd;

	}

	/**
	 * Both DIO buffers are twelve bytes with byte 1 equal to 0x30. The next few set bytes differ,
	 * and the tail is zero.
	 */
	static public byte[] HidDIOScanReset() {
		byte[] cmd;

		cmd = new byte[12];
		cmd[0] = 0;
		cmd[1] = 0x30;
		cmd[2] = 0x1d;
		cmd[3] = 0x9;
		cmd[4] = 0;
		cmd[5] = 0;
		cmd[6] = 0;
		cmd[7] = 0;
		cmd[8] = 0;
		cmd[9] = 0;
		cmd[10] = 0;
		cmd[11] = 0;

		return cmd;
	}

	static public byte[] HidDIOScanNOF() {
		byte[] cmd;

		cmd = new byte[12];
		cmd[0] = 0;
		cmd[1] = 0x30;
		cmd[2] = 0x30;
		cmd[3] = 0x46;
		cmd[4] = 0x31;
		cmd[5] = 0;
		cmd[6] = 0;
		cmd[7] = 0;
		cmd[8] = 0;
		cmd[9] = 0;
		cmd[10] = 0;
		cmd[11] = 0;

		return cmd;
	}

}
