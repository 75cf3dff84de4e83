/*
 * Exposes a POS power device to JavaPOS callers by forwarding every property read, property write
 * and action to an OPOS control through the inherited oposBridge. Each getter calls
 * "GetPropertyNumber" with one property index constant and returns or converts the number it gets
 * back. Each setter calls "SetPropertyNumber" and then reads the result-code property to learn
 * whether the write succeeded, so that read must follow the set directly. Action methods call the
 * named OPOS method and treat its integer return as the result code. JposExceptions pass through
 * unchanged, while any other exception becomes JPOS_E_FAILURE with the localized "POSPowerFailed"
 * message.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.POSPowerService110;

/**
 * Implementing JposConst and OposPropertyConst lets every method use the result codes and property
 * index constants without qualifying them.
 */
public class NCRPOSPowerService extends NCRBaseService implements POSPowerService110, JposConst, OposPropertyConst {
    /**
     * Passes "POSPower" to the base service and then fills the inherited description and version
     * fields that the base class reports.
     */
    public NCRPOSPowerService() {
        super("POSPower");
        // The description text comes from the inherited strResources bundle, so it follows
        // whatever locale that bundle was loaded for.
        deviceServiceDescription = strResources.getString("POSPowerDesc");
        // A fixed number that is reported as the service version; it is not read from the OPOS
        // control.
        deviceServiceVersion = 1010000;
    }

