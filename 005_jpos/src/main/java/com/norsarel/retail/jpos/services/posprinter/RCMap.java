package com.norsarel.retail.jpos.services.posprinter;

import jpos.JposConst;
import jpos.POSPrinterConst;

/**
 * Maps model-layer statuses to the JavaPOS error code, extended code, error level and message
 * key they are reported as. A status not in the map is reported as a general failure
 * (JPOS_E_FAILURE, no extended code, level 2, "GeneralFailure").
 */
public class RCMap {
    private static final RCMapEntry DEFAULT_ENTRY = new RCMapEntry(0, JposConst.JPOS_E_FAILURE, -1, POSPrinterConst.PTR_EL_RECOVERABLE, "GeneralFailure");

    private RCMapEntry[] aEntries;

    /**
     * @param aEntries the rows of the map
     */
    public RCMap(RCMapEntry[] aEntries) {
        this.aEntries = aEntries;
    }

    /**
     * Looks up a model-layer status.
     *
     * @param nModelRC the model-layer status
     * @return the row of that status, or the general failure row if there is none
     */
    public RCMapEntry lookupRC(int nModelRC) {
        for (int i = 0; i < aEntries.length; i++) {
            if (aEntries[i].getModelRC() == nModelRC) {
                return aEntries[i];
            }
        }
        return DEFAULT_ENTRY;
    }
}
