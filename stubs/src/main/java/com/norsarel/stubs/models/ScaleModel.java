package com.norsarel.stubs.models;

import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for a scale's model layer ("ANCRScaleModel"), loaded through ScaleModelFactory. The
 * run puts a weight on the platter (setWeight, or the command "weight &lt;n&gt;"; 0 empties it)
 * and reports scale errors (sendError, "error &lt;status&gt;": message 113). The weight read is
 * the platter's weight less the weight zeroScale (116) took as zero; above MaximumWeight (108)
 * it reads as status 206 (overweight).
 * <PRE>
 * 101 readWeight: reqID, timeout  sync (AsyncMode 105 = 0): 115 reqID, status, weight
 *                                 async: 50 reqID 0, then 112 weight, status
 * </PRE>
 * A read finds the weight at once, or waits for the run to put one on the platter; after the
 * timeout (-1 waits forever) it answers status 200 (115 in sync mode, 113 in async mode).
 * 104 (live weight) answers 115 with the weight at once, 100 (clearInput) drops a waiting read.
 * Diagnostic test 4 (weigh, ANCRScaleModel.xml) takes "tare;unit" and gives "net weight;unit".
 */
public class ScaleModel extends ModelLayer
{
  public static final String INTERFACE_NAME = "ANCRScaleModel";

  private static final short MESSAGE_CLEAR_INPUT = 100;
  private static final short MESSAGE_READ_WEIGHT = 101;
  private static final short MESSAGE_LIVE_WEIGHT = 104;
  private static final short MESSAGE_WEIGHT = 112;
  private static final short MESSAGE_ERROR = 113;
  private static final short MESSAGE_INTEGER_RESPONSE = 115;
  private static final short MESSAGE_ZERO_SCALE = 116;

  private static final short PROPERTY_CAP_DISPLAY = 100;
  private static final short PROPERTY_CAP_DISPLAY_TEXT = 101;
  private static final short PROPERTY_CAP_PRICE_CALCULATING = 102;
  private static final short PROPERTY_CAP_TARE_WEIGHT = 103;
  private static final short PROPERTY_CAP_ZERO_SCALE = 104;
  private static final short PROPERTY_ASYNC_MODE = 105;
  private static final short PROPERTY_WEIGHT_UNIT = 106;
  private static final short PROPERTY_TARE_WEIGHT = 107;
  private static final short PROPERTY_MAXIMUM_WEIGHT = 108;
  private static final short PROPERTY_MAX_DISPLAY_TEXT_CHARS = 109;

  private static final int TEST_WEIGH = 4;

  private static final int WEIGHT_UNIT_KILOGRAM = 2;
  private static final int STATUS_NO_WEIGHT = 200;
  private static final int STATUS_OVERWEIGHT = 206;

  private int nPlatterWeight;
  private int nZeroWeight;
  private ANCRSDBaseConnectionHandler readingService;
  private int nReadRequestID;
  private boolean bAsyncRead;
  private TimerTask readTimeout;
  private final Timer timer = new Timer(true);

  public ScaleModel(int nInterface)
  {
    super(INTERFACE_NAME, nInterface);
    setNumericProperty(PROPERTY_CAP_DISPLAY, 0);
    setNumericProperty(PROPERTY_CAP_DISPLAY_TEXT, 0);
    setNumericProperty(PROPERTY_CAP_PRICE_CALCULATING, 0);
    setNumericProperty(PROPERTY_CAP_TARE_WEIGHT, 0);
    setNumericProperty(PROPERTY_CAP_ZERO_SCALE, 1);
    setNumericProperty(PROPERTY_ASYNC_MODE, 0);
    setNumericProperty(PROPERTY_WEIGHT_UNIT, WEIGHT_UNIT_KILOGRAM);
    setNumericProperty(PROPERTY_TARE_WEIGHT, 0);
    setNumericProperty(PROPERTY_MAXIMUM_WEIGHT, 15000);
    setNumericProperty(PROPERTY_MAX_DISPLAY_TEXT_CHARS, 0);
  }

  /** Puts this weight on the platter (0: empty); a waiting read gets it. */
  public synchronized void setWeight(int nWeight)
  {
    nPlatterWeight = nWeight;
    if (readingService != null && getWeight() > 0)
    {
      answerRead(weightStatus(), getWeight());
    }
  }

  /** Sends a scale error (113) with this model status to every enabled service. */
  public synchronized boolean sendError(int nStatus)
  {
    return sendToEnabledServices(intMessage(MESSAGE_ERROR, nStatus));
  }