    public boolean getCapFanAlarm() throws JposException {
        try {
            // The bridge takes two parallel arrays with one entry per argument: the byte array
            // carries a code per argument and the Object array the values. The property index is
            // wrapped in a one-element int array. Any non-zero number maps to true, so 1 gives
            // true and 0 gives false.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_CapFanAlarm}}) != 0;
        } catch (Exception e) {
            // Getters do not read the result-code property, so every bridge exception is turned
            // into JPOS_E_FAILURE here with the original kept as the cause.
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public boolean getCapHeatAlarm() throws JposException {
        try {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_CapHeatAlarm}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public int getCapPowerReporting() throws JposException {
        try {
            // Returned as the raw number from the control, without conversion, unlike the boolean
            // capability getters.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_CapPowerReporting}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public boolean getCapQuickCharge() throws JposException {
        try {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_CapQuickCharge}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public boolean getCapShutdownPOS() throws JposException {
        try {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_CapShutdownPOS}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public int getCapUPSChargeState() throws JposException {
        try {
            // The charge-state capability is an int, so the number is passed through as it is
            // rather than compared against zero.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_CapUPSChargeState}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public boolean getCapBatteryCapacityRemaining() throws JposException {
        try {
            // From here on the boolean capabilities use callBooleanMethod, so the bridge does the
            // number-to-boolean conversion instead of the explicit non-zero test above.
            return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_CapBatteryCapacityRemaining}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public boolean getCapRestartPOS() throws JposException {
        try {
            return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_CapRestartPOS}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public boolean getCapStandbyPOS() throws JposException {
        try {
            return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_CapStandbyPOS}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public boolean getCapSuspendPOS() throws JposException {
        try {
            return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_CapSuspendPOS}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public boolean getCapVariableBatteryCriticallyLowThreshold() throws JposException {
        try {
            return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_CapVariableBatteryCriticallyLowThreshold}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public boolean getCapVariableBatteryLowThreshold() throws JposException {
        try {
            return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_CapVariableBatteryLowThreshold}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public boolean getCapCompareFirmwareVersion() throws JposException {
        try {
            // Common capability indexes carry the PIDX_ prefix, while POS power capabilities use
            // PIDXPOSPower_. Both kinds go through the same "GetPropertyNumber" call.
            return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_CapCompareFirmwareVersion}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public boolean getCapUpdateFirmware() throws JposException {
        try {
            return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_CapUpdateFirmware}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public boolean getCapStatisticsReporting() throws JposException {
        try {
            return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_CapStatisticsReporting}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public boolean getCapUpdateStatistics() throws JposException {
        try {
            return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_CapUpdateStatistics}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public int getEnforcedShutdownDelayTime() throws JposException {
        try {
            // A plain read with no result-code check; the value can be changed through the setter
            // below.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_EnforcedShutdownDelayTime}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public void setEnforcedShutdownDelayTime(int enforcedShutdownDelayTime) throws JposException {
        try {
            // The set takes two arguments, the property index and the new value, each wrapped in
            // its own one-element int array with a matching entry in the byte array.
            oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXPOSPower_EnforcedShutdownDelayTime}, new int[]{enforcedShutdownDelayTime}});
            // The write itself returns nothing that is used, so success is learned by reading the
            // result-code property straight afterwards. Another bridge call in between could
            // change that code.
            int errCode = oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (errCode != JPOS_SUCCESS) {
                // Any code other than JPOS_SUCCESS is handed to the inherited
                // generateJposException, which turns it into the exception the caller sees.
                generateJposException(errCode);
            }
        }
        catch (JposException ex) {
            // Rethrowing here keeps the JposException from generateJposException with its own
            // error code. Without this catch the general Exception handler below would replace it
            // with JPOS_E_FAILURE.
            throw ex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public int getPowerFailDelayTime() throws JposException {
        try {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_PowerFailDelayTime}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public int getPowerNotify() throws JposException {
        try {
            // Notification mode is shared with other device types, so it uses a PIDX_ index rather
            // than a POS power one.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_PowerNotify}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public void setPowerNotify(int powerNotify) throws JposException {
        try {
            // Same set-then-check order as the shutdown delay setter: write the value, then read
            // the result code.
            oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDX_PowerNotify}, new int[]{powerNotify}});
            int errCode = oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (errCode != JPOS_SUCCESS) {
                generateJposException(errCode);
            }
        }
        catch (JposException ex) {
            throw ex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public int getPowerState() throws JposException {
        try {
            // Returns the power state number as the control reports it; no mapping to other
            // constants is done here.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_PowerState}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public boolean getQuickChargeMode() throws JposException {
        try {
            // A non-zero number means quick charge mode is on.
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_QuickChargeMode}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public int getQuickChargeTime() throws JposException {
        try {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_QuickChargeTime}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public int getUPSChargeState() throws JposException {
        try {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_UPSChargeState}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public int getBatteryCapacityRemaining() throws JposException {
        try {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_BatteryCapacityRemaining}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public int getBatteryCriticallyLowThreshold() throws JposException {
        try {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_BatteryCriticallyLowThreshold}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public void setBatteryCriticallyLowThreshold(int batteryLowThreshold) throws JposException {
        try {
            // The value is written to the critically-low threshold index. The parameter name is
            // only a local label and does not pick the property.
            oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXPOSPower_BatteryCriticallyLowThreshold}, new int[]{batteryLowThreshold}});
            int errCode = oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            // Puts the constant first in the comparison; the effect is the same as in the other
            // setters.
            if (JposConst.JPOS_SUCCESS != errCode) {
                generateJposException(errCode);
            }
        } catch (JposException ex) {
            throw ex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public int getBatteryLowThreshold() throws JposException {
        try {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_BatteryLowThreshold}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public void setBatteryLowThreshold(int batteryLowThreshold) throws JposException {
        try
        {
            // Writes the low threshold index, separate from the critically-low index used by the
            // setter above.
            oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXPOSPower_BatteryLowThreshold}, new int[]{batteryLowThreshold}});
            int errCode = oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (JposConst.JPOS_SUCCESS != errCode) {
                generateJposException(errCode);
            }
        }
        catch (JposException ex) {
            throw ex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public int getPowerSource() throws JposException {
        try {
            return oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXPOSPower_PowerSource}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public void shutdownPOS() throws JposException {
        try {
            // The method takes no arguments, so both arrays are empty. Its integer return is taken
            // as the result code directly, with no separate result-code read.
            int errCode = oposBridge.callIntMethod("ShutdownPOS", new byte[0], new Object[0]);
            if (errCode != JPOS_SUCCESS) {
                generateJposException(errCode);
            }
        }
        catch (JposException ex) {
            throw ex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public void resetStatistics(String statisticsBuffer) throws JposException {
        try {
            // The statistics buffer string is passed as a single argument. A non-success return
            // code raises the exception through generateJposException.
            int errCode = oposBridge.callIntMethod("ResetStatistics", new byte[]{3}, new Object[]{statisticsBuffer});
            if (JposConst.JPOS_SUCCESS != errCode) {
                generateJposException(errCode);
            }
        }
        catch (JposException ex) {
            throw ex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public void retrieveStatistics(String[] statisticsBufferRef) throws JposException {
        try {
            // The caller's String[] is passed as the array object itself rather than a copy of its
            // contents. Anything the bridge stores in it is visible to the caller once the call
            // returns.
            int errCode = oposBridge.callIntMethod("RetrieveStatistics", new byte[]{-125}, new Object[]{statisticsBufferRef});
            if (JposConst.JPOS_SUCCESS != errCode) {
                generateJposException(errCode);
            }
        }
        catch (JposException ex) {
            throw ex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public void updateStatistics(String statisticsBuffer) throws JposException {
        try {
            // Same shape as resetStatistics: one string argument and a return code checked against
            // JPOS_SUCCESS.
            int errCode = oposBridge.callIntMethod("UpdateStatistics", new byte[]{3}, new Object[]{statisticsBuffer});
            if (JposConst.JPOS_SUCCESS != errCode) {
                generateJposException(errCode);
            }
        }
        catch (JposException ex) {
            throw ex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public void compareFirmwareVersion(String firmwareFileName, int[] result) throws JposException {
        try {
            // Two arguments go across: the firmware file name and the caller's int[] result array,
            // passed as the array object so the bridge can fill it in.
            int errCode = oposBridge.callIntMethod("CompareFirmwareVersion", new byte[]{3, -127}, new Object[]{firmwareFileName, result});
            // This and the later actions compare against 0, which is the value of JPOS_SUCCESS, so
            // the check matches the earlier methods.
            if (0 != errCode) {
                generateJposException(errCode);
            }
        }
        catch (JposException ex) {
            throw ex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public void updateFirmware(String firmwareFileName) throws JposException {
        try {
            // The file name is passed unchanged; any check on whether the file exists happens
            // beyond this call.
            int errCode = oposBridge.callIntMethod("UpdateFirmware", new byte[]{3}, new Object[]{firmwareFileName});
            if (0 != errCode) {
                generateJposException(errCode);
            }
        }
        catch (JposException ex) {
            throw ex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public void restartPOS() throws JposException {
        try {
            // Takes no arguments, like shutdownPOS, and uses the return value as the result code.
            int errCode = oposBridge.callIntMethod("RestartPOS", new byte[0], new Object[0]);
            if (0 != errCode) {
                generateJposException(errCode);
            }
        }
        catch (JposException ex) {
            throw ex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public void standbyPOS(int delaySeconds) throws JposException {
        try {
            // The delay is wrapped in a one-element int array, the same way property indexes and
            // values are passed to the property calls.
            int errCode = oposBridge.callIntMethod("StandbyPOS", new byte[]{1}, new Object[]{new int[]{delaySeconds}});
            if (0 != errCode) {
                generateJposException(errCode);
            }
        }
        catch (JposException ex) {
            throw ex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }

    public void suspendPOS(int delaySeconds) throws JposException {
        try {
            // Same pattern as standbyPOS with the "SuspendPOS" method name; the delay is passed
            // through without range checks.
            int errCode = oposBridge.callIntMethod("SuspendPOS", new byte[]{1}, new Object[]{new int[]{delaySeconds}});
            if (0 != errCode) {
                generateJposException(errCode);
            }
        }
        catch (JposException ex) {
            throw ex;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPowerFailed"), e);
        }
    }
}
