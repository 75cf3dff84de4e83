package com.norsarel.jpos.services.scale;

import com.norsarel.jpos.services.scale.models.NcrScale78xx;

import java.util.Timer;
import java.util.TimerTask;

import jpos.JposException;
import jpos.ScaleConst;
import jpos.events.StatusUpdateEvent;
import jpos.services.EventCallbacks;

public class NcrLiveWeightTimer {
	
	Timer mLiveWeightTimer;
	NcrLiveWeightTimerTask mLiveWeightTimerTask;
	NcrScale78xx mScale78xx;
	int mTimeInterval;
	boolean mbAlive = false;
	
	EventCallbacks mEventCallback = null;

	public NcrLiveWeightTimer(NcrScale78xx scale78xx, EventCallbacks eventCallback, int timeInterval){
		mEventCallback = eventCallback;
		mScale78xx = scale78xx;
		mTimeInterval = timeInterval;
	}
	
	public void startTimer(){

		mLiveWeightTimer = new Timer();
		// mTimeInterval is only the initial delay in ms. After that the task repeats at a fixed
		// rate of every 10 ms.
		mLiveWeightTimer.scheduleAtFixedRate(mLiveWeightTimerTask = new NcrLiveWeightTimerTask(), mTimeInterval, 10);
		mbAlive = true;
	}
	
	/**
	 * A cancelled Timer cannot be scheduled again, which is why startTimer always creates a new
	 * one. A task still running goes on after cancel; this waits for it, so that its live weight
	 * request and reply do not cross the caller's next request.
	 */
	public void stopTimer(){
	    if(mLiveWeightTimer!=null)
	    		mLiveWeightTimer.cancel(); 
		mbAlive = false;
		if(mLiveWeightTimerTask!=null)
			synchronized (mLiveWeightTimerTask) { }
    }
	
	public boolean isAlive(){
		return mbAlive;
	}
	
	class NcrLiveWeightTimerTask extends TimerTask{

		@Override
		public synchronized void run() {
			
		   try{
			    
				INcrIoChannel.NcrLiveWeightInfo liveWeightinfo = mScale78xx.ScaleLiveWeight();
				
				// An event fires only when StatusNotify is 2 and the weight or its status differs
				// from the last stored values. Repeated identical readings raise nothing.
				if(mScale78xx.scaleInfo.StatusNotify() == ScaleConst.SCAL_SN_ENABLED ){
					
					if(mScale78xx.mLiveWeightStatus != liveWeightinfo.mWeightStatus ||
					   mScale78xx.mLiveWeight       != liveWeightinfo.mWeight){
						
						mScale78xx.mLiveWeight       = liveWeightinfo.mWeight;
						mScale78xx.mLiveWeightStatus = liveWeightinfo.mWeightStatus;
						
						mEventCallback.fireStatusUpdateEvent(new StatusUpdateEvent(this, mScale78xx.mLiveWeightStatus));
					}
				}
				
			}
			catch(JposException e){
				mScale78xx.mLiveWeight = 0;
				return;
			}
		}
	}
}
