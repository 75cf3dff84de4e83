package com.norsarel.retail.jpos.services;

/**
* Subclass of JavaPOSBaseEvent for a Data event.
* <P>
* It counts as a DataEvent and waits for DataEventEnabled. The associated data carries the
* device input that fireDataEvent turns into the current properties.
*/
public class JavaPOSDataEvent extends JavaPOSBaseEvent
	{
	private int nData;

	/**
	* Constructor.
	*
	* @param nData status value of the DataEvent.
	* @param associatedData object associated with the event.
	*/
	public JavaPOSDataEvent(int nData, Object associatedData)
		{
		super(true, true, null);

		this.nData = nData;
		setAssociatedData(associatedData);
		}

	/**
	* Returns the status value of the DataEvent.
	*
	* @return the status value.
	*/
	public int getData()
		{
		return nData;
		}
	}
