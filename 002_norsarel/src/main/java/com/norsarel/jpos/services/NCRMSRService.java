/*
 * Exposes a magnetic stripe reader to JavaPOS callers by forwarding each property read, property
 * write and method call to the inherited oposBridge object. Each bridge call takes a method name,
 * an array of argument type codes and an array of arguments. Property reads wrap a numeric
 * property id in a one-element int array and go through GetPropertyNumber or GetPropertyString.
 * Boolean properties are read as numbers, and track data is read as a string and turned into
 * bytes. Property writes call SetPropertyNumber and then read the ResultCode property, while the
 * other operations check the code their own bridge call returns; a nonzero code goes to the
 * inherited generateJposException, and any other exception becomes a JposException with
 * JPOS_E_FAILURE and the MSRFailed message.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.MSRService110;

/**
 * Implementing JposConst and OposPropertyConst lets the body use JPOS_E_FAILURE and the PIDX
 * property ids without qualifying them. The class declares no fields of its own: the bridge, the
 * resource bundle and the description and version fields all come from NCRBaseService.
 */
public class NCRMSRService
  extends NCRBaseService
  implements MSRService110, JposConst, OposPropertyConst
{
  public NCRMSRService()
  {
    // The Java rule that super(...) comes first means the base class is fully built before the
    // next line reads strResources, so the base constructor must have set strResources or the
    // lookup fails with a NullPointerException.
    super("MSR");
    super.deviceServiceDescription = super.strResources.getString("MSRDesc");
    // JavaPOS packs versions as major * 1000000 + minor * 1000 + build, so 1010000 is 1 * 1000000
    // + 10 * 1000 + 0, which is 1.10.0 and matches the MSRService110 interface this class
    // implements.
    super.deviceServiceVersion = 1010000;
  }
  
  /**
   * The property id goes in a fresh one-element int array, and argTypes holds one entry for each
   * element of args. The returned number is mapped to a boolean by testing for nonzero, so 1, -1
   * or any other nonzero value all read as true.
   */
  public boolean getCapISO()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_CapISO };
      args[0] = propertyId;
      int result = super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
      return result != 0;
    }
    catch (Exception e)
    {
      // Every failure on the way is caught here, including runtime exceptions from the bridge, and
      // wrapped with JPOS_E_FAILURE and the localized MSRFailed text. The original exception is
      // kept as the cause, so its stack trace stays available to callers.
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * This uses the same single-id read and nonzero-to-true mapping as getCapISO; only the property
   * id differs.
   */
  public boolean getCapJISOne()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_CapJISOne };
      args[0] = propertyId;
      int result = super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
      return result != 0;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  public boolean getCapJISTwo()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_CapJISTwo };
      args[0] = propertyId;
      int result = super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
      return result != 0;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The number from the bridge is returned unchanged, with no mapping or range check, so callers
   * see exactly what the bridge reports.
   */
  public int getCapPowerReporting()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDX_CapPowerReporting };
      args[0] = propertyId;
      return super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The capability is read as a number, and any nonzero value means true.
   */
  public boolean getCapTransmitSentinels()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_CapTransmitSentinels };
      args[0] = propertyId;
      int result = super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
      return result != 0;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * Here the bridge's callBooleanMethod does the conversion to boolean, so unlike getCapISO there
   * is no nonzero test in this class.
   */
  public boolean getCapUpdateStatistics()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDX_CapUpdateStatistics };
      args[0] = propertyId;
      return super.oposBridge.callBooleanMethod("GetPropertyNumber", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The returned int is passed through as is; nothing here splits it into tracks.
   */
  public int getCapWritableTracks()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_CapWritableTracks };
      args[0] = propertyId;
      return super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * Like getCapUpdateStatistics, this relies on callBooleanMethod for the boolean result.
   */
  public boolean getCapCompareFirmwareVersion()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDX_CapCompareFirmwareVersion };
      args[0] = propertyId;
      return super.oposBridge.callBooleanMethod("GetPropertyNumber", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  public boolean getCapUpdateFirmware()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDX_CapUpdateFirmware };
      args[0] = propertyId;
      return super.oposBridge.callBooleanMethod("GetPropertyNumber", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The boolean comes straight from callBooleanMethod, the same path as the other firmware and
   * statistics capability getters.
   */
  public boolean getCapStatisticsReporting()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDX_CapStatisticsReporting };
      args[0] = propertyId;
      return super.oposBridge.callBooleanMethod("GetPropertyNumber", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * String properties use GetPropertyString with the same one-element id array. The bridge's
   * string is returned directly, so a null from the bridge reaches the caller as null.
   */
  public String getAccountNumber()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_AccountNumber };
      args[0] = propertyId;
      return super.oposBridge.callStringMethod("GetPropertyString", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * Getters such as this one never read ResultCode; only an exception thrown by the bridge turns
   * into a JposException.
   */
  public boolean getAutoDisable()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDX_AutoDisable };
      args[0] = propertyId;
      int result = super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
      return result != 0;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The write uses a two-step protocol: SetPropertyNumber with the property id and the new value,
   * each in its own one-element int array, then a separate read of the ResultCode property. The
   * order matters, because the read must follow the set to report on it.
   */
  public void setAutoDisable(boolean autoDisable)
    throws JposException
  {
    try
    {
      byte[] setArgTypes = { 1, 1 };
      Object[] setArgs = new Object[2];
      int[] propertyId = { PIDX_AutoDisable };
      setArgs[0] = propertyId;
      // Booleans are sent as numbers: true becomes 1 and false becomes 0.
      int[] value = { autoDisable ? 1 : 0 };
      setArgs[1] = value;
      super.oposBridge.callMethod("SetPropertyNumber", setArgTypes, setArgs);
      // read back the ResultCode property to find out whether the set succeeded
      byte[] getArgTypes = { 1 };
      Object[] getArgs = new Object[1];
      int[] resultCodeId = { PIDX_ResultCode };
      getArgs[0] = resultCodeId;
      int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", getArgTypes, getArgs);
      // Zero means the set succeeded and the method returns normally. Any other code goes to
      // generateJposException.
      if (resultCode != 0) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      // This rethrows the exception unchanged so its specific error code survives; without this
      // clause, the Exception handler below would rewrap it as a generic failure. Java also
      // requires this narrower catch to come before the broader one.
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The count is returned as the bridge gives it; this class does nothing else with it.
   */
  public int getDataCount()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDX_DataCount };
      args[0] = propertyId;
      return super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * This reads the flag and maps any nonzero number to true.
   */
  public boolean getDataEventEnabled()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDX_DataEventEnabled };
      args[0] = propertyId;
      int result = super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
      return result != 0;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * This is the same set-then-read-ResultCode sequence as setAutoDisable, with the boolean sent as
   * 1 or 0.
   */
  public void setDataEventEnabled(boolean dataEventEnabled)
    throws JposException
  {
    try
    {
      byte[] setArgTypes = { 1, 1 };
      Object[] setArgs = new Object[2];
      int[] propertyId = { PIDX_DataEventEnabled };
      setArgs[0] = propertyId;
      int[] value = { dataEventEnabled ? 1 : 0 };
      setArgs[1] = value;
      super.oposBridge.callMethod("SetPropertyNumber", setArgTypes, setArgs);
      byte[] getArgTypes = { 1 };
      Object[] getArgs = new Object[1];
      int[] resultCodeId = { PIDX_ResultCode };
      getArgs[0] = resultCodeId;
      int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", getArgTypes, getArgs);
      if (resultCode != 0) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * This reads the decode flag and maps nonzero to true.
   */
  public boolean getDecodeData()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_DecodeData };
      args[0] = propertyId;
      int result = super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
      return result != 0;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The flag is sent as 1 or 0, and a nonzero ResultCode afterwards goes to generateJposException.
   */
  public void setDecodeData(boolean decodeData)
    throws JposException
  {
    try
    {
      byte[] setArgTypes = { 1, 1 };
      Object[] setArgs = new Object[2];
      int[] propertyId = { PIDXMSR_DecodeData };
      setArgs[0] = propertyId;
      int[] value = { decodeData ? 1 : 0 };
      setArgs[1] = value;
      super.oposBridge.callMethod("SetPropertyNumber", setArgTypes, setArgs);
      byte[] getArgTypes = { 1 };
      Object[] getArgs = new Object[1];
      int[] resultCodeId = { PIDX_ResultCode };
      getArgs[0] = resultCodeId;
      int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", getArgTypes, getArgs);
      if (resultCode != 0) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The reporting type is returned as a raw int.
   */
  public int getErrorReportingType()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_ErrorReportingType };
      args[0] = propertyId;
      return super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The int is sent unchanged. This class does no range check, so the only check on the value is
   * the ResultCode read after the set.
   */
  public void setErrorReportingType(int errorReportingType)
    throws JposException
  {
    try
    {
      byte[] setArgTypes = { 1, 1 };
      Object[] setArgs = new Object[2];
      int[] propertyId = { PIDXMSR_ErrorReportingType };
      setArgs[0] = propertyId;
      int[] value = { errorReportingType };
      setArgs[1] = value;
      super.oposBridge.callMethod("SetPropertyNumber", setArgTypes, setArgs);
      byte[] getArgTypes = { 1 };
      Object[] getArgs = new Object[1];
      int[] resultCodeId = { PIDX_ResultCode };
      getArgs[0] = resultCodeId;
      int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", getArgTypes, getArgs);
      if (resultCode != 0) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * Like the other string getters, this returns the bridge's string directly with no trimming or
   * parsing.
   */
  public String getExpirationDate()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_ExpirationDate };
      args[0] = propertyId;
      return super.oposBridge.callStringMethod("GetPropertyString", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * This is a plain string property read through GetPropertyString.
   */
  public String getFirstName()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_FirstName };
      args[0] = propertyId;
      return super.oposBridge.callStringMethod("GetPropertyString", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The value comes straight from GetPropertyString.
   */
  public String getMiddleInitial()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_MiddleInitial };
      args[0] = propertyId;
      return super.oposBridge.callStringMethod("GetPropertyString", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * This reads the flag through GetPropertyNumber and maps nonzero to true.
   */
  public boolean getParseDecodeData()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_ParseDecodeData };
      args[0] = propertyId;
      int result = super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
      return result != 0;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The flag is encoded as 1 or 0, then ResultCode is read back to check the write.
   */
  public void setParseDecodeData(boolean parseDecodeData)
    throws JposException
  {
    try
    {
      byte[] setArgTypes = { 1, 1 };
      Object[] setArgs = new Object[2];
      int[] propertyId = { PIDXMSR_ParseDecodeData };
      setArgs[0] = propertyId;
      int[] value = { parseDecodeData ? 1 : 0 };
      setArgs[1] = value;
      super.oposBridge.callMethod("SetPropertyNumber", setArgTypes, setArgs);
      byte[] getArgTypes = { 1 };
      Object[] getArgs = new Object[1];
      int[] resultCodeId = { PIDX_ResultCode };
      getArgs[0] = resultCodeId;
      int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", getArgTypes, getArgs);
      if (resultCode != 0) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The bridge's string is returned with no conversion.
   */
  public String getServiceCode()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_ServiceCode };
      args[0] = propertyId;
      return super.oposBridge.callStringMethod("GetPropertyString", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * This is a direct string property read.
   */
  public String getSuffix()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_Suffix };
      args[0] = propertyId;
      return super.oposBridge.callStringMethod("GetPropertyString", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The surname string is passed through unchanged.
   */
  public String getSurname()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_Surname };
      args[0] = propertyId;
      return super.oposBridge.callStringMethod("GetPropertyString", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * This is a direct string read with no post-processing.
   */
  public String getTitle()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_Title };
      args[0] = propertyId;
      return super.oposBridge.callStringMethod("GetPropertyString", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * Each call queries the bridge again, and getBytes builds a new array every time, so a caller
   * that changes the returned array does not affect later reads.
   */
  public byte[] getTrack1Data()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_Track1Data };
      args[0] = propertyId;
      // Each char of the bridge's string carries one byte, so ISO-8859-1 gives the track's bytes
      // back unchanged. A null string from the bridge would throw NullPointerException here, which
      // the catch reports as 111.
      return super.oposBridge.callStringMethod("GetPropertyString", argTypes, args).getBytes("ISO-8859-1");
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * If the bridge string holds a character above 255, getBytes with ISO-8859-1 replaces it with
   * '?' (byte 63) rather than failing, so such input is altered silently.
   */
  public byte[] getTrack1DiscretionaryData()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_Track1DiscretionaryData };
      args[0] = propertyId;
      // This getter uses the same string-to-bytes conversion as getTrack1Data.
      return super.oposBridge.callStringMethod("GetPropertyString", argTypes, args).getBytes("ISO-8859-1");
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * An empty string from the bridge gives a zero-length array, not null.
   */
  public byte[] getTrack2Data()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_Track2Data };
      args[0] = propertyId;
      return super.oposBridge.callStringMethod("GetPropertyString", argTypes, args).getBytes("ISO-8859-1");
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The string-to-bytes path is the same as the other track getters, including the
   * NullPointerException-to-failure case.
   */
  public byte[] getTrack2DiscretionaryData()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_Track2DiscretionaryData };
      args[0] = propertyId;
      return super.oposBridge.callStringMethod("GetPropertyString", argTypes, args).getBytes("ISO-8859-1");
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * Track 3 is converted with ISO-8859-1 like tracks 1 and 2.
   */
  public byte[] getTrack3Data()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_Track3Data };
      args[0] = propertyId;
      return super.oposBridge.callStringMethod("GetPropertyString", argTypes, args).getBytes("ISO-8859-1");
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The selection is returned as a raw int; any track-bit interpretation is left to the caller.
   */
  public int getTracksToRead()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_TracksToRead };
      args[0] = propertyId;
      return super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The int is sent unchanged through SetPropertyNumber. Whether the value is accepted shows up
   * only in the ResultCode read afterwards.
   */
  public void setTracksToRead(int tracksToRead)
    throws JposException
  {
    try
    {
      byte[] setArgTypes = { 1, 1 };
      Object[] setArgs = new Object[2];
      int[] propertyId = { PIDXMSR_TracksToRead };
      setArgs[0] = propertyId;
      int[] value = { tracksToRead };
      setArgs[1] = value;
      super.oposBridge.callMethod("SetPropertyNumber", setArgTypes, setArgs);
      byte[] getArgTypes = { 1 };
      Object[] getArgs = new Object[1];
      int[] resultCodeId = { PIDX_ResultCode };
      getArgs[0] = resultCodeId;
      int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", getArgTypes, getArgs);
      if (resultCode != 0) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The current setting is returned as a raw int.
   */
  public int getPowerNotify()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDX_PowerNotify };
      args[0] = propertyId;
      return super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The value goes through with no validation here, and a nonzero ResultCode after the set goes to
   * generateJposException.
   */
  public void setPowerNotify(int powerNotify)
    throws JposException
  {
    try
    {
      byte[] setArgTypes = { 1, 1 };
      Object[] setArgs = new Object[2];
      int[] propertyId = { PIDX_PowerNotify };
      setArgs[0] = propertyId;
      int[] value = { powerNotify };
      setArgs[1] = value;
      super.oposBridge.callMethod("SetPropertyNumber", setArgTypes, setArgs);
      byte[] getArgTypes = { 1 };
      Object[] getArgs = new Object[1];
      int[] resultCodeId = { PIDX_ResultCode };
      getArgs[0] = resultCodeId;
      int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", getArgTypes, getArgs);
      if (resultCode != 0) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * This class has no setter for this property; it is only read through GetPropertyNumber.
   */
  public int getPowerState()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDX_PowerState };
      args[0] = propertyId;
      return super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  public byte[] getTrack4Data()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_Track4Data };
      args[0] = propertyId;
      // Track 4 goes through the same conversion as the other track getters.
      return super.oposBridge.callStringMethod("GetPropertyString", argTypes, args).getBytes("ISO-8859-1");
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * A nonzero number from the bridge means sentinels are transmitted.
   */
  public boolean getTransmitSentinels()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_TransmitSentinels };
      args[0] = propertyId;
      int result = super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
      return result != 0;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * This uses the standard boolean write: send 1 or 0, then check ResultCode.
   */
  public void setTransmitSentinels(boolean transmitSentinels)
    throws JposException
  {
    try
    {
      byte[] setArgTypes = { 1, 1 };
      Object[] setArgs = new Object[2];
      int[] propertyId = { PIDXMSR_TransmitSentinels };
      setArgs[0] = propertyId;
      int[] value = { transmitSentinels ? 1 : 0 };
      setArgs[1] = value;
      super.oposBridge.callMethod("SetPropertyNumber", setArgTypes, setArgs);
      byte[] getArgTypes = { 1 };
      Object[] getArgs = new Object[1];
      int[] resultCodeId = { PIDX_ResultCode };
      getArgs[0] = resultCodeId;
      int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", getArgTypes, getArgs);
      if (resultCode != 0) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * This property is read-only here, and its value comes back as the bridge reports it.
   */
  public int getEncodingMaxLength()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_EncodingMaxLength };
      args[0] = propertyId;
      return super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The track selection for writing is returned as a raw int.
   */
  public int getTracksToWrite()
    throws JposException
  {
    try
    {
      byte[] argTypes = { 1 };
      Object[] args = new Object[1];
      int[] propertyId = { PIDXMSR_TracksToWrite };
      args[0] = propertyId;
      return super.oposBridge.callIntMethod("GetPropertyNumber", argTypes, args);
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The int is sent as is. The later writeTracks call receives its own tracks argument, so this
   * setting and that argument are passed separately.
   */
  public void setTracksToWrite(int tracksToWrite)
    throws JposException
  {
    try
    {
      byte[] setArgTypes = { 1, 1 };
      Object[] setArgs = new Object[2];
      int[] propertyId = { PIDXMSR_TracksToWrite };
      setArgs[0] = propertyId;
      int[] value = { tracksToWrite };
      setArgs[1] = value;
      super.oposBridge.callMethod("SetPropertyNumber", setArgTypes, setArgs);
      byte[] getArgTypes = { 1 };
      Object[] getArgs = new Object[1];
      int[] resultCodeId = { PIDX_ResultCode };
      getArgs[0] = resultCodeId;
      int resultCode = super.oposBridge.callIntMethod("GetPropertyNumber", getArgTypes, getArgs);
      if (resultCode != 0) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * A method with no arguments still passes empty type and argument arrays rather than null.
   * Unlike the setters, the result is the return value of the bridge call itself, not a separate
   * ResultCode read.
   */
  public void clearInput()
    throws JposException
  {
    try
    {
      int resultCode = super.oposBridge.callIntMethod("ClearInput", new byte[0], new Object[0]);
      if (resultCode != 0) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The caller's two-dimensional data array is placed in args as is, while tracks is wrapped in a
   * fresh one-element int array. This method does not check the number of rows in data against
   * tracks.
   */
  public void writeTracks(byte[][] data, int tracks)
    throws JposException
  {
    try
    {
      byte[] argTypes = { -124, 1 };
      Object[] args = new Object[2];
      args[0] = data;
      int[] tracksArg = { tracks };
      args[1] = tracksArg;
      int resultCode = super.oposBridge.callIntMethod("WriteTracks", argTypes, args);
      // A zero return means the write was accepted; any other code is handed to
      // generateJposException.
      if (0 != resultCode) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * This follows the same no-argument pattern as clearInput, checking the returned code directly.
   */
  public void clearInputProperties()
    throws JposException
  {
    try
    {
      int resultCode = super.oposBridge.callIntMethod("ClearInputProperties", new byte[0], new Object[0]);
      if (resultCode != 0) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The caller's result array goes into args itself, not a copy or a wrapper, and this method
   * never writes into it. Its contents after the call depend only on the bridge.
   */
  public void compareFirmwareVersion(String firmwareFileName, int[] result)
    throws JposException
  {
    try
    {
      byte[] argTypes = { 3, -127 };
      Object[] args = new Object[2];
      args[0] = firmwareFileName;
      args[1] = result;
      int resultCode = super.oposBridge.callIntMethod("CompareFirmwareVersion", argTypes, args);
      if (0 != resultCode) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The file name string is passed as the single argument; a nonzero return code goes to
   * generateJposException.
   */
  public void updateFirmware(String firmwareFileName)
    throws JposException
  {
    try
    {
      byte[] argTypes = { 3 };
      Object[] args = new Object[1];
      args[0] = firmwareFileName;
      int resultCode = super.oposBridge.callIntMethod("UpdateFirmware", argTypes, args);
      if (0 != resultCode) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The buffer string is forwarded unchanged, and the call's own return code decides success.
   */
  public void resetStatistics(String statisticsBuffer)
    throws JposException
  {
    try
    {
      byte[] argTypes = { 3 };
      Object[] args = new Object[1];
      args[0] = statisticsBuffer;
      int resultCode = super.oposBridge.callIntMethod("ResetStatistics", argTypes, args);
      if (0 != resultCode) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * The caller's String array is placed in args directly. This method reads nothing back from it
   * and returns only after checking the bridge's return code.
   */
  public void retrieveStatistics(String[] statisticsBuffer)
    throws JposException
  {
    try
    {
      byte[] argTypes = { -125 };
      Object[] args = new Object[1];
      args[0] = statisticsBuffer;
      int resultCode = super.oposBridge.callIntMethod("RetrieveStatistics", argTypes, args);
      if (0 != resultCode) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
  
  /**
   * This is the same single-string pattern as resetStatistics: one argument, with success decided
   * by the returned code.
   */
  public void updateStatistics(String statisticsBuffer)
    throws JposException
  {
    try
    {
      byte[] argTypes = { 3 };
      Object[] args = new Object[1];
      args[0] = statisticsBuffer;
      int resultCode = super.oposBridge.callIntMethod("UpdateStatistics", argTypes, args);
      if (0 != resultCode) {
        generateJposException(resultCode);
      }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, super.strResources.getString("MSRFailed"), e);
    }
  }
}
