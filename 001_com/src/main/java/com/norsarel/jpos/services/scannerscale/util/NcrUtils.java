/*
 * Static helpers for the scanner-scale service that reshape device response bytes, append a
 * weighted check digit to ASCII barcode digits, render byte arrays as hex or character text, and
 * turn NCR and JPOS scale status codes into JPOS codes or readable labels. The methods share no
 * state and can be called in any order.
 */
package com.norsarel.jpos.services.scannerscale.util;

import com.norsarel.jpos.services.scale.NcrScaleConstants.ScaleConst;
import com.norsarel.jpos.services.scale.NcrScaleConstants.ScaleError;

import jpos.JposConst;

/**
 * Provide common utility functions
 */
public class NcrUtils {

    /**
     * Each constant carries its own name as a string value.
     */
    public enum CommunicationType {
        NCRUSB("NCRUSB"),
        SERIAL("SERIAL"),
        HIDUSB("HIDUSB"),
        SOCKET("SOCKET");

        private final String mCommType;

        private CommunicationType(String commType) {
            this.mCommType = commType;
        }
    }

    /**
     * Returns a new array of the same length with the given byte first and the input shifted right
     * by one, so the input's last byte does not appear; for example {A,B,C} with X gives {X,A,B}.
     */
    public static byte[] MergeResponseByteAtFirst(byte[] byArray1, byte byArray2) {

        byte[] MergeedResponse = new byte[byArray1.length];
        MergeedResponse[0] = byArray2;

        for (int index1 = 0; index1 < byArray1.length - 1; index1++) {
            MergeedResponse[index1 + 1] = byArray1[index1];
        }

        return MergeedResponse;
    }

    /**
     * Overwrites the last byte of the passed array in place and returns that same array, so the
     * caller's array is changed.
     */
    public static byte[] MergeResponseByteAtLast(byte[] byArray1, byte byArray2) {

        byte[] MergeedResponse = new byte[byArray1.length];

        byArray1[byArray1.length - 1] = byArray2;
        MergeedResponse = byArray1;

        return MergeedResponse;
    }

    /**
     * Expects ASCII digit bytes and returns a copy that is one byte longer, with the check digit
     * as an ASCII digit at the end.
     */
    public static byte[] CalculateCheckDigit(byte[] iso_Barcode) {

        // To hold ISO Code with Check Digit
        byte[] ISO_WithCheckDigit = new byte[iso_Barcode.length + 1];

        int checkDigit = 0;
        // The rightmost digit is weighted 3, the next 1, and so on; for "12" the sum is 2*3 + 1*1
        // = 7.
        int multiplyFactor = 3;
        int tempAdd = 0;

        // Algorithm for Calculate Check Digit from right to left
        for (int index = iso_Barcode.length - 1; index > -1; index--) {
            ISO_WithCheckDigit[index] = iso_Barcode[index];
            tempAdd = iso_Barcode[index] - '0';
            tempAdd *= multiplyFactor;
            checkDigit += tempAdd;
            // multiply factor toggle its values between 3 and 1
            multiplyFactor = multiplyFactor == 3 ? 1 : 3;
        }

        // The outer modulo maps a sum ending in 0 to digit 0 instead of 10; for a sum of 7 the
        // result is (10-7)%10 = 3, giving "123".
        checkDigit = (10 - (checkDigit % 10)) % 10;
        int size = iso_Barcode.length;
        ISO_WithCheckDigit[size] = (byte) ('0' + checkDigit);

        return ISO_WithCheckDigit;
    }

    public static String ByteArrayToHex(byte[] ba) {
		StringBuilder sHex = new StringBuilder(ba.length);
		for(byte b:ba) {
			// Masking with 0xff keeps the value in 0..255, so each byte prints as exactly two
			// lowercase hex digits followed by a space; for example {0x0A, -1} gives "0a ff ".
			sHex.append(String.format("%02x",b & 0xff));
			sHex.append(" ");
		}
		return sHex.toString();
	}

