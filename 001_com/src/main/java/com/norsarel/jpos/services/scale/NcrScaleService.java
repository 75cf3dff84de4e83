/*
 * Supplies the JavaPOS Scale property getters and the open step shared by concrete scale services,
 * on top of the device, scale and capability state that NcrScaleDeviceService holds. open lets the
 * superclass run first, then builds an INcrIOPort from the configured port type: the serial,
 * socket and NCRUSB settings each create a port object, and any other type creates a HID USB port
 * plus a listener thread started for it. Most getters first check deviceInfo.Open() and throw
 * JPOS_E_CLOSED when the service is not open, then return a value from deviceInfo, scaleInfo,
 * scaleCapability or configData. Weight readings wait in queueWeight, whose size becomes
 * DataCount.
 */
package com.norsarel.jpos.services.scale;

import static jpos.JposConst.JPOS_E_CLOSED;
import static jpos.JposConst.JPOS_E_ILLEGAL;
import static jpos.JposConst.JPOS_E_NOTCLAIMED;

import com.norsarel.jpos.services.scale.DeviceInfo.NcrReadWeightInfo;
import com.norsarel.jpos.services.scale.DeviceInfo.NcrSynchData;
import com.norsarel.jpos.services.scannerscale.comm.INcrIOPort;
import com.norsarel.jpos.services.scannerscale.comm.NcrHIDUSB;
import com.norsarel.jpos.services.scannerscale.comm.NcrHIDUSBListenerThread;
import com.norsarel.jpos.services.scannerscale.comm.NcrSerialComm;
import com.norsarel.jpos.services.scannerscale.comm.NcrSocketComm;
import com.norsarel.jpos.services.scannerscale.util.NcrUtils;
import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;
import java.util.Vector;

import jpos.JposException;
import jpos.config.JposEntry;
import jpos.services.EventCallbacks;

/**
 * Abstract, so a concrete subclass supplies the rest of the service and inherits open and these
 * getters; commDevice and synchData are protected and left null here for subclasses to fill.
 */
public abstract class NcrScaleService extends NcrScaleDeviceService {
    private NcrLog logger =  new NcrLog(NcrScaleService.class.getName());
    protected INcrIOPort ioport = null;
    protected INcrIoChannel commDevice = null;
    protected NcrSynchData synchData = null;
    /**
     * Created empty by the constructor and never replaced here; getDataCount reads its size while
     * holding its monitor.
     */
    protected Vector<NcrReadWeightInfo> queueWeight = null;
    /**
     * Created at most once per instance, in the HID branch of open; nothing here clears it, so a
     * later open keeps the same thread instead of starting another.
     */
    public NcrHIDUSBListenerThread hidUSBListenerThread = null;
    
    public NcrScaleService(JposEntry propEntry) throws IOException {
        super(propEntry);
        queueWeight = new Vector<NcrReadWeightInfo>();
        // configData is dereferenced right after the superclass constructor returns, so that
        // constructor must already have set it; logging from here on uses its level.
        logger.setLogLevel(configData.LogLevel());
    }
    
    @Override
    public void open(String logicalDeviceName, EventCallbacks cb) throws JposException {
        logger.registerMethod("open");
        logger.entry();
        // The superclass open runs first because the port code below uses eventCallbacks,
        // configData and deviceInfo.
        super.open(logicalDeviceName, cb);
        // PortType is matched by exact, case-sensitive string equality against the enum names; a
        // value matching none of the three takes the final HID USB branch.
        if (configData.PortType().equals(NcrUtils.CommunicationType.NCRUSB.toString())) {
		    // Every branch creates a port only while ioport is still null, so a port from an
		    // earlier open is kept even if the configured type has changed since.
		    if (ioport == null) ioport = new NcrSerialComm(this.eventCallbacks,this.configData,deviceInfo);
		}
        else if (configData.PortType().equals(NcrUtils.CommunicationType.SERIAL.toString())) {
            if (ioport == null) ioport = new NcrSerialComm(this.eventCallbacks,this.configData,deviceInfo);
        }
        else if (configData.PortType().equals(NcrUtils.CommunicationType.SOCKET.toString())) {
            if (ioport == null) ioport = new NcrSocketComm(this.eventCallbacks,this.configData,deviceInfo);
        }
        else {
            if (ioport == null) {
                try {
                    ioport = new NcrHIDUSB(this.eventCallbacks,this.configData,deviceInfo);
                } catch (IOException e) {
                    // A failure to create the HID port reaches the caller as JPOS_E_ILLEGAL with
                    // the IOException message; ioport stays null and no listener thread is
                    // started.
                    JposException jse = new JposException(JPOS_E_ILLEGAL, e.getMessage());
                    throw jse;
                }
            }
            if (hidUSBListenerThread == null) {
                // The listener gets the port just created or kept, the tag SCALE and the
                // configured log level, and starts at once.
                hidUSBListenerThread =new NcrHIDUSBListenerThread(this.ioport,"SCALE", configData.LogLevel());
                hidUSBListenerThread.start();
            }
        }
        logger.exit();
    }
    
