/*
 * Acts as the JavaPOS scanner device service: it answers the application's property and directIO
 * calls and turns messages from the model layer into queued data and error events. Incoming
 * messages enter through processDeviceSpecificMessage, which decodes scan data into a
 * ScannerTagEvent and passes it to handleEvent; handleEvent uses getTagStatus and getTagType to
 * choose between one data event and a set of error events. When an event is fired, fireDataEvent
 * or fireErrorEvent stores its ScannerTagEvent in currentTagEvent, and the ScanData, ScanDataLabel
 * and ScanDataType getters read from it. Each recognised directIO command builds a message with a
 * fresh request tracker and transmits it while holding lock. Replies that carry bytes or an
 * integer come back through processDeviceSpecificMessage, which leaves them in byteResponse,
 * nIntegerResponse and nMsgID for the sending method to copy out after transmitMessage returns.
 */
package com.norsarel.retail.jpos.services.scanner;

import com.norsarel.retail.jpos.services.ANCRExclusiveService;
import com.norsarel.retail.jpos.services.INCRModelLayerConst;
import com.norsarel.retail.jpos.services.JavaPOSDataEvent;
import com.norsarel.retail.jpos.services.JavaPOSErrorEvent;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import jpos.JposConst;
import jpos.JposException;
import jpos.ScannerConst;
import jpos.services.ScannerService19;

/*****************************************************************
**
**  Class:  ScannerService
**  Description:  Implements the service definition for a bar code scanner
**

*****************************************************************/

public class ScannerService extends ANCRExclusiveService implements ScannerService19
{
    /**
     * Returned by getDeviceCategory as this service's category name.
     */
    private static final String DEVICE_CATEGORY = "Scanner"; // $NON-NLS-1$

    /**
     * Scanner-specific resource bundle loaded in the constructor; it stays null when the bundle
     * cannot be found, because that exception is swallowed there.
     */
    protected ResourceBundle scannerResources;

    /**
     * Tag event of the most recently fired data or error event. The ScanData getters read from it.
     * clearInput, and resetProperties at level 3 or above, set it back to null, and then the
     * getters return null or SCAN_SDT_UNKNOWN.
     */
    private ScannerTagEvent currentTagEvent;
    /**
     * Local copy of the AutoDisable property. setAutoDisable also forwards it to the event
     * manager, so the two copies have to be changed together.
     */
    private boolean         bAutoDisable;
    
    protected boolean bPowerOff;
    /**
     * Payload of the last byte-array reply, filled by processDeviceSpecificMessage and copied into
     * the caller's array by the directIO read methods. It is null when that reply carried no
     * bytes.
     */
    protected byte[] byteResponse;
    /**
     * Single-element holder for the last integer reply, read by the pacesetter counter methods. It
     * is null until such a reply has been parsed.
     */
    protected int[] nIntegerResponse;
    /**
     * Guards nMsgID and nIntegerResponse between processDeviceSpecificMessage, which writes them,
     * and the directIO helpers, which read nMsgID after sending.
     */
    protected Object oLock;
    /**
     * Message ID of the last byte-array or integer reply, stored by processDeviceSpecificMessage.
     * The directIO helpers switch on it to decide whether a payload is waiting to be copied; it
     * starts at 0 from the constructor.
     */
    protected int nMsgID;
    /**
     * Serializes handleEvent with fireErrorEvent. Enqueuing the events for one tag and removing
     * queued data events after an error therefore never overlap.
     */
    protected Object oEELock;    
    // Constants //
        // Scanner symbology constants
    protected static final int SCAN_SDT_123     = 123;
    protected static final int SCAN_SDT_124     = 124;
    protected static final int SCAN_SDT_125     = 125;
    protected static final int SCAN_SDT_126     = 126;
    protected static final int SCAN_SDT_127     = 127;
    protected static final int SCAN_SDT_128     = 128;
    protected static final int SCAN_SDT_129     = 129;
    protected static final int SCAN_SDT_130     = 130;
    protected static final int SCAN_SDT_133     = 133;
    protected static final int SCAN_SDT_134     = 134;
    protected static final int SCAN_SDT_135     = 135;
    protected static final int SCAN_SDT_136     = 136;
    protected static final int SCAN_SDT_137     = 137;
    protected static final int SCAN_SDT_138     = 138;
    protected static final int SCAN_SDT_139     = 139;
    protected static final int SCAN_SDT_140     = 140;
    protected static final int SCAN_SDT_141     = 141;
    protected static final int SCAN_SDT_142     = 142;
    protected static final int SCAN_SDT_143     = 143;
    protected static final int SCAN_SDT_144     = 144;
    protected static final int SCAN_SDT_145     = 145;
    protected static final int SCAN_SDT_146     = 146;
    protected static final int SCAN_SDT_147     = 147;
    protected static final int SCAN_SDT_148     = 148;
    protected static final int SCAN_SDT_149     = 149;
    protected static final int SCAN_SDT_150     = 150;
    protected static final int SCAN_SDT_RFID_UNKNOWN    = 601;  /* Unknown tag type */
    protected static final int SCAN_SDT_RFID_OTHER      = 602;  /* Other tag type */
    protected static final int SCAN_SDT_RFID            = 603;  /* Generic tag type */
    
    /**
     * Indexed by the raw code minus 100 for codes up to 153. For example, 123 gives index 23,
     * which holds 123, so codes 101 to 153 map to themselves and 100 maps to 0.
     */
    protected static final int[] anSymbologyTranslationTable={ 	0, /* Translate start at 100 */
	                          											101, 102, 103, 104, 105, 106, 107, 108, 109, 110,
	                          											111, 112, 113, 114, 115, 116, 117, 118, 119, 120,
	                          											121, 122, 123, 124, 125, 126, 127, 128, 129, 130,
	                          											131, 132, 133, 134, 135, 136, 137, 138, 139, 140,
	                          											141, 142, 143, 144, 145, 146, 147, 148, 149, 150,
	                          											151, 152, 153};
    /**
     * Indexed by the raw code minus 200 for codes 201 and 202, which map to 201 and 202. Entry 0
     * is never read, because getTagType's bounds exclude 200.
     */
    protected static final int[] an2DSymbologyTranslationTable={ 0, /* Translate start at 200 */
																				201, 202
	                          											};
    
    /**
     * Indexed by the raw code minus 601 in getTagType, so 601, 602 and 603 map to themselves. The
     * fourth entry lies beyond that lookup, since the range check stops at 603.
     */
    protected static final int[] anRFIDSymbology={ SCAN_SDT_RFID_UNKNOWN, /* Translate start at 601 */
																		SCAN_SDT_RFID_OTHER, SCAN_SDT_RFID, SCAN_SDT_RFID_UNKNOWN
	                          											};
    // Constructor for class

