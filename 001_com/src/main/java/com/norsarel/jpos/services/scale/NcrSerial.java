/*
 * Talks to a serial scale by sending command bytes through an INcrIOPort and taking each reply
 * from the shared NcrSynchData. deviceStatus sends a status query, records the weight unit and
 * maximum weight from the first reply with a known unit code, and turns the status byte into a
 * scale result code through GetLiveStatus. DeviceEnabled and ReadWeight both begin with that
 * status query; ReadWeight then sends a read-weight command only for a stable non-zero weight and
 * parses its ASCII digits. LiveWeight sends its own command, reads the live-data slot and fills
 * mLiveWeightinfo. The static NcrSerialComm.nExpectingResponse is set by deviceStatus before its
 * send and reset to 0 after status and weight replies.
 */
package com.norsarel.jpos.services.scale;

import static jpos.JposConst.JPOS_E_FAILURE;
import static jpos.JposConst.JPOS_E_ILLEGAL;
import static jpos.ScaleConst.SCAL_SN_ENABLED;
import static jpos.ScaleConst.SCAL_WU_KILOGRAM;
import static jpos.ScaleConst.SCAL_WU_POUND;

import com.norsarel.jpos.services.scale.DeviceInfo.NcrReadWeightInfo;
import com.norsarel.jpos.services.scale.DeviceInfo.NcrScaleInfo;
import com.norsarel.jpos.services.scale.DeviceInfo.NcrSynchData;
import com.norsarel.jpos.services.scannerscale.comm.INcrIOPort;
import com.norsarel.jpos.services.scannerscale.comm.NcrSerialComm;
import com.norsarel.jpos.services.scannerscale.hydra.NcrDeviceInfo;
import com.norsarel.jpos.services.scannerscale.util.NcrUtils;
import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposException;
import jpos.events.StatusUpdateEvent;
import jpos.services.EventCallbacks;

public class NcrSerial extends INcrIoChannel {
    private NcrLog logger = new NcrLog(NcrSerial.class.getName());
    /**
     * Stays false until a status reply carries a known unit code; after that the unit and maximum
     * weight are not read again for this instance.
     */
    private boolean bWeightUnit = false;
    
    /**
     * synchData and scaleInfo are kept as references, so replies and scale properties are shared
     * with whoever passed them in.
     */
    public NcrSerial(INcrIOPort ioport,EventCallbacks cb,NcrSynchData synchData,NcrScaleInfo scaleInfo, int logLevel) {
        super();
        this.ioport = ioport;
        this.eventCallbacks = cb;
        this.synchData = synchData;
        this.scaleInfo = scaleInfo;
        logger.setLogLevel(logLevel);
    }
  
    /**
     * When skipStatusEvent is true, no StatusUpdateEvent is fired. Both callers in this class pass
     * true.
     */
    private int deviceStatus(boolean skipStatusEvent) throws JposException {
        logger.registerMethod("deviceStatus");
        logger.entry();
        int nReturnCode = 0;

        byte []command = NcrScaleCommands.SerialScaleStatus(); 
        try {
            // The static expected-response count is 8 when exactly one listener is registered and
            // 7 when there are more; with no listener it keeps its previous value.
            if( NcrSerialComm.listeners.size() == 1 ) {
                NcrSerialComm.nExpectingResponse = 8;    
            }
            else if( NcrSerialComm.listeners.size() > 1 ) {
                NcrSerialComm.nExpectingResponse = 7;
            }   
            ioport.sendData(command);
        }
        catch(IOException e) {
        }
         
        // The reply is taken from slot 0; a null result means no usable reply and becomes
        // JPOS_E_ILLEGAL below.
        byte[] synchData =  this.synchData.getSynchData(0);
        // reset expectingResponse
        NcrSerialComm.nExpectingResponse = 0;

        if(synchData == null) {
            nReturnCode = JPOS_E_ILLEGAL;
            logger.info("Unrecognized Status, nReturnCode : "+nReturnCode);
            logger.exit();
            return nReturnCode;
        }
        
        if (!bWeightUnit) {
            int value = 0;
            // Byte 2 is an ASCII unit code: '0' selects pounds, '1' to '3' select kilograms with
            // different fixed maximum weights, and anything else throws JPOS_E_ILLEGAL, leaving
            // bWeightUnit false so the next status query tries again.
            switch(synchData[2]) {
            case '0':
                value = SCAL_WU_POUND;
                scaleInfo.MaximumWeight(30000);
                break;
            case '1':
                value = SCAL_WU_KILOGRAM;
                scaleInfo.MaximumWeight(9995);
                break;
            case '2':
                value = SCAL_WU_KILOGRAM;
                scaleInfo.MaximumWeight(13995);
                break;
            case '3':
                value = SCAL_WU_KILOGRAM;
                scaleInfo.MaximumWeight(15000);
                break;
            default:
                logger.exit();
                throw new JposException(JPOS_E_ILLEGAL,"Invalid Weight Unit");
            }
            scaleInfo.WeightUnit(value);
            bWeightUnit = true;
        }
        
        // Byte 6 of the reply carries the status character.
        nReturnCode = GetLiveStatus(synchData[6]);
        // An event is fired only when StatusNotify is enabled and the caller did not ask to skip
        // it; the returned code is the same either way.
        if( scaleInfo.StatusNotify() == SCAL_SN_ENABLED && !skipStatusEvent) {
            eventCallbacks.fireStatusUpdateEvent(new StatusUpdateEvent(this,nReturnCode));
        }
        logger.info("Error Code : "+nReturnCode+"Status Update Event : "+nReturnCode);
        logger.exit();
        return nReturnCode;
    }
    
