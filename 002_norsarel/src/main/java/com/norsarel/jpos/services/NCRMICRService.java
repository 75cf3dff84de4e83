/*
 * Exposes a MICR (check reader) device through the JavaPOS MICRService110 interface by passing
 * each property and method through the inherited oposBridge to a native control entry named by
 * string. Numeric properties use "GetPropertyNumber" and "SetPropertyNumber", text properties use
 * "GetPropertyString", and each call picks its property with an index constant from
 * OposPropertyConst. Writes are followed by a ResultCode read, and methods return a result code; a
 * nonzero code goes to generateJposException. Bridge exceptions become JPOS_E_FAILURE with the
 * "MICRFailed" text. The class keeps no state of its own between calls, so insertion, removal and
 * data handling live entirely in the control.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.MICRService110;

/**
 * The two constant interfaces let the PIDX_ and PIDXMICR_ indexes be used without qualification.
 */
public class NCRMICRService extends NCRBaseService implements MICRService110, JposConst, OposPropertyConst {
    public NCRMICRService() {
        // The description and version are assigned after super returns, so these values are the
        // ones left in place.
        super("MICR");
        deviceServiceDescription = strResources.getString("MICRDesc");
        deviceServiceVersion = 1010000;
    }

    /**
     * This getter reads the property as an int and converts it here. Zero gives false and any
     * other value gives true, so 1 and -1 both give true.
     */
    public boolean getCapValidationDevice() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDXMICR_CapValidationDevice } };
            int iReturnValue = oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
            if (iReturnValue == 0)
                return false;
            return true;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The property value is returned as reported, with no mapping. Because JposException extends
     * Exception, a JposException from the bridge is also wrapped as JPOS_E_FAILURE here.
     */
    public int getCapPowerReporting() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_CapPowerReporting } };
            return oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * Unlike getCapValidationDevice, this reads the same entry through callBooleanMethod, so the
     * conversion to boolean is done by the bridge.
     */
    public boolean getCapStatisticsReporting() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_CapStatisticsReporting } };
            return oposBridge.callBooleanMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    public boolean getCapUpdateStatistics() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_CapUpdateStatistics } };
            return oposBridge.callBooleanMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    public boolean getCapCompareFirmwareVersion() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_CapCompareFirmwareVersion } };
            return oposBridge.callBooleanMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    public boolean getCapUpdateFirmware() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_CapUpdateFirmware } };
            return oposBridge.callBooleanMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The flag is converted to boolean the same way as in getCapValidationDevice: 0 gives false,
     * and 2, for example, gives true.
     */
    public boolean getAutoDisable() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_AutoDisable } };
            int iReturnValue = oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
            if (iReturnValue == 0)
                return false;
            return true;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The boolean is sent as 1 or 0, matching the zero/non-zero test that getAutoDisable applies
     * when reading it back.
     */
    public void setAutoDisable(final boolean autoDisable) throws JposException {
        try {
            byte[] atypes = new byte[] { 1, 1 };
            Object[] args = new Object[] {
                    new int[] { PIDX_AutoDisable }, 
                    new int[] { (autoDisable)?(1):(0) }
            };
            // The set's return value is ignored; whether it succeeded is known only from the
            // ResultCode read that follows.
            oposBridge.callMethod("SetPropertyNumber", atypes, args);
            atypes = new byte[] { 1 };
            args = new Object[] { new int[] { PIDX_ResultCode } };
            // Reading ResultCode right after the set ties the check to this write. If another call
            // reached the control in between, the code would describe that call instead.
            int res = oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
            if (res != 0)
                generateJposException(res);
        } catch (JposException e) {
            // Keeping this catch first passes a JposException from the try through with its own
            // code, instead of rewrapping it as JPOS_E_FAILURE.
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The text properties send the same single-index argument but go through GetPropertyString and
     * callStringMethod, and the string is returned with no trimming or parsing.
     */
    public String getAccountNumber() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDXMICR_AccountNumber } };
            return oposBridge.callStringMethod("GetPropertyString", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The amount stays a string as the bridge returns it; no numeric conversion is done here, so
     * formatting is whatever the control supplies.
     */
    public String getAmount() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDXMICR_Amount } };
            return oposBridge.callStringMethod("GetPropertyString", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    public String getBankNumber() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDXMICR_BankNumber } };
            return oposBridge.callStringMethod("GetPropertyString", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The check type is returned as the control's raw integer, with no mapping to constants.
     */
    public int getCheckType() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDXMICR_CheckType } };
            return oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    public int getCountryCode() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDXMICR_CountryCode } };
            return oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The count is read fresh from the control on each call rather than being cached.
     */
    public int getDataCount() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_DataCount } };
            return oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * This uses the same zero/non-zero conversion as getAutoDisable, so only 0 reads as false.
     */
    public boolean getDataEventEnabled() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_DataEventEnabled } };
            int iReturnValue = oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
            if (iReturnValue == 0)
                return false;
            return true;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The same set-then-check sequence as setAutoDisable, with true sent as 1 and false as 0.
     */
    public void setDataEventEnabled(final boolean dataEventEnabled) throws JposException {
        try {
            byte[] atypes = new byte[] { 1, 1 };
            Object[] args = new Object[] {
                    new int[] { PIDX_DataEventEnabled }, 
                    new int[] { (dataEventEnabled)?(1):(0) }
            };
            oposBridge.callMethod("SetPropertyNumber", atypes, args);
            atypes = new byte[] { 1 };
            args = new Object[] { new int[] { PIDX_ResultCode } };
            int res = oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
            if (res != 0)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * This is read through the same string path as the other parsed fields; only the index
     * differs.
     */
    public String getEPC() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDXMICR_EPC } };
            return oposBridge.callStringMethod("GetPropertyString", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The raw data comes back through the same string path as the parsed fields.
     */
    public String getRawData() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDXMICR_RawData } };
            return oposBridge.callStringMethod("GetPropertyString", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    public String getSerialNumber() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDXMICR_SerialNumber } };
            return oposBridge.callStringMethod("GetPropertyString", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    public String getTransitNumber() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDXMICR_TransitNumber } };
            return oposBridge.callStringMethod("GetPropertyString", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The value is read as a plain int, unlike the boolean properties, so any code the control
     * reports passes through unchanged.
     */
    public int getPowerNotify() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_PowerNotify } };
            return oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The caller's int is written as given, with no range check, so rejecting a bad value depends
     * on the control reporting a nonzero ResultCode.
     */
    public void setPowerNotify(final int powerNotify) throws JposException {
        try {
            byte[] atypes = new byte[] { 1, 1 };
            Object[] args = new Object[] { 
                    new int[] { PIDX_PowerNotify }, 
                    new int[] { powerNotify }
            };
            oposBridge.callMethod("SetPropertyNumber", atypes, args);
            atypes = new byte[] { 1 };
            args = new Object[] { new int[] { PIDX_ResultCode } };
            int res = oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
            if (res != 0)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    public int getPowerState() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_PowerState } };
            return oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The timeout goes through unchanged, and the integer return is the result code, with 0
     * meaning success.
     */
    public void beginInsertion(final int timeout) throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { timeout } };
            int res = oposBridge.callIntMethod("BeginInsertion", atypes, args);
            if (res != 0)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * This mirrors beginInsertion with a different entry name. The class tracks no insertion or
     * removal state, so any begin/end ordering is up to the control.
     */
    public void beginRemoval(final int timeout) throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { timeout } };
            int res = oposBridge.callIntMethod("BeginRemoval", atypes, args);
            if (res != 0)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * A call with no arguments sends two empty arrays, keeping the atypes and args lengths equal
     * at zero.
     */
    public void clearInput() throws JposException {
        try {
            byte[] atypes = new byte[0];
            Object[] args = new Object[0];
            int res = oposBridge.callIntMethod("ClearInput", atypes, args);
            if (res != 0)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * Nothing here checks that beginInsertion ran first; a nonzero code from the control is the
     * only sign of a call out of order.
     */
    public void endInsertion() throws JposException {
        try {
            byte[] atypes = new byte[0];
            Object[] args = new Object[0];
            int res = oposBridge.callIntMethod("EndInsertion", atypes, args);
            if (res != 0)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The same no-argument pattern as endInsertion, with a different entry name.
     */
    public void endRemoval() throws JposException {
        try {
            byte[] atypes = new byte[0];
            Object[] args = new Object[0];
            int res = oposBridge.callIntMethod("EndRemoval", atypes, args);
            if (res != 0)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * This goes to its own control entry, separate from ClearInput, using the same empty-array
     * call shape.
     */
    public void clearInputProperties() throws JposException {
        try {
            byte[] atypes = new byte[0];
            Object[] args = new Object[0];
            int res = oposBridge.callIntMethod("ClearInputProperties", atypes, args);
            if (res != 0)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The caller's result array is passed itself, with its own type code, so a value the bridge
     * stores in it reaches the caller. A nonzero return raises an exception instead.
     */
    public void compareFirmwareVersion(final String firmwareFileName, final int[] result) throws JposException {
        try {
            byte[] atypes = new byte[] { 3, -127 };
            Object[] args = new Object[] { firmwareFileName, result };
            int res = oposBridge.callIntMethod("CompareFirmwareVersion", atypes, args);
            if (0 != res)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The file name is passed through unchecked, and a nonzero return goes to
     * generateJposException.
     */
    public void updateFirmware(final String firmwareFileName) throws JposException {
        try {
            byte[] atypes = new byte[] { 3 };
            Object[] args = new Object[] { firmwareFileName };
            int res = oposBridge.callIntMethod("UpdateFirmware", atypes, args);
            if (0 != res)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The statistics string is forwarded as given, and the integer return is treated as a result
     * code.
     */
    public void resetStatistics(final String statisticsBuffer) throws JposException {
        try {
            byte[] atypes = new byte[] { 3 };
            Object[] args = new Object[] { statisticsBuffer };
            int res = oposBridge.callIntMethod("ResetStatistics", atypes, args);
            if (0 != res)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * The caller's String[] is the argument itself rather than a copy, so the bridge works with
     * the array the caller passed in.
     */
    public void retrieveStatistics(final String[] statisticsBuffer) throws JposException {
        try {
            byte[] atypes = new byte[] { -125 };
            Object[] args = new Object[] { statisticsBuffer };
            int res = oposBridge.callIntMethod("RetrieveStatistics", atypes, args);
            if (0 != res)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }

    /**
     * Apart from the entry name, the call shape matches resetStatistics.
     */
    public void updateStatistics(final String statisticsBuffer) throws JposException {
        try {
            byte[] atypes = new byte[] { 3 };
            Object[] args = new Object[] { statisticsBuffer };
            int res = oposBridge.callIntMethod("UpdateStatistics", atypes, args);
            if (0 != res)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("MICRFailed"), e);
        }
    }
}
