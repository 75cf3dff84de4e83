/*
 * Runs its tests in name order against an SDDaemon on a free loopback port, which is set in the
 * library properties before any test. The daemon starts lazily on first need and writes to one
 * shared buffer, which the assertions search as text. test1 runs first without a daemon and checks
 * failure and thread cleanup. test4 stops the daemon to check failure after it has gone.
 */
package com.norsarel.retail.diags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norsarel.retail.system.NCRSystem;
import com.norsarel.stubs.sd.SDDaemon;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Event log, tallies and data capture reach their providers through the SD daemon stand-in, on a
 * port picked here and set in the library properties. The first test runs before the daemon
 * starts, and the last stops it.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NCRDiagsThroughSDDaemonTest {

	/**
	 * Shared by all tests, so later assertions also see earlier output. The PrintStream over it
	 * flushes automatically.
	 */
	private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
	private static int nPort;
	private static SDDaemon daemon;

	@BeforeClass
	public static void pickPort() throws Exception {
		// Binding to port 0 makes the system choose a free port. The socket is closed at once so
		// the daemon can bind that port later.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		nPort = socket.getLocalPort();
		socket.close();
		NCRSystem.getNCRSystem().getLibraryProperties()
			.setProperty("com.norsarel.retail.service.NCRSDConfiguration.port", String.valueOf(nPort));
	}

	@AfterClass
	public static void stopDaemon() {
		// test4 stops the daemon itself and sets it to null, which skips a second stop here.
		if (daemon != null) {
			daemon.stop();
		}
	}

	private static void startDaemon() throws Exception {
		if (daemon == null) {
			daemon = new SDDaemon(nPort, new PrintStream(output, true));
		}
	}

	@Test
	public void test1EventReachesLogProviderOnceDaemonRuns() throws Exception {
		NCRLogEvent logEvent = new NCRLogEvent("NCRScaleService", "Scale1");
		// A snapshot taken before initialize, so that threads the failed attempt starts can be
		// told apart.
		Set<Thread> threadsBefore = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		try {
			logEvent.initialize();
			fail("initialized without an SD daemon");
		} catch (NCRLogsTalliesException e) {
			assertEquals(INCRLogsTalliesConst.STATUS_FAILURE, e.getStatus());
		}
		// the failed proxy's reconnect timer would keep the program alive
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Only new, non-daemon threads named "Timer-" are checked. Each gets up to one second
			// to end.
			if (!threadsBefore.contains(thread) && !thread.isDaemon() && thread.getName().startsWith("Timer-")) {
				thread.join(1000);
				assertFalse(thread.getName() + " left running", thread.isAlive());
			}
		}

		startDaemon();
		logEvent.initialize();
		logEvent.logEvent(17, new String[] { "open", "Scale1" });
		logEvent.terminate();
		assertTrue(output.toString(), output.toString().contains("LOG NCRScaleService/Scale1 event 17 [open, Scale1]"));
	}

	@Test
	public void test2TalliesAreKeptByProvider() throws Exception {
		startDaemon();
		NCRTallies tallies = new NCRTallies("NCRScannerService", "Scanner1");
		try {
			// Before initialize the status is STATUS_PROXY_NOT_AVAILABLE, not STATUS_FAILURE.
			tallies.incrementTally(1, 1);
			fail("tally call before initialize");
		} catch (NCRLogsTalliesException e) {
			assertEquals(INCRLogsTalliesConst.STATUS_PROXY_NOT_AVAILABLE, e.getStatus());
		}

		tallies.initialize();
		int[] anTallies = new int[2];
		tallies.registerTallies(0, new String[] { "scans", "errors" }, anTallies);
		// Registering a name that already exists returns the ID that registerTallies gave it.
		assertEquals(anTallies[0], tallies.registerTally("scans", true));
		tallies.incrementTally(anTallies[0], 5);
		tallies.incrementTally(anTallies[0], 2);
		tallies.setTally(anTallies[1], 2);
		tallies.setTallyThreshold(anTallies[1], 3, true);
		// 5 + 2 = 7.
		assertEquals(7, tallies.getTally(anTallies[0]));
		assertEquals(3, tallies.getTallyThreshold(anTallies[1]));
		assertTrue(tallies.getTallyThresholdResetBoolean(anTallies[1]));

		// Errors goes from 2 to 3 and reaches its threshold of 3. The reset flag brings it back to
		// 0, and the provider logs the THRESHOLD line checked below.
		tallies.incrementTally(anTallies[1], 1);
		assertEquals(0, tallies.getTally(anTallies[1]));
		tallies.flushTallies();
		tallies.deleteTally(anTallies[0]);
		try {
			tallies.getTally(anTallies[0]);
			fail("deleted tally read");
		} catch (NCRLogsTalliesException e) {
			assertEquals(INCRLogsTalliesConst.STATUS_FAILURE, e.getStatus());
		}
		tallies.terminate();
		assertTrue(output.toString(), output.toString().contains("TALLY THRESHOLD NCRScannerService/Scanner1 errors = 3"));
		assertTrue(output.toString(), output.toString().contains("TALLY NCRScannerService/Scanner1 scans = 7"));
	}

	@Test
	public void test3DataCaptureFollowsProviderMaskAndLevel() throws Exception {
		startDaemon();
		// This client has a null and empty names, and none of its traces may reach the output.
		NCRDataCapClient nameless = NCRDataCapMaster.getMaster().register(null, "", "", (byte) 1, (byte) 0,
			(byte) 0, (byte) 0, "");
		NCRDataCapClient client = NCRDataCapMaster.getMaster().register("NCRScaleService", "Scale1", null,
			(byte) 1, (byte) 2, (byte) 3, (byte) 4, "Scale service");
		// Sent before any mask is set, so it must not appear.
		client.trace(256, 1, "ScaleService", "open", (short) 0, false, "entry before mask");

		daemon.getDataCapture().setMaskAndLevel(256, 1);
		// The 1536 message arrives on its own: trace until the first trace passes the new filter
		for (long lEnd = System.currentTimeMillis() + 5000; !output.toString().contains("entry after mask")
				&& System.currentTimeMillis() < lEnd; Thread.sleep(20)) {
			client.trace(256, 1, "ScaleService", "open", (short) 0, false, "entry after mask", new byte[] { 1, (byte) 0xAB });
		}
		// Class 512 is outside mask 256, and level 2 at 962 does not pass level 1. Neither trace
		// may appear.
		client.trace(512, 1, "ScaleService", "open", (short) 0, false, "exit not in mask");
		client.trace(256, 2, "ScaleService", "open", (short) 0, false, "entry not in level");
		nameless.trace(256, 1, "ScaleService", "open", (short) 0, false, "nameless client");
		client.terminate();

		String sOutput = output.toString();
		assertTrue(sOutput, sOutput.contains("Online: M:\"NCRScaleService\" X:\"Scale1\" V:1.2.3.4"));
		assertTrue(sOutput, sOutput.contains("NCRScaleService::ScaleService::open class 256/0 level 1: entry after mask data 01 AB"));
		assertTrue(sOutput, sOutput.contains("Offline"));
		assertFalse(sOutput, sOutput.contains("entry before mask") || sOutput.contains("not in") || sOutput.contains("nameless"));
	}

	@Test
	public void test4TallyReadFailsOnceDaemonIsGone() throws Exception {
		startDaemon();
		NCRTallies tallies = new NCRTallies("NCRScannerService", "Scanner2");
		tallies.initialize();
		int nScans = tallies.registerTally("scans", false);
		tallies.incrementTally(nScans, 5);
		// Setting daemon to null keeps stopDaemon from stopping it a second time.
		daemon.stop();
		daemon = null;
		try {
			tallies.getTally(nScans);
			fail("tally read without an SD daemon");
		} catch (NCRLogsTalliesException e) {
			assertEquals(INCRLogsTalliesConst.STATUS_FAILURE, e.getStatus());
		}
	}
}
