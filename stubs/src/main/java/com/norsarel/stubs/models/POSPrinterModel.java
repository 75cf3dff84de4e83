package com.norsarel.stubs.models;

import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for a POS printer's model layer ("ANCRPOSPrinterModel"), loaded through
 * POSPrinterModelFactory: a receipt printer (station 1; no journal 0, no slip 2) with a knife,
 * transactions, a cover sensor and images, 576 dots wide. It records what it printed on the
 * receipt (getPrinted): the text as given (an escape sequence ESC|nB prints bitmap n), "cut n%",
 * "bitmap WxH, n black", and text printed while rotated as "&lt;rotation&gt;text". Text printed
 * inside a transaction is recorded when the transaction ends.
 * <PRE>
 * output requests: reqID phase 1, reqID phase 2, ...   -> 600: reqID 1, 0, bool accepted, then
 *   103 cut: percent; 106 image: handle, pixels;          1101: reqID 2, 0 once printed, or
 *   107 / 108 text: byte station, string;                 1102: reqID 2, status, station while
 *   110 rotate: byte station, rotation;                   the cover is open (209) or the receipt
 *   115 transaction: byte station, bool start             is out of paper (211)
 * 117 error handled: reqID, 1 retry / 0 clear the failed request
 * 118 create image: reqID, station, width asked (0 or less: as is), image width, height, alignment
 *                                                      -> 602: reqID, 0, handle, width, height
 * 111 set bitmap: reqID, station, number, handle (0 drops it), pixels
 * 121 supports rotation: reqID, station, mask           -> 601: reqID, 0, bool
 * 122 static properties: reqID                          -> 603: reqID, 0, the printer's capabilities
 * 100 / 101 get / set station property: reqID, byte station, short property [, int value]
 * </PRE>
 * Pixels are 1 bit each, most significant first, a set bit white. The run opens and closes the
 * cover (setCoverOpen, "cover open|closed") and sets the receipt paper (setReceiptPaper, "paper
 * ok|low|out"); each change goes to the enabled services as 1100 (1 cover open, 2 closed,
 * 3 receipt paper ok, 4 near end, 5 empty).
 */
public class POSPrinterModel extends ModelLayer
{
  public static final String INTERFACE_NAME = "ANCRPOSPrinterModel";

  private static final short MESSAGE_GET_STATION_PROPERTY = 100;
  private static final short MESSAGE_SET_STATION_PROPERTY = 101;
  private static final short MESSAGE_CLEAR_OUTPUT = 102;
  private static final short MESSAGE_CUT_PAPER = 103;
  private static final short MESSAGE_PRINT_IMAGE = 106;
  private static final short MESSAGE_PRINT_IMMEDIATE = 107;
  private static final short MESSAGE_PRINT_NORMAL = 108;
  private static final short MESSAGE_ROTATE_PRINT = 110;
  private static final short MESSAGE_SET_IMAGE = 111;
  private static final short MESSAGE_TRANSACTION_PRINT = 115;
  private static final short MESSAGE_ERROR_EVENT_COMPLETE = 117;
  private static final short MESSAGE_CREATE_IMAGE = 118;
  private static final short MESSAGE_SUPPORTS_ROTATION = 121;
  private static final short MESSAGE_STATIC_PROPERTIES = 122;
  private static final short MESSAGE_QUEUED_REQUEST_RESPONSE = 600;
  private static final short MESSAGE_BOOLEAN_RESPONSE = 601;
  private static final short MESSAGE_CREATE_IMAGE_RESPONSE = 602;
  private static final short MESSAGE_STATIC_PROPERTIES_RESPONSE = 603;
  private static final short MESSAGE_STATUS_CHANGE = 1100;
  private static final short MESSAGE_REQUEST_COMPLETE = 1101;
  private static final short MESSAGE_ERROR = 1102;

