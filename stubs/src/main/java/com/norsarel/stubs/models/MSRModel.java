package com.norsarel.stubs.models;

import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.util.NCRByteBuffer;

/**
 * Stand-in for a magnetic stripe reader's model layer ("ANCRMSRModel"), loaded through
 * MSRModelFactory. The run swipes a card (swipe, or the command "swipe &lt;track1&gt;
 * &lt;track2&gt; [&lt;track3&gt; [&lt;track4&gt;]]", "-" for an empty track; tracks without
 * sentinels), which goes to every enabled service as message 100: per track int status (0),
 * int n, n bytes, for the tracks TracksToRead (numeric property 105, bit 1 = track 1 ...) asks
 * for, else nothing; then int n, n bytes of discretionary data of tracks 1 and 2, and the strings
 * account, expiration (YYMM), title, first name, middle initial, surname, suffix, service code.
 * These are parsed from ISO track 1 ("B" account "^" SURNAME [suffix] "/" FIRST [MIDDLE] [".TITLE"]
 * "^" YYMM, service code, discretionary data) and track 2 (account "=" YYMM, service code,
 * discretionary data) while ParseDecodedData (104) is set, else left empty.
 */
public class MSRModel extends ModelLayer
{
  public static final String INTERFACE_NAME = "ANCRMSRModel";

  private static final short MESSAGE_SWIPE = 100;
  private static final short PROPERTY_CAP_ISO = 100;
  private static final short PROPERTY_CAP_JIS_ONE = 101;
  private static final short PROPERTY_CAP_JIS_TWO = 102;
  private static final short PROPERTY_DECODE_DATA = 103;
  private static final short PROPERTY_PARSE_DECODED_DATA = 104;
  private static final short PROPERTY_TRACKS_TO_READ = 105;

  public MSRModel(int nInterface)
  {
    super(INTERFACE_NAME, nInterface);
    setNumericProperty(PROPERTY_CAP_ISO, 1);
    setNumericProperty(PROPERTY_CAP_JIS_ONE, 0);
    setNumericProperty(PROPERTY_CAP_JIS_TWO, 0);
    setNumericProperty(PROPERTY_DECODE_DATA, 1);
    setNumericProperty(PROPERTY_PARSE_DECODED_DATA, 1);
    setNumericProperty(PROPERTY_TRACKS_TO_READ, 1 | 2 | 4);
  }

  /**
   * Swipes a card with these four tracks ("" for none).
   *
   * @return false if no service has the reader enabled
   */
  public synchronized boolean swipe(String[] asTracks)
  {
    int nTracksToRead = getNumericProperty(PROPERTY_TRACKS_TO_READ);
    String[] asRead = new String[4];
    for (int i = 0; i < 4; i++)
    {
      asRead[i] = (nTracksToRead & (1 << i)) != 0 && i < asTracks.length ? asTracks[i] : "";
    }

    // account, expiration, title, first, middle, surname, suffix, service code; discretionary 1, 2
    String[] asFields = new String[] {"", "", "", "", "", "", "", "", "", ""};
    if (getNumericProperty(PROPERTY_PARSE_DECODED_DATA) != 0)
    {
      parseTrack2(asRead[1], asFields);
      parseTrack1(asRead[0], asFields);
    }

    NCRByteBuffer buffer = new NCRByteBuffer(256);
    buffer.addShortInteger(MESSAGE_SWIPE);
    for (int i = 0; i < 4; i++)
    {
      buffer.addInteger(STATUS_OK);
      addBytes(buffer, asRead[i]);
    }
    addBytes(buffer, asFields[8]);
    addBytes(buffer, asFields[9]);
    for (int i = 0; i < 8; i++)
    {
      buffer.addString(asFields[i]);
    }
    return sendToEnabledServices(buffer);
  }

  protected String command(String[] asWords)
  {
    if (asWords[0].equals("swipe") && asWords.length >= 3 && asWords.length <= 5)
    {
      String[] asTracks = new String[] {"", "", "", ""};
      for (int i = 1; i < asWords.length; i++)
      {
        asTracks[i - 1] = asWords[i].equals("-") ? "" : asWords[i];
      }
      return swipe(asTracks) ? "card swiped" : "not enabled";
    }
    return "commands: swipe <track1> <track2> [<track3> [<track4>]], power <state>, fault [text]";
  }

  protected boolean processDeviceMessage(short nMessage, NCRByteBuffer buffer, int[] pos,
    ANCRSDBaseConnectionHandler handler)
  {
    return false;
  }

  private static void addBytes(NCRByteBuffer buffer, String sData)
  {
    buffer.addInteger(sData.length());
    buffer.addData(sData.getBytes());
  }

  private static void parseTrack1(String sTrack, String[] asFields)
  {
    String[] asParts = sTrack.split("\\^");
    if (!sTrack.startsWith("B") || asParts.length != 3 || asParts[2].length() < 7)
    {
      return;
    }
    asFields[0] = asParts[0].substring(1);
    asFields[1] = asParts[2].substring(0, 4);
    asFields[7] = asParts[2].substring(4, 7);
    asFields[8] = asParts[2].substring(7);

    String sName = asParts[1];
    int nSlash = sName.indexOf('/');
    String sSurname = nSlash >= 0 ? sName.substring(0, nSlash) : sName;
    String sGiven = nSlash >= 0 ? sName.substring(nSlash + 1) : "";
    int nSpace = sSurname.indexOf(' ');
    asFields[5] = nSpace >= 0 ? sSurname.substring(0, nSpace) : sSurname;
    asFields[6] = nSpace >= 0 ? sSurname.substring(nSpace + 1).trim() : "";
    int nDot = sGiven.indexOf('.');
    asFields[2] = nDot >= 0 ? sGiven.substring(nDot + 1) : "";
    sGiven = nDot >= 0 ? sGiven.substring(0, nDot) : sGiven;
    nSpace = sGiven.indexOf(' ');
    asFields[3] = nSpace >= 0 ? sGiven.substring(0, nSpace) : sGiven;
    asFields[4] = nSpace >= 0 ? sGiven.substring(nSpace + 1).trim() : "";
  }

  private static void parseTrack2(String sTrack, String[] asFields)
  {
    int nSeparator = sTrack.indexOf('=');
    if (nSeparator < 0 || sTrack.length() < nSeparator + 8)
    {
      return;
    }
    asFields[0] = sTrack.substring(0, nSeparator);
    asFields[1] = sTrack.substring(nSeparator + 1, nSeparator + 5);
    asFields[7] = sTrack.substring(nSeparator + 5, nSeparator + 8);
    asFields[9] = sTrack.substring(nSeparator + 8);
  }
}
