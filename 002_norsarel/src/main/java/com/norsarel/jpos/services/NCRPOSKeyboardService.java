/*
 * Exposes a POS keyboard through the JavaPOS POSKeyboardService110 interface by routing each
 * property and method to the inherited oposBridge. Reads such as DataCount, EventTypes, POSKeyData
 * and POSKeyEventType each go through GetPropertyNumber with a single property index. Writes go
 * through SetPropertyNumber followed by a read of the ResultCode property, and a nonzero code is
 * passed to generateJposException. ClearInput and the firmware and statistics calls return their
 * status code directly. Other exceptions are wrapped in a JposException with JPOS_E_FAILURE and
 * the POSKeyboardFailed message, with the original kept as the cause.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.POSKeyboardService110;

/**
 * No fields are declared here. The bridge, resources, description and version are inherited, and
 * every getter asks the bridge again, so key data is never buffered in this class.
 */
public class NCRPOSKeyboardService extends NCRBaseService
  implements POSKeyboardService110, JposConst, OposPropertyConst
{
  public NCRPOSKeyboardService()
  {
    // The device category name goes to the base constructor. The description is then read from the
    // inherited strResources under the POSKeyboardDesc key.
    super("POSKeyboard");
    this.deviceServiceDescription = this.strResources.getString("POSKeyboardDesc");
    // The version is fixed in code, not read from the device.
    this.deviceServiceVersion = 1010000;
  }

  public boolean getCapKeyUp()
    throws JposException
  {
    try
    {
      // The property index travels in a one-element int array with code 1, which is how every
      // property read in this class is packed.
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDXPOSKeyboard_CapKeyUp;
      params[0] = propertyIndex;
      // CapKeyUp is read as an int and tested against 0, so any nonzero reply, for example 1,
      // becomes true.
      return this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params) != 0;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public int getCapPowerReporting()
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDX_CapPowerReporting;
      params[0] = propertyIndex;
      // The power-reporting capability is returned as the raw int from the bridge, with no mapping
      // in this class.
      return this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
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
      // This boolean uses callBooleanMethod, so the bridge converts the reply. Compare
      // getCapKeyUp, which tests the int against 0 here.
      return this.oposBridge.callBooleanMethod("GetPropertyNumber", paramTypes, params);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public boolean getCapUpdateStatistics()
    throws JposException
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
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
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
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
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
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public boolean getAutoDisable()
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDX_AutoDisable;
      params[0] = propertyIndex;
      // Any nonzero AutoDisable value reads as true, for example 1 gives true and 0 gives false.
      return this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params) != 0;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public void setAutoDisable(boolean autoDisable) throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[2];
      Object[] params = new Object[2];
      int[] propertyIndex = new int[1];
      int[] propertyValue = new int[1];
      paramTypes[0] = 1;
      paramTypes[1] = 1;
      propertyIndex[0] = PIDX_AutoDisable;
      // Booleans travel as ints: true is written as 1 and false as 0. This matches the nonzero
      // test in getAutoDisable, so a value written and then read back keeps its meaning.
      propertyValue[0] = (autoDisable ? 1 : 0);
      params[0] = propertyIndex;
      params[1] = propertyValue;
      // The return value of callMethod is ignored. The ResultCode read below is the only sign of
      // whether the write took effect, so it must follow the write.
      this.oposBridge.callMethod("SetPropertyNumber", paramTypes, params);
      paramTypes = new byte[1];
      params = new Object[1];
      int[] resultCodeIndex = new int[1];
      paramTypes[0] = 1;
      resultCodeIndex[0] = PIDX_ResultCode;
      params[0] = resultCodeIndex;
      // A ResultCode of 0 returns normally. Any other value goes to generateJposException.
      int resultCode = this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params);
      if (resultCode != 0)
        generateJposException(resultCode);
    }
    catch (JposException e)
    {
      // JposException is caught first, so one raised inside the try reaches the caller as is. Java
      // also requires this order, since JposException is a subclass of Exception.
      throw e;
    }
    catch (Exception e)
    {
      // Any other failure, including an unexpected runtime error from the bridge, becomes
      // JPOS_E_FAILURE with the original as the cause.
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public int getDataCount()
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDX_DataCount;
      params[0] = propertyIndex;
      // DataCount is returned exactly as the bridge reports it. This class keeps no count of its
      // own.
      return this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public boolean getDataEventEnabled()
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDX_DataEventEnabled;
      params[0] = propertyIndex;
      // DataEventEnabled is read as an int, and any nonzero value gives true.
      return this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params) != 0;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public void setDataEventEnabled(boolean dataEventEnabled) throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[2];
      Object[] params = new Object[2];
      int[] propertyIndex = new int[1];
      int[] propertyValue = new int[1];
      paramTypes[0] = 1;
      paramTypes[1] = 1;
      propertyIndex[0] = PIDX_DataEventEnabled;
      // The flag is written as 1 or 0, the same mapping setAutoDisable uses.
      propertyValue[0] = (dataEventEnabled ? 1 : 0);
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
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public int getEventTypes()
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDXPOSKeyboard_EventTypes;
      params[0] = propertyIndex;
      // EventTypes comes back as the raw int. No bits are picked apart here.
      return this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public void setEventTypes(int eventTypes)
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[2];
      Object[] params = new Object[2];
      int[] propertyIndex = new int[1];
      int[] propertyValue = new int[1];
      paramTypes[0] = 1;
      paramTypes[1] = 1;
      propertyIndex[0] = PIDXPOSKeyboard_EventTypes;
      // The caller's int is passed through unchanged. No range or bit check happens in this class
      // before the write.
      propertyValue[0] = eventTypes;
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
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public int getPOSKeyData()
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDXPOSKeyboard_POSKeyData;
      params[0] = propertyIndex;
      // POSKeyData is read fresh from the bridge on each call and returned raw.
      return this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public int getPOSKeyEventType()
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDXPOSKeyboard_POSKeyEventType;
      params[0] = propertyIndex;
      // POSKeyEventType is read through the keyboard-specific index and returned unchanged.
      return this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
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
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public void setPowerNotify(int power_notify)
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[2];
      Object[] params = new Object[2];
      int[] propertyIndex = new int[1];
      int[] propertyValue = new int[1];
      paramTypes[0] = 1;
      paramTypes[1] = 1;
      propertyIndex[0] = PIDX_PowerNotify;
      // The requested power-notify value is written as given. Success is decided by the ResultCode
      // read after the write.
      propertyValue[0] = power_notify;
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
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public int getPowerState() throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      int[] propertyIndex = new int[1];
      paramTypes[0] = 1;
      propertyIndex[0] = PIDX_PowerState;
      params[0] = propertyIndex;
      // PowerState is a read-only query: there is no setter, and the bridge value is returned
      // directly.
      return this.oposBridge.callIntMethod("GetPropertyNumber", paramTypes, params);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public void clearInput() throws JposException
  {
    try
    {
      // ClearInput takes no arguments, so both arrays are empty rather than null, and they still
      // have matching lengths.
      byte[] paramTypes = new byte[0];
      Object[] params = new Object[0];
      // The bridge's return value is the status itself, so no ResultCode property read is needed.
      int resultCode = this.oposBridge.callIntMethod("ClearInput", paramTypes, params);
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
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public void compareFirmwareVersion(String firmwareFileName, int[] result) throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[2];
      Object[] params = new Object[2];
      paramTypes[0] = 3;
      // The file name String is paired with code 3 and the caller's int array with code -127.
      paramTypes[1] = -127;
      params[0] = firmwareFileName;
      // The caller's result array object itself goes to the bridge, not a copy, so anything
      // written into it reaches the caller.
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
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public void updateFirmware(String firmwareFileName) throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      // The firmware file name is the only argument, a String paired with code 3.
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
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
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
      // Any nonzero status from ResetStatistics goes to generateJposException, and 0 returns
      // normally.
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
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }

  public void retrieveStatistics(String[] statisticsBuffer)
    throws JposException
  {
    try
    {
      byte[] paramTypes = new byte[1];
      Object[] params = new Object[1];
      // The caller's String array is passed with code -125, unlike the code 3 used for a single
      // String.
      paramTypes[0] = -125;
      // The same array reference the caller passed is handed to the bridge, so anything the bridge
      // places in it is visible to the caller afterward.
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
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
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
      // UpdateStatistics returns its status directly, and a nonzero value goes to
      // generateJposException.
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
      // Failures other than JposException are wrapped here with the POSKeyboardFailed message, the
      // same as in every other method of this class.
      throw new JposException(JPOS_E_FAILURE, this.strResources.getString("POSKeyboardFailed"), e);
    }
  }
}
