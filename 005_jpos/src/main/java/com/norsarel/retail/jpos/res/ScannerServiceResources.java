package com.norsarel.retail.jpos.res;

import java.util.ListResourceBundle;

/**
 * Default-locale message table for the Scanner service. The service loads it but looks up no key of
 * its own, so the table is empty.
 */
public class ScannerServiceResources extends ListResourceBundle
{
/**
 * No rows: the service reads its messages from ServiceResources.
 */
private static final Object[][] contents =
{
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
