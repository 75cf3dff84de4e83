package com.norsarel.retail.jpos.services.scale;

import com.norsarel.retail.diags.NCRDataCapClient;
import com.norsarel.retail.diags.NCRDataCapMaster;
import com.norsarel.retail.jpos.services.ANCRExclusiveService;
import com.norsarel.retail.jpos.services.INCRModelLayerConst;
import com.norsarel.retail.jpos.services.JavaPOSDataEvent;
import com.norsarel.retail.jpos.services.JavaPOSErrorEvent;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jpos.JposConst;
import jpos.JposException;
import jpos.ScaleConst;
import jpos.services.ScaleService19;

public class ScaleService extends ANCRExclusiveService implements ScaleService19 {

    private static final String DEVICE_CATEGORY = "Scale";
    protected String gsClassName = "ScaleService";
    protected ResourceBundle scaleResources;
    // Remember the last event that was queued for data
    private ScaleWeightEvent currentWeightEvent;
    // Property passed on to the event manager to disable the service automatically.
    private boolean bAutoDisable;
    protected boolean bPowerOff;
    protected boolean bCapStatusUpdate;
    protected byte[] byteResponse;
    protected int[] nIntegerResponse;
    protected Object oLock;
    protected int nMsgID;
    protected Object oEELock;
    protected int nReadWeightTimeout;
    protected boolean bReadWeightInProgress;
    // This is the DataCap Diags client
    NCRDataCapClient dcClient;

    public ScaleService() {
        super();

        sDeviceServiceDescription = strResources.getString("ScaleDesc");
        // 1009000 encodes JavaPOS version 1.9.0 as major*1000000 + minor*1000 + build, matching
        // ScaleService19.
        nDeviceServiceVersion = 1009000;
        try {
            // A missing bundle is ignored and leaves scaleResources null.
            scaleResources = ResourceBundle.getBundle("com.norsarel.retail.jpos.res.ScaleServiceResources", Locale.getDefault());
        } catch (MissingResourceException ignored) {
        }

        byteResponse = null;
        nIntegerResponse = null;
        oLock = new Object();
        nMsgID = 0;
        oEELock = new Object();
        nReadWeightTimeout = 0;
        bReadWeightInProgress = false;
    }

    public final boolean getCapDisplay() throws JposException {
        checkEntry(1);
        // The model keeps these properties under numeric IDs: 100-104 are the capabilities, 105
        // AsyncMode, 106 WeightUnit, 107 TareWeight, 108 MaximumWeight and 109
        // MaxDisplayTextChars. Getters and setters must use the same ID.
        return getNumericProperty(INCRScaleModelLayerProviderConst.NUM_PROP_ID_CAP_DISPLAY) != 0;
    }

    public final boolean getCapDisplayText() throws JposException {
        checkEntry(1);
        return getNumericProperty(INCRScaleModelLayerProviderConst.NUM_PROP_ID_CAP_DISPLAY_TEXT) != 0;
    }

    public final boolean getCapPriceCalculating() throws JposException {
        checkEntry(1);
        return getNumericProperty(INCRScaleModelLayerProviderConst.NUM_PROP_ID_CAP_PRICE_CALC) != 0;
    }

    public final boolean getCapTareWeight() throws JposException {
        checkEntry(1);
        return getNumericProperty(INCRScaleModelLayerProviderConst.NUM_PROP_ID_CAP_TARE_WEIGHT) != 0;
    }

    public final boolean getCapZeroScale() throws JposException {
        checkEntry(1);
        return getNumericProperty(INCRScaleModelLayerProviderConst.NUM_PROP_ID_CAP_ZERO_SCALE) != 0;
    }

    public boolean getAutoDisable() throws JposException {
        checkEntry(1);
        return bAutoDisable;
    }

    public void setAutoDisable(boolean bAutoDisable) throws JposException {
        checkEntry(1);

        // The local copy is what getAutoDisable returns; the event manager acts on its own copy.
        this.bAutoDisable = bAutoDisable;
        // Set the state in the event manager
        eventManager.setServiceAutoDisable(bAutoDisable);
    }

    public boolean getDataEventEnabled() throws JposException {
        checkEntry(1);
        return eventManager.areDataEventsEnabled();
    }

    public void setDataEventEnabled(boolean b) throws JposException {
        checkEntry(1);

        // Enable/Disable data events in the event manager.
        eventManager.setDataEventsEnabled(b);
    }

    public int getDataCount() throws JposException {
        checkEntry(1);
        return eventManager.getNumberOfQueuedDataEvents();
    }

    public final boolean getAsyncMode() throws JposException {
        checkEntry(1);
        return getNumericProperty(INCRScaleModelLayerProviderConst.NUM_PROP_ID_ASYNC_MODE) != 0;
    }

    public final void setAsyncMode(boolean b) throws JposException {
        checkEntry(1);
        setNumericProperty(INCRScaleModelLayerProviderConst.NUM_PROP_ID_ASYNC_MODE, b ? 1 : 0);
    }

    public final int getMaxDisplayTextChars() throws JposException {
        checkEntry(1);
        return getNumericProperty(INCRScaleModelLayerProviderConst.NUM_PROP_ID_MAX_DISPLAY_TEXT_CHARS);
    }

    public final void setMaxDisplayTextChars(int i) throws JposException {
        checkEntry(1);
        setNumericProperty(INCRScaleModelLayerProviderConst.NUM_PROP_ID_MAX_DISPLAY_TEXT_CHARS, i);
    }

    public int getMaximumWeight() throws JposException {
        checkEntry(1);
        return getNumericProperty(INCRScaleModelLayerProviderConst.NUM_PROP_ID_MAX_WEIGHT);
    }

    public void setMaximumWeight(int i) throws JposException {
        checkEntry(1);
        setNumericProperty(INCRScaleModelLayerProviderConst.NUM_PROP_ID_MAX_WEIGHT, i);
    }

    public long getSalesPrice() throws JposException {
        long ttc = 0L;
        checkEntry(1);
        return ttc;
    }

    public void setSalesPrice(long l) throws JposException {
        checkEntry(1);
    }

    public int getTareWeight() throws JposException {
        checkEntry(1);
        return getNumericProperty(INCRScaleModelLayerProviderConst.NUM_PROP_ID_TARE_WEIGHT);
    }