  private static final byte STATION_RECEIPT = 1;
  private static final short STATION_PROPERTY_LINE_CHARS = 1;
  private static final short STATION_PROPERTY_LINE_HEIGHT = 4;
  private static final short STATION_PROPERTY_LINE_SPACING = 5;
  private static final short STATION_PROPERTY_LINE_WIDTH = 6;
  private static final short STATION_PROPERTY_ROTATION = 10;
  private static final short STATION_PROPERTY_TRANSACTION = 11;
  private static final int ROTATION_NORMAL = 1;
  private static final int ROTATIONS_SUPPORTED = 1 | 2 | 4 | 8;
  private static final int WIDTH_DOTS = 576;

  private static final int STATUS_COVER_OPEN = 209;
  private static final int STATUS_RECEIPT_EMPTY = 211;
  private static final int STATUS_IMAGE_TOO_WIDE = 214;
  private static final int PAPER_OK = 3;
  private static final int PAPER_NEAR_END = 4;
  private static final int PAPER_EMPTY = 5;

  private static final Pattern BITMAP_ESCAPE = Pattern.compile("\u001b\\|(\\d+)B");

  /** An output request that failed and waits for 117. */
  private static class FailedRequest
  {
    ANCRSDBaseConnectionHandler handler;
    short nMessage;
    int nRequestID;
    NCRByteBuffer buffer;
    int nPosition;
  }

  private final List<String> printed = new ArrayList<String>();
  private final List<String> transaction = new ArrayList<String>();
  private final Map<Short, Integer> receiptProperties = new HashMap<Short, Integer>();
  private final Map<Integer, int[]> images = new HashMap<Integer, int[]>();
  private final Map<Integer, String> bitmaps = new HashMap<Integer, String>();
  private final List<FailedRequest> failedRequests = new ArrayList<FailedRequest>();
  private int nNextImage = 1;
  private boolean bCoverOpen;
  private int nPaper = PAPER_OK;

  public POSPrinterModel(int nInterface)
  {
    super(INTERFACE_NAME, nInterface);
    receiptProperties.put(STATION_PROPERTY_LINE_CHARS, 42);
    receiptProperties.put(STATION_PROPERTY_LINE_HEIGHT, 24);
    receiptProperties.put(STATION_PROPERTY_LINE_SPACING, 30);
    receiptProperties.put(STATION_PROPERTY_LINE_WIDTH, 42);
    receiptProperties.put(STATION_PROPERTY_ROTATION, ROTATION_NORMAL);
    receiptProperties.put(STATION_PROPERTY_TRANSACTION, 0);
  }

  /** What the printer has printed on the receipt so far. */
  public synchronized List<String> getPrinted()
  {
    return new ArrayList<String>(printed);
  }

  /** Opens or closes the printer's cover. */
  public synchronized void setCoverOpen(boolean bOpen)
  {
    bCoverOpen = bOpen;
    sendStatusChange(bOpen ? 1 : 2);
  }

  /** Sets the receipt paper: 3 ok, 4 near its end, 5 out. */
  public synchronized void setReceiptPaper(int nPaper)
  {
    this.nPaper = nPaper;
    sendStatusChange(nPaper);
  }

  protected String command(String[] asWords)
  {
    if (asWords[0].equals("cover") && asWords.length == 2)
    {
      setCoverOpen(asWords[1].equals("open"));
      return "cover " + (bCoverOpen ? "open" : "closed");
    }
    if (asWords[0].equals("paper") && asWords.length == 2)
    {
      setReceiptPaper(asWords[1].equals("out") ? PAPER_EMPTY : asWords[1].equals("low") ? PAPER_NEAR_END : PAPER_OK);
      return "receipt paper " + asWords[1];
    }
    if (asWords[0].equals("printed") && asWords.length == 1)
    {
      return getPrinted().toString();
    }
    return "commands: cover open|closed, paper ok|low|out, printed, power <state>, fault [text]";
  }

