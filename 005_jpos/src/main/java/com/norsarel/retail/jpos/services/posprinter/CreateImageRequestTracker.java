package com.norsarel.retail.jpos.services.posprinter;

import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * Tracks the create image request (message 118). The reply (602) carries
 * int status; then, if the status is 0, int imageHandle, int scaledWidth, int scaledHeight:
 * the handle the model gives the image and the size, in dots, it is to be printed at.
 */
public class CreateImageRequestTracker extends NCRSDIntegerRequestTracker {
    private int nImageHandle;
    private int nScaledWidth;
    private int nScaledHeight;

    public CreateImageRequestTracker(int nRequestID) {
        super(nRequestID);
    }

    /**
     * Reads the status, then the handle and the scaled size.
     */
    public void parseResponse(NCRByteBuffer buf, int[] pPos) throws Exception {
        super.parseResponse(buf, pPos);
        if (getResponse() == 0) {
            nImageHandle = buf.getInteger(pPos);
            nScaledWidth = buf.getInteger(pPos);
            nScaledHeight = buf.getInteger(pPos);
        }
    }

    public int getImageHandle() {
        return nImageHandle;
    }

    public int getScaledWidth() {
        return nScaledWidth;
    }

    public int getScaledHeight() {
        return nScaledHeight;
    }
}
