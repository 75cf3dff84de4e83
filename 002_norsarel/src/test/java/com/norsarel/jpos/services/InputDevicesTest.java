package com.norsarel.jpos.services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norsarel.opos.OposBridge;

import java.awt.Point;
import java.util.Arrays;
import java.util.Map;

import jpos.*;

import org.junit.Test;

/**
 * The input devices' own operations reach OPOS with the caller's values, and the events OPOS
 * fires arrive at the application, which reads their data through the control.
 */
public class InputDevicesTest extends OposTest
{
  private static Map<Object, Object> device(BaseJposControl control)
  {
    return OposBridge.device(control.getClass().getSimpleName());
  }

  @Test
  public void scannerDeliversALabel() throws Exception
  {
    Scanner scanner = ready(new Scanner());
    scanner.setDecodeData(true);
    scanner.setDataEventEnabled(true);
    device(scanner).put(1010001, "4006381333931");
    device(scanner).put(10002, ScannerConst.SCAN_SDT_EAN13);
    opos(scanner).fireDataEvent(0);
    assertEquals(Arrays.asList("Data(0)"), events);
    assertEquals("4006381333931", new String(scanner.getScanData()));
    assertEquals(ScannerConst.SCAN_SDT_EAN13, scanner.getScanDataType());
    assertFalse(scanner.getDataEventEnabled());
    assertSent(scanner, "SetPropertyNumber(10001, 1)", "SetPropertyNumber(2, 1)");
  }

  @Test
  public void msrDeliversASwipeAndWritesTracks() throws Exception
  {
    MSR msr = ready(new MSR());
    msr.writeTracks(new byte[][] { "1234".getBytes(), "56".getBytes() }, 2000);
    device(msr).put(1007009, "B4111111111111111^DOE/J^2512");
    device(msr).put(1007001, "4111111111111111");
    opos(msr).fireDataEvent(0);
    assertEquals(Arrays.asList("Data(0)"), events);
    assertEquals("B4111111111111111^DOE/J^2512", new String(msr.getTrack1Data()));
    assertEquals("4111111111111111", msr.getAccountNumber());
    assertSent(msr, "WriteTracks([0x31323334, 0x3536], 2000)");
  }

  @Test
  public void micrDeliversACheck() throws Exception
  {
    MICR micr = ready(new MICR());
    micr.beginInsertion(5000);
    micr.endInsertion();
    device(micr).put(1006001, "123456789");
    device(micr).put(6001, MICRConst.MICR_CT_PERSONAL);
    opos(micr).fireDataEvent(0);
    assertEquals(Arrays.asList("Data(0)"), events);
    assertEquals("123456789", micr.getAccountNumber());
    assertEquals(MICRConst.MICR_CT_PERSONAL, micr.getCheckType());
    assertSent(micr, "BeginInsertion(5000)", "EndInsertion()");
  }

  @Test
  public void posKeyboardDeliversAKey() throws Exception
  {
    POSKeyboard keyboard = ready(new POSKeyboard());
    keyboard.setEventTypes(POSKeyboardConst.KBD_ET_DOWN_UP);
    device(keyboard).put(12002, 65);
    device(keyboard).put(12003, POSKeyboardConst.KBD_KET_KEYDOWN);
    opos(keyboard).fireDataEvent(0);
    assertEquals(Arrays.asList("Data(0)"), events);
    assertEquals(65, keyboard.getPOSKeyData());
    assertEquals(POSKeyboardConst.KBD_KET_KEYDOWN, keyboard.getPOSKeyEventType());
    assertEquals(POSKeyboardConst.KBD_ET_DOWN_UP, keyboard.getEventTypes());
    assertSent(keyboard, "SetPropertyNumber(12001, 2)");
  }

  @Test
  public void keylockReportsTheNewPosition() throws Exception
  {
    Keylock keylock = ready(new Keylock());
    keylock.waitForKeylockChange(KeylockConst.LOCK_KP_SUPR, 1000);
    device(keylock).put(4001, KeylockConst.LOCK_KP_SUPR);
    opos(keylock).fireStatusUpdateEvent(KeylockConst.LOCK_KP_SUPR);
    assertEquals(Arrays.asList("StatusUpdate(3)"), events);
    assertEquals(KeylockConst.LOCK_KP_SUPR, keylock.getKeyPosition());
    assertSent(keylock, "WaitForKeylockChange(3, 1000)");
  }

