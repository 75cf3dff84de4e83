/*
 * Drives a USB HID scale: each request is written to the I/O port, and its reply is taken from the
 * shared synchronisation data. Command replies come through getSynchData(0) and live weight
 * through getLiveData. DeviceEnabled enables the scale, loads its configuration into scaleInfo,
 * clears the remote display and checks status. ReadWeight checks status first, then requests a
 * weight in the configured unit and decodes it, while LiveWeight decodes the same reply format
 * into SCAL_SUE_* codes. In weight and status replies, byte 1 holds flags, byte 2 holds status
 * bits, and the bytes from index 3 on are decimal digits, most significant first.
 */
package com.norsarel.jpos.services.scale;

import com.norsarel.jpos.services.scale.DeviceInfo.NcrReadWeightInfo;
import com.norsarel.jpos.services.scale.DeviceInfo.NcrScaleInfo;
import com.norsarel.jpos.services.scale.DeviceInfo.NcrSynchData;
import com.norsarel.jpos.services.scannerscale.comm.INcrIOPort;
import com.norsarel.jpos.services.scannerscale.comm.NcrSerialComm;
import com.norsarel.jpos.services.scannerscale.hydra.NcrDeviceInfo;
import com.norsarel.jpos.services.scannerscale.util.NcrUtils;
import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import jpos.JposConst;
import jpos.JposException;
import jpos.ScaleConst;
import jpos.services.EventCallbacks;

public class NcrNHPI extends INcrIoChannel{
	
	private NcrLog logger = new NcrLog(NcrNHPI.class.getName());
    /**
     * Set once the first configuration reply has fixed the weight unit and maximum weight; later
     * DeviceEnabled calls on this instance leave both as they are.
     */
    private boolean bWeightUnit = false;
    /**
     * Guards the live data read in LiveWeight, so concurrent calls on one instance take the buffer
     * one at a time.
     */
    private final Lock liveDataLock = new ReentrantLock();
	
	public NcrNHPI(INcrIOPort lport, EventCallbacks IEventCallbacks, 
							   NcrSynchData lSynchData, NcrScaleInfo lScaleInfo, int nLogLevel)
	{
		ioport = lport;
		eventCallbacks = IEventCallbacks;
		synchData = lSynchData;
		scaleInfo = lScaleInfo;
		
		logger.setLogLevel(nLogLevel);
	}	
	
	@Override
	public void DeviceEnabled(boolean bOn) throws JposException{
		logger.registerMethod("DeviceEnabled");
		logger.entry();
		
		try{
			// Each command is followed by a getSynchData(0) that takes its reply, even when the
			// reply is ignored, so the next read gets the reply to the next command.
			ioport.sendData(NcrScaleCommands.HidDeviceEnabled());
			
			synchData.getSynchData(0);			
			
			ioport.sendData(NcrScaleCommands.HidDeviceConfiguration());		
			
			// In the configuration reply, byte 0 holds the configuration bits and byte 1 the digit
			// count flag; with no reply, scaleInfo keeps its previous settings.
			byte[] pbyteData = synchData.getSynchData(0);
			if(pbyteData != null){
				ReportScaleConfiguratio(pbyteData[0]);
				DigitWeight(pbyteData[1]);
			}

			ioport.sendData(NcrScaleCommands.HidDeviceClearRemoteDisplay());
			
			synchData.getSynchData(0);			
			
			// Ends with a status request, which throws JPOS_E_FAILURE when the scale gives no
			// reply, so enabling fails on a silent device; the status code itself is discarded.
			HIDUSBScaleStatus(true);
				
		}
		catch (IOException ex){
			// An I/O failure on any of these commands ends as JPOS_E_NOHARDWARE, either here or
			// inside HIDUSBScaleStatus.
			logger.error("No Hardware found..");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
		}
				
	    logger.exit();		
	}