    /**
     * Firmware comparison is not offered: once open, the answer is always false.
     */
    public boolean getCapCompareFirmwareVersion() throws JposException {
        if( deviceInfo.Open() ) {
            return false;
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    /**
     * Statistics reporting is not offered; once open, false is returned.
     */
    public boolean getCapStatisticsReporting() throws JposException {
        if( deviceInfo.Open() ) {
            return false;
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    /**
     * Same fixed false answer as the other unsupported capabilities.
     */
    public boolean getCapUpdateStatistics() throws JposException {
        if( deviceInfo.Open() ) {
            return false;
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    /**
     * Unlike the fixed capabilities above, this one is read from scaleCapability and logged before
     * being returned.
     */
    public boolean getCapStatusUpdate() throws JposException {
        logger.registerMethod("getCapStatusUpdate");
        logger.entry();
        if( deviceInfo.Open() ) {
            logger.info("getCapStatusUpdate: "+scaleCapability.StatusUpdate());
            logger.exit();
            return scaleCapability.StatusUpdate();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    public boolean getCapUpdateFirmware() throws JposException {
        if( deviceInfo.Open() ) {
            return false;
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    /**
     * Returns the stored StatusNotify setting; it decides whether the IO channel fires status
     * update events.
     */
    public int getStatusNotify() throws JposException {
        logger.registerMethod("getStatusNotify");
        logger.entry();
        if( deviceInfo.Open() ) {
            logger.info("StatusNotify: "+scaleInfo.StatusNotify());
            logger.exit();
            return scaleInfo.StatusNotify();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    public boolean getAsyncMode() throws JposException {
        logger.registerMethod("getAsyncMode");
        logger.entry();
        if( deviceInfo.Open() ) {
            logger.info("AsyncMode: "+deviceInfo.AsyncMode());
            logger.exit();
            return deviceInfo.AsyncMode();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    public boolean getAutoDisable() throws JposException {
        logger.registerMethod("getAutoDisable");
        logger.entry();
        if( deviceInfo.Open() ) {
            logger.info("AutoDisable: "+deviceInfo.AutoDisable());
            logger.exit();
            return deviceInfo.AutoDisable();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
       
    /**
     * The display-text flag read here also decides, in getMaxDisplayTextChars, whether the stored
     * character count is forced to 0.
     */
    public boolean getCapDisplayText() throws JposException {
        if( deviceInfo.Open() ) {
            logger.info("DisplayText: "+scaleCapability.DispalyText());
            logger.exit();
            return scaleCapability.DispalyText();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    /**
     * This capability comes from deviceInfo rather than scaleCapability, and the closed case
     * throws without a logger exit call.
     */
    public int getCapPowerReporting() throws JposException {
        if( deviceInfo.Open() ) {
            return deviceInfo.PowerReporting();
        }
        else {
            logger.error("Service not opened");
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    public boolean getCapPriceCalculating() throws JposException {
        if( deviceInfo.Open() ) {
            return scaleCapability.PriceCalculating();
        }
        else {
            logger.error("Service not opened");
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    public boolean getCapTareWeight() throws JposException {
        if( deviceInfo.Open() ) {
            return scaleCapability.TareWeight();
        }
        else {
            logger.error("Service not opened");
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    public boolean getCapZeroScale() throws JposException {
        if( deviceInfo.Open() ) {
            return scaleCapability.ZeroScale();
        }
        else {
            logger.error("Service not opened");
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }

    /**
     * DataCount is refreshed from the queue on every call, so with three queued readings
     * deviceInfo.DataCount becomes 3 and 3 is returned.
     */
    public int getDataCount() throws JposException {
        if( deviceInfo.Open() ) {
            // The size is taken while holding the queue's own monitor; the returned value is read
            // back from deviceInfo after the lock is released.
            synchronized (queueWeight) {
                deviceInfo.DataCount(queueWeight.size());   
            }
            return deviceInfo.DataCount();
        }
        else {
            logger.error("Service not opened");
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    public boolean getDataEventEnabled() throws JposException {
        logger.registerMethod("getDataEventEnabled");
        logger.entry();
        if( deviceInfo.Open() ) {
            logger.info("DataEventEnabled: "+deviceInfo.DataEventEnabled());
            logger.exit();
            return deviceInfo.DataEventEnabled();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    /**
     * When the scale cannot display text, MaxDisplayTextChars is overwritten with 0 before being
     * read, so callers see 0 whatever was stored; otherwise the stored value is returned
     * unchanged.
     */
    public int getMaxDisplayTextChars() throws JposException {
        logger.registerMethod("getMaxDisplayTextChars");
        logger.entry();
        if( deviceInfo.Open() ) {
            if (!scaleCapability.DispalyText()) {
                scaleInfo.MaxDisplayTextChars(0);
            }
            logger.info("MaxDisplayTextChars: "+scaleInfo.MaxDisplayTextChars());
            logger.exit();
            return scaleInfo.MaxDisplayTextChars();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
   }
    
    public int getPowerNotify() throws JposException {
    	 if( deviceInfo.Open() ) {
             return deviceInfo.PowerNotify();
         }
         else {
             logger.error("Service not opened");
             logger.exit();
             throw new JposException(JPOS_E_CLOSED, "Service not opened");
         }
    }
    
    public int getPowerState() throws JposException {
    	 if( deviceInfo.Open() ) {
             return deviceInfo.PowerState();
         }
         else {
             logger.error("Service not opened");
             logger.exit();
             throw new JposException(JPOS_E_CLOSED, "Service not opened");
         }
    }
    
    /**
     * Returned without checking the price-calculating capability, unlike getUnitPrice.
     */
    public long getSalesPrice() throws JposException {
        logger.registerMethod("getSalesPrice");
        logger.entry();
        if( deviceInfo.Open() ) {
            logger.info("getSalesPrice: "+scaleInfo.SalesPrice());
            logger.exit();
            return scaleInfo.SalesPrice();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    /**
     * Runs OpenClaimEnabled before anything else, and any exception it throws ends the call.
     * Without the tare capability the stored tare is reset to 0 and JPOS_E_ILLEGAL is thrown, so
     * no stored tare is ever returned from a scale lacking that capability.
     */
    public int getTareWeight() throws JposException {
        OpenClaimEnabled();
        if (!scaleCapability.TareWeight()) {
            scaleInfo.TareWeight(0);
            throw new JposException(JPOS_E_ILLEGAL, "CapTareWeight is false");
        }
        return scaleInfo.TareWeight();
    }
    
    /**
     * Same pattern as getTareWeight but gated on price calculating: the stored unit price is reset
     * to 0 and JPOS_E_ILLEGAL is thrown when the capability is false.
     */
    public long getUnitPrice() throws JposException {
        OpenClaimEnabled();
        if (!scaleCapability.PriceCalculating()) {
            scaleInfo.UnitPrice(0L);
            throw new JposException(JPOS_E_ILLEGAL, "CapPriceCalculating is false");
        }
        return scaleInfo.UnitPrice();
    }
    
    public boolean getCapDisplay() throws JposException {
        if( deviceInfo.Open() ) {
            return scaleCapability.Display();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
 
    /**
     * Read from scaleInfo as last stored; no value is computed or refreshed here.
     */
    public int getMaximumWeight() throws JposException {
        logger.registerMethod("getMaximumWeight");
        logger.entry();
        if( deviceInfo.Open() ) {
            logger.info("Maximum Weight: "+scaleInfo.MaximumWeight());
            logger.exit();
            return scaleInfo.MaximumWeight();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    public int getWeightUnit() throws JposException {
        logger.registerMethod("getWeightUnit");
        logger.entry();
        if( deviceInfo.Open() ) {
            logger.info("Weight Unit: "+scaleInfo.WeightUnit());
            logger.exit();
            return scaleInfo.WeightUnit();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    /**
     * The only getter here with no open check, so State can be read on a closed service.
     */
    public int getState() throws JposException {
        return deviceInfo.State();
    }
   
    /**
     * The closed case throws JPOS_E_CLOSED without logging, unlike most of its neighbours.
     */
    public boolean getZeroValid() throws JposException {
        if( deviceInfo.Open() ) {
            return scaleInfo.zeroValid();
        }
        else {
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    public String getCheckHealthText() throws JposException {
        logger.registerMethod("getCheckHealthText");
        logger.entry();
        if( deviceInfo.Open() ) {
            logger.exit();
            return deviceInfo.CheckHealthText();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
            
    }
    
    /**
     * Returns the claim flag from deviceInfo, only after the open check.
     */
    public boolean getClaimed() throws JposException {
        logger.registerMethod("getClaimed");
        logger.entry();
        if( deviceInfo.Open() ) {
            logger.info("Claimed: "+deviceInfo.Claim());
            logger.exit();
            return deviceInfo.Claim();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }

    /**
     * Two checks in order: not open gives JPOS_E_CLOSED, open but unclaimed gives
     * JPOS_E_NOTCLAIMED; only a claimed service sees the enabled flag.
     */
    public boolean getDeviceEnabled() throws JposException {
        logger.registerMethod("getDeviceEnabled");
        logger.entry();
        if( deviceInfo.Open() ) {
            if (!deviceInfo.Claim()) {
                logger.error("Service does not have exclusive access to the device");
                logger.exit();
                throw new JposException(JPOS_E_NOTCLAIMED, "Service does not have exclusive access to the device");
            }
            else {
                logger.info("DeviceEnabled: "+deviceInfo.DeviceEnabled());
                logger.exit();
                return deviceInfo.DeviceEnabled();
            }
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
            
    }
    
    /**
     * The description is copied from configData into deviceInfo on every call, so the returned
     * value follows the current configuration rather than whatever deviceInfo held before.
     */
    public String getDeviceServiceDescription() throws JposException {
        logger.registerMethod("getDeviceServiceDescription");
        logger.entry();
        if( deviceInfo.Open() ) {
            deviceInfo.DeviceServiceDescription(configData.DeviceServiceDescription());
            logger.info("DeviceServiceDescription: "+deviceInfo.DeviceServiceDescription());
            logger.exit();
            return deviceInfo.DeviceServiceDescription();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
           
    }
    
    /**
     * As with the description, the version is copied from configData into deviceInfo on each call
     * before being returned.
     */
    public int getDeviceServiceVersion() throws JposException {
        logger.registerMethod("getDeviceServiceVersion");
        logger.entry();
        if( deviceInfo.Open() ) {
            deviceInfo.DeviceServiceVersion(configData.DeviceServiceVersion());
            logger.info("DeviceServiceVersion: "+deviceInfo.DeviceServiceVersion());
            logger.exit();
            return deviceInfo.DeviceServiceVersion();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    public boolean getFreezeEvents() throws JposException {
        logger.registerMethod("getFreezeEvents");
        logger.entry();
        if( deviceInfo.Open() ) {
            logger.info("FreezeEvents: "+deviceInfo.FreezeEvents());
            logger.exit();
            return deviceInfo.FreezeEvents();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    /**
     * Copied from configData into deviceInfo each time, like the service description.
     */
    public String getPhysicalDeviceDescription() throws JposException {
        logger.registerMethod("getPhysicalDeviceDescription");
        logger.entry();
        if( deviceInfo.Open() ) {
            deviceInfo.PhysicalDeviceDescription(configData.PhysicalDeviceDescription());
            logger.info("PhysicalDeviceDescription: "+deviceInfo.PhysicalDeviceDescription());
            logger.exit();
            return deviceInfo.PhysicalDeviceDescription();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
    /**
     * Also refreshed from configData on every call before being read back.
     */
    public String getPhysicalDeviceName() throws JposException {
        logger.registerMethod("getPhysicalDeviceName");
        logger.entry();
        if( deviceInfo.Open() ) {
            deviceInfo.PhysicalDeviceName(configData.PhysicalDeviceName());
            logger.info("PhysicalDeviceName: "+deviceInfo.PhysicalDeviceName());
            logger.exit();
            return deviceInfo.PhysicalDeviceName();
        }
        else {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JPOS_E_CLOSED, "Service not opened");
        }
    }
    
}