  protected boolean processDeviceMessage(short nMessage, NCRByteBuffer buffer, int[] pos,
    ANCRSDBaseConnectionHandler handler)
  {
    int nRequestID = buffer.getInteger(pos);
    NCRByteBuffer reply = new NCRByteBuffer(128);

    switch (nMessage)
    {
      case MESSAGE_CUT_PAPER:
      case MESSAGE_PRINT_IMAGE:
      case MESSAGE_PRINT_IMMEDIATE:
      case MESSAGE_PRINT_NORMAL:
      case MESSAGE_ROTATE_PRINT:
      case MESSAGE_TRANSACTION_PRINT:
        sendStatusBoolean(handler, MESSAGE_QUEUED_REQUEST_RESPONSE, nRequestID, STATUS_OK, true);
        FailedRequest request = new FailedRequest();
        request.handler = handler;
        request.nMessage = nMessage;
        request.nRequestID = buffer.getInteger(pos);
        request.buffer = buffer;
        request.nPosition = pos[0];
        print(request);
        return true;

      case MESSAGE_ERROR_EVENT_COMPLETE:
        boolean bRetry = buffer.getInteger(pos) == 1;
        sendStatus(handler, nRequestID, STATUS_OK);
        for (FailedRequest failed : new ArrayList<FailedRequest>(failedRequests))
        {
          if (failed.handler == handler)
          {
            failedRequests.remove(failed);
            if (bRetry)
            {
              print(failed);
            }
          }
        }
        return true;

      case MESSAGE_CLEAR_OUTPUT:
        dropFailedRequests(handler);
        sendStatus(handler, nRequestID, STATUS_OK);
        return true;

      case MESSAGE_CREATE_IMAGE:
        byte nStation = buffer.getByte(pos);
        int nWidth = buffer.getInteger(pos);
        int nImageWidth = buffer.getInteger(pos);
        int nImageHeight = buffer.getInteger(pos);
        if (nWidth <= 0)
        {
          nWidth = nImageWidth;
        }
        reply.addShortInteger(MESSAGE_CREATE_IMAGE_RESPONSE);
        reply.addInteger(nRequestID);
        if (nStation != STATION_RECEIPT || nWidth > WIDTH_DOTS || nImageWidth <= 0)
        {
          reply.addInteger(nStation != STATION_RECEIPT || nImageWidth <= 0 ? STATUS_ILLEGAL : STATUS_IMAGE_TOO_WIDE);
        }
        else
        {
          int nHeight = nImageHeight * nWidth / nImageWidth;
          images.put(nNextImage, new int[] {nWidth, nHeight});
          reply.addInteger(STATUS_OK);
          reply.addInteger(nNextImage++);
          reply.addInteger(nWidth);
          reply.addInteger(nHeight);
        }
        send(handler, reply);
        return true;

      case MESSAGE_SET_IMAGE:
        buffer.getByte(pos);
        int nBitmap = buffer.getInteger(pos);
        int nImage = buffer.getInteger(pos);
        if (nImage == 0)
        {
          bitmaps.remove(nBitmap);
          sendStatus(handler, nRequestID, STATUS_OK);
        }
        else
        {
          String sImage = describeImage(nImage, buffer, pos);
          if (sImage != null)
          {
            bitmaps.put(nBitmap, sImage);
          }
          sendStatus(handler, nRequestID, sImage != null ? STATUS_OK : STATUS_ILLEGAL);
        }
        return true;

      case MESSAGE_SUPPORTS_ROTATION:
        nStation = buffer.getByte(pos);
        int nMask = buffer.getInteger(pos);
        sendStatusBoolean(handler, MESSAGE_BOOLEAN_RESPONSE, nRequestID, STATUS_OK,
          nStation == STATION_RECEIPT && (nMask & ROTATIONS_SUPPORTED) == nMask);
        return true;

      case MESSAGE_GET_STATION_PROPERTY:
        nStation = buffer.getByte(pos);
        Integer value = nStation == STATION_RECEIPT ? receiptProperties.get(buffer.getShortInteger(pos)) : null;
        reply.addShortInteger(MESSAGE_NUMERIC_RESPONSE);
        reply.addInteger(nRequestID);
        reply.addInteger(value != null ? STATUS_OK : STATUS_ILLEGAL);
        reply.addInteger(value != null ? value.intValue() : 0);
        send(handler, reply);
        return true;

      case MESSAGE_SET_STATION_PROPERTY:
        nStation = buffer.getByte(pos);
        short nProperty = buffer.getShortInteger(pos);
        if (nStation == STATION_RECEIPT)
        {
          receiptProperties.put(nProperty, buffer.getInteger(pos));
        }
        sendStatus(handler, nRequestID, nStation == STATION_RECEIPT ? STATUS_OK : STATUS_ILLEGAL);
        return true;

      case MESSAGE_STATIC_PROPERTIES:
        reply.addShortInteger(MESSAGE_STATIC_PROPERTIES_RESPONSE);
        reply.addInteger(nRequestID);
        reply.addInteger(STATUS_OK);
        addCapabilities(reply);
        send(handler, reply);
        return true;
    }
    // Bar codes, slip, logos, beep, eject ...: this printer has none (the status alone also
    // answers the first phase of an output request)
    sendStatus(handler, nRequestID, STATUS_ILLEGAL);
    return true;
  }

