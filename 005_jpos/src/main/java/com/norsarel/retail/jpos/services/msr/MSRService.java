/*
 * Turns magnetic-stripe swipe messages from the model layer into JavaPOS data and error events,
 * and serves the card fields of the swipe most recently delivered. processDeviceSpecificMessage
 * hands each swipe message to handleSwipeEvent, which parses it into an NCRMSRSwipeEvent and
 * queues a data event or error events on eventManager. When the event manager fires one,
 * fireDataEvent or fireErrorEvent makes its swipe the current one. The account, name and track
 * getters read that current swipe, and return empty values when there is none. Decode, parse and
 * tracks-to-read settings are kept here and pushed to the model as numeric properties while
 * claimed, and also through updateModelProperties.
 */
package com.norsarel.retail.jpos.services.msr;

import com.norsarel.retail.jpos.services.ANCRExclusiveService;
import com.norsarel.retail.jpos.services.INCRModelLayerConst;
import com.norsarel.retail.jpos.services.JavaPOSDataEvent;
import com.norsarel.retail.jpos.services.JavaPOSErrorEvent;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

import jpos.JposConst;
import jpos.JposException;
import jpos.MSRConst;
import jpos.services.MSRService19;

/**
 * The class that implements the functionality of the JavaPOS <code>MSR</code> service.
 */
public class MSRService extends ANCRExclusiveService implements MSRService19 {

    private static final String DEVICE_CATEGORY = "MSR";

    /*******************************************************************************
     * PROPERTIES
     *******************************************************************************/

    /** the current swipe event, or null if no more data events in queue */
    private NCRMSRSwipeEvent currentSwipeEvent;

    /**
     * Stored here and also handed to the event manager by setAutoDisable; resetProperties sets it
     * back to false.
     */
    private boolean bAutoDisable;
    /**
     * Card-level reporting yields one extended code for the whole swipe; track-level packs one
     * code per track (see getSwipeStatus).
     */
    private int nErrorReportingType = MSRConst.MSR_ERT_CARD;
    private boolean bDecodeData= true;
    private boolean bParseDecodeData = true;
    /**
     * Sent unchanged to the model as NUM_PROP_ID_TRACKS_TO_READ, both by setTracksToRead and by
     * updateModelProperties.
     */
    private int nTracksToRead = MSRConst.MSR_TR_1_2_3;
    /**
     * Held by getDataCount, getState and fireErrorEvent, so the count and state are never read
     * between an error being fired and the queue being cleared.
     */
    private Object oEELock = new Object();

    public MSRService()
    {
        sDeviceServiceDescription = strResources.getString("MSRDesc");
        nDeviceServiceVersion = 1009000;
    }

    /*******************************************************************************
     * JAVAPOS INTERFACE
     *******************************************************************************/

    public boolean getCapISO() throws JposException
    {
        checkEntry(1);
        // The model reports capabilities as numbers; any nonzero value counts as supported.
        return getNumericProperty(INCRMSRModelLayerConst.NUM_PROP_ID_SUPPORTS_ISO_TRACKS) != 0;
    }

    public boolean getCapJISOne() throws JposException {
        checkEntry(1);
        return getNumericProperty(INCRMSRModelLayerConst.NUM_PROP_ID_SUPPORTS_JIS_ONE_TRACKS) != 0;
    }

    public boolean getCapJISTwo() throws JposException {
        checkEntry(1);
        return getNumericProperty(INCRMSRModelLayerConst.NUM_PROP_ID_SUPPORTS_JIS_TWO_TRACKS) != 0;
    }

    public boolean getCapTransmitSentinels() throws JposException
    {
        checkEntry(1);
        return false; // We do not support this property.
    }

    public String getAccountNumber() throws JposException
    {
        // Stays empty when no swipe is current, e.g. after clearInput or before any event has been
        // delivered.
        String sValue = "";
        checkEntry(1);
        if (currentSwipeEvent != null)
            sValue = currentSwipeEvent.getAccountNumber();
        return sValue;
    }

    public boolean getAutoDisable() throws JposException
    {
        checkEntry(1);
        return bAutoDisable;
    }

    public void setAutoDisable(boolean bAutoDisable) throws JposException
    {
        checkEntry(1);
        this.bAutoDisable = bAutoDisable;
        // The event manager keeps its own copy, so both are set together here.
        eventManager.setServiceAutoDisable(bAutoDisable);
    }

