/*
 * Exercises NCREvent and NCRWaitMany against real time: setLater sets an event from a helper
 * thread about 100 ms later, so an infinite wait (-1) has something to return on, while short
 * timeouts show the false or -1 result.
 */
package com.norsarel.retail.synch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Events are manual reset and time out; a wait list wakes on any of its events, reports the
 * lowest signalled index and resets none.
 */
public class NCRSynchTest {

	private static void setLater(final NCREvent evt) {
		new Thread() {
			public void run() {
				try {
					// An interrupted sleep is ignored, so the event is still set, only sooner.
					Thread.sleep(100);
				} catch (InterruptedException e) {
				}
				evt.setEvent();
			}
		}.start();
	}

	@Test
	public void eventTimesOutWakesAndStaysSetUntilReset() {
		NCREvent evt = new NCREvent();
		long lStart = System.currentTimeMillis();
		assertFalse(evt.waitEvent(50));
		// The bound is 45 rather than 50 to allow for timer granularity when a wait returns
		// slightly early.
		assertTrue(System.currentTimeMillis() - lStart >= 45);

		setLater(evt);
		assertTrue(evt.waitEvent(-1));
		assertTrue(evt.waitEvent(0));
		evt.resetEvent();
		assertFalse(evt.waitEvent(0));
		assertTrue(new NCREvent(true).waitEvent(0));
	}

	@Test
	public void waitManyTimesOutWakesAndLowestIndexWins() {
		NCREvent[] events = { new NCREvent(), new NCREvent() };
		NCRWaitMany waitList = new NCRWaitMany(events);
		assertEquals(-1, waitList.waitOnList(50));

		setLater(events[1]);
		assertEquals(1, waitList.waitOnList(-1));

		events[0].setEvent();
		// With both events set, index 0 wins over 1.
		assertEquals(0, waitList.waitOnList(1000));
		assertTrue(events[1].waitEvent(0));
	}
}
