package com.norsarel.retail.jpos.services.posprinter;

/**
 * This interface defines constants used by the APL / model layer.
 */
interface INCRPOSPrinterModelLayerConst
{
      /*
       * These are the message ID's used in the request messages we send
       */
      /** ID used for GetNumericPrinterStationProperties */
      final short MESSAGE_ID_GET_NUMERIC_STATION_PROPERTY         = 100;
      /** ID used for SetNumericPrinterStationProperties */
      final short MESSAGE_ID_SET_NUMERIC_STATION_PROPERTY         = 101;
      /** ID used for AbortOutput */
      final short MESSAGE_ID_ABORT_OUTPUT                         = 102;
      /** ID used for CutPaper */
      final short MESSAGE_ID_CUT_PAPER                            = 103;
      /** ID used for DoSlipAction */
      final short MESSAGE_ID_DO_SLIP_ACTION                       = 104;
      /** ID used for PrintBarCode */
      final short MESSAGE_ID_PRINT_BAR_CODE                       = 105;
      /** ID used for PrintImage */
      final short MESSAGE_ID_PRINT_IMAGE                          = 106;
      /** ID used for PrintImmediate */
      final short MESSAGE_ID_PRINT_IMMEDIATE                      = 107;
      /** ID used to print text normally */
      final short MESSAGE_ID_PRINT_NORMAL                         = 108;
      /** ID used for RawOutput */
      final short MESSAGE_ID_RAW_OUTPUT                           = 109;
      /** ID used for RotatePrint */
      final short MESSAGE_ID_ROTATE_PRINT                         = 110;
      /** ID used for SetImage */
      final short MESSAGE_ID_SET_IMAGE                            = 111;
      /** ID used for setting a logo */
      final short MESSAGE_ID_SET_LOGO                             = 112;
      /** ID used for SetUserDefinedCharacters */
      final short MESSAGE_ID_SET_USER_DEFINED_CHARS               = 113;
      /** ID used for SoundTone */
      final short MESSAGE_ID_SOUND_TONE                           = 114;
      /** ID used for TransactionPrint */
      final short MESSAGE_ID_TRANSACTION_PRINT                  = 115;
      /** ID used for ValidateData */
      final short MESSAGE_ID_VALIDATE_DATA                        = 116;
      /** ID used to set the operator resonse in a ERROR_EVENT */
      final short MESSAGE_ID_ERROR_EVENT_COMPLETE                 = 117;
      /** ID used to find matching bw image */
      final short MESSAGE_ID_CREATE_BW_IMAGE                      = 118;
      /** ID used for Property Matrix... is bar code symbology supported */
      final short MESSAGE_ID_SUPPORTS_BAR_CODE_SYMBOLOGY          = 119;
      /** ID used for Property Matrix... is character set supported */
      final short MESSAGE_ID_SUPPORTS_CHARACTER_SET               = 120;
      /** ID used for Property Matrix... is text rotation supported */
      final short MESSAGE_ID_SUPPORTS_TEXT_ROTATION               = 121;
      /** ID used to retrieve static properties */
      final short MESSAGE_ID_GET_STATIC_PROPERTIES                = 122;
      /** ID used to request an eject from the open printer */
      final short MESSAGE_ID_EJECT_RECEIPT                        = 123;
      /** ID used to send updated dynamic config options */
      final short MESSAGE_ID_SEND_DYNAMIC_CONFIG_OPTIONS          = 124;

      /*
       * These are the messages that are never sent from the APL, but are
       *  used in pending responses or "other" PDUs received from the service
       */
      /** ID used for process stashed/queued request IDs */
      final short MESSAGE_ID_QUEUED_REQUEST_RESPONSE              = 600;
      /** ID used for boolean responses from validateData and getPrinterStationProperty */
      final short MESSAGE_ID_BOOLEAN_RESPONSE                     = 601;
      /** ID used for sending image creation results which are done async */
      final short MESSAGE_ID_CREATE_IMAGE_RESPONSE                = 602;
      /** ID used for receiving the static props from the service */
      final short MESSAGE_ID_STATIC_PROPERTIES_RESPONSE           = 603;

