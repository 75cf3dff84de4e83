package com.norsarel.retail.diags;

import com.norsarel.retail.service.ANCRSDSimpleProxy;
import com.norsarel.retail.service.NCRSDAddress;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.NCRSDProviderCriteria;
import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDStatusIntegerRequestTracker;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.NCRByteBuffer;
import com.norsarel.retail.util.NCRObjectPoolException;

/**
 * Logs/Tallies proxy object. This object takes care of communicating with the
 * provider for logging and tallying.
 **/
class NCRLogsTalliesProxy extends ANCRSDSimpleProxy {
    /**
     * Single shared instance. getProxy creates it lazily and terminates and clears it when its
     * initialize fails, and releaseRef clears it when the reference count falls to zero.
     */
    private static NCRLogsTalliesProxy s_proxy = null;

    /**
     * Count of open logs and tallies. openLog and openTally add one, and closeLog and closeTally
     * remove one. Both changes run under the class lock because addRef and releaseRef are static
     * synchronized.
     */
    private static int nRefs = 0;

    /** Provider criteria. **/
    private NCRSDProviderCriteria criteria;

    /** System trace object. **/
    protected static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();

    /** Class name. **/
    private static final String gsClassName = "NCRLogsTalliesProxy";

    /**
     * Set only by initialize from the provider's reply. While false, the log methods throw code 4.
     */
    private boolean bLogsSupported = false;

    /**
     * Set only by initialize from the provider's reply. While false, the tally methods throw code
     * 5.
     */
    private boolean bTalliesSupported = false;

    /**
     * Only the constructor assigns this field, and it sets it to 0.
     */
    private int nSpecialSupportFlags;

    /**
     * Returns flags indicating special support for the proxy.
     *
     * @return special support flags.
     **/
    protected int getSpecialSupportFlags() {
        return nSpecialSupportFlags;
    }

    /**
     * Returns whether the proxy connects to a single provider.
     *
     * @return true if the proxy connects to a single provider, false if it
     *         connects to multiple providers.
     **/
    protected boolean connectsToSingleProvider() {
        // Every request in this class goes to primaryProviderAddr.
        return true;
    }

    /**
     * Returns the criteria used to determine what provider to use.
     *
     * @return the proxy object provider criteria.
     **/
    protected NCRSDProviderCriteria getProviderCriteria() {
        return criteria;
    }