	public ScannerService()
    {
        sDeviceServiceDescription = strResources.getString("ScannerDesc");
        // Uses the JavaPOS version encoding major*1000000 + minor*1000 + build, so 1009000 reads
        // as 1.9.0, matching the ScannerService19 interface this class implements.
        nDeviceServiceVersion     = 1009000;
        
        // A missing bundle is ignored, which leaves scannerResources null rather than failing
        // construction.
        try { scannerResources    = ResourceBundle.getBundle("com.norsarel.retail.jpos.res.ScannerServiceResources",Locale.getDefault()); } catch (MissingResourceException e) {}
        
        byteResponse = null;
        nIntegerResponse = null;
        // Both lock objects are created once here and are not reassigned by this class, so every
        // synchronized block on them uses the same monitor.
        oLock = new Object();
        nMsgID = 0;
        oEELock = new Object();
    }

//
// General properties and methods

    /**
     * Gets the auto disable state of the device.
     *
     * @return the auto disable state
     * @throws JposException for the various possible error conditions
     */

    public boolean getAutoDisable() throws JposException
    {
        // Per the existing note, checkEntry throws when the call is not allowed. Every property
        // accessor and directIO passes level 1, while clearInput passes level 3.
        checkEntry(1); // super throws if error

        return( bAutoDisable );
    }

    /**
     * Sets the autodisable state for the device.
     *
     * @param flag Enables/disables the autodisable capability
     * @throws JposException for the various possible error conditions
     */

    public void setAutoDisable(boolean flag) throws JposException
    {
        checkEntry(1); // super throws if error

        bAutoDisable = flag;
        // The event manager holds its own auto-disable setting; updating only the field would
        // leave the two out of step.
        eventManager.setServiceAutoDisable(bAutoDisable);
}

    /**
     * Gets the state of data events
     *
     * @return the state data event enable status
     * @throws JposException for the various possible error conditions
     */

    public boolean getDataEventEnabled() throws JposException
    {
        checkEntry(1); // super throws if error
        // DataEventEnabled is held by the event manager, not by a field here, so the getter and
        // the setter both delegate to it.
        return( eventManager.areDataEventsEnabled() );
    }

    /**
     * Sets the enable state for data events
     *
     * @param flag true will enable data events
     * @throws JposException for the various possible error conditions
     */

    public void setDataEventEnabled(boolean flag) throws JposException
    {
        checkEntry(1); // super throws if error
        eventManager.setDataEventsEnabled(flag);
    }

//
// Scanner specific properties and methods

    /**
     * Gets if the bar code data will be decoded
     *
     * @return the setting of DecodeData
     * @throws JposException for the various possible error conditions
     */

    public boolean getDecodeData() throws JposException
    {
        checkEntry(1);

        // DecodeData is kept as a numeric model-layer property; any nonzero value reads as true.
        return( getNumericProperty(INCRScannerModelLayerProviderConst.NUM_PROP_ID_DECODE_DATA) != 0 );
    }

    /**
     * Sets if the bar code data will be decoded
     *
     * @param flag the setting of DecodeData
     * @throws JposException for the various possible error conditions
     */

    public void setDecodeData(boolean flag) throws JposException
    {
        checkEntry(1);

        // Stored as 1 or 0, so getDecodeData's nonzero test returns the same flag.
        setNumericProperty(INCRScannerModelLayerProviderConst.NUM_PROP_ID_DECODE_DATA, (flag ? 1 : 0));
    }
    
    /**
     * Gets the number of events pending
     *
     * @return the number of events pending
     * @throws JposException for the various possible error conditions
     */

    public int getDataCount() throws JposException
    {
        checkEntry(1);

        // DataCount is the number of data events still queued in the event manager and not yet
        // fired.
        return( eventManager.getNumberOfQueuedDataEvents() );
    }

    /**
     * Gets the label for the scan data
     *
     * @return the label associated with the scan data
     * @throws JposException for the various possible error conditions
     */

    public byte[] getScanDataLabel() throws JposException
    {
        byte[] retLabel = null;

        checkEntry(1);

        // Before any event has fired, or after clearInput, there is no current tag event and the
        // label is null.
        if( currentTagEvent != null )
        {
            retLabel = currentTagEvent.getScanDataLabel();
        }

        return( retLabel );
    }

    /**
     * Gets the symbology type for the last bar code event
     *
     * @return the symbology type
     * @throws JposException for the various possible error conditions
     */

    public int getScanDataType() throws JposException
    {
        // Default returned when no tag event is current.
        int retValue = ScannerConst.SCAN_SDT_UNKNOWN;

        checkEntry(1);

        if( currentTagEvent != null )
        {
            retValue = currentTagEvent.getScanDataType();
        }

        return( retValue );
    }

    /**
     * Gets the data from the last bar code event
     *
     * @return the scan data
     * @throws JposException for the various possible error conditions
     */

    public byte[] getScanData() throws JposException
    {
        byte[] scanData = null;

        checkEntry(1);

        if( currentTagEvent != null )
        {
            // Returns the array the tag event holds. A tag built by processDeviceSpecificMessage
            // has a one-byte array when its message carried no data.
            scanData = currentTagEvent.getScanData();
        }

        return( scanData );
    }

    /**
     * Clear any data that has not been processed
     *
     * @throws JposException for the various possible error conditions
     */

    public void clearInput() throws JposException
    {
        checkEntry(3); // super throws if error

        // Dropping the current tag event and every queued data event leaves nothing for the
        // ScanData getters to report. Forcing IDLE afterwards also ends any ERROR state left by
        // handleEvent.
        currentTagEvent = null;

        eventManager.removeDataEvents();

        nState = JposConst.JPOS_S_IDLE;

    }

    /**
     * Handles firing of DataEvents
     *
     * @param e A DataEvent whose AssociatedData contains a ScannerTagEvent
     */

    public void fireDataEvent(JavaPOSDataEvent e)
    {
        // Records the tag event before passing the event on to the base class, so the ScanData
        // getters describe this event from then on.
        currentTagEvent = (ScannerTagEvent)e.getAssociatedData();
        super.fireDataEvent(e);
    }

    /**
     * Handles firing of ErrorEvents. After firing, queued data events are
     * removed and the state returns to idle unless the error had locus 3
     * and response 13.
     *
     * @param e An ErrorEvent whose AssociatedData contains a ScannerTagEvent
     */

    public void fireErrorEvent(JavaPOSErrorEvent e)
    {
        // Assigned before firing and outside oEELock, so the ScanData getters describe the tag
        // that caused the error.
        currentTagEvent = (ScannerTagEvent)e.getAssociatedData();

        // Shares oEELock with handleEvent, so the queue cleanup below cannot run while handleEvent
        // is enqueuing the events of another tag.
        synchronized( oEELock )
        {
		        super.fireErrorEvent(e);

		        // Only an error with locus INPUT_DATA and response CONTINUEINPUT keeps the queue.
		        // handleEvent follows such an error with a data event and a second INPUT/CLEAR
		        // error, and clearing here would discard that data event.
		        if( e.getErrorLocus() != JposConst.JPOS_EL_INPUT_DATA || e.getErrorResponse() != JposConst.JPOS_ER_CONTINUEINPUT )
		        {
		            eventManager.removeDataEvents();
		            nState = JposConst.JPOS_S_IDLE;
		        }
        }
    }

