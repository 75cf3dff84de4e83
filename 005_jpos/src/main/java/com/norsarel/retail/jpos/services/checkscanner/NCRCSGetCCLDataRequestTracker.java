package com.norsarel.retail.jpos.services.checkscanner;

import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * Tracks the CCL data request (message 366). The reply carries
 * int status; then, if the status is 0, int numberOfCCLElements, string cclData.
 */
public class NCRCSGetCCLDataRequestTracker extends NCRSDIntegerRequestTracker
{
    private int nNumberOfCCLElements;
    private String sCCLData = "";

    public NCRCSGetCCLDataRequestTracker(int nRequestID)
    {
        super(nRequestID);
    }

    /**
     * Reads the status, then the element count and the CCL data.
     */
    public void parseResponse(NCRByteBuffer buf, int[] pPos) throws Exception
    {
        super.parseResponse(buf, pPos);
        if (getResponse() == 0)
        {
            nNumberOfCCLElements = buf.getInteger(pPos);
            sCCLData = buf.getString(pPos);
        }
    }

    /**
     * @return the number of CCL elements.
     */
    public int getNumberOfCCLElements()
    {
        return nNumberOfCCLElements;
    }

    /**
     * @return the CCL data.
     */
    public String getCCLDataString()
    {
        return sCCLData;
    }
}
