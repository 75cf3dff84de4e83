package com.norsarel.retail.config;

/**
 * This class proxies registered instances of INCRConfigPropertyChangeListener
 * on behalf of an NCR ConfigData Key object.
 */

/* package */ class NCRCDProxyPCListener
{
  ///////////////////////////////////////////////////////////////////////////
  // data members
  ///////////////////////////////////////////////////////////////////////////
  private int nID;
  private INCRConfigPropertyChangeListener listener;

  ///////////////////////////////////////////////////////////////////////////
  // constructor(s)
  ///////////////////////////////////////////////////////////////////////////
  /**
   * Constructor for this class
   * @param nID the ID of the listener
   * @param listener the listener to proxy      
   */
  /* package */ NCRCDProxyPCListener(int nID, INCRConfigPropertyChangeListener listener)
  {
    this.nID = nID;
    this.listener = listener;
  }

  ///////////////////////////////////////////////////////////////////////////
  // instance methods
  ///////////////////////////////////////////////////////////////////////////
  /**
   * Returns the ID of this listener
   * @return the ID of the listener
   */
  public int getID()
  {
    return nID;
  }

  /**
   * Returns the listener object being registered
   * @return the listener object being registered
   */
  public INCRConfigPropertyChangeListener getListener()
  {
    return listener;
  }

  /**
   * Compares this listener to another object for equality; by ID when this
   * proxy has no listener, otherwise by listener identity
   * @param obj the object to check for equality (should be NCRCDProxyPCListener)
   * @return true if the two objects match specs otherwise false
   */
  public boolean equals(Object obj)
  {
    boolean bRetVal = false;
    // A null obj, or an object that is not an NCRCDProxyPCListener, always gives false.
    if (obj instanceof NCRCDProxyPCListener)
    {
      NCRCDProxyPCListener other = (NCRCDProxyPCListener) obj;
      // A proxy with a null listener compares by nID only, so it equals any proxy with the same ID
      // whatever that proxy's listener is.
      if (this.listener == null)
      {
        bRetVal = other.nID == nID;
      }
      else
      {
        // Otherwise only the very same listener instance matches (==, not equals), and the IDs are
        // ignored.
        bRetVal = other.listener == this.listener;
      }
    }
    return bRetVal;
  }
}
