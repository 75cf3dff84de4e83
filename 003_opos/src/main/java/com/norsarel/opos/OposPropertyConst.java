/*
 * Defines integer property indices as compile-time constants, each built by adding three parts: a
 * type base (0 for numeric, 1000000 for string), a device-category base in steps of 1000, and a
 * small per-property offset. Within a category, ordinary numeric properties count up from offset
 * 1, capability properties start at offset 501, and string properties count up from offset 1 again
 * on top of the string base. Because of this layout, an index can be split back into its type,
 * category and kind by integer arithmetic alone. The properties common to every category use a
 * category base of zero. The interface holds no state and no behavior, so code that implements or
 * references it only reads these values.
 */
package com.norsarel.opos;

/**
 * Fields declared in an interface are implicitly public, static and final, so writing those
 * modifiers on each line changes nothing. A class that implements this interface can use every
 * name without qualification. Each value is a constant expression, so the names work as case
 * labels in a switch. Two names that carry the same value cannot both appear as labels in one
 * switch, and several such pairs exist below.
 */
public interface OposPropertyConst
{
  //PIDX definitions (1000000 for strings, 0 for numbers)
  static final int PIDX_NUMBER    =     0;
  /**
   * Type base for string properties, set far above the largest category block. The highest
   * category base is 23000, and no offset reaches 1000, so a numeric index stays below 24000 and
   * can never equal a string index. For example, PIDX_DISP + PIDX_STRING + 1 = 1005001, while
   * PIDX_DISP + 1 = 5001. An index n is a string index exactly when n >= 1000000. The largest sum
   * here is about 1022015, so int overflow is not a concern.
   */
  static final int PIDX_STRING    =1000000;
  /**
   * Category bases are multiples of 1000, so offsets 1 to 999 are free inside each block. The
   * category of any index is (n % 1000000) / 1000. For example, 1005001 gives 5 (line display),
   * 8558 gives 8 (printer), and 1000003 gives 0 (common). Category 0 is reserved for the shared
   * properties below, which is why the device bases start at 1000.
   */
  static final int PIDX_CASH      =  1000; //Cash Drawer Props
  static final int PIDX_COIN      =  2000; //Coin Dispenser Props
  static final int PIDX_TOT       =  3000; //Hard Totals Props
  static final int PIDX_LOCK      =  4000; //Keylock Props
  static final int PIDX_DISP      =  5000; //Line Display Props
  static final int PIDX_MICR      =  6000; //MICR Props
  static final int PIDX_MSR       =  7000; //MSR Props
  static final int PIDX_PTR       =  8000; //POS Printer Props
  static final int PIDX_SCAL      =  9000; //Scale Props
  static final int PIDX_SCAN      = 10000; //Scanner Props
  static final int PIDX_SIG       = 11000; //Signature Capture Props
  static final int PIDX_KBD       = 12000; //POS Keyboard Props
  static final int PIDX_CHAN      = 13000; //Cash Changer Props
  static final int PIDX_TONE      = 14000; //Tone Indicator Props
  static final int PIDX_BB        = 15000; //Bump Bar Props
  static final int PIDX_FPTR      = 16000; //Fiscal Printer Props
  static final int PIDX_PPAD      = 17000; //PIN Pad Props
  static final int PIDX_ROD       = 18000; //Remote Order Display Props
  static final int PIDX_CAT       = 19000; //CAT Props
  static final int PIDX_PCRW      = 20000; //Point Card RW Props
  static final int PIDX_PWR       = 21000; //POS Power Props
  static final int PIDX_CHK       = 22000; //Check Scanner Props
  /**
   * Motion sensor has the highest category base here. A further category would take the next free
   * multiple, 24000, which still leaves every string index above PIDX_STRING and clear of all
   * numeric ones.
   */
  static final int PIDX_MOTION     = 23000; //Motion Sensor Props

  //index of base properties
  static final int PIDX_Claimed        =  PIDX_NUMBER + 1;
  static final int PIDX_DataEventEnabled    =  PIDX_NUMBER + 2;
  static final int PIDX_DeviceEnabled    =  PIDX_NUMBER + 3;
  static final int PIDX_FreezeEvents    =  PIDX_NUMBER + 4;
  static final int PIDX_OutputID        =  PIDX_NUMBER + 5;
  static final int PIDX_ResultCode    =  PIDX_NUMBER + 6;
  static final int PIDX_ResultCodeExtended  =  PIDX_NUMBER + 7;
  static final int PIDX_ServiceObjectVersion  =  PIDX_NUMBER + 8;
  static final int PIDX_State        =  PIDX_NUMBER + 9;
  static final int PIDX_AutoDisable    =  PIDX_NUMBER + 10;
  static final int PIDX_BinaryConversion  =  PIDX_NUMBER + 11;
  static final int PIDX_DataCount    =  PIDX_NUMBER + 12;
  static final int PIDX_PowerNotify    =  PIDX_NUMBER + 13;
  static final int PIDX_PowerState    =  PIDX_NUMBER + 14;
  /**
   * Uses offset 501 even in the common block, following the rule that every Cap-named numeric
   * index sits at offset 501 or higher and every other numeric index below it. A capability test
   * such as n % 1000 >= 501 holds here (501) as well as for device capabilities like 8558. Offsets
   * 15 to 500 remain open for further shared numeric properties.
   */
  static final int PIDX_CapPowerReporting      =  PIDX_NUMBER + 501;

  //string properties
  static final int PIDX_CheckHealthText    =  PIDX_STRING + 1;
  static final int PIDX_DeviceDescription    =  PIDX_STRING + 2;
  static final int PIDX_DeviceName      =  PIDX_STRING + 3;
  static final int PIDX_ServiceObjectDescription=  PIDX_STRING + 4;

  //CashDrawer properties
  static final int PIDXCashDrawer_DrawerOpened    = PIDX_CASH + 1;
  static final int PIDXCashDrawer_CapStatus      = PIDX_CASH + 501;
  static final int PIDXCashDrawer_CapStatusMultiDrawerDetect    = PIDX_CASH + 502;

  //CoinDispenser
  static final int PIDXCoinDispenser_DispenserStatus    = PIDX_COIN + 1;
  static final int PIDXCoinDispenser_CapEmptySensor      = PIDX_COIN + 501;
  static final int PIDXCoinDispenser_CapJamSensor      = PIDX_COIN + 502;
  static final int PIDXCoinDispenser_CapNearEmptySensor    = PIDX_COIN + 503;

  //HardTotals
  static final int PIDXHardTotals_FreeData    = PIDX_TOT + 1;
  static final int PIDXHardTotals_NumberOfFiles  = PIDX_TOT + 2;
  static final int PIDXHardTotals_TotalsSize    = PIDX_TOT + 3;
  static final int PIDXHardTotals_TransactionInProgress  = PIDX_TOT + 4;
  static final int PIDXHardTotals_CapErrorDetection  = PIDX_TOT + 501;
  static final int PIDXHardTotals_CapSingleFile    = PIDX_TOT + 502;
  static final int PIDXHardTotals_CapTransactions    = PIDX_TOT + 503;

  //Keylock
  static final int PIDXKeylock_KeyPosition      = PIDX_LOCK + 1;
  static final int PIDXKeylock_PositionCount    = PIDX_LOCK + 2;

