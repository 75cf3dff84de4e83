package com.norsarel.stubs.models;

import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * Stand-in for a scanner's model layer ("ANCRScannerModel"), loaded through ScannerModelFactory.
 * The run reads a tag (scan, or the command "tag &lt;status&gt; &lt;type&gt; &lt;data&gt;
 * [&lt;label&gt;]"), which goes to every enabled service as message 122: int status, int
 * symbology, int n, n bytes of data, int m, m bytes of label. Status 0 is a good read; any other
 * is the model's error status for a bad one. The label goes out only while DecodeData (numeric
 * property 100) is set, as a scanner decodes only then. The run also reports scanner errors
 * (sendError, "error &lt;status&gt;": message 123, int status).
 */
public class ScannerModel extends ModelLayer
{
  public static final String INTERFACE_NAME = "ANCRScannerModel";

  private static final short MESSAGE_TAG = 122;
  private static final short MESSAGE_ERROR = 123;
  private static final short PROPERTY_DECODE_DATA = 100;

  public ScannerModel(int nInterface)
  {
    super(INTERFACE_NAME, nInterface);
    setNumericProperty(PROPERTY_DECODE_DATA, 0);
  }

  /**
   * Reads a tag: sends it to every enabled service.
   *
   * @return false if no service has the scanner enabled
   */
  public synchronized boolean scan(int nStatus, int nScanDataType, byte[] abData, byte[] abLabel)
  {
    boolean bDecode = getNumericProperty(PROPERTY_DECODE_DATA) != 0;
    NCRByteBuffer buffer = new NCRByteBuffer(18 + abData.length + abLabel.length);
    buffer.addShortInteger(MESSAGE_TAG);
    buffer.addInteger(nStatus);
    buffer.addInteger(nScanDataType);
    buffer.addInteger(abData.length);
    buffer.addData(abData);
    buffer.addInteger(bDecode ? abLabel.length : 0);
    if (bDecode)
    {
      buffer.addData(abLabel);
    }
    return sendToEnabledServices(buffer);
  }

  /** Sends a scanner error (123) with this model status to every enabled service. */
  public synchronized boolean sendError(int nStatus)
  {
    return sendToEnabledServices(intMessage(MESSAGE_ERROR, nStatus));
  }

  protected String command(String[] asWords)
  {
    if (asWords[0].equals("tag") && (asWords.length == 4 || asWords.length == 5))
    {
      byte[] abLabel = (asWords.length == 5 ? asWords[4] : "").getBytes();
      return scan(Integer.parseInt(asWords[1]), Integer.parseInt(asWords[2]), asWords[3].getBytes(), abLabel)
        ? "tag sent" : "not enabled";
    }
    if (asWords[0].equals("error") && asWords.length == 2)
    {
      return sendError(Integer.parseInt(asWords[1])) ? "error sent" : "not enabled";
    }
    return "commands: tag <status> <type> <data> [<label>], error <status>, power <state>, fault [text]";
  }

  protected boolean processDeviceMessage(short nMessage, NCRByteBuffer buffer, int[] pos,
    ANCRSDBaseConnectionHandler handler)
  {
    return false;
  }
}
