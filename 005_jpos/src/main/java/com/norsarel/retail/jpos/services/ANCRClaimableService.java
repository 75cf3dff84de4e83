package com.norsarel.retail.jpos.services;

import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

import jpos.JposConst;
import jpos.JposException;

/**
 * This class is the base class for services that adhere to the claimable device model. A claim
 * gives this control ownership of the device; only one control can claim a device at a time.
 * This class is similar to the base service class, but differs in the implementations of the
 * claim and release methods.
 */
public abstract class ANCRClaimableService extends ANCRBaseService
{

  /**
   * A flag indicating that this Device Service owns the claim for the model.
   */

  protected boolean bOwnsClaim = false;

  /**
   * This method marks the device as claimed.
   *
   * @param nTimeout the number of milliseconds to wait for the claim, or JPOS_FOREVER.
   */

  public void claim(int nTimeout) throws JposException
  {
    // Only the opened check applies here. The claim itself cannot require a prior claim.
    checkEntry(1);
    // JPOS_FOREVER is -1, so it is the only negative timeout accepted. Any other negative value is
    // rejected before a message goes to the model.
    if ((nTimeout < 0) && (nTimeout != JposConst.JPOS_FOREVER))
    {
      if (eventLog != null)
        eventLog.logEvent(-1073666281, new String[]
          {
          sDeviceServiceDescription, sLogicalName, "JPOS_E_ILLEGAL"
        });
      throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("InvalidTimeout"));
    }

    // A repeated claim by the current owner returns at once. If bClaimed is set but another
    // service owns the claim, the request still goes out and waits for the device.
    if ((bClaimed == true) && (bOwnsClaim == true))
      return;

    // Serializes claim and release exchanges on this service, so the two trackers of one claim
    // never interleave with another request.
    synchronized (lock)
    {

      // With no model handler the method returns without claiming, logging or throwing.
      if (modelHandler != null)
      {
        int nStatus = 0;

        NCRSDIntegerRequestTracker tracker1, tracker2;
        // Two request IDs are used. The first carries the immediate acceptance of the request, and
        // the second carries the claim result, which can arrive later.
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

        // The timeout the caller passed, possibly JPOS_FOREVER, goes to the model. The 5000 ms
        // floor below affects only the local wait.
        sendMessage.addInteger(nTimeout);

        // The result tracker is registered before sending, so a result that arrives right after
        // transmission is not lost.
        modelProxy.trackRequest(tracker2);

        try
        {
          // Only the acceptance status comes back here. A value of 0 means the model took the
          // request and the real result will come on tracker2.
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

          // JPOS_FOREVER (-1) waits until the claim result arrives. claim(0) waits 5000 ms, while
          // claim(8000) waits 8000 ms.
          if (tracker2.getResponseReceivedEvent().waitEvent(nTimeout))
          {
            nFinalStatus = tracker2.getResponse();
            if (nFinalStatus == 0)
            {
              // Both flags are set only on a final status of 0. Model properties are refreshed
              // only once the claim is held.
              bClaimed = true;
              bOwnsClaim = true;
              updateModelProperties();
            }
          }
          else
          {
            // The tracker is unregistered so that a result arriving after the local wait expired
            // finds no tracker.
            nFinalStatus = JposConst.JPOS_E_TIMEOUT;

            // Remove the tracker associated with the claim
            modelProxy.removeTracker(tracker2.getRequestID());
          }
          // Only JPOS_E_FAILURE is written to the event log here. A timeout or any other error
          // code is thrown without being logged.
          if (nFinalStatus == JposConst.JPOS_E_FAILURE)
          {
            if (eventLog != null)
            {
              eventLog.logEvent(-1073666281, new String[]
                {
                sDeviceServiceDescription, sLogicalName, "JPOS_E_FAILURE"
              });
            }
          }

          // Runs for every final status, including 0. The success event below is logged only if
          // this returns normally.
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

          // After a rejected request no claim result will arrive, so the pre-registered result
          // tracker is dropped.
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
    // This comes before checkEntry, so even a call on a closed service first goes through the
    // diagnostics lockout.
    InSvcDiagLockout.claim(-1); // Make sure In Service Diag is out of the way
    // turn around and let it go
    InSvcDiagLockout.release();

    checkEntry(1);
    // The claim must belong to this service. bClaimed being set by another holder is not enough.
    if (bOwnsClaim == false)
      throw new JposException(JposConst.JPOS_E_NOTCLAIMED, strResources.getString("NotClaimed"));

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

        // The flags are cleared only after the model confirms. A failed or unreachable release
        // leaves this service still owning the claim.
        if (nStatus == 0)
        {
          bClaimed = false;
          bOwnsClaim = false;

          resetProperties(2);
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
    // Bit meanings: 1 requires opened, 2 requires no foreign claim, 4 requires enabled, 8 requires
    // disabled, and 0x10 requires idle. The checks run in that order, so checkEntry(1 | 4) on a
    // closed service throws JPOS_E_CLOSED, not JPOS_E_DISABLED.
    if (((nCheckFlags & 1) != 0) && (bOpened == false))
      throw new JposException(JposConst.JPOS_E_CLOSED, strResources.getString("NotOpen"));

    // Bit 2 does not demand a claim on this device model. It passes when this service owns the
    // claim or when model property 1 reads 0.
    if (((nCheckFlags & 2) != 0) && (
      (bOwnsClaim == true) || (getNumericProperty(INCRModelLayerConst.NUM_PROP_ID_ARE_RESOURCES_CLAIMED) == 0)) == false)
      throw new JposException(JposConst.JPOS_E_CLAIMED, strResources.getString("Claimed"));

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
   * <p/>
   * For this service, only the check that the service is opened applies.
   */
  protected final int getDeviceEnabledCheckEntryFlags()
  {
    // A claim is optional in this model, so enabling the device needs only the opened check.
    return 1;
  }

  /**
   * This method returns a flag indicating if it is OK to fire a DirectIO Event.
   * The logic for this implementation of this method is to not fire the event if
   * events are frozen or if this service is claimed by another service.
   */
  protected boolean isOKToFireDirectIOEvents()
  {
    // DirectIO events are held back while events are frozen or while another service holds the
    // claim. They still fire when nobody has claimed the device.
    return (!(eventManager.areEventsFrozen() == true || (bClaimed == true && bOwnsClaim == false)));
  }
}
