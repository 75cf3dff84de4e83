package com.norsarel.retail.diags;

/**
 * A class for simple tallying. This class will allow the user to easily manage
 * any number of tallies for the source and extra ID combination given.
 *
 */
public class NCRTallies {

    /** The source. **/
    private String sSource = null;

    /** The extra ID. **/
    private String sExtraID = null;

    /** The log/tally proxy. **/
    private NCRLogsTalliesProxy proxyLogsTallies = null;

    /** The tally ID from the LTP. **/
    private int nTallyID = 0;

    /**
     * Creates a tally object for the given source and extra ID.
     *
     * @param sSource the source to tally against.
     * @param sExtraID the extra ID parameter.
     **/
    public NCRTallies(String sSource, String sExtraID) {

        // Intialize the source and extra ID.
        this.sSource = sSource;
        // Nothing is sent here. The proxy is obtained and the tally opened only in initialize, so
        // until then every other method throws code 3.
        this.sExtraID = sExtraID;
    }

    /**
     * Initializes this object to operate correctly.
     *
     * @throws NCRLogsTalliesException thrown when initialization is unable to
     *             complete successfully.
     **/
    public void initialize() throws NCRLogsTalliesException {

        // Now, get the proxy object.
        proxyLogsTallies = NCRLogsTalliesProxy.getProxy();
        if (proxyLogsTallies == null) {
            throw new NCRLogsTalliesException(3);
        } else {

            // Open the tally against the source and extra ID.
            nTallyID = proxyLogsTallies.openTally(sSource, sExtraID);
        }
    }

    /**
     * Terminates this object, closing its tally.
     *
     * @throws NCRLogsTalliesException thrown when an error occurs
     *             terminating.
     **/
    public void terminate() throws NCRLogsTalliesException {
        if (proxyLogsTallies != null) {
            // Closing the tally gives back this object's reference on the shared proxy. If it was
            // the last one, the proxy is terminated.
            NCRLogsTalliesProxy proxy = proxyLogsTallies;
            // Clearing the field makes a second terminate do nothing and makes later calls throw
            // code 3. The field is cleared before closeTally, so it is clear even if closeTally
            // throws after releasing its reference.
            proxyLogsTallies = null;
            proxy.closeTally(nTallyID);
        }
    }

    /**
     * Registers the single tally with the given tally name.
     *
     * @param sTallyName the tally name.
     * @param bAutoReset whether to automatically reset the tally value.
     *
     * @throws NCRLogsTalliesException thrown when an error occurs
     *             registering.
     *
     * @return a tally ID for the given tally name.
     **/
    public int registerTally(String sTallyName, boolean bAutoReset) throws NCRLogsTalliesException {
        // Code 3 is thrown while the proxy is null, that is, before initialize or after terminate.
        if (proxyLogsTallies == null) {
            throw new NCRLogsTalliesException(3);
        } else {
            // Every registration made through this object uses the one tally ID opened in
            // initialize.
            return proxyLogsTallies.registerTally(nTallyID, sTallyName, bAutoReset);
        }
    }

    /**
     * Registers the tallies with the given tally names, and returns the tally
     * IDs in the iTallyIDs array which must be the size of the sTallyNames
     * array.
     *
     * @param iTallyIDs the list of tally IDs to return (must be same size as
     *            sTallyNames).
     * @param sTallyNames the list of tally names.
     * @param nFlags the flags to apply (currently unused).
     *
     * @throws NCRLogsTalliesException thrown when an error occurs
     *             registering.
     **/
    public void registerTallies(int nFlags, String[] sTallyNames, int[] iTallyIDs) throws NCRLogsTalliesException {
        // Code 3 takes precedence over code 9: a null array is reported only once the proxy
        // exists.
        if (proxyLogsTallies == null) {
            throw new NCRLogsTalliesException(3);
        } else if ((sTallyNames == null) || (iTallyIDs == null)) {
            throw new NCRLogsTalliesException(9);
        } else {
            // iTallyIDs must be at least as long as sTallyNames, or ArrayIndexOutOfBoundsException
            // is thrown. Each name is registered with auto-reset off, and nFlags is never read. A
            // failure partway leaves the earlier IDs already stored. An empty name array sends
            // nothing.
            for (int nIndex = 0; nIndex < sTallyNames.length; nIndex++) {
                iTallyIDs[nIndex] = registerTally(sTallyNames[nIndex], false);
            }
        }
    }

