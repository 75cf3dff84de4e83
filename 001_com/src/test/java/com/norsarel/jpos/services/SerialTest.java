package com.norsarel.jpos.services;

import com.norsarel.stubs.device.ScannerScaleDevice;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** Scanner and scale over SERIAL (and the scale over NCRUSB): jpos.xml names port target/tty-host, the device stand-in holds the other end of a socat pty pair. */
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
	public void scannerScans() throws Exception
	{
		DeviceJobs.scan(device, "ScannerSerial");
	}

	@Test
	public void scaleWeighs() throws Exception
	{
		DeviceJobs.weigh(device, "ScaleSerial");
	}

	@Test
	public void scaleWeighsOverNcrUsb() throws Exception
	{
		DeviceJobs.weigh(device, "ScaleNcrUsb");
	}
}
