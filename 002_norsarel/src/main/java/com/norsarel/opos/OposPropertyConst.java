/*
 * Assigns integer indices that identify device properties by number, with one shared block and one
 * block per device kind. Each index is a base plus an offset. Shared properties start at
 * PIDX_NUMBER (0), and each device kind owns a 1000-wide block starting at its PIDX_ base. Within
 * a block, plain properties take small offsets from 1 and capability flags take offsets from 501
 * upward, while string-valued properties are shifted up by PIDX_STRING (1000000). Every numeric
 * index here is therefore below PIDX_STRING and every string index is at or above it, so a
 * comparison tells the two apart. Nothing here holds state or needs a call order; every value is a
 * compile-time constant.
 */
package com.norsarel.opos;

/**
 * Interface fields are implicitly public, static and final, so an implementing class can use these
 * names unqualified and other code can write OposPropertyConst.NAME. Each is a compile-time
 * constant, which javac copies into every class that reads it, so those classes must be recompiled
 * to see a changed value. The device bases below are 1000 apart, from 1000 to 24000. The shared
 * block at PIDX_NUMBER follows the same layout: plain properties at 1 to 14, capabilities at 501
 * to 505, and strings at 1000001 to 1000004.
 */
public interface OposPropertyConst {

    // Property Index Base
    int  PIDX_NUMBER = 0,
         PIDX_STRING = 1000000,
         PIDX_CASH   = 1000,
         PIDX_COIN   = 2000,
         PIDX_TOT    = 3000,
         PIDX_LOCK   = 4000,
         PIDX_DISP   = 5000,
         PIDX_MICR   = 6000,
         PIDX_MSR    = 7000,
         PIDX_PTR    = 8000,
         PIDX_SCAL   = 9000,
         PIDX_SCAN   = 10000,
         PIDX_SIG    = 11000,
         PIDX_KBD    = 12000,
         PIDX_CHAN   = 13000,
         PIDX_TONE   = 14000,
         PIDX_BB     = 15000,
         PIDX_FPTR   = 16000,
         PIDX_PPAD   = 17000,
         PIDX_ROD    = 18000,
         PIDX_CAT    = 19000,
         PIDX_PCRW   = 20000,
         PIDX_PWR    = 21000,
         PIDX_CHK    = 22000,
         PIDX_MOTION = 23000,
         PIDX_SCRW   = 24000;
    // Common properties
    int PIDX_Claimed = PIDX_NUMBER + 1,
        PIDX_DataEventEnabled = PIDX_NUMBER + 2,
        PIDX_DeviceEnabled = PIDX_NUMBER + 3,
        PIDX_FreezeEvents = PIDX_NUMBER + 4,
        PIDX_OutputID = PIDX_NUMBER + 5,
        PIDX_ResultCode = PIDX_NUMBER + 6,
        PIDX_ResultCodeExtended = PIDX_NUMBER + 7,
        PIDX_ServiceObjectVersion = PIDX_NUMBER + 8,
        PIDX_State = PIDX_NUMBER + 9,
        PIDX_AutoDisable = PIDX_NUMBER + 10,
        PIDX_BinaryConversion = PIDX_NUMBER + 11,
        PIDX_DataCount = PIDX_NUMBER + 12,
        PIDX_PowerNotify = PIDX_NUMBER + 13,
        PIDX_PowerState = PIDX_NUMBER + 14,
        PIDX_CapPowerReporting = PIDX_NUMBER + 501,
        PIDX_CapStatisticsReporting = PIDX_NUMBER + 502,
        PIDX_CapUpdateStatistics = PIDX_NUMBER + 503,
        PIDX_CapCompareFirmwareVersion = PIDX_NUMBER + 504,
        PIDX_CapUpdateFirmware = PIDX_NUMBER + 505,
        PIDX_CheckHealthText = PIDX_STRING + 1,
        PIDX_DeviceDescription = PIDX_STRING + 2,
        PIDX_DeviceName = PIDX_STRING + 3,
        PIDX_ServiceObjectDescription = PIDX_STRING + 4;
    // Specific properties
    int PIDXCashDrawer_DrawerOpened = PIDX_CASH + 1,
        PIDXCashDrawer_CapStatus = PIDX_CASH + 501,
        PIDXCashDrawer_CapStatusMultiDrawerDetect = PIDX_CASH + 502;

    /**
     * Coin dispenser indices are one plain property at 2001 and three capability flags at 2501 to
     * 2503, with no string-valued entry. The decoding that holds for every block here works as
     * follows. CapJamSensor is 2000 + 502 = 2502. 2502 % 1000 = 502, which is 501 or more and so
     * lies in the capability range. 2502 / 1000 * 1000 = 2000, which gives back PIDX_COIN. A new
     * entry for this device takes the next free offset in its range: 2002 for a plain property or
     * 2504 for a capability.
     */
    int PIDXCoinDispenser_DispenserStatus = PIDX_COIN + 1,
        PIDXCoinDispenser_CapEmptySensor = PIDX_COIN + 501,
        PIDXCoinDispenser_CapJamSensor = PIDX_COIN + 502,
        PIDXCoinDispenser_CapNearEmptySensor = PIDX_COIN + 503;

    /**
     * Hard totals indices are plain properties at 3001 to 3004 and capabilities at 3501 to 3503.
     * All of them are numeric and therefore below PIDX_STRING. Offsets are consecutive within each
     * range, so the first free slots are 3005 and 3504.
     */
    int PIDXHardTotals_FreeData = PIDX_TOT + 1,
        PIDXHardTotals_NumberOfFiles = PIDX_TOT + 2,
        PIDXHardTotals_TotalsSize = PIDX_TOT + 3,
        PIDXHardTotals_TransactionInProgress = PIDX_TOT + 4,
        PIDXHardTotals_CapErrorDetection = PIDX_TOT + 501,
        PIDXHardTotals_CapSingleFile = PIDX_TOT + 502,
        PIDXHardTotals_CapTransactions = PIDX_TOT + 503;

    /**
     * Keylock indices occupy only 4001 and 4002; this block has no capability or string entries.
     * Following the layout of the other blocks, a capability added here would start at 4501 and a
     * string entry at 1004001.
     */
    int PIDXKeylock_KeyPosition = PIDX_LOCK + 1,
        PIDXKeylock_PositionCount = PIDX_LOCK + 2;

