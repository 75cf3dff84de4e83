/*
 * Opens the LineDisplay device, then claims and enables it. It writes text and reads the model's
 * row strings to check placement, wrapping, rejection of a bad attribute and clearing. The model
 * comes from ModelLayer under the same logical name the device opened with, so the assertions read
 * the screen the service wrote to.
 */
package com.norsarel.retail.jpos.services.linedisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norsarel.stubs.models.LineDisplayModel;
import com.norsarel.stubs.models.ModelLayer;

import jpos.JposConst;
import jpos.JposException;
import jpos.LineDisplay;
import jpos.LineDisplayConst;

import org.junit.After;
import org.junit.Test;

/**
 * Line display job: the caller's text (0x5C06, 0x5C07) lands on the stand-in's screen at the
 * cursor, which clearText (0x5C01) blanks; cursor and window properties come from the model.
 */
public class LineDisplayServiceTest
{
    private final LineDisplay display = new LineDisplay();

    @After
    public void tearDown() throws JposException
    {
        // Closing only while still open lets a test that failed part-way leave the device closed
        // for the next test, without a second close.
        if (display.getState() != JposConst.JPOS_S_CLOSED)
            display.close();
    }

    @Test
    public void showsTheTextAtTheCursor() throws Exception
    {
        display.open("LineDisplay");
        LineDisplayModel model = (LineDisplayModel)ModelLayer.forLogicalName("LineDisplay");
        display.claim(1000);
        display.setDeviceEnabled(true);
        assertEquals(2, display.getRows());
        assertEquals(20, display.getColumns());
        assertEquals(0, display.getDeviceWindows());

        // On row 1, "Total" fills columns 3 to 7. The following " 9.50" continues from the cursor
        // at column 8 through 12, which leaves the cursor at 13.
        display.displayTextAt(1, 3, "Total", LineDisplayConst.DISP_DT_NORMAL);
        display.displayText(" 9.50", LineDisplayConst.DISP_DT_NORMAL);
        assertEquals("   Total 9.50       ", model.getRow(1));
        assertEquals(1, display.getCursorRow());
        assertEquals(13, display.getCursorColumn());
        try {
            // 4 is not a valid attribute, so the service refuses the call with JPOS_E_ILLEGAL.
            display.displayText("x", 4);
            fail("attribute 4");
        }
        catch (JposException e) {
            assertEquals(JposConst.JPOS_E_ILLEGAL, e.getErrorCode());
        }

        display.setCursorRow(0);
        display.setCursorColumn(18);
        // From column 18 of row 0, only "He" fits in the 20 columns. "llo" wraps to row 1, column
        // 0, and overwrites its three leading spaces.
        display.displayText("Hello", LineDisplayConst.DISP_DT_NORMAL);
        assertEquals("                  He", model.getRow(0));
        assertEquals("lloTotal 9.50       ", model.getRow(1));
        display.clearText();
        assertEquals("                    ", model.getRow(1));
        // clearText also returns the cursor to column 0.
        assertEquals(0, display.getCursorColumn());
        display.close();
    }
}
