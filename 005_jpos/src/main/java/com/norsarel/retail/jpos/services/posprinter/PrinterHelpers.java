package com.norsarel.retail.jpos.services.posprinter;

import java.util.ResourceBundle;

import jpos.JposConst;
import jpos.JposException;
import jpos.POSPrinterConst;

/**
 * This class is a convenience class for the Printer Service to handle some
 * common functionality.
 */

class PrinterHelpers
{
    /**
     * Checks to make sure position value is valid.
     *
     * @param position Text position as received from applicaiton.
     *
     * @return
     *      true    - if the position is acceptable
     *      false   - if position is not acceptable
     */
    static boolean isValidJavaPOSBCTextPosition(int position)
    {
        // Only the three JavaPOS text positions pass. Any other value gives false rather than an
        // exception, leaving the error to the caller.
        switch(position)
        {
            case (POSPrinterConst.PTR_BC_TEXT_NONE):
            case (POSPrinterConst.PTR_BC_TEXT_ABOVE):
            case (POSPrinterConst.PTR_BC_TEXT_BELOW):
                return true;
        }
        return false;
    }

    /**
     * Checks to make sure alignment value is valid.
     *
     * @param alignment Alignment value as received from applicaiton.
     *
     * @return
     *      true    - if the alignment is acceptable
     *      false   - if alignment is not acceptable
     */
    static boolean isValidJavaPOSBCAlignment(int alignment)
    {
        switch(alignment)
        {
            case (POSPrinterConst.PTR_BC_LEFT):
            case (POSPrinterConst.PTR_BC_RIGHT):
            case (POSPrinterConst.PTR_BC_CENTER):
                return true;
        }
        return false;
    }

    /**
     * This anserts to make sure the cartridge is acceptable
     *
     * @param station the cartridge to check.
     *
     * @return
     *      true    - if the cartridge value is acceptable
     *      false   - if cartridge is not acceptable
     */
    static boolean isValidJavaPOSCartridge(int station)
    {
        // Each case matches one cartridge constant exactly, so a value that combines several
        // cartridges returns false.
        switch(station)
        {
            case(POSPrinterConst.PTR_COLOR_PRIMARY):
            case(POSPrinterConst.PTR_COLOR_CUSTOM1):
            case(POSPrinterConst.PTR_COLOR_CUSTOM2):
            case(POSPrinterConst.PTR_COLOR_CUSTOM3):
            case(POSPrinterConst.PTR_COLOR_CUSTOM4):
            case(POSPrinterConst.PTR_COLOR_CUSTOM5):
            case(POSPrinterConst.PTR_COLOR_CUSTOM6):
                return true;
        }
        return false;
    }

    /**
     * This anserts to make sure the map mode is acceptable
     *
     * @param mapMode the map mode to check.
     *
     * @return
     *      true    - if the map mode is acceptable
     *      false   - if map mode is not acceptable
     */
    static boolean isValidJavaPOSMapMode(int mapMode)
    {
        switch(mapMode)
        {
            case(POSPrinterConst.PTR_MM_DOTS):
            case(POSPrinterConst.PTR_MM_TWIPS):
            case(POSPrinterConst.PTR_MM_ENGLISH):
            case(POSPrinterConst.PTR_MM_METRIC):
                return true;
        }
        return false;
    }

    /**
     * Covert from rotation bits to rotation type.
     *
     * @param rotation  bits representing orientation of tect supported.
     *
     * @return  the type of rotation supported. An illegal value is passed and the
     * zero (0) is returned, the default mask is normal printing.
     */
    static int getRotationSupportMask(int rotation)
    {
        // The PTR_RP_* value becomes a single ROT_SUPP_* bit. The bits do not follow the order of
        // the constants: left 90 is 8 and 180 is 4.
        switch(rotation)
        {
            case(POSPrinterConst.PTR_RP_NORMAL):
                return INCRPOSPrinterModelLayerConst.ROT_SUPP_NORMAL;
            case(POSPrinterConst.PTR_RP_RIGHT90): // 257
                return INCRPOSPrinterModelLayerConst.ROT_SUPP_R90;
            case(POSPrinterConst.PTR_RP_LEFT90): // 258
                return INCRPOSPrinterModelLayerConst.ROT_SUPP_L90;
            case(POSPrinterConst.PTR_RP_ROTATE180): // 259
                return INCRPOSPrinterModelLayerConst.ROT_SUPP_180;
            // 0 sets no bit, so it adds nothing when ORed into a rotation mask.
            default:
                return 0;
        }
    }

    /**
     * Returns byte equivilant of bitmap type.
     * @return the translated bitmap type
     * @throws jpos.JposException if the bitmap type is not known
     */
    static byte translateBitmapType( int unitType, ResourceBundle resources )
        throws JposException
    {
        // Zero becomes IMG_TYPE_DEFAULT, which is (byte)0xFF and widens to -1 as an int. It does
        // not become IMG_TYPE_LQDL, whose value is 0. Other values throw JPOS_E_ILLEGAL with the
        // "BadParameter" text, so resources must hold that key, or getString throws
        // MissingResourceException.
        switch(unitType)
        {
            case(INCRPOSPrinterConst.NCRDIO_BITMAPTYPE_DEFAULT):
                return INCRPOSPrinterModelLayerConst.IMG_TYPE_DEFAULT;

            case(INCRPOSPrinterConst.NCRDIO_BITMAPTYPE_HIGHQ):
                return INCRPOSPrinterModelLayerConst.IMG_TYPE_HQ;

            case(INCRPOSPrinterConst.NCRDIO_BITMAPTYPE_HIGHQ_DL):
                return INCRPOSPrinterModelLayerConst.IMG_TYPE_HQDL;

            case(INCRPOSPrinterConst.NCRDIO_BITMAPTYPE_LOWQ):
                return INCRPOSPrinterModelLayerConst.IMG_TYPE_LQ;

            case(INCRPOSPrinterConst.NCRDIO_BITMAPTYPE_LOWQ_DL):
                return INCRPOSPrinterModelLayerConst.IMG_TYPE_LQDL;

            default:
                throw new JposException(JposConst.JPOS_E_ILLEGAL,resources.getString("BadParameter"));
        }
    }

    /**
     * Maps an application image width to the model layer's width. Positive widths pass through
     * unchanged. PTR_BM_ASIS becomes -21 and is checked first, while a caller passing -21 gets
     * -11. Zero and all other negatives throw JPOS_E_ILLEGAL.
     */
    static int translateBitmapWidth( int imageWidth, ResourceBundle resources )
        throws JposException
    {
      int translatedWidth;

      // If caller specified an explicit width use it, otherwise
      // check for default/special value...
      if( imageWidth > 0 )
      {
        translatedWidth = imageWidth;
      }
      // JavaPOS spec
      else if( imageWidth == POSPrinterConst.PTR_BM_ASIS )
      {
        translatedWidth = INCRPOSPrinterConst.NCR_PTR_BM_ASIS;
      }
      // Cross-platform NCR default
      else if( imageWidth == INCRPOSPrinterModelLayerConst.IMG_WIDTH_AS_IS )
      {
        translatedWidth = INCRPOSPrinterModelLayerConst.IMG_WIDTH_AS_IS_DOTS;
      }
      else
      {
        throw new JposException( JposConst.JPOS_E_ILLEGAL, resources.getString( "BadParameter" ) );
      }

      return( translatedWidth );
    }
}
