package com.norsarel.retail.service.tracking;

import java.util.HashMap;

/**
 * The NCRSDRequestTrackingList class holds the trackers of the
 * requests that wait for a response, keyed by their request ID
 * (0 is an ordinary ID).  Its methods lock the list itself, so callers
 * may also hold the list as a monitor around them.
 */

public class NCRSDRequestTrackingList
{
	/**
	 * The outstanding trackers, keyed by request ID.
	 */

	private HashMap trackers;

	public NCRSDRequestTrackingList()
	{
		trackers = new HashMap();
	}

	/**
	 * trackRequest adds a tracker to the list.  A tracker with the
	 * same request ID replaces the one in the list.
	 *
	 * @param tracker The tracker of a request that waits for a response
	 */

	public synchronized void trackRequest(NCRSDRequestTracker tracker)
	{
		trackers.put(new Integer(tracker.getRequestID()), tracker);
	}

	/**
	 * removeTracker takes the tracker of a request out of the list.
	 *
	 * @param nRequestID The request ID
	 * @return The tracker, or null if no tracker has that request ID
	 */

	public synchronized NCRSDRequestTracker removeTracker(int nRequestID)
	{
		return (NCRSDRequestTracker) trackers.remove(new Integer(nRequestID));
	}

	/**
	 * removeAllTrackers empties the list.
	 */

	public synchronized void removeAllTrackers()
	{
		trackers.clear();
	}
}
