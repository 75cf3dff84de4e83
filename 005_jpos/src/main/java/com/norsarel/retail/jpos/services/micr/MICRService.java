package com.norsarel.retail.jpos.services.micr;

import com.norsarel.retail.jpos.services.ANCRExclusiveService;
import com.norsarel.retail.jpos.services.JavaPOSDataEvent;
import com.norsarel.retail.jpos.services.JavaPOSErrorEvent;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Locale;
import java.util.ResourceBundle;

import jpos.JposConst;
import jpos.JposException;
import jpos.MICRConst;
import jpos.config.JposEntry;
import jpos.loader.JposServiceLoader;
import jpos.services.MICRService19;

/**
 * JavaPOS MICR device service.
 * 
 */
public class MICRService extends ANCRExclusiveService implements MICRService19
{
   /**
    * The settle times are read from the entry named by Model.Uses when that entry is registered,
    * otherwise from this service's own entry. A missing or non-integer value falls back to
    * DEFAULT_SLIP_SETTLE_TIME.
    */
   protected static final String CONFIG_SLIP_IN_SETTLE_TIME = "SlipInSettleTime";           // in ms
   protected static final String CONFIG_SLIP_OUT_SETTLE_TIME = "SlipOutSettleTime";         // in ms
   protected static final String CONFIG_CLEAR_BEFORE_READ = "ClearBeforeRead";

   protected static final int DEFAULT_SLIP_SETTLE_TIME = 500;                 // 0.5 second
   /**
    * Fixed margins that doCheckAction adds to the wait for begin insertion and begin removal.
    */
   protected static final int CHECK_INSERTION_FIXED_TIME = 500;            // 0.5 second
   protected static final int CHECK_REMOVAL_FIXED_TIME = 2000;             // 2 second

   private ResourceBundle micrResources;
   private MICRDataEvent currentDataEvent;
   private boolean bAutoDisable;
   protected int nSlipInSettleTime;
   protected int nSlipOutSettleTime;
   protected boolean bClearBeforeRead;

   // Maps the check type index reported by the device to the JavaPOS value
   private static final int[] ganTranslateCheckTypes =
   {
         MICRConst.MICR_CT_UNKNOWN, MICRConst.MICR_CT_PERSONAL, MICRConst.MICR_CT_BUSINESS
   };

   // Maps the country code index reported by the device to the JavaPOS value
   private static final int[] ganTranslateCountryCodes =
   {
         MICRConst.MICR_CC_UNKNOWN, MICRConst.MICR_CC_USA, MICRConst.MICR_CC_CANADA, MICRConst.MICR_CC_MEXICO
   };

   /**
    * Constructor.
    */
   public MICRService()
   {
      sDeviceServiceDescription = strResources.getString( "MICRDesc" );
      // 1009000 = 1 × 1,000,000 + 9 × 1,000 + 0, the JavaPOS encoding of version 1.9.0, matching
      // MICRService19.
      nDeviceServiceVersion = 1009000;
      micrResources =
         ResourceBundle
            .getBundle( "com.norsarel.retail.jpos.res.MICRServiceResources", Locale.getDefault() );
      // ClearBeforeRead is true until initializeService reads the configuration.
      bClearBeforeRead = true;
      resetProperties( 3 );
   }

   // ---------------------------------------------------------------------------------------------
   // JavaPOS MICR methods
   // ---------------------------------------------------------------------------------------------

   /**
    * Get whether the device is able to validate checks.
    * 
    * @return True if the device can validate, false if not.
    * @throws JposException If the device is not in a valid state.
    */
   public boolean getCapValidationDevice() throws JposException
   {
      checkEntry( 1 );
      return getNumericProperty( INCRMICRModelLayerConst.NUM_PROP_ID_SUPPORTS_PRINTING_AFTER_MICR_READ ) != 0;
   }

   /**
    * Get the account number read from a MICR device.
    * 
    * @return String of the account number.
    * @throws JposException If the device is not in a valid state.
    */
   public String getAccountNumber() throws JposException
   {
      checkEntry( 1 );
      return currentDataEvent != null ? currentDataEvent.getAccountNumber() : new String();
   }

   /**
    * Get the amount read from a MICR device.
    * 
    * @return String of the amount.
    * @throws JposException If the device is not in a valid state.
    */
   public String getAmount() throws JposException
   {
      checkEntry( 1 );
      return currentDataEvent != null ? currentDataEvent.getAmount() : new String();
   }

   /**
    * Get the current MICR device auto disable state.
    * 
    * @return True if auto disabling is on, false if not.
    * @throws JposException If the device is not in a valid state.
    */
   public boolean getAutoDisable() throws JposException
   {
      checkEntry( 1 );
      return bAutoDisable;
   }

   /**
    * Set auto disable state for a MICR device. False is the default value.
    * 
    * @param bAutoDisable New state of auto disable.
    * @throws JposException If the device is not in a valid state.
    */
   public void setAutoDisable( boolean bAutoDisable ) throws JposException
   {
      checkEntry( 1 );
      this.bAutoDisable = bAutoDisable;
      eventManager.setServiceAutoDisable( bAutoDisable );
   }

