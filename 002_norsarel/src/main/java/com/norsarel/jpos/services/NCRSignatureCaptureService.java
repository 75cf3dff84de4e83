/*
 * Adapts the JavaPOS SignatureCapture service interface to an OPOS control reached through the
 * inherited oposBridge, so every property and method here is forwarded as a named OPOS call with
 * positional argument arrays. Getters send GetPropertyNumber or GetPropertyString with a property
 * index. Setters send SetPropertyNumber and then read the ResultCode property, because the set
 * call itself yields no status. Methods check the integer the OPOS method returns. A nonzero
 * status is passed to generateJposException, and any other exception is wrapped as JPOS_E_FAILURE
 * with a localized message and the cause attached.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import java.awt.Point;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.SignatureCaptureService110;

/**
 * Most members follow one pattern: build argtypes and argvalues, call the bridge, then translate
 * the status. A new property is added by copying that pattern and changing only the index constant
 * and the bridge method that matches its return type.
 */
public class NCRSignatureCaptureService extends NCRBaseService implements SignatureCaptureService110, JposConst, OposPropertyConst
{
	public NCRSignatureCaptureService()
	{
		// The base constructor receives the device category name; description text and version are
		// filled in only after it returns.
		super("SignatureCapture");
		deviceServiceDescription = strResources.getString("SignatureCaptureDesc");
		// JavaPOS encodes versions as major*1000000 + minor*1000 + build, so 1010000 means 1.10.0,
		// matching the SignatureCaptureService110 interface.
		deviceServiceVersion = 1010000;
	}

