/*
 * Talks to a scale over a serial-style port: each operation sends a command built by
 * NcrScaleCommands through ioport, then takes the reply from the shared NcrSynchData queue, which
 * other code fills. deviceStatus asks for status, learns the weight unit and maximum weight from
 * the first reply that carries a known unit code, and maps the status byte to a scale code, firing
 * a StatusUpdateEvent when notification is enabled. ReadWeight runs that status query first and
 * sends the read command only for a stable nonzero weight. LiveWeight sends the live command and
 * fills the mLiveWeightinfo record from the reply.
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

import jpos.JposConst;
import jpos.JposException;
import jpos.ScaleConst;
import jpos.events.StatusUpdateEvent;
import jpos.services.EventCallbacks;

public class NcrUsbSerial extends INcrIoChannel {
	private NcrLog logger = new NcrLog(NcrUsbSerial.class.getName());
	/**
	 * Becomes true once a status reply yields a known weight unit, so later replies skip unit
	 * detection. An unknown unit code throws and leaves it false, so the next status query tries
	 * again.
	 */
	private boolean bWeightUnit = false;

	public NcrUsbSerial(INcrIOPort ioport,
			EventCallbacks eventCallbacks, NcrSynchData synchData,
			NcrScaleInfo scaleInfo, int logLeval) {
		this.ioport = ioport;
		this.eventCallbacks = eventCallbacks;
		this.synchData = synchData;
		this.scaleInfo = scaleInfo;
		logger.setLogLevel(logLeval);
	}

	/**
	 * Returns the mapped status code; skipStatusEvent only suppresses the event, and both callers
	 * here pass false.
	 */
	private int deviceStatus(boolean skipStatusEvent) throws JposException {

		logger.registerMethod("deviceStatus");
		logger.entry();
       
		int nReturnCode = 0;
		
		try {

			// sending status command to scale
			ioport.sendData(NcrScaleCommands.SerialScaleStatus());

		} catch (IOException e) {
			throw new JposException(JposConst.JPOS_E_NOHARDWARE);
		}

		// Waits up to about a second for the reply and throws JPOS_E_FAILURE on timeout.
		byte[] byt_status = synchData.getSynchData(0);

		if (byt_status == null) {

			nReturnCode = JposConst.JPOS_E_ILLEGAL;

			logger.info("Unrecognized Status, nReturnCode : " + nReturnCode);
			logger.exit();

			return (nReturnCode);
		}

		// wheather weight unit is to be looked for
		if (!bWeightUnit) {
			// get weight unit
			int nWeightUnit = 0;
			// Byte 2 of the reply selects unit and capacity, e.g. 0x32 gives kilograms with
			// MaximumWeight 13995, while 0x30 gives pounds with 30000.
			switch (byt_status[2]) {
			case (byte) 0x30:
				nWeightUnit = ScaleConst.SCAL_WU_POUND;
				scaleInfo.MaximumWeight(30000);
				break;
			case (byte) 0x31:
				nWeightUnit = ScaleConst.SCAL_WU_KILOGRAM;
				scaleInfo.MaximumWeight(9995);
				break;
			case (byte) 0x32:
				nWeightUnit = ScaleConst.SCAL_WU_KILOGRAM;
				scaleInfo.MaximumWeight(13995);
				break;
			case (byte) 0x33:
				nWeightUnit = ScaleConst.SCAL_WU_KILOGRAM;
				scaleInfo.MaximumWeight(15000);
				break;
			default:
				logger.exit();
				throw (new JposException(JposConst.JPOS_E_ILLEGAL, "Invalid Weight Unit"));
			}

			scaleInfo.WeightUnit(nWeightUnit);

			bWeightUnit = true;
		}
		
		// Byte 6 holds the status character that GetLiveStatus maps.
		byte statusCode = byt_status[6];
		//Scale Status Byte
		if (System.getProperty("os.name").contains("linux")) {
			statusCode = byt_status[6];
		}
		nReturnCode = GetLiveStatus(statusCode);
		// raising  StatusUpdateEvent
		if (scaleInfo.StatusNotify() == ScaleConst.SCAL_SN_ENABLED)	{
			if (!skipStatusEvent)
				eventCallbacks.fireStatusUpdateEvent(new StatusUpdateEvent(
						this, nReturnCode));
		}
        logger.info("Error Code : " + nReturnCode + "Status Update Event : " + nReturnCode);
        logger.exit();
        
		return (nReturnCode);

	}

	/**
	 * Maps status bytes 0x30 to 0x36 to NCR_ESCAL_* values, and any other byte gives
	 * JPOS_E_ILLEGAL. For 0x33 the zero-weight code is replaced by the wait-weight code unless
	 * scaleInfo.zeroValid() is true.
	 */
	private int GetLiveStatus(int nStatusByte) {
		
		logger.registerMethod("GetLiveStatus");
		logger.entry();
        
		int nReturnCode = 0;
		
		switch ((byte) nStatusByte) {
		case (byte) 0x30:
			nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_NOTREADY.getValue();
			logger.info("Scale Not Ready, nReturnCode=" + nReturnCode);
			break;
		case (byte) 0x31:
			nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_UNSTABLE.getValue();
			logger.info("Non-stable weight available, nReturnCode= " + nReturnCode);
			break;
		case (byte) 0x32:
			nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_OVERWEIGHT.getValue();
			logger.info("Weight over maximum, nReturnCode= " + nReturnCode);
			break;
		case (byte) 0x33:
			nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_ZEROWEIGHT.getValue();
			if(!scaleInfo.zeroValid())
				nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_WAIT_WEIGHT.getValue();
			logger.info("Stable zero weight available, nReturnCode= " + nReturnCode);
			break;
		case (byte) 0x34:
			nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue();
			logger.info("Stable nonzero weight available, nReturnCode= " + nReturnCode);
			break;
		case (byte) 0x35:
			nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_WEIGHTUNCHANGED.getValue();
			logger.info("Weight already sent, nReturnCode= " + nReturnCode);
			break;
		case (byte) 0x36:
			nReturnCode = NcrScaleConstants.ScaleConst.NCR_ESCAL_UNDERZERO.getValue();
			logger.info("Scale Under Zero, nReturnCode= " + nReturnCode);
			break;
		default:
			nReturnCode = JposConst.JPOS_E_ILLEGAL;
			logger.info("Unrecognized Status, nReturnCode= " + nReturnCode);
		}
		
		logger.exit();
        
		return nReturnCode;
	}

	// ###################################################################
	// Function : DeviceEnabled()
	// ####################################################################
	@Override
	public void DeviceEnabled(boolean EventEnabled) throws JposException {

		logger.registerMethod("DeviceEnabled");
		logger.entry();
        
		// Enabling with events sends one status query, which learns the weight unit and may fire a
		// StatusUpdateEvent; with EventEnabled false the port is not touched.
		if (EventEnabled)
			deviceStatus(false);
		
		logger.exit();
       
		return;

	}

	/**
	 * Returns a weight only for a stable nonzero status. Zero and wait-weight statuses return
	 * weight 0 with the status as extendedError, and other statuses throw in synchronous mode or
	 * come back as the error in async mode.
	 */
	@Override
	public NcrReadWeightInfo ReadWeight(NcrDeviceInfo deviceInfo)
			throws JposException {

		logger.registerMethod("ReadWeight");
		logger.entry();
        
		byte[] byt_weight = null;
		NcrReadWeightInfo ReadWeightInfo = new NcrReadWeightInfo();
		int nWeight = 0;
		
		int nReturnCode = deviceStatus(false);

		// Any status besides zero, wait-weight and stable, e.g. under zero, ends here without
		// reading weight.
		if ((nReturnCode != NcrScaleConstants.ScaleConst.NCR_ESCAL_ZEROWEIGHT.getValue())
				&& (nReturnCode != NcrScaleConstants.ScaleConst.NCR_ESCAL_WAIT_WEIGHT.getValue())
				&& (nReturnCode != NcrScaleConstants.ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue())) {

			if (!deviceInfo.AsyncMode()) {
				logger.exit();
				throw new JposException(JposConst.JPOS_E_FAILURE, nReturnCode,
						NcrUtils.ErrorCodeString(nReturnCode));
			} else {

				ReadWeightInfo.error(nReturnCode);
				return (ReadWeightInfo);
			}
		}

		if (deviceInfo.AsyncMode()) {

			if (deviceInfo.DataEventEnabled()) {

				// With async data events, the zero and wait-weight statuses that passed the check
				// above return here.
				if (NcrScaleConstants.ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue() != nReturnCode) {
					ReadWeightInfo.readWeight( 0);
					ReadWeightInfo.extendedError(nReturnCode);
					logger.error("Error : extendedError :  "
							+ nReturnCode);
					logger.exit();
					return (ReadWeightInfo);
				}
			}
		}

		// Reached in synchronous mode or with data events disabled, so zero and wait-weight
		// statuses never lead to a weight read.
		if ((nReturnCode == NcrScaleConstants.ScaleConst.NCR_ESCAL_ZEROWEIGHT.getValue())
				|| (nReturnCode == NcrScaleConstants.ScaleConst.NCR_ESCAL_WAIT_WEIGHT.getValue())) {
			ReadWeightInfo.readWeight(0);
			ReadWeightInfo.extendedError( nReturnCode);
			logger.error("Error : extendedError :  " + nReturnCode);
			logger.exit();
			return (ReadWeightInfo);
		}

		try {
			byte[] byt_weight_cmd = NcrScaleCommands.SerialReadWeight();

			// sending ReadWeight command to the scale
			ioport.sendData(byt_weight_cmd);

			// getting read weight data

			int WEIGHT_STR_START = 2;
			int WEIGHT_STR_END = 1;

			// Throws JPOS_E_FAILURE if no reply arrives in about a second, which bypasses the
			// IOException handler below.
			byt_weight = synchData.getSynchData(0);
			NcrSerialComm.nExpectingResponse = 0;
			if (byt_weight == null) {
				nReturnCode = JposConst.JPOS_E_ILLEGAL;
				logger.info("Unrecognized Status, nReturnCode= " + nReturnCode);
				logger.exit();
				ReadWeightInfo.error(nReturnCode);
				return (ReadWeightInfo);
			}

			// The digit span runs from index 2 to length-4. For a 10-byte reply whose indices 2 to
			// 6 hold '0','1','2','5','0', nWeight goes 0, 1, 12, 125, 1250, and a byte above '9'
			// zeroes the weight and stops the loop.
			int nInitIdx = WEIGHT_STR_START;
			int nByteLength = byt_weight.length
					- (WEIGHT_STR_START + WEIGHT_STR_END);

			for (int indx = nInitIdx; indx < nByteLength; indx++) {
				nWeight = (nWeight * 10) + byt_weight[indx] - 0x030;
				if ((byt_weight[indx] - 0x030) > 9) {
					nWeight = 0;
					break;
				}
			}
			// Only a stable status gets here; the reading is marked with it.
			ReadWeightInfo.extendedError(nReturnCode);

		} catch (IOException e) {
			// On IOException the result keeps weight 0 and error JPOS_E_NOHARDWARE.
			ReadWeightInfo.error(JposConst.JPOS_E_NOHARDWARE);
			logger.error("Error: "+e.getMessage());
			logger.exit();
		}

		ReadWeightInfo.readWeight(nWeight);
		logger.info("nWeight : " + nWeight);
		logger.exit();
	
		return (ReadWeightInfo);
	}

	/**
	 * Each call changes and returns the mLiveWeightinfo field rather than building a new object.
	 */
	@Override
	public NcrLiveWeightInfo LiveWeight() throws JposException {
		
		logger.registerMethod("LiveWeight");
		logger.entry();
        
		int nWeight = 0;
		int nReturnCode;
		byte[] byt_liveweight = null;
		
		byte[] byt_live_cmd = NcrScaleCommands.SerialLiveWeight();

		try {
			// Sending LiveWeight start command to Scale
			ioport.sendData(byt_live_cmd);
		} catch (IOException e) {
			throw new JposException(JposConst.JPOS_E_NOHARDWARE);
		}

		// Getting Live Weight from the Scale
		// use System's Live reading byte[]
		int WEIGHT_STR_START = 3;
		nReturnCode = 0;
		// getLiveData returns null instead of throwing when nothing arrives in about half a
		// second.
		byt_liveweight = synchData.getLiveData();
		
		// If no live data arrives within getLiveData's wait, the status becomes JPOS_E_ILLEGAL.
		if(byt_liveweight == null)
		{
			logger.info("Unrecognized Status, nReturnCode= " + JposConst.JPOS_E_ILLEGAL);
			logger.exit();
			mLiveWeightinfo.mWeightStatus = JposConst.JPOS_E_ILLEGAL;
			return (mLiveWeightinfo);
		}
		
		// Stored as the SCAL_SUE_* code of the status character, as NcrSerial does.
		mLiveWeightinfo.mWeightStatus = SERIAL_LIVE_STATUS[byt_liveweight[1] - 0x30];
		nReturnCode = 0;
		// Only status character 0x34 leads to a weight parse; other statuses return with mWeight
		// left unchanged.
		if (byt_liveweight[1] != (byte) 0x34) {
			logger.exit();
			return (mLiveWeightinfo);
		}

		// Digits run from index 3 to length-3, so a 10-byte reply parses indices 3 to 7, five
		// digits.
		int nInitIdx = WEIGHT_STR_START;
		int nByteLength = byt_liveweight.length
				- WEIGHT_STR_START + 1;

		for (int indx = nInitIdx; indx < nByteLength; indx++) {
			nWeight = (nWeight * 10) + byt_liveweight[indx]
					- 0x030;
			if ((byt_liveweight[indx] - 0x030) > 9) {
				nWeight = 0;
				break;
			}
		}
        
		logger.info("Live weight : " + nWeight);
        logger.exit();
        mLiveWeightinfo.mWeight = nWeight;

		return (mLiveWeightinfo);
	}

}
