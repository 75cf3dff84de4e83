package com.norsarel.retail.jpos.services.scale;

/**
 * Interface  INCRScaleConst contains NCR specific scale constants.
 */
public interface INCRScaleConst
{
	/**
	 * JposException constants defining NCR Scale errors
	 */
    static final int NCR_ESCAL_DISABLED = 200;           // scale is disabled
    /**
     * Scale error codes run 200 to 214 and reuse the numbers of the scanner error codes, so a code
     * can only be read together with the device that raised it.
     */
    static final int NCR_ESCAL_UNSTABLE = 201;           // weight is not stable
    static final int NCR_ESCAL_UNDERZERO = 202;         // weight below zero
    static final int NCR_ESCAL_ZEROWEIGHT = 203;         // weight is zero

    static final int NCR_ESCAL_WEIGHTUNCHANGED = 204;    // weight has not changed
    static final int NCR_ESCAL_NOTREADY = 205;          // scale is not ready
    static final int NCR_ESCAL_OVERWEIGHT = 206;        // weight exceeds capacity
    static final int NCR_ESCAL_STABLEWEIGHT = 207;       // weight is stable
    static final int NCR_ESCAL_DISPLAYBOTH = 208;
    static final int NCR_ESCAL_DISPLAYWEIGHT = 209;
    static final int NCR_ESCAL_DISPLAYNOTSUPPORTED = 210; // display not supported
    static final int NCR_ESCAL_BADSUFFIX = 211;
    static final int NCR_ESCAL_BADPREFIX = 212;
    static final int NCR_ESCAL_READWEIGHT_PENDING = 213;         // a ReadWeight request is already pending

    /**
     * Request for a weight did not complete.
     */
    static final int NCR_ESCAL_REQUEST_ID = 214;

    /**
     * DirectIO commands for the scale.
     */
    static final int NCRDIO_SCAL_STATUS = 601;
    /**
     * Weighing DirectIO commands use 601 to 606, apart from the scanner commands at 501 to 513.
     */
    static final int NCRDIO_SCAL_READROM = 602;
    static final int NCRDIO_SCAL_ROM_VERSION = 603;
    static final int NCRDIO_SCAL_LIVE_WEIGHT = 604;
    static final int NCRDIO_SCAL_DIRECT = 605;
    static final int NCRDIO_SCAL_WEIGHT_DELAY = 606;

    /**
     * DirectIO commands for the scale display.
     */
    static final int NCRDIO_SCAL_DISP_STATUS = 701;
    /**
     * Display commands start at 701, so they never share a number with the 601 to 606 weighing
     * commands.
     */
    static final int NCRDIO_SCAL_DISP_LCD = 702;
    static final int NCRDIO_SCAL_DISP_DIRECT = 703;
}