    /**
     * Returns a reference to the proxy object.
     *
     * @throws NCRLogsTalliesException when unable to allocate and initialize
     *             the proxy object.
     *
     * @return a reference to the Logs and Tallies proxy object.
     **/
    public static synchronized NCRLogsTalliesProxy getProxy() throws NCRLogsTalliesException {
        gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "getProxy");
        // getProxy is static synchronized, so concurrent first callers still create only one
        // instance.
        if (s_proxy == null) {
            s_proxy = new NCRLogsTalliesProxy();
            if (s_proxy == null) {
                gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "getProxy", "Unable to create proxy object.");
                throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
            } else {
                // Initialize the proxy.
                try {
                    s_proxy.initialize();
                } catch (NCRLogsTalliesException ltException) {
                    gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "getProxy", "Unable to initialize proxy.");
                    try {
                        s_proxy.terminate();
                    } catch (NCRSDException sdException) {
                    }
                    s_proxy = null;
                    throw ltException;
                }
            }
        }
        gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "getProxy");
        return s_proxy;
    }

    /**
     * Increments the number of references.
     **/
    private static synchronized void addRef() {
        nRefs++;
    }

    /**
     * Decrements the number of references.
     **/
    private static synchronized void releaseRef() {
        // The last release terminates the shared proxy and clears it, so the next getProxy builds
        // and initializes a new one. If terminate throws, the old instance is kept and nRefs stays
        // at zero.
        nRefs--;
        if (nRefs == 0 && s_proxy != null) {
            try {
                s_proxy.terminate();
                s_proxy = null;
            } catch (NCRSDException sdException) {
            }
        }
    }

    /**
     * Constructor, sets up known variables.
     **/
    private NCRLogsTalliesProxy() {
        criteria = new NCRSDProviderCriteria("NCRLogsTallies", 0, 1, "", "", "");
        nSpecialSupportFlags = 0;
    }

    /**
     * Performs initialization. By the time this method returns, the object
     * will be ready to receive requests.
     *
     * @throws NCRLogsTalliesException when initialization is unable to complete
     *             successfully.
     **/
    public synchronized void initialize() throws NCRLogsTalliesException {
        // bInitialized is inherited. Once it is set, later calls do nothing, so the capability
        // query runs at most once per successful initialization.
        if (!bInitialized) {
            try {
                // Base initialization runs before any message buffer is taken or anything is sent.
                super.initialize();

                // Request which Logs and Tallies are supported by the provider.
                NCRSDStatusIntegerRequestTracker rt = new NCRSDStatusIntegerRequestTracker(getNextRequestID());
                // Capability query: a short request type of -1 followed by four integers. It is
                // sent before bInitialized is set, so a failure here leaves the proxy
                // uninitialized.
                NCRByteBuffer outgoingBuffer = sd.getMessageBuffer(6);
                outgoingBuffer.addShortInteger((short) INCRLogsTalliesConst.MESSAGE_ID_VERSION_INFO);
                outgoingBuffer.addInteger(1);
                outgoingBuffer.addInteger(0);
                outgoingBuffer.addInteger(1);
                outgoingBuffer.addInteger(0);
                transmitMessage(myAddr, primaryProviderAddr, outgoingBuffer, rt);
                // A non-zero status fails initialization with both support flags still false.
                if (rt.getStatus() == 0) {
                    int nSupportedFlags = rt.getResponse();

                    // Bit value 1 enables logs and bit value 2 enables tallies. For example, 3
                    // enables both. A reply of 0 still completes initialization, but then every
                    // log and tally call throws.
                    if ((nSupportedFlags & INCRLogsTalliesConst.LOGS_SUPPORTED) > 0) {
                        bLogsSupported = true;
                    }
                    if ((nSupportedFlags & INCRLogsTalliesConst.TALLIES_SUPPORTED) > 0) {
                        bTalliesSupported = true;
                    }
                } else {
                    throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
                }

                bInitialized = true;
            } catch (Exception exception) {
                // Every failure, including the status failure just above and any base-class
                // exception, leaves here as code 1. The base class may have set bInitialized
                // already, so getProxy drops this object rather than retry it.
                throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
            }
        }
    }

    /**
     * Returns the next request ID. This call is synchronized to guarantee
     * each request will have a unique ID.
     *
     * @return the next request ID.
     **/
    public synchronized int getNextRequestID() {
        // Post-increment hands out the current value and then advances it. After Integer.MAX_VALUE
        // it wraps to negative values.
        return nReqID++;
    }

    /**
     * Opens a log for the given source and extra ID.
     *
     * @param sSource the log file name.
     * @param sExtraID the extra ID parameter.
     *
     * @throws NCRLogsTalliesException when logs are not supported.
     *
     * @return a log ID for future use.
     **/
    public int openLog(String sSource, String sExtraID) throws NCRLogsTalliesException {
        gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "openLogRegistering Source: " + sSource);
        int nLogID = 0;
        if (bLogsSupported) {
            // The reference is taken before the send so that a failed open can give it back below
            // and leave the count balanced.
            addRef();
            try {
                nLogID = sendTwoStringsGetInt(INCRLogsTalliesConst.MESSAGE_ID_OPEN_LOG, sSource, sExtraID);
            } catch (NCRLogsTalliesException ltException) {
                // Reduce the reference count and rethrow the exception.
                gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "openLog", "Unable to open log source in LTP.");
                releaseRef();
                throw ltException;
            }
            gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "openLog");
            return nLogID;
        } else {
            // Code 4 is thrown whenever the provider did not report log support.
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_EVENTLOGGING_NOT_SUPPORTED);
        }
    }

    /**
     * Closes the log with the given log ID.
     *
     * @param nLogID the log ID received with openLog.
     *
     * @throws NCRLogsTalliesException when logs are not supported.
     **/
    public void closeLog(int nLogID) throws NCRLogsTalliesException {
        // Each close gives back the reference taken by openLog. Closing the last open log or tally
        // terminates the shared proxy.
        if (bLogsSupported) {
            NCRSDIntegerRequestTracker rt = new NCRSDIntegerRequestTracker(getNextRequestID());
            try {
                // 6 bytes: a 2-byte short type 2 plus a 4-byte log ID.
                NCRByteBuffer outgoingBuffer = sd.getMessageBuffer(6);
                outgoingBuffer.addShortInteger((short) INCRLogsTalliesConst.MESSAGE_ID_CLOSE_LOG);
                outgoingBuffer.addInteger(nLogID);
                try {
                    sendMessageGetResponse(outgoingBuffer, rt);
                } catch (NCRLogsTalliesException ltException) {
                    // Release before rethrowing, so a failed close still drops the count exactly
                    // once.
                    releaseRef();
                    throw ltException;
                }
            } catch (NCRObjectPoolException poolException) {
            }
            // A pool failure is ignored and still reaches this release, so the count drops even
            // when no message went out.
            releaseRef();
        } else {
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_EVENTLOGGING_NOT_SUPPORTED);
        }
    }

    /**
     * Logs an event for the given log ID.
     *
     * @param nLogID the log ID to log an event for.
     * @param nEventID the identifier of the event to log.
     * @param buffExtraDataBuffer an optional buffer of event data.
     * @param sExtraDataStrings an optional list of event data strings.
     *
     * @throws NCRLogsTalliesException when logs are not supported.
     **/
    public void logEvent(int nLogID, int nEventID, NCRByteBuffer buffExtraDataBuffer, String[] sExtraDataStrings)
            throws NCRLogsTalliesException {
        if (bLogsSupported) {
            NCRSDIntegerRequestTracker rt = new NCRSDIntegerRequestTracker(getNextRequestID());

            // Determine the needed buffer size to hold the message: a fixed
            // part plus the extra strings and the extra buffer.
            int nExtraStringsSize = 18;
            // Size estimate: 18 plus, for each string, 2 bytes per character and 3 bytes of
            // overhead. For example, "ab" and "xyz" give 18 + 7 + 9 = 34. A null element throws
            // NullPointerException here before anything is sent.
            if (sExtraDataStrings != null) {
                for (int nStrIndex = 0; nStrIndex < sExtraDataStrings.length; nStrIndex++) {
                    nExtraStringsSize += (sExtraDataStrings[nStrIndex].length() * 2) + 3;
                }
            }
            int nExtraBufferSize = 0;
            if (buffExtraDataBuffer != null) {
                // getUsedSize counts only the bytes in use, not the buffer's capacity.
                nExtraBufferSize = buffExtraDataBuffer.getUsedSize();
            }

            try {
                NCRByteBuffer outgoingBuffer = sd.getMessageBuffer(nExtraStringsSize + nExtraBufferSize);
                // Field order is the message layout: type 3, log ID, event ID, string count and
                // strings, an integer 0, extra-data length and bytes, then the format value.
                outgoingBuffer.addShortInteger((short) INCRLogsTalliesConst.MESSAGE_ID_LOG_EVENT);
                outgoingBuffer.addInteger(nLogID);
                outgoingBuffer.addInteger(nEventID);

                // Add the string list size and then each string.
                if (sExtraDataStrings != null) {
                    outgoingBuffer.addInteger(sExtraDataStrings.length);
                    for (int nStrIndex = 0; nStrIndex < sExtraDataStrings.length; nStrIndex++) {
                        outgoingBuffer.addString(sExtraDataStrings[nStrIndex]);
                    }
                } else {
                    // Add a zero length string list.
                    outgoingBuffer.addInteger(0);
                }

                outgoingBuffer.addInteger(0);

                // Add the extra buffer size followed by its data.
                if (buffExtraDataBuffer == null) {
                    outgoingBuffer.addInteger(0);
                } else {
                    // The size is read again right before writing, so the length prefix matches
                    // the bytes added after it.
                    nExtraBufferSize = buffExtraDataBuffer.getUsedSize();
                    outgoingBuffer.addInteger(nExtraBufferSize);
                    // An empty buffer is sent as length 0 with no data.
                    if (nExtraBufferSize > 0) {
                        outgoingBuffer.addData(buffExtraDataBuffer);
                    }
                }

                // Add the buffer format.
                outgoingBuffer.addInteger(65535);

                // A non-zero response comes back as code 1 from sendMessageGetResponse.
                sendMessageGetResponse(outgoingBuffer, rt);
            } catch (NCRObjectPoolException poolException) {
                throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
            }
        } else {
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_EVENTLOGGING_NOT_SUPPORTED);
        }
    }

    /**
     * Opens a tally for the given source and extra ID.
     *
     * @param sSource the log file name.
     * @param sExtraID the extra ID parameter.
     *
     * @throws NCRLogsTalliesException when tallies are not supported.
     *
     * @return a tally ID for future use.
     **/
    public int openTally(String sSource, String sExtraID) throws NCRLogsTalliesException {
        int nTallyID = 0;
        if (bTalliesSupported) {
            addRef();
            try {
                // Same flow as openLog with request type 65536. On failure the reference is given
                // back before rethrowing.
                nTallyID = sendTwoStringsGetInt(INCRLogsTalliesConst.MESSAGE_ID_OPEN_TALLY, sSource, sExtraID);
            } catch (NCRLogsTalliesException ltException) {
                // Reduce the reference count and rethrow the exception.
                releaseRef();
                throw ltException;
            }
            return nTallyID;
        } else {
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_TALLIES_NOT_SUPPORTED);
        }
    }

    /**
     * Closes the tally with the given tally ID.
     *
     * @param nTallyID the tally ID received with openTally.
     *
     * @throws NCRLogsTalliesException when tallies are not supported.
     **/
    public void closeTally(int nTallyID) throws NCRLogsTalliesException {
        if (bTalliesSupported) {
            NCRSDIntegerRequestTracker rt = new NCRSDIntegerRequestTracker(getNextRequestID());
            try {
                // 6 bytes: a 2-byte short type 1 plus a 4-byte tally ID.
                NCRByteBuffer outgoingBuffer = sd.getMessageBuffer(6);
                outgoingBuffer.addShortInteger((short) INCRLogsTalliesConst.MESSAGE_ID_CLOSE_TALLY);
                outgoingBuffer.addInteger(nTallyID);
                try {
                    sendMessageGetResponse(outgoingBuffer, rt);
                } catch (NCRLogsTalliesException ltException) {
                    // Same reference rule as closeLog: release once, then rethrow.
                    releaseRef();
                    throw ltException;
                }
            } catch (NCRObjectPoolException poolException) {
            }
            // A pool failure also reaches this release.
            releaseRef();
        } else {
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_TALLIES_NOT_SUPPORTED);
        }
    }

    /**
     * Registers a tally for the given tally ID.
     *
     * @param nTallyID the tally ID to register the tally for.
     * @param sTallyName the name of the tally to register.
     * @param bAutoReset whether the tallies should be reset after flushing.
     *
     * @throws NCRLogsTalliesException when tallies are not supported.
     *
     * @return a tally ID for the given tally name.
     **/
    public int registerTally(int nTallyID, String sTallyName, boolean bAutoReset) throws NCRLogsTalliesException {
        if (bTalliesSupported) {
            NCRSDStatusIntegerRequestTracker rt = new NCRSDStatusIntegerRequestTracker(getNextRequestID());

            // Determine the needed buffer size to hold the message.
            // The fixed size is the message ID and tally ID (6), string
            // overhead (3) and the autoreset boolean (1).
            int nMessageSize = 6 + ((sTallyName.length() * 2) + 3) + 1;
            try {
                NCRByteBuffer outgoingBuffer = sd.getMessageBuffer(nMessageSize);
                outgoingBuffer.addShortInteger((short) INCRLogsTalliesConst.MESSAGE_ID_REGISTER_TALLY);
                outgoingBuffer.addInteger(nTallyID);
                outgoingBuffer.addString(sTallyName);
                outgoingBuffer.addBoolean(bAutoReset);

                // Do this synchronized so that nothing interrupts the send &
                // response.
                synchronized (this) {
                    try {
                        transmitMessage(myAddr, primaryProviderAddr, outgoingBuffer, rt);
                        // The status decides success; the response read after the synchronized
                        // block is the registered tally ID returned to the caller.
                        if (rt.getStatus() != 0) {
                            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
                        }
                    } catch (NCRSDException sdException) {
                        throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
                    }
                }
            } catch (NCRObjectPoolException poolException) {
            }
            return rt.getResponse();
        } else {
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_TALLIES_NOT_SUPPORTED);
        }
    }

    /**
     * Increments the tally for the given tally ID and tally value.
     *
     * @param nTallyID the tally ID that the tally getting ID belongs to.
     * @param nTallyValue the tally to increment.
     * @param nIncrementValue the amount to increment the tally by.
     *
     * @throws NCRLogsTalliesException when tallies are not supported.
     **/
    public void incrementTally(int nTallyID, int nTallyValue, int nIncrementValue) throws NCRLogsTalliesException {
        if (bTalliesSupported) {
            sendThreeIntegers(INCRLogsTalliesConst.MESSAGE_ID_INCREMENT_TALLY, nTallyID, nTallyValue, nIncrementValue);
        } else {
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_TALLIES_NOT_SUPPORTED);
        }
    }

    /**
     * Flushes the tallies for the given tally ID.
     *
     * @param nTallyID the tally ID that the tally getting ID belongs to.
     *
     * @throws NCRLogsTalliesException when tallies are not supported.
     **/
    public void flushTallies(int nTallyID) throws NCRLogsTalliesException {
        if (bTalliesSupported) {
            NCRSDIntegerRequestTracker rt = new NCRSDIntegerRequestTracker(getNextRequestID());
            try {
                NCRByteBuffer outgoingBuffer = sd.getMessageBuffer(6);
                outgoingBuffer.addShortInteger((short) INCRLogsTalliesConst.MESSAGE_ID_FLUSH_TALLIES);
                outgoingBuffer.addInteger(nTallyID);
                sendMessageGetResponse(outgoingBuffer, rt);
            } catch (NCRObjectPoolException poolException) {
            }
        } else {
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_TALLIES_NOT_SUPPORTED);
        }
    }

    /**
     * Deletes the tally for the given tally ID and tally value.
     *
     * @param nTallyID the tally ID that the tally getting ID belongs to.
     * @param nDeleteValue the tally to delete.
     *
     * @throws NCRLogsTalliesException when tallies are not supported.
     **/
    public void deleteTally(int nTallyID, int nDeleteValue) throws NCRLogsTalliesException {
        if (bTalliesSupported) {
            NCRSDIntegerRequestTracker rt = new NCRSDIntegerRequestTracker(getNextRequestID());
            try {
                // 10 bytes: a 2-byte short type 5 plus two 4-byte integers.
                NCRByteBuffer outgoingBuffer = sd.getMessageBuffer(10);
                outgoingBuffer.addShortInteger((short) INCRLogsTalliesConst.MESSAGE_ID_DELETE_TALLY);
                outgoingBuffer.addInteger(nTallyID);
                outgoingBuffer.addInteger(nDeleteValue);
                sendMessageGetResponse(outgoingBuffer, rt);
            } catch (NCRObjectPoolException poolException) {
            }
        } else {
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_TALLIES_NOT_SUPPORTED);
        }
    }

    /**
     * Sets the tally for the given tally ID and tally value.
     *
     * @param nTallyID the tally ID that the tally getting ID belongs to.
     * @param nTallyValue the tally to set.
     * @param nSetValue the amount to set the tally value to.
     *
     * @throws NCRLogsTalliesException when tallies are not supported.
     **/
    public void setTally(int nTallyID, int nTallyValue, int nSetValue) throws NCRLogsTalliesException {
        if (bTalliesSupported) {
            sendThreeIntegers(INCRLogsTalliesConst.MESSAGE_ID_SET_TALLY, nTallyID, nTallyValue, nSetValue);
        } else {
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_TALLIES_NOT_SUPPORTED);
        }
    }

    /**
     * Gets the tally for the given tally ID and tally value.
     *
     * @param nTallyID the tally ID that the tally getting ID belongs to.
     * @param nTallyValue the tally to get.
     *
     * @throws NCRLogsTalliesException when tallies are not supported.
     *
     * @return the tally value.
     **/
    public int getTally(int nTallyID, int nTallyValue) throws NCRLogsTalliesException {
        if (bTalliesSupported) {
            NCRSDStatusIntegerRequestTracker rt = new NCRSDStatusIntegerRequestTracker(getNextRequestID());
            try {
                NCRByteBuffer outgoingBuffer = sd.getMessageBuffer(10);
                outgoingBuffer.addShortInteger((short) INCRLogsTalliesConst.MESSAGE_ID_GET_TALLY);
                outgoingBuffer.addInteger(nTallyID);
                outgoingBuffer.addInteger(nTallyValue);

                // Do this synchronized so that nothing interrupts the send &
                // response.
                synchronized (this) {
                    try {
                        transmitMessage(myAddr, primaryProviderAddr, outgoingBuffer, rt);
                        if (rt.getStatus() != 0) {
                            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
                        }
                    } catch (NCRSDException sdException) {
                        throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
                    }
                }
            } catch (NCRObjectPoolException poolException) {
            }
            return rt.getResponse();
        } else {
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_TALLIES_NOT_SUPPORTED);
        }
    }

    /**
     * Set the threshold for the given tally ID and tally value.
     *
     * @param nTallyID the tally ID that the tally setting ID belongs to.
     * @param nTallyValue the tally to set a threshold for.
     * @param nThreshold the threshold value to set.
     * @param bResetOnThreshold whether to reset the tally when the threshold
     *            has been met.
     *
     * @throws NCRLogsTalliesException when tallies are not supported.
     **/
    public void setTallyThreshold(int nTallyID, int nTallyValue, int nThreshold, boolean bResetOnThreshold)
            throws NCRLogsTalliesException {
        if (bTalliesSupported) {
            NCRSDIntegerRequestTracker rt = new NCRSDIntegerRequestTracker(getNextRequestID());
            try {
                // 15 bytes: a 2-byte short type 8, three 4-byte integers and a 1-byte boolean.
                NCRByteBuffer outgoingBuffer = sd.getMessageBuffer(15);
                outgoingBuffer.addShortInteger((short) INCRLogsTalliesConst.MESSAGE_ID_SET_TALLY_THRESHOLD);
                outgoingBuffer.addInteger(nTallyID);
                outgoingBuffer.addInteger(nTallyValue);
                outgoingBuffer.addInteger(nThreshold);
                outgoingBuffer.addBoolean(bResetOnThreshold);
                sendMessageGetResponse(outgoingBuffer, rt);
            } catch (NCRObjectPoolException poolException) {
            }
        } else {
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_TALLIES_NOT_SUPPORTED);
        }
    }

    /**
     * Get the threshold for the given tally ID and tally value.
     *
     * @param nTallyID the tally ID that the tally getting ID belongs to.
     * @param nTallyValue the tally to get a threshold for.
     *
     * @throws NCRLogsTalliesException when tallies are not supported.
     *
     * @return the threshold value.
     **/
    public int getTallyThreshold(int nTallyID, int nTallyValue) throws NCRLogsTalliesException {
        if (bTalliesSupported) {
            // The threshold and the reset flag come from the same request type 9. This method and
            // getTallyThresholdResetBoolean send identical messages and read different fields of
            // the reply, so needing both costs two round trips.
            NCRLogEventThresholdTracker rt = new NCRLogEventThresholdTracker(getNextRequestID());
            try {
                NCRByteBuffer outgoingBuffer = sd.getMessageBuffer(10);
                outgoingBuffer.addShortInteger((short) INCRLogsTalliesConst.MESSAGE_ID_GET_TALLY_THRESHOLD);
                outgoingBuffer.addInteger(nTallyID);
                outgoingBuffer.addInteger(nTallyValue);

                // Do this synchronized so that nothing interrupts the send &
                // response.
                synchronized (this) {
                    try {
                        transmitMessage(myAddr, primaryProviderAddr, outgoingBuffer, rt);
                        if (rt.getStatus() != 0) {
                            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
                        }
                    } catch (NCRSDException sdException) {
                        throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
                    }
                }
            } catch (NCRObjectPoolException poolException) {
            }
            return rt.getThreshold();
        } else {
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_TALLIES_NOT_SUPPORTED);
        }
    }

    /**
     * Get the reset flag for the given tally.
     *
     * @param nTallyID the tally ID that the tally getting ID belongs to.
     * @param nTallyValue the tally to get the reset flag for.
     *
     * @throws NCRLogsTalliesException when tallies are not supported.
     *
     * @return the reset on threshold flag.
     **/
    public boolean getTallyThresholdResetBoolean(int nTallyID, int nTallyValue) throws NCRLogsTalliesException {
        if (bTalliesSupported) {
            // Same request as getTallyThreshold; only the field read from the tracker differs.
            NCRLogEventThresholdTracker rt = new NCRLogEventThresholdTracker(getNextRequestID());
            try {
                NCRByteBuffer outgoingBuffer = sd.getMessageBuffer(10);
                outgoingBuffer.addShortInteger((short) INCRLogsTalliesConst.MESSAGE_ID_GET_TALLY_THRESHOLD);
                outgoingBuffer.addInteger(nTallyID);
                outgoingBuffer.addInteger(nTallyValue);

                // Do this synchronized so that nothing interrupts the send &
                // response.
                synchronized (this) {
                    try {
                        transmitMessage(myAddr, primaryProviderAddr, outgoingBuffer, rt);
                        if (rt.getStatus() != 0) {
                            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
                        }
                    } catch (NCRSDException sdException) {
                        throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
                    }
                }
            } catch (NCRObjectPoolException poolException) {
            }
            return rt.getResetOnThreshold();
        } else {
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_TALLIES_NOT_SUPPORTED);
        }
    }

    /**
     * Handles received messages; nothing is done with them.
     *
     * @param sourceAddr the source address received.
     * @param replyAddr the address that the source wanted a reply sent to.
     * @param buff the buffer that was received.
     * @param nOffset the offset into the buffer of the message.
     * @param nSequenceID the incoming sequence ID of the message.
     **/
    public void messageReceived(NCRSDAddress sourceAddr, NCRSDAddress replyAddr, NCRByteBuffer buff, int nOffset,
            int nSequenceID) {
    }

    /**
     * Sends the message to the provider and checks the response.
     *
     * @param outgoingBuffer the outgoing buffer to send.
     * @param rt the request tracking object to use.
     *
     * @throws NCRLogsTalliesException when the response is not zero.
     **/
    public synchronized void sendMessageGetResponse(NCRByteBuffer outgoingBuffer, NCRSDIntegerRequestTracker rt)
            throws NCRLogsTalliesException {
        // This method is synchronized, so the send and the response check cannot interleave with
        // other synchronized calls on this proxy. It checks getResponse, not a status: any
        // non-zero value is code 1.
        try {
            // Send the message.
            transmitMessage(myAddr, primaryProviderAddr, outgoingBuffer, rt);

            // Return if the response was okay.
            if (rt.getResponse() != 0) {
                throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
            }
        } catch (NCRSDException sdException) {
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
        }
    }

    /**
     * Sends a message with the given request type and the two given strings.
     * This is the common processing for the methods openLog and openTally.
     *
     * @param nRequestType the request type to send
     * @param sOne first string.
     * @param sTwo second string.
     *
     * @exception NCRLogsTalliesException when the message cannot be sent or
     *                the provider returns a non-zero status.
     *
     * @return the integer response.
     **/
    public int sendTwoStringsGetInt(int nRequestType, String sOne, String sTwo) throws NCRLogsTalliesException {
        // Null strings are sent as empty strings, which also keeps the size formula from
        // dereferencing null.
        if (sOne == null) {
            sOne = "";
        }
        if (sTwo == null) {
            sTwo = "";
        }

        // For example, "POS" and null give 5 + (6 + 3) + (0 + 3) = 17.
        int nMessageSize = 5 + ((sOne.length() * 2) + 3) + ((sTwo.length() * 2) + 3);

        NCRSDStatusIntegerRequestTracker rt = new NCRSDStatusIntegerRequestTracker(getNextRequestID());
        try {
            NCRByteBuffer outgoingBuffer = sd.getMessageBuffer(nMessageSize);
            // The cast keeps only the low 16 bits, so 65536 goes out as 0, and 65539 (in
            // sendThreeIntegers) as 3.
            outgoingBuffer.addShortInteger((short) nRequestType);
            outgoingBuffer.addString(sOne);
            outgoingBuffer.addString(sTwo);

            // Do this synchronized so that nothing interrupts the send &
            // response.
            synchronized (this) {
                transmitMessage(myAddr, primaryProviderAddr, outgoingBuffer, rt);
                // Only the status is checked here; the integer handed back is the tracker's
                // response, read after the lock is released.
                if (rt.getStatus() != 0) {
                    throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
                }
            }
        } catch (Exception exception) {
            throw new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_FAILURE);
        }
        return rt.getResponse();
    }

    /**
     * Sends a message for the three given ints.
     *
     * @param nRequestType the request type to send
     * @param nOne first integer.
     * @param nTwo second integer.
     * @param nThree third integer.
     *
     * @throws NCRLogsTalliesException when an error occurred sending the
     *             message.
     **/
    public void sendThreeIntegers(int nRequestType, int nOne, int nTwo, int nThree) throws NCRLogsTalliesException {
        NCRSDIntegerRequestTracker rt = new NCRSDIntegerRequestTracker(getNextRequestID());
        try {
            // 14 bytes: a 2-byte short request type plus three 4-byte integers.
            NCRByteBuffer outgoingBuffer = sd.getMessageBuffer(14);
            outgoingBuffer.addShortInteger((short) nRequestType);
            outgoingBuffer.addInteger(nOne);
            outgoingBuffer.addInteger(nTwo);
            outgoingBuffer.addInteger(nThree);
            sendMessageGetResponse(outgoingBuffer, rt);
        } catch (NCRObjectPoolException poolException) {
        }
    }
}
