package com.norsarel.opos;

/**
 * Stand-in for the OPOS bridge's constants (the Windows OPOS host is not on these machines). The
 * services send one type code per argument; these are the codes, as the stand-in OposBridge reads
 * them. The low 7 bits give the base type, and the 0x80 bit marks an argument that OPOS writes
 * back into the caller's array. No name here may equal a JposConst name, since the services
 * implement both.
 */
public interface OposBridgeConst
{
  byte ARG_LONG = 1;          // int[1], an OPOS LONG
  byte ARG_CURRENCY = 2;      // long[1], an OPOS CURRENCY (value * 10000)
  byte ARG_STRING = 3;        // String, passed as is
  byte ARG_BINARY = 4;        // byte[], binary data
  byte ARG_DISPATCH = 5;      // null, the bridge's own event sink
  byte ARG_BYTE_STRING = 6;   // String of chars 0..255, one char per byte
  int ARG_BY_REFERENCE = 0x80;
}
