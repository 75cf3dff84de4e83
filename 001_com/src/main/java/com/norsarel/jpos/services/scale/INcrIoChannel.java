/*
 * Base type for a scale I/O channel. It holds the port, the synchronisation data, the scale
 * settings and the event callbacks that a concrete channel works with. It declares enabling, a
 * one-shot weight read and a live weight poll, and the poll fills the one shared holder kept here.
 */
package com.norsarel.jpos.services.scale;

import static jpos.ScaleConst.*;

import com.norsarel.jpos.services.scale.DeviceInfo.NcrReadWeightInfo;
import com.norsarel.jpos.services.scale.DeviceInfo.NcrScaleInfo;
import com.norsarel.jpos.services.scale.DeviceInfo.NcrSynchData;
import com.norsarel.jpos.services.scannerscale.comm.INcrIOPort;
import com.norsarel.jpos.services.scannerscale.hydra.NcrDeviceInfo;

import jpos.JposException;
import jpos.services.EventCallbacks;

public abstract class INcrIoChannel{
	
	public class NcrLiveWeightInfo{
		public int mWeight;
		public int mWeightStatus;
	}	
	
	protected INcrIOPort ioport = null;
	protected NcrSynchData synchData = null;
	protected NcrScaleInfo scaleInfo = null;	
	
	protected EventCallbacks eventCallbacks = null;		
	
	/**
	 * One holder per channel. NcrNHPI.LiveWeight refills it and returns it by reference, so a
	 * caller that keeps it sees its values change on the next poll.
	 */
	protected NcrLiveWeightInfo mLiveWeightinfo = new NcrLiveWeightInfo();
	/**
	 * SCAL_SUE_* code of each serial status character '0'..'6', the codes NcrNHPI reports for the
	 * same states (an unchanged weight counts as stable).
	 */
	protected static final int[] SERIAL_LIVE_STATUS = { SCAL_SUE_NOT_READY, SCAL_SUE_WEIGHT_UNSTABLE,
		SCAL_SUE_WEIGHT_OVERWEIGHT, SCAL_SUE_WEIGHT_ZERO, SCAL_SUE_STABLE_WEIGHT, SCAL_SUE_STABLE_WEIGHT,
		SCAL_SUE_WEIGHT_UNDER_ZERO };
	public abstract void DeviceEnabled(boolean state) throws JposException;
	public abstract NcrReadWeightInfo ReadWeight(NcrDeviceInfo info) throws JposException;
	public abstract NcrLiveWeightInfo LiveWeight() throws JposException;

}
