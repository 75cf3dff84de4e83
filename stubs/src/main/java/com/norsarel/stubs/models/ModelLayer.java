package com.norsarel.stubs.models;

import com.norsarel.retail.service.ANCRBaseServiceProxy;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.NCRServiceCriteria;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the common part of a device's model layer (the per-device provider that the
 * JavaPOS services of 005_jpos talk to over the legacy service discovery). A model registers
 * itself with NCRServiceDiscovery for its model interface name ("ANCRScaleModel" ...) and unit
 * number when its factory creates it, and stays registered; every service that opens the unit is
 * one connection. It answers the common messages from the state it keeps:
 * <PRE>
 * 13 protocol version: byte, byte, major, minor   -> 13: int 0, the same four bytes
 *  4 open: reqID, config name, event source, logical name (kept per connection)
 *  5 close, 7 release, 8 enable, 9 disable, 10 abort input: reqID
 *  6 claim: reqID ack, reqID result, timeout      -> 0 on both, or 102 (claimed) on the result
 *                                                    while another connection holds the claim
 *  0 / 1 get / set numeric property: reqID, short id [, int value]
 *  2 / 3 get / set string property: reqID, short id [, string value]
 * 12 run test: reqID ack, reqID result, int test, string args
 *                                                 -> 0 on the ack; 52 on the result: 0 and a text,
 *                                                    or 111 while the run has set a fault
 * </PRE>
 * Replies are 50 (reqID, status), 51 (reqID, status, int) and 52 (reqID, status, string).
 * Numeric property 0 is the power reporting capability (7: online, off and offline reported),
 * 1 is 1 while another connection holds the claim; string properties 0, 1 and 2 (description,
 * name, test description file) follow from the interface name and unit number; a property never
 * set answers 106 (illegal).
 * A device message the subclass does not take is answered 50 with 106. The run reaches a live
 * model with forLogicalName, reports power states with reportPowerState (message 53), sets a
 * fault with setFault, or gives command lines to command (the stdin lines of ModelLayerConsole).
 */
public abstract class ModelLayer extends ANCRBaseServiceProxy
{
  protected static final short MESSAGE_GET_NUMERIC_PROPERTY = 0;
  protected static final short MESSAGE_SET_NUMERIC_PROPERTY = 1;
  protected static final short MESSAGE_GET_STRING_PROPERTY = 2;
  protected static final short MESSAGE_SET_STRING_PROPERTY = 3;
  protected static final short MESSAGE_OPEN = 4;
  protected static final short MESSAGE_CLOSE = 5;
  protected static final short MESSAGE_CLAIM = 6;
  protected static final short MESSAGE_RELEASE = 7;
  protected static final short MESSAGE_ENABLE = 8;
  protected static final short MESSAGE_DISABLE = 9;
  protected static final short MESSAGE_ABORT_INPUT = 10;
  protected static final short MESSAGE_RUN_TEST = 12;
  protected static final short MESSAGE_PROTOCOL_VERSION = 13;
  protected static final short MESSAGE_STATUS_RESPONSE = 50;
  protected static final short MESSAGE_NUMERIC_RESPONSE = 51;
  protected static final short MESSAGE_STRING_RESPONSE = 52;
  protected static final short MESSAGE_POWER_STATE = 53;

  protected static final int STATUS_OK = 0;
  protected static final int STATUS_CLAIMED = 102;
  protected static final int STATUS_NOT_CLAIMED = 103;
  protected static final int STATUS_ILLEGAL = 106;
  protected static final int STATUS_FAILURE = 111;
  protected static final int STATUS_TIMEOUT = 112;

  protected static final short PROPERTY_POWER_REPORTING = 0;
  protected static final short PROPERTY_CLAIMED_ELSEWHERE = 1;
  private static final int POWER_REPORTING_ONLINE_OFF_OFFLINE = 1 | 2 | 4;
  protected static final short STRING_PROPERTY_DESCRIPTION = 0;
  protected static final short STRING_PROPERTY_NAME = 1;
  protected static final short STRING_PROPERTY_TEST_FILE = 2;

