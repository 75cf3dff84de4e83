package com.norsarel.retail.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norsarel.retail.service.tracking.NCRSDStatusIntegerRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

import org.junit.Test;

/**
 * A response reaches the tracker with its request ID, through the
 * tracker list of an SD client, and only once; a request whose
 * response does not come in time leaves the list.
 */
public class NCRSDRequestTrackingListTest
{
	/** An SD client that does nothing with what it receives */
	private static ANCRSDBaseClient client()
	{
		return new ANCRSDBaseClient()
		{
			public void communicationRestored(int nProxyOrProviderID)
			{
			}

			public void messageReceived(NCRSDAddress addrSource, NCRSDAddress addrDestination,
				NCRByteBuffer message, int nStatusRequestID, int nResponseRequestID)
			{
			}
		};
	}

	@Test
	public void responseGoesToTheTrackerWithItsRequestID() throws Exception
	{
		ANCRSDBaseClient client = client();
		NCRSDStatusIntegerRequestTracker first = new NCRSDStatusIntegerRequestTracker(0);
		NCRSDStatusIntegerRequestTracker second = new NCRSDStatusIntegerRequestTracker(1);
		client.outstandingRequestsList.trackRequest(first);
		client.outstandingRequestsList.trackRequest(second);

		// Leading short (skipped by the client), status 0, value 42
		NCRByteBuffer response = new NCRByteBuffer();
		response.addShortInteger((short) 0);
		response.addInteger(0);
		response.addInteger(42);
		client.responseReceived(new NCRSDAddress(), new NCRSDAddress(), response, 1);

		assertTrue(second.getResponseReceivedEvent().waitEvent(0));
		assertEquals(0, second.getStatus());
		assertEquals(42, second.getResponse());
		assertFalse(first.getResponseReceivedEvent().waitEvent(0));
		assertNull(client.outstandingRequestsList.removeTracker(1));
		assertSame(first, client.outstandingRequestsList.removeTracker(0));
	}

	@Test
	public void requestThatTimesOutIsNoLongerTracked() throws Exception
	{
		ANCRSDBaseClient client = client();
		// The message goes nowhere, so no response comes
		client.sd = new NCRServiceDiscoveryProxy()
		{
			public void transmitMessage(NCRSDAddress sourceAddress, NCRSDAddress destAddress,
				NCRByteBuffer messageData, int messageType, int messageID, int nPriority, boolean bIsRequest)
			{
			}
		};
		client.bInitialized = true;
		client.bConnected = true;
		client.nMessageTimeout = 50;
		NCRSDStatusIntegerRequestTracker tracker = new NCRSDStatusIntegerRequestTracker(7);

		try
		{
			client.transmitMessage(new NCRSDAddress(), new NCRSDAddress(), new NCRByteBuffer(), tracker);
			fail("no response, but no timeout");
		}
		catch (NCRSDException e)
		{
			assertEquals(5, e.getStatus());
		}
		assertNull(client.outstandingRequestsList.removeTracker(7));
	}
}