    /**
     * Line display indices are plain properties 5001 to 5025, capabilities 5501 to 5515, and three
     * string lists at 1005001 to 1005003. MarqueeFormat is declared after Rows but holds offset
     * 13, filling the gap between InterCharacterWait (12) and MarqueeRepeatWait (14). Because
     * declaration order does not follow numeric order, read the values, not the positions, before
     * choosing a new offset. The string entries are written as PIDX_STRING + 5001 rather than
     * derived from PIDX_DISP, so changing PIDX_DISP would move the numeric entries but not these;
     * both must be edited together.
     */
    int PIDXLineDisplay_CharacterSet = PIDX_DISP + 1,
        PIDXLineDisplay_Columns = PIDX_DISP + 2,
        PIDXLineDisplay_CurrentWindow = PIDX_DISP + 3,
        PIDXLineDisplay_CursorColumn = PIDX_DISP + 4,
        PIDXLineDisplay_CursorRow = PIDX_DISP + 5,
        PIDXLineDisplay_CursorUpdate = PIDX_DISP + 6,
        PIDXLineDisplay_DeviceBrightness = PIDX_DISP + 7,
        PIDXLineDisplay_DeviceColumns = PIDX_DISP + 8,
        PIDXLineDisplay_DeviceDescriptors = PIDX_DISP + 9,
        PIDXLineDisplay_DeviceRows = PIDX_DISP + 10,
        PIDXLineDisplay_DeviceWindows = PIDX_DISP + 11,
        PIDXLineDisplay_InterCharacterWait = PIDX_DISP + 12,
        PIDXLineDisplay_MarqueeRepeatWait = PIDX_DISP + 14,
        PIDXLineDisplay_MarqueeType = PIDX_DISP + 15,
        PIDXLineDisplay_MarqueeUnitWait = PIDX_DISP + 16,
        PIDXLineDisplay_Rows = PIDX_DISP + 17,
        PIDXLineDisplay_MarqueeFormat = PIDX_DISP + 13,
        PIDXLineDisplay_BlinkRate = PIDX_DISP + 18,
        PIDXLineDisplay_CursorType = PIDX_DISP + 19,
        PIDXLineDisplay_GlyphHeight = PIDX_DISP + 20,
        PIDXLineDisplay_GlyphWidth = PIDX_DISP + 21,
        PIDXLineDisplay_MapCharacterSet = PIDX_DISP + 22,
        PIDXLineDisplay_MaximumX = PIDX_DISP + 23,
        PIDXLineDisplay_MaximumY = PIDX_DISP + 24,
        PIDXLineDisplay_ScreenMode = PIDX_DISP + 25,
        PIDXLineDisplay_CapBlink = PIDX_DISP + 501,
        PIDXLineDisplay_CapBrightness = PIDX_DISP + 502,
        PIDXLineDisplay_CapCharacterSet = PIDX_DISP + 503,
        PIDXLineDisplay_CapDescriptors = PIDX_DISP + 504,
        PIDXLineDisplay_CapHMarquee = PIDX_DISP + 505,
        PIDXLineDisplay_CapICharWait = PIDX_DISP + 506,
        PIDXLineDisplay_CapVMarquee = PIDX_DISP + 507,
        PIDXLineDisplay_CapBlinkRate = PIDX_DISP + 508,
        PIDXLineDisplay_CapCursorType = PIDX_DISP + 509,
        PIDXLineDisplay_CapCustomGlyph = PIDX_DISP + 510,
        PIDXLineDisplay_CapReadBack = PIDX_DISP + 511,
        PIDXLineDisplay_CapReverse = PIDX_DISP + 512,
        PIDXLineDisplay_CapBitmap = PIDX_DISP + 513,
        PIDXLineDisplay_CapMapCharacterSet = PIDX_DISP + 514,
        PIDXLineDisplay_CapScreenMode = PIDX_DISP + 515,
        PIDXLineDisplay_CharacterSetList = PIDX_STRING + 5001,
        PIDXLineDisplay_CustomGlyphList = PIDX_STRING + 5002,
        PIDXLineDisplay_ScreenModeList = PIDX_STRING + 5003;

    /**
     * MICR indices are plain properties 6001 and 6002, one capability at 6501, and seven strings
     * at 1006001 to 1006007. As in every block, the last three digits of the string entries
     * restart at 001. The string at 1006001 and the plain property at 6001 therefore share an
     * offset and differ by exactly PIDX_STRING, so a lookup must use the full index to tell them
     * apart.
     */
    int PIDXMICR_CheckType = PIDX_MICR + 1,
        PIDXMICR_CountryCode = PIDX_MICR + 2,
        PIDXMICR_CapValidationDevice = PIDX_MICR + 501,
        PIDXMICR_AccountNumber = PIDX_STRING + 6001,
        PIDXMICR_Amount = PIDX_STRING + 6002,
        PIDXMICR_BankNumber = PIDX_STRING + 6003,
        PIDXMICR_EPC = PIDX_STRING + 6004,
        PIDXMICR_RawData = PIDX_STRING + 6005,
        PIDXMICR_SerialNumber = PIDX_STRING + 6006,
        PIDXMICR_TransitNumber = PIDX_STRING + 6007;

    /**
     * Magnetic stripe reader indices are plain 7001 to 7007, capabilities 7501 to 7505, and
     * strings 1007001 to 1007014. ParseDecodeData and ParseDecodedData are both PIDX_MSR + 2 =
     * 7002, so either name selects the same index and a comparison cannot distinguish them.
     * Because both are equal compile-time constants, a switch may use only one of them as a case
     * label; Java rejects the second as a duplicate. Eight plain names are declared, but the next
     * free plain offset is 7008, not 7009.
     */
    int PIDXMSR_DecodeData = PIDX_MSR + 1,
        PIDXMSR_ParseDecodeData = PIDX_MSR + 2,
        PIDXMSR_TracksToRead = PIDX_MSR + 3,
        PIDXMSR_ParseDecodedData = PIDX_MSR + 2,
        PIDXMSR_ErrorReportingType = PIDX_MSR + 4,
        PIDXMSR_TransmitSentinels = PIDX_MSR + 5,
        PIDXMSR_EncodingMaxLength = PIDX_MSR + 6,
        PIDXMSR_TracksToWrite = PIDX_MSR + 7,
        PIDXMSR_CapISO = PIDX_MSR + 501,
        PIDXMSR_CapJISOne = PIDX_MSR + 502,
        PIDXMSR_CapJISTwo = PIDX_MSR + 503,
        PIDXMSR_CapTransmitSentinels = PIDX_MSR + 504,
        PIDXMSR_CapWritableTracks = PIDX_MSR + 505,
        PIDXMSR_AccountNumber = PIDX_STRING + 7001,
        PIDXMSR_ExpirationDate = PIDX_STRING + 7002,
        PIDXMSR_FirstName = PIDX_STRING + 7003,
        PIDXMSR_MiddleInitial = PIDX_STRING + 7004,
        PIDXMSR_ServiceCode = PIDX_STRING + 7005,
        PIDXMSR_Suffix = PIDX_STRING + 7006,
        PIDXMSR_Surname = PIDX_STRING + 7007,
        PIDXMSR_Title = PIDX_STRING + 7008,
        PIDXMSR_Track1Data = PIDX_STRING + 7009,
        PIDXMSR_Track1DiscretionaryData = PIDX_STRING + 7010,
        PIDXMSR_Track2Data = PIDX_STRING + 7011,
        PIDXMSR_Track2DiscretionaryData = PIDX_STRING + 7012,
        PIDXMSR_Track3Data = PIDX_STRING + 7013,
        PIDXMSR_Track4Data = PIDX_STRING + 7014;

