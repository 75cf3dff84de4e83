/*
 * Checks that opening a check scanner fails with JPOS_E_NOSERVICE and that no model is created.
 * The control must be left closed afterwards.
 */
package com.norsarel.retail.jpos.services.checkscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.norsarel.stubs.models.ModelLayer;

import jpos.CheckScanner;
import jpos.JposConst;
import jpos.JposException;

import org.junit.Test;

/** Check scanner job: open says the device is not supported in this release and leaves it closed. */
public class CheckScannerServiceTest
{
    @Test
    public void openSaysNotSupported() throws Exception
    {
        CheckScanner scanner = new CheckScanner();
        try {
            scanner.open("CheckScanner");
            fail("the check scanner opened");
        }
        catch (JposException e) {
            assertEquals(JposConst.JPOS_E_NOSERVICE, e.getErrorCode());
            // The text is carried by the original exception, not the wrapping JposException.
            assertEquals("The Check Scanner is not supported in this release", e.getOrigException().getMessage());
        }
        assertNull(ModelLayer.forLogicalName("CheckScanner"));
        assertEquals(JposConst.JPOS_S_CLOSED, scanner.getState());
    }
}
