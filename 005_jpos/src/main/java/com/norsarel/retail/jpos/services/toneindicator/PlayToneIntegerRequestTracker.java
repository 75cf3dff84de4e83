package com.norsarel.retail.jpos.services.toneindicator;

import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;

/**
 * Tracks the completion of a sound request (message 100). The reply (200 complete, 201 error)
 * carries int status. An asynchronous request completes with an OutputCompleteEvent of its
 * output ID or fails with an output ErrorEvent; a synchronous one wakes its caller.
 */
public class PlayToneIntegerRequestTracker extends NCRSDIntegerRequestTracker
{
    private boolean bAsync;
    private boolean bImmediate;
    private int nOutputID;

    /**
     * @param nRequestID the request ID
     * @param bAsync true if the sound was requested in asynchronous mode
     * @param bImmediate true for soundImmediate
     * @param nOutputID the output ID of an asynchronous request, 0 otherwise
     */
    public PlayToneIntegerRequestTracker(int nRequestID, boolean bAsync, boolean bImmediate, int nOutputID)
    {
        super(nRequestID);
        this.bAsync = bAsync;
        this.bImmediate = bImmediate;
        this.nOutputID = nOutputID;
    }

    public boolean isAsyncRequest()
    {
        return bAsync;
    }

    public boolean isImmediateRequest()
    {
        return bImmediate;
    }

    public int getOutputID()
    {
        return nOutputID;
    }
}
