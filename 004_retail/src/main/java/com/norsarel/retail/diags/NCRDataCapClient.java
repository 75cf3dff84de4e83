package com.norsarel.retail.diags;

/**
 * One module's data capture (trace) client, made by NCRDataCapMaster.register. A trace is sent to
 * the DataCapture provider through the master when its type has a bit of the client's trace mask
 * and its category a bit of the client's trace level; both are set by the provider and are 0
 * (nothing sent) until then.
 */
public class NCRDataCapClient
{
	private NCRDataCapMaster master;
	private String           sModuleName;
	private int              nClientID;
	private int              nTraceMask;
	private int              nTraceLevel;

	public NCRDataCapClient(NCRDataCapMaster master, String sModuleName, int nClientID)
	{
		this.master      = master;
		this.sModuleName = sModuleName;
		this.nClientID   = nClientID;
		nTraceMask       = 0;
		nTraceLevel      = 0;
	}

	public int getClientID()
	{
		return nClientID;
	}

	public synchronized void setTraceMask(int nTraceMask)
	{
		this.nTraceMask = nTraceMask;
	}

	public synchronized void setTraceLevel(int nTraceLevel)
	{
		this.nTraceLevel = nTraceLevel;
	}

	/**
	 * Takes the client offline and releases its reference to the master; later traces are
	 * dropped.
	 */
	public void terminate()
	{
		NCRDataCapMaster oldMaster;

		synchronized (this)
		{
			oldMaster = master;
			master = null;
		}

		if (oldMaster != null)
		{
			oldMaster.clientOffline(this);
			oldMaster.releaseRef();
		}
	}

	public void trace(int nType, int nCategory, String sClassName, String sMethodName,
	                  short nEventExtra, boolean bHexDump)
	{
		trace(nType, nCategory, sClassName, sMethodName, nEventExtra, bHexDump, "", null);
	}

	public void trace(int nType, int nCategory, String sClassName, String sMethodName,
	                  short nEventExtra, boolean bHexDump, String sDescription)
	{
		trace(nType, nCategory, sClassName, sMethodName, nEventExtra, bHexDump, sDescription, null);
	}

	/**
	 * Sends a trace: the type goes as the event class, the category as the trace level.
	 */
	public void trace(int nType, int nCategory, String sClassName, String sMethodName,
	                  short nEventExtra, boolean bHexDump, String sDescription, byte[] data)
	{
		NCRDataCapMaster traceMaster;

		synchronized (this)
		{
			if ((nType & nTraceMask) == 0 || (nCategory & nTraceLevel) == 0)
				return;

			traceMaster = master;
		}

		if (traceMaster != null)
		{
			traceMaster.trace(this, nType, nEventExtra, sModuleName, sClassName, sMethodName,
			                  nCategory, sDescription, data, bHexDump);
		}
	}
}
