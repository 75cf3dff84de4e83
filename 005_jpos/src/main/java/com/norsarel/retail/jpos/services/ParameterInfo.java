package com.norsarel.retail.jpos.services;

/**
* One parameter of a diagnostic test, as read from the test description file
* (see DiagnosticTestFileParser).
*/
public class ParameterInfo
	{
	/**
	 * Type of an integer parameter.
	 */
	public static final int TYPE_INTEGER = 1;
	/**
	 * Type of a string parameter.
	 */
	public static final int TYPE_STRING = 2;

	private String sPrompt;
	private int nType;
	private String sDefaultValue;
	private boolean bTimeout;

	/**
	* Constructor.
	*
	* @param sPrompt the prompt shown for the parameter.
	* @param nType TYPE_INTEGER or TYPE_STRING.
	* @param sDefaultValue the default value, never null.
	* @param bTimeout true if the (integer) value is part of the test timeout.
	*/
	public ParameterInfo(String sPrompt, int nType, String sDefaultValue, boolean bTimeout)
		{
		this.sPrompt = sPrompt;
		this.nType = nType;
		this.sDefaultValue = sDefaultValue;
		this.bTimeout = bTimeout;
		}

	/**
	* Returns the prompt shown for the parameter.
	*
	* @return the prompt.
	*/
	public String getPrompt()
		{
		return sPrompt;
		}

	/**
	* Returns the type of the parameter.
	*
	* @return TYPE_INTEGER or TYPE_STRING.
	*/
	public int getType()
		{
		return nType;
		}

	/**
	* Returns the default value of the parameter.
	*
	* @return the default value, an empty string if there is none.
	*/
	public String getDefaultValue()
		{
		return sDefaultValue;
		}

	/**
	* Returns an indication of whether or not the parameter is a timeout; the values of integer
	* timeout parameters are added up into the timeout of the test.
	*
	* @return true if the parameter is a timeout.
	*/
	public boolean isTimeout()
		{
		return bTimeout;
		}
	}
