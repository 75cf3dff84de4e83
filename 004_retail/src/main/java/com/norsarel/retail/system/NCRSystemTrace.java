package com.norsarel.retail.system;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Calendar;
import java.util.Date;
import java.util.Properties;

/**
 * <p/>
 * The NCRSystemTrace class allows a trace file to be created and tracing
 * information written to it.  The properties used to set up the tracing are read from a properties
 * file found as a resource on the system class path.
 * The following two properties apply to tracing:
 * <ul>
 * <li>com.norsarel.retail.system.NCRSystemTrace.traceMask = 0x{mask}</li>
 * <li>com.norsarel.retail.system.NCRSystemTrace.traceFileName = {filespec}</li>
 * </ul>
 * The format of a line written to the trace file is:
 * </p>
 *
 * <pre>
 * {MM}/{dd} {hh}:{mm}:{ss}.{ttt} 0 0 {el}{module}::{class}::{method}> {message}
 * </pre>
 * <p/>
 * where
 * <ul>
 * <li>{MM} is the month (1 based)</li>
 * <li>{dd} is the day-of-month (1 based)</li>
 * <li>{hh} is the hour-of-day (0 based)</li>
 * <li>{mm} is the minute (0 based)</li>
 * <li>{ss} is the second-of-minute (0 based)</li>
 * <li>{ttt} is the millisecond-of-second (0 based)</li>
 * <li>{el} is the single character entry level decode (.=intermediate, +=entry, -=exit, *=error, ?=warning)</li>
 * <li>{module} is the module name given to initialize()</li>
 * <li>{class} and {method} are the source names given to trace() (or "(null)" if not specified)</li>
 * <li>{message} is the optional message that was provided in the trace() call</li>
 * </ul>
 * The date and time fields are written without zero padding.
 * </p>
 * <p/>
 * If a buffer is included, its contents follow the line as a hex dump formatted into 16 byte rows:
 * </p>
 *
 * <pre>
 * {offset}: {hh} {hh} {hh} {hh} {hh} {hh} {hh} {hh}  {hh} {hh} {hh} {hh} {hh} {hh} {hh} {hh} |{bb}{bb}{bb}{bb}{bb}{bb}{bb}{bb}{bb}{bb}{bb}{bb}{bb}{bb}{bb}{bb}|
 * </pre>
 * <p/>
 * where
 * <ul>
 * <li>{offset} is four hex characters to signify the byte offset within the passed data</li>
 * <li>{hh} is a byte value represented as two ASCII hexadecimal characters (0-9, A-F, lower case not allowed)</li>
 * <li>{bb} is a byte value represented as an ASCII character if printable, or a period if not printable.</li>
 * </ul>
 * </p>
 */
public class NCRSystemTrace {
  /**
   * Trace mask value (bitfield) for indicating that you want to trace a control
   * point from within a method or to indicate allocation of bytes in a buffer.
   */
  public static final int TM_ENTRY_CP = 0x00000001;

  /**
   * Trace mask value (bitfield) for indicating that you want to trace the
   * parameter values provided as input as a result of a function call.
   */
  public static final int TM_ENTRY_PARAMS = 0x00000002;

  /**
   * Trace mask value (bitfield) for indicating that you want to trace the
   * buffer contents before calling a API from a method.
   */
  public static final int TM_ENTRY_BUFFER = 0x00000004;

  /**
   * Trace mask value (bitfield) for indicating that you want to use any "ENTRY" entry-types
   * without having to specify them all at the same time.
   */
  public static final int TM_ENTRY = (TM_ENTRY_CP | TM_ENTRY_PARAMS | TM_ENTRY_BUFFER);

  /**
   * Trace mask value (bitfield) for indicating that you want to trace
   * upon exiting a method.
   */
  public static final int TM_EXIT = 0x00000008;

  /**
   * Trace mask value (bitfield) for issuing traces upon errors.
   */
  public static final int TM_ERROR = 0x00000010;

  /**
   * Trace mask value (bitfield) for enabling issuing warning traces.
   */
  public static final int TM_WARNING = 0x00000020;

