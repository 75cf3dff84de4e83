package com.norsarel.retail.service;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The INCRSDRequestHelper interface does the work of the queued
 * Service Discovery message requests: it transmits outgoing messages
 * and heartbeats and processes received messages.
 */

public interface INCRSDRequestHelper
{
	/**
	 * processTransmitMessage hands a message to a handler to send.
	 *
	 * @param handler The handler to send with
	 * @param msgBuf The message
	 */

	public void processTransmitMessage(ANCRSDInternalConnectionHandler handler, NCRByteBuffer msgBuf);

	/**
	 * processMessageReceived processes a message a handler received.
	 *
	 * @param handler The handler that received the message
	 * @param msgBuf The message
	 */

	public void processMessageReceived(ANCRSDInternalConnectionHandler handler, NCRByteBuffer msgBuf);

	/**
	 * processTransmitHeartbeat sends a heartbeat.
	 */

	public void processTransmitHeartbeat();
}