    /**
     * POS printer indices form the largest block. Plain properties run without gaps from 8001 to
     * 8052, capabilities from 8501 to 8561, and string lists from 1008001 to 1008010. Offset 561
     * is the highest used anywhere in this interface and is still well below 1000, so no printer
     * entry can reach PIDX_SCAL at 9000. New plain entries go to 8053 and new capabilities to
     * 8562.
     */
    int PIDXPOSPrinter_AsyncMode = PIDX_PTR + 1,
        PIDXPOSPrinter_CharacterSet = PIDX_PTR + 2,
        PIDXPOSPrinter_CoverOpen = PIDX_PTR + 3,
        PIDXPOSPrinter_ErrorStation = PIDX_PTR + 4,
        PIDXPOSPrinter_FlagWhenIdle = PIDX_PTR + 5,
        PIDXPOSPrinter_JrnEmpty = PIDX_PTR + 6,
        PIDXPOSPrinter_JrnLetterQuality = PIDX_PTR + 7,
        PIDXPOSPrinter_JrnLineChars = PIDX_PTR + 8,
        PIDXPOSPrinter_JrnLineHeight = PIDX_PTR + 9,
        PIDXPOSPrinter_JrnLineSpacing = PIDX_PTR + 10,
        PIDXPOSPrinter_JrnLineWidth = PIDX_PTR + 11,
        PIDXPOSPrinter_JrnNearEnd = PIDX_PTR + 12,
        PIDXPOSPrinter_MapMode = PIDX_PTR + 13,
        PIDXPOSPrinter_RecEmpty = PIDX_PTR + 14,
        PIDXPOSPrinter_RecLetterQuality = PIDX_PTR + 15,
        PIDXPOSPrinter_RecLineChars = PIDX_PTR + 16,
        PIDXPOSPrinter_RecLineHeight = PIDX_PTR + 17,
        PIDXPOSPrinter_RecLineSpacing = PIDX_PTR + 18,
        PIDXPOSPrinter_RecLinesToPaperCut = PIDX_PTR + 19,
        PIDXPOSPrinter_RecLineWidth = PIDX_PTR + 20,
        PIDXPOSPrinter_RecNearEnd = PIDX_PTR + 21,
        PIDXPOSPrinter_RecSidewaysMaxChars = PIDX_PTR + 22,
        PIDXPOSPrinter_RecSidewaysMaxLines = PIDX_PTR + 23,
        PIDXPOSPrinter_SlpEmpty = PIDX_PTR + 24,
        PIDXPOSPrinter_SlpLetterQuality = PIDX_PTR + 25,
        PIDXPOSPrinter_SlpLineChars = PIDX_PTR + 26,
        PIDXPOSPrinter_SlpLineHeight = PIDX_PTR + 27,
        PIDXPOSPrinter_SlpLinesNearEndToEnd = PIDX_PTR + 28,
        PIDXPOSPrinter_SlpLineSpacing = PIDX_PTR + 29,
        PIDXPOSPrinter_SlpLineWidth = PIDX_PTR + 30,
        PIDXPOSPrinter_SlpMaxLines = PIDX_PTR + 31,
        PIDXPOSPrinter_SlpNearEnd = PIDX_PTR + 32,
        PIDXPOSPrinter_SlpSidewaysMaxChars = PIDX_PTR + 33,
        PIDXPOSPrinter_SlpSidewaysMaxLines = PIDX_PTR + 34,
        PIDXPOSPrinter_ErrorLevel = PIDX_PTR + 35,
        PIDXPOSPrinter_RotateSpecial = PIDX_PTR + 36,
        PIDXPOSPrinter_CartridgeNotify = PIDX_PTR + 37,
        PIDXPOSPrinter_JrnCartridgeState = PIDX_PTR + 38,
        PIDXPOSPrinter_JrnCurrentCartridge = PIDX_PTR + 39,
        PIDXPOSPrinter_RecCartridgeState = PIDX_PTR + 40,
        PIDXPOSPrinter_RecCurrentCartridge = PIDX_PTR + 41,
        PIDXPOSPrinter_SlpPrintSide = PIDX_PTR + 42,
        PIDXPOSPrinter_SlpCartridgeState = PIDX_PTR + 43,
        PIDXPOSPrinter_SlpCurrentCartridge = PIDX_PTR + 44,
        PIDXPOSPrinter_MapCharacterSet = PIDX_PTR + 45,
        PIDXPOSPrinter_PageModeArea = PIDX_PTR + 46,
        PIDXPOSPrinter_PageModeDescriptor = PIDX_PTR + 47,
        PIDXPOSPrinter_PageModeHorizontalPosition = PIDX_PTR + 48,
        PIDXPOSPrinter_PageModePrintArea = PIDX_PTR + 49,
        PIDXPOSPrinter_PageModePrintDirection = PIDX_PTR + 50,
        PIDXPOSPrinter_PageModeStation = PIDX_PTR + 51,
        PIDXPOSPrinter_PageModeVerticalPosition = PIDX_PTR + 52,
        PIDXPOSPrinter_CapConcurrentJrnRec = PIDX_PTR + 501,
        PIDXPOSPrinter_CapConcurrentJrnSlp = PIDX_PTR + 502,
        PIDXPOSPrinter_CapConcurrentRecSlp = PIDX_PTR + 503,
        PIDXPOSPrinter_CapCoverSensor = PIDX_PTR + 504,
        PIDXPOSPrinter_CapJrn2Color = PIDX_PTR + 505,
        PIDXPOSPrinter_CapJrnBold = PIDX_PTR + 506,
        PIDXPOSPrinter_CapJrnDhigh = PIDX_PTR + 507,
        PIDXPOSPrinter_CapJrnDwide = PIDX_PTR + 508,
        PIDXPOSPrinter_CapJrnDwideDhigh = PIDX_PTR + 509,
        PIDXPOSPrinter_CapJrnEmptySensor = PIDX_PTR + 510,
        PIDXPOSPrinter_CapJrnItalic = PIDX_PTR + 511,
        PIDXPOSPrinter_CapJrnNearEndSensor = PIDX_PTR + 512,
        PIDXPOSPrinter_CapJrnPresent = PIDX_PTR + 513,
        PIDXPOSPrinter_CapJrnUnderline = PIDX_PTR + 514,
        PIDXPOSPrinter_CapRec2Color = PIDX_PTR + 515,
        PIDXPOSPrinter_CapRecBarCode = PIDX_PTR + 516,
        PIDXPOSPrinter_CapRecBitmap = PIDX_PTR + 517,
        PIDXPOSPrinter_CapRecBold = PIDX_PTR + 518,
        PIDXPOSPrinter_CapRecDhigh = PIDX_PTR + 519,
        PIDXPOSPrinter_CapRecDwide = PIDX_PTR + 520,
        PIDXPOSPrinter_CapRecDwideDhigh = PIDX_PTR + 521,
        PIDXPOSPrinter_CapRecEmptySensor = PIDX_PTR + 522,
        PIDXPOSPrinter_CapRecItalic = PIDX_PTR + 523,
        PIDXPOSPrinter_CapRecLeft90 = PIDX_PTR + 524,
        PIDXPOSPrinter_CapRecNearEndSensor = PIDX_PTR + 525,
        PIDXPOSPrinter_CapRecPapercut = PIDX_PTR + 526,
        PIDXPOSPrinter_CapRecPresent = PIDX_PTR + 527,
        PIDXPOSPrinter_CapRecRight90 = PIDX_PTR + 528,
        PIDXPOSPrinter_CapRecRotate180 = PIDX_PTR + 529,
        PIDXPOSPrinter_CapRecStamp = PIDX_PTR + 530,
        PIDXPOSPrinter_CapRecUnderline = PIDX_PTR + 531,
        PIDXPOSPrinter_CapSlp2Color = PIDX_PTR + 532,
        PIDXPOSPrinter_CapSlpBarCode = PIDX_PTR + 533,
        PIDXPOSPrinter_CapSlpBitmap = PIDX_PTR + 534,
        PIDXPOSPrinter_CapSlpBold = PIDX_PTR + 535,
        PIDXPOSPrinter_CapSlpDhigh = PIDX_PTR + 536,
        PIDXPOSPrinter_CapSlpDwide = PIDX_PTR + 537,
        PIDXPOSPrinter_CapSlpDwideDhigh = PIDX_PTR + 538,
        PIDXPOSPrinter_CapSlpEmptySensor = PIDX_PTR + 539,
        PIDXPOSPrinter_CapSlpFullslip = PIDX_PTR + 540,
        PIDXPOSPrinter_CapSlpItalic = PIDX_PTR + 541,
        PIDXPOSPrinter_CapSlpLeft90 = PIDX_PTR + 542,
        PIDXPOSPrinter_CapSlpNearEndSensor = PIDX_PTR + 543,
        PIDXPOSPrinter_CapSlpPresent = PIDX_PTR + 544,
        PIDXPOSPrinter_CapSlpRight90 = PIDX_PTR + 545,
        PIDXPOSPrinter_CapSlpRotate180 = PIDX_PTR + 546,
        PIDXPOSPrinter_CapSlpUnderline = PIDX_PTR + 547,
        PIDXPOSPrinter_CapCharacterSet = PIDX_PTR + 548,
        PIDXPOSPrinter_CapTransaction = PIDX_PTR + 549,
        PIDXPOSPrinter_CapJrnCartridgeSensor = PIDX_PTR + 550,
        PIDXPOSPrinter_CapJrnColor = PIDX_PTR + 551,
        PIDXPOSPrinter_CapRecCartridgeSensor = PIDX_PTR + 552,
        PIDXPOSPrinter_CapRecColor = PIDX_PTR + 553,
        PIDXPOSPrinter_CapRecMarkFeed = PIDX_PTR + 554,
        PIDXPOSPrinter_CapSlpBothSidesPrint = PIDX_PTR + 555,
        PIDXPOSPrinter_CapSlpCartridgeSensor = PIDX_PTR + 556,
        PIDXPOSPrinter_CapSlpColor = PIDX_PTR + 557,
        PIDXPOSPrinter_CapMapCharacterSet = PIDX_PTR + 558,
        PIDXPOSPrinter_CapConcurrentPageMode = PIDX_PTR + 559,
        PIDXPOSPrinter_CapRecPageMode = PIDX_PTR + 560,
        PIDXPOSPrinter_CapSlpPageMode = PIDX_PTR + 561,
        PIDXPOSPrinter_CharacterSetList = PIDX_STRING + 8001,
        PIDXPOSPrinter_JrnLineCharsList = PIDX_STRING + 8002,
        PIDXPOSPrinter_RecLineCharsList = PIDX_STRING + 8003,
        PIDXPOSPrinter_SlpLineCharsList = PIDX_STRING + 8004,
        PIDXPOSPrinter_ErrorString = PIDX_STRING + 8005,
        PIDXPOSPrinter_FontTypefaceList = PIDX_STRING + 8006,
        PIDXPOSPrinter_RecBarCodeRotationList = PIDX_STRING + 8007,
        PIDXPOSPrinter_SlpBarCodeRotationList = PIDX_STRING + 8008,
        PIDXPOSPrinter_RecBitmapRotationList = PIDX_STRING + 8009,
        PIDXPOSPrinter_SlpBitmapRotationList = PIDX_STRING + 8010;

