package com.norsarel.jpos.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import jpos.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * For every category: open, claim, enable, disable, release and close reach OPOS through the
 * category's service; and one harmless mistake comes back to the application with its code.
 */
@RunWith(Parameterized.class)
public class LifecycleTest extends OposTest
{
  @Parameters(name = "{0}")
  public static List<Object[]> categories()
  {
    return Arrays.asList(
      row(new BumpBar(), 105, c -> c.bumpBarSound(1, 1000, 100, 1, 100)),
      row(new CAT(), 106, c -> c.setAdditionalSecurityInformation(null)),
      row(new CashChanger(), 106, c -> c.setCurrencyCode(null)),
      row(new CashDrawer(), 105, c -> c.openDrawer()),
      row(new CheckScanner(), 106, c -> c.setFileID(null)),
      row(new CoinDispenser(), 105, c -> c.dispenseChange(150)),
      row(new FiscalPrinter(), 105, c -> c.beginFiscalReceipt(true)),
      row(new HardTotals(), 105, c -> c.create("TOTALS", new int[1], 64, false)),
      row(new Keylock(), 105, c -> c.waitForKeylockChange(2, 0)),
      row(new LineDisplay(), 105, c -> c.displayText("Welcome", 0)),
      row(new MICR(), 103, c -> c.clearInput()),
      row(new MSR(), 105, c -> c.writeTracks(new byte[][] { "1234".getBytes() }, 0)),
      row(new MotionSensor(), 105, c -> c.waitForMotion(0)),
      row(new PINPad(), 105, c -> c.enablePINEntry()),
      row(new POSKeyboard(), 103, c -> c.clearInput()),
      row(new POSPower(), 105, c -> c.standbyPOS(1)),
      row(new POSPrinter(), 105, c -> c.printNormal(2, "Receipt")),
      row(new PointCardRW(), 105, c -> c.cleanCard()),
      row(new RemoteOrderDisplay(), 105, c -> c.clearVideo(1, 0)),
      row(new Scale(), 105, c -> c.zeroScale()),
      row(new Scanner(), 103, c -> c.clearInput()),
      row(new SignatureCapture(), 105, c -> c.beginCapture("Sign here")),
      row(new ToneIndicator(), 105, c -> c.sound(1, 0)));
  }

  private static <C extends BaseJposControl> Object[] row(C control, int code, Step<C> mistake)
  {
    return new Object[] { control.getClass().getSimpleName(), control, code, mistake };
  }

  private final String name;
  private final BaseJposControl control;
  private final int code;
  private final Step<BaseJposControl> mistake;

  public LifecycleTest(String name, BaseJposControl control, int code, Step<BaseJposControl> mistake)
  {
    this.name = name;
    this.control = control;
    this.code = code;
    this.mistake = mistake;
  }

  @Test
  public void opensClaimsEnablesAndCloses() throws Exception
  {
    ready(control);
    assertTrue(control.getClaimed() && control.getDeviceEnabled());
    assertEquals(JposConst.JPOS_S_IDLE, control.getState());
    assertEquals(1010000, control.getDeviceServiceVersion());
    control.setDeviceEnabled(false);
    control.release();
    assertFalse(control.getClaimed());
    assertFalse(control.getDeviceEnabled());
    control.close();
    assertEquals(Arrays.asList("OpenService('" + name + "', '" + name + "', null)", "GetPropertyNumber(8)", "Claim(1000)",
        "SetPropertyNumber(3, 1)", "GetPropertyNumber(6)", "GetPropertyNumber(1)", "GetPropertyNumber(3)", "GetPropertyNumber(9)",
        "SetPropertyNumber(3, 0)", "GetPropertyNumber(6)", "Release()", "GetPropertyNumber(1)", "GetPropertyNumber(3)", "Close()"), opos(control).calls());
  }

  @Test
  public void mistakeComesBackWithItsCode() throws Exception
  {
    open(control);
    int sent = opos(control).calls().size();
    assertEquals(code, errorCode(control, mistake));
    // A mistake the service itself catches (106) never reaches OPOS; OPOS answers the others.
    assertEquals(code == JposConst.JPOS_E_ILLEGAL ? sent : sent + 1, opos(control).calls().size());
  }
}
