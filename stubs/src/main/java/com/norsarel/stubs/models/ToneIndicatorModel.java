package com.norsarel.stubs.models;

import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Stand-in for a tone indicator's model layer ("ANCRToneIndicatorModel"), loaded through
 * ToneIndicatorModelFactory. Sounds are queued and played one after the other, each for as long
 * as its tones, waits and cycles take (a sound of -1 cycles plays until cleared); every tone
 * played is recorded as "pitch/duration/volume" (getTonesPlayed).
 * <PRE>
 * 105 capabilities: reqID          -> 202: reqID, 0, bool capPitch, bool capVolume, int minPitch,
 *                                     maxPitch, minDuration, maxDuration
 * 100 sound: reqID ack, reqID sound, tone 1 pitch, duration, volume, inter-tone wait, tone 2
 *     pitch, duration, volume, cycles, inter-sound wait, bool immediate
 *                                  -> 50 ack 0; when played 200: reqID sound, 0, or when the
 *                                     speaker fails 201: reqID sound, the error status
 * 101 clearOutput: reqID           -> every queued sound ends with 201 status 200 (aborted)
 * 102 / 103 play one tone at once: reqID, pitch, duration, volume
 * 104 error handled: reqID, action -> after a failed sound the model waits for this: 1 plays it
 *                                     again, 0 drops it and the queue (201 status 200 each),
 *                                     2 drops it alone
 * </PRE>
 * The run makes the speaker fail with a status (setError, or the command "error &lt;status&gt;";
 * 0 mends it).
 */
public class ToneIndicatorModel extends ModelLayer
{
  public static final String INTERFACE_NAME = "ANCRToneIndicatorModel";

  private static final short MESSAGE_SOUND = 100;
  private static final short MESSAGE_CLEAR_OUTPUT = 101;
  private static final short MESSAGE_TONE = 102;
  private static final short MESSAGE_TONE_OTHER = 103;
  private static final short MESSAGE_ERROR_HANDLED = 104;
  private static final short MESSAGE_CAPABILITIES = 105;
  private static final short MESSAGE_SOUND_COMPLETE = 200;
  private static final short MESSAGE_SOUND_ERROR = 201;
  private static final short MESSAGE_RESPONSE = 202;

  private static final int STATUS_ABORTED = 200;
  private static final int ACTION_CLEAR = 0;
  private static final int ACTION_RETRY = 1;

  private static final boolean CAP_PITCH = true;
  private static final boolean CAP_VOLUME = true;
  private static final int MIN_PITCH = 100;
  private static final int MAX_PITCH = 4000;
  private static final int MIN_DURATION = 10;
  private static final int MAX_DURATION = 5000;

  /** One queued sound. */
  private static class Sound
  {
    ANCRSDBaseConnectionHandler handler;
    int nRequestID;
    int[] anTones;
    int nCycles;
    int nInterSoundWait;
  }

  private final LinkedList<Sound> queue = new LinkedList<Sound>();
  private final List<String> tonesPlayed = new ArrayList<String>();
  private final Timer timer = new Timer(true);
  private Sound playing;
  private TimerTask playTask;
  private boolean bFailed;
  private int nErrorStatus;

  public ToneIndicatorModel(int nInterface)
  {
    super(INTERFACE_NAME, nInterface);
  }

  /** Makes every sound played from now on fail with this status; 0 mends the speaker. */
  public synchronized void setError(int nStatus)
  {
    nErrorStatus = nStatus;
  }

  /** The tones played so far, as "pitch/duration/volume". */
  public synchronized List<String> getTonesPlayed()
  {
    return new ArrayList<String>(tonesPlayed);
  }

  protected String command(String[] asWords)
  {
    if (asWords[0].equals("error") && asWords.length == 2)
    {
      setError(Integer.parseInt(asWords[1]));
      return "speaker status " + asWords[1];
    }
    if (asWords[0].equals("tones") && asWords.length == 1)
    {
      return getTonesPlayed().toString();
    }
    return "commands: error <status>, tones, power <state>, fault [text]";
  }