    /**
     * Scale indices are plain 9001 to 9007 and capabilities 9501 to 9506, with no string entries.
     * WeightUnits and WeightUnit are two names for 9002, so either name reaches the same index and
     * only one of them can be a case label in a switch. AsyncMode follows at 9003, so the shared
     * value leaves no gap in the plain range.
     */
    int PIDXScale_MaximumWeight = PIDX_SCAL + 1,
        PIDXScale_WeightUnits = PIDX_SCAL + 2,
        PIDXScale_WeightUnit = PIDX_SCAL + 2,
        PIDXScale_AsyncMode = PIDX_SCAL + 3,
        PIDXScale_MaxDisplayTextChars = PIDX_SCAL + 4,
        PIDXScale_TareWeight = PIDX_SCAL + 5,
        PIDXScale_ScaleLiveWeight = PIDX_SCAL + 6,
        PIDXScale_StatusNotify = PIDX_SCAL + 7,
        PIDXScale_CapDisplay = PIDX_SCAL + 501,
        PIDXScale_CapDisplayText = PIDX_SCAL + 502,
        PIDXScale_CapPriceCalculating = PIDX_SCAL + 503,
        PIDXScale_CapTareWeight = PIDX_SCAL + 504,
        PIDXScale_CapZeroScale = PIDX_SCAL + 505,
        PIDXScale_CapStatusUpdate = PIDX_SCAL + 506;

    /**
     * Scanner indices are two plain properties at 10001 and 10002 and two strings at 1010001 and
     * 1010002, with no capability entries. This is the first base with five digits, but the
     * decoding arithmetic is unchanged. For example, 1010002 % 1000000 = 10002, and 10002 / 1000 *
     * 1000 = 10000, which is PIDX_SCAN.
     */
    int PIDXScanner_DecodeData = PIDX_SCAN + 1,
        PIDXScanner_ScanDataType = PIDX_SCAN + 2,
        PIDXScanner_ScanData = PIDX_STRING + 10001,
        PIDXScanner_ScanDataLabel = PIDX_STRING + 10002;

    /**
     * Signature capture indices are plain 11001 to 11004, capabilities 11501 to 11503, and strings
     * 1011001 and 1011002. Each string entry sits exactly 1000000 above a plain entry (11001 and
     * 11002). A table keyed on the index therefore needs the full value to keep RawData apart from
     * MaximumX.
     */
    int PIDXSignatureCapture_MaximumX = PIDX_SIG + 1,
        PIDXSignatureCapture_MaximumY = PIDX_SIG + 2,
        PIDXSignatureCapture_TotalPoints = PIDX_SIG + 3,
        PIDXSignatureCapture_RealTimeDataEnabled = PIDX_SIG + 4,
        PIDXSignatureCapture_CapDisplay = PIDX_SIG + 501,
        PIDXSignatureCapture_CapUserTerminated = PIDX_SIG + 502,
        PIDXSignatureCapture_CapRealTimeData = PIDX_SIG + 503,
        PIDXSignatureCapture_RawData = PIDX_STRING + 11001,
        PIDXSignatureCapture_PointArray = PIDX_STRING + 11002;

    /**
     * POS keyboard indices are not declared in numeric order. POSKeyData is declared first but is
     * 12002, while EventTypes is 12001 and POSKeyEventType is 12003, so the plain range is 12001
     * to 12003 with no gaps. The only capability is CapKeyUp at 12501, and the block has no string
     * entries.
     */
    int PIDXPOSKeyboard_POSKeyData = PIDX_KBD + 2,
        PIDXPOSKeyboard_EventTypes = PIDX_KBD + 1,
        PIDXPOSKeyboard_POSKeyEventType = PIDX_KBD + 3,
        PIDXPOSKeyboard_CapKeyUp = PIDX_KBD + 501;

    /**
     * Cash changer indices are plain 13001 to 13009, capabilities 13501 to 13509, and strings
     * 1013001 to 1013007. All three ranges are consecutive, so the next free values are 13010,
     * 13510 and 1013008. Reusing a taken value would give two names the same index, as happens
     * with the shared-value pairs in the MSR, scale, fiscal printer and PointCardRW blocks.
     */
    int PIDXCashChanger_AsyncMode = PIDX_CHAN + 1,
        PIDXCashChanger_AsyncResultCode = PIDX_CHAN + 2,
        PIDXCashChanger_AsyncResultCodeExtended = PIDX_CHAN + 3,
        PIDXCashChanger_CurrentExit = PIDX_CHAN + 4,
        PIDXCashChanger_DeviceExits = PIDX_CHAN + 5,
        PIDXCashChanger_DeviceStatus = PIDX_CHAN + 6,
        PIDXCashChanger_FullStatus = PIDX_CHAN + 7,
        PIDXCashChanger_DepositAmount = PIDX_CHAN + 8,
        PIDXCashChanger_DepositStatus = PIDX_CHAN + 9,
        PIDXCashChanger_CapDiscrepancy = PIDX_CHAN + 501,
        PIDXCashChanger_CapEmptySensor = PIDX_CHAN + 502,
        PIDXCashChanger_CapFullSensor = PIDX_CHAN + 503,
        PIDXCashChanger_CapNearEmptySensor = PIDX_CHAN + 504,
        PIDXCashChanger_CapNearFullSensor = PIDX_CHAN + 505,
        PIDXCashChanger_CapDeposit = PIDX_CHAN + 506,
        PIDXCashChanger_CapDepositDataEvent = PIDX_CHAN + 507,
        PIDXCashChanger_CapPauseDeposit = PIDX_CHAN + 508,
        PIDXCashChanger_CapRepayDeposit = PIDX_CHAN + 509,
        PIDXCashChanger_CurrencyCashList = PIDX_STRING + 13001,
        PIDXCashChanger_CurrencyCode = PIDX_STRING + 13002,
        PIDXCashChanger_CurrencyCodeList = PIDX_STRING + 13003,
        PIDXCashChanger_ExitCashList = PIDX_STRING + 13004,
        PIDXCashChanger_DepositCashList = PIDX_STRING + 13005,
        PIDXCashChanger_DepositCodeList = PIDX_STRING + 13006,
        PIDXCashChanger_DepositCounts = PIDX_STRING + 13007;