	// SignatureCaptureService110 properties
	public boolean getCapDisplay() throws JposException
	{
		try
		{
			// Each argtypes entry pairs by position with argvalues; code 1 goes with an int
			// wrapped in a one-element int[], here the property index.
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDXSignatureCapture_CapDisplay } };
			// The OPOS numeric property is mapped to a boolean by treating any nonzero value as
			// true, so 1 and -1 both give true.
			return (oposBridge.callIntMethod("GetPropertyNumber", argtypes, argvalues) != 0);
		}
		catch (Exception e)
		{
			// Bridge failures and unexpected runtime errors all end up as JPOS_E_FAILURE, so
			// callers cannot tell them apart by error code; the original exception is kept as the
			// cause.
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public boolean getCapRealTimeData() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDXSignatureCapture_CapRealTimeData } };
			return (oposBridge.callIntMethod("GetPropertyNumber", argtypes, argvalues) != 0);
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public boolean getCapUserTerminated() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDXSignatureCapture_CapUserTerminated } };
			return (oposBridge.callIntMethod("GetPropertyNumber", argtypes, argvalues) != 0);
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public int getCapPowerReporting() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDX_CapPowerReporting } };
			// The power reporting capability is returned as the raw OPOS integer with no mapping,
			// so its values must line up with the JavaPOS constants.
			return oposBridge.callIntMethod("GetPropertyNumber", argtypes, argvalues);
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public boolean getCapStatisticsReporting() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDX_CapStatisticsReporting } };
			// Unlike the CapDisplay-style getters, this asks the bridge for a boolean directly
			// rather than comparing an int result to zero.
			return oposBridge.callBooleanMethod("GetPropertyNumber", argtypes, argvalues);
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public boolean getCapUpdateStatistics() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDX_CapUpdateStatistics } };
			return oposBridge.callBooleanMethod("GetPropertyNumber", argtypes, argvalues);
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public boolean getCapCompareFirmwareVersion() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDX_CapCompareFirmwareVersion } };
			return oposBridge.callBooleanMethod("GetPropertyNumber", argtypes, argvalues);
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public boolean getCapUpdateFirmware() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDX_CapUpdateFirmware } };
			return oposBridge.callBooleanMethod("GetPropertyNumber", argtypes, argvalues);
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public boolean getAutoDisable() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDX_AutoDisable } };
			return (oposBridge.callIntMethod("GetPropertyNumber", argtypes, argvalues) != 0);
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public void setAutoDisable(boolean value) throws JposException
	{
		try
		{
			byte[] argtypes = { 1, 1 };
			// Two int[] arguments are sent: the property index and the new value, where true is
			// encoded as 1 and false as 0.
			Object[] argvalues = { new int[] { PIDX_AutoDisable }, new int[] { (value) ? 1 : 0 } };
			oposBridge.callMethod("SetPropertyNumber", argtypes, argvalues);
			byte[] argtypes2 = { 1 };
			Object[] argvalues2 = { new int[] { PIDX_ResultCode } };
			// ResultCode is read right after the set, before any other bridge call can replace it;
			// reading it later could report the status of a different operation.
			int resultcode = oposBridge.callIntMethod("GetPropertyNumber", argtypes2, argvalues2);

			if (0 != resultcode)
			{
				// Only a nonzero status reaches this point; zero means the set succeeded and the
				// method returns normally.
				generateJposException(resultcode);
			}
		}
		catch (JposException ex)
		{
			// Rethrowing here stops a JposException produced from the result code from being
			// caught by the generic handler below and rewrapped as JPOS_E_FAILURE.
			throw ex;
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public int getDataCount() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDX_DataCount } };
			// The count comes straight from the OPOS property each time; nothing is cached here,
			// so consecutive calls can differ while input arrives.
			return oposBridge.callIntMethod("GetPropertyNumber", argtypes, argvalues);
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public boolean getDataEventEnabled() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDX_DataEventEnabled } };
			return (oposBridge.callIntMethod("GetPropertyNumber", argtypes, argvalues) != 0);
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public void setDataEventEnabled(boolean value) throws JposException
	{
		try
		{
			byte[] argtypes = { 1, 1 };
			Object[] argvalues = { new int[] { PIDX_DataEventEnabled }, new int[] { (value) ? 1 : 0 } };
			oposBridge.callMethod("SetPropertyNumber", argtypes, argvalues);
			byte[] argtypes2 = { 1 };
			Object[] argvalues2 = { new int[] { PIDX_ResultCode } };
			int resultcode = oposBridge.callIntMethod("GetPropertyNumber", argtypes2, argvalues2);

			if (0 != resultcode)
			{
				generateJposException(resultcode);
			}
		}
		catch (JposException ex)
		{
			throw ex;
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public int getMaximumX() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDXSignatureCapture_MaximumX } };
			return oposBridge.callIntMethod("GetPropertyNumber", argtypes, argvalues);
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public int getMaximumY() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDXSignatureCapture_MaximumY } };
			return oposBridge.callIntMethod("GetPropertyNumber", argtypes, argvalues);
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public Point[] getPointArray() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDXSignatureCapture_PointArray } };
			// The point data comes back as one string in which each char carries a single byte of
			// the packed coordinates.
			String tempstring = oposBridge.callStringMethod("GetPropertyString", argtypes, argvalues);
			int tempindex = 0;
			// each point is packed as two little-endian 16-bit values, one per char byte
			Point[] temppoints = new Point[tempstring.length() / 4];
			for (int i = 0; i < temppoints.length; i++)
			{
				// Masking with 0xFF keeps only the low byte of each char. Example: chars 0x10,
				// 0x01 give x = 0x10 | (0x01 << 8) = 272. Results range from 0 to 65535 and are
				// never negative.
				int tempx = (tempstring.charAt(tempindex++) & 0xFF) | ((tempstring.charAt(tempindex++) & 0xFF) << 8);
				// The index advances four times per point, in the order x-low, x-high, y-low,
				// y-high; chars 0x20, 0x00 give y = 32.
				int tempy = (tempstring.charAt(tempindex++) & 0xFF) | ((tempstring.charAt(tempindex++) & 0xFF) << 8);
				temppoints[i] = new Point(tempx, tempy);
			}
			return temppoints;
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public byte[] getRawData() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDXSignatureCapture_RawData } };
			String tempstring = oposBridge.callStringMethod("GetPropertyString", argtypes, argvalues);
			// Only the low byte of each char is kept, so the returned length matches the string
			// length.
			byte[] tempbytes = new byte[tempstring.length()];
			for (int i = 0; i < tempbytes.length; i++)
			{
				// The narrowing cast drops the high byte and can produce negative bytes; for
				// example, char 0x00C8 becomes byte -56.
				tempbytes[i] = (byte) tempstring.charAt(i);
			}
			return tempbytes;
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public boolean getRealTimeDataEnabled() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDXSignatureCapture_RealTimeDataEnabled } };
			// Same nonzero-is-true mapping as the other boolean getters; the setter below sends
			// only 1 or 0.
			return (oposBridge.callIntMethod("GetPropertyNumber", argtypes, argvalues) != 0);
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public void setRealTimeDataEnabled(boolean value) throws JposException
	{
		try
		{
			byte[] argtypes = { 1, 1 };
			Object[] argvalues = { new int[] { PIDXSignatureCapture_RealTimeDataEnabled }, new int[] { (value) ? 1 : 0 } };
			oposBridge.callMethod("SetPropertyNumber", argtypes, argvalues);
			byte[] argtypes2 = { 1 };
			Object[] argvalues2 = { new int[] { PIDX_ResultCode } };
			int resultcode = oposBridge.callIntMethod("GetPropertyNumber", argtypes2, argvalues2);

			if (0 != resultcode)
			{
				generateJposException(resultcode);
			}
		}
		catch (JposException ex)
		{
			throw ex;
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public int getPowerNotify() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDX_PowerNotify } };
			return oposBridge.callIntMethod("GetPropertyNumber", argtypes, argvalues);
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public void setPowerNotify(int value) throws JposException
	{
		try
		{
			byte[] argtypes = { 1, 1 };
			// The power notify value is forwarded unchanged, with no range check here; any
			// rejection shows up through ResultCode.
			Object[] argvalues = { new int[] { PIDX_PowerNotify }, new int[] { value } };
			oposBridge.callMethod("SetPropertyNumber", argtypes, argvalues);
			byte[] argtypes2 = { 1 };
			Object[] argvalues2 = { new int[] { PIDX_ResultCode } };
			int resultcode = oposBridge.callIntMethod("GetPropertyNumber", argtypes2, argvalues2);

			if (0 != resultcode)
			{
				generateJposException(resultcode);
			}
		}
		catch (JposException ex)
		{
			throw ex;
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public int getPowerState() throws JposException
	{
		try
		{
			byte[] argtypes = { 1 };
			Object[] argvalues = { new int[] { PIDX_PowerState } };
			return oposBridge.callIntMethod("GetPropertyNumber", argtypes, argvalues);
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public void beginCapture(String value) throws JposException
	{
		try
		{
			byte[] argtypes = { 3 };
			Object[] argvalues = { value };
			// Code 3 goes with a String argument. For methods, unlike setters, the status is the
			// method's own return value, so ResultCode is not read separately.
			int resultcode = oposBridge.callIntMethod("BeginCapture", argtypes, argvalues);

			if (0 != resultcode)
			{
				generateJposException(resultcode);
			}
		}
		catch (JposException ex)
		{
			throw ex;
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public void clearInput() throws JposException
	{
		try
		{
			// Empty arrays are still passed for no-argument OPOS methods, because the bridge call
			// always takes the two parallel arrays.
			byte[] argtypes = {};
			Object[] argvalues = {};
			int resultcode = oposBridge.callIntMethod("ClearInput", argtypes, argvalues);

			if (0 != resultcode)
			{
				generateJposException(resultcode);
			}
		}
		catch (JposException ex)
		{
			throw ex;
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public void endCapture() throws JposException
	{
		try
		{
			byte[] argtypes = {};
			Object[] argvalues = {};
			// EndCapture's status is checked in the same way as BeginCapture's; a nonzero code is
			// converted by generateJposException.
			int resultcode = oposBridge.callIntMethod("EndCapture", argtypes, argvalues);

			if (0 != resultcode)
			{
				generateJposException(resultcode);
			}
		}
		catch (JposException ex)
		{
			throw ex;
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	// SignatureCaptureService110 methods
	public void clearInputProperties() throws JposException
	{
		try
		{
			byte[] argtypes = {};
			Object[] argvalues = {};
			// Goes through the same status path as ClearInput, but calls the separate
			// ClearInputProperties OPOS method.
			int resultcode = oposBridge.callIntMethod("ClearInputProperties", argtypes, argvalues);

			if (0 != resultcode)
			{
				generateJposException(resultcode);
			}
		}
		catch (JposException ex)
		{
			throw ex;
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public void compareFirmwareVersion(String firmwareFileName, int[] result) throws JposException
	{
		try
		{
			// The result array is passed as-is with its own type code instead of being wrapped
			// like the by-value ints; under the JavaPOS contract, the comparison outcome is
			// reported in result[0].
			byte[] argtypes = { 3, -127 };
			Object[] argvalues = { firmwareFileName, result };
			int resultcode = oposBridge.callIntMethod("CompareFirmwareVersion", argtypes, argvalues);

			if (0 != resultcode)
			{
				generateJposException(resultcode);
			}
		}
		catch (JposException ex)
		{
			throw ex;
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public void updateFirmware(String firmwareFileName) throws JposException
	{
		try
		{
			byte[] argtypes = { 3 };
			Object[] argvalues = { firmwareFileName };
			// The firmware file name is forwarded as a single String; its status is handled like
			// every other method's.
			int resultcode = oposBridge.callIntMethod("UpdateFirmware", argtypes, argvalues);

			if (0 != resultcode)
			{
				generateJposException(resultcode);
			}
		}
		catch (JposException ex)
		{
			throw ex;
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public void resetStatistics(String statisticsBuffer) throws JposException
	{
		try
		{
			byte[] argtypes = { 3 };
			Object[] argvalues = { statisticsBuffer };
			// The statistics buffer String is passed unchanged; this class neither parses nor
			// validates its contents.
			int resultcode = oposBridge.callIntMethod("ResetStatistics", argtypes, argvalues);

			if (0 != resultcode)
			{
				generateJposException(resultcode);
			}
		}
		catch (JposException ex)
		{
			throw ex;
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public void retrieveStatistics(String[] statisticsBuffer) throws JposException
	{
		try
		{
			// The caller's String[] is handed to the bridge whole, with its own type code,
			// matching the JavaPOS convention that the retrieved statistics come back in element
			// 0.
			byte[] argtypes = { -125 };
			Object[] argvalues = { statisticsBuffer };
			int resultcode = oposBridge.callIntMethod("RetrieveStatistics", argtypes, argvalues);

			if (0 != resultcode)
			{
				generateJposException(resultcode);
			}
		}
		catch (JposException ex)
		{
			throw ex;
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}

	public void updateStatistics(String statisticsBuffer) throws JposException
	{
		try
		{
			byte[] argtypes = { 3 };
			Object[] argvalues = { statisticsBuffer };
			// Same single-String pattern as resetStatistics; only the OPOS method name differs.
			int resultcode = oposBridge.callIntMethod("UpdateStatistics", argtypes, argvalues);

			if (0 != resultcode)
			{
				generateJposException(resultcode);
			}
		}
		catch (JposException ex)
		{
			throw ex;
		}
		catch (Exception e)
		{
			throw new JposException(JPOS_E_FAILURE, strResources.getString("SignatureCaptureFailed"), e);
		}
	}
}