   /**
    * Get the bank number read from a MICR device.
    * 
    * @return String of the bank number.
    * @throws JposException If the device is not in a valid state.
    */
   public String getBankNumber() throws JposException
   {
      checkEntry( 1 );
      return currentDataEvent != null ? currentDataEvent.getBankNumber() : new String();
   }

   /**
    * Get the type of check read from a MICR device, translated to the JavaPOS value.
    * 99 is returned when no check data is available.
    * 
    * @return Check type as above.
    * @throws JposException If the device is not in a valid state.
    */
   public int getCheckType() throws JposException
   {
      checkEntry( 1 );
      int nCheckType = ganTranslateCheckTypes[0];

      if( currentDataEvent != null )
      {
         // The device index is used directly: 0 gives 99, 1 gives 1, and 2 gives 2. An index
         // outside 0 to 2 throws ArrayIndexOutOfBoundsException.
         nCheckType = ganTranslateCheckTypes[currentDataEvent.getCheckType()];
      }
      return nCheckType;
   }

   /**
    * Get the country code read from a MICR device, translated to the JavaPOS value.
    * 99 is returned when no check data is available.
    * 
    * @return Country code as above.
    * @throws JposException If the device is not in a valid state.
    */
   public int getCountryCode() throws JposException
   {
      checkEntry( 1 );
      int nCountryCode = ganTranslateCountryCodes[0];

      if( currentDataEvent != null )
      {
         // The device index is used directly: 0 gives 99, and 1 to 3 map to themselves. Any other
         // index throws ArrayIndexOutOfBoundsException.
         nCountryCode = ganTranslateCountryCodes[currentDataEvent.getCountryCode()];
      }
      return nCountryCode;
   }

   /**
    * Get the number of data events currently queued.
    * 
    * @return Number of events as above.
    * @throws JposException If the device is not in a valid state.
    */
   public int getDataCount() throws JposException
   {
      checkEntry( 1 );
      return eventManager.getNumberOfQueuedDataEvents();
   }

   /**
    * Get whether data events are delivered.
    * 
    * @return True if data events are enabled, false if not.
    * @throws JposException If the device is not in a valid state.
    */
   public boolean getDataEventEnabled() throws JposException
   {
      checkEntry( 1 );
      return eventManager.areDataEventsEnabled();
   }

   /**
    * Set whether data events are delivered.
    * 
    * @param bDataEvents True to enable data events, false not to.
    * @throws JposException If the device is not in a valid state.
    */
   public void setDataEventEnabled( boolean bDataEvents ) throws JposException
   {
      checkEntry( 1 );
      eventManager.setDataEventsEnabled( bDataEvents );
   }

   /**
    * Get the EPC character read from a MICR device.
    * 
    * @return String of the EPC.
    * @throws JposException If the device is not in a valid state.
    */
   public String getEPC() throws JposException
   {
      checkEntry( 1 );
      return currentDataEvent != null ? currentDataEvent.getEPC() : new String();
   }

   /**
    * Get the raw MICR data from a MICR device.
    * 
    * @return String of the raw data.
    * @throws JposException If the device is not in a valid state.
    */
   public String getRawData() throws JposException
   {
      checkEntry( 1 );
      return currentDataEvent != null ? currentDataEvent.getMICRData() : new String();
   }

   /**
    * Get the serial number read from a MICR device.
    * 
    * @return String of the serial number.
    * @throws JposException If the device is not in a valid state.
    */
   public String getSerialNumber() throws JposException
   {
      checkEntry( 1 );
      return currentDataEvent != null ? currentDataEvent.getSerialNumber() : new String();
   }

   /**
    * Get the transit number read from a MICR device.
    * 
    * @return String of the transit number.
    * @throws JposException If the device is not in a valid state.
    */
   public String getTransitNumber() throws JposException
   {
      checkEntry( 1 );
      return currentDataEvent != null ? currentDataEvent.getTransitNumber() : new String();
   }

   /**
    * Begin check insertion. A command is sent to the device to begin accepting the check and the
    * method waits for the device to report the result.
    * 
    * @param nCheckTimeout Time, in milliseconds, to wait for the check.
    *           -1 = Never timeout.
    * @throws JposException If the device is in the wrong state or the operation fails.
    */
   public void beginInsertion( int nCheckTimeout ) throws JposException
   {
      // Only the held check data is dropped; queued events remain. With ClearBeforeRead false, the
      // previous check's fields stay readable until new data arrives.
      if( bClearBeforeRead )
      {
         // Make sure there is no buffered data before entering the check insert state
         if( currentDataEvent != null )
         {
            currentDataEvent = null;
         }
      }
      doCheckAction( INCRMICRModelLayerConst.ACTION_BEGIN_INSERTION, nCheckTimeout );
   }

