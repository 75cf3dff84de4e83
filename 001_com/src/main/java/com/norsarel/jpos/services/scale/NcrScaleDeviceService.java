package com.norsarel.jpos.services.scale;

import com.norsarel.jpos.services.scale.DeviceInfo.NcrScaleCapability;
import com.norsarel.jpos.services.scale.DeviceInfo.NcrScaleInfo;
import com.norsarel.jpos.services.scannerscale.hydra.NcrConfigurationData;
import com.norsarel.jpos.services.scannerscale.hydra.NcrDeviceInfo;
import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposConst;
import jpos.JposException;
import jpos.ScaleConst;
import jpos.config.JposEntry;
import jpos.services.BaseService;
import jpos.services.EventCallbacks;
import jpos.services.ScaleService113;

/**
 * This class implement the methods of the ScaleService113 interface, this 
 * class provides the services as per the ScaleService113 interface. 
 */


public abstract class NcrScaleDeviceService implements ScaleService113,BaseService,JposConst,ScaleConst {
	
	protected NcrDeviceInfo deviceInfo = null;				// Ncr Device Information private instance
	protected NcrScaleInfo scaleInfo = null;				// Ncr Scale Information private instance		
	protected NcrScaleCapability scaleCapability = null;	// Ncr Scale Capability private instance
	protected NcrConfigurationData configData = null;		// Ncr Scale Input parameter config data
	/**
	 * Stays null until open() stores the callbacks passed in.
	 */
	protected EventCallbacks eventCallbacks = null;			// EventCallbacks used for firing Errors and Input details
	protected int mLiveWeight;
	protected int mLiveWeightStatus;
	private NcrLog logger = new NcrLog(NcrScaleDeviceService.class.getName());			// logger	
	
	/**
	 * Constructor method with entry Parameter, which takes the parameters from the entry.
	 * @param entry
	 * @throws IOException
	 */
	
	public NcrScaleDeviceService(JposEntry entry) throws IOException {
		deviceInfo = new NcrDeviceInfo();
		scaleInfo = new NcrScaleInfo();
		
		scaleCapability = new NcrScaleCapability();
		configData = new NcrConfigurationData();
		// configData must be filled from the entry before the log level is read from it on the
		// next line.
		configData.IntializingConfigurationData(entry);
        logger.setLogLevel(configData.LogLevel());
	}		

	/**
	 * Compare firmware versions - not implemented.
	 * @param entry
	 * @throws jposException  
	 */	
	public void compareFirmwareVersion(String entry, int[] countryCode) throws JposException {
		// The state checks run first, so a closed, unclaimed or disabled device reports that error
		// instead of E_ILLEGAL for the missing feature.
		OpenClaimEnabled();
		throw new JposException(JposConst.JPOS_E_ILLEGAL, "compareFirmwareVersion not Implemented");
	}

	/**
	 * Update Firmeware - not supported.
	 * @param entry
	 * @throws jposException 
	 */	
	public void updateFirmware(String entry) throws JposException {
		OpenClaimEnabled();
		throw new JposException(JposConst.JPOS_E_ILLEGAL,"CapUpdateFirmware is false");
	}

	/**
	 * Reset Statistics - not supported.
	 * @param statistic
	 * @throws jposException 
	 */	
	public void resetStatistics(String statistic) throws JposException {
		OpenClaimEnabled();
		throw new JposException(JposConst.JPOS_E_ILLEGAL,"CapStatisticsReporting " +
	                			"or CapUpdateStatistics is false");
	}

	/**
	 * Retrieve Statistics - not supported.
	 * @param statistic
	 * @throws jposException 
	 */	
	public void retrieveStatistics(String[] statistics) throws JposException {
		OpenClaimEnabled();
		throw new JposException(JposConst.JPOS_E_ILLEGAL,"CapStatisticsReporting is false");
	}