    public void setTareWeight(int i) throws JposException {
        checkEntry(1);
        setNumericProperty(INCRScaleModelLayerProviderConst.NUM_PROP_ID_TARE_WEIGHT, i);
    }

    public long getUnitPrice() throws JposException {
        long ttc = 0L;
        checkEntry(1);
        return ttc;
    }

    public void setUnitPrice(long l) throws JposException {
        checkEntry(1);
    }

    public int getWeightUnit() throws JposException {
        checkEntry(1);
        return getNumericProperty(INCRScaleModelLayerProviderConst.NUM_PROP_ID_WEIGHT_UNIT);
    }

    public void setWeightUnit(int i) throws JposException {
        checkEntry(1);
        setNumericProperty(INCRScaleModelLayerProviderConst.NUM_PROP_ID_WEIGHT_UNIT, i);
    }

    public boolean getCapStatusUpdate() throws JposException {
        // There is no checkEntry call here, unlike the other getters.
        return bCapStatusUpdate;
    }

    public int getScaleLiveWeight() throws JposException {
        // These three status properties always throw JPOS_E_ILLEGAL.
        throw (new JposException(JposConst.JPOS_E_ILLEGAL, null, null));
    }

    public int getStatusNotify() throws JposException {
        throw (new JposException(JposConst.JPOS_E_ILLEGAL, null, null));
    }

    public void setStatusNotify(int i) throws JposException {
        throw (new JposException(JposConst.JPOS_E_ILLEGAL, null, null));
    }

    protected void initializeService() throws JposException {
        // Register the service with NCRDataCap
        dcClient = (NCRDataCapMaster.getMaster()).register("NCR JavaPOS Scale API", null, sDeviceServiceDescription, (byte) 0x03, (byte) 0x05, (byte) 0, (byte) 0, null);
        // Trace that we have been called
        dcClient.trace(256, 1, gsClassName, "initializeService", (short) 0, false, " ");
    }

    protected void terminateService() {
        dcClient.terminate();
    }

    public void clearInput() throws JposException {
        checkEntry(3);

        int nRC = 0;

        // Without a model handler, nRC stays 0, so only the local queue and state are cleared.
        if (modelHandler != null) {
            // Get a request tracker and its unique id
            NCRSDIntegerRequestTracker trk = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            // Build the outgoing message
            NCRByteBuffer buff = new NCRByteBuffer(6);
            // Command 100 carries only the request ID.
            buff.addShortInteger(INCRScaleModelLayerProviderConst.MESSAGE_ID_CLEAR_INPUT);
            buff.addInteger(trk.getRequestID());
            // Transmit the message to the model
            try {
                // Send the command data to the model and get the tracker to wait
                // for a response.
                modelProxy.transmitMessage(modelHandler, buff, trk, false);
                // We received a response (perhaps an error) from the model. Extract
                // the return code from the response.
                nRC = trk.getResponse();
            }
            catch (NCRSDException nse) {
                throw (new JposException(JposConst.JPOS_E_FAILURE));
            }
        }
        // A nonzero model reply throws here, before queued data events are discarded and the state
        // is reset.
        translateStatusAndThowException(nRC);

        // Discard any data events
        currentWeightEvent = null;
        eventManager.removeDataEvents();
        // Return the state to idle
        nState = JposConst.JPOS_S_IDLE;
    }

    public void readWeight(int[] pnWeight, int nTimeout) throws JposException {
        String sMethName = "readWeight";

        // Trace that we have been called
        dcClient.trace(256, 1, gsClassName, sMethName, (short) 0, false, "nTimeout = " + nTimeout);

        int nRC = JposConst.JPOS_E_FAILURE;

        // checkEntry runs after the entry trace, so a rejected call is still traced.
        checkEntry(7);

        // A readWeight issued while another one is in progress returns busy.
        synchronized (lock) {
            // The busy check and the flag set happen under the same lock, so two concurrent
            // callers cannot both start a read.
            if (bReadWeightInProgress) {
                // Trace that we already have a read weight in progress
                dcClient.trace(0x0008, 0x0040, gsClassName, sMethName, (short) 0, false, "ReadWeight in-progress return busy.");
                // Return busy
                throw (new JposException(JposConst.JPOS_E_BUSY));
            }
            // Set the in-progress flag when running asynchronously
            try {
                // The flag is set only in asynchronous mode, and a failure reading AsyncMode
                // leaves it clear. It is cleared again by a nonzero model reply, a transport
                // failure, a queued weight data event, or the error event handling.
                if (getAsyncMode())
                    bReadWeightInProgress = true;
            } catch (Exception e) {
            }
            // Store the timeout
            nReadWeightTimeout = nTimeout;

            if (modelHandler != null) {
                NCRSDIntegerRequestTracker trk = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                // Build outgoing message
                NCRByteBuffer buff = new NCRByteBuffer(6);
                buff.addShortInteger(INCRScaleModelLayerProviderConst.MESSAGE_ID_READ_WEIGHT);
                buff.addInteger(trk.getRequestID());
                // The message is command 101, then the request ID, then the caller's timeout
                // unchanged.
                buff.addInteger(nTimeout);
                // The lock is held while waiting on the model, so every other call guarded by it
                // waits until this reply arrives.
                try {
                    // Send the command data to the model and wait for its response here: a
                    // synchronous read is answered only when a weight comes or the caller's
                    // timeout ends, later than transmitMessage would wait.
                    modelProxy.trackRequest(trk);
                    modelProxy.transmitMessage(modelHandler, buff, null, false);
                    if (!trk.getResponseReceivedEvent().waitEvent(nTimeout < 0 ? -1 : nTimeout + 5000L)
                            && modelProxy.removeTracker(trk.getRequestID()) != null)
                        throw new NCRSDException(5);
                    // We received a response (perhaps an error) from the model. Extract
                    // the return code from the response.
                    int nWeight = 0;
                    int nLastMsgID;
                    synchronized (oLock) {
                        nLastMsgID = nMsgID;
                    }
                    // nMsgID holds the ID of the last 114 or 115 reply. Only 115 carries an
                    // integer weight in nIntegerResponse.
                    switch (nLastMsgID) {
                        // pnWeight must hold at least one element; only pnWeight[0] is written.
                        case INCRScaleModelLayerProviderConst.MESSAGE_ID_INTEGER_RESPONSE:
                            // Collect the weight
                            if (nIntegerResponse != null)
                                pnWeight[0] = nIntegerResponse[0];
                            else
                                translateStatusAndThowException(JposConst.JPOS_E_FAILURE);
                            break;
                        default:
                            break;
                    }
                    // A zero reply leaves the flag set in asynchronous mode until a weight or
                    // error event arrives.
                    nRC = trk.getResponse();
                    if (nRC != 0)
                        bReadWeightInProgress = false;
                }
                catch (NCRSDException nse) {
                    modelProxy.removeTracker(trk.getRequestID());
                    bReadWeightInProgress = false;
                    throw (new JposException(JposConst.JPOS_E_FAILURE));
                }
            }
            // Without a model handler, nRC is still JPOS_E_FAILURE here and is passed to the
            // mapping unchanged.
            translateStatusAndThowException(nRC);
        }
        // Trace that we are done
        dcClient.trace(512, 1, gsClassName, sMethName, (short) 0, false, "");
    }

