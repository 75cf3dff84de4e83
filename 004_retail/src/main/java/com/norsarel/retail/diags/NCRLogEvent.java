package com.norsarel.retail.diags;

import com.norsarel.retail.util.NCRByteBuffer;

/**
 * This class is used to log events to the master.  The log appears as this specified name to the master.
 *
 */
public class	NCRLogEvent 
{

	private String      		sSource       = null;
	private String      		sExtraID      = null;
	private NCRLogsTalliesProxy   	proxyLogsTallies  = null;
	private int        		nLogID         = 0;

	/** Constructor:
	* Constructs the NCRLogEvent instance for the source and extra ID specified.
	* @param sSource The component we are reporting information for.  
	* @param sExtraID Any extra identifying info.  For example, if sSource is "NCRCashChangerManager", 
	* then the sExtraID should probably be the device name (e.g., "CC1")
	*/
	public	NCRLogEvent(String sSource, String sExtraID)
	{
		this.sSource = sSource;
		this.sExtraID = sExtraID;
	}
	/** initialize
	*
	*   This method throws an NCRLogsTalliesException exception.
	*/
	public synchronized void	initialize() throws NCRLogsTalliesException
	{
		// A second initialize without terminate in between fails.
		if (proxyLogsTallies != null)
		{
			NCRLogsTalliesException	logsTalliesException = new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_ALREADY_INITIALIZED);
			
			throw logsTalliesException;
		}
	
		proxyLogsTallies = NCRLogsTalliesProxy.getProxy();
	
		// The field stays null when no proxy is available, so initialize can be retried later.
		if (proxyLogsTallies == null)
		{
			NCRLogsTalliesException	logsTalliesException = new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_PROXY_NOT_AVAILABLE); 
			
			throw logsTalliesException;
		}
		
		// The log ID comes from the proxy, and terminate closes it only when it is positive.
		nLogID = proxyLogsTallies.openLog(sSource,sExtraID);
	}
	/** terminate
	*
	*   This method throws an NCRLogsTalliesException exception.
	*/
	public synchronized void	terminate() throws NCRLogsTalliesException
	{
		// Calling this without initialize does nothing. Clearing the proxy lets initialize run
		// again; it is cleared before closeLog, so it is clear even if closeLog throws after
		// releasing its reference.
		if (proxyLogsTallies != null)
		{
			NCRLogsTalliesProxy proxy = proxyLogsTallies;
			proxyLogsTallies = null;
			if (nLogID > 0)
			{
				proxy.closeLog(nLogID);
			}
		}
	}
	/** logEvent
	*
	*   This method is used to log events to the master.  The log appears as this specified name to the master.
	* @param nEventID A identifier that uniquely identifies the type of event being logged (for example, 
	* the A-value in the IFS trace).
	* @param sParameters Optional parameters to go with an event (for example, the B-values in the IFS trace)
	* @return No return value */
	public	void	logEvent(int nEventID, String[] sParameters)
	{
		// Same as logEventData, with no data buffer.
		logEventData(nEventID,null,sParameters);
	}
	/** logEventData
	*
	*   This method is used to log events to the master.  The log appears as this specified name to the master.
	* @param nEventID A identifier that uniquely identifies the type of event being logged (for example, 
	* the A-value in the IFS trace).
	* @param bbEventData Optional data.  For any data you wish to log (for example, a payload in the IFS trace)
	* @param sParameters Optional parameters to go with an event (for example, the B-values in the IFS trace)
	* @return No return value */
	public	void	logEventData(int nEventID, NCRByteBuffer bbEventData, String[] sParameters)
	{
		try
		{
			// Before initialize or after terminate the event is dropped. This exception and any
			// from the proxy are swallowed, so callers get no sign of failure.
			if (proxyLogsTallies == null)
			{
				NCRLogsTalliesException	logsTalliesException = new NCRLogsTalliesException(INCRLogsTalliesConst.STATUS_PROXY_NOT_AVAILABLE); 
				
				throw logsTalliesException;
			}
			proxyLogsTallies.logEvent(nLogID,nEventID,bbEventData,sParameters);
		}
		catch(Exception e)
		{
		}
	}
	/** getSource
	*
	*	Get the source that this LogEvent object is associated with.
	*/
	public	String	getSource()
	{
		return(sSource);
	}
}