	@Override
	public NcrReadWeightInfo ReadWeight(NcrDeviceInfo deviceInfo) throws JposException {
		
		logger.registerMethod("ReadWeight");
		logger.entry();
		
		byte[] pbyteData   = null;
		int weightData     = 0;
		int nReturnCode    = 0;
		
		byte[] pbyData = null;
		
		NcrReadWeightInfo readWeightInfo = new NcrReadWeightInfo();
		
		
		
		// Status is checked before any weight is requested, and only zero weight, waiting for
		// weight and stable weight let the read go on. Any other code is returned as extendedError
		// in async mode, or thrown as JPOS_E_FAILURE with the code as the extended error
		// otherwise.
		nReturnCode = HIDUSBScaleStatus(true);
		
        if(nReturnCode != NcrScaleConstants.ScaleConst.NCR_ESCAL_ZEROWEIGHT.getValue() && 
        		nReturnCode != NcrScaleConstants.ScaleConst.NCR_ESCAL_WAIT_WEIGHT.getValue() && 
        		nReturnCode != NcrScaleConstants.ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue()){
        	
            if(deviceInfo.AsyncMode()){                  
                readWeightInfo.extendedError(nReturnCode);
                return  readWeightInfo;
            }
            else{
                logger.exit();                
                throw new JposException(JposConst.JPOS_E_FAILURE, 
                						nReturnCode, 
                						NcrUtils.ErrorCodeString(nReturnCode));
            }
        }
        
        // The weight request command depends on the configured unit; pound and kilogram scales
        // take different commands.
        if(scaleInfo.WeightUnit() == ScaleConst.SCAL_WU_POUND)
        	pbyData = NcrScaleCommands.HidDevicePoundUnits();
        else
        	pbyData = NcrScaleCommands.HidDeviceKgsUnits();
        
        try{
        	ioport.sendData(pbyData);


            int nLoop = 0;
            
            nLoop = 2;
            
            int nIndex = 0;  
            
            pbyteData = synchData.getSynchData(0);
            // Resets a static field of NcrSerialComm once the reply is taken; being static, it is
            // shared by all instances in the process.
            NcrSerialComm.nExpectingResponse = 0;
                        
            // No reply gives an error result of JPOS_E_ILLEGAL instead of an exception.
            if(pbyteData == null){
            	logger.error("Error : Unrecognized Status, nReturnCode= " + JposConst.JPOS_E_ILLEGAL);
            	logger.exit();
                readWeightInfo.error(JposConst.JPOS_E_ILLEGAL);
                return  readWeightInfo;
            }
            else{
                nLoop = pbyteData.length;
                // weight digits start after the two flag bytes and the status byte
                nIndex = 3;
                
                // Decodes status byte 2 and flag byte 1. Bit 0x40 gives weight unchanged here,
                // which is neither zero, waiting nor stable, while LiveWeight maps the same bit to
                // stable.
                nReturnCode = ReadWeightDeviceStatus(pbyteData);
                
                // In async mode with data events enabled, any result but stable weight returns
                // weight 0 with the code as extendedError, so zero and waiting weight also end
                // here in that mode.
                if(deviceInfo.AsyncMode() && deviceInfo.DataEventEnabled() && 
                   NcrScaleConstants.ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue() != nReturnCode){

                	readWeightInfo.readWeight(0);
                    readWeightInfo.extendedError(nReturnCode);
                    
                    logger.error("Error : extendedError :  " +  nReturnCode);
                    logger.exit();
                    
                    return  readWeightInfo;
                }

                if(nReturnCode == NcrScaleConstants.ScaleConst.NCR_ESCAL_ZEROWEIGHT.getValue() || 
					      nReturnCode == NcrScaleConstants.ScaleConst.NCR_ESCAL_WAIT_WEIGHT.getValue()){
                            readWeightInfo.readWeight(0);
                            readWeightInfo.extendedError(nReturnCode);
                            
                            logger.error("Error : extendedError :  " + nReturnCode);
                            logger.exit();                            
                            return  readWeightInfo;
                }         
                else if(NcrScaleConstants.ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue() == nReturnCode){
                            readWeightInfo.extendedError(nReturnCode);
                            
                            // Digits from index 3 are accumulated as decimal, most significant
                            // first: bytes 0, 1, 2, 5 give 0, 1, 12, then 125. A byte above 9 sets
                            // the weight to 0, clears synchData and stops.
                            for(;nIndex < nLoop;nIndex++){
                            	weightData =  weightData * 10 + pbyteData[nIndex];

                                if(pbyteData[nIndex] >9){
                                	weightData = 0;
                                	synchData.clear();
                                    break;
                                }
                            }
                }
                else{
            		logger.error("Error Code : " + nReturnCode);
            		logger.exit();
            		// Outside async data-event mode, any other status, such as weight unchanged,
            		// under zero, overweight or not ready, is thrown with the status code as the
            		// JposException error code.
            		throw new JposException(nReturnCode, 
    				NcrUtils.ErrorCodeString(nReturnCode));
                }
            }
        }
        catch(IOException ex){
        	// An I/O failure here becomes JPOS_E_FAILURE, whereas the status check above reports
        	// an I/O failure as JPOS_E_NOHARDWARE.
        	logger.error("Error: " + ex.getMessage());
        	logger.exit();
        	throw new JposException(JposConst.JPOS_E_FAILURE);
        }
        
		logger.info("weightData : " + weightData);
		logger.exit();
		
		readWeightInfo.readWeight(weightData);
		
        return readWeightInfo;
	}
	