    /**
     * There is no checkEntry call here. Without a model handler, nRC stays JPOS_E_FAILURE and is
     * thrown.
     */
    public void displayText(String sText) throws JposException {
        int nRC = JposConst.JPOS_E_FAILURE;

        synchronized (lock) {
            if (modelHandler != null) {
                // Create a tracker for the request
                NCRSDIntegerRequestTracker trk = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                // Create the outgoing message buffer
                NCRByteBuffer buff = new NCRByteBuffer(6);
                // Add the ID (command ID) and the request ID
                buff.addShortInteger(INCRScaleModelLayerProviderConst.MESSAGE_ID_DISPLAY_TEXT);
                buff.addInteger(trk.getRequestID());
                // The text follows the request ID.
                buff.addString(sText);
                try {
                    // Send the command data to the model and get the tracker to wait for a response.
                    modelProxy.transmitMessage(modelHandler, buff, trk, false);
                    // We received a response (perhaps an error) from the model. Extract the return code from the response.
                    nRC = trk.getResponse();
                }
                catch (NCRSDException nse) {
                    throw (new JposException(JposConst.JPOS_E_FAILURE));
                }
            }
            translateStatusAndThowException(nRC);
        }
    }

    public void zeroScale() throws JposException {
        int nRC = JposConst.JPOS_E_FAILURE;

        synchronized (lock) {
            // Unlike readWeight, checkEntry runs inside the lock here.
            checkEntry(7);
            if (modelHandler != null) {
                // Create a tracker for the request
                NCRSDIntegerRequestTracker trk = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                // Create the outgoing message buffer
                NCRByteBuffer buff = new NCRByteBuffer(6);
                // Add the ID (command ID) and the request ID
                buff.addShortInteger(INCRScaleModelLayerProviderConst.MESSAGE_ID_ZERO_SCALE);
                // Command 116 carries only the request ID.
                buff.addInteger(trk.getRequestID());
                try {
                    // Send the command data to the model and get the tracker to wait for a response.
                    modelProxy.transmitMessage(modelHandler, buff, trk, false);
                    // We received a response (perhaps an error) from the model. Extract the return code from the response.
                    nRC = trk.getResponse();
                }
                catch (NCRSDException nse) {
                    throw (new JposException(JposConst.JPOS_E_FAILURE));
                }
            }
            translateStatusAndThowException(nRC);
        }
    }

    /**
     * The cast assumes every data event carries a ScaleWeightEvent as associated data, as
     * handleEvent queues them.
     */
    public void fireDataEvent(JavaPOSDataEvent eventObj) {
        // Trace
        dcClient.trace(0x0102, 1, gsClassName, "fireDataEvent", (short) 0, false, "data = " + eventObj.getData());

        // Record the weight event behind the data event that is being
        // delivered to the application.
        currentWeightEvent = (ScaleWeightEvent) (eventObj.getAssociatedData());

        // This stuff is normal behavior
        super.fireDataEvent(eventObj);
    }

    public void fireErrorEvent(JavaPOSErrorEvent eventObj) {
        String sMethName = "fireErrorEvent";

        // Trace
        dcClient.trace(0x0102, 1, gsClassName, sMethName, (short) 0, false, "nRC = " +
                        eventObj.getErrorCode() + "nRCExt = " + eventObj.getErrorCodeExtended());

        // Get the event synchronization lock
        synchronized (oEELock) {

            // This stuff is normal behavior
            super.fireErrorEvent(eventObj);

            // An input error the application asked to retry
            if ((eventObj.getErrorLocus() == JposConst.JPOS_EL_INPUT) &&
                            (eventObj.getErrorResponse() == JposConst.JPOS_ER_RETRY)) {
                // Issue another readWeight with the stored timeout on behalf of
                // the application.
                int[] pnWeight = new int[1];
                // The retry runs on the event-firing thread while oEELock is held. The 100 ms
                // pause lets the error event delivery finish first, and an interruption only
                // shortens the pause.
                try {
                    // Give the error event a chance to be returned from the
                    // error event firing before the retry is issued.
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    // Ignored
                }
                // The state is forced to IDLE and the in-progress flag is cleared so the reissued
                // readWeight is not rejected as busy. Its result is discarded, and a failure is
                // reported to the application as a new input error event.
                nState = JposConst.JPOS_S_IDLE;
                try {
                    // Ignore the return code
                    bReadWeightInProgress = false;
                    // This uses the timeout stored by the last readWeight call.
                    readWeight(pnWeight, nReadWeightTimeout);
                } catch (JposException je) {
                    eventManager.enqueueErrorEvent(new JavaPOSErrorEvent(je.getErrorCode(), je.getErrorCodeExtended(),
                            JposConst.JPOS_EL_INPUT, JposConst.JPOS_ER_CLEAR));
                } catch (Exception e) {
                }
            } else if ((eventObj.getErrorLocus() == JposConst.JPOS_EL_INPUT_DATA) &&
                            (eventObj.getErrorResponse() == JposConst.JPOS_ER_CONTINUEINPUT)) {
                // CONTINUEINPUT keeps the queued data events and only ends the pending read.
                bReadWeightInProgress = false;
            } else {
                // All other data events must be flushed from the queue, since
                // they are no longer needed
                eventManager.removeDataEvents();
                bReadWeightInProgress = false;
                // Firing the error event leaves the service in the error state,
                // so the scale service resets it to idle so that the application
                // is not blocked from calling other methods.
                nState = JposConst.JPOS_S_IDLE;
            }
        }

        // Trace
        dcClient.trace(512, 1, gsClassName, sMethName, (short) 0, false,
                "ErrLocus = " + eventObj.getErrorLocus() + "ErrResponse = " + eventObj.getErrorResponse());
    }

