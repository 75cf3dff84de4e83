package com.norsarel.retail.jpos.res;

import java.util.ListResourceBundle;

/**
 * Default-locale message table for the Check Scanner service. Callers look messages up by key, so a
 * key renamed here must be renamed at every getString call that uses it.
 */
public class CheckScannerServiceResources extends ListResourceBundle
{
/**
 * Each row is {key, message}; the keys are exactly those the service looks up.
 */
private static final Object[][] contents =
{
{"BadParameter","One of the parameters contains an invalid value."},
{"CannotSetDocHeightWidth","DocumentHeight and DocumentWidth cannot be set for the current document type."},
{"CheckPresent","There is a check inserted in the device."},
{"CoverOpen","The operation failed because a cover of the device is open."},
{"EmptyArray","An array parameter was null or empty."},
{"GeneralFailure","A general failure occurred during processing."},
{"LineError","A line error occurred while the check was scanned."},
{"NoCheckPresent","There is no check inserted in the device."},
{"NoConcurrentMICR","The device does not support reading MICR data while scanning."},
{"NoRoom","There is no room left to store the image."}
};

/**
 * Override for getContents in ListResource bundle.
 * @return the locale specific resources.
 */
public Object[][] getContents()
{
return contents;
}
}