    public int getDataCount() throws JposException
    {
        checkEntry(1);

        int nCount = 0;
        synchronized(oEELock)
        {
            // Taken under oEELock so a count cannot be read while fireErrorEvent is between firing
            // and emptying the queue.
            nCount = eventManager.getNumberOfQueuedDataEvents();
        }

        return nCount;
    }

    public boolean getDataEventEnabled() throws JposException
    {
        checkEntry(1);
        return eventManager.areDataEventsEnabled();
    }

    public void setDataEventEnabled(boolean bEnabled) throws JposException
    {
        checkEntry(1);
        eventManager.setDataEventsEnabled(bEnabled);
    }

    public boolean getDecodeData() throws JposException
    {
        checkEntry(1);
        return bDecodeData;
    }

    public void setDecodeData(boolean bDecodeData) throws JposException
    {
        checkEntry(1);
        this.bDecodeData = bDecodeData;
        // setting 'decodeData' to false also forces 'parseDecodeData' to false
        if (bDecodeData == false)
        {
            bParseDecodeData = false;
        }
        // While unclaimed only the local fields change; updateModelProperties sends them later.
        // Both properties are sent because either may have changed: setDecodeData(false) sends
        // decode 0 and parse 0.
        if (bClaimed)
        {
            setNumericProperty(INCRMSRModelLayerConst.NUM_PROP_ID_DECODE_DATA, this.bDecodeData ? 1 : 0);
            setNumericProperty(INCRMSRModelLayerConst.NUM_PROP_ID_PARSE_DECODED_DATA, this.bParseDecodeData ? 1 : 0);
        }
    }

    public int getErrorReportingType() throws JposException
    {
        checkEntry(1);
        return nErrorReportingType;
    }

    public void setErrorReportingType(int nErrorReportingType) throws JposException
    {
        checkEntry(1);
        // only card (0) and track (1) reporting are valid
        if ( (nErrorReportingType != MSRConst.MSR_ERT_CARD) && (nErrorReportingType != MSRConst.MSR_ERT_TRACK) )
            throw new JposException(JposConst.JPOS_E_ILLEGAL);
        this.nErrorReportingType = nErrorReportingType;
    }

    public String getExpirationDate() throws JposException
    {
        String sValue = "";
        checkEntry(1);
        if (currentSwipeEvent != null)
            sValue = currentSwipeEvent.getExpirationDate();
        return sValue;
    }

    public String getFirstName() throws JposException
    {
        String sValue = "";
        checkEntry(1);
        if (currentSwipeEvent != null)
            sValue = currentSwipeEvent.getFirstName();
        return sValue;
    }

    public String getMiddleInitial() throws JposException
    {
        String sValue = "";
        checkEntry(1);
        if (currentSwipeEvent != null)
            sValue = currentSwipeEvent.getMiddleInitial();
        return sValue;
    }

    public boolean getParseDecodeData() throws JposException
    {
        checkEntry(1);
        return bParseDecodeData;
    }

    public void setParseDecodeData(boolean bParseDecodeData) throws JposException
    {
        checkEntry(1);
        this.bParseDecodeData = bParseDecodeData;
        //setting 'parseDecodeData' to true forces 'decodeData' to true
        if (bParseDecodeData == true)
        {
            bDecodeData = true;
        }
        // setParseDecodeData(true) sends decode 1 and parse 1; setParseDecodeData(false) sends
        // parse 0 and leaves decode at its current value.
        if (bClaimed)
        {
            setNumericProperty(INCRMSRModelLayerConst.NUM_PROP_ID_DECODE_DATA, bDecodeData ? 1 : 0);
            setNumericProperty(INCRMSRModelLayerConst.NUM_PROP_ID_PARSE_DECODED_DATA, this.bParseDecodeData ? 1 : 0);
        }
    }

    public String getServiceCode() throws JposException
    {
        String sValue = "";
        checkEntry(1);
        if (currentSwipeEvent != null)
            sValue = currentSwipeEvent.getServiceCode();
        return sValue;
    }

    public int getState() throws JposException
    {
        int nState;

        // Read under oEELock so it matches the queue state left by fireErrorEvent.
        synchronized (oEELock)
        {
            nState = this.nState;
        }
        return nState;
    }

    public String getSuffix() throws JposException
    {
        String sValue = "";
        checkEntry(1);
        if (currentSwipeEvent != null)
            sValue = currentSwipeEvent.getSuffix();
        return sValue;
    }

    public String getSurname() throws JposException
    {
        String sValue = "";
        checkEntry(1);
        if (currentSwipeEvent != null)
            sValue = currentSwipeEvent.getSurname();
        return sValue;
    }

