/*
 * Checks each output device category in turn: its operations reach OPOS with the caller's
 * arguments, as the bridge records them, and values seeded into the bridge's device come back
 * through the control's getters. Each test readies its control, acts, then checks the recorded
 * calls and, where it matters, the delivered events.
 */
package com.norsarel.jpos.services;

import static org.junit.Assert.assertEquals;

import com.norsarel.opos.OposBridge;

import java.util.Arrays;

import jpos.*;

import org.junit.Test;

/** The output devices' own operations reach OPOS with the caller's values and return OPOS's answers. */
public class OutputDevicesTest extends OposTest
{
  @Test
  public void posPrinterPrintsCutsAndKeepsItsPageModeArea() throws Exception
  {
    POSPrinter printer = ready(new POSPrinter());
    printer.printNormal(POSPrinterConst.PTR_S_RECEIPT, "Total 12.50\n");
    printer.cutPaper(90);
    printer.setPageModePrintArea("0,0,400,200");
    assertEquals("0,0,400,200", printer.getPageModePrintArea());
    // The bridge raises this event, and the listener that OposTest registered logs it; the events
    // assertion shows that no other event arrived.
    opos(printer).fireOutputCompleteEvent(7);
    assertSent(printer, "PrintNormal(2, 'Total 12.50\n')", "CutPaper(90)", "SetPropertyString(8049, '0,0,400,200')");
    assertEquals(Arrays.asList("OutputComplete(7)"), events);
  }

  @Test
  public void lineDisplayShowsTextInTheRegistryEncoding() throws Exception
  {
    LineDisplay display = ready(new LineDisplay());
    display.displayTextAt(1, 0, "Gr\u00fc\u00dfe", LineDisplayConst.DISP_DT_NORMAL);
    display.clearText();
    // Reads the UTF-8 bytes back one char per byte, so ü and ß each become two chars and the
    // five-char text is sent as seven.
    String bytes = new String("Gr\u00fc\u00dfe".getBytes("UTF-8"), "ISO-8859-1");
    assertSent(display, "DisplayTextAt(1, 0, '" + bytes + "', 0)", "ClearText()");
  }

  @Test
  public void lineDisplayMarqueeSettingsLeaveItsRowsAlone() throws Exception
  {
    LineDisplay display = ready(new LineDisplay());
    // Seeds the value that getRows must still return after both marquee setters.
    OposBridge.device("LineDisplay").put(5017, 2);
    display.setMarqueeFormat(LineDisplayConst.DISP_MF_PLACE);
    display.setMarqueeRepeatWait(500);
    assertEquals(2, display.getRows());
    assertSent(display, "SetPropertyNumber(5013, 1)", "SetPropertyNumber(5014, 500)");
  }

  @Test
  public void fiscalPrinterPrintsAReceiptAndReadsItsDate() throws Exception
  {
    FiscalPrinter fiscal = ready(new FiscalPrinter());
    fiscal.beginFiscalReceipt(true);
    fiscal.printRecItem("Bread", 25000, 2000, 1, 12500, "pc");
    fiscal.printRecTotal(25000, 30000, "Cash");
    fiscal.endFiscalReceipt(false);
    // Seeds the answer the bridge hands back to getDate; the one-element array receives it.
    OposBridge.device("FiscalPrinter").put("GetDate:0", "310120241530");
    String[] date = new String[1];
    fiscal.getDate(date);
    assertEquals("310120241530", date[0]);
    assertSent(fiscal, "BeginFiscalReceipt(1)", "PrintRecItem('Bread', 25000, 2000, 1, 12500, 'pc')",
        "PrintRecTotal(25000, 30000, 'Cash')", "EndFiscalReceipt(0)");
  }

  @Test
  public void hardTotalsWritesAndReadsBackAFile() throws Exception
  {
    HardTotals totals = ready(new HardTotals());
    int[] file = new int[1];
    totals.create("DAY", file, 32, false);
    // Writes seven bytes at offset 8 into the file that create returned; read uses the same offset
    // and length.
    totals.write(file[0], "0012500".getBytes(), 8, 7);
    byte[] read = new byte[7];
    totals.read(file[0], read, 8, 7);
    int[] found = new int[1];
    int[] size = new int[1];
    totals.find("DAY", found, size);
    assertEquals("0012500", new String(read));
    assertEquals(Arrays.asList(file[0], 32), Arrays.asList(found[0], size[0]));
    // Create shows false as 0, and Write shows the data as hex, one 0x3n byte per ASCII digit.
    assertSent(totals, "Create('DAY', 0, 32, 0)", "Write(" + file[0] + ", 0x30303132353030, 8, 7)");
  }

  @Test
  public void catAuthorizesASaleAndReportsItsResult() throws Exception
  {
    CAT cat = ready(new CAT());
    // Seeds the approval code and balance that the getters read after the two calls.
    OposBridge.device("CAT").put(1019003, "AP1234");
    OposBridge.device("CAT").put(19005, 875000L);
    cat.authorizeSales(1, 125000, 0, 30000);
    cat.accessDailyLog(2, CATConst.CAT_DL_REPORTING, 30000);
    assertEquals("AP1234", cat.getApprovalCode());
    assertEquals(875000L, cat.getBalance());
    assertSent(cat, "AuthorizeSales(1, 125000, 0, 30000)", "AccessDailyLog(2, 1, 30000)");
  }

  @Test
  public void coinDispenserDispensesChange() throws Exception
  {
    CoinDispenser coins = ready(new CoinDispenser());
    // Seeded first, so the assertion shows that dispenseChange leaves the status as it was.
    OposBridge.device("CoinDispenser").put(2001, CoinDispenserConst.COIN_STATUS_NEAREMPTY);
    coins.dispenseChange(135);
    assertEquals(CoinDispenserConst.COIN_STATUS_NEAREMPTY, coins.getDispenserStatus());
    assertSent(coins, "DispenseChange(135)");
  }

  @Test
  public void toneIndicatorSoundsTheToneItWasGiven() throws Exception
  {
    ToneIndicator tone = ready(new ToneIndicator());
    tone.setTone1Pitch(440);
    tone.sound(2, 100);
    assertEquals(440, tone.getTone1Pitch());
    // The pitch reaches OPOS as a number-property write, and the getter returns it unchanged.
    assertSent(tone, "SetPropertyNumber(14002, 440)", "Sound(2, 100)");
  }
}
