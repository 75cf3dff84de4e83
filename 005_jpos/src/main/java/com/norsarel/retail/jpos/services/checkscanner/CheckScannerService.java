package com.norsarel.retail.jpos.services.checkscanner;

import com.norsarel.retail.diags.NCRDataCapClient;
import com.norsarel.retail.diags.NCRDataCapMaster;
import com.norsarel.retail.jpos.services.ANCRExclusiveService;
import com.norsarel.retail.jpos.services.JavaPOSDataEvent;
import com.norsarel.retail.jpos.services.JavaPOSErrorEvent;
import com.norsarel.retail.jpos.services.JavaPOSStatusUpdateEvent;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Locale;
import java.util.ResourceBundle;

import jpos.CheckScannerConst;
import jpos.JposConst;
import jpos.JposException;
import jpos.services.CheckScannerService19;

/**
 * CheckScanner JavaPOS Service
 * <p>
 * This class represents the service/device situated in the 'middle' tier of our JavaPOS layer.
 * It implements the JPOS-mandated interface, 1.9 for Check Scanner devices, and forwards
 * requests to the model layer.
 */
public class CheckScannerService extends ANCRExclusiveService implements CheckScannerService19
{
    /**
     * The device category name of this service.
     */
    private static final String DEVICE_CATEGORY = "CheckScanner";

    /**
     * The CONFIG_SLIP_IN_SETTLE_TIME and CONFIG_SLIP_OUT_SETTLE_TIME strings are the names of the
     * service-specific configuration entries for the slip settle times.
     */
    protected static final String CONFIG_SLIP_IN_SETTLE_TIME = "SlipInSettleTime";
    protected static final String CONFIG_SLIP_OUT_SETTLE_TIME = "SlipOutSettleTime";

    /**
     * The DEFAULT_SLIP_SETTLE_TIME constant contains the default value for the nSlipInSettleTime and
     * nSlipOutSettleTime variables.
     */
    protected static final int DEFAULT_SLIP_SETTLE_TIME = 500;

    /**
     * The CHECK_INSERTION_FIXED_TIME and CHECK_REMOVAL_FIXED_TIME constants contain the fixed time 
     * used to compute the BeginInsertion and BeginRemoval timeout values if "Wait Forever" is not specified.
     */
    protected static final int CHECK_INSERTION_FIXED_TIME = 500;
    /**
     * This fixed time is added after taking the larger of the caller's timeout and the slip out
     * settle time; see doSlipAction.
     */
    protected static final int CHECK_REMOVAL_FIXED_TIME = 2000;



    //////////////////////////////////////////////////////////////////////////
    //////////////////////// INSTANCE VARIABLES //////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    /**
     * The gsClassName variable is used as the class identifier in several tracing and stdout statements for
     * informational purposes.  This variable is initialized by the constructor and never changed after that.
     */
    protected String gsClassName;

    /**
     * The DataCap client used for tracing.
     */
    NCRDataCapClient dcClient;
    
    /**
     * The ResourceBundle for checkscanner-specific text and error messages.
     */
    private ResourceBundle checkScannerResources;

    /**
     * The bAutoDisable variable indicates whether or not the device should automatically disable itself after
     * data events have been received.  By default, this value should be false.
     */
    private boolean bAutoDisable;

    /**
     * The nSlipInSettleTime and nSlipOutSettleTime variables contain the number of milliseconds used as
     * the minimum wait time for the begin insertion and begin removal slip actions.
     */
    protected int nSlipInSettleTime;
    protected int nSlipOutSettleTime;

    /**
     * The NCR JavaPOS Check Scanner Capabilities
     */
    protected boolean  bCapAutoContrast;
    protected boolean  bCapAutoGenerateFileID;
    protected boolean  bCapAutoGenerateImageTagData;
    protected boolean  bCapAutoSize;
    protected int      nCapColor;
    protected boolean  bCapContrast;
    protected boolean  bCapConcurrentMICR;
    protected boolean  bCapDefineCropArea;
    protected int      nCapImageFormat;
    protected boolean  bCapImageTagData;
    protected boolean  bCapMICRDevice;
    protected boolean  bCapStoreImageFiles;
    protected boolean  bCapValidationDevice;

    /**
     * The NCR JavaPOS Check Scanner Properties
     */
    protected int      nColor;
    protected boolean  bConcurrentMICR;
    protected int      nContrast;
    /**
     * This buffer is replaced by the one carried in each image data event. clearInput and
     * resetProperties(3) purge it in place.
     */
    protected NCRByteBuffer bbImageData;
    protected int      nImageFormat;
    protected String   sImageTagData;
    protected int      nMapMode;
    protected int      nQuality;
    protected int      nMaxCropAreas;
    protected String   sQualityList;



    //////////////////////////////////////////////////////////////////////////
    //////////////////////////// CONSTRUCTORS ////////////////////////////////
    //////////////////////////////////////////////////////////////////////////

    /**
     * Default constructor.  This method is used to initialize device service properties
     * and otherwise pre-configure the service.
     */
    public CheckScannerService()
    {
        sDeviceServiceDescription = strResources.getString("CheckScannerDesc");
        // JavaPOS encodes versions as major * 1000000 + minor * 1000 + build, so 1009000 is 1.9.0.
        nDeviceServiceVersion = 1009000;

       // Initialize variables for simple trace statements       
        gsClassName = "CheckScannerService";
      
      // Get the resource bundle for the Checkscanner services (only)
        checkScannerResources = ResourceBundle.getBundle("com.norsarel.retail.jpos.res.CheckScannerServiceResources", Locale.getDefault());

     // Initialize variables with non-zero defaults
        nColor         = CheckScannerConst.CHK_CL_MONO;
        // bbImageData must exist before resetProperties(3) runs, because that reset calls purge()
        // on it.
        bbImageData    = new NCRByteBuffer();
        nImageFormat   = CheckScannerConst.CHK_IF_NATIVE;
        sImageTagData  = "";
        nMapMode       = CheckScannerConst.CHK_MM_ENGLISH;
        sQualityList   = "";

        // Type 3 resets all capabilities and properties. This reassigns the same defaults set just
        // above and leaves every capability false or zero until the model reports otherwise.
        resetProperties(3);
    }



    //////////////////////////////////////////////////////////////////////////
    //////////////////////////// CAPABILITY PROPERTIES ///////////////////////
    //////////////////////////////////////////////////////////////////////////
    
