/*
 * Drives one check through the MICR device. The device is claimed and shown to refuse insertion
 * while disabled, then enabled with AutoDisable and data events. A helper thread gives the model a
 * check line while beginInsertion is waiting. The queued DataEvent and the parsed properties are
 * checked against the line's fields. The reader is then enabled again, and the model empties the
 * slot while beginRemoval waits.
 */
package com.norsarel.retail.jpos.services.micr;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.norsarel.stubs.models.MICRModel;
import com.norsarel.stubs.models.ModelLayer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jpos.JposConst;
import jpos.JposException;
import jpos.MICR;
import jpos.MICRConst;
import jpos.events.DataEvent;

import org.junit.After;
import org.junit.Test;

/**
 * MICR job: beginInsertion waits for the check the stand-in model is given, endInsertion reads
 * its line (600) into the MICR properties with a DataEvent (AutoDisable disabling the reader),
 * and beginRemoval/endRemoval wait for the slot to empty.
 */
public class MICRServiceTest
{
    /**
     * The transit number asserted below is the nine digits after the first 't', and the bank
     * number is the fifth to eighth of those digits. The account number is the digits before 'o',
     * the serial is 1001, and the amount is the digits between the 'a' marks.
     */
    private static final String LINE = "t123456780t 1234567890o 1001 a0000012345a";

    /**
     * The data listener fills this queue on the event thread, and the test drains it with timed
     * polls, so it waits for asynchronous delivery rather than racing it.
     */
    private final BlockingQueue<DataEvent> events = new LinkedBlockingQueue<DataEvent>();
    private final MICR micr = new MICR();

    @After
    public void tearDown() throws JposException
    {
        if (micr.getState() != JposConst.JPOS_S_CLOSED)
            micr.close();
    }

    @Test
    public void readsChecksThroughTheCheckActions() throws Exception
    {
        micr.addDataListener(events::add);
        micr.open("MICR");
        final MICRModel model = (MICRModel)ModelLayer.forLogicalName("MICR");
        micr.claim(1000);
        try {
            micr.beginInsertion(1000);
            fail("beginInsertion before enable");
        }
        catch (JposException e) {
            assertEquals(JposConst.JPOS_E_DISABLED, e.getErrorCode());
        }

        micr.setDeviceEnabled(true);
        micr.setAutoDisable(true);
        micr.setDataEventEnabled(true);
        // The model gets the check about 200 ms later, so beginInsertion is already blocking on
        // it; the 3000 ms limit leaves ample margin.
        later(() -> model.insertCheck(LINE));
        micr.beginInsertion(3000);
        micr.endInsertion();
        assertNotNull(events.poll(5, SECONDS));
        assertEquals(LINE, micr.getRawData());
        assertEquals("123456780", micr.getTransitNumber());
        assertEquals("5678", micr.getBankNumber());
        assertEquals("1234567890", micr.getAccountNumber());
        assertEquals("1001", micr.getSerialNumber());
        assertEquals("0000012345", micr.getAmount());
        assertEquals(MICRConst.MICR_CT_PERSONAL, micr.getCheckType());
        assertEquals(MICRConst.MICR_CC_USA, micr.getCountryCode());
        assertFalse(micr.getDeviceEnabled());

        // Removal needs the reader enabled again, because AutoDisable turned it off when the data
        // was delivered.
        micr.setDeviceEnabled(true);
        later(model::removeCheck);
        micr.beginRemoval(3000);
        micr.endRemoval();
        micr.close();
    }

    /**
     * Runs the action on a new thread after about 200 ms. An interrupted sleep is ignored and the
     * action still runs.
     */
    private static void later(Runnable action)
    {
        new Thread(() -> {
            try {
                Thread.sleep(200);
            }
            catch (InterruptedException e) {
            }
            action.run();
        }).start();
    }
}
