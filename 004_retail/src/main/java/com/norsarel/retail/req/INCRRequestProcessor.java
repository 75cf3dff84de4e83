package com.norsarel.retail.req;

/**
 * The INCRRequestProcessor interface is implemented by the
 * objects that process the requests queued to a request manager.
 * The request manager calls the three methods in order for each
 * request.
 */

public interface INCRRequestProcessor
{
	/**
	 * Called before the request is processed.
	 *
	 * @param requestObject The request
	 */

	void preProcessRequest(ANCRRequestObject requestObject);

	/**
	 * Processes the request.
	 *
	 * @param requestObject The request
	 */

	void processRequest(ANCRRequestObject requestObject);

	/**
	 * Called after the request is processed.
	 *
	 * @param requestObject The request
	 */

	void postProcessRequest(ANCRRequestObject requestObject);
}
