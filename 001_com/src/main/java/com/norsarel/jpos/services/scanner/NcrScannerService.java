package com.norsarel.jpos.services.scanner;

import com.norsarel.jpos.services.scanner.DeviceInfo.NcrScanDataInfo;
import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;
import java.util.Vector;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;

/**
 * This abstract class is an extension of the
 * <code>NcrScannerDeviceService</code> class. It implements the generic JPOS
 * Scanner property getters and also defines most of the data that interacts
 * with the implementing classes. More information can be found in the
 * <code>NcrScannerDeviceService</code> superclass.
 *
 */

public abstract class NcrScannerService extends NcrScannerDeviceService {

    /**
     * NcrScannerService
     *
     * The "parent" class of this library. This class defines the vector
     * ScanDataQueue which is a queue object that contains a number of
     * NcrScanDataInfo objects. The constructor also sets the log level of the
     * logger from the configuration data.
     *
     * @param entry JposEntry to which the services interface is responding to
     *
     * @throws IOException        (self-explained)
     *
     */

    protected Vector<NcrScanDataInfo> ScanDataQueue = new Vector<NcrScanDataInfo>(10, 10);

    /**
     * The item the scan data getters read from. While it is null, getScanData and getScanDataLabel
     * return an empty array and getScanDataType returns 0.
     */
    protected NcrScanDataInfo scanDataInfo = null;

    /**
     * A shared zero-length array returned whenever there is no data. Every caller gets this same
     * instance, so code must not rely on each call returning a distinct array.
     */
    protected byte[] DummyByte = new byte[0];

    private NcrLog logger = new NcrLog(NcrScannerService.class.getName());

    /**
     * Sets the log level from configData only after super(entry) has returned. Messages logged
     * earlier are not filtered by the configured level.
     */
    public NcrScannerService(JposEntry entry) throws IOException {
        super(entry);

        logger.setLogLevel(configData.LogLevel());
        logger.write("NcrScannerService constructor....");
    } // NcrScannerService constructor

    /**
     * getCapCompareFirmwareVersion
     *
     * Determines whether firmware version can be compared by this Service.
     *
     * @returns value is false since this model does not support this function.
     *
     */
    public boolean getCapCompareFirmwareVersion() throws JposException {
        logger.registerMethod("getCapCompareFirmwareVersion");
        logger.entry();
        // Every getter in this class except getState first checks Open() and throws JPOS_E_CLOSED.
        // Each throw and return calls logger.exit() first so that the entry and exit trace lines
        // stay paired.
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        logger.exit();
        // Always false, whatever the device reports. The same holds for the other firmware and
        // statistics capability getters.
        return false;
    }

    /**
     * getCapUpdateFirmware
     *
     * Determines whether firmware can be updated by this Service.
     *
     * @returns value is false since this model does not support this function.
     *
     */
    public boolean getCapUpdateFirmware() throws JposException {
        logger.registerMethod("getCapUpdateFirmware");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        logger.exit();
        return false;
    }

    /**
     * getCapStatisticsReporting
     *
     * Determines whether statistics can be reported by this Service.
     *
     * @returns value is false since this model does not support this function.
     *
     */
    public boolean getCapStatisticsReporting() throws JposException {
        logger.registerMethod("getCapStatisticsReporting");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        logger.exit();
        return false;
    }

    /**
     * getCapUpdateStatistics
     *
     * Determines whether statistics can be updated by this Service.
     *
     * @returns value is false since this model does not support this function.
     *
     */
    public boolean getCapUpdateStatistics() throws JposException {
        logger.registerMethod("getCapUpdateStatistics");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        logger.exit();
        return false;
    }

    /**
     * CapPowerReporting
     *
     * Retrieves the power reporting capability of the device.
     *
     * @returns value is the power reporting capability held by the device info.
     *
     * @see NcrScannerDeviceInfo
     *
     */
    public int getCapPowerReporting() throws JposException {
        logger.registerMethod("getCapPowerReporting");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        logger.info("PowerReporting: " + deviceInfo.PowerReporting());
        logger.exit();
        return deviceInfo.PowerReporting();
    }

    /**
     * getPowerNotify
     *
     * Retrieves the power notify value held by the device info.
     *
     * @returns value is the current power notify setting.
     *
     * @see NcrScannerDeviceInfo
     *
     */
    public int getPowerNotify() throws JposException {
        logger.registerMethod("getPowerNotify");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        logger.info("PowerNotify: " + deviceInfo.PowerNotify());
        logger.exit();
        return deviceInfo.PowerNotify();
    }

