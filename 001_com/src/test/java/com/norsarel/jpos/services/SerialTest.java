/*
 * Runs the shared scanner and scale jobs, plus AutoDisable, pound-unit and lost-device cases, over
 * serial lines made of socat pseudo-terminal pairs. Each pair links a host end under target, which
 * the services open, to a device end held by a ScannerScaleDevice. Three pairs exist: the main
 * kilogram device, a pound device on the "-lb" pair, and a "-gone" pair whose socat one test
 * kills. Tests that need the second or third device point a jpos.xml entry at its host end only
 * for the duration of open, then restore target/tty-host.
 */
package com.norsarel.jpos.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.norsarel.stubs.device.ScannerScaleDevice;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;
import jpos.ScaleConst;
import jpos.Scanner;
import jpos.config.JposEntry;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.loader.JposServiceLoader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Scanner and scale over SERIAL (and the scale over NCRUSB): jpos.xml names port target/tty-host, the device stand-in holds the other end of a socat pty pair;
 * a pound device holds target/tty-device-lb of a second pair.
 */
public class SerialTest
{
	/**
	 * One socat process per pty pair; goneSocat is killed inside
	 * liveWeightFailsOnceTheScaleStopsAnswering to cut its scale off.
	 */
	static Process socat, poundSocat, goneSocat;
	static ScannerScaleDevice device, poundDevice, goneDevice;

	@BeforeClass
	public static void startDevice() throws Exception
	{
		socat = ptyPair("");
		poundSocat = ptyPair("-lb");
		goneSocat = ptyPair("-gone");
		// Lists the three host ends, joined by File.pathSeparator, as the serial ports RXTX may
		// open.
		System.setProperty("gnu.io.rxtx.SerialPorts", "target/tty-host" + File.pathSeparator + "target/tty-host-lb" + File.pathSeparator + "target/tty-host-gone");
		device = new ScannerScaleDevice(true);
		device.serial("target/tty-device");
		// Built with false, unlike the two kilogram devices, so the scale it answers for reports
		// pounds.
		poundDevice = new ScannerScaleDevice(false);
		poundDevice.serial("target/tty-device-lb");
		goneDevice = new ScannerScaleDevice(true);
		goneDevice.serial("target/tty-device-gone");
	}

	static Process ptyPair(String suffix) throws Exception
	{
		// The raw,echo=0 options pass bytes unchanged and echo nothing back to the writer; socat's
		// -d -d diagnostics go, with stderr merged in, to target/socat<suffix>.log.
		Process socat = new ProcessBuilder("socat", "-d", "-d", "pty,raw,echo=0,link=target/tty-host" + suffix, "pty,raw,echo=0,link=target/tty-device" + suffix)
				.redirectErrorStream(true).redirectOutput(new File("target/socat" + suffix + ".log")).start();
		// Waits up to 100 × 50 ms = 5 s for both links to appear, and returns either way.
		for (int i = 0; i < 100 && !(new File("target/tty-host" + suffix).exists() && new File("target/tty-device" + suffix).exists()); i++)
			Thread.sleep(50);
		return socat;
	}

	@AfterClass
	public static void stopDevice() throws Exception
	{
		device.close();
		socat.destroy();
		poundDevice.close();
		poundSocat.destroy();
		goneDevice.close();
		goneSocat.destroy();
	}

	@Test
	public void scannerScans() throws Exception
	{
		DeviceJobs.scan(device, "ScannerSerial");
	}

	/** With AutoDisable set, each label disables the scanner, also the label after enabling it again. */
	@Test
	public void scannerAutoDisablesAfterEachLabel() throws Exception
	{
		final BlockingQueue<DataEvent> data = new ArrayBlockingQueue<DataEvent>(5);
		Scanner scanner = new Scanner();
		scanner.addDataListener(new DataListener() {
			public void dataOccurred(DataEvent e) { data.add(e); }
		});
		scanner.open("ScannerSerial");
		try {
			scanner.claim(1000);
			scanner.setAutoDisable(true);
			// A second round shows that AutoDisable still applies after the scanner is enabled
			// again.
			for (int label = 0; label < 2; label++) {
				scanner.setDeviceEnabled(true);
				scanner.setDataEventEnabled(true);
				device.input("F4006381333931");
				assertNotNull(data.poll(5, TimeUnit.SECONDS));
				// The data event can arrive before the enabled flag drops, so the flag is polled
				// for up to 5 s.
				for (int i = 0; i < 100 && scanner.getDeviceEnabled(); i++)
					Thread.sleep(50);
				assertFalse(scanner.getDeviceEnabled());
			}
		} finally {
			scanner.close();
		}
	}

