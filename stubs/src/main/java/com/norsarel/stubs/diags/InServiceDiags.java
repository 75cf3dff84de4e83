/*
 * Stands in for the host's in-service diagnostics layer (the platform's diagnostics program): the
 * provider of the service "NCRInServiceDiags" that each open service's NCRInServiceDiagsProxy
 * attaches to through the legacy NCRServiceDiscovery. The layer sends its requests to a service,
 * which answers them through its INCRInServiceDiagsHandler; this provider sends the requests the
 * run gives it and writes each answer to its output.
 */
package com.norsarel.stubs.diags;

import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.util.NCRByteBuffer;
import com.norsarel.stubs.RequestingProvider;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The in-service diagnostics layer. The application's host part calls {@link #start(PrintStream)}
 * before the services open, then {@link #request(String, short, Object...)}. A service is named by
 * its profile (logical) name, which the layer asks every attached service for.
 * <PRE>
 * request (short ID, int reqID, arguments)              answer
 * 0 getName, 1 getProfileName                           52: reqID, string
 * 2 getVersion                                          50: reqID, int
 * 3 getXMLTestDescriptionFileName                       52
 * 4 getExclusiveAccess                                  51: reqID, boolean
 * 5 releaseExclusiveAccess                              50
 * 6 runTest: int test, string arguments, int timeout    52
 * </PRE>
 */
public class InServiceDiags extends RequestingProvider
{
	public static final short REQUEST_GET_NAME = 0;
	public static final short REQUEST_GET_PROFILE_NAME = 1;
	public static final short REQUEST_GET_VERSION = 2;
	public static final short REQUEST_GET_TEST_FILE_NAME = 3;
	public static final short REQUEST_GET_EXCLUSIVE_ACCESS = 4;
	public static final short REQUEST_RELEASE_EXCLUSIVE_ACCESS = 5;
	public static final short REQUEST_RUN_TEST = 6;

	private static final short ANSWER_NUMERIC = 50;
	private static final short ANSWER_BOOLEAN = 51;
	private static final short ANSWER_STRING = 52;

	private static final String SERVICE_NAME = "NCRInServiceDiags";
	private static final String[] REQUEST_NAMES = { "getName", "getProfileName", "getVersion",
		"getXMLTestDescriptionFileName", "getExclusiveAccess", "releaseExclusiveAccess", "runTest" };

	/** The provider of this process */
	private static InServiceDiags gDiags = null;

	private InServiceDiags()
	{
		// The answer may take as long as runTest's default timeout
		super("Diagnostics proxy", 40000);
	}

	/**
	 * Starts the provider (once per process) and registers it with service discovery; a later call
	 * only changes the output.
	 *
	 * @param out Where the connections, requests and answers are written.
	 * @return The provider.
	 */
	public static synchronized InServiceDiags start(PrintStream out)
	{
		if (gDiags == null)
		{
			gDiags = new InServiceDiags();
			gDiags.register(SERVICE_NAME, out);
		}
		gDiags.out = out;
		return gDiags;
	}

	/**
	 * Sends a request to the attached service of the profile name, waits for the answer and writes
	 * the request and the answer to the output.
	 *
	 * @param sProfileName The logical name the service was opened with.
	 * @param nRequest The request (REQUEST_...).
	 * @param aoArguments runTest's test number, arguments and timeout (Integer, String, Integer).
	 * @return The answer as text (a number, "true" or "false", or the string); null if no such
	 * service is attached or no answer came.
	 */
	public String request(String sProfileName, short nRequest, Object... aoArguments)
	{
		ANCRSDBaseConnectionHandler handler = null;
		List<ANCRSDBaseConnectionHandler> handlers;
		synchronized (llProviders)
		{
			handlers = new ArrayList<ANCRSDBaseConnectionHandler>(llProviders);
		}
		for (ANCRSDBaseConnectionHandler candidate : handlers)
		{
			if (sProfileName.equals(send(candidate, REQUEST_GET_PROFILE_NAME, true)))
			{
				handler = candidate;
				break;
			}
		}

		String sAnswer = handler == null ? null : send(handler, nRequest, true, aoArguments);
		return report(new StringBuilder("Diags ").append(sProfileName).append(' ').append(REQUEST_NAMES[nRequest]),
			aoArguments, handler != null, "no such service attached", sAnswer);
	}

	/**
	 * Takes an answer of a service into its text.
	 */
	protected void messageReceived(NCRByteBuffer buffer, ANCRSDBaseConnectionHandler handler)
	{
		int[] pos = { 0 };
		short nAnswer = buffer.getShortInteger(pos);
		int nRequestID = buffer.getInteger(pos);
		String sAnswer;

		switch (nAnswer)
		{
			case ANSWER_NUMERIC:
				sAnswer = String.valueOf(buffer.getInteger(pos));
				break;

			case ANSWER_BOOLEAN:
				sAnswer = String.valueOf(buffer.getBoolean(pos));
				break;

			case ANSWER_STRING:
				sAnswer = buffer.getString(pos);
				break;

			default:
				sAnswer = "unknown answer " + nAnswer;
				break;
		}
		answer(nRequestID, sAnswer);
	}
}
