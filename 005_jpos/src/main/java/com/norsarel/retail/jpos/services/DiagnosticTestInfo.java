package com.norsarel.retail.jpos.services;

/**
* One diagnostic test, as read from the test description file (see DiagnosticTestFileParser).
*/
public class DiagnosticTestInfo
	{
	private int nTestNumber;
	private String sTestDescription;
	private boolean bAttended;
	private boolean bDestructive;
	private ParameterInfo[] aParameters;
	private String sParameterSeparator;
	private String[] asResults;
	private String sResultSeparator;

	/**
	* Constructor.
	*
	* @param nTestNumber the number the model layer knows the test by.
	* @param sTestDescription the description shown for the test.
	* @param bAttended true if the test needs an operator.
	* @param bDestructive true if the test changes the device state (external checkHealth).
	* @param aParameters the parameters of the test.
	* @param sParameterSeparator the separator placed between the parameter values.
	* @param asResults the labels of the values in the test result.
	* @param sResultSeparator the separator between the values in the test result, not empty.
	*/
	public DiagnosticTestInfo(int nTestNumber, String sTestDescription, boolean bAttended, boolean bDestructive,
			ParameterInfo[] aParameters, String sParameterSeparator, String[] asResults, String sResultSeparator)
		{
		this.nTestNumber = nTestNumber;
		this.sTestDescription = sTestDescription;
		this.bAttended = bAttended;
		this.bDestructive = bDestructive;
		this.aParameters = aParameters;
		this.sParameterSeparator = sParameterSeparator;
		this.asResults = asResults;
		this.sResultSeparator = sResultSeparator;
		}

	/**
	* Returns the number of the test.
	*
	* @return the test number.
	*/
	public int getTestNumber()
		{
		return nTestNumber;
		}

	/**
	* Returns the description of the test.
	*
	* @return the test description.
	*/
	public String getTestDescription()
		{
		return sTestDescription;
		}

	/**
	* Returns an indication of whether or not the test needs an operator.
	*
	* @return true if the test is attended.
	*/
	public boolean isAttended()
		{
		return bAttended;
		}

	/**
	* Returns an indication of whether or not the test is destructive.
	*
	* @return true if the test is destructive.
	*/
	public boolean isDestructive()
		{
		return bDestructive;
		}

	/**
	* Returns the number of parameters of the test.
	*
	* @return the number of parameters.
	*/
	public int getNumberOfParameters()
		{
		return aParameters.length;
		}

	/**
	* Returns a parameter of the test.
	*
	* @param nIndex the 0-based index of the parameter.
	* @return the parameter.
	*/
	public ParameterInfo getParameter(int nIndex)
		{
		return aParameters[nIndex];
		}

	/**
	* Returns the separator placed between the parameter values.
	*
	* @return the parameter separator.
	*/
	public String getParameterSeparator()
		{
		return sParameterSeparator;
		}

	/**
	* Returns the number of values in the test result.
	*
	* @return the number of results.
	*/
	public int getNumberOfResults()
		{
		return asResults.length;
		}

	/**
	* Returns the label of a value in the test result.
	*
	* @param nIndex the 0-based index of the result.
	* @return the result label.
	*/
	public String getResult(int nIndex)
		{
		return asResults[nIndex];
		}

	/**
	* Returns the separator between the values in the test result.
	*
	* @return the result separator.
	*/
	public String getResultSeparator()
		{
		return sResultSeparator;
		}
	}