	@Test
	public void scaleWeighs() throws Exception
	{
		DeviceJobs.weigh(device, "ScaleSerial");
	}

	@Test
	public void scaleWeighsOverNcrUsb() throws Exception
	{
		// Same kilogram device and pty pair as scaleWeighs, reached through the NCRUSB service's
		// entry.
		DeviceJobs.weigh(device, "ScaleNcrUsb");
	}

	/** An asynchronous readWeight with AutoDisable delivers the weight, returns, and leaves the scale disabled. */
	@Test
	public void scaleAutoDisablesAfterAsyncRead() throws Exception
	{
		// Capacity 1: a second DataEvent would make add throw inside the listener.
		final BlockingQueue<DataEvent> data = new ArrayBlockingQueue<DataEvent>(1);
		Scale scale = new Scale();
		scale.addDataListener(new DataListener() {
			public void dataOccurred(DataEvent e) { data.add(e); }
		});
		device.input("w 1500");
		scale.open("ScaleSerial");
		try {
			scale.claim(1000);
			scale.setDeviceEnabled(true);
			scale.setAutoDisable(true);
			scale.setAsyncMode(true);
			scale.setDataEventEnabled(true);
			// In async mode the array stays unused; the weight comes back as the DataEvent status.
			scale.readWeight(new int[1], 1000);
			assertEquals(1500, data.poll(5, TimeUnit.SECONDS).getStatus());
			assertFalse(scale.getDeviceEnabled());
		} finally {
			scale.close();
		}
	}

	/** A pound scale (weight unit 4) over NCRUSB: the weight of an asynchronous readWeight is scaled by 10 as a synchronous one's. */
	@Test
	public void poundScaleWeighsAsyncOverNcrUsb() throws Exception
	{
		final BlockingQueue<DataEvent> data = new ArrayBlockingQueue<DataEvent>(1);
		Scale scale = new Scale();
		scale.addDataListener(new DataListener() {
			public void dataOccurred(DataEvent e) { data.add(e); }
		});
		poundDevice.input("w 333");
		// the service reads the port name at open
		JposEntry entry = JposServiceLoader.getManager().getEntryRegistry().getJposEntry("ScaleNcrUsb");
		// The port is switched only around open; restoring it keeps other tests on ScaleNcrUsb
		// talking to the main device.
		entry.modifyPropertyValue("portName", "target/tty-host-lb");
		scale.open("ScaleNcrUsb");
		entry.modifyPropertyValue("portName", "target/tty-host");
		try {
			scale.claim(1000);
			scale.setDeviceEnabled(true);
			assertEquals(ScaleConst.SCAL_WU_POUND, scale.getWeightUnit());
			scale.setAsyncMode(true);
			scale.setDataEventEnabled(true);
			scale.readWeight(new int[1], 1000);
			// The device sends 333, and 333 × 10 = 3330.
			assertEquals(3330, data.poll(5, TimeUnit.SECONDS).getStatus());
		} finally {
			scale.close();
		}
	}

	/** Once the scale stops answering, live weight (directIO 604) fails instead of repeating the last weight. */
	@Test
	public void liveWeightFailsOnceTheScaleStopsAnswering() throws Exception
	{
		goneDevice.input("w 1500");
		JposEntry entry = JposServiceLoader.getManager().getEntryRegistry().getJposEntry("ScaleSerial");
		entry.modifyPropertyValue("portName", "target/tty-host-gone");
		Scale scale = new Scale();
		scale.open("ScaleSerial");
		entry.modifyPropertyValue("portName", "target/tty-host");
		try {
			scale.claim(1000);
			scale.setDeviceEnabled(true);
			int[] weight = new int[1];
			// While the pair is alive, live weight returns the 1500 the device was given.
			scale.directIO(604, weight, null);
			assertEquals(1500, weight[0]);
			goneSocat.destroy();
			// Waiting for socat to exit makes sure the line is gone before the second read.
			goneSocat.waitFor();
			try {
				scale.directIO(604, weight, null);
				fail("live weight " + weight[0] + " from a silent scale");
			} catch (JposException e) {
				// The read must fail with JPOS_E_ILLEGAL instead of repeating the stale 1500.
				assertEquals(JposConst.JPOS_E_ILLEGAL, e.getErrorCode());
			}
		} finally {
			scale.close();
		}
	}
}
