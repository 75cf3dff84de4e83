/*
 * Drives a claimed and enabled cash drawer through opening and waiting for close. A second thread
 * closes the model's drawer during the wait. Each drawer state change must show up both as
 * DrawerOpened and as a StatusUpdateEvent.
 */
package com.norsarel.retail.jpos.services.cashdrawer;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norsarel.stubs.models.CashDrawerModel;
import com.norsarel.stubs.models.ModelLayer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jpos.CashDrawer;
import jpos.CashDrawerConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.events.StatusUpdateEvent;

import org.junit.After;
import org.junit.Test;

/**
 * Cash drawer job: openDrawer (100) opens the stand-in's drawer, DrawerOpened follows the model
 * (102), its state changes (600) become StatusUpdateEvents, and waitForDrawerClose beeps (101)
 * until the run closes the drawer.
 */
public class CashDrawerServiceTest
{
    /**
     * Filled by the listener and read with a 5 second poll; each poll takes one state change in
     * order.
     */
    private final BlockingQueue<StatusUpdateEvent> events = new LinkedBlockingQueue<StatusUpdateEvent>();
    private final CashDrawer drawer = new CashDrawer();

    @After
    public void tearDown() throws JposException
    {
        if (drawer.getState() != JposConst.JPOS_S_CLOSED)
            drawer.close();
    }

    @Test
    public void opensAndWaitsForTheDrawerToClose() throws Exception
    {
        // Added before open so that no status event is missed.
        drawer.addStatusUpdateListener(events::add);
        drawer.open("CashDrawer");
        final CashDrawerModel model = (CashDrawerModel)ModelLayer.forLogicalName("CashDrawer");
        drawer.claim(1000);
        drawer.setDeviceEnabled(true);
        assertTrue(drawer.getCapStatus());
        assertFalse(drawer.getDrawerOpened());

        drawer.openDrawer();
        assertEquals(CashDrawerConst.CASH_SUE_DRAWEROPEN, events.poll(5, SECONDS).getStatus());
        assertTrue(drawer.getDrawerOpened());
        try {
            // A negative beep timeout is refused with JPOS_E_ILLEGAL before any waiting.
            drawer.waitForDrawerClose(-5, 1000, 50, 100);
            fail("negative timeout");
        }
        catch (JposException e) {
            assertEquals(JposConst.JPOS_E_ILLEGAL, e.getErrorCode());
        }

        // Closes the drawer after 500 ms, so the wait below must block and beep first.
        new Thread(() -> {
            try {
                Thread.sleep(500);
            }
            catch (InterruptedException e) {
            }
            model.close();
        }).start();
        // With a 100 ms beep timeout, beeping starts long before the 500 ms close, so the beep
        // count is above zero.
        drawer.waitForDrawerClose(100, 1000, 50, 100);
        assertTrue(model.getBeepCount() > 0);
        assertEquals(CashDrawerConst.CASH_SUE_DRAWERCLOSED, events.poll(5, SECONDS).getStatus());
        assertFalse(drawer.getDrawerOpened());
        drawer.close();
    }
}
