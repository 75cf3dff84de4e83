package com.norsarel.retail.jpos.services.scale;

/**
 * An error reported by the model layer without a weight (message 113: int status).
 */
public class ScaleErrorEvent {
    private int nErrorStatus;

    /**
     * @param nErrorStatus the model-layer status of the error
     */
    public ScaleErrorEvent(int nErrorStatus) {
        this.nErrorStatus = nErrorStatus;
    }

    /**
     * @return the model-layer status of the error
     */
    public int getErrorStatus() {
        return nErrorStatus;
    }
}
