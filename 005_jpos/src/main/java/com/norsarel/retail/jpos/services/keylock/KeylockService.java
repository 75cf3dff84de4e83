package com.norsarel.retail.jpos.services.keylock;

import com.norsarel.retail.jpos.services.ANCRSharableService;
import com.norsarel.retail.jpos.services.JavaPOSStatusUpdateEvent;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.synch.NCREvent;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.Locale;
import java.util.ResourceBundle;

import jpos.JposConst;
import jpos.JposException;
import jpos.KeylockConst;
import jpos.services.KeylockService19;

/**Implementation of the Keylock service for the NCR SFP KeylockService.
 *
 * Key positions reported by the model layer (zero based) are translated into JavaPOS key positions (1-7)
 * by means of a lookup table.
 *
 * If the application reads the key position before any position has been received from the model layer,
 * getKeyPosition() returns 2 (Normal), so that the invalid JavaPOS value zero is never returned.
 */

public class KeylockService extends ANCRSharableService implements KeylockService19
{
	//******************* Local class constants *******************
	private static final String DEVICE_CATEGORY = "Keylock";
	/**
	 * Both sentinels are -1 because valid position counts and waited-for positions are never
	 * negative; a waited-for position of 0 means any change.
	 */
	private static final int NUM_KEY_POSITIONS_NOT_RETRIEVED = -1;
	private static final int NOT_WAITING = -1;

	// Index: model layer key position, value: JavaPOS key position
	private static final int[] gaKeyPositionTranslationTable = 
	{
		1,
		2,
		3,
		4,
		5,
		6,
		7
	};

	//******************* Instance variables *******************

	private int nLastKeyPosition  = KeylockConst.LOCK_KP_NORM;	// Normal can't see an event before it gets set
	/**
	 * Queried from the model layer on first use and cached; resetProperties at level 3 or above
	 * sets it back so the next use queries again.
	 */
	private int nKeyPositions     = NUM_KEY_POSITIONS_NOT_RETRIEVED;
	/**
	 * JavaPOS position a waitForKeylockChange caller is blocked on, 0 for any change; read and
	 * written only under keyPositionLock.
	 */
	private int nWaitingForKeyPosition = NOT_WAITING;
	private NCREvent evtKeyPositionDetected = new NCREvent();
	private Object keyPositionLock = new Object();

	private ResourceBundle strKeylockResources = ResourceBundle.getBundle("com.norsarel.retail.jpos.res.KeylockServiceResources", Locale.getDefault());

	/** Constructor - Instantiates a new instance of the KeylockService class
	 */
	public KeylockService()
	{
		//Overriding the default service description and version
		sDeviceServiceDescription = strResources.getString("KeylockDesc");
		// 1009000 reads as major*1,000,000 + minor*1,000 + build, i.e. 1.9.0, matching the
		// KeylockService19 interface.
		nDeviceServiceVersion 		= 1009000;
	}


	/** Returns the keylock state, based on the saved key position 
	 * 
	 * @return JPOS_KL_LOCKED, JPOS_KL_NORMAL, JPOS_KL_SUPERVISOR, JPOS_KL_FROZEN
	 * @exception   JposException <br>
	 * ErrorCode ERROR_CLOSED, ERROR_CLAIMED or ERROR_DISABLED<br>
	 */
	public int getKeyPosition() throws JposException
	{
		// Not making this synchronized as it's not necessary that we return the last key position
		// that we got from the device
		checkEntry(5);
		// Before the first position message this is 2 (Normal); resetProperties never changes it,
		// so the last known position survives a reset.
		int nReturnPosition = nLastKeyPosition;

		return nReturnPosition;
	}


