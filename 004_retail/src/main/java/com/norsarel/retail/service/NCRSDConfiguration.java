package com.norsarel.retail.service;

import com.norsarel.retail.system.NCRSystem;

import java.util.Properties;

/**
 * The NCRSDConfiguration class holds the settings of the link to the
 * Service Discovery Provider (the SD daemon), read from the library
 * properties (NCRRetailCommon.properties, see NCRSystem) at each call,
 * so a change to them applies to the next connection.  A key that is
 * unset or not a number takes its default:
 * <pre>
 * com.norsarel.retail.service.NCRSDConfiguration.host                     127.0.0.1
 * com.norsarel.retail.service.NCRSDConfiguration.port                     unset: no Service Discovery Provider
 * com.norsarel.retail.service.NCRSDConfiguration.heartbeatRate            5000 ms
 * com.norsarel.retail.service.NCRSDConfiguration.maxUnansweredHeartbeats  3
 * com.norsarel.retail.service.NCRSDConfiguration.tcpConnectionTimeouts    5000 ms
 * com.norsarel.retail.service.NCRSDConfiguration.reconnectDelay           2500 ms
 * </pre>
 */

public class NCRSDConfiguration
{
	/**
	 * Prefix of the keys of this class in the library properties.
	 */

	private static final String PROPERTY_PREFIX = "com.norsarel.retail.service.NCRSDConfiguration.";

	/**
	 * The single instance.
	 */

	private static NCRSDConfiguration g_Instance = null;

	/**
	 * The library properties.
	 */

	private Properties props;

	/**
	 * getInstance returns the configuration.  It never throws: without library properties every setting takes
	 * its default.
	 *
	 * @return The configuration
	 */

	public static synchronized NCRSDConfiguration getInstance()
	{
		if (g_Instance == null)
		{
			Properties props = null;

			try
			{
				props = NCRSystem.getNCRSystem().getLibraryProperties();
			}
			catch (Exception e)
			{
			}

			g_Instance = new NCRSDConfiguration(props == null ? new Properties() : props);
		}

		return g_Instance;
	}

	private NCRSDConfiguration(Properties props)
	{
		this.props = props;
	}

	private int getInteger(String sName, int nDefault)
	{
		try
		{
			return Integer.parseInt(props.getProperty(PROPERTY_PREFIX + sName).trim());
		}
		catch (Exception e)
		{
			return nDefault;
		}
	}

	/**
	 * getHost returns the host of the Service Discovery Provider.
	 */

	public String getHost()
	{
		return props.getProperty(PROPERTY_PREFIX + "host", "127.0.0.1").trim();
	}

	/**
	 * getPort returns the TCP port of the Service Discovery Provider,
	 * 0 if none is configured.
	 */

	public int getPort()
	{
		return getInteger("port", 0);
	}

	/**
	 * getHeartbeatRate returns the idle time (ms) after which a
	 * heartbeat is sent.
	 */

	public int getHeartbeatRate()
	{
		return getInteger("heartbeatRate", 5000);
	}

	/**
	 * getMaxUnansweredHeartbeats returns how many heartbeats may go
	 * unanswered before the link is considered broken.
	 */

	public int getMaxUnansweredHeartbeats()
	{
		return getInteger("maxUnansweredHeartbeats", 3);
	}

	/**
	 * getTCPConnectionTimeouts returns the time (ms) to wait to
	 * connect and to wait for a response.
	 */

	public int getTCPConnectionTimeouts()
	{
		return getInteger("tcpConnectionTimeouts", 5000);
	}

	/**
	 * getReconnectDelay returns the time (ms) between reconnect
	 * attempts.
	 */

	public int getReconnectDelay()
	{
		return getInteger("reconnectDelay", 2500);
	}
}
