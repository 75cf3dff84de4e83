/*
 * Keeps named byte-array files in a list in process memory, so their contents are lost when this
 * object goes, unlike the nonvolatile storage of a UnifiedPOS hard totals device. Each request is
 * read from its request ID onward and handled under the model's lock, and every service of the
 * unit shares the same files. A claimFile on a file that another service holds waits in
 * waitingClaims until release hands the file to the first waiter or the timer answers with a
 * timeout. Creating and deleting files recompute FreeData and NumberOfFiles through updateSizes.
 */
package com.norsarel.stubs.models;

import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for a hard totals store's model layer ("ANCRHardTotalsModel"), loaded through
 * HardTotalsModelFactory: a store of TotalsSize (numeric property 102) bytes in memory, shared
 * by every service of the unit, holding named files. Files get handles 1, 2 ... in the order
 * they are created; FreeData (100) and NumberOfFiles (101) follow the files.
 * <PRE>
 * 103 claimFile: reqID ack, reqID result, hFile, timeout  -> 50 ack 0; 50 result 0 once no other
 *                                  service holds the file, 112 after the timeout (-1 waits forever)
 * 104 releaseFile: reqID, hFile
 * 105 create: reqID, name, size, errorDetection           -> 115: reqID, status, hFile
 * 106 delete: reqID, name; 107 rename: reqID, hFile, new name
 * 108 find: reqID, name                                   -> 116: reqID, status, hFile, size
 * 109 findByIndex: reqID, index                           -> 117: reqID, status, name
 * 110 read: reqID, hFile, offset, count                   -> 118: reqID, status, n, n bytes
 * 111 write: reqID, hFile, count, count bytes, offset; 114 setAll: reqID, hFile, byte value
 * </PRE>
 * Statuses: 109 no such file, 110 the name exists, 106 outside the file, 102 claimed by another
 * service, 201 no room. The store keeps no transactions and no validation data (CapTransactions
 * and CapErrorDetection 0), so beginTrans, commitTrans, rollback, validateData and
 * recalculateValidationData answer 106.
 */
public class HardTotalsModel extends ModelLayer
{
  public static final String INTERFACE_NAME = "ANCRHardTotalsModel";

  private static final short MESSAGE_CLAIM_FILE = 103;
  private static final short MESSAGE_RELEASE_FILE = 104;
  private static final short MESSAGE_CREATE = 105;
  private static final short MESSAGE_DELETE = 106;
  private static final short MESSAGE_RENAME = 107;
  private static final short MESSAGE_FIND = 108;
  private static final short MESSAGE_FIND_BY_INDEX = 109;
  private static final short MESSAGE_READ = 110;
  private static final short MESSAGE_WRITE = 111;
  private static final short MESSAGE_SET_ALL = 114;
  private static final short MESSAGE_CREATE_RESPONSE = 115;
  private static final short MESSAGE_FIND_RESPONSE = 116;
  private static final short MESSAGE_FIND_BY_INDEX_RESPONSE = 117;
  private static final short MESSAGE_READ_RESPONSE = 118;

  private static final short PROPERTY_FREE_DATA = 100;
  private static final short PROPERTY_NUMBER_OF_FILES = 101;
  private static final short PROPERTY_TOTALS_SIZE = 102;
  private static final short PROPERTY_TRANSACTION_IN_PROGRESS = 103;
  private static final short PROPERTY_CAP_ERROR_DETECTION = 104;
  private static final short PROPERTY_CAP_SINGLE_FILE = 105;
  private static final short PROPERTY_CAP_TRANSACTIONS = 106;

  private static final int STATUS_NO_EXIST = 109;
  private static final int STATUS_EXISTS = 110;
  private static final int STATUS_NO_ROOM = 201;

  /** One file of the store. */
  private static class TotalsFile
  {
    int hFile;
    String sName;
    byte[] abData;
    ANCRSDBaseConnectionHandler claimedBy;
  }

  /** A claimFile waiting for another service to release the file. */
  private class WaitingClaim extends TimerTask
  {
    ANCRSDBaseConnectionHandler handler;
    int nRequestID;
    TotalsFile file = null;

    public void run()
    {
      synchronized (HardTotalsModel.this)
      {
        if (waitingClaims.remove(this))
        {
          sendStatus(handler, nRequestID, STATUS_TIMEOUT);
        }
      }
    }
  }

  private final List<TotalsFile> files = new ArrayList<TotalsFile>();
  private final List<WaitingClaim> waitingClaims = new ArrayList<WaitingClaim>();
  private final Timer timer = new Timer(true);
  private int nNextHandle = 1;

