/*
 * Implements a JavaPOS tone indicator service that turns application calls into binary messages
 * for a model layer and turns its replies back into JavaPOS results and events. Tone settings are
 * clamped to device ranges read by cacheProperties, then packed into each sound or soundImmediate
 * request. Each request gets a tracker on the model proxy's list, and processDeviceSpecificMessage
 * routes replies to handlers that remove the tracker and either wake a waiting caller or queue an
 * event. eventNotProcessingErrors holds new tone requests back while an error is being resolved
 * with the model.
 */
package com.norsarel.retail.jpos.services.toneindicator;

import com.norsarel.retail.diags.NCRDataCapClient;
import com.norsarel.retail.diags.NCRDataCapMaster;
import com.norsarel.retail.jpos.services.ANCRClaimableService;
import com.norsarel.retail.jpos.services.INCRModelLayerConst;
import com.norsarel.retail.jpos.services.JavaPOSErrorEvent;
import com.norsarel.retail.jpos.services.JavaPOSOutputCompleteEvent;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.synch.NCREvent;
import com.norsarel.retail.synch.NCRWaitMany;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.ToneIndicatorService19;

public class ToneIndicatorService extends ANCRClaimableService
implements ToneIndicatorService19
{
	protected static final String DEVICE_CATEGORY = "ToneIndicator";
	
    /**
     * Equals the 0x10000 bit that checkEntry tests; with it set, a call is refused as busy only in
     * synchronous mode while requests are still tracked.
     */
    protected static final int CE_NOT_BUSY = 65536;
    /**
     * Equals the 0x20000 bit that checkEntry tests; with it set, a call is refused as busy
     * whenever requests are tracked, whatever the async mode.
     */
    protected static final int CE_SYNC_NOT_BUSY = 131072;
	
    /**
     * Same limit as the literal 60000 that enforceIntertoneWaitRange clamps to.
     */
    protected static final int MAX_INTERTONE_WAIT = 60000;
    protected String gsClassName = "ToneIndicatorService";
    protected boolean bAsync;
    protected int nOutputID;
    protected boolean bCapPitch;
    protected boolean bCapVolume;
    protected int nMinimumPitch;
    protected int nMaximumPitch;
    protected int nMinimumDuration;
    protected int nMaximumDuration;
    protected int nTone1Pitch;
    protected int nTone1Duration;
    /**
     * Volumes start at 100, the top of the range enforceVolumeRange allows, and resetProperties
     * restores that value.
     */
    protected int nTone1Volume = 100;
    protected int nInterToneWait;
    protected int nTone2Pitch;
    protected int nTone2Duration;
    protected int nTone2Volume = 100;
    /**
     * Set by clearOutput to release every thread blocked in waitForAsyncRequest without a result.
     */
    protected NCREvent clearEvent;
    /**
     * Output IDs at or below this value count as cleared, so handleErrorEvent drops their abort
     * errors; -1 from the constructor means nothing is cleared before the first async output,
     * which gets ID 1.
     */
    protected int nLastOutputIDCleared;
    protected ResourceBundle strToneResources;
    /**
     * Sends completion messages to the model off the calling thread; initializeService replaces it
     * and close cancels it.
     */
    protected Timer messageTimer;
    /**
     * sound and directIO tone commands wait on this event; it is reset while an error is pending
     * with the model and set again by MessageTransmissionTimerTask or on a lost connection.
     */
    protected NCREvent eventNotProcessingErrors;
    NCRDataCapClient dcClient;

    public ToneIndicatorService()
    {    	
        clearEvent = new NCREvent();
        nLastOutputIDCleared = -1;
        strToneResources = ResourceBundle.getBundle("com.norsarel.retail.jpos.res.ToneServiceResources", Locale.getDefault());
        // A daemon timer, so a pending completion message does not keep the JVM alive.
        messageTimer = new Timer(true);
        eventNotProcessingErrors = new NCREvent(true);
        sDeviceServiceDescription = strResources.getString("ToneDesc");
        nDeviceServiceVersion = 1009000;
    }

    public boolean getAsyncMode()
    throws JposException
    {
        checkEntry(5);

        return bAsync;
    }

    public void setAsyncMode(boolean flag)
    throws JposException
    {
        checkEntry(5);
        synchronized(lock)
        {
            bAsync = flag;
        }
    }

    public int getOutputID()
    throws JposException
    {
        checkEntry(1);

        return nOutputID;
    }

    public boolean getCapPitch()
    throws JposException
    {
        checkEntry(1);
        return bCapPitch;
    }

    public boolean getCapVolume()
    throws JposException
    {
        checkEntry(1);
        return bCapVolume;
    }

    public int getInterToneWait()
    throws JposException
    {
        checkEntry(5);
        return nInterToneWait;
    }

    /**
     * Negative values are rejected, while values over the limit are clamped instead, e.g. 75000
     * becomes 60000.
     */
    public void setInterToneWait(int i)
    throws JposException
    {
        checkEntry(5);
        synchronized(lock)
        {
            if(i < 0)
                throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("InvalidPropValue"));
            nInterToneWait = enforceIntertoneWaitRange(i);
        }
    }

    public int getTone1Pitch()
    throws JposException
    {
        checkEntry(5);
        return nTone1Pitch;
    }

    /**
     * Out-of-range pitches are clamped, not rejected; until cacheProperties has run, minimum and
     * maximum are both 0, so any positive pitch becomes 0.
     */
    public void setTone1Pitch(int i)
    throws JposException
    {
        checkEntry(5);
        synchronized(lock)
        {
            nTone1Pitch = enforcePitchRange(i);
        }
    }

    public int getTone1Duration()
    throws JposException
    {
        checkEntry(5);
        return nTone1Duration;
    }

    public void setTone1Duration(int i)
    throws JposException
    {
        checkEntry(5);
        synchronized(lock)
        {
            nTone1Duration = enforceDurationRange(i);
        }
    }

    public int getTone1Volume()
    throws JposException
    {
        checkEntry(5);
        return nTone1Volume;
    }

    /**
     * Clamped to 0..100, so 150 is stored as 100 and -3 as 0.
     */
    public void setTone1Volume(int i)
    throws JposException
    {
        checkEntry(5);
        synchronized(lock)
        {
            nTone1Volume = enforceVolumeRange(i);
        }
    }

    public int getTone2Pitch()
    throws JposException
    {
        checkEntry(5);
        return nTone2Pitch;
    }

    public void setTone2Pitch(int i)
    throws JposException
    {
        checkEntry(5);
        synchronized(lock)
        {
            nTone2Pitch = enforcePitchRange(i);
        }
    }

    public int getTone2Duration()
    throws JposException
    {
        checkEntry(5);
        return nTone2Duration;
    }

    public void setTone2Duration(int i)
    throws JposException
    {
        checkEntry(5);
        synchronized(lock)
        {
            nTone2Duration = enforceDurationRange(i);
        }
    }

    public int getTone2Volume()
    throws JposException
    {
        checkEntry(5);
        return nTone2Volume;
    }

    public void setTone2Volume(int i)
    throws JposException
    {
        checkEntry(5);
        synchronized(lock)
        {
            nTone2Volume = enforceVolumeRange(i);
        }
    }

    /**
     * Cancels queued and current output: it marks every output ID issued so far as cleared, wakes
     * waiting callers, tells the model to clear and drops queued output error events.
     */
    public void clearOutput()
    throws JposException
    {
        synchronized(lock)
        {
            checkEntry(5);
            // Any error later reported for an output ID up to this value is treated as caused by
            // the clear and not fired.
            nLastOutputIDCleared = nOutputID;
            // Wakes synchronous sound and soundImmediate callers through index 1 of their wait
            // list, so they return without an exception.
            clearEvent.setEvent();
            NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            NCRByteBuffer msg = new NCRByteBuffer(6);
            msg.addShortInteger((short)101);
            msg.addInteger(requestTracker.getRequestID());
            sendMessageToModel(msg, requestTracker);
            // Errors already queued for the application belong to output that has just been
            // cleared.
            eventManager.removeOutputErrorEvents();
            try
            {
                // Keeps clearEvent set for 100 ms so threads blocked in waitForAsyncRequest can
                // see it before it is reset.
                Thread.sleep(100L);
            }
            catch(InterruptedException e) { }
            clearEvent.resetEvent();
        }
    }

    /**
     * Sends both configured tones to the model for nNumberOfCycles repetitions; in async mode it
     * returns once the model accepts the request and completion comes later as an output-complete
     * or error event.
     */
    public void sound(int nNumberOfCycles, int nInterSoundWait)
    throws JposException
    {
        String strMethodName = "sound";
        boolean bCurrentAsync;
        PlayToneIntegerRequestTracker reqTracker;
        // Waits, before taking the lock, until any pending error exchange with the model is over.
        eventNotProcessingErrors.waitEvent(-1L);
        synchronized(lock)
        {
	        dcClient.trace(256, 1, gsClassName, strMethodName, (short)0, false,
	        	"nNumberOfCycles "+nNumberOfCycles+", nInterSoundWait "+nInterSoundWait);
	
	        // The mode is read once under the lock, so a later setAsyncMode cannot change whether
	        // this call waits after the lock is released.
	        bCurrentAsync = bAsync;
	        // 65543 includes the 0x10000 bit, so a synchronous call is refused as busy while
	        // another request is tracked.
	        checkEntry(65543);
	        // Cycle counts must be positive or JPOS_FOREVER; for example 0 and -5 are rejected,
	        // but JPOS_FOREVER passes here.
	        if(nNumberOfCycles <= 0 && nNumberOfCycles != JposConst.JPOS_FOREVER)
	            throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("Illegal"));
	        // An endless sound is allowed only in async mode, because a synchronous caller would
	        // never get control back.
	        if(nNumberOfCycles == JposConst.JPOS_FOREVER && !bCurrentAsync)
	            throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("Illegal"));
	        if(nInterSoundWait < 0)
	            throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("Illegal"));
	        int reqID = modelProxy.getNextRequestID();
	        int nOutID = 0;
	        // Only async requests consume an output ID; synchronous ones carry 0, which
	        // handleRequestComplete never reports as an output-complete event.
	        if(bCurrentAsync)
	        {
	            nOutputID++;
	            nOutID = nOutputID;
	        }
	        reqTracker = new PlayToneIntegerRequestTracker(reqID, bCurrentAsync, false, nOutID);
	        NCRSDIntegerRequestTracker initialStatusRequestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	        dcClient.trace(4, 1, gsClassName, strMethodName, (short)0, false, 
	        	"Sending message to model: Main tracker ID "+reqTracker.getRequestID()+", initial status tracker ID "+initialStatusRequestTracker.getRequestID());
	        // The capacity fits the layout below: a 2-byte message ID, eleven 4-byte integers and
	        // a 1-byte flag, 2 + 44 + 1 = 47.
	        NCRByteBuffer msg = new NCRByteBuffer(47);
	        msg.addShortInteger((short)100);
	        msg.addInteger(initialStatusRequestTracker.getRequestID());
	        msg.addInteger(reqTracker.getRequestID());
	        msg.addInteger(nTone1Pitch);
	        msg.addInteger(nTone1Duration);
	        msg.addInteger(nTone1Volume);
	        msg.addInteger(nInterToneWait);
	        msg.addInteger(nTone2Pitch);
	        msg.addInteger(nTone2Duration);
	        msg.addInteger(nTone2Volume);
	        msg.addInteger(nNumberOfCycles);
	        msg.addInteger(nInterSoundWait);
	        // False marks a queued sound; soundImmediate sends the same layout with true.
	        msg.addBoolean(false);
	        // Async calls return once the initial status is in; synchronous ones block until
	        // completion or clearOutput, waiting outside the lock so clearOutput can run.
	        sendQueuedMessageToModel(msg, initialStatusRequestTracker, reqTracker, true);
        }
        if(!bCurrentAsync)
            waitForAsyncRequest(reqTracker);
        dcClient.trace(512, 1, gsClassName, strMethodName, (short)0, false);
    }

    /**
     * Plays the current tones once, right away, after clearing any queued output; it always waits
     * for the result, whatever the async mode.
     */
    public void soundImmediate()
    throws JposException
    {
        PlayToneIntegerRequestTracker reqTracker;
        synchronized(lock)
        {
            checkEntry(7);
            // Runs under the same lock, which Java lets this thread take again, and wakes any
            // synchronous sound waiters before the immediate request goes out.
            clearOutput();
            // Marked immediate and not async, so an error for it is handed back to this caller and
            // no completion reply is sent to the model.
            reqTracker = new PlayToneIntegerRequestTracker(modelProxy.getNextRequestID(), false, true, 0);
            NCRSDIntegerRequestTracker	initialStatusRequestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            NCRByteBuffer msg = new NCRByteBuffer(47);
            msg.addShortInteger((short)100);
            msg.addInteger(initialStatusRequestTracker.getRequestID());
            msg.addInteger(reqTracker.getRequestID());
            msg.addInteger(nTone1Pitch);
            msg.addInteger(nTone1Duration);
            msg.addInteger(nTone1Volume);
            msg.addInteger(nInterToneWait);
            msg.addInteger(nTone2Pitch);
            msg.addInteger(nTone2Duration);
            msg.addInteger(nTone2Volume);
            // One cycle with no wait between sounds.
            msg.addInteger(1);
            msg.addInteger(0);
            msg.addBoolean(true);
            // Waits outside the lock, as sound does, so clearOutput can run.
            sendQueuedMessageToModel(msg, initialStatusRequestTracker, reqTracker, true);
        }
        waitForAsyncRequest(reqTracker);
    }

    public String getDeviceCategory()
    {
        return DEVICE_CATEGORY;
    }

    /**
     * Supports two commands that send a single tone given as "pitch,duration,volume"; any other
     * command is rejected as illegal.
     */
    public void directIO(int nCommand, int anArray[], Object sIOData)
    throws JposException
    {
        synchronized(lock)
        {
            checkEntry(131079);
            switch(nCommand)
            {
            case 701: 
            case 702: 
                // 131079 passed to checkEntry includes the 0x20000 bit, so tracked requests make
                // this call busy in either mode; the wait also holds it back during error
                // handling.
                eventNotProcessingErrors.waitEvent(-1L);
                String strLocalIOData = validateDirectIOString(sIOData);
                // Only the first three fields are read, so "800,200,50,9" uses 800, 200 and 50 and
                // ignores the rest.
                String astrParams[] = strLocalIOData.split(",");
                if(astrParams.length < 3)
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, strToneResources.getString("BadParameter"));
                int nLocalDuration = 0;
                int nLocalPitch = 0;
                int nLocalVolume = 0;
                try
                {
                    nLocalPitch = Integer.parseInt(astrParams[0]);
                    nLocalDuration = Integer.parseInt(astrParams[1]);
                    nLocalVolume = Integer.parseInt(astrParams[2]);
                }
                catch(NumberFormatException e)
                {
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, strToneResources.getString("BadParameter"));
                }
                nLocalDuration = enforceDurationRange(nLocalDuration);
                nLocalPitch = enforcePitchRange(nLocalPitch);
                nLocalVolume = enforceVolumeRange(nLocalVolume);
                // Each value is clamped first; if any ends up 0, all three are zeroed, e.g.
                // "800,0,50" sends 0, 0 and 0.
                if(nLocalDuration == 0 || nLocalPitch == 0 || nLocalVolume == 0)
                {
                    nLocalDuration = 0;
                    nLocalPitch = 0;
                    nLocalVolume = 0;
                }
                NCRSDIntegerRequestTracker reqTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                NCRByteBuffer msg = new NCRByteBuffer(6);
                msg = new NCRByteBuffer(18);
                // Command 702 sends message 102 and 701 sends 103, with the same payload.
                if(nCommand == 702)
                    msg.addShortInteger((short)102);
                else
                    msg.addShortInteger((short)103);
                msg.addInteger(reqTracker.getRequestID());
                msg.addInteger(nLocalPitch);
                msg.addInteger(nLocalDuration);
                msg.addInteger(nLocalVolume);
                sendMessageToModel(msg, reqTracker);
                break;

            default:
                throw new JposException(JposConst.JPOS_E_ILLEGAL, strToneResources.getString("BadParameter"));
            }
        }
    }

    /**
     * Reports busy while idle if any request is still on the tracking list, such as an async sound
     * still playing.
     */
    public int getState()
    throws JposException
    {
        int nReturnState = nState;
        if(nReturnState == JposConst.JPOS_S_IDLE && !modelProxy.isTrackingListEmpty())
            nReturnState = JposConst.JPOS_S_BUSY;
        return nReturnState;
    }

    /**
     * Registers the diagnostics client, reads device capabilities and ranges, then applies tone
     * settings from the configuration entry.
     */
    protected void initializeService()
    throws JposException
    {
        dcClient = NCRDataCapMaster.getMaster().register("NCR JavaPOS Tone Indicator API", null, sDeviceServiceDescription,
        	(byte)3, (byte)4, (byte)0, (byte)0, null);
        dcClient.trace(256, 1, gsClassName, "initializeService", (short)0, false );
        // A fresh timer, since a previous close cancels the old one.
        messageTimer.cancel();
        messageTimer = new Timer(true);
    	
        NCRByteBuffer msg = null;
        // Must come before the configuration values below, because clamping them needs the minimum
        // and maximum this fills in.
        cacheProperties();
        Object propValue = jclEntry.getPropertyValue("Tone1Pitch");
        // Only String values are used; a non-numeric string such as "abc" is ignored and the
        // previous value is kept, while a number is clamped like a setter value.
        if(propValue != null && (propValue instanceof String))
            try
            {
                nTone1Pitch = Integer.parseInt((String)propValue);
                nTone1Pitch = enforcePitchRange(nTone1Pitch);
            }
            catch(NumberFormatException e) { }
        propValue = null;
        propValue = jclEntry.getPropertyValue("Tone1Duration");
        if(propValue != null && (propValue instanceof String))
            try
            {
                nTone1Duration = Integer.parseInt((String)propValue);
                nTone1Duration = enforceDurationRange(nTone1Duration);
            }
            catch(NumberFormatException e) { }
        propValue = null;
        propValue = jclEntry.getPropertyValue("Tone1Volume");
        if(propValue != null && (propValue instanceof String))
            try
            {
                nTone1Volume = Integer.parseInt((String)propValue);
                nTone1Volume = enforceVolumeRange(nTone1Volume);
            }
            catch(NumberFormatException e) { }
        propValue = null;
        propValue = jclEntry.getPropertyValue("InterToneWait");
        if(propValue != null && (propValue instanceof String))
            try
            {
                nInterToneWait = Integer.parseInt((String)propValue);
                nInterToneWait = enforceIntertoneWaitRange(nInterToneWait);
            }
            catch(NumberFormatException e) { }
        propValue = null;
        propValue = jclEntry.getPropertyValue("Tone2Pitch");
        if(propValue != null && (propValue instanceof String))
            try
            {
                nTone2Pitch = Integer.parseInt((String)propValue);
                nTone2Pitch = enforcePitchRange(nTone2Pitch);
            }
            catch(NumberFormatException e) { }
        propValue = null;
        propValue = jclEntry.getPropertyValue("Tone2Duration");
        if(propValue != null && (propValue instanceof String))
            try
            {
                nTone2Duration = Integer.parseInt((String)propValue);
                nTone2Duration = enforceDurationRange(nTone2Duration);
            }
            catch(NumberFormatException e) { }
        propValue = null;
        propValue = jclEntry.getPropertyValue("Tone2Volume");
        if(propValue != null && (propValue instanceof String))
            try
            {
                nTone2Volume = Integer.parseInt((String)propValue);
                nTone2Volume = enforceVolumeRange(nTone2Volume);
            }
            catch(NumberFormatException e) { }
    }

    protected void terminateService()
    {
    	dcClient.terminate();
    }

    public void close()
    throws JposException
    {
        super.close();
        // Cancelled only now that the event thread has stopped, as fireErrorEvent schedules on it.
        messageTimer.cancel();
    }

    protected byte getDeviceSpecificProtocolMajorVersion()
    {
        return 1;
    }

    protected byte getDeviceSpecificProtocolMinorVersion()
    {
        return 0;
    }

    protected String getModelLayerInterface()
    {
        return "ANCRToneIndicatorModel";
    }

    /**
     * Both cases return the tone settings and cached ranges to their starting values; state 3 also
     * clears the capabilities and restarts output IDs at 0.
     */
    protected synchronized void resetProperties(int nResetState)
    {
        super.resetProperties(nResetState);
        switch(nResetState)
        {
        default:
            break;

        // No break here: case 3 falls through into case 1, so it resets everything case 1 does as
        // well.
        case 3:
            bCapPitch = false;
            bCapVolume = false;
            nOutputID = 0;

        case 1:
            bAsync = false;
            nTone1Pitch = 0;
            nTone1Duration = 0;
            nTone1Volume = 100;
            nInterToneWait = 0;
            nTone2Pitch = 0;
            nTone2Duration = 0;
            nTone2Volume = 100;
            nMinimumDuration = 0;
            nMaximumDuration = 0;
            nMinimumPitch = 0;
            nMaximumPitch = 0;
            break;
        }
    }

    /**
     * Status 200 becomes JPOS_E_FAILURE with extended code 903 and the "Aborted" message; every
     * other status is handled by the superclass.
     */
    protected void translateStatusAndThowException(int nStatusCode, Exception eCause)
    throws JposException
    {
        int nErrorCode = 0;
        Exception eCause2 = null;
        if(nStatusCode == 200)
        {
            throw new JposException(JposConst.JPOS_E_FAILURE, 903, strToneResources.getString("Aborted"), eCause);
        } else
        {
            super.translateStatusAndThowException(nStatusCode, eCause);
            return;
        }
    }

    /**
     * Setting the event releases callers waiting in sound or directIO, which would otherwise wait
     * forever for a completion message that cannot arrive.
     */
    protected void modelLayerConnectionLost(int nNewHandlerState)
    {
        dcClient.trace(8, 64, gsClassName, "modelLayerConnectionLost", (short)0, 
        	false, "Connection to the model layer was lost!");
        eventNotProcessingErrors.setEvent();
    }

    /**
     * Adds two busy checks to the base checks, chosen by bits in nMethodFlags; the error state
     * never counts as busy, so a caller is not blocked by a request that already failed.
     */
    protected void checkEntry(int nMethodFlags)
    throws JposException
    {
        super.checkEntry(nMethodFlags);
        // With 0x10000, a busy result comes only in synchronous mode with tracked requests.
        if((nMethodFlags & 0x10000) != 0)
            if(!bAsync && !modelProxy.isTrackingListEmpty() && nState != JposConst.JPOS_S_ERROR)
                throw new JposException(JposConst.JPOS_E_BUSY, strResources.getString("Busy"));
        // With 0x20000, tracked requests make the call busy in either mode.
        if((nMethodFlags & 0x20000) != 0 && (!modelProxy.isTrackingListEmpty() && nState != JposConst.JPOS_S_ERROR))
            throw new JposException(JposConst.JPOS_E_BUSY, strResources.getString("Busy"));
    }

    /**
     * Routes model messages by ID: 200 for request completion, 201 for an error report and 202 for
     * a plain response; others are traced and dropped.
     */
    protected void processDeviceSpecificMessage(short shMessageID, NCRByteBuffer msg, int anArray[],
        ANCRSDBaseConnectionHandler handler)
    {
        String strMethodName = "processDeviceSpecificMessage";
        switch(shMessageID)
        {
        case 200:
            handleRequestComplete(msg, anArray);
            break;

        case 201:
            handleErrorEvent(msg, anArray);
            break;

        case 202:
            handleResponse(msg, anArray);
            break;

        default: 
        	dcClient.trace(8, 64, gsClassName, strMethodName, (short)0, false, 
        		"Unknown message ID ID "+shMessageID+" received, dropping the"+" message");
            break;
        }
    }

    /**
     * Handles a failed request: async failures become queued JavaPOS error events, unless the
     * output was cleared, and sync failures wake the waiting caller; every exception is swallowed
     * so the message path goes on.
     */
    protected void handleErrorEvent(NCRByteBuffer msg, int anArray[])
    {
        String strMethodName = "handleErrorEvent";
        int nReqID = 0;
        try
        {
            nReqID = msg.getInteger(anArray);
            dcClient.trace(256, 1, gsClassName, strMethodName, (short)0, 
            	false, "Request ID is "+nReqID);
            PlayToneIntegerRequestTracker reqTracker = null;
            try
            {
                // A tracker of another type fails the cast; it is traced and still leaves
                // reqTracker null, so the message is dropped below.
                reqTracker = (PlayToneIntegerRequestTracker)modelProxy.removeTracker(nReqID);
            }
            catch(Throwable e)
            {
            	dcClient.trace(8, 64, gsClassName, strMethodName, (short)0, false, 
            		"Invalid tracker type extracted");
            }
            // No tracker means the request was already removed or never tracked, so there is no
            // one to report to.
            if(reqTracker == null)
            {
            	dcClient.trace(8, 64, gsClassName, strMethodName, (short)0, false, 
            		"No matching tracker found - dropping this error event");
                return;
            }
            reqTracker.parseResponse(msg, anArray);
            dcClient.trace(4, 8, gsClassName, strMethodName, (short)0, false, 
            	"Final request status is "+reqTracker.getResponse());
            if(reqTracker.isAsyncRequest())
            {
            	dcClient.trace(4, 8, gsClassName, strMethodName, (short)0, false, 
            		"This was an asynchronous request with Output ID "+reqTracker.getOutputID()+" (Last OutputID cleared was "+nLastOutputIDCleared+")");
                // Example: after clearOutput with nOutputID 5, an abort for output 4 is suppressed
                // and the model is told 2, while one for output 6 still fires an error event.
                if(reqTracker.getResponse() == 200 && reqTracker.getOutputID() <= nLastOutputIDCleared)
                {
                	dcClient.trace(8, 64, gsClassName, strMethodName, (short)0, false, 
                		"handleErrorEvent: Request with output ID "+reqTracker.getOutputID()+" was cleared by this app.  "+"Error event will not be fired.");
                    sendErrorEventCompleteMessage(2);
                } else
                {
                    int nErrorCode = 0;
                    int nErrorCodeExt = 0;
                    try
                    {
                        // Used only to turn the status into the error code and extended code
                        // carried by the event.
                        translateStatusAndThowException(reqTracker.getResponse());
                    }
                    catch(JposException e)
                    {
                        nErrorCode = e.getErrorCode();
                        nErrorCodeExt = e.getErrorCodeExtended();
                    }
                    // Set before queuing, so checkEntry and getState treat the device as in error
                    // until fireErrorEvent returns it to idle.
                    nState = JposConst.JPOS_S_ERROR;
                    dcClient.trace(4, 8, gsClassName, strMethodName, (short)0, false, 
                    	"Firing error event: Error code "+nErrorCode+", extended error code "+nErrorCodeExt);
                    // RETRY is the default response, and the tracker is attached so fireErrorEvent
                    // can track it again if the application keeps that answer.
                    JavaPOSErrorEvent errorEvent = new JavaPOSErrorEvent(nErrorCode, nErrorCodeExt, JposConst.JPOS_EL_OUTPUT, JposConst.JPOS_ER_RETRY, reqTracker);
                    eventManager.enqueueErrorEvent(errorEvent);
                }
            } else
            {
            	dcClient.trace(4, 8, gsClassName, strMethodName, (short)0, false, 
            		"This was a synchronous request");
                // A queued sync request must be answered so the model can go on; new tone calls
                // are held back until the timer task sends that answer.
                if(!reqTracker.isImmediateRequest())
                {
                    eventNotProcessingErrors.resetEvent();
                    dcClient.trace(4, 8, gsClassName, strMethodName, (short)0, false, 
                    	"Sending completion message to the model, action ABORT_CURRENT");
                    sendErrorEventCompleteMessage(2);
                } else
                {
                	dcClient.trace(4, 8, gsClassName, strMethodName, (short)0, false, 
                		"Immediate request - no need to reply to the model");
                }
                // The caller in waitForAsyncRequest wakes on index 0 and turns the failed status
                // into its own JposException.
                reqTracker.getResponseReceivedEvent().setEvent();
            }
        }
        catch(Throwable e)
        {
        }
        dcClient.trace(512, 8, gsClassName, strMethodName, (short)0, false);
    }

    /**
     * Completes a request: async play requests produce an output-complete event with their output
     * ID, and every other tracker wakes its waiting caller.
     */
    protected void handleRequestComplete(NCRByteBuffer msg, int anArray[])
    {
        String strMethodName = "handleRequestComplete";
        int nReqID = 0;
        try
        {
            nReqID = msg.getInteger(anArray);
            dcClient.trace(256, 8, gsClassName, strMethodName, (short)0, false, 
            	"Request ID is "+nReqID);
            NCRSDRequestTracker reqTracker = modelProxy.removeTracker(nReqID);
            if(reqTracker != null)
            {
                boolean bFiredOutputCompleteEvent = false;
                reqTracker.parseResponse(msg, anArray);
                if(reqTracker instanceof PlayToneIntegerRequestTracker)
                {
                    PlayToneIntegerRequestTracker playRequestTracker = (PlayToneIntegerRequestTracker)reqTracker;
                    // Nobody waits on an async request's event, so the event queue is the only
                    // notice of completion.
                    if(playRequestTracker.isAsyncRequest())
                    {
                        JavaPOSOutputCompleteEvent outputCompleteEvent = new JavaPOSOutputCompleteEvent(playRequestTracker.getOutputID());
                        eventManager.enqueueEvent(outputCompleteEvent);
                        bFiredOutputCompleteEvent = true;
                    }
                }
                // Covers synchronous plays and non-play trackers alike, so each waiting caller is
                // released.
                if(!bFiredOutputCompleteEvent)
                {
                    reqTracker.getResponseReceivedEvent().setEvent();
                }
            }
        }
        catch(Throwable e)
        {
        }
        dcClient.trace(512, 8, gsClassName, strMethodName, (short)0, false);
    }

    /**
     * Handles a plain reply to a tracked request such as the cacheProperties query or a directIO
     * tone message.
     */
    private void handleResponse(NCRByteBuffer msg, int anArray[])
    {
        int nReqID = msg.getInteger(anArray);
        String strMethodName = "handleResponse";
        dcClient.trace(256, 8, gsClassName, strMethodName, (short)0, false, 
        	"Request ID is "+nReqID);
        NCRSDRequestTracker requestTracker = modelProxy.removeTracker(nReqID);
        if(requestTracker != null)
        {
            try
            {
                requestTracker.parseResponse(msg, anArray);
                requestTracker.getResponseReceivedEvent().setEvent();
            }
            catch(Exception e)
            {
            	dcClient.trace(8, 64, gsClassName, strMethodName, (short)0, false, 
            		"Unable to parse response data");
                // The event is set even when parsing fails, so the caller is not left waiting
                // forever.
                requestTracker.getResponseReceivedEvent().setEvent();
            }
        } else
        {
        	dcClient.trace(8, 64, gsClassName, strMethodName, (short)0, false, 
        		"Tracker not found for request "+nReqID+", dropping response");
        }
        dcClient.trace(512, 8, gsClassName, strMethodName, (short)0, false);
    }

    /**
     * Delivers a queued error event to the application and turns its answer into the model's
     * completion code: CLEAR gives 0 and any other answer gives 1.
     */
    public void fireErrorEvent(JavaPOSErrorEvent errorEvent)
    {
        String strMethodName = "fireErrorEvent";
        dcClient.trace(256, 8, gsClassName, strMethodName, (short)0, false);
        PlayToneIntegerRequestTracker reqTracker = (PlayToneIntegerRequestTracker)errorEvent.getAssociatedData();
        int nResponse = 0;
        // Reset before delivery, so new tone calls wait until the timer task has sent the
        // completion message.
        eventNotProcessingErrors.resetEvent();
        dcClient.trace(4, 8, gsClassName, strMethodName, (short)0, false, 
        	"Firing the error event");
        super.fireErrorEvent(errorEvent);
        dcClient.trace(4, 8, gsClassName, strMethodName, (short)0, false, 
        	"Application's response is "+(errorEvent.getErrorResponse() != JposConst.JPOS_ER_CLEAR ? "RETRY" : "CLEAR"));
        // Only JPOS_ER_CLEAR counts as clear; every other response is treated as retry.
        nResponse = errorEvent.getErrorResponse() != JposConst.JPOS_ER_CLEAR ? 1 : 0;
        // Retry needs a tracker to put back on the list, so without one the request is cleared
        // instead.
        if(reqTracker == null && nResponse == 1)
        {
        	dcClient.trace(8, 64, gsClassName, strMethodName, (short)0, false, 
        		"Request has no tracker: Unable to retry, must abort");
            nResponse = 0;
        }
        if(nResponse == 0)
        {
        	dcClient.trace(4, 8, gsClassName, strMethodName, (short)0, false, 
        		"Clearing error events");
            // After a clear, the other queued output errors are dropped and all output IDs issued
            // so far count as cleared.
            eventManager.removeOutputErrorEvents();
            nState = JposConst.JPOS_S_IDLE;
            nLastOutputIDCleared = nOutputID;
        } else
        {
        	dcClient.trace(4, 8, gsClassName, strMethodName, (short)0, false, 
        		"Replacing the tracker on our tracking list");
            // Tracked again so the model's later completion or error for the retried request finds
            // its tracker.
            modelProxy.trackRequest(reqTracker);
            nState = JposConst.JPOS_S_IDLE;
        }
        dcClient.trace(4, 8, gsClassName, strMethodName, (short)0, false, 
        	"Sending completion message to model, nResponse = "+nResponse);
        // Sent from the timer thread, and that task sets eventNotProcessingErrors when it
        // finishes.
        sendErrorEventCompleteMessage(nResponse);
        dcClient.trace(512, 8, gsClassName, strMethodName, (short)0, false);
    }

    /**
     * Reads the capability flags and pitch and duration ranges from the model; the values are read
     * as soon as transmitMessage returns, so that call must have filled in the tracker.
     */
    protected synchronized void cacheProperties()
    throws JposException
    {
        CacheablePropertiesRequestTracker reqTracker = new CacheablePropertiesRequestTracker(modelProxy.getNextRequestID());
        NCRByteBuffer msg = new NCRByteBuffer(6);
        msg.addShortInteger((short)105);
        msg.addInteger(reqTracker.getRequestID());

        try
        {
            // A transmission failure is reported as JPOS_E_FAILURE and leaves the cached values
            // unchanged.
            modelProxy.transmitMessage(modelHandler, msg, reqTracker, false);
        }
        catch(NCRSDException e)
        {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
        }
        bCapPitch = reqTracker.getCapPitch();
        bCapVolume = reqTracker.getCapVolume();
        nMinimumDuration = reqTracker.getMinDuration();
        nMaximumDuration = reqTracker.getMaxDuration();
        nMinimumPitch = reqTracker.getMinPitch();
        nMaximumPitch = reqTracker.getMaxPitch();
    }

    /**
     * Zero or less becomes 0, which is kept as a valid value; other values are clamped to the
     * cached range, e.g. with range 50..2000, 10 becomes 50, 3000 becomes 2000 and 500 stays 500.
     */
    int enforceDurationRange(int nDuration)
    {
        int nValidDuration = nDuration;
        if(nDuration <= 0)
            nValidDuration = 0;
        else
        if(nDuration < nMinimumDuration)
            nValidDuration = nMinimumDuration;
        else
        if(nDuration > nMaximumDuration)
            nValidDuration = nMaximumDuration;
        return nValidDuration;
    }

    /**
     * Clamps to 0..60000, e.g. -1 becomes 0 and 90000 becomes 60000.
     */
    int enforceIntertoneWaitRange(int nTime)
    {
        int nValidTime = nTime;
        if(nTime <= 0)
            nValidTime = 0;
        else
        if(nTime > 60000)
            nValidTime = 60000;
        return nValidTime;
    }

    /**
     * Same rule as durations: zero or less gives 0, anything else is clamped to the cached pitch
     * range.
     */
    int enforcePitchRange(int nPitch)
    {
        int nValidPitch = nPitch;
        if(nPitch <= 0)
            nValidPitch = 0;
        else
        if(nPitch < nMinimumPitch)
            nValidPitch = nMinimumPitch;
        else
        if(nPitch > nMaximumPitch)
            nValidPitch = nMaximumPitch;
        return nValidPitch;
    }

    /**
     * Clamps to 0..100.
     */
    int enforceVolumeRange(int nVolume)
    {
        int nValidVolume = nVolume;
        if(nVolume <= 0)
            nValidVolume = 0;
        else
        if(nVolume > 100)
            nValidVolume = 100;
        return nValidVolume;
    }

    /**
     * Builds a 10-byte completion message, made of ID 104, a request ID and the response code, and
     * sends it from the timer thread 1 ms later, so the caller does not wait for the model's
     * reply.
     */
    void sendErrorEventCompleteMessage(int nResponse)
    {
        String strMethodName = "sendErrorEventCompleteMessage";
        NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
        // The capacity 10 fits the 2-byte message ID and the two 4-byte integers added below.
        MessageTransmissionTimerTask completeMessage = new MessageTransmissionTimerTask(this, 10, requestTracker, modelHandler);
        NCRByteBuffer msg = completeMessage.getMessage();
        msg.addShortInteger((short)104);
        msg.addInteger(requestTracker.getRequestID());
        msg.addInteger(nResponse);
        dcClient.trace(1, 8, gsClassName, strMethodName, (short)0, 
        	false, "Sending completion message to model, nResponse = "+nResponse);
        // The task sets eventNotProcessingErrors after sending, whether or not transmission
        // worked.
        messageTimer.schedule(completeMessage, 1L);
    }

    /**
     * Sends a message and waits for its reply, then turns the reply status into a JposException; a
     * missing model handler counts as a communications failure.
     */
    void sendMessageToModel(NCRByteBuffer msg, NCRSDIntegerRequestTracker tracker)
    throws JposException
    {
        if(modelHandler != null)
        {
            try
            {
                modelProxy.transmitMessage(modelHandler, msg, tracker, false);
                // The tracker's status is converted here, so a failing reply reaches the caller as
                // an exception.
                translateStatusAndThowException(tracker.getResponse());
            }
            catch(NCRSDException e)
            {
                throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
            }
        } else
        {
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"));
        }
    }

    /**
     * Sends a request that answers twice: an initial status through initialStatusRequestTracker
     * and a later completion or error through reqTracker, which is put on the tracking list first.
     */
    void sendQueuedMessageToModel(NCRByteBuffer msg, NCRSDIntegerRequestTracker initialStatusRequestTracker,
        NCRSDIntegerRequestTracker reqTracker, boolean bNoWait)
    throws JposException
    {
        String strMethodName = "sendQueuedMessageToModel";
        if(modelHandler != null)
        {
            // Tracked before sending, so a completion that comes back quickly still finds its
            // tracker.
            modelProxy.trackRequest(reqTracker);
            int nInitialStatus = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
            try
            {
                modelProxy.transmitMessage(modelHandler, msg, initialStatusRequestTracker, false);
                nInitialStatus = initialStatusRequestTracker.getResponse();
                dcClient.trace(4, 8, gsClassName, strMethodName, (short)0, 
                	false, "Message sent to model, initial status is "+nInitialStatus);
            }
            catch(NCRSDException e)
            {
                // On failure the main tracker is removed, so it does not keep getState reporting
                // busy or checkEntry refusing calls.
                modelProxy.removeTracker(reqTracker.getRequestID());
                dcClient.trace(8, 64, gsClassName, strMethodName, (short)0, 
                	false, "Communication with the Model Layer failed");
                throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
            }
            // Any nonzero initial status means the model refused the request, so no completion
            // will come and the tracker is removed.
            if(nInitialStatus != 0)
            {
                dcClient.trace(8, 64, gsClassName, strMethodName, (short)0, 
                	false, "Initial status from model is "+nInitialStatus+", removing main tracker");
                modelProxy.removeTracker(reqTracker.getRequestID());
                translateStatusAndThowException(nInitialStatus);
            }
            // Both callers pass true and wait themselves after leaving the lock.
            if(!bNoWait)
            {
                waitForAsyncRequest(reqTracker);
            }
        } else
        {
        	dcClient.trace(8, 64, gsClassName, strMethodName, (short)0, 
        		false, "No Model Layer object is attached");
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"));
        }
    }

    /**
     * Blocks with no timeout until either the request's reply or a clearOutput arrives.
     */
    protected void waitForAsyncRequest(NCRSDIntegerRequestTracker reqTracker)
    throws JposException
    {
        NCREvent waitList[] = new NCREvent[2];
        waitList[0] = reqTracker.getResponseReceivedEvent();
        waitList[1] = clearEvent;
        NCRWaitMany waitMany = new NCRWaitMany(waitList);
        // Index 0 is the request's own event, index 1 is clearEvent.
        int nIndex = waitMany.waitOnList(-1L);
        int nStatus = 0;
        // A clear returns quietly with no status; only a real reply has its status turned into a
        // possible exception.
        if(nIndex == 0)
        {
            nStatus = reqTracker.getResponse();
            translateStatusAndThowException(nStatus);
        }
    }

    /**
     * Accepts only a non-empty String: other types raise BadParameter, while null and "" raise
     * EmptyString.
     */
    protected String validateDirectIOString(Object sData)
    throws JposException
    {
        String sIOString = null;
        try
        {
            // A null reference passes this cast, so it is caught by the check below.
            sIOString = (String)sData;
        }
        catch(ClassCastException cce)
        {
            throw new JposException(JposConst.JPOS_E_ILLEGAL, strToneResources.getString("BadParameter"));
        }
        if(sIOString == null || sIOString.length() == 0)
            throw new JposException(JposConst.JPOS_E_ILLEGAL, strToneResources.getString("EmptyString"));
        else
            return sIOString;
    }

    /**
     * Timer task that sends one prebuilt message to the model on the timer thread and then
     * releases callers held back by eventNotProcessingErrors.
     */
    private static class MessageTransmissionTimerTask extends TimerTask
    {
        private NCRByteBuffer msg;
        private NCRSDRequestTracker reqTracker;
        private ANCRSDBaseConnectionHandler handler;
        private final ToneIndicatorService service;

        public MessageTransmissionTimerTask(ToneIndicatorService service, int nLength, NCRSDRequestTracker newTracker,
                ANCRSDBaseConnectionHandler newHandler)
        {
        	this.service = service;
            msg = new NCRByteBuffer(nLength);
            reqTracker = newTracker;
            handler = newHandler;
        }

        public NCRByteBuffer getMessage()
        {
            return msg;
        }

        /**
         * The event is set even if transmission fails, so tone calls are not blocked for good; the
         * failure is only traced.
         */
        public void run()
        {
            String strClassName = "MessageTransmissionTimerTask";
            String strMethodName = "run";
            try
            {
                service.modelProxy.transmitMessage(handler, msg, reqTracker, false);
            }
            catch(NCRSDException e)
            {
            	service.dcClient.trace(8, 64, strClassName, strMethodName, (short)0, 
            		false, "Unable to transmit response message to the model - Model remains in error state!");
            }
            service.dcClient.trace(4, 4, strClassName, strMethodName, (short)0, 
            	false, "Model responded to our message; setting eventNotProcessingErrors event");
            service.eventNotProcessingErrors.setEvent();
        }
    }
}