	/** Returns the number of switches that are potentially available on the Key Lock device
	 * 
	 * @return count 
	 * @exception   JposException <br>
	 * ErrorCode ERROR_CLOSED, ERROR_CLAIMED or ERROR_DISABLED<br>
	 */
	public int getPositionCount() throws JposException
	{
		checkEntry(1);
		int nReturnPositionCount = nKeyPositions;

		if (nKeyPositions == NUM_KEY_POSITIONS_NOT_RETRIEVED)
		{
			nReturnPositionCount = getNumericProperty(INCRKeylockModelLayerConst.NUM_PROP_ID_NUM_KEY_POSITIONS);
			nKeyPositions = nReturnPositionCount;
		}

		return nReturnPositionCount;
	}


	/** To wait for a specified keylock position
	 * 
	 * @param nPosition JPOS_KL_LOCKED, JPOS_KL_NORMAL, JPOS_KL_SUPERVISOR, JPOS_KL_FROZEN  <br>
	 * @param nTimeout  wait time in milliseconds <br>
	 * @exception   JposException <br>
	 * ErrorCode ERROR_CLOSED, ERROR_CLAIMED or ERROR_DISABLED<br>
	 */
	public void waitForKeylockChange(int nPosition, int nTimeout) throws JposException
	{
		checkEntry(5);

		if (nKeyPositions == NUM_KEY_POSITIONS_NOT_RETRIEVED)
		{
			// Have to wait for the key position count to be retrieved
			getPositionCount();
		}

		// Position 0 is accepted and means any change; otherwise the position must lie within the
		// reported count, e.g. 1-7 when seven positions exist.
		boolean bValidKeyPosition = 
			((nPosition >= 0) && (nPosition <= nKeyPositions));
		if (!bValidKeyPosition)
		{
			throw new JposException(JposConst.JPOS_E_ILLEGAL, strKeylockResources.getString("BadKeyPos"));
		}

		// JPOS_FOREVER is the only negative timeout accepted.
		boolean bValidTimeout = 
			((nTimeout >= 0) || (nTimeout == JposConst.JPOS_FOREVER));
		if (!bValidTimeout)
		{
			throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("InvalidTimeout"));
		}

		boolean bKeyPositionAlreadyDetected;
		// Must be synchronized with processDeviceSpecificMessage()
		synchronized (keyPositionLock)
		{
			// Comparing and resetting under the lock means a change arriving in between cannot set
			// the event before it is reset and be lost. If the key is already at the requested
			// position, no waiter is registered.
			bKeyPositionAlreadyDetected = 
				(nPosition == nLastKeyPosition);
			if (!bKeyPositionAlreadyDetected)
			{
				nWaitingForKeyPosition = nPosition;
				evtKeyPositionDetected.resetEvent();
			}
		}

