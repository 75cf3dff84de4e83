/*
 * Supplies English message text for MICR device errors as a ListResourceBundle, keyed by short
 * identifiers such as ReadJam or CoverOpen. The JDK ResourceBundle machinery calls getContents and
 * builds its key lookup from the returned pairs, so callers only ever see these strings through
 * getString with one of the keys.
 */
package com.norsarel.retail.jpos.res;

import java.util.ListResourceBundle;

public class MICRServiceResources extends ListResourceBundle
{
/**
 * Each row is a {key, message} pair. Both must be Strings, because getString casts the value to
 * String, and a key that is not listed raises MissingResourceException rather than returning null.
 */
private static final Object[][] contents =
{
{"Timeout","The MICR operation timed out before completion."},
{"NoCheckPresent","There is no check inserted in the device."},
{"CheckPresent","There is a check inserted in the device."},
{"InvalidCheckAction","The requested check action is not valid in the present check insertion/removal mode."},
{"UnknownCheckError","An undetermined error occurred while handling the check."},
{"CommunicationFailure","A problem occurred with the I/O connection to the MICR device."},
{"IllegalOperation","An invalid parameter was used, or the requested operation is illegal at this time."},
{"BadConfiguration","Configuration data was invalid or missing."},
{"GeneralFailure","A general failure occurred during processing."},
{"DeviceOffline","The MICR device is off or offline."},
{"LowMemory","The operation failed because the system is low on memory."},
{"PrinterFault","The request failed due to a printer fault."},
{"DeviceInErrorState","The request could not be completed because the MICR device is in an error state."},
{"ThreadCreationFailure","The MICR device was unable to create a required worker thread."},
{"NoHardware","The device is either not attached, off or offline."},
{"NoMICRReader","The attached printer does not have a MICR reader."},
{"EmptyArray","An array parameter was null or empty."},
{"EmptyString","A string parameter was null or emtpy."},
{"ReadBadData","Invalid data was read fromt he check."},
{"ReadNoCheck","No chekc was present during the read."},
{"ReadJam","The check jammed during the read."},
{"ReadNoData","No MICR data was read."},
{"ReadUnknownFailure","The read failed for an unknown reason."},
{"CoverOpen","The operation failed because at least one of the printer's covers was open."}
};

/**
 * Override for getContents in ListResource bundle.
 * @return the locale specific resources.
 */
public Object[][] getContents()
{
// Returns the shared static array itself rather than a copy.
return contents;
}
}