  @Test
  public void scaleWeighsAndKeepsItsUnitPrice() throws Exception
  {
    Scale scale = ready(new Scale());
    scale.setUnitPrice(12900);
    device(scale).put("ReadWeight:0", 1250);
    int[] weight = new int[1];
    scale.readWeight(weight, 1000);
    device(scale).put(9006, 1300);
    opos(scale).fireStatusUpdateEvent(ScaleConst.SCAL_SUE_STABLE_WEIGHT);
    assertEquals(1250, weight[0]);
    assertEquals(12900, scale.getUnitPrice());
    assertEquals(1300, scale.getScaleLiveWeight());
    assertEquals(Arrays.asList("StatusUpdate(" + ScaleConst.SCAL_SUE_STABLE_WEIGHT + ")"), events);
    assertSent(scale, "SetUnitPrice(12900)", "ReadWeight(0, 1000)");
  }

  @Test
  public void bumpBarSoundsAndDeliversAKey() throws Exception
  {
    BumpBar bumpBar = ready(new BumpBar());
    bumpBar.bumpBarSound(1, 1000, 100, 2, 50);
    device(bumpBar).put(15007, 3);
    device(bumpBar).put(1015002, "K5");
    opos(bumpBar).fireDataEvent(5);
    assertEquals(Arrays.asList("Data(5)"), events);
    assertEquals(3, bumpBar.getEventUnitID());
    assertEquals("K5", bumpBar.getEventString());
    assertSent(bumpBar, "BumpBarSound(1, 1000, 100, 2, 50)");
  }

  @Test
  public void pinPadTakesAnAmountAndDeliversThePin() throws Exception
  {
    PINPad pinPad = ready(new PINPad());
    pinPad.beginEFTTransaction("EMV", 1);
    pinPad.setAmount(2500);
    pinPad.enablePINEntry();
    device(pinPad).put(1017006, "8F3A09C2");
    opos(pinPad).fireDataEvent(PINPadConst.PPAD_SUCCESS);
    assertEquals(Arrays.asList("Data(" + PINPadConst.PPAD_SUCCESS + ")"), events);
    assertEquals(2500, pinPad.getAmount());
    assertEquals("8F3A09C2", pinPad.getEncryptedPIN());
    assertSent(pinPad, "BeginEFTTransaction('EMV', 1)", "SetAmount(2500)", "EnablePINEntry()");
  }

  @Test
  public void signatureCaptureDeliversItsPoints() throws Exception
  {
    SignatureCapture signature = ready(new SignatureCapture());
    signature.beginCapture("Sign here");
    device(signature).put(1011002, "\u0034\u0012\u0078\u0000");
    opos(signature).fireDataEvent(0);
    signature.endCapture();
    assertEquals(Arrays.asList("Data(0)"), events);
    assertArrayEquals(new Point[] { new Point(0x1234, 0x78) }, signature.getPointArray());
    assertSent(signature, "BeginCapture('Sign here')", "EndCapture()");
  }

  @Test
  public void signatureCaptureDeliversItsRawDataByteForByte() throws Exception
  {
    SignatureCapture signature = ready(new SignatureCapture());
    device(signature).put(1011001, "\u0034\u0012\u0098\u00ff");
    assertArrayEquals(new byte[] { 0x34, 0x12, (byte) 0x98, (byte) 0xff }, signature.getRawData());
  }

  @Test
  public void checkScannerScansAndDeliversTheImage() throws Exception
  {
    CheckScanner checkScanner = ready(new CheckScanner());
    checkScanner.beginInsertion(1000);
    checkScanner.endInsertion();
    checkScanner.setFileID("check-0001");
    checkScanner.retrieveImage(CheckScannerConst.CHK_CROP_AREA_ENTIRE_IMAGE);
    device(checkScanner).put(1022002, "GIF89a");
    opos(checkScanner).fireDataEvent(0);
    assertEquals(Arrays.asList("Data(0)"), events);
    assertEquals("GIF89a", new String(checkScanner.getImageData()));
    assertEquals("check-0001", checkScanner.getFileID());
    assertSent(checkScanner, "BeginInsertion(1000)", "EndInsertion()", "RetrieveImage(" + CheckScannerConst.CHK_CROP_AREA_ENTIRE_IMAGE + ")");
  }