    private int GetLiveStatus(int nError) {
        logger.registerMethod("GetLiveStatus");
        logger.entry();
        int nReturnCode = 0;
        // Status characters '0' to '6' (0x30 to 0x36) map to scale result codes; any other byte
        // yields JPOS_E_ILLEGAL.
        switch (nError) {
        case 0x30:  // Not Ready   
            nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_NOTREADY.getValue();
            logger.info("Scale Not Ready, nReturnCode="+nReturnCode);
            break;
        case 0x31:  // Non-stable weight available
            nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_UNSTABLE.getValue();
            logger.info("Non-stable weight available, nReturnCode= "+nReturnCode);
            break;
        case 0x32:  // Over max weight
            nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_OVERWEIGHT.getValue();
            logger.info("Weight over maximum, nReturnCode= "+nReturnCode);
            break;
        case 0x33:  // Stable zero weight available
            nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_ZEROWEIGHT.getValue();
            // A stable zero is reported as WAIT_WEIGHT while scaleInfo.zeroValid() is false, so it
            // counts as a zero weight only when that flag is true.
            if( !scaleInfo.zeroValid()) {
                nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_WAIT_WEIGHT.getValue();
            }
            logger.info("Stable zero weight available, nReturnCode= "+nReturnCode);
            break;
        case 0x34:  // Stable nonzero weight available
            nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue();
            logger.info("Stable nonzero weight available, nReturnCode= "+nReturnCode);
            break;
        case 0x35:  // Duplicate weight
            nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_WEIGHTUNCHANGED.getValue();
            logger.info("Weight already sent, nReturnCode= "+nReturnCode);
            break;
        case 0x36:  // Underweight(invalid tare)
            nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_UNDERZERO.getValue();
            logger.info("Scale Under Zero, nReturnCode= "+nReturnCode);
            break;
        default:
            nReturnCode = JPOS_E_ILLEGAL;
            logger.info("Unrecognized Status, nReturnCode= "+nReturnCode);
            break;
        }
        logger.exit();
        return nReturnCode;
    }
    @Override
    public void DeviceEnabled(boolean enable) throws JposException 
    {
        logger.registerMethod("DeviceEnabled");
        logger.entry();
        if (enable) {
            // Enabling runs one status query, which also fixes the unit and maximum weight on
            // first success; the status code is discarded, though a bad unit code still throws.
            // Disabling sends nothing.
            deviceStatus(true);
        }
        logger.exit();
    }
    