  /**
   * Trace mask setting that controls whether or not leaks that may be detected
   * are included in the trace output.
   */
  public static final int TM_LEAK = 0x00000040;

  /**
   * Trace mask value (bitfield) for enabling memory allocation traces
   * (if supported on the layer).
   */
  public static final int TM_MEMORY = 0x00000080;

  /**
   * Trace mask value (bitfield) for enabling low-level tracing (if supported
   * by the layer).
   */
  public static final int TM_TRACE_LO = 0x00000100;

  /**
   * Trace mask value (bitfield) for enabling normal tracing (if supported by
   * the layer).
   */
  public static final int TM_TRACE = 0x00000200;

  /**
   * Trace mask value (bitfield) for enabling high-level tracing (if supported
   * by the layer).
   */
  public static final int TM_TRACE_HI = 0x00000400;

  /**
   * Trace mask value (bitfield) for enabling "buffer" tracing (if supported
   * by the layer).
   */
  public static final int TM_BUFFER = 0x00000800;

  /**
   * Trace mask value (bitfield) for enabling low debug-level tracing (if supported
   * by the layer).
   */
  public static final int TM_DEBUG_LO = 0x00001000;

  /**
   * Trace mask value (bitfield) for enabling debug-level tracing (if supported
   * by the layer).
   */
  public static final int TM_DEBUG = 0x00002000;

  /**
   * Trace mask value (bitfield) for enabling high debug-level tracing (if supported
   * by the layer).
   */
  public static final int TM_DEBUG_HI = 0x00004000;

  /**
   * Trace mask value (bitfield) for enabling debug buffer tracing (if supported
   * by the layer).
   */
  public static final int TM_DEBUG_BUFFER = 0x00008000;

  /**
   * Name of the property that holds the trace mask (hexadecimal).
   */
  private static final String PROPERTY_NAME_TRACE_MASK = "com.norsarel.retail.system.NCRSystemTrace.traceMask";

  /**
   * Name of the property that holds the name of the trace file.
   */
  private static final String PROPERTY_NAME_TRACE_FILE_NAME = "com.norsarel.retail.system.NCRSystemTrace.traceFileName";

  /**
   * Number of hex dump + ASCII characters in a single line.
   */
  private static final int HEX_DUMP_CHARS_PER_LINE = 73;

  /**
   * Offset of the colon in a hex dump line.
   */
  private static final int OFFSET_COLON = 4;

  /**
   * Offset of the first hex digit in a hex dump line.
   */
  private static final int OFFSET_FIRST_HEX = 6;

  /**
   * Offset of the left bar in a hex dump line.
   */
  private static final int OFFSET_LEFT_BAR = 55;

  /**
   * Offset of the first character in a hex dump line.
   */
  private static final int OFFSET_FIRST_CHAR = (OFFSET_LEFT_BAR + 1);

  /**
   * Offset of the right bar in a hex dump line.
   */
  private static final int OFFSET_RIGHT_BAR = 72;

  /**
   * Text written in place of a missing class or method name.
   */
  private static final String gsNull = "(null)";

