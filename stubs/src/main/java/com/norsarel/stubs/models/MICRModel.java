package com.norsarel.stubs.models;

import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for a MICR reader's model layer ("ANCRMICRModel"), loaded through MICRModelFactory.
 * The run puts a check in the slot with its E13B line (insertCheck, or "insert &lt;line&gt;": t
 * transit symbol, o on-us, a amount, - dash) and takes it out (removeCheck, "remove"). Check
 * actions (100: reqID ack, reqID done, action, timeout) are acknowledged at once (0) and done
 * (50 on the second ID) when the slot allows:
 * <PRE>
 * 0 beginInsertion  done 0 once a check is in the slot; 112 (timeout) if none comes in time
 * 1 endInsertion    done 0 and the line is read (600) with a check in the slot, else 206 (no check)
 * 2 beginRemoval    done 0 once the slot is empty; 112 if the check stays
 * 3 endRemoval      done 0 with the slot empty, else 207 (check present)
 * </PRE>
 * A timeout of -1 waits forever. Message 600 carries the strings raw line, account, amount, bank,
 * EPC, serial, transit, then int check type (0 unknown, 1 personal, 2 business) and int country
 * (0 unknown, 1 USA, 2 Canada), parsed from the line: the transit is between the two t symbols
 * (9 digits: USA, bank = its digits 5 to 8; "nnnnn-nnn": Canada, bank = the digits after the
 * dash), a digit just before it is the EPC, an "o serial o" field before it makes a business
 * check, the on-us field after it is "account o serial" (a serial there makes a personal check),
 * and the amount is between two a symbols.
 */
public class MICRModel extends ModelLayer
{
  public static final String INTERFACE_NAME = "ANCRMICRModel";

  private static final short MESSAGE_CHECK_ACTION = 100;
  private static final short MESSAGE_DATA = 600;
  private static final short PROPERTY_CAP_VALIDATION_DEVICE = 100;

  private static final int ACTION_BEGIN_INSERTION = 0;
  private static final int ACTION_END_INSERTION = 1;
  private static final int ACTION_BEGIN_REMOVAL = 2;
  private static final int ACTION_END_REMOVAL = 3;
  private static final int STATUS_NO_CHECK = 206;
  private static final int STATUS_CHECK_PRESENT = 207;

  private String sCheckLine;
  private ANCRSDBaseConnectionHandler waitingService;
  private int nWaitingRequestID;
  private int nWaitingAction;
  private TimerTask waitTimeout;
  private final Timer timer = new Timer(true);

  public MICRModel(int nInterface)
  {
    super(INTERFACE_NAME, nInterface);
    setNumericProperty(PROPERTY_CAP_VALIDATION_DEVICE, 0);
  }

  /** Puts a check with this E13B line in the slot. */
  public synchronized void insertCheck(String sLine)
  {
    sCheckLine = sLine;
    if (waitingService != null && nWaitingAction == ACTION_BEGIN_INSERTION)
    {
      finishWait(STATUS_OK);
    }
  }

  /** Takes the check out of the slot. */
  public synchronized void removeCheck()
  {
    sCheckLine = null;
    if (waitingService != null && nWaitingAction == ACTION_BEGIN_REMOVAL)
    {
      finishWait(STATUS_OK);
    }
  }

  protected String command(String[] asWords)
  {
    if (asWords[0].equals("insert") && asWords.length >= 2)
    {
      StringBuffer line = new StringBuffer(asWords[1]);
      for (int i = 2; i < asWords.length; i++)
      {
        line.append(' ').append(asWords[i]);
      }
      insertCheck(line.toString());
      return "check inserted";
    }
    if (asWords[0].equals("remove"))
    {
      removeCheck();
      return "check removed";
    }
    return "commands: insert <E13B line>, remove, power <state>, fault [text]";
  }

