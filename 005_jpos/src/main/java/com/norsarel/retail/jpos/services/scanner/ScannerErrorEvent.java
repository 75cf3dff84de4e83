package com.norsarel.retail.jpos.services.scanner;

/**
 * An error reported by the scanner without tag data (model-layer message 123: int status).
 */
public class ScannerErrorEvent {
    private int nError;

    /**
     * @param nError the model-layer status of the error
     */
    public ScannerErrorEvent(int nError) {
        this.nError = nError;
    }

    /**
     * @return the model-layer status of the error
     */
    public int getError() {
        return nError;
    }
}