  private static final List<ModelLayer> liveModels = new ArrayList<ModelLayer>();

  private final Map<Short, Integer> numericProperties = new HashMap<Short, Integer>();
  private final Map<Short, String> stringProperties = new HashMap<Short, String>();
  private final Map<ANCRSDBaseConnectionHandler, String> logicalNames = new HashMap<ANCRSDBaseConnectionHandler, String>();
  private final List<ANCRSDBaseConnectionHandler> enabledServices = new ArrayList<ANCRSDBaseConnectionHandler>();
  private ANCRSDBaseConnectionHandler claimedBy;
  private String sFault;

  /**
   * Registers the model with service discovery for its model interface and unit number.
   *
   * @param sInterface the model interface name the services attach to
   * @param nInterface the unit number (nDeviceNumber of the JCL entry)
   */
  protected ModelLayer(String sInterface, int nInterface)
  {
    numericProperties.put(PROPERTY_POWER_REPORTING, POWER_REPORTING_ONLINE_OFF_OFFLINE);
    stringProperties.put(STRING_PROPERTY_DESCRIPTION, "Stand-in for the " + sInterface + " model layer");
    stringProperties.put(STRING_PROPERTY_NAME, sInterface + " " + nInterface);
    stringProperties.put(STRING_PROPERTY_TEST_FILE, sInterface + ".xml");

    NCRServiceCriteria criteria = new NCRServiceCriteria(sInterface, "", 1);
    criteria.setInterfaceNumber(nInterface);
    NCRSystem.getNCRSystem().getServiceDiscovery().registerProvider(criteria, this);

    synchronized (liveModels)
    {
      liveModels.add(this);
    }
  }

  /** The model that a service opened under this logical name is connected to, or null. */
  public static ModelLayer forLogicalName(String sLogicalName)
  {
    synchronized (liveModels)
    {
      for (ModelLayer model : liveModels)
      {
        synchronized (model)
        {
          if (model.logicalNames.containsValue(sLogicalName))
          {
            return model;
          }
        }
      }
    }
    return null;
  }

  /** Sends power state nState (a JPOS_PS_* value) to every connected service. */
  public synchronized void reportPowerState(int nState)
  {
    NCRByteBuffer buffer = intMessage(MESSAGE_POWER_STATE, nState);
    for (ANCRSDBaseConnectionHandler handler : logicalNames.keySet())
    {
      send(handler, buffer);
    }
  }

  /** Makes every diagnostic test fail with this text as the cause; null clears the fault. */
  public synchronized void setFault(String sFault)
  {
    this.sFault = sFault;
  }

  /**
   * Carries out one command line: "power &lt;state&gt;", "fault [text]" (no text clears it), or a
   * command of the device (command). Returns what happened, for the console.
   */
  public String command(String sLine)
  {
    String[] asWords = sLine.trim().split("\\s+");
    try
    {
      if (asWords[0].equals("power") && asWords.length == 2)
      {
        reportPowerState(Integer.parseInt(asWords[1]));
        return "power state " + asWords[1] + " reported";
      }
      if (asWords[0].equals("fault"))
      {
        setFault(asWords.length > 1 ? sLine.trim().substring(6) : null);
        return asWords.length > 1 ? "tests fail" : "tests pass";
      }
      return command(asWords);
    }
    catch (RuntimeException e)
    {
      return "bad command: " + e;
    }
  }

  /** Carries out a device command; returns what happened. */
  protected abstract String command(String[] asWords);

  /**
   * Handles a message of the device; pos is past the message ID.
   *
   * @return false if the model does not know the message
   */
  protected abstract boolean processDeviceMessage(short nMessage, NCRByteBuffer buffer, int[] pos,
    ANCRSDBaseConnectionHandler handler);

  /** Called when a service enabled the device, after the reply. */
  protected void deviceEnabled(ANCRSDBaseConnectionHandler handler)
  {
  }

  /** The result text of a diagnostic test, or null if it fails. */
  protected String runTest(int nTest, String sArguments)
  {
    if (sFault != null)
    {
      return null;
    }
    return "Test " + nTest + " passed" + (sArguments.length() > 0 ? " (" + sArguments + ")" : "");
  }

