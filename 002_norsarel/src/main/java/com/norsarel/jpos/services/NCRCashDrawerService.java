/*
 * Exposes a cash drawer to JavaPOS callers by forwarding each property read and method call to an
 * OPOS control through the oposBridge inherited from NCRBaseService. Each call builds a parallel
 * pair of arrays, one byte type code and one value per argument, and names the OPOS entry point as
 * a string. Properties are read through GetPropertyNumber with a property index constant, while
 * PowerNotify is written through SetPropertyNumber and then checked by reading the ResultCode
 * property. A nonzero OPOS result goes to generateJposException, and any other failure becomes a
 * JposException with JPOS_E_FAILURE and the "CashDrawerFailed" resource text.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.CashDrawerService110;

// Bridge parameter type codes: 1 = int, 3 = string; the 0x80 bit marks an output parameter.
public class NCRCashDrawerService extends NCRBaseService implements CashDrawerService110, JposConst, OposPropertyConst {
    /**
     * The "CashDrawer" name goes to the base class, which supplies the oposBridge and strResources
     * fields the methods below use.
     */
    public NCRCashDrawerService() {
        super("CashDrawer");
        deviceServiceDescription = strResources.getString("CashDrawerDesc");
        // JavaPOS encodes versions as major*1000000 + minor*1000 + build, so 1 * 1000000 + 10 *
        // 1000 + 0 reads as 1.10.0, in line with the CashDrawerService110 interface implemented
        // here.
        deviceServiceVersion = 1010000;
    }

    /**
     * CapStatus is read as an int and mapped to a boolean, so any nonzero value such as 1 or -1
     * gives true and only 0 gives false. Any exception from the bridge is caught by the broad
     * catch and surfaces as JPOS_E_FAILURE.
     */
    public boolean getCapStatus()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDXCashDrawer_CapStatus};
            int rc = oposBridge.callIntMethod("GetPropertyNumber", paramTypes, paramValues);
            return rc != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }

    /**
     * The CapPowerReporting number from OPOS is returned unchanged, with no mapping applied
     * between OPOS and JavaPOS values.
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
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }

    /**
     * Uses the same int-to-boolean mapping as getCapStatus: nonzero means the drawer can report
     * status for more than one drawer, 0 means it cannot.
     */
    public boolean getCapStatusMultiDrawerDetect()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDXCashDrawer_CapStatusMultiDrawerDetect};
            int rc = oposBridge.callIntMethod("GetPropertyNumber", paramTypes, paramValues);
            return rc != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }

    /**
     * Unlike the int-backed capability getters above, this getter and the next three ask the
     * bridge for a boolean directly through callBooleanMethod, so any conversion from the OPOS
     * number is left to the bridge.
     */
    public boolean getCapStatisticsReporting()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDX_CapStatisticsReporting};
            return oposBridge.callBooleanMethod("GetPropertyNumber", paramTypes, paramValues);
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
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
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }

    public boolean getCapCompareFirmwareVersion()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDX_CapCompareFirmwareVersion};
            return oposBridge.callBooleanMethod("GetPropertyNumber", paramTypes, paramValues);
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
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
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }

    /**
     * DrawerOpened is fetched from OPOS on every call, and this class keeps no cached copy; 0 maps
     * to false and any nonzero value maps to true.
     */
    public boolean getDrawerOpened()
            throws JposException {
        try {
            byte paramTypes[] = new byte[1];
            Object paramValues[] = new Object[1];
            paramTypes[0] = 1;
            paramValues[0] = new int[]{PIDXCashDrawer_DrawerOpened};
            int rc = oposBridge.callIntMethod("GetPropertyNumber", paramTypes, paramValues);
            return rc != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }

    /**
     * Returns the PowerNotify number as OPOS reports it, without translation.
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
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }

    /**
     * SetPropertyNumber goes through callMethod, whose return value is ignored, so success is
     * judged afterwards by reading the ResultCode property: 0 passes and any other code is handed
     * to generateJposException. The read has to follow the write, because OPOS ResultCode
     * describes the most recent operation.
     */
    public void setPowerNotify(int notify)
            throws JposException {
        try {
            // Two int inputs, in the order property index then new value.
            byte paramTypes[] = new byte[2];
            Object paramValues[] = new Object[2];
            paramTypes[0] = 1;
            paramTypes[1] = 1;
            paramValues[0] = new int[]{PIDX_PowerNotify};
            paramValues[1] = new int[]{notify};
            oposBridge.callMethod("SetPropertyNumber", paramTypes, paramValues);
            // Fresh one-element arrays are built for the follow-up read rather than reusing the
            // two-slot arrays from the write.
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
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }

    /**
     * PowerState is returned as the raw OPOS number.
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
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }

    /**
     * OpenDrawer takes no arguments, so zero-length arrays are passed. Its int return is the OPOS
     * result code, where 0 means success.
     */
    public void openDrawer()
            throws JposException {
        try {
            byte nullTypes[] = new byte[0];
            Object nullValues[] = new Object[0];
            int res = oposBridge.callIntMethod("OpenDrawer", nullTypes, nullValues);
            if (res != 0)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }

    /**
     * The four beep settings are passed as int inputs. Their position in the arrays is their
     * position in the OPOS call, so reordering them would swap their meanings. This method returns
     * only after the bridge call returns.
     */
    public void waitForDrawerClose(int beepTimeout, int beepFrequency, int beepDuration, int beepDelay)
            throws JposException {
        try {
            byte paramTypes[] = new byte[4];
            Object paramValues[] = new Object[4];
            paramTypes[0] = 1;
            paramTypes[1] = 1;
            paramTypes[2] = 1;
            paramTypes[3] = 1;
            paramValues[0] = new int[]{beepTimeout};
            paramValues[1] = new int[]{beepFrequency};
            paramValues[2] = new int[]{beepDuration};
            paramValues[3] = new int[]{beepDelay};
            int res = oposBridge.callIntMethod("WaitForDrawerClose", paramTypes, paramValues);
            if (res != 0)
                generateJposException(res);
        } catch (JposException e) {
            throw e;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }

    /**
     * firmwareFileName is a string input (code 3). The second slot uses code -127, which as an
     * unsigned byte is 0x81: the int type with the output bit set. The caller's
     * firmwareVersionCompare array is therefore handed to the bridge as the slot for the
     * comparison result.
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
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }

    /**
     * Passes a single string input, and a nonzero OPOS result code becomes a JposException through
     * generateJposException.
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
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }

    /**
     * statisticsBuffer is passed as a plain string input (code 3), not as an output slot.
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
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }

    /**
     * Code -125 is 0x83: a string with the output bit set. The caller's String array itself is
     * passed, so the retrieved statistics come back through its element, since the method returns
     * nothing.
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
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }

    /**
     * Has the same shape as resetStatistics: a string input and a result-code check, with only the
     * OPOS method name differing.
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
            throw new JposException(JPOS_E_FAILURE, strResources.getString("CashDrawerFailed"), e);
        }
    }
}
