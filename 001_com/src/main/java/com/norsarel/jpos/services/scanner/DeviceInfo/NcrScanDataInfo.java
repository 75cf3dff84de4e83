package com.norsarel.jpos.services.scanner.DeviceInfo;

/**
 *
 * Holds one item of scan data: the raw data, the data label, the data type,
 * whether the data was decoded, and the state of this item.
 *
 */
public class NcrScanDataInfo {

    /**
     * public NcrScanDataInfo()
     *
     * Initializes data and label to empty arrays and the data type to 0.
     *
     */

    public NcrScanDataInfo() {
        // Starts with empty arrays rather than null, so the data getters return null only if a
        // setter stored null.
        this.data = new byte[0];
        this.dataLabel = new byte[0];
        this.dataType = 0;
    }

    /**
     * Gets the state of this scan data info.
     *
     * @return the current state
     *
     */
    public ScanDataInfoState ScanDataInfoState() {
        return scanDataInfoState;
    }

    /**
     * Sets the state of this scan data info.
     *
     * @param scanDataInfoState
     *
     */
    public void ScanDataInfoState(ScanDataInfoState scanDataInfoState) {
        this.scanDataInfoState = scanDataInfoState;
    }

    /**
     * getter for this member element.
     *
     * @returns value is the ScanData byte array.
     *
     */
    public byte[] Data() {
        return this.data;
    }

    /**
     * setter for this member element.
     *
     * @param data data byte array
     *
     */
    public void Data(byte[] data) {
        // Stores the caller's array reference without copying it. Later changes the caller makes
        // to that array show through Data().
        this.data = data;
    }

    /**
     * getter for this member element.
     *
     * @returns value is the DataLabel byte array.
     *
     */
    public byte[] DataLabel() {
        return this.dataLabel;
    }

    /**
     * setter for this member element.
     *
     * @param dataLabel data label byte array
     *
     */
    public void DataLabel(byte[] dataLabel) {
        this.dataLabel = dataLabel;
    }

    /**
     * public int DataType()
     *
     * getter for this member element.
     *
     * @returns value is the device data type.
     *
     */
    public int DataType() {
        return this.dataType;
    }

    /**
     * public void DataType(int dataType)
     *
     * setter for this member element.
     *
     * @param dataType data type
     *
     */
    public void DataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * public boolean DecodeData()
     *
     * getter for this member element.
     *
     * @returns value is the Decode data value.
     *
     */
    public boolean DecodeData() {
        return decodeData;
    }

    /**
     * public void DecodeData(boolean decodeData)
     *
     * setter for this member element.
     *
     * @param decodeData decode data value
     *
     */
    public void DecodeData(boolean decodeData) {
        this.decodeData = decodeData;
    }

    /**
     *
     * States which parts of the scan data are held: none, data, label, type,
     * or all of them.
     *
     */
    public enum ScanDataInfoState {
        /**
         * The state starts at NONE, and none of the setters in this class change it. Callers must
         * update it themselves when they fill in parts of the item.
         */
        NONE, DATA, DATALABEL, DATATYPE, ALL
    }

    /**
     * Defaults to false. A fresh item therefore yields an empty label and type 0 from
     * NcrScannerService until DecodeData(true) is set.
     */
    private boolean decodeData = false;
    /**
     * The private member value that references the data values within this
     * class.
     *
     */
    private byte[] data;
    /**
     * The private member value that references the dataLabel values within
     * this class
     *
     */
    private byte[] dataLabel;
    /**
     * The private member value that references the dataType values within this
     * class
     *
     */
    private int dataType;
    // Private initialized Enum state-- able to be called by getter.
    private ScanDataInfoState scanDataInfoState = ScanDataInfoState.NONE;
}
