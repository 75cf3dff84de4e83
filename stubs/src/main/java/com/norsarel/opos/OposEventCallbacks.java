package com.norsarel.opos;

/**
 * Stand-in for the OPOS bridge's event sink (the Windows OPOS host is not on these machines): the
 * five events an OPOS service object raises, which the bridge passes to the object given to
 * OposBridge.startup.
 */
public interface OposEventCallbacks
{
  public void fireDataEvent(int status);

  public void fireDirectIOEvent(int eventNumber, int[] data, String[] object);

  public void fireErrorEvent(int errorCode, int errorCodeExtended, int errorLocus, int[] errorResponse);

  public void fireOutputCompleteEvent(int outputID);

  public void fireStatusUpdateEvent(int data);
}
