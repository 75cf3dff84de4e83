package com.norsarel.retail.config;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The NCRConfigPropertyChangedEvent is an event class used for notification of changes
 * to the configuration data store.
 */
public class NCRConfigPropertyChangedEvent {
	/** Property name */
	private String sProperty;

	/** Property value */
	private String sValue;

	/** Property type */
	private int nType;

	/**
	 * Get the property of interest.
	 * @return the property associated with the event.
	 */
	public String getProperty() {
		return sProperty;
	}

	/**
	 * Get the value of the property.
	 * @return the value associated with the event.
	 */
	public String getValue() {
		return sValue;
	}

	/**
	 * Get the type of the property.
	 * @return the type associated with the event.
	 */
	public int getType() {
		return nType;
	}

	/**
	 * Parse an event message.
	 * @param buff The data buffer containing the event.
	 * @param nStartOffset The starting index in <code>buff</code> to begin
	 * parsing the event data.
	 */
	void parseResponse(NCRByteBuffer buff, int nStartOffset) throws Exception
	{
		// Parse the info from the message.
		int[] aiData = { nStartOffset };
		// All three fields are required and have no defaults. A message that is too short makes
		// parsing throw, and the caller then drops the event.
		sProperty = buff.getString(aiData);
		sValue = buff.getString(aiData);
		nType = buff.getInteger(aiData);
	}
}