  public HardTotalsModel(int nInterface)
  {
    super(INTERFACE_NAME, nInterface);
    // TotalsSize is fixed at 4096 bytes in this stub, where a UnifiedPOS hard totals device
    // reports the size of its own storage.
    setNumericProperty(PROPERTY_TOTALS_SIZE, 4096);
    setNumericProperty(PROPERTY_TRANSACTION_IN_PROGRESS, 0);
    setNumericProperty(PROPERTY_CAP_ERROR_DETECTION, 0);
    setNumericProperty(PROPERTY_CAP_SINGLE_FILE, 0);
    setNumericProperty(PROPERTY_CAP_TRANSACTIONS, 0);
    updateSizes();
  }

  protected String command(String[] asWords)
  {
    if (asWords[0].equals("files") && asWords.length == 1)
    {
      StringBuffer list = new StringBuffer();
      for (TotalsFile file : files)
      {
        list.append(file.sName).append(' ').append(file.abData.length).append(' ');
      }
      return list + "(" + getNumericProperty(PROPERTY_FREE_DATA) + " bytes free)";
    }
    return "commands: files, power <state>, fault [text]";
  }

  protected boolean processDeviceMessage(short nMessage, NCRByteBuffer buffer, int[] pos,
    ANCRSDBaseConnectionHandler handler)
  {
    int nRequestID = buffer.getInteger(pos);
    NCRByteBuffer reply = new NCRByteBuffer(64);
    TotalsFile file = null;
    int nStatus;

    switch (nMessage)
    {
      case MESSAGE_CLAIM_FILE:
        sendStatus(handler, nRequestID, STATUS_OK);
        nRequestID = buffer.getInteger(pos);
        file = fileForHandle(buffer.getInteger(pos));
        int nTimeout = buffer.getInteger(pos);
        if (file == null || file.claimedBy == null || file.claimedBy == handler)
        {
          if (file != null)
          {
            file.claimedBy = handler;
          }
          sendStatus(handler, nRequestID, file != null ? STATUS_OK : STATUS_NO_EXIST);
        }
        else
        {
          WaitingClaim claim = new WaitingClaim();
          claim.handler = handler;
          claim.nRequestID = nRequestID;
          claim.file = file;
          waitingClaims.add(claim);
          if (nTimeout >= 0)
          {
            timer.schedule(claim, nTimeout);
          }
        }
        return true;

      case MESSAGE_RELEASE_FILE:
        file = fileForHandle(buffer.getInteger(pos));
        nStatus = file == null ? STATUS_NO_EXIST : file.claimedBy != handler ? STATUS_NOT_CLAIMED : STATUS_OK;
        if (nStatus == STATUS_OK)
        {
          release(file);
        }
        sendStatus(handler, nRequestID, nStatus);
        return true;

      case MESSAGE_CREATE:
        String sName = buffer.getString(pos);
        int nSize = buffer.getInteger(pos);
        if (find(sName) != null)
        {
          nStatus = STATUS_EXISTS;
        }
        else if (nSize <= 0)
        {
          nStatus = STATUS_ILLEGAL;
        }
        else if (nSize > getNumericProperty(PROPERTY_FREE_DATA))
        {
          nStatus = STATUS_NO_ROOM;
        }
        else
        {
          file = new TotalsFile();
          file.hFile = nNextHandle++;
          file.sName = sName;
          file.abData = new byte[nSize];
          files.add(file);
          updateSizes();
          nStatus = STATUS_OK;
        }
        reply.addShortInteger(MESSAGE_CREATE_RESPONSE);
        reply.addInteger(nRequestID);
        reply.addInteger(nStatus);
        reply.addInteger(nStatus == STATUS_OK ? file.hFile : 0);
        send(handler, reply);
        return true;

      case MESSAGE_DELETE:
        file = find(buffer.getString(pos));
        nStatus = checkAccess(file, handler);
        if (nStatus == STATUS_OK)
        {
          files.remove(file);
          updateSizes();
        }
        sendStatus(handler, nRequestID, nStatus);
        return true;

      case MESSAGE_RENAME:
        file = fileForHandle(buffer.getInteger(pos));
        sName = buffer.getString(pos);
        nStatus = checkAccess(file, handler);
        if (nStatus == STATUS_OK && find(sName) != null)
        {
          nStatus = STATUS_EXISTS;
        }
        if (nStatus == STATUS_OK)
        {
          file.sName = sName;
        }
        sendStatus(handler, nRequestID, nStatus);
        return true;

      case MESSAGE_FIND:
        file = find(buffer.getString(pos));
        reply.addShortInteger(MESSAGE_FIND_RESPONSE);
        reply.addInteger(nRequestID);
        reply.addInteger(file != null ? STATUS_OK : STATUS_NO_EXIST);
        reply.addInteger(file != null ? file.hFile : 0);
        reply.addInteger(file != null ? file.abData.length : 0);
        send(handler, reply);
        return true;

      case MESSAGE_FIND_BY_INDEX:
        int nIndex = buffer.getInteger(pos);
        reply.addShortInteger(MESSAGE_FIND_BY_INDEX_RESPONSE);
        reply.addInteger(nRequestID);
        reply.addInteger(nIndex >= 0 && nIndex < files.size() ? STATUS_OK : STATUS_ILLEGAL);
        reply.addString(nIndex >= 0 && nIndex < files.size() ? files.get(nIndex).sName : "");
        send(handler, reply);
        return true;

      case MESSAGE_READ:
        file = fileForHandle(buffer.getInteger(pos));
        int nOffset = buffer.getInteger(pos);
        int nCount = buffer.getInteger(pos);
        nStatus = checkRange(file, handler, nOffset, nCount);
        reply = new NCRByteBuffer(14 + Math.max(nCount, 0));
        reply.addShortInteger(MESSAGE_READ_RESPONSE);
        reply.addInteger(nRequestID);
        reply.addInteger(nStatus);
        if (nStatus == STATUS_OK)
        {
          reply.addInteger(nCount);
          reply.addData(Arrays.copyOfRange(file.abData, nOffset, nOffset + nCount));
        }
        else
        {
          reply.addInteger(0);
        }
        send(handler, reply);
        return true;

      case MESSAGE_WRITE:
        file = fileForHandle(buffer.getInteger(pos));
        nCount = buffer.getInteger(pos);
        byte[] abData = new byte[nCount];
        buffer.getData(pos, nCount, abData);
        nOffset = buffer.getInteger(pos);
        nStatus = checkRange(file, handler, nOffset, nCount);
        if (nStatus == STATUS_OK)
        {
          System.arraycopy(abData, 0, file.abData, nOffset, nCount);
        }
        sendStatus(handler, nRequestID, nStatus);
        return true;

      case MESSAGE_SET_ALL:
        file = fileForHandle(buffer.getInteger(pos));
        byte value = buffer.getByte(pos);
        nStatus = checkAccess(file, handler);
        if (nStatus == STATUS_OK)
        {
          Arrays.fill(file.abData, value);
        }
        sendStatus(handler, nRequestID, nStatus);
        return true;
    }
    sendStatus(handler, nRequestID, STATUS_ILLEGAL);
    return true;
  }

