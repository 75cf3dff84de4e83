/*
 * Answers byte-buffer requests that read and edit the JavaPOS entry registry of the running
 * service loader. Callers share one proxy through a reference count kept by startJCLProxy and
 * stopJCLProxy. messageReceived reads a two-byte message id and sends the rest of the buffer to
 * one handler. Most handlers read an int request id and their strings, then clear the same buffer
 * and write the reply into it. A failure inside a handler yields a false or failure reply, not an
 * exception.
 */
package com.norsarel.retail.jpos.jcl;

import com.norsarel.retail.service.ANCRBaseServiceProxy;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.NCRServiceCriteria;
import com.norsarel.retail.system.ANCRRetailException;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Enumeration;
import java.util.Iterator;

import jpos.config.JposEntry;
import jpos.config.JposEntryRegistry;
import jpos.config.simple.SimpleEntry;
import jpos.loader.JposServiceLoader;

/**
 * Proxy/server for the JCL data source service
 */
public class JCLDataSourceProxy extends ANCRBaseServiceProxy
{
	/**
	 * Shared instance; it is non-null only after a start call whose initialize succeeded.
	 */
	private static JCLDataSourceProxy gProxy = null;
	/**
	 * Number of start calls not yet matched by a stop; the proxy is terminated when it falls to
	 * zero.
	 */
	private static int gnRefCount = 0;
	/**
	 * Guards gProxy and gnRefCount so concurrent start and stop calls see a consistent count.
	 */
	private static Object gLock = new Object();
	private JposEntryRegistry jcl = null;
	private Object lock = null;
	
	/**
	 * If initialize throws, the instance is dropped and the count stays at zero, so the next call
	 * tries again from scratch.
	 */
	public static void startJCLProxy()
	{
		synchronized(gLock)
		{
			if (JCLDataSourceProxy.gProxy == null)
			{
				JCLDataSourceProxy.gProxy = new JCLDataSourceProxy();
				
				try
				{
					JCLDataSourceProxy.gProxy.initialize();
					JCLDataSourceProxy.gnRefCount = 1;
				}
				catch (Exception e)
				{
					JCLDataSourceProxy.gProxy = null;
				}
			}
			else
			{
				JCLDataSourceProxy.gnRefCount++;
			}
		}
	}
	
	public static void stopJCLProxy()
	{
		synchronized(gLock)
		{
			if (--JCLDataSourceProxy.gnRefCount == 0)
			{
				JCLDataSourceProxy.gProxy.terminate();
				JCLDataSourceProxy.gProxy = null;
			}
		}
	}
	
	/**
	 * Keeps the loader manager's own registry, so edits here change the registry the loader itself
	 * uses.
	 */
	public JCLDataSourceProxy()
	{
		super();
		this.jcl = JposServiceLoader.getManager().getEntryRegistry();
		this.lock = new Object();
	}
	
	/**
	 * Registers under the JCL data source service name, then sets the base class flag only once
	 * attaching providers has not thrown.
	 */
	public void initialize() throws ANCRRetailException
	{
		NCRServiceCriteria sc = new NCRServiceCriteria();

		sc.setService(IJCLDataSourceConst.SERVICE_NAME);
		sc.setProviderType(1);
		
		super.attachProviders(sc);
		
		super.bInitialized = true;
	}
	
