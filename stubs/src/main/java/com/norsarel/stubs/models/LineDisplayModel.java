package com.norsarel.stubs.models;

import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Arrays;

/**
 * Stand-in for a line display's model layer ("ANCRLineDisplayModel", device protocol 2.0),
 * loaded through LineDisplayModelFactory: a screen of DeviceRows (numeric property 126) by
 * DeviceColumns (124) characters with window 0 only (DeviceWindows 127 = 0). Text goes in at the
 * cursor (CursorRow 120, CursorColumn 119), runs on to the next row at the end of a row and is
 * cut at the end of the screen; the cursor follows the text while CursorUpdate (122) is 1. The
 * run reads the screen with getRow (or the command "show"). Replies come as 0x5C80 (reqID,
 * status [, int value]).
 * <PRE>
 * 0x5C01 clearText: reqID                          blank screen, cursor to 0, 0
 * 0x5C06 displayText: reqID, n, n chars (short), attribute
 * 0x5C07 displayTextAt: reqID, row, column, n, n chars, attribute   106 outside the screen
 * 0x5C09 readCharacterAtCursor: reqID              -> 0x5C80: reqID, 0, the character
 * </PRE>
 * The other requests (windows, descriptors, glyphs, bitmaps, scrolling) answer 106.
 */
public class LineDisplayModel extends ModelLayer
{
  public static final String INTERFACE_NAME = "ANCRLineDisplayModel";

  private static final short MESSAGE_CLEAR_TEXT = 0x5C01;
  private static final short MESSAGE_DISPLAY_TEXT = 0x5C06;
  private static final short MESSAGE_DISPLAY_TEXT_AT = 0x5C07;
  private static final short MESSAGE_READ_CHARACTER_AT_CURSOR = 0x5C09;
  private static final short MESSAGE_RESPONSE = 0x5C80;

  private static final short PROPERTY_COLUMNS = 117;
  private static final short PROPERTY_CURRENT_WINDOW = 118;
  private static final short PROPERTY_CURSOR_COLUMN = 119;
  private static final short PROPERTY_CURSOR_ROW = 120;
  private static final short PROPERTY_CURSOR_UPDATE = 122;
  private static final short PROPERTY_DEVICE_COLUMNS = 124;
  private static final short PROPERTY_DEVICE_ROWS = 126;
  private static final short PROPERTY_DEVICE_WINDOWS = 127;
  private static final short PROPERTY_ROWS = 138;
  private static final short FIRST_PROPERTY = 100;
  private static final short LAST_PROPERTY = 139;

  private final char[][] aacScreen;

  public LineDisplayModel(int nInterface)
  {
    super(INTERFACE_NAME, nInterface);
    for (short nProperty = FIRST_PROPERTY; nProperty <= LAST_PROPERTY; nProperty++)
    {
      setNumericProperty(nProperty, 0);
    }
    setNumericProperty(PROPERTY_DEVICE_ROWS, 2);
    setNumericProperty(PROPERTY_DEVICE_COLUMNS, 20);
    setNumericProperty(PROPERTY_ROWS, 2);
    setNumericProperty(PROPERTY_COLUMNS, 20);
    setNumericProperty(PROPERTY_DEVICE_WINDOWS, 0);
    setNumericProperty(PROPERTY_CURRENT_WINDOW, 0);
    setNumericProperty(PROPERTY_CURSOR_UPDATE, 1);
    aacScreen = new char[2][20];
    clear();
  }

  /** What row nRow of the screen shows. */
  public synchronized String getRow(int nRow)
  {
    return new String(aacScreen[nRow]);
  }

  protected String command(String[] asWords)
  {
    if (asWords[0].equals("show") && asWords.length == 1)
    {
      StringBuffer screen = new StringBuffer();
      for (int nRow = 0; nRow < aacScreen.length; nRow++)
      {
        screen.append('|').append(getRow(nRow)).append("|\n");
      }
      return screen.toString().trim();
    }
    return "commands: show, power <state>, fault [text]";
  }

  protected boolean processDeviceMessage(short nMessage, NCRByteBuffer buffer, int[] pos,
    ANCRSDBaseConnectionHandler handler)
  {
    int nRequestID = buffer.getInteger(pos);
    int nStatus = STATUS_OK;

    switch (nMessage)
    {
      case MESSAGE_CLEAR_TEXT:
        clear();
        break;

      case MESSAGE_DISPLAY_TEXT_AT:
        int nRow = buffer.getInteger(pos);
        int nColumn = buffer.getInteger(pos);
        if (nRow < 0 || nRow >= aacScreen.length || nColumn < 0 || nColumn >= aacScreen[0].length)
        {
          nStatus = STATUS_ILLEGAL;
          break;
        }
        setNumericProperty(PROPERTY_CURSOR_ROW, nRow);
        setNumericProperty(PROPERTY_CURSOR_COLUMN, nColumn);
        // the text follows as in displayText

      case MESSAGE_DISPLAY_TEXT:
        int nLength = buffer.getInteger(pos);
        char[] acText = new char[nLength];
        for (int i = 0; i < nLength; i++)
        {
          acText[i] = (char)buffer.getShortInteger(pos);
        }
        nStatus = display(acText);
        break;

      case MESSAGE_READ_CHARACTER_AT_CURSOR:
        NCRByteBuffer reply = new NCRByteBuffer(14);
        reply.addShortInteger(MESSAGE_RESPONSE);
        reply.addInteger(nRequestID);
        reply.addInteger(STATUS_OK);
        String sRow = getRow(getNumericProperty(PROPERTY_CURSOR_ROW));
        reply.addInteger(sRow.charAt(getNumericProperty(PROPERTY_CURSOR_COLUMN)));
        send(handler, reply);
        return true;

      default:
        nStatus = STATUS_ILLEGAL;
        break;
    }

    NCRByteBuffer reply = new NCRByteBuffer(10);
    reply.addShortInteger(MESSAGE_RESPONSE);
    reply.addInteger(nRequestID);
    reply.addInteger(nStatus);
    send(handler, reply);
    return true;
  }

  private void clear()
  {
    for (char[] acRow : aacScreen)
    {
      Arrays.fill(acRow, ' ');
    }
    setNumericProperty(PROPERTY_CURSOR_ROW, 0);
    setNumericProperty(PROPERTY_CURSOR_COLUMN, 0);
  }

  /** Puts the text on the screen at the cursor; 106 if the cursor is outside the screen. */
  private int display(char[] acText)
  {
    int nColumns = aacScreen[0].length;
    int nRow = getNumericProperty(PROPERTY_CURSOR_ROW);
    int nColumn = getNumericProperty(PROPERTY_CURSOR_COLUMN);
    if (nRow < 0 || nRow >= aacScreen.length || nColumn < 0 || nColumn >= nColumns)
    {
      return STATUS_ILLEGAL;
    }
    int nCell = nRow * nColumns + nColumn;
    for (int i = 0; i < acText.length && nCell < aacScreen.length * nColumns; i++, nCell++)
    {
      aacScreen[nCell / nColumns][nCell % nColumns] = acText[i];
    }
    if (getNumericProperty(PROPERTY_CURSOR_UPDATE) != 0)
    {
      nCell = Math.min(nCell, aacScreen.length * nColumns - 1);
      setNumericProperty(PROPERTY_CURSOR_ROW, nCell / nColumns);
      setNumericProperty(PROPERTY_CURSOR_COLUMN, nCell % nColumns);
    }
    return STATUS_OK;
  }
}