   /**
    * Begin check removal. A command is sent to the device to begin check removal and the method
    * waits for the device to report the result.
    * 
    * @param nCheckTimeout Time, in milliseconds, to wait for the check removal.
    *           -1 = Never timeout.
    * @throws JposException If the device is in the wrong state or the operation fails.
    */
   public void beginRemoval( int nCheckTimeout ) throws JposException
   {
      doCheckAction( INCRMICRModelLayerConst.ACTION_BEGIN_REMOVAL, nCheckTimeout );
   }

   /**
    * Clear the input for a MICR device. Any existing data events are cleared.
    * 
    * @throws JposException If the device is in the wrong state.
    */
   public void clearInput() throws JposException
   {
      checkEntry( 3 );
      // Unlike beginInsertion, this drops both the held check data and every queued event.
      currentDataEvent = null;
      eventManager.removeAllEvents();
      nState = JposConst.JPOS_S_IDLE;
   }

   /**
    * End check insertion.
    * 
    * @throws JposException If the device is in the wrong state or the operation fails.
    */
   public void endInsertion() throws JposException
   {
      // Ending an action adds no settle time or margin, so the wait for completion is exactly 5000
      // ms.
      doCheckAction( INCRMICRModelLayerConst.ACTION_END_INSERTION, 5000 );
   }

   /**
    * End check removal.
    * 
    * @throws JposException If the device is in the wrong state or the operation fails.
    */
   public void endRemoval() throws JposException
   {
      doCheckAction( INCRMICRModelLayerConst.ACTION_END_REMOVAL, 5000 );
   }

   /**
    * Perform direct I/O.
    * 
    * @throws JposException If the device is in the wrong state, the data is invalid or the
    *            operation fails.
    */
   public void directIO( int nCommand, int[] pnData, Object oObject ) throws JposException
   {

      checkEntry( 1 );
      int errorCode = 0;
      int extendedErrorCode = 0;
      String errorString = new String();

      switch( nCommand )
      {
         case 201:
            // Clear exception strings: 0 = both, 1 = non-ADA strings only, 2 = ADA strings only
            validateIntArray( pnData );
            // Any value other than 0, 1 or 2 sends no request, yet still fails when there is no
            // model handler.
            doClearExceptionStrings( (pnData[0] == 0) || (pnData[0] == 1),
                     (pnData[0] == 0) || (pnData[0] == 2) );
            break;

         case 202:
            // A null object also fails instanceof, so null and non-String data are both illegal.
            // An empty string is rejected by validateStringHasData.
            if( oObject instanceof String )
            {
               String sExceptionString = (String) oObject;
               validateStringHasData( sExceptionString );
               doAddExceptionString( sExceptionString );
            }
            else
            {
               throw new JposException( JposConst.JPOS_E_ILLEGAL, strResources.getString( "Illegal" ) );
            }
            break;

         case 203:
            if( oObject instanceof String )
            {
               String sRemoveStrings = (String) oObject;
               if( sRemoveStrings == null )
               {
                  throw new JposException( JposConst.JPOS_E_ILLEGAL, micrResources.getString( "EmptyString" ) );
               }
               // Matching ignores case and order. "ta" turns both settings on, "a" turns ADA on
               // and MICR1 off, and a string with neither letter turns both off. Both requests are
               // always sent.
               sRemoveStrings = sRemoveStrings.toUpperCase();
               // An 'A' selects the ADA setting, a 'T' selects the MICR1 setting
               doSetRemoveNonDigits( (sRemoveStrings.indexOf( 'A' ) != -1),
                        (sRemoveStrings.indexOf( 'T' ) != -1) );

            }
            else
            {
               throw new JposException( JposConst.JPOS_E_ILLEGAL, strResources.getString( "Illegal" ) );
            }
            break;

         default:
            // An unknown command throws JPOS_E_ILLEGAL with extended code 0 and an empty message.
            errorCode = JposConst.JPOS_E_ILLEGAL;
      }
      if( errorCode != 0 )
      {
         throw new JposException( errorCode, extendedErrorCode, errorString );
      }
   }

   // ---------------------------------------------------------------------------------------------
   // JavaPOS-controlled SDK methods
   // ---------------------------------------------------------------------------------------------

   public String getDeviceCategory()
   {
      return "MICR";
   }
   
   public void fireDataEvent( JavaPOSDataEvent dataEvent)
   {
      // Stored before the base class is called, so the held data already belongs to this event
      // when it is passed on.
      currentDataEvent = (MICRDataEvent)dataEvent.getAssociatedData();
      super.fireDataEvent( dataEvent );
   }
   
   public void fireErrorEvent( JavaPOSErrorEvent errorEvent)
   {
      // When the event has no associated data, the held data becomes null, so the getters fall
      // back to empty strings and 99.
      currentDataEvent = (MICRDataEvent)errorEvent.getAssociatedData();

      super.fireErrorEvent( errorEvent );

      // An input-data error answered with continue-input keeps the data queue. For all other
      // cases, we clear the queue.
      if((errorEvent.getErrorLocus() != JposConst.JPOS_EL_INPUT_DATA) || (errorEvent.getErrorResponse() != JposConst.JPOS_ER_CONTINUEINPUT))
      {
         eventManager.removeDataEvents();
         nState = JposConst.JPOS_S_IDLE;
      }
   }
   
