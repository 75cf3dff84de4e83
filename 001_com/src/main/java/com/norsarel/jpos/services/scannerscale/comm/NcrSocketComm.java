/*
 * Connects to a TCP socket and exposes it through the INcrIOPort calls. open connects to ip and
 * port and starts a background reader thread. While opened holds, that thread waits for a byte and
 * then notifies the registered listeners, which pull the data through read(byte[]). The sendData
 * overloads write under the write lock and reads run under the read lock, while open and close
 * synchronize on mObject. open must run before any read or send, because those calls use socket
 * and input directly.
 */
package com.norsarel.jpos.services.scannerscale.comm;

import com.norsarel.jpos.services.scannerscale.hydra.NcrConfigurationData;
import com.norsarel.jpos.services.scannerscale.hydra.NcrDeviceInfo;
import com.norsarel.jpos.services.scannerscale.util.NcrUtils;
import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Vector;

import jpos.services.EventCallbacks;

public class NcrSocketComm implements INcrIOPort {

	private NcrLog logger = new NcrLog(NcrSocketComm.class.getName());

	private NcrDeviceInfo mDeviceInfo = null;
	private Object mObject;
	/**
	 * The objects returned by readLock() and writeLock() serve as synchronized monitors for reads
	 * and sends respectively.
	 */
	private NcrRentrantLock mLock = new NcrRentrantLock();
	private boolean mPowerNotification = false;
	protected EventCallbacks mEventCallbacks = null;
	private Socket socket;
	private BufferedInputStream input;
	/**
	 * A Vector is used because the reader thread walks this list by index while addEventListener
	 * and removeEventListener may change it from other threads.
	 */
	private Vector<NcrIOPortEventListener> listeners = new Vector<NcrIOPortEventListener>();
	int port;
	String ip;
	/**
	 * open and close set opened, and the reader thread tests it as its loop condition.
	 */
	boolean opened;

	public NcrSocketComm(EventCallbacks eventCB,
			NcrConfigurationData configurationData, NcrDeviceInfo deviceInfo) {
		logger.setLogLevel(configurationData.LogLevel());
		mDeviceInfo = deviceInfo;
		mEventCallbacks = eventCB;
		logger.debug("Created ip: " + ip + " port: " + port);
		mObject = new Object();
		// PortName must be a decimal number such as "4001", which becomes port 4001; any other
		// text makes Integer.parseInt throw NumberFormatException out of the constructor.
		port = Integer.parseInt(configurationData.PortName());
	}

	@Override
	public void open(int eniqueId) throws IOException {
		logger.info("> open Socket()");

		try {
			synchronized (mObject) {
				// A repeated open with an unclosed socket already present only refreshes opened
				// and keeps the existing connection.
				if (socket != null && !socket.isClosed()) {
					opened = socket.isConnected();
					return;
				}
				socket = new Socket(ip, port);
				// The open argument becomes the read timeout in milliseconds. A read blocked
				// longer than that throws SocketTimeoutException, and 0 means no timeout.
				socket.setSoTimeout(eniqueId);
				opened = socket.isConnected();
				// The stream is buffered so that the reader thread can mark and reset it.
				input = new BufferedInputStream(socket.getInputStream());
				// The reader starts only after input is assigned, since its loop reads from input
				// at once.
				startReader();
			}
		} catch (IOException ioe) {
			logger.error("Port in use!");
			throw new IOException("Port in use!");

		} catch (SecurityException se) {
			logger.error("Port in use!");
			throw new IOException("Port in use!");

		}
		logger.debug("< open Scoket()");
	}

	/**
	 * Does for the socket what the serial port's DATA_AVAILABLE event does: while open, each time
	 * bytes wait it tells every listener, which then reads them with read(byte[]).
	 */
	private void startReader() {
		new Thread("NcrSocketComm reader") {
			public void run() {
				while (opened) {
					try {
						// mark, read and reset together peek one byte, so the byte stays in the
						// buffer for the listener's read(byte[]). A -1 means the peer closed the
						// stream, which ends the loop.
						input.mark(1);
						if (input.read() < 0)
							break;
						input.reset();
						for (int nIndex = 0; nIndex < listeners.size(); nIndex++)
							listeners.elementAt(nIndex).fireDataAvailableEvent();
						// If listeners leave the data unread, the next pass finds it again, so
						// they are notified again every 10 ms.
						Thread.sleep(10);
					} catch (SocketTimeoutException e) {
					} catch (IOException | InterruptedException e) {
						// Other I/O errors, such as the socket being closed by close, end the
						// thread, as does an interrupt.
						break;
					}
				}
			}
		}.start();
	}

