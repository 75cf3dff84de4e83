package com.norsarel.retail.jpos.services;

import static org.junit.Assert.assertEquals;

import com.norsarel.retail.jpos.services.checkscanner.NCRCSImageDataEvent;
import com.norsarel.retail.jpos.services.posprinter.CreateImageRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

import org.junit.Test;

/**
 * The reply layouts the model layers follow: the status first, the values only after status 0,
 * and a short image message taken as a failure.
 */
public class ModelReplyLayoutTest
{
    @Test
    public void valuesFollowOnlyAGoodStatus() throws Exception
    {
        NCRByteBuffer buf = new NCRByteBuffer();
        buf.addInteger(0);
        buf.addInteger(7);
        buf.addInteger(320);
        buf.addInteger(100);
        buf.addInteger(214);
        int[] pos = new int[] {0};
        CreateImageRequestTracker image = new CreateImageRequestTracker(1);
        image.parseResponse(buf, pos);
        assertEquals(7, image.getImageHandle());
        assertEquals(320, image.getScaledWidth());
        assertEquals(100, image.getScaledHeight());
        CreateImageRequestTracker refused = new CreateImageRequestTracker(2);
        refused.parseResponse(buf, pos);
        assertEquals(214, refused.getResponse());
        assertEquals(buf.getUsedSize(), pos[0]);
    }

    @Test
    public void imageDataMessage()
    {
        NCRByteBuffer buf = new NCRByteBuffer();
        buf.addInteger(0);
        buf.addString("TAG");
        buf.addInteger(3);
        buf.addData(new byte[] {1, 2, 3});
        NCRCSImageDataEvent image = new NCRCSImageDataEvent();
        image.parseFromMessage(buf, new int[] {0});
        assertEquals(0, image.getStatus());
        assertEquals("TAG", image.getImageTagData());
        assertEquals(3, image.getImageData().getUsedSize());

        buf = new NCRByteBuffer();
        buf.addInteger(0);
        image = new NCRCSImageDataEvent();
        image.parseFromMessage(buf, new int[] {0});
        assertEquals(111, image.getStatus());
    }
}