    // Overrides //
    public    String    getDeviceCategory  ()                 { return( DEVICE_CATEGORY ); }

    protected byte getDeviceSpecificProtocolMajorVersion() {return(INCRScannerModelLayerProviderConst.PROTOCOL_MAJOR_VERSION);}
    protected byte getDeviceSpecificProtocolMinorVersion() {return(INCRScannerModelLayerProviderConst.PROTOCOL_MINOR_VERSION);}

    protected String getModelLayerInterface() { return("ANCRScannerModel"); }

    // Event handler //
    protected void handleEvent(Object event)
    {
        // Held for the whole method, so the events queued for one tag stay together and
        // fireErrorEvent cannot clear the queue partway through.
        synchronized( oEELock )
        {
		        if( event instanceof ScannerTagEvent )
		        {
		            ScannerTagEvent tagEvent = (ScannerTagEvent)event;
		            // tagStatus[0] is 0 for a good read. Otherwise it holds the JposException
		            // error code, and tagStatus[1] the extended code, produced by translating the
		            // tag's status.
		            int[] tagStatus = getTagStatus(tagEvent);
		
		            // A good read has its raw symbology code replaced by the JavaPOS code before
		            // it is queued as a data event with status 0, so ScanDataType reports the
		            // translated value.
		            if( tagStatus[0] == 0 )
		            {
		                tagEvent.setScanDataType( getTagType( tagEvent ) );
		
		                eventManager.enqueueEvent( new JavaPOSDataEvent( tagStatus[0], tagEvent ),	true  ); 
                    
		            }
		            else
		            {
		                // ERROR lasts only while the error events are built and queued; the end of
		                // this branch sets IDLE again.
		                nState = JposConst.JPOS_S_ERROR;
		                
		                int errorLocus;
		                // With data already queued, the error goes on locus 3 (JPOS_EL_INPUT_DATA)
		                // with response 13 (JPOS_ER_CONTINUEINPUT). With nothing queued, it goes on
		                // locus 2 (JPOS_EL_INPUT) with response 12 (JPOS_ER_CLEAR).
		                if(eventManager.getNumberOfQueuedDataEvents() > 0)
		                	errorLocus = JposConst.JPOS_EL_INPUT_DATA;
		                else
		                	errorLocus = JposConst.JPOS_EL_INPUT;
		                
		                int errorResponse;
		                if(errorLocus == JposConst.JPOS_EL_INPUT)
			        			errorResponse = JposConst.JPOS_ER_CLEAR;
			        		else
			        			errorResponse = JposConst.JPOS_ER_CONTINUEINPUT;
		                		
		                // The first error carries the translated code pair together with the locus
		                // and response chosen above.
		                JavaPOSErrorEvent errorEvent = new JavaPOSErrorEvent(tagStatus[0],tagStatus[1],errorLocus,errorResponse);
		                eventManager.enqueueErrorEvent(errorEvent);
		                // Worked case: with two data events already queued, the locus is
		                // INPUT_DATA and the response CONTINUEINPUT. The queue then receives that
		                // error, a data event holding this same tag, and a second error with locus
		                // INPUT and response CLEAR. With nothing queued, only the single
		                // INPUT/CLEAR error is added.
		                if(errorEvent.getErrorResponse() == JposConst.JPOS_ER_CONTINUEINPUT)
		                {
		                	// Unlike the good-read path, setScanDataType is not called here, so
		                	// this data event keeps the type value the tag event was built with.
		                	eventManager.enqueueEvent(new JavaPOSDataEvent(0,tagEvent));
		        			errorEvent = new JavaPOSErrorEvent(tagStatus[0],tagStatus[1],JposConst.JPOS_EL_INPUT,JposConst.JPOS_ER_CLEAR);
		        			eventManager.enqueueErrorEvent(errorEvent);
		                }
		                nState = JposConst.JPOS_S_IDLE;
		            }
		        }
		        else if( event instanceof ScannerErrorEvent )
		        {
		        	// A device error message carries only an error code, so this branch never
		        	// queues a data event.
		        	ScannerErrorEvent ee = (ScannerErrorEvent)event;
		        	nState = JposConst.JPOS_S_ERROR;
		        	
		        	// getError fills the same two-element code pair as getTagStatus, taking the
		        	// value from the error event.
		        	int[] tagStatus = getError(ee);
		        	
		        	int errorLocus;
	                if(eventManager.getNumberOfQueuedDataEvents() > 0)
	                	errorLocus = JposConst.JPOS_EL_INPUT_DATA;
	                else
	                	errorLocus = JposConst.JPOS_EL_INPUT;
	                
	                int errorResponse;
	                if(errorLocus == JposConst.JPOS_EL_INPUT)
		        			errorResponse = JposConst.JPOS_ER_CLEAR;
		        		else
		        			errorResponse = JposConst.JPOS_ER_CONTINUEINPUT;
		                		
	                JavaPOSErrorEvent errorEvent = new JavaPOSErrorEvent(tagStatus[0],tagStatus[1],errorLocus,errorResponse);
			           
	                eventManager.enqueueErrorEvent(errorEvent);
	                // Mirrors the tag-error path without the intermediate data event. With queued
	                // data, an INPUT_DATA/CONTINUEINPUT error is followed by an INPUT/CLEAR error;
	                // otherwise only the INPUT/CLEAR error is queued.
	                if(errorEvent.getErrorResponse() == JposConst.JPOS_ER_CONTINUEINPUT)
	                {
	        			errorEvent = new JavaPOSErrorEvent(tagStatus[0],tagStatus[1],JposConst.JPOS_EL_INPUT,JposConst.JPOS_ER_CLEAR);
	        			eventManager.enqueueErrorEvent(errorEvent);
	        			
	                }
	                nState = JposConst.JPOS_S_IDLE;
		        }
        }
    }

    /**
     * After the base class resets its own properties, level 3 or higher also drops the current tag
     * event and turns AutoDisable off.
     */
    protected synchronized void resetProperties(final int iLevel)
    {
        super.resetProperties(iLevel);

        if (iLevel>=3)
        {
           currentTagEvent = null;
           bAutoDisable = false;
        }
    }
    
