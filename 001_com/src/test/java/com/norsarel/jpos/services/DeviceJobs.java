package com.norsarel.jpos.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.norsarel.stubs.device.ScannerScaleDevice;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import jpos.JposException;
import jpos.Scale;
import jpos.ScaleConst;
import jpos.Scanner;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;
import jpos.loader.JposServiceLoader;

/** The scanner and scale jobs as an application runs them, by logical name, against the device stand-in. */
class DeviceJobs
{
	/** A kg device stand-in on a free port of 127.0.0.1, made the portName of ScannerSocket and ScaleSocket. */
	static ScannerScaleDevice socketDevice() throws Exception
	{
		ScannerScaleDevice device = new ScannerScaleDevice(true);
		String port = String.valueOf(device.socket(0));
		JposServiceLoader.getManager().getEntryRegistry().getJposEntry("ScannerSocket").modifyPropertyValue("portName", port);
		JposServiceLoader.getManager().getEntryRegistry().getJposEntry("ScaleSocket").modifyPropertyValue("portName", port);
		return device;
	}

	/** open, claim, enable; a label the device scans arrives as a DataEvent; disable, release, close. */
	static void scan(ScannerScaleDevice device, String logicalName) throws Exception
	{
		final BlockingQueue<DataEvent> data = new ArrayBlockingQueue<DataEvent>(5);
		Scanner scanner = new Scanner();
		scanner.addDataListener(new DataListener() {
			public void dataOccurred(DataEvent e) { data.add(e); }
		});
		scanner.open(logicalName);
		scanner.claim(1000);
		scanner.setDeviceEnabled(true);
		scanner.setDecodeData(true);
		scanner.setDataEventEnabled(true);
		device.input("F4006381333931");
		assertEquals(104, data.poll(5, TimeUnit.SECONDS).getStatus());
		assertEquals("F4006381333931", new String(scanner.getScanData()));
		assertEquals("4006381333931", new String(scanner.getScanDataLabel()));
		assertEquals(104, scanner.getScanDataType());
		scanner.setDeviceEnabled(false);
		scanner.release();
		scanner.close();
	}

	/**
	 * open, claim, enable (unit and maximum from a kg device); sync readWeight, refused under zero;
	 * async readWeight; directIO 604/605; live weight StatusUpdateEvents; zeroScale; disable,
	 * release, close.
	 */
	static void weigh(ScannerScaleDevice device, String logicalName) throws Exception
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
		scale.open(logicalName);
		scale.claim(1000);
		scale.setDeviceEnabled(true);
		assertEquals(ScaleConst.SCAL_WU_KILOGRAM, scale.getWeightUnit());
		assertEquals(9995, scale.getMaximumWeight());
		int[] weight = new int[1];
		scale.readWeight(weight, 1000);
		assertEquals(1234, weight[0]);
		device.input("w -5");
		try {
			scale.readWeight(weight, 1000);
			fail();
		} catch (JposException e) {
			assertEquals(203, e.getErrorCodeExtended()); // under zero
		}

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
		scale.setAsyncMode(false);
		for (int i = 0; i < 5; i++) { // each read and live weight next to the running live weight timer
			scale.readWeight(weight, 1000);
			assertEquals(2000, weight[0]);
			scale.directIO(604, weight, null);
			assertEquals(2000, weight[0]);
		}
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