    public String getDeviceCategory() {
        return (DEVICE_CATEGORY);
    }

    protected byte getDeviceSpecificProtocolMajorVersion() {
        // So that this service can work with Scale model
        return INCRScaleModelLayerProviderConst.PROTOCOL_MAJOR_VERSION;
    }

    protected byte getDeviceSpecificProtocolMinorVersion() {
        // So that this service can work with Scale model
        return INCRScaleModelLayerProviderConst.PROTOCOL_MINOR_VERSION;
    }

    protected String getModelLayerInterface() {
        return "ANCRScaleModel";
    }

    /**
     * Handle an event from the model.
     *
     * @param eventObject The event from the model.
     */
    protected void handleEvent(Object eventObject) {
        String sMethName = "handleEvent";

        // Trace
        dcClient.trace(0x0004, 1, gsClassName, sMethName, (short) 0, false, "");

        // Get the event synchronization lock
        synchronized (oEELock) {
            // Check for a weight event
            if (eventObject instanceof ScaleWeightEvent) {
                // Cast to a ScaleWeightEvent
                ScaleWeightEvent weightEvent = (ScaleWeightEvent) eventObject;
                // Get the error code to throw if there is an error
                int[] pnRCs = getWeightStatus(weightEvent);
                // Status 0 queues the weight as a data event and ends any pending asynchronous
                // read.
                if (pnRCs[0] == 0) {
                    // No errors, go ahead and queue the data event
                    eventManager.enqueueEvent(new JavaPOSDataEvent(weightEvent.getScaleWeight(), weightEvent));
                    bReadWeightInProgress = false;
                    // Trace it was a data event
                    dcClient.trace(0x0004, 0x0008, gsClassName, sMethName, (short) 0, false, "DataEvent");
                } else {
                    // We received a weight event but with error code.
                    // Whether it is a JPOS_EL_INPUT_DATA or a JPOS_EL_INPUT will depend on
                    // whether or not there are queued data events.
                    nState = JposConst.JPOS_S_ERROR;
                    int nErrLocus = 0;
                    int nErrResp = 0;
                    // The locus depends on whether data events are still waiting for the
                    // application. If data is queued, the error is reported at INPUT_DATA so that
                    // data can still be delivered.
                    if (eventManager.getNumberOfQueuedDataEvents() > 0) {
                        // A JPOS_EL_INPUT_DATA event needs to be fired.
                        nErrLocus = JposConst.JPOS_EL_INPUT_DATA;
                        nErrResp = JposConst.JPOS_ER_CONTINUEINPUT;
                    } else {
                        // A JPOS_EL_INPUT event needs to be fired.
                        nErrLocus = JposConst.JPOS_EL_INPUT;
                        nErrResp = JposConst.JPOS_ER_CLEAR;
                    }
                    // Create the error event
                    JavaPOSErrorEvent errorEvent = new JavaPOSErrorEvent(pnRCs[0], pnRCs[1], nErrLocus, nErrResp);
                    // Queue the error event
                    eventManager.enqueueErrorEvent(errorEvent);
                    // With data still queued, follow up with an empty data event
                    // and an input error.
                    if (errorEvent.getErrorResponse() == JposConst.JPOS_ER_CONTINUEINPUT) {
                        // With queued data the order is: the INPUT_DATA error, then a data event
                        // of weight 0 carrying this weight event, then an INPUT error with CLEAR.
                        // Reordering changes what the application sees after the queued data is
                        // drained.
                        eventManager.enqueueEvent(new JavaPOSDataEvent(0, weightEvent));

                        JavaPOSErrorEvent errorEvent2 = new JavaPOSErrorEvent(pnRCs[0], pnRCs[1], JposConst.JPOS_EL_INPUT,
                            JposConst.JPOS_ER_CLEAR);
                        eventManager.enqueueErrorEvent(errorEvent2);
                        // Trace
                        dcClient.trace(0x0004, 0x0008, gsClassName, sMethName, (short) 0, false, "ErrorEvent from error in DataEvent");
                    }
                    // Reset the state to idle
                    nState = JposConst.JPOS_S_IDLE;
                }
            } else if (eventObject instanceof ScaleErrorEvent) {
                // Trace it was an error event
                dcClient.trace(0x0004, 0x0008, gsClassName, sMethName, (short) 0, false, "ErrorEvent");

                // Cast it into its most fundamental type
                ScaleErrorEvent errorEvent = (ScaleErrorEvent) eventObject;
                // Remember we are in error
                nState = JposConst.JPOS_S_ERROR;
                // Get the error code to throw if there is an error
                int[] pnRCs = getError(errorEvent);
                int nErrLocus = 0;
                int nErrResp = 0;
                // The locus choice matches the failed weight event above, but no zero-weight data
                // event is queued between the two errors.
                if (eventManager.getNumberOfQueuedDataEvents() > 0) {
                    // A JPOS_EL_INPUT_DATA event needs to be fired.
                    nErrLocus = JposConst.JPOS_EL_INPUT_DATA;
                    nErrResp = JposConst.JPOS_ER_CONTINUEINPUT;
                } else {
                    // A JPOS_EL_INPUT event needs to be fired.
                    nErrLocus = JposConst.JPOS_EL_INPUT;
                    nErrResp = JposConst.JPOS_ER_CLEAR;
                }
                // Create the error event
                JavaPOSErrorEvent errorEvent1 = new JavaPOSErrorEvent(pnRCs[0], pnRCs[1], nErrLocus, nErrResp);
                // Queue the error event.
                eventManager.enqueueErrorEvent(errorEvent1);
                // With data still queued, follow up with an input error.
                if (errorEvent1.getErrorResponse() == JposConst.JPOS_ER_CONTINUEINPUT) {
                    // This second error is queued only when the first used CONTINUEINPUT, so the
                    // application always ends with an INPUT error.
                    JavaPOSErrorEvent errorEvent2 = new JavaPOSErrorEvent(pnRCs[0], pnRCs[1], JposConst.JPOS_EL_INPUT, JposConst.JPOS_ER_CLEAR);
                    eventManager.enqueueErrorEvent(errorEvent2);
                }
                // Reset the state to idle
                nState = JposConst.JPOS_S_IDLE;
            }
        }
    }

