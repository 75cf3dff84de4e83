/*
 * Holds a POS printer's static capability properties and fetches them lazily from the model layer.
 * Each getter first calls needsCached, and when the values are stale, cacheProperties sends a
 * get-static-properties request through the service given to setPrinterService. parseData fills
 * the fields from a byte buffer in one fixed order, including up to three per-station StationInfo
 * records. Two flags record whether values were fetched since the service opened and since it was
 * enabled; the flush methods clear them so the next getter fetches again. setPrinterService must
 * be called before any getter, since needsCached reads the service's state.
 */
package com.norsarel.retail.jpos.services.posprinter;

import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

class PrinterInfo {
	private boolean bCapAudibleTone;
	private boolean bCapConcurrentJrnRec;
	private boolean bCapConcurrentJrnSlp;
	private boolean bCapConcurrentRecSlp;
	private boolean bCapCoverSensor;
	private boolean bCapFullSlip;
	private boolean bCapMICR;
	private boolean bCapRecKnife;
	private boolean bCapSlipFlip;
	private boolean bCapTransaction;
	private int nDefaultBarCodeWidth;
	private int nMaxBarCodeWidth;
	private int nMinBarCodeWidth;
	private int nBufferSize;
	private int nDefaultCharSet;
	private String sCharSetList;
	private String sFontTypefaceList;
	
	/**
	 * One slot per station, indexes 0 to 2; a slot holds null until parseData reads that station
	 * as present, and isStationPresent tests exactly that null.
	 */
	private StationInfo[] aStationInfo = new StationInfo[3];

	
    /**
     * These record whether a fetch happened while the service was open and while it was enabled;
     * needsCached compares them with the service's current state.
     */
    private boolean bOpenCached;
    private boolean bEnableCached;

    
    /**
     * Service that sends the request and reports isOpened and isEnabled; null until
     * setPrinterService is called.
     */
    private POSPrinterService printer = null;

    
	/**
	 * The capabilities declared from here on come after the station records in the parsed data,
	 * unlike the ones declared above the station array.
	 */
	private boolean bCapCabinetDoorSensor;

	private boolean bCapEjectReceipt;

	private boolean bCapAutoEjectReceipt;

	private boolean bCapPaperChuteSensor;

	private boolean bCapPresenterOrientationSensor;

	private boolean bCapPresenterPaperSensor;

	private boolean bCapBlackMarkDO;

	private boolean bCapPaperLowDO;

	private boolean bCapMinimumReceiptLengthDO;

	private boolean bCapReceiptRetainLengthDO;

	private int nMinMinimumReceiptLengthDO;

	private int nMaxMinimumReceiptLengthDO;

	/**
	 * Property getter for CapAudibleTone.
	 * 
	 * @return bCapAudibleTone
	 */
	public boolean getCapAudibleTone() {
		// Fetch the values on first use after open or enable; every getter in this class repeats
		// this same check before returning its field.
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return bCapAudibleTone;
	}

	public boolean getCapAutoEjectReceipt() {
		if ( needsCached() ) {
			cacheProperties();
		}
		return bCapAutoEjectReceipt;
	}


	public boolean getCapBlackMarkDO() {
		if ( needsCached() ) {
			cacheProperties();
		}
		return bCapBlackMarkDO;
	}


	public boolean getCapCabinetDoorSensor() {
		if ( needsCached() ) {
			cacheProperties();
		}
		return bCapCabinetDoorSensor;
	}


