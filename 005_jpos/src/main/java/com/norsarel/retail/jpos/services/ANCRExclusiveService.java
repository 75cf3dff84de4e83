package com.norsarel.retail.jpos.services;

import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

import jpos.JposConst;
import jpos.JposException;

/**
 * This class is the base class for services that adhere to the exclusive device model. These devices must be
 * claimed before they can be enabled. This class is similar to the base service class, but differs in the
 * implementations of the claim and release methods.
 * It also extends the checkEntry method to handle the additional checks necessary
 * for services that adhere to the exclusive service model.
 */
public abstract class ANCRExclusiveService extends ANCRBaseService
{

  /**
   * This method marks the device as claimed.
   *
   * @param nTimeout the number of milliseconds to wait for the claim, or JPOS_FOREVER.
   */

  public void claim(int nTimeout) throws JposException
  {
    // Only the opened check applies, because the claim is what satisfies bit 2 later.
    checkEntry(1);
    // JPOS_FOREVER is -1. Every other negative timeout is rejected here, before any message is
    // built.
    if ((nTimeout < 0) && (nTimeout != JposConst.JPOS_FOREVER))
    {
      if (eventLog != null)
        eventLog.logEvent(-1073666281, new String[]
          {
          sDeviceServiceDescription, sLogicalName, "JPOS_E_ILLEGAL"
        });
      throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("InvalidTimeout"));
    }

    // Any existing claim returns at once. This model keeps no separate ownership flag, so bClaimed
    // alone means this service holds the device.
    if (bClaimed == true)
      return;

