package com.norsarel.retail.jpos.services.checkscanner;

import com.norsarel.retail.jpos.services.INCRModelLayerConst;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The image data of one scanned document, from model-layer message 869:
 * int status; then, if the status is 0, string imageTagData, int n, n bytes of image data.
 * A status other than 0 is a model-layer status and the message ends after it. A message that
 * ends early is taken as status 111 (failure).
 */
public class NCRCSImageDataEvent
{
    private int nStatus;
    private String sImageTagData = "";
    private NCRByteBuffer bbImageData = new NCRByteBuffer();

    public NCRCSImageDataEvent()
    {
    }

    /**
     * Reads the event from the message body.
     *
     * @param bbMessage the message from the model layer.
     * @param pPos the read position, advanced past the event.
     */
    public void parseFromMessage(NCRByteBuffer bbMessage, int[] pPos)
    {
        try
        {
            nStatus = bbMessage.getInteger(pPos);
            if (nStatus == 0)
            {
                sImageTagData = bbMessage.getString(pPos);
                int nLength = bbMessage.getInteger(pPos);
                bbMessage.getData(pPos, nLength, bbImageData);
            }
        }
        catch (Exception e)
        {
            nStatus = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
        }
    }

    /**
     * @return the model-layer status of the scan, 0 if the image was read.
     */
    public int getStatus()
    {
        return nStatus;
    }

    /**
     * @return the image tag data.
     */
    public String getImageTagData()
    {
        return sImageTagData;
    }

    /**
     * @return the image data.
     */
    public NCRByteBuffer getImageData()
    {
        return bbImageData;
    }
}
