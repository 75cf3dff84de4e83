package com.norsarel.jpos.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norsarel.stubs.device.ScannerScaleDevice;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import jpos.Scanner;
import jpos.events.DataEvent;
import jpos.events.DataListener;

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
}
