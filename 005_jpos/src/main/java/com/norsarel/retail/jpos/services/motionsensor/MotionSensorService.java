package com.norsarel.retail.jpos.services.motionsensor;

import com.norsarel.retail.jpos.services.ANCRSharableService;
import com.norsarel.retail.jpos.services.JavaPOSStatusUpdateEvent;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.synch.NCREvent;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

import jpos.JposConst;
import jpos.JposException;
import jpos.MotionSensorConst;
import jpos.services.MotionSensorService19;

/**
 * The class that implements the functionality of the JavaPOS <code>MotionSensor</code> service.
 */
public class MotionSensorService extends ANCRSharableService implements MotionSensorService19 {

    private static final String DEVICE_CATEGORY = "MotionSensor";

    /*******************************************************************************
     * PROPERTIES
     *******************************************************************************/

    private boolean bMotion = false;
    /**
     * Milliseconds the motion flag stays true after the last motion. The constructor default,
     * setTimeout and resetProperties keep it at 1000 or more.
     */
    private int nTimeout = 1000;

    /**
     * Written under motionLock by the motion handler and read under motionLock by MotionTimerTask.
     */
    private long nLastMotionTime = 0;   // time of most recent motion, in milliseconds

    /**
     * Cancelled by resetProperties and replaced at open, because a cancelled java.util.Timer
     * refuses new tasks.
     */
    private Timer motionTimer = new Timer();
    private MotionTimerTask motionTimerTask;
    private NCREvent evtMotion = new NCREvent();          // event for waitForMotion
    private Object motionLock = new Object();             // synchronizes access to motion data

    private ResourceBundle strMotionResources = ResourceBundle.getBundle("com.norsarel.retail.jpos.res.MotionSensorServiceResources",
                                                                         Locale.getDefault());

    public MotionSensorService() {
        sDeviceServiceDescription = strResources.getString("MotionSensorDesc");
        // JavaPOS version encoding is major*1000000 + minor*1000 + build, so 1009000 is 1.9.0,
        // which matches the 1.9 service interface.
        nDeviceServiceVersion = 1009000;
    }

    /*******************************************************************************
     * JAVAPOS INTERFACE
     *******************************************************************************/

    /**
     *
     * @return <code>true</code> if a motion has been detected within time-out period
     * @throws JposException
     */
    public boolean getMotion() throws JposException
    {
        checkEntry(5);
        return bMotion;
    }

    /**
     *
     * @return the time in milliseconds that the <code>MotionSensor</code> remains set to true after a motion
     *         has been detected.
     * @throws JposException
     */
    public int getTimeout() throws JposException
    {
        checkEntry(5);
        return nTimeout;
    }

    public void setTimeout(int nTimeout) throws JposException
    {
        checkEntry(5);
        // min value is 1000ms
        if (nTimeout < 1000)
            nTimeout = 1000;
        // Tasks already scheduled keep the delay they were given. Their expiry check reads this
        // field when they run, so it compares against the new value.
        this.nTimeout = nTimeout;
    }

    public void waitForMotion(int nWaitTimeout) throws JposException
    {
        checkEntry(5);
        // min value is 1000ms
        if (nWaitTimeout < 1000)
            nWaitTimeout = 1000;
        // Waits of under 1000 ms are raised to 1000 first. A false result from waitEvent becomes
        // error 112 with a localized message.
        if (!evtMotion.waitEvent(nWaitTimeout))
            throw new JposException(JposConst.JPOS_E_TIMEOUT, strMotionResources.getString("WaitTimedOut"));
    }

    /*******************************************************************************
     * DEVICE METHODS
     *******************************************************************************/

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
        return "ANCRMotionSensorModel";
    }

    protected void initializeService() throws JposException
    {
        // A fresh timer, since a previous close cancels the old one.
        motionTimer.cancel();
        motionTimer = new Timer();
    }

    protected synchronized void resetProperties(int nLevel)
    {
        super.resetProperties(nLevel);

        if (nLevel >= 3)
        {
            // Cancelling drops every pending MotionTimerTask, so no stale task can clear the flag
            // or fire a "stopped" event after the reset.
            synchronized (motionLock)
            {
                motionTimer.cancel();
                nTimeout = 1000;
                bMotion = false;
                evtMotion.resetEvent();
            }
        }
    }

    protected void processDeviceSpecificMessage(short nMessageId, NCRByteBuffer buffer, int[] anParams, ANCRSDBaseConnectionHandler handler)
    {
        switch (nMessageId)
        {
            case 100: // motion event
                synchronized (motionLock)
                {
                    // reset timer for every motion event
                    bMotion = true;
                    evtMotion.setEvent();
                    nLastMotionTime = System.currentTimeMillis();

                    // fire motion detected
                    fireMotionEvent(MotionSensorConst.MOTION_M_PRESENT);

                    // reset the motion timer
                    motionTimerTask = new MotionTimerTask(this);
                    // Earlier tasks are not cancelled. Each one checks the newest nLastMotionTime
                    // and does nothing if motion is more recent. With a 1000 ms timeout and
                    // motions at 0 and 600 ms, the task running near 1000 ms sees only about 400
                    // ms elapsed. Only the task running near 1600 ms clears the flag.
                    motionTimer.schedule(motionTimerTask, nTimeout);
                }
                break;
        }
    }

    public String getDeviceCategory()
    {
        return DEVICE_CATEGORY;
    }

    /**
     * Fires a motion sensor event.
     * @param nStatus  The event status (1 when motion is detected, 2 when it has stopped).
     */
    private void fireMotionEvent(int nStatus)
    {
        JavaPOSStatusUpdateEvent event = new JavaPOSStatusUpdateEvent(nStatus);
        eventManager.enqueueEvent(event);
    }

    /*******************************************************************************
     * INTERNAL CLASSES
     *******************************************************************************/

    private static class MotionTimerTask extends TimerTask
    {
        private final MotionSensorService service;

        private MotionTimerTask(MotionSensorService service)
        {
            this.service = service;
        }

        public void run()
        {
            // Shares motionLock with the motion handler, so a new motion cannot slip in between
            // the elapsed-time check and clearing the flag.
            synchronized (service.motionLock)
            {
                // if we've timed out
                long nElapsed = System.currentTimeMillis() - service.nLastMotionTime;
                if (nElapsed >= service.nTimeout)
                {
                    service.bMotion = false;
                    service.evtMotion.resetEvent();
                    service.fireMotionEvent(MotionSensorConst.MOTION_M_ABSENT);
                }
                else if (service.bMotion && service.motionTimerTask == this)
                {
                    service.motionTimerTask = new MotionTimerTask(service);
                    service.motionTimer.schedule(service.motionTimerTask, service.nTimeout - nElapsed);
                }
            }
        }
    }
}