    // Serializes claim and release message exchanges, keeping the two trackers of one claim
    // together.
    synchronized (lock)
    {

      // With no model handler nothing is claimed, and the call still returns normally.
      if (modelHandler != null)
      {
        int nStatus = 0;

        NCRSDIntegerRequestTracker tracker1, tracker2;
        // The first tracker receives the immediate acceptance, and the second receives the claim
        // result, which may come later.
        tracker1 = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
        tracker2 = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());

        //Message Layout
        //short                 : Message ID
        //int                   : RequestID1
        //int                   : RequestID2
        //int                   : timeoutValue

        NCRByteBuffer sendMessage = new NCRByteBuffer(6);

        sendMessage.addShortInteger(INCRModelLayerConst.MESSAGE_ID_TAKE_RESOURCES);
        sendMessage.addInteger(tracker1.getRequestID());
        sendMessage.addInteger(tracker2.getRequestID());

        // The caller's timeout is sent unchanged. The 5000 ms floor applies only to the local
        // wait.
        sendMessage.addInteger(nTimeout);

        // The result tracker is registered before the send so that an early result is not missed.
        modelProxy.trackRequest(tracker2);

        try
        {
          modelProxy.transmitMessage(modelHandler, sendMessage, tracker1, false);
          nStatus = tracker1.getResponse();
        }
        catch (NCRSDException e)
        {
          modelProxy.removeTracker(tracker2.getRequestID());
          if (eventLog != null)
          {
            eventLog.logEvent(-1073666281, new String[]
              {
              sDeviceServiceDescription, sLogicalName, "JPOS_E_FAILURE"
            });
          }
          throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
        }

        if (nStatus == 0)
        {
          int nFinalStatus;

          // Wait at least 5 seconds for the claim result
          if (nTimeout < 5000 && nTimeout != JposConst.JPOS_FOREVER)
            nTimeout = 5000;

          // JPOS_FOREVER (-1) waits until the claim result arrives. Otherwise the local wait is
          // max(5000, nTimeout) ms. For example, claim(3000) waits 5000 ms.
          if (tracker2.getResponseReceivedEvent().waitEvent(nTimeout))
          {
            nFinalStatus = tracker2.getResponse();
            if (nFinalStatus == 0)
            {
              bClaimed = true;
              // Properties are refreshed before events are enabled, so the first delivered event
              // already sees the updated values.
              updateModelProperties();
              // With NCRExclusive Service, claiming enables the events
              eventManager.setEventsEnabled(true);
            }
          }
          else
          {
            // The tracker is removed so that a result arriving after the wait ended is not
            // delivered to it.
            nFinalStatus = JposConst.JPOS_E_TIMEOUT;

            // Remove the tracker associated with the claim
            modelProxy.removeTracker(tracker2.getRequestID());
          }
          // Every nonzero final status, including the local timeout, is logged with the
          // JPOS_E_FAILURE tag.
          if (nFinalStatus != 0)
          {
            if (eventLog != null)
            {
              eventLog.logEvent(-1073666281, new String[]
                {
                sDeviceServiceDescription, sLogicalName, "JPOS_E_FAILURE"
              });
            }
          }

          // Called for status 0 as well. The success log below depends on this returning normally.
          translateStatusAndThowException(nFinalStatus);
        }
        else
        {
          if (eventLog != null)
          {
            eventLog.logEvent(-1073666281, new String[]
              {
              sDeviceServiceDescription, sLogicalName, "JPOS_E_FAILURE"
            });
          }

          // A request rejected at acceptance produces no claim result, so the waiting tracker is
          // discarded.
          modelProxy.removeTracker(tracker2.getRequestID());

          translateStatusAndThowException(nStatus);
        }
        if (eventLog != null)
        {
          eventLog.logEvent(1073817366, new String[]
            {
            sDeviceServiceDescription, sLogicalName
          });
        }
      }
    }
  }

  /**
   * This method marks the device as unclaimed.
   * Before it marks the device one more request is sent to the model.
   */
  public void release() throws JposException
  {
    // This runs before the state checks, so it happens even when release then fails on checkEntry.
    InSvcDiagLockout.claim(-1); // Make sure In Service Diag is out of the way
    // turn around and let it go
    InSvcDiagLockout.release();

    // 3 means opened and claimed. Releasing an unclaimed device throws JPOS_E_NOTCLAIMED.
    checkEntry(3);

    // Disable the device before releasing it
    if (bDeviceEnabled == true)
    {
      try
      {
        // The device must be disabled before the model is told to release it. If disabling fails,
        // the release stops as JPOS_E_FAILURE, the original exception is kept as the cause, and
        // the claim stays held.
        setDeviceEnabled(false);
      }
      catch (JposException e)
      {
        throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("ReleaseFailed"), e);
      }
    }

    synchronized (lock)
    {
      if (modelHandler != null)
      {
        int nStatus = 0;

        NCRByteBuffer sendMessage = new NCRByteBuffer(6);
        NCRSDIntegerRequestTracker tracker;

        tracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());

        //Message Layout -
        //short                 : Message ID
        //int                   : WaitRequestID

        sendMessage.addShortInteger(INCRModelLayerConst.MESSAGE_ID_FREE_RESOURCES);      // Released Message
        sendMessage.addInteger(tracker.getRequestID());

        try
        {
          modelProxy.transmitMessage(modelHandler, sendMessage, tracker, false);
          nStatus = tracker.getResponse();
        }
        catch (NCRSDException e)
        {
          throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
        }

        // Events are disabled and the event queue is cleared only after the model confirms. On a
        // failed release, queued events remain and stay enabled.
        if (nStatus == 0)
        {
          bClaimed = false;
          resetProperties(2);

          // With the NCRExclusiveService, releasing disables the events
          eventManager.setEventsEnabled(false);

          // Discard any queued events
          eventManager.removeAllEvents();
        }
        else
        {
          translateStatusAndThowException(nStatus);
        }
      }
    }
  }

  /**
   * This method validates the state of the service before an operation.
   *
   * @param nCheckFlags is the mask argument. Each bit represents a
   * different check to apply.
   */

  protected void checkEntry(int nCheckFlags) throws JposException
  {
    if (((nCheckFlags & 1) != 0) && (bOpened == false))
      throw new JposException(JposConst.JPOS_E_CLOSED, strResources.getString("NotOpen"));

    // Unlike the claimable model, bit 2 here requires that this service holds the claim.
    if (((nCheckFlags & 2) != 0) && (bClaimed != true))
      throw new JposException(JposConst.JPOS_E_NOTCLAIMED, strResources.getString("NotClaimed"));

    if (((nCheckFlags & 4) != 0) && (bDeviceEnabled == false))
      throw new JposException(JposConst.JPOS_E_DISABLED, strResources.getString("NotEnabled"));

    if (((nCheckFlags & 8) != 0) && (bDeviceEnabled == true))
      throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("Enabled"));

    if (((nCheckFlags & 0x10) != 0) && (nState != JposConst.JPOS_S_IDLE))
      throw new JposException(JposConst.JPOS_E_BUSY, strResources.getString("NotIdle"));
  }

  /**
   * This method returns the check flag present when the checkEntry method is called
   * during processing when setting the Device Enabled property.
   */
  protected final int getDeviceEnabledCheckEntryFlags()
  {
    // 1 | 2 = 3, so enabling requires the service to be both opened and claimed.
    return (1 | 2);
  }

  /**
   * This method returns a flag indicating if it is OK to fire a DirectIO Event.
   * The logic for this implementation of this method is to not fire the event if
   * events are frozen or if this service has not claimed the device.
   */
  protected final boolean isOKToFireDirectIOEvents()
  {
    // DirectIO events fire only while this service holds the claim and events are not frozen. They
    // are suppressed when the device is unclaimed.
    return (!(eventManager.areEventsFrozen() == true || bClaimed == false));
  }
}