  //LineDisplay
  static final int PIDXLineDisplay_CharacterSet       = PIDX_DISP + 1;
  static final int PIDXLineDisplay_Columns            = PIDX_DISP + 2;
  static final int PIDXLineDisplay_CurrentWindow      = PIDX_DISP + 3;
  static final int PIDXLineDisplay_CursorColumn       = PIDX_DISP + 4;
  static final int PIDXLineDisplay_CursorRow          = PIDX_DISP + 5;
  static final int PIDXLineDisplay_CursorUpdate       = PIDX_DISP + 6;
  static final int PIDXLineDisplay_DeviceBrightness   = PIDX_DISP + 7;
  static final int PIDXLineDisplay_DeviceColumns      = PIDX_DISP + 8;
  static final int PIDXLineDisplay_DeviceDescriptors  = PIDX_DISP + 9;
  static final int PIDXLineDisplay_DeviceRows         = PIDX_DISP + 10;
  static final int PIDXLineDisplay_DeviceWindows      = PIDX_DISP + 11;
  static final int PIDXLineDisplay_InterCharacterWait = PIDX_DISP + 12;
  static final int PIDXLineDisplay_MarqueeRepeatWait  = PIDX_DISP + 14;
  static final int PIDXLineDisplay_MarqueeType        = PIDX_DISP + 15;
  static final int PIDXLineDisplay_MarqueeUnitWait    = PIDX_DISP + 16;
  static final int PIDXLineDisplay_Rows               = PIDX_DISP + 17;
  /**
   * Offset 13 fills the slot between InterCharacterWait (12) and MarqueeRepeatWait (14). Checked
   * one by one, offsets 1 to 25 each appear exactly once in this block, so these line display
   * numeric names are all distinct indices.
   */
  static final int PIDXLineDisplay_MarqueeFormat      = PIDX_DISP + 13;
  static final int PIDXLineDisplay_BlinkRate          = PIDX_DISP + 18;
  static final int PIDXLineDisplay_CursorType         = PIDX_DISP + 19;
  static final int PIDXLineDisplay_GlyphHeight        = PIDX_DISP + 20;
  static final int PIDXLineDisplay_GlyphWidth         = PIDX_DISP + 21;
  static final int PIDXLineDisplay_MapCharacterSet    = PIDX_DISP + 22;
  static final int PIDXLineDisplay_MaximumX           = PIDX_DISP + 23;
  static final int PIDXLineDisplay_MaximumY           = PIDX_DISP + 24;
  static final int PIDXLineDisplay_ScreenMode         = PIDX_DISP + 25;

  /**
   * Line display capabilities run 5501 to 5515, one offset per name, in declaration order.
   */
  static final int PIDXLineDisplay_CapBlink           = PIDX_DISP + 501;
  static final int PIDXLineDisplay_CapBrightness      = PIDX_DISP + 502;
  static final int PIDXLineDisplay_CapCharacterSet    = PIDX_DISP + 503;
  static final int PIDXLineDisplay_CapDescriptors     = PIDX_DISP + 504;
  static final int PIDXLineDisplay_CapHMarquee        = PIDX_DISP + 505;
  static final int PIDXLineDisplay_CapICharWait       = PIDX_DISP + 506;
  static final int PIDXLineDisplay_CapVMarquee        = PIDX_DISP + 507;
  static final int PIDXLineDisplay_CapBlinkRate       = PIDX_DISP + 508;
  static final int PIDXLineDisplay_CapCursorType      = PIDX_DISP + 509;
  static final int PIDXLineDisplay_CapCustomGlyph     = PIDX_DISP + 510;
  static final int PIDXLineDisplay_CapReadBack        = PIDX_DISP + 511;
  static final int PIDXLineDisplay_CapReverse         = PIDX_DISP + 512;
  static final int PIDXLineDisplay_CapBitmap          = PIDX_DISP + 513;
  static final int PIDXLineDisplay_CapMapCharacterSet = PIDX_DISP + 514;
  static final int PIDXLineDisplay_CapScreenMode      = PIDX_DISP + 515;

  /**
   * String indices add both bases, for example 5000 + 1000000 + 1 = 1005001. Offsets restart at 1
   * because the string base already keeps them apart from the numeric index 5001.
   */
  static final int PIDXLineDisplay_CharacterSetList  = PIDX_DISP + PIDX_STRING + 1;
  static final int PIDXLineDisplay_CustomGlyphList   = PIDX_DISP + PIDX_STRING + 2;
  static final int PIDXLineDisplay_ScreenModeList    = PIDX_DISP + PIDX_STRING + 3;

  //MICR
  static final int PIDXMICR_CheckType    = PIDX_MICR + 1;
  static final int PIDXMICR_CountryCode  = PIDX_MICR + 2;
  static final int PIDXMICR_CapValidationDevice  = PIDX_MICR + 501;

  /**
   * MICR string indices run 1006001 to 1006007, consecutive in declaration order.
   */
  static final int PIDXMICR_AccountNumber  = PIDX_MICR + PIDX_STRING + 1;
  static final int PIDXMICR_Amount    = PIDX_MICR + PIDX_STRING + 2;
  static final int PIDXMICR_BankNumber  = PIDX_MICR + PIDX_STRING + 3;
  static final int PIDXMICR_EPC      = PIDX_MICR + PIDX_STRING + 4;
  static final int PIDXMICR_RawData    = PIDX_MICR + PIDX_STRING + 5;
  static final int PIDXMICR_SerialNumber  = PIDX_MICR + PIDX_STRING + 6;
  static final int PIDXMICR_TransitNumber  = PIDX_MICR + PIDX_STRING + 7;

  //MSR
  static final int PIDXMSR_DecodeData  = PIDX_MSR + 1;
  static final int PIDXMSR_ParseDecodeData  = PIDX_MSR + 2;
  static final int PIDXMSR_TracksToRead  = PIDX_MSR + 3;
  /**
   * Carries the same value as PIDXMSR_ParseDecodeData, 7002, so both names denote one index. Only
   * one of them can serve as a case label in a given switch, and any map keyed by index sees the
   * two names as a single entry.
   */
  static final int PIDXMSR_ParseDecodedData  = PIDX_MSR + 2;
  /**
   * Offsets continue at 4, because 2 is taken by the pair above and 3 by TracksToRead. This gives
   * 7004 here and 7005 for TransmitSentinels.
   */
  static final int PIDXMSR_ErrorReportingType =  PIDX_MSR + 4;
  static final int PIDXMSR_TransmitSentinels =  PIDX_MSR + 5;

  /**
   * MSR capabilities run 7501 to 7504. The last one, declared after the others, still follows
   * directly in sequence.
   */
  static final int PIDXMSR_CapISO      = PIDX_MSR + 501;
  static final int PIDXMSR_CapJISOne    = PIDX_MSR + 502;
  static final int PIDXMSR_CapJISTwo    = PIDX_MSR + 503;
  static final int PIDXMSR_CapTransmitSentinels =  PIDX_MSR + 504;


  /**
   * MSR string indices run 1007001 to 1007014 with no gaps. The category part, (n % 1000000) /
   * 1000, is 7 for each of them.
   */
  static final int PIDXMSR_AccountNumber        = PIDX_MSR + PIDX_STRING + 1;
  static final int PIDXMSR_ExpirationDate      = PIDX_MSR + PIDX_STRING + 2;
  static final int PIDXMSR_FirstName        = PIDX_MSR + PIDX_STRING + 3;
  static final int PIDXMSR_MiddleInitial      = PIDX_MSR + PIDX_STRING + 4;
  static final int PIDXMSR_ServiceCode        = PIDX_MSR + PIDX_STRING + 5;
  static final int PIDXMSR_Suffix          = PIDX_MSR + PIDX_STRING + 6;
  static final int PIDXMSR_Surname          = PIDX_MSR + PIDX_STRING + 7;
  static final int PIDXMSR_Title          = PIDX_MSR + PIDX_STRING + 8;
  static final int PIDXMSR_Track1Data        = PIDX_MSR + PIDX_STRING + 9;
  static final int PIDXMSR_Track1DiscretionaryData  = PIDX_MSR + PIDX_STRING + 10;
  static final int PIDXMSR_Track2Data        = PIDX_MSR + PIDX_STRING + 11;
  static final int PIDXMSR_Track2DiscretionaryData = PIDX_MSR + PIDX_STRING + 12;
  static final int PIDXMSR_Track3Data        = PIDX_MSR + PIDX_STRING + 13;
  static final int PIDXMSR_Track4Data        = PIDX_MSR + PIDX_STRING + 14;

