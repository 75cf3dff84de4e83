package com.norsarel.retail.jpos.services.posprinter;

import static org.junit.Assert.assertEquals;

import java.util.ResourceBundle;

import org.junit.Test;

/**
 * RCMap gives the JavaPOS code, extended code, level and message of a model status, and a
 * general failure for a status it does not hold.
 */
public class RCMapTest
{
    @Test
    public void mapsModelCodesAndFallsBackToGeneralFailure()
    {
        RCMap map = new RCMap(new RCMapEntry[] {
            new RCMapEntry(200, 111, -1, 2, "CommunicationFailure"),
            new RCMapEntry(209, 114, 201, 2, "CoverOpen"),
        });

        RCMapEntry coverOpen = map.lookupRC(209);
        assertEquals(114, coverOpen.getErrorCode());
        assertEquals(201, coverOpen.getErrorCodeExtended());
        assertEquals(2, coverOpen.getErrorLevel());
        assertEquals("CoverOpen", coverOpen.getResourceID());

        RCMapEntry unknown = map.lookupRC(299);
        assertEquals(111, unknown.getErrorCode());
        assertEquals(2, unknown.getErrorLevel());
        // The fallback message exists in the printer resources.
        ResourceBundle.getBundle("com.norsarel.retail.jpos.res.POSPrinterServiceResources").getString(unknown.getResourceID());
    }
}
