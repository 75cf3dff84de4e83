package com.norsarel.jpos.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.norsarel.stubs.device.ScannerScaleDevice;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import jpos.Scale;
import jpos.ScaleConst;
import jpos.Scanner;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Scanner and scale over SERIAL: jpos.xml entries with portName target/tty-host, the device stand-in on the other end of a socat pty pair. */
public class SerialTest
{
	static Process socat;
	static ScannerScaleDevice device;

	@BeforeClass
	public static void startDevice() throws Exception
	{
		socat = new ProcessBuilder("socat", "-d", "-d", "pty,raw,echo=0,link=target/tty-host", "pty,raw,echo=0,link=target/tty-device")
				.redirectErrorStream(true).redirectOutput(new File("target/socat.log")).start();
		for (int i = 0; i < 100 && !(new File("target/tty-host").exists() && new File("target/tty-device").exists()); i++)
			Thread.sleep(50);
		System.setProperty("gnu.io.rxtx.SerialPorts", "target/tty-host");
		device = new ScannerScaleDevice(true);
		device.serial("target/tty-device");
	}

	@AfterClass
	public static void stopDevice() throws Exception
	{
		device.close();
		socat.destroy();
	}

	@Test
	public void scannerDeliversLabel() throws Exception
	{
		final BlockingQueue<DataEvent> events = new ArrayBlockingQueue<DataEvent>(5);
		Scanner scanner = new Scanner();
		scanner.addDataListener(new DataListener() {
			public void dataOccurred(DataEvent e) { events.add(e); }
		});
		scanner.open("ScannerSerial");
		scanner.claim(1000);
		scanner.setDeviceEnabled(true);
		scanner.setDecodeData(true);
		scanner.setDataEventEnabled(true);
		device.input("F4006381333931");
		DataEvent event = events.poll(5, TimeUnit.SECONDS);
		assertEquals(104, event.getStatus());
		assertEquals("F4006381333931", new String(scanner.getScanData()));
		assertEquals("4006381333931", new String(scanner.getScanDataLabel()));
		assertEquals(104, scanner.getScanDataType());
		scanner.setDeviceEnabled(false);
		scanner.release();
		scanner.close();
	}

	@Test
	public void scaleWeighs() throws Exception
	{
		final BlockingQueue<DataEvent> data = new ArrayBlockingQueue<DataEvent>(5);
		final BlockingQueue<Integer> status = new ArrayBlockingQueue<Integer>(100);
		Scale scale = new Scale();
		scale.addDataListener(new DataListener() {
			public void dataOccurred(DataEvent e) { data.add(e); }
		});
		scale.addStatusUpdateListener(new StatusUpdateListener() {
			public void statusUpdateOccurred(StatusUpdateEvent e) { status.offer(e.getStatus()); }
		});
		device.input("w 1234");
		scale.open("ScaleSerial");
		scale.claim(1000);
		scale.setDeviceEnabled(true);
		assertEquals(ScaleConst.SCAL_WU_KILOGRAM, scale.getWeightUnit());
		assertEquals(9995, scale.getMaximumWeight());
		int[] weight = new int[1];
		scale.readWeight(weight, 1000);
		assertEquals(1234, weight[0]);

		device.input("w 2000");
		scale.setAsyncMode(true);
		scale.setDataEventEnabled(true);
		scale.readWeight(weight, 1000);
		assertEquals(2000, data.poll(5, TimeUnit.SECONDS).getStatus());

		scale.directIO(604, weight, null);
		assertEquals(2000, weight[0]);
		int[] result = new int[1];
		scale.directIO(605, new int[] { 604 }, result);
		assertEquals(2000, result[0]);

		scale.setDeviceEnabled(false);
		scale.setStatusNotify(ScaleConst.SCAL_SN_ENABLED);
		scale.setDeviceEnabled(true);
		awaitStatus(status, ScaleConst.SCAL_SUE_STABLE_WEIGHT);
		scale.zeroScale();
		awaitStatus(status, ScaleConst.SCAL_SUE_WEIGHT_ZERO);
		scale.setDeviceEnabled(false);
		scale.release();
		scale.close();
	}

	/** Takes status updates until the expected one; fails when none comes for 5 s. */
	static void awaitStatus(BlockingQueue<Integer> status, int expected) throws InterruptedException
	{
		for (Integer next = status.poll(5, TimeUnit.SECONDS); next != expected; next = status.poll(5, TimeUnit.SECONDS))
			assertNotNull("status " + expected, next);
	}
}