  //POS Printer
  static final int PIDXPOSPrinter_AsyncMode    = PIDX_PTR + 1;
  static final int PIDXPOSPrinter_CharacterSet  = PIDX_PTR + 2;
  static final int PIDXPOSPrinter_CoverOpen    = PIDX_PTR + 3;
  static final int PIDXPOSPrinter_ErrorStation  = PIDX_PTR + 4;
  static final int PIDXPOSPrinter_FlagWhenIdle  = PIDX_PTR + 5;
  static final int PIDXPOSPrinter_JrnEmpty    = PIDX_PTR + 6;
  static final int PIDXPOSPrinter_JrnLetterQuality  = PIDX_PTR + 7;
  static final int PIDXPOSPrinter_JrnLineChars  = PIDX_PTR + 8;
  static final int PIDXPOSPrinter_JrnLineHeight  = PIDX_PTR + 9;
  static final int PIDXPOSPrinter_JrnLineSpacing  = PIDX_PTR + 10;
  static final int PIDXPOSPrinter_JrnLineWidth  = PIDX_PTR + 11;
  static final int PIDXPOSPrinter_JrnNearEnd    = PIDX_PTR + 12;
  static final int PIDXPOSPrinter_MapMode      = PIDX_PTR + 13;
  static final int PIDXPOSPrinter_RecEmpty    = PIDX_PTR + 14;
  static final int PIDXPOSPrinter_RecLetterQuality  = PIDX_PTR + 15;
  static final int PIDXPOSPrinter_RecLineChars  = PIDX_PTR + 16;
  static final int PIDXPOSPrinter_RecLineHeight  = PIDX_PTR + 17;
  static final int PIDXPOSPrinter_RecLineSpacing  = PIDX_PTR + 18;
  static final int PIDXPOSPrinter_RecLinesToPaperCut  = PIDX_PTR + 19;
  static final int PIDXPOSPrinter_RecLineWidth  = PIDX_PTR + 20;
  static final int PIDXPOSPrinter_RecNearEnd    = PIDX_PTR + 21;
  static final int PIDXPOSPrinter_RecSidewaysMaxChars  = PIDX_PTR + 22;
  static final int PIDXPOSPrinter_RecSidewaysMaxLines  = PIDX_PTR + 23;
  static final int PIDXPOSPrinter_SlpEmpty    = PIDX_PTR + 24;
  static final int PIDXPOSPrinter_SlpLetterQuality  = PIDX_PTR + 25;
  static final int PIDXPOSPrinter_SlpLineChars  = PIDX_PTR + 26;
  static final int PIDXPOSPrinter_SlpLineHeight  = PIDX_PTR + 27;
  static final int PIDXPOSPrinter_SlpLinesNearEndToEnd  = PIDX_PTR + 28;
  static final int PIDXPOSPrinter_SlpLineSpacing  = PIDX_PTR + 29;
  static final int PIDXPOSPrinter_SlpLineWidth  = PIDX_PTR + 30;
  static final int PIDXPOSPrinter_SlpMaxLines    = PIDX_PTR + 31;
  static final int PIDXPOSPrinter_SlpNearEnd    = PIDX_PTR + 32;
  static final int PIDXPOSPrinter_SlpSidewaysMaxChars  = PIDX_PTR + 33;
  static final int PIDXPOSPrinter_SlpSidewaysMaxLines  = PIDX_PTR + 34;

  /**
   * Offsets continue straight on after 34 (SlpSidewaysMaxLines) without reuse. This gives 8035 and
   * 8036 here.
   */
  static final int PIDXPOSPrinter_ErrorLevel      = PIDX_PTR + 35;
  static final int PIDXPOSPrinter_RotateSpecial    = PIDX_PTR + 36;

  /**
   * Offsets 37 to 45 continue the same sequence. MapCharacterSet at 8045 is the last ordinary
   * printer index.
   */
  static final int PIDXPOSPrinter_CartridgeNotify     = PIDX_PTR + 37;
  static final int PIDXPOSPrinter_JrnCartridgeState  = PIDX_PTR + 38;
  static final int PIDXPOSPrinter_JrnCurrentCartridge  = PIDX_PTR + 39;
  static final int PIDXPOSPrinter_RecCartridgeState  = PIDX_PTR + 40;
  static final int PIDXPOSPrinter_RecCurrentCartridge  = PIDX_PTR + 41;
  static final int PIDXPOSPrinter_SlpPrintSide        = PIDX_PTR + 42;
  static final int PIDXPOSPrinter_SlpCartridgeState    = PIDX_PTR + 43;
  static final int PIDXPOSPrinter_SlpCurrentCartridge  = PIDX_PTR + 44;
  static final int PIDXPOSPrinter_MapCharacterSet      = PIDX_PTR + 45;

  /**
   * Printer capabilities run 8501 to 8558, the largest capability offset in the interface. The
   * block still has room up to 999 before it would reach the scale base at 9000. For example, 8558
   * % 1000 = 558, which is at least 501, so the index reads as a capability of category 8.
   */
  static final int PIDXPOSPrinter_CapConcurrentJrnRec  = PIDX_PTR + 501;
  static final int PIDXPOSPrinter_CapConcurrentJrnSlp  = PIDX_PTR + 502;
  static final int PIDXPOSPrinter_CapConcurrentRecSlp  = PIDX_PTR + 503;
  static final int PIDXPOSPrinter_CapCoverSensor    = PIDX_PTR + 504;
  static final int PIDXPOSPrinter_CapJrn2Color    = PIDX_PTR + 505;
  static final int PIDXPOSPrinter_CapJrnBold    = PIDX_PTR + 506;
  static final int PIDXPOSPrinter_CapJrnDhigh    = PIDX_PTR + 507;
  static final int PIDXPOSPrinter_CapJrnDwide    = PIDX_PTR + 508;
  static final int PIDXPOSPrinter_CapJrnDwideDhigh  = PIDX_PTR + 509;
  static final int PIDXPOSPrinter_CapJrnEmptySensor  = PIDX_PTR + 510;
  static final int PIDXPOSPrinter_CapJrnItalic    = PIDX_PTR + 511;
  static final int PIDXPOSPrinter_CapJrnNearEndSensor  = PIDX_PTR + 512;
  static final int PIDXPOSPrinter_CapJrnPresent    = PIDX_PTR + 513;
  static final int PIDXPOSPrinter_CapJrnUnderline    = PIDX_PTR + 514;
  static final int PIDXPOSPrinter_CapRec2Color    = PIDX_PTR + 515;
  static final int PIDXPOSPrinter_CapRecBarCode    = PIDX_PTR + 516;
  static final int PIDXPOSPrinter_CapRecBitmap    = PIDX_PTR + 517;
  static final int PIDXPOSPrinter_CapRecBold      = PIDX_PTR + 518;
  static final int PIDXPOSPrinter_CapRecDhigh    = PIDX_PTR + 519;
  static final int PIDXPOSPrinter_CapRecDwide    = PIDX_PTR + 520;
  static final int PIDXPOSPrinter_CapRecDwideDhigh  = PIDX_PTR + 521;
  static final int PIDXPOSPrinter_CapRecEmptySensor  = PIDX_PTR + 522;
  static final int PIDXPOSPrinter_CapRecItalic    = PIDX_PTR + 523;
  static final int PIDXPOSPrinter_CapRecLeft90    = PIDX_PTR + 524;
  static final int PIDXPOSPrinter_CapRecNearEndSensor  = PIDX_PTR + 525;
  static final int PIDXPOSPrinter_CapRecPapercut    = PIDX_PTR + 526;
  static final int PIDXPOSPrinter_CapRecPresent    = PIDX_PTR + 527;
  static final int PIDXPOSPrinter_CapRecRight90    = PIDX_PTR + 528;
  static final int PIDXPOSPrinter_CapRecRotate180    = PIDX_PTR + 529;
  static final int PIDXPOSPrinter_CapRecStamp      = PIDX_PTR + 530;
  static final int PIDXPOSPrinter_CapRecUnderline    = PIDX_PTR + 531;
  static final int PIDXPOSPrinter_CapSlp2Color    = PIDX_PTR + 532;
  static final int PIDXPOSPrinter_CapSlpBarCode    = PIDX_PTR + 533;
  static final int PIDXPOSPrinter_CapSlpBitmap    = PIDX_PTR + 534;
  static final int PIDXPOSPrinter_CapSlpBold      = PIDX_PTR + 535;
  static final int PIDXPOSPrinter_CapSlpDhigh    = PIDX_PTR + 536;
  static final int PIDXPOSPrinter_CapSlpDwide    = PIDX_PTR + 537;
  static final int PIDXPOSPrinter_CapSlpDwideDhigh  = PIDX_PTR + 538;
  static final int PIDXPOSPrinter_CapSlpEmptySensor  = PIDX_PTR + 539;
  static final int PIDXPOSPrinter_CapSlpFullslip    = PIDX_PTR + 540;
  static final int PIDXPOSPrinter_CapSlpItalic    = PIDX_PTR + 541;
  static final int PIDXPOSPrinter_CapSlpLeft90    = PIDX_PTR + 542;
  static final int PIDXPOSPrinter_CapSlpNearEndSensor  = PIDX_PTR + 543;
  static final int PIDXPOSPrinter_CapSlpPresent    = PIDX_PTR + 544;
  static final int PIDXPOSPrinter_CapSlpRight90    = PIDX_PTR + 545;
  static final int PIDXPOSPrinter_CapSlpRotate180    = PIDX_PTR + 546;
  static final int PIDXPOSPrinter_CapSlpUnderline    = PIDX_PTR + 547;
  static final int PIDXPOSPrinter_CapCharacterSet    = PIDX_PTR + 548;
  static final int PIDXPOSPrinter_CapTransaction    = PIDX_PTR + 549;
  static final int PIDXPOSPrinter_CapJrnCartridgeSensor  = PIDX_PTR + 550;
  static final int PIDXPOSPrinter_CapJrnColor    = PIDX_PTR + 551;
  static final int PIDXPOSPrinter_CapRecCartridgeSensor  = PIDX_PTR + 552;
  static final int PIDXPOSPrinter_CapRecColor    = PIDX_PTR + 553;
  static final int PIDXPOSPrinter_CapRecMarkFeed    = PIDX_PTR + 554;
  static final int PIDXPOSPrinter_CapSlpBothSidesPrint  = PIDX_PTR + 555;
  static final int PIDXPOSPrinter_CapSlpCartridgeSensor  = PIDX_PTR + 556;
  static final int PIDXPOSPrinter_CapSlpColor      = PIDX_PTR + 557;
  static final int PIDXPOSPrinter_CapMapCharacterSet      = PIDX_PTR + 558;