      /*
       * This is a list of the possible service events which are not from the
       *  operation of an APL call.
       */
      /** ID used for receiving status change events */
      final short MESSAGE_ID_STATUS_CHANGE_EVENT                  = 1100;
      /** ID used for handling asynchronous requests */
      final short MESSAGE_ID_REQUEST_COMPLETE_EVENT               = 1101;
      /** ID used for receiving error events */
      final short MESSAGE_ID_ERROR_EVENT                          = 1102;
      /** ID used for receiving status change events for rsd */
      final short MESSAGE_ID_KIOSK_STATUS_CHANGE_EVENT            = 1103;

      /*
       * Following are printer numeric station properties.
       */
      /** ID used for the bar code rotation setting */
      final short NUM_PROP_ID_BAR_CODE_ROTATION                   = 100;
      /** ID used for the bar code width */
      final short NUM_PROP_ID_BAR_CODE_WIDTH                      = 101;
      /** ID used for the character set */
      final short NUM_PROP_ID_CHARACTER_SET                       = 102;
      /** ID used for the bitmap type */
      final short NUM_PROP_ID_IMAGE_TYPE                          = 103;
      /** ID used for whether the service is currently idle */
      final short NUM_PROP_ID_IS_IDLE                             = 104;
      /** ID used for the map mode */
      final short NUM_PROP_ID_MAP_MODE                            = 105;
      /** ID used for the printer status */
      final short NUM_PROP_ID_PRINTER_STATUS                      = 106;
      /** ID used for the lines to paper cut */
      final short NUM_PROP_ID_REC_LINES_TO_PAPER_CUT              = 107;
      /** ID used for lines near slip end to end */
      final short NUM_PROP_ID_SLP_LINES_NEAR_END_TO_END           = 108;
      /** ID used for the slip print side */
      final short NUM_PROP_ID_SLP_PRINT_SIDE                      = 109;
      /** ID used for the configured async block size */
      final short NUM_PROP_ID_ASYNC_BLOCK_SIZE                    = 110;
      /** ID used for the current kiosk status */
      final short NUM_PROP_ID_KIOSK_STATUS                        = 111;
      /** ID used for the presenter presentation reminder and retract timeout */
      final short NUM_PROP_ID_AUTOEJECT_TIMEOUT                   = 112;
      /** ID used for the level at which paper is considered low */
      final short NUM_PROP_ID_KIOSK_PAPER_LOW                     = 113;
      /** ID used for the number of black mark cuts when ejecting a receipt */
      final short NUM_PROP_ID_BLACK_MARK_CUTS                     = 114;
      /** ID used for the min printed length a receipt must have before it can be retained in a cycle */
      final short NUM_PROP_ID_MINIMUM_RECEIPT_LENGTH              = 115;
      /** ID used for the length of the receipt that is retained */
      final short NUM_PROP_ID_RECEIPT_RETAIN_LENGTH               = 116;

      /*
       * Station numeric properties.
       */
      /** ID used for characters per line */
      final short STN_NUM_PROP_ID_CHARS_PER_LINE                  = 1;
      /** ID used for whether sideways text rotation is supported */
      final short STN_NUM_PROP_ID_IS_SIDEWAYS_TEXT_ROTATION       = 2;
      /** ID used for letter quality */
      final short STN_NUM_PROP_ID_LETTER_QUALITY                  = 3;
      /** ID used for line height */
      final short STN_NUM_PROP_ID_LINE_HEIGHT                     = 4;
      /** ID used for line spacing */
      final short STN_NUM_PROP_ID_LINE_SPACING                    = 5;
      /** ID used for line width */
      final short STN_NUM_PROP_ID_LINE_WIDTH                      = 6;
      /** ID used for minimum characters per line */
      final short STN_NUM_PROP_ID_MINIMUM_LINE_CHARS              = 7;
      /** ID used for maximum number of characters for sideways text */
      final short STN_NUM_PROP_ID_SIDEWAYS_MAX_CHARS              = 8;
      /** ID used for maximum number of lines for sideways text */
      final short STN_NUM_PROP_ID_SIDEWAYS_MAX_LINES              = 9;
      /** ID used for text rotation */
      final short STN_NUM_PROP_ID_TEXT_ROTATION                   = 10;
      /** ID used for whether a transaction is in progress */
      final short STN_NUM_PROP_ID_TRANSACTION_IN_PROGRESS         = 11;

