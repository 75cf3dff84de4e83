/*
 * Provides the base JavaPOS scanner service: it loads configuration from the JposEntry, holds
 * shared device state in deviceInfo, and checks the open, claimed and enabled states before
 * operations. Overrides that call these versions through super get the state checks first, so a
 * failed check throws a JposException before any port work. Apart from the resets in open and the
 * text set by checkHealth, its methods only check state and throw. Firmware and statistics
 * requests always end in JPOS_E_ILLEGAL once the state checks pass.
 */
package com.norsarel.jpos.services.scanner;

import com.norsarel.jpos.services.scannerscale.hydra.NcrConfigurationData;
import com.norsarel.jpos.services.scannerscale.hydra.NcrDeviceInfo;
import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.io.IOException;

import jpos.JposConst;
import jpos.JposException;
import jpos.ScannerConst;
import jpos.config.JposEntry;
import jpos.services.BaseService;
import jpos.services.EventCallbacks;
import jpos.services.ScannerService113;

public abstract class NcrScannerDeviceService implements ScannerService113,
		BaseService, JposConst, ScannerConst {

	/**
	 * Holds the open, claim, enable, power and event state that each check in this class reads.
	 */
	protected NcrDeviceInfo deviceInfo;
	protected NcrConfigurationData configData;
	/**
	 * Set by open to the caller's callbacks; null before open.
	 */
	protected EventCallbacks eventCallbacks = null;

	private NcrLog logger = new NcrLog(NcrScannerDeviceService.class.getName());

	public NcrScannerDeviceService(JposEntry entry) throws IOException {

		deviceInfo = new NcrDeviceInfo();
		configData = new NcrConfigurationData();
		// Configuration is loaded before its log level is read, so the logger uses the configured
		// level from the first message.
		configData.IntializingConfigurationData(entry);
		logger.setLogLevel(configData.LogLevel());
		logger.write("NcrDeviceService constructor....");

	}

	public void compareFirmwareVersion(String firmwareFileName,
			int[] compareFirmwareResult) throws JposException {

		// The state check runs first, so a closed, unclaimed or disabled device gets that state's
		// error rather than JPOS_E_ILLEGAL.
		OpenClaimEnabled();

		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"compareFirmwareVersion not Implemented");

	}
	
    public void updateFirmware(String firmwareFileName) 
        throws JposException
    {
    	OpenClaimEnabled();
    	throw new JposException(JposConst.JPOS_E_ILLEGAL, "CapUpdateFirmware is false");

    }

	public void resetStatistics(String statisticsBuffer) throws JposException {

		OpenClaimEnabled();

		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"CapStatisticsReporting or CapUpdateStatistics is false");
	}

	public void retrieveStatistics(String[] statisticsBuffer)
			throws JposException {

		OpenClaimEnabled();

		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"CapStatisticsReporting is false");

	}

	public void updateStatistics(String statisticsBuffer) throws JposException {

		OpenClaimEnabled();

		throw new JposException(JposConst.JPOS_E_ILLEGAL,
				"updateStatistics not Implemented");
	}

	public void checkHealth(int level) throws JposException {
		logger.registerMethod("checkHealth");
		logger.entry();
		String healthText;
		logger.info("CheckHealth level: " + level);
		// check open/claimed and device enabled.
		OpenClaimEnabled();

		// Only JPOS_CH_INTERNAL sets CheckHealthText. JPOS_CH_EXTERNAL and JPOS_CH_INTERACTIVE
		// return without changing it, and any other level stores the error text and throws
		// JPOS_E_ILLEGAL.
		switch (level) {
		case JposConst.JPOS_CH_INTERNAL:
			healthText = "Internal HCheck : Successful";
			logger.info(healthText);
			logger.exit();
			deviceInfo.CheckHealthText(healthText);
			break;
		case JposConst.JPOS_CH_EXTERNAL:
			break;
		case JposConst.JPOS_CH_INTERACTIVE:
			break;

		default:
			deviceInfo
					.CheckHealthText("The specified health check level is not supported by the Device Service.");
			logger.error("The specified health check level is not supported by the Device Service.");
			logger.exit();
			throw new JposException(
					JposConst.JPOS_E_ILLEGAL,
					"The specified health check level is not supported by the Device Service.");
		}

		logger.exit();

	}

	public void open(String logicalDeviceName, EventCallbacks newEventCallbacks)
			throws JposException {
		logger.registerMethod("open");
		logger.entry();
		// base perform common operations required by all Open methods.
		if (deviceInfo.Open() == true) {
			// Reopening is rejected so the existing state and callbacks are not reset.
			logger.error("Service is already open.");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_ILLEGAL,
					"Service is already open.");
		}

		// Resets to defaults: unclaimed, disabled, idle, power state unknown and power reporting
		// standard.
		deviceInfo.Claim(false);
		deviceInfo.DeviceEnabled(false);
		deviceInfo.PowerState(JPOS_PS_UNKNOWN);
		deviceInfo.State(JPOS_S_IDLE);
		deviceInfo.PowerReporting(JposConst.JPOS_PR_STANDARD);
		eventCallbacks = newEventCallbacks;
		logger.exit();
	}

	/**
	 * Checks run in order: open, not already claimed, then a valid timeout. The claimed flag is
	 * left unchanged.
	 */
	public void claim(int timeout) throws JposException {

		logger.registerMethod("claim");
		logger.entry();
		logger.info("Timeout value: " + timeout);
		if (deviceInfo.Open() == false) {
			logger.error("Service not opened");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		}

		if (deviceInfo.Claim()) {
			logger.error("This device cannot be claimed at this time");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_CLAIMED,
					"This device cannot be claimed at this time");
		}

		// JPOS_FOREVER (-1) is the lowest accepted value: -1 and any non-negative timeout pass,
		// while -2 is rejected.
		if (timeout < JposConst.JPOS_FOREVER) {
			logger.error("An invalid timeout parameter was specified.");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_ILLEGAL,
					"An invalid timeout parameter was specified.");
		}
		logger.exit();
	}

	public void setDeviceEnabled(boolean deviceEnabled) throws JposException {

		logger.registerMethod("setDeviceEnabled");
		logger.entry();
		logger.info("setDeviceEnabled: " + deviceEnabled);
		if (deviceInfo.Open() == false) {
			logger.error("Service not opened");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		}

		if (deviceInfo.Claim() == false) {
			logger.error("Service does not have exclusive access to the device");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_NOTCLAIMED,
					"Service does not have exclusive access to the device");
		}
		// Enabling an enabled device is refused, but disabling is accepted in any state. The new
		// value is not stored by this method.
		if (deviceEnabled == true && deviceInfo.DeviceEnabled() == true) {
			logger.error("Device is already enabled");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_ILLEGAL,
					"Device is already enabled");
		}
		logger.exit();
	}

	/**
	 * Checks only that the service is open and claimed.
	 */
	public void release() throws JposException {

		logger.registerMethod("release");
		logger.entry();
		// check whether open or not.
		if (deviceInfo.Open() == false) {
			logger.error("Service not opened");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		}
		// check whether claimed or not.
		if (deviceInfo.Claim() == false) {
			logger.error("Service does not have exclusive access to the device");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_NOTCLAIMED,
					"Service does not have exclusive access to the device");
		}
		logger.exit();
	}

	public void close() throws JposException {

		logger.registerMethod("close");
		logger.entry();
		// if not open then return 101
		if (deviceInfo.Open() == false) {
			logger.error("Service not opened");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		}
		logger.exit();
	}

	/**
	 * Only the state checks run; command, data and object are not read here.
	 */
	public void directIO(int command, int[] data, Object object)
			throws JposException {

		logger.registerMethod("directIO");
		logger.entry();
		OpenClaimEnabled();
		logger.exit();

	}

	/**
	 * Requires open and claimed but, unlike OpenClaimEnabled, not enabled, so input can be cleared
	 * while the device is disabled.
	 */
	public void clearInput() throws JposException {

		logger.registerMethod("clearInput");
		logger.entry();
		// check open / claim.
		// if not open return 101
		if (deviceInfo.Open() == false) {
			logger.error("Service not opened");
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		}

		// if not claimed return 103
		if (deviceInfo.Claim() == false) {
			logger.error("Service does not have exclusive access to the device");
			throw new JposException(JposConst.JPOS_E_NOTCLAIMED,
					"Service does not have exclusive access to the device");
		}
		logger.exit();

	}

	/**
	 * Same two checks as clearInput.
	 */
	public void clearInputProperties() throws JposException {

		if (deviceInfo.Open() == false) {
			logger.error("Service not opened");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		}

		if (deviceInfo.Claim() == false) {
			logger.error("Service does not have exclusive access to the device");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_NOTCLAIMED,
					"Service does not have exclusive access to the device");
		}
		logger.exit();
	}

	/**
	 * Shared precondition for operations that need the device in use. The check order decides
	 * which error wins: a closed service reports JPOS_E_CLOSED even if it is also disabled, and a
	 * claimed but disabled one reports JPOS_E_DISABLED.
	 */
	protected void OpenClaimEnabled() throws JposException {

		logger.registerMethod("OpenClaimEnabled");
		logger.entry();
		// if not open return 101
		if (deviceInfo.Open() == false) {
			logger.error("Service not opened");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_CLOSED, "Service not opened");
		}

		// if not claimed return 103
		if (deviceInfo.Claim() == false) {
			logger.error("Service does not have exclusive access to the device");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_NOTCLAIMED,
					"Service does not have exclusive access to the device");
		}
		// if not enabled return 105
		if (deviceInfo.DeviceEnabled() == false) {
			logger.error("Device is not enabled");
			logger.exit();
			throw new JposException(JposConst.JPOS_E_DISABLED,
					"Cannot perform this operation while the device is disabled");
		}
		logger.exit();

	}

}