    /**
     * Increments the tally for the given tally value and increment value.
     *
     * @param nTallyValue the tally value for this tally ID.
     * @param nIncrementValue the amount to increment the tally value by.
     *
     * @throws NCRLogsTalliesException thrown when an error occurs
     *             incrementing.
     **/
    public void incrementTally(int nTallyValue, int nIncrementValue) throws NCRLogsTalliesException {

        // Same rule as every method below: throw code 3 before any message when there is no proxy.
        if (proxyLogsTallies == null) {
            throw new NCRLogsTalliesException(3);
        } else {
            proxyLogsTallies.incrementTally(nTallyID, nTallyValue, nIncrementValue);
        }
    }

    /**
     * Flushes all tallies in the tally getting ID.
     *
     * @throws NCRLogsTalliesException thrown when an error occurs
     *             flushing.
     **/
    public void flushTallies() throws NCRLogsTalliesException {

        if (proxyLogsTallies == null) {
            throw new NCRLogsTalliesException(3);
        } else {
            proxyLogsTallies.flushTallies(nTallyID);
        }
    }

    /**
     * Deletes the tally for the given tally value.
     *
     * @param nTallyValue the tally value for this tally ID.
     *
     * @throws NCRLogsTalliesException thrown when an error occurs
     *             deleting.
     **/
    public void deleteTally(int nTallyValue) throws NCRLogsTalliesException {

        if (proxyLogsTallies == null) {
            throw new NCRLogsTalliesException(3);
        } else {
            proxyLogsTallies.deleteTally(nTallyID, nTallyValue);
        }
    }

    /**
     * Sets the tally for the given tally value and set value.
     *
     * @param nTallyValue the tally value for this tally ID.
     * @param nSetValue the amount to set the tally value to.
     *
     * @throws NCRLogsTalliesException thrown when an error occurs
     *             setting.
     **/
    public void setTally(int nTallyValue, int nSetValue) throws NCRLogsTalliesException {

        if (proxyLogsTallies == null) {
            throw new NCRLogsTalliesException(3);
        } else {
            proxyLogsTallies.setTally(nTallyID, nTallyValue, nSetValue);
        }
    }

    /**
     * Gets the tally for the given tally value.
     *
     * @param nTallyValue the tally value for this tally ID.
     *
     * @throws NCRLogsTalliesException thrown when an error occurs
     *             getting the tally.
     *
     * @return the tally value.
     **/
    public int getTally(int nTallyValue) throws NCRLogsTalliesException {
        if (proxyLogsTallies == null) {
            throw new NCRLogsTalliesException(3);
        } else {
            // The value comes from the provider on each call; nothing is cached here.
            return proxyLogsTallies.getTally(nTallyID, nTallyValue);
        }
    }

    /**
     * Set the threshold for the given tally ID and a tally value.
     *
     * @param nTallyValue the tally value for this tally ID.
     * @param nThreshold the threshold value to set.
     * @param bResetOnThreshold whether the tally will be reset upon meeting
     *            the threshold.
     *
     * @throws NCRLogsTalliesException thrown when an error occurs
     *             setting the threshold.
     **/
    public void setTallyThreshold(int nTallyValue, int nThreshold, boolean bResetOnThreshold)
            throws NCRLogsTalliesException {
        if (proxyLogsTallies == null) {
            throw new NCRLogsTalliesException(3);
        } else {
            proxyLogsTallies.setTallyThreshold(nTallyID, nTallyValue, nThreshold, bResetOnThreshold);
        }
    }

    /**
     * Get the threshold for the given tally value and tally ID.
     *
     * @param nTallyValue the tally value for this tally ID.
     *
     * @throws NCRLogsTalliesException thrown when an error occurs
     *             getting the threshold.
     *
     * @return the threshold value.
     **/
    public int getTallyThreshold(int nTallyValue) throws NCRLogsTalliesException {
        if (proxyLogsTallies == null) {
            throw new NCRLogsTalliesException(3);
        } else {
            // Each threshold query is a separate round trip to the provider.
            return proxyLogsTallies.getTallyThreshold(nTallyID, nTallyValue);
        }
    }

    /**
     * Get the reset flag for the given tally.
     *
     * @param nTallyValue the tally value for this tally ID.
     *
     * @throws NCRLogsTalliesException thrown when an error occurs
     *             getting the reset flag.
     *
     * @return the reset on threshold flag.
     **/
    public boolean getTallyThresholdResetBoolean(int nTallyValue) throws NCRLogsTalliesException {
        if (proxyLogsTallies == null) {
            throw new NCRLogsTalliesException(3);
        } else {
            return proxyLogsTallies.getTallyThresholdResetBoolean(nTallyID, nTallyValue);
        }
    }
}