      /** ID used for referencing journal station */
      final byte STN_JOURNAL                                      = 0x00;
      /** ID used for referencing receipt (validation) station */
      final byte STN_RECEIPT                                      = 0x01;
      /** ID used for referencing slip station */
      final byte STN_SLIP                                         = 0x02;
      /** ID used for referencing journal and receipt station */
      final byte STNS_JOURNAL_RECEIPT                             = 0x03;
      /** ID used for referencing journal and slip station */
      final byte STNS_JOURNAL_SLIP                                = 0x04;
      /** ID used for referencing receipt and slip station */
      final byte STNS_RECEIPT_SLIP                                = 0x05;

      /*
        These are the possible actions for a slip.
     */
      /** ID used to insert a slip */
      final int SA_BEGIN_INSERTION                               = 0;
      /** ID used to end a slip insertion */
      final int SA_END_INSERTION                                 = 1;
      /** ID used to remove a slip */
      final int SA_BEGIN_REMOVAL                                 = 2;
      /** ID used to end a slip removal */
      final int SA_END_REMOVAL                                   = 3;

      /** ID used to flip a slip */
      final int SA_FLIP_SLIP                                     = 6;
      /** The amount of time allowed to get a slip flipped from one side to
            another before an ErrorEvent is returned. */

      final int SLIP_FLIP_TIMEOUT                                = 5000;

    /* These are used to indicate a spooled bitmap should be printed
           at the given print width */
      /** This spooled image should be printed at it's actual size, specifed in dots */
      final int IMG_WIDTH_AS_IS_DOTS                              = -11;
      /** This spooled image should be printed at it's actual size */
      final int IMG_WIDTH_AS_IS                                  = -21;

    /* Bitmap types */
      /** Low quality double density bitmap. This maps to jpos.POSPrinterConst PTR_BMT_LQDL */
      final byte IMG_TYPE_LQDL                                    = 0x00;
      /** Low quality single density bitmap. This maps to jpos.POSPrinterConst PTR_BMT_LQ  */
      final byte IMG_TYPE_LQ                                      = 0x01;
      /** High quality double density bitmap. This maps to jpos.POSPrinterConst PTR_BMT_HQDL */
      final byte IMG_TYPE_HQDL                                    = 0x02;
      /** High quality single density bitmap. This maps to jpos.POSPrinterConst PTR_BMT_HQ  */
      final byte IMG_TYPE_HQ                                      = 0x03;
       /** Use the JavaPOS property. */
      final byte IMG_TYPE_DEFAULT                                 = (byte)0xFF;

      /*
       * These are the possible rotation modes for rotatePrint()
       */
      final int ROT_SUPP_NORMAL                       = 1;
      /**
       * Each rotation is a distinct bit, so supported rotations combine with | and are tested with
       * &. getRotationSupportMask maps PTR_RP_RIGHT90 to 2, PTR_RP_ROTATE180 to 4 and
       * PTR_RP_LEFT90 to 8, and gives 0 for any other value.
       */
      final int ROT_SUPP_R90                 = 2;
      final int ROT_SUPP_180               = 4;
      final int ROT_SUPP_L90                 = 8;

      /*  These are the possible actions we can take on a StatusEvent */
      final int ACTION_ABORT                                   = 0;
      final int ACTION_RETRY                                 = 1;

