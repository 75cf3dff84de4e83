package com.norsarel.jpos.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.norsarel.stubs.device.ScannerScaleDevice;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;
import jpos.Scanner;
import jpos.events.DataEvent;
import jpos.events.DataListener;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Scanner and scale over SOCKET (HID reports from the device stand-in on 127.0.0.1), and the HID USB port. */
public class SocketTest
{
	static ScannerScaleDevice device;

	@BeforeClass
	public static void startDevice() throws Exception
	{
		device = DeviceJobs.socketDevice();
	}

	@AfterClass
	public static void stopDevice() throws Exception
	{
		device.close();
	}

	@Test
	public void scannerScans() throws Exception
	{
		DeviceJobs.scan(device, "ScannerSocket");
	}

	/** Released and claimed again, the scanner connects anew and still scans. */
	@Test
	public void scannerScansAfterReclaim() throws Exception
	{
		final BlockingQueue<DataEvent> data = new ArrayBlockingQueue<DataEvent>(5);
		Scanner scanner = new Scanner();
		scanner.addDataListener(new DataListener() {
			public void dataOccurred(DataEvent e) { data.add(e); }
		});
		scanner.open("ScannerSocket");
		try {
			scanner.claim(1000);
			scanner.release();
			scanner.claim(1000);
			scanner.setDeviceEnabled(true);
			scanner.setDataEventEnabled(true);
			device.input("F4006381333931");
			assertNotNull(data.poll(5, TimeUnit.SECONDS));
			assertEquals("F4006381333931", new String(scanner.getScanData()));
		} finally {
			scanner.close();
		}
	}

	@Test
	public void scaleWeighs() throws Exception
	{
		DeviceJobs.weigh(device, "ScaleSocket");
	}

	/** The hidapi native library loads at open (else JPOS_E_ILLEGAL); with no HID scale attached, claim fails. */
	@Test
	public void hidScaleOpensWithoutDevice() throws Exception
	{
		Scale scale = new Scale();
		scale.open("ScaleHID");
		try {
			scale.claim(1000);
			fail();
		} catch (JposException e) {
			assertEquals(JposConst.JPOS_E_FAILURE, e.getErrorCode());
		} finally {
			scale.close();
		}
	}
}
