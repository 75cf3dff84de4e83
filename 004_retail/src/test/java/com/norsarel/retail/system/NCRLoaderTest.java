package com.norsarel.retail.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norsarel.retail.config.NCRConfigDataException;
import com.norsarel.stubs.config.ConfigDataProvider;
import com.norsarel.stubs.loader.LoadableModule;
import com.norsarel.stubs.loader.LoadableModuleFactory;

import java.util.Iterator;

import org.junit.Test;

/**
 * NCRLoader starting and stopping the modules its config key lists, by run level, through
 * NCRModuleLoader and the module factory stand-in.
 */
public class NCRLoaderTest {

	/** The loaded modules as "interface:parameters:state", in load order */
	private static String modules() {
		StringBuilder sb = new StringBuilder();
		Iterator<LoadableModule> iter = LoadableModuleFactory.getModules().iterator();
		while (iter.hasNext()) {
			LoadableModule module = iter.next();
			sb.append(module.getInterfaceNumber() + ":" + module.getParameters() + ":" + module.getState() + " ");
		}
		return sb.toString().trim();
	}

	@Test
	public void startsAndStopsTheModulesOfEachRunLevel() throws Exception {
		ConfigDataProvider.start("com/norsarel/retail/system/NCRLoaderTest.properties");

		// Level 1: the enabled java module runs, the disabled one is loaded but stopped; the
		// native module, the level 2 module and the "Configuration" subkey are not loaded. The
		// module whose class is missing fails at once instead of holding the level for 30 s.
		long lStart = System.currentTimeMillis();
		assertTrue(NCRLoader.startModules(1));
		assertTrue(System.currentTimeMillis() - lStart < 10000);
		assertEquals("1:early:3 3::1", modules());
		LoadableModule early = LoadableModuleFactory.getModules().getFirst();

		assertTrue(NCRLoader.startModules(2));
		assertEquals("1:early:3 3::1 2:late:3", modules());
		LoadableModule late = LoadableModuleFactory.getModules().getLast();

		// Stopping level 2 stops only the module of that level
		assertTrue(NCRLoader.stopModules(2));
		assertEquals("1:early:3 3::1", modules());
		assertEquals(1, late.getState());

		// Stopping the last modules also ends config data
		assertTrue(NCRLoader.stopModules(1));
		assertEquals("", modules());
		assertEquals(1, early.getState());
		try {
			NCRSystem.getNCRSystem().getConfigData().openKey("NCRLoader");
			fail("config data still initialised");
		} catch (NCRConfigDataException e) {
			assertEquals(2, e.getStatus());
		}
	}
}
