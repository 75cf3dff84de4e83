package com.norsarel.retail.config;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The NCRConfigKeyChangedEvent is an event class used for notification of changes
 * to the configuration data store.
 */
public class NCRConfigKeyChangedEvent {
	/** Nickname for the config key */
	private String sNickname;

	/** Full path to the config key */
	private String sFullPath;

	/** Name of the subkey */
	private String sName;

	/** Value of the subkey */
	private String sValue;

	/** Type of the subkey */
	private int nType;

	/**
	 * Get the nickname of the key associated with the event.
	 * @return the nickname of the key associated with the event.
	 */
	public String getNickname() {
		return sNickname;
	}

	/**
	 * Get the full path of the key associated with the event.
	 * @return the full path of the key associated with the event.
	 */
	public String getFullPath() {
		return sFullPath;
	}

	/**
	 * Get the name of the subkey associated with the event.
	 * @return the name of subkey associated with the event.
	 */
	public String getName() {
		return sName;
	}

	/**
	 * Get the value of the subkey associated with the event.
	 * @return the value of subkey associated with the event.
	 */
	public String getValue() {
		return sValue;
	}

	/**
	 * Get the type of the subkey associated with the event.
	 * @return the type of the subkey associated with the event.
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
		// Nickname and full path are always read.
		sNickname = buff.getString(aiData);
		sFullPath = buff.getString(aiData);
		// Name, value and type are optional trailing fields, each read only while unread bytes
		// remain. Missing ones default to "", "" and 0; for example, a message that ends after the
		// path gives an empty name and value and type 0.
		if (aiData[0] < buff.getUsedSize()) {
			sName = buff.getString(aiData);
		} else {
			sName = "";
		}
		if (aiData[0] < buff.getUsedSize()) {
			sValue = buff.getString(aiData);
		} else {
			sValue = "";
		}
		if (aiData[0] < buff.getUsedSize()) {
			nType = buff.getInteger(aiData);
		} else {
			nType = 0;
		}
	}
}
