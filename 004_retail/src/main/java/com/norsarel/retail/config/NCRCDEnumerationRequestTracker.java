package com.norsarel.retail.config;

import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.LinkedList;

/**
 * This class is responsible for tracking and processing enumeration requests
 * for ConfigData services
 *
 */

class NCRCDEnumerationRequestTracker extends NCRSDRequestTracker
{
  ///////////////////////////////////////////////////////////////////////////
  // data members
  ///////////////////////////////////////////////////////////////////////////
  // reference to the system trace
  protected static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();
  // name of the class used for system tracing
  private static final String gsClassName = "NCRCDEnumerationRequestTracker";
  // the storage for the status code
  private int nStatus = 0;
  // the storage for the data
  private LinkedList llNames = null;

  ///////////////////////////////////////////////////////////////////////////
  // constructor(s)
  ///////////////////////////////////////////////////////////////////////////
  /**
   * Constructor for this class
   * @param msgID the message id of the associated request
   */
  NCRCDEnumerationRequestTracker(int msgID)
  {
    super(msgID);
    // The list is created once, and getList returns this same instance, so callers holding it see
    // it change on a later parse.
    llNames = new LinkedList();
  }

  ///////////////////////////////////////////////////////////////////////////
  // instance methods
  ///////////////////////////////////////////////////////////////////////////
  /**
   * Returns the data for this response
   */
  public LinkedList getList()
  {
    return llNames;
  }

  /**
   * Returns the status for this response
   */
  public int getStatus()
  {
    return nStatus;
  }

  ///////////////////////////////////////////////////////////////////////////
  // NCRSDRequestTracker override methods
  ///////////////////////////////////////////////////////////////////////////
  /**
   * Parses the response data, extracting the status and, on success,
   * the list of names.
   */
  public void parseResponse(NCRByteBuffer buf, int[] aiStart) throws Exception
  {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "parseResponse");
    if(gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
    {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "parseResponse", "buf = " + buf);
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "parseResponse", "aiStart = " + aiStart);
    }

    // first get and store the status
    nStatus = buf.getInteger(aiStart);
    if(gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
    {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "parseResponse",
        "extracted status = " + nStatus);
    }
    // Names are read only on success. For any other status the list keeps whatever it held before.
    if (nStatus == INCRConfigDataConst.STATUS_SUCCESS)
    {
      // empty the list and extract the strings
      llNames.clear();
      // The count is read from the same cursor as the status. A count of zero or less leaves the
      // list empty.
      int nNumStrings = buf.getInteger(aiStart);
      if(gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
      {
        gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "parseResponse",
          "extracted number of strings = " + nNumStrings);
      }
      for (int i = 0; i < nNumStrings; i++)
      {
        try
        {
          // aiStart is a shared cursor, so each read continues where the previous one stopped.
          String sName = buf.getString(aiStart);
          if(gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
          {
            gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "parseResponse",
              "extracted string = " + sName);
          }
          llNames.add(sName);
        }
        catch (Exception e)
        {
          // Parsing stops at the first bad string, and the status becomes a failure so the caller
          // does not take the partial list as the whole.
          gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "parseResponse",
            "Failed to extract string, aborting");
          nStatus = INCRConfigDataConst.STATUS_FAILURE;
          throw e;
        }
      }
    }
  }
}
