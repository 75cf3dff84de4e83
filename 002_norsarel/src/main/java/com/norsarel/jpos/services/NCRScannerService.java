/*
 * A JavaPOS Scanner device service that forwards each property read, property write and method
 * call to an OPOS control through the inherited oposBridge, naming the OPOS entry point as a
 * string. Number properties go through GetPropertyNumber and SetPropertyNumber with the property
 * index wrapped in a one-element int array, and string properties through GetPropertyString.
 * Property writes get no status back, so each setter reads the ResultCode property straight
 * afterwards, while each method call takes its status from the int that callIntMethod returns.
 * Nonzero statuses are handed to generateJposException, and any other exception is wrapped as
 * JPOS_E_FAILURE with the localized ScannerFailed message. The bridge, strResources and the
 * description and version fields come from NCRBaseService.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.ScannerService110;

/**
 * JposConst and OposPropertyConst are implemented so their constants, such as JPOS_E_FAILURE and
 * the PIDX_ property indexes, can be used here without qualification.
 */
public class NCRScannerService extends NCRBaseService
    implements ScannerService110, JposConst, OposPropertyConst
{
    public NCRScannerService()
    {
        // Java requires the super call first; the base class receives the device class name, and
        // strResources, read on the next line, is inherited from it.
        super("Scanner");
        deviceServiceDescription = strResources.getString("ScannerDesc");
        // JavaPOS encodes versions as major times 1000000 plus minor times 1000 plus build, so
        // 1010000 reads as 1.10.0, in line with the ScannerService110 interface this class
        // implements.
        deviceServiceVersion = 1010000;
    }

    /**
     * Reads through GetPropertyNumber with one argument: the property index in a one-element int
     * array, tagged with type code 1, the code this class pairs with every int-array argument. A
     * nonzero number maps to true and zero to false.
     */
    public boolean getCapUpdateStatistics()
        throws JposException
    {
        try {
            String method = "GetPropertyNumber";
            byte argTypes[] = new byte[1];
            argTypes[0] = 1;
            Object args[] = new Object[1];
            int propId[] = {PIDX_CapUpdateStatistics};
            args[0] = propId;
            return oposBridge.callIntMethod(method, argTypes, args) != 0;
        } catch (Exception ex) {
            // Any failure of the bridge call, runtime exceptions included, surfaces as
            // JPOS_E_FAILURE with the original exception kept as the cause; getters never read
            // ResultCode.
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Same read pattern as getCapUpdateStatistics, for the statistics-reporting capability.
     */
    public boolean getCapStatisticsReporting()
        throws JposException
    {
        try {
            String method = "GetPropertyNumber";
            byte argTypes[] = new byte[1];
            argTypes[0] = 1;
            Object args[] = new Object[1];
            int propId[] = {PIDX_CapStatisticsReporting};
            args[0] = propId;
            return oposBridge.callIntMethod(method, argTypes, args) != 0;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Same boolean read pattern, so any nonzero value from the control reports the capability as
     * present.
     */
    public boolean getCapCompareFirmwareVersion()
        throws JposException
    {
        try {
            String method = "GetPropertyNumber";
            byte argTypes[] = new byte[1];
            argTypes[0] = 1;
            Object args[] = new Object[1];
            int propId[] = {PIDX_CapCompareFirmwareVersion};
            args[0] = propId;
            return oposBridge.callIntMethod(method, argTypes, args) != 0;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Same boolean read pattern, for the firmware-update capability.
     */
    public boolean getCapUpdateFirmware()
        throws JposException
    {
        try {
            String method = "GetPropertyNumber";
            byte argTypes[] = new byte[1];
            argTypes[0] = 1;
            Object args[] = new Object[1];
            int propId[] = {PIDX_CapUpdateFirmware};
            args[0] = propId;
            return oposBridge.callIntMethod(method, argTypes, args) != 0;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Unlike the boolean capabilities, this returns the raw number, so whatever power-reporting
     * level the OPOS control holds reaches the caller unchanged.
     */
    public int getCapPowerReporting()
        throws JposException
    {
        try {
            String method = "GetPropertyNumber";
            byte argTypes[] = new byte[1];
            argTypes[0] = 1;
            Object args[] = new Object[1];
            int propId[] = {PIDX_CapPowerReporting};
            args[0] = propId;
            return oposBridge.callIntMethod(method, argTypes, args);
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Boolean read of AutoDisable; nonzero means true.
     */
    public boolean getAutoDisable()
        throws JposException
    {
        try {
            String method = "GetPropertyNumber";
            byte argTypes[] = new byte[1];
            argTypes[0] = 1;
            Object args[] = new Object[1];
            int propId[] = {PIDX_AutoDisable};
            args[0] = propId;
            return oposBridge.callIntMethod(method, argTypes, args) != 0;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Writes through SetPropertyNumber with two int-array arguments, the property index first and
     * the value second; true is sent as 1 and false as 0.
     */
    public void setAutoDisable(boolean enabled)
        throws JposException
    {
        try {
            String method = "SetPropertyNumber";
            byte argTypes[] = new byte[2];
            argTypes[0] = 1;
            argTypes[1] = 1;
            Object args[] = new Object[2];
            int propId[] = {PIDX_AutoDisable};
            args[0] = propId;
            int value[] = {enabled ? 1 : 0};
            args[1] = value;
            // callMethod returns no status, so whether the write worked can only be learned by
            // reading ResultCode next; that read has to follow this call for the code to belong to
            // this write.
            oposBridge.callMethod(method, argTypes, args);
            // property 6 holds the result code of the set
            String resultMethod = "GetPropertyNumber";
            byte resultArgTypes[] = new byte[1];
            resultArgTypes[0] = 1;
            Object resultArgs[] = new Object[1];
            int resultPropId[] = {PIDX_ResultCode};
            resultArgs[0] = resultPropId;
            int resultCode = oposBridge.callIntMethod(resultMethod, resultArgTypes, resultArgs);
            // Zero is success; any other code is handed to generateJposException.
            if (resultCode != 0)
                generateJposException(resultCode);
        } catch (JposException x) {
            throw x;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Returns the count as read, with no result-code check; a failed bridge call becomes
     * JPOS_E_FAILURE.
     */
    public int getDataCount()
        throws JposException
    {
        try {
            String method = "GetPropertyNumber";
            byte argTypes[] = new byte[1];
            argTypes[0] = 1;
            Object args[] = new Object[1];
            int propId[] = {PIDX_DataCount};
            args[0] = propId;
            return oposBridge.callIntMethod(method, argTypes, args);
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Boolean read of DataEventEnabled; nonzero means true.
     */
    public boolean getDataEventEnabled()
        throws JposException
    {
        try {
            String method = "GetPropertyNumber";
            byte argTypes[] = new byte[1];
            argTypes[0] = 1;
            Object args[] = new Object[1];
            int propId[] = {PIDX_DataEventEnabled};
            args[0] = propId;
            return oposBridge.callIntMethod(method, argTypes, args) != 0;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Same write-then-read-ResultCode sequence as setAutoDisable, sending 1 or 0 for
     * DataEventEnabled.
     */
    public void setDataEventEnabled(boolean enabled)
        throws JposException
    {
        try {
            String method = "SetPropertyNumber";
            byte argTypes[] = new byte[2];
            argTypes[0] = 1;
            argTypes[1] = 1;
            Object args[] = new Object[2];
            int propId[] = {PIDX_DataEventEnabled};
            args[0] = propId;
            int value[] = {enabled ? 1 : 0};
            args[1] = value;
            oposBridge.callMethod(method, argTypes, args);
            // property 6 holds the result code of the set
            String resultMethod = "GetPropertyNumber";
            byte resultArgTypes[] = new byte[1];
            resultArgTypes[0] = 1;
            Object resultArgs[] = new Object[1];
            int resultPropId[] = {PIDX_ResultCode};
            resultArgs[0] = resultPropId;
            int resultCode = oposBridge.callIntMethod(resultMethod, resultArgTypes, resultArgs);
            if (resultCode != 0)
                generateJposException(resultCode);
        } catch (JposException x) {
            throw x;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Uses the scanner-specific index PIDXScanner_DecodeData rather than a common PIDX_ index;
     * otherwise the same boolean read.
     */
    public boolean getDecodeData()
        throws JposException
    {
        try {
            String method = "GetPropertyNumber";
            byte argTypes[] = new byte[1];
            argTypes[0] = 1;
            Object args[] = new Object[1];
            int propId[] = {PIDXScanner_DecodeData};
            args[0] = propId;
            return oposBridge.callIntMethod(method, argTypes, args) != 0;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Same write sequence as the other boolean setters; the status is again read from
     * PIDX_ResultCode, the common property, not a scanner-specific one.
     */
    public void setDecodeData(boolean enabled)
        throws JposException
    {
        try {
            String method = "SetPropertyNumber";
            byte argTypes[] = new byte[2];
            argTypes[0] = 1;
            argTypes[1] = 1;
            Object args[] = new Object[2];
            int propId[] = {PIDXScanner_DecodeData};
            args[0] = propId;
            int value[] = {enabled ? 1 : 0};
            args[1] = value;
            oposBridge.callMethod(method, argTypes, args);
            // property 6 holds the result code of the set
            String resultMethod = "GetPropertyNumber";
            byte resultArgTypes[] = new byte[1];
            resultArgTypes[0] = 1;
            Object resultArgs[] = new Object[1];
            int resultPropId[] = {PIDX_ResultCode};
            resultArgs[0] = resultPropId;
            int resultCode = oposBridge.callIntMethod(resultMethod, resultArgTypes, resultArgs);
            if (resultCode != 0)
                generateJposException(resultCode);
        } catch (JposException x) {
            throw x;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Same argument layout as the number reads, but through GetPropertyString and callStringMethod
     * so the value comes back as a string.
     */
    public byte[] getScanData()
        throws JposException
    {
        try {
            String method = "GetPropertyString";
            byte argTypes[] = new byte[1];
            argTypes[0] = 1;
            Object args[] = new Object[1];
            int propId[] = {PIDXScanner_ScanData};
            args[0] = propId;
            // Each char of the bridge's string carries one byte, so ISO-8859-1 gives the label's
            // bytes back unchanged. A null string from the bridge throws NullPointerException
            // here, and the catch below turns it into the 111 exception.
            return oposBridge.callStringMethod(method, argTypes, args).getBytes("ISO-8859-1");
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Reads the label part of the scanned data through the scanner-specific ScanDataLabel index.
     */
    public byte[] getScanDataLabel()
        throws JposException
    {
        try {
            String method = "GetPropertyString";
            byte argTypes[] = new byte[1];
            argTypes[0] = 1;
            Object args[] = new Object[1];
            int propId[] = {PIDXScanner_ScanDataLabel};
            args[0] = propId;
            // Same conversion and null handling as getScanData.
            return oposBridge.callStringMethod(method, argTypes, args).getBytes("ISO-8859-1");
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Returns the label type number as the control reports it; no mapping is done here.
     */
    public int getScanDataType()
        throws JposException
    {
        try {
            String method = "GetPropertyNumber";
            byte argTypes[] = new byte[1];
            argTypes[0] = 1;
            Object args[] = new Object[1];
            int propId[] = {PIDXScanner_ScanDataType};
            args[0] = propId;
            return oposBridge.callIntMethod(method, argTypes, args);
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Returns the PowerNotify setting as a raw number.
     */
    public int getPowerNotify()
        throws JposException
    {
        try {
            String method = "GetPropertyNumber";
            byte argTypes[] = new byte[1];
            argTypes[0] = 1;
            Object args[] = new Object[1];
            int propId[] = {PIDX_PowerNotify};
            args[0] = propId;
            return oposBridge.callIntMethod(method, argTypes, args);
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * The int is passed through as given with no range check here, so an out-of-range value is
     * only caught if the control reports it in ResultCode.
     */
    public void setPowerNotify(int powerNotify)
        throws JposException
    {
        try {
            String method = "SetPropertyNumber";
            byte argTypes[] = new byte[2];
            argTypes[0] = 1;
            argTypes[1] = 1;
            Object args[] = new Object[2];
            int propId[] = {PIDX_PowerNotify};
            args[0] = propId;
            int value[] = {powerNotify};
            args[1] = value;
            oposBridge.callMethod(method, argTypes, args);
            // property 6 holds the result code of the set
            String resultMethod = "GetPropertyNumber";
            byte resultArgTypes[] = new byte[1];
            resultArgTypes[0] = 1;
            Object resultArgs[] = new Object[1];
            int resultPropId[] = {PIDX_ResultCode};
            resultArgs[0] = resultPropId;
            // Read in the same position as in the boolean setters, directly after the write it
            // reports on.
            int resultCode = oposBridge.callIntMethod(resultMethod, resultArgTypes, resultArgs);
            if (resultCode != 0)
                generateJposException(resultCode);
        } catch (JposException x) {
            throw x;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Returns the current power state number straight from the control.
     */
    public int getPowerState()
        throws JposException
    {
        try {
            String method = "GetPropertyNumber";
            byte argTypes[] = new byte[1];
            argTypes[0] = 1;
            Object args[] = new Object[1];
            int propId[] = {PIDX_PowerState};
            args[0] = propId;
            return oposBridge.callIntMethod(method, argTypes, args);
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * With no arguments, empty type and argument arrays are passed; the int returned by
     * callIntMethod is the method's own result code, so no ResultCode read is needed.
     */
    public void clearInput()
        throws JposException
    {
        try {
            String method = "ClearInput";
            byte argTypes[] = new byte[0];
            Object args[] = new Object[0];
            int resultCode = oposBridge.callIntMethod(method, argTypes, args);
            if (resultCode != 0)
                generateJposException(resultCode);
        } catch (JposException x) {
            // Keeps a JposException from the result-code check out of the generic wrapping below.
            throw x;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Same call-and-check sequence as clearInput, for the ClearInputProperties method.
     */
    public void clearInputProperties()
        throws JposException
    {
        try {
            String method = "ClearInputProperties";
            byte argTypes[] = new byte[0];
            Object args[] = new Object[0];
            int resultCode = oposBridge.callIntMethod(method, argTypes, args);
            if (resultCode != 0)
                generateJposException(resultCode);
        } catch (JposException x) {
            throw x;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * The String goes to the bridge tagged with type code 3, the code this class uses for every
     * plain String argument; its content is not checked here.
     */
    public void resetStatistics(String statisticsBuffer)
        throws JposException
    {
        try {
            String method = "ResetStatistics";
            byte argTypes[] = new byte[1];
            argTypes[0] = 3;
            Object args[] = new Object[1];
            args[0] = statisticsBuffer;
            // The return value is the method's result code; zero passes, anything else goes to
            // generateJposException.
            int resultCode = oposBridge.callIntMethod(method, argTypes, args);
            if (resultCode != 0)
                generateJposException(resultCode);
        } catch (JposException x) {
            throw x;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * JavaPOS callers read the statistics from statisticsBuffer[0], so the caller's array itself,
     * not its first element, is placed in args.
     */
    public void retrieveStatistics(String statisticsBuffer[])
        throws JposException
    {
        try {
            String method = "RetrieveStatistics";
            byte argTypes[] = new byte[1];
            // -125 is the type code this class uses only for this String-array argument, distinct
            // from the 3 used for a single String.
            argTypes[0] = -125;
            Object args[] = new Object[1];
            args[0] = statisticsBuffer;
            int resultCode = oposBridge.callIntMethod(method, argTypes, args);
            if (resultCode != 0)
                generateJposException(resultCode);
        } catch (JposException x) {
            throw x;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Same single-String argument layout and result-code check as resetStatistics.
     */
    public void updateStatistics(String statisticsBuffer)
        throws JposException
    {
        try {
            String method = "UpdateStatistics";
            byte argTypes[] = new byte[1];
            argTypes[0] = 3;
            Object args[] = new Object[1];
            args[0] = statisticsBuffer;
            int resultCode = oposBridge.callIntMethod(method, argTypes, args);
            if (resultCode != 0)
                generateJposException(resultCode);
        } catch (JposException x) {
            throw x;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Unlike the property calls, whose int arrays are built locally, the int array here is the
     * caller's own result array; in the JavaPOS API result[0] receives the comparison outcome.
     */
    public void compareFirmwareVersion(String firmwareFileName, int result[])
        throws JposException
    {
        try {
            String method = "CompareFirmwareVersion";
            byte argTypes[] = new byte[2];
            argTypes[0] = 3;
            // -127 is the type code this class uses only for this caller-supplied int array,
            // distinct from the 1 used for the locally built property-index arrays.
            argTypes[1] = -127;
            Object args[] = new Object[2];
            args[0] = firmwareFileName;
            args[1] = result;
            // Only the method's status decides whether an exception is raised; the comparison
            // outcome in result is not inspected here.
            int resultCode = oposBridge.callIntMethod(method, argTypes, args);
            if (resultCode != 0)
                generateJposException(resultCode);
        } catch (JposException x) {
            throw x;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }

    /**
     * Same single-String layout as resetStatistics; a nonzero status from the control reaches the
     * caller through generateJposException.
     */
    public void updateFirmware(String firmwareFileName)
        throws JposException
    {
        try {
            String method = "UpdateFirmware";
            byte argTypes[] = new byte[1];
            argTypes[0] = 3;
            Object args[] = new Object[1];
            args[0] = firmwareFileName;
            // The call returns the control's status as its int result, which is checked before the
            // method returns.
            int resultCode = oposBridge.callIntMethod(method, argTypes, args);
            if (resultCode != 0)
                generateJposException(resultCode);
        } catch (JposException x) {
            throw x;
        } catch (Exception ex) {
            throw new JposException(JPOS_E_FAILURE, strResources.getString("ScannerFailed"), ex);
        }
    }
}
