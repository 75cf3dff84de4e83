/*
 * A JavaPOS 1.9 cash drawer service that passes drawer requests to a model layer and turns the
 * model's replies and notifications into drawer state, status events and JposExceptions.
 * getDrawerOpened and openDrawer each build a short message, a 2-byte message id followed by a
 * 4-byte request id, and send it through modelProxy while holding the shared lock. Each then maps
 * the tracker's status to an exception. bDrawerOpen and evtDrawerClosed are the shared state.
 * openDrawer, the model's state-change messages and resetProperties keep them in step, and
 * waitForDrawerClose blocks on the event.
 */
package com.norsarel.retail.jpos.services.cashdrawer;

import com.norsarel.retail.jpos.services.ANCRClaimableService;
import com.norsarel.retail.jpos.services.JavaPOSStatusUpdateEvent;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDStatusBooleanRequestTracker;
import com.norsarel.retail.synch.NCREvent;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jpos.CashDrawerConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.services.CashDrawerService19;

// JavaPOS 1.9 cash drawer service
public class CashDrawerService extends ANCRClaimableService implements CashDrawerService19 {
	
	/**
	 * Returned as-is by getDeviceCategory.
	 */
	private static final String DEVICE_CATEGORY = "CashDrawer";

    /**
     * Messages for statuses of 200 and above. It is left unset when the bundle lookup below fails.
     */
    private ResourceBundle cdResources;
    
    /**
     * Last known drawer state. getDrawerOpened returns this cached value unchanged when no model
     * handler is attached.
     */
    private boolean bDrawerOpen;
    
    /**
     * Set while the drawer is closed and reset while it is open. waitForDrawerClose waits on it.
     */
    private NCREvent evtDrawerClosed;
    
    private Object oDataLock;
    
    public CashDrawerService() {
        super();

        sDeviceServiceDescription = strResources.getString("CashDrawerDesc");
        // Encodes version 1.9.0 using the JavaPOS scheme major * 1000000 + minor * 1000 + build.
        nDeviceServiceVersion = 1009000;
        
        try {
            cdResources = ResourceBundle.getBundle("com.norsarel.retail.jpos.res.CashDrawerServiceResources",
                    Locale.getDefault());
        } catch (MissingResourceException e) {
            // fail gracefully
        }
        
        // The event has to exist before resetProperties(3) runs, because levels 1 and up call
        // setEvent on it. The service therefore starts with the drawer marked closed.
        evtDrawerClosed = new NCREvent();               
        oDataLock = new Object();
        
        resetProperties(3);
    }

    public boolean getCapStatusMultiDrawerDetect() throws JposException {
        checkEntry(1);
        // True when the model reports this numeric property as nonzero.
        return getNumericProperty((short) 101) != 0;
    }

    public boolean getCapStatus() throws JposException {
        checkEntry(1);
        return getNumericProperty((short) 100) != 0;
    }

    /**
     * Asks the model for the current state and caches the boolean reply in bDrawerOpen before
     * returning it.
     */
    public boolean getDrawerOpened() throws JposException {
        checkEntry(5);

        synchronized (lock) {

            if (modelHandler != null) {
                NCRSDStatusBooleanRequestTracker tracker = new NCRSDStatusBooleanRequestTracker(
                        modelProxy.getNextRequestID());
                // Six bytes: a 2-byte message id followed by a 4-byte request id.
                NCRByteBuffer buffer = new NCRByteBuffer(2 + 4);
                buffer.addShortInteger((short) 102);
                buffer.addInteger(tracker.getRequestID());

                int nRetries = 0;

                try {
                    modelProxy.transmitMessage(modelHandler, buffer, tracker, false);
                    // A failing status throws here, before bDrawerOpen is overwritten, so the
                    // cached state keeps its last good value.
                    translateStatusAndThowException(tracker.getStatus());
                    bDrawerOpen = tracker.getResponse();
                } catch (NCRSDException e) {
                    // A transport failure is reported as JPOS_E_FAILURE, with the original
                    // exception attached as the cause.
                    throw new JposException(JposConst.JPOS_E_FAILURE, strResources
                            .getString("CommunicationsFailure"), e);
                }
            }
        }
        return bDrawerOpen;
    }

