/*
 * Adapts the JavaPOS CAT service interface to a device control reached through the inherited
 * oposBridge, so every call here ends up as a named bridge call. Property reads pass a property
 * index, wrapped in a one-element int array, to GetPropertyNumber or GetPropertyString and return
 * the reply, converting it to boolean where the interface needs one. Property writes call
 * SetPropertyNumber or SetPropertyString and then read the ResultCode property to learn whether
 * the write took effect. Methods call the same-named control method and treat its int return as
 * the result code. A nonzero code goes to generateJposException, and any other exception from the
 * bridge is wrapped as JPOS_E_FAILURE with the "CATFailed" resource message.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.CATService110;

/**
 * Declares no fields of its own; the bridge, the resource bundle and the error helper all come
 * from NCRBaseService. Implementing JposConst and OposPropertyConst lets JPOS_SUCCESS, JPOS_E_*
 * and the PIDX/PIDXCAT property indices be used unqualified throughout. In every bridge call, the
 * byte array holds one code per entry of the Object array, so the two arrays must be kept the same
 * length and order when adding or changing a call.
 */
public class NCRCATService extends NCRBaseService implements CATService110, JposConst, OposPropertyConst {

	/**
	 * The "CAT" passed to the base constructor selects the device category. The version uses the
	 * JavaPOS encoding major*1000000 + minor*1000 + build, so 1010000 reads as 1.10.0, matching
	 * the CATService110 interface implemented here.
	 */
	public NCRCATService() {
		super("CAT");
		super.deviceServiceDescription = super.strResources.getString("CATDesc");
		super.deviceServiceVersion = 1010000;
	}

