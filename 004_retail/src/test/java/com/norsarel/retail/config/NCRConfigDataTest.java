/*
 * Tests the config data that NCRSystem returns, with a ConfigDataProvider started before each
 * test. The listener helpers turn each notification into one line of text on a shared queue.
 * assertEvents then checks that the queue holds exactly the expected lines, in the expected order.
 * The tests cover typed reads and writes, change notifications, the status carried by each
 * NCRConfigDataException, and listeners that are matched by identity when removed.
 */
package com.norsarel.retail.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.util.NCRByteBuffer;
import com.norsarel.stubs.config.ConfigDataProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

/**
 * Config data as the library's users reach it: NCRSystem.getConfigData() attached through the
 * legacy service discovery to the config data provider stand-in.
 */
public class NCRConfigDataTest {

	/** Notifications heard by the listeners, as text, in the order delivered */
	private final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<String>();

	@Before
	public void startProvider() throws Exception {
		// The starting values the tests read, such as Name "Corner shop" and Lane1's Count of -12,
		// come from this properties resource.
		ConfigDataProvider.start("com/norsarel/retail/config/NCRConfigDataTest.properties");
	}

	private INCRConfigPropertyChangeListener propertyListener(final String sName) {
		return new INCRConfigPropertyChangeListener() {
			public void propertyChanged(NCRConfigPropertyChangedEvent e) {
				// Produces lines such as "lane Count=5 (0)": the listener's name, then
				// property=value, then getType() in parentheses.
				events.add(sName + " " + e.getProperty() + "=" + e.getValue() + " (" + e.getType() + ")");
			}
		};
	}

	private INCRConfigKeyChangeListener keyListener() {
		return new INCRConfigKeyChangeListener() {
			private void add(String sKind, NCRConfigKeyChangedEvent e) {
				// Produces "kind nickname fullPath name=value". For subkey events the value prints
				// as empty, as in "subkeyCreated Store Store Lane3=".
				events.add(sKind + " " + e.getNickname() + " " + e.getFullPath() + " " + e.getName() + "=" + e.getValue());
			}
			public void subkeyCreated(NCRConfigKeyChangedEvent e) { add("subkeyCreated", e); }
			public void subkeyDeleted(NCRConfigKeyChangedEvent e) { add("subkeyDeleted", e); }
			public void propertyCreated(NCRConfigKeyChangedEvent e) { add("propertyCreated", e); }
			public void propertyDeleted(NCRConfigKeyChangedEvent e) { add("propertyDeleted", e); }
			public void propertyChanged(NCRConfigKeyChangedEvent e) { add("propertyChanged", e); }
		};
	}

	/**
	 * Each expected line must arrive within 5 seconds. A final 200 ms poll must then find nothing,
	 * so any extra event fails the test. With no arguments, this only checks that nothing arrives.
	 */
	private void assertEvents(String... asExpected) throws InterruptedException {
		for (String sExpected : asExpected) {
			assertEquals(sExpected, events.poll(5, TimeUnit.SECONDS));
		}
		assertNull(events.poll(200, TimeUnit.MILLISECONDS));
	}

	/**
	 * Keeps iteration order, because callers compare the result with Arrays.asList.
	 */
	private static List<Object> list(Iterator iter) {
		List<Object> list = new ArrayList<Object>();
		while (iter.hasNext()) {
			list.add(iter.next());
		}
		return list;
	}

	/**
	 * Runnable.run cannot throw checked exceptions, so NCRConfigDataException must be unchecked
	 * for this catch to work. If the call throws nothing, the test fails.
	 */
	private static int status(Runnable call) {
		try {
			call.run();
		} catch (NCRConfigDataException e) {
			return e.getStatus();
		}
		fail("no NCRConfigDataException");
		return 0;
	}