  protected synchronized void connectionLost(int nReason, ANCRSDBaseConnectionHandler handler)
  {
    super.connectionLost(nReason, handler);
    dropFailedRequests(handler);
  }

  /** Carries out an output request: 1101 when done, 1102 and held for 117 when it fails. */
  private void print(FailedRequest request)
  {
    int[] pos = new int[] {request.nPosition};
    NCRByteBuffer buffer = request.buffer;
    int nStatus = bCoverOpen ? STATUS_COVER_OPEN : nPaper == PAPER_EMPTY ? STATUS_RECEIPT_EMPTY : STATUS_OK;
    byte nStation = request.nMessage == MESSAGE_CUT_PAPER || request.nMessage == MESSAGE_PRINT_IMAGE
      ? STATION_RECEIPT : buffer.getByte(pos);
    if (nStatus == STATUS_OK && nStation != STATION_RECEIPT)
    {
      nStatus = STATUS_ILLEGAL;
    }

    if (nStatus == STATUS_OK)
    {
      switch (request.nMessage)
      {
        case MESSAGE_CUT_PAPER:
          output("cut " + buffer.getInteger(pos) + "%");
          break;

        case MESSAGE_PRINT_IMAGE:
          String sImage = describeImage(buffer.getInteger(pos), buffer, pos);
          if (sImage != null)
          {
            output(sImage);
          }
          nStatus = sImage != null ? STATUS_OK : STATUS_ILLEGAL;
          break;

        case MESSAGE_PRINT_IMMEDIATE:
        case MESSAGE_PRINT_NORMAL:
          Matcher escape = BITMAP_ESCAPE.matcher(buffer.getString(pos));
          StringBuffer text = new StringBuffer();
          while (escape.find())
          {
            String sBitmap = bitmaps.get(Integer.parseInt(escape.group(1)) - 1);
            escape.appendReplacement(text, Matcher.quoteReplacement(sBitmap != null ? sBitmap : ""));
          }
          escape.appendTail(text);
          output(text.toString());
          break;

        case MESSAGE_ROTATE_PRINT:
          receiptProperties.put(STATION_PROPERTY_ROTATION, buffer.getInteger(pos));
          break;

        case MESSAGE_TRANSACTION_PRINT:
          boolean bStart = buffer.getBoolean(pos);
          receiptProperties.put(STATION_PROPERTY_TRANSACTION, bStart ? 1 : 0);
          if (!bStart)
          {
            printed.addAll(transaction);
            transaction.clear();
          }
          break;
      }
    }

    NCRByteBuffer reply = new NCRByteBuffer(14);
    reply.addShortInteger(nStatus == STATUS_OK ? MESSAGE_REQUEST_COMPLETE : MESSAGE_ERROR);
    reply.addInteger(request.nRequestID);
    reply.addInteger(nStatus);
    if (nStatus != STATUS_OK)
    {
      reply.addInteger(nStation);
      failedRequests.add(request);
    }
    send(request.handler, reply);
  }

