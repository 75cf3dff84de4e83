package com.norsarel.retail.jpos.services.msr;

/**
 * An object containing the event data associated with a swipe (successful or failed).
 * Of all the swipes that are queued in the MSR service, one is the current swipe.  It becomes current when
 * it is sent out in a Data or Error event.  It ceases to be current when it is replaced
 * by a newer swipe.  It is the swipe that Data event getters get their data from
 * (and Error event getters, if it could be the cause of the error).
 */
public class NCRMSRSwipeEvent {
    /**
     * MSRService.getSwipeStatus uses these values as table indexes, so they must stay 0..4 and
     * equal the TS_* values in INCRMSRModelLayerConst.
     */
    public static final int TS_OK = 0;
    public static final int TS_START_SENTINEL_ERROR = 1;
    public static final int TS_END_SENTINEL_ERROR = 2;
    public static final int TS_PARITY_ERROR = 3;
    public static final int TS_LRC_ERROR = 4;

    public static final int NUM_TRACKS = 4;
    public static final int NUM_DISCRETIONARY_DATA_TRACKS = 2;

    /**
     * Returned only for an out-of-range index. getSwipeStatus never produces it, because it loops
     * over 0..NUM_TRACKS-1.
     */
    public static final int BAD_TRACK = -1;

    private int[] anTrackStatus = new int[NUM_TRACKS];

    private byte [][] aaTrackData = new byte[NUM_TRACKS][];
    /**
     * Sized for four tracks, but MSRService fills only indices 0 and 1, so 2 and 3 stay null.
     */
    private byte [][] aaTrackDiscretionaryData = new byte[NUM_TRACKS][];
    private String sAccountNumber;
    private String sExpirationDate;
    private String sTitle;
    private String sFirstName;
    private String sMiddleInitial;
    private String sSurname;
    private String sSuffix;
    private String sServiceCode;

    /**
     * Every track starts as TS_OK with null data, so getTrackData returns null until setTrackData
     * is called.
     */
    public NCRMSRSwipeEvent() {
        for(int i = 0; i < NUM_TRACKS; ++i) {
            anTrackStatus[i] = TS_OK;
            aaTrackData[i] = null;
            aaTrackDiscretionaryData[i] = null;
        }
    }

    /**
     * Gets the status of the specified track
     * @param nTrack The zero-based index of the track queried; MUST be in [0,3].
     * @return One of the <code>TS_*</code> constants (TS_OK, etc.), or BAD_TRACK if the index was bad
     */
    public int getTrackStatus(int nTrack)
    {
        if (nTrack < 0 || nTrack >= NUM_TRACKS)
            return BAD_TRACK;

        return anTrackStatus[nTrack];
    }

    /**
     * Get the Track Data from a track
     * @param nTrack The 0-based index of the track queried; MUST be in [0,3].
     * @return The Track data, or null if the index was bad
     */
    public byte[] getTrackData(int nTrack)
    {
        // silently return null if the track index isn't valid
        if (nTrack < 0 || nTrack >= NUM_TRACKS)
            return null;

        // Returns the stored array itself, so a caller changing it changes this event.
        return aaTrackData[nTrack];
    }

    /**
     * The Account number.
     * @return The account number
     */
    public String getAccountNumber()
    {
        return sAccountNumber;
    }

    /**
     * The Expiration date
     * @return The expiration date
     */
    public String getExpirationDate()
    {
        return sExpirationDate;
    }

    /**
     * The Cardholder title
     * @return The cardholder title
     */
    public String getTitle()
    {
        return sTitle;
    }

    /**
     * The Cardholder first name
     * @return The cardholder first name
     */
    public String getFirstName()
    {
        return sFirstName;
    }

    /**
     * The Cardholder middle initial
     * @return The cardholder middle initial
     */
    public String getMiddleInitial()
    {
        return sMiddleInitial;
    }

    /**
     * The Cardholder surname
     * @return The cardholder surname
     */
    public String getSurname()
    {
        return sSurname;
    }

    /**
     * The Cardholder suffix
     * @return The cardholder suffix
     */
    public String getSuffix()
    {
        return sSuffix;
    }

    /**
     * The Service code
     * @return The service code
     */
    public String getServiceCode()
    {
        return sServiceCode;
    }

    /**
     * Get the Discretionary Data from a track
     * @param nTrack The 0-based index of the track queried
     * @return The Discretionary Data, or null if the index was bad or no data was set
     */
    public byte[] getTrackDiscretionaryData(int nTrack)
    {
        // silently return null if the track index isn't valid
        if (nTrack < 0 || nTrack >= NUM_TRACKS)
            return null;

        return aaTrackDiscretionaryData[nTrack];
    }

    /**
     * Out-of-range indexes are ignored. The status value is not checked, so anything outside 0..4
     * is stored as given.
     */
    public void setTrackStatus(int nTrack, int nStatus)
    {
        if (nTrack < 0 || nTrack >= NUM_TRACKS)
            return; // silently fail

        anTrackStatus[nTrack] = nStatus;
    }

    /**
     * Stores a copy, so later changes to the caller's array do not reach the event. A null array
     * throws NullPointerException. Array clone never throws CloneNotSupportedException, so the
     * throws clause never fires.
     */
    public void setTrackData(int nTrack, byte[] abData) throws CloneNotSupportedException
    {
        if(nTrack < 0 || nTrack >= NUM_TRACKS)
            return; // silently fail

        aaTrackData[nTrack] = abData.clone();
    }

    public void setTrackDiscretionaryData(int nTrack, byte[] abData) throws CloneNotSupportedException
    {
        if(nTrack < 0 || nTrack >= NUM_TRACKS)
            return; // silently fail

        aaTrackDiscretionaryData[nTrack] = abData.clone();
    }

    public void setAccountNumber(String sAccountNumber)
    {
        this.sAccountNumber = sAccountNumber;
    }

    public void setExpirationDate(String sExpirationDate)
    {
        this.sExpirationDate = sExpirationDate;
    }

    public void setTitle(String sTitle)
    {
        this.sTitle = sTitle;
    }

    public void setFirstName(String sFirstName)
    {
        this.sFirstName = sFirstName;
    }

    public void setMiddleInitial(String sMiddleInitial)
    {
        this.sMiddleInitial = sMiddleInitial;
    }

    public void setSurname(String sSurname)
    {
        this.sSurname = sSurname;
    }

    public void setSuffix(String sSuffix)
    {
        this.sSuffix = sSuffix;
    }

    public void setServiceCode(String sServiceCode)
    {
        this.sServiceCode = sServiceCode;
    }
}