  protected synchronized int getNumericProperty(short nProperty)
  {
    Integer value = numericProperties.get(nProperty);
    return value != null ? value.intValue() : 0;
  }

  public synchronized void setNumericProperty(short nProperty, int nValue)
  {
    numericProperties.put(nProperty, nValue);
  }

  /** Sends a message to every service that has the device enabled; false if there is none. */
  protected synchronized boolean sendToEnabledServices(NCRByteBuffer buffer)
  {
    for (ANCRSDBaseConnectionHandler handler : enabledServices)
    {
      send(handler, buffer);
    }
    return enabledServices.size() > 0;
  }

  /** A message of the device that carries one int: nMessage, nValue. */
  protected static NCRByteBuffer intMessage(short nMessage, int nValue)
  {
    NCRByteBuffer buffer = new NCRByteBuffer(6);
    buffer.addShortInteger(nMessage);
    buffer.addInteger(nValue);
    return buffer;
  }

  protected void sendStatus(ANCRSDBaseConnectionHandler handler, int nRequestID, int nStatus)
  {
    NCRByteBuffer buffer = new NCRByteBuffer(10);
    buffer.addShortInteger(MESSAGE_STATUS_RESPONSE);
    buffer.addInteger(nRequestID);
    buffer.addInteger(nStatus);
    send(handler, buffer);
  }

  /** Sends a reply that a status-boolean tracker parses: nMessage, reqID, status, boolean. */
  protected void sendStatusBoolean(ANCRSDBaseConnectionHandler handler, short nMessage, int nRequestID,
    int nStatus, boolean bValue)
  {
    NCRByteBuffer buffer = new NCRByteBuffer(11);
    buffer.addShortInteger(nMessage);
    buffer.addInteger(nRequestID);
    buffer.addInteger(nStatus);
    buffer.addBoolean(bValue);
    send(handler, buffer);
  }

  protected void send(ANCRSDBaseConnectionHandler handler, NCRByteBuffer buffer)
  {
    try
    {
      handler.tramsmitMessage(buffer, false);
    }
    catch (NCRSDException e)
    {
      // The service closed the connection meanwhile; nobody waits for the message
    }
  }

