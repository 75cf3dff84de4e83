/*
 * Adapts a JavaPOS device service to an OPOS service object reached through a native bridge. open
 * finds the OPOS name in the Windows registry under the device class and logical name, starts the
 * bridge with this object as its event sink, opens the service and checks its version. Most other
 * calls forward to the bridge by method name, with an array of type codes and a parallel argument
 * array, and turn a nonzero result into a JposException. Events coming back through the bridge are
 * rewrapped as JavaPOS events and handed to the callbacks saved by open.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposBridge;
import com.norsarel.opos.OposBridgeConst;
import com.norsarel.opos.OposEventCallbacks;
import com.norsarel.opos.OposPropertyConst;
import com.norsarel.win32.Win32Registry;

import java.util.Locale;
import java.util.ResourceBundle;

import jpos.JposConst;
import jpos.JposException;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.loader.JposServiceInstance;
import jpos.services.BaseService;
import jpos.services.EventCallbacks;

public class NCRBaseService
  implements JposServiceInstance, BaseService, JposConst, OposPropertyConst, OposBridgeConst, OposEventCallbacks
{
  protected String logicalName;
  protected String deviceServiceDescription;
  /**
   * Starts at the lowest version this class accepts; open lowers it to the service object's
   * version when that is smaller and rejects anything below this floor.
   */
  protected int deviceServiceVersion = 1002000;
  protected String sDevClass;
  protected boolean bOpened;
  protected EventCallbacks evtCallbacks;
  protected OposBridge oposBridge;
  /**
   * Character set for strings passed to directIO; null means strings go to the bridge unchanged.
   */
  protected String encoding;
  protected ResourceBundle strResources;

  public NCRBaseService(String sDevClass)
  {
    this.sDevClass = sDevClass;
    bOpened = false;
    evtCallbacks = null;
    encoding = null;
    // The resource bundle supplies the localized message text for every exception this class
    // throws.
    strResources = ResourceBundle.getBundle("com.norsarel.jpos.services.NCRJavaPOSResourceBundle", Locale.getDefault());
  }

  public void deleteInstance() throws JposException
  {
  }

  public void open(String logicalName, EventCallbacks evtCallbacks) throws JposException
  {
    if ((logicalName == null) || (evtCallbacks == null)) {
      throw new JposException(JPOS_E_ILLEGAL, strResources.getString("BadParameter"));
    }

    // The device control's version is checked before anything native is started, so a version
    // failure leaves no bridge to shut down.
    if (evtCallbacks.getEventSource().getDeviceControlVersion() < 1002000) {
      throw new JposException(JPOS_E_NOSERVICE, strResources.getString("BadDCVersion"));
    }
    try
    {
      Win32Registry registry = new Win32Registry();
      // The OPOS name is the default (empty-named) value of the key for this device class and
      // logical name; a missing key or value ends up as JPOS_E_FAILURE below.
      registry.openKey("SOFTWARE\\OLEforRetail\\ServiceOPOS\\" + sDevClass + "\\" + logicalName);
      String oposName;
      try {
        oposName = registry.getStringValue("");
      } finally {
        registry.closeKey();
      }
      oposBridge = new OposBridge();
      oposBridge.startup(oposName, this);
    } catch (Exception e) {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("BridgeFailed"), e);
    }

    // Callbacks are stored before the service is opened, so events forwarded through this object
    // from then on have a target for the fire methods.
    this.evtCallbacks = evtCallbacks;
    int res;
    try {
      res = oposBridge.callIntMethod("OpenService", new byte[] { 3, 3, 5 }, new Object[] { sDevClass, logicalName, null });
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("OpenFailed"), e);
    }
    if (res != 0) {
      // OpenService did not succeed, so only the bridge is shut down; the nonzero result becomes
      // the exception's error code.
      abortOpen(false);
      throw new JposException(res, strResources.getString("OpenFailed"));
    }
    try
    {
      int deviceVer = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ServiceObjectVersion } });

      // Example: a service object reporting 1001000 lowers the field to 1001000, which then fails
      // the floor check below; one reporting 1005000 leaves it at 1002000.
      if (deviceVer < deviceServiceVersion) {
        deviceServiceVersion = deviceVer;
      }
    }
    catch (Exception e) {
      // The service is open at this point, so abortOpen also sends Close before shutting down the
      // bridge.
      abortOpen(true);
      throw new JposException(JPOS_E_FAILURE, strResources.getString("OpenFailed"), e);
    }

    if (deviceServiceVersion < 1002000) {
      abortOpen(true);
      throw new JposException(JPOS_E_NOSERVICE, strResources.getString("OpenFailed"));
    }
    try
    {
      Win32Registry registry = new Win32Registry();
      registry.openKey("SOFTWARE\\JavaPOS\\NCR\\");

      try {
        encoding = registry.getStringValue("Encoding");
      } finally {
        registry.closeKey();
      }
      // An empty Encoding value is treated like a missing one, and any registry error also leaves
      // encoding null rather than failing the open.
      if (encoding.length() == 0)
        encoding = null;
    }
    catch (Exception e)
    {
      encoding = null;
    }
    bOpened = true;
  }

  /**
   * The open flag and callbacks are cleared only after Close succeeds and the bridge shuts down;
   * if either fails the service still counts as open.
   */
  public void close() throws JposException {
    CheckOpen();
    try
    {
      // generateJposException always throws, so a failed Close skips the bridge shutdown.
      int res = oposBridge.callIntMethod("Close", new byte[0], new Object[0]);

      if (res != 0) {
        generateJposException(res);
      }
      oposBridge.shutdown();
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CommunicationsFailed"), e);
    }
    bOpened = false;
    evtCallbacks = null;
  }

  public void checkHealth(int level) throws JposException
  {
    CheckOpen();
    try
    {
      int res = oposBridge.callIntMethod("CheckHealth", new byte[] { 1 }, new Object[] { new int[] { level } });

      if (res != 0) {
        generateJposException(res);
      }
    }
    catch (JposException e) {
      throw e;
    }
    catch (Exception e) {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CommunicationsFailed"), e);
    }
  }

  public void directIO(int command, int[] data, Object object) throws JposException {
    byte[] types = { 1, -127, -122 };

    // A null data array is replaced by a one-element placeholder, because the bridge call takes
    // the argument by position.
    Object[] args = { new int[] { command }, data != null ? data : new int[1], null };

    // A null object is sent as an empty string.
    if (object == null) {
      args[2] = new String();
    }
    else if ((object instanceof String)) {
      try {
        // With an encoding set, the string is encoded to bytes and each byte is mapped to one char
        // by makeString, so the bridge receives the encoded bytes one per character.
        args[2] = ((encoding == null) ? object : makeString(((String)object).getBytes(encoding)));
      }
      catch (Exception e)
      {
        throw new JposException(JPOS_E_ILLEGAL, strResources.getString("BadParameterType"), e);
      }
    }
    else if ((object instanceof byte[])) {
      // A byte array changes the third type code so the bridge handles the argument as bytes
      // instead of a string.
      types[2] = -124;
      args[2] = ((byte[])object);
    }
    else {
      throw new JposException(JPOS_E_ILLEGAL, strResources.getString("BadParameterType"));
    }

    try
    {
      int res = oposBridge.callIntMethod("DirectIO", types, args);

      if (res != 0) {
        generateJposException(res);
      }
      // The value the bridge wrote into the placeholder array is copied back only when the caller
      // supplied an array.
      if (data != null)
        data[0] = ((int[])args[1])[0];
      if (object != null)
        if ((object instanceof String)) {
          try {
            String str = (String)args[2];
            str = (encoding == null) ? str : new String(str.getBytes(), encoding);
          }
          catch (Exception e)
          {
            throw new JposException(JPOS_E_ILLEGAL, strResources.getString("BadParameterType"), e);
          }
        }
        else {
          byte[] obj = (byte[])args[2];
        }
    }
    catch (JposException e)
    {
      throw e;
    }
    catch (Exception e) {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CommunicationsFailed"), e);
    }
  }

  /**
   * Like close and checkHealth, this calls CheckOpen first, so it throws JPOS_E_CLOSED before
   * open.
   */
  public String getCheckHealthText() throws JposException {
    CheckOpen();
    try {
      return oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDX_CheckHealthText } });
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CommunicationsFailed"), e);
    }
  }

  public boolean getDeviceEnabled() throws JposException {
    try {
      return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_DeviceEnabled } });
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CommunicationsFailed"), e);
    }
  }

  /**
   * SetPropertyNumber returns no status, so the ResultCode property is read afterwards to learn
   * whether the write was accepted.
   */
  public void setDeviceEnabled(boolean deviceEnabled) throws JposException {
    try {
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDX_DeviceEnabled }, new int[] { deviceEnabled ? 1 : 0 } });
      int res = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });

      if (res != 0) {
        generateJposException(res);
      }
    }
    catch (JposException e) {
      throw e;
    }
    catch (Exception e) {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CommunicationsFailed"), e);
    }
  }

  public boolean getFreezeEvents() throws JposException {
    try {
      return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_FreezeEvents } });
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CommunicationsFailed"), e);
    }
  }

  /**
   * Uses the same set-then-read-ResultCode sequence as setDeviceEnabled.
   */
  public void setFreezeEvents(boolean freezeEvents) throws JposException {
    try {
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDX_FreezeEvents }, new int[] { freezeEvents ? 1 : 0 } });
      int res = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });

      if (res != 0) {
        generateJposException(res);
      }
    }
    catch (JposException e) {
      throw e;
    }
    catch (Exception e) {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CommunicationsFailed"), e);
    }
  }

  public int getResultCodeExtended() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCodeExtended } });
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CommunicationsFailed"), e);
    }
  }

  public int getState() throws JposException {
    try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_State } });
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CommunicationsFailed"), e);
    }
  }

  public String getPhysicalDeviceDescription() throws JposException {
    try {
      return oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDX_DeviceDescription } });
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CommunicationsFailed"), e);
    }
  }

  public String getPhysicalDeviceName() throws JposException {
    try {
      return oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDX_DeviceName } });
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CommunicationsFailed"), e);
    }
  }

  public String getDeviceServiceDescription() throws JposException {
    // Returns whatever a subclass assigned; this class never sets the field.
    return deviceServiceDescription;
  }

  public int getDeviceServiceVersion() throws JposException {
    // Reflects the value open settled on: the smaller of the service object's version and the
    // starting floor.
    return deviceServiceVersion;
  }

  public void claim(int timeout) throws JposException {
    try {
      int res = oposBridge.callIntMethod("Claim", new byte[] { 1 }, new Object[] { new int[] { timeout } });

      if (res != 0) {
        generateJposException(res);
      }
    }
    catch (JposException e) {
      throw e;
    }
    catch (Exception e) {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CommunicationsFailed"), e);
    }
  }

  public void release() throws JposException {
    try {
      int res = oposBridge.callIntMethod("Release", new byte[0], new Object[0]);

      if (res != 0) {
        generateJposException(res);
      }
    }
    catch (JposException e) {
      throw e;
    }
    catch (Exception e) {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CommunicationsFailed"), e);
    }
  }

  public boolean getClaimed() throws JposException {
    try {
      // Any nonzero property value counts as claimed.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_Claimed } }) != 0;
    }
    catch (Exception e)
    {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("CommunicationsFailed"), e);
    }
  }

  protected void CheckOpen() throws JposException {
    if (!bOpened)
      throw new JposException(JPOS_E_CLOSED, strResources.getString("NotOpen"));
  }

  /**
   * Cleans up after a failed open. Exceptions are swallowed so the caller throws the error that
   * stopped the open instead of a cleanup error.
   */
  private void abortOpen(boolean closeService) {
    try {
      if (closeService)
        oposBridge.callIntMethod("Close", new byte[0], new Object[0]);
    } catch (Exception e) {
    }
    try {
      oposBridge.shutdown();
    } catch (Exception e) {
    }
  }

  /**
   * Always throws. Example: a result equal to JPOS_E_EXTENDED adds the ResultCodeExtended property
   * as the extended code; if reading it fails, the extended code stays 0, and any other result
   * gets extended code 0.
   */
  protected void generateJposException(int errorCode) throws JposException
  {
    int errorCodeExtended = 0;
    if (errorCode == JPOS_E_EXTENDED) {
      try {
        errorCodeExtended = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCodeExtended } });
      }
      catch (Exception e)
      {
      }
    }
    throw new JposException(errorCode, errorCodeExtended);
  }

  /**
   * Maps each byte to the char with the same unsigned value, e.g. byte -23 becomes 233 after the
   * 0xFF mask, giving char U+00E9; a plain cast without the mask would sign-extend it.
   */
  protected String makeString(byte[] b) {
    StringBuffer result = new StringBuffer(b.length);
    for (int i = 0; i < b.length; i++) {
      result.append((char)(b[i] & 0xFF));
    }
    return result.toString();
  }

  /**
   * These fire methods are the bridge's event entry points; each wraps its arguments in a JavaPOS
   * event whose source comes from the callbacks stored by open.
   */
  public void fireDataEvent(int status)
  {
    DataEvent dataEvent = new DataEvent(evtCallbacks.getEventSource(), status);
    evtCallbacks.fireDataEvent(dataEvent);
  }

  /**
   * data and object are one-element in/out arrays; only object[0] is written back after listeners
   * run, so a listener's changed object reaches the bridge caller.
   */
  public void fireDirectIOEvent(int eventNumber, int[] data, String[] object)
  {
    DirectIOEvent directIOEvent = new DirectIOEvent(evtCallbacks.getEventSource(), eventNumber, data[0], object[0]);
    evtCallbacks.fireDirectIOEvent(directIOEvent);
    object[0] = ((String)directIOEvent.getObject());
  }

  public void fireErrorEvent(int errorCode, int errorCodeExtended, int errorLocus, int[] errorResponse)
  {
    ErrorEvent errorEvent = new ErrorEvent(evtCallbacks.getEventSource(), errorCode, errorCodeExtended, errorLocus, errorResponse[0]);
    evtCallbacks.fireErrorEvent(errorEvent);
    // The listener's chosen error response is written into the caller's array so the bridge can
    // pass it back to the service object.
    errorResponse[0] = errorEvent.getErrorResponse();
  }

  public void fireOutputCompleteEvent(int outputID)
  {
    OutputCompleteEvent outputCompleteEvent = new OutputCompleteEvent(evtCallbacks.getEventSource(), outputID);
    evtCallbacks.fireOutputCompleteEvent(outputCompleteEvent);
  }

  public void fireStatusUpdateEvent(int data)
  {
    StatusUpdateEvent statusUpdateEvent = new StatusUpdateEvent(evtCallbacks.getEventSource(), data);
    evtCallbacks.fireStatusUpdateEvent(statusUpdateEvent);
  }
}
