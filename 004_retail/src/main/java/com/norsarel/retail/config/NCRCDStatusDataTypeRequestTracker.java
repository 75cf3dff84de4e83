package com.norsarel.retail.config;

import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * This class is responsible for tracking and processing typed data requests
 * for ConfigData services
 */

class NCRCDStatusDataTypeRequestTracker extends NCRSDIntegerRequestTracker
{
  ///////////////////////////////////////////////////////////////////////////
  // instance attributes
  ///////////////////////////////////////////////////////////////////////////
  // the storage for the data
  private int nType = 0;
  private NCRByteBuffer bufData = null;

  /**
   * Constructor for this class
   * @param nMsgID the message id of the associated request
   */
  NCRCDStatusDataTypeRequestTracker(int nMsgID)
  {
    super(nMsgID);
    // One buffer per tracker; getBuffer returns this instance, not a copy.
    bufData = new NCRByteBuffer();
  }

  /**
   * Parses the response data, extracting the status, the data and
   * the data type.
   */
  public void parseResponse(NCRByteBuffer buf, int[] aiStart) throws Exception
  {
    // first get and store the status
    super.parseResponse(buf, aiStart);
    // now get and store the data type and the buffer
    // by first reading the data size and then reading the data
    // into the corresponding buffer
    int nDataSize = buf.getInteger(aiStart);
    // After the status come the data size, then that many bytes of data into bufData, then the
    // type. These reads must stay in this order; with a size of 4, four bytes are copied before
    // the type integer is read.
    buf.getData(aiStart, nDataSize, bufData);
    // The type is stored as received and not checked against TYPE_STRING or TYPE_INTEGER.
    nType = buf.getInteger(aiStart);
  }

  /**
   * Returns the type for this response
   * @return the type for this response
   */
  public int getType()
  {
    return nType;
  }

  /**
   * Returns the buffer for this response
   * @return the buffer for this response
   */
  public NCRByteBuffer getBuffer()
  {
    return bufData;
  }
}
