/*
 * Queues byte arrays that one thread adds and another collects, on a Vector whose monitor also
 * guards the compound check-then-remove steps. Readers poll every 10 ms rather than waiting on the
 * monitor. getLiveData gives up with null and getSynchData with a JposException, and both remove
 * the head entry when they return data.
 */
package com.norsarel.jpos.services.scale.DeviceInfo;

import java.util.Vector;

import jpos.JposConst;
import jpos.JposException;

public class NcrSynchData {

	private Vector<byte[]> readBufferQueue = null;

	public NcrSynchData() {
		readBufferQueue = new Vector<byte[]>();
	}

	public void addSynchData(byte[] byteArray) {
		synchronized (readBufferQueue) {
			readBufferQueue.add(byteArray);
		}

	}

	public int size() 
	{
		return readBufferQueue.size();
	}
	public void removeSynchData(int  indx) {
		synchronized (readBufferQueue) {
			if (size() > 0) {
				readBufferQueue.remove(indx);
			}
		}
	}

	public byte[] getLiveData() {
		byte[] output = null;
		int count = 0;
		
		// Each pass sleeps 10 ms, and the loop stops once data is present or count reaches 510,
		// about half a second.
		do {
			try {
				Thread.sleep(10);
				count += 10;
			} catch (InterruptedException e) {
			}
			
		} while((size() <= 0) && (count <= 500));
		
	
		synchronized (readBufferQueue) {
			if (size() > 0) {
				output = readBufferQueue.elementAt(0);
				removeSynchData(0);
				readBufferQueue.notifyAll();
			}
		}

		return output;
	}

	public byte[] getSynchData(int indx) throws JposException {
		byte[] output = null;
		int count = 0;

		do {
			try {
				Thread.sleep(10);
				count += 10;
			} catch (InterruptedException e) {
			}

			// Throws after the 101st sleep, when count reaches 1010, even if data arrived during
			// that sleep.
			if (count > 1000)
				throw new JposException(JposConst.JPOS_E_FAILURE, "JPOS_E_FAILURE");

		} while (size() <= 0);

		synchronized (readBufferQueue) {
			output = readBufferQueue.elementAt(indx);
			removeSynchData(0);
			readBufferQueue.notifyAll();
		}

		if (null == output)
			throw new JposException(JposConst.JPOS_E_FAILURE, "JPOS_E_FAILURE");

		return output;

	}

	public boolean isEmpty() {
		return readBufferQueue.isEmpty();
	}

	public void clear() {
		synchronized (readBufferQueue) {
			readBufferQueue.clear();
			readBufferQueue.notifyAll();
		}
	}
}
