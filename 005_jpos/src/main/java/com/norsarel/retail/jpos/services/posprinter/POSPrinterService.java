/*
 * Implements the JavaPOS POSPrinter service by turning each property access and print call into a
 * binary request to a separate model layer and then reading the model's answer. Capability getters
 * read the PrinterInfo cache filled by the static-properties response, while station and numeric
 * properties are fetched or set over the connection on every call. Output calls use two trackers:
 * phase 1 carries the model's accept or refuse, and phase 2 completes when the output finishes, as
 * an OutputComplete event in async mode or by releasing the blocked caller in sync mode. Model
 * errors become JavaPOS error events, each answered from a timer thread. The manual-reset
 * noErrorResponsePendingEvent holds back new requests while a synchronous error is being cleared.
 */
package com.norsarel.retail.jpos.services.posprinter;

import com.norsarel.retail.diags.NCRDataCapClient;
import com.norsarel.retail.diags.NCRDataCapMaster;
import com.norsarel.retail.jpos.services.ANCRExclusiveService;
import com.norsarel.retail.jpos.services.JavaPOSDirectIOEvent;
import com.norsarel.retail.jpos.services.JavaPOSErrorEvent;
import com.norsarel.retail.jpos.services.JavaPOSOutputCompleteEvent;
import com.norsarel.retail.jpos.services.JavaPOSStatusUpdateEvent;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDStatusBooleanRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDStatusIntegerRequestTracker;
import com.norsarel.retail.synch.NCREvent;
import com.norsarel.retail.synch.NCRWaitMany;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;
import jpos.services.POSPrinterService19;

/**
 * Extends the exclusive-use base service, which supplies the inherited modelProxy, modelHandler,
 * eventManager, nState and the one-argument checkEntry that every accessor here calls first. The
 * public getters and setters mostly follow one pattern: an entry check, then either a PrinterInfo
 * lookup or a request to the model. Incoming model messages arrive through
 * processDeviceSpecificMessage on a thread other than the caller's, and they hand results back
 * through tracker events.
 */
public class POSPrinterService extends ANCRExclusiveService implements POSPrinterService19 {

    // Extra checkEntry() flags; station indices used by PrinterInfo are 0 journal, 1 receipt, 2 slip
    private static final int CE_STATION = 65536;
    /**
     * Each CE_ flag is a single bit, from 2^16 up to 2^21, so it can be ORed onto the small
     * entry-flag values such as 1, 6 or 7 without overlapping them. The combined value is passed
     * unchanged to the base checkEntry, and only the local two-argument checkEntry tests these
     * bits. CE_STN_GRAPHICS requires that the resolved station can print images.
     */
    private static final int CE_STN_GRAPHICS = 131072;
    /**
     * Requires that the resolved station can print bar codes.
     */
    private static final int CE_STN_BARCODES = 262144;
    /**
     * Requires that the station's text rotation is currently normal, so that bar codes, bitmaps
     * and paper cuts are refused while rotated printing is active.
     */
    private static final int CE_STN_ROTATED = 524288;
    /**
     * Allows only normal or 180-degree rotation; text turned 90 degrees to either side is refused.
     */
    private static final int CE_STN_SIDEWAYS = 1048576;
    /**
     * Turns on the busy test in checkEntry, which refuses a synchronous call while tracked
     * requests are still pending.
     */
    private static final int CE_BUSY = 2097152;

    /**
     * Returned by getDeviceCategory.
     */
    private static final String DEVICE_CATEGORY = "POSPrinter";
    /**
     * Grace window after a synchronous error has been answered: for this long, the CE_BUSY test in
     * checkEntry does not report busy. The window exists because trackers can still be listed just
     * after the error reply is scheduled.
     */
    private static final long ERROR_COMPLETE_TOLERANCE = 200L; //200 milliseconds

    /**
     * These are keys read from the configuration entry in initializeService, and their values are
     * milliseconds used by doSlipAction when it computes the insertion and removal waits.
     */
    protected static final String CONFIG_SLIP_IN_SETTLE_TIME = "SlipInSettleTime";
    protected static final String CONFIG_SLIP_OUT_SETTLE_TIME = "SlipOutSettleTime";
    /**
     * Used for both settle times when a key is missing or its value is not an integer.
     */
    protected static final int DEFAULT_SLIP_SETTLE_TIME = 500;
    /**
     * Fixed margins added on top of the larger of the caller's timeout and the settle time. For
     * example, begin insertion with a 1000 ms timeout and a 500 ms settle time waits 1000 + 500 =
     * 1500 ms.
     */
    protected static final int SLIP_INSERTION_FIXED_TIME = 500;
    protected static final int SLIP_REMOVAL_FIXED_TIME = 2000;

    /**
     * Class name written into every trace record made through dcClient.
     */
    protected String gsClassName = "POSPrinterService";
    