    public boolean getCapAutoContrast() throws JposException 
    {
        // This cannot be changed once we are opened, so there is no message to the model.

        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getCapAutoContrast", (short) 0, false, 
                       "Returning " + bCapAutoContrast);
        return bCapAutoContrast;
    }
    
    public boolean getCapAutoGenerateFileID() throws JposException 
    {
        // This cannot be changed once we are opened, so there is no message to the model.

        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getCapAutoGenerateFileID", (short) 0, false, 
                       "Returning " + bCapAutoGenerateFileID);
        return bCapAutoGenerateFileID;
    }
    
    public boolean getCapAutoGenerateImageTagData() throws JposException 
    {
        // This cannot be changed once we are opened, so there is no message to the model.

        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getCapAutoGenerateImageTagData", (short) 0, false, 
                       "Returning " + bCapAutoGenerateImageTagData);
        return bCapAutoGenerateImageTagData;
    }
    
    public boolean getCapAutoSize() throws JposException 
    {
        // This cannot be changed once we are opened, so there is no message to the model.

        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getCapAutoSize", (short) 0, false, 
                       "Returning " + bCapAutoSize);
        return bCapAutoSize;
    }
    
    public int getCapColor() throws JposException 
    {
        // This cannot be changed once we are opened, so there is no message to the model.

        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getCapColor", (short) 0, false, 
                       "Returning " + nCapColor);
        return nCapColor;
    }
    
    public boolean getCapConcurrentMICR() throws JposException 
    {
        // This cannot be changed once we are opened, so there is no message to the model.

        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getCapConcurrentMICR", (short) 0, false, 
                       "Returning " + bCapConcurrentMICR);
        return bCapConcurrentMICR;
    }
    
    public boolean getCapContrast() throws JposException 
    {
        // This cannot be changed once we are opened, so there is no message to the model.

        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getCapContrast", (short) 0, false, 
                       "Returning " + bCapContrast);
        return bCapContrast;
    }
    
    public boolean getCapDefineCropArea() throws JposException 
    {
        // This cannot be changed once we are opened, so there is no message to the model.

        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getCapDefineCropArea", (short) 0, false, 
                       "Returning " + bCapDefineCropArea);
        return bCapDefineCropArea;
    }
    
    public int getCapImageFormat() throws JposException 
    {
        // This cannot be changed once we are opened, so there is no message to the model.

        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getCapImageFormat", (short) 0, false, 
                       "Returning " + nCapImageFormat);
        return nCapImageFormat;
    }
    
    public boolean getCapImageTagData() throws JposException 
    {
        // This cannot be changed once we are opened, so there is no message to the model.

        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getCapImageTagData", (short) 0, false, 
                       "Returning " + bCapImageTagData);
        return bCapImageTagData;
    }
    
    public boolean getCapMICRDevice() throws JposException 
    {
        // This cannot be changed once we are opened, so there is no message to the model.

        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getCapMICRDevice", (short) 0, false, 
                       "Returning " + bCapMICRDevice);
        return bCapMICRDevice;
    }
    
    public boolean getCapStoreImageFiles() throws JposException 
    {
        // This cannot be changed once we are opened, so there is no message to the model.

        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getCapStoreImageFiles", (short) 0, false, 
                       "Returning " + bCapStoreImageFiles);
        return bCapStoreImageFiles;
    }
    
    public boolean getCapValidationDevice() throws JposException 
    {
        // This cannot be changed once we are opened, so there is no message to the model.

        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getCapValidationDevice", (short) 0, false, 
                       "Returning " + bCapValidationDevice);
        return bCapValidationDevice;
    }


    ////////////////////////////////////////////////////////////////////////////
    ///////////////////////////// GENERIC PROPERTIES ///////////////////////////
    ////////////////////////////////////////////////////////////////////////////
        
    /**
     * Returns the value of the AutoDisable property
     *
     * @return boolean representing the value of the AutoDisable property
     * @throws JposException when the device is not open
     */
    public boolean getAutoDisable() throws JposException
    {
        checkEntry(1);
        dcClient.trace(1, 1, gsClassName,
                       "getAutoDisable", (short) 0, false, "Returning " + bAutoDisable);
        return bAutoDisable;
    }

    /**
     * Sets the current value of the AutoDisable property
     * Note - this is an OPEN-ONLY property - claiming is not required.
     *
     * @param bNewAutoDisable - the boolean value to set AutoDisable to.
     * @throws JposException when the device is not open
     */
    public void setAutoDisable(boolean bNewAutoDisable) throws JposException
    {
        dcClient.trace(1, 1, gsClassName,
                       "setAutoDisable", (short) 0, false, "Setting AutoDisable to " + bNewAutoDisable);
        checkEntry(1);
        bAutoDisable = bNewAutoDisable;
    }

    
    public int getColor() throws JposException
    {
        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getColor", (short) 0, false, 
                       "Returning " + nColor);
        return nColor;
    }
    
    public void       setColor(int nNewColor) throws JposException
    {
        String sMethodName = "setColor";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false, 
                       "Setting Color to " + nNewColor);

        checkEntry(1);

        // Verify the new property value is within range.
        if ((nNewColor < CheckScannerConst.CHK_CL_MONO) || (nNewColor > CheckScannerConst.CHK_CL_FULL))
        {
            dcClient.trace(8, 1,
                           gsClassName, sMethodName, (short) 0, false, 
                           "Invalid parameter - throwing JPOS_E_ILLEGAL exception");
            throw new JposException(JposConst.JPOS_E_ILLEGAL, checkScannerResources.getString("BadParameter"));
        }

        // If setNumericProperty throws, nColor keeps its previous value, because the field is
        // assigned only after the model accepts the value.
        setNumericProperty((short) 0, nNewColor);
        nColor = nNewColor;

        dcClient.trace(512,  1,  gsClassName, 
                       sMethodName, (short) 0, false);
    }
    
    public boolean    getConcurrentMICR() throws JposException
    {
        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getConcurrentMICR", (short) 0, false, 
                       "Returning " + bConcurrentMICR);
        return bConcurrentMICR;
    }
    
    public void       setConcurrentMICR(boolean bNewConcurrentMICR) throws JposException
    {
        String sMethodName = "setConcurrentMICR";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false, 
                       "Setting ConcurrentMICR to " + bNewConcurrentMICR);

        checkEntry(1);

        // This throws whenever the capability is false, even when the requested value is false.
        if (!bCapConcurrentMICR)
        {
            dcClient.trace(8, 1,
                           gsClassName, sMethodName, (short) 0, false, 
                           "Concurrent MICR reads are not supported - throwing JPOS_E_ILLEGAL exception");
            throw new JposException(JposConst.JPOS_E_ILLEGAL, checkScannerResources.getString("NoConcurrentMICR"));
        }

        // The boolean is sent to the model as 1 or 0.
        setNumericProperty((short) 1, bNewConcurrentMICR ? 1: 0);
        bConcurrentMICR = bNewConcurrentMICR;

        dcClient.trace(512,  1,  gsClassName, 
                       sMethodName, (short) 0, false);
    }
    
    public int        getContrast() throws JposException
    {
        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getContrast", (short) 0, false, 
                       "Returning " + nContrast);
        return nContrast;
    }
    
    public void       setContrast(int nNewContrast) throws JposException
    {
        String sMethodName = "setContrast";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false, 
                       "Setting Contrast to " + nNewContrast);

        // The check below accepts 0 to 100 inclusive, and accepts -1 only when bCapAutoContrast is
        // true. With the capability false, both -1 and 101 throw JPOS_E_ILLEGAL.
        checkEntry(7);

        // Validate the input.  Need to verify -1 if auto contrast is supported.
        if (( (nNewContrast < 0) || (nNewContrast > 100))  && 
            !((bCapAutoContrast == true) && (nNewContrast == CheckScannerConst.CHK_AUTOMATIC_CONTRAST)))
        {
            dcClient.trace(8, 1,
                           gsClassName, sMethodName, (short) 0, false, 
                           "Invalid Contrast value used - throwing JPOS_E_ILLEGAL exception");
            throw new JposException(JposConst.JPOS_E_ILLEGAL, checkScannerResources.getString("BadParameter"));
        }

        // Set it in the model
        setNumericProperty((short) 2, nNewContrast);

        // Set our local copy.
        nContrast = nNewContrast;

        dcClient.trace(512,  1,  gsClassName, 
                       sMethodName, (short) 0, false);
    }
    
    public int        getCropAreaCount() throws JposException
    {
        checkEntry(1);
        // The count is fetched from the model on every call; no local copy is kept.
        int nCAC = getNumericProperty((short) 3);
        dcClient.trace(1, 1,
                       gsClassName, "getCropAreaCount", (short) 0, false,
                       "Returning " + nCAC);
        return nCAC;
    }
    
    public int        getDataCount() throws JposException
    {
        checkEntry(1);

        // The count comes from the event manager's queue, so it drops as data events are delivered
        // or cleared.
        int nDataCount = eventManager.getNumberOfQueuedDataEvents();
        dcClient.trace(1, 1,
                       gsClassName, "getDataCount", (short) 0, false,
                       "DataCount is " + nDataCount);
        return nDataCount;
    }
    
    public boolean    getDataEventEnabled() throws JposException
    {
        checkEntry(1);
        boolean bDataEventEnabled = eventManager.areDataEventsEnabled();
        dcClient.trace(1, 1,
                       gsClassName, "getDataEventEnabled", (short) 0, false,
                       "getDataEventEnabled is " + bDataEventEnabled);

        return bDataEventEnabled;
    }
    
    public void       setDataEventEnabled(boolean bVal) throws JposException
    {
        String sMethodName = "setDataEventEnabled";

        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "Setting DataEventEnabled to " + bVal);

        checkEntry(1);
        eventManager.setDataEventsEnabled(bVal);

        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
    }
    
    public int        getDocumentHeight() throws JposException
    {
        checkEntry(1);
        int nHeight = getNumericProperty((short) 4);
        dcClient.trace(1, 1,
                       gsClassName, "getDocumentHeight", (short) 0, false,
                       "Returning " + nHeight);
        return nHeight;
    }
    
    public void       setDocumentHeight(int nNewDocumentHeight) throws JposException
    {
        String sMethodName = "setDocumentHeight";

        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "Setting DocumentHeight to " + nNewDocumentHeight);

        checkEntry(1);

	    if (bCapAutoSize)
	    {
            dcClient.trace(8, 1,
                           gsClassName, sMethodName, (short) 0, false,
                           "Cannot set DocumentHeight manually when CapAutoSize is true - throwing JPOS_E_ILLEGAL exception");
            throw new JposException(JposConst.JPOS_E_ILLEGAL, checkScannerResources.getString("CannotSetDocHeightWidth"));
	    }

        // DocumentHeight is kept only in the model. getDocumentHeight reads it back with the same
        // property code 4 rather than from a field.
        setNumericProperty((short) 4, nNewDocumentHeight);
        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
    }
    
    public int        getDocumentWidth() throws JposException
    {
        checkEntry(1);
        int nWidth = getNumericProperty((short) 5);
        dcClient.trace(1, 1,
                       gsClassName, "getDocumentWidth", (short) 0, false,
                       "Returning " + nWidth);
        return nWidth;
    }
    
    public void       setDocumentWidth(int nNewDocumentWidth) throws JposException
    {
        String sMethodName = "setDocumentWidth";

        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "Setting DocumentWidth to " + nNewDocumentWidth);

        checkEntry(1);

	    if (bCapAutoSize)
            {
                dcClient.trace(8, 1,
                               gsClassName, sMethodName, (short) 0, false,
                               "Cannot set DocumentWidth manually when CapAutoSize is true - throwing JPOS_E_ILLEGAL exception");
            throw new JposException(JposConst.JPOS_E_ILLEGAL, checkScannerResources.getString("CannotSetDocHeightWidth"));
	    }

        // DocumentWidth is kept only in the model and read back with code 5, as in
        // getDocumentWidth.
        setNumericProperty((short) 5, nNewDocumentWidth);

        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
    }
    
    public String     getFileID() throws JposException
    {
        checkEntry(1);
        String sFileID = getStringProperty((short) 256);
        dcClient.trace(1, 1,
                       gsClassName, "getFileID", (short) 0, false,
                       "Returning " + sFileID);
        return sFileID;
    }
    
    public void       setFileID(String sNewFileID) throws JposException
    {
        String sMethodName = "setFileID";

        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "Setting FileID to " + sNewFileID);

        checkEntry(1);

        // FileID has no local field; getFileID reads it back from the model with code 256.
        setStringProperty((short) 256, sNewFileID);
 
        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
   }
    
    public int        getFileIndex() throws JposException
    {
        checkEntry(1);
        int nFileIndex = getNumericProperty((short) 6);
        dcClient.trace(1, 1,
                       gsClassName, "getFileIndex", (short) 0, false,
                       "Returning " + nFileIndex);
        return nFileIndex;
    }
    
    public void       setFileIndex(int nNewFileIndex) throws JposException
    {
        String sMethodName = "setFileIndex";

        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "Setting FileIndex to " + nNewFileIndex);

        checkEntry(1);

        setNumericProperty((short) 6, nNewFileIndex);

        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
    }
    
    public byte[]     getImageData() throws JposException
    {
        checkEntry(1);

        // Retrieve the current ByteBuffer
        byte abData[] = bbImageData.getBuffer();

        // Copy the used part of that data into a new array
        byte abDataCopy[] = new byte[bbImageData.getUsedSize()];

        // Only the first getUsedSize() bytes are copied. The caller gets a new array of exactly
        // that length, which is zero-length rather than null when no image data is held.
        for (int i = 0; i < bbImageData.getUsedSize(); i++)
        {
            abDataCopy[i] = abData[i];
        }

        dcClient.trace(1, 1,
                       gsClassName, "getImageData", (short) 0, false,
                       "Returning " + bbImageData.getUsedSize() + " bytes of data");
        return abDataCopy;
    }
    
    public int        getImageFormat() throws JposException
    {
        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getImageFormat", (short) 0, false, 
                       "Returning " + nImageFormat);
        return nImageFormat;
    }
    
    public void       setImageFormat(int nNewImageFormat) throws JposException
    {
        String sMethodName = "setImageFormat";

        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "Setting ImageFormat to " + nNewImageFormat);

        checkEntry(1);

        // Verify the input is within bounds.
        if ((nNewImageFormat < CheckScannerConst.CHK_IF_NATIVE) || (nNewImageFormat > CheckScannerConst.CHK_IF_GIF))
        {
            dcClient.trace(8, 1,
                           gsClassName, sMethodName, (short) 0, false,
                           "The ImageFormat value is invalid - throwing JPOS_E_ILLEGAL exception");
            throw new JposException(JposConst.JPOS_E_ILLEGAL, checkScannerResources.getString("BadParameter"));
        }
 
        // Values outside 1 to 5 are rejected above, so the model only receives that range.
        setNumericProperty((short) 7, nNewImageFormat);
        nImageFormat = nNewImageFormat;

        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
    }
    
    public int        getImageMemoryStatus() throws JposException
    {
        checkEntry(3);
        int nImageMemoryStatus = getNumericProperty((short) 8);
        dcClient.trace(1, 1,
                       gsClassName, "getImageMemoryStatus", (short) 0, false,
                       "Returning " + nImageMemoryStatus);
        return nImageMemoryStatus;
    }
    
    public String     getImageTagData() throws JposException
    {
        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getImageTagData", (short) 0, false,
                       "Returning " + sImageTagData);
        return sImageTagData;
    }
    
    public void       setImageTagData(String sNewImageTagData) throws JposException
    {
        String sMethodName = "setImageTagData";

        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "Setting ImageTagData to " + sNewImageTagData);

        checkEntry(1);

        // sImageTagData changes only after the model accepts the value.
        setStringProperty((short) 257, sNewImageTagData);
        sImageTagData = sNewImageTagData;
 
        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
    }
    
    public int        getMapMode() throws JposException
    {
        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getMapMode", (short) 0, false,
                       "Returning " + nMapMode);
        return nMapMode;
    }
    
    public void       setMapMode(int nNewMapMode) throws JposException
    {
        String sMethodName = "setMapMode";

        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "Setting MapMode to " + nNewMapMode);

        checkEntry(1);

        // Verify the input is within bounds.
        if ((nNewMapMode < CheckScannerConst.CHK_MM_DOTS) ||
            (nNewMapMode > CheckScannerConst.CHK_MM_METRIC))
        {
            dcClient.trace(8, 1,
                           gsClassName, sMethodName, (short) 0, false,
                           "The MapMode value is invalid - throwing JPOS_E_ILLEGAL exception");
            throw new JposException(JposConst.JPOS_E_ILLEGAL, checkScannerResources.getString("BadParameter"));
        }
 
        // Values outside 1 to 4 are rejected above. nMapMode changes only after the model accepts
        // the value.
        setNumericProperty((short) 9, nNewMapMode);
        nMapMode = nNewMapMode;

        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
    }
    
    public int        getMaxCropAreas() throws JposException
    {
        // This cannot be changed once we are opened, so there is no message to the model.

        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getMaxCropAreas", (short) 0, false, 
                       "Returning " + nMaxCropAreas);
        return nMaxCropAreas;
    }
    
    public int        getQuality() throws JposException
    {
        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getQuality", (short) 0, false, 
                       "Returning " + nQuality);
        return nQuality;
    }
    
    public void       setQuality(int nNewQuality) throws JposException
    {
        String sMethodName = "setQuality";

        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "Setting Quality to " + nNewQuality);

        checkEntry(1);

        // nQuality changes only after the model accepts the value.
        setNumericProperty((short) 10, nNewQuality);
        nQuality = nNewQuality;
 
        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
    }
    
    public String     getQualityList() throws JposException
    {
        // This cannot be changed once we are opened, so there is no message to the model.

        checkEntry(1);
        dcClient.trace(1, 1,
                       gsClassName, "getQualityList", (short) 0, false, 
                       "Returning " + sQualityList);
        return sQualityList;
    }
    
    public int        getRemainingImagesEstimate() throws JposException
    {
        checkEntry(1);
        int nRIE = getNumericProperty((short) 11);
        dcClient.trace(1, 1,
                       gsClassName, "getRemainingImagesEstimate", (short) 0, false,
                       "Returning " + nRIE);
        return nRIE;
    }
    
    /**
     * Begins insertion of a check/slip by performing the begin insertion slip action.
     */
    public void beginInsertion(int nTimeout) throws JposException
    {
        // nTimeout is not checked here. doSlipAction passes it to the model and uses it in the
        // reply wait, and runs checkEntry itself.
        String sMethodName = "beginInsertion";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "Timeout " + nTimeout + "ms");

        // Slip action 0: begin insertion
        doSlipAction(0, nTimeout);

        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false, "Successful");
    }
    
    /**
     * Begins removal of a check/slip by performing the begin removal slip action.
     */
    public void beginRemoval(int nTimeout) throws JposException
    {
        // As with beginInsertion, the timeout and entry checks are handled in doSlipAction.
        String sMethodName = "beginRemoval";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "Timeout " + nTimeout + "ms");

        // Slip action 2: begin removal
        doSlipAction(2, nTimeout);

        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false, "Successful");
    }
    
    public void clearImage(int nBy) throws JposException
    {
        String sMethodName = "clearImage";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "nBy = " + nBy);

        int nReqID;
        checkEntry(7);

        // Check the input parameters for validity.
        if ((nBy >= CheckScannerConst.CHK_CLR_ALL) && (nBy <= CheckScannerConst.CHK_CLR_BY_IMAGETAGDATA))
        {
            synchronized (lock)
            {
                nReqID = modelProxy.getNextRequestID();

                // The capacity 10 is a short message ID plus two ints (2 + 4 + 4 bytes). The
                // request ID and send share the lock so IDs go out in the order they were drawn.
                NCRByteBuffer bb = new NCRByteBuffer(10);
                bb.addShortInteger((short) 360);
                bb.addInteger(nReqID);
                bb.addInteger(nBy);
                sendMessageToModel(bb, nReqID);
           }

            dcClient.trace(512, 1,
                           gsClassName, sMethodName, (short) 0, false);
            return;
        }
        else
        {
            dcClient.trace(8, 1,
                           gsClassName, sMethodName, (short) 0, false,
                           "nBy parameter was invalid - throwing JPOS_E_ILLEGAL exception.");
            throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("BadParameter"));
        }
    }
    
    /**
     * Clears all current input and pending data events, tells the model layer to clear its input and
     * returns to the idle state.
     *
     * @throws JposException if the state is not ENABLED or a communication failure occurs while sending the
     *                       message to the model layer.
     */
    public void clearInput() throws JposException
    {
        String sMethodName = "clearInput";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false);

        checkEntry(3);

        synchronized (lock)
        {
            dcClient.trace(4, 1,
                           gsClassName, sMethodName, (short) 0, false,
                           "Clearing current event and aborting pending data events");

            // Clear the image tag data and image data.
            sImageTagData = "";
            // Local image data and pending data events are cleared before the model is told. If
            // the send fails, these stay cleared but nState is not changed.
            bbImageData.purge();

            // Clear all pending data events
            eventManager.removeDataEvents();

            // The capacity 6 is a short message ID plus one int (2 + 4 bytes).
            int requestID = modelProxy.getNextRequestID();
            NCRByteBuffer bb = new NCRByteBuffer(6);

            // Send the message to the model
            bb.addShortInteger((short) 365);
            bb.addInteger(requestID);
            // nState is set to 2 only if this send returns without throwing.
            sendMessageToModel(bb, requestID);
    
            // Change state to idle
            nState = JposConst.JPOS_S_IDLE;
        }

        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
    }
    
    public void defineCropArea(int nCropAreaID, int x, int y, int cx, int cy) throws JposException
    {
        String sMethodName = "defineCropArea";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "nCropAreaID = " + nCropAreaID +
                       ", x = " + x + ", y = " + y +
                       ", cx = " + cx + ", cy = " + cy);

        // Accepted crop area IDs are those from 1 to nMaxCropAreas, plus -1 and -2. With
        // nMaxCropAreas at its reset value of 0, only -1 and -2 pass.
        checkEntry(7); 

        // Check our input parameters.
        if (  ((nCropAreaID >= 1) && (nCropAreaID <= nMaxCropAreas)) ||
               (nCropAreaID == CheckScannerConst.CHK_CROP_AREA_ENTIRE_IMAGE) || (nCropAreaID == CheckScannerConst.CHK_CROP_AREA_RESET_ALL))
        {
            // Check the coordinate and size values 
            if ((x < 0) || (y < 0) || 
                ((cx < 0) && (cx != CheckScannerConst.CHK_CROP_AREA_RIGHT)) || ((cy < 0) && (cy != CheckScannerConst.CHK_CROP_AREA_BOTTOM)))
            {
                dcClient.trace(8, 1,
                               gsClassName, sMethodName, (short) 0, false,
                               "One or more coodinate points are invalid - throwing JPOS_E_ILLEGAL exception.");
                throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("BadParameter"));
            }

            synchronized (lock)
            {
                int requestID = modelProxy.getNextRequestID();
    
                // Set up the message
                NCRByteBuffer bb = new NCRByteBuffer(26);
                // The capacity 26 is a short message ID plus six ints (2 + 6 * 4 bytes). x and y
                // must be zero or more; cx and cy may also be -1.
                bb.addShortInteger((short) 361);
                bb.addInteger(requestID);
                bb.addInteger(nCropAreaID);
                bb.addInteger(x);
                bb.addInteger(y);
                bb.addInteger(cx);
                bb.addInteger(cy);
    
                // Send the message to the model and wait for the response
                sendMessageToModel(bb, requestID);   
            }

            dcClient.trace(512, 1,
                           gsClassName, sMethodName, (short) 0, false);
            return;
        }
        else
        {
            dcClient.trace(8, 1,
                           gsClassName, sMethodName, (short) 0, false, 
                           "nCropAreaID parameter was invalid - throwing JPOS_E_ILLEGAL exception.");
            throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("BadParameter"));
        }
    }
    
    /**
     * Ends insertion of a check/slip by performing the end insertion slip action.
     */
    public void endInsertion() throws JposException
    {
        String sMethodName = "endInsertion";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false);

        // Slip action 1: end insertion, with a fixed 5 second timeout.
        doSlipAction(1, 5000);

        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
    }
    
    /**
     * Ends removal of a check/slip by performing the end removal slip action.
     */
    public void endRemoval() throws JposException
    {
        String sMethodName = "endRemoval";
        dcClient.trace(256, 1, gsClassName,
                       sMethodName, (short) 0, false);

        // Slip action 3: end removal, with a fixed 5 second timeout.
        doSlipAction(3, 5000);

        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
    }
    
    public void directIO(int command, int[] pData, Object pString) throws JposException
    {
        String sMethodName = "directIO";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "Command " + command);
       
        checkEntry(1);
        // After this check pData[0] exists for every command, so the cases below index it without
        // their own checks.
        validateIntArray(pData);

        synchronized (lock)
        {
            // Figure out which command we were given
            switch(command)
            {
                // Set the actual contrast level
                case 301:
                {
                    // Command 301 takes the new contrast from pData[0]. Command 302 writes the
                    // result back into pData[0].
                    setActualContrast(pData[0]);
                    break;
                }

                // Get the actual contrast level
                case 302:
                {
                    getActualContrast(pData);
                    break;
                }

                // Read the CCL data
                case 401:
                {
                    // Command 401 writes the element count into pData[0] and the CCL data into
                    // pString, when that is a StringBuffer.
                    String sCCLData = getCCLData(pData);
                    if (pString instanceof StringBuffer)
                        ((StringBuffer) pString).replace(0, ((StringBuffer) pString).length(), sCCLData);
                    break;
                }

                // Invalid command number
                default:
                {
                    dcClient.trace(8, 1,
                                   gsClassName, sMethodName, (short) 0, false, 
                                   "Invalid command number - throwing JPOS_E_ILLEGAL exception.");
                    throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("BadParameter"));
                }
            }
        }

        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false);
  }
    
    public void retrieveImage(int nCropAreaID) throws JposException
    {
        String sMethodName = "retrieveImage";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "nCropAreaID = " + nCropAreaID);

        int requestID;

        checkEntry(7);

        // Check our input parameters.
        if (  ((nCropAreaID >= 1) && (nCropAreaID <= nMaxCropAreas)) ||
               (nCropAreaID == CheckScannerConst.CHK_CROP_AREA_ENTIRE_IMAGE))
        {
            synchronized (lock)
            {
                requestID = modelProxy.getNextRequestID();

                // Set up the message
                NCRByteBuffer bb = new NCRByteBuffer(10);
                // Only -1 and IDs from 1 to nMaxCropAreas reach this point.
                bb.addShortInteger((short) 362);
                bb.addInteger(requestID);
                bb.addInteger(nCropAreaID);

                // Send the message to the model and wait for the response
                sendMessageToModel(bb, requestID);
            }

            dcClient.trace(512, 1,
                           gsClassName, sMethodName, (short) 0, false);
            return;
        }
        else
        {
            dcClient.trace(8, 1,
                           gsClassName, sMethodName, (short) 0, false,
                           "nCropAreaID parameter was invalid - throwing JPOS_E_ILLEGAL exception.");
            throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("BadParameter"));
       }
    }
    
    public void retrieveMemory(int nBy) throws JposException
    {
        String sMethodName = "retrieveMemory";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "nBy = " + nBy);

        int requestID;

        checkEntry(7);

        // Check our input parameters.
        if ((nBy >= 1) && (nBy < 4))
        {
            synchronized (lock)
            {
                requestID = modelProxy.getNextRequestID();

                // Set up the message
                NCRByteBuffer bb = new NCRByteBuffer(10);
                // Only nBy values 1, 2 and 3 reach this point.
                bb.addShortInteger((short) 363);
                bb.addInteger(requestID);
                bb.addInteger(nBy);

                // Send the message to the model.
                sendMessageToModel(bb, requestID);
            }

            dcClient.trace(512, 1,
                           gsClassName, sMethodName, (short) 0, false);
            return;
        }
        else
        {
            dcClient.trace(8, 1,
                           gsClassName, sMethodName, (short) 0, false,
                           "nBy parameter was invalid - throwing JPOS_E_ILLEGAL exception.");
            throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("BadParameter"));      
       }
    }
    
    public void storeImage(int nCropAreaID) throws JposException
    {
        String sMethodName = "storeImage";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "nCropAreaID = " + nCropAreaID);

        int requestID;

        checkEntry(7);

        // Check our input parameters.
        if (  ((nCropAreaID >= 1) && (nCropAreaID <= nMaxCropAreas)) ||
               (nCropAreaID == CheckScannerConst.CHK_CROP_AREA_ENTIRE_IMAGE))
        {
            synchronized (lock)
            {
                requestID = modelProxy.getNextRequestID();

                // Set up the message
                NCRByteBuffer bb = new NCRByteBuffer(10);
                // As with retrieveImage, a successful store has no return value; failures surface
                // as the exception from sendMessageToModel.
                bb.addShortInteger((short) 364);
                bb.addInteger(requestID);
                bb.addInteger(nCropAreaID);

                // Send the message to the model
                sendMessageToModel(bb, requestID);
            }
            dcClient.trace(512, 1,
                           gsClassName, sMethodName, (short) 0, false);
        }
        else
        {
            dcClient.trace(8, 1,
                           gsClassName, sMethodName, (short) 0, false, 
                           "nCropAreaID parameter was invalid - throwing JPOS_E_ILLEGAL exception.");
            throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("BadParameter"));
       }
    }



    //////////////////////////////////////////////////////////////////////////
    ///////////////////// INTERFACE METHODS IMPLEMENTATIONS //////////////////
    //////////////////////////////////////////////////////////////////////////
    
    /**
     * Returns the String constant for the device category.
     *
     * @return String device category name.
     */
    public String getDeviceCategory()
    {
        return DEVICE_CATEGORY;
    }

    /**
     * fireDataEvent() is used to fire a JavaPOS data event.  This method has been extended from the base
     * to retrieve the image tag data and image data when a data event comes in, so that they are exposed
     * through the ImageTagData and ImageData properties.
     *
     * @param theEvent - the JavaPOSDataEvent containing our data.
     */
    public void fireDataEvent(JavaPOSDataEvent theEvent)
    {
        String sMethodName = "fireDataEvent";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false);

        // Get the image tag data and image data from the event object
        NCRCSImageDataEvent iEvt = (NCRCSImageDataEvent) theEvent.getAssociatedData();
        // The associated data must be a NCRCSImageDataEvent. Any other type fails the cast, and a
        // null association fails on the getImageTagData call.
        sImageTagData = iEvt.getImageTagData();
        bbImageData   = iEvt.getImageData();

        // Remove the associated data - we're going to bring it back out of ourselves through the
        // ImageTagData and ImageData properties, not through the event.
        theEvent.setAssociatedData(null);

        // The properties are updated before the base class fires the event, so a listener reading
        // ImageTagData or ImageData during the event sees this event's values.
        super.fireDataEvent(theEvent);

        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
    }

    /**
     * fireErrorEvent() is used to fire a JavaPOS error event.  This method has been extended to remove all
     * data events when the ErrorResponse is set to CLEAR.
     *
     * @param theEvent - the JavaPOSErrorEvent containing our event data
     */
    public void fireErrorEvent(JavaPOSErrorEvent theEvent)
    {
        String sMethodName = "fireErrorEvent";

        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false);

        // Fire the event.
        super.fireErrorEvent(theEvent);

        // The response is read only after the base class has fired the event. Data events are
        // cleared and the state forced to 2 only when it is JPOS_ER_CLEAR at that point.
        if (theEvent.getErrorResponse() == JposConst.JPOS_ER_CLEAR)
        {
            dcClient.trace(4, 1,
                           gsClassName, sMethodName, (short) 0, false,
                           "Error response is clear, removing all data events");

            // Clear any pending data events since the input has now been ignored.
            eventManager.removeDataEvents();

            // Go straight to the idle state
            nState = JposConst.JPOS_S_IDLE;
        }

        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
    }



    //////////////////////////////////////////////////////////////////////////
    /////////// REQUIRED NCRSDBASE INTERFACE METHOD IMPLEMENTATIONS //////////
    //////////////////////////////////////////////////////////////////////////
    
    /**
     * Returns the dev spec protocol MAJOR version for NCRSDDeviceService.
     *
     * @return byte containing the dev spec protocol MAJOR version number
     */
    protected byte getDeviceSpecificProtocolMajorVersion()
    {
        return 1;
    }

    /**
     * Returns the dev spec protocol MINOR version for NCRSDDeviceService.
     *
     * @return byte containing the dev spec protocol MINOR version number
     */
    protected byte getDeviceSpecificProtocolMinorVersion()
    {
        return 0;
    }

    /**
     * Returns the model layer interface.
     *
     * @return A string containing the model layer interface.
     */
    protected String getModelLayerInterface()
    {
        return "ANCRCheckScannerModel";
    }

    /**
     * Initializes the service.  It registers the service with the DataCap Client and then
     * fails, because the Check Scanner is not supported in this release.
     *
     * @throws JposException always, since the device is not supported.
     */
    protected void initializeService() throws JposException
    {
      // dcClient is assigned only here. Every method that traces, including terminateService,
      // depends on this having run first.
      this.dcClient = NCRDataCapMaster.getMaster().register("NCR JavaPOS Check Scanner API",
                                                             null, 
                                                             sDeviceServiceDescription,
                                                             (byte) 3,
                                                             (byte) 5,
                                                             (byte) 0,
                                                             (byte) 0, null);

      String sMethodName = "initializeService";

      this.dcClient.trace(256, 1, gsClassName,
                          sMethodName, (short) 0, false);

      String sMsg = null;
      sMsg = "The Check Scanner is not supported in this release";

      this.dcClient.trace(8, 1,
                          gsClassName, sMethodName, (short) 0, false,
                          sMsg);
      // Reached on every call after registration, so initialization always ends with
      // JPOS_E_NOSERVICE.
      throw new JposException(JposConst.JPOS_E_NOSERVICE, sMsg);
    }

    /**
     * Terminates the service.
     */
    protected void terminateService()
    {
        // This requires the dcClient registered in initializeService.
        this.dcClient.terminate();
    }


    /**
     * Processes messages specific to a Check Scanner device.
     *
     * @param nMsgID message id belonging to this message
     * @param nBody message body of this message
     * @param pBytesProcessed pointer to an integer tracking the number of bytes
     *        processed by this method.
     * @param sModelLayerStreamHandler - the modelLayer message handler specific
     *        to this particular stream.
     */
    protected void processDeviceSpecificMessage(short nMsgID, NCRByteBuffer nBody, int[] pBytesProcessed,
                                                ANCRSDBaseConnectionHandler sModelLayerStreamHandler)
    {
        String sMethodName = "initializeService";

        // Reply IDs 612 to 614 all go through the shared tracker lookup. 868 and 869 are
        // unsolicited messages that queue events.
        switch (nMsgID)
        {
            // Replies to requests
            case 612:
            case 613:
            case 614:
            {
                handleResponse(nBody, pBytesProcessed);
                break;
            }

            // Handle the scan complete message.
            case 868:
            {
                handleScanComplete(nBody, pBytesProcessed);
                break;
            }

            // Handle the image data event message.
            case 869:
            {
                handleImageDataEvent(nBody, pBytesProcessed);
                break;
            }

            // Unknown messages are traced only, and pBytesProcessed is not advanced for them.
            default:
            {
                dcClient.trace(8, 1,
                               gsClassName, sMethodName, (short) 0, false,
                               "Error: Received unknown message with ID " + nMsgID);
                break;
            }
        }
    }


    /**
     * This method is used to reset the Model's or Control's properties back to their default values.
     * @param type - 1 resets the contrast to its default; 3 resets everything - capabilities and properties.
     */
    protected void resetProperties(int type)
    {
        // Reset everything first, then override with more specific settings.
        super.resetProperties(type);

        // Type 1 depends on bCapAutoContrast already being current. With the capability true,
        // contrast becomes -1; otherwise it becomes 50.
        if (type == 1)
        {
            // Set to the default contrast value: automatic if supported, otherwise 50.
            nContrast = bCapAutoContrast ? CheckScannerConst.CHK_AUTOMATIC_CONTRAST : 50;
        }
        else if (type == 3)
        {
            // Set everything else back to the default values.
            bCapAutoContrast           = false;
            bCapAutoGenerateFileID     = false;
            bCapAutoGenerateImageTagData = false;
            bCapAutoSize               = false;
            nCapColor                  = 0;
            bCapConcurrentMICR         = false;
            bCapContrast               = false;
            bCapDefineCropArea         = false;
            nCapImageFormat            = 0;
            bCapImageTagData           = false;
            bCapMICRDevice             = false;
            bCapStoreImageFiles        = false;
            bCapValidationDevice       = false;

            bAutoDisable               = false;
            nMaxCropAreas              = 0;
            sQualityList               = "";

            nColor                     = CheckScannerConst.CHK_CL_MONO;
            bConcurrentMICR            = false;

            // The buffer is purged in place rather than replaced, so this requires bbImageData to
            // be non-null.
            bbImageData.purge();
            nImageFormat               = CheckScannerConst.CHK_IF_NATIVE;
            sImageTagData              = "";
            nMapMode                   = CheckScannerConst.CHK_MM_ENGLISH;
            nQuality                   = 0;
        }

        return;
    }

    /**
     * This method is used to translate a Model Layer-specific error into a JposException and throw it.
     * Statuses of 200 and above are model-specific; anything else is handled by the base class.
     *
     * @param nModelLayerStatus the status sent by the model layer process that we are to translate
     *               into a JPOS Exception.
     * @param theCause an Exception that is the cause of this translation - if any.
     * @throws JposException with the specified status.
     */
    protected void translateStatusAndThrowException(int nModelLayerStatus, Exception theCause) throws JposException
    {
        String sMethodName = "translateStatusAndThrowException";
        // nJposStatus starts as the model status, so the default branch reports the unrecognised
        // model value itself as the extended status.
        int    nJposStatus = nModelLayerStatus;
        int    nJposException;
        String sMsg = null;

        // Check for model-specific exceptions/status codes.
        if (nModelLayerStatus >= 200)
        {
            // Translate model-specific exceptions into JPOS exceptions
            switch (nModelLayerStatus)
            {
                // Model codes 200 to 202 map to JPOS_E_EXTENDED with extended statuses one higher.
                // For example, 200 becomes 201 and 202 becomes 203.
                case 200:
                {
                    nJposException = JposConst.JPOS_E_EXTENDED;
                    nJposStatus    = CheckScannerConst.JPOS_ECHK_NOCHECK;
                    sMsg           = checkScannerResources.getString("NoCheckPresent");
                    break;
                }
                case 201:
                {
                    nJposException = JposConst.JPOS_E_EXTENDED;
                    nJposStatus    = CheckScannerConst.JPOS_ECHK_CHECK;
                    sMsg           = checkScannerResources.getString("CheckPresent");
                    break;
                }
                case 202:
                {
                    nJposException = JposConst.JPOS_E_EXTENDED;
                    nJposStatus    = CheckScannerConst.JPOS_ECHK_NOROOM;
                    sMsg           = checkScannerResources.getString("NoRoom");
                    break;
                }
                case 203:
                {
                    // Model codes 203 and 204 map to JPOS_E_FAILURE with extended statuses 10301
                    // and 10302.
                    nJposException = JposConst.JPOS_E_FAILURE;
                    nJposStatus    = 10301;
                    sMsg           = checkScannerResources.getString("LineError");
                    break;
                }
                case 204:
                {
                    nJposException = JposConst.JPOS_E_FAILURE;
                    nJposStatus    = 10302;
                    sMsg           = checkScannerResources.getString("CoverOpen");
                    break;
                }
 
                // Unknown model error: translate it into a JPOS_E_FAILURE and trace the nModelLayerStatus.
                default:
                {
                    this.dcClient.trace(8, 1,
                                        gsClassName, sMethodName, (short) 0, false,
                                        "Error: Received unknown model error " + nModelLayerStatus +
                                        ", translating to a JPOS_E_FAILURE exception");

                    nJposException = JposConst.JPOS_E_FAILURE;
                    sMsg           = checkScannerResources.getString("GeneralFailure");
                    break;
                }
            }
            // Every status of 200 or above ends here, so this branch never returns normally.
            throw new JposException(nJposException, nJposStatus, sMsg, theCause);
     }
     else
     {
         // Everything else, including nModelLayerStatus == 0 (success) goes through the usual
         // channels.
         super.translateStatusAndThowException(nModelLayerStatus, theCause);
     }
   }

    /**
     * Handles the reception of an image data message from the model layer.  This constructs an
     * NCRCSImageDataEvent object and enqueues it in our event manager, or enqueues an error event
     * if the model reported a failure.
     *
     * @param nBody the event body from the model layer.
     * @param pBytesProcessed the number of processed bytes will be returned in this integer pointer.
     */
    protected void handleImageDataEvent(NCRByteBuffer nBody, int[] pBytesProcessed)
   {
        String sMethodName = "handleImageDataEvent";
        this.dcClient.trace(256,
                            128,
                            gsClassName,                                                                
                            sMethodName, (short) 0, false);

        // Create a new image data event parse the message body into it.
        NCRCSImageDataEvent imageEvent = new NCRCSImageDataEvent();
        // parseFromMessage advances pBytesProcessed past the event body in both the success and
        // failure branches.
        imageEvent.parseFromMessage(nBody, pBytesProcessed);

        // Only a zero status produces a data event. Any other status produces an error event
        // instead, never both.
        if (imageEvent.getStatus() == 0)
        {
            // Add the image data event
            eventManager.enqueueEvent(new JavaPOSDataEvent(0, imageEvent));
        }
        else
        {
            // Something failed: translate the model status into a JPOS error code.
            int jposStatus = JposConst.JPOS_E_FAILURE;

            // Translation is used only to map the model status to an error code. For statuses of
            // 200 and above the method always throws, so the code comes from the caught exception.
            // For example, model status 203 gives JPOS_E_FAILURE. JPOS_E_FAILURE stays the default
            // if no exception is thrown.
            try
            {
                this.translateStatusAndThrowException(imageEvent.getStatus(), null);
            }
            catch (JposException e)
            {
                // Only the error code is kept. The extended status and message from the
                // translation are not carried into the error event.
                jposStatus = e.getErrorCode();
             }

             this.dcClient.trace(8, 128,
                                 gsClassName, sMethodName, (short) 0, false,
                                 "Adding an error event with error code " + jposStatus);

             // When this error event is fired with a clear response, fireErrorEvent() will remove the
             // pending data events.
             eventManager.enqueueErrorEvent(new JavaPOSErrorEvent(jposStatus, 0,
                                                                  JposConst.JPOS_EL_INPUT,
                                                                  JposConst.JPOS_ER_CLEAR));
        }

        this.dcClient.trace(512, 128,
                            gsClassName, sMethodName, (short) 0, false);
        return;
    }

    /**
     * Handles the reception of a reply from the model layer.
     *
     * @param nBody the message body.
     * @param pBytesProcessed pointer to an integer that represents the number of bytes processed.
     */
    protected void handleResponse(NCRByteBuffer nBody, int[] pBytesProcessed)
    {
        String sMethodName = "handleResponse";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false);

        // Snag the request id from the message body.
        int nReqID = nBody.getInteger(pBytesProcessed);

        // Remove the tracker from the tracker queue.
        NCRSDRequestTracker tracker = modelProxy.removeTracker(nReqID);

        // The tracker is removed before its response is parsed. A second reply with the same ID
        // finds no tracker and is only traced.
        if (tracker != null) 
        {
            // We've found a request tracker that has been removed from the HashMap.  Parse
            // the incoming response and awaken the thread that is currently 
            // blocked on this request.
            
            try
            {
                // Parsing errors are traced and swallowed here. Nothing is thrown back into the
                // message-processing path.
                tracker.parseResponse(nBody, pBytesProcessed);
            }
            catch (Exception e)
            {
                // A problem occurred when parsing the response.  Report it.
                dcClient.trace(8, 1,
                               gsClassName, sMethodName, (short) 0, false,
                               "Error: Unable to parse response data");
            }
            // The event is set even when parsing fails, so the thread waiting on this request
            // always wakes. In that case it reads whatever the tracker holds.
            tracker.getResponseReceivedEvent().setEvent();
        }
        else
        {
            // The request tracker wasn't found.  This might happen if the response comes in
            // after the request has timed out.
            dcClient.trace(8, 1,
                           gsClassName, sMethodName, (short) 0, false,
                           "Response received for an unknown request, nReqID = " + nReqID);
        }

        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
    }

    /**
     * Handles the reception of a scan complete message.  A status of zero generates a StatusUpdateEvent;
     * any other status is translated and posted as an error event.
     *
     * @param nBody the message body.
     * @param pBytesProcessed pointer to an integer that represents the number of bytes processed.
     */
    protected void handleScanComplete(NCRByteBuffer nBody, int []pBytesProcessed)
    {
        String sMethodName = "handleScanComplete";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false);

        // The first int of the body is the scan status; zero means success, anything else is
        // translated like an image data failure.
        int nContinue = nBody.getInteger(pBytesProcessed);

        if (nContinue == 0)
        {
            // The scan completed successfully: post a status update event.
            eventManager.enqueueEvent(new JavaPOSStatusUpdateEvent(CheckScannerConst.CHK_SUE_SCANCOMPLETE));
        }
        else
        {
            // Something failed: translate the model status into a JPOS error code.
            int jposStatus = JposConst.JPOS_E_FAILURE;

            try
            {
                this.translateStatusAndThrowException(nContinue, null);
            }
            catch (JposException e)
            {
                 jposStatus = e.getErrorCode();
            }

             this.dcClient.trace(8, 1,
                                 gsClassName, sMethodName, (short) 0, false,
                                 "Adding an error event with error code " + jposStatus);

             // When this error event is fired with a clear response, fireErrorEvent() will remove the
             // pending data events.
             eventManager.enqueueErrorEvent(new JavaPOSErrorEvent(jposStatus, 0,
                                                                  JposConst.JPOS_EL_INPUT,
                                                                  JposConst.JPOS_ER_CLEAR));
        }

        dcClient.trace(512, 1,
                       gsClassName, sMethodName, (short) 0, false);
   }

   /**
    * Perform a slip action.  The action is sent to the model layer, and for a successful request the
    * method waits for the secondary reply that reports the completion of the action.
    *
    * @param nSA - the integer representing the slip action (0 begin insertion, 1 end insertion,
    *              2 begin removal, 3 end removal)
    * @param nTimeout - the timeout in milliseconds or JPOS_FOREVER
    */
    private void doSlipAction(int nSA, int nTimeout) throws JposException
    {
        // The slip action name is used only for tracing; an unknown nSA is still sent to the model
        // as given.
        String  sMethodName  = "doSlipAction";
        String  slipActionName;

        switch (nSA)
        {
            case 0:
                slipActionName = "SA_BEGIN_INSERTION";
                break;
            case 1:
                slipActionName = "SA_END_INSERTION";
                break;
            case 2:
                slipActionName = "SA_BEGIN_REMOVAL";
                break;
            case 3:
                slipActionName = "SA_END_REMOVAL";
                break;
            default:
                slipActionName = "Unknown action " + nSA;
        }

        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "Action " + slipActionName + ", Timeout " + nTimeout + "ms");

        // Entry is checked before the lock is taken. The lock is then held through the transmit
        // and the whole reply wait below, so any other method that synchronizes on lock blocks
        // until this slip action completes or times out. With JPOS_FOREVER, that can be
        // indefinitely.
        checkEntry(7);

        synchronized (lock)
        {
            // Are we connected to the model?
            if (modelHandler != null)
            {
                // Create tracker objects for the action and response
                NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                // Two request IDs are drawn back to back under the lock. The first identifies the
                // immediate reply to the request. The second identifies the later reply that
                // reports when the slip action has actually finished.
                NCRSDIntegerRequestTracker replyTracker   = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());

                // The capacity 18 is a short message ID plus four ints (2 + 4 * 4 bytes). The
                // reply tracker is registered with trackRequest before the message is sent,
                // because the completion reply can arrive as soon as the model receives the
                // request. handleResponse traces any reply whose ID has no tracker as unknown and
                // drops it.
                NCRByteBuffer bb = new NCRByteBuffer(18);
                bb.addShortInteger((short) 359);
                bb.addInteger(requestTracker.getRequestID());        // Primary request ID
                bb.addInteger(replyTracker.getRequestID());          // Secondary request ID
                bb.addInteger(nSA);                                  // The type of action to perform.
                bb.addInteger(nTimeout);                             // The timeout value for the action, in ms

                // Track the secondary reply before sending the request.
                modelProxy.trackRequest(replyTracker);

                int nJposStatus = 0;
                try
                {
                    // nJposStatus holds the primary reply's status. A communication exception here
                    // means the reply tracker would never be answered, so the catch block
                    // unregisters it before rethrowing as JPOS_E_FAILURE.
                    modelProxy.transmitMessage(modelHandler, bb, requestTracker, false);
                    nJposStatus = requestTracker.getResponse();
                }
                catch (NCRSDException e)
                {
                    // Remove the secondary tracker from the tracker queue so that it doesn't sit around until it times out.
                    modelProxy.removeTracker(replyTracker.getRequestID());

                    dcClient.trace(8, 1, gsClassName, sMethodName,
                                   (short) 0, false, "Communication with the Model Layer failed.");
                    throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationFailure"), e);
                }

                // Set up the wait time  - if the timeout value is -1, wait forever.
                if (nJposStatus == 0 )
                {
                    boolean bEventOK;
                    int nWaitTime = 0;

                    int nSlipWaitTime      = 0;
                    int nExtendedWaitTime  = 0;

                    // JPOS_FOREVER is passed to waitEvent as -1, the wait-forever value. The
                    // settle times and fixed extra times are not applied in this case.
                    if (nTimeout == JposConst.JPOS_FOREVER)
                    {
                        nWaitTime = -1;
                    }
                    else
                    {
                        if (nSA == 0)
                        {
                            // For begin insertion, wait at least the slip in settle time plus the fixed insertion time.
                            nSlipWaitTime     = nSlipInSettleTime;
                            nExtendedWaitTime = CHECK_INSERTION_FIXED_TIME;
                        }
                        else if (nSA == 2)
                        {
                            // For begin removal, wait at least the slip out settle time plus the fixed removal time.
                            nSlipWaitTime     = nSlipOutSettleTime;
                            nExtendedWaitTime = CHECK_REMOVAL_FIXED_TIME;
                        }

                        // The wait is the larger of the caller's timeout and the settle time, plus
                        // the fixed time. Example: beginInsertion(300) with nSlipInSettleTime at
                        // 500 waits max(300, 500) + 500 = 1000 ms. beginRemoval(3000) with
                        // nSlipOutSettleTime at 500 waits 3000 + 2000 = 5000 ms. End actions (1
                        // and 3) add nothing, so endInsertion waits exactly 5000 ms.
                        nWaitTime = nTimeout > nSlipWaitTime ? nTimeout : nSlipWaitTime;
                        nWaitTime += nExtendedWaitTime;
                    }

                    // Wait for the response.
                    bEventOK = replyTracker.getResponseReceivedEvent().waitEvent(nWaitTime);

                    // A true result means handleResponse found replyTracker, removed it from the
                    // tracker queue and parsed the reply into it.
                    if (bEventOK)
                    {
                        nJposStatus = replyTracker.getResponse();
                    }
                    else
                    {
                        // Timed out: report JPOS_E_TIMEOUT and drop the secondary reply tracker.
                        nJposStatus = JposConst.JPOS_E_TIMEOUT;
                        // After a timeout the reply tracker is unregistered. A completion reply
                        // that arrives later is then traced as unknown in handleResponse instead
                        // of being delivered.
                        modelProxy.removeTracker(replyTracker.getRequestID());
                    }

                    // On the success path handleResponse has already removed the reply tracker, so
                    // only the timeout and error paths need to remove it explicitly.
                    translateStatusAndThowException(nJposStatus);
               }
               else
               {
                   // Remove the secondary tracker from the tracker queue so that it doesn't sit around until it times out.
                   modelProxy.removeTracker(replyTracker.getRequestID());

                   // The Model Layer returned an error (a JPOS return code). Translate and throw it.
                    translateStatusAndThowException(nJposStatus);
               }
           }
           else
           {
               // Without a model handler nothing is sent, and no request IDs or trackers are
               // created.
               dcClient.trace(8, 1,
                              gsClassName, sMethodName, (short) 0, false, "The connection to the model layer was lost.");
               throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("ConnectionLost"));
           }
       }

       dcClient.trace(512, 1,
                      gsClassName, sMethodName, (short) 0, false, "Returning success");
            return;
   } 

   /**
    * Validates the integer array passed for use in the directIO method.  This verifies that the array object
    * passed is non-null and contains at least one element.
    *
    * @param pData - reference to the int [] array passed as the data parameter of the directIO method.
    * @throws JposException if the object is null OR the array length is less than 1.
    */
   private void validateIntArray(int[] pData) throws JposException
   {
       String sMethodName = "validateIntArray";

       // Null and zero-length arrays are both rejected with JPOS_E_ILLEGAL.
       if ((pData == null) || (pData.length < 1))
       {
           this.dcClient.trace(512, 1, 
                               gsClassName, sMethodName, (short) 0, false,
                               "Array is null or empty: Throwing JposException with status JPOS_E_ILLEGAL");
           throw new JposException(JposConst.JPOS_E_ILLEGAL, checkScannerResources.getString("EmptyArray"));
       }

       return;
   }

   //////////////////////////////////////////////////////////////////////////
   /////////////////// INTERNAL/PRIVATE ACCESSOR METHODS ////////////////////
   //////////////////////////////////////////////////////////////////////////

    /**
     * This is a simple method used to transmit a message to the model layer and translate its response.
     * 
     * *** NOTE ***
     * The internal USE of this method by Control methods is performed within a synchronized (lock)
     * block so that the getNextRequestID() call works reliably.
     *
     * @param theMessage - a NCRByteBuffer containing the ready-to-send request message.
     * @param requestID - the request id to be used for this transaction
     * @throws JposException if the conditions are not good for sending a message.
     */
    protected void sendMessageToModel(NCRByteBuffer theMessage, int requestID) throws JposException
    {
        String sMethodName = "sendMessageToModel";

        // A null modelHandler fails with ConnectionLost before any tracker is created.
        if (modelHandler != null)
        {
            NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(requestID);
            int nResult = 0;
            
            try
            {
                // The caller holds lock, so the request ID it drew and this send happen without
                // another request ID being drawn in between.
                modelProxy.transmitMessage(modelHandler, theMessage, requestTracker, false);
                nResult = requestTracker.getResponse();

                // The model's reply status is translated here, so callers see a JposException for
                // a model error and a plain return otherwise.
                translateStatusAndThowException(nResult);
            }
            catch (NCRSDException e)
            {
                dcClient.trace(8, 1,
                               gsClassName, sMethodName, (short) 0, false,
                               "Communication with the Model Layer failed.");
               throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationFailure"), e);
           }

           return;
       }
       else
       {
           dcClient.trace(8, 1,
                          gsClassName, sMethodName, (short) 0, false,
                          "The connection to the model layer was lost.");
           throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("ConnectionLost"));
       }
   }



   //////////////////////////////////////////////////////////////////////////
   ///////////////////////////// PROPRIETARY METHODS ////////////////////////
   //////////////////////////////////////////////////////////////////////////
   
    /**
     * Retrieves the actual contrast value in the pContrast array
     *
     * @param pContrast an integer array of size 1 that will contain the contrast value
     *                  returned by the device.
     *
     * @throws JposException if the device is not in an enabled or idle state or communication fails.
     */
    protected void getActualContrast(int[] pContrast) throws JposException
    {
        String sMethodName = "getActualContrast";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false);

        // This is also reachable outside directIO. Any caller must pass an array with at least one
        // element, or writing pContrast[0] throws.
        checkEntry(7);

        // The array has already been validated by directIO(), so no explicit null checking is needed.

        pContrast[0] = getNumericProperty((short) 12);

        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "Returning actual contrast value " + pContrast[0]);
   }

   /**
    * Retrieves the CCL data from the model layer.  The number of CCL elements is returned in the first
    * element of the array.
    */
    protected String getCCLData(int pNumberOfCCLElements[]) throws JposException
    {
        String sCCLData = new String();
        String sMethodName = "directIO";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false);

        checkEntry(7);

        // Are we connected to the model?
        if (modelHandler != null)
        {
            NCRCSGetCCLDataRequestTracker requestTracker = new NCRCSGetCCLDataRequestTracker(modelProxy.getNextRequestID());
      
            // Set up the message
            NCRByteBuffer bb = new NCRByteBuffer(6);
            bb.addShortInteger((short) 366);
            bb.addInteger(requestTracker.getRequestID());

            int nResult = 0;

            try
            {
                modelProxy.transmitMessage(modelHandler, bb, requestTracker, false);
                nResult = requestTracker.getResponse();

                translateStatusAndThowException(nResult);

                // The element count is written only after the status translation has passed. On
                // any failure pNumberOfCCLElements[0] keeps the caller's value.
                pNumberOfCCLElements[0] = requestTracker.getNumberOfCCLElements();
                sCCLData = requestTracker.getCCLDataString();
            }
            catch (NCRSDException e)
            {
                dcClient.trace(8, 1,
                               gsClassName, sMethodName, (short) 0, false,
                               "Communication with the Model Layer failed.");
               throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationFailure"), e);
           }
      }
      else
      {
         dcClient.trace(8, 1,
                        gsClassName, sMethodName, (short) 0, false,
                        "The connection to the model layer was lost.");
         throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("ConnectionLost"));
      }
    
      dcClient.trace(256, 1,
                     gsClassName, sMethodName, (short) 0, false,
                     "CCL data is: " + sCCLData);

      // Return the CCL data
      return sCCLData;
    }
    
    /**
     * Sets the actual contrast value in the model.
     *
     * @param nNewActualContrast - the value to set the actual contrast to.
     *
     * @throws JposException if the device is not in an enabled or idle state or communication fails.
     */
    protected void setActualContrast(int nNewActualContrast) throws JposException
    {
        String sMethodName = "SetActualContrast";
        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false,
                       "Contrast " + nNewActualContrast);

        checkEntry(7);

        setNumericProperty((short) 12, nNewActualContrast);

        dcClient.trace(256, 1,
                       gsClassName, sMethodName, (short) 0, false);
   }
}