	@Override
	public NcrLiveWeightInfo LiveWeight() throws JposException{

    	logger.registerMethod("LiveWeight");
    	logger.entry();		
		
		int nReturnCode = -1;
		
		int nLoop = 0;
		byte[] pbyteData   = null;		
		int weightData     = 0;
		byte[] pbyData     = null;
		
		Lock lock = liveDataLock;
		
		// With no port, the method returns the shared holder with status -1 and its weight left
		// from the previous call.
		if(ioport != null){
			if(scaleInfo.WeightUnit() == ScaleConst.SCAL_WU_POUND)
	        	pbyData = NcrScaleCommands.HidDevicePoundUnits();
	        else
	        	pbyData = NcrScaleCommands.HidDeviceKgsUnits();
		    
	        try{
	        	ioport.sendData(pbyData);
	        }
	        catch(IOException e){
        		logger.error("Error: " + e.getMessage());
        		logger.exit();
        		throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
	        }
		    nLoop = 0;
		    int nIndex = 0;
		    
		    // The lock covers only the live data read, not the unit command sent above.
		    lock.lock();
		    pbyteData = synchData.getLiveData();
		    lock.unlock();
		    
			if(pbyteData != null){
				nLoop = pbyteData.length;
				// weight digits start after the two flag bytes and the status byte
		        nIndex = 3;
		        
				nReturnCode = LiveWeightDeviceStatus(pbyteData);
	            // LiveWeightDeviceStatus returns SCAL_SUE_STABLE_WEIGHT for status bit 0x40 or when
	            // no status bit is set.
	            if(ScaleConst.SCAL_SUE_STABLE_WEIGHT == nReturnCode){
	                // Same digit decoding as ReadWeight: a byte above 9 gives weight 0 and clears
	                // synchData.
	                for(;nIndex < nLoop;nIndex++){
	                    weightData =  weightData * 10 + pbyteData[nIndex];
	                    if(pbyteData[nIndex] >9){
	                    	weightData = 0;
	                    	synchData.clear();
	                        break;
	                    }
	                }
	                logger.info("Live weight : " + weightData);
	                logger.exit();
	                
	                mLiveWeightinfo.mWeightStatus = nReturnCode;
	                mLiveWeightinfo.mWeight = weightData;
	                return mLiveWeightinfo;
				}
				else{
					// Any status other than stable, including under zero, zero, overweight and not
					// ready, reports weight 0 with that status.
					logger.info("Error code : " + nReturnCode + " " + NcrUtils.ErrorCodeString(nReturnCode));
					logger.exit();
					
					mLiveWeightinfo.mWeightStatus = nReturnCode;
	                mLiveWeightinfo.mWeight = 0;
	                return mLiveWeightinfo;
				}
			}
			else{
				// No live data gives status JPOS_E_ILLEGAL, a JposConst code rather than a
				// SCAL_SUE_* one, with weight 0.
				logger.info("Unrecognized Status, nReturnCode= " + JposConst.JPOS_E_ILLEGAL);
				logger.exit();
				mLiveWeightinfo.mWeightStatus = JposConst.JPOS_E_ILLEGAL;
				mLiveWeightinfo.mWeight = 0;
				return mLiveWeightinfo;
			}
		}
		logger.info("ioport is invalid");
		logger.exit();
		mLiveWeightinfo.mWeightStatus = nReturnCode;
		return mLiveWeightinfo;
	}


	
	
	
    /**
     * Decodes configuration bits into scaleInfo. Bit 1 selects UK over USA/Canada mode, 4 selects
     * display, 8 the centre-of-zero LED, 0x10 kilograms (maximum 9995) over pounds (maximum
     * 30000), and 0x20 enforces zero return. For 0x11 this gives UK mode, no display, no LED,
     * kilograms with maximum 9995, and zero return not enforced.
     */
    private void ReportScaleConfiguratio(byte ScaleConfig){
    	
    	if((ScaleConfig & 1) == 0)
    		scaleInfo.OperationMode(NcrScaleConstants.ScaleConfiguration.NCR_CONFIGURATION_USA_CANADA.getValue()); 
    	else
    		scaleInfo.OperationMode(NcrScaleConstants.ScaleConfiguration.NCR_CONFIGURATION_UNITED_KINGDOM.getValue()); 
    	
    	if((ScaleConfig & 4) == 0)
    		scaleInfo.DisplayRequired(NcrScaleConstants.ScaleConfiguration.NCR_CONFIGURATION_NO_DISPLAY.getValue()); 
    	else
    		scaleInfo.DisplayRequired(NcrScaleConstants.ScaleConfiguration.NCR_CONFIGURATION_DISPLAY.getValue()); 
    	
    	if((ScaleConfig & 8) == 0)
    		scaleInfo.CenterofZeroLED(NcrScaleConstants.ScaleConfiguration.NCR_CONFIGURATION_NO_CENTER_ZERO_LED.getValue()); 
    	else
    		scaleInfo.CenterofZeroLED(NcrScaleConstants.ScaleConfiguration.NCR_CONFIGURATION_CENTER_ZERO_LED.getValue()); 
    	
    	if(!bWeightUnit){
    		if((ScaleConfig & 0x10) == 0){    		    
    		    scaleInfo.WeightUnit(ScaleConst.SCAL_WU_POUND);
    		    scaleInfo.MaximumWeight(30000);
    		}
    		else{    		    
    		    scaleInfo.WeightUnit(ScaleConst.SCAL_WU_KILOGRAM); 
    		    scaleInfo.MaximumWeight(9995);
    		}
    		bWeightUnit = true;
    	}
    	
    	if((ScaleConfig & 0x20) == 0)
    		scaleInfo.EnforceZeroReturn(NcrScaleConstants.ScaleConfiguration.NCR_CONFIGURATION_DONOT_ENFORCE_ZERO_RETURN.getValue()); 
    	else
    		scaleInfo.EnforceZeroReturn(NcrScaleConstants.ScaleConfiguration.NCR_CONFIGURATION_ENFORCE_ZERO_RETURN.getValue()); 
    	
    }
	
