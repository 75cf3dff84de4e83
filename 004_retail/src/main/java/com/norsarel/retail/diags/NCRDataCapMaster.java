/*
 * Keeps one reference-counted connection to a single data-capture provider and multiplexes many
 * trace clients over it. getMaster builds the instance and sends an online message, and each later
 * call only adds a reference. register gives a client the next numeric ID, stores it in
 * mapClients, announces it and applies the mask and level from the reply. trace and clientOffline
 * send records through the same connection. Incoming set mask-and-level messages find their client
 * in the same map. Every outgoing message takes a fresh request id from the inherited nReqID
 * counter, and each getMaster call must be matched by one releaseRef.
 */
package com.norsarel.retail.diags;

import com.norsarel.retail.service.ANCRSDSimpleProxy;
import com.norsarel.retail.service.NCRSDAddress;
import com.norsarel.retail.service.NCRSDProviderCriteria;
import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.NCRByteBuffer;
import com.norsarel.retail.util.NCRDateTime;

import java.util.HashMap;

public class NCRDataCapMaster extends ANCRSDSimpleProxy
{
	protected static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();
	private static final String gsModuleName = "NCRRetailCommonJava";
	private static final String gsClassName  = "NCRDataCapMaster";
	
	/**
	 * Selects the provider by the service name "DataCapture". connectsToSingleProvider makes the
	 * base class use one provider only.
	 */
	protected static final NCRSDProviderCriteria svcCriteria = 
		new NCRSDProviderCriteria("DataCapture", 0, 1, "", "", "");
		
	/**
	 * Guarded by the class lock, which is held by getMaster and taken first in releaseRef.
	 */
	private static NCRDataCapMaster g_DCMaster = null;
	
	/**
	 * Counts one reference per getMaster call and is changed only under the instance lock.
	 */
	private int						nRefs = 0;
	private int           nSpecialSupportFlags;
	/**
	 * These stay 0 if masterOnline fails, because they are assigned only after the online exchange
	 * succeeds.
	 */
	private byte          nProviderMajorProtocolVersion;
	private byte          nProviderMinorProtocolVersion;
	/**
	 * Next client ID, starting at 1. It is post-incremented in register, so clients receive 1, 2,
	 * 3 and so on.
	 */
	private int           nUniqueID;
	/**
	 * Maps an Integer client ID to its NCRDataCapClient so incoming mask-and-level updates can
	 * reach the right client.
	 */
	private HashMap       mapClients;
	
