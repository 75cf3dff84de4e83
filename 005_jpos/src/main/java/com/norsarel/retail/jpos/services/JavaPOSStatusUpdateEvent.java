package com.norsarel.retail.jpos.services;

/**
* Subclass of JavaPOSBaseEvent for a StatusUpdate event.
*/
public class JavaPOSStatusUpdateEvent extends JavaPOSBaseEvent
	{
	private int nStatus;

	/**
	* Constructor.
	*
	* @param nStatus status reported by the event.
	*/
	public JavaPOSStatusUpdateEvent(int nStatus)
		{
		super(false, false, null);

		this.nStatus = nStatus;
		}

	/**
	* Returns the status reported by the event.
	*
	* @return the status.
	*/
	public int getStatus()
		{
		return nStatus;
		}
	}
