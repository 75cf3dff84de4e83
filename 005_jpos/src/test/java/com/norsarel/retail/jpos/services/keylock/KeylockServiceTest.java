/*
 * Checks that key turns made on the Keylock model become KeyPosition and StatusUpdateEvents. Also
 * checks that waitForKeylockChange returns at once when the key is already in place and refuses
 * positions beyond PositionCount. Last, it blocks until the model reaches the requested position.
 */
package com.norsarel.retail.jpos.services.keylock;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norsarel.stubs.models.KeylockModel;
import com.norsarel.stubs.models.ModelLayer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import jpos.JposConst;
import jpos.JposException;
import jpos.Keylock;
import jpos.KeylockConst;
import jpos.events.StatusUpdateEvent;

import org.junit.After;
import org.junit.Test;

/**
 * Keylock job: the key position the stand-in model sends (100) becomes KeyPosition and a
 * StatusUpdateEvent, and waitForKeylockChange returns when the key reaches the position.
 */
public class KeylockServiceTest
{
    /**
     * Filled by the listener and read with a 5 second poll.
     */
    private final BlockingQueue<StatusUpdateEvent> events = new LinkedBlockingQueue<StatusUpdateEvent>();
    private final Keylock keylock = new Keylock();

    @After
    public void tearDown() throws JposException
    {
        if (keylock.getState() != JposConst.JPOS_S_CLOSED)
            keylock.close();
    }

    @Test
    public void followsTheKey() throws Exception
    {
        keylock.addStatusUpdateListener(events::add);
        keylock.open("Keylock");
        final KeylockModel model = (KeylockModel)ModelLayer.forLogicalName("Keylock");
        // Enabled without a claim; the test needs no claim for events and waits.
        keylock.setDeviceEnabled(true);
        assertEquals(3, keylock.getPositionCount());
        // the key is already in normal: no wait
        keylock.waitForKeylockChange(KeylockConst.LOCK_KP_NORM, 800);
        try {
            keylock.waitForKeylockChange(4, 100);
            fail("position 4 of 3");
        }
        catch (JposException e) {
            assertEquals(JposConst.JPOS_E_ILLEGAL, e.getErrorCode());
        }

        // Model position 2 arrives as LOCK_KP_SUPR, both as an event and as KeyPosition.
        model.turnKey(2);
        assertEquals(KeylockConst.LOCK_KP_SUPR, events.poll(5, SECONDS).getStatus());
        assertEquals(KeylockConst.LOCK_KP_SUPR, keylock.getKeyPosition());

        // Turns to position 0 after 200 ms, so the wait below blocks until then, well inside its
        // 3000 ms.
        new Thread(() -> {
            try {
                Thread.sleep(200);
            }
            catch (InterruptedException e) {
            }
            model.turnKey(0);
        }).start();
        keylock.waitForKeylockChange(KeylockConst.LOCK_KP_LOCK, 3000);
        assertEquals(KeylockConst.LOCK_KP_LOCK, keylock.getKeyPosition());
        keylock.close();
    }
}
