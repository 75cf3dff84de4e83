package com.norsarel.opos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the OPOS host: the bridge that drives an OPOS service object (SO) on Windows. Each
 * device, by its OPOS device name, has a table that outlives one open, as a device keeps its
 * settings: numeric and string properties by index, CURRENCY properties (GetAmount/SetAmount and
 * the like) by name, and the device's own data that the run puts in it. A property that is set
 * reads back; ServiceObjectVersion (8) is 1010000 unless the run put another version there first;
 * ResultCode (6) follows every set and every method; Claim, Release, DeviceEnabled (3)
 * and Close move Claimed (1), DeviceEnabled and State (9). Methods answer 0, or OPOS_E_DISABLED
 * (105) on a device that is not enabled, except Claim, Release, Close and DirectIO; ClearInput,
 * ClearInputProperties and ClearOutput need the claim instead (OPOS_E_NOTCLAIMED, 103). An
 * argument that OPOS writes back (code with 0x80) gets the table's value under
 * "Method:argumentIndex" when the run has put one there. HardTotals files (Create, Find, Read,
 * Write) are kept in the table too. Every call is recorded as "Method(arg, ...)", and the run
 * fires the SO's events back into the service with the fire* methods.
 */
public class OposBridge
{
  // Type codes: 2 is CURRENCY (long[1]); the 0x80 bit marks an argument OPOS writes back.
  private static final byte ARG_CURRENCY = 2;
  private static final int ARG_BY_REFERENCE = 0x80;

  private static final Map<String, Map<Object, Object>> devices = new HashMap<String, Map<Object, Object>>();
  private static final Map<String, OposBridge> opened = new HashMap<String, OposBridge>();

  private String serviceObjectName;
  private OposEventCallbacks target;
  private Map<Object, Object> table;
  private final List<String> calls = new ArrayList<String>();

  /** The table of the device with this OPOS device name, created empty the first time. */
  public static synchronized Map<Object, Object> device(String deviceName)
  {
    Map<Object, Object> table = devices.get(deviceName);
    if (table == null) {
      table = new HashMap<Object, Object>();
      devices.put(deviceName, table);
    }
    return table;
  }

  /** The bridge that opened this OPOS device name last. */
  public static synchronized OposBridge opened(String deviceName)
  {
    return opened.get(deviceName);
  }

  public void startup(String serviceObjectName, OposEventCallbacks target) throws Exception
  {
    if (serviceObjectName == null || serviceObjectName.length() == 0) {
      throw new IllegalArgumentException("no OPOS service object named");
    }
    this.serviceObjectName = serviceObjectName;
    this.target = target;
  }

  public void shutdown()
  {
    target = null;
  }

  /** Every call this bridge got, in order, each as "Method(arg, ...)" with the arguments as sent. */
  public synchronized List<String> calls()
  {
    return new ArrayList<String>(calls);
  }

  public int callIntMethod(String method, byte[] argTypes, Object[] args) throws Exception
  {
    return ((Number)call(method, argTypes, args)).intValue();
  }

  public long callLongMethod(String method, byte[] argTypes, Object[] args) throws Exception
  {
    return ((Number)call(method, argTypes, args)).longValue();
  }

  public boolean callBooleanMethod(String method, byte[] argTypes, Object[] args) throws Exception
  {
    return ((Number)call(method, argTypes, args)).intValue() != 0;
  }

  public String callStringMethod(String method, byte[] argTypes, Object[] args) throws Exception
  {
    return (String)call(method, argTypes, args);
  }

  public void callMethod(String method, byte[] argTypes, Object[] args) throws Exception
  {
    call(method, argTypes, args);
  }

  public void fireDataEvent(int status)
  {
    // OPOS turns DataEventEnabled off as it delivers a DataEvent.
    table.put(2, 0);
    target.fireDataEvent(status);
  }

  public void fireStatusUpdateEvent(int data)
  {
    target.fireStatusUpdateEvent(data);
  }

  public void fireOutputCompleteEvent(int outputID)
  {
    target.fireOutputCompleteEvent(outputID);
  }

  /** Returns the error response the application chose. */
  public int fireErrorEvent(int errorCode, int errorCodeExtended, int errorLocus, int errorResponse)
  {
    int[] response = { errorResponse };
    table.put(6, errorCode);
    table.put(7, errorCodeExtended);
    target.fireErrorEvent(errorCode, errorCodeExtended, errorLocus, response);
    return response[0];
  }

  /** Returns the string the application left in the event. */
  public String fireDirectIOEvent(int eventNumber, int data, String object)
  {
    String[] string = { object };
    target.fireDirectIOEvent(eventNumber, new int[] { data }, string);
    return string[0];
  }

