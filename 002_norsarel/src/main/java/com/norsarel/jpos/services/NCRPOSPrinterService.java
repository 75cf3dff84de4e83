/*
 * Implements the JavaPOS POS printer service by forwarding each property read, property write and
 * method call to an OPOS control through the inherited oposBridge, naming each property by an
 * index constant from OposPropertyConst. Getters call GetPropertyNumber or GetPropertyString with
 * that index as their single int-array argument. Where the interface wants a boolean, most getters
 * compare the number with zero, and a few let callBooleanMethod convert it. Setters call
 * SetPropertyNumber or SetPropertyString and then read the ResultCode property, so the two bridge
 * calls must stay in that order. Methods send a type code array alongside their arguments and hand
 * a nonzero return to generateJposException, while other failures become JPOS_E_FAILURE with the
 * POSPrinterFailed message.
 */
package com.norsarel.jpos.services;

import com.norsarel.opos.OposPropertyConst;

import jpos.JposConst;
import jpos.JposException;
import jpos.services.POSPrinterService110;

/**
 * Implementing JposConst and OposPropertyConst puts JPOS_SUCCESS, JPOS_E_FAILURE and every PIDX
 * constant in scope without qualification. oposBridge, strResources, encoding, makeString and
 * generateJposException are not declared in this class; they are inherited state and helpers that
 * every method below relies on. The class keeps no fields of its own, so each getter returns
 * whatever the OPOS control reports at that moment.
 */
public class NCRPOSPrinterService extends NCRBaseService implements POSPrinterService110, JposConst, OposPropertyConst
{
   /**
   * default constructor for the NCRPOSPrinterService class.
   */
   public NCRPOSPrinterService()
   {
      // Java requires the superclass constructor to run first, so the description and version
      // assigned below overwrite any values the base constructor may have left in those inherited
      // fields.
      super("POSPrinter");

      // The description text comes from the same strResources object that supplies the
      // POSPrinterFailed message in every catch block, so both follow whichever resources are
      // loaded.
      deviceServiceDescription = strResources.getString("POSPrinterDesc");
      // Under the JavaPOS version scheme of major times 1,000,000 plus minor times 1,000 plus
      // build, 1010000 reads as 1.10.0, which matches the POSPrinterService110 interface this
      // class implements.
      deviceServiceVersion = 1010000;
   }


