package com.norsarel.retail.config;

import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Iterator;

/**
 *
 * This class defines a virtual node in the ConfigData database;
 * a node is either an intermediate node (subkey) or a leaf node (property).
 * You may extend this class and bind keys to specialized classes,
 * using the createKey() factory method to define the specific keys.
 *
 */

public abstract class ANCRConfigDataKey
{
  // ----------------------------------------------------
  // reference to the system trace
  protected static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();
  // name of the class used for system tracing
  private static final String gsClassName = "ANCRConfigDataKey";

  // current key for which information is being queried
  protected String sKey;
  // the key handle
  protected int hKey;
  // utility variable used to send messages
  protected NCRByteBuffer msg;


  /**
   * Constructor is protected.
   *
   * @param sKey  the queried node name.
   * @param hKey  the key handle.
   */
  protected ANCRConfigDataKey(String sKey, int hKey)
  {
    // Both values are stored exactly as given, with no null or range check.
    this.sKey = sKey;
    this.hKey = hKey;

    // Each key gets its own buffer, so two keys never share one.
    msg = new NCRByteBuffer(256);
  }

  /**
   *  This is the factory method that creates a subkey of the type
   *   that the implementor requires.
   *
   *  @param sKey  Name to assign to the subkey
   *  @param hKey  Handle for subkey
   *
   *  @returns  ANCRConfigDataKey
   *
   *  @throws NCRConfigDataException  - If there are problems creating the key
   */
  protected abstract ANCRConfigDataKey createKey(String sKey, int hKey)
    throws NCRConfigDataException;


  /**
   *  This method closes this key.
   *
   *  @throws NCRConfigDataException
   */
  public abstract void closeKey()
    throws NCRConfigDataException;

  /**
   *  Creates a subkey on the current key
   *
   *  @param sSubkey  the name of the subkey to create.
   *
   *  @returns  ANCRConfigDataKey
   *
   *  @throws NCRConfigDataException  - If there are problems creating the key
   */
  public abstract ANCRConfigDataKey createSubkey(String sSubkey)
    throws NCRConfigDataException;

  /**
   *  Deletes the indicated subkey from the tree rooted by this key.
   *
   *  @param sSubkey  the subkey to delete.
   *
   *  @throws  NCRConfigDataException
   */
  public abstract void deleteSubkey(String sSubkey)
    throws NCRConfigDataException;

  /**
   * Deletes a property from this key.
   *
   *  @param sProperty  the property to delete.
   *
   *  @throws  NCRConfigDataException
   */
  public abstract void deleteProperty(String sProperty)
    throws NCRConfigDataException;

  /**
   *  Indicates whether a subkey exists
   *   at the specified path under the current key.
   *
   *  @param sPath
   *
   *  @returns boolean.
   */
  public abstract boolean isSubkeyPresent(String sPath);

  /**
   * Indicates whether the key has a property of the specified name.
   *
   *  @param sProperty  property name to check for.
   *
   *  @returns boolean.
   */
  public abstract boolean isPropertyPresent(String sProperty);

  /**
   * Opens a subkey relative to the key.
   *
   *  @param sProperty   Name of subkey to open
   *
   *  @return The newly created key
   */
  public abstract ANCRConfigDataKey openSubkey(String sProperty)
    throws NCRConfigDataException;

  /**
   * Enumerates the subkeys of the current key.
   *
   *  @returns Iterator containing name strings.
   *
   *  @throws NCRConfigDataException if an error occurs when retrieving
   *          the subkeys.
   */
  public abstract Iterator iterateSubkeys()
    throws NCRConfigDataException;

  /**
   *  Gets a string value from the current key.
   *
   * @param sProperty   Name to get a value for
   * @param sDefault    Default value to return if the property is
   *                    not defined.
   *
   * @return the value specified for the key
   *
   * @throws NCRConfigDataException if call was uncuccessful
   */
  public abstract String getStringValue(String sProperty, String sDefault)
    throws NCRConfigDataException;

