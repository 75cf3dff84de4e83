/*
 * Stands in for the platform's DataCapture provider behind the SD daemon (SDDaemon). It answers
 * the requests of NCRDataCapMaster as that class sends them: master online (1280), register client
 * (1281), client offline (1282) and trace (1283), writes each trace to its output, and can set the
 * trace mask and level of every registered client (setMaskAndLevel, message 1536). Responses start
 * with a short 0, which the master skips.
 */
package com.norsarel.stubs.sd;

import com.norsarel.retail.service.NCRSDAddress;
import com.norsarel.retail.util.NCRByteBuffer;

import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class DataCaptureProvider extends SDDaemonProvider {

	/** The data capture protocol version this provider speaks. */
	private static final byte PROTOCOL_MAJOR_VERSION = 1;
	private static final byte PROTOCOL_MINOR_VERSION = 3;

	/** The registered clients: {master's address, client ID}. */
	private final List<Object[]> clients = new ArrayList<Object[]>();
	/** The mask and level given to the clients (both 0: nothing is captured until set). */
	private int nMask;
	private int nLevel;

	DataCaptureProvider(SDDaemon daemon, NCRSDAddress address, PrintStream out) {
		super(daemon, address, out);
	}

	/** Sets the trace mask and level of every client, present and future (message 1536). */
	public synchronized void setMaskAndLevel(int nMask, int nLevel) {
		this.nMask = nMask;
		this.nLevel = nLevel;
		for (Object[] client : this.clients) {
			NCRByteBuffer msg = new NCRByteBuffer(14);
			msg.addShortInteger((short) 1536);
			msg.addInteger(((Integer) client[1]).intValue());
			msg.addInteger(nMask);
			msg.addInteger(nLevel);
			this.daemon.sendEnvelope(this.address, (NCRSDAddress) client[0], msg, 0);
		}
	}

	synchronized NCRByteBuffer messageReceived(NCRSDAddress from, NCRByteBuffer msg) {
		int[] pos = { 0 };
		short nType = msg.getShortInteger(pos);
		NCRByteBuffer resp = new NCRByteBuffer();
		resp.addShortInteger((short) 0);

		switch (nType) {
		case 1280: // the master's version; answered with this provider's
			resp.addByte(PROTOCOL_MAJOR_VERSION);
			resp.addByte(PROTOCOL_MINOR_VERSION);
			break;
		case 1281: { // client ID, module, unique ID, display name, version: answered with the mask and level
			int nClientID = msg.getInteger(pos);
			this.clients.add(new Object[] { from, Integer.valueOf(nClientID) });
			resp.addInteger(nClientID);
			resp.addInteger(this.nMask);
			resp.addInteger(this.nLevel);
			break;
		}
		case 1282:
			remove(from, msg.getInteger(pos));
			break;
		case 1283: {
			int nClientID = msg.getInteger(pos);
			long lTime = ((long) msg.getInteger(pos) << 32) | (msg.getInteger(pos) & 0xFFFFFFFFL);
			int nEventClass = msg.getInteger(pos);
			int nEventExtra = msg.getInteger(pos);
			msg.getInteger(pos); // logical ID
			int nThreadID = msg.getInteger(pos);
			StringBuilder sb = new StringBuilder("DC " + new SimpleDateFormat("HH:mm:ss.SSS").format(new Date(lTime)));
			sb.append(" client ").append(nClientID).append(" thread ").append(nThreadID);
			sb.append(' ').append(msg.getString(pos)).append("::").append(msg.getString(pos));
			sb.append("::").append(msg.getString(pos));
			sb.append(" class ").append(nEventClass).append('/').append(nEventExtra);
			sb.append(" level ").append(msg.getInteger(pos)).append(": ").append(msg.getString(pos));
			int nData = msg.getInteger(pos);
			for (int i = 0; i < nData; i++) {
				sb.append(String.format(i == 0 ? " data %02X" : " %02X", msg.getByte(pos)));
			}
			this.out.println(sb);
			break;
		}
		default:
			this.out.println("DC unknown message " + nType);
		}
		return resp;
	}

	/** The master is gone: so are its clients. */
	synchronized void connectionLost(NCRSDAddress master) {
		remove(master, -1);
	}

	/** Removes a client of a master, or all (nClientID -1). */
	private void remove(NCRSDAddress master, int nClientID) {
		for (Iterator<Object[]> it = this.clients.iterator(); it.hasNext();) {
			Object[] client = it.next();
			if (client[0].equals(master) && (nClientID == -1 || ((Integer) client[1]).intValue() == nClientID)) {
				it.remove();
			}
		}
	}
}
