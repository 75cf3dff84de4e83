/*
 * Acts as the client-side handle for one configuration key, where every read, write, enumeration
 * and listener call becomes a request message that the owning NCRConfigData sends to the Config
 * Data Manager. Nearly every operation follows the same path: check the arguments, take this
 * instance's lock, make sure the handle hKey is non-zero, purge the inherited msg buffer, then
 * write a message id byte, a request id from parent.getNextRequestID(), the handle and any
 * arguments. The buffer and a request tracker then go to transmitMessage, and the reply is read
 * back from the tracker. Mutating calls and enumerations turn a non-zero status into an
 * NCRConfigDataException. The lookups getStringValue, getTypedValue, isPropertyPresent and
 * isSubkeyPresent log transmission failures and return a fallback instead. Subkeys are new
 * instances made by createKey that share the same parent, and closeKey zeroes hKey so later calls
 * treat the key as closed.
 */
package com.norsarel.retail.config;

import com.norsarel.retail.service.tracking.NCRSDBooleanRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDStatusIntegerRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDStatusStringRequestTracker;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Iterator;

/**
 * The ANCRConfigDataKey implementation used by the 
 * NCRConfigData proxy implementation of Config Data.
 */
class NCRCDProxyKey extends ANCRConfigDataKey
{

  /** The system trace reference. */
  protected static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();
  
  /** The class name for trace identification. */
  private static final String gsClassName = "NCRCDProxyKey";

  /** The reference to the NCRConfigData instance. */
  private NCRConfigData parent;

  /** The lock object guarding the shared message buffer and key handle. */
  private Object lock;

  /**
   * Constructs a NCRCDProxyKey instance with the given key string
   * and key handle value.
   * 
   * @param sKey - the fully qualified key name.
   * @param hKey - the key handle.
   * @param parent - the NCRConfigData reference.
   */
  protected NCRCDProxyKey(String sKey, int hKey, NCRConfigData parent) {
    // Every method below treats a handle of 0 as a closed key; createKey passes the handle taken
    // from the manager's reply to an open or create request.
    super(sKey, hKey);
    // The parent supplies request and listener ids, keeps the listener registry and does the
    // actual transmission; createKey hands the same parent to every subkey, so a whole tree of
    // keys shares it.
    this.parent = parent;
    // Each instance gets its own lock, and all message building, the hKey check and the transmit
    // happen inside it, so two threads calling the same key object never interleave their writes
    // to msg.
    lock = new Object();
  }
  
