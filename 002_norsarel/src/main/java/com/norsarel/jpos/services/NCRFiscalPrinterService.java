/*
 * Adapts the JavaPOS fiscal printer service interface onto the bridge object inherited from
 * NCRBaseService. Each Java call becomes a call on oposBridge that carries a method name, a byte
 * array with one type code per argument, and a matching array of arguments. Property getters pass
 * a property index from OposPropertyConst to GetPropertyNumber or GetPropertyString. Setters call
 * SetPropertyNumber or SetPropertyString and then read the result-code property to learn whether
 * the write worked. Every other method calls a bridge method named after itself and hands any
 * nonzero return code to generateJposException. Getters wrap any exception as JPOS_E_FAILURE;
 * setters and methods let a JposException through unchanged and wrap everything else the same way.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.FiscalPrinterService110;

/**
 * Declares no fields of its own, so all shared state is inherited: oposBridge, strResources and
 * the description and version fields set in the constructor. Implementing JposConst and
 * OposPropertyConst lets the code use names such as JPOS_E_ILLEGAL, JPOS_SUCCESS and the PIDX
 * indices without qualifying them.
 */
public class NCRFiscalPrinterService extends NCRBaseService implements FiscalPrinterService110, JposConst,
		OposPropertyConst {

	/**
	 * Builds the service in two steps: the base is initialised with the device category first,
	 * then the description and version fields it exposes are filled in.
	 */
	public NCRFiscalPrinterService() {
		// Must run before the next statement, because that statement reads super.strResources; if
		// the base constructor left that field null, the getString call would throw
		// NullPointerException during construction.
		super("FiscalPrinter");
		// The description text comes from the resource key FiscalPrinterDesc, so changing the
		// wording needs no code change here.
		super.deviceServiceDescription = super.strResources
				.getString("FiscalPrinterDesc");
		// Encodes the service version as major times 1,000,000 plus minor times 1,000 plus build.
		// For example, 1010000 = 1 × 1,000,000 + 10 × 1,000 + 0, which reads as 1.10.0 and matches
		// the FiscalPrinterService110 interface this class implements.
		super.deviceServiceVersion = 1010000;
	}

	/**
	 * A capability flag is read as a number and converted to boolean by comparing it with zero.
	 * For example, a bridge return of 1, or any other nonzero value such as -1, gives true, and
	 * only 0 gives false.
	 */
	public boolean getCapAdditionalLines() throws JposException {
		try {
			// The single type code 1 pairs with the single argument, a one-element int array that
			// holds the property index. The two arrays must stay the same length and in the same
			// order.
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapAdditionalLines } }) != 0;
		} catch (Exception e) {
			// Catches every exception, including a JposException raised inside the bridge, and
			// replaces it with JPOS_E_FAILURE. The original survives only as the third constructor
			// argument, so callers who need the bridge's own error must read it from there.
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * This getter and the other boolean capability getters down to getCapTotalizerType differ only
	 * in the index constant. Passing the wrong constant would silently report a different
	 * capability.
	 */
	public boolean getCapAmountAdjustment() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapAmountAdjustment } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the not-paid capability index and converts it with the same nonzero test.
	 */
	public boolean getCapAmountNotPaid() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapAmountNotPaid } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the check-total capability. The matching runtime switch is read by getCheckTotal and
	 * written by setCheckTotal further down.
	 */
	public boolean getCapCheckTotal() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapCheckTotal } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads whether a cover sensor is reported; getCoverOpen reads the sensor state itself.
	 */
	public boolean getCapCoverSensor() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapCoverSensor } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the double-width capability. The doubleWidth flags passed to setHeaderLine and
	 * setTrailerLine are sent regardless of this value; no check against it happens here.
	 */
	public boolean getCapDoubleWidth() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapDoubleWidth } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the duplicate-receipt capability. setDuplicateReceipt and printDuplicateReceipt do not
	 * consult it before calling the bridge.
	 */
	public boolean getCapDuplicateReceipt() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapDuplicateReceipt } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the fixed-output capability. The begin, print and end fixed-output methods below make
	 * their calls without checking it.
	 */
	public boolean getCapFixedOutput() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapFixedOutput } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads whether a VAT table exists; the count of rates comes separately from getNumVatRates.
	 */
	public boolean getCapHasVatTable() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapHasVatTable } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the independent-header capability with the usual nonzero-to-true conversion.
	 */
	public boolean getCapIndependentHeader() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapIndependentHeader } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the item-list capability. beginItemList and endItemList call the bridge without
	 * consulting it.
	 */
	public boolean getCapItemList() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapItemList } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The journal capability getters from here to getCapJrnPresent each use their own
	 * PIDXFiscalPrinter_ index, and all three apply the same zero test.
	 */
	public boolean getCapJrnEmptySensor() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapJrnEmptySensor } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the journal near-end sensor capability; getJrnNearEnd reports the live state.
	 */
	public boolean getCapJrnNearEndSensor() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapJrnNearEndSensor } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads whether a journal station is present.
	 */
	public boolean getCapJrnPresent() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapJrnPresent } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the non-fiscal mode capability. beginNonFiscal does not consult it.
	 */
	public boolean getCapNonFiscalMode() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapNonFiscalMode } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the adjustment-ordering capability as a plain flag.
	 */
	public boolean getCapOrderAdjustmentFirst() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapOrderAdjustmentFirst } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the percent-adjustment capability.
	 */
	public boolean getCapPercentAdjustment() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapPercentAdjustment } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the positive-adjustment capability.
	 */
	public boolean getCapPositiveAdjustment() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapPositiveAdjustment } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the power-loss report capability. printPowerLossReport calls the bridge without
	 * checking it.
	 */
	public boolean getCapPowerLossReport() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapPowerLossReport } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Unlike its neighbours, this getter returns the raw int with no comparison, because the value
	 * is a level rather than a flag. It also uses a PIDX_ constant instead of a PIDXFiscalPrinter_
	 * one.
	 */
	public int getCapPowerReporting() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_CapPowerReporting } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the predefined-payment-lines capability; the line text itself comes from
	 * getPredefinedPaymentLines as a string.
	 */
	public boolean getCapPredefinedPaymentLines() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapPredefinedPaymentLines } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the receipt-not-paid capability.
	 */
	public boolean getCapReceiptNotPaid() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapReceiptNotPaid } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The receipt sensor and presence capabilities from here to getCapRecPresent follow the
	 * journal group's pattern with receipt indices.
	 */
	public boolean getCapRecEmptySensor() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapRecEmptySensor } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the receipt near-end sensor capability.
	 */
	public boolean getCapRecNearEndSensor() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapRecNearEndSensor } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads whether a receipt station is present.
	 */
	public boolean getCapRecPresent() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapRecPresent } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the remaining-fiscal-memory capability; the amount itself is an int from
	 * getRemainingFiscalMemory.
	 */
	public boolean getCapRemainingFiscalMemory() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapRemainingFiscalMemory } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the reserved-word capability; the word itself is fetched as a string by
	 * getReservedWord.
	 */
	public boolean getCapReservedWord() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapReservedWord } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the set-header capability. setHeaderLine does not check it.
	 */
	public boolean getCapSetHeader() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapSetHeader } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the set-POSID capability. setPOSID sends its two strings without checking it.
	 */
	public boolean getCapSetPOSID() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapSetPOSID } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the set-store-fiscal-ID capability.
	 */
	public boolean getCapSetStoreFiscalID() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapSetStoreFiscalID } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the set-trailer capability, the counterpart of getCapSetHeader.
	 */
	public boolean getCapSetTrailer() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapSetTrailer } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the set-VAT-table capability. setVatValue and setVatTable call the bridge without
	 * consulting it.
	 */
	public boolean getCapSetVatTable() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapSetVatTable } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The slip capability getters from here to getCapSlpValidation use slip-station indices and
	 * the same zero test.
	 */
	public boolean getCapSlpEmptySensor() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapSlpEmptySensor } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the slip fiscal-document capability. beginFiscalDocument does not check it.
	 */
	public boolean getCapSlpFiscalDocument() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapSlpFiscalDocument } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the full-slip capability.
	 */
	public boolean getCapSlpFullSlip() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapSlpFullSlip } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the slip near-end sensor capability.
	 */
	public boolean getCapSlpNearEndSensor() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapSlpNearEndSensor } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads whether a slip station is present.
	 */
	public boolean getCapSlpPresent() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapSlpPresent } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the slip validation capability.
	 */
	public boolean getCapSlpValidation() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapSlpValidation } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the subtotal amount-adjustment capability.
	 */
	public boolean getCapSubAmountAdjustment() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapSubAmountAdjustment } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the subtotal percent-adjustment capability.
	 */
	public boolean getCapSubPercentAdjustment() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapSubPercentAdjustment } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the subtotal capability. printRecSubtotal calls the bridge without consulting it.
	 */
	public boolean getCapSubtotal() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapSubtotal } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the training-mode capability; beginTraining and endTraining do not check it.
	 */
	public boolean getCapTrainingMode() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapTrainingMode } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the validate-journal capability.
	 */
	public boolean getCapValidateJournal() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapValidateJournal } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the X report capability. printXReport calls the bridge regardless.
	 */
	public boolean getCapXReport() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapXReport } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The capability getters from here to getCapTotalizerType cover additional header and trailer,
	 * change due, receipt type and station, contractor, currency and totalizer. The code treats
	 * each one exactly like the earlier flags.
	 */
	public boolean getCapAdditionalHeader() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapAdditionalHeader } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the additional-trailer capability, the counterpart of getCapAdditionalHeader.
	 */
	public boolean getCapAdditionalTrailer() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapAdditionalTrailer } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the change-due capability; the change text itself is the string property handled by
	 * getChangeDue and setChangeDue.
	 */
	public boolean getCapChangeDue() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapChangeDue } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads whether an empty receipt can be voided.
	 */
	public boolean getCapEmptyReceiptIsVoidable() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapEmptyReceiptIsVoidable } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the fiscal-receipt-station capability. Note the contrast with getFiscalReceiptStation
	 * below, which returns an int station value.
	 */
	public boolean getCapFiscalReceiptStation() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapFiscalReceiptStation } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the fiscal-receipt-type capability; the type value itself is an int property.
	 */
	public boolean getCapFiscalReceiptType() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapFiscalReceiptType } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the multi-contractor capability. setContractorId does not check it.
	 */
	public boolean getCapMultiContractor() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapMultiContractor } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the only-void-last-item capability. printRecVoidItem sends its request without
	 * consulting it.
	 */
	public boolean getCapOnlyVoidLastItem() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapOnlyVoidLastItem } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the package-adjustment capability. The package adjustment methods call the bridge
	 * without checking it.
	 */
	public boolean getCapPackageAdjustment() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapPackageAdjustment } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the pre/post-line capability, which relates to the PreLine and PostLine string
	 * properties.
	 */
	public boolean getCapPostPreLine() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapPostPreLine } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the set-currency capability; setCurrency does not check it.
	 */
	public boolean getCapSetCurrency() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapSetCurrency } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the totalizer-type capability as a flag. getTotalizerType returns the int setting.
	 */
	public boolean getCapTotalizerType() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CapTotalizerType } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * This getter and the three after it ask the bridge for a boolean directly through
	 * callBooleanMethod, instead of comparing an int with zero. How the raw value becomes true or
	 * false is therefore decided inside the bridge for these four only.
	 */
	public boolean getCapStatisticsReporting() throws JposException {
		try {
			return this.oposBridge.callBooleanMethod("GetPropertyNumber",
					new byte[] { 1 },
							new Object[] { new int[] { PIDX_CapStatisticsReporting } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Same direct-boolean path as getCapStatisticsReporting, with the update-statistics index.
	 */
	public boolean getCapUpdateStatistics() throws JposException {
		try {
			return this.oposBridge.callBooleanMethod("GetPropertyNumber",
					new byte[] { 1 },
							new Object[] { new int[] { PIDX_CapUpdateStatistics } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Direct boolean read of the compare-firmware capability. compareFirmwareVersion does not
	 * consult it.
	 */
	public boolean getCapCompareFirmwareVersion() throws JposException {
		try {
			return this.oposBridge.callBooleanMethod("GetPropertyNumber",
					new byte[] { 1 },
							new Object[] { new int[] { PIDX_CapCompareFirmwareVersion } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Direct boolean read of the update-firmware capability. updateFirmware calls the bridge
	 * without checking it.
	 */
	public boolean getCapUpdateFirmware() throws JposException {
		try {
			return this.oposBridge.callBooleanMethod("GetPropertyNumber",
					new byte[] { 1 },
							new Object[] {new int[] { PIDX_CapUpdateFirmware } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads PIDXFiscalPrinter_AmountDecimalPlace, which is a different constant from
	 * PIDXFiscalPrinter_AmountDecimalPlaces read by getAmountDecimalPlaces further down. Each
	 * getter returns whatever its own index yields, as an int.
	 */
	public int getAmountDecimalPlace() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_AmountDecimalPlace } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the current async setting as a flag. This is the live value that setAsyncMode writes,
	 * not a capability.
	 */
	public boolean getAsyncMode() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_AsyncMode } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Writes the flag as 1 for true or 0 for false. The two type codes pair with the index array
	 * and the value array.
	 */
	public void setAsyncMode(boolean asyncMode) throws JposException {
		try {
			// The return value of the set call is discarded. Whether the write succeeded is judged
			// only from the result-code property read straight after it.
			this.oposBridge.callMethod(
					"SetPropertyNumber",
					new byte[] { 1, 1 },
					new Object[] {
							new int[] { PIDXFiscalPrinter_AsyncMode },
							new int[] { asyncMode ? 1 : 0 } });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// Any nonzero code, positive or negative, counts as failure and is passed to
			// generateJposException. A code of 0 leaves the method normally.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			// Rethrows the exception unchanged so it keeps its own error code. Without this clause
			// the general catch below would also catch it, because JposException is an Exception,
			// and would reduce it to JPOS_E_FAILURE.
			throw e;
		} catch (Exception e) {
			// Only exceptions other than JposException reach here, for example a runtime failure
			// inside the bridge call. They are reported as JPOS_E_FAILURE with the original kept
			// as the cause.
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the live check-total switch; the capability flag comes from getCapCheckTotal.
	 */
	public boolean getCheckTotal() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CheckTotal } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Writes checkTotal as 1 or 0 and then relies on the result code, the same set-then-verify
	 * sequence as setAsyncMode.
	 */
	public void setCheckTotal(boolean checkTotal) throws JposException {
		try {
			this.oposBridge.callMethod(
					"SetPropertyNumber",
					new byte[] { 1, 1 },
					new Object[] {
							new int[] { PIDXFiscalPrinter_CheckTotal },
							new int[] { checkTotal ? 1 : 0 } });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// A rejected write surfaces here as the exception from generateJposException, not
			// through the ignored return of the set call.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the country code as the bridge's int, with no conversion.
	 */
	public int getCountryCode() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CountryCode } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the live cover state as a flag: nonzero means true.
	 */
	public boolean getCoverOpen() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_CoverOpen } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the day-opened state as a flag.
	 */
	public boolean getDayOpened() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_DayOpened } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the description length as a plain int. Nothing in this class trims or checks
	 * description strings against it before sending them.
	 */
	public int getDescriptionLength() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_DescriptionLength } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the duplicate-receipt switch that setDuplicateReceipt writes.
	 */
	public boolean getDuplicateReceipt() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_DuplicateReceipt } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Sends true as 1 and false as 0 under the property index, then checks the result code.
	 */
	public void setDuplicateReceipt(boolean duplicateReceipt)
			throws JposException {
		try {
			this.oposBridge
					.callMethod(
							"SetPropertyNumber",
							new byte[] { 1, 1 },
							new Object[] {
									new int[] { PIDXFiscalPrinter_DuplicateReceipt },
									new int[] { duplicateReceipt ? 1 : 0 } });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// A nonzero result code means the device refused the value, so the exception comes
			// from generateJposException rather than from the set call itself.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The error getters from here to getErrorString expose the device's error details. The numeric
	 * ones return the raw int and the text one goes through GetPropertyString.
	 */
	public int getErrorLevel() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_ErrorLevel } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the error output ID as a plain int.
	 */
	public int getErrorOutID() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_ErrorOutID } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the error state as a plain int.
	 */
	public int getErrorState() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_ErrorState } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the station involved in the error as a plain int.
	 */
	public int getErrorStation() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_ErrorStation } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The only error getter that returns text: it uses callStringMethod with GetPropertyString
	 * instead of GetPropertyNumber, passing the index the same way.
	 */
	public String getErrorString() throws JposException {
		try {
			return this.oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_ErrorString } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the flag-when-idle switch.
	 */
	public boolean getFlagWhenIdle() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_FlagWhenIdle } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Writes the flag as 1 or 0, then verifies it through the result-code property.
	 */
	public void setFlagWhenIdle(boolean flagWhenIdle) throws JposException {
		try {
			this.oposBridge
					.callMethod(
							"SetPropertyNumber",
							new byte[] { 1, 1 },
							new Object[] {
									new int[] { PIDXFiscalPrinter_FlagWhenIdle },
									new int[] { flagWhenIdle ? 1 : 0 } });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// Failure is decided only by a nonzero result code.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the live journal-empty state; the capability is getCapJrnEmptySensor.
	 */
	public boolean getJrnEmpty() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_JrnEmpty } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the live journal near-end state.
	 */
	public boolean getJrnNearEnd() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_JrnNearEnd } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the message length as a plain int. printRecMessage sends its text without checking
	 * it against this value.
	 */
	public int getMessageLength() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_MessageLength } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the number of header lines. setHeaderLine passes lineNumber without checking it
	 * against this count.
	 */
	public int getNumHeaderLines() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_NumHeaderLines } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the number of trailer lines. setTrailerLine also passes lineNumber unchecked.
	 */
	public int getNumTrailerLines() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_NumTrailerLines } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the count of VAT rates as a plain int.
	 */
	public int getNumVatRates() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_NumVatRates } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Uses the PIDX_OutputID index rather than a fiscal-printer-specific one, and returns it
	 * unchanged.
	 */
	public int getOutputID() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_OutputID } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the power-notify setting as a raw int.
	 */
	public int getPowerNotify() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_PowerNotify } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Passes powerNotify through without a range check. Whether the value is acceptable is learned
	 * only from the result code read afterwards.
	 */
	public void setPowerNotify(int powerNotify) throws JposException {
		try {
			this.oposBridge.callMethod("SetPropertyNumber",
					new byte[] { 1, 1 },
					new Object[] { new int[] { PIDX_PowerNotify },
							new int[] { powerNotify } });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// A nonzero result code turns into an exception here; an accepted value leaves the
			// method silently.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the power state as a raw int using a PIDX_ index.
	 */
	public int getPowerState() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_PowerState } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Fetches text through GetPropertyString. The one-element int array still carries only the
	 * index, just as in the numeric getters.
	 */
	public String getPredefinedPaymentLines() throws JposException {
		try {
			return this.oposBridge
					.callStringMethod(
							"GetPropertyString",
							new byte[] { 1 },
							new Object[] { new int[] { PIDXFiscalPrinter_PredefinedPaymentLines } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the printer state as a raw int.
	 */
	public int getPrinterState() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_PrinterState } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the quantity decimal places as an int. The quantity passed to printRecItem is sent
	 * as a plain int with no scaling done here.
	 */
	public int getQuantityDecimalPlaces() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_QuantityDecimalPlaces } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the quantity length as an int.
	 */
	public int getQuantityLength() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_QuantityLength } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the live receipt-empty state as a flag.
	 */
	public boolean getRecEmpty() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_RecEmpty } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the live receipt near-end state as a flag.
	 */
	public boolean getRecNearEnd() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_RecNearEnd } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the remaining fiscal memory as an int, without conversion.
	 */
	public int getRemainingFiscalMemory() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_RemainingFiscalMemory } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Fetches the reserved word as a string through GetPropertyString.
	 */
	public String getReservedWord() throws JposException {
		try {
			return this.oposBridge
					.callStringMethod(
							"GetPropertyString",
							new byte[] { 1 },
							new Object[] { new int[] { PIDXFiscalPrinter_ReservedWord } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the live slip-empty state as a flag.
	 */
	public boolean getSlpEmpty() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_SlpEmpty } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the live slip near-end state as a flag.
	 */
	public boolean getSlpNearEnd() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_SlpNearEnd } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the slip selection as an int.
	 */
	public int getSlipSelection() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_SlipSelection } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Writes slipSelection unchanged under the slip-selection index, then checks the result code.
	 */
	public void setSlipSelection(int slipSelection) throws JposException {
		try {
			this.oposBridge.callMethod("SetPropertyNumber",
					new byte[] { 1, 1 },
					new Object[] {
							new int[] { PIDXFiscalPrinter_SlipSelection },
							new int[] { slipSelection } });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// A nonzero code from the result-code property means the write was refused.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads whether training mode is active; beginTraining and endTraining change it through their
	 * own bridge calls.
	 */
	public boolean getTrainingModeActive() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_TrainingModeActive } }) != 0;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the current currency as an int; setCurrency changes it through a method call rather
	 * than a property write.
	 */
	public int getActualCurrency() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_ActualCurrency } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the additional header text through GetPropertyString.
	 */
	public String getAdditionalHeader() throws JposException {
		try {
			return this.oposBridge
					.callStringMethod(
							"GetPropertyString",
							new byte[] { 1 },
							new Object[] { new int[] { PIDXFiscalPrinter_AdditionalHeader } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The string setters are the only setters with a guard. A null header is rejected with
	 * JPOS_E_ILLEGAL and the BadParameter text before any bridge call.
	 */
	public void setAdditionalHeader(String header) throws JposException {
		// The check sits outside the try, so the JPOS_E_ILLEGAL exception reaches the caller as-is
		// and is not rewrapped as JPOS_E_FAILURE.
		if (header == null) {
			throw new JposException(JPOS_E_ILLEGAL,
					super.strResources.getString("BadParameter"));
		}
		try {
			// Type codes 1 and 3 pair with the index array and the String. A String is passed
			// directly, not wrapped in an array the way numbers are.
			this.oposBridge.callMethod("SetPropertyString",
					new byte[] { 1, 3 },
					new Object[] {
							new int[] { PIDXFiscalPrinter_AdditionalHeader },
							header });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// A nonzero result code after a string write goes through the same error path as a
			// numeric write.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the additional trailer text, the counterpart of getAdditionalHeader.
	 */
	public String getAdditionalTrailer() throws JposException {
		try {
			return this.oposBridge
					.callStringMethod(
							"GetPropertyString",
							new byte[] { 1 },
							new Object[] { new int[] { PIDXFiscalPrinter_AdditionalTrailer } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Rejects a null trailer up front with JPOS_E_ILLEGAL, exactly as setAdditionalHeader does,
	 * then writes through SetPropertyString.
	 */
	public void setAdditionalTrailer(String trailer) throws JposException {
		if (trailer == null) {
			throw new JposException(JPOS_E_ILLEGAL,
					super.strResources.getString("BadParameter"));
		}
		try {
			// The trailer String goes straight into the argument array under type code 3.
			this.oposBridge.callMethod("SetPropertyString",
					new byte[] { 1, 3 },
					new Object[] {
							new int[] { PIDXFiscalPrinter_AdditionalTrailer },
							trailer });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// Failure is detected only through the result-code property.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the change-due text as a string property, although it names an amount.
	 */
	public String getChangeDue() throws JposException {
		try {
			return this.oposBridge.callStringMethod("GetPropertyString",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_ChangeDue } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * A null value is refused before the bridge is reached. Any non-null string is sent unchanged.
	 */
	public void setChangeDue(String changeDue) throws JposException {
		if (changeDue == null) {
			throw new JposException(JPOS_E_ILLEGAL,
					super.strResources.getString("BadParameter"));
		}
		try {
			// Writes changeDue as a String under code 3 with SetPropertyString, not as a number.
			this.oposBridge.callMethod("SetPropertyString",
					new byte[] { 1, 3 },
					new Object[] {
							new int[] { PIDXFiscalPrinter_ChangeDue },
							changeDue });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// A nonzero result code raises the error; zero means the device accepted the text.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the contractor ID as an int.
	 */
	public int getContractorId() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_ContractorId } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Writes contractorId unchanged, then checks the result code.
	 */
	public void setContractorId(int contractorId) throws JposException {
		try {
			this.oposBridge.callMethod("SetPropertyNumber",
					new byte[] { 1, 1 },
					new Object[] {
							new int[] { PIDXFiscalPrinter_ContractorId },
							new int[] { contractorId } });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// The result code decides success; this class applies no range check of its own.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the date type as an int.
	 */
	public int getDateType() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_DateType } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Writes dateType unchanged; an unsupported value shows up only through the result code.
	 */
	public void setDateType(int dateType) throws JposException {
		try {
			this.oposBridge.callMethod("SetPropertyNumber", new byte[] {
					1, 1 },
					new Object[] {
							new int[] { PIDXFiscalPrinter_DateType },
							new int[] { dateType } });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// A nonzero code from the verification read raises the error.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the station as an int; compare getCapFiscalReceiptStation, which is a flag.
	 */
	public int getFiscalReceiptStation() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_FiscalReceiptStation } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Writes the station number unchanged, then checks the result code.
	 */
	public void setFiscalReceiptStation(int station) throws JposException {
		try {
			this.oposBridge.callMethod(
					"SetPropertyNumber",
					new byte[] { 1, 1 },
					new Object[] {
							new int[] { PIDXFiscalPrinter_FiscalReceiptStation },
							new int[] { station } });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// A rejected station value is reported here.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the fiscal receipt type as an int.
	 */
	public int getFiscalReceiptType() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_FiscalReceiptType } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Writes fiscalReceiptType unchanged under its index, then verifies it.
	 */
	public void setFiscalReceiptType(int fiscalReceiptType)
			throws JposException {
		try {
			this.oposBridge
					.callMethod(
							"SetPropertyNumber",
							new byte[] { 1, 1 },
							new Object[] {
									new int[] { PIDXFiscalPrinter_FiscalReceiptType },
									new int[] { fiscalReceiptType } });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// A nonzero code from the verification read raises the error.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the message type as an int.
	 */
	public int getMessageType() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_MessageType } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Writes messageType unchanged, then checks the result code.
	 */
	public void setMessageType(int messageType) throws JposException {
		try {
			this.oposBridge.callMethod("SetPropertyNumber",
					new byte[] { 1, 1 },
					new Object[] {
							new int[] { PIDXFiscalPrinter_MessageType },
							new int[] { messageType } });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// A nonzero result code raises the error.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the post-line text through GetPropertyString.
	 */
	public String getPostLine() throws JposException {
		try {
			return this.oposBridge
					.callStringMethod(
							"GetPropertyString",
							new byte[] { 1 },
							new Object[] { new int[] { PIDXFiscalPrinter_PostLine } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * A null postLine is rejected with JPOS_E_ILLEGAL before the bridge call, the same guard as
	 * the other string setters.
	 */
	public void setPostLine(String postLine) throws JposException {
		if (postLine == null) {
			throw new JposException(JPOS_E_ILLEGAL,
					super.strResources.getString("BadParameter"));
		}
		try {
			// Type codes 1 and 3 for the index array and the text.
			this.oposBridge.callMethod("SetPropertyString", new byte[] {
					1, 3 },
					new Object[] {
							new int[] { PIDXFiscalPrinter_PostLine },
							postLine });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// Failure comes from the result-code property, not from the set call.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads the pre-line text, the counterpart of getPostLine.
	 */
	public String getPreLine() throws JposException {
		try {
			return this.oposBridge
					.callStringMethod(
							"GetPropertyString",
							new byte[] { 1 },
							new Object[] { new int[] { PIDXFiscalPrinter_PreLine } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * A null preLine is rejected before the bridge call; a non-null value is written and then
	 * verified.
	 */
	public void setPreLine(String preLine) throws JposException {
		if (preLine == null) {
			throw new JposException(JPOS_E_ILLEGAL,
					super.strResources.getString("BadParameter"));
		}
		try {
			this.oposBridge.callMethod("SetPropertyString", new byte[] {
					1, 3 },
					new Object[] {
							new int[] { PIDXFiscalPrinter_PreLine },
							preLine });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// A nonzero code after writing preLine raises the error.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Returns the totalizer type as an int.
	 */
	public int getTotalizerType() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_TotalizerType } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Writes totalizerType unchanged, then checks the result code.
	 */
	public void setTotalizerType(int totalizerType) throws JposException {
		try {
			this.oposBridge.callMethod("SetPropertyNumber", new byte[] {
					1, 1 },
					new Object[] {
							new int[] { PIDXFiscalPrinter_TotalizerType },
							new int[] { totalizerType } });
			// property 6 reports the result of the set
			int rc = this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDX_ResultCode } });
			// A nonzero code from the verification read raises the error.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Reads PIDXFiscalPrinter_AmountDecimalPlaces, the plural constant. getAmountDecimalPlace
	 * above reads a different index, so the two can return different values.
	 */
	public int getAmountDecimalPlaces() throws JposException {
		try {
			return this.oposBridge.callIntMethod("GetPropertyNumber",
					new byte[] { 1 },
					new Object[] { new int[] { PIDXFiscalPrinter_AmountDecimalPlaces } });
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * From here on, methods use the return value of their own bridge call as the status. No
	 * separate result-code property is read, unlike the setters.
	 */
	public void beginFiscalDocument(int documentAmount) throws JposException {
		try {
			// documentAmount travels as a one-element int array under type code 1, the same way
			// property indices do.
			int rc = this.oposBridge
					.callIntMethod("BeginFiscalDocument",
							new byte[] { 1 },
							new Object[] { new int[] { documentAmount } });
			// Zero means success. Any other value is passed to generateJposException, which is
			// expected to produce the exception that the next clause rethrows.
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Sends printHeader as 1 for true and 0 for false, as the only argument of BeginFiscalReceipt.
	 */
	public void beginFiscalReceipt(boolean printHeader) throws JposException {
		try {
			int rc = this.oposBridge
					.callIntMethod("BeginFiscalReceipt",
							new byte[] { 1 },
							new Object[] { new int[] { printHeader ? 1 : 0 } });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Two int arguments in interface order, station and then documentType, each wrapped in its own
	 * one-element array with code 1. Swapping the arrays would send the station as the document
	 * type.
	 */
	public void beginFixedOutput(int station, int documentType)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod(
					"BeginFixedOutput",
					new byte[] { 1, 1 },
					new Object[] { new int[] { station },
							new int[] { documentType } });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * timeout is passed unchanged as an int. This class gives no special meaning to zero or
	 * negative values.
	 */
	public void beginInsertion(int timeout) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("BeginInsertion",
					new byte[] { 1 },
					new Object[] { new int[] { timeout } });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Sends the VAT ID as the single int argument.
	 */
	public void beginItemList(int vatId) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("BeginItemList",
					new byte[] { 1 },
					new Object[] { new int[] { vatId } });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Takes no arguments, so both arrays are empty rather than null. The bridge receives a
	 * zero-length type list and argument list.
	 */
	public void beginNonFiscal() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("BeginNonFiscal",
					new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Sends timeout unchanged, like beginInsertion.
	 */
	public void beginRemoval(int timeout) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("BeginRemoval",
					new byte[] { 1 },
					new Object[] { new int[] { timeout } });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * No-argument call; the bridge's return code alone decides success.
	 */
	public void beginTraining() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("BeginTraining",
					new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * No-argument call. A nonzero return is itself turned into an exception, so a failed clear is
	 * reported like any other failure.
	 */
	public void clearError() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("ClearError",
					new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * No-argument call with the same zero-means-success rule.
	 */
	public void clearOutput() throws JposException {
		try {
			int rc = this.oposBridge
					.callIntMethod("ClearOutput", new byte[] {},
							new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Pairs with beginFiscalDocument. This class does not track whether a document is open, so the
	 * order of begin and end is enforced only by the device.
	 */
	public void endFiscalDocument() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("EndFiscalDocument",
					new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The boolean argument is sent as 1 or 0, the same encoding beginFiscalReceipt uses.
	 */
	public void endFiscalReceipt(boolean printHeader) throws JposException {
		try {
			int rc = this.oposBridge
					.callIntMethod("EndFiscalReceipt",
							new byte[] { 1 },
							new Object[] { new int[] { printHeader ? 1 : 0 } });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * No-argument close of fixed output. The station and type given to beginFixedOutput are not
	 * remembered here.
	 */
	public void endFixedOutput() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("EndFixedOutput",
					new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * No-argument call with the usual return-code check.
	 */
	public void endInsertion() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("EndInsertion",
					new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Pairs with beginItemList; this class does not track whether a list is open.
	 */
	public void endItemList() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("EndItemList",
					new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Pairs with beginNonFiscal; the return code decides success.
	 */
	public void endNonFiscal() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("EndNonFiscal",
					new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * No-argument call with the usual return-code check.
	 */
	public void endRemoval() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("EndRemoval",
					new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Pairs with beginTraining.
	 */
	public void endTraining() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("EndTraining",
					new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Three arguments: dataItem is wrapped in a new array, while optArgs and data are passed as
	 * the caller's own array objects. Whatever the bridge puts into those same objects is what the
	 * caller sees afterwards.
	 */
	public void getData(int dataItem, int[] optArgs, String[] data)
			throws JposException {
		try {
			// The negative type codes in this file appear only next to caller-supplied arrays:
			// -127 beside an int array and -125 beside a String array. The positive codes appear
			// beside freshly built wrappers and plain Strings.
			int rc = this.oposBridge.callIntMethod("GetData", new byte[] {
					1, -127, -125 }, new Object[] {
					new int[] { dataItem }, optArgs, data });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The caller's date array is the only argument and is passed as the same object under code
	 * -125. The caller reads the date from that array after a successful return.
	 */
	public void getDate(String[] date) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("GetDate",
					new byte[] { -125 },
					new Object[] { date });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Here optArgs is a single int wrapped in a new array with code 1, unlike getData where it is
	 * the caller's array. Only data is the caller's own array, under code -125.
	 */
	public void getTotalizer(int vatId, int optArgs, String[] data)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod(
					"GetTotalizer",
					new byte[] { 1, 1, -125 },
					new Object[] { new int[] { vatId },
							new int[] { optArgs }, data });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * vatId and optArgs are wrapped ints. vatRate is the caller's int array, passed under -127 so
	 * the rate can be read from it afterwards.
	 */
	public void getVatEntry(int vatId, int optArgs, int[] vatRate)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod(
					"GetVatEntry",
					new byte[] { 1, 1, -127 },
					new Object[] { new int[] { vatId },
							new int[] { optArgs }, vatRate });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * No-argument call; the return code decides success.
	 */
	public void printDuplicateReceipt() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod(
					"PrintDuplicateReceipt", new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Sends the text as a plain String under code 3. No null check is made here; what a null does
	 * is decided by the bridge.
	 */
	public void printFiscalDocumentLine(String fiscalData)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintFiscalDocumentLine",
					new byte[] { 3 },
					new Object[] { fiscalData });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Type codes 1, 1, 3 pair with station, documentType and the data text, the same two ints as
	 * beginFixedOutput followed by the line.
	 */
	public void printFixedOutput(int station, int documentType, String data)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod(
					"PrintFixedOutput",
					new byte[] { 1, 1, 3 },
					new Object[] { new int[] { station },
							new int[] { documentType }, data });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * station is wrapped as an int and data follows as a String, in that order, matching the codes
	 * 1 and 3.
	 */
	public void printNormal(int station, String data) throws JposException {
		try {
			int rc = this.oposBridge
					.callIntMethod(
							"PrintNormal",
							new byte[] { 1, 3 },
							new Object[] { new int[] { station }, data });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Both dates are sent as Strings under code 3, in the order given. This class does not parse
	 * or compare them.
	 */
	public void printPeriodicTotalsReport(String date1, String date2)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod(
					"PrintPeriodicTotalsReport", new byte[] { 3, 3 },
					new Object[] { date1, date2 });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * No-argument call; the return code decides success.
	 */
	public void printPowerLossReport() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintPowerLossReport",
					new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Six arguments in interface order. The two money values, price and unitPrice, go into
	 * one-element long arrays under code 2, and quantity and vatInfo into int arrays under code 1.
	 * For example, price 1234 becomes new long[]{1234} paired with code 2.
	 */
	public void printRecItem(String description, long price, int quantity,
			int vatInfo, long unitPrice, String unitName) throws JposException {
		try {
			// The type array and argument array must stay aligned position by position: 3, 2, 1,
			// 1, 2, 3 matches String, long, int, int, long, String.
			int rc = this.oposBridge.callIntMethod("PrintRecItem",
					new byte[] { 3, 2, 1, 1, 2, 3 },
					new Object[] { description, new long[]{price},
							new int[] { quantity }, new int[] { vatInfo },
							new long[]{unitPrice}, unitName });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * adjustmentType and vatInfo are ints, and vatAdjustment is a long sent under code 2. Compare
	 * printRecPackageAdjustment, where an argument with the same name is a String.
	 */
	public void printRecItemAdjustment(int adjustmentType, String description,
			long vatAdjustment, int vatInfo) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintRecItemAdjustment",
					new byte[] { 1, 3, 2, 1 },
					new Object[] { new int[] { adjustmentType }, description,
							new long[]{vatAdjustment},
							new int[] { vatInfo } });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The message text is the only argument, sent as a String under code 3.
	 */
	public void printRecMessage(String message) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintRecMessage",
					new byte[] { 3 },
					new Object[] { message });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The amount is a long wrapped under code 2, after the description String.
	 */
	public void printRecNotPaid(String description, long amount)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod(
					"PrintRecNotPaid",
					new byte[] { 3, 2 },
					new Object[] { description, new long[]{amount} });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Argument order is description, amount, vatInfo with codes 3, 2, 1. printRecRefundVoid uses
	 * the same layout.
	 */
	public void printRecRefund(String description, long amount, int vatInfo)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintRecRefund",
					new byte[] { 3, 2, 1 },
					new Object[] { description, new long[]{amount},
							new int[] { vatInfo } });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * A single long amount under code 2. printRecCash has the same shape.
	 */
	public void printRecSubtotal(long amount) throws JposException {
		try {
			int rc = this.oposBridge
					.callIntMethod("PrintRecSubtotal",
							new byte[] { 2 },
							new Object[] { new long[]{amount} });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The int adjustment type, the String description and the long amount are sent in that order
	 * with codes 1, 3, 2.
	 */
	public void printRecSubtotalAdjustment(int adjustmentType,
			String description, long amount) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod(
					"PrintRecSubtotalAdjustment",
					new byte[] { 1, 3, 2 },
					new Object[] { new int[] { adjustmentType }, description,
							new long[]{amount} });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * total comes before payment, both as longs under code 2, then the description. Swapping the
	 * first two arrays would send the payment as the total.
	 */
	public void printRecTotal(long total, long payment, String description)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod(
					"PrintRecTotal",
					new byte[] { 2, 2, 3 }, new Object[] {
							new long[]{total}, new long[]{payment}, description });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Sends only the description String.
	 */
	public void printRecVoid(String description) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintRecVoid",
					new byte[] { 3 },
					new Object[] { description });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Six arguments: description, amount, quantity, adjustmentType, adjustment, vatInfo. The two
	 * longs are at positions two and five (code 2) and the three ints at three, four and six (code
	 * 1).
	 */
	public void printRecVoidItem(String description, long amount,
			int quantity, int adjustmentType, long adjustment, int vatInfo)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintRecVoidItem",
					new byte[] { 3, 2, 1, 1, 2, 1 },
					new Object[] { description,  new long[]{amount},
							new int[] { quantity },
							new int[] { adjustmentType },
							new long[]{adjustment}, new int[] { vatInfo } });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * reportType is an int, while startNum and endNum are Strings under code 3, passed unchanged
	 * whatever they hold.
	 */
	public void printReport(int reportType, String startNum, String endNum)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod(
					"PrintReport",
					new byte[] { 1, 3, 3 }, new Object[] {
							new int[] { reportType }, startNum, endNum });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * No-argument call; the return code decides success.
	 */
	public void printXReport() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintXReport",
					new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * No-argument call with the same success rule as printXReport.
	 */
	public void printZReport() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintZReport",
					new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * No-argument call. A failed reset is reported through generateJposException like every other
	 * method here.
	 */
	public void resetPrinter() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("ResetPrinter",
					new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Sends the date as a single String under code 3, with no parsing in this class.
	 */
	public void setDate(String date) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("SetDate",
					new byte[] { 3 },
					new Object[] { date });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The header line is written by a method call, not a property write, so success comes from the
	 * call's return rather than a result-code read. doubleWidth is sent as 1 or 0.
	 */
	public void setHeaderLine(int lineNumber, String text, boolean doubleWidth)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod(
					"SetHeaderLine",
					new byte[] { 1, 3, 1 },
					new Object[] { new int[] { lineNumber }, text,
							new int[] { doubleWidth ? 1 : 0 } });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Both identifiers are Strings under code 3, POSID first and cashierID second.
	 */
	public void setPOSID(String POSID, String cashierID) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod(
					"SetPOSID",
					new byte[] { 3, 3 }, new Object[] { POSID,
							cashierID });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Sends the ID as a single String.
	 */
	public void setStoreFiscalID(String ID) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("SetStoreFiscalID",
					new byte[] { 3 },
					new Object[] { ID });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Same argument layout as setHeaderLine, int, String, flag, aimed at the trailer.
	 */
	public void setTrailerLine(int lineNumber, String text, boolean doubleWidth)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod(
					"SetTrailerLine",
					new byte[] { 1, 3, 1 },
					new Object[] { new int[] { lineNumber }, text,
							new int[] { doubleWidth ? 1 : 0 } });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * No-argument call. The values staged earlier by setVatValue are not held in this class, only
	 * by whatever the bridge keeps.
	 */
	public void setVatTable() throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("SetVatTable",
					new byte[] {}, new Object[] {});
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * vatId is a wrapped int and vatValue is a String under code 3, so the rate travels as text,
	 * not as a number.
	 */
	public void setVatValue(int vatId, String vatValue) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod(
					"SetVatValue",
					new byte[] { 1, 3 },
					new Object[] { new int[] { vatId }, vatValue });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Sends itemName as a String and vatAdjustment as an int, in that order.
	 */
	public void verifyItem(String itemName, int vatAdjustment)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod(
					"VerifyItem",
					new byte[] { 3, 1 },
					new Object[] { itemName, new int[] { vatAdjustment } });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Changes the currency through a method call with a single int argument; getActualCurrency
	 * reads the result.
	 */
	public void setCurrency(int newCurrency) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("SetCurrency",
					new byte[] { 1 },
					new Object[] { new int[] { newCurrency } });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Sends a single long amount under code 2, the same shape as printRecSubtotal.
	 */
	public void printRecCash(long amount) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintRecCash",
					new byte[] { 2 },
					new Object[] { new long[]{amount} });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Eight arguments extend printRecItem's six with specialTax as a long (code 2) and
	 * specialTaxName as a String (code 3). The type array 3, 2, 1, 1, 2, 3, 2, 3 must match that
	 * order exactly.
	 */
	public void printRecItemFuel(String description, long price, int quantity,
			int vatInfo, long unitPrice, String unitName, long specialTax,
			String specialTaxName) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintRecItemFuel",
					new byte[] { 3, 2, 1, 1, 2, 3, 2, 3 }, new Object[] {
							description, new long[]{price}, new int[] { quantity }, new int[] { vatInfo },
							new long[]{unitPrice}, unitName,
							new long[]{specialTax}, specialTaxName });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Four arguments: description, the price long, the vatInfo int and the specialTax long, with
	 * codes 3, 2, 1, 2.
	 */
	public void printRecItemFuelVoid(String description, long price,
			int vatInfo, long specialTax) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintRecItemFuelVoid",
					new byte[] { 3, 2, 1, 2 }, new Object[] {
							description, new long[]{price}, new int[] { vatInfo },
							new long[]{specialTax} });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * vatAdjustment is a String here, sent under code 3, unlike the long of the same name in
	 * printRecItemAdjustment.
	 */
	public void printRecPackageAdjustment(int adjustmentType,
			String description, String vatAdjustment) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintRecPackageAdjustment",
					new byte[] { 1, 3, 3 }, new Object[] {
							new int[] { adjustmentType }, description,
							vatAdjustment });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The int adjustment type and the vatAdjustment String are sent with codes 1 and 3.
	 */
	public void printRecPackageAdjustVoid(int adjustmentType,
			String vatAdjustment) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintRecPackageAdjustVoid",
					new byte[] { 1, 3 }, new Object[] {
							new int[] { adjustmentType }, vatAdjustment });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Same layout as printRecRefund, sent to the void variant.
	 */
	public void printRecRefundVoid(String description, long amount, int vatInfo)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintRecRefundVoid",
					new byte[] { 3, 2, 1 },
					new Object[] { description, new long[]{amount},
							new int[] { vatInfo } });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The int adjustment type and the long amount are sent with codes 1 and 2.
	 */
	public void printRecSubtotalAdjustVoid(int adjustmentType, long amount)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintRecSubtotalAdjustVoid",
					new byte[] { 1, 2 }, new Object[] {
							new int[] { adjustmentType }, new long[]{amount} });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Sends the tax ID as a single String.
	 */
	public void printRecTaxID(String taxID) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("PrintRecTaxID",
					new byte[] { 3 },
					new Object[] { taxID });
			if (rc != 0) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * The file name is sent as a String and result as the caller's own int array under -127, so
	 * the comparison outcome can be read from result after a normal return.
	 */
	public void compareFirmwareVersion(String firmwareFileName, int[] result)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("CompareFirmwareVersion",
					new byte[] { 3, -127 },
					new Object[] { firmwareFileName, result });
			// Comparing with JPOS_SUCCESS, which JposConst defines as 0, is the same test as the
			// rc != 0 checks used elsewhere.
			if (JPOS_SUCCESS != rc) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Sends only the firmware file name. This class does not check that the file exists before the
	 * call.
	 */
	public void updateFirmware(String firmwareFileName) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("UpdateFirmware",
					new byte[] { 3 },
					new Object[] { firmwareFileName });
			// JPOS_SUCCESS is 0, so any nonzero return raises the error.
			if (JPOS_SUCCESS != rc) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * Sends the buffer as a plain String, so nothing is read back from it; compare
	 * retrieveStatistics.
	 */
	public void resetStatistics(String statisticsBuffer) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("ResetStatistics",
					new byte[] { 3 },
					new Object[] { statisticsBuffer });
			if (JPOS_SUCCESS != rc) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

	/**
	 * statisticsBuffer is the caller's String array under -125, so retrieved statistics are read
	 * from it after the call returns normally.
	 */
	public void retrieveStatistics(String[] statisticsBuffer)
			throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("RetrieveStatistics",
					new byte[] { -125 },
					new Object[] { statisticsBuffer });
			// Any return other than JPOS_SUCCESS goes to generateJposException.
			if (JPOS_SUCCESS != rc) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}

	}

	/**
	 * Sends the buffer as a plain String under code 3, like resetStatistics.
	 */
	public void updateStatistics(String statisticsBuffer) throws JposException {
		try {
			int rc = this.oposBridge.callIntMethod("UpdateStatistics",
					new byte[] { 3 },
					new Object[] { statisticsBuffer });
			// The same success test as the other statistics and firmware methods.
			if (JPOS_SUCCESS != rc) {
				generateJposException(rc);
			}
		} catch (JposException e) {
			throw e;
		} catch (Exception e) {
			throw new JposException(JposConst.JPOS_E_FAILURE,
					super.strResources.getString("FiscalPrinterFailed"), e);
		}
	}

}