    /*  These are the sensors which indicate problems with a particular
           cartridge. */
      /** This cartridge is missing */
      final int STN_SENSOR_CARTRIDGE_REMOVED                        = 0x0001;
      /** This cartridge is empty */
      final int STN_SENSOR_CARTRIDGE_EMPTY                       = 0x0002;
      /** This cartridge is near empty */
      final int STN_SENSOR_CARTRIDGE_NEAR_EMPTY                 = 0x0004;
      /** This cartridge is cleaning. It could be this means the cleaning encountered an error after a certain time period */
      final int STN_SENSOR_CARTRIDGE_CLEANING                    = 0x0008;
      /** This printer station is low on paper */
      final int STN_SENSOR_PAPER_LOW                               = 0x0010;
      /** This printer station is out of paper */
      final int STN_SENSOR_PAPER_OUT                               = 0x0020;

      /** A bitmask to isolate just the bits that relate to cartridges */
      final int STN_SENSOR_CARTRIDGE_MASK                         = 0x000F;

    /* These are the valid ways a given form can be moved. */
      final byte MF_TO_TAKEUP                          = 0x0001;
      /**
       * These are distinct bits, all below 0x80, so each fits a signed byte as a positive value.
       * An | of two bytes gives an int, which needs a cast back to byte.
       */
      final byte MF_TO_CUTTER                          = 0x0002;
      final byte MF_TO_TOP_OF_CURRENT_FORM         = 0x0004;
      final byte MF_TO_TOP_OF_NEXT_FORM            = 0x0008;

    /* These are possible values for PaperLow property */
      final int PL_50_FEET              = 0;
      /**
       * These are sequential codes, not bits, so they are compared with == rather than combined.
       */
      final int PL_10_FEET                = 1;
      final int PL_NEVER                      = 2;

    /*
           These are possible values for the BlackMarkCuts property
       */
      final int BMC_MARK_IGNORE = 0;                    // Ignore Black Mark
      final int BMC_MARK_NORMAL = 1;                    // Normal without advance
      final int BMC_MARK_ADVANCE = 2;                   // Normal with advance before normal eject

    /*
           These are possible values for the RRL property
       */
      /** Cycle retained receipt while traveling 25mm */
      final int RRL_25_MM = 1;
      /** Cycle retained receipt while traveling 50mm */
      final int RRL_50_MM = 2;
      /** Cycle retained receipt while traveling 75mm */
      final int RRL_75_MM = 3;

   /* Kiosk Devices Status */
      /** Printer Status - Idle*/
      final int PTR_STATUS_IDLE                = 0;
      /** Printer Status - Cover Open */
      final int PTR_STATUS_COVER_OPEN         = 1;
      /** Printer Status - Cover Closed*/
      final int PTR_STATUS_COVER_CLOSED       = 2;
      /** Printer status - Receipt paper OK */
      final int PTR_STATUS_REC_PAPER_OK        = 3;
      /** Printer status - Receipt paper low */
      final int PTR_STATUS_REC_PAPER_LOW       = 4;
      /** Printer status - Receipt paper not presented */
      final int PTR_STATUS_REC_PAPER_EMPTY     = 5;
      /** Printer status - Slip paper OK */
      final int PTR_STATUS_SLP_PAPER_OK       = 6;
      /** Printer status - Slip paper low*/
      final int PTR_STATUS_SLP_PAPER_LOW      = 7;
      /** Printer status - Slip paper empty*/
      final int PTR_STATUS_SLP_PAPER_EMPTY    = 8;

      /** Cabinet Door is Open        - off normal */
      final int PTR_KIOSK_CDS_DOOR_OPEN       = 1;
      /** Cabinet Door is Closed      - normal     */
      final int PTR_KIOSK_CDS_DOOR_CLOSED     = 2;
      /** Paper in Presenter          - normal     */
      final int PTR_KIOSK_PPS_PAPER_PRESENT   = 3;
      /** No Paper in Presenter       - off normal */
      final int PTR_KIOSK_PPS_NO_PAPER        = 4;
      /** Paper in Cabinet Paper Chute- normal     */
      final int PTR_KIOSK_CPC_PAPER_PRESENT   = 5;
      /** No Paper in Paper Chute     - off normal */
      final int PTR_KIOSK_CPC_NO_PAPER        = 6;
      /** Printer is Normal           - normal     */
      final int PTR_KIOSK_PO_NORMAL           = 7;
      /** Printer is Rotated 90 deg   - off normal */
      final int PTR_KIOSK_PO_ROTATED_90       = 8;

