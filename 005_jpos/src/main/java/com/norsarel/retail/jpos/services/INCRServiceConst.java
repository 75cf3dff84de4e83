/*
 * Adds service constants on top of the jpos JposConst values: state flags, power reporting values,
 * release codes and configuration key strings.
 */
package com.norsarel.retail.jpos.services;

import jpos.JposConst;

public interface INCRServiceConst extends JposConst
	{
	/**
	 * Powers of two, so states can be combined with bitwise OR.
	 */
	int CE_OPENED								    	  = 1           ;
	int CE_CLAIMED									  = 2           ;
	int CE_ENABLED								    	  = 4           ;
	int CE_DISABLED									  = 8           ;
	int CE_IDLE									      = 16          ;

	/**
	 * Combined masks, e.g. CE_OPENED_CLAIMED_ENABLED is 1 | 2 | 4 = 7.
	 */
	int CE_OPENED_CLAIMED								= (CE_OPENED | CE_CLAIMED);
	int CE_OPENED_ENABLED								= (CE_OPENED | CE_ENABLED);
	int CE_OPENED_CLAIMED_ENABLED						= (CE_OPENED | CE_CLAIMED | CE_ENABLED);

	/**
	 * Same names and values as the PR constants in INCRModelLayerConst.
	 */
	int PR_NONE									      = 0           ;
	int PR_ONLINE									    = 1           ;
	int PR_OFFLINE									  = 2           ;
	int PR_OFF   									    = 4           ;
	int PR_OFF_OFFLINE			       					  = 8           ;
	      
	/**
	 * Plain consecutive codes 1 to 4, not flags.
	 */
	int RPL_DISABLED			       					  = 1           ;
	int RPL_RELEASED			       					  = 2           ;
	int RPL_CLOSED				       					  = 3           ;
	int RPL_IDLE					       					  = 4           ;

	///////////////////////////////////////////////////////////////////////
	//
	// Service Configuration Keys
	//
	///////////////////////////////////////////////////////////////////////

	String SERVICE_CONFIG_DEVICE_CATEGORY = "deviceCategory";
	String SERVICE_CONFIG_MODEL_CLASS_NAME = "sModelClassName";
	String SERVICE_CONFIG_DEVICE_NUMBER = "nDeviceNumber";
	String SERVICE_CONFIG_MODEL_USES = "Model.Uses";
	String SERVICE_CONFIG_ENCODING = "sEncoding";
	String SERVICE_CONFIG_DS_JAVAPOS_VERSION = "Version";
	String SERVICE_CONFIG_DS_DESCRIPTION = "Description";
	String SERVICE_CONFIG_DS_BUILD_VERSION = "NCRVersion";

	}
