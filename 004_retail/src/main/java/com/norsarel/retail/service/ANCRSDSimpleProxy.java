package com.norsarel.retail.service;

import com.norsarel.retail.synch.NCRMutex;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * The ANCRSDSimpleProxy class is the abstract class from which
 * Service Discovery proxies are derived.
 * ANCRSDSimpleProxy-derived classes are required to implement the
 * connectsToSingleProvider method, the getProviderCriteria
 * method (which needs to return non-null) and the
 * getSpecialSupportFlags method.
 */
public abstract class ANCRSDSimpleProxy extends ANCRSDBaseClient
{
/**
 * Handle to system trace.
 */
protected static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();

/**
 * Name of this class for Trace Logging purposes.
 */
private static final String gsClassName = "ANCRSDSimpleProxy";


/**
 * The nConnectID member variable tracks the Connect ID returned
 * from a 'startConnectingProviders' call on the ServiceDiscovery
 * object.  This is passed to the stopConnectingProviders call on the
 * ServiceDiscovery object if the proxy terminates.
 */
protected int nConnectID;

/**
 * The nReconnectDelay member variable is the time to wait (in milliseconds)
 * between reconnect attempts.
 */
protected int nReconnectDelay = 2500;

/**
 * The reconnectTimer member variable is a Java Timer object used
 * to start the reconnect process after a short delay.
 */
protected java.util.Timer reconnectTimer = null;

/**
* The timerLockout member variable is used to prevent multiple access to the
* timer object.
*/
protected NCRMutex timerLockout = new NCRMutex();

/************************************************************************** 
 * Properties
 **************************************************************************/

// Contains the address of the connected provider.

protected NCRSDAddress primaryProviderAddr = new NCRSDAddress();

/**
 * Returns the address of the provider.  If the partners list has an
 * entry, its first entry becomes the provider address.
 */
public NCRSDAddress getProviderAddress()
{
	synchronized (partnersListLock)
	{
		NCRSDAddress firstPartner = (NCRSDAddress) partnersList.getFirst();
		if (firstPartner != null)
		{
			primaryProviderAddr = firstPartner;
		}
	}
	return primaryProviderAddr;
}


protected ANCRSDSimpleProxy()
{
	super();
}

protected boolean bRegistered;

/**
* Initializes the proxy, reads the reconnect delay from the configuration
* and makes the first connection attempt.
*/

public void initialize()
	throws NCRSDException
{
	gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "initialize");

	int nRC = 0;

	try {
		super.initialize();

	   NCRSDConfiguration pConfig = NCRSDConfiguration.getInstance();
         if (pConfig != null) 
         {
             nReconnectDelay = pConfig.getReconnectDelay();
             pConfig = null;
         }
         else
         {
             gSysTrace.trace(NCRSystemTrace.TM_WARNING, gsClassName, "initialize", "Unable to access configuration object, using defaults");
         }
	}
	catch (NCRSDException e)
	{
		nRC = e.getStatus();
	}
	// NOTE: It is possible for the initial reconnect attempt to fail with 
	// a SC_ALREADY_REGISTERED or SC_ALREADY_CONNECTED status.  We do not want to
	// set initialized to false in those cases.  Therefore we'll ignore the return code
	// from reconnect and rely on it to throw an exception that we'll ignore as well.
	if (nRC == 0)
	{
		try
		{
			reconnect();
		}
		catch (NCRSDException e)
		{
		}
			
		bInitialized = true;
	}

	gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "initialize", "nRC = " + nRC);

	if (nRC != 0)
	{
		throw new NCRSDException(nRC);
	}
}

/**
 * terminate shuts this proxy down: it stops any pending reconnect,
 * stops connecting to providers and takes the proxy offline.
 *
 * @throws NCRSDException The proxy is not initialized or could not be
 * taken offline
 */

public void terminate()
	throws NCRSDException
{
	gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "terminate");

	int nRC = 0;

	if (bInitialized)
	{
        // Obtain the lock on the timer that may possibly exist to
        // prevent it from firing, cancel the timer, set the timer to null, and release
        // the lock
        timerLockout.claim(-1);
        if (reconnectTimer != null)
        {
            reconnectTimer.cancel();
            reconnectTimer = null;
        }
        timerLockout.release();

		// If stopConnectingProviders fails, ignore it,
		// we're not going to do anything different because of it
		if (!connectsToSingleProvider() && nConnectID != 0)
		{
			try
			{
				sd.stopConnectingProviders(nConnectID);
			}
			catch (NCRSDException e)
			{
			}
			
			nConnectID = 0;
		}
		
		try
		{
			sd.proxyOffline(myAddr);
			bRegistered = false;

			super.terminate();
		}
		catch (NCRSDException e)
		{
			nRC = e.getStatus();
		}
	}
	else
	{
		nRC = 4;
	}

	gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "terminate", "nRC = " + nRC);

	if (nRC != 0)
	{
		throw new NCRSDException(nRC);
	}
}