    /**
     * Bit 1 set selects five-digit weight; clear selects four-digit.
     */
    private void DigitWeight(byte ScaleDigit){
    	
    	if((ScaleDigit & 1) == 0)
    		scaleInfo.DigitWeight(NcrScaleConstants.ScaleConfiguration.NCR_CONFIGURATION_FOUR_DIGIT_WEIGHT.getValue()); 
    	else
    		scaleInfo.DigitWeight(NcrScaleConstants.ScaleConfiguration.NCR_CONFIGURATION_FIVE_DIGIT_WEIGHT.getValue()); 
    }
    /**
     * Maps status byte 2 to a SCAL_SUE_* code. The first matching bit wins, checked in the order
     * 0x10, 0x40, 0x08, 0x04, 0x02, 0x20. Bits 0x10 and 0x02 both give under zero, and no bit set
     * gives stable weight, the same as 0x40.
     */
    private int LiveWeightDeviceStatus(byte[] liveData){
    	
    	logger.registerMethod("LiveWeightDeviceStatus");
    	logger.entry();
    	
    	int nErrorCode = ScaleConst.SCAL_SUE_NOT_READY;    	    	
    	
    	// Needs at least three bytes; a shorter reply throws ArrayIndexOutOfBoundsException.
    	byte Status = liveData[2];

    	
		if((Status & 0x10) != 0)
			nErrorCode = ScaleConst.SCAL_SUE_WEIGHT_UNDER_ZERO;
		else if((Status & 0x40) != 0)
			nErrorCode = ScaleConst.SCAL_SUE_STABLE_WEIGHT;
		else if((Status & 8) != 0)
			nErrorCode = ScaleConst.SCAL_SUE_WEIGHT_ZERO;
		else if((Status & 4) != 0)
			nErrorCode = ScaleConst.SCAL_SUE_WEIGHT_OVERWEIGHT;
		else if((Status & 2) != 0)
			nErrorCode = ScaleConst.SCAL_SUE_WEIGHT_UNDER_ZERO;
		else if((Status & 0x20) != 0)
			nErrorCode = ScaleConst.SCAL_SUE_NOT_READY;
		else
			nErrorCode = ScaleConst.SCAL_SUE_STABLE_WEIGHT;

    	

		logger.info(" Status Update Event : " + nErrorCode);
		logger.exit();		
    	
    	return nErrorCode;
    }    
	
