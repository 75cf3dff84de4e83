package com.norsarel.retail.service;

import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.NCRByteBuffer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The NCRSDInternalTCPConnectionHandler class links an
 * NCRServiceDiscoveryProxy with the Service Discovery Provider over
 * TCP.  Host and port come from NCRSDConfiguration.  Each Service
 * Discovery message goes on the stream as one frame: a 4-byte length
 * (big-endian) followed by that many bytes of the message, which
 * starts with its 2-byte type.  A reader thread receives the frames and
 * hands each message to the listener.
 */

public class NCRSDInternalTCPConnectionHandler extends ANCRSDInternalConnectionHandler
{
	/**
	* Handle to system trace.
	*/

	protected static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();

	/**
	* Name of this class for Trace Logging purposes.
	*/

	private static final String gsClassName = "NCRSDInternalTCPConnectionHandler";

	private Socket socket;
	private DataInputStream inStream;
	private DataOutputStream outStream;

	/**
	 * Set by terminate, so the reader does not report the closed link
	 * as lost.
	 */

	private volatile boolean bTerminated;

	public NCRSDInternalTCPConnectionHandler()
	{
	}

	/**
	 * connectToSDProvider connects to the Service Discovery Provider and
	 * starts receiving.  It fails at once when no port is configured or
	 * nobody listens there.
	 *
	 * @return 0 if connected, else 7 (no Service Discovery Provider)
	 */

	public int connectToSDProvider()
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "connectToSDProvider");

		int nRC = 0;
		NCRSDConfiguration pConfig = NCRSDConfiguration.getInstance();

		if (pConfig.getPort() > 0)
		{
			try
			{
				socket = new Socket();
				socket.connect(new InetSocketAddress(pConfig.getHost(), pConfig.getPort()),
					pConfig.getTCPConnectionTimeouts());
				socket.setTcpNoDelay(true);
				inStream = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
				outStream = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));

				Thread readerThread = new Thread(new Runnable()
				{
					public void run()
					{
						receiveMessages();
					}
				}, gsClassName);
				readerThread.setDaemon(true);
				readerThread.start();
			}
			catch (IOException e)
			{
				nRC = 7;

				gSysTrace.trace(NCRSystemTrace.TM_WARNING, gsClassName, "connectToSDProvider",
					"Unable to connect to " + pConfig.getHost() + ":" + pConfig.getPort() + ", " + e);

				terminate();
			}
		}
		else
		{
			nRC = 7;

			gSysTrace.trace(NCRSystemTrace.TM_WARNING, gsClassName, "connectToSDProvider",
				"No Service Discovery Provider port configured");
		}

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "connectToSDProvider", "nRC = " + nRC);

		return nRC;
	}

	/**
	 * transmitMessage sends one message as one frame.  A failed send
	 * closes the socket, so the reader reports the connection lost.
	 *
	 * @param msgBuf The message
	 */

	public void transmitMessage(NCRByteBuffer msgBuf)
	{
		gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "transmitMessage");

		int nSize = msgBuf.getUsedSize();
		byte[] pMsgBuf = msgBuf.getBuffer();

		try
		{
			synchronized (this)
			{
				outStream.writeInt(nSize);
				outStream.write(pMsgBuf, 0, nSize);
				outStream.flush();
			}
		}
		catch (Exception e)
		{
			gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "transmitMessage", "Unable to send: " + e);

			closeSocket();
		}

		msgBuf.releaseBuffer();

		gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "transmitMessage");
	}

	/**
	 * terminate closes the socket; the reader then ends.
	 */

	public void terminate()
	{
		bTerminated = true;
		closeSocket();
	}

	private void closeSocket()
	{
		try
		{
			if (socket != null)
			{
				socket.close();
			}
		}
		catch (IOException e)
		{
		}
	}

	/**
	 * The reader: receives frames until the link closes, then tells the
	 * listener that the connection is lost unless it was terminated.
	 */

	private void receiveMessages()
	{
		try
		{
			while (true)
			{
				int nSize = inStream.readInt();
				byte[] data = new byte[nSize];
				inStream.readFully(data);

				NCRByteBuffer msgBuf = new NCRByteBuffer(nSize);
				msgBuf.addData(data);

				INCRSDInternalConnectionEventListener l = listener;
				if (l != null)
				{
					l.messageReceived(this, msgBuf);
				}
				else
				{
					gSysTrace.trace(NCRSystemTrace.TM_WARNING, gsClassName, "receiveMessages",
						"Message received with no listener, dropped");
				}
			}
		}
		catch (Exception e)
		{
			gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "receiveMessages", "Link closed: " + e);
		}

		closeSocket();

		INCRSDInternalConnectionEventListener l = listener;
		if (!bTerminated && l != null)
		{
			l.connectionLost(this, 1);
		}
	}
}