  protected String command(String[] asWords)
  {
    if (asWords[0].equals("weight") && asWords.length == 2)
    {
      setWeight(Integer.parseInt(asWords[1]));
      return "weight " + asWords[1] + " on the platter";
    }
    if (asWords[0].equals("error") && asWords.length == 2)
    {
      return sendError(Integer.parseInt(asWords[1])) ? "error sent" : "not enabled";
    }
    return "commands: weight <n>, error <status>, power <state>, fault [text]";
  }

  protected boolean processDeviceMessage(short nMessage, NCRByteBuffer buffer, int[] pos,
    ANCRSDBaseConnectionHandler handler)
  {
    int nRequestID;

    switch (nMessage)
    {
      case MESSAGE_READ_WEIGHT:
        nRequestID = buffer.getInteger(pos);
        int nTimeout = buffer.getInteger(pos);
        cancelRead();
        readingService = handler;
        nReadRequestID = nRequestID;
        bAsyncRead = getNumericProperty(PROPERTY_ASYNC_MODE) != 0;
        if (bAsyncRead)
        {
          sendStatus(handler, nRequestID, STATUS_OK);
        }
        if (getWeight() > 0)
        {
          answerRead(weightStatus(), getWeight());
        }
        else if (nTimeout >= 0)
        {
          readTimeout = new TimerTask()
          {
            public void run()
            {
              synchronized (ScaleModel.this)
              {
                if (readTimeout == this)
                {
                  answerRead(STATUS_NO_WEIGHT, 0);
                }
              }
            }
          };
          timer.schedule(readTimeout, nTimeout);
        }
        return true;

      case MESSAGE_LIVE_WEIGHT:
        sendIntegerResponse(handler, buffer.getInteger(pos), STATUS_OK, getWeight());
        return true;

      case MESSAGE_CLEAR_INPUT:
        nRequestID = buffer.getInteger(pos);
        cancelRead();
        sendStatus(handler, nRequestID, STATUS_OK);
        return true;

      case MESSAGE_ZERO_SCALE:
        nRequestID = buffer.getInteger(pos);
        nZeroWeight = nPlatterWeight;
        sendStatus(handler, nRequestID, STATUS_OK);
        return true;
    }
    return false;
  }

  protected String runTest(int nTest, String sArguments)
  {
    String sResult = super.runTest(nTest, sArguments);
    if (sResult == null || nTest != TEST_WEIGH)
    {
      return sResult;
    }
    String[] asArguments = sArguments.split(";", 2);
    try
    {
      return (getWeight() - Integer.parseInt(asArguments[0])) + ";" + asArguments[1];
    }
    catch (RuntimeException e)
    {
      // No tare and unit: the test fails
      return null;
    }
  }

  private int getWeight()
  {
    return nPlatterWeight - nZeroWeight;
  }

  private int weightStatus()
  {
    return getWeight() > getNumericProperty(PROPERTY_MAXIMUM_WEIGHT) ? STATUS_OVERWEIGHT : STATUS_OK;
  }

  /** Answers the waiting read: 115 in sync mode; 112, or 113 for no weight, in async mode. */
  private void answerRead(int nStatus, int nWeight)
  {
    ANCRSDBaseConnectionHandler handler = readingService;
    cancelRead();

    if (!bAsyncRead)
    {
      sendIntegerResponse(handler, nReadRequestID, nStatus, nWeight);
    }
    else if (nStatus == STATUS_NO_WEIGHT)
    {
      send(handler, intMessage(MESSAGE_ERROR, nStatus));
    }
    else
    {
      NCRByteBuffer buffer = new NCRByteBuffer(10);
      buffer.addShortInteger(MESSAGE_WEIGHT);
      buffer.addInteger(nWeight);
      buffer.addInteger(nStatus);
      send(handler, buffer);
    }
  }

  private void cancelRead()
  {
    if (readTimeout != null)
    {
      readTimeout.cancel();
      readTimeout = null;
    }
    readingService = null;
  }

  private void sendIntegerResponse(ANCRSDBaseConnectionHandler handler, int nRequestID, int nStatus, int nValue)
  {
    NCRByteBuffer buffer = new NCRByteBuffer(14);
    buffer.addShortInteger(MESSAGE_INTEGER_RESPONSE);
    buffer.addInteger(nRequestID);
    buffer.addInteger(nStatus);
    buffer.addInteger(nValue);
    send(handler, buffer);
  }
}
