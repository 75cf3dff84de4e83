/*
 * Constants for the byte protocol of the JCL data source service. Request ids 0 to 9 choose a
 * handler in the proxy. Ids 50 to 54 mark replies, each carrying the caller's request id back. The
 * status codes fill entry replies, and the service name identifies the service when providers are
 * attached.
 */
package com.norsarel.retail.jpos.jcl;

public interface IJCLDataSourceConst
{
	public static final short MESSAGE_ID_CREATE_ENTRY = 0;
	public static final short MESSAGE_ID_OPEN_ENTRY = 1;
	public static final short MESSAGE_ID_DELETE_ENTRY = 2;
	public static final short MESSAGE_ID_DOES_ENTRY_EXIST = 3;
	public static final short MESSAGE_ID_LIST_ENTRIES = 4;
	public static final short MESSAGE_ID_DELETE_PROPERTIES_PARTIAL = 5;
	public static final short MESSAGE_ID_DELETE_PROPERTY = 6;
	public static final short MESSAGE_ID_SET_PROPERTY_VALUE = 7;
	public static final short MESSAGE_ID_RELOAD_JCL = 8;
	public static final short MESSAGE_ID_SAVE_JCL = 9;
	
	/**
	 * Reply ids start at 50, apart from request ids 0 to 9, so the two sets stay distinct.
	 */
	public static final short MESSAGE_ID_NUMERIC_RESPONSE = 50;
	public static final short MESSAGE_ID_BOOLEAN_RESPONSE = 51;
	public static final short MESSAGE_ID_STRING_LIST_RESPONSE = 52;
	public static final short MESSAGE_ID_STATUS_STRING_RESPONSE = 53;
	public static final short MESSAGE_ID_ENTRY_RESPONSE = 54;
	
	/**
	 * Integer status codes written after the request id in entry replies; only SUCCESS is followed
	 * by property data.
	 */
	public static final int STATUS_SUCCESS = 0;
	public static final int STATUS_FAILURE = 1;
	public static final int STATUS_PROPERTY_NOT_FOUND = 2;
	
	public static final String SERVICE_NAME = "NCRJCLConfigDataSource";
}
