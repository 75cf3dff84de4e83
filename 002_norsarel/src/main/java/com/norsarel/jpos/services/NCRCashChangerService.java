/*
 * Adapts the JavaPOS CashChanger service interface to an OPOS-style control reached through the
 * inherited oposBridge, sending each call by method name with a type-code array and a matching
 * argument array. Property reads go through GetPropertyNumber or GetPropertyString with a PIDX
 * index. Property writes go through SetPropertyNumber or SetPropertyString and then read back the
 * ResultCode property. Other operations call the control method of the same name and check the
 * status it returns. A non-zero status is handed to generateJposException, any other exception is
 * wrapped as JPOS_E_FAILURE with the CashChangerFailed message, and the class keeps no state of
 * its own and checks no call order.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.CashChangerService110;

/**
 * Implementing JposConst and OposPropertyConst lets the method bodies use JPOS_E_* codes and PIDX
 * property indexes unqualified. oposBridge and strResources come from the base class and are the
 * only state the methods here touch.
 */
public class NCRCashChangerService extends NCRBaseService implements CashChangerService110, JposConst, OposPropertyConst {
    public NCRCashChangerService() {
        // Passes the device category name to the base class; the description and version below are
        // then assigned to inherited fields rather than passed up.
        super("CashChanger");
        // The description text is looked up in strResources under the key CashChangerDesc, so
        // changing its wording means changing the resource, not this line.
        this.deviceServiceDescription = this.strResources.getString("CashChangerDesc");
        // The version reported by this service is fixed here and is not read from the control.
        this.deviceServiceVersion = 1010000;
    }