 /**
  * Printer string indices run 1008001 to 1008010 in declaration order.
  */
 static final int PIDXPOSPrinter_CharacterSetList    = PIDX_PTR + PIDX_STRING + 1;
  static final int PIDXPOSPrinter_JrnLineCharsList    = PIDX_PTR + PIDX_STRING + 2;
  static final int PIDXPOSPrinter_RecLineCharsList    = PIDX_PTR + PIDX_STRING + 3;
  static final int PIDXPOSPrinter_SlpLineCharsList    = PIDX_PTR + PIDX_STRING + 4;

  static final int PIDXPOSPrinter_ErrorString        = PIDX_PTR + PIDX_STRING + 5;
  static final int PIDXPOSPrinter_FontTypefaceList    = PIDX_PTR + PIDX_STRING + 6;
  static final int PIDXPOSPrinter_RecBarCodeRotationList    = PIDX_PTR + PIDX_STRING + 7;
  static final int PIDXPOSPrinter_SlpBarCodeRotationList    = PIDX_PTR + PIDX_STRING + 8;
  static final int PIDXPOSPrinter_RecBitmapRotationList    = PIDX_PTR + PIDX_STRING + 9;
  static final int PIDXPOSPrinter_SlpBitmapRotationList    = PIDX_PTR + PIDX_STRING + 10;


  //Scale
  static final int PIDXScale_MaximumWeight  = PIDX_SCAL + 1;
  static final int PIDXScale_WeightUnits    = PIDX_SCAL + 2;
  /**
   * Same value, 9002, as PIDXScale_WeightUnits. The two names are interchangeable and denote a
   * single index.
   */
  static final int PIDXScale_WeightUnit      = PIDX_SCAL + 2;
  static final int PIDXScale_AsyncMode      = PIDX_SCAL + 3;
  static final int PIDXScale_MaxDisplayTextChars  = PIDX_SCAL + 4;
  static final int PIDXScale_TareWeight          = PIDX_SCAL + 5;

  /**
   * Scale capabilities run 9501 to 9505.
   */
  static final int PIDXScale_CapDisplay      = PIDX_SCAL + 501;
  static final int PIDXScale_CapDisplayText    = PIDX_SCAL + 502;
  static final int PIDXScale_CapPriceCalculating    = PIDX_SCAL + 503;
  static final int PIDXScale_CapTareWeight            = PIDX_SCAL + 504;
  static final int PIDXScale_CapZeroScale            = PIDX_SCAL + 505;

  //Scanner
  static final int PIDXScanner_DecodeData  = PIDX_SCAN + 1;
  static final int PIDXScanner_ScanDataType  = PIDX_SCAN + 2;

  static final int PIDXScanner_ScanData    = PIDX_SCAN + PIDX_STRING + 1;
  static final int PIDXScanner_ScanDataLabel = PIDX_SCAN + PIDX_STRING + 2;

  //SignatureCapture
  static final int PIDXSignatureCapture_MaximumX    = PIDX_SIG + 1;
  static final int PIDXSignatureCapture_MaximumY    = PIDX_SIG + 2;
  static final int PIDXSignatureCapture_TotalPoints      = PIDX_SIG + 3;
  static final int PIDXSignatureCapture_RealTimeDataEnabled = PIDX_SIG + 4;

  /**
   * Signature capture capabilities run 11501 to 11503.
   */
  static final int PIDXSignatureCapture_CapDisplay    = PIDX_SIG + 501;
  static final int PIDXSignatureCapture_CapUserTerminated    = PIDX_SIG + 502;
  static final int PIDXSignatureCapture_CapRealTimeData    = PIDX_SIG + 503;


  /**
   * Signature capture string indices are 1011001 and 1011002.
   */
  static final int PIDXSignatureCapture_RawData    = PIDX_SIG + PIDX_STRING + 1;
  static final int PIDXSignatureCapture_PointArray  = PIDX_SIG + PIDX_STRING + 2;

  //POSKeyboard
  static final int PIDXPOSKeyboard_POSKeyData      = PIDX_KBD + 2;
  static final int PIDXPOSKeyboard_EventTypes      = PIDX_KBD + 1;
  static final int PIDXPOSKeyboard_POSKeyEventType  = PIDX_KBD + 3;

  /**
   * The keyboard's single capability is 12501.
   */
  static final int PIDXPOSKeyboard_CapKeyUp    = PIDX_KBD + 501;

  //CashChanger
  static final int PIDXCashChanger_AsyncMode      = PIDX_CHAN + 1;
  static final int PIDXCashChanger_AsyncResultCode  = PIDX_CHAN + 2;
  static final int PIDXCashChanger_AsyncResultCodeExtended  = PIDX_CHAN + 3;
  static final int PIDXCashChanger_CurrentExit    = PIDX_CHAN + 4;
  static final int PIDXCashChanger_DeviceExits    = PIDX_CHAN + 5;
  static final int PIDXCashChanger_DeviceStatus    = PIDX_CHAN + 6;
  static final int PIDXCashChanger_FullStatus      =    PIDX_CHAN + 7;
  static final int PIDXCashChanger_DepositAmount = PIDX_CHAN + 8;
  static final int PIDXCashChanger_DepositStatus = PIDX_CHAN + 9;
  static final int PIDXCashChanger_CapDiscrepancy    = PIDX_CHAN + 501;
  static final int PIDXCashChanger_CapEmptySensor    = PIDX_CHAN + 502;
  static final int PIDXCashChanger_CapFullSensor    = PIDX_CHAN + 503;
  static final int PIDXCashChanger_CapNearEmptySensor  = PIDX_CHAN + 504;
  static final int PIDXCashChanger_CapNearFullSensor   = PIDX_CHAN + 505;
  static final int PIDXCashChanger_CapDeposit    = PIDX_CHAN + 506;
  static final int PIDXCashChanger_CapDepositDataEvent  = PIDX_CHAN + 507;
  static final int PIDXCashChanger_CapPauseDeposit    = PIDX_CHAN + 508;
  static final int PIDXCashChanger_CapRepayDeposit    = PIDX_CHAN + 509;

