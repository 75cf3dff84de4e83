package com.norsarel.stubs.models;

import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * Stand-in for a check scanner's model layer ("ANCRCheckScannerModel"), loaded through
 * CheckScannerModelFactory. It answers only the common messages (open, close, properties ...):
 * the check scanner service gives up at open, before it asks the model for anything of its own.
 */
public class CheckScannerModel extends ModelLayer
{
  public static final String INTERFACE_NAME = "ANCRCheckScannerModel";

  public CheckScannerModel(int nInterface)
  {
    super(INTERFACE_NAME, nInterface);
  }

  protected String command(String[] asWords)
  {
    return "commands: power <state>, fault [text]";
  }

  protected boolean processDeviceMessage(short nMessage, NCRByteBuffer buffer, int[] pos,
    ANCRSDBaseConnectionHandler handler)
  {
    return false;
  }
}
