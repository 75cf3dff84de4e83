/*
 * Exposes a keylock device through the JavaPOS KeylockService110 interface by forwarding every
 * property read, property write and method call to a native control through the inherited
 * oposBridge. Calls name the control entry by string ("GetPropertyNumber", "SetPropertyNumber",
 * "WaitForKeylockChange" and others) and pick a property by an index constant from
 * OposPropertyConst. Each call sends an atypes array with one code per entry of args, in the same
 * order. Bridge exceptions become JPOS_E_FAILURE with the "KeylockFailed" text, while nonzero
 * result codes are handed to the inherited generateJposException.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.KeylockService110;

/**
 * Implementing JposConst and OposPropertyConst lets the PIDX_ property indexes be used without
 * qualification throughout the class.
 */
public class NCRKeylockService extends NCRBaseService implements KeylockService110, JposConst, OposPropertyConst {
    public NCRKeylockService() {
        // The description and version are assigned after super returns, so they replace any values
        // the base constructor may have set for them.
        super("Keylock");
        deviceServiceDescription = strResources.getString("KeylockDesc");
        deviceServiceVersion = 1010000;
    }

    /**
     * Each getter wraps the property index in a one-element int array and returns the bridge's
     * value unchanged. The single catch of Exception also catches a JposException from the bridge,
     * so every failure here surfaces as JPOS_E_FAILURE with the original kept as the cause.
     */
    public int getCapPowerReporting() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_CapPowerReporting } };
            return oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }

    /**
     * The boolean capability getters ask the bridge for a boolean from the same GetPropertyNumber
     * entry, so converting the number to true or false is left to callBooleanMethod.
     */
    public boolean getCapStatisticsReporting() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_CapStatisticsReporting } };
            return oposBridge.callBooleanMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }

    public boolean getCapUpdateStatistics() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_CapUpdateStatistics } };
            return oposBridge.callBooleanMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }

    public boolean getCapCompareFirmwareVersion() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_CapCompareFirmwareVersion } };
            return oposBridge.callBooleanMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }

    public boolean getCapUpdateFirmware() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_CapUpdateFirmware } };
            return oposBridge.callBooleanMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }

    /**
     * The position is returned as reported, with no check against getPositionCount.
     */
    public int getKeyPosition() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDXKeylock_KeyPosition } };
            return oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }

    public int getPositionCount() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDXKeylock_PositionCount } };
            return oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }

    public int getPowerNotify() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_PowerNotify } };
            return oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }

    /**
     * A write takes two bridge calls: the set, then a read of the result code, because the set's
     * own return value is not used.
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
            // ResultCode is read right after the set so it reflects that set; 0 returns normally
            // and any other value goes to generateJposException.
            int res = oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
            if (res != 0)
                generateJposException(res);
        } catch (JposException e) {
            // This catch has to stay ahead of the generic one, otherwise a JposException raised in
            // the try would be wrapped again as JPOS_E_FAILURE and lose its own error code.
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }

    public int getPowerState() throws JposException {
        try {
            byte[] atypes = new byte[] { 1 };
            Object[] args = new Object[] { new int[] { PIDX_PowerState } };
            return oposBridge.callIntMethod("GetPropertyNumber", atypes, args);
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }

    /**
     * Both arguments are passed through unchecked, and the bridge's integer return is the result
     * code itself, so no separate ResultCode read is needed. The method returns only after the
     * bridge call returns.
     */
    public void waitForKeylockChange(final int keyPosition, final int timeout) throws JposException {
        try {
            byte[] atypes = new byte[] { 1, 1 };
            Object[] args = new Object[] {
                    new int[] { keyPosition }, 
                    new int[] { timeout }
            };
            int res = oposBridge.callIntMethod("WaitForKeylockChange", atypes, args);
            if (res != 0)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }

    public void compareFirmwareVersion(final String firmwareFileName, final int[] result) throws JposException {
        try {
            // The caller's result array goes to the bridge as is, with its own type code, rather
            // than being copied into a new one-element array. Any value the bridge writes into it
            // is therefore visible to the caller once the method returns.
            byte[] atypes = new byte[] { 3, -127 };
            Object[] args = new Object[] { firmwareFileName, result };
            int res = oposBridge.callIntMethod("CompareFirmwareVersion", atypes, args);
            if (0 != res)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }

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
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }

    /**
     * The statistics methods pass the caller's string unchanged as the single argument, and a
     * nonzero return is treated the same way as in the other methods.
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
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }

    /**
     * Here the caller's String[] itself is the argument, with its own type code, so the bridge
     * receives the array the caller will read from.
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
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }

    /**
     * Apart from the entry name, the call shape is the same as in resetStatistics.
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
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("KeylockFailed"), e);
        }
    }
}
