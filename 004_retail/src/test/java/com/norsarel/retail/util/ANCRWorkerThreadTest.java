package com.norsarel.retail.util;

import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** A worker thread whose body fails still lets stop return. */
public class ANCRWorkerThreadTest {

	@Test(timeout = 5000)
	public void stopReturnsAfterTheBodyThrows() {
		ANCRWorkerThread worker = new ANCRWorkerThread() {
			protected void threadBody() {
				throw new IllegalStateException("body failed");
			}
		};
		worker.start();
		worker.stop();
		assertFalse(worker.isRunning());
	}
}