	/**
	 * The offset array is shared with the handler, so after the two-byte id it resumes reading at
	 * offset 2. Buffers too short for an id and unknown ids get no reply.
	 */
	protected void messageReceived(NCRByteBuffer buffer, ANCRSDBaseConnectionHandler connection)
	{
		int[] offset = new int[] {0};
		
		if (buffer.getUsedSize() < 2)
		{
			return;
		}
		
		switch (buffer.getShortInteger(offset))
		{
		case IJCLDataSourceConst.MESSAGE_ID_CREATE_ENTRY :
			this.handleCreateEntry(buffer, offset, connection);
			break;
			
		case IJCLDataSourceConst.MESSAGE_ID_OPEN_ENTRY :
			this.handleOpenEntry(buffer, offset, connection);
			break;
			
		case IJCLDataSourceConst.MESSAGE_ID_DELETE_ENTRY :
			this.handleDeleteEntry(buffer, offset, connection);
			break;
			
		case IJCLDataSourceConst.MESSAGE_ID_DOES_ENTRY_EXIST :
			this.handleDoesEntryExist(buffer, offset, connection);
			break;
			
		case IJCLDataSourceConst.MESSAGE_ID_LIST_ENTRIES :
			this.handleListEntries(buffer, offset, connection);
			break;
			
		case IJCLDataSourceConst.MESSAGE_ID_DELETE_PROPERTIES_PARTIAL :
			this.handleDeletePartialProperties(buffer, offset, connection);
			break;
			
		case IJCLDataSourceConst.MESSAGE_ID_DELETE_PROPERTY :
			this.handleDeleteProperty(buffer, offset, connection);
			break;
			
		case IJCLDataSourceConst.MESSAGE_ID_SET_PROPERTY_VALUE :
			this.handleSetPropertyValue(buffer, offset, connection);
			break;
		
		case IJCLDataSourceConst.MESSAGE_ID_RELOAD_JCL :
			this.handleReloadJCL(buffer, offset, connection);
			break;
		
		case IJCLDataSourceConst.MESSAGE_ID_SAVE_JCL :
			this.handleSaveJCL(buffer, offset, connection);
			break;
		}
	}
	
	/**
	 * Opens the named entry, creating and adding an empty one if none exists. Reply layout comes
	 * from makeEntryResponse, so a new entry is returned with zero properties.
	 */
	private void handleCreateEntry(NCRByteBuffer buffer, int[] offset, ANCRSDBaseConnectionHandler connection)
	{
		int nStatus = IJCLDataSourceConst.STATUS_FAILURE;
		JposEntry entry = null;
		int nRequestId = 0;
		
		try
		{
			nRequestId = buffer.getInteger(offset);
			
			String logicalName = buffer.getString(offset);
			
			entry = this.jcl.getJposEntry(logicalName);
			
			if (entry == null)
			{
				// The new entry is bound to the manager's populator, the one the registry is
				// loaded from and saved to.
				entry = new SimpleEntry(logicalName, JposServiceLoader.getManager().getRegPopulator());
				this.jcl.addJposEntry(entry);
			}
			
			if (entry != null)
			{
				nStatus = IJCLDataSourceConst.STATUS_SUCCESS;
			}
		}
		catch (Exception e)
		{
		}
		
		// If reading the request failed, nRequestId may still be 0 and the status stays FAILURE.
		this.makeEntryResponse(buffer, nRequestId, nStatus, entry);
		
		try
		{
			connection.tramsmitMessage(buffer, false);
		}
		catch (NCRSDException e)
		{
		}
		return;
	}
	
	/**
	 * Replies true only when the entry existed before removal; an unknown name gives false.
	 */
	private void handleDeleteEntry(NCRByteBuffer buffer, int[] offset, ANCRSDBaseConnectionHandler connection)
	{
		boolean bSuccess = false;
		int nRequestId = 0;
		
		try
		{
			nRequestId = buffer.getInteger(offset);
			
			String logicalName = buffer.getString(offset);
			
			bSuccess = this.jcl.hasJposEntry(logicalName);
			
			if (bSuccess)
			{
				this.jcl.removeJposEntry(logicalName);
			}
			
		}
		catch (Exception e)
		{
		}
		
		buffer.purge();
		buffer.addShortInteger(IJCLDataSourceConst.MESSAGE_ID_BOOLEAN_RESPONSE);
		buffer.addInteger(nRequestId);
		buffer.addBoolean(bSuccess);
		
		try
		{
			connection.tramsmitMessage(buffer, false);
		}
		catch (NCRSDException e)
		{
		}
		return;
	}
	
	/**
	 * Removes every property whose name starts with the given prefix; for example prefix "port."
	 * removes "port.name" and "port.rate". An empty prefix matches every name. Replies true if at
	 * least one property was removed.
	 */
	private void handleDeletePartialProperties(NCRByteBuffer buffer, int[] offset, ANCRSDBaseConnectionHandler connection)
	{
		boolean bSuccess = false;
		int nRequestId = 0;
		
		try
		{
			nRequestId = buffer.getInteger(offset);
			
			String logicalName = buffer.getString(offset);
			
			String propertyNamePortion = buffer.getString(offset);
			
			JposEntry jposEntry = this.jcl.getJposEntry(logicalName);
			
			if (jposEntry != null)
			{
				Enumeration propertyNames = jposEntry.getPropertyNames();
				
				if (propertyNames != null)
				{
					String name;
					while (propertyNames.hasMoreElements())
					{
						name = (String)(propertyNames.nextElement());
						
						if (name.startsWith(propertyNamePortion))
						{
							bSuccess = true;
							jposEntry.removeProperty(name);
						}
					}
				}
			}
			
		}
		catch (Exception e)
		{
		}
		
		buffer.purge();
		buffer.addShortInteger(IJCLDataSourceConst.MESSAGE_ID_BOOLEAN_RESPONSE);
		buffer.addInteger(nRequestId);
		buffer.addBoolean(bSuccess);
		
		try
		{
			connection.tramsmitMessage(buffer, false);
		}
		catch (NCRSDException e)
		{
		}
		return;
	}
	
