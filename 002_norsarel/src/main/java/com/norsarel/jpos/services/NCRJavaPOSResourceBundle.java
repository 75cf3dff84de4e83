/*
 * Supplies the text strings used by the JavaPOS services as a ListResourceBundle, in which each
 * row of a static table pairs a lookup key with its English text. The keys fall into groups:
 * generic connection and parameter errors, one Desc entry per device class giving a service
 * description, one Failed entry per device class used as a failure message, and ArrayTooSmall at
 * the end. The HardTotals service, for example, reads HardTotalsDesc for its description and
 * HardTotalsFailed when a bridge call fails.
 */
package com.norsarel.jpos.services;

import java.util.ListResourceBundle;

/**
 * As a ListResourceBundle, this class builds its key map from the table the first time a key is
 * requested. A key missing from the table, and from any parent bundle, makes getString throw
 * MissingResourceException, and keys are matched case-sensitively.
 */
public class NCRJavaPOSResourceBundle extends ListResourceBundle
{
  /**
   * ListResourceBundle builds its lookup from this array. Every row must therefore be a
   * two-element pair with a String key and a non-null value, or building the map fails.
   */
  public Object[][] getContents() {
    // The static array itself is returned rather than a copy, so all instances of the bundle share
    // one table.
    return contents;
  }

  // the following two-dimensional array contains the name/value pairs for
  // various strings used in the service
  private static final Object[][] contents = {
    // generic error messages
    {"NotOpen",                     "Device not opened"},
    {"CantFreeService",             "Unable to free service connection"},
    {"AlreadyOpen",                 "Device already open"},
    {"CantConnectService",          "Could not connect to service"},
    {"CantGetServiceInstance",      "Could not get service instance"},
    {"CantGetServiceVersion",       "Could not get service version information"},
    {"BadParameter",                "Invalid parameter"},
    {"BadDCVersion",                "Bad device control version"},
    {"BridgeFailed",                "Failed to bridge to OPOS SO"},
    {"OpenFailed",                  "Failed to open OPOS SO"},
    {"BadParameterType",            "string parameter must be either a String or a byte[]"},
    {"CommunicationsFailed",        "Failed to communicate with the OPOS SO"},

    {"BumpBarDesc",                 "NCR JavaPOS BumpBar Device Service"},
    {"CashChangerDesc",             "NCR JavaPOS CashChanger Device Service"},
    {"CashDrawerDesc",              "NCR JavaPOS CashDrawer Device Service"},
    {"CATDesc",                     "NCR JavaPOS CAT Device Service"},
    {"CheckScannerDesc",            "NCR JavaPOS CheckScanner Device Service"},
    {"CoinDispenserDesc",           "NCR JavaPOS CoinDispenser Device Service"},
    {"FiscalPrinterDesc",           "NCR JavaPOS FiscalPrinter Device Service"},
    {"HardTotalsDesc",              "NCR JavaPOS HardTotals Device Service"},
    {"KeylockDesc",                 "NCR JavaPOS Keylock Device Service"},
    {"LineDisplayDesc",             "NCR JavaPOS LineDisplay Device Service"},
    {"MICRDesc",                    "NCR JavaPOS MICR Device Service"},
    {"MotionSensorDesc",            "NCR JavaPOS MotionSensor Device Service"},
    {"MSRDesc",                     "NCR JavaPOS MSR Device Service"},
    {"PINPadDesc",                  "NCR JavaPOS PINPad Device Service"},
    {"PointCardRWDesc",             "NCR JavaPOS PointCardRW Device Service"},
    {"POSKeyboardDesc",             "NCR JavaPOS POSKeyboard Device Service"},
    {"POSPowerDesc",                "NCR JavaPOS POSPower Device Service"},
    {"POSPrinterDesc",              "NCR JavaPOS POSPrinter Device Service"},
    {"RemoteOrderDisplayDesc",      "NCR JavaPOS RemoteOrderDisplay Device Service"},
    {"ScaleDesc",                   "NCR JavaPOS Scale Device Service"},
    {"ScannerDesc",                 "NCR JavaPOS Scanner Device Service"},
    {"SignatureCaptureDesc",        "NCR JavaPOS SignatureCapture Device Service"},
    {"ToneIndicatorDesc",           "NCR JavaPOS ToneIndicator Device Service"},

    {"BumpBarFailed",               "Failed to communicate with BumpBar SO"},
    {"CashChangerFailed",           "Failed to communicate with CashChanger SO"},
    {"CashDrawerFailed",            "Failed to communicate with CashDrawer SO"},
    {"CATFailed",                   "Failed to communicate with CAT SO"},
    {"CheckScannerFailed",          "Failed to communicate with CheckScanner SO"},
    {"CoinDispenserFailed",         "Failed to communicate with CoinDispenser SO"},
    {"FiscalPrinterFailed",         "Failed to communicate with FiscalPrinter SO"},
    {"HardTotalsFailed",            "Failed to communicate with HardTotals SO"},
    {"KeylockFailed",               "Failed to communicate with Keylock SO"},
    {"LineDisplayFailed",           "Failed to communicate with LineDisplay SO"},
    {"MICRFailed",                  "Failed to communicate with MICR SO"},
    {"MotionSensorFailed",          "Failed to communicate with MotionSensor SO"},
    {"MSRFailed",                   "Failed to communicate with MSR SO"},
    {"PINPadFailed",                "Failed to communicate with PINPad SO"},
    {"PointCardRWFailed",           "Failed to communicate with PointCardRW SO"},
    {"POSKeyboardFailed",           "Failed to communicate with POSKeyboard SO"},
    {"POSPowerFailed",              "Failed to communicate with POSPower SO"},
    {"POSPrinterFailed",            "Failed to communicate with POSPrinter SO"},
    {"RemoteOrderDisplayFailed",    "Failed to communicate with RemoteOrderDisplay SO"},
    {"ScaleFailed",                 "Failed to communicate with Scale SO"},
    {"ScannerFailed",               "Failed to communicate with Scanner SO"},
    {"SignatureCaptureFailed",      "Failed to communicate with SignatureCapture SO"},
    {"ToneIndicatorFailed",         "Failed to communicate with ToneIndicator SO"},

    {"ArrayTooSmall",               "Array is too small for return data"}

  };

}
