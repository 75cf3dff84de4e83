package com.norsarel.retail.config;

/**
 * Indicates a class needs to be notified when a particular property changes.
 *
 */
public interface INCRConfigPropertyChangeListener
{
  /**
   * Lets the class know that the property has changed.
   *
   * @param e NCRConfigPropertyChangedEvent containing the event data
   * 
   */
  public void propertyChanged(NCRConfigPropertyChangedEvent e);
}