  /**
   * Cash changer string indices run 1013001 to 1013007.
   */
  static final int PIDXCashChanger_CurrencyCashList    = PIDX_CHAN + PIDX_STRING + 1;
  static final int PIDXCashChanger_CurrencyCode        = PIDX_CHAN + PIDX_STRING + 2;
  static final int PIDXCashChanger_CurrencyCodeList   = PIDX_CHAN + PIDX_STRING + 3;
  static final int PIDXCashChanger_ExitCashList         = PIDX_CHAN + PIDX_STRING + 4;
  static final int PIDXCashChanger_DepositCashList    = PIDX_CHAN + PIDX_STRING + 5;
  static final int PIDXCashChanger_DepositCodeList     = PIDX_CHAN + PIDX_STRING + 6;
  static final int PIDXCashChanger_DepositCounts        = PIDX_CHAN + PIDX_STRING + 7;

  //ToneIndicator
  static final int PIDXToneIndicator_AsyncMode      = PIDX_TONE + 1;
  static final int PIDXToneIndicator_Tone1Pitch      = PIDX_TONE + 2;
  static final int PIDXToneIndicator_Tone1Volume      = PIDX_TONE + 3;
  static final int PIDXToneIndicator_Tone1Duration    = PIDX_TONE + 4;
  static final int PIDXToneIndicator_Tone2Pitch      = PIDX_TONE + 5;
  static final int PIDXToneIndicator_Tone2Volume      = PIDX_TONE + 6;
  static final int PIDXToneIndicator_Tone2Duration    = PIDX_TONE + 7;
  static final int PIDXToneIndicator_InterToneWait    = PIDX_TONE + 8;

  /**
   * Tone indicator capabilities are 14501 and 14502.
   */
  static final int PIDXToneIndicator_CapPitch      = PIDX_TONE + 501;
  static final int PIDXToneIndicator_CapVolume    = PIDX_TONE + 502;

  //BumpBar
  static final int PIDXBumpBar_AsyncMode            = PIDX_BB + 1;
  static final int PIDXBumpBar_AutoToneDuration    = PIDX_BB + 2;
  static final int PIDXBumpBar_AutoToneFrequency    = PIDX_BB + 3;
  static final int PIDXBumpBar_BumpBarDataCount    = PIDX_BB + 4;
  static final int PIDXBumpBar_CurrentUnitID      = PIDX_BB + 5;
  static final int PIDXBumpBar_ErrorUnits          = PIDX_BB + 6;
  static final int PIDXBumpBar_EventUnitID        = PIDX_BB + 7;
  static final int PIDXBumpBar_EventUnits          = PIDX_BB + 8;
  static final int PIDXBumpBar_Keys                = PIDX_BB + 9;
  static final int PIDXBumpBar_Timeout            = PIDX_BB + 10;
  static final int PIDXBumpBar_UnitsOnline        = PIDX_BB + 11;

  static final int PIDXBumpBar_CapTone            = PIDX_BB + 501;

  static final int PIDXBumpBar_ErrorString        = PIDX_BB + PIDX_STRING + 1;
  static final int PIDXBumpBar_EventString        = PIDX_BB + PIDX_STRING + 2;

  //FiscalPrinter
  static final int PIDXFiscalPrinter_AmountDecimalPlaces      = PIDX_FPTR + 1;
  /**
   * An alias that takes the value of PIDXFiscalPrinter_AmountDecimalPlaces, 16001, instead of a
   * new offset. Both names therefore denote the same index.
   */
  static final int PIDXFiscalPrinter_AmountDecimalPlace       =  PIDXFiscalPrinter_AmountDecimalPlaces;
  /**
   * Numbering resumes at offset 2 because the alias above used no offset of its own.
   */
  static final int PIDXFiscalPrinter_AsyncMode                = PIDX_FPTR + 2;
  static final int PIDXFiscalPrinter_CheckTotal              = PIDX_FPTR + 3;
  static final int PIDXFiscalPrinter_CountryCode              = PIDX_FPTR + 4;
  static final int PIDXFiscalPrinter_CoverOpen                = PIDX_FPTR + 5;
  static final int PIDXFiscalPrinter_DayOpened                = PIDX_FPTR + 6;
  static final int PIDXFiscalPrinter_DescriptionLength        = PIDX_FPTR + 7;
  static final int PIDXFiscalPrinter_DuplicateReceipt        = PIDX_FPTR + 8;
  static final int PIDXFiscalPrinter_ErrorLevel              = PIDX_FPTR + 9;
  static final int PIDXFiscalPrinter_ErrorOutID              = PIDX_FPTR + 10;
  static final int PIDXFiscalPrinter_ErrorState              = PIDX_FPTR + 11;
  static final int PIDXFiscalPrinter_ErrorStation            = PIDX_FPTR + 12;
  static final int PIDXFiscalPrinter_FlagWhenIdle            = PIDX_FPTR + 13;
  static final int PIDXFiscalPrinter_JrnEmpty                = PIDX_FPTR + 14;
  static final int PIDXFiscalPrinter_JrnNearEnd              = PIDX_FPTR + 15;
  static final int PIDXFiscalPrinter_MessageLength            = PIDX_FPTR + 16;
  static final int PIDXFiscalPrinter_NumHeaderLines          = PIDX_FPTR + 17;
  static final int PIDXFiscalPrinter_NumTrailerLines          = PIDX_FPTR + 18;
  static final int PIDXFiscalPrinter_NumVatRates              = PIDX_FPTR + 19;
  static final int PIDXFiscalPrinter_PrinterState            = PIDX_FPTR + 20;
  static final int PIDXFiscalPrinter_QuantityDecimalPlaces    = PIDX_FPTR + 21;
  static final int PIDXFiscalPrinter_QuantityLength          = PIDX_FPTR + 22;
  static final int PIDXFiscalPrinter_RecEmpty                = PIDX_FPTR + 23;
  static final int PIDXFiscalPrinter_RecNearEnd              = PIDX_FPTR + 24;
  static final int PIDXFiscalPrinter_RemainingFiscalMemory    = PIDX_FPTR + 25;
  static final int PIDXFiscalPrinter_SlpEmpty                = PIDX_FPTR + 26;
  static final int PIDXFiscalPrinter_SlpNearEnd              = PIDX_FPTR + 27;
  static final int PIDXFiscalPrinter_SlipSelection            = PIDX_FPTR + 28;

  static final int PIDXFiscalPrinter_TrainingModeActive      = PIDX_FPTR + 29;

  /**
   * Offsets 30 to 36 continue after TrainingModeActive at 29, giving 16030 to 16036.
   */
  static final int PIDXFiscalPrinter_ActualCurrency           = PIDX_FPTR + 30;
  static final int PIDXFiscalPrinter_ContractorId            = PIDX_FPTR +31;
  static final int PIDXFiscalPrinter_DateType                = PIDX_FPTR + 32;
  static final int PIDXFiscalPrinter_FiscalReceiptStation    = PIDX_FPTR + 33;
  static final int PIDXFiscalPrinter_FiscalReceiptType        = PIDX_FPTR + 34;
  static final int PIDXFiscalPrinter_MessageType              = PIDX_FPTR + 35;
  static final int PIDXFiscalPrinter_TotalizerType            = PIDX_FPTR + 36;