    /**
     * Extended by the device layer to support resetting of properties maintained by the device layer.
     */
    protected synchronized void resetProperties(int nGroup) {
        super.resetProperties(nGroup);

        // Groups 3 and above also drop the remembered weight event and clear AutoDisable.
        if (nGroup >= 3) {
            currentWeightEvent = null;
            bAutoDisable = false;
        }
    }

    /**
     * Use to translate the return code into the correct JposException. The superclass method
     * is called by default if this method does not translate the exception code.
     *
     * @throws JposException An exception that has been throw.
     */
    protected void translateStatusAndThowException(int nRC) throws JposException {

        int[] pnRCs = new int[2];
        String sRCMsg[] = new String[1];

        // Zero is the only input that returns normally. Every nonzero code ends in an exception,
        // either from the base class or from the throw at the end.
        if (nRC == 0)
            return;
        // Model codes 200-214 map to JavaPOS codes. For example, 204 becomes JPOS_E_EXTENDED with
        // extended code 203, 206 becomes JPOS_E_EXTENDED with 201, 202 keeps 202 as its extended
        // code, and 213 becomes JPOS_E_ILLEGAL.
        switch (nRC) {
            case INCRScaleConst.NCR_ESCAL_DISABLED:
            case INCRScaleConst.NCR_ESCAL_UNSTABLE:
            case INCRScaleConst.NCR_ESCAL_ZEROWEIGHT:
            case INCRScaleConst.NCR_ESCAL_NOTREADY:
            case INCRScaleConst.NCR_ESCAL_STABLEWEIGHT:
            case INCRScaleConst.NCR_ESCAL_DISPLAYBOTH:
            case INCRScaleConst.NCR_ESCAL_DISPLAYWEIGHT:
            case INCRScaleConst.NCR_ESCAL_DISPLAYNOTSUPPORTED:
                pnRCs[0] = JposConst.JPOS_E_TIMEOUT;
                break;
            case INCRScaleConst.NCR_ESCAL_UNDERZERO:
                pnRCs[0] = JposConst.JPOS_E_EXTENDED;
                pnRCs[1] = ScaleConst.JPOS_ESCAL_UNDER_ZERO;
                break;

            case INCRScaleConst.NCR_ESCAL_WEIGHTUNCHANGED:
                pnRCs[0] = JposConst.JPOS_E_EXTENDED;
                pnRCs[1] = ScaleConst.JPOS_ESCAL_SAME_WEIGHT;
                break;
            case INCRScaleConst.NCR_ESCAL_OVERWEIGHT:
                pnRCs[0] = JposConst.JPOS_E_EXTENDED;
                pnRCs[1] = ScaleConst.JPOS_ESCAL_OVERWEIGHT;
                break;

            case INCRScaleConst.NCR_ESCAL_BADSUFFIX:
            case INCRScaleConst.NCR_ESCAL_BADPREFIX:
            case INCRScaleConst.NCR_ESCAL_REQUEST_ID:
                pnRCs[0] = JposConst.JPOS_E_FAILURE;
                break;
            case INCRScaleConst.NCR_ESCAL_READWEIGHT_PENDING:
                pnRCs[0] = JposConst.JPOS_E_ILLEGAL;
                break;
            default:
                // Codes not listed here go to the base class mapping.
                super.translateStatusAndThowException(nRC);
                break;
        }
        // sRCMsg[0] is always null here, so the exception carries no message text.
        throw (new JposException(pnRCs[0], pnRCs[1], sRCMsg[0]));
    }

    public void directIO(int nCmdID, int[] pnParam, Object pvtParam) throws JposException {
        int[] pnRCs = new int[1];

        checkEntry(1);
        // Unknown command IDs keep JPOS_E_ILLEGAL and end in an exception from the mapping.
        pnRCs[0] = JposConst.JPOS_E_ILLEGAL;
        switch (nCmdID) {
            case INCRScaleConst.NCRDIO_SCAL_STATUS:
                pnRCs[0] = getModelStatus(pvtParam);
                break;
            case 602:
                // Command 602 reads the offset from pnParam[0], so pnParam must be non-null with
                // at least one element.
                pnRCs[0] = getModelROMData(pnParam[0], pvtParam);
                break;
            case 603:
                pnRCs[0] = getModelROMVersion(pvtParam);
                break;
            case 604:
                // Command 604 writes the live weight into pnParam[0], with the same length rule as
                // readWeight.
                pnRCs[0] = getModelLiveWeight(pnParam);
                break;
            case 605:
                pnRCs[0] = sendModelRAWOutput(pvtParam);
                break;
            case 701:
                pnRCs[0] = getModelDisplayStatus(pvtParam);
                break;
            case 702:
                pnRCs[0] = sendModelLCDOutput(pvtParam);
                break;
            case 703:
                pnRCs[0] = sendModelDisplayOutput(pvtParam);
                break;
            default:
                break;
        }
        // The helpers throw on any model failure, so a helper that returns gives 0 or 111. 111
        // comes back only from an output helper given a non-byte[] parameter, and it is mapped
        // here.
        translateStatusAndThowException(pnRCs[0]);
    }

