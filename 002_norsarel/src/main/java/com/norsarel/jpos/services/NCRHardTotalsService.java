/*
 * Adapts the JavaPOS HardTotals service interface onto an OPOS HardTotals service object, reached
 * through the inherited oposBridge. Property getters pass an OPOS property index to
 * GetPropertyNumber. Some capability getters turn the int result into a boolean by testing for
 * nonzero, while others ask the bridge for a boolean directly. setPowerNotify writes with
 * SetPropertyNumber and then reads ResultCode to learn whether the write worked. Each method call
 * forwards its arguments as an Object array, paired with a byte array of type codes, and hands any
 * nonzero integer return to generateJposException.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.HardTotalsService110;

/**
 * Implementing JposConst and OposPropertyConst lets the JPOS_E_ error codes and the PIDX property
 * indices be used unqualified. The bridge, the string resources, the description fields and
 * generateJposException all come from NCRBaseService.
 */
public class NCRHardTotalsService extends NCRBaseService implements HardTotalsService110, JposConst, OposPropertyConst
{
  /**
   * The description text is looked up under the HardTotalsDesc key in strResources at construction
   * time, so that key has to be present there.
   */
  public NCRHardTotalsService()
  {
    super("HardTotals");

    deviceServiceDescription = strResources.getString("HardTotalsDesc");
    // Under the JavaPOS version scheme of major * 1000000 + minor * 1000 + build, 1010000 stands
    // for 1.10.0, which matches the HardTotalsService110 interface implemented here.
    deviceServiceVersion = 1010000;
  }