  ////////////////Capabilities////////////////
  static final int PIDXFiscalPrinter_CapAdditionalLines      = PIDX_FPTR + 501;
  static final int PIDXFiscalPrinter_CapAmountAdjustment      = PIDX_FPTR + 502;
  static final int PIDXFiscalPrinter_CapAmountNotPaid        = PIDX_FPTR +503;
  static final int PIDXFiscalPrinter_CapCheckTotal            = PIDX_FPTR + 504;
  static final int PIDXFiscalPrinter_CapCoverSensor          = PIDX_FPTR + 505;
  static final int PIDXFiscalPrinter_CapDoubleWidth          = PIDX_FPTR + 506;
  static final int PIDXFiscalPrinter_CapDuplicateReceipt      = PIDX_FPTR + 507;
  static final int PIDXFiscalPrinter_CapFixedOutput          = PIDX_FPTR + 508;
  static final int PIDXFiscalPrinter_CapHasVatTable          = PIDX_FPTR + 509;
  static final int PIDXFiscalPrinter_CapIndependentHeader    = PIDX_FPTR + 510;
  static final int PIDXFiscalPrinter_CapItemList              = PIDX_FPTR + 511;
  static final int PIDXFiscalPrinter_CapJrnEmptySensor        = PIDX_FPTR + 512;
  static final int PIDXFiscalPrinter_CapJrnNearEndSensor      = PIDX_FPTR + 513;
  static final int PIDXFiscalPrinter_CapJrnPresent            = PIDX_FPTR + 514;
  static final int PIDXFiscalPrinter_CapNonFiscalMode        = PIDX_FPTR + 515;
  static final int PIDXFiscalPrinter_CapOrderAdjustmentFirst  = PIDX_FPTR + 516;
  static final int PIDXFiscalPrinter_CapPercentAdjustment    = PIDX_FPTR + 517;
  static final int PIDXFiscalPrinter_CapPositiveAdjustment    = PIDX_FPTR + 518;
  static final int PIDXFiscalPrinter_CapPowerLossReport      = PIDX_FPTR + 519;
  static final int PIDXFiscalPrinter_CapPredefinedPaymentLines = PIDX_FPTR + 520;
  static final int PIDXFiscalPrinter_CapReceiptNotPaid        = PIDX_FPTR + 521;
  static final int PIDXFiscalPrinter_CapRecEmptySensor        = PIDX_FPTR + 522;
  static final int PIDXFiscalPrinter_CapRecNearEndSensor      = PIDX_FPTR + 523;
  static final int PIDXFiscalPrinter_CapRecPresent            = PIDX_FPTR + 524;
  static final int PIDXFiscalPrinter_CapRemainingFiscalMemory          = PIDX_FPTR + 525;
  static final int PIDXFiscalPrinter_CapReservedWord                    = PIDX_FPTR + 526;



  /**
   * Numbering continues from CapReservedWord at 526, so CapSetHeader is 16527.
   */
  static final int PIDXFiscalPrinter_CapSetHeader                      = PIDX_FPTR + 527;
  static final int PIDXFiscalPrinter_CapSetPOSID                        = PIDX_FPTR + 528;
  static final int PIDXFiscalPrinter_CapSetStoreFiscalID              = PIDX_FPTR + 529;
  static final int PIDXFiscalPrinter_CapSetTrailer                      = PIDX_FPTR + 530;
  static final int PIDXFiscalPrinter_CapSetVatTable                    = PIDX_FPTR + 531;

  static final int PIDXFiscalPrinter_CapSlpEmptySensor                  = PIDX_FPTR + 532;
  static final int PIDXFiscalPrinter_CapSlpFiscalDocument              = PIDX_FPTR + 533;
  static final int PIDXFiscalPrinter_CapSlpFullSlip                      = PIDX_FPTR + 534;
  static final int PIDXFiscalPrinter_CapSlpNearEndSensor                = PIDX_FPTR + 535;
  static final int PIDXFiscalPrinter_CapSlpPresent                      = PIDX_FPTR + 536;
  static final int PIDXFiscalPrinter_CapSlpValidation                    = PIDX_FPTR + 537;



  /**
   * Continues from CapSlpValidation at 537, so CapSubAmountAdjustment is 16538.
   */
  static final int PIDXFiscalPrinter_CapSubAmountAdjustment            = PIDX_FPTR + 538;
  static final int PIDXFiscalPrinter_CapSubPercentAdjustment            = PIDX_FPTR + 539;
  static final int PIDXFiscalPrinter_CapSubtotal                        = PIDX_FPTR + 540;
  static final int PIDXFiscalPrinter_CapTrainingMode                    = PIDX_FPTR + 541;
  static final int PIDXFiscalPrinter_CapValidateJournal                  = PIDX_FPTR + 542;
  static final int PIDXFiscalPrinter_CapXReport                          = PIDX_FPTR + 543;

  /**
   * Offsets 544 to 555 follow directly after CapXReport at 543, which ends the capability block at
   * 16555.
   */
  static final int PIDXFiscalPrinter_CapAdditionalHeader                 = PIDX_FPTR + 544;
  static final int PIDXFiscalPrinter_CapAdditionalTrailer                = PIDX_FPTR + 545;
  static final int PIDXFiscalPrinter_CapChangeDue                        = PIDX_FPTR + 546;
  static final int PIDXFiscalPrinter_CapEmptyReceiptIsVoidable           = PIDX_FPTR + 547;
  static final int PIDXFiscalPrinter_CapFiscalReceiptStation             = PIDX_FPTR + 548;
  static final int PIDXFiscalPrinter_CapFiscalReceiptType                = PIDX_FPTR + 549;
  static final int PIDXFiscalPrinter_CapMultiContractor                  = PIDX_FPTR + 550;
  static final int PIDXFiscalPrinter_CapOnlyVoidLastItem                 = PIDX_FPTR + 551;
  static final int PIDXFiscalPrinter_CapPackageAdjustment                = PIDX_FPTR + 552;
  static final int PIDXFiscalPrinter_CapPostPreLine                      = PIDX_FPTR + 553;
  static final int PIDXFiscalPrinter_CapSetCurrency                      = PIDX_FPTR + 554;
  static final int PIDXFiscalPrinter_CapTotalizerType                    = PIDX_FPTR + 555;

  /**
   * Fiscal printer string indices run 1016001 to 1016008 in declaration order.
   */
  static final int PIDXFiscalPrinter_ErrorString             = PIDX_FPTR + PIDX_STRING + 1;
  static final int PIDXFiscalPrinter_PredefinedPaymentLines  = PIDX_FPTR + PIDX_STRING + 2;
  static final int PIDXFiscalPrinter_ReservedWord            = PIDX_FPTR + PIDX_STRING + 3;
  static final int PIDXFiscalPrinter_AdditionalHeader        = PIDX_FPTR + PIDX_STRING + 4;
  static final int PIDXFiscalPrinter_AdditionalTrailer       = PIDX_FPTR + PIDX_STRING + 5;
  static final int PIDXFiscalPrinter_ChangeDue               = PIDX_FPTR + PIDX_STRING + 6;
  static final int PIDXFiscalPrinter_PostLine                = PIDX_FPTR + PIDX_STRING + 7;
  static final int PIDXFiscalPrinter_PreLine                 = PIDX_FPTR + PIDX_STRING + 8;

  //PINPad
  static final int PIDXPINPad_MaximumPINLength  = PIDX_PPAD + 1;
  static final int PIDXPINPad_MinimumPINLength  = PIDX_PPAD + 2;
  static final int PIDXPINPad_PINEntryEnabled    = PIDX_PPAD + 3;
  static final int PIDXPINPad_Prompt        = PIDX_PPAD + 4;
  static final int PIDXPINPad_PromptLanguage    = PIDX_PPAD + 5;
  static final int PIDXPINPad_TransactionType    = PIDX_PPAD + 6;

  /**
   * PIN pad capabilities run 17501 to 17505.
   */
  static final int PIDXPINPad_CapDisplay      = PIDX_PPAD + 501;
  static final int PIDXPINPad_CapKeyboard    = PIDX_PPAD + 502;
  static final int PIDXPINPad_CapLanguage    = PIDX_PPAD + 503;
  static final int PIDXPINPad_CapMACCalculation  = PIDX_PPAD + 504;
  static final int PIDXPINPad_CapTone        = PIDX_PPAD + 505;

  /**
   * PIN pad string indices start at 1017001.
   */
  static final int PIDXPINPad_AccountNumber        = PIDX_PPAD + PIDX_STRING + 1;
  static final int PIDXPINPad_AdditionalSecurityInformation  = PIDX_PPAD + PIDX_STRING + 2;
  static final int PIDXPINPad_AvailableLanguagesList    = PIDX_PPAD + PIDX_STRING + 3;

  /**
   * No PIN pad string name here uses offset 4. The sequence resumes at 5, so AvailablePromptsList
   * is 1017005 and Track4Data ends the block at 1017012.
   */
  static final int PIDXPINPad_AvailablePromptsList    = PIDX_PPAD + PIDX_STRING + 5;
  static final int PIDXPINPad_EncryptedPIN        = PIDX_PPAD + PIDX_STRING + 6;
  static final int PIDXPINPad_MerchantID        = PIDX_PPAD + PIDX_STRING + 7;
  static final int PIDXPINPad_TerminalID        = PIDX_PPAD + PIDX_STRING + 8;
  static final int PIDXPINPad_Track1Data        = PIDX_PPAD + PIDX_STRING + 9;
  static final int PIDXPINPad_Track2Data        = PIDX_PPAD + PIDX_STRING + 10;
  static final int PIDXPINPad_Track3Data        = PIDX_PPAD + PIDX_STRING + 11;
  static final int PIDXPINPad_Track4Data        = PIDX_PPAD + PIDX_STRING + 12;