	/**
	 * Replies true only when the property exists and removeProperty returns its previous value.
	 */
	private void handleDeleteProperty(NCRByteBuffer buffer, int[] offset, ANCRSDBaseConnectionHandler connection)
	{
		boolean bSuccess = false;
		int nRequestId = 0;
		
		try
		{
			nRequestId = buffer.getInteger(offset);
			
			String logicalName = buffer.getString(offset);
			
			String propertyName = buffer.getString(offset);
			
			JposEntry jposEntry = this.jcl.getJposEntry(logicalName);
			
			if (jposEntry != null)
			{
				if (jposEntry.hasPropertyWithName(propertyName))
				{
					bSuccess = (jposEntry.removeProperty(propertyName) != null);
				}
			}
		}
		catch (Exception e)
		{
		}
		
		buffer.purge();
		buffer.addShortInteger(IJCLDataSourceConst.MESSAGE_ID_BOOLEAN_RESPONSE);
		buffer.addInteger(nRequestId);
		buffer.addBoolean(bSuccess);
		
		try
		{
			connection.tramsmitMessage(buffer, false);
		}
		catch (NCRSDException e)
		{
		}
		return;
	}
	
	/**
	 * Read-only lookup; a malformed request leaves bFound false.
	 */
	private void handleDoesEntryExist(NCRByteBuffer buffer, int[] offset, ANCRSDBaseConnectionHandler connection)
	{
		boolean bFound = false;
		int nRequestId = 0;
		
		try
		{
			nRequestId = buffer.getInteger(offset);
			String logicalName = buffer.getString(offset);
			bFound = this.jcl.hasJposEntry(logicalName);
		}
		catch (Exception e)
		{
		}
		
		buffer.purge();
		buffer.addShortInteger(IJCLDataSourceConst.MESSAGE_ID_BOOLEAN_RESPONSE);
		buffer.addInteger(nRequestId);
		buffer.addBoolean(bFound);
		
		try
		{
			connection.tramsmitMessage(buffer, false);
		}
		catch (NCRSDException e)
		{
		}
		return;
	}
	
	/**
	 * Unlike the other handlers it builds a fresh 512-byte reply and reads the request id outside
	 * any try. Layout: short reply id, int request id, int count, then one string per logical
	 * name.
	 */
	private void handleListEntries(NCRByteBuffer buffer, int[] offset, ANCRSDBaseConnectionHandler connection)
	{
		int nRequestId = buffer.getInteger(offset);
		
		NCRByteBuffer response = new NCRByteBuffer(512);
		
		response.addShortInteger(IJCLDataSourceConst.MESSAGE_ID_STRING_LIST_RESPONSE);
		response.addInteger(nRequestId);
		// Count placeholder; the final count is only known after the enumeration below.
		response.addInteger(0);
		
		int nCount = 0;
		
		Enumeration entries = this.jcl.getEntries();
		
		while(entries.hasMoreElements())
		{
			++nCount;
			response.addString(((JposEntry)(entries.nextElement())).getLogicalName());
		}
		
		// overwrite the count placeholder that follows the message id and request id
		response.setInteger(6, nCount);
		
		try
		{
			connection.tramsmitMessage(response, false);
		}
		catch (NCRSDException e)
		{
		}
		return;
	}
	