    /**
     * Reads a capability flag as a number and maps it to boolean: 0 gives false, and any non-zero
     * value, for example 1 or -1, gives true. Most capability and state getters below repeat this
     * shape: one type code and an int[] holding the PIDX index.
     */
    @Override // jpos.services.CashChangerService110
    public boolean getCapDiscrepancy() throws JposException {
        try {
            // The PIDX index is wrapped in a one-element int[] rather than passed as a bare int,
            // which matches how every numeric argument crosses the bridge in this class.
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_CapDiscrepancy}}) != 0;
        } catch (Exception e) {
            // Every Exception from the bridge, including a runtime exception, becomes
            // JPOS_E_FAILURE with the original kept as the cause, so the caller sees a single
            // error code here.
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * Same read-and-compare pattern as getCapDiscrepancy, applied to the empty-sensor capability.
     */
    @Override // jpos.services.CashChangerService110
    public boolean getCapEmptySensor() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_CapEmptySensor}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * Same non-zero-is-true mapping, applied to the full-sensor capability; the near-empty and
     * near-full getters that follow differ only in the index.
     */
    @Override // jpos.services.CashChangerService110
    public boolean getCapFullSensor() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_CapFullSensor}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public boolean getCapNearEmptySensor() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_CapNearEmptySensor}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public boolean getCapNearFullSensor() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_CapNearFullSensor}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * Unlike the boolean capabilities, power reporting comes back as the raw integer from the
     * control. Values other than 0 and 1 pass through unchanged, for the caller to compare against
     * the JposConst power-reporting constants.
     */
    @Override // jpos.services.CashChangerService110
    public int getCapPowerReporting() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_CapPowerReporting}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * The deposit-related capabilities in this group all use the numeric read with the != 0
     * mapping.
     */
    @Override // jpos.services.CashChangerService110
    public boolean getCapDeposit() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_CapDeposit}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public boolean getCapDepositDataEvent() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_CapDepositDataEvent}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public boolean getCapPauseDeposit() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_CapPauseDeposit}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public boolean getCapRepayDeposit() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_CapRepayDeposit}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * Here the bridge's callBooleanMethod does the conversion, so whatever mapping it applies
     * takes the place of the != 0 test used by the getters above. The same holds for the three
     * capability getters after this one.
     */
    @Override // jpos.services.CashChangerService110
    public boolean getCapStatisticsReporting() throws JposException {
        try {
            return super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_CapStatisticsReporting}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public boolean getCapUpdateStatistics() throws JposException {
        try {
            return super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_CapUpdateStatistics}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public boolean getCapCompareFirmwareVersion() throws JposException {
        try {
            return super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_CapCompareFirmwareVersion}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public boolean getCapUpdateFirmware() throws JposException {
        try {
            return super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_CapUpdateFirmware}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * AsyncMode is held by the control as a number, so reading it uses the same non-zero-is-true
     * rule that setAsyncMode relies on when it writes 1 or 0.
     */
    @Override // jpos.services.CashChangerService110
    public boolean getAsyncMode() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_AsyncMode}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * A property write returns no status of its own, so success is learned by reading ResultCode
     * right after the write. The two calls must stay in this order, because a ResultCode read
     * before the write would not reflect it.
     */
    @Override // jpos.services.CashChangerService110
    public void setAsyncMode(boolean asyncMode) throws JposException {
        try {
            // Two type codes for two arguments: the property index and the new value, each wrapped
            // in a one-element int[]. true is sent as 1 and false as 0.
            super.oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXCashChanger_AsyncMode}, new int[]{asyncMode ? 1 : 0}});
            int status = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (status != 0) {
                // Only a non-zero ResultCode reaches generateJposException; with 0 the method
                // returns normally.
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * Returns the control's asynchronous result code without interpreting it; the extended variant
     * below does the same for the extended code.
     */
    @Override // jpos.services.CashChangerService110
    public int getAsyncResultCode() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_AsyncResultCode}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public int getAsyncResultCodeExtended() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_AsyncResultCodeExtended}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * String properties use GetPropertyString and return the control's text unchanged. Nothing
     * here parses the cash list, so any format checking falls to the caller.
     */
    @Override // jpos.services.CashChangerService110
    public String getCurrencyCashList() throws JposException {
        try {
            return super.oposBridge.callStringMethod("GetPropertyString", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_CurrencyCashList}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public String getCurrencyCode() throws JposException {
        try {
            return super.oposBridge.callStringMethod("GetPropertyString", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_CurrencyCode}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * Rejects null with JPOS_E_ILLEGAL and the BadParameter message before anything is sent, so a
     * null never reaches the bridge. An empty string is not rejected here and goes through to the
     * control.
     */
    @Override // jpos.services.CashChangerService110
    public void setCurrencyCode(String currencyCode) throws JposException {
        if (currencyCode == null) {
            throw new JposException(JPOS_E_ILLEGAL, this.strResources.getString("BadParameter"));
        }
        try {
            // The value is passed as a plain String instead of being wrapped in an array, and its
            // type code differs from the numeric setters accordingly; the property index is still
            // wrapped in an int[].
            super.oposBridge.callMethod("SetPropertyString", new byte[]{1, 3}, new Object[]{new int[]{PIDXCashChanger_CurrencyCode}, currencyCode});
            // As with the numeric setters, ResultCode decides whether the control accepted the new
            // currency code.
            int status = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (status != 0) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public String getCurrencyCodeList() throws JposException {
        try {
            return super.oposBridge.callStringMethod("GetPropertyString", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_CurrencyCodeList}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public int getCurrentExit() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_CurrentExit}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * The exit number is sent without a range check against getDeviceExits. The control decides
     * whether to accept it, and a refusal surfaces as a non-zero ResultCode.
     */
    @Override // jpos.services.CashChangerService110
    public void setCurrentExit(int currentExit) throws JposException {
        try {
            super.oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDXCashChanger_CurrentExit}, new int[]{currentExit}});
            int status = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (status != 0) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public int getDeviceExits() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_DeviceExits}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * DeviceStatus, like FullStatus below, is returned as a raw integer; mapping it to the
     * CashChanger status constants is left to the caller.
     */
    @Override // jpos.services.CashChangerService110
    public int getDeviceStatus() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_DeviceStatus}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public String getExitCashList() throws JposException {
        try {
            return super.oposBridge.callStringMethod("GetPropertyString", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_ExitCashList}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public int getFullStatus() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_FullStatus}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public int getPowerNotify() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_PowerNotify}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * Same write-then-check-ResultCode sequence as setAsyncMode; the requested power notification
     * mode is passed through without any check.
     */
    @Override // jpos.services.CashChangerService110
    public void setPowerNotify(int powerNotify) throws JposException {
        try {
            super.oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDX_PowerNotify}, new int[]{powerNotify}});
            int status = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (status != 0) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public int getPowerState() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_PowerState}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * DataCount is read from the control on every call and nothing is cached here, so two calls in
     * a row can return different values.
     */
    @Override // jpos.services.CashChangerService110
    public int getDataCount() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_DataCount}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public boolean getDataEventEnabled() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_DataEventEnabled}}) != 0;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * Enabling data events uses the same numeric write as the other boolean setters, with true
     * sent as 1.
     */
    @Override // jpos.services.CashChangerService110
    public void setDataEventEnabled(boolean dataEventEnabled) throws JposException {
        try {
            super.oposBridge.callMethod("SetPropertyNumber", new byte[]{1, 1}, new Object[]{new int[]{PIDX_DataEventEnabled}, new int[]{dataEventEnabled ? 1 : 0}});
            int status = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDX_ResultCode}});
            if (status != 0) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * The deposit amount is the control's integer as is; this class does no unit or scale
     * conversion.
     */
    @Override // jpos.services.CashChangerService110
    public int getDepositAmount() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_DepositAmount}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public String getDepositCashList() throws JposException {
        try {
            return super.oposBridge.callStringMethod("GetPropertyString", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_DepositCashList}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public String getDepositCodeList() throws JposException {
        try {
            return super.oposBridge.callStringMethod("GetPropertyString", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_DepositCodeList}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * DepositCounts, like the other list properties, comes back as a single string straight from
     * the control.
     */
    @Override // jpos.services.CashChangerService110
    public String getDepositCounts() throws JposException {
        try {
            return super.oposBridge.callStringMethod("GetPropertyString", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_DepositCounts}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    @Override // jpos.services.CashChangerService110
    public int getDepositStatus() throws JposException {
        try {
            return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[]{1}, new Object[]{new int[]{PIDXCashChanger_DepositStatus}});
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * Operations return their status directly from the bridge call, so this method checks the
     * returned value instead of reading ResultCode the way the setters do.
     */
    @Override // jpos.services.CashChangerService110
    public void dispenseCash(String cash) throws JposException {
        try {
            // The cash string is sent as is under one type code, with no check of its content
            // before the call.
            int status = super.oposBridge.callIntMethod("DispenseCash", new byte[]{3}, new Object[]{cash});
            if (status != 0) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * The amount travels as a one-element int[]. For example, dispenseChange(150) sends new
     * int[]{150}, and a non-zero status such as 5 is handed to generateJposException.
     */
    @Override // jpos.services.CashChangerService110
    public void dispenseChange(int amount) throws JposException {
        try {
            int status = super.oposBridge.callIntMethod("DispenseChange", new byte[]{1}, new Object[]{new int[]{amount}});
            if (status != 0) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * discrepancy must be non-null with at least one element, because discrepancy[0] is read
     * before the call. A null or empty array causes a runtime exception, which the generic catch
     * reports as JPOS_E_FAILURE.
     */
    @Override // jpos.services.CashChangerService110
    public void readCashCounts(String[] cashCounts, boolean[] discrepancy) throws JposException {
        try {
            // The argument array is kept in a local so the int[] holding the discrepancy flag can
            // be read back after the call. The flag goes in as 1 or 0, taken from the caller's
            // current value.
            Object[] arguments = {cashCounts, new int[]{discrepancy[0] ? 1 : 0}};
            // These type codes are not the ones used for input-only arguments elsewhere. The
            // caller's own cashCounts array object is placed in the call, and the discrepancy
            // wrapper is read back below.
            int status = super.oposBridge.callIntMethod("ReadCashCounts", new byte[]{-125, -127}, arguments);
            if (status != 0) {
                generateJposException(status);
            }
            // This line is reached only after a zero status, so on failure discrepancy[0] keeps
            // the value the caller passed in. Any non-zero int copied back becomes true.
            discrepancy[0] = ((int[]) arguments[1])[0] != 0;
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * Takes no arguments, so both the type-code array and the argument array are empty arrays
     * rather than null.
     */
    @Override // jpos.services.CashChangerService110
    public void beginDeposit() throws JposException {
        try {
            int status = super.oposBridge.callIntMethod("BeginDeposit", new byte[0], new Object[0]);
            if (status != 0) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * ClearInput uses the same no-argument call shape as beginDeposit.
     */
    @Override // jpos.services.CashChangerService110
    public void clearInput() throws JposException {
        try {
            int status = super.oposBridge.callIntMethod("ClearInput", new byte[0], new Object[0]);
            if (status != 0) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * The success value is forwarded unchecked as a one-element int[]; the control decides which
     * values are valid.
     */
    @Override // jpos.services.CashChangerService110
    public void endDeposit(int success) throws JposException {
        try {
            int status = super.oposBridge.callIntMethod("EndDeposit", new byte[]{1}, new Object[]{new int[]{success}});
            if (status != 0) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * Only the returned status is examined; nothing here checks that beginDeposit was called
     * first.
     */
    @Override // jpos.services.CashChangerService110
    public void fixDeposit() throws JposException {
        try {
            int status = super.oposBridge.callIntMethod("FixDeposit", new byte[0], new Object[0]);
            if (status != 0) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * The control argument passes through unchanged, and getCapPauseDeposit is not consulted
     * before the call.
     */
    @Override // jpos.services.CashChangerService110
    public void pauseDeposit(int control) throws JposException {
        try {
            int status = super.oposBridge.callIntMethod("PauseDeposit", new byte[]{1}, new Object[]{new int[]{control}});
            if (status != 0) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * result is the caller's own int[] placed directly in the argument array, so anything the
     * bridge writes into it is visible to the caller with no copy-back step. readCashCounts, by
     * contrast, copies its flag out of a fresh wrapper.
     */
    @Override // jpos.services.CashChangerService110
    public void compareFirmwareVersion(String firmwareFileName, int[] result) throws JposException {
        try {
            Object[] arguments = {firmwareFileName, result};
            int status = super.oposBridge.callIntMethod("CompareFirmwareVersion", new byte[]{3, -127}, arguments);
            // JposConst.JPOS_SUCCESS is 0, so this comparison is the same test as the status != 0
            // checks in the earlier methods.
            if (JposConst.JPOS_SUCCESS != status) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * The firmware file name goes across as a single string argument, and this class does not
     * track progress or completion.
     */
    @Override // jpos.services.CashChangerService110
    public void updateFirmware(String firmwareFileName) throws JposException {
        try {
            int status = super.oposBridge.callIntMethod("UpdateFirmware", new byte[]{3}, new Object[]{firmwareFileName});
            if (JposConst.JPOS_SUCCESS != status) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * The buffer is sent as an input string. retrieveStatistics below differs by passing the
     * caller's String[] under a different type code.
     */
    @Override // jpos.services.CashChangerService110
    public void resetStatistics(String statisticsBuffer) throws JposException {
        try {
            int status = super.oposBridge.callIntMethod("ResetStatistics", new byte[]{3}, new Object[]{statisticsBuffer});
            if (JposConst.JPOS_SUCCESS != status) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * The caller's statisticsBuffer array is the only argument, and nothing is read from it
     * afterwards, so the caller sees whatever the bridge leaves in it.
     */
    @Override // jpos.services.CashChangerService110
    public void retrieveStatistics(String[] statisticsBuffer) throws JposException {
        try {
            int status = super.oposBridge.callIntMethod("RetrieveStatistics", new byte[]{-125}, new Object[]{statisticsBuffer});
            if (JposConst.JPOS_SUCCESS != status) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }

    /**
     * Same shape as resetStatistics: one string goes in, and the status is checked against
     * JPOS_SUCCESS.
     */
    @Override // jpos.services.CashChangerService110
    public void updateStatistics(String statisticsBuffer) throws JposException {
        try {
            int status = super.oposBridge.callIntMethod("UpdateStatistics", new byte[]{3}, new Object[]{statisticsBuffer});
            if (JposConst.JPOS_SUCCESS != status) {
                generateJposException(status);
            }
        } catch (JposException je) {
            throw je;
        } catch (Exception e) {
            throw new JposException(JPOS_E_FAILURE, this.strResources.getString("CashChangerFailed"), e);
        }
    }
}