    public String getTitle() throws JposException
    {
        String sValue = "";
        checkEntry(1);
        if (currentSwipeEvent != null)
            sValue = currentSwipeEvent.getTitle();
        return sValue;
    }

    public byte[] getTrack1Data() throws JposException
    {
        // A zero-length array rather than null is returned when no swipe is current.
        byte abData[] = new byte[0];
        checkEntry(1);
        if (currentSwipeEvent != null)
            abData = currentSwipeEvent.getTrackData(0);
        return abData;
    }

    public byte[] getTrack1DiscretionaryData() throws JposException
    {
        byte abData[] = new byte[0];
        checkEntry(1);
        // handleSwipeEvent fills discretionary data for indexes 0 and 1 only, that is tracks 1 and
        // 2.
        if (currentSwipeEvent != null)
            abData = currentSwipeEvent.getTrackDiscretionaryData(0);
        return abData;
    }

    public byte[] getTrack2Data() throws JposException
    {
        byte abData[] = new byte[0];
        checkEntry(1);
        if (currentSwipeEvent != null)
            abData = currentSwipeEvent.getTrackData(1);
        return abData;
    }

    public byte[] getTrack2DiscretionaryData() throws JposException
    {
        byte abData[] = new byte[0];
        checkEntry(1);
        if (currentSwipeEvent != null)
            abData = currentSwipeEvent.getTrackDiscretionaryData(1);
        return abData;
    }

    public byte[] getTrack3Data() throws JposException
    {
        byte abData[] = new byte[0];
        checkEntry(1);
        if (currentSwipeEvent != null)
            abData = currentSwipeEvent.getTrackData(2);
        return abData;
    }

    public byte[] getTrack4Data() throws JposException
    {
        byte abData[] = new byte[0];
        checkEntry(1);
        if (currentSwipeEvent != null)
            abData = currentSwipeEvent.getTrackData(3);
        return abData;
    }

    public int getTracksToRead() throws JposException
    {
        checkEntry(1);
        return nTracksToRead;
    }

    public void setTracksToRead(int nTracksToRead) throws JposException
    {
        checkEntry(1);
        // Forwarded without checking; the model-layer TTR constants read it as a bit mask, e.g.
        // tracks 1 and 3 is 1 | 4 = 5.
        this.nTracksToRead = nTracksToRead;
        if (bClaimed)
            setNumericProperty(INCRMSRModelLayerConst.NUM_PROP_ID_TRACKS_TO_READ, this.nTracksToRead);
    }

    public boolean getTransmitSentinels() throws JposException
    {
        // Sentinel transmission is not offered (getCapTransmitSentinels returns false), so both
        // accessors reject every call with JPOS_E_ILLEGAL.
        throw new JposException(JposConst.JPOS_E_ILLEGAL);
    }

    public void setTransmitSentinels(boolean bTransmit) throws JposException
    {
        throw new JposException(JposConst.JPOS_E_ILLEGAL);
    }

