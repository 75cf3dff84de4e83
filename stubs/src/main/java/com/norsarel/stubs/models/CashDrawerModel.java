package com.norsarel.stubs.models;

import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * Stand-in for a cash drawer's model layer ("ANCRCashDrawerModel"), loaded through
 * CashDrawerModelFactory. The drawer starts closed; openDrawer (100) opens it, and the run opens
 * it by hand (openByHand, or the command "open") or closes it (close, "close"). Every change of
 * the drawer's state goes to the enabled services as message 600 (bool open).
 * <PRE>
 * 100 openDrawer: reqID          -> 51: reqID, 0, bool open (the drawer is open after the call)
 * 101 beep: reqID, frequency, duration -> 50: reqID, 0; the beep is counted (getBeepCount)
 * 102 drawer opened: reqID       -> 51: reqID, 0, bool open
 * </PRE>
 */
public class CashDrawerModel extends ModelLayer
{
  public static final String INTERFACE_NAME = "ANCRCashDrawerModel";

  private static final short MESSAGE_OPEN_DRAWER = 100;
  private static final short MESSAGE_BEEP = 101;
  private static final short MESSAGE_DRAWER_OPENED = 102;
  private static final short MESSAGE_DRAWER_STATE = 600;

  private static final short PROPERTY_CAP_STATUS = 100;
  private static final short PROPERTY_CAP_STATUS_MULTI_DRAWER_DETECT = 101;

  private boolean bOpen;
  private int nBeeps;

  public CashDrawerModel(int nInterface)
  {
    super(INTERFACE_NAME, nInterface);
    setNumericProperty(PROPERTY_CAP_STATUS, 1);
    setNumericProperty(PROPERTY_CAP_STATUS_MULTI_DRAWER_DETECT, 0);
  }

  /** Opens the drawer by hand (with a key). */
  public synchronized void openByHand()
  {
    setOpen(true);
  }

  /** Pushes the drawer shut. */
  public synchronized void close()
  {
    setOpen(false);
  }

  /** How many beeps the drawer has given while a service waited for it to close. */
  public synchronized int getBeepCount()
  {
    return nBeeps;
  }

  protected String command(String[] asWords)
  {
    if (asWords[0].equals("open") && asWords.length == 1)
    {
      openByHand();
      return "drawer open";
    }
    if (asWords[0].equals("close") && asWords.length == 1)
    {
      close();
      return "drawer closed";
    }
    return "commands: open, close, power <state>, fault [text]";
  }

  protected boolean processDeviceMessage(short nMessage, NCRByteBuffer buffer, int[] pos,
    ANCRSDBaseConnectionHandler handler)
  {
    switch (nMessage)
    {
      case MESSAGE_OPEN_DRAWER:
        int nRequestID = buffer.getInteger(pos);
        setOpen(true);
        sendStatusBoolean(handler, MESSAGE_NUMERIC_RESPONSE, nRequestID, STATUS_OK, bOpen);
        return true;

      case MESSAGE_DRAWER_OPENED:
        sendStatusBoolean(handler, MESSAGE_NUMERIC_RESPONSE, buffer.getInteger(pos), STATUS_OK, bOpen);
        return true;

      case MESSAGE_BEEP:
        nBeeps++;
        sendStatus(handler, buffer.getInteger(pos), STATUS_OK);
        return true;
    }
    return false;
  }

  private void setOpen(boolean bOpen)
  {
    if (this.bOpen != bOpen)
    {
      this.bOpen = bOpen;
      NCRByteBuffer buffer = new NCRByteBuffer(3);
      buffer.addShortInteger(MESSAGE_DRAWER_STATE);
      buffer.addBoolean(bOpen);
      sendToEnabledServices(buffer);
    }
  }
}
