package com.norsarel.jpos.services.scale;

import com.norsarel.jpos.services.scale.DeviceInfo.NcrReadWeightInfo;
import com.norsarel.jpos.services.scale.DeviceInfo.NcrSynchData;
import com.norsarel.jpos.services.scannerscale.comm.NcrHIDUSB;
import com.norsarel.jpos.services.scannerscale.comm.NcrSerialComm;
import com.norsarel.jpos.services.scannerscale.comm.NcrSocketComm;
import com.norsarel.jpos.services.scannerscale.util.NcrUtils;
import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.events.DataEvent;
import jpos.events.ErrorEvent;

/**
 * This class implement the services which are Request based.
 */

public abstract class NcrRequestService extends NcrScaleService {

	/**
	 * Live weight timer, started and stopped by setStatusNotify.
	 */
	
	protected NcrLiveWeightTimer mLiveWeightTimer;
	private NcrLog logger = new NcrLog(NcrRequestService.class.getName());			// logger	
	/**
	 * Constructor, initialize the entry
	 * @param entry
	 * @throws IOException 
	 */
	public NcrRequestService(JposEntry entry) throws IOException {
		// Log level and port type come from configData, which must already be set up by the
		// superclass constructor or these reads fail.
		super(entry);
        logger.setLogLevel(configData.LogLevel());
		logger.info("Port Type: " + configData.PortType());
		synchData = new NcrSynchData();
	}
	
	/**
	 * Sets status notify capability
	 * 
	 * @param status
	 * @throws JposException
	 */
	public void setStatusNotify(int status) throws JposException {

		// StatusNotify may change only while open, disabled and with the StatusUpdate capability;
		// otherwise E_CLOSED or E_ILLEGAL is thrown.
		if (!deviceInfo.Open()) {
	            logger.error("Service not opened");
	            logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED,"Service not opened");
		} else if (deviceInfo.DeviceEnabled() || (!scaleCapability.StatusUpdate())) {
	            logger.error("Service is illegal");
	            logger.exit();
			throw new JposException(JposConst.JPOS_E_ILLEGAL,"Service is illegal");
		}
		if (scaleCapability.StatusUpdate()) {
			// Any status other than SCAL_SN_ENABLED stops the live weight timer. The new status is
			// stored only after the timer has changed.
			if (status == jpos.ScaleConst.SCAL_SN_ENABLED)
				mLiveWeightTimer.startTimer();
			else
			 	mLiveWeightTimer.stopTimer();
		}