public void connectionMade(NCRSDAddress primaryProviderAddr)
{
	if (connectsToSingleProvider())
	{
		this.primaryProviderAddr = primaryProviderAddr;
	}
	super.connectionMade(primaryProviderAddr);
}


public void connectionLost(NCRSDAddress lostAddr)
{
	// If this proxy only connects to a single provider and it just
	// lost its connection, the stored provider address is cleared
	// so we don't think we are still connected to that provider
	// on the next connectProvider() call.
	if (connectsToSingleProvider())
	{
		primaryProviderAddr.clear();
		bConnected = false;
	}

	super.connectionLost(lostAddr);
}

public void communicationRestored(int nReason)
{
	gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName,
		"communicationRestored");

	try
	{
		if (connectsToSingleProvider())
		{
			if (!bConnected)
			{
				reconnect();
			}
		}
		else
		{
			// If it makes sense to attempt to auto-reconnect, do it.

			if ((nReason == 0 ||
					(getProviderCriteria().getProviderType() &
					~1) != 0))
			{
				reconnect();
			}
		}
	}
	catch (NCRSDException e) {}

	gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName,
		"communicationRestored");
}

/**
* messageReceived is declared abstract to force all classes
* derived from SimpleProxy to include an implementation for
* this vector.
*/

public abstract void messageReceived(NCRSDAddress senderAddr,
	NCRSDAddress recipientAddr, NCRByteBuffer messageBuf,
	int nMsg, int nEnvelopeId);

/**
* connectsToSingleProvider is declared abstract to force all classes
* derived from SimpleProxy to include an implementation for
* this method.
*/

protected abstract boolean connectsToSingleProvider();

/**
* getProviderCriteria is declared abstract to force all classes
* derived from SimpleProxy to include an implementation for
* this method.
*/

protected abstract NCRSDProviderCriteria getProviderCriteria();

/**
 * getSpecialSupportFlags returns a set of bits passed when the
 * proxy goes online.  Derived classes must implement it.
 *
 * @return The special support bit field
 */

protected abstract int getSpecialSupportFlags();


/**
 * This method attempts to re-establish a connection with the
 * Service Discovery system after a failure has occurred.
 */

protected void reconnect()
	throws NCRSDException
{
	gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "reconnect");

	int nRC = 0;

    // Claim the lock on the timer
    timerLockout.claim(-1);

    // Cancel the timer that may possibly exist to prevent it from
    // firing, and set the timer to null.  This method may also be
    // called from timerFired, which clears the timer before calling here.
    // NOTE: MAKE SURE YOU UNDERSTAND THE ABOVE COMMENT BEFORE
    // MOVING THIS LOCK CLAIM ANYWHERE ELSE IN HERE
    if (reconnectTimer != null)
    {
        reconnectTimer.cancel();
        reconnectTimer = null;
    }

	if (!bRegistered)
	{
		try
		{
			myAddr = sd.proxyOnline(this, getSpecialSupportFlags());
			bRegistered = true;
		}
		catch (NCRSDException e)
		{
			nRC = e.getStatus();
		}
	}

	if (nRC == 0)
	{
		try
		{
			NCRSDProviderCriteria pCriteria = getProviderCriteria();
			if (pCriteria.isInitialized())
			{
				if (connectsToSingleProvider())
				{
					connectionMade(sd.connectProvider(myAddr, pCriteria));
				}
				else
				{
					nConnectID = sd.startConnectingProviders(myAddr, pCriteria);
				}
			}
		}
		catch (NCRSDException e)
		{
			nRC = e.getStatus();
		}
	}

	if (nRC != 0)
	{
		// Schedule another attempt; 2 is the reconnect timer ID
		reconnectTimer = new java.util.Timer();
		reconnectTimer.schedule(new ReconnectTimerTask(this,
			2), nReconnectDelay);
	}

	// Release our lock on the timer
	timerLockout.release();
	
	gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "reconnect", "nRC = " + nRC);

	if (nRC != 0)
	{
		throw new NCRSDException(nRC);
	}
}

/**
 * Called by ReconnectTimerTask, this function handles the timer firing.
 * @param nTimerID The ID of the timer that fired
 */

protected void timerFired(int nTimerID)
{
	if (nTimerID == 2)
	{
		// At this point, we can declare that the timer has finished expiring,
		// so go ahead and cancel it and set the object to null.  This needs to be done here 
		// because reconnect is called and it expects this to be set properly
		timerLockout.claim(-1);
		if (reconnectTimer != null)
		{
			reconnectTimer.cancel();
			reconnectTimer = null;
		}
		timerLockout.release();

		try
		{
			reconnect();
		}
		catch (NCRSDException e) {}
	}
}


/**
 * Timer task that notifies the proxy when the reconnect
 * delay has expired.
 */

private static class ReconnectTimerTask extends java.util.TimerTask
{
	private int nTimerID ;
	private final ANCRSDSimpleProxy owner;

	public ReconnectTimerTask(ANCRSDSimpleProxy _owner, int _nTimerID)
	{
		owner = _owner;
		nTimerID = _nTimerID;
	}

	public void run()
	{
		owner.timerFired(nTimerID);
	}
}



}