	/**
	 * The first call constructs the instance with a count of 1 and brings it online. Later calls
	 * reuse it and add a reference. The instance is returned even if the provider could not be
	 * reached.
	 */
	public static synchronized NCRDataCapMaster getMaster()
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "getMaster");
		if (g_DCMaster == null)
		{
			gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "getMaster", "Creating NCRDataCapMaster");
			g_DCMaster = new NCRDataCapMaster();
			g_DCMaster.masterOnline();
		}
		else
			g_DCMaster.addRef();
		
		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "getMaster");
		
		return g_DCMaster;
	}
	
	private NCRDataCapMaster()
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "NCRDataCapMaster");

		// Starts at 1 to account for the getMaster call that is creating the instance.
		nRefs      = 1;
		nUniqueID  = 1;
		mapClients = new HashMap();
		
		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "NCRDataCapMaster");
	}

	public synchronized void addRef()
	{
		nRefs++;
	}

	public void releaseRef()
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "releaseRef");

		// The class lock is taken before the instance lock, the same order getMaster uses when it
		// calls addRef. This keeps getMaster from handing out an instance that is being torn down.
		synchronized (NCRDataCapMaster.class)
		{
			synchronized (this)
			{
				nRefs--;
				// Teardown runs when the last reference is released. The proxy is then terminated with
				// its errors ignored, the count is zeroed and the singleton is cleared, so the next
				// getMaster builds a new one.
				if (nRefs == 0)
				{
					try
					{
						super.terminate();
					}
					catch (Exception e)
					{

					}

					nRefs = 0;
					// The field is cleared only if it still refers to this instance, so a late
					// release on an old master cannot clear a newer one.
					if (g_DCMaster == this)
						g_DCMaster = null;
				}
			}
		}
		
		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "releaseRef");
	}

	private void masterOnline()
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "masterOnline");

		try
		{
			super.initialize();

			NCRDCMasterOnlineResponseTracker tracker = new NCRDCMasterOnlineResponseTracker(nReqID++);

			// The buffer is four bytes: a two-byte short message id and two single bytes. The id
			// 1280 begins the outgoing ids 1280 to 1283 used by this class.
			NCRByteBuffer buf = sd.getMessageBuffer(4);
			buf.addShortInteger((short) 1280);
			buf.addByte((byte) 1);
			buf.addByte((byte) 3);
			
			transmitMessage(myAddr, primaryProviderAddr, buf, tracker, false);
			
			// The provider's protocol version is read from the tracker after transmitMessage
			// returns.
			nProviderMajorProtocolVersion = tracker.getMajorVersion();
			nProviderMinorProtocolVersion = tracker.getMinorVersion();
		}
		catch (Exception e)
		{
			gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "masterOnline",
			                "Failed to connect with provider, error: " + e.toString());
		}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "masterOnline");
	}

	/**
	 * A client is always returned. With a null module name it is not mapped and nothing is sent.
	 * If the transmit fails it stays mapped with its default mask and level.
	 */
	public synchronized NCRDataCapClient register(String sModuleName, String sUniqueID, String sDisplayName,
																								byte nMajor, byte nMinor, byte nRevision, byte nBuild,
																								String sDescription)
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "register",
		                "M:\"" + sModuleName + "\", E:\"" + sUniqueID + "\"");

		// The ID is taken before the null check, so a rejected call still uses up an ID.
		NCRDataCapClient client = new NCRDataCapClient(this, sModuleName, nUniqueID++);

		if (sModuleName != null)
		{
			if (sUniqueID == null)
				sUniqueID = "";
			if (sDisplayName == null)
				sDisplayName = sModuleName;
			
			// The client is mapped before the registration is sent, so a mask-and-level message
			// for this ID can already find it.
			mapClients.put(new Integer(client.getClientID()), client);
			
			// The size is 19 plus two bytes per character of the three strings. For module "POS",
			// an empty unique ID and the display name defaulted to "POS", it is 19+6+0+6 = 31.
			int size = 19 + (sModuleName.length() * 2) + (sUniqueID.length() * 2)
				+ (sDisplayName.length() * 2);

			try
			{
				NCRDCMaskAndLevelResponseTracker tracker = new NCRDCMaskAndLevelResponseTracker(nReqID++);

				NCRByteBuffer buf = sd.getMessageBuffer(size);
				buf.addShortInteger((short) 1281);
				buf.addInteger(client.getClientID());
				buf.addString(sModuleName);
				buf.addString(sUniqueID);
				buf.addString(sDisplayName);
				buf.addByte(nMajor);
				buf.addByte(nMinor);
				buf.addByte(nRevision);
				buf.addByte(nBuild);

				transmitMessage(myAddr, primaryProviderAddr, buf, tracker, false);

				client.setTraceMask(tracker.getMask());
				client.setTraceLevel(tracker.getLevel());

				String sOnline =
					"DC Client " + client.toString() +
					  " Online: M:\"" + sModuleName +
					  "\" X:\"" + sUniqueID +
					  "\" V:" + nMajor + "." + nMinor + "." + nRevision + "." + nBuild;

				gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "register", sOnline);

				// The online notice also goes to the provider as a trace record. Calling trace
				// re-enters this object's monitor, which Java monitors allow.
				trace(client, -9, -1,
				      gsModuleName, gsClassName, "register", 32, sOnline,
				      (byte[])null, false);
			}
			catch (Exception e)
			{
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "register", "Unable to register client with DC Provider");
			}
		}
		else
		{
			gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "register", "Must have at least a module name");
		}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "register",
		                "Returning NCRDataCapClient address " + client.toString());
		
		return client;
	}
	
	public synchronized void clientOffline(NCRDataCapClient client)
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "clientOffline");
		
		try
		{
			// The client is removed first, so later mask-and-level messages for its ID are
			// ignored. The message 1282 then needs only the two-byte id and the four-byte client
			// ID, which is six bytes. Any failure here is swallowed.
			mapClients.remove(new Integer(client.getClientID()));

			String sOffline = "DC Client " + client.toString() + " Offline";
			gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "clientOffline", sOffline);
			trace(client, -9, -1,
			      gsModuleName, gsClassName, "clientOffline", 32, sOffline,
			      (byte[])null, false);
			
			NCRSDRequestTracker tracker = new NCRSDRequestTracker(nReqID++);
			
			NCRByteBuffer buf = sd.getMessageBuffer(6);
			buf.addShortInteger((short) 1282);
			buf.addInteger(client.getClientID());
			
			transmitMessage(myAddr, primaryProviderAddr, buf, tracker, false);
		}
		catch (Exception e)
		{

		}
		
		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "clientOffline");
	}
	
	public synchronized void trace(NCRDataCapClient client, int nEventClass, int nEventExtra,
	                               String sModuleName, String sClassName, String sMethodName, int nTraceLevel,
	                               String sDescription, byte[] arr, boolean bHexDump)
	{
		NCRDateTime timeStamp = new NCRDateTime();
		
		try
		{
			// The size is 50 plus two bytes per character of the four strings plus the payload
			// length. For "Mod", "Cls", "run", a 10-character description and 8 bytes of data, it
			// is 50+6+6+6+20+8 = 96. A null string throws inside the try, so the record is
			// silently dropped.
			int size = 50 +
			           (sModuleName.length() * 2) + 
			           (sClassName.length() * 2) +
			           (sMethodName.length() * 2) +
			           (sDescription.length() * 2) +
			           (arr != null ? arr.length : 0);
			         
			NCRSDRequestTracker tracker = new NCRSDRequestTracker(nReqID++);
			
			NCRByteBuffer buf = sd.getMessageBuffer(size);
			buf.addShortInteger((short) 1283);
			buf.addInteger(client.getClientID());
			timeStamp.serialize(buf);
			buf.addInteger(nEventClass);
			buf.addInteger(nEventExtra);
			buf.addInteger(0); //nLogicalID
			// The current Thread object's hashCode fills the thread-id slot.
			buf.addInteger(Thread.currentThread().hashCode()); //nThreadID
			buf.addString(sModuleName);
			buf.addString(sClassName);
			buf.addString(sMethodName);
			buf.addInteger(nTraceLevel);
			buf.addString(sDescription);
			
			// The payload is written with its length in front. A null or empty array writes a
			// length of 0 and no data.
			if (arr != null && arr.length > 0)
			{
				buf.addInteger(arr.length);
				buf.addData(arr);
			}
			else
				buf.addInteger(0);
			
			transmitMessage(myAddr, primaryProviderAddr, buf, tracker, false);
		}
		catch (Exception e)
		{

		}
	}

	private synchronized NCRDataCapClient getClientByID(int nClientID)
	{
		return (NCRDataCapClient)mapClients.get(new Integer(nClientID));
	}

	/**
	 * The message id is read from offset 0. The one-element pnPos array is a cursor shared with
	 * handleSetMaskAndLevel, so reading continues just after the id.
	 */
	public void messageReceived(NCRSDAddress fromAddr, NCRSDAddress thisAddr,
	                            NCRByteBuffer buf, int nReqType, int nReqID)
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "messageReceived", "msg:", buf.getBuffer());

		int[] pnPos = new int[1];
		pnPos[0] = 0;
		
		short nReqID2 = buf.getShortInteger(pnPos);
		
		switch (nReqID2)
		{
			case 1536:
			{
				gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "messageReceived",
				                "MESSAGE_ID_SET_MASK_AND_LEVEL received");
				
				handleSetMaskAndLevel(buf, pnPos);
			}
			break;
			// Any id other than 1536 is logged as an error and its data is ignored.
			default:
				gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "messageReceived",
				                "Unknown message id (" + nReqID2 + ") received");
				
				break;
		}
		
		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "messageReceived");
	}

	protected boolean connectsToSingleProvider()
	{
		return true;
	}

	protected NCRSDProviderCriteria getProviderCriteria()
	{
		return svcCriteria;
	}

	protected int getSpecialSupportFlags()
	{
		return nSpecialSupportFlags;
	}

	/**
	 * Reads three integers in order: client ID, mask and level. If the ID is not in mapClients,
	 * for example because the client already went offline, the values are discarded.
	 */
	private void handleSetMaskAndLevel(NCRByteBuffer buf, int[] pnPos)
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "handleSetMaskAndLevel");

		int nClientID = buf.getInteger(pnPos);
		int nMask = buf.getInteger(pnPos);
		int nLevel = buf.getInteger(pnPos);
		
		NCRDataCapClient client = getClientByID(nClientID);
		if (client != null)
		{
			client.setTraceMask(nMask);
			client.setTraceLevel(nLevel);
		}
		
		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "handleSetMaskAndLevel");
	}
}
