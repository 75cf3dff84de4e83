/*
 * Exposes a motion sensor through the JavaPOS MotionSensorService110 interface by forwarding every
 * property read, property write and method call to the inherited oposBridge under an OPOS-style
 * name. Each property read packs one property index into a one-element int array and calls
 * GetPropertyNumber. Each property write calls SetPropertyNumber with an index and a value, then
 * reads the ResultCode property to learn whether the write succeeded. WaitForMotion and the
 * firmware and statistics calls return their status straight from the bridge, and any nonzero
 * status goes to generateJposException. Other exceptions are wrapped in a JposException with
 * JPOS_E_FAILURE and the MotionSensorFailed message.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.MotionSensorService110;

/**
 * No fields are declared here. The bridge, string resources, description and version are
 * inherited, and every getter queries the bridge on each call instead of reading a cached value.
 */
public class NCRMotionSensorService extends NCRBaseService
  implements MotionSensorService110, JposConst, OposPropertyConst
{
  public NCRMotionSensorService()
  {
    // The base constructor receives the device category name. The description is then looked up in
    // the inherited strResources under its own key.
    super("MotionSensor");
    this.deviceServiceDescription = this.strResources.getString("MotionSensorDesc");
    // The version is fixed in code rather than queried through the bridge.
    this.deviceServiceVersion = 1010000;
  }

  public int getCapPowerReporting() throws JposException
  {
    try
    {
      // Bridge calls take two parallel arrays: paramTypes holds a code for each argument, and
      // params holds the argument itself. The property index is boxed in a one-element int array
      // instead of being passed as a bare int. Code 1 goes with each such one-element index or
      // value array in this class.
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDX_CapPowerReporting;
      params[0] = propertyIndex;
      // The bridge's int reply is returned unchanged. No ResultCode check follows a read, so a
      // failed read shows up only as an exception from the bridge call.
      return this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params);
    }
    catch (Exception e)
    {
    	// This clause catches Exception, so a JposException thrown by the bridge is also caught
    	// here. It is replaced by a new one with JPOS_E_FAILURE, and the original is kept as the
    	// cause.
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  public boolean getCapStatisticsReporting()
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDX_CapStatisticsReporting;
      params[0] = propertyIndex;
      // The same GetPropertyNumber call goes through callBooleanMethod here, so the bridge, not
      // this class, turns the reply into a boolean.
      return this.oposBridge.callBooleanMethod("GetPropertyNumber", paramTypes, params);
    }
    catch (Exception e)
    {
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  public boolean getCapUpdateStatistics() throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDX_CapUpdateStatistics;
      params[0] = propertyIndex;
      return this.oposBridge.callBooleanMethod("GetPropertyNumber", paramTypes, params);
    }
    catch (Exception e)
    {
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  public boolean getCapCompareFirmwareVersion()
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDX_CapCompareFirmwareVersion;
      params[0] = propertyIndex;
      return this.oposBridge.callBooleanMethod("GetPropertyNumber", paramTypes, params);
    }
    catch (Exception e)
    {
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  public boolean getCapUpdateFirmware()
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDX_CapUpdateFirmware;
      params[0] = propertyIndex;
      return this.oposBridge.callBooleanMethod("GetPropertyNumber", paramTypes, params);
    }
    catch (Exception e)
    {
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  public boolean getMotion() throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDXMotionSensor_Motion;
      params[0] = propertyIndex;

      // The property is read as an int and mapped here: 0 gives false, and any other value, such
      // as 1 or -1, gives true.
      return this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params) != 0;
    }
    catch (Exception e)
    {
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  public int getPowerNotify()
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDX_PowerNotify;
      params[0] = propertyIndex;
      return this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params);
    }
    catch (Exception e)
    {
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  public void setPowerNotify(int power_notify)
    throws JposException
  {
    try
    {
      // A write needs two arguments, the index and the new value, each in its own one-element int
      // array.
      byte[] paramTypes = new byte[2];
      Object[] params = new Object[2];
      int[] propertyIndex = new int[1];
      int[] propertyValue = new int[1];
      paramTypes[0] = 1;
      paramTypes[1] = 1;
      propertyIndex[0] = PIDX_PowerNotify;
      propertyValue[0] = power_notify;
      params[0] = propertyIndex;
      params[1] = propertyValue;
      // The return value of callMethod is not used. Whether the write succeeded is judged only by
      // the ResultCode read that follows, so that read must stay after the write.
      this.oposBridge.callMethod("SetPropertyNumber", paramTypes, params);
      paramTypes = new byte[1];
      params = new Object[1];
      int[] resultCodeIndex = new int[1];
      paramTypes[0] = 1;
      resultCodeIndex[0] = PIDX_ResultCode;
      params[0] = resultCodeIndex;
      // A ResultCode of 0 lets the method return normally. Any other value is passed on to
      // generateJposException.
      int resultCode = this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params);
      if (resultCode != 0)
      {
        generateJposException(resultCode);
      }

    }
    catch (JposException e)
    {
      // JposException must be caught before Exception: Java rejects a subclass catch placed after
      // its superclass. This clause also lets a JposException raised inside the try reach the
      // caller unchanged instead of being rewrapped as JPOS_E_FAILURE.
      throw e;
    }
    catch (Exception e)
    {
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  public int getPowerState()
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDX_PowerState;
      params[0] = propertyIndex;
      return this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params);
    }
    catch (Exception e)
    {
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  public int getTimeout()
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      // Timeout uses the motion-sensor index PIDXMotionSensor_Timeout, not a common PIDX_ index.
      // setTimeout writes the same index, so the two must change together.
      propertyIndex[0] = PIDXMotionSensor_Timeout;
      params[0] = propertyIndex;
      return this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params);
    }
    catch (Exception e)
    {
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  public void setTimeout(int timeout) throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[2];
      Object[] params = new Object[2];
      int[] propertyIndex = new int[1];
      int[] propertyValue = new int[1];
      paramTypes[0] = 1;
      paramTypes[1] = 1;
      propertyIndex[0] = PIDXMotionSensor_Timeout;
      propertyValue[0] = timeout;
      params[0] = propertyIndex;
      params[1] = propertyValue;
      this.oposBridge.callMethod("SetPropertyNumber", paramTypes, params);
      paramTypes = new byte[1];
      params = new Object[1];
      int[] resultCodeIndex = new int[1];
      paramTypes[0] = 1;
      resultCodeIndex[0] = PIDX_ResultCode;
      params[0] = resultCodeIndex;
      int resultCode = this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params);
      if (resultCode != 0)
      {
        generateJposException(resultCode);
      }

    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  /**
   * The timeout goes to WaitForMotion as its only argument. The call's own return value is the
   * status, so unlike the property setters no separate ResultCode read is made.
   */
  public void waitForMotion(int timeout) throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] timeoutParam = new int[1];
      paramTypes[0] = 1;
      timeoutParam[0] = timeout;
      params[0] = timeoutParam;
      int resultCode = this.oposBridge.callIntMethod("WaitForMotion", paramTypes, params);
      if (resultCode != 0)
      {
        generateJposException(resultCode);
      }

    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  public void compareFirmwareVersion(String firmwareFileName, int[] result) throws JposException
  {
    try
    {
      // The two arguments carry different codes: 3 for the file name String and -127 for the
      // caller's int array.
      byte[] paramTypes = new byte[2];
      Object[] params = new Object[2];
      paramTypes[0] = 3;
      paramTypes[1] = -127;
      params[0] = firmwareFileName;
      // The caller's result array object itself is placed in params, not a copy. Anything the
      // bridge stores in it is visible to the caller through the same reference.
      params[1] = result;
      int resultCode = this.oposBridge.callIntMethod("CompareFirmwareVersion", paramTypes, params);
      if (0 != resultCode)
      {
        generateJposException(resultCode);
      }

    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  public void updateFirmware(String firmwareFileName) throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      // A single String argument is paired with code 3, the same pairing used for every String
      // argument in this class.
      paramTypes[0] = 3;
      params[0] = firmwareFileName;
      int resultCode = this.oposBridge.callIntMethod("UpdateFirmware", paramTypes, params);
      if (0 != resultCode)
      {
        generateJposException(resultCode);
      }

    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  public void resetStatistics(String statisticsBuffer)
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      paramTypes[0] = 3;
      params[0] = statisticsBuffer;
      int resultCode = this.oposBridge.callIntMethod("ResetStatistics", paramTypes, params);
      if (0 != resultCode)
      {
        generateJposException(resultCode);
      }

    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  public void retrieveStatistics(String[] statisticsBuffer)
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      // The caller's String array is passed as the argument with code -125, which differs from the
      // code 3 used for a single String. The array reference itself, not a copy, goes to the
      // bridge.
      paramTypes[0] = -125;
      params[0] = statisticsBuffer;
      int resultCode = this.oposBridge.callIntMethod("RetrieveStatistics", paramTypes, params);
      if (0 != resultCode)
      {
        generateJposException(resultCode);
      }

    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
    	throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }

  public void updateStatistics(String statisticsBuffer)
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      paramTypes[0] = 3;
      params[0] = statisticsBuffer;
      int resultCode = this.oposBridge.callIntMethod("UpdateStatistics", paramTypes, params);
      if (0 != resultCode)
      {
        generateJposException(resultCode);
      }

    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("MotionSensorFailed"), e);
    }
  }
}
