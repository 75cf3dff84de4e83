/*
 * Walks one scale through a full JavaPOS life cycle, from open to close, using its model and the
 * in-service diagnostics layer. Checks directIO, illegal arguments, power reporting and runTest
 * with and without a model fault. Closing must remove the model from the lookup by logical name.
 */
package com.norsarel.retail.jpos.services;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norsarel.stubs.diags.InServiceDiags;
import com.norsarel.stubs.models.ModelLayer;
import com.norsarel.stubs.models.ScaleModel;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;
import jpos.events.StatusUpdateEvent;

import org.junit.After;
import org.junit.Test;

/**
 * The part common to the model-layer services, on one device (a scale): open, claim, enable,
 * directIO, power reporting (53), the diagnostics' runTest (12) asked for by the in-service
 * diagnostics layer (the stand-in) through the service's diagnostics proxy, disable, release and
 * close.
 */
public class ModelLayerCommonTest
{
    /**
     * Filled by the status update listener and read with a 5 second poll.
     */
    private final BlockingQueue<StatusUpdateEvent> events = new LinkedBlockingQueue<StatusUpdateEvent>();
    private final Scale scale = new Scale();

    @After
    public void tearDown() throws JposException
    {
        // Closes only what a failed test left open.
        if (scale.getState() != JposConst.JPOS_S_CLOSED)
            scale.close();
    }

    @Test
    public void opensUsesAndClosesTheDevice() throws Exception
    {
        InServiceDiags diags = InServiceDiags.start(System.out);
        scale.addStatusUpdateListener(events::add);
        scale.open("ScaleUnit1");
        ScaleModel model = (ScaleModel)ModelLayer.forLogicalName("ScaleUnit1");
        assertEquals("ANCRScaleModel 1", scale.getPhysicalDeviceName());
        assertEquals(JposConst.JPOS_PR_ADVANCED, scale.getCapPowerReporting());
        // Set before enabling, as JavaPOS allows PowerNotify to change only while the device is
        // disabled.
        scale.setPowerNotify(JposConst.JPOS_PN_ENABLED);

        scale.claim(1000);
        scale.setDeviceEnabled(true);
        model.setWeight(420);
        int[] weight = new int[1];
        // directIO 604 copies the model's weight into the array, so 420 in gives 420 back.
        scale.directIO(604, weight, null);
        assertEquals(420, weight[0]);
        expectError(JposConst.JPOS_E_ILLEGAL, () -> scale.directIO(999, weight, null));
        // 99 is not a checkHealth level.
        expectError(JposConst.JPOS_E_ILLEGAL, () -> scale.checkHealth(99));

        // The model's power report reaches the application both as a StatusUpdateEvent and as
        // PowerState.
        model.reportPowerState(JposConst.JPOS_PS_OFF_OFFLINE);
        assertEquals(JposConst.JPOS_PS_OFF_OFFLINE, events.poll(5, SECONDS).getStatus());
        assertEquals(JposConst.JPOS_PS_OFF_OFFLINE, scale.getPowerState());

        // Answers "false" with the application holding the claim, yet runTest below still runs.
        assertEquals("false", diags.request("ScaleUnit1", InServiceDiags.REQUEST_GET_EXCLUSIVE_ACCESS));
        assertEquals("Test 3 passed (quick)", diags.request("ScaleUnit1", InServiceDiags.REQUEST_RUN_TEST, 3, "quick", 1000));
        diags.request("ScaleUnit1", InServiceDiags.REQUEST_RELEASE_EXCLUSIVE_ACCESS);
        // The diagnostics requests leave the application's claim and enable unchanged.
        assertTrue(scale.getDeviceEnabled() && scale.getClaimed());
        model.setFault("motor stalled");
        // With a fault set, runTest answers an empty string instead of a pass message.
        assertEquals("", diags.request("ScaleUnit1", InServiceDiags.REQUEST_RUN_TEST, 3, "quick", 1000));
        model.setFault(null);

        scale.setDeviceEnabled(false);
        scale.release();
        scale.close();
        // After close the model is gone from the lookup.
        assertNull(ModelLayer.forLogicalName("ScaleUnit1"));
    }

    private interface Call
    {
        void run() throws JposException;
    }

    /**
     * Fails when the call returns normally or throws with a different error code.
     */
    private static void expectError(int nErrorCode, Call call)
    {
        try {
            call.run();
            fail("no JposException");
        }
        catch (JposException e) {
            assertEquals(nErrorCode, e.getErrorCode());
        }
    }
}