	/**
	 * Uses the same bit order as LiveWeightDeviceStatus, but 0x40 gives weight unchanged. Bit 0x08
	 * gives zero weight only when scaleInfo reports zero valid, otherwise waiting for weight. Byte
	 * 1 flags are checked only when the status result has the value of NCR_STATUS_SUCCESS: flag 1
	 * with pound units gives failure, and if that leaves success, flag 4 gives unstable, 8 failure
	 * and 0x10 timeout, first match winning.
	 */
	private int ReadWeightDeviceStatus(byte[] pbyReadData){
		logger.registerMethod("ReadWeightDeviceStatus");
		logger.entry();
		
		int nErrorCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue();
		byte nFlag = 0;
		
		byte Status = pbyReadData[2];
		
		
		if((Status & 0x10) != 0)
			nErrorCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_UNDERZERO.getValue();
		else if((Status & 0x40) != 0)
			nErrorCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_WEIGHTUNCHANGED.getValue();
		else if((Status & 8) != 0)
		{
			if (scaleInfo.zeroValid())
			{
				nErrorCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_ZEROWEIGHT.getValue();
			}
			else
				nErrorCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_WAIT_WEIGHT.getValue();
		}
		else if((Status & 4) != 0)
			nErrorCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_OVERWEIGHT.getValue();
		else if((Status & 2) != 0)
			nErrorCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_UNDERZERO.getValue();
		else if((Status & 0x20) != 0)
			nErrorCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_NOTREADY.getValue();
		else
			nErrorCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue();

		if(nErrorCode == NcrScaleConstants.ScaleError.NCR_STATUS_SUCCESS.getValue()){
			nFlag = pbyReadData[1];
			if((nFlag & 1 ) != 0){
				if(scaleInfo.WeightUnit() == ScaleConst.SCAL_WU_POUND)
		 			nErrorCode = NcrScaleConstants.ScaleError.NCR_STATUS_E_FAILURE.getValue();
			}
			if(nErrorCode == NcrScaleConstants.ScaleError.NCR_STATUS_SUCCESS.getValue()){
				if((nFlag & 4) != 0)
					nErrorCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_UNSTABLE.getValue();
				else if((nFlag & 8) != 0)
					nErrorCode = NcrScaleConstants.ScaleError.NCR_STATUS_E_FAILURE.getValue();
			    else if((nFlag & 0x10) != 0)
					nErrorCode = NcrScaleConstants.ScaleError.NCR_STATUS_E_TIMEOUT.getValue();
			}
		}

		logger.info(" Error Code : " + nErrorCode);
		logger.exit();
		
		return nErrorCode;
	}
	
	/**
	 * Sends the status command and waits for its reply; no reply throws JPOS_E_FAILURE and an I/O
	 * error throws JPOS_E_NOHARDWARE. With Slow true the reply is decoded by
	 * ReadWeightDeviceStatus, and with Slow false the result is 0; both callers here pass true.
	 */
	private int HIDUSBScaleStatus(boolean Slow) throws JposException{

		logger.registerMethod("HIDUSBScaleStatus");
		logger.entry();		
		
		
        int nReturnCode = 0;
        
        byte[] pbyteData = null;
        
        try{
        	ioport.sendData(NcrScaleCommands.HidScaleStatus());
        
            pbyteData = synchData.getSynchData(0);
            if(pbyteData == null){
            	logger.error("Error: jpos.JposConst.JPOS_E_FAILURE");
            	logger.exit();
            	throw new JposException(JposConst.JPOS_E_FAILURE);
            }
            if(pbyteData != null && Slow)
            	nReturnCode = ReadWeightDeviceStatus(pbyteData);  
        }
        catch (IOException ex){
    		logger.error("No Hardware found..");
    		logger.exit();
    		throw new JposException(JposConst.JPOS_E_NOHARDWARE, "No Hardware found");
        	
        }
        
		logger.exit();
		
        return nReturnCode;
    }	
}