   // ---------------------------------------------------------------------------------------------
   // SDK-controlled JavaPOS methods
   // ---------------------------------------------------------------------------------------------

   /**
    * Get the protocol version of the MICR device supported by this service.
    */
   protected byte getDeviceSpecificProtocolMajorVersion()
   {
      return INCRMICRModelLayerConst.PROTOCOL_MAJOR_VERSION;
   }

   /**
    * Get the protocol version of the MICR device supported by this service.
    */
   protected byte getDeviceSpecificProtocolMinorVersion()
   {
      return INCRMICRModelLayerConst.PROTOCOL_MINOR_VERSION;
   }
   
   /**
    * Get the interface to the underlying model
    */
   protected String getModelLayerInterface()
   {
      return "ANCRMICRModel";
   }   

   /**
    * Initialize service - process Configuration properties
    */
   protected void initializeService() throws JposException
   {
      Object oValue;

      // Set before the lookup, so an entry without a usable value always gives true.
      bClearBeforeRead = true;
      oValue = jclEntry.getPropertyValue( CONFIG_CLEAR_BEFORE_READ );
      if( oValue instanceof String )
      {
         String s = (String)oValue;
         
         // Only the first character counts. "True", "t" and "1" enable clearing, while "Yes",
         // "false" and "0" disable it. A missing, non-String or empty value leaves the default of
         // true.
         if (s.length() > 0)
         {
             char c = s.charAt(0);
             
             if ((c == 'T') || (c == 't') || (c == '1'))
                 bClearBeforeRead = true;
             else
                 bClearBeforeRead = false;
         }
      }
      
      // Try and find the Model in which I'm used.
      // If found, I will look for my settle times at the Model level.
      // If I don't find it, I will look at the stand alone level.
      
      String sModel = "";
      oValue = jclEntry.getPropertyValue("Model.Uses");
      
      if (oValue instanceof String)
      {
          sModel = (String)oValue;
      }
      JposEntry jeModel = null;
      
      // If Model.Uses is absent, empty or names no registered entry, the settle times come from
      // this service's own entry.
      if (sModel.length() != 0)
      {
          jeModel = JposServiceLoader.getManager().getEntryRegistry().getJposEntry(sModel);
      }
      
      if (jeModel == null)
      {
          jeModel = jclEntry;
      }
      
      // Get slip settle times
      nSlipInSettleTime = DEFAULT_SLIP_SETTLE_TIME;
      oValue = jeModel.getPropertyValue( CONFIG_SLIP_IN_SETTLE_TIME );
      if( oValue instanceof String )
      {
         try
         {
            // A value that is not a plain integer, such as "500ms" or " 500", keeps the 500 ms
            // default.
            nSlipInSettleTime = Integer.parseInt( (String)oValue );
         }
         catch( NumberFormatException e )
         {
            // Ignored
         }
      }

      nSlipOutSettleTime = DEFAULT_SLIP_SETTLE_TIME;
      oValue = jeModel.getPropertyValue( CONFIG_SLIP_OUT_SETTLE_TIME );
      if( oValue instanceof String )
      {
         try
         {
            nSlipOutSettleTime = Integer.parseInt( (String)oValue );
         }
         catch( NumberFormatException e )
         {
            // Ignored
         }
      }
   }

   /**
    * Process a device-specific event message.
    */
   protected void processDeviceSpecificMessage( short nMessageID, NCRByteBuffer byteBuffer,
      int[] pnIndex, ANCRSDBaseConnectionHandler handler )
   {
      switch( nMessageID )
      {
         // Other message IDs are ignored.
         case INCRMICRModelLayerConst.MESSAGE_ID_MICR_DATA:
            // MICR data event
            handleMICRData( byteBuffer, pnIndex );
            break;

         case INCRMICRModelLayerConst.MESSAGE_ID_MICR_ERROR:
            // MICR error event
            handleMICRError( byteBuffer, pnIndex );
            break;
      }
   }

   /**
    * Reset properties values to defaults according to specified level
    */
   protected void resetProperties( int nProperties )
   {
      super.resetProperties( nProperties );

      // Only level 3 clears the held check data and sets AutoDisable back to false; other levels
      // are left to the base class.
      if( nProperties == 3 )
      {
         currentDataEvent = null;
         bAutoDisable = false;
      }
   }

