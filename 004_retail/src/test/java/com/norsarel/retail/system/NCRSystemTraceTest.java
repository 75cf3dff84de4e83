/*
 * Writes one trace line of an active type and one of a filtered type, reads the trace file back
 * whole, and checks that only the first appears, with its byte payload shown as hex.
 */
package com.norsarel.retail.system;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.util.Scanner;

import org.junit.Test;

/**
 * The library's trace writes the file named in NCRRetailCommon.properties (the test copy: mask
 * 0x30), only for the trace types in the mask.
 */
public class NCRSystemTraceTest {

	@Test
	public void traceWritesTheConfiguredFileFilteredByTheMask() throws Exception {
		NCRSystemTrace trace = NCRSystem.getNCRSystemTrace();
		// Trace type, module name, method name, text, then an optional byte payload that the trace
		// dumps in hex.
		trace.trace(NCRSystemTrace.TM_ERROR, "NCRSystemTraceTest", "shown", "error text", new byte[] { 0x41, 0x42 });
		trace.trace(NCRSystemTrace.TM_DEBUG, "NCRSystemTraceTest", "hidden", "debug text");

		String sFileName = NCRSystem.getNCRSystem().getLibraryProperties()
			.getProperty("com.norsarel.retail.system.NCRSystemTrace.traceFileName");
		// The \\A delimiter matches only at the start of input, so next() returns the whole file
		// as one token.
		Scanner scanner = new Scanner(new FileInputStream(new File(sFileName)), "UTF-8").useDelimiter("\\A");
		String sTrace = scanner.next();
		scanner.close();
		assertTrue(sTrace, sTrace.contains("*NCRRetailCommonJava::NCRSystemTraceTest::shown> error text"));
		// The bytes 0x41 0x42 appear as a hex dump row whose offset column starts at 0000.
		assertTrue(sTrace, sTrace.contains("0000: 41 42 "));
		assertFalse(sTrace, sTrace.contains("debug text"));
		// Under the test copy's mask, warning is enabled while entry and exit are both off.
		assertTrue(trace.isTraceMaskActive(NCRSystemTrace.TM_WARNING));
		assertFalse(trace.isTraceMaskActive(NCRSystemTrace.TM_ENTRY | NCRSystemTrace.TM_EXIT));

		// A trace object needs a module name
		try {
			new NCRSystemTrace().initialize(null, NCRSystem.LIBRARY_PROPERTIES_FILE);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
