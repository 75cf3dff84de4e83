package com.norsarel.retail.jpos.res;

import java.util.ListResourceBundle;

/**
 * Default-locale message table for the HardTotals service. Callers look messages up by key, so a
 * key renamed here must be renamed at every getString call that uses it.
 */
public class HardTotalsResources extends ListResourceBundle
{
/**
 * Each row is {key, message}; the keys are exactly those the service looks up.
 */
private static final Object[][] contents =
{
{"NoRoom","There is not enough room on the hard totals device for the request."},
{"Validation","The hard totals data failed validation."}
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