	/**
	 * Update Statistics - not supported.
	 * @param statistic
	 * @throws jposException 
	 */	
	public void updateStatistics(String statistic) throws JposException {
		OpenClaimEnabled();
		throw new JposException(JposConst.JPOS_E_ILLEGAL,"CapStatisticsReporting or CapUpdateStatistics is false");
	}

	/**
	 * Clear Input, if is Open and Claim
	 */
    public void clearInput()  throws JposException{
		logger.registerMethod("clearInput");
	 	logger.entry();
        // Only open and claimed are checked; the device need not be enabled.
        if(!deviceInfo.Open()){
     	   logger.error("Service not opened");
		   logger.exit();
           throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }else if(!deviceInfo.Claim()){
     	   logger.error("Service does not have exclusive access to the device");
		   logger.exit();
           throw new JposException(JposConst.JPOS_E_NOTCLAIMED,
    			                   "Service does not have exclusive access to the device");
         }
    	logger.exit();
    }

	/**
	 * Delete Instance - N/A
	 */
	public void deleteInstance() throws JposException{
	}


	/**
	 * Check Health function; only the internal check is reported.
	 * @param level
	 */
    public void checkHealth(int level) throws JposException {
    	logger.registerMethod("checkHealth");
	 	logger.entry();
	 	logger.info("CheckHealth level: " + level);
    	OpenClaimEnabled();  
    	// The text is cleared first, so an external or interactive request leaves it empty rather
    	// than showing an earlier result.
    	deviceInfo.CheckHealthText(""); 
    	switch(level){
    	//********************************************************************/
        // Level 1 - available
    	//********************************************************************/
    	case JPOS_CH_INTERNAL:
    		logger.info("Internal HCheck : Successful");
    		logger.exit();
    		deviceInfo.CheckHealthText("Internal HCheck : Successful");   
		     break;
    	//********************************************************************/
        // Level 2, 3 - nothing to do
    	//********************************************************************/
    	case JPOS_CH_EXTERNAL:
    	// Levels 2 and 3 are accepted without running anything, and the health text stays empty.
    	case JPOS_CH_INTERACTIVE:
    		break;
    		
     	//********************************************************************/
        // Invalid option
    	//********************************************************************/
    	default:
    		// The text is set before throwing, so CheckHealthText also reports the unsupported
    		// level.
    		deviceInfo.CheckHealthText("The specified health check level is not supported by the Device Service.");
    		logger.error("The specified health check level is not supported by the Device Service.");
    		logger.exit();
    		throw new JposException(JposConst.JPOS_E_ILLEGAL,
                    				"The specified health check level is not supported by the Device Service.");    		
    	}
    	logger.exit();
    }	
   
    
	/**
	 * Claim method for scale, checks the open and claim state and the timeout.
	 * @param timeout
	 * @throws jposException  
	 */
    public void claim(int timeout) throws JposException {
    	logger.registerMethod("claim");
	 	logger.entry();
	 	logger.info("Timeout value: " + timeout);
  		if(!deviceInfo.Open()){
           logger.error("Service not opened");
		   logger.exit();
    	   throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }else if(deviceInfo.Claim()){
            logger.error("This device cannot be claimed at this time");
  		    logger.exit();
            throw new JposException(JposConst.JPOS_E_CLAIMED, 
            		                "This device cannot be claimed at this time");
        }else if(timeout < JposConst.JPOS_FOREVER){
        	logger.error("An invalid timeout parameter was specified.");
     		logger.exit();
        	throw new JposException(JposConst.JPOS_E_ILLEGAL, 
        			                "An invalid timeout parameter was specified.");	    	  
        }
  		logger.exit();
    }

    
    /**
     * This method checks for the open status.
     * @throws jposException  
     */
    public void close() throws JposException {
    	logger.registerMethod("close");
	 	logger.entry();
    	// Only the open state is checked here.
    	if(!deviceInfo.Open()){
     	   logger.error("Service not opened");
		   logger.exit();
           throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
    	}
    	logger.exit();
    }