    /**
     * getPowerState
     *
     * Retrieves the power state value held by the device info.
     *
     * @returns value is the current power state of the device.
     *
     * @see NcrScannerDeviceInfo
     *
     */
    public int getPowerState() throws JposException {
        logger.registerMethod("getPowerState");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        logger.info("PowerState: " + deviceInfo.PowerState());
        logger.exit();
        return deviceInfo.PowerState();
    }

    /**
     * getAutoDisable
     *
     * Retrieves the AutoDisable property held by the device info.
     *
     * @returns value is the AutoDisable property of the device.
     *
     */
    public boolean getAutoDisable() throws JposException {
        logger.registerMethod("getAutoDisable");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }
        logger.info("AutoDisable: " + deviceInfo.AutoDisable());
        logger.exit();
        return deviceInfo.AutoDisable();
    }

    /**
     * getDataCount
     *
     * Retrieves the data count held by the device info.
     *
     * @returns value is the current data count.
     *
     */
    public int getDataCount() throws JposException {
        // Unlike the other getters, this one never calls registerMethod, entry or exit, so reading
        // DataCount leaves no entry or exit trace.
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }
        return deviceInfo.DataCount();
    }

    /**
     * getDataEventEnabled
     *
     * Retrieves the DataEventEnabled property held by the device info.
     *
     * @returns value is true if data events are enabled.
     *
     */
    public boolean getDataEventEnabled() throws JposException {
        logger.registerMethod("getDataEventEnabled");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        logger.info("DataEventEnabled: " + deviceInfo.DataEventEnabled());
        logger.exit();
        return deviceInfo.DataEventEnabled();
    }

    /**
     * getCheckHealthText
     *
     * Returns the text of the last health check.
     *
     * @returns value is a String produced by the interactive and internal
     *          health checks.
     *
     */
    public String getCheckHealthText() throws JposException {
        logger.registerMethod("getCheckHealthText");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        logger.exit();
        return deviceInfo.CheckHealthText();
    }

    /**
     * getClaimed
     *
     * Returns whether this service has exclusive access to the device.
     *
     * @returns value is the current claim status of the device.
     *
     */
    public boolean getClaimed() throws JposException {
        logger.registerMethod("getClaimed");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        logger.info("Claimed: " + deviceInfo.Claim());
        logger.exit();
        return deviceInfo.Claim();
    }

    /**
     * getDeviceEnabled
     *
     * Returns whether the device is enabled. Not accessible if the device is
     * not claimed.
     *
     * @returns value is the enabled status of the device.
     *
     */
    public boolean getDeviceEnabled() throws JposException {
        logger.registerMethod("getDeviceEnabled");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        // The Open check comes first. A closed service therefore reports JPOS_E_CLOSED even when
        // it is also not claimed, and JPOS_E_NOTCLAIMED is only seen once the service is open.
        if (!deviceInfo.Claim()) {
            logger.error("Service does not have exclusive access to the device");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_NOTCLAIMED, "Service does not have exclusive access to the device");
        }

        logger.info("DeviceEnabled: " + deviceInfo.DeviceEnabled());
        logger.exit();
        return deviceInfo.DeviceEnabled();
    }

    /**
     * getDeviceServiceDescription
     *
     * Refreshes the device service description from the configuration data,
     * logs it and returns it.
     *
     * @returns value is a String describing the device service.
     *
     */
    public String getDeviceServiceDescription() throws JposException {
        logger.registerMethod("getDeviceServiceDescription");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        // Each read copies the configured value into deviceInfo before returning it. Any value set
        // on deviceInfo by other code is overwritten here, and the same applies to the version,
        // physical description and physical name getters.
        deviceInfo.DeviceServiceDescription(configData.DeviceServiceDescription());
        logger.info("DeviceServiceDescription: " + deviceInfo.DeviceServiceDescription());
        logger.exit();
        return deviceInfo.DeviceServiceDescription();
    }

    /**
     * getDeviceServiceVersion
     *
     * Refreshes the device service version from the configuration data, logs
     * it and returns it.
     *
     * @returns value is the device service version number.
     *
     */
    public int getDeviceServiceVersion() throws JposException {
        logger.registerMethod("getDeviceServiceVersion");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        deviceInfo.DeviceServiceVersion(configData.DeviceServiceVersion());
        logger.info("DeviceServiceVersion: " + deviceInfo.DeviceServiceVersion());
        logger.exit();
        return deviceInfo.DeviceServiceVersion();
    }

    /**
     * getFreezeEvents
     *
     * Returns whether event delivery is currently frozen.
     *
     * @returns value is the current status of the freeze events.
     *
     */
    public boolean getFreezeEvents() throws JposException {
        logger.registerMethod("getFreezeEvents");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        logger.info("FreezeEvents: " + deviceInfo.FreezeEvents());
        logger.exit();
        return deviceInfo.FreezeEvents();
    }

    /**
     * getPhysicalDeviceDescription
     *
     * Returns a description of the physical device, from the configuration
     * data.
     *
     * @returns value is the description as defined by the configuration data.
     *
     */
    public String getPhysicalDeviceDescription() throws JposException {
        logger.registerMethod("getPhysicalDeviceDescription");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        deviceInfo.PhysicalDeviceDescription(configData.PhysicalDeviceDescription());
        logger.info("PhysicalDeviceDescription: " + deviceInfo.PhysicalDeviceDescription());
        logger.exit();
        return deviceInfo.PhysicalDeviceDescription();
    }

    /**
     * getPhysicalDeviceName
     *
     * Returns a name of the physical device, from the configuration data.
     *
     * @returns value is the name as defined by the configuration data.
     *
     */
    public String getPhysicalDeviceName() throws JposException {
        logger.registerMethod("getPhysicalDeviceName");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        deviceInfo.PhysicalDeviceName(configData.PhysicalDeviceName());
        logger.info("PhysicalDeviceName: " + deviceInfo.PhysicalDeviceName());
        logger.exit();
        return deviceInfo.PhysicalDeviceName();
    }

    /**
     * getState
     *
     * Returns the current state of the device.
     *
     * @returns value is the state held by the device info.
     *
     */
    public int getState() {
        // Has no Open check and no logging, so it can be read in any state, including closed. It
        // never throws JposException.
        return (deviceInfo.State());
    }

    /**
     * Returns the device-level DecodeData flag. The label and type getters below ignore this flag
     * and test the flag held on scanDataInfo instead.
     */
    public boolean getDecodeData() throws JposException {
        logger.registerMethod("getDecodeData");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        logger.info("Decode Data: " + deviceInfo.DecodeData());
        logger.exit();
        return deviceInfo.DecodeData();
    }

    /**
     * getScanData
     *
     * Returns the Scanner Data read by the driver, if events are not frozen
     * and scan data is available. Otherwise an empty array is returned.
     *
     * @returns value is the scanner ("bar code") data read by the scanning
     *          device.
     *
     */
    public byte[] getScanData() throws JposException {
        logger.registerMethod("getScanData");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        // The raw data does not depend on either decode flag; only frozen events or a missing item
        // blank it. If FreezeEvents is true, the empty array is returned even when an item is
        // held.
        if (deviceInfo.FreezeEvents() || (scanDataInfo == null)) {
            logger.exit();
            return (DummyByte);
        } else {
            logger.exit();
            return scanDataInfo.Data();
        }
    }

    public byte[] getScanDataLabel() throws JposException {
        logger.registerMethod("getScanDataLabel");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        if (deviceInfo.FreezeEvents()) {
            logger.exit();
            return (DummyByte);
        } else {
            // The label is only exposed when the current item was decoded. For an undecoded item
            // this returns the empty array even though getScanData would return data.
            if ((scanDataInfo == null) || (scanDataInfo.DecodeData() == false)) {
                logger.exit();
                return (DummyByte);
            } else {
                logger.exit();
                return scanDataInfo.DataLabel();
            }
        }
    }

    /**
     * getScanDataType
     *
     * Returns the Scanner Data Type read by the driver, if events are not
     * frozen and the scan data was decoded. Otherwise 0 is returned.
     *
     * @returns value is the scanner ("bar code") data type read by the
     *          scanning device.
     *
     */
    public int getScanDataType() throws JposException {
        logger.registerMethod("getScanDataType");
        logger.entry();
        if (!deviceInfo.Open()) {
            logger.error("Service not opened");
            logger.exit();
            throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
        }

        // Returns 0 when events are frozen, when no item is held, or when the item was not
        // decoded. A caller cannot tell these cases apart from a stored type of 0.
        if (deviceInfo.FreezeEvents()) {
            logger.exit();
            return (0);
        } else {
            if ((scanDataInfo == null) || (scanDataInfo.DecodeData() == false)) {
                logger.exit();
                return (0);
            } else {
                logger.exit();
                return (scanDataInfo.DataType());
            }
        }
    }

}
