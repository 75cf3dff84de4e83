/*
 * Both tests share one daemon and one output buffer. The daemon starts once before them, on a free
 * loopback port that is also written to the library properties so the code under test connects
 * there. Everything the daemon logs goes to the buffer the tests search. The first test sends
 * capture calls between initialize and terminate and looks for each trace, with its class number,
 * in the output. The second test starts the config data provider and the JCL config data source,
 * runs init, sends requests, waits for a flush and then runs term.
 */
package com.norsarel.rsm.utils;

import static com.norsarel.stubs.jcl.JCLConfigDataSource.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norsarel.retail.system.NCRSystem;
import com.norsarel.stubs.config.ConfigDataProvider;
import com.norsarel.stubs.jcl.JCLConfigDataSource;
import com.norsarel.stubs.sd.SDDaemon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * DataCap traces reach the DataCapture provider of the SD daemon stand-in (on a port picked here);
 * JavaPOSUtils.init starts the JCL data source proxy, which answers the JCL config data source
 * stand-in from this process's JCL (jpos.properties names target/jpos.xml), and flushes the
 * JavaPOSProfiles config key every minute; term stops both.
 */
public class JavaPOSUtilsTest
{
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private static SDDaemon daemon;

    @BeforeClass
    public static void startDaemon() throws Exception
    {
        // Binding to port 0 lets the system choose a free port. The socket is closed at once so
        // the daemon can listen on that number.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int nPort = socket.getLocalPort();
        socket.close();
        NCRSystem.getNCRSystem().getLibraryProperties()
            .setProperty("com.norsarel.retail.service.NCRSDConfiguration.port", String.valueOf(nPort));
        daemon = new SDDaemon(nPort, new PrintStream(output, true));
        // The mask combines the classes the traces below are expected under: 256 for entry, 512
        // for exit, 8 for error, and 4 for informational and warning. Level 1 is the level those
        // traces show.
        daemon.getDataCapture().setMaskAndLevel(256 | 512 | 8 | 4, 1);
    }

    @AfterClass
    public static void stopDaemon()
    {
        daemon.stop();
    }

    @Test
    public void dataCapTracesReachTheDataCaptureProvider() throws Exception
    {
        // This trace is sent before initialize, and the one after terminate comes after it is
        // stopped; neither may appear in the output.
        DataCap.captureEntry("Till", "open", "before initialize");
        DataCap.initialize();
        DataCap.captureEntry("Till", "open", "entry");
        // The two bytes appear in the trace as hex, "01 AB".
        DataCap.captureInformational("Till", "open", "drawer", new byte[] { 1, (byte) 0xAB });
        DataCap.captureWarning("Till", "open", "paper low");
        DataCap.captureError("Till", "open", "jammed");
        DataCap.captureExit("Till", "open");
        DataCap.terminate();
        DataCap.captureExit("Till", "close", "after terminate");

        String sOutput = output.toString();
        assertTrue(sOutput, sOutput.contains("Online: M:\"RSMJavaPOSUtils\""));
        for (String sTrace : new String[] { "open class 256/0 level 1: entry", "open class 4/0 level 1: drawer data 01 AB",
                "open class 4/0 level 1: paper low", "open class 8/0 level 1: jammed", "open class 512/0 level 1: " })
            assertTrue(sOutput, sOutput.contains("RSMJavaPOSUtils::Till::" + sTrace));
        assertTrue(sOutput, sOutput.contains("Offline"));
        assertFalse(sOutput, sOutput.contains("before initialize") || sOutput.contains("after terminate"));
    }

    @Test
    public void initStartsTheJCLDataSourceProxyAndTermStopsIt() throws Exception
    {
        // Deleting the file first makes the exists check below prove that the save request wrote
        // it.
        new File("target/jpos.xml").delete();
        Properties keys = new Properties();
        keys.setProperty("JavaPOSProfiles/", "");
        ConfigDataProvider.start(keys);
        JCLConfigDataSource source = JCLConfigDataSource.start(new PrintStream(output, true));

        assertTrue(JavaPOSUtils.init());
        // The proxy that init started answers this request: creating entry Till returns its index
        // 0 and its properties.
        assertEquals("0 [logicalName=Till]", source.request(REQUEST_CREATE_ENTRY, "Till"));
        assertEquals("true", source.request(REQUEST_SAVE));
        assertTrue(new File("target/jpos.xml").exists());

        // The JavaPOSProfiles key is flushed once a minute
        int nFlushes = ConfigDataProvider.getFlushCount();
        // Polls every 100 ms for up to 70 s, longer than the one-minute flush interval, until the
        // flush count changes. Exactly one flush is expected.
        for (long lEnd = System.currentTimeMillis() + 70000; ConfigDataProvider.getFlushCount() == nFlushes
                && System.currentTimeMillis() < lEnd; Thread.sleep(100)) {
        }
        assertEquals(nFlushes + 1, ConfigDataProvider.getFlushCount());

        assertTrue(JavaPOSUtils.term());
        // After term the proxy no longer answers, so listing entries returns null.
        assertNull(source.request(REQUEST_LIST_ENTRIES));
        // A second term, with the proxy already stopped, still returns true.
        assertTrue(JavaPOSUtils.term());
        String sOutput = output.toString();
        assertTrue(sOutput, sOutput.contains("RSMJavaPOSUtils::JavaPOSUtils::run class 4/0 level 1: Stopped JCL"));
        // The stop is logged at class 4, and no class 8 (error) trace from run may appear.
        assertFalse(sOutput, sOutput.contains("JavaPOSUtils::run class 8/0"));
    }
}