  protected synchronized void connectionLost(int nReason, ANCRSDBaseConnectionHandler handler)
  {
    super.connectionLost(nReason, handler);
    for (TotalsFile file : files)
    {
      if (file.claimedBy == handler)
      {
        release(file);
      }
    }
  }

  private TotalsFile fileForHandle(int hFile)
  {
    for (TotalsFile file : files)
    {
      if (file.hFile == hFile)
      {
        return file;
      }
    }
    return null;
  }

  private TotalsFile find(String sName)
  {
    for (TotalsFile file : files)
    {
      if (file.sName.equals(sName))
      {
        return file;
      }
    }
    return null;
  }

  /** 0 if the service may change the file: it exists and no other service holds it. */
  private int checkAccess(TotalsFile file, ANCRSDBaseConnectionHandler handler)
  {
    if (file == null)
    {
      return STATUS_NO_EXIST;
    }
    return file.claimedBy == null || file.claimedBy == handler ? STATUS_OK : STATUS_CLAIMED;
  }

  private int checkRange(TotalsFile file, ANCRSDBaseConnectionHandler handler, int nOffset, int nCount)
  {
    int nStatus = checkAccess(file, handler);
    if (nStatus == STATUS_OK && (nOffset < 0 || nCount < 0 || nOffset + nCount > file.abData.length))
    {
      nStatus = STATUS_ILLEGAL;
    }
    return nStatus;
  }

  /** Gives the file to the first service waiting to claim it. */
  private void release(TotalsFile file)
  {
    file.claimedBy = null;
    for (WaitingClaim claim : waitingClaims)
    {
      if (claim.file == file)
      {
        claim.cancel();
        waitingClaims.remove(claim);
        file.claimedBy = claim.handler;
        sendStatus(claim.handler, claim.nRequestID, STATUS_OK);
        return;
      }
    }
  }

  private void updateSizes()
  {
    int nUsed = 0;
    for (TotalsFile file : files)
    {
      nUsed += file.abData.length;
    }
    setNumericProperty(PROPERTY_FREE_DATA, getNumericProperty(PROPERTY_TOTALS_SIZE) - nUsed);
    setNumericProperty(PROPERTY_NUMBER_OF_FILES, files.size());
  }
}