   /**
    * Translate status and throw an exception if appropriate
    */
   protected void translateStatusAndThowException( int nStatus, Exception e ) throws JposException
   {
      // Statuses from 200 up are MICR specific
      if( nStatus >= 200 )
      {
         int nErrorCode;
         // The device status itself becomes the extended code unless a case replaces it with a
         // MICR extended code. An unlisted status such as 250 yields JPOS_E_FAILURE with extended
         // code 250.
         int nErrorCodeExtended = nStatus;
         String sErrorText;

         switch( nStatus )
         {
            case INCRMICRModelLayerConst.STATUS_COMMUNICATION_FAILURE:
               nErrorCode = JposConst.JPOS_E_FAILURE;
               sErrorText = micrResources.getString( "CommunicationFailure" );
               break;

            case INCRMICRModelLayerConst.STATUS_BAD_CONFIGURATION:
               nErrorCode = JposConst.JPOS_E_NOSERVICE;
               sErrorText = micrResources.getString( "BadConfiguration" );
               break;

            case INCRMICRModelLayerConst.STATUS_FAILED_THREAD_CREATION:
               nErrorCode = JposConst.JPOS_E_FAILURE;
               sErrorText = micrResources.getString( "ThreadCreationFailure" );
               break;

            case INCRMICRModelLayerConst.STATUS_DEVICE_OFFLINE:
               nErrorCode = JposConst.JPOS_E_NOHARDWARE;
               sErrorText = micrResources.getString( "NoHardware" );
               break;

            case INCRMICRModelLayerConst.STATUS_DEVICE_IN_ERROR_STATE:
               nErrorCode = JposConst.JPOS_E_FAILURE;
               sErrorText = micrResources.getString( "DeviceInErrorState" );
               break;

            case INCRMICRModelLayerConst.STATUS_PTR_FAULT:
               nErrorCode = JposConst.JPOS_E_FAILURE;
               sErrorText = micrResources.getString( "PrinterFault" );
               break;

            case INCRMICRModelLayerConst.STATUS_NO_CHECK_PRESENT:
               // Statuses 206 and 214 both report extended code 201.
               nErrorCode = JposConst.JPOS_E_EXTENDED;
               nErrorCodeExtended = MICRConst.JPOS_EMICR_NOCHECK;
               sErrorText = micrResources.getString( "NoCheckPresent" );
               break;

            case INCRMICRModelLayerConst.STATUS_CHECK_STILL_INSERTED:
               nErrorCode = JposConst.JPOS_E_EXTENDED;
               nErrorCodeExtended = MICRConst.JPOS_EMICR_CHECK;
               sErrorText = micrResources.getString( "CheckPresent" );
               break;

            case INCRMICRModelLayerConst.STATUS_UNKNOWN_CHECK_ERROR:
               nErrorCode = JposConst.JPOS_E_FAILURE;
               sErrorText = micrResources.getString( "UnknownCheckError" );
               break;

            case INCRMICRModelLayerConst.STATUS_INVALID_CHECK_ACTION:
               nErrorCode = JposConst.JPOS_E_ILLEGAL;
               sErrorText = micrResources.getString( "InvalidCheckAction" );
               break;

            case INCRMICRModelLayerConst.STATUS_COVER_OPEN:
               nErrorCode = JposConst.JPOS_E_EXTENDED;
               nErrorCodeExtended = MICRConst.JPOS_EMICR_COVEROPEN;
               sErrorText = micrResources.getString( "CoverOpen" );
               break;

            case INCRMICRModelLayerConst.STATUS_LOW_MEMORY:
               nErrorCode = JposConst.JPOS_E_FAILURE;
               sErrorText = micrResources.getString( "LowMemory" );
               break;

            case INCRMICRModelLayerConst.STATUS_NO_MICR_READER:
               nErrorCode = JposConst.JPOS_E_NOHARDWARE;
               sErrorText = micrResources.getString( "NoMICRReader" );
               break;

            case INCRMICRModelLayerConst.STATUS_MICR_READ_BAD_DATA:
               nErrorCode = JposConst.JPOS_E_EXTENDED;
               nErrorCodeExtended = MICRConst.JPOS_EMICR_BADDATA;
               sErrorText = micrResources.getString( "ReadBadData" );
               break;

            case INCRMICRModelLayerConst.STATUS_MICR_READ_NO_CHECK_PRESENT:
               nErrorCode = JposConst.JPOS_E_EXTENDED;
               nErrorCodeExtended = MICRConst.JPOS_EMICR_NOCHECK;
               sErrorText = micrResources.getString( "ReadNoCheck" );
               break;

            case INCRMICRModelLayerConst.STATUS_MICR_READ_CHECK_JAMMED:
               nErrorCode = JposConst.JPOS_E_EXTENDED;
               nErrorCodeExtended = MICRConst.JPOS_EMICR_JAM;
               sErrorText = micrResources.getString( "ReadJam" );
               break;

            case INCRMICRModelLayerConst.STATUS_MICR_READ_NO_MICR_DATA:
               nErrorCode = JposConst.JPOS_E_EXTENDED;
               nErrorCodeExtended = MICRConst.JPOS_EMICR_NODATA;
               sErrorText = micrResources.getString( "ReadNoData" );
               break;

            case INCRMICRModelLayerConst.STATUS_MICR_READ_UKNOWN_FAILURE:
               nErrorCode = JposConst.JPOS_E_FAILURE;
               sErrorText = micrResources.getString( "ReadUnknownFailure" );
               break;

            default:
               nErrorCode = JposConst.JPOS_E_FAILURE;
               sErrorText = micrResources.getString( "GeneralFailure" );
               break;

         }

         throw new JposException( nErrorCode, nErrorCodeExtended, sErrorText, e );
      }
      else
      {
         // Statuses below 200, including JPOS_E_TIMEOUT from doCheckAction, are translated by the
         // base class.
         super.translateStatusAndThowException( nStatus, e );
      }
   }