    /**
     * Sends the open request. The reply tells whether the drawer actually opened, and that decides
     * whether the close event is reset.
     */
    public void openDrawer() throws JposException {
        checkEntry(7);

        synchronized (lock) {
            if (modelHandler != null) {
                NCRSDStatusBooleanRequestTracker tracker = new NCRSDStatusBooleanRequestTracker(
                        modelProxy.getNextRequestID());
                NCRByteBuffer buffer = new NCRByteBuffer(2 + 4);
                buffer.addShortInteger((short) 100);
                buffer.addInteger(tracker.getRequestID());

                int nRetries = 0;

                try {
                    modelProxy.transmitMessage(modelHandler, buffer, tracker, false);
                    translateStatusAndThowException(tracker.getStatus());
                    
                    // The model reports whether the drawer was opened.
                    // If so, reset the 'drawerClosed' event so that
                    // waitForDrawerClose waits until the model reports
                    // the drawer as closed again.
                    bDrawerOpen = tracker.getResponse();
                    if (bDrawerOpen) {
                        evtDrawerClosed.resetEvent();
                    }
                } catch (NCRSDException e) {
                    throw new JposException(JposConst.JPOS_E_FAILURE, strResources
                            .getString("CommunicationsFailure"), e);
                }
            }
        }
    }

