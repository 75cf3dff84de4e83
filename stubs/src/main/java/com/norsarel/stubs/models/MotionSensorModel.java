package com.norsarel.stubs.models;

import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * Stand-in for a motion sensor's model layer ("ANCRMotionSensorModel"), loaded through
 * MotionSensorModelFactory. The run reports motion in front of the sensor (motion, or the
 * command "motion"); every enabled service gets message 100 (no payload). The sensor reports
 * motion only: its absence is the service's to time out.
 */
public class MotionSensorModel extends ModelLayer
{
  public static final String INTERFACE_NAME = "ANCRMotionSensorModel";

  private static final short MESSAGE_MOTION = 100;

  public MotionSensorModel(int nInterface)
  {
    super(INTERFACE_NAME, nInterface);
  }

  /**
   * Reports motion.
   *
   * @return false if no service has the sensor enabled
   */
  public synchronized boolean motion()
  {
    NCRByteBuffer buffer = new NCRByteBuffer(2);
    buffer.addShortInteger(MESSAGE_MOTION);
    return sendToEnabledServices(buffer);
  }

  protected String command(String[] asWords)
  {
    if (asWords[0].equals("motion") && asWords.length == 1)
    {
      return motion() ? "motion reported" : "not enabled";
    }
    return "commands: motion, power <state>, fault [text]";
  }

  protected boolean processDeviceMessage(short nMessage, NCRByteBuffer buffer, int[] pos,
    ANCRSDBaseConnectionHandler handler)
  {
    return false;
  }
}