  protected boolean processDeviceMessage(short nMessage, NCRByteBuffer buffer, int[] pos,
    ANCRSDBaseConnectionHandler handler)
  {
    if (nMessage != MESSAGE_CHECK_ACTION)
    {
      return false;
    }

    sendStatus(handler, buffer.getInteger(pos), STATUS_OK);
    int nRequestID = buffer.getInteger(pos);
    int nAction = buffer.getInteger(pos);
    int nTimeout = buffer.getInteger(pos);

    switch (nAction)
    {
      case ACTION_BEGIN_INSERTION:
      case ACTION_BEGIN_REMOVAL:
        if ((sCheckLine != null) == (nAction == ACTION_BEGIN_INSERTION))
        {
          sendStatus(handler, nRequestID, STATUS_OK);
        }
        else
        {
          cancelWait();
          waitingService = handler;
          nWaitingRequestID = nRequestID;
          nWaitingAction = nAction;
          if (nTimeout >= 0)
          {
            waitTimeout = new TimerTask()
            {
              public void run()
              {
                synchronized (MICRModel.this)
                {
                  if (waitTimeout == this)
                  {
                    finishWait(STATUS_TIMEOUT);
                  }
                }
              }
            };
            timer.schedule(waitTimeout, nTimeout);
          }
        }
        break;

      case ACTION_END_INSERTION:
        sendStatus(handler, nRequestID, sCheckLine != null ? STATUS_OK : STATUS_NO_CHECK);
        if (sCheckLine != null)
        {
          sendCheckData(handler);
        }
        break;

      case ACTION_END_REMOVAL:
        sendStatus(handler, nRequestID, sCheckLine != null ? STATUS_CHECK_PRESENT : STATUS_OK);
        break;

      default:
        sendStatus(handler, nRequestID, STATUS_ILLEGAL);
        break;
    }
    return true;
  }

  private void finishWait(int nStatus)
  {
    ANCRSDBaseConnectionHandler handler = waitingService;
    int nRequestID = nWaitingRequestID;
    cancelWait();
    sendStatus(handler, nRequestID, nStatus);
  }

  private void cancelWait()
  {
    if (waitTimeout != null)
    {
      waitTimeout.cancel();
      waitTimeout = null;
    }
    waitingService = null;
  }

  /** Reads the line of the check in the slot and sends its fields (600). */
  private void sendCheckData(ANCRSDBaseConnectionHandler handler)
  {
    String sLine = sCheckLine;
    String sTransit = "";
    String sAccount = "";
    String sSerial = "";
    String sAmount = "";
    String sEPC = "";
    String sBank = "";
    int nCheckType = 0;
    int nCountry = 0;

    int nTransitStart = sLine.indexOf('t');
    int nTransitEnd = nTransitStart >= 0 ? sLine.indexOf('t', nTransitStart + 1) : -1;
    if (nTransitEnd > 0)
    {
      sTransit = sLine.substring(nTransitStart + 1, nTransitEnd).trim();
      if (sTransit.matches("\\d{9}"))
      {
        nCountry = 1;
        sBank = sTransit.substring(4, 8);
      }
      else if (sTransit.matches("\\d{5}-\\d{3}"))
      {
        nCountry = 2;
        sBank = sTransit.substring(6);
      }
      String sBefore = sLine.substring(0, nTransitStart).trim();
      if (sBefore.length() > 0 && Character.isDigit(sBefore.charAt(sBefore.length() - 1)))
      {
        sEPC = sBefore.substring(sBefore.length() - 1);
        sBefore = sBefore.substring(0, sBefore.length() - 1).trim();
      }
      if (sBefore.matches("o\\s*\\d+\\s*o"))
      {
        nCheckType = 2;
        sSerial = sBefore.replaceAll("[^0-9]", "");
      }

      String sAfter = sLine.substring(nTransitEnd + 1);
      int nAmount = sAfter.indexOf('a');
      if (nAmount >= 0 && sAfter.indexOf('a', nAmount + 1) > nAmount)
      {
        sAmount = sAfter.substring(nAmount + 1, sAfter.indexOf('a', nAmount + 1)).trim();
        sAfter = sAfter.substring(0, nAmount);
      }
      int nOnUs = sAfter.indexOf('o');
      sAccount = (nOnUs >= 0 ? sAfter.substring(0, nOnUs) : sAfter).replaceAll("[^0-9-]", "");
      if (nOnUs >= 0 && nCheckType == 0)
      {
        sSerial = sAfter.substring(nOnUs + 1).replaceAll("[^0-9]", "");
        nCheckType = sSerial.length() > 0 ? 1 : 0;
      }
    }

    NCRByteBuffer buffer = new NCRByteBuffer(256);
    buffer.addShortInteger(MESSAGE_DATA);
    buffer.addString(sLine);
    buffer.addString(sAccount);
    buffer.addString(sAmount);
    buffer.addString(sBank);
    buffer.addString(sEPC);
    buffer.addString(sSerial);
    buffer.addString(sTransit);
    buffer.addInteger(nCheckType);
    buffer.addInteger(nCountry);
    send(handler, buffer);
  }
}
