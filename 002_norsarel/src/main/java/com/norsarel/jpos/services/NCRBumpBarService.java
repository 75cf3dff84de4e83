/*
 * Exposes a JavaPOS BumpBar service by forwarding each property and method to an OPOS control
 * through oposBridge, which this class uses but does not declare. Every call passes a byte array
 * with one type code per argument, plus a matching Object array in which numbers travel as
 * one-element int arrays. Getters read numbers with GetPropertyNumber and strings with
 * GetPropertyString, each keyed by a property index constant. Setters call SetPropertyNumber and
 * then read PIDX_ResultCode to learn whether the write worked. Bridge failures are rethrown as
 * JposException with JPOS_E_FAILURE, the localized "BumpBarFailed" text and the original exception
 * as cause.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.BumpBarService110;

public class NCRBumpBarService extends NCRBaseService implements BumpBarService110, JposConst, OposPropertyConst {

  /**
   * Passes "BumpBar" to the base class, then fills in the description from the resource bundle.
   * The version number uses the JavaPOS major*1000000 + minor*1000 + build layout, so 1010000
   * reads as 1.10.0, matching the BumpBarService110 interface that is implemented.
   */
  public NCRBumpBarService() {
    super("BumpBar");
    deviceServiceDescription = this.strResources.getString( "BumpBarDesc");
    deviceServiceVersion = 1010000;

  }


  /**
   * Returns the raw OPOS number as it is, with no mapping. The single type code 1 describes the
   * single int[] argument that carries the property index.
   */
  public int getCapPowerReporting() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDX_CapPowerReporting}});
    } catch (Exception ex) {
      // Any exception from the bridge, checked or not, is wrapped here. The cause is kept so the
      // bridge's own error stays visible to callers.
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }

  }


  /**
   * The control reports this capability as a number, so any nonzero value becomes true and only 0
   * becomes false.
   */
  public boolean getCapTone() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDXBumpBar_CapTone}}) != 0;
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Reads through callBooleanMethod on the same GetPropertyNumber call, so the bridge itself turns
   * the number into a boolean. getCapTone does the conversion here instead, with != 0.
   */
  public boolean getCapStatisticsReporting() throws JposException {
    try {
      return oposBridge.callBooleanMethod("GetPropertyNumber",
                                                 new byte[] {1}, new Object[]
                                                 {new int[] {PIDX_CapStatisticsReporting}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Uses the same callBooleanMethod pattern as getCapStatisticsReporting, keyed by
   * PIDX_CapUpdateStatistics.
   */
  public boolean getCapUpdateStatistics() throws JposException {
    try {
      return oposBridge.callBooleanMethod("GetPropertyNumber",
                                                 new byte[] {1}, new Object[]
                                                 {new int[] {PIDX_CapUpdateStatistics}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Uses the same callBooleanMethod pattern; only the property index differs.
   */
  public boolean getCapCompareFirmwareVersion() throws JposException {
    try {
      return oposBridge.callBooleanMethod("GetPropertyNumber",
                                                 new byte[] {1}, new Object[]
                                                 {new int[] {PIDX_CapCompareFirmwareVersion}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Uses the same callBooleanMethod pattern, keyed by PIDX_CapUpdateFirmware.
   */
  public boolean getCapUpdateFirmware() throws JposException {
    try {
      return oposBridge.callBooleanMethod("GetPropertyNumber",
                                                 new byte[] {1}, new Object[]
                                                 {new int[] {PIDX_CapUpdateFirmware}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * The OPOS number is turned into a boolean with != 0, the same way as in setAsyncMode's reverse
   * mapping.
   */
  public boolean getAsyncMode() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDXBumpBar_AsyncMode}}) != 0;
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Two type codes describe the two int[] arguments: the property index comes first, then the new
   * value. true is sent as 1 and false as 0.
   */
  public void setAsyncMode( boolean asyncMode) throws JposException {
    try {
      oposBridge.callMethod("SetPropertyNumber", new byte[] {1, 1}, new Object[]
                             {new int[] {PIDXBumpBar_AsyncMode}, new int[] { asyncMode ? 1 : 0 }});
      // The return of SetPropertyNumber is not used. The outcome is read back from ResultCode, and
      // 0 means success.
      int value = oposBridge.callIntMethod("GetPropertyNumber",
        new byte[] {1}, new Object[] {new int[] {PIDX_ResultCode}}
        );
      if (value != 0) {
        // A nonzero ResultCode is handed to the base class helper, which turns the code into the
        // exception the caller sees.
        this.generateJposException(value);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }
  }


  /**
   * Returns the duration value exactly as the control reports it.
   */
  public int getAutoToneDuration() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDXBumpBar_AutoToneDuration}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * The duration is passed on unchecked, so range checks are left to the OPOS control, which
   * reports them through ResultCode.
   */
  public void setAutoToneDuration( int duration) throws JposException {
    try {
      oposBridge.callMethod("SetPropertyNumber", new byte[] {1, 1}, new Object[]
                             {new int[] {PIDXBumpBar_AutoToneDuration}, new int[] { duration}});
      int value = oposBridge.callIntMethod("GetPropertyNumber",
        new byte[] {1}, new Object[] {new int[] {PIDX_ResultCode}}
        );
      if (value != 0) {
        this.generateJposException(value);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }
  }


  /**
   * Returns the frequency value exactly as the control reports it.
   */
  public int getAutoToneFrequency() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDXBumpBar_AutoToneFrequency}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Uses the same write-then-check-ResultCode sequence as setAsyncMode; the frequency is passed
   * through unchanged.
   */
  public void setAutoToneFrequency( int frequency) throws JposException {
    try {
      oposBridge.callMethod("SetPropertyNumber", new byte[] {1, 1}, new Object[]
                             {new int[] {PIDXBumpBar_AutoToneFrequency}, new int[] { frequency}});
      int value = oposBridge.callIntMethod("GetPropertyNumber",
        new byte[] {1}, new Object[] {new int[] {PIDX_ResultCode}}
        );
      if (value != 0) {
        this.generateJposException(value);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }
  }


  /**
   * Reads PIDXBumpBar_BumpBarDataCount, a separate property from the common PIDX_DataCount read by
   * getDataCount.
   */
  public int getBumpBarDataCount() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDXBumpBar_BumpBarDataCount}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Returns the unit ID exactly as the control reports it, with no mapping.
   */
  public int getCurrentUnitID() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDXBumpBar_CurrentUnitID}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * The unit ID is written as given. Whether it is valid is known only from the ResultCode read
   * that follows.
   */
  public void setCurrentUnitID( int unitID) throws JposException {
    try {
      oposBridge.callMethod("SetPropertyNumber", new byte[] {1, 1}, new Object[]
                             {new int[] {PIDXBumpBar_CurrentUnitID}, new int[] { unitID}});
      int value = oposBridge.callIntMethod("GetPropertyNumber",
        new byte[] {1}, new Object[] {new int[] {PIDX_ResultCode}}
        );
      if (value != 0) {
        this.generateJposException(value);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }
  }


  /**
   * Reads the common PIDX_DataCount index rather than a BumpBar-specific one.
   */
  public int getDataCount() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDX_DataCount}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * A nonzero property value means enabled.
   */
  public boolean getDataEventEnabled() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDX_DataEventEnabled}}) != 0;
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * true becomes 1 and false becomes 0 before the write. A rejected write shows up as a nonzero
   * ResultCode and becomes an exception.
   */
  public void setDataEventEnabled( boolean dataEventEnabled) throws JposException {
    try {
      oposBridge.callMethod("SetPropertyNumber", new byte[] {1, 1}, new Object[]
                             {new int[] {PIDX_DataEventEnabled}, new int[] { dataEventEnabled ? 1 : 0 }});
      int value = oposBridge.callIntMethod("GetPropertyNumber",
        new byte[] {1}, new Object[] {new int[] {PIDX_ResultCode}}
        );
      if (value != 0) {
        this.generateJposException(value);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }
  }


  /**
   * Uses GetPropertyString and callStringMethod because this property is text. The index still
   * travels as an int[] with type code 1.
   */
  public String getErrorString() throws JposException {
    try {
      return oposBridge.callStringMethod("GetPropertyString",
        new byte[] {1}, new Object[] {new int[] {PIDXBumpBar_ErrorString}}
        );
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Returns the error-units number exactly as the control reports it.
   */
  public int getErrorUnits() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDXBumpBar_ErrorUnits}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Reads a text property through the same GetPropertyString path as getErrorString.
   */
  public String getEventString() throws JposException {
    try {
      return oposBridge.callStringMethod("GetPropertyString",
        new byte[] {1}, new Object[] {new int[] {PIDXBumpBar_EventString}}
        );
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Returns the number exactly as the control reports it, with no mapping.
   */
  public int getEventUnitID() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDXBumpBar_EventUnitID}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Returns the event-units number exactly as the control reports it.
   */
  public int getEventUnits() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDXBumpBar_EventUnits}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Returns the key count exactly as the control reports it.
   */
  public int getKeys() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDXBumpBar_Keys}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Reads the common PIDX_OutputID index.
   */
  public int getOutputID() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDX_OutputID}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Reads the common PIDX_PowerNotify index.
   */
  public int getPowerNotify() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDX_PowerNotify}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Writes the int as given and then checks ResultCode, like the other setters.
   */
  public void setPowerNotify( int powerNotify) throws JposException {
    try {
      oposBridge.callMethod("SetPropertyNumber", new byte[] {1, 1}, new Object[]
                             {new int[] {PIDX_PowerNotify}, new int[] { powerNotify
                      }});
      int value = oposBridge.callIntMethod("GetPropertyNumber",
        new byte[] {1}, new Object[] {new int[] {PIDX_ResultCode}}
        );
      if (value != 0) {
        this.generateJposException(value);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }
  }


  /**
   * Returns the power state exactly as the control reports it.
   */
  public int getPowerState() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDX_PowerState}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Reads the BumpBar-specific timeout index, PIDXBumpBar_Timeout.
   */
  public int getTimeout() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDXBumpBar_Timeout}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * The timeout is passed through unchanged. A nonzero ResultCode after the write raises an
   * exception.
   */
  public void setTimeout( int timeout) throws JposException {
    try {
      oposBridge.callMethod("SetPropertyNumber", new byte[] {1, 1}, new Object[]
                             {new int[] {PIDXBumpBar_Timeout}, new int[] { timeout}});
      int value = oposBridge.callIntMethod("GetPropertyNumber",
        new byte[] {1}, new Object[] {new int[] {PIDX_ResultCode}}
        );
      if (value != 0) {
        this.generateJposException(value);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }
  }


  /**
   * Returns the units-online number exactly as the control reports it.
   */
  public int getUnitsOnline() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",
                                             new byte[] {1}, new Object[]
                                             {new int[] {PIDXBumpBar_UnitsOnline}});
    } catch (Exception ex) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex);
    }
  }


  /**
   * Forwards the five arguments in the same order as this method's parameters. The type array
   * needs one code 1 for each int[] argument, so both arrays have length five.
   */
  public void bumpBarSound( int frequency, int duration, int numberOfCycles, 
    int interSoundWait, int unitID) throws JposException {
    try {
      // OPOS methods return their status directly, so this value is checked as is and ResultCode
      // is not read.
      int value = oposBridge.callIntMethod("BumpBarSound",
        new byte[] { 1, 1, 1, 1, 1}, new Object[] {
                            new int[] { frequency}, new int[] { duration}, 
          new int[] { numberOfCycles}, new int[] { interSoundWait}, 
          new int[] { unitID}}
        );
      if (value != 0) {
        this.generateJposException(value);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }
  }


  /**
   * Takes no arguments, so the type array and the argument array are both empty and their lengths
   * still match.
   */
  public void clearInput() throws JposException {
    try {
      int value = oposBridge.callIntMethod("ClearInput",
        new byte[] {}, new Object[] {}
        );
      if (value != 0) {
        this.generateJposException(value);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }
  }


  /**
   * Uses the same zero-argument call and direct status check as clearInput.
   */
  public void clearOutput() throws JposException {
    try {
      int value = oposBridge.callIntMethod("ClearOutput",
        new byte[] {}, new Object[] {}
        );
      if (value != 0) {
        this.generateJposException(value);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }
  }


  /**
   * Sends scanCode, unicodeValue and shiftArray in that order, each as an int[] with type code 1.
   */
  public void setKeyTranslation( int scanCode, int unicodeValue, int shiftArray) 
    throws JposException {
    try {
      int value = oposBridge.callIntMethod("SetKeyTranslation",
        new byte[] { 1, 1, 1}, new Object[] {
                            new int[] { scanCode}, new int[] { unicodeValue}, 
          new int[] { shiftArray}}
        );
      if (value != 0) {
        this.generateJposException(value);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }
  }


  /**
   * Per the JavaPOS contract, result[0] receives the comparison outcome. The caller's array goes
   * to the bridge as it is, so any value written back lands in the caller's array.
   */
  public void compareFirmwareVersion( String firmwareFileName, int [] result) 
    throws JposException {
    try {
      // The argument order must match the type array: code 3 goes with the file name string, and
      // -127 goes with the int[] result.
      Object[] args = new Object[2];
      args[0] = firmwareFileName;
      args[1] = result;
      int ret = oposBridge.callIntMethod("CompareFirmwareVersion", new byte[] 
        {3, -127 }, args);
      // JPOS_SUCCESS is 0, so a return of 0 leaves normally and any other code is handed to
      // generateJposException.
      if (JPOS_SUCCESS != ret) {
        this.generateJposException(ret);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }

  }


  /**
   * Sends the file name alone, described by the single type code 3.
   */
  public void updateFirmware( String firmwareFileName) throws JposException {
    try {
      Object[] args = new Object[1];
      args[0] = firmwareFileName;
      int ret = oposBridge.callIntMethod("UpdateFirmware", new byte[] {3
        }, args);
      if (JPOS_SUCCESS != ret) {
        this.generateJposException(ret);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }

  }


  /**
   * Sends the buffer string as the only argument, with code 3, as in updateFirmware.
   */
  public void resetStatistics( String statisticsBuffer) throws JposException {
    try {
      Object[] args = new Object[1];
      args[0] = statisticsBuffer;
      int ret = oposBridge.callIntMethod("ResetStatistics", new byte[] {3
        }, args);
      if (JPOS_SUCCESS != ret) {
        this.generateJposException(ret);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }

  }


  /**
   * The whole String[] is passed with type code -125 instead of 3. Per the JavaPOS contract,
   * statisticsBuffer[0] carries the request in and the retrieved statistics back out.
   */
  public void retrieveStatistics( String[] statisticsBuffer) throws JposException {
    try {
      Object[] args = new Object[1];
      args[0] = statisticsBuffer;
      int ret = oposBridge.callIntMethod("RetrieveStatistics", new byte[] 
        {-125}, args);
      // The status is checked against JPOS_SUCCESS. A failure leaves through
      // generateJposException, whatever the bridge has done to the buffer.
      if (JPOS_SUCCESS != ret) {
        this.generateJposException(ret);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }

  }


  /**
   * Sends a plain string with code 3, the same shape as resetStatistics. The return code decides
   * between a normal return and an exception.
   */
  public void updateStatistics( String statisticsBuffer) throws JposException {
    try {
      Object[] args = new Object[1];
      args[0] = statisticsBuffer;
      int ret = oposBridge.callIntMethod("UpdateStatistics", new byte[] {3
        }, args);
      if (JPOS_SUCCESS != ret) {
        this.generateJposException(ret);
      }
    } catch (JposException ex) {
      throw ex;
    } catch (Exception ex1) {
      throw new JposException(JPOS_E_FAILURE,
                              this.strResources.getString( "BumpBarFailed"), ex1);
    }

  }
}
