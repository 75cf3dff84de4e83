/*
 * Part of the stand-ins for host programs that send requests to a proxy of the JavaPOS process
 * (JCLConfigDataSource, InServiceDiags): a provider registered with the legacy
 * NCRServiceDiscovery that sends a request on a connection, waits for its answer by request ID
 * and writes the connections to its output.
 */
package com.norsarel.stubs;

import com.norsarel.retail.service.ANCRBaseServiceProxy;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.NCRServiceCriteria;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.util.NCRByteBuffer;

import java.io.PrintStream;
import java.util.HashMap;

public abstract class RequestingProvider extends ANCRBaseServiceProxy
{
	/** Where the connections, requests and answers go */
	protected PrintStream out;

	/** What the connections are called in the output */
	private final String sProxyName;

	/** How long a request waits for its answer (ms) */
	private final long lAnswerTimeout;

	/** Answers not yet taken, by request ID */
	private HashMap<Integer, String> answers = new HashMap<Integer, String>();

	protected RequestingProvider(String sProxyName, long lAnswerTimeout)
	{
		this.sProxyName = sProxyName;
		this.lAnswerTimeout = lAnswerTimeout;
	}

	/**
	 * Registers this provider with service discovery as the provider of the service.
	 */
	protected void register(String sServiceName, PrintStream out)
	{
		this.out = out;
		NCRSystem.getNCRSystem().getServiceDiscovery().registerProvider(
			new NCRServiceCriteria(sServiceName, "", 1), this);
	}

	/**
	 * Sends a request (short ID, int request ID, then each argument as an int or a string) on a
	 * connection and waits for its answer.
	 *
	 * @param bAnswered false for a request that has no answer.
	 * @return The answer ("" for a request without one), or null if none came in time.
	 */
	protected String send(ANCRSDBaseConnectionHandler handler, short nRequest, boolean bAnswered, Object... aoArguments)
	{
		NCRByteBuffer buffer = new NCRByteBuffer(64);
		buffer.addShortInteger(nRequest);
		int nRequestID;
		synchronized (this)
		{
			nRequestID = nReqID++;
		}
		buffer.addInteger(nRequestID);
		for (Object argument : aoArguments)
		{
			if (argument instanceof Integer)
			{
				buffer.addInteger(((Integer) argument).intValue());
			}
			else
			{
				buffer.addString((String) argument);
			}
		}

		try
		{
			handler.tramsmitMessage(buffer, false);
		}
		catch (NCRSDException e)
		{
			return null;
		}
		return bAnswered ? takeAnswer(nRequestID) : "";
	}

	/**
	 * Writes a request and its answer to the output.
	 *
	 * @param sMissing What is written when there was no connection to send on.
	 * @return The answer.
	 */
	protected String report(StringBuilder sbRequest, Object[] aoArguments, boolean bSent, String sMissing, String sAnswer)
	{
		for (Object argument : aoArguments)
		{
			sbRequest.append(' ').append(argument);
		}
		out.println(sbRequest + ": " + (sAnswer == null ? (bSent ? "no answer" : sMissing) : sAnswer));
		return sAnswer;
	}

	/**
	 * Waits for the answer to a request.
	 *
	 * @return The answer, or null if none came in time.
	 */
	private synchronized String takeAnswer(int nRequestID)
	{
		long lEnd = System.currentTimeMillis() + lAnswerTimeout;
		while (!answers.containsKey(nRequestID) && System.currentTimeMillis() < lEnd)
		{
			try
			{
				wait(lEnd - System.currentTimeMillis());
			}
			catch (InterruptedException e)
			{
				break;
			}
		}
		return answers.remove(nRequestID);
	}

	/**
	 * Hands the answer to a request to its waiter.
	 */
	protected synchronized void answer(int nRequestID, String sAnswer)
	{
		answers.put(nRequestID, sAnswer);
		notifyAll();
	}

	protected void connectionMade(ANCRSDBaseConnectionHandler handler)
	{
		super.connectionMade(handler);
		out.println(sProxyName + " attached");
	}

	protected void connectionLost(int nReason, ANCRSDBaseConnectionHandler handler)
	{
		super.connectionLost(nReason, handler);
		out.println(sProxyName + " detached");
	}
}
