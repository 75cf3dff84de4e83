/*
 * Drives a JavaPOSEventManager through a user that adds every fired event to a queue and keeps
 * DeviceEnabled in a field. Polls with short and long timeouts tell held events from fired ones.
 * Together they show which kinds wait for DataEventEnabled, the order of firing, and how data
 * events are counted.
 */
package com.norsarel.retail.jpos.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import jpos.JposConst;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The event flags the JavaPOSEventManager fires by: input events wait for DataEventEnabled and
 * clear it when fired, output and status events do not wait, data events count and auto-disable.
 */
public class JavaPOSEventManagerTest
{
    /**
     * A 300 ms poll returning null shows an event is held; a 2 second poll gives a fired one time
     * to arrive.
     */
    private final BlockingQueue fired = new LinkedBlockingQueue();
    /**
     * Stands for DeviceEnabled; setDeviceDisabled clears it, which is how auto-disable is
     * observed.
     */
    private boolean bEnabled = true;
    private JavaPOSEventManager manager;

    @Before
    public void setUp()
    {
        manager = new JavaPOSEventManager(new JavaPOSEventManagerUser() {
            public boolean getDeviceEnabled() { return bEnabled; }
            public void setDeviceDisabled() { bEnabled = false; }
            public void fireDataEvent(JavaPOSDataEvent e) { fired.add(e); }
            public void fireDirectIOEvent(JavaPOSDirectIOEvent e) { fired.add(e); }
            public void fireErrorEvent(JavaPOSErrorEvent e) { fired.add(e); }
            public void fireOutputCompleteEvent(JavaPOSOutputCompleteEvent e) { fired.add(e); }
            public void fireStatusUpdateEvent(JavaPOSStatusUpdateEvent e) { fired.add(e); }
        });
        // Set in setUp so that every test enqueues with events enabled; only DataEventEnabled
        // varies.
        manager.setEventsEnabled(true);
    }

    @After
    public void tearDown()
    {
        // Ends the manager after each test.
        manager.terminate();
    }

    @Test
    public void inputEventsWaitForDataEventEnabledAndClearIt() throws Exception
    {
        JavaPOSErrorEvent inputError = new JavaPOSErrorEvent(111, 0, JposConst.JPOS_EL_INPUT, JposConst.JPOS_ER_CLEAR);
        manager.enqueueEvent(inputError);
        // Nothing fires while DataEventEnabled is false, so the input error stays queued.
        assertNull(fired.poll(300, TimeUnit.MILLISECONDS));

        manager.setDataEventsEnabled(true);
        assertSame(inputError, fired.poll(2, TimeUnit.SECONDS));
        // waitEvent returns true within 2 seconds once firing of the error is complete.
        assertTrue(inputError.getProcessingCompletedEvent().waitEvent(2000));
        // Firing an input event clears DataEventEnabled, so the data event below is held in turn.
        assertFalse(manager.areDataEventsEnabled());

        JavaPOSDataEvent data = new JavaPOSDataEvent(0, "label");
        manager.enqueueEvent(data);
        assertNull(fired.poll(300, TimeUnit.MILLISECONDS));
        manager.setDataEventsEnabled(true);
        assertSame(data, fired.poll(2, TimeUnit.SECONDS));
        assertEquals("label", data.getAssociatedData());
    }

    @Test
    public void outputAndStatusEventsFireWithoutDataEventEnabled() throws Exception
    {
        JavaPOSErrorEvent outputError = new JavaPOSErrorEvent(114, 201, JposConst.JPOS_EL_OUTPUT, JposConst.JPOS_ER_RETRY, "extra");
        // With DataEventEnabled still false, all three are fired in the order they were enqueued.
        manager.enqueueEvent(outputError);
        manager.enqueueEvent(new JavaPOSStatusUpdateEvent(1001));
        manager.enqueueEvent(new JavaPOSOutputCompleteEvent(7));

        assertSame(outputError, fired.poll(2, TimeUnit.SECONDS));
        assertEquals(1001, ((JavaPOSStatusUpdateEvent) fired.poll(2, TimeUnit.SECONDS)).getStatus());
        assertEquals(7, ((JavaPOSOutputCompleteEvent) fired.poll(2, TimeUnit.SECONDS)).getOutputID());
        assertEquals("extra", outputError.getAssociatedData());
    }

    @Test
    public void dataEventsCountAndAutoDisable()
    {
        // With auto-disable set, enqueueing one data event disables the device at once and counts
        // it while it stays queued.
        manager.setServiceAutoDisable(true);
        manager.enqueueEvent(new JavaPOSDataEvent(0, null));
        assertEquals(1, manager.getNumberOfQueuedDataEvents());
        assertFalse(bEnabled);

        // Errors are not data events and do not count.
        manager.enqueueEvent(new JavaPOSErrorEvent(111, 0, JposConst.JPOS_EL_INPUT, JposConst.JPOS_ER_CLEAR), true);
        assertEquals(1, manager.getNumberOfQueuedDataEvents());
    }
}
