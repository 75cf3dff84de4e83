/*
 * Stands in for the platform's SD daemon, the "SD Provider" that NCRServiceDiscoveryProxy logs in
 * to through NCRSDInternalTCPConnectionHandler. A TCP server on 127.0.0.1; each SD message is one
 * frame: a 4-byte big-endian length, then the message, which starts with its short type. It
 * answers login (1) and connect (3), echoes heartbeats (0), routes envelopes (8) between partners
 * and passes on disconnects (518).
 * Proxies are connected to the providers whose service and interface number match their
 * criteria (and the service group, factory ID and module name, where the criteria name one).
 * Behind it run the NCRLogsTallies and DataCapture providers (LogsTalliesProvider,
 * DataCaptureProvider), which write what they receive to the daemon's output.
 *
 * Start by hand: java com.norsarel.stubs.sd.SDDaemon [port [dataCaptureMask dataCaptureLevel]]
 * (port 5810 by default, as in NCRRetailCommon.properties; mask and level in hex).
 */
package com.norsarel.stubs.sd;

import com.norsarel.retail.service.NCRSDAddress;
import com.norsarel.retail.util.NCRByteBuffer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SDDaemon {

	/** The ID of this Service Discovery, the first field of every address it gives. */
	static final int SDID = 1;

	private final ServerSocket serverSocket;
	private final PrintStream out;
	private final LogsTalliesProvider logsTallies;
	private final DataCaptureProvider dataCapture;

	/** Links of logged-in SD proxies by their SDProviderID (1, 2, ...); 0 is this daemon's own providers. */
	private final Map<Integer, Link> links = new HashMap<Integer, Link>();
	private final List<OnlineProvider> providers = new ArrayList<OnlineProvider>();
	/** Connected pairs {proxy, provider}. */
	private final List<NCRSDAddress[]> partners = new ArrayList<NCRSDAddress[]>();
	private int nNextLinkID = 1;

	/**
	 * Starts the daemon on 127.0.0.1.
	 * @param nPort   The port; 0 picks a free one (see getPort).
	 * @param out     Where the providers write logs, tallies and traces.
	 */
	public SDDaemon(int nPort, PrintStream out) throws IOException {
		this.out = out;
		this.serverSocket = new ServerSocket(nPort, 50, InetAddress.getByName("127.0.0.1"));
		this.logsTallies = new LogsTalliesProvider(this, address(1), out);
		this.dataCapture = new DataCaptureProvider(this, address(2), out);
		this.providers.add(new OnlineProvider(this.logsTallies.address, "NCRLogsTallies", 0));
		this.providers.add(new OnlineProvider(this.dataCapture.address, "DataCapture", 0));

		Thread acceptThread = new Thread("SDDaemon") {
			public void run() {
				acceptLinks();
			}
		};
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	public static void main(String[] args) throws Exception {
		SDDaemon daemon = new SDDaemon(args.length > 0 ? Integer.parseInt(args[0]) : 5810, System.out);

		if (args.length > 2) {
			daemon.getDataCapture().setMaskAndLevel((int) Long.parseLong(args[1], 16), (int) Long.parseLong(args[2], 16));
		}
		System.out.println("SD daemon listening on 127.0.0.1:" + daemon.getPort());
		Thread.currentThread().join();
	}

	public int getPort() {
		return this.serverSocket.getLocalPort();
	}

	public DataCaptureProvider getDataCapture() {
		return this.dataCapture;
	}

	/** Closes the listening socket and every link. */
	public void stop() {
		try {
			this.serverSocket.close();
		} catch (IOException e) {
		}
		List<Link> open;
		synchronized (this) {
			open = new ArrayList<Link>(this.links.values());
		}
		for (Link link : open) {
			link.close();
		}
	}

	private static NCRSDAddress address(int nTargetID) {
		NCRByteBuffer buf = new NCRByteBuffer(12);
		buf.addInteger(SDID);
		buf.addInteger(0);
		buf.addInteger(nTargetID);
		return readAddress(buf, new int[] { 0 });
	}

	static NCRSDAddress readAddress(NCRByteBuffer msg, int[] pos) {
		NCRSDAddress addr = new NCRSDAddress();
		try {
			addr.deserialize(msg, pos);
		} catch (Exception e) {
			throw new IllegalStateException("Message too short for an address", e);
		}
		return addr;
	}

	private static NCRByteBuffer response(int nType, int nReqID) {
		NCRByteBuffer buf = new NCRByteBuffer();
		buf.addShortInteger((short) nType);
		buf.addInteger(nReqID);
		return buf;
	}

	private static NCRByteBuffer pair(int nType, NCRSDAddress first, NCRSDAddress second) {
		NCRByteBuffer buf = new NCRByteBuffer(26);
		buf.addShortInteger((short) nType);
		first.serialize(buf);
		second.serialize(buf);
		return buf;
	}

	private void acceptLinks() {
		try {
			while (true) {
				Socket socket = this.serverSocket.accept();
				Link link;
				synchronized (this) {
					link = new Link(socket, this.nNextLinkID++);
				}
				Thread reader = new Thread(link, "SDDaemon link " + link.nID);
				reader.setDaemon(true);
				reader.start();
			}
		} catch (IOException e) {
			// stopped
		}
	}

	/** Handles one SD message of a link. */
	private void messageReceived(Link link, NCRByteBuffer msg) {
		int[] pos = { 0 };
		short nType = msg.getShortInteger(pos);

		switch (nType) {
		case 0: // heartbeat: answered in kind
			link.send(msg);
			break;
		case 1: { // login: status and the address of the SD proxy
			NCRByteBuffer resp = response(257, msg.getInteger(pos));
			synchronized (this) {
				this.links.put(link.nID, link);
			}
			resp.addInteger(0);
			resp.addInteger(SDID);
			resp.addInteger(link.nID);
			resp.addInteger(0);
			link.send(resp);
			break;
		}
		case 3: { // connectProvider: status and the address of the provider
			int nReqID = msg.getInteger(pos);
			OnlineProvider search = new OnlineProvider(readAddress(msg, pos), msg, pos);
			OnlineProvider match = null;
			synchronized (this) {
				for (OnlineProvider provider : this.providers) {
					if (match == null && search.matches(provider)) {
						match = provider;
					}
				}
			}
			NCRByteBuffer resp = response(258, nReqID);
			resp.addInteger(match == null ? 7 : 0);
			if (match != null) {
				match.address.serialize(resp);
			}
			link.send(resp);
			if (match != null) {
				synchronized (this) {
					this.partners.add(new NCRSDAddress[] { search.address, match.address });
				}
			}
			break;
		}
		case 8:
			routeEnvelope(msg);
			break;
		case 518: { // partnerAddr, myAddr: the partner loses the sender
			NCRSDAddress partner = readAddress(msg, pos);
			NCRSDAddress sender = readAddress(msg, pos);
			synchronized (this) {
				for (Iterator<NCRSDAddress[]> it = this.partners.iterator(); it.hasNext();) {
					NCRSDAddress[] pair = it.next();
					if ((pair[0].equals(partner) && pair[1].equals(sender))
							|| (pair[0].equals(sender) && pair[1].equals(partner))) {
						it.remove();
					}
				}
			}
			notifyLost(partner, sender);
			break;
		}
		default:
			this.out.println("SD daemon: unknown message type " + nType + " from link " + link.nID);
		}
	}

	/** Tells a party that it lost its partner. */
	private void notifyLost(NCRSDAddress party, NCRSDAddress lost) {
		if (party.getSDProviderID() == 0) {
			if (party.equals(this.dataCapture.address)) {
				this.dataCapture.connectionLost(lost);
			}
		} else {
			send(party, pair(518, party, lost));
		}
	}

	/** Drops the partnerships of a link; each partner left on another link is told. */
	private void dropParties(int nLinkID) {
		List<NCRSDAddress[]> lost = new ArrayList<NCRSDAddress[]>();
		synchronized (this) {
			for (Iterator<NCRSDAddress[]> it = this.partners.iterator(); it.hasNext();) {
				NCRSDAddress[] pair = it.next();
				for (int i = 0; i < 2; i++) {
					if (pair[i].getSDProviderID() == nLinkID) {
						lost.add(new NCRSDAddress[] { pair[1 - i], pair[i] });
						it.remove();
						break;
					}
				}
			}
		}
		for (NCRSDAddress[] pair : lost) {
			if (pair[0].getSDProviderID() != nLinkID) {
				notifyLost(pair[0], pair[1]);
			}
		}
	}

	/** Passes an envelope to the link of its recipient, or to this daemon's provider it names. */
	private void routeEnvelope(NCRByteBuffer msg) {
		int[] pos = { 2 };
		NCRSDAddress recipient = readAddress(msg, pos);

		if (recipient.getSDProviderID() != 0) {
			send(recipient, msg);
			return;
		}
		SDDaemonProvider provider = recipient.equals(this.logsTallies.address) ? this.logsTallies
				: recipient.equals(this.dataCapture.address) ? this.dataCapture : null;
		if (provider == null) {
			this.out.println("SD daemon: no provider " + recipient);
			return;
		}
		NCRSDAddress sender = readAddress(msg, pos);
		byte bEncrypted = msg.getByte(pos);
		int nLength = msg.getInteger(pos);
		int nMsg = msg.getInteger(pos);
		pos[0] += 8; // source and destination request IDs
		NCRByteBuffer payload = new NCRByteBuffer(nLength);
		msg.getData(pos, nLength, payload);
		if (bEncrypted != 0) {
			byte[] data = payload.getBuffer();
			for (int i = 0; i < nLength; i++) {
				data[i] ^= 0x5A;
			}
		}
		NCRByteBuffer reply = provider.messageReceived(sender, payload);
		// A request with a tracker carries its ID as nMsg; the response names it as nDestId.
		if (reply != null && nMsg != 0) {
			sendEnvelope(provider.address, sender, reply, nMsg);
		}
	}

	/** Sends an envelope from one of this daemon's providers. */
	void sendEnvelope(NCRSDAddress from, NCRSDAddress to, NCRByteBuffer payload, int nDestID) {
		NCRByteBuffer msg = new NCRByteBuffer(43 + payload.getUsedSize());
		msg.addShortInteger((short) 8);
		to.serialize(msg);
		from.serialize(msg);
		msg.addByte((byte) 0);
		msg.addInteger(payload.getUsedSize());
		msg.addInteger(0);
		msg.addInteger(0);
		msg.addInteger(nDestID);
		msg.addData(payload);
		send(to, msg);
	}

	/** Sends a message on the link of an address. */
	private void send(NCRSDAddress to, NCRByteBuffer msg) {
		Link link;
		synchronized (this) {
			link = this.links.get(to.getSDProviderID());
		}
		if (link != null) {
			link.send(msg);
		} else {
			this.out.println("SD daemon: no link for " + to);
		}
	}

	/** A provider, or the criteria and proxy of a connect (the same fields). */
	private static class OnlineProvider {
		final NCRSDAddress address;
		final String sService;
		final int nInterfaceNumber;
		final String sServiceGroup;
		final String sFactoryID;
		final String sModuleName;

		OnlineProvider(NCRSDAddress address, String sService, int nInterfaceNumber) {
			this.address = address;
			this.sService = sService;
			this.nInterfaceNumber = nInterfaceNumber;
			this.sServiceGroup = "";
			this.sFactoryID = "";
			this.sModuleName = "";
		}

		/** Reads NCRSDProviderCriteria as serialized. */
		OnlineProvider(NCRSDAddress address, NCRByteBuffer msg, int[] pos) {
			this.address = address;
			this.sService = msg.getString(pos);
			this.nInterfaceNumber = msg.getInteger(pos);
			msg.getInteger(pos); // provider type
			this.sServiceGroup = msg.getString(pos);
			this.sFactoryID = msg.getString(pos);
			this.sModuleName = msg.getString(pos);
		}

		boolean matches(OnlineProvider provider) {
			return this.sService.equals(provider.sService) && this.nInterfaceNumber == provider.nInterfaceNumber
					&& (this.sServiceGroup.length() == 0 || this.sServiceGroup.equals(provider.sServiceGroup))
					&& (this.sFactoryID.length() == 0 || this.sFactoryID.equals(provider.sFactoryID))
					&& (this.sModuleName.length() == 0 || this.sModuleName.equals(provider.sModuleName));
		}
	}

	/** The TCP link of one SD proxy. */
	private class Link implements Runnable {
		final int nID;
		private final Socket socket;
		private final DataInputStream in;
		private final DataOutputStream output;

		Link(Socket socket, int nID) throws IOException {
			this.socket = socket;
			this.nID = nID;
			this.in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			this.output = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		}

		public void run() {
			try {
				while (true) {
					int nSize = this.in.readInt();
					NCRByteBuffer msg = new NCRByteBuffer(nSize);
					byte[] data = new byte[nSize];
					this.in.readFully(data);
					msg.addData(data);
					messageReceived(this, msg);
				}
			} catch (Exception e) {
				// link closed or broken
			}
			close();
			synchronized (SDDaemon.this) {
				SDDaemon.this.links.remove(this.nID);
			}
			dropParties(this.nID);
		}

		synchronized void send(NCRByteBuffer msg) {
			try {
				this.output.writeInt(msg.getUsedSize());
				this.output.write(msg.getBuffer(), 0, msg.getUsedSize());
				this.output.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				this.socket.close();
			} catch (IOException e) {
			}
		}
	}
}