  private synchronized Object call(String method, byte[] argTypes, Object[] args) throws Exception
  {
    if (argTypes.length != args.length) {
      throw new IllegalArgumentException(method + ": " + argTypes.length + " type codes for " + args.length + " arguments");
    }
    calls.add(render(method, args));
    if (method.equals("OpenService")) {
      table = device((String)args[1]);
      if (!table.containsKey(8)) {
        table.put(8, 1010000);
      }
      table.put(1, 0);
      table.put(3, 0);
      table.put(9, 2);
      synchronized (OposBridge.class) {
        opened.put((String)args[1], this);
      }
      return 0;
    }
    if (table == null) {
      throw new IllegalStateException("OPOS service object " + serviceObjectName + " is not open");
    }
    if (method.equals("GetPropertyNumber")) {
      Object value = table.get(((int[])args[0])[0]);
      return (value == null) ? 0 : value;
    }
    if (method.equals("GetPropertyString")) {
      Object value = table.get(((int[])args[0])[0]);
      return (value == null) ? "" : value;
    }
    if (method.equals("SetPropertyNumber")) {
      table.put(((int[])args[0])[0], ((int[])args[1])[0]);
      table.put(6, 0);
      return 0;
    }
    if (method.equals("SetPropertyString")) {
      table.put(((int[])args[0])[0], (args[1] instanceof byte[]) ? new String((byte[])args[1], "ISO-8859-1") : (String)args[1]);
      table.put(6, 0);
      return 0;
    }
    if (method.startsWith("Get") && args.length == 0) {
      Object value = table.get(method.substring(3));
      return (value == null) ? 0L : value;
    }
    if (method.startsWith("Set") && args.length == 1 && argTypes[0] == ARG_CURRENCY) {
      table.put(method.substring(3), ((long[])args[0])[0]);
      table.put(6, 0);
      return 0;
    }
    int result = method(method, args);
    if (result == 0) {
      for (int i = 0; i < args.length; i++) {
        Object value = table.get(method + ":" + i);
        if ((argTypes[i] & ARG_BY_REFERENCE) != 0 && value != null) {
          writeBack(args, i, value);
        }
      }
    }
    table.put(6, result);
    return result;
  }

  private int method(String method, Object[] args)
  {
    if (method.equals("Close")) {
      table.put(1, 0);
      table.put(3, 0);
      table.put(9, 1);
      return 0;
    }
    if (method.equals("Claim")) {
      table.put(1, 1);
      return 0;
    }
    if (method.equals("Release")) {
      table.put(1, 0);
      table.put(3, 0);
      return 0;
    }
    if (method.matches("ClearInput|ClearInputProperties|ClearOutput")) {
      return Integer.valueOf(1).equals(table.get(1)) ? 0 : 103;
    }
    if (!method.equals("DirectIO") && !Integer.valueOf(1).equals(table.get(3))) {
      return 105;
    }
    if (method.equals("Create")) {
      int file = 1;
      while (table.containsKey("file:" + file)) {
        file++;
      }
      table.put("name:" + args[0], file);
      table.put("file:" + file, new byte[((int[])args[2])[0]]);
      ((int[])args[1])[0] = file;
    }
    else if (method.equals("Find")) {
      Integer file = (Integer)table.get("name:" + args[0]);
      if (file == null) {
        return 109;
      }
      ((int[])args[1])[0] = file;
      ((int[])args[2])[0] = ((byte[])table.get("file:" + file)).length;
    }
    else if (method.equals("Write") || method.equals("Read")) {
      byte[] file = (byte[])table.get("file:" + ((int[])args[0])[0]);
      int offset = ((int[])args[2])[0];
      int count = ((int[])args[3])[0];
      if (file == null || offset < 0 || count < 0 || offset + count > file.length) {
        return 106;
      }
      if (method.equals("Write")) {
        System.arraycopy((byte[])args[1], 0, file, offset, count);
      }
      else {
        System.arraycopy(file, offset, (byte[])args[1], 0, count);
      }
    }
    return 0;
  }

  private static void writeBack(Object[] args, int i, Object value)
  {
    if (args[i] instanceof int[]) {
      ((int[])args[i])[0] = ((Number)value).intValue();
    }
    else if (args[i] instanceof String[]) {
      ((String[])args[i])[0] = (String)value;
    }
    else if (args[i] instanceof byte[]) {
      byte[] bytes = (byte[])value;
      System.arraycopy(bytes, 0, (byte[])args[i], 0, Math.min(bytes.length, ((byte[])args[i]).length));
    }
    else {
      args[i] = value;
    }
  }

  private static String render(String method, Object[] args)
  {
    StringBuffer text = new StringBuffer(method).append('(');
    for (int i = 0; i < args.length; i++) {
      if (i > 0) {
        text.append(", ");
      }
      text.append(render(args[i]));
    }
    return text.append(')').toString();
  }

  private static String render(Object arg)
  {
    if (arg instanceof int[]) {
      int[] values = (int[])arg;
      return (values.length == 1) ? String.valueOf(values[0]) : Arrays.toString(values);
    }
    if (arg instanceof long[]) {
      return String.valueOf(((long[])arg)[0]);
    }
    if (arg instanceof String[]) {
      return "[" + render(((String[])arg)[0]) + "]";
    }
    if (arg instanceof String) {
      return "'" + arg + "'";
    }
    if (arg instanceof byte[]) {
      StringBuffer hex = new StringBuffer("0x");
      for (byte b : (byte[])arg) {
        hex.append(Character.forDigit((b >> 4) & 15, 16)).append(Character.forDigit(b & 15, 16));
      }
      return hex.toString();
    }
    if (arg instanceof byte[][]) {
      StringBuffer tracks = new StringBuffer("[");
      for (byte[] track : (byte[][])arg) {
        tracks.append((tracks.length() > 1) ? ", " : "").append(render(track));
      }
      return tracks.append(']').toString();
    }
    return String.valueOf(arg);
  }
}