    @Override
    protected void translateStatusAndThowException(int iResultCode)
    throws JposException
    {
		// Single-element array holding the status that is handed to the base class.
		int[] jposCode = new int[1];
	
	
		// Zero means success and returns without calling the base class, so nothing is thrown.
		if(iResultCode == 0)
		{
		   return;
		}
		else
		{
		   // hardware error codes 200..211 and all other codes map to failure (111)
		   switch (iResultCode)
		   {
		      // The listed scanner error cases and the default case assign the same status. The
		      // base class therefore never sees the device's own code, and every nonzero input
		      // becomes NCR_STATUS_E_FAILURE.
		      case INCRScannerConst.NCR_ESCAN_DATALOSS:
		      case INCRScannerConst.NCR_ESCAN_BADTAGSUFFIX:
		      case INCRScannerConst.NCR_ESCAN_BADTAGPREFIX:
		      case INCRScannerConst.NCR_ESCAN_BADTAG:
		      case INCRScannerConst.NCR_ESCAN_SERIAL:
		      case INCRScannerConst.NCR_ESCAN_WOBULATOR_FAILURE:
		      case INCRScannerConst.NCR_ESCAN_LASER_FAILURE:
		      case INCRScannerConst.NCR_ESCAN_MOTOR_FAILURE:
		      case INCRScannerConst.NCR_ESCAN_MOTIONTHREAD_FAILURE:
		      case INCRScannerConst.NCR_ESCAN_BADSUFFIX:
		      case INCRScannerConst.NCR_ESCAN_BADPREFIX:
		      case INCRScannerConst.NCR_ESCAN_REQUEST_ID:
		         jposCode[0] = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		         break;     
		         
		      default:
		         jposCode[0] = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		   }
		}
	   	// Only nonzero codes reach the base-class translation. getTagStatus and getError read
	   	// their code pair from whatever JposException it raises.
	   	super.translateStatusAndThowException(jposCode[0]);
		
    }
    
    /**
     * Sends a command to the scanner outside the JavaPOS standard commands.
     * @param command the nature of the command.
     * @param data Sub command selector in data[0]; pacesetter counters are
     *             returned in data[0].
     * @param deviceData the data associated with the command.
     * @throws JposException for the various possible error conditions
     */

    public void directIO(final int command, int[] data, final Object deviceData) throws JposException
    {
        checkEntry(1); // super throws if error
		// A command that matches no case, or a tone or pacesetter selector that matches no
		// sub-case, leaves this ILLEGAL status. The translation at the end of the method maps it
		// to failure.
		int stat=INCRModelLayerConst.NCR_STATUS_E_ILLEGAL;
		int type;
	
		switch (command)
		{
		   case INCRScannerConst.NCRDIO_SCAN_TONE: // special tone commands
			  // For tone commands, data[0] selects beep, enable or disable, so data must hold at
			  // least one element.
			  type = data[0];
			  switch (type)
			  {
		          case INCRScannerConst.SCAN_TONE_BEEP:
					  stat = sendModelToneBeep();
					  break;
		          case INCRScannerConst.SCAN_TONE_ENABLE:
					  stat = sendModelEnableTone();
					  break;
		          case INCRScannerConst.SCAN_TONE_DISABLE:
					  stat = sendModelDisableTone();
					  break;
			  }
			  break;
	
		   case INCRScannerConst.NCRDIO_SCAN_RESET:
		   {
			  // Each helper sends one model-layer message and runs its own result through
			  // translateStatusAndThowException before returning it here.
			  stat = scannerReset();
			  break;
		   }
	
		   case INCRScannerConst.NCRDIO_SCAN_STATUS:
		   {
			  // deviceData must be a byte[] large enough for the status reply, which is copied
			  // into it.
			  stat = getModelStatus(deviceData);
			  break;		
		   }
	
		   case INCRScannerConst.NCRDIO_SCAN_READROM:
		   {
			  // data[0] is sent to the device as the ROM selector, and the bytes that come back
			  // are copied into deviceData.
			  stat = getModelROMData(data[0], deviceData);
			  break;		
		   }
	
		   case INCRScannerConst.NCRDIO_SCAN_ROM_VERSION:
		   {
			  stat = getModelROMVersion(deviceData);
			  break;
		   }
	
		   case INCRScannerConst.NCRDIO_SCAN_PACESETTER: // pacesetter commands
		   {
			  // For pacesetter commands, data[0] selects the counter or action. The four read
			  // selectors then overwrite data[0] with the counter value.
			  type = data[0];
			  switch (type)
			  {
				  case INCRScannerConst.PACESETTER_READ_GOOD:
					  stat = getModelPacesetterGood(data);
					  break;
				  case INCRScannerConst.PACESETTER_READ_NO_READS:
					  stat = getModelPacesetterNoReads(data);
					  break;
				  case INCRScannerConst.PACESETTER_READ_OVERPRINT:
					  stat = getModelPacesetterOverPrint(data);
					  break;
				  case INCRScannerConst.PACESETTER_READ_UNDERPRINT:
					  stat = getModelPacesetterUnderPrint(data);
					  break;
				  case INCRScannerConst.PACESETTER_READ_MISS_MARGIN:
					  stat = getModelPacesetterMisMargin(data);
					  break;
				  case INCRScannerConst.PACESETTER_RESET:
					  stat = setModelPacesetterReset();
					  break;
				  case INCRScannerConst.PACESETTER_ENABLE_MODE_3:
					  stat = setModelPacesetterEnableMode3();
					  break;
				  case INCRScannerConst.PACESETTER_DISABLE_MODE_3:
					  stat = setModelPacesetterDisableMode3();
					  break;
			  }
			  break;
		   }
		
		   case INCRScannerConst.NCRDIO_SCAN_DIRECT:
		   {
			  // deviceData must be a byte[] holding the raw output. Any reply bytes are copied
			  // back into that same array.
			  stat = sendModelRAWOutput(deviceData);
			  break;		
		   }

		   case INCRScannerConst.NCRDIO_SCAN_NOT_ON_FILE:
		   {
			  stat = sendModelNotOnFile();
			  break;		
		   }
		
		   case INCRScannerConst.NCRDIO_SCAN_SUSPEND:
		   {
			  stat = sendModelSuspend();
			  break;		
		   }
		
		   case INCRScannerConst.NCRDIO_SCAN_START:
		   {
			  stat = sendModelScannerStart();
			  break;		
		   }
		
		   case INCRScannerConst.NCRDIO_SCAN_PROGRAM:
		   {
			  // deviceData must be a byte[] with the programming data; any other type returns
			  // ILLEGAL without sending anything.
			  stat = sendModelProgram(deviceData);
			  break;		
		   }		
		   case INCRScannerConst.NCRDIO_SCAN_DEVICEINFO:
		   {
			  stat = getModelDeviceInfo(deviceData);
			  break;		
		   }
		   case INCRScannerConst.NCRDIO_SCAN_CONFIGINFO:
		   {
			  stat = getModelConfigInfo(deviceData);
			  break;		
		   }
		}
		
		// sendModelRAWOutput and sendModelProgram return ILLEGAL untranslated for a non-byte[]
		// deviceData. This final call is where that case, and the unmatched commands, are turned
		// into a failure.
		translateStatusAndThowException(stat);
    }