  protected synchronized void messageReceived(NCRByteBuffer buffer, ANCRSDBaseConnectionHandler handler)
  {
    int[] pos = new int[] {0};
    short nMessage = buffer.getShortInteger(pos);
    NCRByteBuffer reply = new NCRByteBuffer(64);
    int nRequestID;
    short nProperty;

    switch (nMessage)
    {
      case MESSAGE_PROTOCOL_VERSION:
        reply.addShortInteger(MESSAGE_PROTOCOL_VERSION);
        reply.addInteger(STATUS_OK);
        for (int i = 0; i < 4; i++)
        {
          reply.addByte(buffer.getByte(pos));
        }
        send(handler, reply);
        break;

      case MESSAGE_OPEN:
        nRequestID = buffer.getInteger(pos);
        buffer.getString(pos);
        buffer.getString(pos);
        logicalNames.put(handler, buffer.getString(pos));
        sendStatus(handler, nRequestID, STATUS_OK);
        break;

      case MESSAGE_CLOSE:
        nRequestID = buffer.getInteger(pos);
        sendStatus(handler, nRequestID, STATUS_OK);
        forget(handler);
        break;

      case MESSAGE_CLAIM:
        sendStatus(handler, buffer.getInteger(pos), STATUS_OK);
        nRequestID = buffer.getInteger(pos);
        if (claimedBy == null)
        {
          claimedBy = handler;
        }
        sendStatus(handler, nRequestID, claimedBy == handler ? STATUS_OK : STATUS_CLAIMED);
        break;

      case MESSAGE_RELEASE:
        nRequestID = buffer.getInteger(pos);
        if (claimedBy == handler)
        {
          claimedBy = null;
          sendStatus(handler, nRequestID, STATUS_OK);
        }
        else
        {
          sendStatus(handler, nRequestID, STATUS_NOT_CLAIMED);
        }
        break;

      case MESSAGE_ENABLE:
        nRequestID = buffer.getInteger(pos);
        if (!enabledServices.contains(handler))
        {
          enabledServices.add(handler);
        }
        sendStatus(handler, nRequestID, STATUS_OK);
        deviceEnabled(handler);
        break;

      case MESSAGE_DISABLE:
        nRequestID = buffer.getInteger(pos);
        enabledServices.remove(handler);
        sendStatus(handler, nRequestID, STATUS_OK);
        break;

      case MESSAGE_ABORT_INPUT:
        nRequestID = buffer.getInteger(pos);
        sendStatus(handler, nRequestID, STATUS_OK);
        break;

      case MESSAGE_GET_NUMERIC_PROPERTY:
        nRequestID = buffer.getInteger(pos);
        nProperty = buffer.getShortInteger(pos);
        reply.addShortInteger(MESSAGE_NUMERIC_RESPONSE);
        reply.addInteger(nRequestID);
        if (nProperty == PROPERTY_CLAIMED_ELSEWHERE)
        {
          reply.addInteger(STATUS_OK);
          reply.addInteger(claimedBy != null && claimedBy != handler ? 1 : 0);
        }
        else if (numericProperties.containsKey(nProperty))
        {
          reply.addInteger(STATUS_OK);
          reply.addInteger(numericProperties.get(nProperty));
        }
        else
        {
          reply.addInteger(STATUS_ILLEGAL);
        }
        send(handler, reply);
        break;

      case MESSAGE_SET_NUMERIC_PROPERTY:
        nRequestID = buffer.getInteger(pos);
        nProperty = buffer.getShortInteger(pos);
        numericProperties.put(nProperty, buffer.getInteger(pos));
        sendStatus(handler, nRequestID, STATUS_OK);
        break;

      case MESSAGE_GET_STRING_PROPERTY:
        nRequestID = buffer.getInteger(pos);
        nProperty = buffer.getShortInteger(pos);
        reply.addShortInteger(MESSAGE_STRING_RESPONSE);
        reply.addInteger(nRequestID);
        if (stringProperties.containsKey(nProperty))
        {
          reply.addInteger(STATUS_OK);
          reply.addString(stringProperties.get(nProperty));
        }
        else
        {
          reply.addInteger(STATUS_ILLEGAL);
        }
        send(handler, reply);
        break;

      case MESSAGE_SET_STRING_PROPERTY:
        nRequestID = buffer.getInteger(pos);
        nProperty = buffer.getShortInteger(pos);
        stringProperties.put(nProperty, buffer.getString(pos));
        sendStatus(handler, nRequestID, STATUS_OK);
        break;

      case MESSAGE_RUN_TEST:
        sendStatus(handler, buffer.getInteger(pos), STATUS_OK);
        nRequestID = buffer.getInteger(pos);
        int nTest = buffer.getInteger(pos);
        String sResult = runTest(nTest, buffer.getString(pos));
        reply.addShortInteger(MESSAGE_STRING_RESPONSE);
        reply.addInteger(nRequestID);
        if (sResult != null)
        {
          reply.addInteger(STATUS_OK);
          reply.addString(sResult);
        }
        else
        {
          reply.addInteger(STATUS_FAILURE);
        }
        send(handler, reply);
        break;

      default:
        if (!processDeviceMessage(nMessage, buffer, pos, handler))
        {
          sendStatus(handler, buffer.getInteger(pos), STATUS_ILLEGAL);
        }
        break;
    }
  }

  protected synchronized void connectionLost(int nReason, ANCRSDBaseConnectionHandler handler)
  {
    super.connectionLost(nReason, handler);
    forget(handler);
  }

  /** Drops what a closed connection held: its open, enable and claim. */
  private void forget(ANCRSDBaseConnectionHandler handler)
  {
    logicalNames.remove(handler);
    enabledServices.remove(handler);
    if (claimedBy == handler)
    {
      claimedBy = null;
    }
  }
}
