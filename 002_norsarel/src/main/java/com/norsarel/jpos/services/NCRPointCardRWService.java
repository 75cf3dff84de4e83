/*
 * Implements the point card reader/writer service interface by forwarding each property read,
 * property write and device method to the inherited oposBridge object. The bridge is called by
 * method name, with an array of per-argument type codes and a matching array of arguments. Numeric
 * properties go through GetPropertyNumber and SetPropertyNumber, keyed by a property index
 * constant; string properties go through GetPropertyString and SetPropertyString; device methods
 * are called by their own names. Setters read the ResultCode property right after the set, methods
 * use the integer the call returns, and a nonzero value is handed to the base class's
 * generateJposException. Any other exception from the bridge is wrapped in a JposException with
 * JPOS_E_FAILURE and the PointCardRWFailed resource text.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.PointCardRWService110;

/**
 * Implementing JposConst and OposPropertyConst brings their constants into scope unqualified, such
 * as JPOS_E_FAILURE and the PIDX property indices. The bridge, strResources, encoding, makeString
 * and generateJposException all come from the base class.
 */
public class NCRPointCardRWService extends NCRBaseService
		implements PointCardRWService110, JposConst, OposPropertyConst {

	/**
	 * Passes the device name "PointCardRW" to the base class, then fills the description and
	 * version fields that the base class holds. The description text comes from the strResources
	 * bundle under the key PointCardRWDesc.
	 */
	public NCRPointCardRWService() {
		super("PointCardRW");
		deviceServiceDescription = strResources
				.getString("PointCardRWDesc");
		// Under the JavaPOS scheme of major * 1,000,000 + minor * 1,000 + build, 1010000 is 1 *
		// 1,000,000 + 10 * 1,000 + 0, which is version 1.10.0 and matches the
		// PointCardRWService110 interface.
		deviceServiceVersion = 1010000;
	}

	/**
	 * Reads a capability through GetPropertyNumber and turns it into a boolean by testing against
	 * zero, so a returned 1 or 2 gives true and only 0 gives false. No ResultCode is read after a
	 * property read, so only an exception thrown by the bridge itself becomes a JposException
	 * here.
	 */
	public boolean getCapBold() throws JposException {
		boolean bResult;
		try {
			// The byte array holds one type code per argument, matched by position to the Object
			// array. Code 1 goes with the property index, which is passed boxed in a one-element
			// int array.
			bResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapBold } }) != 0;
			return bResult;
		} catch (Exception ex) {
			// The bridge exception is kept as the cause, so its stack trace survives behind the
			// generic JPOS_E_FAILURE code.
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Integer capabilities are returned exactly as the bridge reports them, with no range check or
	 * mapping in this class.
	 */
	public int getCapCardEntranceSensor() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapCardEntranceSensor } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the character set capability index.
	 */
	public int getCapCharacterSet() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapCharacterSet } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Same nonzero-is-true read as getCapBold, applied to the clean-card capability index.
	 */
	public boolean getCapCleanCard() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapCleanCard } }) != 0;
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Nonzero-is-true read of the clear-print capability.
	 */
	public boolean getCapClearPrint() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapClearPrint } }) != 0;
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Nonzero-is-true read, as in getCapBold, for the double-high capability index.
	 */
	public boolean getCapDhigh() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapDhigh } }) != 0;
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Nonzero-is-true read for the double-wide capability index.
	 */
	public boolean getCapDwide() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapDwide } }) != 0;
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Nonzero-is-true read for the combined double-wide and double-high index.
	 */
	public boolean getCapDwideDhigh() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapDwideDhigh } }) != 0;
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Nonzero-is-true read for the italic capability index.
	 */
	public boolean getCapItalic() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapItalic } }) != 0;
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Nonzero-is-true read; it pairs with getCapRight90 and getCapRotate180, the other rotation
	 * capabilities read below.
	 */
	public boolean getCapLeft90() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapLeft90 } }) != 0;
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Uses the PIDX_CapPowerReporting index rather than a PIDXPointCardRW_ one, and returns the
	 * raw integer without converting it to a boolean.
	 */
	public int getCapPowerReporting() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_CapPowerReporting } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Nonzero-is-true read of the print capability index.
	 */
	public boolean getCapPrint() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapPrint } }) != 0;
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Nonzero-is-true read of the print mode capability index.
	 */
	public boolean getCapPrintMode() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapPrintMode } }) != 0;
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	public boolean getCapRight90() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapRight90 } }) != 0;
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	public boolean getCapRotate180() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapRotate180 } }) != 0;
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the tracks-to-read capability; it is returned without being compared to
	 * the current getTracksToRead value.
	 */
	public int getCapTracksToRead() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapTracksToRead } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the tracks-to-write capability, returned as is.
	 */
	public int getCapTracksToWrite() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapTracksToWrite } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Nonzero-is-true read of the map-character-set capability, which sits alongside the
	 * getMapCharacterSet and setMapCharacterSet pair.
	 */
	public boolean getCapMapCharacterSet() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CapMapCharacterSet } }) != 0;
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Here callBooleanMethod produces the boolean directly, instead of the
	 * callIntMethod-and-compare-to-zero form that the earlier boolean capabilities use. The next
	 * three capability getters use the same form.
	 */
	public boolean getCapStatisticsReporting() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callBooleanMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_CapStatisticsReporting } });
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Boolean read through callBooleanMethod, with the PIDX_CapUpdateStatistics index.
	 */
	public boolean getCapUpdateStatistics() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callBooleanMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_CapUpdateStatistics } });
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Boolean read through callBooleanMethod, with the PIDX_CapCompareFirmwareVersion index.
	 */
	public boolean getCapCompareFirmwareVersion() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callBooleanMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_CapCompareFirmwareVersion } });
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Boolean read through callBooleanMethod, with the PIDX_CapUpdateFirmware index.
	 */
	public boolean getCapUpdateFirmware() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callBooleanMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_CapUpdateFirmware } });
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Returns the card state as the raw integer from the bridge.
	 */
	public int getCardState() throws JposException {
		int iCS;
		try {
			iCS = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CardState } });
			return iCS;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Reads back the numeric character set property that setCharacterSet writes, through the same
	 * index.
	 */
	public int getCharacterSet() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CharacterSet } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Writes a numeric property with two type-1 arguments, the index and the new value, each boxed
	 * in its own one-element int array. The set goes through callMethod, which returns no status,
	 * so the outcome is taken from the ResultCode property read straight after it. 0 means
	 * success; any other code goes to generateJposException.
	 */
	public void setCharacterSet(int iCharacterSet) throws JposException {
		try {
			oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 },
					new Object[] { new int[] { PIDXPointCardRW_CharacterSet },
							new int[] { iCharacterSet } });
			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * String properties go through GetPropertyString with the same single boxed index, and the
	 * returned String is passed back as is.
	 */
	public String getCharacterSetList() throws JposException {
		String sResult;
		try {
			sResult = oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_CharacterSetList } });
			return sResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Numeric read through the PIDX_DataCount index, a PIDX_ index rather than a device-specific
	 * one.
	 */
	public int getDataCount() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_DataCount } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Nonzero-is-true read that mirrors setDataEventEnabled, which stores true as 1 and false as
	 * 0.
	 */
	public boolean getDataEventEnabled() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_DataEventEnabled } }) != 0;
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Maps the flag to 1 or 0 before the numeric set, so true is sent as the int array {1}.
	 * ResultCode is then checked as in setCharacterSet.
	 */
	public void setDataEventEnabled(boolean flag) throws JposException {
		try {
			oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 },
					new Object[] { new int[] { PIDX_DataEventEnabled },
							new int[] { flag ? 1 : 0 } });
			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Returns the font list string from the bridge without parsing it.
	 */
	public String getFontTypeFaceList() throws JposException {
		String sResult;
		try {
			sResult = oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_FontTypeFaceList } });
			return sResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the line character count that setLineChars writes.
	 */
	public int getLineChars() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_LineChars } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Same set-then-check-ResultCode sequence as setCharacterSet, for the line character count.
	 * This class does not check the value against getLineCharsList; a value the other side rejects
	 * shows up only as a nonzero ResultCode.
	 */
	public void setLineChars(int iLineChars) throws JposException {
		try {
			oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 },
					new Object[] { new int[] { PIDXPointCardRW_LineChars },
							new int[] { iLineChars } });
			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * The list comes back as a single string and is not split or validated here.
	 */
	public String getLineCharsList() throws JposException {
		String sResult;
		try {
			sResult = oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_LineCharsList } });
			return sResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the line height index written by setLineHeight.
	 */
	public int getLineHeight() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_LineHeight } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Set-then-check sequence for line height; this class checks it against no other line setting.
	 */
	public void setLineHeight(int iLineHeight) throws JposException {
		try {
			oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 },
					new Object[] { new int[] { PIDXPointCardRW_LineHeight },
							new int[] { iLineHeight } });
			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the line spacing index.
	 */
	public int getLineSpacing() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_LineSpacing } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Set-then-check sequence for line spacing, with the value boxed as a one-element int array.
	 */
	public void setLineSpacing(int iLineSpacing) throws JposException {
		try {
			oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 },
					new Object[] { new int[] { PIDXPointCardRW_LineSpacing },
							new int[] { iLineSpacing } });
			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the line width index.
	 */
	public int getLineWidth() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_LineWidth } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the mapping mode index that setMapMode writes.
	 */
	public int getMapMode() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_MapMode } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Set-then-check sequence for the mapping mode; a nonzero ResultCode after the set goes to
	 * generateJposException.
	 */
	public void setMapMode(int iMapMode) throws JposException {
		try {
			oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 },
					new Object[] { new int[] { PIDXPointCardRW_MapMode },
							new int[] { iMapMode } });
			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the maximum line count index.
	 */
	public int getMaxLines() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_MaxLines } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Reads the output ID through the shared PIDX_OutputID index.
	 */
	public int getOutputID() throws JposException {
		int iOutputID;
		try {
			iOutputID = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_OutputID } });
			return iOutputID;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of PIDX_PowerNotify, the counterpart of setPowerNotify.
	 */
	public int getPowerNotify() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_PowerNotify } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Writes PIDX_PowerNotify using the set-then-check-ResultCode sequence of the other numeric
	 * setters.
	 */
	public void setPowerNotify(int iPowerNotify) throws JposException {
		try {
			oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 },
					new Object[] { new int[] { PIDX_PowerNotify },
							new int[] { iPowerNotify } });
			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the PIDX_PowerState index.
	 */
	public int getPowerState() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_PowerState } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the print height index.
	 */
	public int getPrintHeight() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_PrintHeight } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the first read-state index; getReadState2 below reads the second one the
	 * same way.
	 */
	public int getReadState1() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_ReadState1 } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	public int getReadState2() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_ReadState2 } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the first receive-length index; getRecvLength2 follows the same form.
	 */
	public int getRecvLength1() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_RecvLength1 } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	public int getRecvLength2() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_RecvLength2 } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the sideways maximum character count.
	 */
	public int getSidewaysMaxChars() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_SidewaysMaxChars } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the sideways maximum line count.
	 */
	public int getSidewaysMaxLines() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_SidewaysMaxLines } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Reads back the track selection that setTracksToRead stores.
	 */
	public int getTracksToRead() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_TracksToRead } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Sends the track selection value as given; a value the other side rejects shows up as a
	 * nonzero ResultCode after the set.
	 */
	public void setTracksToRead(int iTracksToRead) throws JposException {
		try {
			oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 },
					new Object[] { new int[] { PIDXPointCardRW_TracksToRead },
							new int[] { iTracksToRead } });
			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Reads back the track selection that setTracksToWrite stores.
	 */
	public int getTracksToWrite() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_TracksToWrite } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Same set-then-check sequence as setTracksToRead, for the write track selection.
	 */
	public void setTracksToWrite(int iTracksToWrite) throws JposException {
		try {
			oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 },
					new Object[] { new int[] { PIDXPointCardRW_TracksToWrite },
							new int[] { iTracksToWrite } });
			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Track data strings are returned from GetPropertyString as they arrive, with no decoding
	 * through the encoding field; the five getters that follow work the same way for tracks 2 to
	 * 6.
	 */
	public String getTrack1Data() throws JposException {
		String sResult;
		try {
			sResult = oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_Track1Data } });
			return sResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	public String getTrack2Data() throws JposException {
		String sResult;
		try {
			sResult = oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_Track2Data } });
			return sResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	public String getTrack3Data() throws JposException {
		String sResult;
		try {
			sResult = oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_Track3Data } });
			return sResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	public String getTrack4Data() throws JposException {
		String sResult;
		try {
			sResult = oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_Track4Data } });
			return sResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	public String getTrack5Data() throws JposException {
		String sResult;
		try {
			sResult = oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_Track5Data } });
			return sResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	public String getTrack6Data() throws JposException {
		String sResult;
		try {
			sResult = oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_Track6Data } });
			return sResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Raw integer read of the first write-state index; getWriteState2 reads the second one the
	 * same way.
	 */
	public int getWriteState1() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_WriteState1 } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	public int getWriteState2() throws JposException {
		int iResult;
		try {
			iResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_WriteState2 } });
			return iResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Reads back the first write buffer string through GetPropertyString.
	 */
	public String getWrite1Data() throws JposException {
		String sResult;
		try {
			sResult = oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_Write1Data } });
			return sResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Rejects a null string with JPOS_E_ILLEGAL and the BadParameter message before any bridge
	 * call, so a null never reaches SetPropertyString. The string goes out unchanged with type
	 * code 3, without the encoding conversion that printWrite applies, and the outcome is read
	 * from ResultCode.
	 */
	public void setWrite1Data(String s) throws JposException {
		if (s == null)
			throw new JposException(JPOS_E_ILLEGAL, strResources
					.getString("BadParameter"));
		try {
			oposBridge.callMethod("SetPropertyString", new byte[] { 1,
					3 }, new Object[] {
					new int[] { PIDXPointCardRW_Write1Data }, s });
			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	public String getWrite2Data() throws JposException {
		String sResult;
		try {
			sResult = oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_Write2Data } });
			return sResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Same null check, string set and ResultCode check as setWrite1Data, for the second write
	 * buffer.
	 */
	public void setWrite2Data(String s) throws JposException {
		if (s == null)
			throw new JposException(JPOS_E_ILLEGAL, strResources
					.getString("BadParameter"));
		try {
			oposBridge.callMethod("SetPropertyString",
					new byte[] { 1, 3 }, new Object[] {
							new int[] { PIDXPointCardRW_Write2Data }, s });
			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	public String getWrite3Data() throws JposException {
		String sResult;
		try {
			sResult = oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_Write3Data } });
			return sResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Same null check and set-then-check sequence, for the third write buffer.
	 */
	public void setWrite3Data(String s) throws JposException {
		if (s == null)
			throw new JposException(JPOS_E_ILLEGAL, strResources
					.getString("BadParameter"));
		try {
			oposBridge.callMethod("SetPropertyString",
					new byte[] { 1, 3 }, new Object[] {
							new int[] { PIDXPointCardRW_Write3Data }, s });
			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	public String getWrite4Data() throws JposException {
		String sResult;
		try {
			sResult = oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_Write4Data } });
			return sResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Same null check and set-then-check sequence, for the fourth write buffer.
	 */
	public void setWrite4Data(String s) throws JposException {
		if (s == null)
			throw new JposException(JPOS_E_ILLEGAL, strResources
					.getString("BadParameter"));
		try {
			oposBridge.callMethod("SetPropertyString",
					new byte[] { 1, 3 }, new Object[] {
							new int[] { PIDXPointCardRW_Write4Data }, s });
			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	public String getWrite5Data() throws JposException {
		String sResult;
		try {
			sResult = oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_Write5Data } });
			return sResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Same null check and set-then-check sequence, for the fifth write buffer.
	 */
	public void setWrite5Data(String s) throws JposException {
		if (s == null)
			throw new JposException(JPOS_E_ILLEGAL, strResources
					.getString("BadParameter"));
		try {
			oposBridge.callMethod("SetPropertyString",
					new byte[] { 1, 3 }, new Object[] {
							new int[] { PIDXPointCardRW_Write5Data }, s });
			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	public String getWrite6Data() throws JposException {
		String sResult;
		try {
			sResult = oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_Write6Data } });
			return sResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Same null check and set-then-check sequence, for the sixth write buffer.
	 */
	public void setWrite6Data(String s) throws JposException {
		if (s == null)
			throw new JposException(JPOS_E_ILLEGAL, strResources
					.getString("BadParameter"));
		try {
			oposBridge.callMethod("SetPropertyString",
					new byte[] { 1, 3 }, new Object[] {
							new int[] { PIDXPointCardRW_Write6Data }, s });
			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Nonzero-is-true read of the map-character-set property.
	 */
	public boolean getMapCharacterSet() throws JposException {
		boolean bResult;
		try {
			bResult = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXPointCardRW_MapCharacterSet } }) != 0;
			return bResult;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Stores true as 1 and false as 0, then checks ResultCode as the other numeric setters do.
	 */
	public void setMapCharacterSet(boolean mapcharacterset)
			throws JposException {
		try {
			oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 },
					new Object[] { new int[] { PIDXPointCardRW_MapCharacterSet },
							new int[] { mapcharacterset ? 1 : 0 } });

			int iRC = oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			if (iRC != 0)
				generateJposException(iRC);

			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Device methods return their status directly from callIntMethod, so no ResultCode read
	 * follows. The timeout is boxed in a one-element int array with type code 1 and passed on
	 * without a range check.
	 */
	public void beginInsertion(int iInTimeout) throws JposException {
		try {
			int iRC = oposBridge
					.callIntMethod("BeginInsertion", new byte[] { 1 },
							new Object[] { new int[] { iInTimeout } });
			if (iRC != 0)
				generateJposException(iRC);

			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Same single boxed timeout and direct status check as beginInsertion.
	 */
	public void beginRemoval(int timeOut) throws JposException {
		try {
			int iRC = oposBridge.callIntMethod("BeginRemoval",
					new byte[] { 1 }, new Object[] { new int[] { timeOut } });
			if (iRC != 0)
				generateJposException(iRC);

			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * A call with no arguments still passes empty type-code and argument arrays, which keeps the
	 * two arrays the same length, zero here.
	 */
	public void cleanCard() throws JposException {
		try {
			int iRC = oposBridge.callIntMethod("CleanCard", new byte[0],
					new Object[0]);
			if (iRC != 0)
				generateJposException(iRC);

			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * No-argument call; its returned status is the only check.
	 */
	public void clearInput() throws JposException {
		try {
			int iRC = oposBridge.callIntMethod("ClearInput", new byte[0],
					new Object[0]);
			if (iRC != 0)
				generateJposException(iRC);

			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * No-argument call, checked by its returned status like clearInput.
	 */
	public void clearOutput() throws JposException {
		try {
			int iRC = oposBridge.callIntMethod("ClearOutput", new byte[0],
					new Object[0]);
			if (iRC != 0)
				generateJposException(iRC);

			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * The five integers are boxed separately and sent in the order startRow, startCol, endRow,
	 * endCol, side, each with type code 1. The arrays are matched by position, so reordering
	 * either array would deliver the values to the wrong parameters.
	 */
	public void clearPrintWrite(int startRow, int startCol, int endRow,
			int endCol, int side) throws JposException {
		try {
			int iRC = oposBridge.callIntMethod("ClearPrintWrite", new byte[] {
					1, 1, 1, 1, 1 }, new Object[] {
					new int[] { startRow }, new int[] { startCol },
					new int[] { endRow }, new int[] { endCol },
					new int[] { side } });
			if (iRC != 0)
				generateJposException(iRC);

			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * No-argument call; a nonzero returned status goes to generateJposException.
	 */
	public void endInsertion() throws JposException {
		try {
			int iRC = oposBridge.callIntMethod("EndInsertion", new byte[0],
					new Object[0]);
			if (iRC != 0)
				generateJposException(iRC);

			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * No-argument call, checked the same way as endInsertion.
	 */
	public void endRemoval() throws JposException {
		try {
			int iRC = oposBridge
					.callIntMethod("EndRemoval", new byte[0], new Object[0]);
			if (iRC != 0)
				generateJposException(iRC);

			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Sends the line number, start column and attribute as boxed ints, then the data. With no
	 * encoding, the type codes are {1, 1, 1, 3} and sData goes as a String. With an encoding, they
	 * are {1, 1, 1, 6} and sData's bytes in that encoding go through makeString first. If that
	 * conversion throws, for example on a null sData, the generic catch turns it into
	 * JPOS_E_FAILURE.
	 */
	public void printWrite(int iLineNumber, int iStartCol, int iAttribute,
			String sData) throws JposException {
		try {
			// with an encoding set, the data goes out as binary
			int iRC = oposBridge
					.callIntMethod("PrintWrite",
							new byte[] {
									1,
									1,
									1,
									(super.encoding == null) ? (byte) 3
											: (byte) 6, },
							new Object[] {
									new int[] { iLineNumber },
									new int[] { iStartCol },
									new int[] { iAttribute },
									super.encoding == null ? (Object) sData
											: (Object) makeString(sData
													.getBytes(super.encoding)), });
			if (iRC != 0)
				generateJposException(iRC);

			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * The rotation value is boxed with type code 1 and passed without being checked against the
	 * rotation capabilities.
	 */
	public void rotatePrint(int iRotation) throws JposException {
		try {
			int iRC = oposBridge.callIntMethod("RotatePrint",
					new byte[] { 1 }, new Object[] { new int[] { iRotation } });
			if (iRC != 0)
				generateJposException(iRC);

			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Applies the same encoding rule as printWrite to its single argument: type code 3 with the
	 * String when no encoding is set, type code 6 with the makeString result otherwise.
	 */
	public void validateData(String sData) throws JposException {
		try {
			int iRC = oposBridge.callIntMethod("ValidateData",
					new byte[] { (super.encoding == null) ? (byte) 3 : (byte) 6 },
					new Object[] { super.encoding == null ? (Object) sData
							: (Object) makeString(sData
									.getBytes(super.encoding)) });
			if (iRC != 0)
				generateJposException(iRC);

			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * No-argument call; its returned status is checked directly, with no ResultCode read.
	 */
	public void clearInputProperties() throws JposException {
		try {
			int iRC = oposBridge.callIntMethod("ClearInputProperties",
					new byte[0], new Object[0]);
			if (iRC != 0)
				generateJposException(iRC);
			return;
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Sends the file name with type code 3 and the caller's own firmwareResult array with code
	 * -127, rather than a fresh one-element box as the setters build. The caller supplies the
	 * array that the result is reported through.
	 */
	public void compareFirmwareVersion(String firmwareFileName,
			int[] firmwareResult) throws JposException {
		try {
			// the result array is passed in/out
			int resultCode = oposBridge
					.callIntMethod(
							"CompareFirmwareVersion",
							new byte[] { 3, -127 },
							new Object[] { firmwareFileName, firmwareResult });
			if (0 != resultCode)
				generateJposException(resultCode);
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * The file name goes as a String with type code 3; the returned status is the only check.
	 */
	public void updateFirmware(String firmwareFileName) throws JposException {
		try {
			int resultCode = oposBridge.callIntMethod("UpdateFirmware",
					new byte[] { 3 }, new Object[] { firmwareFileName });
			if (0 != resultCode)
				generateJposException(resultCode);
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * The statistics string is sent as a single String argument with type code 3, and a nonzero
	 * status goes to generateJposException.
	 */
	public void resetStatistics(String cStatisticsBuffer)
			throws JposException {
		try {
			int resultCode = oposBridge.callIntMethod("ResetStatistics",
					new byte[] { 3 }, new Object[] { cStatisticsBuffer });
			if (0 != resultCode)
				generateJposException(resultCode);
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * The caller's String array itself is the only argument, with code -125, so whatever the
	 * bridge places in it is visible to the caller after return.
	 */
	public void retrieveStatistics(String[] cStatisticsBuffer)
			throws JposException {
		try {
			// the statistics buffer is passed in/out
			int resultCode = oposBridge.callIntMethod("RetrieveStatistics",
					new byte[] { -125 },
					new Object[] { cStatisticsBuffer });
			if (0 != resultCode)
				generateJposException(resultCode);
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

	/**
	 * Same single-String call and direct status check as resetStatistics.
	 */
	public void updateStatistics(String cStatisticsBuffer)
			throws JposException {
		try {
			int resultCode = oposBridge.callIntMethod("UpdateStatistics",
					new byte[] { 3 }, new Object[] { cStatisticsBuffer });
			if (0 != resultCode)
				generateJposException(resultCode);
		} catch (JposException jex) {
			throw jex;
		} catch (Exception ex) {
			throw new JposException(JPOS_E_FAILURE, strResources
					.getString("PointCardRWFailed"), ex);
		}
	}

}