	@Test
	public void readsWritesAndWatchesKeys() throws Exception {
		ANCRConfigDataKey store = NCRSystem.getNCRSystem().getConfigData().openKey("Store");
		ANCRConfigDataKey lane = store.openSubkey("Lane1");
		assertEquals("Corner shop", store.getStringValue("Name", ""));
		assertTrue(lane.getBooleanValue("Open", false));
		assertEquals('D', lane.getCharValue("Drawer", 'x'));
		assertEquals(-12, lane.getIntegerValue("Count", 0));
		// A property that does not exist yields the supplied default.
		assertEquals(7, lane.getIntegerValue("Missing", 7));

		// Judging by the expected events, store's key listener hears only changes made on store
		// itself (Name, Lane3). Lane1's changes reach only lane's property listener.
		store.addKeyChangeListener(keyListener());
		lane.addPropertyChangeListener(propertyListener("lane"));
		lane.setIntegerValue("Count", 5);
		lane.setBooleanValue("Open", false);
		lane.setCharValue("Drawer", 'E');
		NCRByteBuffer data = new NCRByteBuffer();
		// The integer goes in as its 4 raw bytes, with no string framing.
		data.addInteger(5810);
		lane.setTypedValue("Port", data, INCRConfigDataConst.TYPE_INTEGER);
		store.setStringValue("Name", "New shop");
		ANCRConfigDataKey lane3 = store.createSubkey("Lane3");
		lane3.closeKey();
		store.deleteSubkey("Lane3");
		lane.deleteProperty("Drawer");
		lane.flushModifications();
		// setTypedValue reports type 1, while the set*Value calls report 0.
		// deleteProperty("Drawer") produces no line at all.
		assertEvents("lane Count=5 (0)", "lane Open=F (0)", "lane Drawer=E (0)", "lane Port=5810 (1)",
			"propertyChanged Store Store Name=New shop", "subkeyCreated Store Store Lane3=",
			"subkeyDeleted Store Store Lane3=");

		// Uses a "/" separator; the listener test opens the same key with a backslash.
		ANCRConfigDataKey again = NCRSystem.getNCRSystem().getConfigData().openKey("Store/Lane1");
		assertEquals(5, again.getIntegerValue("Count", 0));
		assertFalse(again.getBooleanValue("Open", true));
		NCRByteBuffer typed = new NCRByteBuffer();
		assertEquals(INCRConfigDataConst.TYPE_INTEGER, again.getTypedValue("Port", typed));
		// getTypedValue fills typed with the 4 bytes, which are read back from offset 0.
		assertEquals(5810, typed.getInteger(new int[] { 0 }));
		assertEquals(5810, again.getIntegerValue("Port", 0));
		// Drawer is gone and Port was added.
		assertEquals(Arrays.asList("Count", "Open", "Port"), list(again.iterateProperties()));
		assertFalse(again.isPropertyPresent("Drawer"));
		// Lane3 is absent because it was deleted after being created.
		assertEquals(Arrays.asList("Lane1", "Lane2"), list(store.iterateSubkeys()));
		assertTrue(store.isSubkeyPresent("Lane2"));
		assertFalse(store.isSubkeyPresent("Lane3"));
		again.closeKey();
		lane.closeKey();
		store.closeKey();
	}

	@Test
	public void mistakesGiveTheirOwnStatus() throws Exception {
		final NCRConfigData configData = NCRSystem.getNCRSystem().getConfigData();
		assertEquals(INCRConfigDataConst.STATUS_INVALID_PARAMETER, status(() -> configData.openKey("")));
		assertEquals(INCRConfigDataConst.STATUS_SUBKEY_NOT_FOUND, status(() -> configData.openKey("Nowhere")));
		final ANCRConfigDataKey store = configData.openKey("Store");
		assertEquals(INCRConfigDataConst.STATUS_INVALID_PARAMETER, status(() -> store.setStringValue("Name", null)));
		assertEquals(INCRConfigDataConst.STATUS_PROPERTY_NOT_FOUND, status(() -> store.deleteProperty("Missing")));
		assertEquals(INCRConfigDataConst.STATUS_SUBKEY_NOT_FOUND, status(() -> store.openSubkey("Missing")));
		store.closeKey();
		// A second closeKey throws nothing.
		store.closeKey();
		// After close, getters give the default and presence checks give false, while setters and
		// iterators throw STATUS_KEY_NOT_OPEN.
		assertEquals("default", store.getStringValue("Name", "default"));
		assertFalse(store.isSubkeyPresent("Lane1"));
		assertEquals(INCRConfigDataConst.STATUS_KEY_NOT_OPEN, status(() -> store.setStringValue("Name", "x")));
		assertEquals(INCRConfigDataConst.STATUS_KEY_NOT_OPEN, status(() -> store.iterateSubkeys()));
	}

	@Test
	public void listenersAreFoundByIdentityAndHearAgainAfterTheLastWasRemoved() throws Exception {
		ANCRConfigDataKey lane = NCRSystem.getNCRSystem().getConfigData().openKey("Store\\Lane1");
		INCRConfigPropertyChangeListener first = propertyListener("first");
		INCRConfigPropertyChangeListener second = propertyListener("second");
		lane.addPropertyChangeListener(first);
		lane.addPropertyChangeListener(second);
		// Only second remains, so only its line is expected.
		lane.removePropertyChangeListener(first);
		lane.setStringValue("Count", "1");
		assertEvents("second Count=1 (0)");

		lane.removePropertyChangeListener(second);
		// Removing a listener that is already removed throws nothing. With no listener left, the
		// set at 815 gives no event.
		lane.removePropertyChangeListener(second);
		lane.setStringValue("Count", "2");
		assertEvents();

		// A key that has lost all its listeners notifies again once one is added.
		lane.addPropertyChangeListener(first);
		lane.setStringValue("Count", "3");
		assertEvents("first Count=3 (0)");
		lane.removePropertyChangeListener(first);
		lane.closeKey();
	}
}