	/**
	 * Boolean capabilities from here through getCapTrainingMode are read as numbers, and any
	 * nonzero reply counts as true, so 1 gives true and 0 gives false. Getters do not read
	 * ResultCode afterwards. A failed read is therefore seen only when the bridge itself throws,
	 * which becomes JPOS_E_FAILURE.
	 */
	public boolean getCapAdditionalSecurityInformation() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapAdditionalSecurityInformation } }) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapAuthorizeCompletion() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapAuthorizeCompletion } }) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapAuthorizePreSales() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapAuthorizePreSales } }) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapAuthorizeRefund() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapAuthorizeRefund } }) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapAuthorizeVoid() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapAuthorizeVoid } }) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapAuthorizeVoidPreSales() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapAuthorizeVoidPreSales } }) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapCenterResultCode() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapCenterResultCode } }) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapCheckCard() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapCheckCard } }) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * The reply is returned unchanged rather than reduced to a boolean, because the JavaPOS
	 * property is an int.
	 */
	public int getCapDailyLog() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapDailyLog } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapInstallments() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapInstallments } }) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapPaymentDetail() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapPaymentDetail } }) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * Uses a PIDX_ index rather than a PIDXCAT_ one, because power reporting is a common property
	 * shared by all device categories, not one specific to CAT.
	 */
	public int getCapPowerReporting() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_CapPowerReporting } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapTaxOthers() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapTaxOthers } }) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapTransactionNumber() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapTransactionNumber } }) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapTrainingMode() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapTrainingMode } }) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * From here the boolean capabilities use callBooleanMethod, so the bridge converts the number
	 * to a boolean. The getters above instead compare callIntMethod's reply with zero in this
	 * class. Both styles read the same GetPropertyNumber property.
	 */
	public boolean getCapCashDeposit() throws JposException {
		try {
			return super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapCashDeposit } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapLockTerminal() throws JposException {
		try {
			return super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapLockTerminal } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapLogStatus() throws JposException {
		try {
			return super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapLogStatus } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapUnlockTerminal() throws JposException {
		try {
			return super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CapUnlockTerminal } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * The firmware and statistics capabilities below are common properties, so they take PIDX_
	 * indices.
	 */
	public boolean getCapCompareFirmwareVersion() throws JposException {
		try {
			return super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_CapCompareFirmwareVersion } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapUpdateFirmware() throws JposException {
		try {
			return super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_CapUpdateFirmware } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapStatisticsReporting() throws JposException {
		try {
			return super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_CapStatisticsReporting } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getCapUpdateStatistics() throws JposException {
		try {
			return super.oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_CapUpdateStatistics } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * String properties go through GetPropertyString with the same single-index argument shape as
	 * numeric reads. The string returned by the bridge is passed to the caller as-is.
	 */
	public String getAccountNumber() throws JposException {
		try {
			return super.oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_AccountNumber } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public String getAdditionalSecurityInformation() throws JposException {
		try {
			return super.oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_AdditionalSecurityInformation } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * This is the only method that validates its argument before touching the bridge. A null
	 * string fails at once with JPOS_E_ILLEGAL and the "BadParameter" message, and nothing is sent
	 * to the device.
	 */
	public void setAdditionalSecurityInformation(String securityInformation) throws JposException {
		if (securityInformation == null) {
			throw new JposException(JPOS_E_ILLEGAL, super.strResources.getString("BadParameter"));
		}

		try {
			// Two codes for two arguments: the wrapped property index, then the string itself
			// passed unwrapped.
			super.oposBridge.callMethod("SetPropertyString", new byte[] { 1, 3 }, new Object[] { new int[] { PIDXCAT_AdditionalSecurityInformation }, securityInformation });

			// SetPropertyString reports nothing back here, so success is learned by reading
			// ResultCode straight afterwards. Under OPOS rules ResultCode reflects the most recent
			// operation, so no other bridge call may come between the set and this read.
			int errorCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });

			if (errorCode != JPOS_SUCCESS) {
				// Hands the nonzero code to the base class to become a JposException carrying that
				// code.
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public String getApprovalCode() throws JposException {
		try {
			return super.oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_ApprovalCode } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * AsyncMode is stored as a number on the device side. Nonzero reads as true.
	 */
	public boolean getAsyncMode() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_AsyncMode } }) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public void setAsyncMode(boolean asyncMode) throws JposException {
		try {
			// The boolean is sent as the number 1 or 0, the same encoding the getter reads back.
			// The ResultCode check that follows works the same way as in
			// setAdditionalSecurityInformation.
			super.oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXCAT_AsyncMode }, new int[] { asyncMode ? 1 : 0 } });

			int errorCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });

			if (errorCode != JPOS_SUCCESS) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public String getCardCompanyID() throws JposException {
		try {
			return super.oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CardCompanyID } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public String getCenterResultCode() throws JposException {
		try {
			return super.oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_CenterResultCode } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public String getDailyLog() throws JposException {
		try {
			return super.oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_DailyLog } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * Returned as the raw int the device reports, with no mapping to constants in this class.
	 */
	public int getPaymentCondition() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_PaymentCondition } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public String getPaymentDetail() throws JposException {
		try {
			return super.oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_PaymentDetail } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public int getPowerNotify() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_PowerNotify } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * The int is forwarded without any range check here. A value the device rejects shows up only
	 * through the ResultCode read that follows, which becomes an exception with the device's code.
	 */
	public void setPowerNotify(int powerNotification) throws JposException {
		try {
			super.oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDX_PowerNotify }, new int[] { powerNotification } });

			int errorCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });

			if (errorCode != JPOS_SUCCESS) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public int getPowerState() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_PowerState } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public int getSequenceNumber() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_SequenceNumber } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public String getSlipNumber() throws JposException {
		try {
			return super.oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_SlipNumber } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public boolean getTrainingMode() throws JposException {
		try {
			return (super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_TrainingMode } }) != 0);
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * Same write-then-check sequence as setAsyncMode: true is sent as 1, false as 0, then
	 * ResultCode decides whether to throw.
	 */
	public void setTrainingMode(boolean trainingMode) throws JposException {
		try {
			super.oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXCAT_TrainingMode }, new int[] { trainingMode ? 1 : 0 } });

			int errorCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });

			if (errorCode != JPOS_SUCCESS) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public String getTransactionNumber() throws JposException {
		try {
			return super.oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_TransactionNumber } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public String getTransactionType() throws JposException {
		try {
			return super.oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_TransactionType } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public int getPaymentMedia() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_PaymentMedia } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * The media value is forwarded unchanged; validation, if any, happens in the device, and its
	 * verdict is read from ResultCode.
	 */
	public void setPaymentMedia(int paymentMedia) throws JposException {
		try {
			super.oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXCAT_PaymentMedia }, new int[] { paymentMedia } });

			int errorCode = super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });

			if (errorCode != JPOS_SUCCESS) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * Balance is a long in the JavaPOS interface, so the reply is taken through callLongMethod
	 * even though the device-side property is still read with GetPropertyNumber.
	 */
	public long getBalance() throws JposException {
		try {
			return super.oposBridge.callLongMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_Balance } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	public int getLogStatus() throws JposException {
		try {
			return super.oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_LogStatus } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * Read the same way as getBalance, through callLongMethod, to keep the full long range of the
	 * amount.
	 */
	public long getSettledAmount() throws JposException {
		try {
			return super.oposBridge.callLongMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXCAT_SettledAmount } });
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * For methods, unlike property writes, the control's return value is itself the result code,
	 * so no separate ResultCode read is needed. Each int argument is wrapped in its own
	 * one-element array, giving three matching codes.
	 */
	public void accessDailyLog(int operatorType, int reportType, int timeout) throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("AccessDailyLog", new byte[] { 1, 1, 1 }, new Object[] { new int[] { operatorType }, new int[] { reportType }, new int[] { timeout } });

			if (errorCode != JPOS_SUCCESS) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * The amounts travel as long[] wrappers, with their own type code, while timeout and reserved
	 * stay int[]. For example, authorizeCompletion(30000, 1500, 100, 0) sends {int[]{30000},
	 * long[]{1500}, long[]{100}, int[]{0}} with codes {1, 2, 2, 1}. A return of JPOS_SUCCESS lets
	 * the method return normally.
	 */
	public void authorizeCompletion(int timeout, long total, long taxAmount, int reserved) throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("AuthorizeCompletion", new byte[] { 1, 2, 2, 1 }, new Object[] { new int[] { timeout }, new long[] { total }, new long[] { taxAmount }, new int[] { reserved } });

			if (errorCode != JPOS_SUCCESS) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * Same argument layout and error handling as authorizeCompletion; only the control method name
	 * differs.
	 */
	public void authorizePreSales(int timeout, long total, long taxAmount, int reserved) throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("AuthorizePreSales", new byte[] { 1, 2, 2, 1 }, new Object[] { new int[] { timeout }, new long[] { total }, new long[] { taxAmount }, new int[] { reserved } });

			if (errorCode != JPOS_SUCCESS) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * Same shape as the other authorize calls: timeout and reserved as int[], total and tax as
	 * long[], and the return value checked against JPOS_SUCCESS.
	 */
	public void authorizeRefund(int timeout, long total, long taxAmount, int reserved) throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("AuthorizeRefund", new byte[] { 1, 2, 2, 1 }, new Object[] { new int[] { timeout }, new long[] { total }, new long[] { taxAmount }, new int[] { reserved } });

			if (errorCode != JPOS_SUCCESS) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * Same shape as the other authorize calls. If the device returns a nonzero code, that code is
	 * turned into a JposException rather than a generic failure.
	 */
	public void authorizeSales(int timeout, long total, long taxAmount, int reserved) throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("AuthorizeSales", new byte[] { 1, 2, 2, 1 }, new Object[] { new int[] { timeout }, new long[] { total }, new long[] { taxAmount }, new int[] { reserved } });

			if (errorCode != JPOS_SUCCESS) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * Same argument layout and error handling as authorizeCompletion.
	 */
	public void authorizeVoid(int timeout, long total, long taxAmount, int reserved) throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("AuthorizeVoid", new byte[] { 1, 2, 2, 1 }, new Object[] { new int[] { timeout }, new long[] { total }, new long[] { taxAmount }, new int[] { reserved } });

			if (errorCode != JPOS_SUCCESS) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * Same argument layout and error handling as authorizeCompletion.
	 */
	public void authorizeVoidPreSales(int timeout, long total, long taxAmount, int reserved) throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("AuthorizeVoidPreSales", new byte[] { 1, 2, 2, 1 }, new Object[] { new int[] { timeout }, new long[] { total }, new long[] { taxAmount }, new int[] { reserved } });

			if (errorCode != JPOS_SUCCESS) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * Two int arguments, each wrapped in its own array and paired with a matching code.
	 */
	public void checkCard(int timeout, int reserved) throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("CheckCard", new byte[] { 1, 1 }, new Object[] { new int[] { timeout }, new int[] { reserved } });

			if (errorCode != JPOS_SUCCESS) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * With no arguments, empty arrays are passed rather than null, so the code array and argument
	 * array still have equal length, zero.
	 */
	public void clearOutput() throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("ClearOutput", new byte[0], new Object[0]);

			if (errorCode != JPOS_SUCCESS) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * cashBoxNumber is declared long and so travels in a long[] with the long type code, between
	 * the two int-wrapped arguments.
	 */
	public void cashDeposit(int timeout, long cashBoxNumber, int billCount) throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("CashDeposit", new byte[] { 1, 2, 1 }, new Object[] { new int[] { timeout }, new long[] { cashBoxNumber }, new int[] { billCount } });

			// The constant-first comparison means the same as errorCode != JPOS_SUCCESS in the
			// other methods.
			if (JPOS_SUCCESS != errorCode) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * Takes no arguments and, like clearOutput, passes two empty arrays. Success depends only on
	 * the control's return code.
	 */
	public void lockTerminal() throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("LockTerminal", new byte[0], new Object[0]);

			if (errorCode != JPOS_SUCCESS) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * Mirrors lockTerminal: empty arrays and a return-code check.
	 */
	public void unlockTerminal() throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("UnlockTerminal", new byte[0], new Object[0]);

			if (errorCode != JPOS_SUCCESS) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * The caller's own result array is handed to the bridge directly, not copied into a new
	 * wrapper as the inputs are. Any value the bridge places in it therefore reaches the caller,
	 * as JavaPOS expects of this output parameter. Its code differs from the one used for int
	 * inputs elsewhere.
	 */
	public void compareFirmwareVersion(String firmwareFileName, int[] result) throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("CompareFirmwareVersion", new byte[] { 3, -127 }, new Object[] { firmwareFileName, result });

			if (JPOS_SUCCESS != errorCode) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * The file name string is passed unwrapped, with the same code used for string arguments in
	 * setAdditionalSecurityInformation.
	 */
	public void updateFirmware(String firmwareFileName) throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("UpdateFirmware", new byte[] { 3 }, new Object[] { firmwareFileName });

			if (JPOS_SUCCESS != errorCode) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * The statistics string is passed unwrapped, like the firmware file name in updateFirmware.
	 */
	public void resetStatistics(String statisticsBuffer) throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("ResetStatistics", new byte[] { 3 }, new Object[] { statisticsBuffer });

			if (JPOS_SUCCESS != errorCode) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * As with compareFirmwareVersion's result, the caller's array goes to the bridge directly, so
	 * anything the bridge writes into it is visible to the caller after a successful return.
	 */
	public void retrieveStatistics(String[] statisticsBuffer) throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("RetrieveStatistics", new byte[] { -125 }, new Object[] { statisticsBuffer });

			if (JPOS_SUCCESS != errorCode) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}

	/**
	 * Sent the same way as resetStatistics, with only the control method name differing.
	 */
	public void updateStatistics(String statisticsBuffer) throws JposException {
		try {
			int errorCode = super.oposBridge.callIntMethod("UpdateStatistics", new byte[] { 3 }, new Object[] { statisticsBuffer });

			if (JPOS_SUCCESS != errorCode) {
				super.generateJposException(errorCode);
			}
		} catch (JposException je) {
			throw je;
		} catch (Exception e) {
			throw new JposException(JPOS_E_FAILURE, super.strResources.getString("CATFailed"), e);
		}
	}
}