	/**
	 * Sends a reset message that carries a new request ID, then returns the status read from its
	 * request tracker. The other no-payload helpers below follow the same steps with their own
	 * message IDs.
	 */
	protected int scannerReset() throws JposException
	{
		// Stays FAILURE when there is no model handler, so the translation below rejects the call
		// instead of reporting success without sending anything.
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
	
				// Send the JPOS_DIO_SCANNER_RESET message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						// The tracker takes the proxy's next request ID. The same ID is written
						// into the message, so handleResponse can find this tracker when the reply
						// arrives.
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						// Message layout: a short message ID followed by the integer request ID.
						// Commands with arguments append them after these two fields.
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_SCAN_RESET);
						txBuffer.addInteger(requestTracker.getRequestID());
	
						try
						{
							// Sending and reading the status both happen while holding lock, so
							// this service's directIO helpers transmit one at a time.
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
							// The status is the value the tracker parsed from the reply in
							// handleResponse.
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							// A model-layer exception is reported as a plain JPOS_E_FAILURE, and
							// the original exception is not kept.
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					// Translation happens inside the lock, so the value returned below is one that
					// has already passed translation.
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	/**
	 * Same request steps as scannerReset, but the reply may carry bytes.
	 * processDeviceSpecificMessage stores them in byteResponse and sets nMsgID before signalling
	 * the tracker, and this method copies them out after transmitMessage returns.
	 */
	protected int getModelStatus(final Object deviceData) throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		int n=0;
	
				// Send the JPOS_DIO_SCANNER_MODEL_STATUS message to the component through the Model Layer
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						// Put in the message code and request ID.
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_SCAN_STATUS);
						txBuffer.addInteger(requestTracker.getRequestID());
		
						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
				   			// nMsgID is read under oLock because processDeviceSpecificMessage
				   			// writes it under the same lock.
				   			synchronized(oLock)
			        		{
			        			n = nMsgID;
			        		}  
							switch (n)
							{
								// Any other message ID, such as an integer reply, copies nothing
								// and falls through to the tracker status.
								case INCRScannerModelLayerProviderConst.MESSAGE_ID_BYTE_ARRAY_RESPONSE: // byte data response
									if (deviceData instanceof byte[]) 
									{
										// A byte-array reply with no payload leaves byteResponse
										// null, and translating FAILURE raises an error before the
										// copy is attempted.
										if (byteResponse == null) {											
											translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_FAILURE);
										}
										// n is reused as the byte count. The whole reply is copied
										// from offset 0, so deviceData must be at least
										// byteResponse.length long, or System.arraycopy throws
										// IndexOutOfBoundsException, which is not caught here.
										n = byteResponse.length;						
										System.arraycopy(byteResponse, 0, deviceData, 0, n);												
									}
									else
									{
										// A deviceData of any other type cannot receive bytes, so
										// the call is rejected with ILLEGAL, which translation
										// maps to failure.
										translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_ILLEGAL);							
									}
									break;
							}
							// The tracker status is checked only after the copy, so a reply with a
							// nonzero status may already have filled deviceData.
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	// This method transmits the message JPOS_DIO_SCANNER_MODEL_ROM_DATA to the component through the Model Layer to read
	// the ROM Data.
	
	protected int getModelROMData(final int nSelect, final Object deviceData) throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		int n=0;
	
				// Send the message JPOS_DIO_SCANNER_MODEL_ROM_DATA to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						// Put in the message code and request ID.
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_SCAN_READROM);
						txBuffer.addInteger(requestTracker.getRequestID());
						// nSelect is the caller's data[0], passed on by directIO.
						txBuffer.addInteger(nSelect);
	
						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
				   			synchronized(oLock)
			        		{
			        			n = nMsgID;
			        		} 
							switch (n)
							{
								case INCRScannerModelLayerProviderConst.MESSAGE_ID_BYTE_ARRAY_RESPONSE: // byte data response
									if (deviceData instanceof  byte[]) 
									{
									if (byteResponse == null) {											
											translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_FAILURE);
										}
										n = byteResponse.length;						
										System.arraycopy(byteResponse, 0, deviceData, 0, n);												
									}
									else
									{
										translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_ILLEGAL);							
									}
									break;
							}
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	/**
	 * Same byte-reply steps as getModelStatus, using the ROM version message ID.
	 */
	protected int getModelROMVersion(final Object deviceData) throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		int n=0;
	
				// Send the JPOS_DIO_SCANNER_MODEL_ROM_VERSION message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						// Put in the message code and request ID.
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_SCAN_ROM_VERSION);
						txBuffer.addInteger(requestTracker.getRequestID());
	
						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
				   			synchronized(oLock)
			        		{
			        			n = nMsgID;
			        		} 
							switch (n) 
							{
								case INCRScannerModelLayerProviderConst.MESSAGE_ID_BYTE_ARRAY_RESPONSE: // byte data response
									if (deviceData instanceof  byte[]) 
									{
										if (byteResponse == null) {											
											translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_FAILURE);
										}
										n = byteResponse.length;						
										System.arraycopy(byteResponse, 0, deviceData, 0, n);												
									}
									else
									{
										translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_ILLEGAL);							
									}
									break;
							}
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	
	/**
	 * Same no-payload request as scannerReset with the not-on-file message ID; only the tracker
	 * status is read.
	 */
	protected int sendModelNotOnFile() throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
	
				// Send the JPOS_DIO_SCANNER_MODEL_NOT_ON_FILE message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						// Put in the message code and request ID.
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_SCAN_NOT_ON_FILE);
						txBuffer.addInteger(requestTracker.getRequestID());
	
						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	/**
	 * Sends the caller's bytes as a string and copies any byte reply back into the same array, so
	 * the input buffer is overwritten by the reply.
	 */
	protected int sendModelRAWOutput(final Object deviceData) throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		int n=0;
		String strDeviceData= null;
	
		// new String(byte[]) decodes with the platform default charset, and addString sends that
		// string rather than the original bytes.
		if(deviceData instanceof byte[])
			strDeviceData = new String((byte[])deviceData);
		else
			return(INCRModelLayerConst.NCR_STATUS_E_ILLEGAL);												
	
				// Send the JPOS_DIO_SCANNER_MODEL_RAW_OUTPUT message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						// Put in the message code and request ID.
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_SCAN_DIRECT);
						txBuffer.addInteger(requestTracker.getRequestID());
						txBuffer.addString(strDeviceData);
	
						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
				   			synchronized(oLock)
			        		{
			        			n = nMsgID;
			        		} 
							switch (n)
							{                                                      
								case INCRScannerModelLayerProviderConst.MESSAGE_ID_BYTE_ARRAY_RESPONSE: // byte data response
									if (deviceData instanceof  byte[]) 
									{                    
										if (byteResponse == null) {											
											translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_FAILURE);
										}
										n = byteResponse.length;						
										System.arraycopy(byteResponse, 0, deviceData, 0, n);                  
										// Unlike the other byte-reply helpers, this one translates
										// a nonzero tracker status right after the copy, inside
										// the switch.
										if (requestTracker.getResponse() != 0) {
											translateStatusAndThowException(requestTracker.getResponse());								
										}
									}
									else
									{
										translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_ILLEGAL);							
									}
									break;
							}
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	/**
	 * Same as scannerReset, using the suspend message ID.
	 */
	protected int sendModelSuspend() throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
	
				// Send the JPOS_DIO_SCANNER_MODEL_SUSPEND message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						// Put in the message code and request ID.
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_SCAN_SUSPEND);
						txBuffer.addInteger(requestTracker.getRequestID());
	
						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}			
	
	/**
	 * Same as scannerReset, using the tone beep message ID; selected by SCAN_TONE_BEEP in
	 * directIO.
	 */
	protected int sendModelToneBeep() throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
	
				// Send the JPOS_DIO_SCANNER_MODEL_TONE_BEEP message to the component through the Model Layer
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						// Put in the message code and request ID.
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_TONE_BEEP);
						txBuffer.addInteger(requestTracker.getRequestID());

						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
		// This method transmits the message JPOS_DIO_SCANNER_MODEL_ENABLE_TONE to the component through the Model Layer
	
	protected int sendModelEnableTone() throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
	
				// Send the JPOS_DIO_SCANNER_MODEL_ENABLE_TONE message to the component through the Model Layer
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer      = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker  requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						// Put in the message code and request ID.	
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_TONE_ENABLE);
						txBuffer.addInteger(requestTracker.getRequestID());

						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	// This method transmits the message JPOS_DIO_SCANNER_MODEL_DISABLE_TONE to the component through the Model Layer
	
	protected int sendModelDisableTone() throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
	
				// Send the JPOS_DIO_SCANNER_MODEL_DISABLE_TONE message to the component through the Model Layer
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						// Put in the message code and request ID.		
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_TONE_DISABLE);
						txBuffer.addInteger(requestTracker.getRequestID());

						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	/**
	 * Same as scannerReset, using the scanner start message ID.
	 */
	protected int sendModelScannerStart() throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
	
				// Send the JPOS_DIO_SCANNER_MODEL_START message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						// Put in the message code and request ID.
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_SCAN_START);
						txBuffer.addInteger(requestTracker.getRequestID());
	
						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	/**
	 * Appends the caller's bytes as a string after the request ID. Unlike sendModelRAWOutput, it
	 * reads no reply bytes, only the tracker status.
	 */
	protected int sendModelProgram(final Object deviceData) throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		String strDeviceData= null;
	
		if(deviceData instanceof byte[])
			strDeviceData = new String((byte[])deviceData);
		else
			return(INCRModelLayerConst.NCR_STATUS_E_ILLEGAL);												
	
				// Send the JPOS_DIO_SCANNER_MODEL_PROGRAM message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						// Put in the message code and request ID.
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_SCAN_PROGRAM);
						txBuffer.addInteger(requestTracker.getRequestID());
						txBuffer.addString(strDeviceData);
	
						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	/**
	 * Same byte-reply steps as getModelStatus, using the device information message ID.
	 */
	protected int getModelDeviceInfo(final Object deviceData) throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		int n=0;
	
				// Send the JPOS_DIO_SCANNER_MODEL_DEVICE_INFO message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						// Put in the message code and request ID.
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_SCAN_DEVICEINFO);
						txBuffer.addInteger(requestTracker.getRequestID());
	
						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
				   			synchronized(oLock)
			        		{
			        			n = nMsgID;
			        		} 
							switch (n)
							{                                                      
								case INCRScannerModelLayerProviderConst.MESSAGE_ID_BYTE_ARRAY_RESPONSE: // byte data response
									if (deviceData instanceof  byte[]) 
									{                    
										if (byteResponse == null) {											
											translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_FAILURE);
										}
										n = byteResponse.length;						
										System.arraycopy(byteResponse, 0, deviceData, 0, n);												
									}
									else
									{
										translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_ILLEGAL);							
									}
									break;
							}
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	
	/**
	 * Same byte-reply steps as getModelStatus, using the configuration information message ID.
	 */
	protected int getModelConfigInfo(final Object deviceData) throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		int n=0;
	
				// Send the JPOS_DIO_SCANNER_MODEL_CONFIG_INFO message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						// Put in the message code and request ID.
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_SCAN_CONFIGINFO);
						txBuffer.addInteger(requestTracker.getRequestID());
	
						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
				   			synchronized(oLock)
			        		{
			        			n = nMsgID;
			        		} 
							switch (n)
							{                                                      
								case INCRScannerModelLayerProviderConst.MESSAGE_ID_BYTE_ARRAY_RESPONSE: // byte data response
									if (deviceData instanceof  byte[]) 
									{                    
										if (byteResponse == null) {											
											translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_FAILURE);
										}
										n = byteResponse.length;						
										System.arraycopy(byteResponse, 0, deviceData, 0, n);												
									}
									else
									{
										translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_ILLEGAL);							
									}
									break;
							}
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	
	/**
	 * Reads one counter. The reply arrives as an integer reply stored in nIntegerResponse, and its
	 * single value is copied into deviceData[0], replacing the selector directIO read from that
	 * slot.
	 */
	protected int getModelPacesetterGood(final int[] deviceData) throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		int n=0;
	
				// Send the JPOS_DIO_SCANNER_MODEL_PACESETTER_GOOD message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer      = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker  requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
					
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_PACESETTER_READ_GOOD);
						txBuffer.addInteger(requestTracker.getRequestID());

						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
 			        		synchronized(oLock)
			        		{
			        			n = nMsgID;
			        		} 
							switch (n)
							{
								// A reply with any other message ID leaves deviceData[0]
								// unchanged, still holding the selector.
								case INCRScannerModelLayerProviderConst.MESSAGE_ID_INTEGER_RESPONSE: // integer response
									// processDeviceSpecificMessage resets nIntegerResponse to null
									// at the start of each integer reply, so a null here is
									// reported as FAILURE.
									if (nIntegerResponse != null) {										
		        					deviceData[0] = nIntegerResponse[0]; 			// copy returned value from buffer area						
									}
									else
									{
										translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_FAILURE);							
									}
									break;
							}
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	/**
	 * Same steps as getModelPacesetterGood, using the no-reads counter message ID.
	 */
	protected int getModelPacesetterNoReads(final int[] deviceData) throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		int n=0;
	
				// Send the JPOS_DIO_SCANNER_MODEL_PACESETTER_NO_READS message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer      = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker  requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
					
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_PACESETTER_READ_NO_READS);
						txBuffer.addInteger(requestTracker.getRequestID());

						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
 			        		synchronized(oLock)
			        		{
			        			n = nMsgID;
			        		} 
							switch (n)
							{
								case INCRScannerModelLayerProviderConst.MESSAGE_ID_INTEGER_RESPONSE: // integer response
									if (nIntegerResponse != null) {										
		        					deviceData[0] = nIntegerResponse[0]; 			// copy returned value from buffer area				
									}
									else
									{
										translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_FAILURE);							
									}
									break;
							}
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	

	/**
	 * Same steps as getModelPacesetterGood, using the overprint counter message ID.
	 */
	protected int getModelPacesetterOverPrint(final int[] deviceData) throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		int n=0;
	
				// Send the JPOS_DIO_SCANNER_MODEL_PACESETTER_OVER_PRINT message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer      = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker  requestTracker  = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
					
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_PACESETTER_READ_OVERPRINT);
						txBuffer.addInteger(requestTracker.getRequestID());

						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
 			        		synchronized(oLock)
			        		{
			        			n = nMsgID;
			        		} 
							switch (n)
							{
								case INCRScannerModelLayerProviderConst.MESSAGE_ID_INTEGER_RESPONSE: // integer response
									if (nIntegerResponse != null) {										
		        					deviceData[0] = nIntegerResponse[0]; 			// copy returned value from buffer area				
									}
									else
									{
										translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_FAILURE);							
									}
									break;
							}
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
		// This method transmits the message JPOS_DIO_SCANNER_MODEL_PACESETTER_UNDER_PRINT to the component through the Model Layer
		// to read the PACESETTER_UNDER_PRINT result.
	
	protected int getModelPacesetterUnderPrint(final int[] deviceData) throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		int n=0;
	
				// Send the JPOS_DIO_SCANNER_MODEL_PACESETTER_UNDER_PRINT message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer      = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
					
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_PACESETTER_READ_UNDERPRINT);
						txBuffer.addInteger(requestTracker.getRequestID());

						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
 			        		synchronized(oLock)
			        		{
			        			n = nMsgID;
			        		} 
							switch (n)
							{
								case INCRScannerModelLayerProviderConst.MESSAGE_ID_INTEGER_RESPONSE: // integer response
									if (nIntegerResponse != null) {										
		        					deviceData[0] = nIntegerResponse[0]; 			// copy returned value from buffer area							
									}
									else
									{
										translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_FAILURE);							
									}
									break;
							}
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
		// This method transmits the message JPOS_DIO_SCANNER_MODEL_PACESETTER_MISMARGIN to the component through the Model Layer
		// to read the PACESETTER_MISMARGIN result.
	
	protected int getModelPacesetterMisMargin(final int[] deviceData) throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
		int n=0;
	
				// Send the JPOS_DIO_SCANNER_MODEL_PACESETTER_MISMARGIN message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer      = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
					
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_PACESETTER_READ_MISS_MARGIN);
						txBuffer.addInteger(requestTracker.getRequestID());

						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
 			        		synchronized(oLock)
			        		{
			        			n = nMsgID;
			        		} 
							switch (n)
							{
								case INCRScannerModelLayerProviderConst.MESSAGE_ID_INTEGER_RESPONSE: // integer response
									if (nIntegerResponse != null) {										
		        					deviceData[0] = nIntegerResponse[0]; 			// copy returned value from buffer area							
									}
									else
									{
										translateStatusAndThowException(INCRModelLayerConst.NCR_STATUS_E_FAILURE);							
									}
									break;
							}
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	
	// This method transmits the message JPOS_DIO_SCANNER_MODEL_PACESETTER_RESET to the component through the Model Layer
	// to reset the hardware.
	
	protected int setModelPacesetterReset() throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
	
				// Send the JPOS_DIO_SCANNER_MODEL_PACESETTER_RESET message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_PACESETTER_RESET);
						txBuffer.addInteger(requestTracker.getRequestID());

						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	/**
	 * Same no-payload request as scannerReset, using the mode 3 enable message ID.
	 */
	protected int setModelPacesetterEnableMode3() throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
	
				// Send the JPOS_DIO_SCANNER_MODEL_ENABLE_MODE3 message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_PACESETTER_ENABLE_MODE_3);
						txBuffer.addInteger(requestTracker.getRequestID());

						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}
	
	/**
	 * Same no-payload request as scannerReset, using the mode 3 disable message ID.
	 */
	protected int setModelPacesetterDisableMode3() throws JposException
	{
		int iResultCode = INCRModelLayerConst.NCR_STATUS_E_FAILURE;
	
				// Send the JPOS_DIO_SCANNER_MODEL_DISABLE_MODE3 message to the component through the Model Layer
	
				synchronized(lock)
				{
					if (modelHandler!=null)
					{
						NCRByteBuffer	txBuffer    = new NCRByteBuffer(6);
						NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
	
						txBuffer.addShortInteger(INCRScannerModelLayerProviderConst.MESSAGE_ID_PACESETTER_DISABLE_MODE_3);
						txBuffer.addInteger(requestTracker.getRequestID());

						try
						{
							modelProxy.transmitMessage(modelHandler,txBuffer,requestTracker,false);
							iResultCode = requestTracker.getResponse();
						}
						catch(NCRSDException kse)
						{
							throw( new JposException(JposConst.JPOS_E_FAILURE) );
						}
					}
		
					translateStatusAndThowException(iResultCode);
				}
	
		return(iResultCode);
	}	
	
    /**
     * Maps a tag's raw symbology code to a JavaPOS ScanDataType. Any code outside the ranges below
     * stays SCAN_SDT_UNKNOWN.
     */
    private int getTagType(final ScannerTagEvent tagEvent)
    {
        int tagType = ScannerConst.SCAN_SDT_UNKNOWN;

        // Only a tag with status 0 is translated; handleEvent calls this only on that path.
        if( tagEvent.getTagStatus() == 0 )
        {
            int editedTagType = tagEvent.getScanDataType();

            // Zero means the device reported no type.
            if( editedTagType == 0 )
            {
                tagType = ScannerConst.SCAN_SDT_UNKNOWN;
            }
            else if( editedTagType < 154 )
                tagType = anSymbologyTranslationTable[ editedTagType - 100 ];
                else if( editedTagType > 153 &&
                    editedTagType < 200 )
                    {
                    // Codes 154 to 199 have no table entry.
                    tagType = ScannerConst.SCAN_SDT_UNKNOWN;
                    }
                    else if( editedTagType > 200 &&
                        editedTagType < 203 )
                    {
                    // The strict bounds exclude 200, which falls through to UNKNOWN; 201 and 202
                    // index entries 1 and 2.
                    tagType = an2DSymbologyTranslationTable[ editedTagType - 200 ];
                    }
                    else if( editedTagType == 501 )
                    {
                        // Code 501 is reported as SCAN_SDT_OTHER.
                        tagType = ScannerConst.SCAN_SDT_OTHER;
                    }
                    else if( editedTagType > 600 && editedTagType < 604 )
                    {
                        // For example, 602 - 601 = 1 selects SCAN_SDT_RFID_OTHER, whose value is
                        // 602.
                        tagType = anRFIDSymbology[ editedTagType - 601 ];
                    }
        }

        // Codes from 203 to 600 other than 501, and codes above 603, arrive here still UNKNOWN.
        return( tagType );
    }
    
    /**
     * Converts the tag's raw status into a JavaPOS code pair by calling
     * translateStatusAndThowException and catching what it throws. Status 0 gives {0, 0}, with
     * index 1 keeping Java's default; any other status gives the exception's error code and
     * extended code.
     */
    private int[] getTagStatus( final ScannerTagEvent tagEvent )
    {   
    	int[] retArray = new int[2];
    	retArray[0] = 0;
		try
		{
			//SMSD status check
			translateStatusAndThowException(tagEvent.getTagStatus());
		}
		catch(JposException je)
		{
			retArray[0] = je.getErrorCode();
			retArray[1] = je.getErrorCodeExtended();
		}
		return retArray;
		
    }

    /**
     * Same as getTagStatus, but reads the code from a ScannerErrorEvent.
     */
    private int[] getError( final ScannerErrorEvent tagEvent )
    {   
    	int[] retArray = new int[2];
    	retArray[0] = 0;
		try
		{
			//SMSD status check
			translateStatusAndThowException(tagEvent.getError()); 
		}
		catch(JposException je)
		{
			retArray[0] = je.getErrorCode();
			retArray[1] = je.getErrorCodeExtended();
		}
		return retArray;
    	
    }

	/**
	 * Dispatches a model-layer message on its ID. Scan data and device errors become events
	 * through handleEvent, while byte-array and integer replies are stored for the directIO
	 * helpers and their trackers are signalled.
	 */
	protected void processDeviceSpecificMessage(
			final short nMsgID,
			NCRByteBuffer	ncrBuffer,
		    final int[] iResultCode,
	        final ANCRSDBaseConnectionHandler connHandler)
	{
		NCRSDRequestTracker rt;
		 
		// Any exception raised while handling a message is swallowed by the outer catch. That
		// message then produces no event and signals no tracker.
		try
		{
		switch (nMsgID) 
		{   
          case INCRScannerModelLayerProviderConst.MESSAGE_ID_DATA_EVENT: // scanned tag data
            // Data-event layout: two integers, which become the first two ScannerTagEvent
            // arguments, then a length-prefixed data block and a length-prefixed label block.
            int i_Visa = ncrBuffer.getInteger(iResultCode);
            int i_Field = ncrBuffer.getInteger(iResultCode);
            
			int i_Length = ncrBuffer.getInteger(iResultCode);
	        byte[] data;
	        // A zero or negative length reads nothing from the buffer and yields a one-byte array,
	        // so the event never receives null or an empty array.
	        if (i_Length > 0) {
	        	data = new byte[i_Length];
	        	ncrBuffer.getData(iResultCode, i_Length, data);
	        }
	        else {
	        	data = new byte[1];
	        }	           
            // The length variable is reused for the label block that follows the data.
            i_Length = ncrBuffer.getInteger(iResultCode);
            byte[] label;
	        if (i_Length > 0) {
	        	label = new byte[i_Length];
	        	ncrBuffer.getData(iResultCode, i_Length, label);
	        }
	        else {
	        	label = new byte[1];
	        }
            
            
            // The tag event is handled on the calling thread, under oEELock inside handleEvent.
            handleEvent(new ScannerTagEvent(i_Visa, i_Field, data, label));
            break;
            
          case INCRScannerModelLayerProviderConst.MESSAGE_ID_ERROR_EVENT: // scanner error
            int errorResult = ncrBuffer.getInteger(iResultCode);
            // An error message carries a single integer error code.
            handleEvent(new ScannerErrorEvent(errorResult));
            break;

			case INCRScannerModelLayerProviderConst.MESSAGE_ID_BYTE_ARRAY_RESPONSE: // byte data response
				// Cleared first, so a reply without payload leaves null, which the reading helpers
				// report as FAILURE.
				byteResponse = null;                                                
				// handleResponse consumes the request ID and the tracker's response fields first,
				// so the payload length and bytes follow them in the buffer.
				rt = handleResponse(ncrBuffer, iResultCode);
				i_Length = ncrBuffer.getInteger(iResultCode);
				if (i_Length > 0) {
					byteResponse = new byte[i_Length];							
					ncrBuffer.getData(iResultCode, i_Length, byteResponse);
				}
				synchronized(oLock)
				{
					// The this prefix is needed because the parameter of the same name shadows the
					// field. The ID is stored before the tracker is signalled, so the sending
					// helper finds it when it reads nMsgID.
					this.nMsgID = nMsgID;
		        	// Setting the event is tried twice and a second failure is ignored. When no
		        	// tracker matched the request ID, rt is null and both attempts throw.
		        	try {
		        	    rt.getResponseReceivedEvent().setEvent();
		        	}
		        	catch(Exception e) {
		        		try {
		        		    rt.getResponseReceivedEvent().setEvent();
		        		}
		        		catch(Exception ee) {}
		        	}				
				}
				break;
			case INCRScannerModelLayerProviderConst.MESSAGE_ID_INTEGER_RESPONSE: // integer response
				// Cleared before handleResponse, so if parsing stops early the pacesetter helpers
				// see null and report FAILURE.
				nIntegerResponse = null;
				rt = handleResponse(ncrBuffer, iResultCode);                                                
				synchronized(oLock)
				{
			        // Unlike the byte-array case, the value is stored inside oLock, together with
			        // nMsgID.
			        nIntegerResponse = new int[1];
		        	nIntegerResponse[0] = ncrBuffer.getInteger(iResultCode); 			
			        this.nMsgID = nMsgID;
		        	try {
		        	    rt.getResponseReceivedEvent().setEvent();
			        }
		        	catch(Exception e) {
	        		    try {
		        			rt.getResponseReceivedEvent().setEvent();
		        		}
		        		catch(Exception ee) {}
		        	}				
				}
				break;
		}
		}
		 catch (Exception e)
		{
			 // errors while processing a device message are ignored
		}
	
	
	}
	
	/**
	 * Reads the request ID at the buffer's current position, removes the matching tracker from the
	 * proxy and lets it parse its response fields. It returns null when no tracker has that ID.
	 */
	protected NCRSDRequestTracker handleResponse(NCRByteBuffer ncrBuffer, int[] iResultCode)
	{
		// Now get the Requestor ID and the actual data the device has returned to us

		int responseID = ncrBuffer.getInteger(iResultCode);

		// Retrieve the tracker for this ID

		NCRSDRequestTracker rt = modelProxy.removeTracker(responseID);

		// Parse the response into the tracker.

		if (rt!=null)
		{
			try
			{
				// Parse failures are ignored, and the tracker is still returned so
				// processDeviceSpecificMessage can set its response event.
				rt.parseResponse(ncrBuffer,iResultCode);
			}
			catch (Exception e)
			{

			}
		}
		
		return( rt );
	}	
}
