package com.norsarel.retail.service;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The INCRSDNotificationReceptor interface is implemented by the
 * proxies and providers registered with the NCRServiceDiscoveryProxy;
 * it receives their partners' messages and responses and the
 * notifications of Service Discovery.
 */

public interface INCRSDNotificationReceptor
{
	/**
	 * A connection has been made with a partner.
	 *
	 * @param addr The address of the partner
	 */

	public void connectionMade(NCRSDAddress addr);

	/**
	 * The connection with a partner has been lost.
	 *
	 * @param addr The address of the partner
	 */

	public void connectionLost(NCRSDAddress addr);

	/**
	 * Communication with Service Discovery has been interrupted.
	 *
	 * @param nProxyOrProviderID The ID of the proxy or provider whose
	 * communication was interrupted
	 */

	public void communicationInterrupted(int nProxyOrProviderID);

	/**
	 * Communication with Service Discovery has been restored.
	 *
	 * @param nProxyOrProviderID The ID of the proxy or provider whose
	 * communication was restored
	 */

	public void communicationRestored(int nProxyOrProviderID);

	/**
	 * A Service Discovery proxy has gone offline.
	 *
	 * @param sdPartnerAddr The address of that Service Discovery proxy
	 */

	public void sdProxyOffline(NCRSDAddress sdPartnerAddr);

	/**
	 * A message has been received from a partner.
	 *
	 * @param addrSource The address of the partner
	 * @param addrDestination The address the message was sent to
	 * @param message The message
	 * @param nStatusRequestID The status tracking ID of the request, if any
	 * @param nResponseRequestID The response tracking ID of the request, if any
	 */

	public void messageReceived(NCRSDAddress addrSource, NCRSDAddress addrDestination,
		NCRByteBuffer message, int nStatusRequestID, int nResponseRequestID);

	/**
	 * A response has been received from a partner.
	 *
	 * @param addrSource The address of the partner
	 * @param addrDestination The address the response was sent to
	 * @param response The response
	 * @param nRequestID The ID of the request answered
	 */

	public void responseReceived(NCRSDAddress addrSource, NCRSDAddress addrDestination,
		NCRByteBuffer response, int nRequestID);
}
