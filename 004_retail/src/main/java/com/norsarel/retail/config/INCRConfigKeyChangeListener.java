package com.norsarel.retail.config;

/**
 *
 * Indicates a class needs to be notified when a particular key changes.
 */

public interface INCRConfigKeyChangeListener
{
  /**
   * Lets the class know that a subkey was created at the current key
   *
   * @param e NCRConfigKeyChangedEvent holding the event data for a Key Changed
   *        event.
   */
  public void subkeyCreated(NCRConfigKeyChangedEvent e);

  /**
   * Lets the class know that a subkey was deleted at the current key
   *
   * @param e NCRConfigKeyChangedEvent holding the event data for a Key Changed
   *        event.
   */
  public void subkeyDeleted(NCRConfigKeyChangedEvent e);

  /**
   * Lets the class know that a property was created at the current key
   *
   * @param e NCRConfigKeyChangedEvent holding the event data for a Key Changed
   *        event.
   */
  public void propertyCreated(NCRConfigKeyChangedEvent e);

  /**
   * Lets the class know that a property was deleted at the current key
   *
   * @param e NCRConfigKeyChangedEvent holding the event data for a Key Changed
   *        event.
   */
  public void propertyDeleted(NCRConfigKeyChangedEvent e);

  /**
   * Lets the class know that a property was changed at the current key
   *
   * @param e NCRConfigKeyChangedEvent holding the event data for a Key Changed
   *        event.
   */
  public void propertyChanged(NCRConfigKeyChangedEvent e);
}
