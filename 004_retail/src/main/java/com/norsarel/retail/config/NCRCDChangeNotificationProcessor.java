package com.norsarel.retail.config;

import com.norsarel.retail.req.ANCRRequestObject;
import com.norsarel.retail.req.INCRRequestProcessor;
import com.norsarel.retail.req.NCRQueuedRequestManager;
import com.norsarel.retail.req.NCRRequestProcessorAdapter;
import com.norsarel.retail.synch.NCREvent;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;

import java.util.LinkedList;

/**
 * This class is responsible for receiving ConfigData change notifications and 
 * firing the correct events to the listeners registered for the particular 
 * change.
 */

class NCRCDChangeNotificationProcessor extends NCRRequestProcessorAdapter
{
  ///////////////////////////////////////////////////////////////////////////////////////////////
  // private static final variables
  ///////////////////////////////////////////////////////////////////////////////////////////////
  // reference to the system trace
  private static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();
  // name of the class used for system tracing
  private static final String gsClassName = "NCRCDChangeNotificationThread";

  ///////////////////////////////////////////////////////////////////////////////////////////////
  // private variables
  ///////////////////////////////////////////////////////////////////////////////////////////////
  private LinkedList llChangeNotifications = null;
  private NCREvent evtNotify = null;
  private NCRQueuedRequestManager reqManager = null;

  ///////////////////////////////////////////////////////////////////////////////////////////////
  // constructor(s)
  ///////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Default constructor
   */
  NCRCDChangeNotificationProcessor()
  {
    llChangeNotifications = new LinkedList();
    evtNotify = new NCREvent();
    // Notifications are queued on this manager, which later calls processRequest with each queued
    // request.
    reqManager = new NCRQueuedRequestManager();
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  // package based instance methods
  ///////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * Initializes this object
   */
  void initialize()
  {
    // Starts the request manager; terminate is its counterpart.
    reqManager.initialize();
  }

  /**
   * Terminates this object
   */
  void terminate()
  {
    reqManager.terminate();
    // Once the manager is null, addChangeNotification throws NullPointerException and initialize
    // cannot restart this object.
    reqManager = null;
  }

  /**
   * Add a Change Notification
   * @param eventObject the object the listener is interested in the event from
   * @param msgID the ID of the message received
   * @param listener the listener to fire the event to
   */
  void addChangeNotification(Object eventObject, int msgID, Object listener)
  {
    // eventObject must not be null because the request constructor calls its hashCode. The
    // listener's type is not checked here; a mismatch only surfaces in processRequest.
    reqManager.addRequest(new NCRCDCNPRequestObject(eventObject, msgID, listener, this));
  }

  ///////////////////////////////////////////////////////////////////////////////////////////////
  // overridden request processor methods
  ///////////////////////////////////////////////////////////////////////////////////////////////
  /**
  * Invoked by the request manager to notify a listener of a change
  * @param r the request object passed by the NCR Request Manager
  */
  public void processRequest(ANCRRequestObject r)
  {
    try
    {
      // Any failure below is caught at the end and only traced, so no event fires and nothing
      // reaches the caller. This covers a request of another type and a listener that does not
      // match the event's interface.
      NCRCDCNPRequestObject request = (NCRCDCNPRequestObject) r;
      Object eventObject = request.getObject();
      int msgID = request.getMsgID();
      Object listener = request.getListener();
      // A key-change event is routed by msgID to an INCRConfigKeyChangeListener. Any other event
      // object is treated as a property-change event.
      if (eventObject instanceof NCRConfigKeyChangedEvent)
      {
        NCRConfigKeyChangedEvent event = (NCRConfigKeyChangedEvent)eventObject;
        INCRConfigKeyChangeListener keyListener = (INCRConfigKeyChangeListener)listener;
        // fire the appropriate event
        switch(msgID)
        {
          // Only ids 0x17 to 0x1B fire a callback. A key event with any other msgID is dropped
          // without a trace.
          case INCRConfigDataInternalConst.MESSAGE_ID_KEY_SUBKEY_CREATED :
          {
            keyListener.subkeyCreated(event);
            break;
          }
          case INCRConfigDataInternalConst.MESSAGE_ID_KEY_SUBKEY_DELETED :
          {
            keyListener.subkeyDeleted(event);
            break;
          }
          case INCRConfigDataInternalConst.MESSAGE_ID_KEY_PROPERTY_CREATED :
          {
            keyListener.propertyCreated(event);
            break;
          }
          case INCRConfigDataInternalConst.MESSAGE_ID_KEY_PROPERTY_DELETED :
          {
            keyListener.propertyDeleted(event);
            break;
          }
          case INCRConfigDataInternalConst.MESSAGE_ID_KEY_PROPERTY_CHANGED :
          {
            keyListener.propertyChanged(event);
            break;
          }
        }
      }
      else
      {
        NCRConfigPropertyChangedEvent event = (NCRConfigPropertyChangedEvent)eventObject;
        INCRConfigPropertyChangeListener propListener =
            (INCRConfigPropertyChangeListener)listener;
        // msgID is not consulted for property events; the only callback is propertyChanged.
        propListener.propertyChanged(event);
      }
    }
    catch (Exception e)
    {
      gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "processRequest",
          "Unable to extract the change event data, no event will be fired");
    }
  }

  /**
   * The class to handle ConfigData Change Notification Processor Request Objects.
   */
  private class NCRCDCNPRequestObject extends ANCRRequestObject
  {
    // the object the listener is interested in an event from
    private Object oEventObject = null;
    // the message id the listener is interested in
    private int nMsgIDObject = 0;
    // the listener to fire the change event to
    private Object oListenerObject = null;
  
    /**
     * Constructor
     * @param oEventObject the object the listener is interested in the event from
     * @param nMsgIDObject the ID of the message received
     * @param oListenerObject the listener to fire the event to
     * @param rp the processor handling this request
     */
    NCRCDCNPRequestObject(Object oEventObject, int nMsgIDObject,
      Object oListenerObject, INCRRequestProcessor rp)
    {
      // The event object's hashCode goes to the base class, so a null event object throws
      // NullPointerException here.
      super(oEventObject.hashCode(), rp);
      this.oEventObject = oEventObject;
      this.nMsgIDObject = nMsgIDObject;
      this.oListenerObject = oListenerObject;
    }
  
    /**
     * Returns the object the listener is interested in the event from
     */
    Object getObject()
    {
      return oEventObject;
    }
  
    /**
     * Returns the ID of the message received
     */
    int getMsgID()
    {
      return nMsgIDObject;
    }
  
    /**
     * Returns the listener to fire the event to
     */
    Object getListener()
    {
      return oListenerObject;
    }
  }

}