    /**
     * Holds the lock for the whole wait, including every beep pass, so other calls that
     * synchronize on the same lock wait until the drawer closes.
     */
    public void waitForDrawerClose(int beepTimeout, int beepFrequency, int beepDuration, int beepDelay)
            throws JposException {
        synchronized (lock) {            
            checkEntry(7);
            if (modelHandler != null) {
                // Check the method arguments
                if ((beepTimeout < 0 && beepTimeout != JposConst.JPOS_FOREVER) || (beepDelay < 0 && beepDelay != JposConst.JPOS_FOREVER)) {
                    // Rejects a negative beepTimeout or beepDelay unless it equals JPOS_FOREVER.
                    // For example, beepTimeout -5 fails with JPOS_E_ILLEGAL.
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources
                            .getString("IllegalTimeout"));
                }
                // If either beepFrequency or beepDuration is zero, the first wait uses -1. Only otherwise
                // is a zero beepDelay raised to 1.
                if (beepFrequency == 0 || beepDuration == 0) {
                    beepTimeout = JposConst.JPOS_FOREVER;
                } else if (beepDelay == 0) {
                    beepDelay = 1;
                }

                // If the drawer closes within beepTimeout, the method returns without sending any
                // beep request.
                if (!evtDrawerClosed.waitEvent(beepTimeout)) {                    
                    /*
                     * the drawer is still open after the first wait
                     */
                    NCRByteBuffer buffer = new NCRByteBuffer(2 + 4 + 4 + 4);
                    // 14 bytes: message id, request id at offset 2 (a placeholder until each
                    // send), then beepFrequency and beepDuration.
                    buffer.addShortInteger((short) 101);
                    buffer.addInteger(0);
                    buffer.addInteger(beepFrequency);
                    buffer.addInteger(beepDuration);

                    // Each pass resends with a fresh request id, then waits beepDelay again. The
                    // loop ends only once the event is set.
                    do {
                        // Every pass gets its own tracker, so each resend carries a request id
                        // that has not been used before.
                        NCRSDIntegerRequestTracker tracker = new NCRSDIntegerRequestTracker(
                                modelProxy.getNextRequestID());
                        // request id follows the 2-byte message id
                        buffer.setInteger(2, tracker.getRequestID());
                        
                        int nRetries = 0;

                        try {
                            // The same buffer is sent again on every pass. Only the 4 bytes at
                            // offset 2 change between sends.
                            modelProxy.transmitMessage(modelHandler, buffer, tracker, false);
                            translateStatusAndThowException(tracker.getResponse());
                        } catch (NCRSDException e) {
                            throw new JposException(JposConst.JPOS_E_FAILURE, strResources
                                    .getString("CommunicationsFailure"), e);
                        }
                        
                    } while(!evtDrawerClosed.waitEvent(beepDelay) );
                }
            }
        }
    }
    
    /**
     * Category name for this JavaPOS device type.
     */
    public String getDeviceCategory() {
        return DEVICE_CATEGORY;
    }

    protected byte getDeviceSpecificProtocolMajorVersion() {
        return 1;
    }

    protected byte getDeviceSpecificProtocolMinorVersion() {
        return 0;
    }

    protected String getModelLayerInterface() {
        return "ANCRCashDrawerModel";
    }

    /**
     * Routes model notifications. Message ids other than the one listed are ignored without any
     * action.
     */
    protected void processDeviceSpecificMessage(short messageID_, NCRByteBuffer buffer_,
            int[] offset_, ANCRSDBaseConnectionHandler conn_SVP) {
        switch (messageID_) {
        case 600: // drawer state changed
            handleDrawerStateChanged(buffer_, offset_);
            break;
        default:
            break;
        }
    }

    /**
     * For levels 1 and above, such as the constructor's level 3, the drawer is marked closed and
     * the event is set, so a later waitForDrawerClose does not block until a new open is reported.
     */
    protected void resetProperties(int nLevel_) {
        super.resetProperties(nLevel_);

        if (nLevel_ >= 1) {
            bDrawerOpen = false;
            evtDrawerClosed.setEvent();
        }
    }

    /**
     * Maps a model status to a JposException. For example, 203 gives DeviceOffline with
     * JPOS_E_OFFLINE, 250 falls to the default GeneralFailure with JPOS_E_FAILURE, and 150 goes to
     * the base class.
     */
    protected void translateStatusAndThowException(final int nStatus_, final Exception e) throws JposException {
        String sMessage;
        int nJPOSErrorCode;
        java.lang.Object oData = null;

        // statuses from 200 up are cash drawer specific
        if (nStatus_ >= 200) {
            switch (nStatus_) {

            case 200:
                sMessage = cdResources.getString("CommunicationFailure");
                nJPOSErrorCode = JposConst.JPOS_E_FAILURE;
                break;

            case 201:
                sMessage = cdResources.getString("BadConfiguration");
                nJPOSErrorCode = JposConst.JPOS_E_NOSERVICE;
                break;

            case 202:
                sMessage = cdResources.getString("ThreadCreationFailure");
                nJPOSErrorCode = JposConst.JPOS_E_FAILURE;
                break;

            case 203:
                sMessage = cdResources.getString("DeviceOffline");
                nJPOSErrorCode = JposConst.JPOS_E_OFFLINE;
                break;

            case 204:
                sMessage = cdResources.getString("DeviceInErrorState");
                nJPOSErrorCode = JposConst.JPOS_E_FAILURE;
                break;

            case 205:
                sMessage = cdResources.getString("OpenDrawerFailed");
                nJPOSErrorCode = JposConst.JPOS_E_FAILURE;
                break;

            default:
                sMessage = cdResources.getString("GeneralFailure");
                nJPOSErrorCode = JposConst.JPOS_E_FAILURE;
            }
            throw new JposException(nJPOSErrorCode, sMessage, e);
        } else {
            super.translateStatusAndThowException(nStatus_, e);
        }
    }
    
    /**
     * Reads one boolean at offset_, updates the close event first and then queues the matching
     * status update. If the read throws, bDrawerOpen, the event and the queue stay unchanged.
     */
    private void handleDrawerStateChanged(NCRByteBuffer buffer_, int[] offset_) {
        try {            
            bDrawerOpen = buffer_.getBoolean(offset_);
            if (bDrawerOpen) { // drawer is open
                // Resetting here makes any later waitForDrawerClose block until a closed
                // notification arrives.
                evtDrawerClosed.resetEvent();
                eventManager.enqueueEvent(new JavaPOSStatusUpdateEvent(CashDrawerConst.CASH_SUE_DRAWEROPEN));
            } else { // drawer is closed
                // Setting the event releases a waitForDrawerClose that is currently waiting or
                // beeping.
                evtDrawerClosed.setEvent();
                eventManager.enqueueEvent(new JavaPOSStatusUpdateEvent(CashDrawerConst.CASH_SUE_DRAWERCLOSED));
            }
        } catch (Exception e) {
            // nothing to do
        }
    }
}
