package com.norsarel.retail.service;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The INCRSDInternalConnectionEventListener interface receives the
 * events of an ANCRSDInternalConnectionHandler: the connection is
 * made, a message arrived, the connection is lost.
 */

public interface INCRSDInternalConnectionEventListener
{
	/**
	 * connectionMade is called when the listener is added to a
	 * connected handler.
	 *
	 * @param handler The handler that is connected
	 */

	public void connectionMade(ANCRSDInternalConnectionHandler handler);

	/**
	 * connectionLost is called when the connection of the handler
	 * breaks.
	 *
	 * @param handler The handler whose connection broke
	 * @param nReason The reason the connection was lost
	 */

	public void connectionLost(ANCRSDInternalConnectionHandler handler, int nReason);

	/**
	 * messageReceived is called once for each Service Discovery
	 * message received; the buffer starts with the message type.
	 *
	 * @param handler The handler that received the message
	 * @param msgBuf The message
	 */

	public void messageReceived(ANCRSDInternalConnectionHandler handler, NCRByteBuffer msgBuf);
}
