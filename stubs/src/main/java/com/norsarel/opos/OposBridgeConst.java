package com.norsarel.opos;

/**
 * Stand-in for the OPOS bridge's constants (the Windows OPOS host is not on these machines). The
 * services implement it but use none of its names, so it declares none; a name added here must
 * not equal a JposConst name, since the services implement both.
 */
public interface OposBridgeConst
{
}