	/**
	 * Property getter for CapConcurrentJrnRec.
	 * 
	 * @return bCapConcurrentJrnRec
	 */
	public boolean getCapConcurrentJrnRec() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return bCapConcurrentJrnRec;
	}

	/**
	 * Property getter for CapConcurrentJrnSlp.
	 * 
	 * @return bCapConcurrentJrnSlp
	 */
	public boolean getCapConcurrentJrnSlp() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return bCapConcurrentJrnSlp;
	}
		
	/**
	 * Property getter for CapConcurrentRecSlp.
	 * 
	 * @return bCapConcurrentRecSlp
	 */
	public boolean getCapConcurrentRecSlp() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return bCapConcurrentRecSlp;
	}
	
	/**
	 * Property getter for CapCoverSensor.
	 * 
	 * @return bCapCoverSensor
	 */
	public boolean getCapCoverSensor() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return bCapCoverSensor;
	}
	
	
	public boolean getCapEjectReceipt() {
		if ( needsCached() ) {
			cacheProperties();
		}
		return bCapEjectReceipt;
	}
	
	/**
	 * Property getter for CapFullSlip.
	 * 
	 * @return bCapFullSlip
	 */
	public boolean getCapFullSlip() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return bCapFullSlip;
	}
	
	/**
	 * Property getter for CapMICR.
	 * 
	 * @return bCapMICR
	 */
	public boolean getCapMICR() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return bCapMICR;
	}
	
	
	public boolean getCapMinimumReceiptLengthDO() {
		if ( needsCached() ) {
			cacheProperties();
		}
		return bCapMinimumReceiptLengthDO;
	}
	
	
	public boolean getCapReceiptRetainLengthDO() {
		if ( needsCached() ) {
			cacheProperties();
		}
		return bCapReceiptRetainLengthDO;
	}
	
	public boolean getCapPaperChuteSensor() {
		if ( needsCached() ) {
			cacheProperties();
		}
		return bCapPaperChuteSensor;
	}
	
	public boolean getCapPaperLowDO() {
		if ( needsCached() ) {
			cacheProperties();
		}
		return bCapPaperLowDO;
	}
	
	public boolean getCapPresenterOrientationSensor() {
		if ( needsCached() ) {
			cacheProperties();
		}
		return bCapPresenterOrientationSensor;
	}
	
	
	public boolean getCapPresenterPaperSensor() {
		if ( needsCached() ) {
			cacheProperties();
		}
		return bCapPresenterPaperSensor;
	}
	
	/**
	 * Property getter for CapRecKnife.
	 * 
	 * @return bCapRecKnife
	 */
	public boolean getCapRecKnife() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return bCapRecKnife;
	}
	
	/**
	 * Property getter for CapSlipFlip.
	 * 
	 * @return bCapSlipFlip
	 */
	public boolean getCapSlipFlip() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return bCapSlipFlip;
	}
	
	/**
	 * Property getter for CapTransaction.
	 * 
	 * @return bCapTransaction
	 */
	public boolean getCapTransaction() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return bCapTransaction;
	}

	/**
	 * Property getter for DefaultBarCodeWidth.
	 * 
	 * @return nDefaultBarCodeWidth
	 */
	public int getDefaultBarCodeWidth() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return nDefaultBarCodeWidth;
	}
	
	/**
	 * Property getter for MaxBarCodeWidth.
	 * 
	 * @return nMaxBarCodeWidth
	 */
	public int getMaxBarCodeWidth() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return nMaxBarCodeWidth;
	}
	
	
	public int getMaxMinimumReceiptLengthDO() {
		if ( needsCached() ) {
			cacheProperties();
		}
		return nMaxMinimumReceiptLengthDO;
	}
	
	/**
	 * Property getter for MinBarCodeWidth.
	 * 
	 * @return nMinBarCodeWidth
	 */
	public int getMinBarCodeWidth() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return nMinBarCodeWidth;
	}

	public int getMinMinimumReceiptLengthDO() {
		if ( needsCached() ) {
			cacheProperties();
		}
		return nMinMinimumReceiptLengthDO;
	}

	/**
	 * Property getter for BufferSize.
	 * 
	 * @return nBufferSize
	 */
	public int getBufferSize() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return nBufferSize;
	}
	
	/**
	 * Property getter for DefaultCharSet.
	 * 
	 * @return nDefaultCharSet
	 */
	public int getDefaultCharSet() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return nDefaultCharSet;
	}
	
	/**
	 * Property getter for CharSetList.
	 * 
	 * @return sCharSetList
	 */
	public String getCharSetList() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return sCharSetList;
	}
	
	/**
	 * Property getter for FontTypefaceList.
	 * 
	 * @return sFontTypefaceList
	 */
	public String getFontTypefaceList() {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		return sFontTypefaceList;
	}
	
	/**
	 * Property getter for StationInfo.
	 * 
	 * @param nStation
	 *            The index of the elements for this array property
	 * @return aStationInfo
	 *            The value for this array property
	 */
	public StationInfo getStationInfo(byte nStation) {
		if ( needsCached() ) {
    		cacheProperties();
    	}
		// An out-of-range index such as 3 or -1 gives null rather than an exception, the same
		// result as an absent station.
		return ( ( nStation >= 0 && nStation <= 2 )
				? aStationInfo[nStation] : null );
	}
	
	/**
	 * Constructor.
	 */
	public PrinterInfo() {
	}

	/**
	 * Sets the instance of the service implementation.
	 * 
	 * @param printer
	 *            The instance of the service implementation.
	 */
	void setPrinterService( POSPrinterService printer ) {
	    this.printer  = printer;
	}

	/**
	 * Only the flag is cleared; field values remain until the next fetch, which happens on the
	 * next getter call if the service is enabled then.
	 */
	public void flushEnableCachedValues() {
		bEnableCached = false;
	}
	/**
	 * Only the flag is cleared; the next getter fetches again if the service is open at that time.
	 */
	public void flushOpenCachedValues() {
		bOpenCached = false;
	}
	
	public boolean isStationPresent( byte nStation ) {
	    if ( needsCached() ) {
	        cacheProperties();
	    }
		return ( ( nStation >= 0 && nStation <= 2 ) ?
				aStationInfo[nStation] != null : false );
	}
	
	/**
	 * Parses the data and saves the property values accordingly.
	 * 
	 * @param bb
	 *            Data received.
	 */
	public boolean parseData( NCRByteBuffer bb, int[] errorCode ) {
		boolean bParseOK = true;
		
		// Each read takes the next value from the buffer's current position, so this order must
		// match the sender's layout exactly; any exception ends the parse with false, and fields
		// already read keep their new values.
		try {
			bCapAudibleTone = bb.getBoolean( errorCode );
			bCapConcurrentJrnRec = bb.getBoolean( errorCode );
			bCapConcurrentJrnSlp = bb.getBoolean( errorCode );
			bCapConcurrentRecSlp = bb.getBoolean( errorCode );
			bCapCoverSensor = bb.getBoolean( errorCode );
			bCapFullSlip = bb.getBoolean( errorCode );
			bCapMICR = bb.getBoolean( errorCode );
			bCapRecKnife = bb.getBoolean( errorCode );
			bCapSlipFlip = bb.getBoolean( errorCode );
			bCapTransaction = bb.getBoolean( errorCode );
			nDefaultBarCodeWidth = bb.getInteger( errorCode );
			nMaxBarCodeWidth = bb.getInteger( errorCode );
			nMinBarCodeWidth = bb.getInteger( errorCode );
			nBufferSize = bb.getInteger( errorCode );
			nDefaultCharSet = bb.getInteger( errorCode );
			sCharSetList = bb.getString( errorCode );
			sFontTypefaceList = bb.getString( errorCode );
					
			// Each of the three stations starts with a presence flag, and its record is read only
			// when the flag is true, so an absent station uses no further bytes. The &= makes one
			// failed station turn the whole result false while parsing still continues.
			for ( int x = 0; x <= 2; x++ ) {
				boolean bStationPresent = bb.getBoolean( errorCode );
				if ( bStationPresent ) {
					aStationInfo[x] = new StationInfo();
					bParseOK &= aStationInfo[x].parseData( bb, errorCode );
				}
			}
			
			bCapEjectReceipt = bb.getBoolean( errorCode );
			bCapAutoEjectReceipt = bb.getBoolean( errorCode );
			bCapCabinetDoorSensor = bb.getBoolean( errorCode );
			bCapPresenterPaperSensor = bb.getBoolean( errorCode );
			bCapPaperChuteSensor = bb.getBoolean( errorCode );
			bCapPresenterOrientationSensor = bb.getBoolean( errorCode );
			bCapBlackMarkDO = bb.getBoolean( errorCode );
			bCapPaperLowDO = bb.getBoolean( errorCode );
			bCapMinimumReceiptLengthDO = bb.getBoolean( errorCode );
			bCapReceiptRetainLengthDO = bb.getBoolean( errorCode );
			
			nMinMinimumReceiptLengthDO =bb.getInteger( errorCode );
			nMaxMinimumReceiptLengthDO =bb.getInteger( errorCode ); 
		} catch( Throwable t ) {
			bParseOK =  false;
		}
		
		return bParseOK;
	}
	
	 /**
	  * Synchronized and rechecking needsCached inside, so a thread that waited on the lock skips
	  * the request when another thread has just fetched the values.
	  */
	 private synchronized void cacheProperties() {
        if ( printer != null
                && needsCached() ) {
            
            NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(
                    printer.getNextModelMessageRequestID() );
            // Six bytes: the short message ID followed by the integer request ID.
            NCRByteBuffer bb = new NCRByteBuffer( 6 );
            bb.addShortInteger( INCRPOSPrinterModelLayerConst.MESSAGE_ID_GET_STATIC_PROPERTIES );
            bb.addInteger( requestTracker.getRequestID() );
            
            try {
                printer.sendMessageToModel( bb, requestTracker );
   			 // The flags change only after the send returns; if it throws, the exception is
   			 // swallowed and both flags stay as they were, so the next getter retries.
   			 // bEnableCached takes the enabled state at this moment, so a fetch made while open
   			 // but disabled is repeated once the service becomes enabled.
   			 bOpenCached = true;
    			 bEnableCached = printer.isEnabled();
            } catch( Throwable t ) {

    		 }
        }	
    } // cacheProperties()

	 /**
	  * True when the service is open but nothing was fetched since open, or enabled but nothing
	  * was fetched since enable. Example: opened and disabled with both flags false gives true;
	  * after a fetch bOpenCached is true and bEnableCached false, so this gives false until
	  * enabling makes the second clause true.
	  */
	 private boolean needsCached() {
		 return ( ( !bOpenCached && printer.isOpened() ) ||
				 ( !bEnableCached && printer.isEnabled() ) );
	 }
}