    /**
     * Tone indicator indices are plain 14001 to 14008 and capabilities 14501 and 14502. The block
     * has no string entry, so every value here is below PIDX_STRING.
     */
    int PIDXToneIndicator_AsyncMode = PIDX_TONE + 1,
        PIDXToneIndicator_Tone1Pitch = PIDX_TONE + 2,
        PIDXToneIndicator_Tone1Volume = PIDX_TONE + 3,
        PIDXToneIndicator_Tone1Duration = PIDX_TONE + 4,
        PIDXToneIndicator_Tone2Pitch = PIDX_TONE + 5,
        PIDXToneIndicator_Tone2Volume = PIDX_TONE + 6,
        PIDXToneIndicator_Tone2Duration = PIDX_TONE + 7,
        PIDXToneIndicator_InterToneWait = PIDX_TONE + 8,
        PIDXToneIndicator_CapPitch = PIDX_TONE + 501,
        PIDXToneIndicator_CapVolume = PIDX_TONE + 502;

    /**
     * Bump bar indices are plain 15001 to 15011, one capability at 15501, and strings 1015001 and
     * 1015002. A string entry's offset is recovered by subtracting both shifts. For EventString,
     * 1015002 - PIDX_STRING - PIDX_BB = 1015002 - 1000000 - 15000 = 2.
     */
    int PIDXBumpBar_AsyncMode = PIDX_BB + 1,
        PIDXBumpBar_AutoToneDuration = PIDX_BB + 2,
        PIDXBumpBar_AutoToneFrequency = PIDX_BB + 3,
        PIDXBumpBar_BumpBarDataCount = PIDX_BB + 4,
        PIDXBumpBar_CurrentUnitID = PIDX_BB + 5,
        PIDXBumpBar_ErrorUnits = PIDX_BB + 6,
        PIDXBumpBar_EventUnitID = PIDX_BB + 7,
        PIDXBumpBar_EventUnits = PIDX_BB + 8,
        PIDXBumpBar_Keys = PIDX_BB + 9,
        PIDXBumpBar_Timeout = PIDX_BB + 10,
        PIDXBumpBar_UnitsOnline = PIDX_BB + 11,
        PIDXBumpBar_CapTone = PIDX_BB + 501,
        PIDXBumpBar_ErrorString = PIDX_STRING + 15001,
        PIDXBumpBar_EventString = PIDX_STRING + 15002;

