package com.norsarel.retail.jpos.services;

import jpos.JposException;

/**
* Interface through which the JavaPOSEventManager works with its service: it asks for the
* enabled state, disables the service (AutoDisable) and hands over each event to fire.
*/
public interface JavaPOSEventManagerUser
	{
	/**
	* Returns the DeviceEnabled state of the service.
	*
	* @return true if the service is enabled.
	*/
	public boolean getDeviceEnabled() throws JposException;

	/**
	* Disables the service when a DataEvent is queued while AutoDisable is true.
	*/
	public void setDeviceDisabled();

	/**
	* Fires a DataEvent to the application.
	*
	* @param event the event to fire.
	*/
	public void fireDataEvent(JavaPOSDataEvent event);

	/**
	* Fires a DirectIOEvent to the application.
	*
	* @param event the event to fire.
	*/
	public void fireDirectIOEvent(JavaPOSDirectIOEvent event);

	/**
	* Fires an ErrorEvent to the application.
	*
	* @param event the event to fire.
	*/
	public void fireErrorEvent(JavaPOSErrorEvent event);

	/**
	* Fires an OutputCompleteEvent to the application.
	*
	* @param event the event to fire.
	*/
	public void fireOutputCompleteEvent(JavaPOSOutputCompleteEvent event);

	/**
	* Fires a StatusUpdateEvent to the application.
	*
	* @param event the event to fire.
	*/
	public void fireStatusUpdateEvent(JavaPOSStatusUpdateEvent event);
	}
