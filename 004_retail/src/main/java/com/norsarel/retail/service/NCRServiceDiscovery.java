package com.norsarel.retail.service;

import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The NCRServiceDiscovery class joins proxies and providers in this
 * process (NCRSystem.getServiceDiscovery() holds the one instance).
 * A provider, an ANCRBaseServiceProxy, registers itself with
 * registerProvider for a service and interface number.  A proxy's
 * attachProviders connects it to every provider registered for the
 * service and interface number of its criteria; when there is none and
 * the criteria name a module, the module is loaded through the
 * NCRModuleLoader (module name = factory class, factory ID, interface
 * number), and its provider registers itself.  Each connection is a
 * pair of in-process connection handlers; a message sent on one end is
 * copied and delivered, in order, to the owner of the other end on a
 * thread of that end.
 */

public class NCRServiceDiscovery
{
	/**
	* Handle to system trace.
	*/

	protected static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();

	/**
	* Name of this class for Trace Logging purposes.
	*/

	private static final String gsClassName = "NCRServiceDiscovery";

	/**
	 * The registered providers, as pairs of criteria and provider.
	 */

	private LinkedList llRegisteredProviders;

	public NCRServiceDiscovery()
	{
		llRegisteredProviders = new LinkedList();
	}

	/**
	 * initialize prepares Service Discovery.  There is nothing to
	 * prepare: providers register as they come.
	 *
	 * @throws NCRSDException Service Discovery could not be initialized
	 */