   // ---------------------------------------------------------------------------------------------
   // Class methods
   // ---------------------------------------------------------------------------------------------

   private void doAddExceptionString( String sExceptionString ) throws JposException
   {
      // Without a model handler nothing is sent and the call fails with a communications error.
      if( modelHandler != null )
      {
         // Place next thing into queue and wait for it
         NCRSDIntegerRequestTracker tracker = 
            new NCRSDIntegerRequestTracker( modelProxy.getNextRequestID());
         NCRByteBuffer outBuffer = new NCRByteBuffer( 256 );
         // Put out add exception string request
         outBuffer.addShortInteger( INCRMICRModelLayerConst.MESSAGE_ID_ADD_EXCEPTION_STRING );
         outBuffer.addInteger( tracker.getRequestID());
         outBuffer.addString( sExceptionString );
         try
         {
            // Physically write the message
            modelProxy.transmitMessage( modelHandler, outBuffer, tracker, false );
            translateStatusAndThowException( tracker.getResponse());
         }
         catch( NCRSDException e )
         {
            throw new JposException( JposConst.JPOS_E_FAILURE,
                     strResources.getString( "CommunicationsFailure" ), e );
         }
      }
      else throw new JposException( JposConst.JPOS_E_FAILURE, 
                     strResources.getString( "CommunicationsFailure" ));
   }

   private void doCheckAction( int nAction, int nTimeout ) throws JposException
   {
      checkEntry( 7 );

      // With no model handler nothing is sent and the call returns without an error, unlike the
      // other request methods, which throw.
      if( modelHandler != null )
      {
         int nMillisec;
         // One message carries two request IDs. The first tracker receives the immediate status of
         // the command, and the second receives the later completion status that this method waits
         // for.
         NCRSDIntegerRequestTracker tracker =
            new NCRSDIntegerRequestTracker( modelProxy.getNextRequestID());
         NCRSDIntegerRequestTracker trackerEvent =
            new NCRSDIntegerRequestTracker( modelProxy.getNextRequestID());
         NCRByteBuffer outBuffer = new NCRByteBuffer( 18 );

         outBuffer.addShortInteger( INCRMICRModelLayerConst.MESSAGE_ID_DO_CHECK_ACTION );
         outBuffer.addInteger( tracker.getRequestID());
         outBuffer.addInteger( trackerEvent.getRequestID());
         outBuffer.addInteger( nAction );
         outBuffer.addInteger( nTimeout );

         // The completion tracker is registered before the command is sent, so a completion reply
         // that comes right after transmission already has a tracker to match. Every path that
         // stops waiting for that reply removes it again.
         modelProxy.trackRequest( trackerEvent );

         int nStatus;
         try
         {
            modelProxy.transmitMessage( modelHandler, outBuffer, tracker, false );
            nStatus = tracker.getResponse();
         }
         catch( NCRSDException e )
         {
            modelProxy.removeTracker( trackerEvent.getRequestID());
            throw new JposException( JposConst.JPOS_E_FAILURE, strResources
               .getString( "CommunicationsFailure" ), e );
         }

         // When the command itself fails there is no wait: the completion tracker is removed and
         // the command status is translated at once.
         if( nStatus == JposConst.JPOS_SUCCESS )
         {
            int nDelay = 0;
            int nSettleTime = 0;

            if( nTimeout == JposConst.JPOS_FOREVER )
            {
               // waitEvent will wait forever
               nMillisec = -1;
            }
            else
            {
               if( nAction == INCRMICRModelLayerConst.ACTION_BEGIN_INSERTION )
               {
                  // Begin insertion
                  nSettleTime = nSlipInSettleTime;
                  nDelay = CHECK_INSERTION_FIXED_TIME;
               }
               else if( nAction == INCRMICRModelLayerConst.ACTION_BEGIN_REMOVAL )
               {
                  // Begin removal
                  nSettleTime = nSlipOutSettleTime;
                  nDelay = CHECK_REMOVAL_FIXED_TIME;
               }
               // The wait covers the caller's timeout or the settle time, whichever is longer,
               // plus a fixed margin. Begin insertion with a 1000 ms timeout and the default 500
               // ms settle time waits max(1000, 500) + 500 = 1500 ms. Begin removal with a 300 ms
               // timeout waits max(300, 500) + 2000 = 2500 ms. End actions add neither, so their
               // 5000 ms timeout is the whole wait.
               nMillisec = Math.max( nTimeout, nSettleTime ) + nDelay;
            }
            if( trackerEvent.getResponseReceivedEvent().waitEvent( nMillisec ))
            {
               nStatus = trackerEvent.getResponse();
            }
            else
            {
               // The timeout status is translated like any device status, and the tracker is
               // removed because no further reply is waited for.
               nStatus = JposConst.JPOS_E_TIMEOUT;
               modelProxy.removeTracker( trackerEvent.getRequestID());
            }

            translateStatusAndThowException( nStatus );
         }
         else
         {
            modelProxy.removeTracker( trackerEvent.getRequestID());
            translateStatusAndThowException( nStatus );
         }
      }
   }

