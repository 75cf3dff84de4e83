/*
 * Exercises one receipt printer session through the model's list of printed entries. A bitmap
 * written to a temporary file is registered and printed, followed by a cut, and a transaction
 * holds a rotated line back until it ends. Asynchronous output follows, and then a cover opens and
 * closes. One queue receives the completion, status and error events plus what the error listener
 * reads, so a single ordered series of polls checks them all. The listener answers errors with
 * JPOS_ER_CLEAR, so the failed output is dropped rather than retried.
 */
package com.norsarel.retail.jpos.services.posprinter;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norsarel.stubs.models.ModelLayer;
import com.norsarel.stubs.models.POSPrinterModel;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.imageio.ImageIO;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinter;
import jpos.POSPrinterConst;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * POS printer job: text, cuts, bitmaps (118, 111, 106), transactions and rotated text reach the
 * stand-in printer through two-phase requests, synchronously and asynchronously
 * (OutputCompleteEvent); the model's cover status (1100) becomes a StatusUpdateEvent and a print
 * failing on it (1102) an ErrorEvent with its station and level.
 */
public class POSPrinterServiceTest
{
    /**
     * Typed Object because it carries events, the [station, level] lists the error listener
     * builds, and any JposException the listener hits while reading them.
     */
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<Object>();
    private final POSPrinter printer = new POSPrinter();

    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() throws JposException
    {
        if (printer.getState() != JposConst.JPOS_S_CLOSED)
            printer.close();
    }

    @Test
    public void printsAndReportsStatusAndErrors() throws Exception
    {
        printer.addOutputCompleteListener(events::add);
        printer.addStatusUpdateListener(events::add);
        printer.addErrorListener(e -> {
            try {
                // ErrorStation and ErrorLevel are read inside the handler, while the error is
                // current, and queued ahead of the event itself.
                events.add(Arrays.asList(printer.getErrorStation(), printer.getErrorLevel()));
            }
            catch (JposException x) {
                events.add(x);
            }
            e.setErrorResponse(JposConst.JPOS_ER_CLEAR);
            events.add(e);
        });
        printer.open("POSPrinter");
        POSPrinterModel model = (POSPrinterModel)ModelLayer.forLogicalName("POSPrinter");
        printer.claim(1000);
        printer.setDeviceEnabled(true);

        // A new TYPE_INT_RGB image is all black. Whitening pixel (0,0) leaves 15 of the 16 pixels
        // black, which matches the model's "bitmap 8x2, 15 black" entries.
        BufferedImage image = new BufferedImage(8, 2, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, 0xFFFFFF);
        File bitmap = folder.newFile("logo.bmp");
        ImageIO.write(image, "bmp", bitmap);
        printer.setBitmap(1, POSPrinterConst.PTR_S_RECEIPT, bitmap.getPath(), POSPrinterConst.PTR_BM_ASIS, POSPrinterConst.PTR_BM_CENTER);

        // The escape sequence prints bitmap 1 as set above, so this call yields one model entry:
        // the text followed by the bitmap.
        printer.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Hello\n\u001b|1B");
        printer.cutPaper(90);
        printer.printBitmap(POSPrinterConst.PTR_S_RECEIPT, bitmap.getPath(), POSPrinterConst.PTR_BM_ASIS, POSPrinterConst.PTR_BM_LEFT);
        printer.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_TRANSACTION);
        printer.rotatePrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_RP_RIGHT90);
        printer.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Total");
        printer.rotatePrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_RP_NORMAL);
        // Inside the transaction the rotated "Total" is held back, so only the three earlier
        // entries have been printed.
        assertEquals(3, model.getPrinted().size());
        // Ending the transaction releases "Total", which the model records with a <257> prefix.
        printer.transactionPrint(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_TP_NORMAL);
        assertEquals(Arrays.asList("Hello\nbitmap 8x2, 15 black", "cut 90%", "bitmap 8x2, 15 black", "<257>Total"),
            model.getPrinted());
        try {
            // This printer has no slip station, so the service refuses the call with
            // JPOS_E_ILLEGAL.
            printer.printNormal(POSPrinterConst.PTR_S_SLIP, "no slip");
            fail("printed on a slip station the printer lacks");
        }
        catch (JposException e) {
            assertEquals(JposConst.JPOS_E_ILLEGAL, e.getErrorCode());
        }

        printer.setAsyncMode(true);
        printer.printNormal(POSPrinterConst.PTR_S_RECEIPT, "later");
        // OutputID names the last asynchronous request, and its OutputCompleteEvent must carry the
        // same number.
        assertEquals(printer.getOutputID(), ((OutputCompleteEvent)events.poll(5, SECONDS)).getOutputID());

        model.setCoverOpen(true);
        assertEquals(POSPrinterConst.PTR_SUE_COVER_OPEN, ((StatusUpdateEvent)events.poll(5, SECONDS)).getStatus());
        assertTrue(printer.getCoverOpen());
        // Printed with the cover open, this request fails asynchronously. The listener's [station,
        // level] list comes first, then the ErrorEvent with extended code COVER_OPEN.
        printer.printNormal(POSPrinterConst.PTR_S_RECEIPT, "lost");
        assertEquals(Arrays.asList(POSPrinterConst.PTR_S_RECEIPT, POSPrinterConst.PTR_EL_RECOVERABLE), events.poll(5, SECONDS));
        ErrorEvent error = (ErrorEvent)events.poll(5, SECONDS);
        assertEquals(JposConst.JPOS_E_EXTENDED, error.getErrorCode());
        assertEquals(POSPrinterConst.JPOS_EPTR_COVER_OPEN, error.getErrorCodeExtended());
        assertEquals(JposConst.JPOS_EL_OUTPUT, error.getErrorLocus());

        model.setCoverOpen(false);
        assertEquals(POSPrinterConst.PTR_SUE_COVER_OK, ((StatusUpdateEvent)events.poll(5, SECONDS)).getStatus());
        printer.printNormal(POSPrinterConst.PTR_S_RECEIPT, "again");
        assertEquals(printer.getOutputID(), ((OutputCompleteEvent)events.poll(5, SECONDS)).getOutputID());
        // Entries 0 to 3 are the synchronous prints and entry 4 is "later". "lost" was cleared, so
        // "again" lands at index 5.
        assertEquals("again", model.getPrinted().get(5));
        printer.close();
    }
}
