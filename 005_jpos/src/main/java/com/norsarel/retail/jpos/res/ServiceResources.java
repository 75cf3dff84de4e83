/*
 * Provides the common message table for device services. It holds generic JavaPOS state and error
 * texts, a one-line description of each device service, and a per-device model layer communication
 * failure message. The class is a ListResourceBundle, so its only job is to return the key/message
 * table from getContents; the JDK builds the lookup from it, and text is fetched with getString.
 * The keys that the claim, release and checkEntry code passes to getString all appear in this
 * table: InvalidTimeout, NotOpen, NotClaimed, Claimed, NotEnabled, Enabled, NotIdle, ReleaseFailed
 * and CommunicationsFailure. Those names must stay unchanged.
 */
package com.norsarel.retail.jpos.res;

import java.util.ListResourceBundle;

/**
 * The class is loaded by its fully qualified name through ResourceBundle.getBundle. A translated
 * variant would reuse the same keys under a locale-suffixed class name, and any key it omits falls
 * back to this table as the parent bundle.
 */
public class ServiceResources extends ListResourceBundle
{
/**
 * Several keys carry near-identical text, for example CommunicationFailure and
 * CommunicationsFailure, or IllegalTimeout and InvalidTimeout. They are separate entries, and the
 * claim code looks up InvalidTimeout and CommunicationsFailure by those exact spellings, so
 * removing either twin is only possible once no getString call uses it. The device groups pair a
 * <Device>Desc key with a <Device>Failed key for the same device name. JPOS_FOREVER in the timeout
 * text is literal wording for the -1 value that claim accepts.
 */
private static final Object[][] contents =
{
{"BadConfigurationData","Configuration data for this service is either invalid or missing."},
{"BadDCVersion","The JavaPOS Device Control must support at least specification level 1.2.0"},
{"BadParameter","One of the parameters contains an invalid value."},
{"BadJCLEntry","The specified device profile is not for the correct device category. "},
{"BadMessage","The message was not properly formatted."},
{"Busy","The current Device Service state does not allow this request."},
{"Claimed","An attempt was made to access a physical device that is claimed by another Device Control instance."},
{"CommunicationFailure","Communication with the Model Layer failed."},
{"CommunicationsFailure","Communication with the Model Layer has failed."},
{"ConnectionLost","The connection to the Model Layer was lost."},
{"DSAlreadyOpen","The Device Service is already opened. This indicates that the Device Control has a bug."},
{"DiagTestFileParsingError","Unable to parse the diagnostic test file for the attached model."},
{"Enabled","The DeviceEnabled property must be false before accessing this property or method."},
{"Exists","The file name (or other specified value) already exists."},
{"ExternalCheckHealthFailed","External checkHealth failed."},
{"ExternalCheckHealthNotSupported","External checkHealth is not supported by the attached model."},
{"ExternalCheckHealthSuccessful","External checkHealth was successful."},
{"Failure","The Device cannot perform the request procedure, even though the Physical Device is connected to the system, powered on and online."},
{"Illegal","An attempt was made to perform an illegal or unsupported operation with the Device, or an invalid parameter was used."},
{"IllegalTimeout","The timeout parameter may not be negative (except JPOS_FOREVER)."},
{"InitializeFailed","An error occurred during initialization of the Device Service"},
{"InteractiveCheckHealthComplete","Interactive checkHealth complete."},
{"InternalCheckHealthFailed","Internal checkHealth failed."},
{"InternalCheckHealthNotSupported","Internal checkHealth is not supported by the attached model."},
{"InternalCheckHealthSuccessful","Internal checkHealth was successful."},
{"InvalidCheckHealthLevel","The specified checkHealth level is invalid."},
{"InvalidMessageID","The message ID was not valid."},
{"InvalidPropID","The property ID was not valid."},
{"InvalidPropValue","The property value was not valid."},
{"InvalidTimeout","The timeout parameter may not be negative (except JPOS_FOREVER)."},
{"ModelAttachFailed","The model layer module could not be created or attached."},
{"ModelGetPropertyFailed","Failed to retrieve a property from the model layer."},
{"ModelInitializeFailed","The model layer module could not be successfully initialized."},
{"ModelSetPropertyFailed","Failed to store a property in the model layer."},
{"ModelTerminationFailed","The model layer module could not be successfully terminated."},
{"NoDirectIOs","This device does not support any DirectIO commands."},
{"NoExist","The file name (or other specified value) does not exist."},
{"NoHardware","The Physical Device is not corrected to the system or is not powered on."},
{"NoJCLEntry","The JavaPOS JCL entry for the specified device profile could not be located."},
{"NoModelName","The configuration entry defining the model layer module is missing."},
{"NoPowerNotification","This device does not support power notification. Check the CapPowerReporting property before accessing this property."},
{"NoService","The Control cannot communicate with the Service, normally because of a setup or configuration error."},
{"NotClaimed","The claim method must be called successfully before accessing this property or method."},
{"NotEnabled","Cannot perform this operation while the Device is disabled."},
{"NotIdle","The device state must be idle before accessing this property or method."},
{"NotOpen","An attempt was made to access a closed JavaPOS Device."},
{"NotSupported","The requested property or method is not supported by this device."},
{"NullEventCallbacks","The JavaPOS Device Control did not specify a valid EventCallbacks reference."},
{"Offline","The Physical Device is offline."},
{"ReleaseFailed","Exclusive access to the device could not be relinquished."},
{"Timeout","The Service timed out waiting for a response from the Physical Device."},

{"CashDrawerDesc","NCR JavaPOS CashDrawer Device Service"},
{"CheckScannerDesc","NCR JavaPOS Check Scanner Device Service"},
{"MICRDesc","NCR JavaPOS MICR Device Service"},
{"POSPrinterDesc","NCR JavaPOS POSPrinter Device Service"},
{"HardTotalsDesc","NCR JavaPOS HardTotals Device Service"},
{"ScannerDesc","NCR JavaPOS Scanner Device Service"},
{"ScaleDesc","NCR JavaPOS Scale Device Service"},
{"LineDisplayDesc","NCR JavaPOS LineDisplay Device Service"},
{"MSRDesc","NCR JavaPOS MSR Device Service"},
{"KeylockDesc","NCR JavaPOS Keylock Device Service"},
{"MotionSensorDesc","NCR JavaPOS Motion Sensor Device Service"},
{"ToneDesc","NCR JavaPOS Tone Indicator Device Service"},


{"CashDrawerFailed","Failed to communicate with CashDrawer Model Layer"},
{"CheckScannerFailed","Failed to communicate with Check Scanner Model Layer"},
{"MICRFailed","Failed to communicate with MICR Model Layer"},
{"POSPrinterFailed","Failed to communicate with POSPrinter Model Layer"},
{"HardTotalsFailed","Failed to communicate with HardTotals Model Layer"},
{"ScannerFailed","Failed to communicate with Scanner Model Layer"},
{"ScaleFailed","Failed to communicate with Scale Model Layer"},
{"LineDisplayFailed","Failed to communicate with LineDisplay Model Layer"},
{"MSRFailed","Failed to communicate with MSR Model Layer"},
{"KeylockFailed","Failed to communicate with Keylock Model Layer"},
{"MotionSensorFailed","Failed to communicate with Motion Sensor Model Layer"},
{"ToneFailed","Failed to communicate with Tone Indicator Model Layer"},

{"ArrayTooSmall","Array is too small for return data"}
};

/**
 * Override for getContents in ListResource bundle.
 * @return the locale specific resources.
 */
public Object[][] getContents()
{
// Returns the static table without copying it. ListResourceBundle throws NullPointerException for
// a null key or value when it builds its lookup, so every row must hold two non-null strings.
return contents;
}
}