	public void initialize()
		throws NCRSDException
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "initialize");
		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "initialize");
	}

	/**
	 * terminate forgets every registered provider.
	 */

	public void terminate()
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "terminate");

		synchronized (llRegisteredProviders)
		{
			llRegisteredProviders.clear();
		}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "terminate");
	}

	/**
	 * registerProvider makes a provider available to the proxies that
	 * attach to the service and interface number of the criteria.
	 *
	 * @param criteria The service and interface number provided
	 * @param provider The provider
	 * @throws NCRSDException 16: a parameter is null
	 */

	public void registerProvider(NCRServiceCriteria criteria, ANCRBaseServiceProxy provider)
		throws NCRSDException
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "registerProvider", "criteria = " + criteria);

		if (criteria == null || provider == null)
		{
			gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "registerProvider", "One or more of the parameters are null");

			throw new NCRSDException(16);
		}

		synchronized (llRegisteredProviders)
		{
			llRegisteredProviders.add(new Object[] {criteria, provider});
		}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "registerProvider");
	}

	/**
	 * attachProviders connects a proxy to the providers of the criteria,
	 * loading the module the criteria name if no provider is registered,
	 * and calls connectionMade on both ends of each connection.
	 *
	 * @param proxy The proxy
	 * @param criteria The criteria of the providers
	 * @throws NCRSDException 7: no provider could be found or loaded
	 */

	void attachProviders(ANCRBaseServiceProxy proxy, NCRServiceCriteria criteria)
		throws NCRSDException
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "attachProviders", "criteria = " + criteria);

		LinkedList llProviders = findProviders(criteria);

		if (llProviders.size() == 0 && criteria.getModuleName() != null &&
			criteria.getModuleName().length() > 0)
		{
			try
			{
				NCRSystem.getNCRSystem().getModuleLoader().loadModule(criteria.getModuleName(),
					criteria.getFactoryID(), ANCRBaseServiceProxy.class,
					criteria.getInterfaceNumber());
			}
			catch (Exception e)
			{
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "attachProviders",
					"Unable to load module " + criteria.getModuleName() + ": " + e);
			}

			llProviders = findProviders(criteria);
		}

		if (llProviders.size() == 0)
		{
			gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "attachProviders", "No provider found");
			gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "attachProviders");

			throw new NCRSDException(7);
		}

		while (llProviders.size() > 0)
		{
			ANCRBaseServiceProxy provider = (ANCRBaseServiceProxy) llProviders.removeFirst();
			InProcessConnectionHandler proxyEnd = new InProcessConnectionHandler(proxy);
			InProcessConnectionHandler providerEnd = new InProcessConnectionHandler(provider);

			proxyEnd.partner = providerEnd;
			providerEnd.partner = proxyEnd;

			provider.connectionMade(providerEnd);
			proxy.connectionMade(proxyEnd);
		}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "attachProviders");
	}

	/**
	 * findProviders lists the providers registered for the service and
	 * interface number of the criteria.
	 */

	private LinkedList findProviders(NCRServiceCriteria criteria)
	{
		LinkedList llProviders = new LinkedList();

		synchronized (llRegisteredProviders)
		{
			Iterator iter = llRegisteredProviders.iterator();
			while (iter.hasNext())
			{
				Object[] registration = (Object[]) iter.next();
				NCRServiceCriteria providerCriteria = (NCRServiceCriteria) registration[0];

				if (providerCriteria.getService().equals(criteria.getService()) &&
					providerCriteria.getInterfaceNumber() == criteria.getInterfaceNumber())
				{
					llProviders.add(registration[1]);
				}
			}
		}

		return llProviders;
	}

	/**
	 * One end of an in-process connection.  Messages sent by the partner
	 * queue here and a thread of this end hands them to the owner; when
	 * the partner closes, the owner gets connectionLost after the
	 * messages sent before.
	 */

	private static class InProcessConnectionHandler extends ANCRSDBaseConnectionHandler
		implements Runnable
	{
		/**
		 * Queued in place of a message when the partner closed.
		 */

		private static final Object PARTNER_CLOSED = new Object();

		private final ANCRBaseServiceProxy owner;
		private volatile InProcessConnectionHandler partner;
		private final LinkedList llReceived = new LinkedList();

		/**
		 * Cleared when either end closes: nothing more is sent or queued.
		 */

		private boolean bOpen = true;

		/**
		 * Cleared when this end closes: the thread ends.
		 */

		private boolean bRunning = true;

		InProcessConnectionHandler(ANCRBaseServiceProxy owner)
		{
			this.owner = owner;

			Thread deliveryThread = new Thread(this, gsClassName + " connection of " +
				owner.getClass().getName());
			deliveryThread.setDaemon(true);
			deliveryThread.start();
		}

		public void tramsmitMessage(NCRByteBuffer msgBuf, boolean bContinuesToEchoData)
			throws NCRSDException
		{
			NCRByteBuffer copy = new NCRByteBuffer(msgBuf.getUsedSize());
			copy.addData(msgBuf);

			if (!partner.queue(copy))
			{
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "tramsmitMessage", "The connection is closed");

				throw new NCRSDException(7);
			}
		}

		public void terminate()
		{
			synchronized (this)
			{
				if (!bRunning)
				{
					return;
				}

				bOpen = false;
				bRunning = false;
				notify();
			}

			partner.partnerClosed();
		}

		/**
		 * queue adds a message from the partner.
		 *
		 * @return false if the connection is closed
		 */

		private synchronized boolean queue(NCRByteBuffer msgBuf)
		{
			if (bOpen)
			{
				llReceived.add(msgBuf);
				notify();
			}

			return bOpen;
		}

		private synchronized void partnerClosed()
		{
			if (bOpen)
			{
				bOpen = false;
				llReceived.add(PARTNER_CLOSED);
				notify();
			}
		}

		public void run()
		{
			while (true)
			{
				Object item;

				synchronized (this)
				{
					while (bRunning && llReceived.size() == 0)
					{
						try
						{
							wait();
						}
						catch (InterruptedException e)
						{
						}
					}

					if (!bRunning)
					{
						return;
					}

					item = llReceived.removeFirst();
				}

				try
				{
					if (item == PARTNER_CLOSED)
					{
						synchronized (this)
						{
							bRunning = false;
						}

						owner.connectionLost(0, this);

						return;
					}

					owner.messageReceived((NCRByteBuffer) item, this);
				}
				catch (RuntimeException e)
				{
					gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "run", "Message not processed: " + e);
				}
			}
		}
	}
}