    public void clearInput() throws JposException
    {
        checkEntry(3);

        // forget the current swipe event
        currentSwipeEvent = null;

        // clear pending data events
        eventManager.removeDataEvents();

        // The abort is sent only when a model connection exists; the local swipe and queued data
        // are cleared either way.
        synchronized (lock)
        {
            if (modelHandler != null)
            {
                NCRByteBuffer buffer = new NCRByteBuffer(6); // (uShort)messageid + (uInt)requestID
                // The tracker carries a fresh request id so the model's reply can be matched to
                // this abort.
                NCRSDIntegerRequestTracker tracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                buffer.addShortInteger(INCRModelLayerConst.MESSAGE_ID_ABORT_INPUT); // clear input message
                buffer.addInteger(tracker.getRequestID());
                try
                {
                    modelProxy.transmitMessage(modelHandler, buffer, tracker, false);
                    // The model answers 0 for success; any other reply is reported as a failure.
                    if (tracker.getResponse() != 0)
                        throw new JposException(JposConst.JPOS_E_FAILURE);
                }
                catch (NCRSDException exc)
                {
                    // Transport errors are rethrown as JposException with the original as cause.
                    throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), exc);
                }
            }
        }

        // the get state calls will now return JPOS_S_IDLE
        nState = JposConst.JPOS_S_IDLE;
    }

    /*******************************************************************************
     * DEVICE
     *******************************************************************************/

    public String getDeviceCategory()
    {
        return DEVICE_CATEGORY;
    }

    public void fireDataEvent(JavaPOSDataEvent event) {
        // override so that we know the current event
        currentSwipeEvent = (NCRMSRSwipeEvent) event.getAssociatedData();
        // The swipe is recorded before the event goes out, so getters called from the listener
        // already see its fields.
        super.fireDataEvent(event);
    }

    public void fireErrorEvent(JavaPOSErrorEvent event) {
        // override so that we know the current event
        currentSwipeEvent = (NCRMSRSwipeEvent) event.getAssociatedData();

        // keep data count and state consistent while the error is fired
        synchronized(oEELock) {
            super.fireErrorEvent(event);
            // clear the queue unless this is an input data error that lets input continue
            if ( (event.getErrorLocus() != JposConst.JPOS_EL_INPUT_DATA) || (event.getErrorResponse() != JposConst.JPOS_ER_CONTINUEINPUT) ) {
                // For example, the INPUT_DATA/CONTINUEINPUT error that handleSwipeEvent queues
                // ahead of a failed swipe leaves earlier good swipes queued, while the INPUT/CLEAR
                // error that follows empties the queue.
                eventManager.removeDataEvents();

                // back to the idle state
                nState = JposConst.JPOS_S_IDLE;
            }
        }

    }

    protected byte getDeviceSpecificProtocolMajorVersion()
    {
        return INCRMSRModelLayerConst.PROTOCOL_MAJOR_VERSION;
    }

    protected byte getDeviceSpecificProtocolMinorVersion()
    {
        return INCRMSRModelLayerConst.PROTOCOL_MINOR_VERSION;
    }

    protected String getModelLayerInterface()
    {
        return INCRMSRModelLayerConst.MSR_MODEL_LAYER_INTERFACE_NAME;
    }

    protected synchronized void resetProperties(int nLevel)
    {
        super.resetProperties(nLevel);

        // Level 3 and above restores the same defaults the fields start with.
        if (nLevel >= 3)
        {
            currentSwipeEvent = null;
            bAutoDisable = false;
            nErrorReportingType = MSRConst.MSR_ERT_CARD;
            bDecodeData = true;
            bParseDecodeData = true;
            nTracksToRead = MSRConst.MSR_TR_1_2_3;
        }
    }

    protected void updateModelProperties()
    {
        // Sends the three stored settings in order; a JposException ends the sequence and is not
        // passed to the caller.
        try
        {
            setNumericProperty(INCRMSRModelLayerConst.NUM_PROP_ID_DECODE_DATA, bDecodeData ? 1 : 0);
            setNumericProperty(INCRMSRModelLayerConst.NUM_PROP_ID_PARSE_DECODED_DATA, bParseDecodeData ? 1 : 0);
            setNumericProperty(INCRMSRModelLayerConst.NUM_PROP_ID_TRACKS_TO_READ, nTracksToRead);
        }
        catch (JposException exception) {}
    }

    /*******************************************************************************
     * MESSAGE HANDLING
     *******************************************************************************/

    protected void processDeviceSpecificMessage(short nMessageId, NCRByteBuffer buffer, int[] anParams, ANCRSDBaseConnectionHandler handler) {
        switch (nMessageId) {
            // Message ids other than the swipe id are ignored.
            case INCRMSRModelLayerConst.MESSAGE_ID_CARD_SWIPE:
                handleSwipeEvent(buffer, anParams);
                break;
        }
    }

    /**
     * Returns the track status code
     * @param event The swipe event
     * @return The extended status code relating to failure (or zero for success)
     */
    private int getSwipeStatus(NCRMSRSwipeEvent event) {
        int nStatus = 0;
        // create a mapping between service status constants and MSR status constants
        int[] anSwipeStatus = new int[] {
            0, /* TS_OK */
            MSRConst.JPOS_EMSR_START, /* TS_START_SENTINEL_ERROR */
            MSRConst.JPOS_EMSR_END, /* TS_END_SENTINEL_ERROR */
            MSRConst.JPOS_EMSR_PARITY, /* TS_PARITY_ERROR */
            MSRConst.JPOS_EMSR_LRC /* TS_LRC_ERROR */
        };

        // Card mode reports the code of the first failing track, scanning from track 1; a swipe
        // with all tracks OK gives 0.
        if (nErrorReportingType == MSRConst.MSR_ERT_CARD)
        {
            for (int i = 0; i < NCRMSRSwipeEvent.NUM_TRACKS; ++i)
            {
                if (event.getTrackStatus(i) != NCRMSRSwipeEvent.TS_OK)
                {
                    // The track status indexes anSwipeStatus, so it must be 0 to 4; any other
                    // value throws ArrayIndexOutOfBoundsException, which handleSwipeEvent's catch
                    // turns into a dropped swipe.
                    nStatus = anSwipeStatus[event.getTrackStatus(i)];
                    break;
                }
            } // for
        }
        else
        {
            // Track mode packs one byte per track, track 4 highest: statuses parity, OK, OK, LRC
            // for tracks 1 to 4 give EMSR_LRC << 24 | EMSR_PARITY.
            for (int i = NCRMSRSwipeEvent.NUM_TRACKS - 1; i >= 0; --i)
            {
                nStatus = (nStatus << 8) | anSwipeStatus[event.getTrackStatus(i)];
            } // for
        }
        return nStatus;
    }

    /**
     * Reads the swipe message in a fixed order that must match the sender: for each of four tracks
     * an int status, an int length and that many bytes; then two length-prefixed discretionary
     * blocks; then eight strings from account number to service code.
     */
    private void handleSwipeEvent(NCRByteBuffer buffer, int[] anParams) {
        int nStatus;

        NCRMSRSwipeEvent newEvent = new NCRMSRSwipeEvent();
        try
        {
            for (int i = 0; i < NCRMSRSwipeEvent.NUM_TRACKS; ++i)
            {
                newEvent.setTrackStatus(i, buffer.getInteger(anParams));
                byte[] abData;
                int nNumBytes = buffer.getInteger(anParams);
                // A negative length throws here, and the catch below drops the whole swipe.
                abData = new byte[nNumBytes];
                buffer.getData(anParams, nNumBytes, abData);
                newEvent.setTrackData(i, abData);
            }
            for (int i = 0; i < NCRMSRSwipeEvent.NUM_DISCRETIONARY_DATA_TRACKS; ++i)
            {
                byte[] abData;
                int nNumBytes = buffer.getInteger(anParams);
                abData = new byte[nNumBytes];
                buffer.getData(anParams, nNumBytes, abData);
                newEvent.setTrackDiscretionaryData(i, abData);
            }
            newEvent.setAccountNumber(buffer.getString(anParams));
            newEvent.setExpirationDate(buffer.getString(anParams));
            newEvent.setTitle(buffer.getString(anParams));
            newEvent.setFirstName(buffer.getString(anParams));
            newEvent.setMiddleInitial(buffer.getString(anParams));
            newEvent.setSurname(buffer.getString(anParams));
            newEvent.setSuffix(buffer.getString(anParams));
            newEvent.setServiceCode(buffer.getString(anParams));

            // check for error
            nStatus = getSwipeStatus(newEvent);
            // event ok
            if (nStatus == 0)
            {
                // Packs the low byte of each track length, track 1 lowest: lengths 76, 37, 0 and 0
                // give 76 | 37 << 8 = 9548. A length above 255 keeps only its low 8 bits.
                int nData = ((newEvent.getTrackData(0).length & 0xFF) |
                            ((newEvent.getTrackData(1).length & 0xFF) << 8) |
                            ((newEvent.getTrackData(2).length & 0xFF) << 16) |
                            ((newEvent.getTrackData(3).length & 0xFF) << 24));
                // The swipe travels as the event's associated data, which fireDataEvent uses to
                // make it current.
                eventManager.enqueueEvent(new JavaPOSDataEvent(nData, newEvent));
            }
            // error handling
            else
            {
                // disable
                nState = JposConst.JPOS_S_ERROR;
                // input data error (if there were successful events before this one)
                if (eventManager.getNumberOfQueuedDataEvents() > 0)
                {
                    // Queued before the clearing error, this tells the application earlier good
                    // swipes remain; fireErrorEvent keeps the queue intact for it.
                    JavaPOSErrorEvent error = new JavaPOSErrorEvent(JposConst.JPOS_E_EXTENDED, nStatus, JposConst.JPOS_EL_INPUT_DATA, JposConst.JPOS_ER_CONTINUEINPUT);
                    eventManager.enqueueErrorEvent(error);
                }
                // error event
                JavaPOSErrorEvent error = new JavaPOSErrorEvent(JposConst.JPOS_E_EXTENDED, nStatus, JposConst.JPOS_EL_INPUT, JposConst.JPOS_ER_CLEAR);
                // Only track-level reporting attaches the failed swipe, so the application can
                // read each track's data while handling the error.
                if (nErrorReportingType == MSRConst.MSR_ERT_TRACK)
                {
                    error.setAssociatedData(newEvent);
                }
                // This INPUT/CLEAR error makes fireErrorEvent empty the data queue and return the
                // state to idle.
                eventManager.enqueueErrorEvent(error);
            }
        }
        catch (Exception exc)
        {
            // a malformed swipe message is dropped
            return;
        }
    }
}
