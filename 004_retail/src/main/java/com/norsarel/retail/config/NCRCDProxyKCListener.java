package com.norsarel.retail.config;

/**
 * This class proxies registered instances of INCRConfigKeyChangeListener on 
 * behalf of an NCR ConfigData Key object.
 */

/* package */ class NCRCDProxyKCListener
{
  ///////////////////////////////////////////////////////////////////////////
  // data members
  ///////////////////////////////////////////////////////////////////////////
  private int nID;
  private INCRConfigKeyChangeListener listener;

  /**
   * Constructor for this class
   * @param nID the ID of the listener
   * @param listener the listener to proxy
   */
  /* package */ NCRCDProxyKCListener(int nID, INCRConfigKeyChangeListener listener)
  {
    this.nID = nID;
    this.listener = listener;
  }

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
  public INCRConfigKeyChangeListener getListener()
  {
    return listener;
  }

  /**
   * Compares this listener to another object for equality; by ID when this
   * proxy has no listener, otherwise by listener identity
   * @param obj the object to check for equality (should be NCRCDProxyKCListener)
   * @return true if the two objects match specs otherwise false
   */
  public boolean equals(Object obj)
  {
    boolean bRetVal = false;
    if (obj instanceof NCRCDProxyKCListener)
    {
      NCRCDProxyKCListener other = (NCRCDProxyKCListener) obj;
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