    /**
     * Maps model status codes to JavaPOS results. Each entry holds, in order, the model status,
     * the JavaPOS error code, the extended code (-1 where none applies), the error level reported
     * in ErrorLevel during an error event, and the resource key for the message text.
     * translateStatusAndThowException uses this map for statuses of 200 and above, and
     * handleErrorEvent uses it for asynchronous failures.
     */
    private static final RCMap rcMap = new RCMap(new RCMapEntry[] {
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_COMMUNICATION_FAILURE, JposConst.JPOS_E_FAILURE, -1, POSPrinterConst.PTR_EL_RECOVERABLE, "CommunicationFailure"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_BUSY, JposConst.JPOS_E_BUSY, -1, POSPrinterConst.PTR_EL_RECOVERABLE, "Busy"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_BAD_ALIGNMENT, JposConst.JPOS_E_ILLEGAL, -1, POSPrinterConst.PTR_EL_RECOVERABLE, "Illegal"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_BAD_CONFIGURATION, JposConst.JPOS_E_NOSERVICE, -1, POSPrinterConst.PTR_EL_RECOVERABLE, "BadConfiguration"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_FAILED_THREAD_CREATION, JposConst.JPOS_E_FAILURE, -1, POSPrinterConst.PTR_EL_RECOVERABLE, "ThreadCreationFailure"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_DEVICE_IN_ERROR_STATE, JposConst.JPOS_E_FAILURE, -1, POSPrinterConst.PTR_EL_RECOVERABLE, "DeviceInErrorState"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_DATA_TOO_LARGE, JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_TOOBIG, POSPrinterConst.PTR_EL_RECOVERABLE, "BufferOverflow"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_PRINTER_FAULT, JposConst.JPOS_E_FAILURE, -1, POSPrinterConst.PTR_EL_FATAL, "PrinterFault"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_LOW_MEMORY, JposConst.JPOS_E_FAILURE, -1, POSPrinterConst.PTR_EL_RECOVERABLE, "LowMemory"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_DEVICE_OFFLINE, JposConst.JPOS_E_NOHARDWARE, -1, POSPrinterConst.PTR_EL_RECOVERABLE, "NoHardware"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_COVER_OPEN, JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_COVER_OPEN, POSPrinterConst.PTR_EL_RECOVERABLE, "CoverOpen"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_RECEIPT_EMPTY, JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_REC_EMPTY, POSPrinterConst.PTR_EL_RECOVERABLE, "ReceiptEmpty"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_SLIP_EMPTY, JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_SLP_EMPTY, POSPrinterConst.PTR_EL_RECOVERABLE, "SlipEmpty"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_INVALID_SLIP_ACTION, JposConst.JPOS_E_ILLEGAL, -1, POSPrinterConst.PTR_EL_RECOVERABLE, "InvalidSlipAction"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_SLIP_STILL_INSERTED, JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_SLP_FORM, POSPrinterConst.PTR_EL_RECOVERABLE, "SlipStillInserted"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_IMAGE_TOO_WIDE, JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_TOOBIG, POSPrinterConst.PTR_EL_RECOVERABLE, "ImageTooWide"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_BAD_IMAGE_TYPE, JposConst.JPOS_E_EXTENDED, POSPrinterConst.JPOS_EPTR_BADFORMAT, POSPrinterConst.PTR_EL_RECOVERABLE, "InvalidImageFormat"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_CLEAR_IN_PROGRESS, JposConst.JPOS_E_FAILURE, -1, POSPrinterConst.PTR_EL_RECOVERABLE, "ClearInProgress"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_INVALID_RESPONSE, JposConst.JPOS_E_FAILURE, -1, POSPrinterConst.PTR_EL_RECOVERABLE, "InvalidResponse"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_FAILED_STATION_SELECT, JposConst.JPOS_E_FAILURE, -1, POSPrinterConst.PTR_EL_RECOVERABLE, "FailedStationSelect"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_BAD_BARCODE_DATA, JposConst.JPOS_E_ILLEGAL, -1, POSPrinterConst.PTR_EL_RECOVERABLE, "BadBarCodeData"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_PRESENTER_PAPER_PRESENT, JposConst.JPOS_E_BUSY, INCRPOSPrinterConst.NCR_EPTR_RPM_NOT_READY, POSPrinterConst.PTR_EL_RECOVERABLE, "PaperInPresenter"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_PRESENTER_ERROR, JposConst.JPOS_E_FAILURE, INCRPOSPrinterConst.NCR_EPTR_RPM_MECH_ERROR, POSPrinterConst.PTR_EL_FATAL, "PresenterError"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_PRESENTER_PAPER_JAM, JposConst.JPOS_E_FAILURE, INCRPOSPrinterConst.NCR_EPTR_RPM_PAPER_JAM, POSPrinterConst.PTR_EL_RECOVERABLE, "PresenterPaperJam"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_KIOSK_DOOR_OPEN, JposConst.JPOS_E_FAILURE, INCRPOSPrinterConst.NCR_EPTR_CDS_DOOR_OPEN, POSPrinterConst.PTR_EL_RECOVERABLE, "CabinetDoorOpen"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_BLACK_MARK_FAILURE, JposConst.JPOS_E_FAILURE, INCRPOSPrinterConst.NCR_EPTR_RPM_BLACK_MARK, POSPrinterConst.PTR_EL_RECOVERABLE, "BlackMarkFailure"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_HEAD_FAILURE, JposConst.JPOS_E_FAILURE, INCRPOSPrinterConst.NCR_EPTR_PRINT_HEAD_FAILURE, POSPrinterConst.PTR_EL_FATAL, "PrintHeadFailure"),
        new RCMapEntry( INCRPOSPrinterModelLayerConst.STATUS_RECEIPT_DROPPED, JposConst.JPOS_E_FAILURE, -1, POSPrinterConst.PTR_EL_RECOVERABLE, "ReceiptDropped"),
    });

    /**
     * Holds the localized message texts; every rejection in this class takes its text from this
     * bundle by key.
     */
    protected ResourceBundle ptrResources;

    /**
     * Paper sensor flags. handleStatusChanged sets them from model status events, and
     * resetProperties clears them on enable or open. The getters return these cached values
     * without asking the model.
     */
    protected boolean bRecNearEnd;
    protected boolean bRecEmpty;
    protected boolean bJrnNearEnd;
    protected boolean bJrnEmpty;
    protected boolean bSlpNearEnd;
    protected boolean bSlpEmpty;
    /**
     * Cover state cached from status events, which is what getCoverOpen reports.
     */
    protected boolean bCoverOpen;
    /**
     * Decides whether output calls return right after the model accepts a request (true) or block
     * until it completes (false). Each output method copies it once, so a change made mid-call
     * does not split one request.
     */
    protected boolean bAsyncMode;
    /**
     * Holds a real level only while fireErrorEvent is delivering an event; it goes back to
     * PTR_EL_NONE right after. ErrorStation and ErrorString follow the same lifetime.
     */
    protected int nErrorLevel;
    protected int nErrorStation;
    protected String sErrorString;
    /**
     * One-shot flag: once the idle status event has been queued, the flag is cleared again,
     * whether that happens in setFlagWhenIdle, clearOutput, fireErrorEvent or
     * handleRequestComplete.
     */
    protected boolean bFlagWhenIdle;
    /**
     * Held only in the service and never sent to the model; it decides whether setCharacterSet
     * also changes the string encoding.
     */
    protected boolean bMapCharacterSet;
    protected boolean bCapRecPageMode;
    protected boolean bCapConcurrentPageMode;
    protected boolean bCapSlpPageMode;
    /**
     * Last character set accepted by setCharacterSet; 0 means none has been set since
     * construction.
     */
    protected int nCharacterSet;
    /**
     * Last OutputID handed out. It is incremented only for async requests, so IDs start at 1, and
     * it is stepped back when the model refuses a request.
     */
    protected int nOutputID;
    /**
     * Set briefly by clearOutput so that synchronous callers blocked in waitForAsyncRequest return
     * without waiting for their phase-2 answer.
     */
    protected NCREvent clearEvent;
    /**
     * Static printer description parsed from the model's static-properties response. It backs all
     * the Cap getters and the station checks in checkEntry.
     */
    protected PrinterInfo ptrInfo;
    /**
     * Daemon timer that sends the error-complete replies off the event thread. It is replaced in
     * initializeService and cancelled in close.
     */
    protected Timer messageTimer;
    /**
     * Phase-1 tracker of the output request currently being transmitted, or null. fireErrorEvent
     * signals it when an error is cleared, so that the sending thread is not left waiting.
     */
    protected NCRSDRequestTracker inProgressPhase1Tracker;
    /**
     * Block size sent to the model when async mode is on; sync mode always sends 1. It defaults
     * from INCRPOSPrinterConst and may be overridden by the AsyncBlockSize configuration value.
     */
    protected int nAsyncBlockSize;
    /**
     * These are kiosk sensor values cached by handleKioskStatusChanged and returned by the
     * sensor-status DirectIO command without asking the model. resetProperties(3) sets them to
     * door closed, no paper, no paper in the chute and normal orientation.
     */
    protected int nKioskCabinetDoorState;
    protected int nPresenterPaperState;
    protected int nChutePaperState;
    protected int nPresenterOrientation;
    /**
     * Tracing client, registered in initializeService; every trace call in this class goes through
     * it.
     */
    protected NCRDataCapClient dcClient;
    /**
     * Time in milliseconds at which a synchronous error reply was last scheduled; compared with
     * ERROR_COMPLETE_TOLERANCE in the CE_BUSY test.
     */
    protected long nLastSyncErrorEventCompleteTime;
    /**
     * These are settle times in milliseconds, loaded from configuration in initializeService and
     * used only by doSlipAction.
     */
    protected int nSlipInSettleTime;
    protected int nSlipOutSettleTime;

    /**
     * Gate for outgoing requests. Senders wait on it before transmitting; handleErrorEvent resets
     * it while a synchronous error reply is pending, and the timer task that sends the reply sets
     * it again.
     */
    protected NCREvent noErrorResponsePendingEvent;


    public POSPrinterService() {
        super();

        // strResources is inherited. The version value 1009000 follows the JavaPOS major*1000000 +
        // minor*1000 + build encoding, which gives 1.9.0 and matches the POSPrinterService19
        // interface.
        sDeviceServiceDescription = strResources.getString("POSPrinterDesc");
        nDeviceServiceVersion = 1009000;
        // Loaded once per service instance with the default locale, so message texts do not change
        // if the locale changes later.
        ptrResources = ResourceBundle.getBundle("com.norsarel.retail.jpos.res.POSPrinterServiceResources", Locale.getDefault());

        sErrorString = new String();
        clearEvent = new NCREvent();
        nErrorLevel = POSPrinterConst.PTR_EL_NONE;
        // PrinterInfo keeps a back-reference to this service.
        ptrInfo = new PrinterInfo();
        ptrInfo.setPrinterService(this);
        // Daemon timer, so a pending error reply cannot keep the JVM running on its own.
        messageTimer = new Timer(true);

        noErrorResponsePendingEvent = new NCREvent(true); // manual reset event

        // The full reset also sets nErrorLevel to 1, matching the value assigned above.
        resetProperties(3);
    }


    /**
     * Reports BUSY while the model still holds tracked requests, even though nState stays IDLE
     * during async output. Callers therefore see BUSY until the last phase-2 completion removes
     * its tracker.
     */
    public int getState() throws JposException {
        int nCheckedState = nState;

        //We can be in IDLE while an asynchronous request has not yet been
        //completed by the model - in that case report BUSY, otherwise
        //report the stored state.  No entry check is done here.
        //
        if((nCheckedState == JposConst.JPOS_S_IDLE) &&
			!modelProxy.isTrackingListEmpty())
        {
            nCheckedState = JposConst.JPOS_S_BUSY;
        }

        return nCheckedState;
    }


    // Common Service Properties
    public int getCapCharacterSet() throws JposException {
        checkEntry(1);

        // ptrInfo.getDefaultCharSet supplies the CapCharacterSet value.
        return ptrInfo.getDefaultCharSet();
    }

    public boolean getCapConcurrentJrnRec() throws JposException {
        checkEntry(1);

        return ptrInfo.getCapConcurrentJrnRec();
    }

    public boolean getCapConcurrentJrnSlp() throws JposException {
        checkEntry(1);

        return ptrInfo.getCapConcurrentJrnSlp();
    }

    public boolean getCapConcurrentRecSlp() throws JposException {
        checkEntry(1);

        return ptrInfo.getCapConcurrentRecSlp();
    }

    public boolean getCapCoverSensor() throws JposException {
        checkEntry(1);

        return ptrInfo.getCapCoverSensor();
    }

    public boolean getCapMapCharacterSet() throws JposException {
        checkEntry(1);
        // Always true, because setMapCharacterSet is handled by the service itself through the
        // string encoding rather than by the model.
        return true;
    }

    public boolean getCapTransaction() throws JposException {
        checkEntry(1);
        return ptrInfo.getCapTransaction();
    }


    // Journal Station Properties
    public boolean getCapJrn2Color() throws JposException {
        checkEntry(1);

        // The && short-circuit means getStationInfo is read only when the journal station is
        // present; a missing station yields false. The receipt and slip getters below use the same
        // guard.
        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_JOURNAL) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_JOURNAL).getCapAlternateColor();
    }

    public boolean getCapJrnBold() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_JOURNAL) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_JOURNAL).getCapBold();
    }

    public int getCapJrnCartridgeSensor() throws JposException {
        checkEntry(1);

        // Builds a JavaPOS bit mask by ORing one PTR_CART_ bit for each sensor the station
        // reports. For example, a station with only empty and near-empty sensors yields
        // PTR_CART_EMPTY | PTR_CART_NEAREND, and a missing station yields 0.
        int jsCapCartridgeSensor = 0;

        if( ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_JOURNAL) )
        {
            StationInfo stationInfo = ptrInfo.getStationInfo( INCRPOSPrinterModelLayerConst.STN_JOURNAL );

            // Check each sensor capability and OR in the bit as appropriate
            if(stationInfo.getCapCartridgeCleaningSensor())
                jsCapCartridgeSensor |= POSPrinterConst.PTR_CART_CLEANING;

            if(stationInfo.getCapCartridgeRemovedSensor())
                jsCapCartridgeSensor |= POSPrinterConst.PTR_CART_REMOVED;

            if(stationInfo.getCapCatridgeEmptySensor())
                jsCapCartridgeSensor |= POSPrinterConst.PTR_CART_EMPTY;

            if(stationInfo.getCapCartridgeNearEmptySensor())
                jsCapCartridgeSensor |= POSPrinterConst.PTR_CART_NEAREND;
        }

        return jsCapCartridgeSensor;
    }

    public int getCapJrnColor() throws JposException {
        checkEntry(1);

        // Yields 0 without the station, PTR_COLOR_PRIMARY with it, and PTR_COLOR_PRIMARY |
        // PTR_COLOR_CUSTOM1 when it can also print an alternate color.
        int nCapJrnColor = 0;

        if (ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_JOURNAL)) {
            nCapJrnColor = POSPrinterConst.PTR_COLOR_PRIMARY;
            if (ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_JOURNAL).getCapAlternateColor()) {
                nCapJrnColor |= POSPrinterConst.PTR_COLOR_CUSTOM1;
            }
        }
        return nCapJrnColor;
    }

    public boolean getCapJrnDhigh() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_JOURNAL) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_JOURNAL).getCapDoubleHigh();
    }

    public boolean getCapJrnDwide() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_JOURNAL) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_JOURNAL).getCapDoubleWide();
    }

    public boolean getCapJrnDwideDhigh() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_JOURNAL) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_JOURNAL).getCapDoubleWideHigh();
    }

    public boolean getCapJrnEmptySensor() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_JOURNAL) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_JOURNAL).getCapPaperOutSensor();
    }

    public boolean getCapJrnItalic() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_JOURNAL) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_JOURNAL).getCapItalic();
    }

    public boolean getCapJrnNearEndSensor() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_JOURNAL) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_JOURNAL).getCapPaperLowSensor();
    }

    public boolean getCapJrnPresent() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_JOURNAL);
    }

    public boolean getCapJrnUnderline() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_JOURNAL) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_JOURNAL).getCapUnderline();
    }


    // Receipt Station Properties
    public boolean getCapRec2Color() throws JposException {
        checkEntry(1);
        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapAlternateColor();
    }

    public boolean getCapRecBarCode() throws JposException {
        checkEntry(1);
        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapBarCodes();
    }

    public boolean getCapRecBitmap() throws JposException {
        checkEntry(1);
        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapImages();
    }

    public boolean getCapRecBold() throws JposException {
        checkEntry(1);
        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapBold();
    }

    public int getCapRecCartridgeSensor() throws JposException {
        checkEntry(1);

        int rsCapCartridgeSensor = 0;

        if( ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) )
        {
            StationInfo stationInfo = ptrInfo.getStationInfo( INCRPOSPrinterModelLayerConst.STN_RECEIPT );

            // Check each sensor capability and OR in the bit as appropriate
            if(stationInfo.getCapCartridgeCleaningSensor())
                rsCapCartridgeSensor |= POSPrinterConst.PTR_CART_CLEANING;

            if(stationInfo.getCapCartridgeRemovedSensor())
                rsCapCartridgeSensor |= POSPrinterConst.PTR_CART_REMOVED;

            if(stationInfo.getCapCatridgeEmptySensor())
                rsCapCartridgeSensor |= POSPrinterConst.PTR_CART_EMPTY;

            if(stationInfo.getCapCartridgeNearEmptySensor())
                rsCapCartridgeSensor |= POSPrinterConst.PTR_CART_NEAREND;
        }

        return rsCapCartridgeSensor;
    }

    public int getCapRecColor() throws JposException {
        checkEntry(1);

        int nCapJrnColor = 0;

        if (ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT)) {
            nCapJrnColor = POSPrinterConst.PTR_COLOR_PRIMARY;
            if (ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapAlternateColor()) {
                nCapJrnColor |= POSPrinterConst.PTR_COLOR_CUSTOM1;
            }
        }

        return nCapJrnColor;
    }

    public boolean getCapRecDhigh() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapDoubleHigh();
    }

    public boolean getCapRecDwide() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapDoubleWide();
    }

    public boolean getCapRecDwideDhigh() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapDoubleWideHigh();
    }

    public boolean getCapRecEmptySensor() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapPaperOutSensor();
    }

    public boolean getCapRecItalic() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapItalic();
    }

    public boolean getCapRecLeft90() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapLeft90();
    }

    public int getCapRecMarkFeed() throws JposException {
        checkEntry(1);

        int nCapRecMarkFeed = 0;
        if (ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT)) {
            // Converts the model's mark-feed bits into the JavaPOS PTR_MF_ bits one by one,
            // because the two sets are separate constants. A bit the model reports with no
            // counterpart here is dropped.
            int nRecCaps = ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapMarkFeed();
            if ((nRecCaps & INCRPOSPrinterModelLayerConst.MF_TO_CUTTER) != 0) {
                nCapRecMarkFeed |= POSPrinterConst.PTR_MF_TO_CUTTER;
            }
            if ((nRecCaps & INCRPOSPrinterModelLayerConst.MF_TO_TAKEUP) != 0) {
                nCapRecMarkFeed |= POSPrinterConst.PTR_MF_TO_TAKEUP;
            }
            if ((nRecCaps & INCRPOSPrinterModelLayerConst.MF_TO_TOP_OF_CURRENT_FORM) != 0) {
                nCapRecMarkFeed |= POSPrinterConst.PTR_MF_TO_CURRENT_TOF;
            }
            if ((nRecCaps & INCRPOSPrinterModelLayerConst.MF_TO_TOP_OF_NEXT_FORM) != 0) {
                nCapRecMarkFeed |= POSPrinterConst.PTR_MF_TO_NEXT_TOF;
            }
        }

        return nCapRecMarkFeed;
    }

    public boolean getCapRecNearEndSensor() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapPaperLowSensor();
    }

    public boolean getCapRecPapercut() throws JposException {
        checkEntry(1);

        // The knife is a printer-wide capability in PrinterInfo, not a field of the receipt
        // StationInfo.
        return ptrInfo.getCapRecKnife();
    }

    public boolean getCapRecPresent() throws JposException {
        checkEntry(1);

        // This test is whether a StationInfo entry exists, not isStationPresent, unlike the other
        // receipt getters.
        return ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT) != null;
    }

    public boolean getCapRecRight90() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapRight90();
    }

    public boolean getCapRecRotate180() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapRotate180();
    }

    public boolean getCapRecStamp() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapStamp();
    }

    public boolean getCapRecUnderline() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_RECEIPT) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapUnderline();
    }


    // Slip Station Properties
    public boolean getCapSlp2Color() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getCapAlternateColor();
    }

    public boolean getCapSlpBarCode() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getCapBarCodes();
    }

    public boolean getCapSlpBitmap() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getCapImages();
    }

    public boolean getCapSlpBold() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getCapBold();
    }

    public boolean getCapSlpBothSidesPrint() throws JposException {
        checkEntry(1);

        // Two-sided slip printing is reported through the printer-wide slip-flip capability, which
        // changePrintSide also requires.
        return ptrInfo.getCapSlipFlip();
    }

    public int getCapSlpCartridgeSensor() throws JposException {
        checkEntry(1);

        int jsCapCartridgeSensor = 0;

        if( ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP) )
        {
            StationInfo stationInfo = ptrInfo.getStationInfo( INCRPOSPrinterModelLayerConst.STN_SLIP );

            // Check each sensor capability and OR in the bit as appropriate
            if(stationInfo.getCapCartridgeCleaningSensor())
                jsCapCartridgeSensor |= POSPrinterConst.PTR_CART_CLEANING;

            if(stationInfo.getCapCartridgeRemovedSensor())
                jsCapCartridgeSensor |= POSPrinterConst.PTR_CART_REMOVED;

            if(stationInfo.getCapCatridgeEmptySensor())
                jsCapCartridgeSensor |= POSPrinterConst.PTR_CART_EMPTY;

            if(stationInfo.getCapCartridgeNearEmptySensor())
                jsCapCartridgeSensor |= POSPrinterConst.PTR_CART_NEAREND;
        }

        return jsCapCartridgeSensor;
    }

    public int getCapSlpColor() throws JposException {
        checkEntry(1);

        int nCapJrnColor = 0;

        if (ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP)) {
            nCapJrnColor = POSPrinterConst.PTR_COLOR_PRIMARY;
            if (ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getCapAlternateColor()) {
                nCapJrnColor |= POSPrinterConst.PTR_COLOR_CUSTOM1;
            }
        }

        return nCapJrnColor;
    }

    public boolean getCapSlpDhigh() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getCapDoubleHigh();
    }

    public boolean getCapSlpDwide() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getCapDoubleWide();
    }

    public boolean getCapSlpDwideDhigh() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getCapDoubleWideHigh();
    }

    public boolean getCapSlpEmptySensor() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getCapPaperOutSensor();
    }

    public boolean getCapSlpFullslip() throws JposException {
        checkEntry(1);

        // Full-slip support is likewise read from PrinterInfo rather than from the slip
        // StationInfo.
        return ptrInfo.getCapFullSlip();
    }

    public boolean getCapSlpItalic() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getCapItalic();
    }

    public boolean getCapSlpLeft90() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getCapLeft90();
    }

    public boolean getCapSlpNearEndSensor() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getCapPaperLowSensor();
    }

    public boolean getCapSlpPresent() throws JposException {
        checkEntry(1);

        // As for the receipt, presence here is the existence of a StationInfo entry.
        return ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP) != null;
    }

    public boolean getCapSlpRight90() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getCapRight90();
    }

    public boolean getCapSlpRotate180() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getCapRotate180();
    }

    public boolean getCapSlpUnderline() throws JposException {
        checkEntry(1);

        return ptrInfo.isStationPresent(INCRPOSPrinterModelLayerConst.STN_SLIP) && ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getCapUnderline();
    }


    // Page mode capabilities
    public boolean getCapConcurrentPageMode() throws JposException {
        // The three page-mode capability getters return their fields directly, with no entry
        // check.
        return bCapConcurrentPageMode;
    }

    public boolean getCapRecPageMode() throws JposException {
        return bCapRecPageMode;
    }

    public boolean getCapSlpPageMode() throws JposException {
        return bCapSlpPageMode;
    }


    //Receipt Station Properties
    public String getRecBarCodeRotationList() throws JposException {
        // Station 2 is PTR_S_RECEIPT, so CE_STATION makes checkEntry reject the call when the
        // receipt is missing. The list is "0" (normal orientation only) when bar codes are
        // supported and empty otherwise.
        checkEntry( 1 | CE_STATION, 2 );

        return ptrInfo.getStationInfo( INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapBarCodes() ?
            "0" : "";
    }

    public String getRecBitmapRotationList() throws JposException {
        checkEntry( 1 | CE_STATION, 2 );

        return ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getCapImages() ?
            "0" : "";
    }

    public int getRecCartridgeState() throws JposException {
        checkEntry( 7 | CE_STATION, 2 );

        // No cartridge state is read from the device; every station reports PTR_CART_UNKNOWN and
        // PTR_COLOR_PRIMARY.
        return POSPrinterConst.PTR_CART_UNKNOWN;
    }

    public int getRecCurrentCartridge() throws JposException {
        checkEntry( 7 | CE_STATION, 2 );

        return POSPrinterConst.PTR_COLOR_PRIMARY;
    }

    public void setRecCurrentCartridge(int nRecCurrentCartridge) throws JposException {
        checkEntry( 7 | CE_STATION, 2 );

        // Only the primary cartridge exists, so setting it is a no-op and any other value is
        // refused.
        if (nRecCurrentCartridge != POSPrinterConst.PTR_COLOR_PRIMARY) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        }
    }

    public boolean getRecEmpty() throws JposException {
        checkEntry( 7 | CE_STATION, 2 );
        return bRecEmpty;
    }

    public boolean getRecLetterQuality() throws JposException {
        checkEntry( 7 | CE_STATION, 2 );
        // The model keeps letter quality as a number; nonzero reads as true, and the setter writes
        // 1 or 0.
        return (getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_RECEIPT, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LETTER_QUALITY ) == 0) ? false : true;
    }

    public void setRecLetterQuality(boolean bRecLetterQuality) throws JposException {
        checkEntry( 7 | CE_STATION, 2 );
        setNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_RECEIPT, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LETTER_QUALITY, bRecLetterQuality ? 1 : 0 );
    }

    public int getRecLineChars() throws JposException {
        checkEntry( 7 | CE_STATION, 2 );
        // Line properties are asked of the model on every call rather than cached. If modelHandler
        // is null, getNumericStationProperty returns 0.
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_RECEIPT, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_CHARS_PER_LINE );
    }

    public void setRecLineChars(int nRecLineChars) throws JposException {
        checkEntry( 7 | CE_STATION, 2 );
        setNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_RECEIPT, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_CHARS_PER_LINE, nRecLineChars );
    }

    public String getRecLineCharsList() throws JposException {
        checkEntry( 1 | CE_STATION, 2 );
        // Lists come from the static PrinterInfo, so they do not need the device to be claimed or
        // enabled.
        return ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_RECEIPT).getLineCharsList();
    }

    public int getRecLineHeight() throws JposException {
        checkEntry( 7 | CE_STATION, 2 );
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_RECEIPT, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LINE_HEIGHT );
    }

    public void setRecLineHeight(int nRecLineHeight) throws JposException {
        checkEntry( 7 | CE_STATION, 2 );
        setNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_RECEIPT, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LINE_HEIGHT, nRecLineHeight );
    }

    public int getRecLineSpacing() throws JposException {
        checkEntry( 7 | CE_STATION, 2 );
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_RECEIPT, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LINE_SPACING );
    }

    public void setRecLineSpacing(int nRecLineSpacing) throws JposException {
        checkEntry( 7 | CE_STATION, 2 );
        setNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_RECEIPT, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LINE_SPACING, nRecLineSpacing );
    }

    public int getRecLinesToPaperCut() throws JposException {
        checkEntry( 7 | CE_STATION, 2 );
        // Lines to paper cut is a printer-wide numeric property, not a station property.
        return getNumericProperty( INCRPOSPrinterModelLayerConst.NUM_PROP_ID_REC_LINES_TO_PAPER_CUT );
    }

    public int getRecLineWidth() throws JposException {
        checkEntry( 7 | CE_STATION, 2 );
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_RECEIPT, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LINE_WIDTH );
    }

    public boolean getRecNearEnd() throws JposException {
        checkEntry( 7 | CE_STATION, 2 );
        return bRecNearEnd;
    }

    public int getRecSidewaysMaxChars() throws JposException {
        checkEntry( 7 | CE_STATION, 2 );
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_RECEIPT, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_SIDEWAYS_MAX_CHARS );
    }

    public int getRecSidewaysMaxLines() throws JposException {
        checkEntry( 7 | CE_STATION, 2 );
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_RECEIPT, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_SIDEWAYS_MAX_LINES );
    }


    //Slip Station Properties
    public String getSlpBarCodeRotationList() throws JposException {
        // Station 4 is PTR_S_SLIP; these slip accessors mirror the receipt ones with the slip
        // station index.
        checkEntry( 1 | CE_STATION, 4 );

        return ptrInfo.getStationInfo( INCRPOSPrinterModelLayerConst.STN_SLIP ).getCapBarCodes() ?
            "0" : "";
    }

    public String getSlpBitmapRotationList() throws JposException {
        checkEntry( 1 | CE_STATION, 4 );

        return ptrInfo.getStationInfo( INCRPOSPrinterModelLayerConst.STN_SLIP ).getCapImages() ?
            "0" : "";
    }

    public int getSlpCartridgeState() throws JposException {
        checkEntry( 7 | CE_STATION, 4 );

        return POSPrinterConst.PTR_CART_UNKNOWN;
    }

    public int getSlpCurrentCartridge() throws JposException {
        checkEntry( 7 | CE_STATION, 4 );

        return POSPrinterConst.PTR_COLOR_PRIMARY;
    }

    public void setSlpCurrentCartridge(int nSlpCurrentCartridge) throws JposException {
        checkEntry( 7 | CE_STATION, 4 );

        if (nSlpCurrentCartridge != POSPrinterConst.PTR_COLOR_PRIMARY) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        }
    }

    public boolean getSlpEmpty() throws JposException {
        checkEntry( 7 | CE_STATION, 4 );
        return bSlpEmpty;
    }

    public boolean getSlpLetterQuality() throws JposException {
        checkEntry( 7 | CE_STATION, 4 );
        return (getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_SLIP, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LETTER_QUALITY ) == 0) ? false : true;
    }

    public void setSlpLetterQuality(boolean bSlpLetterQuality) throws JposException {
        checkEntry( 7 | CE_STATION, 4 );
        setNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_SLIP, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LETTER_QUALITY, bSlpLetterQuality ? 1 : 0 );
    }

    public int getSlpLineChars() throws JposException {
        checkEntry( 7 | CE_STATION, 4 );
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_SLIP, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_CHARS_PER_LINE );
    }

    public void setSlpLineChars(int nSlpLineChars) throws JposException {
        checkEntry( 7 | CE_STATION, 4 );
        setNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_SLIP, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_CHARS_PER_LINE, nSlpLineChars );
    }

    public String getSlpLineCharsList() throws JposException {
        checkEntry( 1 | CE_STATION, 4 );
        return ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_SLIP).getLineCharsList();
    }

    public int getSlpLineHeight() throws JposException {
        checkEntry( 7 | CE_STATION, 4 );
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_SLIP, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LINE_HEIGHT );
    }

    public void setSlpLineHeight(int nSlpLineHeight) throws JposException {
        checkEntry( 7 | CE_STATION, 4 );
        setNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_SLIP, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LINE_HEIGHT, nSlpLineHeight );
    }

    public int getSlpLineSpacing() throws JposException {
        checkEntry( 7 | CE_STATION, 4 );
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_SLIP, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LINE_SPACING );
    }

    public void setSlpLineSpacing(int nSlpLineSpacing) throws JposException {
        checkEntry( 7 | CE_STATION, 4 );
        setNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_SLIP, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LINE_SPACING, nSlpLineSpacing );
    }

    public int getSlpLineWidth() throws JposException {
        checkEntry( 7 | CE_STATION, 4 );
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_SLIP, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LINE_WIDTH );
    }

    public boolean getSlpNearEnd() throws JposException {
        checkEntry( 7 | CE_STATION, 4 );
        return bSlpNearEnd;
    }

    public int getSlpSidewaysMaxChars() throws JposException {
        checkEntry( 7 | CE_STATION, 4 );
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_SLIP, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_SIDEWAYS_MAX_CHARS );
    }

    public int getSlpSidewaysMaxLines() throws JposException {
        checkEntry( 7 | CE_STATION, 4 );
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_SLIP, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_SIDEWAYS_MAX_LINES );
    }

    public int getSlpLinesNearEndToEnd() throws JposException {
        checkEntry( 7 | CE_STATION, 4 );
        return getNumericProperty( INCRPOSPrinterModelLayerConst.NUM_PROP_ID_SLP_LINES_NEAR_END_TO_END );
    }

    public int getSlpMaxLines() throws JposException {
        checkEntry( 7 | CE_STATION, 4 );

        // Always 0 once the entry check passes.
        return 0;
    }

    public int getSlpPrintSide() throws JposException {
        checkEntry( 7 | CE_STATION, 4 );

        // The current print side is a printer-wide numeric property; changePrintSide reads the
        // same value.
        return getNumericProperty( INCRPOSPrinterModelLayerConst.NUM_PROP_ID_SLP_PRINT_SIDE );
    }


    // Journal Station Properties
    public int getJrnCartridgeState() throws JposException {
        // Station 1 is PTR_S_JOURNAL.
        checkEntry( 7 | CE_STATION, 1 );

        return POSPrinterConst.PTR_CART_UNKNOWN;
    }

    public int getJrnCurrentCartridge() throws JposException {
        checkEntry( 7 | CE_STATION, 1 );

        return POSPrinterConst.PTR_COLOR_PRIMARY;
    }

    public void setJrnCurrentCartridge(int nJrnCurrentCartridge) throws JposException {
        checkEntry( 7 | CE_STATION, 1 );

        if (nJrnCurrentCartridge != POSPrinterConst.PTR_COLOR_PRIMARY) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        }
    }

    public boolean getJrnEmpty() throws JposException {
        checkEntry( 7 | CE_STATION, 1 );
        return bJrnEmpty;
    }

    public boolean getJrnLetterQuality() throws JposException {
        checkEntry( 7 | CE_STATION, 1 );
        return (getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_JOURNAL, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LETTER_QUALITY ) == 0) ? false : true;
    }

    public void setJrnLetterQuality(boolean bJrnLetterQuality) throws JposException {
        checkEntry( 7 | CE_STATION, 1 );
        setNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_JOURNAL, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LETTER_QUALITY, bJrnLetterQuality ? 1 : 0 );
    }

    public int getJrnLineChars() throws JposException {
        checkEntry( 7 | CE_STATION, 1 );
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_JOURNAL, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_CHARS_PER_LINE );
    }

    public void setJrnLineChars(int nJrnLineChars) throws JposException {
        checkEntry( 7 | CE_STATION, 1 );
        setNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_JOURNAL, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_CHARS_PER_LINE, nJrnLineChars );
    }

    public String getJrnLineCharsList() throws JposException {
        checkEntry( 1 | CE_STATION, 1 );
        return ptrInfo.getStationInfo(INCRPOSPrinterModelLayerConst.STN_JOURNAL).getLineCharsList();
    }

    public int getJrnLineHeight() throws JposException {
        checkEntry( 7 | CE_STATION, 1 );
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_JOURNAL, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LINE_HEIGHT );
    }

    public void setJrnLineHeight(int nJrnLineHeight) throws JposException {
        checkEntry( 7 | CE_STATION, 1 );
        setNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_JOURNAL, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LINE_HEIGHT, nJrnLineHeight );
    }

    public int getJrnLineSpacing() throws JposException {
        checkEntry( 7 | CE_STATION, 1 );
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_JOURNAL, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LINE_SPACING );
    }

    public void setJrnLineSpacing(int nJrnLineSpacing) throws JposException {
        checkEntry( 7 | CE_STATION, 1 );
        setNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_JOURNAL, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LINE_SPACING, nJrnLineSpacing );
    }

    public int getJrnLineWidth() throws JposException {
        checkEntry( 7 | CE_STATION, 1 );
        return getNumericStationProperty( INCRPOSPrinterModelLayerConst.STN_JOURNAL, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_LINE_WIDTH );
    }

    public boolean getJrnNearEnd() throws JposException {
        checkEntry( 7 | CE_STATION, 1 );
        return bJrnNearEnd;
    }


    // Unsupported Properties
    public String getPageModeArea() throws JposException {
        // Page mode is not implemented; these accessors and the page-mode methods further down
        // throw JPOS_E_ILLEGAL with no message.
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }

    public int getPageModeDescriptor() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }

    public int getPageModeHorizontalPosition() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }

    public void setPageModeHorizontalPosition(int nPageModeHorizontalPosition) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }

    public String getPageModePrintArea() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }

    public void setPageModePrintArea(String sPageModePrintArea) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }

    public int getPageModePrintDirection() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }

    public void setPageModePrintDirection(int nPageModePrintDirection) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }

    public int getPageModeStation() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }

    public void setPageModeStation(int nPageModeStation) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }

    public int getPageModeVerticalPosition() throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }

    public void setPageModeVerticalPosition(int nPageModeVerticalPosition) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }


    // Common Service Properties
    public boolean getAsyncMode() throws JposException {
        checkEntry( 1 );
        return bAsyncMode;
    }

    public void setAsyncMode(boolean bAsyncMode) throws JposException {
        checkEntry( 1 );
        // The field changes before the model is told. The model receives nAsyncBlockSize in async
        // mode and 1 in sync mode; with the default block size of 10, enabling async sends 10.
        this.bAsyncMode = bAsyncMode;

        setNumericProperty(   INCRPOSPrinterModelLayerConst.NUM_PROP_ID_ASYNC_BLOCK_SIZE,
                              bAsyncMode ? nAsyncBlockSize : 1 );
    }

    public int getCartridgeNotify() throws JposException {
        checkEntry( 1 );

        // Cartridge notification is always reported as disabled, and the setter accepts only that
        // value.
        return POSPrinterConst.PTR_CN_DISABLED;
    }

    public void setCartridgeNotify(int nArg) throws JposException {
        checkEntry( 9 );
        if (nArg != POSPrinterConst.PTR_CN_DISABLED) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        }
    }

    public int getCharacterSet() throws JposException {
        checkEntry( 7 );
        // The character set is read back from the model, not from the cached nCharacterSet.
        return getNumericProperty( INCRPOSPrinterModelLayerConst.NUM_PROP_ID_CHARACTER_SET );
    }

    public void setCharacterSet(int nCharacterSet) throws JposException {
        checkEntry( 7 );

        // Support is asked of the model; supportsCharacterSet returns false when no model
        // connection exists, so the call then fails with BadParameter.
        if (supportsCharacterSet(nCharacterSet) == false) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        }

        setNumericProperty( INCRPOSPrinterModelLayerConst.NUM_PROP_ID_CHARACTER_SET, nCharacterSet );
        // Cached after the model accepts the value, so a failed set leaves the previous character
        // set and encoding in place.
        this.nCharacterSet = nCharacterSet;
        if(bMapCharacterSet)
            super.setStringEncoding(nCharacterSet);
    }

    public String getCharacterSetList() throws JposException {
        checkEntry( 1 );
        return ptrInfo.getCharSetList();
    }

    public boolean getCoverOpen() throws JposException {
        checkEntry( 7 );

        return bCoverOpen;
    }

    public int getErrorLevel() throws JposException {
        checkEntry( 1 );
        return nErrorLevel;
    }

    public int getErrorStation() throws JposException {
        checkEntry( 1 );
        // Because fireErrorEvent puts nErrorLevel back to NONE after delivery, ErrorStation can be
        // read only while an error event is being handled.
        if (nErrorLevel == POSPrinterConst.PTR_EL_NONE) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("Illegal"));
        }
        return nErrorStation;
    }

    public String getErrorString() throws JposException {
        checkEntry( 1 );
        return sErrorString;
    }

    public boolean getFlagWhenIdle() throws JposException {
        checkEntry( 1 );

        return bFlagWhenIdle;
    }

    public void setFlagWhenIdle(boolean bFlagWhenIdle) throws JposException {
        checkEntry( 1 );

        this.bFlagWhenIdle = bFlagWhenIdle;

        // If no request is tracked, the printer is already idle, so the idle event is queued at
        // once and the one-shot flag is consumed.
        if (bFlagWhenIdle && modelProxy.isTrackingListEmpty()) {
            eventManager.enqueueEvent(new JavaPOSStatusUpdateEvent(POSPrinterConst.PTR_SUE_IDLE)); // idle
            this.bFlagWhenIdle = false;
        }
    }

    public String getFontTypefaceList() throws JposException {
        checkEntry( 1 );

        return ptrInfo.getFontTypefaceList();
    }

    public boolean getMapCharacterSet() throws JposException {
        checkEntry( 1 );

        // return the holding variable instead of the model property.
        return bMapCharacterSet;
    }

    public void setMapCharacterSet(boolean bMapCharacterSet) throws JposException {
        checkEntry( 1 );

        // set the holding variable; the model property is not used.
        this.bMapCharacterSet = bMapCharacterSet;
        // Applies the last character set to the string encoding; nothing is applied while none has
        // been set (0).
        if(nCharacterSet != 0)
            super.setStringEncoding(nCharacterSet);
    }

    public int getMapMode() throws JposException {
        checkEntry( 1 );
        return getNumericProperty( INCRPOSPrinterModelLayerConst.NUM_PROP_ID_MAP_MODE );
    }

    public void setMapMode(int nMapMode) throws JposException {
        checkEntry( 1 );
        // The map mode is checked against the JavaPOS values by PrinterHelpers before it is sent
        // to the model.
        if (PrinterHelpers.isValidJavaPOSMapMode(nMapMode) == false) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        } else {
            setNumericProperty( INCRPOSPrinterModelLayerConst.NUM_PROP_ID_MAP_MODE, nMapMode );
        }
    }

    public int getOutputID() throws JposException {
        checkEntry( 1 );
        return nOutputID;
    }

    public int getRotateSpecial() throws JposException {
        checkEntry( 1 );

        // Only normal rotation is supported for RotateSpecial; the setter rejects anything else.
        return POSPrinterConst.PTR_RP_NORMAL;
    }

    public void setRotateSpecial(int nRotateSpecial) throws JposException {
        checkEntry( 1 );

        if (nRotateSpecial != POSPrinterConst.PTR_RP_NORMAL) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        }
    }


    // Common Service Methods
    public void beginInsertion(int nInsertionTimeout) throws JposException {
        // Slip insertion and removal go through doSlipAction, which waits on the model's phase-2
        // answer for a time derived from this timeout.
        doSlipAction(INCRPOSPrinterModelLayerConst.SA_BEGIN_INSERTION, nInsertionTimeout); // insertion start
    }

    public void beginRemoval(int nRemoveTimeout) throws JposException {
        doSlipAction(INCRPOSPrinterModelLayerConst.SA_BEGIN_REMOVAL, nRemoveTimeout); // removal start
    }

    public void changePrintSide(int nPrintSide) throws JposException {
        // Entry check on the slip station (4), including the busy test, before the flip capability
        // is checked.
        checkEntry(7 | CE_STATION | CE_BUSY, 4);

        if (ptrInfo.getCapSlipFlip() == false) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("NoSlipFlip"));
        }

        // The current side comes from the model, so a flip is sent only when the requested side
        // differs. For example, current PTR_PS_SIDE1 with requested SIDE2 flips, while requested
        // SIDE1 does nothing; PTR_PS_OPPOSITE always flips.
        int nCurrentSide = getNumericProperty( INCRPOSPrinterModelLayerConst.NUM_PROP_ID_SLP_PRINT_SIDE );
        boolean bDoFlip = false;

        switch (nPrintSide) {
            case POSPrinterConst.PTR_PS_SIDE1: // side 1
                if (nCurrentSide == POSPrinterConst.PTR_PS_SIDE2) {
                    bDoFlip = true;
                }
                break;

            case POSPrinterConst.PTR_PS_SIDE2: // side 2
                if (nCurrentSide == POSPrinterConst.PTR_PS_SIDE1) {
                    bDoFlip = true;
                }
                break;

            case POSPrinterConst.PTR_PS_OPPOSITE: // opposite side
                bDoFlip = true;
                break;

            default:
                throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        }

        if (bDoFlip) {
            // The flip is a slip action with a fixed 5000 ms wait; doSlipAction repeats the entry
            // check.
            doSlipAction(INCRPOSPrinterModelLayerConst.SA_FLIP_SLIP, 5000); // flip slip
        }
    }

    /**
     * Aborts all output. The model is told to abort, queued output error events are dropped, all
     * trackers are discarded, and clearEvent is pulsed for 100 ms to release callers blocked in
     * waitForAsyncRequest.
     */
    public void clearOutput() throws JposException {
        checkEntry( 3 );

        // Set before the abort is sent, so that a synchronous caller waiting on its phase-2
        // tracker returns instead of waiting on a tracker that removeAllTrackers is about to drop.
        clearEvent.setEvent();
        NCRSDIntegerRequestTracker reqTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
        NCRByteBuffer reqMsg = new NCRByteBuffer(6);
        reqMsg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_ABORT_OUTPUT);
        reqMsg.addInteger(reqTracker.getRequestID());

        sendMessageToModel(reqMsg, reqTracker);
        // Error events still queued for earlier output are removed, so the application does not
        // get errors for output it just cleared.
        eventManager.removeOutputErrorEvents();
        modelProxy.removeAllTrackers();

        /* wait 100 ms, then reset clear event */
        try {
            // The sleep gives blocked threads time to see clearEvent before it is reset; an
            // interrupt shortens the pause but still resets the event.
            Thread.sleep(100);
        } catch (InterruptedException e) {}
        clearEvent.resetEvent();

        // With no trackers left, the printer is idle, so a pending FlagWhenIdle request is
        // honoured here.
        if (bFlagWhenIdle) {
            eventManager.enqueueEvent(new JavaPOSStatusUpdateEvent(POSPrinterConst.PTR_SUE_IDLE)); // idle
            bFlagWhenIdle = false;
        }
    }

    public void cutPaper(int nPercentage) throws JposException {
        // Station 2 is the receipt; CE_STN_ROTATED refuses the cut while rotated printing is
        // active on it.
        checkEntry(7 | CE_STATION | CE_STN_ROTATED | CE_BUSY, 2);

        if ( ptrInfo.getCapRecKnife() == false) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("NoKnife"));
        }
        // The percentage must lie in 0..100 inclusive.
        if (nPercentage < 0 || nPercentage > 100) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        }


        // Async mode is copied once, so the tracker and the OutputID agree even if AsyncMode
        // changes during the call.
        boolean bAsync = bAsyncMode;

        NCRSDStatusBooleanRequestTracker phase1Tracker = new NCRSDStatusBooleanRequestTracker(modelProxy.getNextRequestID());
        // Phase 1 answers whether the model accepted the request, and phase 2 completes when the
        // cut is done. A new OutputID is taken only in async mode.
        AsyncStatusRequestTracker phase2Tracker = new AsyncStatusRequestTracker(modelProxy.getNextRequestID(), bAsync, bAsync ? ++nOutputID : 0); //0 is unused OutputID, let outputIds start at 1

        // The message carries both request IDs, so the model can answer each phase separately. Its
        // capacity of 14 equals a 2-byte ID plus three 4-byte integers.
        NCRByteBuffer msg = new NCRByteBuffer(14);
        msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_CUT_PAPER);
        msg.addInteger(phase1Tracker.getRequestID());
        msg.addInteger(phase2Tracker.getRequestID());
        msg.addInteger(nPercentage);

        doQueuedMessageTransmission(phase1Tracker, phase2Tracker, msg);
    }


    public void directIO(int nCommand, int[] pData, Object oObject) throws JposException {
        final String methodName = "DirectIO";
        // Every DirectIO call is traced with its command number before any check.
        dcClient.trace( 256, 1, gsClassName, methodName, (short)0, false, "nCommand = " + nCommand);
        int nResult = 0;

        checkEntry(1);

        switch (nCommand) {
            // Each case validates pData itself, because commands differ in whether they read
            // pData, write it back, or also use oObject.
            case INCRPOSPrinterConst.NCRDIO_PTR_SET_BITMAP_TYPE: // bitmap scaling type
                validateIntArray(pData);
                // The JavaPOS bitmap type is translated by PrinterHelpers before it becomes the
                // model's image-type property.
                setNumericProperty(INCRPOSPrinterModelLayerConst.NUM_PROP_ID_IMAGE_TYPE, PrinterHelpers.translateBitmapType(pData[0], ptrResources));
                break;

            case INCRPOSPrinterConst.NCRDIO_PTR_SET_BARCODE_WIDTH: // bar code narrow to wide ratio
                validateIntArray(pData);

                int nMinWideBarRatio = ptrInfo.getMinBarCodeWidth();
                int nMaxWideBarRatio = ptrInfo.getMaxBarCodeWidth();

                // The width must lie within the bar-code width range that PrinterInfo reports.
                if (pData[0] < nMinWideBarRatio ||
                    pData[0] > nMaxWideBarRatio) {
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
                }

                // The old width is read before the new one is set and returned in pData[0], so the
                // caller can restore it later.
                nResult = getNumericProperty(INCRPOSPrinterModelLayerConst.NUM_PROP_ID_BAR_CODE_WIDTH);
                setNumericProperty(INCRPOSPrinterModelLayerConst.NUM_PROP_ID_BAR_CODE_WIDTH, pData[0]);
                pData[0] = nResult;
                break;

            case INCRPOSPrinterConst.NCRDIO_PTR_SOUND_AUDIBLE_TONE: // beep
                // This case adds its own entry check on top of the one made for all commands.
                checkEntry( 6, 0 );

                if (ptrInfo.getCapAudibleTone() == false) {
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("NoTones"));
                }
                validateIntArray(pData);

                // The tone count must be between 1 and 20 inclusive.
                if (pData[0] < 1 || pData[0] > 20) {
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
                }

                // With no model connection the beep is skipped without error.
                if (modelHandler != null) {

                    NCRSDStatusBooleanRequestTracker phase1Tracker = new NCRSDStatusBooleanRequestTracker(modelProxy.getNextRequestID());
                    // Phase 2 is never async here, so doQueuedMessageTransmission waits for the
                    // tone to finish and no OutputID is used.
                    AsyncStatusRequestTracker phase2Tracker = new AsyncStatusRequestTracker(modelProxy.getNextRequestID(),
                                         false, //Sends no asynchronous events associated with this message.
                                         0);    //OutputID 0 is unused
                    NCRByteBuffer msg = new NCRByteBuffer(14);
                    msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_SOUND_TONE);
                    msg.addInteger(phase1Tracker.getRequestID());
                    msg.addInteger(phase2Tracker.getRequestID());
                    msg.addInteger(pData[0]);

                    doQueuedMessageTransmission(phase1Tracker, phase2Tracker, msg);
                }
                break;

            case INCRPOSPrinterConst.NCRDIO_PTR_SET_MIN_LINE_CHARS_MODE: // station property 7; station in the high word, new value in the low word
                {
                    validateIntArray(pData);

                    // pData[0] packs the JavaPOS station in the high 16 bits and the new value in
                    // the low 16. For example, 0x00020028 gives station 2 (receipt) and value 40.
                    int nRequestedStation = pData[0] >> 16;
                    int nNewValue = pData[0] & 0xffff;

                    // checkEntry turns the JavaPOS station into the model's station index and
                    // checks that the station is present.
                    byte nStation = checkEntry(6 | CE_STATION, nRequestedStation);
                    nResult = getNumericStationProperty(nStation, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_MINIMUM_LINE_CHARS);
                    setNumericStationProperty(nStation, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_MINIMUM_LINE_CHARS, nNewValue);
                    // As with the bar-code width, the previous minimum is returned in pData[0].
                    pData[0] = nResult;
                    break;
                }

            case INCRPOSPrinterConst.NCRDIO_PTR_RAW_OUTPUT: // send string data to a station
                {
                    String sData;
                    try {
                        // A non-String object is reported as BadParameter; a null passes the cast
                        // and is then rejected by validateStringHasData.
                        sData = (String) oObject;
                    } catch (ClassCastException e) {
                        throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
                    }

                    validateIntArray(pData);
                    validateStringHasData(sData);

                    // pData[0] holds a JavaPOS station value such as 2 for receipt.
                    byte nStation = checkEntry(6 | CE_STATION, pData[0]);

                    boolean bAsync = bAsyncMode;
                    NCRSDStatusBooleanRequestTracker phase1Tracker = new NCRSDStatusBooleanRequestTracker(modelProxy.getNextRequestID());
                    AsyncStatusRequestTracker phase2Tracker = new AsyncStatusRequestTracker(modelProxy.getNextRequestID(), bAsync, bAsync ? ++nOutputID : 0); //0 is unused OutputID, let outputIds start at 1

                    NCRByteBuffer msg = new NCRByteBuffer(128);
                    msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_RAW_OUTPUT);
                    msg.addInteger(phase1Tracker.getRequestID());
                    msg.addInteger(phase2Tracker.getRequestID());
                    msg.addByte(nStation);
                    msg.addString(sData);

                    doQueuedMessageTransmission(phase1Tracker, phase2Tracker, msg);
                    break;
                }

            case INCRPOSPrinterConst.NCRDIO_PTR_EJECT_RECEIPT: // eject receipt
                checkEntry(6 | CE_BUSY);
                if (ptrInfo.getCapEjectReceipt() == false) 
                {
                    dcClient.trace(8, 1, gsClassName, methodName, (short)0, false, "The attached printer cannot eject the receipt");
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("CannotEjectReceipt"));
                }
                // ejectReceipt sends the request as queued output, so it follows the same async
                // and sync rules as printing.
                ejectReceipt();
                break;

            case INCRPOSPrinterConst.NCRDIO_PTR_GET_KIOSK_STATUS:
                checkEntry( 6 );

                validateIntArray(pData);
                // The kiosk status is read from the model each time, unlike the cached sensor
                // states used by the sensor-status command.
                pData[0] = getNumericProperty(INCRPOSPrinterModelLayerConst.NUM_PROP_ID_KIOSK_STATUS);
                break;

            case INCRPOSPrinterConst.NCRDIO_PTR_GET_PRINTER_STATUS:
                checkEntry( 6, 0 );
                validateIntArray(pData);
                pData[0] = getNumericProperty( INCRPOSPrinterModelLayerConst.NUM_PROP_ID_PRINTER_STATUS );
                break;

            case INCRPOSPrinterConst.NCRDIO_PTR_SET_PAPER_LOW: // paper low dynamic option
                checkEntry( 6 | CE_BUSY );
                validateIntArray(pData);

                // Each dynamic option first needs the printer capability, then one of its allowed
                // values. Only then does sendDynamicConfigurationInfo store the value and send the
                // update.
                int nNewPaperLowSetting = pData[0];

                if (ptrInfo.getCapPaperLowDO() == false) {
                    dcClient.trace( 8, 1, gsClassName, methodName, (short)0, false, "Error: This printer does not support the paper low dynamic option");
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
                } else {
                    if (nNewPaperLowSetting != INCRPOSPrinterModelLayerConst.PL_10_FEET &&
                        nNewPaperLowSetting != INCRPOSPrinterModelLayerConst.PL_50_FEET &&
                        nNewPaperLowSetting != INCRPOSPrinterModelLayerConst.PL_NEVER) {
                        dcClient.trace( 8, 1, gsClassName, methodName, (short)0, false, nNewPaperLowSetting+" is an invalid paper low setting");
                        throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
                    }
                    sendDynamicConfigurationInfo(INCRPOSPrinterModelLayerConst.NUM_PROP_ID_KIOSK_PAPER_LOW,nNewPaperLowSetting);
                }
                break;

            case INCRPOSPrinterConst.NCRDIO_PTR_SET_BLACK_MARK: // black mark dynamic option
                checkEntry( 6 | CE_BUSY );

                validateIntArray(pData);

                int nNewBlackMarkSetting = pData[0];

                if (ptrInfo.getCapBlackMarkDO() == false) {
                    dcClient.trace( 8, 1, gsClassName, methodName, (short)0, false, "Error: This printer does not support the black mark dynamic option");
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
                } else {
                    if (nNewBlackMarkSetting != INCRPOSPrinterModelLayerConst.BMC_MARK_NORMAL &&
                        nNewBlackMarkSetting != INCRPOSPrinterModelLayerConst.BMC_MARK_ADVANCE &&
                        nNewBlackMarkSetting != INCRPOSPrinterModelLayerConst.BMC_MARK_IGNORE) {
                        dcClient.trace( 8, 1, gsClassName, methodName, (short)0, false, nNewBlackMarkSetting+" is an invalid black mark setting");
                        throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
                    }
                    sendDynamicConfigurationInfo(INCRPOSPrinterModelLayerConst.NUM_PROP_ID_BLACK_MARK_CUTS,nNewBlackMarkSetting);
                }
                break;

            case INCRPOSPrinterConst.NCRDIO_PTR_AUTOEJECT_TIMEOUT: // kiosk auto-eject timeout
                // This case has no entry check beyond the one made for all commands, and the
                // capability is tested before pData is validated.
                if (ptrInfo.getCapAutoEjectReceipt() == false) 
                {
                    dcClient.trace( 8, 1, gsClassName, methodName, (short)0, false, "The attached printer cannot auto-eject the receipt");
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("CannotAutoEjectReceipt"));
                }
                validateIntArray( pData );

                int nTimeoutValue = pData[0];

                switch(nTimeoutValue) {
                    /* Eject Timeout Values: 20, 40, 60, 80 or -1 (disable) */
                    case -1:
                        // -1 disables auto-eject and is sent as 0. 20, 40, 60 and 80 are sent
                        // unchanged, and any other value is refused.
                        nTimeoutValue = 0;
                        break;

                    case 20:
                    case 40:
                    case 60:
                    case 80:
                        break;

                    default:
                        dcClient.trace( 8, 1, gsClassName, methodName, (short)0, false, "Invalid timeout value "+nTimeoutValue);
                        throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
                }

                // The timeout is set as a plain numeric property, not through
                // sendDynamicConfigurationInfo.
                setNumericProperty(INCRPOSPrinterModelLayerConst.NUM_PROP_ID_AUTOEJECT_TIMEOUT, nTimeoutValue);

                break;

            case INCRPOSPrinterConst.NCRDIO_PTR_SET_REC_RETAIN_LEN: // receipt retain length dynamic option
                checkEntry( 6 | CE_BUSY );
                validateIntArray(pData);

                int nNewRetainReceiptSetting = pData[0];

                if (ptrInfo.getCapReceiptRetainLengthDO() == false) {
                    dcClient.trace( 8, 1, gsClassName, methodName, (short)0, false, "Error: This printer does not support the receipt retain length dynamic option");
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
                } else {
                    if (nNewRetainReceiptSetting != INCRPOSPrinterModelLayerConst.RRL_25_MM &&
                        nNewRetainReceiptSetting != INCRPOSPrinterModelLayerConst.RRL_50_MM &&
                        nNewRetainReceiptSetting != INCRPOSPrinterModelLayerConst.RRL_75_MM) {
                        dcClient.trace( 8, 1, gsClassName, methodName, (short)0, false, nNewRetainReceiptSetting+" is an invalid receipt retain length setting");
                        throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
                    }
                    sendDynamicConfigurationInfo(INCRPOSPrinterModelLayerConst.NUM_PROP_ID_RECEIPT_RETAIN_LENGTH,nNewRetainReceiptSetting);
                }
                break;

            case INCRPOSPrinterConst.NCRDIO_PTR_SET_MINIMUM_REC_LEN: // minimum receipt length dynamic option
                checkEntry( 6 | CE_BUSY );
                validateIntArray(pData);

                int nNewMinimumReceiptLength = pData[0];

                if (ptrInfo.getCapMinimumReceiptLengthDO() == false) {
                    dcClient.trace( 8, 1, gsClassName, methodName, (short)0, false, "Error: This printer does not support the minimum receipt length dynamic option");
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
                } else {
                    // The minimum receipt length must fall within the bounds PrinterInfo gives for
                    // this option, inclusive at both ends.
                    if (nNewMinimumReceiptLength < ptrInfo.getMinMinimumReceiptLengthDO() ||
                        nNewMinimumReceiptLength > ptrInfo.getMaxMinimumReceiptLengthDO()) {
                        dcClient.trace( 8, 1, gsClassName, methodName, (short)0, false, nNewMinimumReceiptLength+" is an invalid minimum receipt length setting");
                        throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
                    }
                    sendDynamicConfigurationInfo(INCRPOSPrinterModelLayerConst.NUM_PROP_ID_MINIMUM_RECEIPT_LENGTH,nNewMinimumReceiptLength);
                }
                break;

            case INCRPOSPrinterConst.NCRDIO_PTR_SLIP_CHANGE_SIDE: // flip the slip to the opposite side
                // Same as changePrintSide(PTR_PS_OPPOSITE): the slip is flipped whatever its
                // current side.
                changePrintSide(POSPrinterConst.PTR_PS_OPPOSITE);
                break;

            case INCRPOSPrinterConst.NCRDIO_PTR_SENSOR_STATUS: // kiosk sensor status
                validateIntArray(pData);

                int nKioskCommand = pData[0];
                // pData[0] holds the sensor selector on input and is cleared before any check, so
                // a refused request leaves it 0.
                pData[0] = 0;

                int nKioskSensor = 0;

                // Check whether sensor support exists for the requested sensor
                switch (nKioskCommand) 
                {
                  case INCRPOSPrinterConst.PTR_Cabinet_Door_Switch: // cabinet door
                        nKioskSensor = ptrInfo.getCapCabinetDoorSensor() ? 1 : 0;
                        break;

                  case INCRPOSPrinterConst.PTR_Presenter_Paper_Sensor: // presenter paper
                        nKioskSensor = ptrInfo.getCapPresenterPaperSensor() ? 1 : 0;
                        break;

                  case INCRPOSPrinterConst.PTR_Cabinet_Paper_Chute: // paper chute
                        nKioskSensor = ptrInfo.getCapPaperChuteSensor() ? 1 : 0;
                        break;

                  case INCRPOSPrinterConst.PTR_Presenter_Orientation: // presenter orientation
                        nKioskSensor = ptrInfo.getCapPresenterOrientationSensor() ? 1 : 0;
                        break;
                }

                // A selector with no case here, or a sensor the printer lacks, both leave
                // nKioskSensor at 0 and are refused as InvalidSensor.
                if (nKioskSensor == 0) 
                {
                    dcClient.trace(8, 1, gsClassName, methodName, (short)0, false, "The requested sensor ("+nKioskCommand+") is not supported");
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("InvalidSensor"));
                }

                // the status information caches are updated in handleKioskStatusChanged()
                //
                switch(nKioskCommand) 
                {
                  case INCRPOSPrinterConst.PTR_Cabinet_Door_Switch:
                    pData[0] = nKioskCabinetDoorState;
                    break;

                  case INCRPOSPrinterConst.PTR_Presenter_Paper_Sensor:
                    pData[0] = nPresenterPaperState;
                    break;

                  case INCRPOSPrinterConst.PTR_Cabinet_Paper_Chute:
                    pData[0] = nChutePaperState;
                    break;

                  case INCRPOSPrinterConst.PTR_Presenter_Orientation:
                    pData[0] = nPresenterOrientation;
                    break;
                }
                break;


            default:
                // Any command number not handled above is traced and refused with BadParameter.
                dcClient.trace(8, 1, gsClassName, methodName, (short)0, false, "DirectIO command "+nCommand+" is not supported");
                throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter") );
        }

        // Trace Return
        dcClient.trace( 512, 1, gsClassName, methodName, (short)0, false, "Successful");
    }


    public void endInsertion() throws JposException {
        // Both end calls use a fixed 5000 ms timeout and no settle time, because doSlipAction adds
        // margins only for the begin actions.
        doSlipAction(INCRPOSPrinterModelLayerConst.SA_END_INSERTION, 5000); // insertion stop
    }

    public void endRemoval() throws JposException {
        doSlipAction(INCRPOSPrinterModelLayerConst.SA_END_REMOVAL, 5000); // removal stop
    }

    public void markFeed(int nTypeOfFeed) throws JposException {
        checkEntry(7 | CE_STATION | CE_BUSY, 2);

        // After the entry checks pass, mark feed is always refused with NoMarkFeed, even though
        // getCapRecMarkFeed may report support.
        throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("NoMarkFeed"));
    }

    public void printBarCode(int nStation, String sData, int nSymbology, int nHeight, int nWidth, int nAlignment, int nTextPosition) throws JposException {
        // The returned model station index replaces the JavaPOS value. The checks require the
        // station to support bar codes, not to be rotated, and not to be busy.
        nStation = checkEntry(7 | CE_STATION | CE_STN_BARCODES | CE_STN_ROTATED | CE_BUSY, nStation);

        // The model is asked whether this station can print the symbology; with no connection the
        // answer is false, so the call fails as BadParameter.
        if (supportsBarCodeSymbology((byte) nStation, nSymbology) == false) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        }

        if (PrinterHelpers.isValidJavaPOSBCAlignment(nAlignment) == false) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        }

        if (PrinterHelpers.isValidJavaPOSBCTextPosition(nTextPosition) == false) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        }

        // The data goes through the service's string encoding, which uses the character set when
        // mapping is on.
        String sMappedData = handleEncoding(sData);

        boolean bAsync = bAsyncMode;
        NCRSDStatusBooleanRequestTracker phase1Tracker = new NCRSDStatusBooleanRequestTracker(modelProxy.getNextRequestID());
        AsyncStatusRequestTracker phase2Tracker = new AsyncStatusRequestTracker(modelProxy.getNextRequestID(), bAsync, bAsync ? ++nOutputID : 0); //0 is unused OutputID, let outputIds start at 1

        NCRByteBuffer msg = new NCRByteBuffer(128);
        msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_PRINT_BAR_CODE);
        msg.addInteger(phase1Tracker.getRequestID());
        msg.addInteger(phase2Tracker.getRequestID());
        // The message carries the model station index, not the JavaPOS station number.
        msg.addByte((byte) nStation);
        msg.addString(sMappedData);
        msg.addInteger(nSymbology);
        msg.addInteger(nHeight);
        msg.addInteger(nWidth);
        msg.addInteger(nAlignment);
        msg.addInteger(nTextPosition);

        // Height and width are passed through unchecked; any fault the model finds comes back
        // through the phase-1 status.
        doQueuedMessageTransmission(phase1Tracker, phase2Tracker, msg);
    }

    public void printBitmap(int nStation, String sBitmap, int nWidth, int nAlignment) throws JposException {
        nStation = checkEntry(7 | CE_STATION | CE_STN_GRAPHICS | CE_STN_ROTATED | CE_BUSY, nStation);

        // The JavaPOS width is translated first, so a bad width fails before the image file is
        // loaded.
        int nTranslatedWidth = PrinterHelpers.translateBitmapWidth(nWidth, ptrResources);

        int[] pWidth = new int[1];
        // The image is loaded and scaled for the station, and pWidth receives the resulting pixel
        // width, which is sent ahead of the pixel bytes.
        byte[] pixelData = PrinterImage.getPixels(PrinterImage.loadImage(this, (byte) nStation, sBitmap, nTranslatedWidth, nAlignment, pWidth, ptrResources), ptrResources);

        boolean bAsync = bAsyncMode;
        NCRSDStatusBooleanRequestTracker phase1Tracker = new NCRSDStatusBooleanRequestTracker(modelProxy.getNextRequestID());
        AsyncStatusRequestTracker phase2Tracker = new AsyncStatusRequestTracker(modelProxy.getNextRequestID(), bAsync, bAsync ? ++nOutputID : 0); //0 is unused OutputID, let outputIds start at 1

        // The 14 bytes of fixed fields match a 2-byte ID plus three 4-byte integers, followed by
        // the pixel data.
        int nMsgLen = 14 + pixelData.length;
        NCRByteBuffer msg = new NCRByteBuffer(nMsgLen);

        msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_PRINT_IMAGE);
        msg.addInteger(phase1Tracker.getRequestID());
        msg.addInteger(phase2Tracker.getRequestID());
        msg.addInteger(pWidth[0]);
        msg.addData(pixelData);


        doQueuedMessageTransmission(phase1Tracker, phase2Tracker, msg);
    }

    public void printImmediate(int nStation, String sData) throws JposException {
        // There is no CE_BUSY check, so immediate printing is allowed while queued output is still
        // pending.
        nStation = checkEntry(7 | CE_STATION, nStation);

        String sMappedData = handleEncoding(sData);

        NCRSDStatusBooleanRequestTracker phase1Tracker = new NCRSDStatusBooleanRequestTracker(modelProxy.getNextRequestID());
        // Phase 2 never raises async events and needs no error-complete reply. In
        // handleErrorEvent, an error on it only releases the waiting caller.
        AsyncStatusRequestTracker phase2Tracker = new AsyncStatusRequestTracker(modelProxy.getNextRequestID(),
                             false, //Sends no asynchronous events associated with this message.
                             0,     //OutputID 0 is unused.
                             false);//No clear error event to be transmitted.

        NCRByteBuffer msg = new NCRByteBuffer(128);
        msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_PRINT_IMMEDIATE);
        msg.addInteger(phase1Tracker.getRequestID());
        msg.addInteger(phase2Tracker.getRequestID());
        msg.addByte((byte) nStation);
        msg.addString(sMappedData);

        doQueuedMessageTransmission(phase1Tracker, phase2Tracker, msg);
    }

    public void printNormal(int nStation, String sData) throws JposException {
        // Normal printing uses the full busy test, so a synchronous call is refused while earlier
        // requests are still tracked.
        nStation = checkEntry(7 | CE_STATION | CE_BUSY, nStation);

        String sMappedData = handleEncoding(sData);

        boolean bAsync = bAsyncMode;
        NCRSDStatusBooleanRequestTracker phase1Tracker = new NCRSDStatusBooleanRequestTracker(modelProxy.getNextRequestID());
        AsyncStatusRequestTracker phase2Tracker = new AsyncStatusRequestTracker(modelProxy.getNextRequestID(), bAsync, bAsync ? ++nOutputID : 0); //0 is unused OutputID, let outputIds start at 1

        NCRByteBuffer msg = new NCRByteBuffer(128);
        msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_PRINT_NORMAL);
        msg.addInteger(phase1Tracker.getRequestID());
        msg.addInteger(phase2Tracker.getRequestID());
        msg.addByte((byte) nStation);
        msg.addString(sMappedData);

        doQueuedMessageTransmission(phase1Tracker, phase2Tracker, msg);
    }

    public void printTwoNormal(int nStations, String sData1, String sData2) throws JposException {
        // The entry check allows only normal or 180-degree text on the chosen pair of stations.
        checkEntry(7 | CE_STATION | CE_STN_SIDEWAYS | CE_BUSY, nStations);

        handleEncoding(sData1);
        handleEncoding(sData2);
    }

    public void rotatePrint(int nStation, int nRotation) throws JposException {
        int nResult = 0;
        nStation = checkEntry(7 | CE_STATION | CE_BUSY, nStation);

        // A rotation value with no supported flags maps to 0 and is refused.
        int nRotationFlags = PrinterHelpers.getRotationSupportMask(nRotation);

        if (nRotationFlags == 0) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        }

        //Get the current rotation setting and verify that we can set the requested rotation.
        nResult = getNumericStationProperty( (byte) nStation, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_TEXT_ROTATION );
        // The call either starts or ends rotation. Asking for normal while not rotated fails with
        // NotRotated, and asking for a rotation while one is active fails with AlreadyRotated.
        if (nRotation == POSPrinterConst.PTR_RP_NORMAL && nResult == POSPrinterConst.PTR_RP_NORMAL) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("NotRotated"));
        } else if (nRotation != POSPrinterConst.PTR_RP_NORMAL && nResult != POSPrinterConst.PTR_RP_NORMAL) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("AlreadyRotated"));
        }

        // The model decides whether this station supports the requested rotation flags.
        if (supportsTextRotation((byte) nStation, nRotationFlags)==false) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("RotationNotSupported"));
        }

        boolean bAsync = bAsyncMode;
        NCRSDStatusBooleanRequestTracker phase1Tracker = new NCRSDStatusBooleanRequestTracker(modelProxy.getNextRequestID());
        AsyncStatusRequestTracker phase2Tracker = new AsyncStatusRequestTracker(modelProxy.getNextRequestID(), bAsync, bAsync ? ++nOutputID : 0); //0 is unused OutputID, let outputIds start at 1

        NCRByteBuffer msg = new NCRByteBuffer(15);
        msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_ROTATE_PRINT);
        msg.addInteger(phase1Tracker.getRequestID());
        msg.addInteger(phase2Tracker.getRequestID());
        msg.addByte((byte) nStation);
        msg.addInteger(nRotation);

        doQueuedMessageTransmission(phase1Tracker, phase2Tracker, msg);
    }

    public void setBitmap(int nBitmapNumber, int nStation, String sFileName, int nWidth, int nAlignment) throws JposException {
        // Bitmap numbers run from 1 to 20 inclusive; this is checked before the entry check.
        if(nBitmapNumber < 1 || nBitmapNumber > 20) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        }
        int nTranslatedWidth = PrinterHelpers.translateBitmapWidth(nWidth, ptrResources);

        nStation = checkEntry( 7 | CE_STATION | CE_STN_GRAPHICS, nStation);

        // Changed to zero-based (0..19) before it is sent to the model.
        nBitmapNumber--;

        NCRSDIntegerRequestTracker tracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
        NCRByteBuffer reqMsg = null;

        // A null or empty file name clears the slot: the else branch sends width 0 and no pixels.
        if(sFileName != null && sFileName.length() != 0) {
            int[] pWidth = new int[1];
            byte[] pixelData = PrinterImage.getPixels(PrinterImage.loadImage(this, (byte)nStation, sFileName, nTranslatedWidth, nAlignment, pWidth, ptrResources), ptrResources);

            reqMsg = new NCRByteBuffer(15 + pixelData.length);
            reqMsg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_SET_IMAGE);
            reqMsg.addInteger(tracker.getRequestID());
            reqMsg.addByte((byte) nStation);
            reqMsg.addInteger(nBitmapNumber);
            reqMsg.addInteger(pWidth[0]);
            reqMsg.addData(pixelData);
        } else {
            reqMsg = new NCRByteBuffer(15 );
            reqMsg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_SET_IMAGE);
            reqMsg.addInteger(tracker.getRequestID());
            reqMsg.addByte((byte)nStation);
            reqMsg.addInteger(nBitmapNumber);
            reqMsg.addInteger(0); //Width is zero to deactivate this bitmap number
        }
        // Sent as a single request with one tracker; any model status becomes an exception in
        // sendMessageToModel.
        sendMessageToModel( reqMsg, tracker );
    }

    public void setLogo(int nLogoLocation, String sData) throws JposException {
        checkEntry( 7 );

        String sMappedData = handleEncoding(sData);

        // The model receives true for a top logo and false for a bottom logo; any other location
        // is refused.
        boolean bCheckTopLogo = true;

        if (nLogoLocation == POSPrinterConst.PTR_L_BOTTOM) { // bottom
            bCheckTopLogo = false;
        } else if (nLogoLocation != POSPrinterConst.PTR_L_TOP) { // top
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        }

        NCRSDIntegerRequestTracker tracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());

        NCRByteBuffer reqMsg = new NCRByteBuffer(6);
        reqMsg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_SET_LOGO);
        reqMsg.addInteger(tracker.getRequestID());
        reqMsg.addBoolean(bCheckTopLogo);
        reqMsg.addString(sMappedData);

        sendMessageToModel( reqMsg, tracker );
    }

    public void transactionPrint(int nStation, int nControl) throws JposException {
        boolean bStartTransaction = false;

        // The control value is checked before checkEntry, so a bad value fails with BadParameter
        // even when the device is not open.
        switch (nControl) {
            case POSPrinterConst.PTR_TP_TRANSACTION: // transaction
                bStartTransaction = true;
                break;

            case POSPrinterConst.PTR_TP_NORMAL: // normal
                break;

            default:
                throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
        }

        nStation = checkEntry(7 | CE_STATION | CE_BUSY, nStation);

        // Transactions need the printer capability; when the printer lacks it, this rejection
        // comes after the entry check and before anything is sent.
        if ( ptrInfo.getCapTransaction() == false) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("TransactionsNotSupported"));
        }

        boolean bAsync = bAsyncMode;
        NCRSDStatusBooleanRequestTracker phase1Tracker = new NCRSDStatusBooleanRequestTracker(modelProxy.getNextRequestID());
        AsyncStatusRequestTracker phase2Tracker = new AsyncStatusRequestTracker(modelProxy.getNextRequestID(), bAsync, bAsync ? ++nOutputID : 0); //0 is unused OutputID, let outputIds start at 1

        NCRByteBuffer msg = new NCRByteBuffer(12);
        msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_TRANSACTION_PRINT);
        msg.addInteger(phase1Tracker.getRequestID());
        msg.addInteger(phase2Tracker.getRequestID());
        msg.addByte( (byte) nStation );
        // true begins a transaction and false ends it.
        msg.addBoolean(bStartTransaction);

        doQueuedMessageTransmission(phase1Tracker, phase2Tracker, msg);
    }

    public void validateData(int nStation, String sData) throws JposException {
        nStation = checkEntry( 7 | CE_STATION, nStation);

        String sMappedData = handleEncoding(sData);

        NCRSDIntegerRequestTracker tracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());

        NCRByteBuffer reqMsg = new NCRByteBuffer(128);
        reqMsg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_VALIDATE_DATA);
        reqMsg.addInteger(tracker.getRequestID());
        reqMsg.addByte((byte) nStation);
        reqMsg.addString(sMappedData);

        // The model answers only with a status, so an exception means the data cannot be printed
        // on this station and a normal return means it can.
        sendMessageToModel( reqMsg, tracker );
    }


    // Unsupported Methods
    public void clearPrintArea() throws JposException
    {
        // Not supported: the method always throws JPOS_E_ILLEGAL with no message.
        throw new JposException(JposConst.JPOS_E_ILLEGAL,
                                null,
                                null);
    }


    public void compareFirmwareVersion(String firmwareFileName, int[] pResult) throws JposException
    {
        throw new JposException(JposConst.JPOS_E_ILLEGAL,
                                null,
                                null);

    }



    public void pageModePrint(int nControl) throws JposException
    {
        throw new JposException(JposConst.JPOS_E_ILLEGAL,
                                null,
                                null);


    }


    public void updateFirmware(String firmwareFileName) throws JposException
    {
        throw new JposException(JposConst.JPOS_E_ILLEGAL,
                                null,
                                null);
    }

    // Protected Methods
    protected byte checkEntry(int nCheckEntryFlags, int nStation) throws JposException {
        // Runs the base checks first, then resolves the JavaPOS station to a model index. The
        // optional checks that follow depend on that index. The result is -1 when CE_STATION is
        // not set, and CE_STN_ROTATED or CE_STN_SIDEWAYS without CE_STATION would query the model
        // with that -1 index.
        super.checkEntry(nCheckEntryFlags);

        int nStationPriv = -1;

        // Journal, receipt and slip map to the single-station indices 0, 1 and 2; pairs map to the
        // STNS_ indices. The two JavaPOS spellings of each pair give the same index.
        if ((nCheckEntryFlags & CE_STATION) != 0) {
            // translate station to PrinterInfo.StationInfo index

            switch (nStation) {
                case POSPrinterConst.PTR_S_JOURNAL: // journal
                    nStationPriv = INCRPOSPrinterModelLayerConst.STN_JOURNAL;
                    break;

                case POSPrinterConst.PTR_S_RECEIPT: // receipt
                    nStationPriv = INCRPOSPrinterModelLayerConst.STN_RECEIPT;
                    break;

                case POSPrinterConst.PTR_S_JOURNAL_RECEIPT:
                case POSPrinterConst.PTR_TWO_RECEIPT_JOURNAL: // journal + receipt
                    nStationPriv = INCRPOSPrinterModelLayerConst.STNS_JOURNAL_RECEIPT;
                    break;

                case POSPrinterConst.PTR_S_SLIP: // slip
                    nStationPriv = INCRPOSPrinterModelLayerConst.STN_SLIP;
                    break;

                case POSPrinterConst.PTR_S_JOURNAL_SLIP:
                case POSPrinterConst.PTR_TWO_SLIP_JOURNAL: // journal + slip
                    nStationPriv = INCRPOSPrinterModelLayerConst.STNS_JOURNAL_SLIP;
                    break;

                case POSPrinterConst.PTR_S_RECEIPT_SLIP:
                case POSPrinterConst.PTR_TWO_SLIP_RECEIPT: // receipt + slip
                    nStationPriv = INCRPOSPrinterModelLayerConst.STNS_RECEIPT_SLIP;
                    break;

                default:
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadParameter"));
            }


            // if we are dealing with a single station
            if (nStationPriv < 3) {
                // A single station must be present in PrinterInfo.
                if (ptrInfo.isStationPresent((byte) nStationPriv) == false) {
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("NoStation"));
                }
            } else {
                // we are dealing with a dual station configuration


                // assume no support
                boolean bNoSupport = true;


                // A pair needs the matching concurrent-printing capability, and any other index
                // above 2 stays unsupported.
                if (nStationPriv == INCRPOSPrinterModelLayerConst.STNS_JOURNAL_RECEIPT) {
                    bNoSupport = ! ptrInfo.getCapConcurrentJrnRec();
                } else if (nStationPriv == INCRPOSPrinterModelLayerConst.STNS_JOURNAL_SLIP) {
                    bNoSupport = ! ptrInfo.getCapConcurrentJrnSlp();
                } else if (nStationPriv == INCRPOSPrinterModelLayerConst.STNS_RECEIPT_SLIP) {
                    bNoSupport = ! ptrInfo.getCapConcurrentRecSlp();
                }

                if (bNoSupport) {
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("BadDualStation"));
                }
            }
        }


        // All four conditions must hold: the busy flag is requested, sync mode, trackers pending,
        // and at least 200 ms since the last sync error reply was scheduled. For example, a reply
        // scheduled at t=1000 means a call at t=1150 skips the test, and one at t=1250 does not.
        if ((nCheckEntryFlags & CE_BUSY) != 0 && bAsyncMode == false &&
            modelProxy.isTrackingListEmpty() == false &&
            System.currentTimeMillis() - nLastSyncErrorEventCompleteTime >= ERROR_COMPLETE_TOLERANCE) {
            // a synchronous operation cannot run while an asynchronous request
            // is still outstanding, unless we are in the ERROR state.
            //
            if (nState != JposConst.JPOS_S_ERROR) {
                // Outside the ERROR state the call is busy unless a station was given and the
                // model reports a transaction in progress on it. This lets print calls inside a
                // transaction go on while earlier requests are still tracked.
                if (nStationPriv == -1 ||
                    getNumericStationProperty((byte) nStationPriv, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_TRANSACTION_IN_PROGRESS) == 0) {
                    throw new JposException(JposConst.JPOS_E_BUSY, ptrResources.getString("Busy"));
                }
            }
        }

        // make sure topmost station is one of image-capable stations
        if ((nCheckEntryFlags & CE_STN_GRAPHICS) != 0) {
            // The graphics and bar-code checks use the resolved index with getStationInfo
            // directly, so they rely on the CE_STATION checks above having run.
            if (ptrInfo.getStationInfo((byte) nStationPriv).getCapImages() == false) {
                throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("NoGraphics"));
            }
        }

        // make sure topmost station is one of bar-code-capable stations
        if ((nCheckEntryFlags & CE_STN_BARCODES) != 0) {
            if (ptrInfo.getStationInfo((byte) nStationPriv).getCapBarCodes() == false) {
                throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("NoBarCodes"));
            }
        }

        if ((nCheckEntryFlags & CE_STN_ROTATED) != 0) {
            // The rotation is asked of the model each time; anything other than normal is refused.
            if (getNumericStationProperty((byte) nStationPriv, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_TEXT_ROTATION) != POSPrinterConst.PTR_RP_NORMAL) {
                throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("NoRotation"));
            }
        }

        if ((nCheckEntryFlags & CE_STN_SIDEWAYS) != 0) {
            // Only normal and 180-degree text pass the sideways check.
            int nRotation = getNumericStationProperty((byte) nStationPriv, INCRPOSPrinterModelLayerConst.STN_NUM_PROP_ID_TEXT_ROTATION);
            if (nRotation != POSPrinterConst.PTR_RP_NORMAL && nRotation != POSPrinterConst.PTR_RP_ROTATE180) {
                throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("NoSideways"));
            }
        }


        // Callers that pass CE_STATION use this value as the station byte in their model messages.
        return (byte) nStationPriv;
    }


    public String getDeviceCategory() {
        return DEVICE_CATEGORY;
    }


    /**
     * These version bytes and the interface name identify the model-layer protocol that the base
     * service expects the model to speak.
     */
    protected byte getDeviceSpecificProtocolMajorVersion() {
        return INCRPOSPrinterModelLayerConst.PROTOCOL_MAJOR_VERSION;
    }


    protected byte getDeviceSpecificProtocolMinorVersion() {
        return INCRPOSPrinterModelLayerConst.PROTOCOL_MINOR_VERSION;
    }


    protected String getModelLayerInterface() {
        return "ANCRPOSPrinterModel";
    }


    /**
     * Called for each message from the model that the base service does not handle itself. It
     * dispatches on the message type, and offset is advanced by each handler as it reads.
     */
    protected void processDeviceSpecificMessage( short nMessageType,
            NCRByteBuffer msg,
            int[] offset,
            ANCRSDBaseConnectionHandler senderHandler) {
        switch (nMessageType) {
            case INCRPOSPrinterModelLayerConst.MESSAGE_ID_ERROR_EVENT: {
                handleErrorEvent(msg, offset);
                break;
            }

            // These three response types share one handler, because each only carries a request ID
            // and a tracker-specific payload.
            case INCRPOSPrinterModelLayerConst.MESSAGE_ID_QUEUED_REQUEST_RESPONSE:
            case INCRPOSPrinterModelLayerConst.MESSAGE_ID_BOOLEAN_RESPONSE:
            case INCRPOSPrinterModelLayerConst.MESSAGE_ID_CREATE_IMAGE_RESPONSE:
                {
                    handleResponse(msg, offset);
                    break;
                }

            case INCRPOSPrinterModelLayerConst.MESSAGE_ID_STATIC_PROPERTIES_RESPONSE:
                {
                    handleStaticPropertiesResponse(msg, offset);
                    break;
                }

            case INCRPOSPrinterModelLayerConst.MESSAGE_ID_STATUS_CHANGE_EVENT:
                {
                    handleStatusChanged(msg, offset);
                    break;
                }

            case INCRPOSPrinterModelLayerConst.MESSAGE_ID_REQUEST_COMPLETE_EVENT:
                {
                    handleRequestComplete(msg, offset);
                    break;
                }

            case INCRPOSPrinterModelLayerConst.MESSAGE_ID_KIOSK_STATUS_CHANGE_EVENT:
                {
                    handleKioskStatusChanged(msg, offset);
                    break;
                }

            // Unknown message types are ignored.
            default:
                {
                }
        }
    }


    /**
     * resetProperties(3) clears the open-level state and then falls through into the enable-level
     * reset, because case 3 has no break. resetProperties(1) clears only the sensor flags and the
     * enable cache.
     */
    protected void resetProperties(int nResetFlag) {
        super.resetProperties(nResetFlag);

        switch (nResetFlag) {
            case 3:
                bAsyncMode = false;

                bFlagWhenIdle = false;
                nErrorLevel = POSPrinterConst.PTR_EL_NONE;
                nErrorStation = 0;
                sErrorString = "";
                nOutputID = 0;
                nKioskCabinetDoorState = INCRPOSPrinterConst.PTR_CDS_Door_Closed;
                nPresenterPaperState = INCRPOSPrinterConst.PTR_PPS_No_Paper;
                nChutePaperState = INCRPOSPrinterConst.PTR_CPC_No_Paper;
                nPresenterOrientation = INCRPOSPrinterConst.PTR_PO_Normal;

                // clear cached info
                ptrInfo.flushOpenCachedValues();
            // Sensor flags start false, so nothing reads empty or cover-open until the model sends
            // a status event.
            case 1:
                bCoverOpen = false;
                bJrnEmpty = false;
                bJrnNearEnd = false;
                bRecEmpty = false;
                bRecNearEnd = false;
                bSlpEmpty = false;
                bSlpNearEnd = false;

                //clear cached info
                ptrInfo.flushEnableCachedValues();
                break;
        }
    }


    /**
     * Used when reporting ErrorStation from a model error event.
     */
    protected int translateModelStation(int nModelStation) {
        final String methodName = "TranslateModelStation";
        int nStation = 0;

        // The model numbers stations 0 journal, 1 receipt, 2 slip (as in the requests); this
        // converts them to JavaPOS 1, 2 and 4. An unknown value is traced and treated as receipt.
        switch(nModelStation) {
            case INCRPOSPrinterModelLayerConst.STN_RECEIPT: // Receipt
              nStation = POSPrinterConst.PTR_S_RECEIPT;
              break;

            case INCRPOSPrinterModelLayerConst.STN_SLIP: // Slip
              nStation = POSPrinterConst.PTR_S_SLIP;
              break;

            case INCRPOSPrinterModelLayerConst.STN_JOURNAL: // Journal
              nStation = POSPrinterConst.PTR_S_JOURNAL;
              break;

            default:
                dcClient.trace(8, 1,
                               this.gsClassName, methodName, (short)0, false,
                               "Model station " +  nModelStation + " is invalid, "+"translating to PTR_S_RECEIPT");
                nStation = POSPrinterConst.PTR_S_RECEIPT;
                break;
        }

        return(nStation);
    }


    /**
     * Statuses of 200 and above are this printer's model codes and are looked up in rcMap; lower
     * ones go to the base class. A status missing from rcMap leaves rcEntry null.
     */
    protected void translateStatusAndThowException(int nStatus, Exception exception) throws JposException {
        RCMapEntry rcEntry = null;

        if ( nStatus >= 200 ) {
            rcEntry = rcMap.lookupRC(nStatus);
            throw new JposException( rcEntry.getErrorCode(),
                                     rcEntry.getErrorCodeExtended(),
                                     ptrResources.getString(rcEntry.getResourceID()),
                                     exception );
        } else {
            super.translateStatusAndThowException(nStatus, exception);
        }
    }


    // Package-Private Methods
    int getNextModelMessageRequestID() {
        // Lets other classes in this package number their requests from the same sequence as the
        // service.
        return modelProxy.getNextRequestID();
    }


    boolean isEnabled() {
        return bDeviceEnabled;
    }


    boolean isOpened() {
        return bOpened;
    }


    /**
     * Sends a single-response request and turns a nonzero status into an exception. It first waits
     * for the error gate, so no request goes out while a synchronous error reply is pending, and
     * it reads the response right after transmitMessage returns.
     */
    void sendMessageToModel( NCRByteBuffer msg, NCRSDIntegerRequestTracker tracker ) throws JposException {
        if (modelHandler != null) {
            try 
            {
                noErrorResponsePendingEvent.waitEvent( -1 ); // wait infinite until event is set

                modelProxy.transmitMessage(modelHandler, msg, tracker, false);
                translateStatusAndThowException(tracker.getResponse());
            } catch (NCRSDException e) {
                throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
            }
        } else {
            // With no model connection, a request fails as a communications failure instead of
            // being skipped.
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"));
        }
    }


    /**
     * Sets the error properties from the event data for the duration of delivery, lets the base
     * class dispatch it, then resets them. The application's choice decides the follow-up: clear
     * drops all output and trackers, while retry re-tracks the failed request. Either way an
     * error-complete reply is scheduled on the timer.
     */
    public void fireErrorEvent(JavaPOSErrorEvent evReadyEvent) {
        ExtraErrorEventData oExtraEventData = (ExtraErrorEventData) (evReadyEvent.getAssociatedData());
        boolean bClearError = true;

        // Without extra data, the error is reported as recoverable on the receipt station with an
        // empty message.
        if (oExtraEventData != null) {
            nErrorLevel = oExtraEventData.getLevel();
            sErrorString = oExtraEventData.getDescription();
            nErrorStation = translateModelStation(oExtraEventData.getStation());
        } else {
            nErrorLevel = POSPrinterConst.PTR_EL_RECOVERABLE;
            nErrorStation = POSPrinterConst.PTR_S_RECEIPT;
            sErrorString = new String();
        }

        // The application's listener runs inside this call, so it sees the error level, station
        // and string set just above; afterwards they are reset.
        super.fireErrorEvent(evReadyEvent);

        // Set Error Level and Error String back to their normal values
        nErrorLevel = POSPrinterConst.PTR_EL_NONE;
        sErrorString = new String();

        // bClearError is true for any response other than clear. In that case the reply carries
        // ACTION_RETRY; for clear it carries ACTION_ABORT.
        bClearError = evReadyEvent.getErrorResponse() != JposConst.JPOS_ER_CLEAR;
        if (evReadyEvent.getErrorResponse() == JposConst.JPOS_ER_CLEAR) {
            eventManager.removeOutputErrorEvents();

            // Clearing the output as a result of the error: go back to IDLE
            // and remove all trackers.
            //
            nState = JposConst.JPOS_S_IDLE;

            if (bFlagWhenIdle) {
                eventManager.enqueueEvent(new JavaPOSStatusUpdateEvent(POSPrinterConst.PTR_SUE_IDLE)); // idle
                bFlagWhenIdle = false;
            }

            // since we are clearing all output, make sure no threads are waiting on a response
            modelProxy.removeAllTrackers();

            // release the in-progress tracker, if any, so that it can continue
            if (inProgressPhase1Tracker != null) {
                // A thread blocked sending output would otherwise wait for a phase-1 answer that
                // was dropped with the trackers.
                inProgressPhase1Tracker.getResponseReceivedEvent().setEvent();
            }
        } else {
            // keep tracking the failed request so that it can be retried
            modelProxy.trackRequest(oExtraEventData.getRequestTracker());
            // The state returns to IDLE in both branches; on retry, getState still reports BUSY
            // while the re-tracked request is listed.
            nState = JposConst.JPOS_S_IDLE;
        }

        NCRSDIntegerRequestTracker tracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());

        // The reply is sent from the timer thread 1 ms later, so this event-thread call returns
        // before the model answers. No gate event is passed, so noErrorResponsePendingEvent is not
        // touched.
        MessageTransmissionTimerTask timerTask = new MessageTransmissionTimerTask(this, 10, tracker, modelHandler, null);
        NCRByteBuffer buf = timerTask.getMessage();
        buf.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_ERROR_EVENT_COMPLETE);
        buf.addInteger(tracker.getRequestID());
        buf.addInteger( bClearError == true ? INCRPOSPrinterModelLayerConst.ACTION_RETRY : INCRPOSPrinterModelLayerConst.ACTION_ABORT );

        messageTimer.schedule( timerTask, 1 );
    }


    // Private Methods
    private boolean doQueuedMessageTransmission( NCRSDStatusBooleanRequestTracker phase1Tracker,
            AsyncStatusRequestTracker phase2Tracker,
            NCRByteBuffer msg ) throws JposException {
        // Core of every queued output call. Phase 2 is registered, then the request is sent once
        // the gate is open, and the phase-1 status and accept flag are read. Refusal undoes phase
        // 2 and its OutputID, and a nonzero status throws. In sync mode an accepted request then
        // blocks until phase 2 completes or clearOutput runs. With no model connection the method
        // returns false without sending or throwing.
        int nStatus = 0;
        boolean bResult = false;

        if (modelHandler != null) {
            // Phase 2 is tracked before sending, so a completion that arrives quickly finds its
            // tracker. This also makes getState and the busy test see the request at once.
            modelProxy.trackRequest(phase2Tracker);

            try {
                // remember the phase-1 tracker while it is in progress, so that a
                // cleared error can release it
                this.inProgressPhase1Tracker = phase1Tracker;
                // inProgressPhase1Tracker is set before the wait, so a clear handled by
                // fireErrorEvent during the wait or transmission can release this thread.
                noErrorResponsePendingEvent.waitEvent( -1 ); // wait infinite until event is set
                modelProxy.transmitMessage(modelHandler, msg, phase1Tracker, false);

                this.inProgressPhase1Tracker = null;
                nStatus = phase1Tracker.getStatus();
                bResult = phase1Tracker.getResponse();
            } catch (NCRSDException e) {
                modelProxy.removeTracker(phase2Tracker.getRequestID());
                throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
            }

            // A refused request leaves no phase-2 tracker behind. In async mode its OutputID is
            // taken back; for example, nOutputID 4 became 5 for this call and returns to 4.
            if (bResult == false) {
                modelProxy.removeTracker(phase2Tracker.getRequestID());
                if (phase2Tracker.isAsyncRequest()) {
                    --nOutputID;
                }
            }
        }

        // A nonzero status throws even when the model also answered true; the wait below happens
        // only for a clean synchronous accept.
        if (nStatus != 0) {
            translateStatusAndThowException(nStatus);
        } else if (phase2Tracker.isAsyncRequest() == false && bResult == true) {
            waitForAsyncRequest(phase2Tracker);
        }

        return bResult;
    }


    /**
     * Runs one slip action as two phases: phase 1 is the model's immediate status, and phase 2 is
     * the final result, waited for here with a computed timeout. Both results are integer
     * statuses, so this does not use doQueuedMessageTransmission, and it never produces
     * OutputComplete events.
     */
    private void doSlipAction(int nAction, int nTimeout) throws JposException {
        checkEntry( 7 | CE_STATION | CE_BUSY, 4 );

        // With no model connection, the action silently does nothing after the entry check.
        if (modelHandler != null) {
            // Create trackers and send request to the model
            NCRSDIntegerRequestTracker phase1Tracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            NCRSDIntegerRequestTracker phase2Tracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());

            NCRByteBuffer msg = new NCRByteBuffer(18);
            msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_DO_SLIP_ACTION);
            msg.addInteger(phase1Tracker.getRequestID());
            msg.addInteger(phase2Tracker.getRequestID());
            msg.addInteger(nAction);
            msg.addInteger(nTimeout);

            // we can't use sendMessageToModel to send this message since we need to handle the 2 response cases
            modelProxy.trackRequest(phase2Tracker);

            // Phase 2 was tracked above, so it must be removed on every failure path, as the catch
            // and the else branch below do.
            int nStatus = 0;
            try {
                noErrorResponsePendingEvent.waitEvent( -1 ); // wait infinite until event is set
                modelProxy.transmitMessage(modelHandler, msg, phase1Tracker, false);
                nStatus = phase1Tracker.getResponse();
            } catch (NCRSDException e) {
                modelProxy.removeTracker(phase2Tracker.getRequestID());
                throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
            }

            // Only an accepted action (status 0) waits for phase 2; a refusal removes the tracker
            // and throws its status.
            if (nStatus == 0) {
                // the model accepted this request, so, we will wait either for phase2 completion
                // or the adjusted timeout period

                int nAdjustedTimeout = 0;
                int nReason = 0;
                int nSettleTime = 0;

                // JPOS_FOREVER becomes -1, which the waits in this class use to mean wait without
                // limit.
                if (nTimeout == JposConst.JPOS_FOREVER) {
                    nAdjustedTimeout = -1;
                } else {
                    if (nAction == INCRPOSPrinterModelLayerConst.SA_BEGIN_INSERTION) { // insertion start
                        nSettleTime = nSlipInSettleTime;
                        nReason = SLIP_INSERTION_FIXED_TIME;
                    } else if (nAction == INCRPOSPrinterModelLayerConst.SA_BEGIN_REMOVAL) { // removal start
                        nSettleTime = nSlipOutSettleTime;
                        nReason = SLIP_REMOVAL_FIXED_TIME;
                    }

                    // The wait is the larger of the timeout and the settle time, plus the fixed
                    // margin. For example, removal with a 100 ms timeout and a 500 ms settle time
                    // waits 500 + 2000 = 2500 ms; flips and end actions add nothing, so their 5000
                    // ms stands.
                    nAdjustedTimeout = (nTimeout > nSettleTime ? nTimeout : nSettleTime) + nReason;
                }

                if (phase2Tracker.getResponseReceivedEvent().waitEvent( nAdjustedTimeout )) {
                    nStatus = phase2Tracker.getResponse();
                } else {
                    // A timeout is reported as JPOS_E_TIMEOUT through the same translation as
                    // model statuses.
                    nStatus = JposConst.JPOS_E_TIMEOUT;

                    // Remove the phase2 tracker from the model proxy since no one
                    // will do this for us.
                    modelProxy.removeTracker(phase2Tracker.getRequestID());
                }

                translateStatusAndThowException(nStatus);
            } else {
                modelProxy.removeTracker(phase2Tracker.getRequestID());
                translateStatusAndThowException(nStatus);
            }
        }
    }

    /**
     * Sends an eject request as queued output, taking an OutputID in async mode, and traces entry
     * and success. directIO checks the capability before calling this.
     */
    private void ejectReceipt() throws JposException
    {
        final String methodName = "EjectReceipt";

        dcClient.trace( 256, 1, gsClassName, methodName, (short)0, false);

        NCRSDStatusBooleanRequestTracker phase1Tracker = new NCRSDStatusBooleanRequestTracker(modelProxy.getNextRequestID());
        AsyncStatusRequestTracker       phase2Tracker = new AsyncStatusRequestTracker(modelProxy.getNextRequestID(), bAsyncMode, bAsyncMode ? ++nOutputID : 0); //0 is unused OutputID, let outputIds start at 1
        NCRByteBuffer                   msg            = new NCRByteBuffer(10);

        msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_EJECT_RECEIPT);
        msg.addInteger(phase1Tracker.getRequestID());
        msg.addInteger(phase2Tracker.getRequestID());

        doQueuedMessageTransmission(phase1Tracker, phase2Tracker, msg);

        dcClient.trace( 512, 1, gsClassName, methodName, (short)0, false, "Successful");
    }

    /**
     * Returns 0 without a model connection. A nonzero status becomes ModelGetPropertyFailed, not
     * an rcMap lookup, unlike the setter.
     */
    private int getNumericStationProperty(byte nStation, short nProperty) throws JposException {
        int nResult = 0;

        if (modelHandler != null) {
            NCRSDStatusIntegerRequestTracker tracker = new NCRSDStatusIntegerRequestTracker(modelProxy.getNextRequestID());
            // The capacity 9 matches a 2-byte ID, a 4-byte request ID, the station byte and a
            // 2-byte property ID.
            NCRByteBuffer msg = new NCRByteBuffer(9);
            msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_GET_NUMERIC_STATION_PROPERTY);
            msg.addInteger(tracker.getRequestID());
            msg.addByte(nStation);
            msg.addShortInteger(nProperty);

            try {
                modelProxy.transmitMessage(modelHandler, msg, tracker, false);
                if (tracker.getStatus() != 0) {
                    throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("ModelGetPropertyFailed"));
                }
                nResult = tracker.getResponse();
            } catch (NCRSDException e) {
                throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
            }
        }

        return nResult;
    }


    /**
     * Handles a model error for a tracked request. For an async request the state goes to ERROR
     * and a retry-default output error event is queued for the application. For a sync request the
     * waiting caller is released, and when the tracker asks for it, an abort reply is scheduled
     * while the error gate is closed. A malformed message is ignored.
     */
    private void handleErrorEvent(NCRByteBuffer msg, int[] offset)
    {
       try
       {
          // The first integer in the message is the request id of this error event
          //
          int nRequestID = msg.getInteger( offset );

          AsyncStatusRequestTracker tracker = null;
          {
             try
             {
                // The tracker is removed whatever its type; if it is not an
                // AsyncStatusRequestTracker, the cast fails, the error is swallowed, and tracker
                // stays null.
                tracker = (AsyncStatusRequestTracker) modelProxy.removeTracker( nRequestID );
             }

             // Acquiring the tracker could throw if the tracker is not an
             // AsyncStatusRequestTracker; such a tracker is ignored.
             //
             catch( Throwable e )
             {
             }
          }

          // Errors for unknown or already completed requests are dropped.
          if (tracker == null) {
              return;
          }

          // The status is parsed into the tracker first, and the model station index follows it in
          // the message.
          tracker.parseResponse( msg, offset );
          int nStation = msg.getInteger(offset);

          if (tracker.isAsyncRequest() == true) {
              RCMapEntry rcEntry = rcMap.lookupRC(tracker.getResponse());

              // ERROR holds until fireErrorEvent returns the state to IDLE after the application
              // responds.
              nState = JposConst.JPOS_S_ERROR;


              ExtraErrorEventData oExtraEventData = new ExtraErrorEventData(rcEntry.getErrorLevel(),
                      nStation ,
                      ptrResources.getString(rcEntry.getResourceID()),
                      tracker );

              // Errors here are failures of an asynchronous command, so an output
              // error event is queued for the application.
              JavaPOSErrorEvent evErrorEvent = new JavaPOSErrorEvent( rcEntry.getErrorCode(),
                                                                      rcEntry.getErrorCodeExtended(),
                                                                      JposConst.JPOS_EL_OUTPUT,
                                                                      JposConst.JPOS_ER_RETRY,
                                                                      oExtraEventData );
              // ExtraErrorEventData carries the tracker, so fireErrorEvent can re-track the
              // request when the application picks retry.
              eventManager.enqueueErrorEvent(evErrorEvent);
          } else {

              if(tracker.getRequiresClearError() == true){
                  noErrorResponsePendingEvent.resetEvent(); // only release client thread after the clear error command completes

                  NCRSDIntegerRequestTracker integerTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());

                  // The timer task sends the abort and then sets the gate again, even if sending
                  // fails, so later requests are not blocked forever.
                  MessageTransmissionTimerTask timerTask = new MessageTransmissionTimerTask(this, 10, integerTracker, modelHandler, noErrorResponsePendingEvent);
                  NCRByteBuffer buf = timerTask.getMessage();
                  buf.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_ERROR_EVENT_COMPLETE);
                  buf.addInteger(integerTracker.getRequestID());
                  buf.addInteger( INCRPOSPrinterModelLayerConst.ACTION_ABORT );

                  messageTimer.schedule( timerTask, 1 );
                  // Starts the window in which the CE_BUSY test is skipped for
                  // ERROR_COMPLETE_TOLERANCE.
                  nLastSyncErrorEventCompleteTime = System.currentTimeMillis();
              }

             // Releases the synchronous caller, which then reads the failed status from the
             // tracker and throws it.
             tracker.getResponseReceivedEvent().setEvent();
          }
       }

       // Parsing the response buffer could throw an exception because integer is not in buffer or
       // the response itself is corrupt.  We don't care, just don't react to it.
       //
       catch( Throwable e ) {}
    }


    /**
     * Completes a single-answer request: the tracker is removed, its payload parsed and its event
     * set. The event is set even if parsing throws, so the waiting thread is never stuck.
     */
    private void handleResponse(NCRByteBuffer msg, int[] offset) {
        int nRequestID = msg.getInteger(offset);
        NCRSDRequestTracker reqTracker = modelProxy.removeTracker(nRequestID);


        if (reqTracker != null) {
            try {
                reqTracker.parseResponse(msg, offset);

                reqTracker.getResponseReceivedEvent().setEvent();

            } catch( Exception e ) {
                reqTracker.getResponseReceivedEvent().setEvent();
            }
        }
    }


    /**
     * Like handleResponse, but with status 0 the rest of the message is parsed into ptrInfo; the
     * static capabilities behind the Cap getters come from this response.
     */
    private void handleStaticPropertiesResponse(NCRByteBuffer msg, int[] offset) {
        int nRequestID = msg.getInteger(offset);
        NCRSDIntegerRequestTracker reqTracker = (NCRSDIntegerRequestTracker) modelProxy.removeTracker(nRequestID);


        if (reqTracker != null) {
            try {
                reqTracker.parseResponse(msg, offset);


                if (reqTracker.getResponse() == 0) {
                    ptrInfo.parseData(msg, offset);
                }

                reqTracker.getResponseReceivedEvent().setEvent();
            } catch( Exception e ) {
                reqTracker.getResponseReceivedEvent().setEvent();
            }
        }
    }


    /**
     * Handles phase-2 completion. Async requests produce an OutputComplete event with their
     * OutputID, plus an idle event when this was the last tracker and FlagWhenIdle is set. Sync
     * requests signal their tracker to release waitForAsyncRequest.
     */
    private void handleRequestComplete(NCRByteBuffer msg, int[] offset) {
        try {
            int nRequestID = msg.getInteger(offset);
            NCRSDRequestTracker reqTracker = modelProxy.removeTracker(nRequestID);
            // The empty check comes after removal, so the completion of the last pending request
            // is what counts as idle.
            boolean bTrackerListEmpty = modelProxy.isTrackingListEmpty();

            if (reqTracker != null) {
                boolean bFiredEvent = false;

                reqTracker.parseResponse(msg, offset);


                if (reqTracker instanceof AsyncStatusRequestTracker) {
                    AsyncStatusRequestTracker ayncReq = (AsyncStatusRequestTracker) reqTracker;

                    if (ayncReq.isAsyncRequest()) {
                        eventManager.enqueueEvent(new JavaPOSOutputCompleteEvent(ayncReq.getOutputID()));

                        if (bTrackerListEmpty && bFlagWhenIdle) {
                            eventManager.enqueueEvent(new JavaPOSStatusUpdateEvent(POSPrinterConst.PTR_SUE_IDLE)); // idle
                            bFlagWhenIdle = false;
                        }

                        bFiredEvent = true;
                    }
                }

                // Async trackers are never signalled, since no thread waits on them.
                if (bFiredEvent == false) {
                    reqTracker.getResponseReceivedEvent().setEvent();
                }
            }
        } catch (Throwable e) {} // bad responses are ignored
    }


    /**
     * Maps model paper and cover statuses to StatusUpdate events and updates the cached flags.
     * Empty also sets near-end, and paper OK clears both. Unknown statuses change nothing.
     */
    private void handleStatusChanged(NCRByteBuffer msg, int[] offset) {
        try {
            int nStatus = msg.getInteger(offset);
            int nEnqueueEvent = -1;

            switch (nStatus) {
                case INCRPOSPrinterModelLayerConst.PTR_STATUS_COVER_OPEN: // cover open
                    nEnqueueEvent = POSPrinterConst.PTR_SUE_COVER_OPEN;
                    bCoverOpen = true;
                    break;

                case INCRPOSPrinterModelLayerConst.PTR_STATUS_COVER_CLOSED: // cover closed
                    nEnqueueEvent = POSPrinterConst.PTR_SUE_COVER_OK;
                    bCoverOpen = false;
                    break;

                case INCRPOSPrinterModelLayerConst.PTR_STATUS_REC_PAPER_OK: // receipt paper ok
                    nEnqueueEvent = POSPrinterConst.PTR_SUE_REC_PAPEROK;
                    bRecNearEnd = false;
                    bRecEmpty = false;
                    break;

                case INCRPOSPrinterModelLayerConst.PTR_STATUS_REC_PAPER_LOW: // receipt near empty
                    nEnqueueEvent = POSPrinterConst.PTR_SUE_REC_NEAREMPTY;
                    bRecNearEnd = true;
                    bRecEmpty = false;
                    break;

                case INCRPOSPrinterModelLayerConst.PTR_STATUS_REC_PAPER_EMPTY: // receipt empty
                    nEnqueueEvent = POSPrinterConst.PTR_SUE_REC_EMPTY;
                    bRecNearEnd = true;
                    bRecEmpty = true;
                    break;

                case INCRPOSPrinterModelLayerConst.PTR_STATUS_SLP_PAPER_OK: // slip paper ok
                    nEnqueueEvent = POSPrinterConst.PTR_SUE_SLP_PAPEROK;
                    bSlpNearEnd = false;
                    bSlpEmpty = false;
                    break;

                case INCRPOSPrinterModelLayerConst.PTR_STATUS_SLP_PAPER_LOW: // slip near empty
                    nEnqueueEvent = POSPrinterConst.PTR_SUE_SLP_NEAREMPTY;
                    bSlpNearEnd = true;
                    bSlpEmpty = false;
                    break;

                case INCRPOSPrinterModelLayerConst.PTR_STATUS_SLP_PAPER_EMPTY: // slip empty
                    nEnqueueEvent = POSPrinterConst.PTR_SUE_SLP_EMPTY;
                    bSlpNearEnd = true;
                    bSlpEmpty = true;
                    break;
            }

            // -1 means the status had no case above, so no event is queued.
            if (nEnqueueEvent != -1) {
                eventManager.enqueueEvent(new JavaPOSStatusUpdateEvent(nEnqueueEvent));
            }
        } catch (Throwable e) {} // bad status updates are ignored
    }

    /**
     * Updates the cached kiosk sensor state and queues a DirectIO sensor-update event carrying the
     * new value, which the sensor-status DirectIO command then returns. Unknown statuses are
     * traced only at entry and exit and queue no event.
     */
    private void handleKioskStatusChanged(NCRByteBuffer msg, int[] offset) {
        final String methodName = "handleKioskStatusChanged";

        dcClient.trace( 256, 1, gsClassName, methodName, (short)0, false);

        int nKioskStatus = msg.getInteger(offset);
        int nEventData = -1;
        String pDescription = "";

        switch(nKioskStatus) {

          case INCRPOSPrinterModelLayerConst.PTR_KIOSK_CDS_DOOR_OPEN:
            pDescription = "KIOSK CABINET DOOR OPEN";
            nEventData = INCRPOSPrinterConst.PTR_CDS_Door_Open;
            nKioskCabinetDoorState = INCRPOSPrinterConst.PTR_CDS_Door_Open;
            break;

          case INCRPOSPrinterModelLayerConst.PTR_KIOSK_CDS_DOOR_CLOSED:
            pDescription = "KIOSK CABINET DOOR CLOSED";
            nEventData = INCRPOSPrinterConst.PTR_CDS_Door_Closed;
            nKioskCabinetDoorState = INCRPOSPrinterConst.PTR_CDS_Door_Closed;
            break;

          case INCRPOSPrinterModelLayerConst.PTR_KIOSK_PPS_PAPER_PRESENT:
            pDescription = "PRESENTER PAPER PRESENT";
            nEventData = INCRPOSPrinterConst.PTR_PPS_Paper_Present;
            nPresenterPaperState = INCRPOSPrinterConst.PTR_PPS_Paper_Present;
            break;

          case INCRPOSPrinterModelLayerConst.PTR_KIOSK_PPS_NO_PAPER:
            pDescription = "PRESENTER PAPER OUT";
            nEventData = INCRPOSPrinterConst.PTR_PPS_No_Paper;
            nPresenterPaperState = INCRPOSPrinterConst.PTR_PPS_No_Paper;
            break;

          case INCRPOSPrinterModelLayerConst.PTR_KIOSK_CPC_PAPER_PRESENT:
            pDescription = "PAPER IN KIOSK CHUTE";
            nEventData = INCRPOSPrinterConst.PTR_CPC_Paper_Present;
            nChutePaperState = INCRPOSPrinterConst.PTR_CPC_Paper_Present;
            break;

          case INCRPOSPrinterModelLayerConst.PTR_KIOSK_CPC_NO_PAPER:
            pDescription = "NO PAPER IN KIOSK CHUTE";
            nEventData = INCRPOSPrinterConst.PTR_CPC_No_Paper;
            nChutePaperState = INCRPOSPrinterConst.PTR_CPC_No_Paper;
            break;

          case INCRPOSPrinterModelLayerConst.PTR_KIOSK_PO_NORMAL:
            pDescription = "PRESENTER ORIENTATION NORMAL";
            nEventData = INCRPOSPrinterConst.PTR_PO_Normal;
            nPresenterOrientation = INCRPOSPrinterConst.PTR_PO_Normal;
            break;

          case INCRPOSPrinterModelLayerConst.PTR_KIOSK_PO_ROTATED_90:
            pDescription = "PRESENTER ROTATED";
            nEventData = INCRPOSPrinterConst.PTR_PO_Rotated_90;
            nPresenterOrientation = INCRPOSPrinterConst.PTR_PO_Rotated_90;
            break;
        }

        // Every status with a case sets both a description and event data, so known statuses
        // produce both the trace line and the event.
        if (pDescription.length() != 0) {
            dcClient.trace( 4, 1, gsClassName, methodName, (short)0, false,
                            "New kiosk status is "+pDescription);
        }

        if (nEventData != -1) {
            dcClient.trace( 4, 1, gsClassName, methodName, (short)0, false,
                            "Firing DirectIOEvent(NCR_PTR_DIOE_SENSOR_UPDATE, nData "+nEventData+")");
            JavaPOSDirectIOEvent evDirectIOEvent = new JavaPOSDirectIOEvent(INCRPOSPrinterConst.NCR_PTR_DIOE_SENSOR_UPDATE, nEventData, "");
            eventManager.enqueueEvent(evDirectIOEvent);
        }

        dcClient.trace( 512, 1, gsClassName, methodName, (short)0, false);
    }

    /**
     * Stores a dynamic option value in the model and then sends the update request as queued
     * output, so in sync mode the call blocks until the model finishes applying it.
     */
    private void sendDynamicConfigurationInfo(short nPropertyID,int nNewValue) throws JposException {
        final String methodName = "SendDynamicConfigurationInfo";

        dcClient.trace( 256, 1, gsClassName, methodName, (short)0, false,
                        "nPropertyID = "+nPropertyID+", nNewValue = "+nNewValue);

        // The busy test runs here as well as in the DirectIO case, because the model property is
        // changed before the update request is sent.
        checkEntry( 6 | CE_BUSY, 0 );

        //Change the holding variable and send the dynamic configuration option request
        setNumericProperty( nPropertyID , nNewValue );

        NCRSDStatusBooleanRequestTracker phase1Tracker = new NCRSDStatusBooleanRequestTracker(modelProxy.getNextRequestID());
        AsyncStatusRequestTracker phase2Tracker = new AsyncStatusRequestTracker(modelProxy.getNextRequestID(), bAsyncMode, bAsyncMode ? ++nOutputID : 0); //0 is unused OutputID, let outputIds start at 1

        NCRByteBuffer msg = new NCRByteBuffer(10);
        msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_SEND_DYNAMIC_CONFIG_OPTIONS);
        msg.addInteger(phase1Tracker.getRequestID());
        msg.addInteger(phase2Tracker.getRequestID());

        doQueuedMessageTransmission(phase1Tracker, phase2Tracker, msg);

        dcClient.trace( 512, 1, gsClassName, methodName, (short)0, false);
    }

    /**
     * Sets a station property in the model. A nonzero status is translated through rcMap or the
     * base class, and with no model connection nothing is sent and no error is raised.
     */
    private void setNumericStationProperty(byte nStation, short nProperty, int nValue) throws JposException {
        if (modelHandler != null) {
            NCRSDIntegerRequestTracker tracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            // The capacity 13 is 2 + 4 + 1 + 2 + 4 for the ID, request ID, station, property ID
            // and value.
            NCRByteBuffer msg = new NCRByteBuffer(13);
            msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_SET_NUMERIC_STATION_PROPERTY);
            msg.addInteger(tracker.getRequestID());
            msg.addByte(nStation);
            msg.addShortInteger(nProperty);
            msg.addInteger(nValue);

            try {
                modelProxy.transmitMessage(modelHandler, msg, tracker, false);
                int nStatus = tracker.getResponse();
                if (nStatus != 0) {
                    translateStatusAndThowException(nStatus);
                }
            } catch (NCRSDException e) {
                throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
            }
        }
    }


    /**
     * All three supports queries return false when there is no connection or when the model's
     * status is nonzero; only a communications failure throws.
     */
    private boolean supportsBarCodeSymbology(byte nStation, int nSymbology) throws JposException {
        boolean bSupported = false;

        if (modelHandler != null) {
            NCRSDStatusBooleanRequestTracker tracker = new NCRSDStatusBooleanRequestTracker(modelProxy.getNextRequestID());
            NCRByteBuffer msg = new NCRByteBuffer(11);
            msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_SUPPORTS_BAR_CODE_SYMBOLOGY);
            msg.addInteger(tracker.getRequestID());
            msg.addByte(nStation);
            msg.addInteger(nSymbology);

            try {
                modelProxy.transmitMessage(modelHandler, msg, tracker, false);
                if (tracker.getStatus() == 0) {
                    bSupported = tracker.getResponse();
                }
            } catch (NCRSDException e) {
                throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
            }
        }

        return bSupported;
    }


    private boolean supportsCharacterSet(int nCharSet) throws JposException
    {
        boolean bSupported = false;

        if(modelHandler != null) {
            NCRSDStatusBooleanRequestTracker tracker = new NCRSDStatusBooleanRequestTracker(modelProxy.getNextRequestID());
            NCRByteBuffer msg = new NCRByteBuffer(10);
            msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_SUPPORTS_CHARACTER_SET);
            msg.addInteger(tracker.getRequestID());
            msg.addInteger(nCharSet);

            try {
                modelProxy.transmitMessage(modelHandler, msg, tracker, false);
                if (tracker.getStatus() == 0) {
                    bSupported = tracker.getResponse();
                }
            } catch (NCRSDException e) {
                throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
            }
        }

        return bSupported;
    }


    private boolean supportsTextRotation(byte nStation, int nRotation) throws JposException
    {
        boolean bSupported = false;

        if(modelHandler != null) {
            NCRSDStatusBooleanRequestTracker tracker = new NCRSDStatusBooleanRequestTracker(modelProxy.getNextRequestID());
            NCRByteBuffer msg = new NCRByteBuffer(11);
            msg.addShortInteger(INCRPOSPrinterModelLayerConst.MESSAGE_ID_SUPPORTS_TEXT_ROTATION);
            msg.addInteger(tracker.getRequestID());
            msg.addByte(nStation);
            msg.addInteger(nRotation);

            try {
                modelProxy.transmitMessage(modelHandler, msg, tracker, false);
                if (tracker.getStatus() == 0) {
                    bSupported = tracker.getResponse();
                }
            } catch (NCRSDException e) {
                throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
            }
        }

        return bSupported;
    }


    /**
     * Used by DirectIO before reading pData[0]; both null and length 0 fail with EmptyArray.
     */
    private void validateIntArray(int[] pData) throws JposException {
        if (pData == null || pData.length < 1) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("EmptyArray"));
        }
    }


    private void validateStringHasData(String sData) throws JposException {
        if(sData == null || sData.length() == 0) {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, ptrResources.getString("EmptyString"));
        }
    }

    /**
     * Blocks a synchronous caller until its phase-2 tracker is signalled or clearOutput sets
     * clearEvent. Only the tracker's status can throw; a wake-up by clearEvent returns normally.
     */
    private void waitForAsyncRequest(AsyncStatusRequestTracker tracker) throws JposException {
        NCREvent waitEvents[] = new NCREvent[2];
        waitEvents[0] = tracker.getResponseReceivedEvent();
        waitEvents[1] = clearEvent;
        NCRWaitMany waitMany = new NCRWaitMany(waitEvents);

        // Index 0 is the tracker's event, so an answer leads to status translation; index 1
        // (clear) falls through.
        if (waitMany.waitOnList( -1 ) == 0) {
            translateStatusAndThowException(tracker.getResponse());
        }
    }


    /**
     * Registers the trace client, replaces the timer, and reads the three optional settings from
     * the configuration entry. Each setting keeps its default when missing, not a String, or not
     * an integer.
     */
    protected void initializeService() throws JposException {
        dcClient = NCRDataCapMaster.getMaster().register( "NCR JavaPOS POS Printer API",
                                                          null,
                                                          sDeviceServiceDescription,
                                                          (byte) 3,
                                                          (byte) 4,
                                                          (byte) 0,
                                                          (byte) 0,
                                                          null);
        dcClient.trace( 256, 1, gsClassName, "initializeService", (short)0, false);

        // A fresh timer, since a previous close cancels the old one.
        messageTimer.cancel();
        messageTimer = new Timer(true);


        //retrieve configurable async block size.
        Object objValue;
        // Must be set before setAsyncMode(true) is called, since that sends this value to the
        // model.
        nAsyncBlockSize = INCRPOSPrinterConst.NCR_PTR_DEFAULT_ASYNC_BLOCK_SIZE; //10 is default block size

        objValue = jclEntry.getPropertyValue("AsyncBlockSize");
        if(objValue != null && objValue instanceof String) {
            try {
                nAsyncBlockSize = Integer.parseInt((String) objValue);
            } catch (NumberFormatException e) {}
        }


        nSlipInSettleTime = DEFAULT_SLIP_SETTLE_TIME;

        objValue = jclEntry.getPropertyValue(CONFIG_SLIP_IN_SETTLE_TIME);
        if (objValue != null && objValue instanceof String) {
            try {
                nSlipInSettleTime = Integer.parseInt((String) objValue);
            } catch (NumberFormatException e) {}
        }


        nSlipOutSettleTime = DEFAULT_SLIP_SETTLE_TIME;

        objValue = jclEntry.getPropertyValue(CONFIG_SLIP_OUT_SETTLE_TIME);
        if (objValue != null && objValue instanceof String) {
            try {
                nSlipOutSettleTime = Integer.parseInt((String) objValue);
            } catch (NumberFormatException e) {}
        }
    }


    /**
     * Releases the trace client registered in initializeService.
     */
    protected void terminateService() {
        dcClient.terminate();
    }


    public void close() throws JposException {
        super.close();
        // Cancelled only now that the event thread has stopped, as fireErrorEvent schedules on it.
        messageTimer.cancel();
    }


    /**
     * Timer task that sends one prepared message to the model on the timer thread. Callers fill
     * the buffer through getMessage before scheduling. An optional event is set after the send,
     * even if it failed.
     */
    private static class MessageTransmissionTimerTask extends TimerTask
    {
        private NCRByteBuffer msg;
        private NCRSDRequestTracker reqTracker;
        private ANCRSDBaseConnectionHandler handler;
        private NCREvent transmitEvent;
        private final POSPrinterService printerService;

        /**
         * nMsgSize is the initial buffer capacity; both callers pass 10, the size of a 2-byte ID
         * plus two 4-byte integers.
         */
        public MessageTransmissionTimerTask( POSPrinterService printerService, int nMsgSize, NCRSDRequestTracker reqTracker, ANCRSDBaseConnectionHandler handler, NCREvent transmitEvent){
            this.printerService = printerService;
            this.msg = new NCRByteBuffer(nMsgSize);
            this.reqTracker = reqTracker;
            this.handler = handler;
            this.transmitEvent = transmitEvent;
        }

        public NCRByteBuffer getMessage() {
            return msg;
        }

        public void run(){
            try{
                // A send failure is swallowed, because no caller is waiting for this reply's
                // result.
                printerService.modelProxy.transmitMessage(handler, msg, reqTracker, false);
            } catch( NCRSDException e ){}
            // In handleErrorEvent this is the gate event, so setting it here lets blocked senders
            // continue whether or not the reply got through.
            if(transmitEvent != null){
                transmitEvent.setEvent();
            }
        }
    }


}
