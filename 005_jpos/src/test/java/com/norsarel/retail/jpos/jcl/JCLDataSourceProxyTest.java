/*
 * Checks that the JCL data source proxy, started by an opened Keylock service, answers the config
 * data source's requests from this process's JCL registry, and stops once the service closes.
 * Requests cover listing, opening, creating and deleting entries, setting and deleting properties,
 * checking existence and reloading. After the Keylock closes, the test polls the data source's log
 * for "detached". It then expects a null reply and a logged "no proxy attached" line.
 */
package com.norsarel.retail.jpos.jcl;

import static com.norsarel.stubs.jcl.JCLConfigDataSource.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.norsarel.stubs.jcl.JCLConfigDataSource;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import jpos.Keylock;
import jpos.config.JposEntryRegistry;
import jpos.loader.JposServiceLoader;

import org.junit.Test;

/**
 * The JCL data source proxy that a service starts answers the requests of the host's JCL config
 * data source (the stand-in) from the JCL registry of this process, until the service closes.
 */
public class JCLDataSourceProxyTest
{
    @Test
    public void answersTheRequestsFromTheJCLRegistryWhileAServiceLives() throws Exception
    {
        // Collects everything the data source logs; the wait after close reads it for "detached".
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        JCLConfigDataSource source = JCLConfigDataSource.start(new PrintStream(output, true));
        // The registry of this same process, read directly so the test can show that a
        // SET_PROPERTY request writes through to it.
        JposEntryRegistry registry = JposServiceLoader.getManager().getEntryRegistry();
        Keylock keylock = new Keylock();
        // Opening the service starts the proxy that the requests below reach, so it must come
        // before the first request.
        keylock.open("Keylock");
        try {
            assertTrue(source.request(REQUEST_LIST_ENTRIES).contains("Keylock, LineDisplay, MICR"));
            assertTrue(source.request(REQUEST_OPEN_ENTRY, "Keylock").contains("deviceCategory=Keylock"));
            // An unknown entry is answered with "1", while a found one starts with "0 [" and lists
            // its properties.
            assertEquals("1", source.request(REQUEST_OPEN_ENTRY, "Till"));

            // A new entry holds logicalName as its only property.
            assertEquals("0 [logicalName=Till]", source.request(REQUEST_CREATE_ENTRY, "Till"));
            assertEquals("true", source.request(REQUEST_SET_PROPERTY, "Till", "colour", "green"));
            assertEquals("true", source.request(REQUEST_SET_PROPERTY, "Till", "colourDepth", "8"));
            // Setting an existing property replaces its value rather than adding a second one.
            assertEquals("true", source.request(REQUEST_SET_PROPERTY, "Till", "colour", "blue"));
            assertEquals("blue", registry.getJposEntry("Till").getPropertyValue("colour"));
            assertEquals("true", source.request(REQUEST_DELETE_PROPERTY, "Till", "colourDepth"));
            // The second delete finds nothing and answers "false".
            assertEquals("false", source.request(REQUEST_DELETE_PROPERTY, "Till", "colourDepth"));
            assertEquals("true", source.request(REQUEST_SET_PROPERTY, "Till", "drawers", "2"));
            // With prefix "col", colour goes and drawers stays, so only properties whose names
            // start with the prefix are removed.
            assertEquals("true", source.request(REQUEST_DELETE_PROPERTIES_BY_PREFIX, "Till", "col"));
            assertEquals("0 [drawers=2, logicalName=Till]", source.request(REQUEST_OPEN_ENTRY, "Till"));
            assertEquals("true", source.request(REQUEST_DELETE_ENTRY, "Till"));
            assertEquals("false", source.request(REQUEST_ENTRY_EXISTS, "Till"));
            assertEquals("false", source.request(REQUEST_DELETE_ENTRY, "Till"));

            source.request(REQUEST_CREATE_ENTRY, "Till");
            // RELOAD answers an empty string and drops Till, which existed only through requests,
            // while Keylock remains.
            assertEquals("", source.request(REQUEST_RELOAD));
            assertEquals("false", source.request(REQUEST_ENTRY_EXISTS, "Till"));
            assertEquals("true", source.request(REQUEST_ENTRY_EXISTS, "Keylock"));
        }
        finally {
            keylock.close();
        }
        // The proxy may detach after close returns, so the loop polls the log every 20 ms for up
        // to 5 seconds; its update step is the sleep and its body is empty.
        for (long lEnd = System.currentTimeMillis() + 5000; !output.toString().contains("detached")
                && System.currentTimeMillis() < lEnd; Thread.sleep(20)) {
        }
        // With no proxy attached, a request gets no answer.
        assertNull(source.request(REQUEST_ENTRY_EXISTS, "Keylock"));
        assertTrue(output.toString(), output.toString().contains("JCL exists Keylock: no proxy attached"));
    }
}
