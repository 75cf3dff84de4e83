package com.norsarel.retail.jpos.res;

import java.util.ListResourceBundle;

/**
 * Default-locale message table for the Motion Sensor service. Callers look messages up by key, so a
 * key renamed here must be renamed at every getString call that uses it.
 */
public class MotionSensorServiceResources extends ListResourceBundle
{
/**
 * Each row is {key, message}; the keys are exactly those the service looks up.
 */
private static final Object[][] contents =
{
{"WaitTimedOut","No motion was detected before the timeout expired."}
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
