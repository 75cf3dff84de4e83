package com.norsarel.retail.jpos.services;

/**
* Interface through which the in-service diagnostics layer works with a service.
* NCRInServiceDiagsProxy registers the handler and calls it for each request of that layer.
*/
public interface INCRInServiceDiagsHandler
	{
	/**
	* Claims and enables the device for the diagnostics layer.
	*
	* @return true if this call made the claim.
	*/
	public boolean getExclusiveAccess();

	/**
	* Returns the name of the service.
	*
	* @return the service name.
	*/
	public String getName();

	/**
	* Returns the logical name the service runs under.
	*
	* @return the profile name.
	*/
	public String getProfileName();

	/**
	* Returns the build version of the service.
	*
	* @return the build version.
	*/
	public int getVersion();

	/**
	* Returns the name of the file describing the tests that may be run.
	*
	* @return the test description file name, or an empty string.
	*/
	public String getXMLTestDescriptionFileName();

	/**
	* Releases what getExclusiveAccess obtained.
	*/
	public void releaseExclusiveAccess();

	/**
	* Runs a test and returns its result.
	*
	* @param nTestNumber the number of the test to run.
	* @param sArgs the arguments passed to the test.
	* @param nTimeout the test timeout in milliseconds, 0 for the default.
	* @return the test result, or an empty string if the test failed.
	*/
	public String runTest(int nTestNumber, String sArgs, int nTimeout);
	}
