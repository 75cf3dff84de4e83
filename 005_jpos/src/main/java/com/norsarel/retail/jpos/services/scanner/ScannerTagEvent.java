package com.norsarel.retail.jpos.services.scanner;

/**
 * A tag read by the scanner, from model-layer message 122:
 * int tagStatus, int scanDataType, int n, n bytes scan data, int m, m bytes scan data label.
 * The status comes first: 0 is a good read, which becomes a DataEvent; any other value is a
 * model-layer status and becomes an ErrorEvent. The type is the model's symbology number, which
 * ScannerService replaces with the JavaPOS symbology before queueing the DataEvent.
 */
public class ScannerTagEvent {
    private int nTagStatus;
    private int nScanDataType;
    private byte[] abScanData;
    private byte[] abScanDataLabel;

    /**
     * @param nTagStatus the model-layer status of the read
     * @param nScanDataType the symbology of the tag
     * @param abScanData the data as read, with any prefix and suffix
     * @param abScanDataLabel the label data without prefix and suffix
     */
    public ScannerTagEvent(int nTagStatus, int nScanDataType, byte[] abScanData, byte[] abScanDataLabel) {
        this.nTagStatus = nTagStatus;
        this.nScanDataType = nScanDataType;
        this.abScanData = abScanData;
        this.abScanDataLabel = abScanDataLabel;
    }

    /**
     * @return the model-layer status of the read
     */
    public int getTagStatus() {
        return nTagStatus;
    }

    /**
     * @return the symbology of the tag
     */
    public int getScanDataType() {
        return nScanDataType;
    }

    /**
     * @param nScanDataType the new symbology of the tag
     */
    public void setScanDataType(int nScanDataType) {
        this.nScanDataType = nScanDataType;
    }

    /**
     * @return the data as read
     */
    public byte[] getScanData() {
        return abScanData;
    }

    /**
     * @return the label data
     */
    public byte[] getScanDataLabel() {
        return abScanDataLabel;
    }
}
