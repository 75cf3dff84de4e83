/*
 * Checks what all categories share through the OPOS bridge: open refusals, checkHealth and
 * directIO forwarding, and answers from the application's event handling going back to OPOS. The
 * fixtures ready, opos, events, errorCode and assertSent come from OposTest.
 */
package com.norsarel.jpos.services;

import static org.junit.Assert.assertEquals;

import com.norsarel.opos.OposBridge;

import java.util.Arrays;

import jpos.JposConst;
import jpos.Scanner;

import org.junit.Test;

/** What every category shares through NCRBaseService: open checks, health, DirectIO and event answers. */
public class BaseServiceTest extends OposTest
{
  @Test
  public void openRejectsAServiceObjectOlderThanJavaPOS12() throws Exception
  {
    // Storing 1001000 under key 8 for OldScanner makes open refuse it with JPOS_E_NOSERVICE.
    OposBridge.device("OldScanner").put(8, 1001000);
    assertEquals(JposConst.JPOS_E_NOSERVICE, errorCode(new Scanner(), c -> c.open("OldScanner")));
  }

  @Test
  public void openFailsWithoutARegistryEntry() throws Exception
  {
    // A name with no registry entry yields JPOS_E_FAILURE, not JPOS_E_NOSERVICE.
    assertEquals(JposConst.JPOS_E_FAILURE, errorCode(new Scanner(), c -> c.open("UnregisteredScanner")));
  }

  @Test
  public void checkHealthAndDirectIOReachOposAndReturnItsAnswers() throws Exception
  {
    Scanner scanner = ready(new Scanner());
    // Key 1000001 holds the health text, and "DirectIO:1" holds the value put back into the data
    // array.
    OposBridge.device("Scanner").put(1000001, "Internal HCheck: Successful");
    OposBridge.device("Scanner").put("DirectIO:1", 9);
    scanner.checkHealth(JposConst.JPOS_CH_INTERNAL);
    int[] data = { 5 };
    scanner.directIO(3, data, "query");
    assertEquals("Internal HCheck: Successful", scanner.getCheckHealthText());
    // The array goes out holding 5 and comes back holding 9.
    assertEquals(9, data[0]);
    assertSent(scanner, "CheckHealth(1)", "DirectIO(3, 5, 'query')");
  }

  @Test
  public void eventsCarryTheApplicationsAnswersBackToOpos() throws Exception
  {
    Scanner scanner = ready(new Scanner());
    assertEquals("answered", opos(scanner).fireDirectIOEvent(5, 7, "ping"));
    assertEquals(JposConst.JPOS_ER_CLEAR, opos(scanner).fireErrorEvent(JposConst.JPOS_E_EXTENDED, 201, JposConst.JPOS_EL_INPUT, JposConst.JPOS_ER_RETRY));
    // Error(114, 201, 2) is JPOS_E_EXTENDED, the extended code 201 and JPOS_EL_INPUT as the
    // application received them.
    assertEquals(Arrays.asList("DirectIO(5, 7, ping)", "Error(114, 201, 2)"), events);
  }
}