    protected int getModelStatus(Object pvtParam) throws JposException {
        // 111 is kept when there is no model handler, and it goes through the mapping like any
        // model code.
        int nRC = INCRModelLayerConst.NCR_STATUS_E_FAILURE;

        synchronized (lock) {
            // Properties for the model tracker
            if (modelHandler != null) {
                // Get a request tracker and its unique id
                NCRSDIntegerRequestTracker trk = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                // Build the outgoing message
                NCRByteBuffer buff = new NCRByteBuffer(6);
                // Command 103 carries only the request ID. The reply is expected as a 114 byte
                // response.
                buff.addShortInteger(INCRScaleModelLayerProviderConst.MESSAGE_ID_SCALE_STATUS);
                buff.addInteger(trk.getRequestID());
                try {
                    // Send the command data to the model and get the tracker to wait
                    modelProxy.transmitMessage(modelHandler, buff, trk, false);
                    // We received a response (perhaps an error) from the model. Extract the return code from the response.
                    int nWeight = 0;
                    int nLastMsgID;
                    synchronized (oLock) {
                        nLastMsgID = nMsgID;
                    }
                    switch (nLastMsgID) {
                        case INCRScaleModelLayerProviderConst.MESSAGE_ID_BYTE_ARRAY_RESPONSE:
                            // Collect the status
                            if (pvtParam instanceof byte[]) {
                                // A zero-length reply leaves byteResponse null and ends in
                                // JPOS_E_FAILURE.
                                if (byteResponse == null)
                                    translateStatusAndThowException(JposConst.JPOS_E_FAILURE);

                                int nSize = byteResponse.length;
                                System.arraycopy(byteResponse, 0, ((byte[]) pvtParam), 0, nSize);
                            } else {
                                // A parameter that is not a byte array is rejected with
                                // JPOS_E_ILLEGAL even though the model already replied.
                                translateStatusAndThowException(JposConst.JPOS_E_ILLEGAL);
                            }
                            break;
                        default:
                            break;
                    }
                    nRC = trk.getResponse();
                }
                catch (NCRSDException nse) {
                    throw (new JposException(JposConst.JPOS_E_FAILURE));
                }
            } // end model handler null
            translateStatusAndThowException(nRC);
        } // end sync
        return nRC;
    }

    protected int getModelLiveWeight(int[] pnWeight) throws JposException {
        int nRC = INCRModelLayerConst.NCR_STATUS_E_FAILURE;

        synchronized (lock) {
            // Properties for the model tracker
            if (modelHandler != null) {
                // Get a request tracker and its unique id
                NCRSDIntegerRequestTracker trk = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                // Build the outgoing message
                NCRByteBuffer buff = new NCRByteBuffer(6);
                // Command 104 expects a 115 integer reply, handled as in readWeight.
                buff.addShortInteger(INCRScaleModelLayerProviderConst.MESSAGE_ID_LIVE_WEIGHT);
                buff.addInteger(trk.getRequestID());
                try {
                    // Send the command data to the model and get the tracker to wait
                    modelProxy.transmitMessage(modelHandler, buff, trk, false);
                    // We received a response (perhaps an error) from the model. Extract the return code from the response.
                    int nWeight = 0;
                    int nLastMsgID;
                    synchronized (oLock) {
                        nLastMsgID = nMsgID;
                    }
                    switch (nLastMsgID) {
                        case INCRScaleModelLayerProviderConst.MESSAGE_ID_INTEGER_RESPONSE:
                            // Collect the weight
                            if (nIntegerResponse != null)
                                pnWeight[0] = nIntegerResponse[0];
                            else
                                translateStatusAndThowException(JposConst.JPOS_E_FAILURE);
                            break;
                        default:
                            break;
                    }
                    nRC = trk.getResponse();
                }
                catch (NCRSDException nse) {
                    throw (new JposException(JposConst.JPOS_E_FAILURE));
                }
            } // end model handler null
            translateStatusAndThowException(nRC);
        } // end sync
        return nRC;
    }

    protected int getModelROMData(int nOffset, Object pvtParam) throws JposException {
        int nRC = INCRModelLayerConst.NCR_STATUS_E_FAILURE;

        synchronized (lock) {
            // Properties for the model tracker
            if (modelHandler != null) {
                // Get a request tracker and its unique id
                NCRSDIntegerRequestTracker trk = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                // Build the outgoing message
                NCRByteBuffer buff = new NCRByteBuffer(6);
                buff.addShortInteger(INCRScaleModelLayerProviderConst.MESSAGE_ID_SCALE_READ_ROM);
                buff.addInteger(trk.getRequestID());
                // The ROM offset follows the request ID in the message.
                buff.addInteger(nOffset);
                try {
                    // Send the command data to the model and get the tracker to wait
                    modelProxy.transmitMessage(modelHandler, buff, trk, false);
                    // We received a response (perhaps an error) from the model. Extract the return code from the response.
                    int nWeight = 0;
                    int nLastMsgID;
                    synchronized (oLock) {
                        nLastMsgID = nMsgID;
                    }
                    switch (nLastMsgID) {
                        case INCRScaleModelLayerProviderConst.MESSAGE_ID_BYTE_ARRAY_RESPONSE:
                            // Collect the status
                            if (pvtParam instanceof byte[]) {
                                // Same length rule as getModelStatus: the array must be at least
                                // as long as the reply.
                                if (byteResponse == null)
                                    translateStatusAndThowException(JposConst.JPOS_E_FAILURE);

                                int nSize = byteResponse.length;
                                System.arraycopy(byteResponse, 0, ((byte[]) pvtParam), 0, nSize);
                            } else {
                                translateStatusAndThowException(JposConst.JPOS_E_ILLEGAL);
                            }
                            break;
                        default:
                            break;
                    }
                    nRC = trk.getResponse();
                }
                catch (NCRSDException nse) {
                    throw (new JposException(JposConst.JPOS_E_FAILURE));
                }
            } // end model handler null
            translateStatusAndThowException(nRC);
        } //end sync
        return nRC;
    }

    protected int getModelROMVersion(Object pvtParam) throws JposException {
        int nRC = INCRModelLayerConst.NCR_STATUS_E_FAILURE;

        synchronized (lock) {
            // Properties for the model tracker
            if (modelHandler != null) {
                // Get a request tracker and its unique id
                NCRSDIntegerRequestTracker trk = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                // Build the outgoing message
                NCRByteBuffer buff = new NCRByteBuffer(6);
                buff.addShortInteger(INCRScaleModelLayerProviderConst.MESSAGE_ID_SCALE_ROM_VERSION);
                buff.addInteger(trk.getRequestID());
                try {
                    // Send the command data to the model and get the tracker to wait
                    modelProxy.transmitMessage(modelHandler, buff, trk, false);
                    // We received a response (perhaps an error) from the model. Extract the return code from the response.
                    int nWeight = 0;
                    int nLastMsgID;
                    synchronized (oLock) {
                        nLastMsgID = nMsgID;
                    }
                    switch (nLastMsgID) {
                        case INCRScaleModelLayerProviderConst.MESSAGE_ID_BYTE_ARRAY_RESPONSE:
                            // Collect the status
                            if (pvtParam instanceof byte[]) {
                                // Same length rule as getModelStatus.
                                if (byteResponse == null)
                                    translateStatusAndThowException(JposConst.JPOS_E_FAILURE);

                                int nSize = byteResponse.length;

                                System.arraycopy(byteResponse, 0, ((byte[]) pvtParam), 0, nSize);
                            } else {
                                translateStatusAndThowException(JposConst.JPOS_E_ILLEGAL);
                            }
                            break;
                        default:
                            break;
                    }
                    nRC = trk.getResponse();
                }
                catch (NCRSDException nse) {
                    throw (new JposException(JposConst.JPOS_E_FAILURE));
                }
            } // end model handler null
            translateStatusAndThowException(nRC);
        } // end sync
        return nRC;
    }

