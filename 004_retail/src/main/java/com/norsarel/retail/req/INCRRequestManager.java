package com.norsarel.retail.req;

import java.util.LinkedList;

/**
 * The INCRRequestManager interface is implemented by the objects
 * that queue requests and have them processed by their processors.
 */

public interface INCRRequestManager
{
	/**
	 * Brings up the request manager.
	 */

	void initialize();

	/**
	 * Brings down the request manager.
	 */

	void terminate();

	/**
	 * Queues a single request for processing.
	 *
	 * @param pRequest The request
	 */

	void addRequest(ANCRRequestObject pRequest);

	/**
	 * Queues a single request for processing.
	 *
	 * @param pRequest The request
	 * @param bPriority true to queue the request ahead of the others
	 */

	void addRequest(ANCRRequestObject pRequest, boolean bPriority);

	/**
	 * Queues a list of requests for processing.
	 *
	 * @param pRequestsList The requests
	 */

	void addRequest(LinkedList pRequestsList);

	/**
	 * Queues a list of requests for processing.
	 *
	 * @param pRequestsList The requests
	 * @param bPriority true to queue the requests ahead of the others
	 */

	void addRequest(LinkedList pRequestsList, boolean bPriority);

	/**
	 * Aborts a queued request.
	 *
	 * @param pRequest The request
	 */

	void abortRequest(ANCRRequestObject pRequest);

	/**
	 * Aborts every queued request.
	 */

	void abortRequests();

	/**
	 * Returns the number of queued requests.
	 */

	int getNumberOfRequests();
}
