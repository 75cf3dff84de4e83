/*
 * Runs a background thread that starts the JCL data source proxy and keeps it running until
 * stopped. init() sets up DataCap tracing, makes a fresh thread and stop event when no live thread
 * exists, starts it and blocks on the started event. The thread opens the JavaPOSProfiles config
 * key and flushes its modifications each time a 60000 ms wait on the stop event ends without the
 * event. term() sets the stop event, joins the thread and shuts tracing down, so it must follow
 * init().
 */
package com.norsarel.rsm.utils;

import com.norsarel.retail.config.ANCRConfigDataKey;
import com.norsarel.retail.config.NCRConfigData;
import com.norsarel.retail.jpos.jcl.JCLDataSourceProxy;
import com.norsarel.retail.synch.NCREvent;
import com.norsarel.retail.system.NCRSystem;

public class JavaPOSUtils extends Thread
{
	private static final String	gsClassName	 = "JavaPOSUtils";
	private static JavaPOSUtils	ms_JavaPOSUtils	= null;
	
	private NCREvent	 m_evtStarted	= new NCREvent();
	private static NCREvent ms_evtStop	= new NCREvent();
	
	private JavaPOSUtils()
    {
    }
	
	private void waitForStarted()
	{
		m_evtStarted.waitEvent(-1);
	}
	
	public static boolean init()
	{
		boolean bRetval = false;
		
		DataCap.initialize();
		DataCap.captureEntry(gsClassName, "init");
		
		if (ms_JavaPOSUtils == null || !ms_JavaPOSUtils.isAlive())
		{
			// A fresh stop event is needed because the previous one may still be set from an
			// earlier term(), which would end the new thread's loop at once.
			ms_evtStop = new NCREvent();
			ms_JavaPOSUtils = new JavaPOSUtils();
		}
		
		if (ms_JavaPOSUtils != null)
		{
			DataCap.captureInformational(gsClassName, "init", "Starting thread and waiting");
			// A thread that is already alive is only waited on, since calling start() on it a
			// second time throws IllegalThreadStateException.
			if (ms_JavaPOSUtils.getState() == Thread.State.NEW)
				ms_JavaPOSUtils.start();
			ms_JavaPOSUtils.waitForStarted();
			DataCap.captureInformational(gsClassName, "init", "Thread is ready");
			bRetval = true;
		}
		
		DataCap.captureExit(gsClassName, "init");
		
		return bRetval;
	}
	
	public static boolean term()
	{
		DataCap.captureEntry(gsClassName, "term");
		
		// Setting the event ends the run loop, or the wait in its error path, so the join below
		// can return.
		ms_evtStop.setEvent();
		
		try
		{
			ms_JavaPOSUtils.join();
		}
		catch (Exception e)
		{
			DataCap.captureError(gsClassName, "term", e.toString());
		}
		
		DataCap.captureExit(gsClassName, "term");
		DataCap.terminate();
		
		return true;
	}
	
	public void run()
	{
		DataCap.captureEntry(gsClassName, "run");
		ANCRConfigDataKey javaPOSKey = null;
		boolean bJCLStarted = false;
		
		try
		{
			DataCap.captureInformational(gsClassName, "run", "Start JCL");
			JCLDataSourceProxy.startJCLProxy();
			bJCLStarted = true;
			DataCap.captureInformational(gsClassName, "run", "Started JCL");
			
			m_evtStarted.setEvent();
			NCRConfigData configData = NCRSystem.getNCRSystem().getConfigData();
			if (configData != null)
				javaPOSKey = configData.openKey("JavaPOSProfiles");
			
			if (javaPOSKey == null)
				throw new Exception("JavaPOS key is null");
			
			while(!ms_evtStop.waitEvent(60000))
			{
				// flush the JCL data
				javaPOSKey.flushModifications();
			}
			
			DataCap.captureInformational(gsClassName, "run", "Stop JCL");
			// Cleared before stopping so that, if stopJCLProxy throws, the catch block does not
			// wait for the stop event and call it again.
			bJCLStarted = false;
			JCLDataSourceProxy.stopJCLProxy();
			DataCap.captureInformational(gsClassName, "run", "Stopped JCL");
		}
		catch (Throwable t)
		{
			DataCap.captureError(gsClassName, "run", t.toString());
			if (bJCLStarted)
			{
				// The JCL proxy keeps serving until term() sets the stop event.
				ms_evtStop.waitEvent(-1);
				try
				{
					JCLDataSourceProxy.stopJCLProxy();
				}
				catch (Throwable t2)
				{
					DataCap.captureError(gsClassName, "run", t2.toString());
				}
			}
		}
		finally
		{
			if (javaPOSKey != null)
			{
				try
				{
					javaPOSKey.closeKey();
				}
				catch (Exception e)
				{
				}
				
				javaPOSKey = null;
			}
		}
		
		// release init() even if startup failed
		m_evtStarted.setEvent();
		DataCap.captureExit(gsClassName, "run");
	}
}
