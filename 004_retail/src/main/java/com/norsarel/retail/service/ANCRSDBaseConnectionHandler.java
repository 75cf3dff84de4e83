package com.norsarel.retail.service;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The ANCRSDBaseConnectionHandler class is one end of a connection
 * between two partners joined by NCRServiceDiscovery (a proxy and a
 * provider).  Connections are symmetric: each end sends to the other
 * with tramsmitMessage, and the owner of the other end receives the
 * message in its messageReceived.
 */

public abstract class ANCRSDBaseConnectionHandler
{
	/**
	 * tramsmitMessage sends a message to the partner.  The buffer is
	 * the caller's again when the method returns.
	 *
	 * @param msgBuf The message
	 * @param bContinuesToEchoData Not used by the in-process connection
	 * @throws NCRSDException 7: the connection is closed
	 */

	public abstract void tramsmitMessage(NCRByteBuffer msgBuf, boolean bContinuesToEchoData)
		throws NCRSDException;

	/**
	 * terminate closes this end of the connection; the owner of the
	 * other end is told that the connection is lost.
	 */

	public abstract void terminate();
}