   private void doClearExceptionStrings( boolean bClearNADA, boolean bClearADA )
            throws JposException
   {
      if( modelHandler != null )
      {
         try
         {
            NCRSDIntegerRequestTracker tracker;
            NCRByteBuffer outBuffer = new NCRByteBuffer( 6 );

            if( bClearNADA )
            {
               tracker =
                  new NCRSDIntegerRequestTracker( modelProxy.getNextRequestID());

               // clear exception strings (Non ADA)
               outBuffer.addShortInteger( INCRMICRModelLayerConst.MESSAGE_ID_CLEAR_EXCEPTION_STRINGS );
               outBuffer.addInteger( tracker.getRequestID());

               // transmit the message
               modelProxy.transmitMessage( modelHandler, outBuffer, tracker, false );
               // A failed non-ADA clear throws here, so the ADA clear is not attempted.
               translateStatusAndThowException( tracker.getResponse());
            }

            if( bClearADA )
            {
               tracker =
                  new NCRSDIntegerRequestTracker( modelProxy.getNextRequestID());

               // clear exception strings (ADA)
               outBuffer.purge();
               outBuffer.addShortInteger( INCRMICRModelLayerConst.MESSAGE_ID_CLEAR_CONFIGURED_EXCEPTION_STRINGS );
               outBuffer.addInteger( tracker.getRequestID());

               modelProxy.transmitMessage( modelHandler, outBuffer, tracker, false );
               translateStatusAndThowException( tracker.getResponse());
            }

         }
         catch( NCRSDException e )
         {
            throw new JposException( JposConst.JPOS_E_FAILURE,
                     strResources.getString( "CommunicationsFailure" ), e );
         }
      }
      else throw new JposException( JposConst.JPOS_E_FAILURE,
                                    strResources.getString( "CommunicationsFailure" ));

   }

   private void doSetRemoveNonDigits( boolean bADA1, boolean bMICR1 )
            throws JposException
   {
      if( modelHandler != null )
      {
         try
         {
            NCRSDIntegerRequestTracker tracker;
            NCRByteBuffer outBuffer = new NCRByteBuffer( 7 );

            tracker =
               new NCRSDIntegerRequestTracker( modelProxy.getNextRequestID());

            // ADA1
            outBuffer.addShortInteger( INCRMICRModelLayerConst.MESSAGE_ID_SET_REMOVE_NON_DIGITS_FROM_ACCOUNT_NUMBERS );
            outBuffer.addInteger( tracker.getRequestID());
            outBuffer.addBoolean( bADA1 );

            // transmit the message
            modelProxy.transmitMessage( modelHandler, outBuffer, tracker, false );
            // A failed ADA1 request throws here, before the MICR1 request is sent.
            translateStatusAndThowException( tracker.getResponse());

            tracker =
               new NCRSDIntegerRequestTracker( modelProxy.getNextRequestID());

            // MICR1
            outBuffer.purge();
            outBuffer.addShortInteger( INCRMICRModelLayerConst.MESSAGE_ID_SET_REMOVE_NON_DIGITS_FROM_TRANSIT_NUMBERS );
            outBuffer.addInteger( tracker.getRequestID());
            outBuffer.addBoolean( bMICR1 );

            modelProxy.transmitMessage( modelHandler, outBuffer, tracker, false );
            translateStatusAndThowException( tracker.getResponse());
         }
         catch( NCRSDException e )
         {
            throw new JposException( JposConst.JPOS_E_FAILURE,
                     strResources.getString( "CommunicationsFailure" ), e );
         }
      }
      else throw new JposException( JposConst.JPOS_E_FAILURE,
                                    strResources.getString( "CommunicationsFailure" ));
   }