  @Test
  public void pointCardRWPrintsAndDeliversTheCardData() throws Exception
  {
    PointCardRW card = ready(new PointCardRW());
    card.beginInsertion(1000);
    card.endInsertion();
    card.printWrite(PointCardRWConst.PCRW_TRACK1, 0, 0, "Points 120");
    device(card).put(1020004, "PC0001");
    opos(card).fireDataEvent(0);
    assertEquals(Arrays.asList("Data(0)"), events);
    assertEquals("PC0001", card.getTrack1Data());
    assertSent(card, "BeginInsertion(1000)", "PrintWrite(" + PointCardRWConst.PCRW_TRACK1 + ", 0, 0, 'Points 120')");
  }

  @Test
  public void remoteOrderDisplayShowsAnOrderAndDeliversATouch() throws Exception
  {
    RemoteOrderDisplay display = ready(new RemoteOrderDisplay());
    display.displayData(1, 0, 0, 7, "Order 42");
    device(display).put(18009, 1);
    device(display).put(1018003, "BUMP");
    opos(display).fireDataEvent(0);
    assertEquals(Arrays.asList("Data(0)"), events);
    assertEquals(1, display.getEventUnitID());
    assertEquals("BUMP", display.getEventString());
    assertSent(display, "DisplayData(1, 0, 0, 7, 'Order 42')");
  }

  @Test
  public void cashChangerDispensesCountsAndTakesADeposit() throws Exception
  {
    CashChanger changer = ready(new CashChanger());
    changer.dispenseChange(250);
    device(changer).put("ReadCashCounts:0", "100:2,200:1");
    device(changer).put("ReadCashCounts:1", 1);
    String[] counts = new String[1];
    boolean[] discrepancy = { false };
    changer.readCashCounts(counts, discrepancy);
    changer.beginDeposit();
    device(changer).put(13008, 300);
    opos(changer).fireDataEvent(0);
    assertEquals(Arrays.asList("Data(0)"), events);
    assertEquals("100:2,200:1", counts[0]);
    assertTrue(discrepancy[0]);
    assertEquals(300, changer.getDepositAmount());
    assertSent(changer, "DispenseChange(250)", "ReadCashCounts([null], 0)", "BeginDeposit()");
  }

  @Test
  public void motionSensorReportsMotion() throws Exception
  {
    MotionSensor sensor = ready(new MotionSensor());
    sensor.waitForMotion(500);
    device(sensor).put(23002, 1);
    opos(sensor).fireStatusUpdateEvent(MotionSensorConst.MOTION_M_PRESENT);
    assertEquals(Arrays.asList("StatusUpdate(" + MotionSensorConst.MOTION_M_PRESENT + ")"), events);
    assertTrue(sensor.getMotion());
    assertSent(sensor, "WaitForMotion(500)");
  }

  @Test
  public void cashDrawerOpensAndReportsItsState() throws Exception
  {
    CashDrawer drawer = ready(new CashDrawer());
    drawer.openDrawer();
    device(drawer).put(1001, 1);
    opos(drawer).fireStatusUpdateEvent(CashDrawerConst.CASH_SUE_DRAWEROPEN);
    assertEquals(Arrays.asList("StatusUpdate(" + CashDrawerConst.CASH_SUE_DRAWEROPEN + ")"), events);
    assertTrue(drawer.getDrawerOpened());
    assertSent(drawer, "OpenDrawer()");
  }

  @Test
  public void posPowerStandsByAndReportsItsSource() throws Exception
  {
    POSPower power = ready(new POSPower());
    power.setBatteryLowThreshold(20);
    power.standbyPOS(POSPowerConst.PWR_REASON_REQUEST);
    device(power).put(21009, POSPowerConst.PWR_SOURCE_BATTERY);
    opos(power).fireStatusUpdateEvent(POSPowerConst.PWR_SUE_PWR_SOURCE);
    assertEquals(Arrays.asList("StatusUpdate(" + POSPowerConst.PWR_SUE_PWR_SOURCE + ")"), events);
    assertEquals(POSPowerConst.PWR_SOURCE_BATTERY, power.getPowerSource());
    assertEquals(20, power.getBatteryLowThreshold());
    assertSent(power, "SetPropertyNumber(21008, 20)", "StandbyPOS(" + POSPowerConst.PWR_REASON_REQUEST + ")");
  }
}
