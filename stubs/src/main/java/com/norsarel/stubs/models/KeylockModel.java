package com.norsarel.stubs.models;

import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * Stand-in for a keylock's model layer ("ANCRKeylockModel"), loaded through KeylockModelFactory.
 * The lock has PositionCount (numeric property 100) positions, numbered from 0 by the model (0
 * locked, 1 normal, 2 supervisor ...); the key starts in 1. The run turns the key (turnKey, or
 * the command "key &lt;position&gt;"); every enabled service gets the position as message 100
 * (int position), and a service that enables the lock gets the position the key is in.
 */
public class KeylockModel extends ModelLayer
{
  public static final String INTERFACE_NAME = "ANCRKeylockModel";

  private static final short MESSAGE_KEY_POSITION = 100;
  private static final short PROPERTY_POSITION_COUNT = 100;
  private static final int POSITION_NORMAL = 1;

  private int nPosition = POSITION_NORMAL;

  public KeylockModel(int nInterface)
  {
    super(INTERFACE_NAME, nInterface);
    setNumericProperty(PROPERTY_POSITION_COUNT, 3);
  }

  /**
   * Turns the key to this position (0 to PositionCount - 1).
   *
   * @return false if no service has the lock enabled
   */
  public synchronized boolean turnKey(int nPosition)
  {
    if (nPosition < 0 || nPosition >= getNumericProperty(PROPERTY_POSITION_COUNT))
    {
      throw new IllegalArgumentException("the lock has no position " + nPosition);
    }
    this.nPosition = nPosition;
    return sendToEnabledServices(intMessage(MESSAGE_KEY_POSITION, nPosition));
  }

  protected String command(String[] asWords)
  {
    if (asWords[0].equals("key") && asWords.length == 2)
    {
      return turnKey(Integer.parseInt(asWords[1])) ? "key turned" : "key turned; not enabled";
    }
    return "commands: key <position>, power <state>, fault [text]";
  }

  protected void deviceEnabled(ANCRSDBaseConnectionHandler handler)
  {
    send(handler, intMessage(MESSAGE_KEY_POSITION, nPosition));
  }

  protected boolean processDeviceMessage(short nMessage, NCRByteBuffer buffer, int[] pos,
    ANCRSDBaseConnectionHandler handler)
  {
    return false;
  }
}
