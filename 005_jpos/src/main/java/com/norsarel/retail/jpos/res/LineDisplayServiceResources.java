package com.norsarel.retail.jpos.res;

import java.util.ListResourceBundle;

/**
 * Default-locale message table for the LineDisplay service. Callers look messages up by key, so a
 * key renamed here must be renamed at every getString call that uses it.
 */
public class LineDisplayServiceResources extends ListResourceBundle
{
/**
 * Each row is {key, message}; the keys are exactly those the service looks up.
 */
private static final Object[][] contents =
{
{"setScreenMode","ScreenMode can only be set while the device is disabled."}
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
