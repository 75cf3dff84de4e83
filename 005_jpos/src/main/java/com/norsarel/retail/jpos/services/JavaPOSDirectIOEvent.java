package com.norsarel.retail.jpos.services;

/**
* Subclass of JavaPOSBaseEvent for a DirectIO event.
*/
public class JavaPOSDirectIOEvent extends JavaPOSBaseEvent
	{
	/**
	 * All three fields stay mutable through the setters after construction.
	 */
	private int nEvent;
	private int nData;
	private Object oObject;

	/**
	* Constructor.
	*
	* @param nEvent event number for the event.
	* @param nData data associated with the event.
	* @param oObject object associated with the event.
	*/
	public JavaPOSDirectIOEvent(int nEvent, int nData, Object oObject)
		{
		// Without an explicit source the event is built with a null source.
		this(nEvent, nData, oObject, null);
		}

	/**
	* Constructor.
	*
	* @param nEvent event number for the event.
	* @param nData data associated with the event.
	* @param oObject object associated with the event.
	* @param source the source object that generated the event.
	*/
	public JavaPOSDirectIOEvent(int nEvent, int nData, Object oObject, Object source)
		{
		// Both base-class flags are passed as false for every DirectIO event.
		super(false, false, source);

		this.nEvent = nEvent;
		this.nData = nData;
		this.oObject = oObject;
		}

	/**
	* Returns the event number for the event.
	*
	* @return the event number.
	*/
	public int getEventNumber()
		{
		return nEvent;
		}

	/**
	* Returns the data associated with this event.
	*
	* @return the data associated with this event.
	*/
	public int getData()
		{
		return nData;
		}

	/**
	* Returns the object associated with this event.
	*
	* @return the object associated with this event.
	*/
	public Object getObject()
		{
		return oObject;
		}

	/**
	* Sets the event number for this event.
	*
	* @param nEvent the new event number for this event.
	*/
	public void setEventNumber(int nEvent)
		{
		this.nEvent = nEvent;
		}

	/**
	* Sets the data associated with this event.
	*
	* @param nData the new data value associated with this event.
	*/
	public void setData(int nData)
		{
		this.nData = nData;
		}

	/**
	* Sets the object associated with this event.
	*
	* @param oObject the new object associated with this event.
	*/
	public void setObject(Object oObject)
		{
		this.oObject = oObject;
		}
	}
