package com.norsarel.retail.jpos.services;

import jpos.JposConst;
import jpos.JposException;

/**
 * This class is the base class for services that adhere to the sharable device model. Any
 * number of controls may open, enable and use a sharable device at the same time; no claim is
 * needed for any property or method. A claim is still accepted and marks this control as
 * claimed until it releases; it is kept in the service and not sent to the model.
 */
public abstract class ANCRSharableService extends ANCRBaseService
{

  /**
   * This method marks the device as claimed.
   *
   * @param nTimeout the number of milliseconds to wait for the claim, or JPOS_FOREVER.
   */

  public void claim(int nTimeout) throws JposException
  {
    checkEntry(1);
    // JPOS_FOREVER is the only negative timeout accepted.
    if ((nTimeout < 0) && (nTimeout != JposConst.JPOS_FOREVER))
      throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("InvalidTimeout"));

    bClaimed = true;
  }

  /**
   * This method marks the device as unclaimed.
   */
  public void release() throws JposException
  {
    InSvcDiagLockout.claim(-1); // Make sure In Service Diag is out of the way
    // turn around and let it go
    InSvcDiagLockout.release();

    checkEntry(1);
    if (bClaimed == false)
      throw new JposException(JposConst.JPOS_E_NOTCLAIMED, strResources.getString("NotClaimed"));

    resetProperties(2);
  }

  /**
   * This method validates the state of the service before an operation.
   *
   * @param nCheckFlags is the mask argument. Each bit represents a
   * different check to apply.
   */

  protected void checkEntry(int nCheckFlags) throws JposException
  {
    // Bit meanings as in the other device models: 1 requires opened, 2 is the claim check, 4
    // requires enabled, 8 requires disabled, and 0x10 requires idle. A sharable device needs no
    // claim, so bit 2 always passes.
    if (((nCheckFlags & 1) != 0) && (bOpened == false))
      throw new JposException(JposConst.JPOS_E_CLOSED, strResources.getString("NotOpen"));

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
    return 1;
  }
}
