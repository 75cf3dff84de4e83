package com.norsarel.retail.service;

import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.NCRByteBuffer;

/**
Skeletal abstract base class for a simple NCR Service Discovery provider. <P>
If only one Service Provider will ever be running at a time, then a reference to an
ANCRSDSimpleProvider variable can be retained.  Otherwise, the provider's address and security settings
should be saved and appropriate NCRSDBaseProvider children should be created
as needed.
*/
public abstract class ANCRSDSimpleProvider extends ANCRSDBaseClient
	{
	// Class data:
	
	protected static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();
	private static final String gsClassName = "ANCRSDSimpleProvider";

	// Instance methods:

	protected ANCRSDSimpleProvider()
		{
		}

	/**
		Initializes the object so that it can send and receive messages.
		If the provider info is initialized, the provider is put online with
		NCRSD::providerOnline() and its address is stored.
		In order to tell if the object is initialized, call
		the inherited ANCRSDBaseClient::isInitialized() method.
		If an initialization error is encountered an NCRSDException is thrown.
		Note:  A call to this method must be made before any calls to terminate()
		@exception NCRSDException	If a Service Discovery error is encountered.
		@see #terminate
		@see 	NCRSD::providerOnline
	*/
	public void initialize()
		throws NCRSDException
		{
		// The base initialize runs first to obtain sd. The provider is onlined only when its info
		// is initialized. If it is not, this returns without an exception, but isInitialized stays
		// false.
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "initialize");

		int nRC = 0;

		do
			{
			// Call the base class:
			try
				{
				// Throws status 18 if already initialized, before any onlining.
				super.initialize();
	
				// If the Provider is satisfactorily initialized:
				if (getProviderInfo().isInitialized())
					{
					// Put the Provider online with the NCRSD:
					myAddr = sd.providerOnline(this, getProviderInfo(), getSpecialSupportFlags());
					// Set only after providerOnline returned. myAddr now holds the address the SD
					// assigned, which disconnectPartner and removePartners compare against.
					bInitialized = true;
					}
				}
			catch (NCRSDException sde)
				{
				nRC = sde.getStatus();
				}
			} while (false);

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "initialize", "nRC = " + nRC);

		if (nRC != 0)
			{
			throw new NCRSDException(nRC);
			}
		}

	/**
		Terminates this object.
		The method takes the provider offline and disconnects from all partners.
		If a terminate error is encountered an NCRSDException is thrown.
		Note:  A call to this method must be made after a corresponding initialize call.
		@exception NCRSDException	If a Service Discovery error is encountered.
		@see #initialize
	*/
	public void terminate()
		throws NCRSDException
		{
		// The provider is taken offline before the base terminate. The base terminate still runs
		// if that fails, and the first nonzero status is the one thrown.
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "terminate");

		int nRC = 0;

		do
			{
			// If the Provider is initialized:
			if (bInitialized)
				{
				try
					{
					// Take the provider offline de-register it with the NCRSD:
					sd.providerOffline(myAddr);
					}
				catch (NCRSDException sde)
					{
					nRC = sde.getStatus();
					}

				try
					{
					// Call the base class:
					super.terminate();
					}
				catch (NCRSDException sde)
					{
					if (nRC == 0)
						nRC = sde.getStatus();
					}
				}
			else
				{
				// Status 4 is thrown here, including after an initialize that returned without
				// onlining the provider.
				nRC = 4;
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "terminate", "Terminate called, but not initialized.");
				}
			} while (false);

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "terminate", "nRC = " + nRC);

		if (nRC != 0)
			{
			throw new NCRSDException(nRC);
			}
		}

	/**
		This method must be overridden in order to execute Provider-
		specific code after the receipt of a providerOnline message.
		The default implementation is to re-online the provider with
		NCRSD::providerOnline().
		@param	nProxyOrProviderID	The ID of the provider that is coming online
		@see #communicationInterrupted
		@see 	NCRSD::providerOnline
	 */
	public void communicationRestored(int nProxyOrProviderID)
		{
		// The provider is re-onlined when its provider type is not 1 or the ID is 0. A type-1
		// provider with a nonzero ID is left alone. A failed providerOnline is only traced, and
		// myAddr keeps its previous value.
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "initialize");
		// -----------------------------------------------
		// -- only re-online the provider if appropriate --
		// -----------------------------------------------
		NCRSDProviderInfo pi = getProviderInfo();

		// if the provider wants to re-online, and it's the same SD, or it's a global interface
		if ((pi.getProviderType() != 1) || (nProxyOrProviderID == 0))
			{
			// Simply put the provider online again
			try
				{
				// Put the Provider online with the NCRSD:
				myAddr = sd.providerOnline(this, pi, getSpecialSupportFlags());
				}
			catch (NCRSDException sde)
				{
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "initialize", "providerOnline failed: sde = " + sde.toString());
				}
			}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "initialize");
		}
	
	/**
		Informs this object that a message has been received from a partner.
		
		@param	addrSource						The address of the partner that sent the message
		@param	addrDestination					The address used by the partner to address the remote service discovery
		@param	message							The message
		@param	nStatusRequestID				The status tracking ID associated with the received request (if any)
		@param	nResponseRequestID				The response tracking ID associated with the received request (if any)
	*/
	public abstract void messageReceived(
		NCRSDAddress addrSource,
		NCRSDAddress addrDestination,
		NCRByteBuffer message,
		int nStatusRequestID,
		int nResponseRequestID);
	
	/**
		This method returns the NCRSDProviderInfo instance for the class.
		This method should contain all of the flags required to online the object.
		@see 	NCRSD::providerOnline
	*/
	protected abstract NCRSDProviderInfo getProviderInfo();

	/**
		This method returns special support flags.
		This method is called from ANCRSDSimpleProvider::initialize().
		@see 	NCRSD::providerOnline
	*/
	protected abstract int getSpecialSupportFlags();
	}
