/*
 * Holds the English messages that describe POS printer failures and capability gaps, from paper
 * and cover states to image, rotation and kiosk presenter problems. As a ListResourceBundle, the
 * class hands its key/message pairs to the JDK through getContents. ResourceBundle.getBundle
 * resolves it by its fully qualified name and tries locale-suffixed variants of the same name
 * before this default. Lookups are per bundle, so a key shared with another bundle, such as
 * EmptyArray, is resolved separately in each one.
 */
package com.norsarel.retail.jpos.res;

import java.util.ListResourceBundle;

/**
 * The class has no constructor or state beyond the table. A locale-specific translation would be a
 * sibling class whose name adds a locale suffix and which supplies the same keys.
 */
public class POSPrinterServiceResources extends ListResourceBundle
{
/**
 * Keys are matched exactly and case-sensitively. Renaming one breaks any getString call that still
 * uses the old key, and that shows up as MissingResourceException at run time rather than as a
 * compile error. Row order has no effect on lookup. Text such as PTR_RP_NORMAL is literal message
 * wording; it is not a constant reference and is not substituted.
 */
private static final Object[][] contents =
{
{"AlreadyRotated","Only PTR_RP_NORMAL is valid while in rotated print mode."},
{"BadConfiguration","Configuration data was invalid or missing."},
{"BadDualStation","The dual station combination targeted by this request is not supported by this printer."},
{"BadParameter","One of the parameters contains an invalid value."},
{"BufferOverflow","The data is larger than the printer's buffer."},
{"Busy","The printer is busy and cannot process the request now."},
{"ClearInProgress","The request failed because a clear was in progress."},
{"CommunicationFailure","A problem occurred with the I/O connection to the printer."},
{"CoverOpen","One or more of the printer covers are open."},
{"DeviceInErrorState","The request could not be completed because the device is in an error state."},
{"EmptyArray","An array parameter was null or empty."},
{"EmptyString","A string parameter was null or emtpy."},
{"FailedStationSelect","The request failed because the requested print station could not be activated."},
{"BadBarCodeData","The request failed because the bar code string contained invalid data."},
{"GeneralFailure","The printer reported a generic failure."},
{"Illegal","An invalid parameter was used, or the requested operation is illegal at this time."},
{"ImageLoadError","There was a problem loading the image.  Be sure the image format is supported."},
{"ImageNoPixels","There was a problem accessing the pixel data for the image."},
{"ImageScalingError","There was a problem scaling the image."},
{"ImageTooWide","The image is too wide."},
{"InvalidImageFormat","The image is in a format not supported by the device service."},
{"InvalidResponse","The request failed because an invalid response was received from the printer."},
{"InvalidSlipAction","The requested slip action is not valid in the present slip insertion/removal mode."},
{"LowMemory","The operation failed because the system is low on memory."},
{"NoBarCodes","Bar Code printing is not supported on the specified station."},
{"NoGraphics","Graphic printing is not supported on the specified station."},
{"NoHardware","The printer is either not attached, off or offline."},
{"NoKnife","The receipt station of this printer does not support cutting paper."},
{"NoMarkFeed","The receipt station of this printer does not support mark feeding."},
{"NoRotation","This operation is not allowed in rotated print mode."},
{"NoSideways","This operation is not allowed in sideways print mode."},
{"NoSlipFlip","The slip station of this printer does not support slip flipping."},
{"NoStation","The station targeted by this request is not present on this printer."},
{"NoTones","This printer does not support audible tones."},
{"NotRotated","PTR_RP_NORMAL invalid while not in rotated print mode."},
{"PrinterFault","The request failed due to a printer fault."},
{"ReceiptEmpty","The receipt station is out of paper."},
{"RotationNotSupported","The rotation mode requested is not supported on the specified station."},
{"SlipEmpty","There is no form inserted in the slip station."},
{"SlipStillInserted","A slip was still detected in the printer during EndInsertion processing."},
{"ThreadCreationFailure","The device was unable to create a required worker thread."},
{"TransactionsNotSupported","Transactions are not supported by this printer."},
{"BlackMarkFailure","There was a problem detecting black marks on the printer paper."},
{"CabinetDoorOpen","The cabinet door is open."},
{"CannotEjectReceipt","The attached printer cannot eject the receipt."},
{"CannotAutoEjectReceipt","The attached printer cannot auto-eject the receipt."},
{"InvalidSensor","The sensor is not supported by the attached printer."},
{"NotAKioskPrinter","The attached printer is not a kiosk printer."},
{"PaperInPresenter","There is paper in the presenter mechanism."},
{"PresenterError","A presenter failure occurred."},
{"PresenterPaperJam","There was a paper jam in the presenter."},
{"PrintHeadFailure","There was a print head failure."},
{"ReceiptDropped","A receipt was dropped."}
};

/**
 * Override for getContents in ListResource bundle.
 * @return the locale specific resources.
 */
public Object[][] getContents()
{
// The returned array is the static field itself, so a change a caller makes to it is shared by
// every instance. ListResourceBundle reads it when it builds the bundle's lookup table.
return contents;
}
}
