package com.norsarel.retail.jpos.res;

import java.util.ListResourceBundle;

/**
 * Default-locale message table for the Tone Indicator service. Callers look messages up by key, so
 * a key renamed here must be renamed at every getString call that uses it.
 */
public class ToneServiceResources extends ListResourceBundle
{
/**
 * Each row is {key, message}; the keys are exactly those the service looks up.
 */
private static final Object[][] contents =
{
{"Aborted","The tone was aborted before it completed."},
{"BadParameter","One of the parameters contains an invalid value."},
{"EmptyString","A string parameter was null or empty."}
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
