package com.norsarel.retail.jpos.services.posprinter;

/**
 * One row of an RCMap: a model-layer status and what it is reported as.
 */
public class RCMapEntry {
    private int nModelRC;
    private int nErrorCode;
    private int nErrorCodeExtended;
    private int nErrorLevel;
    private String sResourceID;

    /**
     * @param nModelRC the model-layer status
     * @param nErrorCode the JavaPOS error code
     * @param nErrorCodeExtended the extended error code, -1 if there is none
     * @param nErrorLevel the printer ErrorLevel reported with an error event
     * @param sResourceID the key of the message in the printer resources
     */
    public RCMapEntry(int nModelRC, int nErrorCode, int nErrorCodeExtended, int nErrorLevel, String sResourceID) {
        this.nModelRC = nModelRC;
        this.nErrorCode = nErrorCode;
        this.nErrorCodeExtended = nErrorCodeExtended;
        this.nErrorLevel = nErrorLevel;
        this.sResourceID = sResourceID;
    }

    int getModelRC() {
        return nModelRC;
    }

    public int getErrorCode() {
        return nErrorCode;
    }

    public int getErrorCodeExtended() {
        return nErrorCodeExtended;
    }

    public int getErrorLevel() {
        return nErrorLevel;
    }

    public String getResourceID() {
        return sResourceID;
    }
}