  /**
   * The OPOS property comes back as an int and is mapped to a boolean by a nonzero test, so 1
   * yields true, 0 yields false and any other value such as -1 also yields true.
   */
  public boolean getCapErrorDetection() throws JposException
  {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",new byte[]{1}, // argument is returned as an int
                                      new Object[]{ new int[]{PIDXHardTotals_CapErrorDetection}}) != 0;
    } catch (Exception e) {
        // Any exception from the bridge call, checked or unchecked, becomes a JposException with
        // JPOS_E_FAILURE that keeps the original as its cause. Every getter below uses the same
        // wrapping.
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

  public boolean getCapSingleFile() throws JposException
  {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",new byte[]{1}, // argument is returned as an int
                                      new Object[]{ new int[]{PIDXHardTotals_CapSingleFile}}) != 0;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

  public boolean getCapTransactions() throws JposException
  {
     try {
      return oposBridge.callIntMethod("GetPropertyNumber",new byte[]{1}, // argument is returned as an int
                                      new Object[]{ new int[]{PIDXHardTotals_CapTransactions}}) != 0;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

  /**
   * This is returned as the raw int from OPOS, with no mapping or range check, because the
   * interface wants the power-reporting level rather than a flag.
   */
  public int getCapPowerReporting() throws JposException
  {
     try {
      return oposBridge.callIntMethod("GetPropertyNumber",new byte[]{1}, // argument is returned as an int
                                      new Object[]{ new int[]{PIDX_CapPowerReporting}});
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

      /***************************************************************************
       *  Statistics Reporting Capabilities
       ***************************************************************************
       */

  public boolean getCapStatisticsReporting() throws JposException
  {
    try {
      // Unlike the capability getters above, these four statistics and firmware capabilities take
      // their boolean from callBooleanMethod instead of from a nonzero test in this class.
      return oposBridge.callBooleanMethod("GetPropertyNumber",new byte[]{1}, // result is returned as a boolean
                                      new Object[]{ new int[]{PIDX_CapStatisticsReporting}});
    } catch (Exception e) {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }


  public boolean getCapUpdateStatistics() throws JposException
  {
     try {
     return oposBridge.callBooleanMethod("GetPropertyNumber",new byte[]{1}, // result is returned as a boolean
                                      new Object[]{ new int[]{PIDX_CapUpdateStatistics}});
    } catch (Exception e) {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

  public boolean getCapCompareFirmwareVersion() throws JposException
  {
     try {
     return oposBridge.callBooleanMethod("GetPropertyNumber",new byte[]{1}, // result is returned as a boolean
                                      new Object[]{ new int[]{PIDX_CapCompareFirmwareVersion}});
    } catch (Exception e) {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

  }

  public boolean getCapUpdateFirmware() throws JposException
  {
  try {
      return oposBridge.callBooleanMethod("GetPropertyNumber",new byte[]{1}, // result is returned as a boolean
                                      new Object[]{ new int[]{PIDX_CapUpdateFirmware}});
    } catch (Exception e) {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

      /***************************************************************************
       *  HardTotals Specific Properties
       ***************************************************************************
       */

  public int getFreeData() throws JposException
  {
    try {
      // The free byte count is passed through exactly as OPOS reports it, and nothing here checks
      // its sign or range.
      return oposBridge.callIntMethod("GetPropertyNumber",new byte[]{1}, // argument is returned as an int
                                      new Object[]{ new int[]{PIDXHardTotals_FreeData}});
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

  public int getNumberOfFiles() throws JposException
  {
     try {
      return oposBridge.callIntMethod("GetPropertyNumber",new byte[]{1}, // argument is returned as an int
                                      new Object[]{ new int[]{PIDXHardTotals_NumberOfFiles}});
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

  public int getTotalsSize() throws JposException
  {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",new byte[]{1}, // argument is returned as an int
                                      new Object[]{ new int[]{PIDXHardTotals_TotalsSize}});
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

  public boolean getTransactionInProgress() throws JposException
  {
     try {
      return oposBridge.callIntMethod("GetPropertyNumber",new byte[]{1}, // argument is returned as an int
                                      new Object[]{ new int[]{PIDXHardTotals_TransactionInProgress}}) != 0;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

  public int getPowerNotify() throws JposException
  {
     try {
      return oposBridge.callIntMethod("GetPropertyNumber",new byte[]{1}, // argument is returned as an int
                                      new Object[]{ new int[]{PIDX_PowerNotify}});
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

  /**
   * The outcome of callMethod is not inspected, so success is judged by reading the ResultCode
   * property right after the set. Zero means success, and any other value is passed to
   * generateJposException.
   */
  public void setPowerNotify(int powerNotify) throws JposException
  {
    int res = 0;
    try {
      // Set the value of the property
      oposBridge.callMethod("SetPropertyNumber",new byte[]{1,1}, // arguments are added as ints
                            new Object[]{ new int[]{PIDX_PowerNotify}, new int[]{powerNotify}});

      // Get the result code (if there was a set error it will be reported here).
      res = oposBridge.callIntMethod("GetPropertyNumber",new byte[]{1}, // argument is returned as an int
                        new Object[]{ new int[]{PIDX_ResultCode}});
      if (res != 0)
        generateJposException(res);
    } catch (JposException e) {
        // The JposException raised for a nonzero result code is rethrown unchanged, so its error
        // code is not rewrapped as JPOS_E_FAILURE by the general catch. This catch has to stay
        // ahead of catch (Exception), because Java rejects the reverse order. Every method below
        // repeats this pattern.
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

  }

  public int getPowerState() throws JposException
  {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber",new byte[]{1}, // argument is returned as an int
                                      new Object[]{ new int[]{PIDX_PowerState}});
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

      /***************************************************************************
       *  HardTotals Specific Methods
       ***************************************************************************
       */

  public void beginTrans() throws JposException
  {
    try {
      // This takes no arguments, so the type-code and value arrays are both empty. In every call
      // in this class, each type code lines up with the argument at the same index.
      int res = oposBridge.callIntMethod("BeginTrans",new byte[]{}, new Object[]{});
      if (res != 0)
        generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

  /**
   * Each int is boxed into a fresh one-element array to match type code 1. The file claimed here
   * is handed back through releaseFile.
   */
  public void claimFile(int fileNumber, int timeout) throws JposException
  {
    try {
      int res = oposBridge.callIntMethod("ClaimFile",new byte[]{1,1}, // arguments are added as int
                                    new Object[]{ new int[]{fileNumber}, new int[]{timeout}});
        if (res != 0)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

  public void commitTrans() throws JposException
  {
    try {
      int res = oposBridge.callIntMethod("CommitTrans",new byte[]{}, new Object[]{});
        if (res != 0)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

  public void create(String name, int[] size, int oflags, boolean overwrite) throws JposException
  {
    try {
      // The caller's size array is passed unwrapped under the ref-int code, unlike oflags, so a
      // value written back by the OPOS call can reach size[0]. The boolean is sent as an int, with
      // true as 1 and false as 0.
      int res = oposBridge.callIntMethod("Create",new byte[]{3,-127,1,1}, // arguments are added as String, ref int and ints
                                    new Object[]{ name, size, new int[]{oflags},
                                           new int[] {overwrite ? 1 : 0}});
        if (res != 0)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }
  }

  public void delete(String name) throws JposException
  {
        try {
      int res = oposBridge.callIntMethod("Delete",new byte[]{3}, // argument is added as String
                                    new Object[]{ name});
        if (res != 0)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

  }
  public void find(String fileName, int[] fileNumber, int[] fileSize) throws JposException
  {
        try {
      // Both fileNumber and fileSize are passed unwrapped under the ref-int code, so they act as
      // output slots for the found file. Only fileName goes across by value.
      int res = oposBridge.callIntMethod("Find",new byte[]{3,-127,-127}, // arguments are added as String and ref int
                                    new Object[]{ fileName, fileNumber, fileSize});
        if (res != 0)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

  }

  public void findByIndex(int fileNumber, String[] fileName) throws JposException
  {
        try {
      // fileNumber is boxed by value, while the caller's String array fileName is passed as is
      // under the string-array code, so the name found at that index can be returned in it.
      int res = oposBridge.callIntMethod("FindByIndex",new byte[]{1,-125}, // argument is added as int and string array
                                    new Object[]{ new int[]{fileNumber}, fileName});
        if (res != 0)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

  }

  public void read(int fileNumber, byte[] data, int offset, int bytesToRead) throws JposException
  {
        try {
      // The caller's byte array goes across as is, while fileNumber, offset and bytesToRead are
      // each boxed. For example, read(2, buf, 0, 16) sends [2], buf, [0] and [16] with codes 1, 4,
      // 1, 1. This method does not check offset or bytesToRead against data.length.
      int res = oposBridge.callIntMethod("Read",new byte[]{1,4,1,1}, // arguments are added as int and ref byte
                                    new Object[]{ new int[]{fileNumber}, data, new int[]{offset}, new int[]{bytesToRead}});
        if (res != 0)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

  }

  public void recalculateValidationData(int fileNumber) throws JposException
  {
        try {
      int res = oposBridge.callIntMethod("RecalculateValidationData",new byte[]{1}, // argument is added as int
                                    new Object[]{ new int[]{fileNumber}});
        if (res != 0)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

  }

  public void releaseFile(int fileNumber) throws JposException
  {
        try {
      int res = oposBridge.callIntMethod("ReleaseFile",new byte[]{1}, // argument is added as int
                                    new Object[]{ new int[]{fileNumber}});
        if (res != 0)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

  }

  /**
   * The file is identified by its number, not its old name, so the caller needs a number from
   * create's counterpart find or from findByIndex first.
   */
  public void rename(int fileNumber, String newName) throws JposException
  {
    try {
      int res = oposBridge.callIntMethod("Rename",new byte[]{1,3}, // arguments are added as int and string
                                    new Object[]{ new int[]{fileNumber}, newName});
        if (res != 0)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

  }

  public void rollback() throws JposException
  {
    try {
      int res = oposBridge.callIntMethod("Rollback",new byte[]{}, new Object[]{});
        if (res != 0)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

  }

  public void setAll(int fileNumber, byte data) throws JposException
  {
    try {
      // The byte is widened to int with sign extension before boxing, so (byte)0xFF is sent as -1,
      // (byte)0x80 as -128 and (byte)0x7F as 127.
      int res = oposBridge.callIntMethod("SetAll",new byte[]{1,1}, // arguments are added as ints
                                    new Object[]{ new int[]{fileNumber}, new int[] {data}});
        if (res != 0)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

  }

  public void validateData(int fileNumber) throws JposException
  {
    try {
      int res = oposBridge.callIntMethod("ValidateData",new byte[]{1}, // argument is added as int
                                    new Object[]{ new int[]{fileNumber}});
        if (res != 0)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

  }

  public void write(int fileNumber, byte[] data, int offset, int bytesToWrite) throws JposException
  {
    try {
      // Mirrors read, with the same type codes and argument order, except that the caller's array
      // is the data source.
      int res = oposBridge.callIntMethod("Write",new byte[]{1,4,1,1}, // arguments are added as int and ref byte
                                    new Object[]{ new int[]{fileNumber}, data, new int[]{offset}, new int[]{bytesToWrite}});
        if (res != 0)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

  }

  public void compareFirmwareVersion(String firmwareFileName, int[] result) throws JposException
  {
     try {
      // The caller's result array is passed unwrapped under the ref-int code, so the comparison
      // outcome can come back in result[0].
      int res = oposBridge.callIntMethod("CompareFirmwareVersion",new byte[]{3,-127}, // arguments are added as String and ref int
                                    new Object[]{ firmwareFileName, result});
        if (0 != res)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

  }

  public void updateFirmware(String firmwareFileName) throws JposException
  {
    try {
      int res = oposBridge.callIntMethod("UpdateFirmware",new byte[]{3}, // argument is added as String
                                    new Object[]{ firmwareFileName});
        if (0 != res)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

  }

  /**
   * resetStatistics and updateStatistics send the buffer as a plain String argument, while
   * retrieveStatistics passes a String array so the statistics can be returned in it.
   */
  public void resetStatistics(String statisticsBuffer) throws JposException
{

   try {
      int res = oposBridge.callIntMethod("ResetStatistics",new byte[]{3}, // argument is added as String
                                    new Object[]{ statisticsBuffer});
        if (0 != res)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

}

  public void retrieveStatistics(String[] statisticsBuffer) throws JposException
{

   try {
      // The caller's one-slot String array is passed under the string-array code, making it the
      // output holder for the retrieved statistics.
      int res = oposBridge.callIntMethod("RetrieveStatistics",new byte[]{-125}, // argument is added as String array
                                    new Object[]{ statisticsBuffer});
        if (0 != res)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

}

  public void updateStatistics(String statisticsBuffer) throws JposException
{

   try {
      int res = oposBridge.callIntMethod("UpdateStatistics",new byte[]{3}, // argument is added as String
                                    new Object[]{ statisticsBuffer});
        if (0 != res)
            generateJposException(res);
    } catch (JposException e) {
        throw e;
    } catch (Exception e) {
        throw new JposException(JPOS_E_FAILURE, strResources.getString("HardTotalsFailed"), e);
    }

}
}
