/*
 * Exposes a coin dispenser to JavaPOS callers by turning each property access and method call into
 * a named call on the inherited oposBridge. Arguments travel as a byte type code array and a
 * matching value array. Ints are wrapped in one-element int arrays and strings are passed as they
 * are. Properties are read by index through GetPropertyNumber. Writing PowerNotify is followed by
 * a ResultCode read to detect failure. Nonzero OPOS result codes go to generateJposException, and
 * other exceptions are wrapped as JPOS_E_FAILURE with the "CoinDispenserFailed" resource text.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.CoinDispenserService110;

// Bridge parameter type codes: 1 = int, 3 = string; the 0x80 bit marks an output parameter.
public class NCRCoinDispenserService extends NCRBaseService implements CoinDispenserService110, JposConst, OposPropertyConst {
    /**
     * "CoinDispenser" is passed up to NCRBaseService, which provides the bridge and string
     * resources used throughout this class.
     */
    public NCRCoinDispenserService() {
        super("CoinDispenser");
        deviceServiceDescription = strResources.getString("CoinDispenserDesc");
        // 1010000 follows the JavaPOS major*1000000 + minor*1000 + build form: 1 * 1000000 + 10 *
        // 1000 + 0 = 1.10.0, matching CoinDispenserService110.
        deviceServiceVersion = 1010000;
    }

    /**
     * The OPOS number is turned into a boolean here: 0 gives false and any other value gives true.
     */
    public boolean getCapEmptySensor()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDXCoinDispenser_CapEmptySensor};
            int rc = oposBridge.callIntMethod("GetPropertyNumber", paramTypes, paramValues);
            return rc != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    /**
     * Uses the same nonzero-is-true mapping as getCapEmptySensor, applied to the jam sensor
     * capability index.
     */
    public boolean getCapJamSensor()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDXCoinDispenser_CapJamSensor};
            int rc = oposBridge.callIntMethod("GetPropertyNumber", paramTypes, paramValues);
            return rc != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    /**
     * Uses the same nonzero-is-true mapping, for the near-empty sensor capability.
     */
    public boolean getCapNearEmptySensor()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDXCoinDispenser_CapNearEmptySensor};
            int rc = oposBridge.callIntMethod("GetPropertyNumber", paramTypes, paramValues);
            return rc != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    /**
     * The CapPowerReporting value is passed back as the raw OPOS number.
     */
    public int getCapPowerReporting()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDX_CapPowerReporting};
            return oposBridge.callIntMethod("GetPropertyNumber", paramTypes, paramValues);
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    /**
     * This getter and the three that follow use callBooleanMethod rather than comparing an int
     * with 0 here, so any conversion from the OPOS number is left to the bridge.
     */
    public boolean getCapCompareFirmwareVersion()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDX_CapCompareFirmwareVersion};
            return oposBridge.callBooleanMethod("GetPropertyNumber", paramTypes, paramValues);
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    public boolean getCapUpdateFirmware()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDX_CapUpdateFirmware};
            return oposBridge.callBooleanMethod("GetPropertyNumber", paramTypes, paramValues);
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    public boolean getCapStatisticsReporting()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDX_CapStatisticsReporting};
            return oposBridge.callBooleanMethod("GetPropertyNumber", paramTypes, paramValues);
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    public boolean getCapUpdateStatistics()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDX_CapUpdateStatistics};
            return oposBridge.callBooleanMethod("GetPropertyNumber", paramTypes, paramValues);
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    /**
     * DispenserStatus is returned as the raw OPOS int, read fresh on every call.
     */
    public int getDispenserStatus()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDXCoinDispenser_DispenserStatus};
            return oposBridge.callIntMethod("GetPropertyNumber", paramTypes, paramValues);
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    /**
     * PowerNotify is read back as the raw OPOS number.
     */
    public int getPowerNotify()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDX_PowerNotify};
            return oposBridge.callIntMethod("GetPropertyNumber", paramTypes, paramValues);
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    /**
     * The write goes through callMethod without using its return value, so failure is detected by
     * then reading ResultCode: 0 passes and any other code goes to generateJposException. Swapping
     * the two steps would check the result of an earlier operation instead of this write.
     */
    public void setPowerNotify(int notify)
            throws JposException {
        try {
            byte paramTypes[] = new byte[2];
            Object paramValues[] = new Object[2];
            paramTypes[0] = 1;
            paramTypes[1] = 1;
            paramValues[0] = new int[]{PIDX_PowerNotify};
            paramValues[1] = new int[]{notify};
            oposBridge.callMethod("SetPropertyNumber", paramTypes, paramValues);
            // The arrays are rebuilt at one slot for the single-argument GetPropertyNumber read.
            paramTypes = new byte[1];
            paramValues = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDX_ResultCode};
            int res = oposBridge.callIntMethod("GetPropertyNumber", paramTypes, paramValues);
            if (res != 0)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    /**
     * PowerState is returned exactly as OPOS reports it.
     */
    public int getPowerState()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDX_PowerState};
            return oposBridge.callIntMethod("GetPropertyNumber", paramTypes, paramValues);
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    /**
     * amount is sent as one int input, and its value is not checked here. For example, 0 or a
     * negative amount reaches OPOS unchanged, and only the returned result code decides whether an
     * exception is raised.
     */
    public void dispenseChange(int amount)
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{amount};
            int res = oposBridge.callIntMethod("DispenseChange", paramTypes, paramValues);
            if (res != 0)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    /**
     * Code 3 marks firmwareFileName as a string input. Code -127 is 0x81 as an unsigned byte, an
     * int with the output bit, so the caller's firmwareVersionCompare array is passed as the place
     * for the comparison result.
     */
    public void compareFirmwareVersion(String firmwareFileName, int firmwareVersionCompare[])
            throws JposException {
        try {
            byte paramTypes[] = new byte[2];
            Object paramValues[] = new Object[2];
            paramTypes[0] = 3;
            paramTypes[1] = -127;
            paramValues[0] = firmwareFileName;
            paramValues[1] = firmwareVersionCompare;
            int res = oposBridge.callIntMethod("CompareFirmwareVersion", paramTypes, paramValues);
            if (0 != res)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    /**
     * Sends the file name as a single string input, and any nonzero OPOS result code is turned
     * into a JposException.
     */
    public void updateFirmware(String firmwareFileName)
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 3;
            paramValues[0] = firmwareFileName;
            int res = oposBridge.callIntMethod("UpdateFirmware", paramTypes, paramValues);
            if (0 != res)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    /**
     * statisticsBuffer goes in as an input string only, with code 3 and no output bit.
     */
    public void resetStatistics(String statisticsBuffer)
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 3;
            paramValues[0] = statisticsBuffer;
            int res = oposBridge.callIntMethod("ResetStatistics", paramTypes, paramValues);
            if (0 != res)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    /**
     * Code -125 equals 0x83, a string with the output bit set. The caller's String array is passed
     * whole so the bridge can return the statistics through it.
     */
    public void retrieveStatistics(String statisticsBuffer[])
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = -125;
            paramValues[0] = statisticsBuffer;
            int res = oposBridge.callIntMethod("RetrieveStatistics", paramTypes, paramValues);
            if (0 != res)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }

    /**
     * Mirrors resetStatistics except for the OPOS method name: a string input followed by a
     * result-code check.
     */
    public void updateStatistics(String statisticsBuffer)
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 3;
            paramValues[0] = statisticsBuffer;
            int res = oposBridge.callIntMethod("UpdateStatistics", paramTypes, paramValues);
            if (0 != res)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CoinDispenserFailed"), e);
        }
    }
}