  //RemoteOrderDisplay
  static final int PIDXRemoteOrderDisplay_AsyncMode            = PIDX_ROD + 1;
  static final int PIDXRemoteOrderDisplay_AutoToneDuration      = PIDX_ROD + 2;
  static final int PIDXRemoteOrderDisplay_AutoToneFrequency      = PIDX_ROD + 3;
  static final int PIDXRemoteOrderDisplay_CharacterSet        = PIDX_ROD + 4;
  static final int PIDXRemoteOrderDisplay_Clocks              = PIDX_ROD + 5;
  static final int PIDXRemoteOrderDisplay_CurrentUnitID      = PIDX_ROD + 6;
  static final int PIDXRemoteOrderDisplay_ErrorUnits          = PIDX_ROD + 7;
  static final int PIDXRemoteOrderDisplay_EventType          = PIDX_ROD + 8;
  static final int PIDXRemoteOrderDisplay_EventUnitID        = PIDX_ROD + 9;
  static final int PIDXRemoteOrderDisplay_EventUnits          = PIDX_ROD + 10;
  static final int PIDXRemoteOrderDisplay_SystemClocks        = PIDX_ROD + 11;
  static final int PIDXRemoteOrderDisplay_SystemVideoSaveBuffers= PIDX_ROD + 12;
  static final int PIDXRemoteOrderDisplay_Timeout            = PIDX_ROD + 13;
  static final int PIDXRemoteOrderDisplay_UnitsOnline        = PIDX_ROD + 14;
  static final int PIDXRemoteOrderDisplay_VideoDataCount      = PIDX_ROD + 15;
  static final int PIDXRemoteOrderDisplay_VideoMode          = PIDX_ROD + 16;
  static final int PIDXRemoteOrderDisplay_VideoSaveBuffers    = PIDX_ROD + 17;
  static final int PIDXRemoteOrderDisplay_MapCharacterSet     = PIDX_ROD + 18;

  /**
   * Remote order display capabilities run 18501 to 18505.
   */
  static final int PIDXRemoteOrderDisplay_CapSelectCharacterSet = PIDX_ROD + 501;
  static final int PIDXRemoteOrderDisplay_CapTone              = PIDX_ROD + 502;
  static final int PIDXRemoteOrderDisplay_CapTouch            = PIDX_ROD + 503;
  static final int PIDXRemoteOrderDisplay_CapTransaction      = PIDX_ROD + 504;
  static final int PIDXRemoteOrderDisplay_CapMapCharacterSet        = PIDX_ROD + 505;

  /**
   * Remote order display string indices run 1018001 to 1018004.
   */
  static final int PIDXRemoteOrderDisplay_CharacterSetList      = PIDX_ROD + PIDX_STRING + 1;
  static final int PIDXRemoteOrderDisplay_ErrorString            = PIDX_ROD + PIDX_STRING + 2;
  static final int PIDXRemoteOrderDisplay_EventString            = PIDX_ROD + PIDX_STRING + 3;
  static final int PIDXRemoteOrderDisplay_VideoModesList        = PIDX_ROD + PIDX_STRING + 4;

  //CAT
  static final int  PIDXCAT_AsyncMode      = PIDX_CAT + 1;
  static final int  PIDXCAT_TrainingMode  = PIDX_CAT + 2;
  static final int  PIDXCAT_TransactionType = PIDX_CAT + 3;
  static final int  PIDXCAT_PaymentMedia  = PIDX_CAT + 4;

  static final int  PIDXCAT_CapAdditionalSecurityInformation  = PIDX_CAT + 501;
  static final int  PIDXCAT_CapAuthorizeCompletion      = PIDX_CAT + 502;
  static final int  PIDXCAT_CapAuthorizePreSales        = PIDX_CAT + 503;
  static final int  PIDXCAT_CapAuthorizeRefund          = PIDX_CAT + 504;
  static final int  PIDXCAT_CapAuthorizeVoid            = PIDX_CAT + 505;
  static final int  PIDXCAT_CapAuthorizeVoidPreSales    = PIDX_CAT + 506;
  static final int  PIDXCAT_CapCenterResultCode          = PIDX_CAT + 507;
  static final int  PIDXCAT_CapCheckCard                = PIDX_CAT + 508;
  static final int  PIDXCAT_CapDailyLog                  = PIDX_CAT + 509;
  static final int  PIDXCAT_CapInstallments              = PIDX_CAT + 510;
  static final int  PIDXCAT_CapPaymentDetail            = PIDX_CAT + 511;
  static final int  PIDXCAT_CapTaxOthers                = PIDX_CAT + 512;
  static final int  PIDXCAT_CapTransactionNumber        = PIDX_CAT + 513;
  static final int  PIDXCAT_CapTrainingMode              = PIDX_CAT + 514;

  /**
   * CAT string indices run 1019001 to 1019011. The category part is 19 for each of them.
   */
  static final int  PIDXCAT_AccountNumber                      = PIDX_CAT + PIDX_STRING + 1;
  static final int  PIDXCAT_AdditionalSecurityInformation      = PIDX_CAT + PIDX_STRING + 2;
  static final int  PIDXCAT_ApprovalCode                        = PIDX_CAT + PIDX_STRING + 3;
  static final int  PIDXCAT_CardCompanyID                      = PIDX_CAT + PIDX_STRING + 4;
  static final int  PIDXCAT_CenterResultCode                    = PIDX_CAT + PIDX_STRING + 5;
  static final int  PIDXCAT_DailyLog                            = PIDX_CAT + PIDX_STRING + 6;
  static final int  PIDXCAT_PaymentCondition                    = PIDX_CAT + PIDX_STRING + 7;
  static final int  PIDXCAT_PaymentDetail                        = PIDX_CAT + PIDX_STRING + 8;
  static final int  PIDXCAT_SequenceNumber                      = PIDX_CAT + PIDX_STRING + 9;
  static final int  PIDXCAT_SlipNumber                          = PIDX_CAT + PIDX_STRING + 10;
  static final int  PIDXCAT_TransactionNumber                  = PIDX_CAT + PIDX_STRING + 11;

  //PointCardRW
  static final int PIDXPointCardRW_CardState        = PIDX_PCRW + 1;
  static final int  PIDXPointCardRW_CharacterSet    = PIDX_PCRW + 2;
  static final int  PIDXPointCardRW_LineChars      = PIDX_PCRW + 3;
  static final int  PIDXPointCardRW_LineHeight      = PIDX_PCRW + 4;
  static final int  PIDXPointCardRW_LineSpacing    = PIDX_PCRW + 5;
  static final int  PIDXPointCardRW_LineWidth      = PIDX_PCRW + 6;
  static final int  PIDXPointCardRW_MapMode        = PIDX_PCRW + 7;
  static final int  PIDXPointCardRW_MaxLine        = PIDX_PCRW + 8;
  /**
   * Same offset, 8, as MaxLine, giving 20008 for both names, so they denote one index. PrintHeight
   * then continues at offset 9.
   */
  static final int  PIDXPointCardRW_MaxLines        = PIDX_PCRW + 8;
  static final int  PIDXPointCardRW_PrintHeight    = PIDX_PCRW + 9;
  static final int  PIDXPointCardRW_ReadState1      = PIDX_PCRW + 10;
  static final int  PIDXPointCardRW_ReadState2      = PIDX_PCRW + 11;
  static final int  PIDXPointCardRW_RecvLength1    = PIDX_PCRW + 12;
  static final int  PIDXPointCardRW_RecvLength2    = PIDX_PCRW + 13;
  static final int  PIDXPointCardRW_SidewaysMaxChars= PIDX_PCRW + 14;
  static final int  PIDXPointCardRW_SidewaysMaxLines= PIDX_PCRW + 15;
  static final int  PIDXPointCardRW_TracksToRead    = PIDX_PCRW + 16;
  static final int  PIDXPointCardRW_TracksToWrite  = PIDX_PCRW + 17;
  static final int  PIDXPointCardRW_WriteState1    = PIDX_PCRW + 18;
  static final int  PIDXPointCardRW_WriteState2    = PIDX_PCRW + 19;
  static final int  PIDXPointCardRW_MapCharacterSet    = PIDX_PCRW + 20;