  /**
   * Table used to convert values 0-0x0F into the hex characters 0-9, A-F.
   */
  private static final char[] gHexChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
      'F'};

  /**
   * Whether or not this trace service is initialized.
   */
  private boolean bInitialized;

  /**
   * Name of the module to be used in the trace() output.
   */
  private String sModuleName;

  /**
   * Name of the text file to write tracing to.
   */
  private String sTraceFilename;

  /**
   * Mask of tracing types that will be traced by this class.
   */
  private int nTraceMask;

  /**
   * Text file to write tracing to.
   */
  private PrintWriter txtOutput;

  /**
   * Default constructor (initializer).
   */
  public NCRSystemTrace() {
    // A zero mask filters out every trace call until initialize reads the configured mask.
    this.bInitialized = false;
    this.sModuleName = null;
    this.sTraceFilename = null;
    this.nTraceMask = 0;
    this.txtOutput = null;
  }

  /**
   * Prepares the trace object for tracing.  If for some reason this function throws an exception, the
   * trace object cannot be used to trace anything.
   *
   * @param sModuleName     valid name of the module. The name does not have to be the same as the class name.
   * @param sPropertiesFile valid name of the common library properties file (under ClassPath resources).
   *
   * @throws IllegalArgumentException if any parameters are incorrect.
   * @throws Exception                for problems reading the properties file or opening the trace file.
   */
  public synchronized void initialize(String sModuleName, String sPropertiesFile) throws IllegalArgumentException,
      Exception {
    // While initialized, a second call does nothing, even with different arguments; terminate must
    // run first to reconfigure. The null checks apply only when not yet initialized.
    if (!this.bInitialized) {
      if (sModuleName == null) {
        throw new IllegalArgumentException("sModuleName is null");
      }

      if (sPropertiesFile == null) {
        throw new IllegalArgumentException("sPropertiesFile is null");
      }

      /* Record these values no matter what happens so that the
         terminate() call is absolutely certain to close the file. */
      this.sModuleName = sModuleName;
      // This stays true after a failed setup, so a retry is ignored until terminate is called.
      this.bInitialized = true;

      try {
        /* Read the properties file and from that configure the tracing.  Set
           up the output file. */
        this.readConfig(sPropertiesFile);
        // readConfig must run first because openTraceFile uses the file name it reads. Failures
        // from either, including unchecked ones such as a missing mask property or bad hex, are
        // caught below.
        this.openTraceFile();
      } catch (Exception e) {
        // A zero mask stops the public trace methods and a null writer stops the private one, so a
        // failed setup leaves a silent object rather than one that throws on use.
        this.nTraceMask = 0; /* Ensure that no traces can occur */
        this.txtOutput = null;
        throw e;
      }
    }
  }

  /**
   * Closes the trace file and resets the trace object to its uninitialized state.
   */
  public synchronized void terminate() {
    if (this.bInitialized) {
      /* Close the trace file */
      if (this.txtOutput != null) {
        this.txtOutput.close();
        this.txtOutput = null;
      }

      this.bInitialized = false;
      this.nTraceMask = 0;
      this.sModuleName = null;
    }
  }

  /**
   * Indicates whether any of the given trace types are currently active.
   *
   * @param nTraceMask Power-of-two value of the tracing you wish to determine whether or not it is currently active.
   *
   * @return boolean <b>true</b> if the trace will generating any output.
   */
  public boolean isTraceMaskActive(int nTraceMask) {
    // This returns true if any bit overlaps. Asking about TM_ENTRY (0x7) returns true when only
    // TM_ENTRY_PARAMS (0x2) is enabled.
    return (((nTraceMask & this.nTraceMask) != 0) ? true : false);
  }

  /**
   * Traces an activity into the trace file. If the trace mask filters the
   * passed value, then no output will be sent to the trace file.
   *
   * @param nTraceMask power-of-two trace mask value.
   * @param sSource    name of the source or source function (or "(null)" if not specified).
   * @param sFunction  required name of the source function.
   */
  public void trace(int nTraceMask, String sSource, String sFunction) {
    this.trace(nTraceMask, sSource, sFunction, (String) null, (byte[]) null, 0);
  }

  /**
   * Traces an activity into the trace file. If the trace mask filters the
   * passed value, then no output will be sent to the trace file.
   *
   * @param nTraceMask power-of-two trace mask value.
   * @param sSource    name of the source or source function (or "(null)" if not specified).
   * @param sFunction  required name of the source function.
   * @param sTrace     trace message to write to the file (or null if not applicable).
   */
  public void trace(int nTraceMask, String sSource, String sFunction, String sTrace) {
    this.trace(nTraceMask, sSource, sFunction, sTrace, (byte[]) null, 0);
  }

  /**
   * Traces an activity into the trace file. If the trace mask filters the
   * passed value, then no output will be sent to the trace file.
   *
   * @param nTraceMask power-of-two trace mask value.
   * @param sSource    name of the source or source function (or "(null)" if not specified).
   * @param sFunction  required name of the source function.
   * @param baBuffer   a buffer to display hex values from (or null).
   */
  public void trace(int nTraceMask, String sSource, String sFunction, byte[] baBuffer) {
    // The whole buffer is dumped when one is given; a null buffer gets length 0 and no dump.
    this.trace(nTraceMask, sSource, sFunction, (String) null, baBuffer, baBuffer != null ? baBuffer.length : 0);
  }

  /**
   * Traces an activity into the trace file. If the trace mask filters the
   * passed value, then no output will be sent to the trace file.
   *
   * @param nTraceMask power-of-two trace mask value.
   * @param sSource    name of the source or source function (or "(null)" if not specified).
   * @param sFunction  required name of the source function.
   * @param baBuffer   a buffer to display hex values from (or null).
   * @param nLength    amount of data from the buffer to display to the output file.
   */
  public void trace(int nTraceMask, String sSource, String sFunction, byte[] baBuffer, int nLength) {
    this.trace(nTraceMask, sSource, sFunction, (String) null, baBuffer, nLength);
  }

  /**
   * Traces an activity into the trace file. If the trace mask filters the
   * passed value, then no output will be sent to the trace file.
   *
   * @param nTraceMask power-of-two trace mask value.
   * @param sSource    name of the source or source function (or "(null)" if not specified).
   * @param sFunction  required name of the source function.
   * @param sTrace     trace message to write to the file, followed by the hex dump of any bytes (or null if not
   *                   applicable).
   * @param baBuffer   a buffer to display hex values from (or null).
   */
  public void trace(int nTraceMask, String sSource, String sFunction, String sTrace, byte[] baBuffer) {
    // The mask is tested without the lock. The private trace repeats its state check under the
    // lock in case terminate runs in between.
    if ((nTraceMask & this.nTraceMask) != 0) {
      this.trace(sSource, sFunction, this.getPrefix(nTraceMask), sTrace, baBuffer, baBuffer != null ? baBuffer.length
          : 0);
    }
  }

  /**
   * Traces an activity into the trace file. If the trace mask filters the
   * passed value, then no output will be sent to the trace file.
   *
   * @param nTraceMask power-of-two trace mask value.
   * @param sSource    name of the source or source function (or "(null)" if not specified).
   * @param sFunction  required name of the source function.
   * @param sTrace     trace message to write to the file, followed by the hex dump of any bytes (or null if not
   *                   applicable).
   * @param baBuffer   a buffer to display hex values from (or null).
   * @param nLength    amount of data from the buffer to display to the output file.
   */
  public void trace(int nTraceMask, String sSource, String sFunction, String sTrace, byte[] baBuffer, int nLength) {
    if ((nTraceMask & this.nTraceMask) != 0) {
      this.trace(sSource, sFunction, this.getPrefix(nTraceMask), sTrace, baBuffer, nLength);
    }
  }

  /**
   * Gets the correct prefix for the trace file.
   *
   * @param nTraceMask mask value.
   *
   * @return character based on the trace mask.
   */
  private char getPrefix(int nTraceMask) {
    char cPrefix = '.';

    // Only exact values match. Because TM_ENTRY is 0x7, tracing with TM_ENTRY_CP (0x1) alone, or
    // with a combined mask such as TM_EXIT | TM_ERROR, gets the '.' prefix.
    switch (nTraceMask) {
    case TM_ENTRY:
      cPrefix = '+';
      break;

    case TM_EXIT:
      cPrefix = '-';
      break;

    case TM_ERROR:
      cPrefix = '*';
      break;

    case TM_WARNING:
      cPrefix = '?';
      break;
    }

    return cPrefix;
  }

  /**
   * Writes data to the trace file as a hex dump.  The data to be written is passed in the first argument.
   *
   * @param baData  buffer of bytes to trace.
   * @param nLength length of the data to write to the output.
   */
  private void hexDump(byte[] baData, int nLength) {
    // Each line is 73 characters long. Columns 0-3 hold a hex offset and column 4 a colon. Sixteen
    // hex pairs start at column 6, with an extra blank after the eighth, so the last pair sits at
    // 52-53. A bar is at 55, sixteen characters fill 56-71, and a bar is at 72.
    int i;
    StringBuffer sb = new StringBuffer(HEX_DUMP_CHARS_PER_LINE);
    int m = OFFSET_FIRST_HEX;
    int n = OFFSET_FIRST_CHAR;

    // Lengths beyond the array are clamped. A zero or negative length writes nothing, since the
    // loop never runs and i stays 0. baData must not be null; the only caller checks for that
    // first.
    if (nLength > baData.length) {
      nLength = baData.length;
    }

    for (i = 0; i < nLength; ++i) {
      if ((i & 0xF) == 0) {
        int j;

        // The first row appends 73 blanks to size the buffer, and later rows overwrite in place.
        // The length therefore stays 73, keeping every setCharAt in range, and unused columns of a
        // short last row are blank.
        for (j = 0; j < HEX_DUMP_CHARS_PER_LINE; ++j) {
          if (i == 0) {
            sb.append(' ');
          } else {
            sb.setCharAt(j, ' ');
          }
        }

        // Only the low 16 bits of the offset are shown. The last digit is always 0 because rows
        // start on multiples of 16, so offset 0x10010 prints as "0010".
        sb.setCharAt(0, gHexChars[(i & 0x0000F000) >> 12]);
        sb.setCharAt(1, gHexChars[(i & 0x00000F00) >> 8]);
        sb.setCharAt(2, gHexChars[(i & 0x000000F0) >> 4]);
        sb.setCharAt(3, '0');
        sb.setCharAt(OFFSET_COLON, ':');
        sb.setCharAt(OFFSET_LEFT_BAR, '|');
        sb.setCharAt(OFFSET_RIGHT_BAR, '|');

        m = OFFSET_FIRST_HEX;
        n = OFFSET_FIRST_CHAR;
      }

      /* Place an extra blank after the eighth byte in each line */
      if ((i & 0x0F) == 0x08) {
        // From the ninth byte of a row onward, hex pairs start one column later: byte 8 goes at
        // column 31 instead of 30.
        m++;
      }

      /* Set the two hex digits and skip the separating blank */
      sb.setCharAt(m++, gHexChars[(baData[i] & 0x000000F0) >> 4]);
      // The 0xF0 and 0x0F masks strip the sign extension of a Java byte, keeping each index in
      // 0-15. For example, (byte) 0xAB prints "AB".
      sb.setCharAt(m++, gHexChars[baData[i] & 0x0000000F]);
      m++;

      // Java bytes are signed, so 0x80-0xFF are negative and print as '.'. Only 0x20 through 0x7F
      // are shown as characters.
      sb.setCharAt(n++, ((0x20 <= baData[i] && baData[i] <= 0x7F) ? (char) baData[i] : '.'));

      /* At the end of each line, write the output */
      if ((i & 0xF) == 0x0F) {
        // A full row is written right after its sixteenth byte.
        this.txtOutput.println(sb.toString());
      }
    }

    /* If there was a partial line left, then write it */
    if ((i % 0x10) != 0) {
      // A partial row is left when the length is not a multiple of 16. With 20 bytes, i ends at
      // 20, giving one full row plus a row of 4. With 32 bytes, both rows were already written
      // inside the loop.
      this.txtOutput.println(sb.toString());
    }
  }

  /**
   * Opens the trace file.
   */
  private void openTraceFile() throws IOException {
    try {
      // FileOutputStream replaces any existing file at this path. A missing file name property
      // leaves the name null, which throws NullPointerException rather than IOException;
      // initialize catches both.
      this.txtOutput = new PrintWriter(new FileOutputStream(this.sTraceFilename));
    } catch (IOException e) {
      this.txtOutput = null;
      throw e;
    }
  }

  /**
   * Reads the configuration file for the tracing service.
   *
   * @param sPropertiesFile name of the properties file (under ClassPath resources).
   */
  private void readConfig(String sPropertiesFile) throws IOException {
    // The resource is looked up through the system class loader, as in NCRSystem.initialize. A
    // missing resource is reported as FileNotFoundException.
    InputStream istrm = ClassLoader.getSystemResourceAsStream(sPropertiesFile);

    if (istrm != null) {
      BufferedInputStream bistrm = new BufferedInputStream(istrm);
      Properties props = new Properties();

      try {
        props.load(bistrm);
        bistrm.close();
        bistrm = null;

        // A missing mask property leaves val null, so startsWith throws NullPointerException. The
        // stream is already closed by then, so the IOException-only catch is not needed for it.
        String val = props.getProperty(PROPERTY_NAME_TRACE_MASK);

        // The "0x" prefix is optional: "0x200" and "200" both enable TM_TRACE. Values above
        // 0x7FFFFFFF, such as "FFFFFFFF", do not fit an int, and parseInt throws
        // NumberFormatException.
        if (val.startsWith("0x") || val.startsWith("0X")) {
          val = val.substring(2);
        }

        this.nTraceMask = Integer.parseInt(val, 16);

        // This is null when the property is absent, and openTraceFile then fails.
        this.sTraceFilename = props.getProperty(PROPERTY_NAME_TRACE_FILE_NAME);

      } catch (IOException e) {
        if (bistrm != null) {
          bistrm.close();
          bistrm = null;
        }

        throw e;
      }
    } else {
      throw new FileNotFoundException("Could not access the specified properties file");
    }
  }

  /**
   * This method does the real work for tracing any of the trace() methods. Outputs the message, then if a buffer
   * is given, a hex dump of its contents.
   *
   * @param sClass     name of the source or source class (or "(null)" if not specified).
   * @param sMethod    name of the source or source method (or "(null)" if not specified).
   * @param cEntry     the entry/exit/error/warning trace prefix.
   * @param sMessage   (optional) a message to write after the prefix.
   * @param baBuffer   (optional) a buffer to display hex values from (or null).
   * @param nBufLength (optional) amount of data from the buffer to display to the output file.
   */
  private synchronized void trace(String sClass, String sMethod, char cEntry, String sMessage, byte[] baBuffer,
                                  int nBufLength) {
    /* Ensure that the trace object was not terminated before acquiring the lock */
    if (this.bInitialized && (this.txtOutput != null)) {
      // Null names are written as "(null)" so every line keeps the same shape.
      sClass = (sClass == null) ? gsNull : sClass;
      sMethod = (sMethod == null) ? gsNull : sMethod;

      Calendar c = Calendar.getInstance();

      c.setTime(new Date(System.currentTimeMillis()));

      // Date and time fields are not zero-padded. For example, 09:05:02.045 on 7 March is written
      // as "3/7 9:5:2.45".
      StringBuffer sb = new StringBuffer(128);

      /* Add the date to the string (Calendar.MONTH is 0 based) */
      sb.append(c.get(Calendar.MONTH) + 1);
      sb.append('/');
      sb.append(c.get(Calendar.DATE));

      /* Add the time to the string */
      sb.append(' ');
      sb.append(c.get(Calendar.HOUR_OF_DAY));
      sb.append(':');
      sb.append(c.get(Calendar.MINUTE));
      sb.append(':');
      sb.append(c.get(Calendar.SECOND));
      sb.append('.');
      // MILLISECOND is already 0-999, so the modulo never changes the value.
      sb.append(c.get(Calendar.MILLISECOND) % 1000);

      /* Zeros for the channel and process or thread ID */
      sb.append(' ');
      sb.append('0');
      sb.append(' ');
      sb.append('0');
      sb.append(' ');

      /* Next the entry/exit/error prefix character */
      sb.append(cEntry);

      /* And finally include the module name */
      sb.append(this.sModuleName);

      /* And terminate the trace string before writing the text */
      sb.append(':');
      sb.append(':');
      sb.append(sClass);
      sb.append(':');
      sb.append(':');
      sb.append(sMethod);
      sb.append('>');

      sb.append(' ');

      if (sMessage != null) {
        sb.append(sMessage);
      }

      /* Write the text line */
      this.txtOutput.println(sb.toString());

      /* Dump the hex after the text */
      if (baBuffer != null) {
        // The dump follows its header line. The writer is flushed after each entry because the
        // PrintWriter was opened without automatic flushing, so entries reach the file even if
        // terminate is never called.
        this.hexDump(baBuffer, nBufLength);
      }

      /* Flush the output */
      this.txtOutput.flush();
    }
  }
}
