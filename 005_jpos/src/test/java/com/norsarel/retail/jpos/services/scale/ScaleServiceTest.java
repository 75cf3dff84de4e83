/*
 * Opens and claims the scale, then checks these steps in order: a read refused while disabled, a
 * synchronous read, a read whose weight arrives only after a delay, an asynchronous read reported
 * by a DataEvent, and an error sent by the model. The data and error listeners share one queue of
 * JposEvent, so each poll is cast to the event type expected at that step.
 */
package com.norsarel.retail.jpos.services.scale;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norsarel.stubs.models.ModelLayer;
import com.norsarel.stubs.models.ScaleModel;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;
import jpos.events.DataEvent;
import jpos.events.ErrorEvent;
import jpos.events.JposEvent;

import org.junit.After;
import org.junit.Test;

/**
 * Scale job: the service opened from its jpos.xml entry reads the stand-in model's weight
 * synchronously (reply 115) and asynchronously (DataEvent from 112), and a scale error (113)
 * reaches the application as an ErrorEvent.
 */
public class ScaleServiceTest
{
    private final BlockingQueue<JposEvent> events = new LinkedBlockingQueue<JposEvent>();
    private final Scale scale = new Scale();

    @After
    public void tearDown() throws JposException
    {
        if (scale.getState() != JposConst.JPOS_S_CLOSED)
            scale.close();
    }

    @Test
    public void readsWeightsAndReportsErrors() throws Exception
    {
        scale.addDataListener(events::add);
        scale.addErrorListener(events::add);
        scale.open("Scale");
        ScaleModel model = (ScaleModel)ModelLayer.forLogicalName("Scale");
        scale.claim(1000);

        // readWeight returns the weight in the first element of this one-element array.
        int[] weight = new int[1];
        try {
            scale.readWeight(weight, 1000);
            fail("readWeight before enable");
        }
        catch (JposException e) {
            assertEquals(JposConst.JPOS_E_DISABLED, e.getErrorCode());
        }

        scale.setDeviceEnabled(true);
        model.setWeight(1250);
        scale.readWeight(weight, 1000);
        assertEquals(1250, weight[0]);

        // a weight put on after transmitMessage's 5 s wait still answers the read
        model.setWeight(0);
        // The Timer runs as a daemon, so the pending task cannot keep the JVM alive. The 8000 ms
        // read timeout covers the 5300 ms delay.
        new Timer(true).schedule(new TimerTask() { public void run() { model.setWeight(900); } }, 5300);
        scale.readWeight(weight, 8000);
        assertEquals(900, weight[0]);

        scale.setAsyncMode(true);
        scale.setDataEventEnabled(true);
        model.setWeight(0);
        // In async mode readWeight returns at once. The weight set next arrives as the DataEvent's
        // status, 800.
        scale.readWeight(weight, 3000);
        model.setWeight(800);
        assertEquals(800, ((DataEvent)events.poll(5, SECONDS)).getStatus());

        // Delivering the DataEvent turned DataEventEnabled off, so it is set again before the
        // model sends its error.
        scale.setDataEventEnabled(true);
        model.sendError(206);
        ErrorEvent error = (ErrorEvent)events.poll(5, SECONDS);
        assertEquals(JposConst.JPOS_E_EXTENDED, error.getErrorCode());
        // The model's error 206 reaches the application as JPOS_E_EXTENDED with extended code 201.
        assertEquals(201, error.getErrorCodeExtended());

        scale.setDeviceEnabled(false);
        scale.release();
        scale.close();
    }
}