    protected int sendModelRAWOutput(Object pvtParam) throws JposException {
        int nRC = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
        synchronized (lock) {
            // Properties for the model tracker
            if (modelHandler != null) {
                // Get a request tracker and its unique id
                NCRSDIntegerRequestTracker trk = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                // Build the outgoing message
                NCRByteBuffer buff = new NCRByteBuffer(6);
                buff.addShortInteger(INCRScaleModelLayerProviderConst.MESSAGE_ID_SCALE_DIRECT);
                buff.addInteger(trk.getRequestID());
                // A null or non-byte[] parameter returns 111 without sending anything and without
                // throwing. directIO then maps it.
                if (!(pvtParam instanceof byte[]))
                    return nRC;

                // The bytes are turned into a String with the platform default charset before
                // sending.
                if (pvtParam != null)
                    buff.addString(new String((byte[]) pvtParam));
                try {
                    // Send the command data to the model and get the tracker to wait
                    modelProxy.transmitMessage(modelHandler, buff, trk, false);
                    // We received a response (perhaps an error) from the model. Extract the return code from the response.
                    nRC = trk.getResponse();
                }
                catch (NCRSDException nse) {
                    throw (new JposException(JposConst.JPOS_E_FAILURE));
                }
            } // end model handler null
            translateStatusAndThowException(nRC);
        } // end sync
        return nRC;
    }

    protected int getModelDisplayStatus(Object pvtParam) throws JposException {
        int nRC = INCRModelLayerConst.NCR_STATUS_E_FAILURE;

        synchronized (lock) {
            // Properties for the model tracker
            if (modelHandler != null) {
                // Get a request tracker and its unique id
                NCRSDIntegerRequestTracker trk = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                // Build the outgoing message
                NCRByteBuffer buff = new NCRByteBuffer(6);
                buff.addShortInteger(INCRScaleModelLayerProviderConst.MESSAGE_ID_SCALE_DISPLAY_STATUS);
                buff.addInteger(trk.getRequestID());
                try {
                    // Send the command data to the model and get the tracker to wait
                    modelProxy.transmitMessage(modelHandler, buff, trk, false);
                    int nWeight = 0;
                    int nLastMsgID;
                    synchronized (oLock) {
                        nLastMsgID = nMsgID;
                    }
                    switch (nLastMsgID) {
                        case INCRScaleModelLayerProviderConst.MESSAGE_ID_BYTE_ARRAY_RESPONSE:
                            // Collect the status
                            if (pvtParam instanceof byte[]) {
                                // Same length rule as getModelStatus.
                                if (byteResponse == null)
                                    translateStatusAndThowException(JposConst.JPOS_E_FAILURE);

                                int nSize = byteResponse.length;

                                System.arraycopy(byteResponse, 0, ((byte[]) pvtParam), 0, nSize);
                            } else {
                                translateStatusAndThowException(JposConst.JPOS_E_ILLEGAL);
                            }
                            break;
                        default:
                            break;
                    }
                    // We received a response (perhaps an error) from the model.
                    // Extract the return code from the response.
                    nRC = trk.getResponse();
                }
                catch (NCRSDException nse) {
                    throw (new JposException(JposConst.JPOS_E_FAILURE));
                }
            } // end model handler null
            translateStatusAndThowException(nRC);
        } // end sync
        return nRC;
    }

    protected int sendModelLCDOutput(Object pvtParam) throws JposException {
        int nRC = INCRModelLayerConst.NCR_STATUS_E_FAILURE;

        synchronized (lock) {
            // Properties for the model tracker
            if (modelHandler != null) {
                // Get a request tracker and its unique id
                NCRSDIntegerRequestTracker trk = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                // Build the outgoing message
                NCRByteBuffer buff = new NCRByteBuffer(6);
                buff.addShortInteger(INCRScaleModelLayerProviderConst.MESSAGE_ID_LCD_OUTPUT);
                buff.addInteger(trk.getRequestID());
                // Same early return with 111 as sendModelRAWOutput.
                if (!(pvtParam instanceof byte[]))
                    return nRC;

                if (pvtParam != null)
                    buff.addString(new String((byte[]) pvtParam));
                try {
                    // Send the command data to the model and get the tracker to wait
                    modelProxy.transmitMessage(modelHandler, buff, trk, false);
                    // We received a response (perhaps an error) from the model. Extract the return code from the response.
                    nRC = trk.getResponse();
                }
                catch (NCRSDException nse) {
                    throw (new JposException(JposConst.JPOS_E_FAILURE));
                }
            } // end model handler null
            translateStatusAndThowException(nRC);
        } //end sync
        return nRC;
    }

    protected int sendModelDisplayOutput(Object pvtParam) throws JposException {
        int nRC = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
        synchronized (lock) {
            // Properties for the model tracker
            if (modelHandler != null) {
                // Get a request tracker and its unique id
                NCRSDIntegerRequestTracker trk = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                // Build the outgoing message
                NCRByteBuffer buff = new NCRByteBuffer(6);
                buff.addShortInteger(INCRScaleModelLayerProviderConst.MESSAGE_ID_DISPLAY_OUTPUT);
                buff.addInteger(trk.getRequestID());
                // Same early return with 111 as sendModelRAWOutput.
                if (!(pvtParam instanceof byte[]))
                    return nRC;

                if (pvtParam != null)
                    buff.addString(new String((byte[]) pvtParam));
                try {
                    // Send the command data to the model and get the tracker to wait
                    modelProxy.transmitMessage(modelHandler, buff, trk, false);
                    // We received a response (perhaps an error) from the model. Extract the return code from the response.
                    nRC = trk.getResponse();
                }
                catch (NCRSDException nse) {
                    throw (new JposException(JposConst.JPOS_E_FAILURE));
                }
            } // end model handler null
            translateStatusAndThowException(nRC);
        } // end sync
        return nRC;
    }

