/*
 * Checks hard totals file handling through one control: sizes, a read and write round trip, an
 * out-of-range count, rename and delete. Also checks that a second control's claimFile with
 * JPOS_FOREVER blocks until the first releases the file. Last, a reply is handed straight to the
 * service to show it is dropped without an exception.
 */
package com.norsarel.retail.jpos.services.hardtotals;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.norsarel.retail.util.NCRByteBuffer;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import jpos.BaseJposControl;
import jpos.HardTotals;
import jpos.JposConst;
import jpos.JposException;

import org.junit.After;
import org.junit.Test;

/**
 * Hard totals job: files created (105) in the stand-in's store are found (108), claimed (103),
 * written (111) and read back (110), renamed and deleted, and the store's size and free space
 * follow them.
 */
public class HardTotalsServiceTest
{
    private final HardTotals totals = new HardTotals();

    @After
    public void tearDown() throws JposException
    {
        if (totals.getState() != JposConst.JPOS_S_CLOSED)
            totals.close();
    }

    @Test
    public void keepsWhatIsWritten() throws Exception
    {
        totals.open("HardTotals");
        totals.setDeviceEnabled(true);
        // Baseline for the free data checks, taken while no file exists.
        int size = totals.getTotalsSize();
        int[] handle = new int[1];
        // A 100-byte file lowers free data from size to size minus 100.
        totals.create("DAY", handle, 100, false);
        assertEquals(size - 100, totals.getFreeData());
        assertEquals(1, totals.getNumberOfFiles());

        int[] found = new int[1];
        int[] fileSize = new int[1];
        totals.find("DAY", found, fileSize);
        assertEquals(handle[0], found[0]);
        assertEquals(100, fileSize[0]);
        // Claimed before the file is written and read.
        totals.claimFile(handle[0], 1000);

        byte[] written = {1, 2, 3, 4, 5};
        // Writes 5 bytes at offset 10 and reads back the same range.
        totals.write(handle[0], written, 10, 5);
        byte[] read = new byte[5];
        totals.read(handle[0], read, 10, 5);
        assertArrayEquals(written, read);
        try {
            // A count of 6 runs past the 5-byte array, so the call is refused with JPOS_E_ILLEGAL.
            totals.write(handle[0], written, 0, 6);
            fail("count beyond the data");
        }
        catch (JposException e) {
            assertEquals(JposConst.JPOS_E_ILLEGAL, e.getErrorCode());
        }

        totals.rename(handle[0], "WEEK");
        String[] name = new String[1];
        // Index 0 is the only file, now under its new name.
        totals.findByIndex(0, name);
        assertEquals("WEEK", name[0]);
        totals.releaseFile(handle[0]);
        totals.delete("WEEK");
        // Deleting the only file returns free data to the baseline.
        assertEquals(size, totals.getFreeData());
        try {
            totals.find("WEEK", found, fileSize);
            fail("found a deleted file");
        }
        catch (JposException e) {
            assertEquals(JposConst.JPOS_E_NOEXIST, e.getErrorCode());
        }
        totals.close();
    }

    @Test
    public void claimFileForeverWaitsForTheOtherServicesRelease() throws Exception
    {
        totals.open("HardTotals");
        totals.setDeviceEnabled(true);
        final int[] handle = new int[1];
        totals.create("SHARED", handle, 10, false);
        // The first control holds the claim, so the second one's claim must wait.
        totals.claimFile(handle[0], 1000);

        final HardTotals other = new HardTotals();
        other.open("HardTotals");
        other.setDeviceEnabled(true);
        FutureTask<Void> claim = new FutureTask<Void>(new Callable<Void>() {
            public Void call() throws Exception
            {
                other.claimFile(handle[0], JposConst.JPOS_FOREVER);
                return null;
            }
        });
        new Thread(claim).start();
        // Still not done after one second shows the claim is waiting, not failing.
        Thread.sleep(1000);
        assertFalse(claim.isDone());
        totals.releaseFile(handle[0]);
        claim.get(5, TimeUnit.SECONDS);
        // The second control releases before the file is deleted.
        other.releaseFile(handle[0]);
        other.close();
        totals.delete("SHARED");
    }

    @Test
    public void aReplyNoRequestWaitsForIsDropped() throws Exception
    {
        totals.open("HardTotals");
        // Reaches the service object through BaseJposControl's private field so the reply can be
        // passed in directly.
        java.lang.reflect.Field service = BaseJposControl.class.getDeclaredField("service");
        service.setAccessible(true);
        // 14 bytes hold one short and three ints: 2 + 3 * 4.
        NCRByteBuffer reply = new NCRByteBuffer(14);
        reply.addShortInteger((short) 115);
        reply.addInteger(-1);
        reply.addInteger(0);
        // The test passes if processDeviceSpecificMessage returns without throwing.
        reply.addInteger(1);
        ((HardTotalsService) service.get(totals)).processDeviceSpecificMessage((short) 115, reply, new int[] { 2 }, null);
    }
}