  /** Records a line of output, held back while a transaction is open. */
  private void output(String sOutput)
  {
    int nRotation = receiptProperties.get(STATION_PROPERTY_ROTATION);
    if (nRotation != ROTATION_NORMAL)
    {
      sOutput = "<" + nRotation + ">" + sOutput;
    }
    if (receiptProperties.get(STATION_PROPERTY_TRANSACTION) != 0)
    {
      transaction.add(sOutput);
    }
    else
    {
      printed.add(sOutput);
    }
  }

  /** "bitmap WxH, n black" for the pixels of an image made by 118; null for an unknown image. */
  private String describeImage(int nImage, NCRByteBuffer buffer, int[] pos)
  {
    int[] anSize = images.get(nImage);
    if (anSize == null)
    {
      return null;
    }
    byte[] abPixels = new byte[(anSize[0] * anSize[1] + 7) / 8];
    buffer.getData(pos, abPixels.length, abPixels);
    int nBlack = 0;
    for (int i = 0; i < anSize[0] * anSize[1]; i++)
    {
      nBlack += (abPixels[i / 8] & (0x80 >> (i % 8))) == 0 ? 1 : 0;
    }
    return "bitmap " + anSize[0] + "x" + anSize[1] + ", " + nBlack + " black";
  }

  private void dropFailedRequests(ANCRSDBaseConnectionHandler handler)
  {
    for (FailedRequest failed : new ArrayList<FailedRequest>(failedRequests))
    {
      if (failed.handler == handler)
      {
        failedRequests.remove(failed);
      }
    }
  }

  private void sendStatusChange(int nStatus)
  {
    sendToEnabledServices(intMessage(MESSAGE_STATUS_CHANGE, nStatus));
  }

  /** The capabilities of message 603, in the order the service reads them. */
  private void addCapabilities(NCRByteBuffer reply)
  {
    // audible tone, concurrent journal+receipt, journal+slip, receipt+slip, cover sensor,
    // full slip, MICR, receipt knife, slip flip, transaction
    boolean[] abPrinter = {false, false, false, false, true, false, false, true, false, true};
    for (boolean bCap : abPrinter)
    {
      reply.addBoolean(bCap);
    }
    // default, maximum and minimum bar code width, buffer size, default character set
    reply.addInteger(2);
    reply.addInteger(6);
    reply.addInteger(2);
    reply.addInteger(4096);
    reply.addInteger(998);
    reply.addString("997,998");
    reply.addString("");
    for (byte nStation = 0; nStation <= 2; nStation++)
    {
      reply.addBoolean(nStation == STATION_RECEIPT);
      if (nStation == STATION_RECEIPT)
      {
        // alternate color, bar codes, bold, double high, double wide, double wide+high,
        // images, italic, left 90, right 90, rotate 180; cartridge cleaning, empty, near
        // empty, removed, paper low, paper out sensors; stamp, underline
        boolean[] abStation = {false, false, true, true, true, true, true, false, true, true, true,
          false, false, false, false, true, true, false, true};
        for (boolean bCap : abStation)
        {
          reply.addBoolean(bCap);
        }
        reply.addInteger(0);
        reply.addString(String.valueOf(receiptProperties.get(STATION_PROPERTY_LINE_CHARS)));
      }
    }
    // eject receipt, auto eject, cabinet door, presenter paper, paper chute, presenter
    // orientation sensors, black mark, paper low, minimum receipt length, retain length options
    for (int i = 0; i < 10; i++)
    {
      reply.addBoolean(false);
    }
    reply.addInteger(0);
    reply.addInteger(0);
  }
}