		scaleInfo.StatusNotify(status);
	}

	/**
	 * Enables the user to set the Asynchronous Mode property as desired. As a
	 * result of this, the synchronous or asynchronous subsequent
	 * method calls invoked on the device are controlled.
	 * 
	 * @param async
	 * @throws JposException
	 */
	public void setAsyncMode(boolean async) throws JposException {
		// Only the open state is checked, so AsyncMode can change while the device is claimed or
		// enabled.
		if (!deviceInfo.Open()) {
	            logger.error("Service not opened");
	            logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED,"Service not opened");
		}
		deviceInfo.AsyncMode(async);
	}

	/**
	 * Enables or disables the AutoDisable property.
	 * @param autoDisable
	 * @throws JposException
	 */
	public void setAutoDisable( boolean autoDisable ) throws JposException {
		logger.registerMethod("setAutoDisable");
	 	logger.entry();
	 	logger.info("setAutoDisable: " + autoDisable);
		if ( !deviceInfo.Open() ) {
			logger.error("Service not opened");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		} 
		deviceInfo.AutoDisable( autoDisable );
		logger.exit();
	}
	
	/**
	 * Enables or disables the DataEventEnabled property. As a result,
	 * the occurance of DataEvents in device is enabled or disabled.
	 * @param enabled
	 * @throws JposException
	 */
	public void setDataEventEnabled( boolean enabled ) throws JposException {
		logger.registerMethod("setDataEventEnabled");
	 	logger.entry();
	 	logger.info("setDataEventEnabled: " + enabled);
		if ( !deviceInfo.Open() ) {
			logger.error("Service not opened");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		}
		logger.info("queueWeight size : " + queueWeight.size());
		deviceInfo.DataEventEnabled( enabled );
		NcrReadWeightInfo readWeightInfo = null;
		// A queued reading is delivered only when events are not frozen. If the queue is empty,
		// enabling just sets the flag.
		if ((enabled && (!deviceInfo.FreezeEvents())) ) {
			synchronized (queueWeight) {
				if (queueWeight.size() > 0) {
					readWeightInfo = queueWeight.elementAt(0);
					queueWeight.remove(0);
					// Wakes any thread blocked in wait() on queueWeight now that an entry has been
					// removed.
					queueWeight.notifyAll();
					// The flag is cleared after each delivered entry, so at most one reading goes
					// out per enable and the application must re-enable for the next.
					deviceInfo.DataEventEnabled(false);
					// Only a stable-weight code becomes a DataEvent. Every other extended code is
					// reported as a retryable output ErrorEvent.
					if (readWeightInfo.extendedError() == NcrScaleConstants.ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue()) {                	 		
						logger.info("fireDataEvent : Weight = " + readWeightInfo.readWeight());
						eventCallbacks.fireDataEvent(new DataEvent(this, readWeightInfo.readWeight()));
					} else {
						eventCallbacks.fireErrorEvent(new ErrorEvent(this,readWeightInfo.error(), readWeightInfo.extendedError(), JposConst.JPOS_EL_OUTPUT, JposConst.JPOS_ER_RETRY));
					} 
				}
			}			
			// DataCount mirrors the entries still queued after the removal above.
			deviceInfo.DataCount(queueWeight.size());
			logger.info("queueWeight size : " + queueWeight.size());
		} // end if
		logger.exit();
	}

	/**
	 * Enables or disables the PowerNotify property. As a result,
	 * the power state of the device is enabled or disabled.
	 * @param mode
	 * @throws JposException
	 */
	public void setPowerNotify( int mode ) throws JposException {
                // PowerNotify may change only while the device is disabled. Any change is also
                // refused while it is PN_ENABLED and PowerReporting is PR_NONE.
                if(!deviceInfo.Open()){
	        	   logger.error("Service not opened");
     		       logger.exit();
		           throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
                 }else if((deviceInfo.PowerNotify() == JposConst.JPOS_PN_ENABLED && 
        		           deviceInfo.PowerReporting() == JposConst.JPOS_PR_NONE) ||
        		           deviceInfo.DeviceEnabled()){
        	         		throw new JposException(JposConst.JPOS_E_ILLEGAL);
                         }  
                 deviceInfo.PowerNotify(mode);
	}

	/**
	 * Sets the Tare Weight. 
	 * @param weight
	 * @throws JposException
	 */
	public void setTareWeight( int weight ) throws JposException{
		// Open, claimed and enabled are checked before the capability, so those errors take
		// precedence.
		OpenClaimEnabled();
		// Without the tare capability the stored tare is reset to 0 before the error is thrown.
		if (!scaleCapability.TareWeight()) {
			scaleInfo.TareWeight(0);
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Tare Weight is Illegal");
		} 
		scaleInfo.TareWeight(weight);
	}

	/**
	 * Sets the unit price.
	 * @param price
	 * @throws JposException
	 */
	public void setUnitPrice( long price ) throws JposException {
		OpenClaimEnabled();
		if (!scaleCapability.PriceCalculating()) {
			throw new JposException(JposConst.JPOS_E_ILLEGAL, "Price Calculating is Illegal");
		} 
		scaleInfo.UnitPrice(price);
	}

	/**
	 * Sets exclusively the freeze events flag.
	 * @param freeze
	 * @throws JposException
	 */
	public void setFreezeEvents( boolean freeze ) throws JposException {
		logger.registerMethod("setFreezeEvents");
	 	logger.entry();
	 	logger.info("setDataEventEnabled: " + freeze);
		if ( !deviceInfo.Open() ) {
			logger.error("Service not opened");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		}
		// Unfreezing delivers at most one queued reading, and only if DataEventEnabled is set,
		// with the same DataEvent or ErrorEvent split as setDataEventEnabled.
		if ( !freeze ) {
			NcrReadWeightInfo readWeightInfo = null;
	        synchronized (queueWeight) {              		
                if (queueWeight.size() > 0 && deviceInfo.DataEventEnabled()) {
                	 logger.info("queueWeight size : " + queueWeight.size());
                	 readWeightInfo = queueWeight.elementAt(0);
                	 queueWeight.remove(0);
                	 queueWeight.notifyAll();
                	 deviceInfo.DataEventEnabled(false);
                	 if (readWeightInfo.extendedError() == NcrScaleConstants.ScaleConst.NCR_ESCAL_STABLEWEIGHT.getValue()) {
	                 logger.info("fireDataEvent : Weight = " + readWeightInfo.readWeight());
	                 eventCallbacks.fireDataEvent(new DataEvent(this, readWeightInfo.readWeight()));
                	 } else {
                		 eventCallbacks.fireErrorEvent(new ErrorEvent(this, readWeightInfo.error(), readWeightInfo.extendedError(), JposConst.JPOS_EL_OUTPUT, JposConst.JPOS_ER_RETRY));
                	 }
                }
	        }
	        deviceInfo.DataCount(queueWeight.size());
	        logger.info("queueWeight size : " + queueWeight.size());
		} 
		// Stored after any delivery above, so FreezeEvents still holds its previous value while
		// that event fires.
		deviceInfo.FreezeEvents(freeze);
		logger.exit();
	}

	/**
	 * Sets the ZeroValid flag.
	 * @param valid
	 * @throws JposException
	 */
	public void setZeroValid(boolean valid) throws JposException {
		// Only the open state is required; ZeroValid may change while released or disabled.
		if(!deviceInfo.Open()){
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		}
		scaleInfo.ZeroValid(valid);
	}

	/**
	 * Claim method in service for communication initiation, here we initiate port and start the port.
	 * @param timeout : passed on to the port's open
	 */
	@Override
	public void claim(int timeout) throws JposException {
		logger.registerMethod("claim");
		logger.entry();
		// Open, not-yet-claimed and timeout checks run first, so a rejected claim never touches
		// the port.
		super.claim(timeout);
		try {
			// The port object is built once and reused while ioport stays non-null; later claims
			// only reopen it.
			if(ioport == null){
				if(configData.PortType().equals(NcrUtils.CommunicationType.NCRUSB.toString()))
    			{
					ioport = new NcrSerialComm(eventCallbacks, configData, deviceInfo);
    			}
				else if(configData.PortType().equals(NcrUtils.CommunicationType.SERIAL.toString())){
					ioport = new NcrSerialComm(eventCallbacks, configData, deviceInfo);				
				}else
				if(configData.PortType().equals(NcrUtils.CommunicationType.SOCKET.toString())){
					ioport = new NcrSocketComm(eventCallbacks, configData, deviceInfo);
				}
				else{
					// Any port type not matched above, including an unknown one, gets the HID USB
					// transport.
					ioport = new NcrHIDUSB(eventCallbacks, configData, deviceInfo);
				}				
			}
			ioport.open(timeout);
			// PowerReporting becomes standard only after the port opened without an IOException.
			deviceInfo.PowerReporting(JposConst.JPOS_PR_STANDARD);			
		} catch (IOException e) {
			logger.error("Port is either not Connected or is in Use");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_FAILURE, "Port is either not Connected or is in Use");
		}
		logger.exit();
	}
}