    /**
     * This method is for checking the Device open and claim.
     * @param command
     * @param data
     * @param obj
     * @throws jposException  
     */
    public void directIO(int command, int[] data, Object obj) throws JposException {
    	logger.registerMethod("directIO");
	 	logger.entry();
    	OpenClaimEnabled();
    	logger.exit();
    }


    /**
     * Acquire a handle for this device. Enable event-callback use, and initialize
     * all properties to nominal startup values.
     * @param logicalName
     * @param eventCallbacks
     * @throws jposException  
     */
    public void open( String logicalName, EventCallbacks eventCallbacks ) throws JposException {
    	logger.registerMethod("open");
	 	logger.entry();
        // A second open is refused before anything is reset, so the callbacks of the first open
        // stay in place.
        if(deviceInfo.Open()){
    	   logger.error("Service is already open.");
		   logger.exit();
    	   throw new JposException(JposConst.JPOS_E_ILLEGAL, "Service is already open.");
    	}
        // Claim, enable, power state and device state are reset to startup values before the
        // callbacks are stored.
        deviceInfo.Claim(false);
        deviceInfo.DeviceEnabled(false);
        deviceInfo.PowerState(JposConst.JPOS_PS_UNKNOWN);
        deviceInfo.State(JposConst.JPOS_S_IDLE);
        this.eventCallbacks = eventCallbacks;
    	logger.exit();
    }
    
    
    /**
     * This releases the currently claimed device.
     * @throws jposException  
     */
    public void release() throws JposException{
    	logger.registerMethod("release");
	 	logger.entry();
    	if(!deviceInfo.Open()){
     	   logger.error("Service not opened");
		   logger.exit();
           throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
    	}else if(!deviceInfo.Claim()){                    
	   	    logger.error("Service does not have exclusive access to the device");
			logger.exit();
     	    throw new JposException(JposConst.JPOS_E_NOTCLAIMED,
    			                    "Service does not have exclusive access to the device");
    	}
    	logger.exit();
    }


    /**
     * Checks the open and claim state before enabling the device and
     * rejects enabling an already enabled device.
     * @param enabled
     * @throws jposException  
     */
    public void setDeviceEnabled( boolean enabled ) throws JposException {
    	logger.registerMethod("setDeviceEnabled");
	 	logger.entry();
	 	logger.info("setDeviceEnabled: " + enabled);
    	if(!deviceInfo.Open()){
           logger.error("Service not opened");
		   logger.exit();
    	   throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
    	}else if(!deviceInfo.Claim()){
           	logger.error("Service does not have exclusive access to the device");
           	logger.exit();
     	    throw new JposException(JposConst.JPOS_E_NOTCLAIMED,
    	                            "Service does not have exclusive access to the device");
    	}else if(enabled && deviceInfo.DeviceEnabled()){
         	logger.error("Device is already enabled");
         	logger.exit();
    	    throw new JposException(JposConst.JPOS_E_ILLEGAL, "Device is already enabled");
    	}
    	logger.exit();
    }
    
	/**
	 * Device Service is opened and claimed and enabled
	 * @throws jposException  
	 */
	protected void OpenClaimEnabled() throws JposException {
		logger.registerMethod("OpenClaimEnabled");
	 	logger.entry();
		// The order open, claimed, enabled decides the error code: E_CLOSED, then E_NOTCLAIMED,
		// then E_ILLEGAL for the first state missing.
		if(!deviceInfo.Open()){
           logger.error("Service not opened");
		   logger.exit();
    	   throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
    	}else if(!deviceInfo.Claim()){
            logger.error("Service does not have exclusive access to the device");
     	    logger.exit();
            throw new JposException(JposConst.JPOS_E_NOTCLAIMED,
    			                    "Service does not have exclusive access to the device");
    	}else if(!deviceInfo.DeviceEnabled()){
            logger.error("Device is not enabled");
     	    logger.exit();
        	throw new JposException(JposConst.JPOS_E_ILLEGAL, "Device is not enabled");
    	}
    	logger.exit();
	}
}
