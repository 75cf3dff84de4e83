package com.norsarel.retail.jpos.services;

/**
* Subclass of JavaPOSBaseEvent for an OutputComplete event.
*/
public class JavaPOSOutputCompleteEvent extends JavaPOSBaseEvent
	{
	private int nOutputID;

	/**
	* Constructor.
	*
	* @param nOutputID output ID of the completed request.
	*/
	public JavaPOSOutputCompleteEvent(int nOutputID)
		{
		super(false, false, null);

		this.nOutputID = nOutputID;
		}

	/**
	* Returns the output ID of the completed request.
	*
	* @return the output ID.
	*/
	public int getOutputID()
		{
		return nOutputID;
		}
	}
