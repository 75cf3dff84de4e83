/*
 * Checks the motion sensor's Motion property and its StatusUpdateEvents against motion the model
 * reports. The first test has motion arrive on a helper thread while waitForMotion blocks, then
 * waits for the Timeout to report absence. The second test raises Timeout while motion is present
 * and still expects absence. The listener puts events in a blocking queue, and each poll waits up
 * to a bound so that slow delivery does not fail an assertion. Neither test claims the device.
 */
package com.norsarel.retail.jpos.services.motionsensor;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norsarel.stubs.models.ModelLayer;
import com.norsarel.stubs.models.MotionSensorModel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jpos.JposConst;
import jpos.JposException;
import jpos.MotionSensor;
import jpos.MotionSensorConst;
import jpos.events.StatusUpdateEvent;

import org.junit.After;
import org.junit.Test;

/**
 * Motion sensor job: motion the stand-in model reports (100) sets Motion with a StatusUpdateEvent
 * and ends waitForMotion; Timeout ms without motion make it absent again.
 */
public class MotionSensorServiceTest
{
    private final BlockingQueue<StatusUpdateEvent> events = new LinkedBlockingQueue<StatusUpdateEvent>();
    private final MotionSensor sensor = new MotionSensor();

    @After
    public void tearDown() throws JposException
    {
        // Closes only an open sensor, so a test that failed part-way leaves nothing open for the
        // next one.
        if (sensor.getState() != JposConst.JPOS_S_CLOSED)
            sensor.close();
    }

    @Test
    public void reportsMotionAndItsAbsence() throws Exception
    {
        sensor.addStatusUpdateListener(events::add);
        sensor.open("MotionSensor");
        final MotionSensorModel model = (MotionSensorModel)ModelLayer.forLogicalName("MotionSensor");
        try {
            // Motion can be read only once the device is enabled; before that the service refuses
            // with JPOS_E_DISABLED.
            sensor.getMotion();
            fail("Motion before enable");
        }
        catch (JposException e) {
            assertEquals(JposConst.JPOS_E_DISABLED, e.getErrorCode());
        }

        sensor.setDeviceEnabled(true);
        sensor.setTimeout(1000);
        // Motion arrives about 200 ms into waitForMotion's 3000 ms wait, so the wait ends on
        // motion and not on its timeout.
        new Thread(() -> {
            try {
                Thread.sleep(200);
            }
            catch (InterruptedException e) {
            }
            model.motion();
        }).start();
        sensor.waitForMotion(3000);
        assertTrue(sensor.getMotion());
        // Present comes first, then absent once 1000 ms pass without motion. The 5 s polls leave
        // room for that Timeout.
        assertEquals(MotionSensorConst.MOTION_M_PRESENT, events.poll(5, SECONDS).getStatus());
        assertEquals(MotionSensorConst.MOTION_M_ABSENT, events.poll(5, SECONDS).getStatus());
        assertFalse(sensor.getMotion());
        sensor.close();
    }

    @Test
    public void aLongerTimeoutStillEndsTheMotion() throws Exception
    {
        sensor.addStatusUpdateListener(events::add);
        sensor.open("MotionSensor");
        MotionSensorModel model = (MotionSensorModel)ModelLayer.forLogicalName("MotionSensor");
        sensor.setDeviceEnabled(true);
        sensor.setTimeout(1000);
        model.motion();
        assertEquals(MotionSensorConst.MOTION_M_PRESENT, events.poll(5, SECONDS).getStatus());
        // Raising Timeout to 3000 ms while motion is present must not keep motion present for
        // good. Absence is expected within 8 s, which covers the new 3 s Timeout plus delivery
        // time.
        sensor.setTimeout(3000);
        assertEquals(MotionSensorConst.MOTION_M_ABSENT, events.poll(8, SECONDS).getStatus());
        assertFalse(sensor.getMotion());
        sensor.close();
    }
}
