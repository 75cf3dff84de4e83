/*
 * Stands in for the host's JCL config data source: the provider of the service
 * "NCRJCLConfigDataSource" that JCLDataSourceProxy attaches to through the legacy
 * NCRServiceDiscovery. The host sends its requests about the JCL entries of the JavaPOS process to
 * the proxy, which answers them from that process's JCL registry; this provider sends the
 * requests the run gives it and writes each answer to its output.
 */
package com.norsarel.stubs.jcl;

import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.util.NCRByteBuffer;
import com.norsarel.stubs.RequestingProvider;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The JCL config data source. The application's host part calls {@link #start(PrintStream)}
 * before the JCL data source proxy starts (when the first service is created, or
 * JavaPOSUtils.init), then {@link #request(short, String[])}.
 * <PRE>
 * request (short ID, int reqID, strings)                 answer
 * 0 create entry, 1 open entry: name                      54: reqID, int status [, int n, n x (name, value)]
 * 2 delete entry, 3 entry exists: name                    51: reqID, boolean
 * 4 list entries                                          52: reqID, int n, n x name
 * 5 delete properties by prefix: name, prefix             51
 * 6 delete property: name, property                       51
 * 7 set property: name, property, value                   51
 * 8 reload the JCL                                        none
 * 9 save the JCL                                          51
 * </PRE>
 */
public class JCLConfigDataSource extends RequestingProvider
{
	public static final short REQUEST_CREATE_ENTRY = 0;
	public static final short REQUEST_OPEN_ENTRY = 1;
	public static final short REQUEST_DELETE_ENTRY = 2;
	public static final short REQUEST_ENTRY_EXISTS = 3;
	public static final short REQUEST_LIST_ENTRIES = 4;
	public static final short REQUEST_DELETE_PROPERTIES_BY_PREFIX = 5;
	public static final short REQUEST_DELETE_PROPERTY = 6;
	public static final short REQUEST_SET_PROPERTY = 7;
	public static final short REQUEST_RELOAD = 8;
	public static final short REQUEST_SAVE = 9;

	private static final short ANSWER_BOOLEAN = 51;
	private static final short ANSWER_NAMES = 52;
	private static final short ANSWER_ENTRY = 54;

	private static final String SERVICE_NAME = "NCRJCLConfigDataSource";
	private static final String[] REQUEST_NAMES = { "create", "open", "delete", "exists", "list",
		"delete properties", "delete property", "set property", "reload", "save" };

	/** The provider of this process */
	private static JCLConfigDataSource gSource = null;

	private JCLConfigDataSource()
	{
		super("JCL data source proxy", 5000);
	}

	/**
	 * Starts the provider (once per process) and registers it with service discovery; a later call
	 * only changes the output.
	 *
	 * @param out Where the connections, requests and answers are written.
	 * @return The provider.
	 */
	public static synchronized JCLConfigDataSource start(PrintStream out)
	{
		if (gSource == null)
		{
			gSource = new JCLConfigDataSource();
			gSource.register(SERVICE_NAME, out);
		}
		gSource.out = out;
		return gSource;
	}

	/**
	 * Sends a request to the JCL data source proxy attached last, waits for the answer and writes
	 * the request and the answer to the output.
	 *
	 * @param nRequest The request (REQUEST_...).
	 * @param asArguments Its strings: entry name, then property name or prefix, then value.
	 * @return The answer: "true" or "false", the names in brackets, or the entry status followed
	 * by its properties as name=value in brackets; "" for a reload; null if no proxy is attached
	 * or no answer came.
	 */
	public String request(short nRequest, String... asArguments)
	{
		ANCRSDBaseConnectionHandler handler;
		synchronized (llProviders)
		{
			handler = llProviders.isEmpty() ? null : (ANCRSDBaseConnectionHandler) llProviders.getLast();
		}

		String sAnswer = handler == null ? null
			: send(handler, nRequest, nRequest != REQUEST_RELOAD, (Object[]) asArguments);
		return report(new StringBuilder("JCL ").append(REQUEST_NAMES[nRequest]), asArguments, handler != null,
			"no proxy attached", sAnswer);
	}

	/**
	 * Takes an answer of the proxy into its text.
	 */
	protected void messageReceived(NCRByteBuffer buffer, ANCRSDBaseConnectionHandler handler)
	{
		int[] pos = { 0 };
		short nAnswer = buffer.getShortInteger(pos);
		int nRequestID = buffer.getInteger(pos);
		StringBuilder sbAnswer = new StringBuilder();

		switch (nAnswer)
		{
			case ANSWER_BOOLEAN:
				sbAnswer.append(buffer.getBoolean(pos));
				break;

			case ANSWER_NAMES:
				sbAnswer.append(readList(buffer, pos, 1));
				break;

			case ANSWER_ENTRY:
				int nStatus = buffer.getInteger(pos);
				sbAnswer.append(nStatus);
				if (nStatus == 0)
				{
					sbAnswer.append(' ').append(readList(buffer, pos, 2));
				}
				break;

			default:
				sbAnswer.append("unknown answer ").append(nAnswer);
				break;
		}
		answer(nRequestID, sbAnswer.toString());
	}

	/**
	 * Reads a count and as many names (nStrings 1) or name=value pairs (nStrings 2), sorted.
	 */
	private static List<String> readList(NCRByteBuffer buffer, int[] pos, int nStrings)
	{
		int nCount = buffer.getInteger(pos);
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < nCount; i++)
		{
			list.add(nStrings == 1 ? buffer.getString(pos) : buffer.getString(pos) + "=" + buffer.getString(pos));
		}
		Collections.sort(list);
		return list;
	}
}