	@Override
	public boolean isOpen() {
		logger.info("< isOpen()");
		return this.opened;
	}

	@Override
	public int close() throws IOException {
		synchronized (mObject) {
			// close only acts while opened is true. The socket field stays set, and a later open
			// replaces the closed socket with a new connection.
			if (opened) {
				// Closing the socket makes a read blocked in the reader thread fail, which ends
				// that thread.
				socket.close();
				opened = false;
			}
		}
		return 0;
	}

	@Override
	public String read() throws IOException {
		logger.info(" read()");
		String temp;
		synchronized (mLock.readLock()) {
			try {

				temp = socket.getInputStream().toString();
			} catch (IOException ioex) {
				throw new IOException();
			}
		}
		return temp;

	}

	@Override
	public int read(byte[] rbuffer) throws IOException {
		logger.info("< read()");
		// The count comes from BufferedInputStream.read and can be less than rbuffer.length, or -1
		// at end of stream. It includes the byte the reader thread peeked.
		int nReturnBytes = 0;
		synchronized (mLock.readLock()) {
			try {
				// The whole buffer is logged even if fewer bytes arrived.
				nReturnBytes = input.read(rbuffer);

				logger.info(NcrUtils.ByteArrayToHex(rbuffer));
			} catch (IOException ioex) {
				logger.debug(">read()");
				throw new IOException();
			}
		}
		return nReturnBytes;
	}

	@Override
	public void sendData(int enioqueId) throws IOException {
		logger.info("< sendData int() ");
		synchronized (mLock.writeLock()) {
			try {
				logger.info(NcrUtils.ByteArrayToHex(new byte[] { (byte) enioqueId }));
				// OutputStream.write(int) sends only the low 8 bits, so 0x1FF goes out as 0xFF,
				// the same byte the (byte) cast logs above.
				socket.getOutputStream().write(enioqueId);
			} catch (IOException e) {
				logger.debug("IOException - Socket not connected)");
				logger.debug(">sendData()");
				throw new IOException();
			}
		}
		logger.info("> sendData int() ");
	}

	@Override
	public void sendData(String arg) throws IOException {
		logger.info("< sendData String()");
		synchronized (mLock.writeLock()) {
			try {
				// The PrintStream is never closed because that would close the socket stream.
				// PrintStream swallows write errors, so checkError is used to detect them.
				PrintStream wr = new PrintStream(socket.getOutputStream());
				// PrintStream encodes the string with the platform default charset.
				wr.print(arg);
				if (wr.checkError())
					throw new IOException("write failed");
			} catch (IOException e) {

				logger.debug("> sendData()");
				throw new IOException(
						"an output stream for writing String to this socket. "
								+ e);
			}
		}
		return;

	}

	@Override
	public void sendData(byte[] eniqueId) throws IOException {

		logger.info("> sendData byte[] ()");
		synchronized (mLock.writeLock()) {
			try {

				logger.info(NcrUtils.ByteArrayToHex(eniqueId));
				// The whole array is sent in one write, and an empty array sends nothing.
				socket.getOutputStream().write(eniqueId, 0, eniqueId.length);

			} catch (IOException e) {

				logger.debug("IOException - Socket not connected)");
				logger.debug("> sendData()");
				throw new IOException();

			}
		}

		return;
	}

	@Override
	public void addEventListener(NcrIOPortEventListener sPortEventListener) {
		// Duplicates are allowed, so a listener added twice is notified twice per event.
		listeners.add(sPortEventListener);
	}

	@Override
	public void removeEventListener(NcrIOPortEventListener sPortEventListener) {
		// Only the first occurrence is removed.
		listeners.remove(sPortEventListener);
	}

}