  protected boolean processDeviceMessage(short nMessage, NCRByteBuffer buffer, int[] pos,
    ANCRSDBaseConnectionHandler handler)
  {
    int nRequestID = buffer.getInteger(pos);

    switch (nMessage)
    {
      case MESSAGE_CAPABILITIES:
        NCRByteBuffer reply = new NCRByteBuffer(28);
        reply.addShortInteger(MESSAGE_RESPONSE);
        reply.addInteger(nRequestID);
        reply.addInteger(STATUS_OK);
        reply.addBoolean(CAP_PITCH);
        reply.addBoolean(CAP_VOLUME);
        reply.addInteger(MIN_PITCH);
        reply.addInteger(MAX_PITCH);
        reply.addInteger(MIN_DURATION);
        reply.addInteger(MAX_DURATION);
        send(handler, reply);
        return true;

      case MESSAGE_SOUND:
        sendStatus(handler, nRequestID, STATUS_OK);
        Sound sound = new Sound();
        sound.handler = handler;
        sound.nRequestID = buffer.getInteger(pos);
        sound.anTones = new int[7];
        for (int i = 0; i < 7; i++)
        {
          sound.anTones[i] = buffer.getInteger(pos);
        }
        sound.nCycles = buffer.getInteger(pos);
        sound.nInterSoundWait = buffer.getInteger(pos);
        queue.add(sound);
        playNext();
        return true;

      case MESSAGE_CLEAR_OUTPUT:
        if (playing != null && !bFailed)
        {
          queue.addFirst(playing);
        }
        abortQueue();
        sendStatus(handler, nRequestID, STATUS_OK);
        return true;

      case MESSAGE_TONE:
      case MESSAGE_TONE_OTHER:
        int nPitch = buffer.getInteger(pos);
        int nDuration = buffer.getInteger(pos);
        tonesPlayed.add(nPitch + "/" + nDuration + "/" + buffer.getInteger(pos));
        sendStatus(handler, nRequestID, STATUS_OK);
        return true;

      case MESSAGE_ERROR_HANDLED:
        int nAction = buffer.getInteger(pos);
        sendStatus(handler, nRequestID, STATUS_OK);
        if (bFailed)
        {
          bFailed = false;
          if (nAction == ACTION_RETRY)
          {
            queue.addFirst(playing);
          }
          else if (nAction == ACTION_CLEAR)
          {
            abortQueue();
          }
          playing = null;
          playNext();
        }
        return true;
    }
    sendStatus(handler, nRequestID, STATUS_ILLEGAL);
    return true;
  }

  /** Starts the next queued sound unless one plays or waits for its error to be handled. */
  private void playNext()
  {
    if (playing != null || queue.isEmpty())
    {
      return;
    }
    playing = queue.removeFirst();
    int[] anTones = playing.anTones;
    int nCycleTime = anTones[1] + (anTones[5] > 0 ? anTones[3] + anTones[5] : 0);
    tonesPlayed.add(anTones[0] + "/" + anTones[1] + "/" + anTones[2]);
    if (anTones[5] > 0)
    {
      tonesPlayed.add(anTones[4] + "/" + anTones[5] + "/" + anTones[6]);
    }
    if (playing.nCycles < 0)
    {
      return;
    }
    playTask = new TimerTask()
    {
      public void run()
      {
        synchronized (ToneIndicatorModel.this)
        {
          if (playTask == this)
          {
            finishSound();
          }
        }
      }
    };
    timer.schedule(playTask, playing.nCycles * nCycleTime + (playing.nCycles - 1) * playing.nInterSoundWait);
  }

  /** The playing sound ends: complete (200), or failed (201) while the speaker has an error. */
  private void finishSound()
  {
    playTask = null;
    NCRByteBuffer buffer = new NCRByteBuffer(10);
    buffer.addShortInteger(nErrorStatus == STATUS_OK ? MESSAGE_SOUND_COMPLETE : MESSAGE_SOUND_ERROR);
    buffer.addInteger(playing.nRequestID);
    buffer.addInteger(nErrorStatus);
    send(playing.handler, buffer);
    if (nErrorStatus == STATUS_OK)
    {
      playing = null;
      playNext();
    }
    else
    {
      bFailed = true;
    }
  }

  /** Stops the playing sound and ends every queued one with 201 status 200 (aborted). */
  private void abortQueue()
  {
    if (playTask != null)
    {
      playTask.cancel();
      playTask = null;
    }
    if (!bFailed)
    {
      playing = null;
    }
    while (!queue.isEmpty())
    {
      Sound sound = queue.removeFirst();
      NCRByteBuffer buffer = new NCRByteBuffer(10);
      buffer.addShortInteger(MESSAGE_SOUND_ERROR);
      buffer.addInteger(sound.nRequestID);
      buffer.addInteger(STATUS_ABORTED);
      send(sound.handler, buffer);
    }
  }
}
