package com.norsarel.opos;

/**
 * Stand-in for the OPOS bridge's constants (the Windows OPOS host is not on these machines). The
 * services send one type code per argument: 1 int[1] (LONG), 2 long[1] (CURRENCY), 3 String,
 * 4 byte[], 5 null (the bridge's own event sink), 6 String of chars 0..255 (one char per byte);
 * the 0x80 bit marks an argument that OPOS writes back into the caller's array. Only the codes
 * the stand-in OposBridge tells apart are named. No name here may equal a JposConst name, since
 * the services implement both.
 */
public interface OposBridgeConst
{
  byte ARG_CURRENCY = 2;
  int ARG_BY_REFERENCE = 0x80;
}