    /**
     * Fiscal printer indices are plain 16001 to 16036, capabilities 16501 to 16555, and strings
     * 1016001 to 1016008. AmountDecimalPlaces and AmountDecimalPlace both equal 16001, so 37 plain
     * names share 36 values. The two names are interchangeable in comparisons, and only one may be
     * a case label in a switch. The highest capability offset, 555, still stays inside the
     * 1000-wide block below PIDX_PPAD at 17000.
     */
    int PIDXFiscalPrinter_AmountDecimalPlaces = PIDX_FPTR + 1,
        PIDXFiscalPrinter_AmountDecimalPlace = PIDX_FPTR + 1,
        PIDXFiscalPrinter_AsyncMode = PIDX_FPTR + 2,
        PIDXFiscalPrinter_CheckTotal = PIDX_FPTR + 3,
        PIDXFiscalPrinter_CountryCode = PIDX_FPTR + 4,
        PIDXFiscalPrinter_CoverOpen = PIDX_FPTR + 5,
        PIDXFiscalPrinter_DayOpened = PIDX_FPTR + 6,
        PIDXFiscalPrinter_DescriptionLength = PIDX_FPTR + 7,
        PIDXFiscalPrinter_DuplicateReceipt = PIDX_FPTR + 8,
        PIDXFiscalPrinter_ErrorLevel = PIDX_FPTR + 9,
        PIDXFiscalPrinter_ErrorOutID = PIDX_FPTR + 10,
        PIDXFiscalPrinter_ErrorState = PIDX_FPTR + 11,
        PIDXFiscalPrinter_ErrorStation = PIDX_FPTR + 12,
        PIDXFiscalPrinter_FlagWhenIdle = PIDX_FPTR + 13,
        PIDXFiscalPrinter_JrnEmpty = PIDX_FPTR + 14,
        PIDXFiscalPrinter_JrnNearEnd = PIDX_FPTR + 15,
        PIDXFiscalPrinter_MessageLength = PIDX_FPTR + 16,
        PIDXFiscalPrinter_NumHeaderLines = PIDX_FPTR + 17,
        PIDXFiscalPrinter_NumTrailerLines = PIDX_FPTR + 18,
        PIDXFiscalPrinter_NumVatRates = PIDX_FPTR + 19,
        PIDXFiscalPrinter_PrinterState = PIDX_FPTR + 20,
        PIDXFiscalPrinter_QuantityDecimalPlaces = PIDX_FPTR + 21,
        PIDXFiscalPrinter_QuantityLength = PIDX_FPTR + 22,
        PIDXFiscalPrinter_RecEmpty = PIDX_FPTR + 23,
        PIDXFiscalPrinter_RecNearEnd = PIDX_FPTR + 24,
        PIDXFiscalPrinter_RemainingFiscalMemory = PIDX_FPTR + 25,
        PIDXFiscalPrinter_SlpEmpty = PIDX_FPTR + 26,
        PIDXFiscalPrinter_SlpNearEnd = PIDX_FPTR + 27,
        PIDXFiscalPrinter_SlipSelection = PIDX_FPTR + 28,
        PIDXFiscalPrinter_TrainingModeActive = PIDX_FPTR + 29,
        PIDXFiscalPrinter_ActualCurrency = PIDX_FPTR + 30,
        PIDXFiscalPrinter_ContractorId = PIDX_FPTR + 31,
        PIDXFiscalPrinter_DateType = PIDX_FPTR + 32,
        PIDXFiscalPrinter_FiscalReceiptStation = PIDX_FPTR + 33,
        PIDXFiscalPrinter_FiscalReceiptType = PIDX_FPTR + 34,
        PIDXFiscalPrinter_MessageType = PIDX_FPTR + 35,
        PIDXFiscalPrinter_TotalizerType = PIDX_FPTR + 36,
        PIDXFiscalPrinter_CapAdditionalLines = PIDX_FPTR + 501,
        PIDXFiscalPrinter_CapAmountAdjustment = PIDX_FPTR + 502,
        PIDXFiscalPrinter_CapAmountNotPaid = PIDX_FPTR + 503,
        PIDXFiscalPrinter_CapCheckTotal = PIDX_FPTR + 504,
        PIDXFiscalPrinter_CapCoverSensor = PIDX_FPTR + 505,
        PIDXFiscalPrinter_CapDoubleWidth = PIDX_FPTR + 506,
        PIDXFiscalPrinter_CapDuplicateReceipt = PIDX_FPTR + 507,
        PIDXFiscalPrinter_CapFixedOutput = PIDX_FPTR + 508,
        PIDXFiscalPrinter_CapHasVatTable = PIDX_FPTR + 509,
        PIDXFiscalPrinter_CapIndependentHeader = PIDX_FPTR + 510,
        PIDXFiscalPrinter_CapItemList = PIDX_FPTR + 511,
        PIDXFiscalPrinter_CapJrnEmptySensor = PIDX_FPTR + 512,
        PIDXFiscalPrinter_CapJrnNearEndSensor = PIDX_FPTR + 513,
        PIDXFiscalPrinter_CapJrnPresent = PIDX_FPTR + 514,
        PIDXFiscalPrinter_CapNonFiscalMode = PIDX_FPTR + 515,
        PIDXFiscalPrinter_CapOrderAdjustmentFirst = PIDX_FPTR + 516,
        PIDXFiscalPrinter_CapPercentAdjustment = PIDX_FPTR + 517,
        PIDXFiscalPrinter_CapPositiveAdjustment = PIDX_FPTR + 518,
        PIDXFiscalPrinter_CapPowerLossReport = PIDX_FPTR + 519,
        PIDXFiscalPrinter_CapPredefinedPaymentLines = PIDX_FPTR + 520,
        PIDXFiscalPrinter_CapReceiptNotPaid = PIDX_FPTR + 521,
        PIDXFiscalPrinter_CapRecEmptySensor = PIDX_FPTR + 522,
        PIDXFiscalPrinter_CapRecNearEndSensor = PIDX_FPTR + 523,
        PIDXFiscalPrinter_CapRecPresent = PIDX_FPTR + 524,
        PIDXFiscalPrinter_CapRemainingFiscalMemory = PIDX_FPTR + 525,
        PIDXFiscalPrinter_CapReservedWord = PIDX_FPTR + 526,
        PIDXFiscalPrinter_CapSetHeader = PIDX_FPTR + 527,
        PIDXFiscalPrinter_CapSetPOSID = PIDX_FPTR + 528,
        PIDXFiscalPrinter_CapSetStoreFiscalID = PIDX_FPTR + 529,
        PIDXFiscalPrinter_CapSetTrailer = PIDX_FPTR + 530,
        PIDXFiscalPrinter_CapSetVatTable = PIDX_FPTR + 531,
        PIDXFiscalPrinter_CapSlpEmptySensor = PIDX_FPTR + 532,
        PIDXFiscalPrinter_CapSlpFiscalDocument = PIDX_FPTR + 533,
        PIDXFiscalPrinter_CapSlpFullSlip = PIDX_FPTR + 534,
        PIDXFiscalPrinter_CapSlpNearEndSensor = PIDX_FPTR + 535,
        PIDXFiscalPrinter_CapSlpPresent = PIDX_FPTR + 536,
        PIDXFiscalPrinter_CapSlpValidation = PIDX_FPTR + 537,
        PIDXFiscalPrinter_CapSubAmountAdjustment = PIDX_FPTR + 538,
        PIDXFiscalPrinter_CapSubPercentAdjustment = PIDX_FPTR + 539,
        PIDXFiscalPrinter_CapSubtotal = PIDX_FPTR + 540,
        PIDXFiscalPrinter_CapTrainingMode = PIDX_FPTR + 541,
        PIDXFiscalPrinter_CapValidateJournal = PIDX_FPTR + 542,
        PIDXFiscalPrinter_CapXReport = PIDX_FPTR + 543,
        PIDXFiscalPrinter_CapAdditionalHeader = PIDX_FPTR + 544,
        PIDXFiscalPrinter_CapAdditionalTrailer = PIDX_FPTR + 545,
        PIDXFiscalPrinter_CapChangeDue = PIDX_FPTR + 546,
        PIDXFiscalPrinter_CapEmptyReceiptIsVoidable = PIDX_FPTR + 547,
        PIDXFiscalPrinter_CapFiscalReceiptStation = PIDX_FPTR + 548,
        PIDXFiscalPrinter_CapFiscalReceiptType = PIDX_FPTR + 549,
        PIDXFiscalPrinter_CapMultiContractor = PIDX_FPTR + 550,
        PIDXFiscalPrinter_CapOnlyVoidLastItem = PIDX_FPTR + 551,
        PIDXFiscalPrinter_CapPackageAdjustment = PIDX_FPTR + 552,
        PIDXFiscalPrinter_CapPostPreLine = PIDX_FPTR + 553,
        PIDXFiscalPrinter_CapSetCurrency = PIDX_FPTR + 554,
        PIDXFiscalPrinter_CapTotalizerType = PIDX_FPTR + 555,
        PIDXFiscalPrinter_ErrorString = PIDX_STRING + 16001,
        PIDXFiscalPrinter_PredefinedPaymentLines = PIDX_STRING + 16002,
        PIDXFiscalPrinter_ReservedWord = PIDX_STRING + 16003,
        PIDXFiscalPrinter_AdditionalHeader = PIDX_STRING + 16004,
        PIDXFiscalPrinter_AdditionalTrailer = PIDX_STRING + 16005,
        PIDXFiscalPrinter_ChangeDue = PIDX_STRING + 16006,
        PIDXFiscalPrinter_PostLine = PIDX_STRING + 16007,
        PIDXFiscalPrinter_PreLine = PIDX_STRING + 16008;

    /**
     * PIN pad indices are plain 17001 to 17006, capabilities 17501 to 17505, and strings from
     * 1017001 to 1017012. The string sequence skips 1017004: AvailableLanguagesList is 17003 and
     * AvailablePromptsList is 17005, so eleven string names span twelve offsets. When adding an
     * entry, the last string offset cannot be taken from a count of the string names.
     */
    int PIDXPINPad_MaximumPINLength = PIDX_PPAD + 1,
        PIDXPINPad_MinimumPINLength = PIDX_PPAD + 2,
        PIDXPINPad_PINEntryEnabled = PIDX_PPAD + 3,
        PIDXPINPad_Prompt = PIDX_PPAD + 4,
        PIDXPINPad_PromptLanguage = PIDX_PPAD + 5,
        PIDXPINPad_TransactionType = PIDX_PPAD + 6,
        PIDXPINPad_CapDisplay = PIDX_PPAD + 501,
        PIDXPINPad_CapKeyboard = PIDX_PPAD + 502,
        PIDXPINPad_CapLanguage = PIDX_PPAD + 503,
        PIDXPINPad_CapMACCalculation = PIDX_PPAD + 504,
        PIDXPINPad_CapTone = PIDX_PPAD + 505,
        PIDXPINPad_AccountNumber = PIDX_STRING + 17001,
        PIDXPINPad_AdditionalSecurityInformation = PIDX_STRING + 17002,
        PIDXPINPad_AvailableLanguagesList = PIDX_STRING + 17003,
        PIDXPINPad_AvailablePromptsList = PIDX_STRING + 17005,
        PIDXPINPad_EncryptedPIN = PIDX_STRING + 17006,
        PIDXPINPad_MerchantID = PIDX_STRING + 17007,
        PIDXPINPad_TerminalID = PIDX_STRING + 17008,
        PIDXPINPad_Track1Data = PIDX_STRING + 17009,
        PIDXPINPad_Track2Data = PIDX_STRING + 17010,
        PIDXPINPad_Track3Data = PIDX_STRING + 17011,
        PIDXPINPad_Track4Data = PIDX_STRING + 17012;

