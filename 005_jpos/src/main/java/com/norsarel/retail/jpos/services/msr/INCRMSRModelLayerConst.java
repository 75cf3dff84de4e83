package com.norsarel.retail.jpos.services.msr;

/**
 * General MSR service model layer constants.  These ensure that the connection between the service and model are in sync.
 */
interface INCRMSRModelLayerConst {
    /*******************************************************************************
     * Message IDs
     *******************************************************************************/

    /** NCR model layer message id - Swipe event */
    short MESSAGE_ID_CARD_SWIPE                 = 100;

    /*******************************************************************************
     * Numeric property ids
     *******************************************************************************/
    short NUM_PROP_ID_SUPPORTS_ISO_TRACKS       = 100;
    /**
     * Values below are sent to the model as numeric properties. MSRService sends the decode and
     * parse flags as 1 or 0.
     */
    short NUM_PROP_ID_SUPPORTS_JIS_ONE_TRACKS   = 101;
    short NUM_PROP_ID_SUPPORTS_JIS_TWO_TRACKS   = 102;
    short NUM_PROP_ID_DECODE_DATA               = 103;
    short NUM_PROP_ID_PARSE_DECODED_DATA        = 104;
    /**
     * The value is the TTR_* bit mask, with one bit per track. For example, tracks 1, 2 and 4 give
     * 1|2|8 = 11, and all four give 15.
     */
    short NUM_PROP_ID_TRACKS_TO_READ            = 105;

    /*******************************************************************************
     * String property ids
     *******************************************************************************/
    short STR_PROP_ID_PART_NUMBER               = 100;

    /** Track status: Success */
    int TS_OK = 0;
    /** Track status: Start Sentinel error */
    int TS_START_SENTINEL_ERROR = 1;
    /** Track status: End Sentinel error */
    int TS_END_SENTINEL_ERROR = 2;
    /** Track status: Parity error */
    int TS_PARITY_ERROR = 3;
    /** Track status: LRC error */
    int TS_LRC_ERROR = 4;

    /** Tracks to read: Track 1. */
    int TTR_TRACK_1 = 1;
    /** Tracks to read: Track 2. */
    int TTR_TRACK_2 = 2;
    /** Tracks to read: Track 3. */
    int TTR_TRACK_3 = 4;
    /** Tracks to read: Track 4. */
    int TTR_TRACK_4 = 8;
    /** Tracks to read: Tracks 1-2. */
    int TTR_TRACKS_1_2 = 3;
    /** Tracks to read: Tracks 1-3. */
    int TTR_TRACKS_1_3 = 5;
    /** Tracks to read: Tracks 2-3. */
    int TTR_TRACKS_2_3 = 6;
    /** Tracks to read: Tracks 1-4. */
    int TTR_TRACKS_1_4 = 9;
    /** Tracks to read: Tracks 2-4. */
    int TTR_TRACKS_2_4 = 10;
    /** Tracks to read: Tracks 3-4. */
    int TTR_TRACKS_3_4 = 12;
    /** Tracks to read: Tracks 1-2-3. */
    int TTR_TRACKS_1_2_3 = 7;
    /** Tracks to read: Tracks 1-2-4. */
    int TTR_TRACKS_1_2_4 = 11;
    /** Tracks to read: Tracks 1-3-4. */
    int TTR_TRACKS_1_3_4 = 13;
    /** Tracks to read: Tracks 2-3-4. */
    int TTR_TRACKS_2_3_4 = 14;
    /** Tracks to read: All Tracks. */
    int TTR_ALL_TRACKS = 15;


    /**
     * MSRService returns this as its model layer interface name, so it must match the name the
     * model side registers.
     */
    String MSR_MODEL_LAYER_INTERFACE_NAME="ANCRMSRModel";

    /**
     * MSRService reports this major/minor pair as its device-specific protocol version.
     */
    byte PROTOCOL_MAJOR_VERSION=1;
    byte PROTOCOL_MINOR_VERSION=0;
}
