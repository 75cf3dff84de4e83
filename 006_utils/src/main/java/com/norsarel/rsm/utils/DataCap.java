package com.norsarel.rsm.utils;

import com.norsarel.retail.diags.NCRDataCapClient;
import com.norsarel.retail.diags.NCRDataCapMaster;

/**
 * Static wrapper around one tracing client; every capture call does nothing until initialize() has
 * run and again after terminate().
 */
public class DataCap
{
	private static NCRDataCapClient		ms_dcap		= null;
	private static NCRDataCapMaster		ms_dcMaster	= null;

	/**
	 * Initialize class
	 */
	public static synchronized void initialize()
	{
		// Idempotent: later calls find the master already set and register nothing, so the client
		// is registered once per initialize/terminate cycle.
		if (ms_dcMaster == null)
		{
			ms_dcMaster = NCRDataCapMaster.getMaster();
			if (ms_dcap == null)
			{
				ms_dcap = ms_dcMaster.register("RSMJavaPOSUtils", // Name of the client
						null, // versionInfo
						"RSMJavaPOSUtils", // description
						(byte) 0, // statusRequest
						(byte) 0, // controlRequest
						(byte) 0, // registrationTypes
						(byte) 0, // serviceTypes
						null); // translateTable
			}
		}
	}

	/**
	 * Terminate class
	 */
	public static synchronized void terminate()
	{
		// The client is released before the master it was registered with.
		if (ms_dcap != null)
		{
			ms_dcap.terminate();
			ms_dcap = null;
		}

		if (ms_dcMaster != null)
		{
			try
			{
				ms_dcMaster.terminate();
			}
			catch (Exception e)
			{
			}
			// Cleared even when the master's terminate threw, so a later initialize() can register
			// afresh.
			ms_dcMaster = null;
		}
	}

	/**
	 * Add an trace entry
	 * 
	 * @param className
	 * @param methodName
	 */
	public static void captureEntry(String className, String methodName)
	{
		// Passes an empty array rather than null; capture() would substitute one anyway.
		captureEntry(className, methodName, null, new byte[] {});
	}

	/**
	 * Add an trace entry
	 * 
	 * @param className
	 * @param methodName
	 * @param message
	 */
	public static void captureEntry(String className, String methodName, String message)
	{
		captureEntry(className, methodName, message, new byte[] {});
	}

	/**
	 * Add an trace entry
	 * 
	 * @param className
	 * @param methodName
	 * @param message
	 * @param data
	 */
	public static void captureEntry(String className, String methodName, String message, byte[] data)
	{
		// entry trace type
		capture(className, methodName, message, data, 256);
	}

	/**
	 * Add an entry for an error
	 * 
	 * @param className
	 * @param methodName
	 * @param message
	 */
	public static void captureError(String className, String methodName, String message)
	{
		captureError(className, methodName, message, new byte[] {});
	}

	/**
	 * Add an entry for an error
	 * 
	 * @param className
	 * @param methodName
	 * @param message
	 * @param data
	 */
	public static void captureError(String className, String methodName, String message, byte[] data)
	{
		// error trace type
		capture(className, methodName, message, data, 8);
	}

	/**
	 * Add an entry for an exit
	 * 
	 * @param className
	 * @param methodName
	 */
	public static void captureExit(String className, String methodName)
	{
		captureExit(className, methodName, null, new byte[] {});
	}

	/**
	 * Add an entry for an exit
	 * 
	 * @param className
	 * @param methodName
	 * @param message
	 */
	public static void captureExit(String className, String methodName, String message)
	{
		captureExit(className, methodName, message, new byte[] {});
	}

	/**
	 * Add an entry for an exit
	 * 
	 * @param className
	 * @param methodName
	 * @param message
	 * @param data
	 */
	public static void captureExit(String className, String methodName, String message, byte[] data)
	{
		// exit trace type
		capture(className, methodName, message, data, 512);
	}

	/**
	 * Add an informational entry
	 * 
	 * @param className
	 * @param methodName
	 * @param message
	 */
	public static void captureInformational(String className, String methodName, String message)
	{
		captureInformational(className, methodName, message, new byte[] {});
	}

	/**
	 * Same as the three-argument form but with a data payload; uses type 4.
	 */
	public static void captureInformational(String className, String methodName, String message, byte[] data)
	{
		// informational trace type
		capture(className, methodName, message, data, 4);
	}

	/**
	 * Add an warning entry
	 * 
	 * @param className
	 * @param methodName
	 * @param message
	 */
	public static void captureWarning(String className, String methodName, String message)
	{
		captureWarning(className, methodName, message, new byte[] {});
	}

	/**
	 * add an warning entry
	 * 
	 * @param className
	 * @param methodName
	 * @param message
	 * @param data
	 */
	public static void captureWarning(String className, String methodName, String message, byte[] data)
	{
		// traced with the informational type
		capture(className, methodName, message, data, 4);
	}

	/**
	 * Single sink for all capture methods; silently drops the entry when no client is registered.
	 * A null message is sent as "" and null data as an empty array, so trace() gets neither as
	 * null.
	 */
	private static void capture(String className, String methodName, String message, byte[] data, int type)
	{
		if (ms_dcap != null)
		{
			ms_dcap.trace(type, 1, className, methodName, (short) 0, false, (message == null ? ""
					: message), (data == null ? new byte[] {} : data));
		}
	}
}
