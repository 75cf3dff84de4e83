package com.norsarel.retail.jpos.services.posprinter;

/**
 * This interface defines constants used by the NCR POS Printer Advanced JavaPOS
 * service, including extensions to the JCL
 */
public interface INCRPOSPrinterConst
{
      /**
       * JCL extensions for bitmap type
       */
      public static final int NCRDIO_PTR_SET_BITMAP_TYPE         = 101;
      /**
       * These are the values accepted by translateBitmapType. It maps 0 to IMG_TYPE_DEFAULT, not
       * to IMG_TYPE_LQDL, even though the model-layer code of IMG_TYPE_LQDL is also 0.
       */
      public static final byte NCRDIO_BITMAPTYPE_DEFAULT     =  0;
      public static final byte NCRDIO_BITMAPTYPE_HIGHQ       = 17;
      public static final byte NCRDIO_BITMAPTYPE_LOWQ        = 18;
      /**
       * Each _DL value is its counterpart plus 16: 17 and 33, 18 and 34.
       */
      public static final byte NCRDIO_BITMAPTYPE_HIGHQ_DL    = 33;
      public static final byte NCRDIO_BITMAPTYPE_LOWQ_DL     = 34;

      /**
       * JCL extensions for Barcode normal width / wide (extra long)
       */
      public static final int NCRDIO_PTR_SET_BARCODE_WIDTH       = 102;

      /**
       * JCL extensions for sound audible tones on the printer
       */
      public static final int NCRDIO_PTR_SOUND_AUDIBLE_TONE      = 103;

      /**
       * JCL extension to control minimum number of lines for text between 1D bar codes
       */
      public static final int NCRDIO_PTR_SET_MIN_LINE_CHARS_MODE = 104;

      /**
       * JCL extension to retrieve the state of the printer
       */
      public static final int NCRDIO_PTR_GET_PRINTER_STATUS      = 105;
      /**
       * These are single-bit flags, so one status word can carry several of them. Test each one
       * with &.
       */
      public static final int PTRSTAT_OFF_STATE        = 0x0001;
      public static final int PTRSTAT_ERROR_STATE      = 0x0002;
      public static final int PTRSTAT_REC_EMPTY        = 0x0010;
      public static final int PTRSTAT_REC_LOW          = 0x0020;
      public static final int PTRSTAT_SLP_EMPTY        = 0x0040;
      public static final int PTRSTAT_SLP_LOW          = 0x0080;
      public static final int PTRSTAT_COVER_OPEN       = 0x0100;
      public static final int PTRSTAT_SLP_TOF          = 0x1000;
      public static final int PTRSTAT_SLP_BOF          = 0x2000;
      public static final int PTRSTAT_SLP_SELECTED     = 0x4000;
      public static final int PTRSTAT_SLP_WAITING      = 0x8000;
      public static final int PTRSTAT_AUTORECOVER_FAULT= 0x00010000;
      public static final int PTRSTAT_MOTOR_FAULT      = 0x00020000;
      public static final int PTRSTAT_KNIFE_FAULT      = 0x00040000;
      public static final int PTRSTAT_FAILURE          = 0x00080000;
      public static final int PTRSTAT_DRAWER1_OPEN     = 0x01000000;
      public static final int PTRSTAT_DRAWER2_OPEN     = 0x02000000;
      /**
       * The masks split the word into groups. 0x000F holds OFF_STATE and ERROR_STATE, 0x0FF0 holds
       * the paper and cover sensors, and 0xF000 holds the four slip states.
       */
      public static final int PTRSTAT_MASK_STATES      = 0x000F;
      public static final int PTRSTAT_MASK_SENSORS     = 0x0FF0;
      public static final int PTRSTAT_MASK_SLIP_STATES = 0xF000;
      /**
       * 0x00FF0000 takes in all four fault bits. Clearing AUTORECOVER_FAULT (0x00010000) leaves
       * 0x00FE0000 for motor, knife and failure.
       */
      public static final int PTRSTAT_MASK_FAULTS      = 0x00FF0000;
      public static final int PTRSTAT_MASK_UNRECOVERABLE_FAULTS = 0x00FE0000; // FAULTS without AUTORECOVER_FAULT
      /**
       * 0x03000000 is DRAWER1_OPEN | DRAWER2_OPEN.
       */
      public static final int PTRSTAT_MASK_DRAWERS     = 0x03000000;

      /**
       * JCL extension to output the raw data to the printer
       */
      public static final int NCRDIO_PTR_RAW_OUTPUT              = 106;

      /**
       * NCR RSD specific sensor status information for in-store
       */
      public static final int NCRDIO_PTR_SENSOR_STATUS           = 109;

      /**
       * NCRDIO_PTR_SENSOR_STATUS states
       */
      public static final int PTR_Cabinet_Door_Switch            = 0x00100000;
      public static final int PTR_Presenter_Paper_Sensor         = 0x00200000;
      public static final int PTR_Cabinet_Paper_Chute            = 0x00400000;
      public static final int PTR_Presenter_Orientation          = 0x00800000;

