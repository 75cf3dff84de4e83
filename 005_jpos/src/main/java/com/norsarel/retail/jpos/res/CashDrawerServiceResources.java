package com.norsarel.retail.jpos.res;

import java.util.ListResourceBundle;

/**
 * Default-locale message table for the CashDrawer service. Callers look messages up by key, so a
 * key renamed here must be renamed at every getString call that uses it.
 */
public class CashDrawerServiceResources extends ListResourceBundle
{
/**
 * Each row is {key, message}; the keys are exactly those the service looks up.
 */
private static final Object[][] contents =
{
{"BadConfiguration","Configuration data was invalid or missing."},
{"CommunicationFailure","A problem occurred with the I/O connection to the cash drawer."},
{"DeviceInErrorState","The request could not be completed because the cash drawer is in an error state."},
{"DeviceOffline","The cash drawer is off or offline."},
{"GeneralFailure","A general failure occurred during processing."},
{"OpenDrawerFailed","The cash drawer could not be opened."},
{"ThreadCreationFailure","The cash drawer was unable to create a required worker thread."}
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
