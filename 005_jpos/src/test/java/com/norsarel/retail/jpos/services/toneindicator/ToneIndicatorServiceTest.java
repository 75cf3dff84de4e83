/*
 * Two tests drive the tone indicator without a claim. The first sets tone 1's pitch past the limit
 * and reads back the clamped value, sounds synchronously and checks the model's record, then
 * sounds asynchronously and checks the OutputCompleteEvent. It then makes the model fail to get an
 * ErrorEvent, which the listener answers with JPOS_ER_CLEAR. The second test stops a long
 * synchronous sound from another thread with clearOutput, and checks only that sound returns in
 * time.
 */
package com.norsarel.retail.jpos.services.toneindicator;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norsarel.stubs.models.ModelLayer;
import com.norsarel.stubs.models.ToneIndicatorModel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jpos.JposConst;
import jpos.JposException;
import jpos.ToneIndicator;
import jpos.events.ErrorEvent;
import jpos.events.JposEvent;
import jpos.events.OutputCompleteEvent;

import org.junit.After;
import org.junit.Test;

/**
 * Tone indicator job: tones are held to the limits the stand-in model gives (105), sound and
 * soundImmediate (100) play on the model, an asynchronous sound ends in an OutputCompleteEvent
 * (200) and a failing speaker (201) in an ErrorEvent.
 */
public class ToneIndicatorServiceTest
{
    private final BlockingQueue<JposEvent> events = new LinkedBlockingQueue<JposEvent>();
    private final ToneIndicator tone = new ToneIndicator();

    @After
    public void tearDown() throws JposException
    {
        if (tone.getState() != JposConst.JPOS_S_CLOSED)
            tone.close();
    }

    @Test
    public void soundsTonesAndReportsTheirEnd() throws Exception
    {
        tone.addOutputCompleteListener(events::add);
        tone.addErrorListener(e -> {
            e.setErrorResponse(JposConst.JPOS_ER_CLEAR);
            events.add(e);
        });
        tone.open("ToneIndicator");
        ToneIndicatorModel model = (ToneIndicatorModel)ModelLayer.forLogicalName("ToneIndicator");
        tone.setDeviceEnabled(true);
        assertTrue(tone.getCapPitch());
        // 99999 exceeds the pitch limit, so the property reads back clamped to 4000.
        tone.setTone1Pitch(99999);
        assertEquals(4000, tone.getTone1Pitch());
        tone.setTone1Duration(30);
        tone.setTone1Volume(80);

        // Two cycles with a 20 ms gap. The model's record then shows a single
        // pitch/duration/volume entry, 4000/30/80.
        tone.sound(2, 20);
        assertEquals("[4000/30/80]", model.getTonesPlayed().toString());
        try {
            // Zero cycles is rejected with JPOS_E_ILLEGAL.
            tone.sound(0, 0);
            fail("no cycles");
        }
        catch (JposException e) {
            assertEquals(JposConst.JPOS_E_ILLEGAL, e.getErrorCode());
        }

        tone.setAsyncMode(true);
        tone.sound(1, 0);
        assertEquals(tone.getOutputID(), ((OutputCompleteEvent)events.poll(5, SECONDS)).getOutputID());

        // While the model's error is set, the asynchronous sound fails as JPOS_E_FAILURE at the
        // output locus. Clearing the error afterwards lets soundImmediate play.
        model.setError(111);
        tone.sound(1, 0);
        ErrorEvent error = (ErrorEvent)events.poll(5, SECONDS);
        assertEquals(JposConst.JPOS_E_FAILURE, error.getErrorCode());
        assertEquals(JposConst.JPOS_EL_OUTPUT, error.getErrorLocus());
        model.setError(0);

        tone.soundImmediate();
        // After soundImmediate the model's record holds four entries.
        assertEquals(4, model.getTonesPlayed().size());
        tone.close();
    }

    @Test
    public void clearOutputEndsASynchronousSound() throws Exception
    {
        tone.open("ToneIndicator");
        tone.setDeviceEnabled(true);
        // At 2000 ms per tone, five cycles would run for at least 10 s. clearOutput after 500 ms
        // must end the call well within the 5000 ms bound checked below.
        tone.setTone1Duration(2000);
        new Thread(() -> {
            try {
                Thread.sleep(500);
                // clearOutput runs on another thread while sound blocks this one. Any failure
                // there is swallowed, and the time check below catches a sound that was not cut
                // short.
                tone.clearOutput();
            }
            catch (Exception e) {
            }
        }).start();
        long nStart = System.currentTimeMillis();
        try {
            tone.sound(5, 0);
        }
        catch (JposException e) {
            // a cleared sound ends normally or as aborted
        }
        assertTrue(System.currentTimeMillis() - nStart < 5000);
        tone.close();
    }
}