		// Wait for the event only when the requested position is not the current one
		if (!bKeyPositionAlreadyDetected && !evtKeyPositionDetected.waitEvent(nTimeout))
			throw new JposException(JposConst.JPOS_E_TIMEOUT, strKeylockResources.getString("WaitTimedOut"));
	}

	/* (non-Javadoc)
	 * @see com.norsarel.retail.jpos.services.ANCRJposBaseImpl#getDeviceCategory()
	 */
	@Override
	public String getDeviceCategory()
	{
		return KeylockService.DEVICE_CATEGORY;
	}


	/* (non-Javadoc)
	 * @see com.norsarel.retail.jpos.services.ANCRServiceBase#getDeviceSpecificProtocolMajorVersion()
	 */
	@Override
	protected byte getDeviceSpecificProtocolMajorVersion()
	{
		return INCRKeylockModelLayerConst.PROTOCOL_MAJOR_VERSION;
	}


	/* (non-Javadoc)
	 * @see com.norsarel.retail.jpos.services.ANCRServiceBase#getDeviceSpecificProtocolMinorVersion()
	 */
	@Override
	protected byte getDeviceSpecificProtocolMinorVersion()
	{
		return INCRKeylockModelLayerConst.PROTOCOL_MINOR_VERSION;
	}


	/**Returns the lock name of the keylock API on the model layer (implementation specific)
	 */
	@Override
	protected String getModelLayerInterface() 
	{
		return INCRKeylockModelLayerConst.KEYLOCK_MODEL_LAYER_INTERFACE_NAME;
	}


	/**Reset properties to default values
	 * @param nResetLevel - the reset level
	 */
	@Override
	protected synchronized void resetProperties(int nResetLevel)
	{
		super.resetProperties(nResetLevel);

		if (nResetLevel >= 3)
		{				
			nKeyPositions = NUM_KEY_POSITIONS_NOT_RETRIEVED;
			nWaitingForKeyPosition = NOT_WAITING;
			// Setting the event releases any thread blocked in waitForKeylockChange, so a reset
			// never leaves a caller waiting on a cleared request.
			evtKeyPositionDetected.setEvent();
		}
	}	


	/* (non-Javadoc)
	 * @see com.norsarel.retail.jpos.services.ANCRServiceBase#processDeviceSpecificMessage(short, com.norsarel.retail.util.NCRByteBuffer, int[], com.norsarel.retail.service.ANCRSDBaseConnectionHandler)
	 */
	@Override
	protected void processDeviceSpecificMessage(short shMessageID, NCRByteBuffer NCRBufEvent, int[] offset, ANCRSDBaseConnectionHandler connection)
	{
		// Message IDs other than the key-position change are ignored.
		switch (shMessageID)
		{
			case INCRKeylockModelLayerConst.MESSAGE_ID_KEY_POSITION_CHANGED:
			{
				handleKeyPositionChanged(NCRBufEvent, offset);
				break;
			}
		}
	}


	/**	This method is called from processDeviceSpecificMessage() when a MESSAGE_ID_KEY_POSITION_CHANGED message is received
	 * from the model layer. The key position will be converted to its equivalent JPOS constant. After the position is
	 * set, a caller waiting for any position or for this particular position will be notified.
	 * @param NCRBufEvent - the buffer from the event, currently the key position
	 * @param offset - the read position in the buffer
	 */
	private void handleKeyPositionChanged(NCRByteBuffer NCRBufEvent, int[] offset)
	{
		try
		{
			int nInternalKeyPosition = NCRBufEvent.getInteger(offset); //nKeylockState
			// Model positions outside 0-6 make this lookup throw; the catch below drops such a
			// message, and the last known position stays as it was.
			int nJposKeyPosition = gaKeyPositionTranslationTable[nInternalKeyPosition];

			// Must be synchronized with waitForKeylockChange()
			synchronized (keyPositionLock)
			{
				// A repeated report of the current position neither wakes a waiter nor queues an
				// event.
				boolean bChangedTo = (nJposKeyPosition != nLastKeyPosition);
				
				if (bChangedTo)
				{
					// Updated inside the lock and before a waiter wakes, so the waiter reads the new
					// KeyPosition and a later waitForKeylockChange for this position finds it
					// current instead of registering a wait.
					nLastKeyPosition = nJposKeyPosition;

					// 0 means waiting for any key position
					if ((nWaitingForKeyPosition == KeylockConst.LOCK_KP_ANY) || (nWaitingForKeyPosition == nJposKeyPosition))
					{
						// Must synchronize this reset event with waitForKeylockChange
						nWaitingForKeyPosition = NOT_WAITING;
						evtKeyPositionDetected.setEvent();
					}

					// Generate an event for the new key position
					JavaPOSStatusUpdateEvent keylockEvent = new JavaPOSStatusUpdateEvent(nJposKeyPosition);
					// The event carries the JavaPOS position (1-7), not the model-layer value. It
					// is queued inside the lock, so events keep the order in which the changes
					// were applied.
					eventManager.enqueueEvent(keylockEvent);
				}
			}
		}
		catch (Exception exception)
		{
			// Something didn't work in getting the key position, so, nothing we can do
		}
	}
		
}