    /**
     * Remote order display indices are plain 18001 to 18018, capabilities 18501 to 18505, and
     * strings 1018001 to 1018004, each range without gaps. MapCharacterSet is the last plain entry
     * and CapMapCharacterSet the last capability, so additions continue at 18019 and 18506.
     */
    int PIDXRemoteOrderDisplay_AsyncMode = PIDX_ROD + 1,
        PIDXRemoteOrderDisplay_AutoToneDuration = PIDX_ROD + 2,
        PIDXRemoteOrderDisplay_AutoToneFrequency = PIDX_ROD + 3,
        PIDXRemoteOrderDisplay_CharacterSet = PIDX_ROD + 4,
        PIDXRemoteOrderDisplay_Clocks = PIDX_ROD + 5,
        PIDXRemoteOrderDisplay_CurrentUnitID = PIDX_ROD + 6,
        PIDXRemoteOrderDisplay_ErrorUnits = PIDX_ROD + 7,
        PIDXRemoteOrderDisplay_EventType = PIDX_ROD + 8,
        PIDXRemoteOrderDisplay_EventUnitID = PIDX_ROD + 9,
        PIDXRemoteOrderDisplay_EventUnits = PIDX_ROD + 10,
        PIDXRemoteOrderDisplay_SystemClocks = PIDX_ROD + 11,
        PIDXRemoteOrderDisplay_SystemVideoSaveBuffers = PIDX_ROD + 12,
        PIDXRemoteOrderDisplay_Timeout = PIDX_ROD + 13,
        PIDXRemoteOrderDisplay_UnitsOnline = PIDX_ROD + 14,
        PIDXRemoteOrderDisplay_VideoDataCount = PIDX_ROD + 15,
        PIDXRemoteOrderDisplay_VideoMode = PIDX_ROD + 16,
        PIDXRemoteOrderDisplay_VideoSaveBuffers = PIDX_ROD + 17,
        PIDXRemoteOrderDisplay_MapCharacterSet = PIDX_ROD + 18,
        PIDXRemoteOrderDisplay_CapSelectCharacterSet = PIDX_ROD + 501,
        PIDXRemoteOrderDisplay_CapTone = PIDX_ROD + 502,
        PIDXRemoteOrderDisplay_CapTouch = PIDX_ROD + 503,
        PIDXRemoteOrderDisplay_CapTransaction = PIDX_ROD + 504,
        PIDXRemoteOrderDisplay_CapMapCharacterSet = PIDX_ROD + 505,
        PIDXRemoteOrderDisplay_CharacterSetList = PIDX_STRING + 18001,
        PIDXRemoteOrderDisplay_ErrorString = PIDX_STRING + 18002,
        PIDXRemoteOrderDisplay_EventString = PIDX_STRING + 18003,
        PIDXRemoteOrderDisplay_VideoModesList = PIDX_STRING + 18004;

    /**
     * Indices for the PIDX_CAT block are plain 19001 to 19007, capabilities 19501 to 19518, and
     * strings 1019001 to 1019011. Balance (19005) and SettledAmount (19007) fall in the numeric
     * range below PIDX_STRING, while AccountNumber and ApprovalCode fall in the string range.
     * Which side an entry is on is set by its index, not by its name.
     */
    int PIDXCAT_AsyncMode = PIDX_CAT + 1,
        PIDXCAT_TrainingMode = PIDX_CAT + 2,
        PIDXCAT_TransactionType = PIDX_CAT + 3,
        PIDXCAT_PaymentMedia = PIDX_CAT + 4,
        PIDXCAT_Balance = PIDX_CAT + 5,
        PIDXCAT_LogStatus = PIDX_CAT + 6,
        PIDXCAT_SettledAmount = PIDX_CAT + 7,
        PIDXCAT_CapAdditionalSecurityInformation = PIDX_CAT + 501,
        PIDXCAT_CapAuthorizeCompletion = PIDX_CAT + 502,
        PIDXCAT_CapAuthorizePreSales = PIDX_CAT + 503,
        PIDXCAT_CapAuthorizeRefund = PIDX_CAT + 504,
        PIDXCAT_CapAuthorizeVoid = PIDX_CAT + 505,
        PIDXCAT_CapAuthorizeVoidPreSales = PIDX_CAT + 506,
        PIDXCAT_CapCenterResultCode = PIDX_CAT + 507,
        PIDXCAT_CapCheckCard = PIDX_CAT + 508,
        PIDXCAT_CapDailyLog = PIDX_CAT + 509,
        PIDXCAT_CapInstallments = PIDX_CAT + 510,
        PIDXCAT_CapPaymentDetail = PIDX_CAT + 511,
        PIDXCAT_CapTaxOthers = PIDX_CAT + 512,
        PIDXCAT_CapTransactionNumber = PIDX_CAT + 513,
        PIDXCAT_CapTrainingMode = PIDX_CAT + 514,
        PIDXCAT_CapCashDeposit = PIDX_CAT + 515,
        PIDXCAT_CapLockTerminal = PIDX_CAT + 516,
        PIDXCAT_CapLogStatus = PIDX_CAT + 517,
        PIDXCAT_CapUnlockTerminal = PIDX_CAT + 518,
        PIDXCAT_AccountNumber = PIDX_STRING + 19001,
        PIDXCAT_AdditionalSecurityInformation = PIDX_STRING + 19002,
        PIDXCAT_ApprovalCode = PIDX_STRING + 19003,
        PIDXCAT_CardCompanyID = PIDX_STRING + 19004,
        PIDXCAT_CenterResultCode = PIDX_STRING + 19005,
        PIDXCAT_DailyLog = PIDX_STRING + 19006,
        PIDXCAT_PaymentCondition = PIDX_STRING + 19007,
        PIDXCAT_PaymentDetail = PIDX_STRING + 19008,
        PIDXCAT_SequenceNumber = PIDX_STRING + 19009,
        PIDXCAT_SlipNumber = PIDX_STRING + 19010,
        PIDXCAT_TransactionNumber = PIDX_STRING + 19011;

