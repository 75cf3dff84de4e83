/*
 * Runs the MSR through two swipes: one delivered as a DataEvent and one dropped by clearInput. The
 * invalid ErrorReportingType is tried before the claim. The data properties are read after the
 * event. AutoDisable leaves the reader disabled, so it is re-enabled for the second swipe. That
 * swipe stays queued because delivering the first event turned DataEventEnabled off.
 */
package com.norsarel.retail.jpos.services.msr;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.norsarel.stubs.models.MSRModel;
import com.norsarel.stubs.models.ModelLayer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jpos.JposConst;
import jpos.JposException;
import jpos.MSR;
import jpos.events.DataEvent;

import org.junit.After;
import org.junit.Test;

/**
 * MSR job: a swipe the stand-in model reads (100) arrives as a DataEvent with the tracks and the
 * parsed fields, AutoDisable disables the reader with it, and clearInput drops a queued swipe.
 */
public class MSRServiceTest
{
    /**
     * Track 1 is 48 characters long and track 2 is 34. The account number follows the leading 'B'.
     * Surname and first name come from the text between the '^' marks, split at '/'. Expiry 2512
     * and service code 101 follow the second '^'.
     */
    private static final String TRACK1 = "B4111111111111111^DOE/JOHN A.MR^2512101123400001";
    private static final String TRACK2 = "4111111111111111=25121011234000001";

    private final BlockingQueue<DataEvent> events = new LinkedBlockingQueue<DataEvent>();
    private final MSR msr = new MSR();

    @After
    public void tearDown() throws JposException
    {
        if (msr.getState() != JposConst.JPOS_S_CLOSED)
            msr.close();
    }

    @Test
    public void deliversSwipesAndClearsInput() throws Exception
    {
        msr.addDataListener(events::add);
        msr.open("MSR");
        MSRModel model = (MSRModel)ModelLayer.forLogicalName("MSR");
        try {
            msr.setErrorReportingType(5);
            fail("ErrorReportingType 5");
        }
        catch (JposException e) {
            assertEquals(JposConst.JPOS_E_ILLEGAL, e.getErrorCode());
        }

        msr.claim(1000);
        msr.setDeviceEnabled(true);
        msr.setAutoDisable(true);
        msr.setDataEventEnabled(true);
        model.swipe(new String[] {TRACK1, TRACK2, "", ""});
        // The status holds track 1's length in the low byte and track 2's length above it: 48 | 34
        // << 8 = 48 + 8704 = 8752, because << binds tighter than |.
        assertEquals(TRACK1.length() | TRACK2.length() << 8, events.poll(5, SECONDS).getStatus());
        assertArrayEquals(TRACK1.getBytes(), msr.getTrack1Data());
        assertArrayEquals(TRACK2.getBytes(), msr.getTrack2Data());
        assertEquals("4111111111111111", msr.getAccountNumber());
        assertEquals("2512", msr.getExpirationDate());
        assertEquals("DOE", msr.getSurname());
        assertEquals("JOHN", msr.getFirstName());
        assertEquals("101", msr.getServiceCode());
        assertFalse(msr.getDeviceEnabled());

        msr.setDeviceEnabled(true);
        model.swipe(new String[] {TRACK1, TRACK2, "", ""});
        // Waits up to 50 × 20 ms = 1 s for the swipe to be queued, so that clearInput has
        // something to drop.
        for (int i = 0; i < 50 && msr.getDataCount() == 0; i++)
            Thread.sleep(20);
        msr.clearInput();
        assertEquals(0, msr.getDataCount());
        assertEquals("", msr.getAccountNumber());
        msr.setDataEventEnabled(true);
        // With the queue cleared, turning data events back on must deliver nothing within 300 ms.
        assertNull(events.poll(300, MILLISECONDS));
        msr.close();
    }
}