  /**
   * Returns the value for the specified property.
   *<p>
   *<nl>
   * Strings beginning with an upper case "T"
   * are converted to <CODE>TRUE</CODE>,
   * all other strings are converted to <CODE>FALSE</CODE>.
   * If the value cannot be read, the default is returned.
   * <p>
   *
   *  @param sProperty   Name to get a value for
   *  @param bDefault    Default value to return if the property is
   *                     not defined.
   *
   *  @return the value specified for the key
   */
  public boolean getBooleanValue(String sProperty, boolean bDefault)
  {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "getBooleanValue");
    // Argument traces run only when mask 512 is active, so their strings are not built otherwise.
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
    {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "getBooleanValue",
        "sProperty = " + sProperty);
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "getBooleanValue",
        "bDefault = " + bDefault);
    }

    boolean bValue = false;
    String spValue = null;
    try
    {
      // The default is passed as "T" or "F" so that a missing property goes through the same
      // first-character test. For example, bDefault true gives "T", which yields true.
      spValue = getStringValue(sProperty, bDefault ? "T" : "F");
      // Only an upper-case 'T' as the first character gives true. "true", "t" and "Yes" all give
      // false.
      bValue = spValue.length() > 0 ? spValue.charAt(0) == 'T' : bDefault;
    }

    catch (NCRConfigDataException ncd)
    {
      // Any NCRConfigDataException from the read yields bDefault, not only a missing property.
      bValue = bDefault;
    }

    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_EXIT))
    {
      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "getBooleanValue",
        "bValue = " + bValue);
    }

    return bValue;
  }

  /**
   * Returns the first character of the specified property.<p>
   *
   *  @param sProperty   Name to get a value for
   *  @param chDefault    Default value to return if the property is not defined.
   *
   *  @return the value specified for the key
   */
  public char getCharValue(String sProperty, char chDefault)
  {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "getCharValue");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
    {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "getCharValue",
        "sProperty = " + sProperty);
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "getCharValue",
        "chDefault = " + chDefault);
    }

    // '~' is only an initial value; every path that returns assigns chValue first.
    char chValue = '~';

    try
    {
      // Only the first character of the stored string is kept, so "ABC" gives 'A'. The default is
      // sent as a one-character string so that a missing property yields chDefault.
      String sValue = getStringValue(sProperty, "" + chDefault);
      chValue = sValue.length() > 0 ? sValue.charAt(0) : chDefault;
    }
    catch (NCRConfigDataException ncd)
    {
      // Any read failure returns chDefault.
      chValue = chDefault;
    }

    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_EXIT))
    {
      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "getCharValue", "chValue = "
        + chValue);
    }

    return chValue;
  }

  /**
   * Returns the value of the specified property as a signed integer.<p>
   *
   *  @param sProperty   Name to get a value for
   *  @param nDefault    Default value to return if the property is
   *                     not defined.
   *
   *  @return the value specified for the key
   */
  public int getIntegerValue(String sProperty, int nDefault)
  {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "getIntegerValue");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
    {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "getIntegerValue",
        "sProperty = " + sProperty);
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "getIntegerValue",
        "nDefault = " + nDefault);
    }

    int nValue = 0;
    try
    {
      // The stored text is parsed as signed decimal, so "42" gives 42. The default travels as its
      // text: -5 becomes "-5" and parses back to -5.
      nValue = Integer.valueOf(getStringValue(sProperty, "" + nDefault));
    }
    catch (NCRConfigDataException ncd)
    {
      // Any read failure returns nDefault.
      nValue = nDefault;
    }
    catch (NumberFormatException nfe)
    {
      // Text that is not a decimal integer also returns nDefault.
      nValue = nDefault;
    }
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_EXIT))
    {
      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "getIntegerValue", "nValue = "
        + nValue);
    }

    return nValue;
  }

  /**
   *  Sets a string property value.
   *
   * @param sProperty The name of the property to set.
   * @param sValue    Value to set the property to.
   *
   * @throws NCRConfigDataException if call was uncuccessful
   */
  public abstract void setStringValue(String sProperty, String sValue)
    throws NCRConfigDataException;

  /**
   * Sets a boolean property.<p>
   *
   *  @param sProperty  name of property
   *  @param bValue true or false
   *
   *  @throws NCRConfigDataException if call was uncuccessful
   */
  public void setBooleanValue(String sProperty, boolean bValue)
    throws NCRConfigDataException
  {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "setBooleanValue");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
    {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "setBooleanValue",
        "sProperty = " + sProperty);
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "setBooleanValue",
        "bValue = " + bValue);
    }

    // Booleans are stored as "T" or "F". getBooleanValue reads them back by their first character.
    setStringValue(sProperty, (bValue ? "T" : "F"));

    gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "setBooleanValue");
  }

  /**
   * Sets a character property.<p>
   *
   *  @param sProperty  name of property
   *  @param chValue the character to set
   *
   *  @throws NCRConfigDataException if call was uncuccessful
   */
  public void setCharValue(String sProperty, char chValue)
    throws NCRConfigDataException
  {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "setCharValue");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
    {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "setCharValue",
        "sProperty = " + sProperty);
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "setCharValue",
        "chValue = " + chValue);
    }

    // The character is stored as a one-character string, and getCharValue returns its first
    // character.
    setStringValue(sProperty, "" + chValue);

    gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "setCharValue");
  }

  /**
   * Sets an integer property.<p>
   *
   *  @param sProperty  name of property
   *  @param nValue the integer to set
   *
   *  @throws NCRConfigDataException if call was uncuccessful
   */
  public void setIntegerValue(String sProperty, int nValue)
    throws NCRConfigDataException
  {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "setIntegerValue");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
    {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "setIntegerValue",
        "sProperty = " + sProperty);
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "setIntegerValue",
        "nValue = " + nValue);
    }

    // The integer is stored as decimal text, e.g. -12 becomes "-12", which getIntegerValue parses
    // back.
    setStringValue(sProperty, "" + nValue);

    gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "setIntegerValue");
  }

  /**
   *  Retrieves a typed property value.
   *  <p>
   *
   * @param sProperty - The property under the key to query.
   * @param bufValue - The buffer that receives the data.
   *
   * @return the data type of the value.
   *
   * @throws NCRConfigDataException if call was uncuccessful.
   */
  public abstract int getTypedValue(String sProperty, NCRByteBuffer bufValue)
    throws NCRConfigDataException;

  /**
   *  Sets a typed property.
   *   <p>
   *
   * @param sProperty - Name of the property on which to operate.
   * @param bufValue - The buffer that contains the data.
   * @param len
   *
   * @throws NCRConfigDataException if call was uncuccessful
   */
  public abstract void setTypedValue(String sProperty, NCRByteBuffer bufValue, int len)
    throws NCRConfigDataException;

  /**
   *  Flushes pending modifications.
   *
   * @throws NCRConfigDataException if call was uncuccessful
   */
  public abstract void flushModifications()
    throws NCRConfigDataException;

  /**
   * Enumerates the properties in the current key.
   *
   * @return A Iterator of the property names associated with
   *          the current key.
   *
   * @throws NCRConfigDataException if an error occurred
   */
  public abstract Iterator iterateProperties()
    throws NCRConfigDataException;


  /**
   * Adds a Property Change Listener to be called when changes
   * to this key occur
   *  @param PropertyChangeListener the listener to be called when a change
   *  to this key occurs.
   *
   */
  public abstract void addPropertyChangeListener(
    INCRConfigPropertyChangeListener PropertyChangeListener)
    throws NCRConfigDataException;

  /**
   * Removes a Property Change Listener <p>
   *
   *  @param PropertyChangeListener the listener to be called when a change
   *  to this key occurs.
   */
  public abstract void removePropertyChangeListener(
    INCRConfigPropertyChangeListener PropertyChangeListener)
    throws NCRConfigDataException;


  /**
   * Adds a Key Change Listener to be called when changes
   * to this key occur
   *
   * @param KeyChangeListener the listener to be called when a change
   *    to this key occurs.
   *
   */
  public abstract void addKeyChangeListener(INCRConfigKeyChangeListener
    KeyChangeListener)
    throws NCRConfigDataException;

  /**
   * Removes a Key Change Listener <p>
   *
   * @param KeyChangeListener the listener to be called when a change
   *    to this key occurs.
   */
  public abstract void removeKeyChangeListener(
    INCRConfigKeyChangeListener KeyChangeListener)
    throws NCRConfigDataException;

  /**
   *  Transmits a message without a request tracker.
   *
   *  @param msg   NCRByteBuffer containing the message.
   *
   *  @throws  NCRConfigDataException
   */
  protected void transmitMessage(NCRByteBuffer msg)
    throws NCRConfigDataException
  {
    // Here msg is the parameter, not the field of the same name. The null tracker is allowed by
    // the two-argument overload.
    transmitMessage(msg, null);
  }

  /**
   *  This is the method that should be used to transmit all messages.
   *
   *  @param msg   NCRByteBuffer containing the message.
   *  @param reqTrak  tracker for the response, may be null.
   *
   *  @throws  NCRConfigDataException
   */
  protected abstract void transmitMessage(NCRByteBuffer msg,
    NCRSDRequestTracker reqTrak)
    throws NCRConfigDataException;
}
