package com.norsarel.retail.service.tracking;

import com.norsarel.retail.synch.NCREvent;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The NCRSDRequestTracker class keeps track of one request that
 * waits for a response.  The request ID travels with the request and
 * comes back with the response; the receiver looks the tracker up by
 * that ID, lets it parse the response and then sets its response
 * received event to release the waiting sender.
 */

public class NCRSDRequestTracker
{
	/**
	 * The ID of the tracked request.
	 */

	protected int nRequestID;

	/**
	 * Set once the response has been received and parsed.
	 */

	protected NCREvent responseReceivedEvent;

	/**
	 * Constructor
	 *
	 * @param nRequestID The ID of the tracked request
	 */

	public NCRSDRequestTracker(int nRequestID)
	{
		this.nRequestID = nRequestID;
		responseReceivedEvent = new NCREvent();
	}

	/**
	 * getRequestID returns the ID of the tracked request.
	 *
	 * @return The request ID
	 */

	public int getRequestID()
	{
		return nRequestID;
	}

	/**
	 * getResponseReceivedEvent returns the event that is set when the
	 * response has been received.
	 *
	 * @return The response received event
	 */

	public NCREvent getResponseReceivedEvent()
	{
		return responseReceivedEvent;
	}

	/**
	 * parseResponse reads the response data that follows the request
	 * ID.  A plain tracker waits for the response only and reads
	 * nothing; derived trackers read their data and advance the offset.
	 *
	 * @param msgBuf The response
	 * @param pOffset The offset of the response data, advanced past
	 * the data read
	 * @throws Exception The response could not be parsed
	 */

	public void parseResponse(NCRByteBuffer msgBuf, int[] pOffset)
		throws Exception
	{
	}

	public String toString()
	{
		return getClass().getName() + "[nRequestID = " + nRequestID + "]";
	}
}