  /**
   * Closes this key.
   * 
   * @throws NCRConfigDataException - if an error occurs closing this key.
   * 
   * @see ANCRConfigDataKey#closeKey()
   */
  public void closeKey() throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "closeKey");
    // The lock also covers the read and the write of hKey, so a concurrent call cannot send a
    // request with a handle that is being closed.
    synchronized (lock) {
      
      // Closing a key that is already closed does nothing and does not throw, unlike the other
      // mutating methods, which report STATUS_KEY_NOT_OPEN.
      if (hKey != 0) {
        // This tracker carries a single integer reply, which is read as the status: 0 means
        // success and any other value is the error code.
        NCRSDIntegerRequestTracker tracker = new NCRSDIntegerRequestTracker(parent
            .getNextRequestID());
        // msg is reused by every request, so it must be purged before the id byte is written;
        // otherwise bytes left from the previous request would come before this one.
        msg.purge();
        // Close layout: message id byte, request id, then handle, with no further arguments.
        msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_CLOSE_KEY);
        msg.addInteger(tracker.getRequestID());
        msg.addInteger(hKey);
        // By the time this returns, the reply has been stored in the tracker, which the next line
        // reads directly.
        transmitMessage(msg, tracker);
        // A non-zero reply leaves hKey unchanged, so the key still counts as open and the close
        // can be tried again.
        if (tracker.getResponse() != 0) {
          if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_ERROR))
            gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "closeKey",
                "Close Key request failed, status = " + tracker.getResponse());
          // The manager's status code becomes the exception's code, so callers see the same value
          // that was logged.
          throw new NCRConfigDataException(tracker.getResponse());
        }
        // The handle is cleared only after a successful reply, so every later call on this
        // instance takes its not-open branch.
        hKey = 0;
      }
    }
    gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "closeKey");
  }

  /**
   * Creates a subkey of this key.
   * 
   * @param sSubkey - the relative key name.
   * @return the reference to the ANCRConfigDataKey instance
   *         of the subkey.
   * 
   * @throws NCRConfigDataException - if an error occurs creating the subkey.
   * 
   * @see ANCRConfigDataKey#createSubkey(java.lang.String)
   */
  public ANCRConfigDataKey createSubkey(String sSubkey)
      throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "createSubkey");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "createSubkey",
          "sSubkey = " + sSubkey);
    ANCRConfigDataKey key = null;
    // A null or empty name is rejected with STATUS_INVALID_PARAMETER before the lock is taken or
    // anything is sent.
    if ((sSubkey == null) || (sSubkey.length() == 0)) {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "createSubkey",
          "sSubkey parameter is invalid");
      throw new NCRConfigDataException(INCRConfigDataConst.STATUS_INVALID_PARAMETER);
    } else {
      synchronized (lock) {
        
        if (hKey != 0) {
          // This tracker returns both a status and an integer; on success the integer is the
          // handle of the new subkey.
          NCRSDStatusIntegerRequestTracker tracker = new NCRSDStatusIntegerRequestTracker(
              parent.getNextRequestID());
          msg.purge();
          msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_CREATE_SUBKEY);
          msg.addInteger(tracker.getRequestID());
          msg.addInteger(hKey);
          // Only the relative name is sent; the handle identifies the base key it is created
          // under.
          msg.addString(sSubkey);
          transmitMessage(msg, tracker);
          // A non-zero status is thrown before createKey runs, so no key object is built for a
          // failed request.
          if (tracker.getStatus() != 0) {
            if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_ERROR))
              gSysTrace
                  .trace(NCRSystemTrace.TM_ERROR, gsClassName, "createSubkey",
                      "Create Subkey request failed, status = "
                          + tracker.getStatus());
            throw new NCRConfigDataException(tracker.getStatus());
          }
          // The client-side name joins the two parts with a single backslash: for example, sKey
          // "Store" and sSubkey "Lanes" give "Store\Lanes", paired with the handle from the reply.
          key = createKey(sKey + "\\" + sSubkey, tracker.getResponse());
        } else {
          gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "createSubkey",
              "Key is not open");
          // Unlike closeKey, calling this on a closed key is an error.
          throw new NCRConfigDataException(INCRConfigDataConst.STATUS_KEY_NOT_OPEN);
        }
      }
    }
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_EXIT))
      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "createSubkey", "key = "
          + key);
    return key;
  }

  /**
   * Deletes a subkey of this key.
   * 
   * @param sSubkey - the relative key name.
   * 
   * @throws NCRConfigDataException - if an error occurs deleting the subkey.
   * 
   * @see ANCRConfigDataKey#deleteSubkey(java.lang.String)
   */
  public void deleteSubkey(String sSubkey) throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "deleteSubkey");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "deleteSubkey",
          "sSubkey = " + sSubkey);
    if ((sSubkey == null) || (sSubkey.length() == 0)) {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "deleteSubkey",
          "sSubkey parameter is invalid");
      throw new NCRConfigDataException(INCRConfigDataConst.STATUS_INVALID_PARAMETER);
    } else {
      synchronized (lock) {
        
        if (hKey != 0) {
          // A plain integer tracker, so the reply value itself is the status, as in closeKey.
          NCRSDIntegerRequestTracker tracker = new NCRSDIntegerRequestTracker(parent
              .getNextRequestID());
          msg.purge();
          msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_DELETE_SUBKEY);
          msg.addInteger(tracker.getRequestID());
          msg.addInteger(hKey);
          // Delete layout: id byte, request id, handle, then the relative subkey name.
          msg.addString(sSubkey);
          transmitMessage(msg, tracker);
          // A zero reply means the subkey was deleted; any other value is thrown unchanged as the
          // exception code.
          if (tracker.getResponse() != 0) {
            if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_ERROR))
              gSysTrace
                  .trace(NCRSystemTrace.TM_ERROR, gsClassName, "deleteSubkey",
                      "Delete Subkey request failed, status = "
                          + tracker.getResponse());
            throw new NCRConfigDataException(tracker.getResponse());
          }
        } else {
          gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "deleteSubkey",
              "Key is not open");
          throw new NCRConfigDataException(INCRConfigDataConst.STATUS_KEY_NOT_OPEN);
        }
      }
    }
    gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "deleteSubkey");
  }

  /**
   * Returns whether the specified subkey exists.
   * 
   * @param sSubkey - the relative key name.
   * @return <CODE>true</CODE> if the subkey
   *         exists or <CODE>false</CODE>
   *         if it does not exist.
   * 
   * @see ANCRConfigDataKey#isSubkeyPresent(java.lang.String)
   */
  public boolean isSubkeyPresent(String sSubkey) {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "isSubkeyPresent");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "isSubkeyPresent",
          "sSubkey = " + sSubkey);
    // Starts as false and stays false if the key is closed or the request cannot be transmitted.
    boolean bRC = false;
    synchronized (lock) {
      
      // There is no else branch here, so a closed key quietly returns false instead of throwing.
      if (hKey != 0) {
        NCRSDBooleanRequestTracker tracker = new NCRSDBooleanRequestTracker(parent
            .getNextRequestID());
        msg.purge();
        msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_IS_SUBKEY_DEFINED);
        msg.addInteger(tracker.getRequestID());
        msg.addInteger(hKey);
        msg.addString(sSubkey);
        // Only transmission failures are caught and turned into false, which lets this method
        // declare no checked exceptions.
        try {
          transmitMessage(msg, tracker);
          // The boolean reply is used as is; this tracker has no separate status to check.
          bRC = tracker.getResponse();
        } catch (NCRConfigDataException e) {
          gSysTrace
              .trace(NCRSystemTrace.TM_ERROR, gsClassName, "isSubkeyPresent",
                  "Unable to transmit message to Config Data Manager, returning false");
        }
      }
    }
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_EXIT))
      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "isSubkeyPresent", "bRC = "
          + bRC);
    return bRC;
  }

  /**
   * Returns the subkeys of this key.
   * 
   * @return iterator over the subkey names of this key.
   * 
   * @throws NCRConfigDataException - if an error occurs enumerating the subkeys.
   * 
   * @see ANCRConfigDataKey#iterateSubkeys()
   */
  public Iterator iterateSubkeys() throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "iterateSubkeys");
    Iterator iterator = null;
    synchronized (lock) {
      
      if (hKey != 0) {
        // This tracker collects both a status and a list of names from the reply.
        NCRCDEnumerationRequestTracker tracker = new NCRCDEnumerationRequestTracker(
            parent.getNextRequestID());
        msg.purge();
        msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_ENUM_SUBKEYS);
        msg.addInteger(tracker.getRequestID());
        msg.addInteger(hKey);
        // Enumeration requests carry only the id byte, request id and handle, with no name
        // argument.
        transmitMessage(msg, tracker);
        if (tracker.getStatus() != 0) {
          if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_ERROR))
            gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "iterateSubkeys",
                "Enumerate Subkeys request failed, status = "
                    + tracker.getStatus());
          throw new NCRConfigDataException(tracker.getStatus());
        }
        // The returned iterator walks the list that the tracker gathered from this reply, so it
        // reflects the subkeys as of this call.
        iterator = tracker.getList().iterator();
      } else {
        gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "iterateSubkeys",
            "Key is not open");
        // Enumerating a closed key throws rather than returning an empty iterator.
        throw new NCRConfigDataException(INCRConfigDataConst.STATUS_KEY_NOT_OPEN);
      }
    }
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_EXIT))
      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "iterateSubkeys",
          "iterator = " + iterator);
    return iterator;
  }

  /**
   * Gets the subkey of this key specified by the subkey name.
   * 
   * @param sSubkey - the relative key name.
   * 
   * @return the reference to the key.
   * 
   * @throws NCRConfigDataException - if an error occurs opening the subkey.
   * 
   * @see ANCRConfigDataKey#openSubkey(java.lang.String)
   */
  public ANCRConfigDataKey openSubkey(String sSubkey)
      throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "openSubkey");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "openSubkey", "sSubkey = "
          + sSubkey);
    ANCRConfigDataKey key = null;
    if ((sSubkey == null) || (sSubkey.length() == 0)) {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "openSubkey",
          "sSubkey parameter is invalid");
      throw new NCRConfigDataException(INCRConfigDataConst.STATUS_INVALID_PARAMETER);
    } else {
      synchronized (lock) {
        
        if (hKey != 0) {
          // Same message shape as createSubkey except for the id; the integer in the reply is the
          // opened subkey's handle.
          NCRSDStatusIntegerRequestTracker tracker = new NCRSDStatusIntegerRequestTracker(
              parent.getNextRequestID());
          msg.purge();
          msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_OPEN_SUBKEY);
          msg.addInteger(tracker.getRequestID());
          msg.addInteger(hKey);
          msg.addString(sSubkey);
          transmitMessage(msg, tracker);
          // On a non-zero status nothing is built and the code is thrown, so the caller never
          // receives a key whose handle is unset.
          if (tracker.getStatus() != 0) {
            if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_ERROR))
              gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "openSubkey",
                  "Open Subkey request failed, status = " + tracker.getStatus());
            throw new NCRConfigDataException(tracker.getStatus());
          }
          // Each successful call builds a new instance with its own lock and handle, even if the
          // same subkey is already open elsewhere.
          key = createKey(sKey + "\\" + sSubkey, tracker.getResponse());
        } else {
          gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "openSubkey",
              "Key is not open");
          throw new NCRConfigDataException(INCRConfigDataConst.STATUS_KEY_NOT_OPEN);
        }
      }
    }
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_EXIT))
      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "openSubkey", "key = "
          + key);
    return key;
  }

  /**
   * Deletes a property of this key.
   * 
   * @param sProperty - the property name.
   * 
   * @throws NCRConfigDataException - if an error occurs deleting the property.
   * 
   * @see ANCRConfigDataKey#deleteProperty(java.lang.String)
   */
  public void deleteProperty(String sProperty) throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "deleteProperty");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "deleteProperty",
          "sProperty = " + sProperty);
    if ((sProperty == null) || (sProperty.length() == 0)) {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "deleteProperty",
          "sProperty parameter is invalid");
      throw new NCRConfigDataException(INCRConfigDataConst.STATUS_INVALID_PARAMETER);
    } else {
      synchronized (lock) {
        
        if (hKey != 0) {
          // Same pattern as deleteSubkey: the integer reply is the status, and zero means the
          // property was removed.
          NCRSDIntegerRequestTracker tracker = new NCRSDIntegerRequestTracker(parent
              .getNextRequestID());
          msg.purge();
          msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_DELETE_PROPERTY);
          msg.addInteger(tracker.getRequestID());
          msg.addInteger(hKey);
          // Delete layout: id byte, request id, handle, then the property name.
          msg.addString(sProperty);
          transmitMessage(msg, tracker);
          if (tracker.getResponse() != 0) {
            if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_ERROR))
              gSysTrace
                  .trace(NCRSystemTrace.TM_ERROR, gsClassName, "deleteProperty",
                      "Delete Property request failed, status = "
                          + tracker.getResponse());
            throw new NCRConfigDataException(tracker.getResponse());
          }
        } else {
          gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "deleteProperty",
              "Key is not open");
          throw new NCRConfigDataException(INCRConfigDataConst.STATUS_KEY_NOT_OPEN);
        }
      }
    }
    gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "deleteProperty");
  }

  /**
   * Returns the value for the specified property. If the key is closed
   * or the value is not found, the default is returned.
   * 
   * @param sProperty - the property name.
   * @param sDefault - the default value.
   * @return the value of the property or the default
   *         if not present.
   * 
   * @see ANCRConfigDataKey#getStringValue(java.lang.String, java.lang.String)
   */
  public String getStringValue(String sProperty, String sDefault)
      throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "getStringValue");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "getStringValue",
          "sProperty = " + sProperty);
    // The default is loaded first, so every path that does not throw returns it unless a status-0
    // reply replaces it.
    String sValue = sDefault;
    if ((sProperty == null) || (sProperty.length() == 0)) {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "getStringValue",
          "sProperty parameter is invalid");
      // A bad property name still throws even though closed keys and transmission failures fall
      // back to the default.
      throw new NCRConfigDataException(INCRConfigDataConst.STATUS_INVALID_PARAMETER);
    } else {
      synchronized (lock) {
        
        if (hKey != 0) {
          // This tracker holds a status and a string value; the string is used only when the
          // status is 0.
          NCRSDStatusStringRequestTracker tracker = new NCRSDStatusStringRequestTracker(
              parent.getNextRequestID());
          msg.purge();
          msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_GET_PROPERTY);
          msg.addInteger(tracker.getRequestID());
          msg.addInteger(hKey);
          msg.addString(sProperty);
          try {
            transmitMessage(msg, tracker);
            // Any non-zero status keeps the default; for example, with sDefault "N" and a status
            // of 2, the method returns "N".
            if (tracker.getStatus() == 0) {
              sValue = tracker.getResponse();
            }
          } catch (NCRConfigDataException e) {
            gSysTrace
                .trace(NCRSystemTrace.TM_ERROR, gsClassName, "getStringValue",
                    "Unable to transmit message to Config Data Manager, returning default");
          }
        } else {
          // A closed key is not an error here: it is logged and the default is returned.
          gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "getStringValue",
              "Key is not open, returning default");
        }
      }
    }
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_EXIT))
      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "getStringValue", "sValue = "
          + sValue);
    return sValue;
  }

  /**
   * Returns whether the specified property exists.
   * 
   * @param sProperty - the property name.
   * @return <CODE>true</CODE> if the property
   *         exists or <CODE>false</CODE>
   *         if it does not exist.
   * 
   * @see ANCRConfigDataKey#isPropertyPresent(java.lang.String)
   */
  public boolean isPropertyPresent(String sProperty) {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "isPropertyPresent");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
      gSysTrace
          .trace(NCRSystemTrace.TM_TRACE, gsClassName, "isPropertyPresent", "sProperty = "
              + sProperty);
    // Starts as false, which is also the result for a closed key or a failed transmission.
    boolean bRC = false;
    synchronized (lock) {
      
      if (hKey != 0) {
        NCRSDBooleanRequestTracker tracker = new NCRSDBooleanRequestTracker(parent
            .getNextRequestID());
        msg.purge();
        // Unlike the other property methods, the name is not checked here and is appended to the
        // message as given.
        msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_IS_PROPERTY_DEFINED);
        msg.addInteger(tracker.getRequestID());
        msg.addInteger(hKey);
        msg.addString(sProperty);
        try {
          transmitMessage(msg, tracker);
          // The boolean reply is the answer itself; there is no status field to check.
          bRC = tracker.getResponse();
        } catch (NCRConfigDataException e) {
          gSysTrace
              .trace(NCRSystemTrace.TM_ERROR, gsClassName, "isPropertyPresent",
                  "Unable to transmit message to Config Data Manager, returning false");
        }
      } else {
        // Unlike isSubkeyPresent, this method logs the closed-key case before returning false.
        gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "isPropertyPresent",
            "Key is not open, returning false");
      }
    }
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_EXIT))
      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "isPropertyPresent", "bRC = "
          + bRC);
    return bRC;
  }

  /**
   * Returns the properties of this key.
   * 
   * @return iterator over the property names of this key.
   * 
   * @throws NCRConfigDataException - if an error occurs enumerating the properties.
   * 
   * @see ANCRConfigDataKey#iterateProperties()
   */
  public Iterator iterateProperties() throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "iterateProperties");
    Iterator iterator = null;
    synchronized (lock) {
      
      if (hKey != 0) {
        // Same tracker and flow as iterateSubkeys; only the message id differs.
        NCRCDEnumerationRequestTracker tracker = new NCRCDEnumerationRequestTracker(
            parent.getNextRequestID());
        msg.purge();
        msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_ENUM_PROPERTIES);
        msg.addInteger(tracker.getRequestID());
        msg.addInteger(hKey);
        transmitMessage(msg, tracker);
        if (tracker.getStatus() != 0) {
          if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_ERROR))
            gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName,
                "iterateProperties",
                "Enumerate Properties request failed, status = "
                    + tracker.getStatus());
          throw new NCRConfigDataException(tracker.getStatus());
        }
        // The iterator walks the property names that the tracker collected from this reply.
        iterator = tracker.getList().iterator();
      } else {
        gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "iterateProperties",
            "Key is not open");
        // Throws on a closed key, matching iterateSubkeys.
        throw new NCRConfigDataException(INCRConfigDataConst.STATUS_KEY_NOT_OPEN);
      }
    }
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_EXIT))
      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "iterateProperties",
          "iterator = " + iterator);
    return iterator;
  }

  /**
   * Sets the value of a property.
   * 
   * @param sProperty - the property name.
   * @param sValue - the property value.
   * 
   * @throws NCRConfigDataException - if an error occurs setting the property.
   * 
   * @see ANCRConfigDataKey#setStringValue(java.lang.String, java.lang.String)
   */
  public void setStringValue(String sProperty, String sValue)
      throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "setStringValue");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE)) {
      gSysTrace
          .trace(NCRSystemTrace.TM_TRACE, gsClassName, "setStringValue", "sProperty = "
              + sProperty);
      gSysTrace
          .trace(NCRSystemTrace.TM_TRACE, gsClassName, "setStringValue", "sValue = "
              + sValue);
    }
    if ((sProperty == null) || (sProperty.length() == 0)) {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "setStringValue",
          "sProperty parameter is invalid");
      throw new NCRConfigDataException(INCRConfigDataConst.STATUS_INVALID_PARAMETER);
    } else {
      // A null value is rejected separately from the name check; an empty string passes and is
      // sent as the value.
      if (sValue == null) {
        gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "setStringValue",
            "sValue parameter is invalid");
        throw new NCRConfigDataException(INCRConfigDataConst.STATUS_INVALID_PARAMETER);
      } else {
        synchronized (lock) {
          
          if (hKey != 0) {
            // The integer reply is the status, as in the other write requests.
            NCRSDIntegerRequestTracker tracker = new NCRSDIntegerRequestTracker(
                parent.getNextRequestID());
            msg.purge();
            msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_SET_PROPERTY);
            msg.addInteger(tracker.getRequestID());
            msg.addInteger(hKey);
            // Set layout: id byte, request id, handle, property name, then value, in that order.
            msg.addString(sProperty);
            msg.addString(sValue);
            transmitMessage(msg, tracker);
            // A non-zero reply is thrown with the manager's code, so the caller knows the value
            // was not stored.
            if (tracker.getResponse() != 0) {
              if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_ERROR))
                gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "setStringValue",
                    "Set Property request failed, status = "
                        + tracker.getResponse());
              throw new NCRConfigDataException(tracker.getResponse());
            }
          } else {
            gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "setStringValue",
                "Key is not open");
            // Writing through a closed key is an error, unlike reading, which falls back to the
            // default.
            throw new NCRConfigDataException(INCRConfigDataConst.STATUS_KEY_NOT_OPEN);
          }
        }
      }
    }
    gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "setStringValue");
  }

  /**
   * Gets the value for the specified property. If the key is closed
   * or the value is not found, 0 is returned and the buffer is left empty.
   * 
   * @param sProperty - the property name.
   * @param data - the data buffer.
   * 
   * @return the data type of the property value.
   * 
   * @see ANCRConfigDataKey#getTypedValue(java.lang.String, NCRByteBuffer)
   */
  public int getTypedValue(String sProperty, NCRByteBuffer data)
      throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "getTypedValue");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "getTypedValue",
          "sProperty = " + sProperty);
    // 0 is the result whenever no value is obtained: on a closed key, a transmission failure or a
    // non-zero reply.
    int iType = 0;
    if ((sProperty == null) || 
        (sProperty.length() == 0) ||
        (data == null)) {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "getTypedValue",
          "Parameter is invalid");
      throw new NCRConfigDataException(INCRConfigDataConst.STATUS_INVALID_PARAMETER);
    } else {
      // The caller's buffer is emptied before the lock is taken, so it always comes back either
      // empty or holding exactly the reply data.
      data.purge();
      synchronized (lock) {
        
        if (hKey != 0) {
          // This tracker gives a status through getResponse, plus the value bytes and their data
          // type.
          NCRCDStatusDataTypeRequestTracker tracker = new NCRCDStatusDataTypeRequestTracker(
              parent.getNextRequestID());
          msg.purge();
          msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_GET_PROPERTY_TYPED);
          msg.addInteger(tracker.getRequestID());
          msg.addInteger(hKey);
          msg.addString(sProperty);
          try {
            transmitMessage(msg, tracker);
            // Data is appended and the type is read only on a zero reply; since the buffer was
            // just purged, it then holds only this value.
            if (tracker.getResponse() == 0) {
              data.addData(tracker.getBuffer());
              iType = tracker.getType();
            }
          } catch (NCRConfigDataException e) {
            gSysTrace
                .trace(NCRSystemTrace.TM_ERROR, gsClassName, "getTypedValue",
                    "Unable to transmit message to Config Data Manager, returning default");
          }
        } else {
          // A closed key also returns 0 with an empty buffer instead of throwing.
          gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "getTypedValue",
              "Key is not open, returning default");
        }
      }
    }
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_EXIT))
      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "getTypedValue");
    return iType;
  }

  /**
   * Sets the value of a property.
   * 
   * @param sProperty - the property name.
   * @param data - the data buffer.
   * @param iType - the type of the data.
   * 
   * @throws NCRConfigDataException - if an error occurs setting the property.
   * 
   * @see ANCRConfigDataKey#setTypedValue(java.lang.String, NCRByteBuffer, int)
   */
  public void setTypedValue(String sProperty, NCRByteBuffer data, int iType)
      throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "setTypedValue");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE)) {
      gSysTrace
          .trace(NCRSystemTrace.TM_TRACE, gsClassName, "setTypedValue", "sProperty = "
              + sProperty);
    }
    // A null data buffer is rejected together with a bad name, all under STATUS_INVALID_PARAMETER.
    if ((sProperty == null) || 
        (sProperty.length() == 0) ||
        (data == null)) {
        gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "setTypedValue",
            "Parameter is invalid");
        throw new NCRConfigDataException(INCRConfigDataConst.STATUS_INVALID_PARAMETER);
    } else {
        synchronized (lock) {
          
          if (hKey != 0) {
            NCRSDIntegerRequestTracker tracker = new NCRSDIntegerRequestTracker(
                parent.getNextRequestID());
            msg.purge();
            // Typed set layout: id byte, request id, handle, name, payload length, payload bytes,
            // then type.
            msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_SET_PROPERTY_TYPED);
            msg.addInteger(tracker.getRequestID());
            msg.addInteger(hKey);
            msg.addString(sProperty);
            // The length comes before the raw bytes so the payload can be delimited; for example,
            // a 4-byte payload is sent as 4, then the four bytes, then the type integer.
            msg.addInteger(data.getUsedSize());
            msg.addData(data);
            msg.addInteger(iType);
            transmitMessage(msg, tracker);
            // The integer reply is the status, and any non-zero value aborts with that code.
            if (tracker.getResponse() != 0) {
              if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_ERROR))
                gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "setTypedValue",
                    "Set Property request failed, status = "
                        + tracker.getResponse());
              throw new NCRConfigDataException(tracker.getResponse());
            }
          } else {
            gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "setTypedValue",
                "Key is not open");
            throw new NCRConfigDataException(INCRConfigDataConst.STATUS_KEY_NOT_OPEN);
          }
        }
    }
    gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "setTypedValue");
  }

  /**
   * Flushes modifications made to this key.
   * 
   * @throws NCRConfigDataException - if an error occurs flushing the key.
   * 
   * @see ANCRConfigDataKey#flushModifications()
   */
  public void flushModifications() throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "flushModifications");
    synchronized (lock) {
      
      if (hKey != 0) {
        // Same single-integer status pattern as closeKey, but a closed key throws here instead of
        // being ignored.
        NCRSDIntegerRequestTracker tracker = new NCRSDIntegerRequestTracker(parent
            .getNextRequestID());
        // Flush layout: id byte, request id and handle only.
        msg.purge();
        msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_FLUSH_MODIFICATIONS);
        msg.addInteger(tracker.getRequestID());
        msg.addInteger(hKey);
        transmitMessage(msg, tracker);
        // A zero reply means the key's pending changes were flushed; any other value is thrown as
        // the error code.
        if (tracker.getResponse() != 0) {
          if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_ERROR))
            gSysTrace
                .trace(NCRSystemTrace.TM_ERROR, gsClassName, "flushModifications",
                    "Flush Modifications request failed, status = "
                        + tracker.getResponse());
          throw new NCRConfigDataException(tracker.getResponse());
        }
      } else {
        gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "flushModifications",
            "Key is not open");
        throw new NCRConfigDataException(INCRConfigDataConst.STATUS_KEY_NOT_OPEN);
      }
    }
    gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "flushModifications");
  }
  
  /**
   * Adds the specified property change listener to this node.
   * 
   * @param listener - the property change listener to be registered.
   * @throws NCRConfigDataException if the operation fails.
   * @see ANCRConfigDataKey#addPropertyChangeListener(INCRConfigPropertyChangeListener)
   */
  public void addPropertyChangeListener(INCRConfigPropertyChangeListener listener)
    throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName,
        "addPropertyChangeListener");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE)) {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName,
      "addPropertyChangeListener", "listener = " + listener);
    }
    // The closed-key check comes before the null check, so a closed key throws even when the
    // listener is null.
    synchronized (lock) {
      
      if (hKey != 0) {
        // A null listener on an open key is silently ignored and nothing is sent.
        if (listener != null) {
            // The wrapper pairs the caller's listener with a new id from the parent; that id, not
            // the listener, is what the message carries.
            NCRCDProxyPCListener list = new NCRCDProxyPCListener(
                parent.getNextListenerID(), listener);
            msg.purge();
            msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_START_CHANGE_NOTIFICATION);
            msg.addInteger(0); // no request tracker
            msg.addInteger(hKey);
            msg.addInteger(list.getID());
            // Without a tracker, no status is read back, so this method cannot report a failure on
            // the manager side.
            transmitMessage(msg);
            // The listener is registered with the parent only after the start message has been
            // sent, so if transmission throws, the parent never records it.
            parent.addPropertyChangeListener(list);
        }
      } else {
          gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName,
              "addPropertyChangeListener", "Key is not open");
          throw new NCRConfigDataException(INCRConfigDataConst.STATUS_KEY_NOT_OPEN);
      }
    }
    gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName,
        "addPropertyChangeListener");
  }
  
  /**
   * Removes the specified property change listener, so that the
   * listener would not receive any property change notifications.
   * 
   * @param listener - the property change listener to be removed.
   * @throws NCRConfigDataException if the operation fails.
   * @see ANCRConfigDataKey#removePropertyChangeListener(INCRConfigPropertyChangeListener)
   */
  public void removePropertyChangeListener(INCRConfigPropertyChangeListener listener)
    throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName,
        "removePropertyChangeListener");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE)) {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName,
      "removePropertyChangeListener", "listener = " + listener);
    }
    synchronized (lock) {
      
      if (hKey != 0) {
        if (listener != null) {
            try {
                // The parent looks up the wrapper registered for this listener and returns its id,
                // which the stop message needs; the lookup therefore comes before the message is
                // built.
                int ID = parent.removePropertyChangeListener(listener);
                msg.purge();
                msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_STOP_CHANGE_NOTIFICATION);
                msg.addInteger(0); // no request tracker
                msg.addInteger(hKey);
                msg.addInteger(ID);
                // As with the start message, no status is read back after this send.
                transmitMessage(msg);
            } catch (IllegalStateException e) {
                gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName,
                        "removePropertyChangeListener",
                        "The specified listener is unknown.");
            }
        }
      } else {
          gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName,
              "removePropertyChangeListener", "Key is not open");
          throw new NCRConfigDataException(INCRConfigDataConst.STATUS_KEY_NOT_OPEN);
      }
    }
    gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName,
        "removePropertyChangeListener");
  }
  
  /**
   * Adds the specified key change listener to this node.
   * 
   * @param listener - the key change listener to be registered.
   * @throws NCRConfigDataException if the operation fails.
   * @see ANCRConfigDataKey#addKeyChangeListener(INCRConfigKeyChangeListener)
   */
  public void addKeyChangeListener(INCRConfigKeyChangeListener listener)
    throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName,
        "addKeyChangeListener");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE)) {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName,
      "addKeyChangeListener", "listener = " + listener);
    }
    synchronized (lock) {
      
      if (hKey != 0) {
        if (listener != null) {
            // Mirrors addPropertyChangeListener, but it uses the key-change wrapper, message id
            // and parent registry.
            NCRCDProxyKCListener list = new NCRCDProxyKCListener(
                parent.getNextListenerID(), listener);
            msg.purge();
            msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_START_KEY_CHANGE_NOTIFICATION);
            msg.addInteger(0); // no request tracker
            msg.addInteger(hKey);
            msg.addInteger(list.getID());
            // No tracker is used, so no status is read back from the start request.
            transmitMessage(msg);
            // Registration comes after the send, so a transmission failure leaves the parent's
            // registry unchanged.
            parent.addKeyChangeListener(list);
        }
      } else {
          gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName,
              "addKeyChangeListener", "Key is not open");
          throw new NCRConfigDataException(INCRConfigDataConst.STATUS_KEY_NOT_OPEN);
      }
    }
    gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName,
        "addKeyChangeListener");
  }
  
  /**
   * Removes the specified key change listener, so that the
   * listener would not receive any key change notifications.
   * 
   * @param listener - the key change listener to be removed.
   * @throws NCRConfigDataException if the operation fails.
   * @see ANCRConfigDataKey#removeKeyChangeListener(INCRConfigKeyChangeListener)
   */
  public void removeKeyChangeListener(INCRConfigKeyChangeListener listener)
    throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName,
        "removeKeyChangeListener");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE)) {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName,
      "removeKeyChangeListener", "listener = " + listener);
    }
    synchronized (lock) {
      
      if (hKey != 0) {
        if (listener != null) {
            try {
                // The id comes from the parent's key-change registry and is sent in the stop
                // message; an unknown listener goes to the catch below instead.
                int ID = parent.removeKeyChangeListener(listener);
                msg.purge();
                msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_STOP_KEY_CHANGE_NOTIFICATION);
                msg.addInteger(0); // no request tracker
                msg.addInteger(hKey);
                msg.addInteger(ID);
                transmitMessage(msg);
            } catch (IllegalStateException e) {
                // An unknown listener is logged and ignored, and the method still returns
                // normally.
                gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName,
                        "removeKeyChangeListener",
                        "The specified listener is unknown.");
            }
        }
      } else {
          gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName,
              "removeKeyChangeListener", "Key is not open");
          throw new NCRConfigDataException(INCRConfigDataConst.STATUS_KEY_NOT_OPEN);
      }
    }
    gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName,
        "removeKeyChangeListener");
  }

  /**
   * Creates an instance of this class with the specified
   * key name and key handle. 
   * 
   * @param sKey - the fully qualified key name.
   * @param hKey - the key handle.
   * 
   * @throws NCRConfigDataException - if an error occurs creating the key.
   */
  protected ANCRConfigDataKey createKey(String sKey, int hKey)
      throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "createKey");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE)) {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "createKey", "sKey = "
          + sKey);
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "createKey", "hKey = "
          + hKey);
    }
    // The new key shares this key's parent, and so its request and listener id sequences, but gets
    // its own lock.
    NCRCDProxyKey key = new NCRCDProxyKey(sKey, hKey, parent);
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_EXIT))
      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "createKey", "key = " + key);
    return key;
  }

  /**
   * Protected use only. Transmits a request to the Config Data Manager
   * using the given trackable message.
   * 
   * @param msg - the raw message.
   * @param tracker - the request tracker.
   * 
   * @throws NCRConfigDataException - if an error occurs transmitting the message.
   */
  protected void transmitMessage(NCRByteBuffer msg,
      NCRSDRequestTracker tracker) throws NCRConfigDataException {
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "transmitMessage");
    if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE)) {
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "transmitMessage", "msg = "
          + msg);
      gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "transmitMessage",
          "tracker = " + tracker);
    }
    // Every caller of this tracker-taking version holds the lock, and any failure from the parent
    // is passed on to it as NCRConfigDataException.
    parent.transmitMessage(msg, tracker);
    gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "transmitMessage");
  }

}
