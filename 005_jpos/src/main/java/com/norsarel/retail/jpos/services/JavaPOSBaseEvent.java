package com.norsarel.retail.jpos.services;

import com.norsarel.retail.synch.NCREvent;

/**
* Base class of the events queued in the JavaPOSEventManager.
* <P>
* It is not a java.util.EventObject: events are built with a null source where the
* caller has none, and the service sets the control as source when it fires them.
*/
public abstract class JavaPOSBaseEvent
	{
	/**
	 * True if the event counts as a DataEvent (DataCount, AutoDisable).
	 */
	private boolean bIsDataEvent;
	/**
	 * True if the event is held until DataEventEnabled is true; firing it clears DataEventEnabled.
	 */
	private boolean bNeedsDataEventEnabled;
	private Object oAssociatedData;
	/**
	 * Set by the event manager once the event has been fired or dropped.
	 */
	private NCREvent evtProcessingCompleted = new NCREvent();

	/**
	* Constructor.
	*
	* @param bIsDataEvent true if the event is a DataEvent.
	* @param bNeedsDataEventEnabled true if the event may only be fired while DataEventEnabled is true.
	* @param source the source object that generated the event; not kept (see above).
	*/
	protected JavaPOSBaseEvent(boolean bIsDataEvent, boolean bNeedsDataEventEnabled, Object source)
		{
		this.bIsDataEvent = bIsDataEvent;
		this.bNeedsDataEventEnabled = bNeedsDataEventEnabled;
		}

	/**
	* Returns an indication of whether or not this event is a DataEvent.
	*
	* @return true if this event is a DataEvent.
	*/
	public boolean isDataEvent()
		{
		return bIsDataEvent;
		}

	/**
	* Returns an indication of whether or not this event waits for DataEventEnabled.
	*
	* @return true if this event may only be fired while DataEventEnabled is true.
	*/
	public boolean needsDataEventEnabled()
		{
		return bNeedsDataEventEnabled;
		}

	/**
	* Returns the event set once the event has been fired or dropped.
	*
	* @return the processing completed event.
	*/
	public NCREvent getProcessingCompletedEvent()
		{
		return evtProcessingCompleted;
		}

	/**
	* Returns the object associated with this event.
	*
	* @return the object associated with this event, or null.
	*/
	public Object getAssociatedData()
		{
		return oAssociatedData;
		}

	/**
	* Sets the object associated with this event.
	*
	* @param oAssociatedData the new object associated with this event.
	*/
	public void setAssociatedData(Object oAssociatedData)
		{
		this.oAssociatedData = oAssociatedData;
		}
	}
