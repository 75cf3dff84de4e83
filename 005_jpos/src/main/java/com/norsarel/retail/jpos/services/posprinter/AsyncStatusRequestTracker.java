package com.norsarel.retail.jpos.services.posprinter;

import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;

/**
 * Tracks the second phase of a two-phase printer request. The reply (1101 complete, 1102 error)
 * carries int status; for 1102 the service reads the model station after it.
 * An asynchronous request completes with an OutputCompleteEvent of its output ID or fails with
 * an output ErrorEvent; a synchronous one wakes its caller. A synchronous failure of a request
 * that requires a clear error is followed by the clear-error message (117).
 */
public class AsyncStatusRequestTracker extends NCRSDIntegerRequestTracker {
    private boolean bAsync;
    private int nOutputID;
    private boolean bRequiresClearError;

    /**
     * A tracker whose synchronous failure requires a clear error.
     *
     * @param nRequestID the request ID
     * @param bAsync true if the request was made in asynchronous mode
     * @param nOutputID the output ID of an asynchronous request, 0 otherwise
     */
    public AsyncStatusRequestTracker(int nRequestID, boolean bAsync, int nOutputID) {
        this(nRequestID, bAsync, nOutputID, true);
    }

    /**
     * @param nRequestID the request ID
     * @param bAsync true if the request was made in asynchronous mode
     * @param nOutputID the output ID of an asynchronous request, 0 otherwise
     * @param bRequiresClearError true if a synchronous failure must be cleared with message 117
     */
    public AsyncStatusRequestTracker(int nRequestID, boolean bAsync, int nOutputID, boolean bRequiresClearError) {
        super(nRequestID);
        this.bAsync = bAsync;
        this.nOutputID = nOutputID;
        this.bRequiresClearError = bRequiresClearError;
    }

    public boolean isAsyncRequest() {
        return bAsync;
    }

    public int getOutputID() {
        return nOutputID;
    }

    public boolean getRequiresClearError() {
        return bRequiresClearError;
    }
}