      /*
       * Service defined statuses
       */
      /** A communication failure was reported by a lower layer service */
    final int STATUS_COMMUNICATION_FAILURE = 200;
      /** Configuration file received bad format */
    final int STATUS_BAD_CONFIGURATION = 201;
      /** A BXThread could not be created */
    final int STATUS_FAILED_THREAD_CREATION = 202;
      /** The application tried to issue a command but the printer is OFFLINE */
    final int STATUS_DEVICE_OFFLINE = 203;
      /** The printer is in error state and the issued command cannot be executed */
    final int STATUS_DEVICE_IN_ERROR_STATE = 204;
      /** The printer returned PRINTER FAULT status and the service state is set to JPOS_SS_OFFLINE */
    final int STATUS_PRINTER_FAULT = 205;
      /** The application attempted to issue commands for the slip station that has no paper */
    final int STATUS_SLIP_EMPTY = 206;
      /** The application tried to issue a slip action but status update command reported that
     * SLIP TOF/BOF is active. */
    final int STATUS_SLIP_STILL_INSERTED = 207;
      /** The application tried to send an invalid slip action */
    final int STATUS_INVALID_SLIP_ACTION = 208;
      /** An application tried to send some command except CoverOpen
     * and the system detected that the cover was open */
    final int STATUS_COVER_OPEN = 209;
      /** A ClearOutput during clear is in progress. It will return when the
     * clear is complete. All print related method are prohibited. */
    final int STATUS_CLEAR_IN_PROGRESS = 210;
      /** The application tried to issue a print job to the journal but the receipt was empty */
    final int STATUS_RECEIPT_EMPTY = 211;
      /** The response to a device command was invalid */
    final int STATUS_INVALID_RESPONSE = 212;
      /** The station could not be selected, either out or removed */
    final int STATUS_FAILED_STATION_SELECT = 213;
      /** The image is too wide for the station */
    final int STATUS_IMAGE_TOO_WIDE = 214;
      /** Bad Alignment - Alignment which is centering or rightflush after printing
       *      one item.
       *      */
    final int STATUS_BAD_ALIGNMENT = 215;
      /** The image type is not valid */
    final int STATUS_BAD_IMAGE_TYPE = 216;
      /** out of a JApp thread, and return because there are no threads left */
    final int STATUS_BUSY = 217;
      /** the data send was too big to fit into a BX_BLOCK */
    final int STATUS_DATA_TOO_LARGE = 218;
      /** there wasn't enough memory available to read in the response */
    final int STATUS_LOW_MEMORY = 219;
      /** A receipt is stuck in the Presenter! */
    final int STATUS_PRESENTER_PAPER_PRESENT = 220;
      /** The Printer is in an recoverable Error State! */
    final int STATUS_PRESENTER_ERROR = 221;
      /** The Printer is in a Paper Jam State! */
    final int STATUS_PRESENTER_PAPER_JAM = 222;
      /** The Cabinet Door is Open */
    final int STATUS_KIOSK_DOOR_OPEN = 223;
      /** A black mark failure during a cycle */
    final int STATUS_BLACK_MARK_FAILURE = 224;
      /** A print head failure */
    final int STATUS_HEAD_FAILURE = 225;
      /** The printer indicated it got rid of the paper */
    final int STATUS_RECEIPT_DROPPED = 226;
      /** The printer responded with an error about the barcode data */
    final int STATUS_BAD_BARCODE_DATA = 227;

     /** Name of the model layer interface. */
      final String MODEL_LAYER_INTERFACE_NAME = "ANCRPOSPrinterModel";

      /*
       * These define the protocol revision which the Service speaks.
       */
      /** Major version of protocol in use */
      final byte PROTOCOL_MAJOR_VERSION                          = 0x01;
      /** Minor version of protocol in use */
      final byte PROTOCOL_MINOR_VERSION                          = 0x00;
}