	/**
	 * Same reply as handleCreateEntry, but a missing entry gives STATUS_FAILURE with no property
	 * data.
	 */
	private void handleOpenEntry(NCRByteBuffer buffer, int[] offset, ANCRSDBaseConnectionHandler connection)
	{
		int nStatus = IJCLDataSourceConst.STATUS_FAILURE;
		JposEntry entry = null;
		int nRequestId = 0;
		
		try
		{
			nRequestId = buffer.getInteger(offset);
			
			String logicalName = buffer.getString(offset);
			
			entry = this.jcl.getJposEntry(logicalName);
			
			if (entry != null)
			{
				nStatus = IJCLDataSourceConst.STATUS_SUCCESS;
			}
		}
		catch (Exception e)
		{
		}
		
		this.makeEntryResponse(buffer, nRequestId, nStatus, entry);
		
		try
		{
			connection.tramsmitMessage(buffer, false);
		}
		catch (NCRSDException e)
		{
		}
	}
	
	/**
	 * Reloads the registry from its source; no request id is read and no reply is sent.
	 */
	private void handleReloadJCL(NCRByteBuffer buffer, int[] offset, ANCRSDBaseConnectionHandler connection)
	{
		this.jcl.load();
	}
	
	/**
	 * Replies true unless save throws.
	 */
	private void handleSaveJCL(NCRByteBuffer buffer, int[] offset, ANCRSDBaseConnectionHandler connection)
	{
		int nRequestId = buffer.getInteger(offset);
		
		boolean bSuccess = true;
		
		try
		{
			this.jcl.save();
		}
		catch (Exception e)
		{
			bSuccess = false;
		}
		
		buffer.purge();
		buffer.addShortInteger(IJCLDataSourceConst.MESSAGE_ID_BOOLEAN_RESPONSE);
		buffer.addInteger(nRequestId);
		buffer.addBoolean(bSuccess);
		
		try
		{
			connection.tramsmitMessage(buffer, false);
		}
		catch (NCRSDException e)
		{
		}
		
	}
	
	/**
	 * Sets an existing property or adds a new one. Replies true whenever the entry exists,
	 * whichever branch ran; a missing entry gives false.
	 */
	private void handleSetPropertyValue(NCRByteBuffer buffer, int[] offset, ANCRSDBaseConnectionHandler connection)
	{
		boolean bSuccess = false;
		int nRequestId = 0;
		
		try
		{
			nRequestId = buffer.getInteger(offset);
			
			String logicalName = buffer.getString(offset);
			String propertyName = buffer.getString(offset);
			String propertyValue = buffer.getString(offset);
			
			JposEntry jposEntry = this.jcl.getJposEntry(logicalName);
			
			if (jposEntry != null)
			{
				if (jposEntry.hasPropertyWithName(propertyName))
				{
					jposEntry.modifyPropertyValue(propertyName, propertyValue);
				}
				else
				{
					jposEntry.addProperty(propertyName, propertyValue);
				}
				
				bSuccess = true;
			}
		}
		catch (Exception e)
		{
		}
		
		buffer.purge();
		buffer.addShortInteger(IJCLDataSourceConst.MESSAGE_ID_BOOLEAN_RESPONSE);
		buffer.addInteger(nRequestId);
		buffer.addBoolean(bSuccess);
		
		try
		{
			connection.tramsmitMessage(buffer, false);
		}
		catch (NCRSDException e)
		{
		}
		return;
	}
	
	/**
	 * Writes short reply id, int request id and int status. On success it adds an int property
	 * count and a name/value string pair per property, each value via toString. For example an
	 * entry with two properties gives count 2 followed by four strings. Failure replies end after
	 * the status.
	 */
	private void makeEntryResponse(NCRByteBuffer buffer, int nRequestId, int nStatus, JposEntry entry)
	{
		buffer.purge();
		buffer.addShortInteger(IJCLDataSourceConst.MESSAGE_ID_ENTRY_RESPONSE);
		buffer.addInteger(nRequestId);
		buffer.addInteger(nStatus);
		
		if (nStatus == IJCLDataSourceConst.STATUS_SUCCESS)
		{
			if (entry != null)
			{
				buffer.addInteger(entry.getPropertyCount());
				
				JposEntry.Prop prop = null;
				for (Iterator props = entry.getProps(); props.hasNext(); )
				{
					prop = (JposEntry.Prop) props.next();
					buffer.addString(prop.getName());
					buffer.addString(prop.getValue().toString());
				}
			}
			else
			{
				// A success status with no entry still gets a zero count, so readers always find a
				// count after SUCCESS.
				buffer.addInteger(0);
			}
		}
	}
}
