package com.norsarel.retail.jpos.services;

import com.norsarel.retail.service.ANCRBaseServiceProxy;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.NCRServiceCriteria;
import com.norsarel.retail.system.ANCRRetailException;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * Proxy that registers a service with the in-service diagnostics layer.
 * <P>
 * initialize attaches to the providers of service "NCRInServiceDiags" (provider type 1); each
 * provider is then a diagnostics layer that works with the service through its
 * INCRInServiceDiagsHandler. Its requests start with short messageID, int requestID and are
 * answered on the same connection with short replyID, int requestID, value:
 * <PRE>
 * 0 getName                                            52 string
 * 1 getProfileName                                     52 string
 * 2 getVersion                                         50 int
 * 3 getXMLTestDescriptionFileName                      52 string
 * 4 getExclusiveAccess                                 51 boolean
 * 5 releaseExclusiveAccess                             50 int (0)
 * 6 runTest: int testNumber, string args, int timeout  52 string (empty = failed)
 * </PRE>
 * Requests are handled one at a time on the thread that delivers them.
 */
public class NCRInServiceDiagsProxy extends ANCRBaseServiceProxy
{
	public static final String SERVICE_NAME = "NCRInServiceDiags";

	public static final short MESSAGE_ID_GET_NAME = 0;
	public static final short MESSAGE_ID_GET_PROFILE_NAME = 1;
	public static final short MESSAGE_ID_GET_VERSION = 2;
	public static final short MESSAGE_ID_GET_TEST_FILE_NAME = 3;
	public static final short MESSAGE_ID_GET_EXCLUSIVE_ACCESS = 4;
	public static final short MESSAGE_ID_RELEASE_EXCLUSIVE_ACCESS = 5;
	public static final short MESSAGE_ID_RUN_TEST = 6;

	public static final short MESSAGE_ID_NUMERIC_RESPONSE = 50;
	public static final short MESSAGE_ID_BOOLEAN_RESPONSE = 51;
	public static final short MESSAGE_ID_STRING_RESPONSE = 52;

	private INCRInServiceDiagsHandler handler;

	public NCRInServiceDiagsProxy(INCRInServiceDiagsHandler handler)
	{
		super();
		this.handler = handler;
	}

	public void initialize() throws ANCRRetailException
	{
		NCRServiceCriteria sc = new NCRServiceCriteria();

		sc.setService(SERVICE_NAME);
		sc.setProviderType(1);

		super.attachProviders(sc);

		super.bInitialized = true;
	}

	protected void messageReceived(NCRByteBuffer buffer, ANCRSDBaseConnectionHandler connection)
	{
		int[] offset = new int[] {0};

		if (buffer.getUsedSize() < 2)
		{
			return;
		}

		short nMessageId = buffer.getShortInteger(offset);
		int nRequestId = 0;
		short nReplyId = MESSAGE_ID_STRING_RESPONSE;
		Object oValue = "";

		try
		{
			nRequestId = buffer.getInteger(offset);

			switch (nMessageId)
			{
			case MESSAGE_ID_GET_NAME :
				oValue = handler.getName();
				break;

			case MESSAGE_ID_GET_PROFILE_NAME :
				oValue = handler.getProfileName();
				break;

			case MESSAGE_ID_GET_VERSION :
				nReplyId = MESSAGE_ID_NUMERIC_RESPONSE;
				oValue = new Integer(handler.getVersion());
				break;

			case MESSAGE_ID_GET_TEST_FILE_NAME :
				oValue = handler.getXMLTestDescriptionFileName();
				break;

			case MESSAGE_ID_GET_EXCLUSIVE_ACCESS :
				nReplyId = MESSAGE_ID_BOOLEAN_RESPONSE;
				oValue = Boolean.valueOf(handler.getExclusiveAccess());
				break;

			case MESSAGE_ID_RELEASE_EXCLUSIVE_ACCESS :
				nReplyId = MESSAGE_ID_NUMERIC_RESPONSE;
				handler.releaseExclusiveAccess();
				oValue = new Integer(0);
				break;

			case MESSAGE_ID_RUN_TEST :
				int nTestNumber = buffer.getInteger(offset);
				String sArgs = buffer.getString(offset);
				int nTimeout = buffer.getInteger(offset);
				oValue = handler.runTest(nTestNumber, sArgs, nTimeout);
				break;

			default :
				return;
			}
		}
		catch (Exception e)
		{
		}

		// A null name (a service not opened) goes out as an empty string.
		if (oValue == null)
		{
			oValue = "";
		}

		NCRByteBuffer reply = new NCRByteBuffer(64);
		reply.addShortInteger(nReplyId);
		reply.addInteger(nRequestId);
		if (oValue instanceof Integer)
		{
			reply.addInteger(((Integer)oValue).intValue());
		}
		else if (oValue instanceof Boolean)
		{
			reply.addBoolean(((Boolean)oValue).booleanValue());
		}
		else
		{
			reply.addString((String)oValue);
		}

		try
		{
			connection.tramsmitMessage(reply, false);
		}
		catch (NCRSDException e)
		{
		}
	}
}
