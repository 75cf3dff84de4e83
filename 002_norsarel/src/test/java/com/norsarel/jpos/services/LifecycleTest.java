/*
 * Runs a cash drawer through open, claim, enable, disable, release and close, checking the
 * control's state and the exact calls the bridge records, then checks that a refused call throws
 * its code.
 */
package com.norsarel.jpos.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import jpos.*;

import org.junit.Test;

/**
 * Open, claim, enable, disable, release and close reach OPOS through a category's service; and a
 * mistake comes back to the application with its code.
 */
public class LifecycleTest extends OposTest
{
  @Test
  public void opensClaimsEnablesAndCloses() throws Exception
  {
    CashDrawer control = ready(new CashDrawer());
    assertTrue(control.getClaimed() && control.getDeviceEnabled());
    assertEquals(JposConst.JPOS_S_IDLE, control.getState());
    assertEquals(1010000, control.getDeviceServiceVersion());
    control.setDeviceEnabled(false);
    control.release();
    assertFalse(control.getClaimed());
    assertFalse(control.getDeviceEnabled());
    control.close();
    // The list is the whole record in order, so any added, dropped or reordered OPOS call fails
    // the test, property reads included.
    assertEquals(Arrays.asList("OpenService('CashDrawer', 'CashDrawer', null)", "GetPropertyNumber(8)", "Claim(1000)",
        "SetPropertyNumber(3, 1)", "GetPropertyNumber(6)", "GetPropertyNumber(1)", "GetPropertyNumber(3)", "GetPropertyNumber(9)",
        "SetPropertyNumber(3, 0)", "GetPropertyNumber(6)", "Release()", "GetPropertyNumber(1)", "GetPropertyNumber(3)", "Close()"), opos(control).calls());
  }

  @Test
  public void mistakeComesBackWithItsCode() throws Exception
  {
    CashDrawer control = open(new CashDrawer());
    // Counting first isolates the calls made by openDrawer alone.
    int sent = opos(control).calls().size();
    // The control is open but neither claimed nor enabled; errorCode fails the test if nothing is
    // thrown.
    assertEquals(JposConst.JPOS_E_DISABLED, errorCode(control, c -> c.openDrawer()));
    // OPOS answers the call
    assertEquals(sent + 1, opos(control).calls().size());
  }
}