      /**
       * Each value is a sensor bit from above plus 1 or 2 for its reading; for example,
       * PTR_CDS_Door_Open is 0x00100001. Compare whole values, because a sensor bit alone never
       * equals a reading.
       */
      public static final int PTR_CDS_Door_Open              = PTR_Cabinet_Door_Switch | 0x00000001;
      public static final int PTR_CDS_Door_Closed            = PTR_Cabinet_Door_Switch | 0x00000002;
      public static final int PTR_PPS_Paper_Present          = PTR_Presenter_Paper_Sensor | 0x00000001;
      public static final int PTR_PPS_No_Paper               = PTR_Presenter_Paper_Sensor | 0x00000002;
      public static final int PTR_CPC_Paper_Present          = PTR_Cabinet_Paper_Chute | 0x00000001;
      public static final int PTR_CPC_No_Paper               = PTR_Cabinet_Paper_Chute | 0x00000002;
      public static final int PTR_PO_Rotated_90              = PTR_Presenter_Orientation | 0x00000001;
      public static final int PTR_PO_Normal                  = PTR_Presenter_Orientation | 0x00000002;

      /**
       * JCL Set auto-eject timeout for RSD
       */
      public static final int NCRDIO_PTR_AUTOEJECT_TIMEOUT       = 110;

      /**
       * JCL RSD eject receipt from inside store
       */
      public static final int NCRDIO_PTR_EJECT_RECEIPT           = 111;

      /***********************************************************************************************************************************
       * NCR RSD specific DirectIO for presenter unit
       ***********************************************************************************************************************************/

      /**
       * JCL extension to display information about the peripheral for NCR customer service
       */
      public static final int NCRDIO_PTR_GET_KIOSK_STATUS         = 116;

      /**
       * NCRDIO_PTR_GET_KIOSK_STATUS state information
       */
      public static final int PTRSTAT_PPS_EMPTY               = 0x00000001;
      /**
       * These bits share values with the PTRSTAT_ flags above but mean other things. For example,
       * 0x00000001 is PPS_EMPTY here and OFF_STATE there, so a word has to be decoded according to
       * the command that produced it.
       */
      public static final int PTRSTAT_PO_ROTATED              = 0x00000002;
      public static final int PTRSTAT_CPC_EMPTY               = 0x00000004;
      public static final int PTRSTAT_PTR_RESET               = 0x00000008;
      public static final int PTRSTAT_PRESENTER_ERR           = 0x00000010;
      public static final int PTRSTAT_PAPER_JAM               = 0x00000020;
      public static final int PTRSTAT_CDS_OPEN                = 0x00000040;
      public static final int PTRSTAT_BMD_FAILURE             = 0x00000080;
      public static final int PTRSTAT_HEAD_FAILURE            = 0x00000100;
      /**
       * 0x80000000 is the int sign bit, so a word with it set is negative. Test (status &
       * PTRSTAT_KNIFE_CUT) != 0, not status > 0.
       */
      public static final int PTRSTAT_KNIFE_CUT               = 0x80000000;

      /**
       * JCL extension NCR ASC - Setting paper low sensor level
       */
      public static final int NCRDIO_PTR_SET_PAPER_LOW           = 126;

      /**
       * JCL extension NCR RSD / ASC - Setting black mark cuts during eject
       */
      public static final int NCRDIO_PTR_SET_BLACK_MARK          = 127;

      /**
       * JCL extension NCR Setting minimum receipt length before retain
       */
      public static final int NCRDIO_PTR_SET_MINIMUM_REC_LEN     = 130;

      /**
       * JCL extension NCR Setting receipt length when retaining
       */
      public static final int NCRDIO_PTR_SET_REC_RETAIN_LEN      = 131;

      /**
       * JCL extension to flip slip sides
       */
      public static final int NCRDIO_PTR_SLIP_CHANGE_SIDE        = 121;
      /**
       * This is the same value, 121, under a second name, so changing one changes both.
       */
      public static final int PTR_DI_SLIP_CHANGE_SIDE            = NCRDIO_PTR_SLIP_CHANGE_SIDE;

      /**
       * Error Codes, Status Codes
       */
      public static final int NCR_PTR_DIOE_SENSOR_UPDATE         = 1;

      /**
       * NCR specific error codes
       */
      public static final int NCR_EPTR                                = 10000;
      /**
       * These are offsets from NCR_EPTR, running from 10154 for NCR_EPTR_RPM_NOT_READY to 10159
       * for the print head failure.
       */
      public static final int NCR_EPTR_RPM_NOT_READY                  = (NCR_EPTR+154);
      public static final int NCR_EPTR_CDS_DOOR_OPEN                  = (NCR_EPTR+155);
      public static final int NCR_EPTR_RPM_MECH_ERROR                 = (NCR_EPTR+156);
      public static final int NCR_EPTR_RPM_PAPER_JAM                  = (NCR_EPTR+157);
      public static final int NCR_EPTR_RPM_BLACK_MARK                 = (NCR_EPTR+158);
      public static final int NCR_EPTR_PRINT_HEAD_FAILURE             = (NCR_EPTR+159);

      /**
       * NCR specific properties
       */
      public static final String NCR_PTR_CONFIG_ASYNC_BLOCK_SIZE      = "AsyncBlockSize";
      public static final int NCR_PTR_DEFAULT_ASYNC_BLOCK_SIZE        = 10;

      /**
       * NCR specific bitmap width for printing a bitmap as is
       */
      public static final int NCR_PTR_BM_ASIS       =-21;
}