    @Override
    public NcrReadWeightInfo ReadWeight(NcrDeviceInfo deviceInfo) throws JposException 
    {
        logger.registerMethod("ReadWeight");
        logger.entry();
        byte[] command = null;
        int nReturnCode = 0;
        int nWeight = 0;
        NcrReadWeightInfo rwInfo = new NcrReadWeightInfo();

        // check scale status
        nReturnCode = deviceStatus(true);

        // Only zero, wait-for-weight and stable statuses go on. Any other code is returned through
        // rwInfo.error in async mode, or thrown as JPOS_E_FAILURE with that code as the extended
        // error in sync mode.
        if (nReturnCode != NcrScaleConstants.ScaleConst.NCR_ESCAL_ZEROWEIGHT.getValue() && 
                nReturnCode != NcrScaleConstants.ScaleConst.NCR_ESCAL_WAIT_WEIGHT.getValue() &&
                nReturnCode != NcrScaleConstants.ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue()) {
            if (deviceInfo.AsyncMode()) {
                rwInfo.error(nReturnCode);
                return rwInfo;
            }
            else {
                logger.exit();
                throw new JposException(JPOS_E_FAILURE, nReturnCode, NcrUtils.ErrorCodeString(nReturnCode));
            }
        }

        // With the inner test, a read-weight command is sent only for a stable non-zero status:
        // after the filter above the inner condition admits only that status, which this outer
        // condition always accepts. Zero and wait statuses fall through to a zero weight.
        if (!deviceInfo.AsyncMode() || !deviceInfo.DataEventEnabled() || (nReturnCode == NcrScaleConstants.ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue())) {
        
            if((nReturnCode != NcrScaleConstants.ScaleConst.NCR_ESCAL_ZEROWEIGHT.getValue()) && (nReturnCode != NcrScaleConstants.ScaleConst.NCR_ESCAL_WAIT_WEIGHT.getValue())) {
                try {
                    // send read weight command
                    command = NcrScaleCommands.SerialReadWeight();
                    ioport.sendData(command);
                    // get weight
                    byte[] synchData = null;
                    int nDigit = 0;
                    synchData = this.synchData.getSynchData(0);
                    /* reset expectingResponse */
                    NcrSerialComm.nExpectingResponse = 0;
    
                    if(synchData == null) {
                        logger.info("Unrecognized Status, nReturnCode= "+JPOS_E_ILLEGAL);
                        logger.exit();
                        rwInfo.error(JPOS_E_ILLEGAL);
                        return rwInfo;
                    }
    
                    int length = synchData.length;
                    // Digits run from index 2 up to length-4, skipping two leading and three
                    // trailing bytes. Example: a 9-byte reply with '0','1','2','5' at indices 2 to
                    // 5 gives ((0*10+1)*10+2)*10+5 = 125. A byte above '9' sets the weight to 0
                    // and stops.
                    for (int nCount = 2; nCount < length-2-1; nCount++) {
                        nWeight =nWeight*10;
                        nDigit = synchData[nCount]-0x30;
                        if (nDigit > 9) {
                            nWeight = 0;
                            break;
                        }
                        nWeight = nWeight + nDigit;
                    }
                    // Only a stable status gets here; the reading is marked with it.
                    rwInfo.extendedError(nReturnCode);
                }
                catch(IOException ioex) {
                    logger.error("Error: "+ioex.getMessage());
                    logger.exit();
                    rwInfo.error(JPOS_E_FAILURE);
                    return rwInfo;
                }
                rwInfo.readWeight(nWeight);
                logger.info("nWeight : "+nWeight);
                logger.exit();
                return rwInfo;
            }
        }
        // Reached for stable zero or wait-for-weight status: the weight is 0 and the status is
        // passed back as the extended error, logged at error level.
        rwInfo.readWeight(0);
        rwInfo.extendedError(nReturnCode);
        logger.error("Error : extendedError :  "+nReturnCode);
        logger.exit();
        return rwInfo;
    }
    
    @Override
    public NcrLiveWeightInfo LiveWeight() throws JposException {
        logger.registerMethod("LiveWeight");
        logger.entry();
        byte []command = null;
        command = NcrScaleCommands.SerialLiveWeight();
        try {
            // A send failure is caught and dropped here; the outcome then depends on what
            // getLiveData returns.
            ioport.sendData(command);
        }
        catch(IOException e) {
        }
        int nReturnCode = 0;
        int nWeight = 0;
        int nDigit = 0;
        // Live replies come from their own slot, separate from slot 0 used by status and weight
        // reads.
        byte []synchData = this.synchData.getLiveData();
        // Without a reply only the status becomes JPOS_E_ILLEGAL; mWeight keeps whatever it held
        // before.
        if(synchData == null) {
            nReturnCode = JPOS_E_ILLEGAL;
            logger.info("Unrecognized Status, nReturnCode= "+nReturnCode);
            logger.exit();
            mLiveWeightinfo.mWeightStatus = nReturnCode;
            return mLiveWeightinfo ;
        }
        
        // Byte 1 of the live reply is the status character.
        int code = synchData[1];
        // The status is stored even when no weight follows it, as the SCAL_SUE_* code of its
        // character '0'..'6' (not ready, unstable, overweight, zero, stable, unchanged, under zero).
        mLiveWeightinfo.mWeightStatus = SERIAL_LIVE_STATUS[code - 0x30];
        // only a stable weight (0x34) carries a usable value
        if (code != 0x34) {
            logger.exit();
            return mLiveWeightinfo;
        }
        
        int length = synchData.length;
        // Digits run from index 3 up to length-3. Example: a 10-byte reply with
        // '0','0','1','5','0' at indices 3 to 7 gives 150. A byte above '9' sets the weight to 0
        // and stops.
        for (int nCount = 3; nCount < length-3+1; nCount++) {
            nWeight =nWeight*10;
            nDigit = synchData[nCount]-0x30;
            if (nDigit > 9) {
                nWeight = 0;
                break;
            }
            nWeight = nWeight + nDigit;
        }
        // mLiveWeightinfo is reused across calls and only a stable reply overwrites mWeight, so
        // for other statuses the last stable weight stays in it.
        mLiveWeightinfo.mWeight = nWeight;
        logger.info("Live weight : "+nWeight);
        logger.exit();
        return mLiveWeightinfo;
    }
   
}