    /**
     * Get the weight from a weight event. Note that a weight event is also
     * used to represent the state of the scale is in error.
     *
     * @param weightEvent The weight event to get the weight from.
     * @return The scale weight for the associated weight event. 0 if the
     *         weight status is not zero.
     */
    private int getWeight(ScaleWeightEvent weightEvent) {
        // A weight of 1500 with status 0 returns 1500. The same weight with any nonzero status
        // returns 0.
        int nWeight = 0;
        // Get the weight status
        if (weightEvent.getWeightStatus() == 0)
            nWeight = weightEvent.getScaleWeight();
        return nWeight;
    }

    private int[] getWeightStatus(ScaleWeightEvent weightEvent) {
        int[] pnRCs = new int[2];
        // Translate the weight status into an error code pair; zero means no error.
        pnRCs[0] = 0;
        try {
            // This reuses the status mapping by catching its exception. Status 0 returns {0, 0},
            // and status 204, for example, returns {JPOS_E_EXTENDED, 203}.
            translateStatusAndThowException(weightEvent.getWeightStatus());
        } catch (JposException je) {
            pnRCs[0] = je.getErrorCode();
            pnRCs[1] = je.getErrorCodeExtended();
        }
        return pnRCs;
    }

    private int[] getError(ScaleErrorEvent errorEvent) {
        int[] pnRCs = new int[2];
        pnRCs[0] = 0;
        try {
            // The same pattern as getWeightStatus, applied to the error status of a
            // ScaleErrorEvent.
            translateStatusAndThowException(errorEvent.getErrorStatus());
        } catch (JposException je) {
            pnRCs[0] = je.getErrorCode();
            pnRCs[1] = je.getErrorCodeExtended();
        }
        return pnRCs;
    }

    /**
     * Handle a device specific message.
     *
     * @param nMsgID   The message ID for the message to be processed.
     * @param inBuffer The input buffer to be used to process the message.
     * @param pnOffset The offset into the buffer where the message starts.
     */
    protected void processDeviceSpecificMessage(short nMsgID, NCRByteBuffer inBuffer, int[] pnOffset, ANCRSDBaseConnectionHandler hModel) {

        try {
            // Any exception while parsing is swallowed, including one from a short buffer. The
            // message is then dropped, no event is queued, and a tracker not yet signalled stays
            // unsignalled.
            switch (nMsgID) {
                case INCRScaleModelLayerProviderConst.MESSAGE_ID_DATA_EVENT:
                    // A 112 message has the weight before the status. Swapping these two reads
                    // would queue the status as the weight.
                    int nWeight = inBuffer.getInteger(pnOffset);
                    int nStatus = inBuffer.getInteger(pnOffset);
                    // Build an event from the message and queue it
                    handleEvent(new ScaleWeightEvent(nWeight, nStatus));
                    break;
                case INCRScaleModelLayerProviderConst.MESSAGE_ID_ERROR_EVENT:
                    // A 113 message carries only the error status.
                    int nErrorStatus = inBuffer.getInteger(pnOffset);
                    // Build an event from the message and queue it
                    handleEvent(new ScaleErrorEvent(nErrorStatus));
                    break;
                case INCRScaleModelLayerProviderConst.MESSAGE_ID_BYTE_ARRAY_RESPONSE:
                    // Get the tracker for the response from the model
                    byteResponse = null;
                    // After the message ID comes the request ID, then the tracker's own reply
                    // fields, then an int size and that many bytes. byteResponse stays null when
                    // the size is zero or negative.
                    NCRSDRequestTracker trkr = handleResponse(inBuffer, pnOffset);
                    int nSize = inBuffer.getInteger(pnOffset);
                    if (nSize > 0) {
                        byteResponse = new byte[nSize];
                        inBuffer.getData(pnOffset, nSize, byteResponse);
                    }

                    synchronized (oLock) {
                        // The message ID is stored under oLock before the tracker is signalled, so
                        // the thread waiting in transmitMessage finds 114 in nMsgID when it wakes
                        // and only then copies byteResponse.
                        this.nMsgID = nMsgID;
                        try {
                            trkr.getResponseReceivedEvent().setEvent();
                        }
                        catch (Exception e) {
                            trkr.getResponseReceivedEvent().setEvent();
                        }
                    }
                    break;
                case INCRScaleModelLayerProviderConst.MESSAGE_ID_INTEGER_RESPONSE:
                    // Get the tracker for the response from the model
                    nIntegerResponse = null;
                    NCRSDRequestTracker tkr = handleResponse(inBuffer, pnOffset);
                    synchronized (oLock) {
                        // The integer follows the request ID and tracker fields. It is filled
                        // under oLock before the waiting caller is woken, so readWeight and
                        // getModelLiveWeight can read it as soon as they see 115.
                        nIntegerResponse = new int[1];
                        nIntegerResponse[0] = inBuffer.getInteger(pnOffset);

                        this.nMsgID = nMsgID;
                        try {
                            tkr.getResponseReceivedEvent().setEvent();
                        }
                        catch (Exception e) {
                            tkr.getResponseReceivedEvent().setEvent();
                        }
                    }
                    break;
                default:
                    // We do not recognize the message
                    break;
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Reads the request ID at the current offset and advances pnOffset past the tracker's fields.
     */
    protected NCRSDRequestTracker handleResponse(NCRByteBuffer inBuffer, int[] pnOffset) {
        // Get the request ID out of the message
        int nReqID = inBuffer.getInteger(pnOffset);
        // Retrieve the tracker associated with the ID
        NCRSDRequestTracker trkr = modelProxy.removeTracker(nReqID);
        if (trkr != null) {
            // Call the tracker to parse the remainder of the message
            try {
                // Parse errors are ignored so the tracker is still returned to the caller and can
                // be signalled.
                trkr.parseResponse(inBuffer, pnOffset);
            } catch (Exception ignored) {
            }
        }
        return trkr;
    }

}