  /**
   * Point card capabilities run 20501 to 20517.
   */
  static final int  PIDXPointCardRW_CapBold              = PIDX_PCRW + 501;
  static final int  PIDXPointCardRW_CapCardEntranceSensor= PIDX_PCRW + 502;
  static final int  PIDXPointCardRW_CapCharacterSet      = PIDX_PCRW + 503;
  static final int  PIDXPointCardRW_CapCleanCard        = PIDX_PCRW + 504;
  static final int  PIDXPointCardRW_CapClearPrint        = PIDX_PCRW + 505;
  static final int  PIDXPointCardRW_CapDhigh            = PIDX_PCRW + 506;
  static final int  PIDXPointCardRW_CapDwide            = PIDX_PCRW + 507;
  static final int  PIDXPointCardRW_CapDwideDhigh        = PIDX_PCRW + 508;
  static final int  PIDXPointCardRW_CapItalic            = PIDX_PCRW + 509;
  static final int  PIDXPointCardRW_CapLeft90            = PIDX_PCRW + 510;
  static final int  PIDXPointCardRW_CapPrint            = PIDX_PCRW + 511;
  static final int  PIDXPointCardRW_CapPrintMode        = PIDX_PCRW + 512;
  static final int  PIDXPointCardRW_CapRight90          = PIDX_PCRW + 513;
  static final int  PIDXPointCardRW_CapRotate180        = PIDX_PCRW + 514;
  static final int  PIDXPointCardRW_CapTracksToRead      = PIDX_PCRW + 515;
  static final int  PIDXPointCardRW_CapTracksToWrite    = PIDX_PCRW + 516;
  static final int  PIDXPointCardRW_CapMapCharacterSet    = PIDX_PCRW + 517;

  /**
   * Point card string indices run 1020001 to 1020015. Read tracks 1 to 6 take offsets 4 to 9, and
   * write tracks 1 to 6 take offsets 10 to 15.
   */
  static final int  PIDXPointCardRW_CharacterSetList  = PIDX_PCRW + PIDX_STRING + 1;
  static final int  PIDXPointCardRW_FontTypeFaceList  = PIDX_PCRW + PIDX_STRING + 2;
  static final int  PIDXPointCardRW_LineCharsList      = PIDX_PCRW + PIDX_STRING + 3;
  static final int  PIDXPointCardRW_Track1Data        = PIDX_PCRW + PIDX_STRING + 4;
  static final int  PIDXPointCardRW_Track2Data        = PIDX_PCRW + PIDX_STRING + 5;
  static final int  PIDXPointCardRW_Track3Data        = PIDX_PCRW + PIDX_STRING + 6;
  static final int  PIDXPointCardRW_Track4Data        = PIDX_PCRW + PIDX_STRING + 7;
  static final int  PIDXPointCardRW_Track5Data        = PIDX_PCRW + PIDX_STRING + 8;
  static final int  PIDXPointCardRW_Track6Data        = PIDX_PCRW + PIDX_STRING + 9;
  static final int  PIDXPointCardRW_Write1Data        = PIDX_PCRW + PIDX_STRING + 10;
  static final int  PIDXPointCardRW_Write2Data        = PIDX_PCRW + PIDX_STRING + 11;
  static final int  PIDXPointCardRW_Write3Data        = PIDX_PCRW + PIDX_STRING + 12;
  static final int  PIDXPointCardRW_Write4Data        = PIDX_PCRW + PIDX_STRING + 13;
  static final int  PIDXPointCardRW_Write5Data        = PIDX_PCRW + PIDX_STRING + 14;
  static final int  PIDXPointCardRW_Write6Data        = PIDX_PCRW + PIDX_STRING + 15;

  //POSPower
  static final int  PIDXPOSPower_EnforcedShutdownDelayTime    = PIDX_PWR + 1;
  static final int  PIDXPOSPower_PowerFailDelayTime          = PIDX_PWR + 2;
  static final int  PIDXPOSPower_QuickChargeMode            = PIDX_PWR + 3;
  static final int  PIDXPOSPower_QuickChargeTime            = PIDX_PWR + 4;
  static final int  PIDXPOSPower_UPSChargeState              = PIDX_PWR + 5;

  static final int  PIDXPOSPower_CapFanAlarm          = PIDX_PWR + 501;
  static final int  PIDXPOSPower_CapHeatAlarm        = PIDX_PWR + 502;
  static final int  PIDXPOSPower_CapQuickCharge      = PIDX_PWR + 503;
  static final int  PIDXPOSPower_CapShutdownPOS      = PIDX_PWR + 504;
  static final int  PIDXPOSPower_CapUPSChargeState    = PIDX_PWR + 505;

   //CheckScanner
  static final int  PIDXCheckScanner_Color                        = PIDX_CHK + 1;
  static final int  PIDXCheckScanner_ConcurrentMICR              = PIDX_CHK + 2;
  static final int  PIDXCheckScanner_CropAreaCount                = PIDX_CHK + 3;
  static final int  PIDXCheckScanner_DocumentHeight              = PIDX_CHK + 4;
  static final int  PIDXCheckScanner_DocumentWidth                = PIDX_CHK + 5;
  static final int  PIDXCheckScanner_FileIndex                    = PIDX_CHK + 6;
  static final int  PIDXCheckScanner_ImageFormat                  = PIDX_CHK + 7;
  static final int  PIDXCheckScanner_ImageMemoryStatus            = PIDX_CHK + 8;
  static final int  PIDXCheckScanner_MapMode                      = PIDX_CHK + 9;
  static final int  PIDXCheckScanner_MaxCropAreas                = PIDX_CHK + 10;
  static final int  PIDXCheckScanner_Quality                      = PIDX_CHK + 11;
  static final int  PIDXCheckScanner_RemainingImagesEstimate      = PIDX_CHK + 12;

  /**
   * Check scanner capabilities run 22501 to 22511.
   */
  static final int  PIDXCheckScanner_CapAutoGenerateFileID                = PIDX_CHK + 501;
  static final int  PIDXCheckScanner_CapAutoGenerateImageTagData          = PIDX_CHK + 502;
  static final int  PIDXCheckScanner_CapAutoSize                          = PIDX_CHK + 503;
  static final int  PIDXCheckScanner_CapColor                            = PIDX_CHK + 504;
  static final int  PIDXCheckScanner_CapConcurrentMICR                    = PIDX_CHK + 505;
  static final int  PIDXCheckScanner_CapDefineCropArea                    = PIDX_CHK + 506;
  static final int  PIDXCheckScanner_CapImageFormat                        = PIDX_CHK + 507;
  static final int  PIDXCheckScanner_CapImageTagData                      = PIDX_CHK + 508;
  static final int  PIDXCheckScanner_CapMICRDevice                        = PIDX_CHK + 509;
  static final int  PIDXCheckScanner_CapStoreImageFiles                  = PIDX_CHK + 510;
  static final int  PIDXCheckScanner_CapValidationDevice                  = PIDX_CHK + 511;

  /**
   * Check scanner strings run 1022001 to 1022004, the highest string indices in the interface.
   */
  static final int  PIDXCheckScanner_FileID                               = PIDX_CHK + PIDX_STRING + 1;
  static final int  PIDXCheckScanner_ImageData                            = PIDX_CHK + PIDX_STRING + 2;
  static final int  PIDXCheckScanner_ImageTagData                        = PIDX_CHK + PIDX_STRING + 3;
  static final int  PIDXCheckScanner_QualityList                          = PIDX_CHK + PIDX_STRING + 4;

  /**
   * Motion sensor block at base 23000 has two numeric indices, 23001 and 23002, and no capability
   * or string entries here. A new capability for it would follow the same rule, PIDX_MOTION + 501
   * = 23501.
   */
  static final int  PIDXMotionSensor_Timeout                              = PIDX_MOTION + 1;

  /**
   * Takes offset 2, directly after Timeout. The blank line between the two has no effect on the
   * value.
   */
  static final int  PIDXMotionSensor_Motion                              = PIDX_MOTION + 2;
}