   /**
    * Handler for a MICR data message received from the management layer
    * 
    * @param byteBuffer The message buffer
    * @param pnIndex An integer array containing a single element which is used as an index into
    *           byteBuffer (and is updated on exit)
    */
   private void handleMICRData( NCRByteBuffer byteBuffer, int[] pnIndex )
   {
      // Any exception while reading, such as from a short buffer, drops the whole message and
      // queues no event.
      try
      {
         // Fields are read in a fixed order: raw data, account, amount, bank, EPC, serial,
         // transit, check type, then country code. This order must match the sender, and
         // handleMICRError reads the same order.
         MICRDataEvent mde = new MICRDataEvent( byteBuffer.getString( pnIndex ));
         mde.setAccountNumber( byteBuffer.getString( pnIndex ));
         mde.setAmount( byteBuffer.getString( pnIndex ));
         mde.setBankNumber( byteBuffer.getString( pnIndex ));
         mde.setEPC( byteBuffer.getString( pnIndex ));
         mde.setSerialNumber( byteBuffer.getString( pnIndex ));
         mde.setTransitNumber( byteBuffer.getString( pnIndex ));
         mde.setCheckType( byteBuffer.getInteger( pnIndex ));
         mde.setCountryCode( byteBuffer.getInteger( pnIndex ));
         eventManager.enqueueEvent( new JavaPOSDataEvent( 0, mde ));
      }
      catch( Exception e )
      {
         // A malformed message is dropped
      }
   }

   /**
    * Handler for a MICR error message received from the management layer
    * 
    * @param byteBuffer The message buffer
    * @param pnIndex An integer array containing a single element which is used as an index into
    *           byteBuffer (and is updated on exit)
    */
   private void handleMICRError( NCRByteBuffer byteBuffer, int[] pnIndex )
   {
      try
      {
         boolean bData;
         // The message holds the status, then a flag, and only when the flag is set, the check
         // fields in the same order as handleMICRData.
         int nStatus = byteBuffer.getInteger( pnIndex );
         MICRDataEvent mde = null;

         // See if we need to create the mde

         bData = byteBuffer.getBoolean( pnIndex );
         if( bData )
         {
            mde = new MICRDataEvent( byteBuffer.getString( pnIndex ));
            mde.setAccountNumber( byteBuffer.getString( pnIndex ));
            mde.setAmount( byteBuffer.getString( pnIndex ));
            mde.setBankNumber( byteBuffer.getString( pnIndex ));
            mde.setEPC( byteBuffer.getString( pnIndex ));
            mde.setSerialNumber( byteBuffer.getString( pnIndex ));
            mde.setTransitNumber( byteBuffer.getString( pnIndex ));
            mde.setCheckType( byteBuffer.getInteger( pnIndex ));
            mde.setCountryCode( byteBuffer.getInteger( pnIndex ));
         }

         // We run the status check to extract the error codes.

         int nErrorCode = 0;
         int nErrorCodeExtended = 0;

         try
         {
            // This call is used only to obtain the codes. Statuses from 200 up always throw, so
            // their error and extended codes are captured. If the status does not throw, both
            // codes stay 0.
            translateStatusAndThowException( nStatus );
         }
         catch( JposException e )
         {
            nErrorCode = e.getErrorCode();
            nErrorCodeExtended = e.getErrorCodeExtended();
         }

         {
            nState = JposConst.JPOS_S_ERROR;
            // Both error events are queued while events are suspended, and delivery resumes only
            // after the last one is queued.
            eventManager.setEventsSuspended( true );
            // When data events are still queued, an input-data error offering continue-input is
            // queued ahead of the main error. If the application answers continue, fireErrorEvent
            // keeps those data events; any other answer clears them.
            if( eventManager.getNumberOfQueuedDataEvents() > 0 )
            {
               // This error (3 = JPOS_EL_INPUT_DATA, 13 = JPOS_ER_CONTINUEINPUT)
               // keeps the queued data events
               JavaPOSErrorEvent ee =
                        new JavaPOSErrorEvent( nErrorCode, nErrorCodeExtended,
                                                 JposConst.JPOS_EL_INPUT_DATA,
                                                 JposConst.JPOS_ER_CONTINUEINPUT );
               eventManager.enqueueErrorEvent( ee );
            }

            // Queue the error event carrying the check data
            // (2 = JPOS_EL_INPUT, 12 = JPOS_ER_CLEAR)
            JavaPOSErrorEvent ee =
                     new JavaPOSErrorEvent( nErrorCode, nErrorCodeExtended,
                              JposConst.JPOS_EL_INPUT,
                              JposConst.JPOS_ER_CLEAR );

            // mde is null when the message carried no check data. Because this event's locus is
            // JPOS_EL_INPUT, firing it always removes the queued data events.
            ee.setAssociatedData( mde );
            eventManager.enqueueErrorEvent( ee );

            eventManager.setEventsSuspended( false );
         }
      }
      catch( Exception e )
      {
         // A malformed message is dropped
      }
   }

   /**
    * Validate an integer array contains data
    * 
    * @throws JposException If not valid
    */
   private void validateIntArray( int[] pnData ) throws JposException
   {
      if( (pnData == null) || (pnData.length < 1) )
      {
         throw new JposException( JposConst.JPOS_E_ILLEGAL, micrResources.getString( "EmptyArray" ) );
      }
   }

   /**
    * Validate a string contains data
    * 
    * @throws JposException If not valid
    */
   private void validateStringHasData( String s ) throws JposException
   {
      if( (s == null) || (s.length() == 0) )
      {
         throw new JposException( JposConst.JPOS_E_ILLEGAL, micrResources
            .getString( "EmptyString" ));
      }
   }

}