   // these methods delegate calls to the OPOS bridge;
   // the byte array holds one type code per argument, numeric arguments are passed as int arrays
   public int getCapCharacterSet() throws JposException {
      // The raw OPOS number is returned as is because the interface declares int here; unlike the
      // boolean capability getters below, there is no comparison with zero.
      try {
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapCharacterSet } });
         }
      catch(Exception e)
         {
         // This catch takes every exception, a JposException from the bridge included, and wraps
         // it as JPOS_E_FAILURE with the original kept as the cause. Getters never read
         // ResultCode, so an OPOS-side error reaches the caller only if the bridge call itself
         // throws.
         throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
         }
   }

   public boolean getCapConcurrentJrnRec() throws JposException {
      try {
         // The zero test turns the OPOS number into a boolean: 0 gives false and any other value
         // gives true, so 1 and -1 both read as true.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapConcurrentJrnRec } } ) != 0;
         }
      catch(Exception ex)
         {
         throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
         }
   }

   public boolean getCapConcurrentJrnSlp() throws JposException {
      try {
         // Only the index constant separates this getter from its neighbours; adding a capability
         // means copying the block, changing that constant and choosing between the raw int and
         // the != 0 conversion.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapConcurrentJrnSlp } } ) != 0;
         }
      catch(Exception ex)
         {
         throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
         }
   }

   public boolean getCapConcurrentRecSlp() throws JposException {
      try {
         // Nothing is cached, so each call makes one bridge round trip and sees the value the
         // control reports at that moment.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapConcurrentRecSlp } } ) != 0;
         }
      catch(Exception ex)
         {
         throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
         }
   }

   public boolean getCapCoverSensor() throws JposException {try {
      // This is the capability flag, not the live state; getCoverOpen reads whether the cover is
      // open through a separate index.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapCoverSensor } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapJrn2Color() throws JposException {try {
      // This boolean two-colour flag and the int returned by getCapJrnColor come from different
      // indexes; the int one is passed back raw without the zero test.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapJrn2Color } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapJrnBold() throws JposException {try {
      // The journal font capabilities (bold, double high, double wide, both combined, italic,
      // underline) follow this same pattern and differ only in the index they read.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapJrnBold } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapJrnDhigh() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapJrnDhigh } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapJrnDwide() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapJrnDwide } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapJrnDwideDhigh() throws JposException {try {
      // The combined double-wide-double-high flag has its own index; it is not worked out from the
      // separate Dwide and Dhigh results above.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapJrnDwideDhigh } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapJrnEmptySensor() throws JposException {try {
      // This reports whether a sensor exists; getJrnEmpty reads the actual paper state through its
      // own index.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapJrnEmptySensor } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapJrnItalic() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapJrnItalic } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapJrnNearEndSensor() throws JposException {try {
      // Like the empty sensor, this describes hardware support; getJrnNearEnd returns the live
      // near-end state.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapJrnNearEndSensor } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapJrnPresent() throws JposException {try {
      // A false result here does not stop other journal getters or print calls, which still go to
      // the bridge; this class gates nothing on capabilities.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapJrnPresent } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapJrnUnderline() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapJrnUnderline } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRec2Color() throws JposException {try {
      // Receipt capabilities repeat the journal set with PIDXPOSPrinter_CapRec indexes, using the
      // same zero-to-boolean conversion.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRec2Color } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecBarCode() throws JposException {try {
      // printBarCode forwards its request without consulting this flag, so callers who want to
      // avoid an OPOS error must check it themselves.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecBarCode } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecBitmap() throws JposException {try {
      // printBitmap, setBitmap and printMemoryBitmap forward their requests without reading this
      // flag first.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecBitmap } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecBold() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecBold } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecDhigh() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecDhigh } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecDwide() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecDwide } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecDwideDhigh() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecDwideDhigh } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecEmptySensor() throws JposException {try {
      // Sensor capability only; getRecEmpty reads whether the receipt is out of paper through a
      // separate index.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecEmptySensor } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecItalic() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecItalic } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecLeft90() throws JposException {try {
      // rotatePrint sends its rotation value without checking this flag or the Right90 and
      // Rotate180 flags below.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecLeft90 } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecNearEndSensor() throws JposException {try {
      // Pairs with getRecNearEnd, which reports the live state this sensor capability describes.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecNearEndSensor } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecPapercut() throws JposException {try {
      // cutPaper passes its percentage straight to OPOS whatever this returns.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecPapercut } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecPresent() throws JposException {try {
      // Any nonzero value means a receipt station is reported present; the zero test treats every
      // nonzero code the same.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecPresent } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecRight90() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecRight90 } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecRotate180() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecRotate180 } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecStamp() throws JposException {try {
      // Read like every other receipt capability; no method in this class consults it.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecStamp } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapRecUnderline() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecUnderline } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlp2Color() throws JposException {try {
      // Slip capabilities repeat the receipt set with PIDXPOSPrinter_CapSlp indexes.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlp2Color } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpBarCode() throws JposException {try {
      // Checked by nobody here; printBarCode sends slip bar codes through the same path as receipt
      // ones, telling them apart only by the station argument.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpBarCode } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpBitmap() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpBitmap } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpBold() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpBold } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpDhigh() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpDhigh } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpDwide() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpDwide } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpDwideDhigh() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpDwideDhigh } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpEmptySensor() throws JposException {try {
      // Paired with getSlpEmpty, which reads the live slip paper state.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpEmptySensor } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpFullslip() throws JposException {try {
      // Read-only capability with no setter; the value is converted with the usual zero test.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpFullslip } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpItalic() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpItalic } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpLeft90() throws JposException {try {
      // rotatePrint does not consult this or the slip Right90 and Rotate180 flags.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpLeft90 } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpNearEndSensor() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpNearEndSensor } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpPresent() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpPresent } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpRight90() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpRight90 } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpRotate180() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpRotate180 } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpUnderline() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpUnderline } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapTransaction() throws JposException {try {
      // transactionPrint forwards its control code without checking this flag.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapTransaction } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public int getCapPowerReporting() throws JposException {try {
      // This reads the common PIDX_ index rather than a PIDXPOSPrinter_ one because power
      // reporting is a property shared by all OPOS device classes; the int is returned raw.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_CapPowerReporting } } );
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public int getCapJrnCartridgeSensor() throws JposException {try {
      // The cartridge sensor capability is an int returned raw, so callers see the OPOS value
      // unchanged rather than a boolean.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapJrnCartridgeSensor } } );
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public int getCapJrnColor() throws JposException {try {
      // The raw int keeps every value the control reports; applying a != 0 test here would lose
      // everything but presence.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapJrnColor } } );
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public int getCapRecCartridgeSensor() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecCartridgeSensor } } );
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public int getCapRecColor() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecColor } } );
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public int getCapRecMarkFeed() throws JposException {try {
      // Returned raw; markFeed sends its type argument without comparing it to this value.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecMarkFeed } } );
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapSlpBothSidesPrint() throws JposException {try {
      // changePrintSide forwards its side argument without reading this flag.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpBothSidesPrint } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public int getCapSlpCartridgeSensor() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpCartridgeSensor } } );
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public int getCapSlpColor() throws JposException {try {
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpColor } } );
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapMapCharacterSet() throws JposException {try {
      // This is the capability; getMapCharacterSet and setMapCharacterSet read and write the
      // current setting through a different index.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapMapCharacterSet } } ) != 0;
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapStatisticsReporting() throws JposException {try {
      // callBooleanMethod is used instead of callIntMethod with != 0, so turning the OPOS number
      // into a boolean is left to the bridge rather than done here.
      return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_CapStatisticsReporting } } );
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapUpdateStatistics() throws JposException {try {
      // Same callBooleanMethod style as the statistics capability above; updateStatistics forwards
      // without checking it.
      return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_CapUpdateStatistics } } );
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapCompareFirmwareVersion() throws JposException {try {
      // compareFirmwareVersion does not read this before calling the bridge.
      return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_CapCompareFirmwareVersion } } );
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getCapUpdateFirmware() throws JposException {try {
      // updateFirmware forwards its file name without checking this capability.
      return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_CapUpdateFirmware } } );
      }
   catch(Exception ex)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), ex);
      }
   }

   public boolean getAsyncMode() throws JposException {try {
      // Reads the current setting through the same index that setAsyncMode writes, converting it
      // with the zero test.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_AsyncMode } } ) != 0;
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setAsyncMode(boolean asyncMode) throws JposException {try {
      // A boolean goes to OPOS as 1 or 0 in a one-element int array; the type array { 1, 1 } marks
      // both the index and the value as numeric arguments.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_AsyncMode }, new int[] { asyncMode ? 1 : 0 } } );

      // The setter does not use anything callMethod returns, so success is learned by reading
      // ResultCode right after the set. Another bridge call placed between these two steps would
      // replace the code being checked. A JposException raised inside the try passes the first
      // catch unchanged and keeps its own error code; only other exceptions become JPOS_E_FAILURE.
      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getCharacterSet() throws JposException {try {
      // Returns the current character set number raw; setCharacterSet below writes the same index.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CharacterSet } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setCharacterSet(int charSet) throws JposException {try {
      // The value is sent unchecked; a number missing from getCharacterSetList is rejected, if at
      // all, by OPOS, and that surfaces through the ResultCode read that follows.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_CharacterSet }, new int[] { charSet } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public String getCharacterSetList() throws JposException {try {
      // String properties use GetPropertyString and callStringMethod; the list text is returned
      // exactly as OPOS gives it, without splitting or parsing.
      return oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CharacterSetList } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public boolean getCoverOpen() throws JposException {try {
      // Live cover state, read fresh on every call; a nonzero OPOS value means open.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CoverOpen } } ) != 0;
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getErrorLevel() throws JposException {try {
      // Returned raw like the other error properties; the getter does not decode the level.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_ErrorLevel } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getErrorStation() throws JposException {try {
      // Raw station number of the last error, as OPOS reports it.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_ErrorStation } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public String getErrorString() throws JposException {try {
      // Text from OPOS returned unchanged through callStringMethod.
      return oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_ErrorString } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public boolean getFlagWhenIdle() throws JposException {try {
      // Current flag read with the zero test; the same index is written by setFlagWhenIdle.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_FlagWhenIdle } } ) != 0;
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setFlagWhenIdle(boolean newVal) throws JposException {try {
      // true is sent as 1 and false as 0; the result is then checked through ResultCode like every
      // other setter.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_FlagWhenIdle }, new int[] { newVal ? 1 : 0 } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public String getFontTypefaceList() throws JposException {try {
      // Typeface list returned as one OPOS string, not split into entries.
      return oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_FontTypefaceList } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public boolean getJrnEmpty() throws JposException {try {
      // Live journal paper state; nonzero becomes true.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_JrnEmpty } } ) != 0;
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public boolean getJrnLetterQuality() throws JposException {try {
      // Reads the flag that setJrnLetterQuality writes, with the same index.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_JrnLetterQuality } } ) != 0;
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setJrnLetterQuality(boolean newVal) throws JposException {try {
      // Boolean sent as 1 or 0; a refusal by the control shows up only through the ResultCode
      // check that follows.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_JrnLetterQuality }, new int[] { newVal ? 1 : 0 } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getJrnLineChars() throws JposException {try {
      // Current characters per line, returned raw.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_JrnLineChars } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setJrnLineChars(int newVal) throws JposException {try {
      // The number is forwarded as is, so 42 goes out as new int[] { 42 }; whether the printer
      // accepts it is learned only from ResultCode.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_JrnLineChars }, new int[] { newVal } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public String getJrnLineCharsList() throws JposException {try {
      // Returned as the OPOS text; callers parse it themselves if they need the allowed values
      // before calling setJrnLineChars.
      return oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_JrnLineCharsList } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getJrnLineHeight() throws JposException {try {
      // Raw line height as OPOS reports it; no unit conversion happens here.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_JrnLineHeight } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setJrnLineHeight(int newVal) throws JposException {try {
      // The value passes unscaled, so the unit it is read in depends on what OPOS uses, for
      // example on the current map mode.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_JrnLineHeight }, new int[] { newVal } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getJrnLineSpacing() throws JposException {try {
      // Raw spacing value returned without conversion.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_JrnLineSpacing } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setJrnLineSpacing(int newVal) throws JposException {try {
      // Same set-then-check sequence as the other numeric setters; the value is not range-checked
      // in Java.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_JrnLineSpacing }, new int[] { newVal } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getJrnLineWidth() throws JposException {try {
      // Read-only here: no setter exists, and the width is returned raw.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_JrnLineWidth } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public boolean getJrnNearEnd() throws JposException {try {
      // Live near-end state of the journal, converted with the zero test.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_JrnNearEnd } } ) != 0;
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getMapMode() throws JposException {try {
      // Returns the current map mode number raw; setMapMode writes the same index.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_MapMode } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setMapMode(int newVal) throws JposException {try {
      // Forwarded unchecked; an unsupported mode is reported through ResultCode and turned into a
      // JposException.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_MapMode }, new int[] { newVal } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getOutputID() throws JposException {try {
      // Uses the common PIDX_OutputID index shared across device classes; there is no setter.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_OutputID } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public String getRecBarCodeRotationList() throws JposException {try {
      // Rotation list text returned unparsed.
      return oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecBarCodeRotationList } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public boolean getRecEmpty() throws JposException {try {
      // Live receipt paper state; any nonzero OPOS value means empty.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecEmpty } } ) != 0;
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public boolean getRecLetterQuality() throws JposException {try {
      // Receipt letter quality flag, read through the index setRecLetterQuality writes.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecLetterQuality } } ) != 0;
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setRecLetterQuality(boolean newVal) throws JposException {try {
      // Boolean mapped to 1 or 0 before the set, then verified through ResultCode.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecLetterQuality }, new int[] { newVal ? 1 : 0 } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getRecLineChars() throws JposException {try {
      // Current receipt characters per line, returned raw.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecLineChars } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setRecLineChars(int newVal) throws JposException {try {
      // The caller's number is passed unchanged; if OPOS picks a different value or refuses, only
      // ResultCode and a later read show it.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecLineChars }, new int[] { newVal } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public String getRecLineCharsList() throws JposException {try {
      // Raw list text; no check links it to setRecLineChars.
      return oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecLineCharsList } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getRecLineHeight() throws JposException {try {
      // Receipt line height returned raw.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecLineHeight } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setRecLineHeight(int newVal) throws JposException {try {
      // Sent unchanged and verified through ResultCode; nothing is clamped in Java.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecLineHeight }, new int[] { newVal } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getRecLineSpacing() throws JposException {try {
      // Receipt line spacing returned raw.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecLineSpacing } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setRecLineSpacing(int newVal) throws JposException {try {
      // Same two-step set and ResultCode check as the other setters.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecLineSpacing }, new int[] { newVal } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getRecLinesToPaperCut() throws JposException {try {
      // Read-only value returned raw; cutPaper does not use it.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecLinesToPaperCut } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getRecLineWidth() throws JposException {try {
      // Read-only receipt line width returned raw.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecLineWidth } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public boolean getRecNearEnd() throws JposException {try {
      // Live near-end state of the receipt station.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecNearEnd } } ) != 0;
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getRecSidewaysMaxChars() throws JposException {try {
      // Read-only limit returned raw.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecSidewaysMaxChars } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getRecSidewaysMaxLines() throws JposException {try {
      // Read-only limit returned raw; rotatePrint does not consult it.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecSidewaysMaxLines } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getRotateSpecial() throws JposException {try {
      // Current rotation setting returned raw from the index setRotateSpecial writes.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RotateSpecial } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setRotateSpecial(int newVal) throws JposException {try {
      // Forwarded unchecked and confirmed through the ResultCode read that follows.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_RotateSpecial }, new int[] { newVal } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public String getSlpBarCodeRotationList() throws JposException {try {
      // Slip bar code rotation list returned as OPOS text.
      return oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpBarCodeRotationList } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public boolean getSlpEmpty() throws JposException {try {
      // Live slip paper state with the usual zero test.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpEmpty } } ) != 0;
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public boolean getSlpLetterQuality() throws JposException {try {
      // Slip letter quality flag, read through the index setSlpLetterQuality writes.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpLetterQuality } } ) != 0;
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setSlpLetterQuality(boolean newVal) throws JposException {try {
      // Boolean sent as 1 or 0 and then checked through ResultCode.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpLetterQuality }, new int[] { newVal ? 1 : 0 } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getSlpLineChars() throws JposException {try {
      // Slip characters per line returned raw.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpLineChars } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setSlpLineChars(int newVal) throws JposException {try {
      // The number is sent unchanged; the list from getSlpLineCharsList is not checked in Java
      // first.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpLineChars }, new int[] { newVal } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public String getSlpLineCharsList() throws JposException {try {
      // List text returned unparsed.
      return oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpLineCharsList } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getSlpLineHeight() throws JposException {try {
      // Slip line height returned raw.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpLineHeight } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setSlpLineHeight(int newVal) throws JposException {try {
      // Forwarded unscaled and checked through ResultCode.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpLineHeight }, new int[] { newVal } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getSlpLinesNearEndToEnd() throws JposException {try {
      // Read-only value returned raw; there is no setter for it.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpLinesNearEndToEnd } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getSlpLineSpacing() throws JposException {try {
      // Slip line spacing returned raw.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpLineSpacing } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setSlpLineSpacing(int newVal) throws JposException {try {
      // Same set-then-check sequence as the receipt and journal spacing setters.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpLineSpacing }, new int[] { newVal } } );

      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getSlpLineWidth() throws JposException {try {
      // Read-only slip line width returned raw.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpLineWidth } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getSlpMaxLines() throws JposException {try {
      // Read-only maximum returned raw.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpMaxLines } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public boolean getSlpNearEnd() throws JposException {try {
      // Live near-end state of the slip station.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpNearEnd } } ) != 0;
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getSlpSidewaysMaxChars() throws JposException {try {
      // Read-only sideways limit returned raw.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpSidewaysMaxChars } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getSlpSidewaysMaxLines() throws JposException {try {
      // Read-only sideways limit returned raw.
      return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpSidewaysMaxLines } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getPowerNotify() throws JposException {try {
         // Reads the common PIDX_PowerNotify index rather than a printer-specific one.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_PowerNotify } });
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setPowerNotify(int newVal) throws JposException {try {
         // The call sits in the same try as the ResultCode read, so a bridge exception here skips
         // the check and lands in the generic catch as JPOS_E_FAILURE.
         oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDX_PowerNotify }, new int[] { newVal } } );
      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getPowerState() throws JposException {try {
         // Common power state returned raw; there is no setter.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_PowerState } });
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getCartridgeNotify() throws JposException {try {
         // Current cartridge notification setting returned raw.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CartridgeNotify } });
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setCartridgeNotify(int newVal) throws JposException {try {
         // Forwarded unchanged, then confirmed by reading ResultCode.
         oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_CartridgeNotify }, new int[] { newVal } } );
      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getJrnCartridgeState() throws JposException {try {
         // Journal cartridge state returned raw; the int is not split into flags here.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_JrnCartridgeState } });
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getJrnCurrentCartridge() throws JposException {try {
         // Current journal cartridge number returned raw.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_JrnCurrentCartridge } });
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setJrnCurrentCartridge(int newVal) throws JposException {try {
         // The selected cartridge number is sent unchecked; a value outside the control's range
         // surfaces through ResultCode.
         oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_JrnCurrentCartridge }, new int[] { newVal } } );
      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getRecCartridgeState() throws JposException {try {
         // Receipt cartridge state returned raw.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecCartridgeState } });
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getRecCurrentCartridge() throws JposException {try {
         // Receipt cartridge selection returned raw.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecCurrentCartridge } });
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setRecCurrentCartridge(int newVal) throws JposException {try {
         // Same set-then-check pattern as setJrnCurrentCartridge, on the receipt index.
         oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecCurrentCartridge }, new int[] { newVal } } );
      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getSlpCartridgeState() throws JposException {try {
         // Slip cartridge state returned raw.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpCartridgeState } });
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getSlpCurrentCartridge() throws JposException {try {
         // Slip cartridge selection returned raw.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpCurrentCartridge } });
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setSlpCurrentCartridge(int newVal) throws JposException {try {
         // Slip cartridge selection sent unchanged and checked through ResultCode.
         oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpCurrentCartridge }, new int[] { newVal } } );
      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getSlpPrintSide() throws JposException {try {
         // Current print side returned raw; changePrintSide changes it through an OPOS method
         // rather than a property set.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpPrintSide } });
      }
   catch(Exception e)
      {
         throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }
   public boolean getMapCharacterSet() throws JposException {try {
         // Current mapping flag, read with the zero test from the index setMapCharacterSet writes.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_MapCharacterSet } }) != 0;
      }
   catch(Exception e)
      {
         throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setMapCharacterSet(boolean newVal) throws JposException {try {
      // true becomes 1 and false becomes 0; the set is verified through ResultCode.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_MapCharacterSet }, new int[] { newVal ? 1 : 0 } } );
      int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
      // throw an exception if there was an error setting the property
      if (rc != JPOS_SUCCESS) {    generateJposException(rc); }
      }
   catch(JposException e) { throw e; }
   catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public String getRecBitmapRotationList() throws JposException {try {
      // Receipt bitmap rotation list returned as OPOS text.
      return oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_RecBitmapRotationList } } );
      }
   catch(Exception e)
      {
         throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public String getSlpBitmapRotationList() throws JposException {try {
      // Slip bitmap rotation list returned as OPOS text.
      return oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_SlpBitmapRotationList } } );
      }
   catch(Exception e)
      {
         throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public boolean getCapConcurrentPageMode() throws JposException {try {
      // Page mode capabilities use callBooleanMethod, like the statistics and firmware ones, so
      // the conversion happens in the bridge.
      return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapConcurrentPageMode } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public boolean getCapRecPageMode() throws JposException {try {
      // Read with callBooleanMethod; pageModePrint does not check it.
      return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapRecPageMode } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public boolean getCapSlpPageMode() throws JposException {try {
      // Same callBooleanMethod path as the receipt page mode capability.
      return oposBridge.callBooleanMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_CapSlpPageMode } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public String getPageModeArea() throws JposException {try {
      // Page mode area comes back as OPOS text, not as separate numbers.
      return oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_PageModeArea } } );
      }
   catch(Exception e)
      {
      throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getPageModeDescriptor() throws JposException {try {
         // Descriptor returned as a raw int.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_PageModeDescriptor } });
      }
   catch(Exception e)
      {
         throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public int getPageModeHorizontalPosition() throws JposException {try {
         // Current horizontal position returned raw.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_PageModeHorizontalPosition } });
      }
   catch(Exception e)
      {
         throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setPageModeHorizontalPosition(int newVal) throws JposException {try {
      // Position forwarded as is, then checked through ResultCode.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_PageModeHorizontalPosition }, new int[] { newVal } } );

     // read back the result code of the set
     int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
     // The literal 0 is the value of JPOS_SUCCESS, so this check behaves the same as the
     // JPOS_SUCCESS comparisons in the other setters.
     if( 0 != rc )
      {
         generateJposException( rc );
      }
   }catch(JposException e) { throw e; }
    catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   /**
    * Reads through callStringMethod and returns the text unparsed; any caller wanting numbers must
    * parse it.
    */
   public String getPageModePrintArea() throws JposException {try {
      // Also read as text, under 8049, the text setPageModePrintArea writes.
      return oposBridge.callStringMethod("GetPropertyString", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_PageModePrintArea } } );
      }
   catch(Exception e)
      {
         throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setPageModePrintArea(String newVal) throws JposException {try {
      // The text goes as a plain string with type code 3 and, unlike printNormal, never passes
      // through the encoding conversion; its format is checked only by OPOS.
      oposBridge.callMethod("SetPropertyString", new byte[] { 1, 3 }, new Object[] { new int[] { PIDXPOSPrinter_PageModePrintArea }, newVal } );

     // SetPropertyString has no usable result here either, so ResultCode is read next, as in the
     // numeric setters.
     int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
     // A nonzero code goes to generateJposException; a JposException from inside the try then
     // passes the first catch unchanged.
     if( 0 != rc )
      {
         generateJposException( rc );
      }
   }catch(JposException e) { throw e; }
    catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getPageModePrintDirection() throws JposException {try {
         // Current print direction returned raw.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_PageModePrintDirection } });
      }
   catch(Exception e)
      {
         throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setPageModePrintDirection(int newVal) throws JposException {try {
      // Direction forwarded unchecked and verified through ResultCode.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_PageModePrintDirection }, new int[] { newVal } } );

     int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
     if( 0 != rc )
      {
         generateJposException( rc );
      }
   }catch(JposException e) { throw e; }
    catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getPageModeStation() throws JposException {try {
         // Current page mode station returned raw.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_PageModeStation } });
      }
   catch(Exception e)
      {
         throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setPageModeStation(int newVal) throws JposException {try {
      // Station number sent as is; the control reports a refusal through ResultCode.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_PageModeStation }, new int[] { newVal } } );

     int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
     if( 0 != rc )
      {
         generateJposException( rc );
      }
   }catch(JposException e) { throw e; }
    catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   public int getPageModeVerticalPosition() throws JposException {try {
         // Current vertical position returned raw.
         return oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDXPOSPrinter_PageModeVerticalPosition } });
      }
   catch(Exception e)
      {
         throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e);
      }
   }

   public void setPageModeVerticalPosition(int newVal) throws JposException {try {
      // Same set-then-check sequence as the horizontal position setter.
      oposBridge.callMethod("SetPropertyNumber", new byte[] { 1, 1 }, new Object[] { new int[] { PIDXPOSPrinter_PageModeVerticalPosition }, new int[] { newVal } } );

     int rc = oposBridge.callIntMethod("GetPropertyNumber", new byte[] { 1 }, new Object[] { new int[] { PIDX_ResultCode } });
     if( 0 != rc )
      {
         generateJposException( rc );
      }
   }catch(JposException e) { throw e; }
    catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
   }

   // these methods delegate calls to the OPOS bridge
   public void beginInsertion(int timeout)
      throws JposException {
      try {
         // Methods return the OPOS result directly from callIntMethod, so no separate ResultCode
         // read is needed as in the setters. The timeout passes through unchanged. A nonzero
         // result goes to generateJposException, and a JposException from there is rethrown as is.
         int rc = oposBridge.callIntMethod("BeginInsertion", new byte[] { 1 }, new Object[] { new int[] { timeout } } );
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void beginRemoval(int timeout)
      throws JposException {
      try {
         // Same direct result check as beginInsertion; the timeout is not validated in Java.
         int rc = oposBridge.callIntMethod("BeginRemoval", new byte[] { 1 }, new Object[] { new int[] { timeout } } );
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
       }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
    }

   public void clearOutput() throws JposException {
      try {
         // Methods without arguments pass empty type and argument arrays; the two arrays must
         // always be the same length and in the same order.
         int rc = oposBridge.callIntMethod("ClearOutput", new byte[]{}, new Object[]{});
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void cutPaper(int percentage)
      throws JposException {
      try {
         // The percentage is forwarded as given; no range check happens in Java.
         int rc = oposBridge.callIntMethod("CutPaper", new byte[] { 1 }, new Object[] { new int[] { percentage } } );
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void endInsertion() throws JposException {
      try {
         // No-argument call with the direct result check.
         int rc = oposBridge.callIntMethod("EndInsertion", new byte[]{}, new Object[]{});
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void endRemoval() throws JposException {
      try {
         // Same shape as endInsertion.
         int rc = oposBridge.callIntMethod("EndRemoval", new byte[]{}, new Object[]{});
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void printBarCode(int station, String data, int symbology, int height, int width, int alignment, int textPosition)
      throws JposException {
      try {
         // There are seven type codes for seven arguments; only the data slot switches. With no
         // encoding set, data goes as a String under code 3. Otherwise it is converted with
         // data.getBytes(encoding), passed through makeString and sent under code 6. Any exception
         // from that conversion, including a NullPointerException for null data, falls into the
         // generic catch.
         int rc = oposBridge.callIntMethod("PrintBarCode", new byte[] { 1, encoding == null ? (byte)3 : (byte)6, 1, 1, 1, 1, 1 },
              new Object[] { new int[] { station }, encoding == null ? data : makeString(data.getBytes(encoding)), new int[] { symbology }, new int[] { height }, new int[] { width }, new int[] { alignment }, new int[] { textPosition } } );
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void printBitmap(int station, String fileName, int width, int alignment)
      throws JposException {
      try {
         // The file name always goes under code 3 with no encoding conversion, unlike the text
         // arguments of printNormal.
         int rc = oposBridge.callIntMethod("PrintBitmap", new byte[] { 1, 3, 1, 1 },
              new Object[] { new int[] { station }, fileName, new int[] { width }, new int[] { alignment } } );
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void printImmediate(int station, String data)
      throws JposException {
      try {
         // The same encoding switch as printNormal; the station goes as a one-element int array
         // ahead of the data.
         int rc = oposBridge.callIntMethod("PrintImmediate", new byte[] { 1, encoding == null ? (byte)3 : (byte)6 },
              new Object[] { new int[] { station }, encoding == null ? data : makeString(data.getBytes(encoding)) } );
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void printNormal(int station, String data)
      throws JposException {
      try {
         // With encoding null the call sends { 1, 3 } and { new int[] { station }, data }. With an
         // encoding set it sends { 1, 6 } and the makeString form of the encoded bytes, so the
         // type code and the argument type must change together.
         int rc = oposBridge.callIntMethod("PrintNormal", new byte[] { 1, encoding == null ? (byte)3 : (byte)6 },
              new Object[] { new int[] { station }, encoding == null ? data : makeString(data.getBytes(encoding)) } );
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void printTwoNormal(int station, String data1, String data2)
      throws JposException {
      try {
         // Each of the two strings is converted on its own, but both use the same encoding and
         // therefore the same type code, 3 or 6.
         int rc = oposBridge.callIntMethod("PrintTwoNormal", new byte[] { 1, encoding == null ? (byte)3 : (byte)6, encoding == null ? (byte)3 : (byte)6 },
              new Object[] { new int[] { station }, encoding == null ? data1 : makeString(data1.getBytes(encoding)), encoding == null ? data2 : makeString(data2.getBytes(encoding)) } );
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void rotatePrint(int station, int rotation)
      throws JposException {
      try {
         // Station and rotation both travel as numeric int arrays; the rotation capabilities are
         // not checked here.
         int rc = oposBridge.callIntMethod("RotatePrint", new byte[] { 1, 1 },
              new Object[] { new int[] { station }, new int[] { rotation } } );
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void setBitmap(int bitmapNumber, int station, String fileName, int width, int alignment)
      throws JposException {
      try {
         // Five arguments match five type codes, with the file name as a plain string (code 3) in
         // the third slot.
         int rc = oposBridge.callIntMethod("SetBitmap", new byte[] { 1, 1, 3, 1, 1 },
              new Object[] { new int[] { bitmapNumber }, new int[] { station }, fileName, new int[] { width }, new int[] { alignment } } );
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void setLogo(int location, String data)
      throws JposException {
      try {
         // Logo data goes through the encoding switch like printed text, so a set encoding changes
         // both its bytes and its type code.
         int rc = oposBridge.callIntMethod("SetLogo", new byte[] { 1, encoding == null ? (byte)3 : (byte)6 },
              new Object[] { new int[] { location }, encoding == null ? data : makeString(data.getBytes(encoding)) } );
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void transactionPrint(int station, int control)
      throws JposException {
      try {
         // The control code is forwarded unchanged; this class tracks no transaction state of its
         // own.
         int rc = oposBridge.callIntMethod("TransactionPrint", new byte[] { 1, 1 },
              new Object[] { new int[] { station }, new int[] { control } } );
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void validateData(int station, String data)
      throws JposException {
      try {
         // Uses the same encoding conversion as printNormal, so the data checked matches what
         // would be printed.
         int rc = oposBridge.callIntMethod("ValidateData", new byte[] { 1, encoding == null ? (byte)3 : (byte)6 },
              new Object[] { new int[] { station }, encoding == null ? data : makeString(data.getBytes(encoding)) } );
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void changePrintSide(int side)
      throws JposException {
      try {
         // The side number is forwarded unchanged; getCapSlpBothSidesPrint is not consulted.
         int rc = oposBridge.callIntMethod("ChangePrintSide", new byte[] { 1 },
              new Object[] { new int[] { side } } );
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void markFeed(int type)
      throws JposException {
      try {
         // The feed type is passed as one numeric argument with the direct result check.
         int rc = oposBridge.callIntMethod("MarkFeed", new byte[] { 1 },
              new Object[] { new int[] { type } } );
         if( rc != JPOS_SUCCESS) {    generateJposException(rc); }
         }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void resetStatistics(String statisticsBuffer)
         throws JposException {
      try {
         // The buffer string goes under code 3 with no encoding conversion.
         int rc = oposBridge.callIntMethod("ResetStatistics", new byte[] { 3 },
              new Object[] { statisticsBuffer } );
         if( JPOS_SUCCESS != rc ) { generateJposException(rc); }
           }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void retrieveStatistics(String[] statisticsBuffer)
         throws JposException {
      try {
         // The caller's array itself is passed, under a type code different from the plain string
         // code 3, so any result must come back through that array; the method returns nothing of
         // its own.
         int rc = oposBridge.callIntMethod("RetrieveStatistics", new byte[] { -125 },
              new Object[] { statisticsBuffer } );
         if( JPOS_SUCCESS != rc ) { generateJposException(rc); }
           }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void updateStatistics(String statisticsBuffer)
         throws JposException {
      try {
         // The buffer is sent as a plain string, the same way resetStatistics sends it.
         int rc = oposBridge.callIntMethod("UpdateStatistics", new byte[] { 3 },
              new Object[] { statisticsBuffer } );
         if( JPOS_SUCCESS != rc ) { generateJposException(rc); }
           }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }


   public void compareFirmwareVersion(String firmwareFileName, int[] result)
         throws JposException {
      try {
         // The file name goes as a plain string, while result is the caller's own int array under
         // its own type code rather than a new int[] wrapper, so any outcome must come back in
         // that array.
         int rc = oposBridge.callIntMethod("CompareFirmwareVersion", new byte[] { 3, -127 },
              new Object[] { firmwareFileName, result } );
         if( JPOS_SUCCESS != rc ) { generateJposException(rc); }
           }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void updateFirmware(String firmwareFileName)
         throws JposException {
      try {
         // The file name is passed unconverted under code 3, with the direct result check.
         int rc = oposBridge.callIntMethod("UpdateFirmware", new byte[] { 3 },
              new Object[] { firmwareFileName } );
         if( JPOS_SUCCESS != rc ) { generateJposException(rc); }
           }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }


   public void printMemoryBitmap( int station, byte[] memBitmap, int type, int width, int alignment )
         throws JposException {
      try {
         // The byte array is passed directly under code 4, and station, type, width and alignment
         // as numeric arrays; no encoding conversion applies to bitmap bytes.
         int rc = oposBridge.callIntMethod("PrintMemoryBitmap", new byte[] { 1, 4, 1, 1, 1 },
              new Object[] { new int[] { station }, memBitmap, new int[] { type }, new int[] { width }, new int[] { alignment } } );
         if( JPOS_SUCCESS != rc ) { generateJposException(rc); }
           }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void clearPrintArea()
         throws JposException {
      try {
         // No-argument call with empty type and argument arrays.
         int rc = oposBridge.callIntMethod("ClearPrintArea", new byte[]{}, new Object[]{});
         if( JPOS_SUCCESS != rc ) { generateJposException(rc); }
           }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }

   public void pageModePrint( int control )
         throws JposException {
      try {
         // The control value is the one numeric argument; the page mode properties set earlier are
         // not re-sent here.
         int rc = oposBridge.callIntMethod("PageModePrint", new byte[]{ 1 }, new Object[]{ new int[] { control } });
         if( JPOS_SUCCESS != rc ) { generateJposException(rc); }
            }
       catch(JposException e) { throw e; }
       catch(Exception e)     { throw new JposException(JPOS_E_FAILURE, strResources.getString("POSPrinterFailed"), e); }
       }
}
