package com.norsarel.retail.jpos.services;

import com.norsarel.retail.synch.ANCRSynch;
import com.norsarel.retail.synch.NCREvent;
import com.norsarel.retail.synch.NCRWaitMany;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.NoSuchElementException;

import jpos.JposConst;
import jpos.JposException;

/**
* This class manages the firing of events.  All events are enqueued and then fired at the appropriate time.
*/
public class JavaPOSEventManager extends Thread
	{
	// True if events are enabled.
	private boolean bEventsEnabled;
	// True if events are suspended.
	private boolean bEventsSuspended;
	// True if events are frozen.
	private boolean bEventsFrozen;
	// True if DataEvents are enabled.
	private boolean bDataEventsEnabled;
	// Events enqueued and waiting to be fired.
	private LinkedList llEvents;
	// Number of DataEvents queued.
	private int nQueuedDataEvents;
	// Event used by the event thread to wait for an appropriate time to fire an event.
	private NCREvent evtThreadFireEvent;
	// Event used by the event thread to wait for termination.
	private NCREvent evtThreadShouldTerminate;
	// Event set by the event thread once it has terminated.
	private NCREvent evtThreadTerminated;
	// Interface for working with the user (service)
	private JavaPOSEventManagerUser iUser;
	/**
	 * When true, every DataEvent queued disables the device through iUser. That call is made while
	 * this manager's lock is held.
	 */
	private boolean bServiceAutoDisable;

	/**
	* Constructor.
	*
	* @param iUser interface for working with the service.
	*/
	public JavaPOSEventManager(JavaPOSEventManagerUser iUser)
		{
		this.iUser = iUser;
		llEvents = new LinkedList();
		evtThreadFireEvent = new NCREvent();
		evtThreadShouldTerminate = new NCREvent();
		evtThreadTerminated = new NCREvent();
		setName("JavaPOSEventManager");
		// The thread starts only after every field is assigned, so run() never sees a null queue
		// or synch event.
		start();
		}

	/**
	* Returns an indication of whether or not DataEvents are enabled for the DS.
	*
	* @return true if DataEvents are enabled, false otherwise.
	*/
	public boolean areDataEventsEnabled()
		{
		return bDataEventsEnabled;
		}

	/**
	* Returns an indication of whether or not events are enabled for the DS.
	*
	* @return true if Data, Output, Status, and Error events are enabled, false otherwise.
	*/
	public boolean areEventsEnabled()
		{
		return bEventsEnabled;
		}

	/**
	* Returns an indication of whether or not events are frozen.
	*
	* @return true if events are frozen, false otherwise.
	*/
	public boolean areEventsFrozen()
		{
		return bEventsFrozen;
		}

	/**
	* Returns an indication of whether or not events are suspended.
	*
	* @return true if events are suspended, false otherwise.
	*/
	public boolean areEventsSuspended()
		{
		return bEventsSuspended;
		}

	/**
	* Returns the number of DataEvents queued for the DS.
	*
	* @return the number of DataEvents queued for the DS.
	*/
	public int getNumberOfQueuedDataEvents()
		{
		return nQueuedDataEvents;
		}

	/**
	* Sets the value of the field used to determine if DataEvents can be fired.
	*
	* @param bDataEventsEnabled new DataEventsEnabled value.
	*/
	public void setDataEventsEnabled(boolean bDataEventsEnabled)
		{
		this.bDataEventsEnabled = bDataEventsEnabled;
		eventFiringConditionsChanged();
		}

	/**
	* Sets the value of the field used to determine if events can be fired.
	*
	* @param bEventsEnabled new EventsEnabled value.
	*/
	public void setEventsEnabled(boolean bEventsEnabled)
		{
		this.bEventsEnabled = bEventsEnabled;
		eventFiringConditionsChanged();
		}

	/**
	* Sets the value of the field used to determine if events are frozen.
	*
	* @param bEventsFrozen new EventsFrozen value.
	*/
	public void setEventsFrozen(boolean bEventsFrozen)
		{
		this.bEventsFrozen = bEventsFrozen;
		eventFiringConditionsChanged();
		}

	/**
	* Sets the value of the field used to determine if events are suspended.
	*
	* @param bEventsSuspended new EventsSuspended value.
	*/
	public void setEventsSuspended(boolean bEventsSuspended)
		{
		this.bEventsSuspended = bEventsSuspended;
		eventFiringConditionsChanged();
		}

	/**
	* Enqueues an event.
	* <P>
	* ImportantErrorEvents are placed at the front of the queue WITHOUT processing the event.
	*
	* @param eventError event to enqueue
	*/
	public void enqueueErrorEvent(JavaPOSErrorEvent eventError)
		{
		// Error events are dropped while the device is disabled. There is no force option here.
		if (isDSEnabled())
			{
			synchronized (this)
				{
				boolean bQueued = false;

				// See if this is an important error.
				if (eventError.getErrorLocus() == JposConst.JPOS_EL_INPUT_DATA)
					{
					// If there are data events in the queue now, then insert before
					// all of them.
					if (nQueuedDataEvents > 0)
						{
						// A front-inserted error does not change nQueuedDataEvents.
						llEvents.addFirst(eventError);
						eventFiringConditionsChanged();
						}
					// No data events queued.  Don't queue the event, but wake up
					// calling thread.
					else
						eventError.getProcessingCompletedEvent().setEvent();
					// Indicate enqueued.
					bQueued = true;
					}

				// If we didn't place it at the front of the queue, then go ahead
				// and queue normally (at the back).
				if (!bQueued)
					{
					llEvents.add(eventError);
					eventFiringConditionsChanged();
					}
				}
			}
		}

	/**
	* Enqueues an event.
	*
	* @param event event to enqueue.
	*/
	public void enqueueEvent(JavaPOSBaseEvent event)
		{
		enqueueEvent(event, false);
		}

	/**
	* Enqueues an event.
	*
	* @param event event to enqueue.
	* @param bForce if true enqueue the event even if the DS is not enabled.
	*/
	public void enqueueEvent(JavaPOSBaseEvent event, boolean bForce)
		{
		if (bForce || isDSEnabled())
			{
			synchronized (this)
				{
				llEvents.add(event);
				if (event.isDataEvent())
					{
					++nQueuedDataEvents;
					if (bServiceAutoDisable)
						iUser.setDeviceDisabled();
					}
				eventFiringConditionsChanged();
				}
			}
		}

	/**
	* Removes all events from the queue.
	*/
	public void removeAllEvents()
		{
		synchronized (this)
			{
			llEvents.clear();
			// No re-signal is needed. run() rechecks the queue under the lock, so an already-set
			// fire event finds nothing to fire.
			nQueuedDataEvents = 0;
			}
		}

	/**
	* Removes all DataEvents from the queue.
	*/
	public void removeDataEvents()
		{
		synchronized (this)
			{
			// Matches are removed after the scan so the list is not changed while it is being
			// iterated.
			LinkedList llRemove = new LinkedList();
			for (Iterator iterator = llEvents.iterator(); iterator.hasNext(); )
				{
				JavaPOSBaseEvent event = (JavaPOSBaseEvent)iterator.next();
				if (event.needsDataEventEnabled())
					llRemove.add(event);
				}

			while (llRemove.size() > 0)
				{
				JavaPOSBaseEvent event = (JavaPOSBaseEvent)llRemove.removeFirst();
				llEvents.remove(event);
				}

			nQueuedDataEvents = 0;
			}
		}

	/**
	* Removes all output error events from the queue.
	*/
	public void removeOutputErrorEvents()
		{
		synchronized (this)
			{
			LinkedList llRemove = new LinkedList();
			for (Iterator iterator = llEvents.iterator(); iterator.hasNext(); )
				{
				JavaPOSBaseEvent event = (JavaPOSBaseEvent)iterator.next();
				if (event instanceof JavaPOSErrorEvent)
					if (((JavaPOSErrorEvent)event).getErrorLocus() == JposConst.JPOS_EL_OUTPUT)
						llRemove.add(event);
				}

			while (llRemove.size() > 0)
				{
				JavaPOSBaseEvent event = (JavaPOSBaseEvent)llRemove.removeFirst();
				llEvents.remove(event);
				}
			}
		}

	/**
	* Sets the indication of whether or not this service should be automatically disabled.
	* <P>
	* True specifies that the service should be automatically disabled when a DataEvent is enqueued.
	*
	* @param bServiceAutoDisable true specifies that the service should be disabled when a DataEvent is enqueued.
	*/
	public void setServiceAutoDisable(boolean bServiceAutoDisable)
		{
		this.bServiceAutoDisable = bServiceAutoDisable;
		}

	/**
	* Terminates the event manager.
	* <P>
	* Signals the event manager thread to stop and waits for it to finish.
	*/
	public void terminate()
		{
		synchronized (this)
			{
			evtThreadShouldTerminate.setEvent();
			}

		// Waits without limit. Only the event thread sets evtThreadTerminated, so calling this
		// from inside a fired listener would never return.
		if (!evtThreadTerminated.waitEvent(-1L)) { }
		
		// Cleared only after the thread has stopped, so no callback can see a null iUser.
		iUser = null;
		}

	/**
	* Returns an indication of whether or not the DS is enabled.
	*
	* @return true if the DS is enabled, false otherwise.
	*/
	private boolean isDSEnabled()
		{
		boolean bDSEnabled = false;
		try {
			// A failing query counts as disabled.
			bDSEnabled = iUser.getDeviceEnabled();
			} catch (JposException x) { }
		return (bDSEnabled);
		}

	/**
	* Handler for notifying the thread that the conditions for firing events have
	* changed.
	*/
	private void eventFiringConditionsChanged()
		{
		synchronized (this)
			{
			// The fire event is reset first, so it ends up set only while firing is allowed right
			// now.
			evtThreadFireEvent.resetEvent();
			if (okToFireEvents())
				evtThreadFireEvent.setEvent();
			}
		}

	/**
	* Returns an indication of whether or not events should be fired.
	* <P>
	* The front of the queue is used to determine if data events can be fired.
	*
	* @return true if events may be fired, false otherwise.
	*/
	private boolean okToFireEvents()
		{
		// Firing needs events enabled, not frozen and not suspended, plus a non-empty queue. Only
		// the head is checked: a head needing DataEventEnabled while that flag is false holds back
		// every later event, data or not.
		boolean bOkToFireEvents = false;
		synchronized (this)
			{
			JavaPOSBaseEvent event = null;
			try {
				event = (JavaPOSBaseEvent)llEvents.getFirst();
				} catch (NoSuchElementException x) { }

			if (bEventsEnabled && (!bEventsFrozen) && (!bEventsSuspended))
				if (event != null)
					if (!event.needsDataEventEnabled() || (event.needsDataEventEnabled() && (bDataEventsEnabled)))
						bOkToFireEvents = true;
			}
		return (bOkToFireEvents);
		}

	/**
	* Fires all events on the queue.
	*/
	public void run()
		{
		// Ask the thread to wait for the "fire event" event and terminate event.
		NCRWaitMany waitMany = new NCRWaitMany(new ANCRSynch[] { evtThreadShouldTerminate, evtThreadFireEvent });

		// Run until our termination event is set.
		boolean bStop = false;
		do
			{
			// Wait for an event to be posted or for event processing to be enabled/disabled.
			int nResult = waitMany.waitOnList(-1L);

			// Timeout or other error.
			if (nResult == -1)
				continue;

			// The termination event.
			else if (nResult == 0)
				{
				// Remaining events are discarded unfired.
				synchronized (this)
					{
					llEvents.clear();
					}
				evtThreadTerminated.setEvent();
				bStop = true;
				}
			// Fire an event.
			else if (nResult == 1)
				{
				JavaPOSBaseEvent event = null;
				synchronized (this)
					{
					// Rechecked under the lock, since conditions can change between the wake-up
					// and this point.
					if ((llEvents.size() > 0) && okToFireEvents())
						{
						event = (JavaPOSBaseEvent)llEvents.removeFirst();

						// If the event queued is a data event, then decrement the data
						// event count.
						if (event.isDataEvent())
							--nQueuedDataEvents;

						// Firing such an event clears DataEventEnabled, so the next one waits
						// until the flag is set again.
						if (event.needsDataEventEnabled())
							bDataEventsEnabled = false;
						}
					}

				// If an event was found, then fire it.
				if (event != null)
					{
					if (event instanceof JavaPOSDataEvent)
						iUser.fireDataEvent((JavaPOSDataEvent)event);
					else if (event instanceof JavaPOSDirectIOEvent)
						iUser.fireDirectIOEvent((JavaPOSDirectIOEvent)event);
					else if (event instanceof JavaPOSErrorEvent)
						iUser.fireErrorEvent((JavaPOSErrorEvent)event);
					else if (event instanceof JavaPOSOutputCompleteEvent)
						iUser.fireOutputCompleteEvent((JavaPOSOutputCompleteEvent)event);
					else if (event instanceof JavaPOSStatusUpdateEvent)
						iUser.fireStatusUpdateEvent((JavaPOSStatusUpdateEvent)event);

					// Release the calling thread.
					event.getProcessingCompletedEvent().setEvent();
					}
				}

			// Re-evaluated after every wake-up, so the next queued event fires without needing a
			// new signal.
			if (!bStop)
				eventFiringConditionsChanged();
			}
		while (!bStop);
		}
	}
