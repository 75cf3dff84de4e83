package com.norsarel.retail.jpos.services;

import jpos.JposConst;

/**
* Subclass of JavaPOSBaseEvent for an Error event.
* <P>
* An error on an input locus (JPOS_EL_INPUT, JPOS_EL_INPUT_DATA) waits for DataEventEnabled
* like a DataEvent does; an output error (JPOS_EL_OUTPUT) does not.
*/
public class JavaPOSErrorEvent extends JavaPOSBaseEvent
	{
	private int nErrorCode;
	private int nErrorCodeExtended;
	private int nErrorLocus;
	/**
	 * Set to the application's choice after the event has been fired.
	 */
	private int nErrorResponse;

	/**
	* Constructor.
	*
	* @param nErrorCode error code.
	* @param nErrorCodeExtended extended error code.
	* @param nErrorLocus error locus.
	* @param nErrorResponse default error response.
	*/
	public JavaPOSErrorEvent(int nErrorCode, int nErrorCodeExtended, int nErrorLocus, int nErrorResponse)
		{
		this(nErrorCode, nErrorCodeExtended, nErrorLocus, nErrorResponse, null);
		}

	/**
	* Constructor.
	*
	* @param nErrorCode error code.
	* @param nErrorCodeExtended extended error code.
	* @param nErrorLocus error locus.
	* @param nErrorResponse default error response.
	* @param associatedData object associated with the event.
	*/
	public JavaPOSErrorEvent(int nErrorCode, int nErrorCodeExtended, int nErrorLocus, int nErrorResponse, Object associatedData)
		{
		super(false, nErrorLocus != JposConst.JPOS_EL_OUTPUT, null);

		this.nErrorCode = nErrorCode;
		this.nErrorCodeExtended = nErrorCodeExtended;
		this.nErrorLocus = nErrorLocus;
		this.nErrorResponse = nErrorResponse;
		setAssociatedData(associatedData);
		}

	/**
	* Returns the error code.
	*
	* @return the error code.
	*/
	public int getErrorCode()
		{
		return nErrorCode;
		}

	/**
	* Returns the extended error code.
	*
	* @return the extended error code.
	*/
	public int getErrorCodeExtended()
		{
		return nErrorCodeExtended;
		}

	/**
	* Returns the error locus.
	*
	* @return the error locus.
	*/
	public int getErrorLocus()
		{
		return nErrorLocus;
		}

	/**
	* Returns the error response.
	*
	* @return the error response.
	*/
	public int getErrorResponse()
		{
		return nErrorResponse;
		}

	/**
	* Sets the error response.
	*
	* @param nErrorResponse the new error response.
	*/
	public void setErrorResponse(int nErrorResponse)
		{
		this.nErrorResponse = nErrorResponse;
		}
	}
