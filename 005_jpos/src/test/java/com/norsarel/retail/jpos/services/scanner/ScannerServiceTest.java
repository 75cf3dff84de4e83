/*
 * Checks the scanner through the model in three steps. A decoded tag becomes a DataEvent with its
 * data, label and type. A failed read becomes a JPOS_E_FAILURE ErrorEvent. A model error sent
 * while a tag sits queued with data events off becomes an input-data ErrorEvent once events are
 * turned on. Before these steps, clearInput is refused because the device is not claimed. Both
 * listeners feed one JposEvent queue, so each poll is tested or cast for the type expected.
 */
package com.norsarel.retail.jpos.services.scanner;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norsarel.stubs.models.ModelLayer;
import com.norsarel.stubs.models.ScannerModel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scanner;
import jpos.events.ErrorEvent;
import jpos.events.JposEvent;

import org.junit.After;
import org.junit.Test;

/**
 * Scanner job: a tag the stand-in model reads (122) arrives as a DataEvent with ScanData,
 * ScanDataLabel and ScanDataType, AutoDisable disables the scanner with it, and a bad read
 * arrives as an ErrorEvent, not as data.
 */
public class ScannerServiceTest
{
    private final BlockingQueue<JposEvent> events = new LinkedBlockingQueue<JposEvent>();
    private final Scanner scanner = new Scanner();

    @After
    public void tearDown() throws JposException
    {
        if (scanner.getState() != JposConst.JPOS_S_CLOSED)
            scanner.close();
    }

    @Test
    public void deliversTagsAndBadReads() throws Exception
    {
        scanner.addDataListener(events::add);
        scanner.addErrorListener(events::add);
        scanner.open("Scanner");
        ScannerModel model = (ScannerModel)ModelLayer.forLogicalName("Scanner");
        try {
            // clearInput needs the claim, so on a scanner that is open but unclaimed it fails with
            // JPOS_E_NOTCLAIMED.
            scanner.clearInput();
            fail("clearInput before claim");
        }
        catch (JposException e) {
            assertEquals(JposConst.JPOS_E_NOTCLAIMED, e.getErrorCode());
        }

        scanner.claim(1000);
        scanner.setDeviceEnabled(true);
        scanner.setDecodeData(true);
        scanner.setAutoDisable(true);
        scanner.setDataEventEnabled(true);
        // The raw scan data carries a leading 'F' that the label lacks. With DecodeData on, the
        // label and type 104 come back as the model gave them.
        model.scan(0, 104, "F4006381333931".getBytes(), "4006381333931".getBytes());
        assertTrue(events.poll(5, SECONDS) instanceof jpos.events.DataEvent);
        assertArrayEquals("F4006381333931".getBytes(), scanner.getScanData());
        assertArrayEquals("4006381333931".getBytes(), scanner.getScanDataLabel());
        assertEquals(104, scanner.getScanDataType());
        assertFalse(scanner.getDeviceEnabled());

        // AutoDisable turned the scanner off and delivery turned data events off, so both are set
        // again before the bad read.
        scanner.setDeviceEnabled(true);
        scanner.setDataEventEnabled(true);
        // This scan, with 201 first and an empty label, must arrive as an ErrorEvent with locus
        // JPOS_EL_INPUT rather than as a DataEvent.
        model.scan(201, 0, "F40063".getBytes(), new byte[0]);
        ErrorEvent error = (ErrorEvent)events.poll(5, SECONDS);
        assertEquals(JposConst.JPOS_E_FAILURE, error.getErrorCode());
        assertEquals(JposConst.JPOS_EL_INPUT, error.getErrorLocus());

        // the model's error message with a tag queued: locus 3, response 13, ahead of the tag
        scanner.setAutoDisable(false);
        // Data events stay off until after getDecodeData, so both the tag and the error are
        // pending when events are turned on.
        scanner.setDataEventEnabled(false);
        model.scan(0, 104, "F4006381333931".getBytes(), new byte[0]);
        model.sendError(201);
        scanner.getDecodeData(); // a model reply, so the tag and the error before it are handled
        scanner.setDataEventEnabled(true);
        error = (ErrorEvent)events.poll(5, SECONDS);
        // Locus JPOS_EL_INPUT_DATA with response JPOS_ER_CONTINUEINPUT means the queued tag is
        // still there after the error is reported.
        assertEquals(JposConst.JPOS_EL_INPUT_DATA, error.getErrorLocus());
        assertEquals(JposConst.JPOS_ER_CONTINUEINPUT, error.getErrorResponse());
        scanner.close();
    }
}
