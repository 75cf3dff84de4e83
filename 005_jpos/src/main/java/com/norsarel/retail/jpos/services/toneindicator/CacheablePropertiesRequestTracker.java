package com.norsarel.retail.jpos.services.toneindicator;

import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * Tracks the request for the properties the service caches at open (message 105). The reply
 * carries int status; then, if the status is 0, boolean capPitch, boolean capVolume,
 * int minPitch, int maxPitch, int minDuration, int maxDuration.
 */
public class CacheablePropertiesRequestTracker extends NCRSDIntegerRequestTracker
{
    private boolean bCapPitch;
    private boolean bCapVolume;
    private int nMinPitch;
    private int nMaxPitch;
    private int nMinDuration;
    private int nMaxDuration;

    public CacheablePropertiesRequestTracker(int nRequestID)
    {
        super(nRequestID);
    }

    /**
     * Reads the status, then the capabilities and the limits.
     */
    public void parseResponse(NCRByteBuffer buf, int[] pPos) throws Exception
    {
        super.parseResponse(buf, pPos);
        if (getResponse() == 0)
        {
            bCapPitch = buf.getBoolean(pPos);
            bCapVolume = buf.getBoolean(pPos);
            nMinPitch = buf.getInteger(pPos);
            nMaxPitch = buf.getInteger(pPos);
            nMinDuration = buf.getInteger(pPos);
            nMaxDuration = buf.getInteger(pPos);
        }
    }

    public boolean getCapPitch()
    {
        return bCapPitch;
    }

    public boolean getCapVolume()
    {
        return bCapVolume;
    }

    public int getMinPitch()
    {
        return nMinPitch;
    }

    public int getMaxPitch()
    {
        return nMaxPitch;
    }

    public int getMinDuration()
    {
        return nMinDuration;
    }

    public int getMaxDuration()
    {
        return nMaxDuration;
    }
}
