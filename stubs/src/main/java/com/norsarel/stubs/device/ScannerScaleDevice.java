/*
 * Stands in for the scanner/scale device that 001_com's services drive. Serial: it holds one end
 * of a socat pty pair and speaks the device's frames (device ID, command, ETX, BCC). SOCKET: it
 * listens on 127.0.0.1 and answers in the HID reports the services read. It scans the labels and
 * weighs the weights it is given, as arguments or as stdin lines: "w <n>" puts n on the platter
 * (in the units the device reports), any other line is a label led by its symbology prefix, e.g.
 * A012345678905 for UPC-A.
 */
package com.norsarel.stubs.device;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class ScannerScaleDevice
{
	private static final int ETX = 0x03;
	/** Symbology prefixes, longest first, and the HID symbology ID the scanner sends for each. */
	private static final String[] PREFIXES = { "FF", "B1", "B2", "B3", "A", "E", "F" };
	private static final byte[] HID_IDS = { 0x22, 0x0a, 0x0d, 0x18, 0x20, 0x21, 0x23 };

	private final boolean kilogram;
	private int weight = 0;
	private final List<String> pendingLabels = new ArrayList<String>();
	private final List<Link> links = new ArrayList<Link>();
	private ServerSocket server;

	/** One connection to the host: the pty end, or one socket the host opened. */
	private class Link extends Thread
	{
		private final DataInputStream in;
		private final OutputStream out;
		private final boolean hid;
		private boolean scannerEnabled = false;

		Link(InputStream in, OutputStream out, boolean hid)
		{
			this.in = new DataInputStream(in);
			this.out = out;
			this.hid = hid;
			synchronized (links) {
				links.add(this);
			}
			start();
		}

		/** Reads host commands: serial frames up to ETX and BCC; on SOCKET also 6-byte HID reports led by 0. */
		public void run()
		{
			StringBuilder frame = new StringBuilder();
			try {
				for (int b = in.read(); b >= 0; b = in.read()) {
					if (hid && frame.length() == 0 && b == 0) {
						byte[] report = new byte[6];
						in.readFully(report, 1, 5);
						hidCommand(this, report);
					}
					else if (frame.length() > 0 && frame.charAt(frame.length() - 1) == ETX) {
						if (frame.length() >= 3)
							command(this, frame.substring(frame.length() - 3, frame.length() - 1));
						frame.setLength(0);
					}
					else
						frame.append((char) b);
				}
			} catch (IOException e) {
			}
			synchronized (links) {
				links.remove(this);
			}
		}

		void send(byte[] data)
		{
			try {
				// One write per frame or report: the services take each read as one whole message.
				out.write(data);
				out.flush();
			} catch (IOException e) {
				System.err.println("device: " + e.getMessage());
			}
		}
	}

	public ScannerScaleDevice(boolean kilogram)
	{
		this.kilogram = kilogram;
	}

	/** Serial: speaks over the given pty (one end of a socat pty pair). */
	public void serial(String ptyPath) throws IOException
	{
		RandomAccessFile pty = new RandomAccessFile(ptyPath, "rw");
		new Link(new FileInputStream(pty.getFD()), new FileOutputStream(pty.getFD()), false);
	}

	/** SOCKET: listens on 127.0.0.1 (port 0 picks a free one) and returns the port. */
	public int socket(int port) throws IOException
	{
		server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
		new Thread() {
			public void run()
			{
				try {
					while (true) {
						Socket socket = server.accept();
						new Link(socket.getInputStream(), socket.getOutputStream(), true);
					}
				} catch (IOException e) {
				}
			}
		}.start();
		return server.getLocalPort();
	}

	/** "w <n>" sets the weight; any other line is a label, scanned now or at the next scanner enable. */
	public synchronized void input(String line)
	{
		if (line.startsWith("w "))
			weight = Integer.parseInt(line.substring(2).trim());
		else if (line.length() > 0) {
			pendingLabels.add(line);
			sendLabels();
		}
	}

	private synchronized void sendLabels()
	{
		synchronized (links) {
			for (Link link : links) {
				if (link.scannerEnabled) {
					for (String label : pendingLabels)
						link.send(link.hid ? labelReport(label) : frame("08" + label));
					pendingLabels.clear();
				}
			}
		}
	}

	/** Serial commands, two characters: device ID ('0' scanner, '1' scale) and command. */
	private synchronized void command(Link link, String command)
	{
		if (command.equals("01")) {
			link.scannerEnabled = true;
			sendLabels();
		}
		else if (command.equals("06"))
			link.scannerEnabled = false;
		else if (command.equals("13"))
			link.send(link.hid ? weightReport() : frame("13" + unit() + "000" + status()));
		else if (command.equals("11"))
			link.send(frame("11" + digits() + status()));
		else if (command.equals("14"))
			link.send(frame("1" + status() + unit() + digits()));
		else if (command.equals("1Z"))
			weight = 0;
	}

	/** HID scale commands, by byte 1; enable (0x04) has no reply. */
	private synchronized void hidCommand(Link link, byte[] report)
	{
		switch (report[1]) {
		case 0x00:
			if (report[2] == 0x20)
				link.send(weightReport());
			break;
		case 0x01: case 0x02: case 0x06:
			link.send(weightReport());
			break;
		case 0x21:
			// configuration: 0x10 metric; byte 1 bit 0 five weight digits
			link.send(new byte[] { (byte) (kilogram ? 0x10 : 0), 1, 0, 0, 0, 0, 0, 0 });
			break;
		}
	}

	private char unit()
	{
		return kilogram ? '1' : '0';
	}

	/** '6' under zero, '3' stable zero, '4' stable weight. */
	private char status()
	{
		return weight < 0 ? '6' : weight == 0 ? '3' : '4';
	}

	private String digits()
	{
		return String.format("%05d", Math.max(weight, 0));
	}

	/** Text + ETX + BCC, the XOR of every byte before it. */
	private static byte[] frame(String text)
	{
		byte[] frame = new byte[text.length() + 2];
		int bcc = ETX;
		for (int i = 0; i < text.length(); i++) {
			frame[i] = (byte) text.charAt(i);
			bcc ^= frame[i];
		}
		frame[text.length()] = ETX;
		frame[text.length() + 1] = (byte) bcc;
		return frame;
	}

	/** Flags, status bits (0x02 under zero, 0x08 zero, none stable), then one raw digit per byte. */
	private byte[] weightReport()
	{
		byte[] report = new byte[8];
		report[2] = (byte) (weight < 0 ? 0x02 : weight == 0 ? 0x08 : 0);
		String digits = digits();
		for (int i = 0; i < 5; i++)
			report[3 + i] = (byte) (digits.charAt(i) - '0');
		return report;
	}

	/** Length, three zero bytes, the label, then the symbology ID 00 <id> 0B; nothing for an unknown prefix. */
	private static byte[] labelReport(String label)
	{
		int type = 0;
		while (type < PREFIXES.length && !label.startsWith(PREFIXES[type]))
			type++;
		if (type == PREFIXES.length)
			return new byte[0];
		String data = label.substring(PREFIXES[type].length());
		byte[] report = new byte[4 + data.length() + 3];
		report[0] = (byte) report.length;
		for (int i = 0; i < data.length(); i++)
			report[4 + i] = (byte) data.charAt(i);
		report[report.length - 2] = HID_IDS[type];
		report[report.length - 1] = 0x0b;
		return report;
	}

	public void close() throws IOException
	{
		if (server != null)
			server.close();
		synchronized (links) {
			for (Link link : links)
				link.in.close();
		}
	}

	/** serial <pty> | socket <port>, then kg | lb, then input lines; more lines follow on stdin. */
	public static void main(String[] args) throws IOException
	{
		ScannerScaleDevice device = new ScannerScaleDevice(args[2].equals("kg"));
		if (args[0].equals("serial"))
			device.serial(args[1]);
		else
			System.out.println("listening on 127.0.0.1:" + device.socket(Integer.parseInt(args[1])));
		for (int i = 3; i < args.length; i++)
			device.input(args[i]);
		BufferedReader stdin = new BufferedReader(new InputStreamReader(System.in));
		for (String line = stdin.readLine(); line != null; line = stdin.readLine())
			device.input(line.trim());
	}
}
