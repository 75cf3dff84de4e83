package com.norsarel.jpos.services.scale;

import java.util.EventListener;

/**
 * Listener for queued scale events.
 *
 */

public interface NcrScaleEventListener extends EventListener {

	/**
	 * Implementations receive the event as two ints. No result or checked exception reports
	 * whether it was queued.
	 */
	void queueEvent(int eventType, int eventValue);
	
}