    /**
     * Indices for the PointCardRW block are plain 20001 to 20020, capabilities 20501 to 20517, and
     * strings 1020001 to 1020015. MaxLine and MaxLines both equal 20008, so 21 plain names share
     * 20 values and a switch may label only one of them. The string range lists six track entries
     * at 1020004 to 1020009, followed by six write entries at 1020010 to 1020015, numbered
     * consecutively.
     */
    int PIDXPointCardRW_CardState = PIDX_PCRW + 1,
        PIDXPointCardRW_CharacterSet = PIDX_PCRW + 2,
        PIDXPointCardRW_LineChars = PIDX_PCRW + 3,
        PIDXPointCardRW_LineHeight = PIDX_PCRW + 4,
        PIDXPointCardRW_LineSpacing = PIDX_PCRW + 5,
        PIDXPointCardRW_LineWidth = PIDX_PCRW + 6,
        PIDXPointCardRW_MapMode = PIDX_PCRW + 7,
        PIDXPointCardRW_MaxLine = PIDX_PCRW + 8,
        PIDXPointCardRW_MaxLines = PIDX_PCRW + 8,
        PIDXPointCardRW_PrintHeight = PIDX_PCRW + 9,
        PIDXPointCardRW_ReadState1 = PIDX_PCRW + 10,
        PIDXPointCardRW_ReadState2 = PIDX_PCRW + 11,
        PIDXPointCardRW_RecvLength1 = PIDX_PCRW + 12,
        PIDXPointCardRW_RecvLength2 = PIDX_PCRW + 13,
        PIDXPointCardRW_SidewaysMaxChars = PIDX_PCRW + 14,
        PIDXPointCardRW_SidewaysMaxLines = PIDX_PCRW + 15,
        PIDXPointCardRW_TracksToRead = PIDX_PCRW + 16,
        PIDXPointCardRW_TracksToWrite = PIDX_PCRW + 17,
        PIDXPointCardRW_WriteState1 = PIDX_PCRW + 18,
        PIDXPointCardRW_WriteState2 = PIDX_PCRW + 19,
        PIDXPointCardRW_MapCharacterSet = PIDX_PCRW + 20,
        PIDXPointCardRW_CapBold = PIDX_PCRW + 501,
        PIDXPointCardRW_CapCardEntranceSensor = PIDX_PCRW + 502,
        PIDXPointCardRW_CapCharacterSet = PIDX_PCRW + 503,
        PIDXPointCardRW_CapCleanCard = PIDX_PCRW + 504,
        PIDXPointCardRW_CapClearPrint = PIDX_PCRW + 505,
        PIDXPointCardRW_CapDhigh = PIDX_PCRW + 506,
        PIDXPointCardRW_CapDwide = PIDX_PCRW + 507,
        PIDXPointCardRW_CapDwideDhigh = PIDX_PCRW + 508,
        PIDXPointCardRW_CapItalic = PIDX_PCRW + 509,
        PIDXPointCardRW_CapLeft90 = PIDX_PCRW + 510,
        PIDXPointCardRW_CapPrint = PIDX_PCRW + 511,
        PIDXPointCardRW_CapPrintMode = PIDX_PCRW + 512,
        PIDXPointCardRW_CapRight90 = PIDX_PCRW + 513,
        PIDXPointCardRW_CapRotate180 = PIDX_PCRW + 514,
        PIDXPointCardRW_CapTracksToRead = PIDX_PCRW + 515,
        PIDXPointCardRW_CapTracksToWrite = PIDX_PCRW + 516,
        PIDXPointCardRW_CapMapCharacterSet = PIDX_PCRW + 517,
        PIDXPointCardRW_CharacterSetList = PIDX_STRING + 20001,
        PIDXPointCardRW_FontTypeFaceList = PIDX_STRING + 20002,
        PIDXPointCardRW_LineCharsList = PIDX_STRING + 20003,
        PIDXPointCardRW_Track1Data = PIDX_STRING + 20004,
        PIDXPointCardRW_Track2Data = PIDX_STRING + 20005,
        PIDXPointCardRW_Track3Data = PIDX_STRING + 20006,
        PIDXPointCardRW_Track4Data = PIDX_STRING + 20007,
        PIDXPointCardRW_Track5Data = PIDX_STRING + 20008,
        PIDXPointCardRW_Track6Data = PIDX_STRING + 20009,
        PIDXPointCardRW_Write1Data = PIDX_STRING + 20010,
        PIDXPointCardRW_Write2Data = PIDX_STRING + 20011,
        PIDXPointCardRW_Write3Data = PIDX_STRING + 20012,
        PIDXPointCardRW_Write4Data = PIDX_STRING + 20013,
        PIDXPointCardRW_Write5Data = PIDX_STRING + 20014,
        PIDXPointCardRW_Write6Data = PIDX_STRING + 20015;

    /**
     * POSPower indices are plain 21001 to 21009 and capabilities 21501 to 21511. The block has no
     * string entries, so every index here is below PIDX_STRING. The next free values are 21010 and
     * 21512.
     */
    int PIDXPOSPower_EnforcedShutdownDelayTime = PIDX_PWR + 1,
        PIDXPOSPower_PowerFailDelayTime = PIDX_PWR + 2,
        PIDXPOSPower_QuickChargeMode = PIDX_PWR + 3,
        PIDXPOSPower_QuickChargeTime = PIDX_PWR + 4,
        PIDXPOSPower_UPSChargeState = PIDX_PWR + 5,
        PIDXPOSPower_BatteryCapacityRemaining = PIDX_PWR + 6,
        PIDXPOSPower_BatteryCriticallyLowThreshold = PIDX_PWR + 7,
        PIDXPOSPower_BatteryLowThreshold = PIDX_PWR + 8,
        PIDXPOSPower_PowerSource = PIDX_PWR + 9,
        PIDXPOSPower_CapFanAlarm = PIDX_PWR + 501,
        PIDXPOSPower_CapHeatAlarm = PIDX_PWR + 502,
        PIDXPOSPower_CapQuickCharge = PIDX_PWR + 503,
        PIDXPOSPower_CapShutdownPOS = PIDX_PWR + 504,
        PIDXPOSPower_CapUPSChargeState = PIDX_PWR + 505,
        PIDXPOSPower_CapBatteryCapacityRemaining = PIDX_PWR + 506,
        PIDXPOSPower_CapRestartPOS = PIDX_PWR + 507,
        PIDXPOSPower_CapStandbyPOS = PIDX_PWR + 508,
        PIDXPOSPower_CapSuspendPOS = PIDX_PWR + 509,
        PIDXPOSPower_CapVariableBatteryCriticallyLowThreshold = PIDX_PWR + 510,
        PIDXPOSPower_CapVariableBatteryLowThreshold = PIDX_PWR + 511;

    /**
     * Check scanner indices are plain 22001 to 22013, capabilities 22501 to 22513, and strings
     * 1022001 to 1022004. 1022004 is the largest string index in the interface. Decoding it:
     * 1022004 % 1000000 = 22004, and 22004 / 1000 * 1000 = 22000, which is PIDX_CHK.
     */
    int PIDXCheckScanner_Color = PIDX_CHK + 1,
        PIDXCheckScanner_ConcurrentMICR = PIDX_CHK + 2,
        PIDXCheckScanner_CropAreaCount = PIDX_CHK + 3,
        PIDXCheckScanner_DocumentHeight = PIDX_CHK + 4,
        PIDXCheckScanner_DocumentWidth = PIDX_CHK + 5,
        PIDXCheckScanner_FileIndex = PIDX_CHK + 6,
        PIDXCheckScanner_ImageFormat = PIDX_CHK + 7,
        PIDXCheckScanner_ImageMemoryStatus = PIDX_CHK + 8,
        PIDXCheckScanner_MapMode = PIDX_CHK + 9,
        PIDXCheckScanner_MaxCropAreas = PIDX_CHK + 10,
        PIDXCheckScanner_Quality = PIDX_CHK + 11,
        PIDXCheckScanner_RemainingImagesEstimate = PIDX_CHK + 12,
        PIDXCheckScanner_Contrast = PIDX_CHK + 13,
        PIDXCheckScanner_CapAutoGenerateFileID = PIDX_CHK + 501,
        PIDXCheckScanner_CapAutoGenerateImageTagData = PIDX_CHK + 502,
        PIDXCheckScanner_CapAutoSize = PIDX_CHK + 503,
        PIDXCheckScanner_CapColor = PIDX_CHK + 504,
        PIDXCheckScanner_CapConcurrentMICR = PIDX_CHK + 505,
        PIDXCheckScanner_CapDefineCropArea = PIDX_CHK + 506,
        PIDXCheckScanner_CapImageFormat = PIDX_CHK + 507,
        PIDXCheckScanner_CapImageTagData = PIDX_CHK + 508,
        PIDXCheckScanner_CapMICRDevice = PIDX_CHK + 509,
        PIDXCheckScanner_CapStoreImageFiles = PIDX_CHK + 510,
        PIDXCheckScanner_CapValidationDevice = PIDX_CHK + 511,
        PIDXCheckScanner_CapAutoContrast = PIDX_CHK + 512,
        PIDXCheckScanner_CapContrast = PIDX_CHK + 513,
        PIDXCheckScanner_FileID = PIDX_STRING + 22001,
        PIDXCheckScanner_ImageData = PIDX_STRING + 22002,
        PIDXCheckScanner_ImageTagData = PIDX_STRING + 22003,
        PIDXCheckScanner_QualityList = PIDX_STRING + 22004;

    /**
     * Motion sensor indices are only 23001 and 23002, with no capability or string entries. 23002
     * is the largest numeric index in the interface, far below PIDX_STRING at 1000000, so the
     * numeric and string ranges cannot meet.
     */
    int PIDXMotionSensor_Timeout = PIDX_MOTION + 1,
        PIDXMotionSensor_Motion = PIDX_MOTION + 2;
}