    public static String ByteArrayToAscii(byte[] ba) {
		StringBuilder sASCII = new StringBuilder(ba.length);
		for(byte b:ba) {
			// Each byte becomes the char with code 0..255, one char per byte.
			sASCII.append(String.format("%c",b & 0xff ));
		}
		return sASCII.toString();
	}

    /**
     * Converting NCR Constants into JPOS Constants
     *
     * @param aNcrErrorCode NCR scale status code
     * @return the matching JPOS extended status code, or 0 if there is none
     */
    public static int ConvertNCR_ESCL_to_JPOS_ESCAL(int aNcrErrorCode) {
        // Only under-zero, unchanged-weight and overweight have a JPOS mapping; any other code
        // returns 0.
        int errorcode = 0;

        if (aNcrErrorCode == ScaleConst.NCR_ESCAL_UNDERZERO.getValue())
            errorcode = jpos.ScaleConst.JPOS_ESCAL_UNDER_ZERO;
        else if (aNcrErrorCode == ScaleConst.NCR_ESCAL_WEIGHTUNCHANGED.getValue())
            errorcode = jpos.ScaleConst.JPOS_ESCAL_SAME_WEIGHT;
        else if (aNcrErrorCode == ScaleConst.NCR_ESCAL_OVERWEIGHT.getValue())
            errorcode = jpos.ScaleConst.JPOS_ESCAL_OVERWEIGHT;

        return errorcode;
    }

    /**
     * Accepts NCR codes, JPOS codes and some literal values alike; the branches are tested in
     * order and the first match wins, so a value listed in two groups gets the earlier label.
     */
    public static String ErrorCodeString(int nReturnCode) {
        String ErrorString = new String();

        if (nReturnCode == ScaleConst.NCR_ESCAL_UNDERZERO.getValue() ||
            nReturnCode == jpos.ScaleConst.JPOS_ESCAL_UNDER_ZERO ||
            nReturnCode == 2 ||
                nReturnCode == jpos.ScaleConst.SCAL_SUE_WEIGHT_UNDER_ZERO)
            ErrorString = "Under Zero";
        else if (nReturnCode == ScaleConst.NCR_ESCAL_WEIGHTUNCHANGED.getValue() ||
                nReturnCode == jpos.ScaleConst.JPOS_ESCAL_SAME_WEIGHT)
            ErrorString = "Weight UnChanged";
        else if (nReturnCode == ScaleConst.NCR_ESCAL_ZEROWEIGHT.getValue() ||
                nReturnCode == jpos.ScaleConst.SCAL_SUE_WEIGHT_ZERO)
            ErrorString = "Zero Weight";
        else if (nReturnCode == ScaleConst.NCR_ESCAL_WAIT_WEIGHT.getValue())
            ErrorString = "Wait Weight";
        else if (nReturnCode == ScaleConst.NCR_ESCAL_OVERWEIGHT.getValue() ||
                nReturnCode == jpos.ScaleConst.JPOS_ESCAL_OVERWEIGHT ||
                nReturnCode == 4 ||
                nReturnCode == jpos.ScaleConst.SCAL_SUE_WEIGHT_OVERWEIGHT)
            ErrorString = "Over Weight";
        else if (nReturnCode == ScaleConst.NCR_ESCAL_NOTREADY.getValue() ||
                nReturnCode == -128 ||
                nReturnCode == jpos.ScaleConst.SCAL_SUE_NOT_READY)
            ErrorString = "Not Ready";
        else if (nReturnCode == ScaleConst.NCR_ESCAL_UNSTABLE.getValue() ||
                nReturnCode == jpos.ScaleConst.SCAL_SUE_WEIGHT_UNSTABLE)
            ErrorString = "UnStable";
        else if (nReturnCode == ScaleError.NCR_STATUS_E_FAILURE.getValue() ||
                nReturnCode == JposConst.JPOS_E_FAILURE)
            ErrorString = "Error Failure";
        else if (nReturnCode == ScaleError.NCR_STATUS_E_TIMEOUT.getValue() ||
                nReturnCode == JposConst.JPOS_E_TIMEOUT)
            ErrorString = "Error Timeout";
        else
            ErrorString = "Unknown Error";

        return ErrorString;
    }

}
