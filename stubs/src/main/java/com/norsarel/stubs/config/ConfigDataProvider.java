/*
 * Stands in for the platform's config data provider, the "Config Data Master" that NCRConfigData
 * attaches to: an in-process provider registered with the legacy NCRServiceDiscovery under the
 * service "NCRConfigData". It holds a key tree in memory, loaded from a properties file, answers
 * the requests of NCRConfigData and NCRCDProxyKey and sends change notifications to the listeners
 * they register.
 */
package com.norsarel.stubs.config;

import com.norsarel.retail.config.INCRConfigDataConst;
import com.norsarel.retail.config.NCRConfigData;
import com.norsarel.retail.config.NCRConfigDataException;
import com.norsarel.retail.service.ANCRBaseServiceProxy;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.NCRServiceCriteria;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.util.NCRByteBuffer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Properties;
import java.util.TreeMap;

/**
 * The config data provider. The application's host part calls {@link #start(String)} (or
 * {@link #start(Properties)}) before config data is used.
 *
 * Keys file: one line per property, <code>key path/property=value</code>, in the syntax of
 * java.util.Properties; the segments of the key path are separated by '/', every key on the path
 * exists, and a line with an empty property name (<code>key path/=</code>) only makes the key.
 * Values are string properties. Example: <code>Diagnostics/MasterTestDir=/opt/diag</code>.
 *
 * Key names in requests may separate their segments by '/' or '\'; events name a key by its own
 * name (nickname) and its full path joined by '\'.
 */
public class ConfigDataProvider extends ANCRBaseServiceProxy implements INCRConfigDataConst
{
	// Message IDs of the config data protocol (client to provider)
	private static final byte MESSAGE_ID_OPEN_KEY = 0;
	private static final byte MESSAGE_ID_CLOSE_KEY = 1;
	private static final byte MESSAGE_ID_CREATE_SUBKEY = 2;
	private static final byte MESSAGE_ID_DELETE_SUBKEY = 3;
	private static final byte MESSAGE_ID_IS_SUBKEY_DEFINED = 4;
	private static final byte MESSAGE_ID_OPEN_SUBKEY = 5;
	private static final byte MESSAGE_ID_ENUM_SUBKEYS = 6;
	private static final byte MESSAGE_ID_DELETE_PROPERTY = 7;
	private static final byte MESSAGE_ID_GET_PROPERTY = 8;
	private static final byte MESSAGE_ID_IS_PROPERTY_DEFINED = 9;
	private static final byte MESSAGE_ID_SET_PROPERTY = 10;
	private static final byte MESSAGE_ID_ENUM_PROPERTIES = 11;
	private static final byte MESSAGE_ID_FLUSH_MODIFICATIONS = 12;
	private static final byte MESSAGE_ID_START_CHANGE_NOTIFICATION = 13;
	private static final byte MESSAGE_ID_STOP_CHANGE_NOTIFICATION = 14;
	private static final byte MESSAGE_ID_START_KEY_CHANGE_NOTIFICATION = 21;
	private static final byte MESSAGE_ID_STOP_KEY_CHANGE_NOTIFICATION = 22;
	private static final byte MESSAGE_ID_VERSION_INFO = 29;
	private static final byte MESSAGE_ID_GET_PROPERTY_TYPED = 30;
	private static final byte MESSAGE_ID_SET_PROPERTY_TYPED = 31;

	// Message IDs of the config data protocol (provider to client)
	private static final byte MESSAGE_ID_STATUS_RESPONSE = 15;
	private static final byte MESSAGE_ID_BOOLEAN_RESPONSE = 16;
	private static final byte MESSAGE_ID_HANDLE_RESPONSE = 17;
	private static final byte MESSAGE_ID_GET_PROPERTY_RESPONSE = 18;
	private static final byte MESSAGE_ID_ENUM_RESPONSE = 19;
	private static final byte MESSAGE_ID_PROPERTY_CHANGED = 20;
	private static final byte MESSAGE_ID_KEY_SUBKEY_CREATED = 23;
	private static final byte MESSAGE_ID_KEY_SUBKEY_DELETED = 24;
	private static final byte MESSAGE_ID_KEY_PROPERTY_CREATED = 25;
	private static final byte MESSAGE_ID_KEY_PROPERTY_DELETED = 26;
	private static final byte MESSAGE_ID_KEY_PROPERTY_CHANGED = 27;

	/** Protocol version of this provider */
	private static final byte PROTOCOL_MAJOR_VERSION = 1;
	private static final byte PROTOCOL_MINOR_VERSION = 0;

	/** The provider of this process */
	private static ConfigDataProvider gProvider = null;

	/** A key: its name, its full path, its subkeys and properties by name */
	private static class Key
	{
		String sName;
		String sPath;
		TreeMap<String, Key> subkeys = new TreeMap<String, Key>();
		TreeMap<String, Property> properties = new TreeMap<String, Property>();

		Key(String sName, String sPath)
		{
			this.sName = sName;
			this.sPath = sPath;
		}
	}

	/** A property value: its data (a string as NCRByteBuffer writes it, or typed data) and type */
	private static class Property
	{
		NCRByteBuffer data;
		int nType;

		Property(NCRByteBuffer data, int nType)
		{
			this.data = data;
			this.nType = nType;
		}

		/** The value as text: the string, the decimal integer, or "" for other data */
		String getText()
		{
			int[] aiData = { 0 };
			try
			{
				if (nType == TYPE_STRING)
				{
					return data.getString(aiData);
				}
				if (nType == TYPE_INTEGER)
				{
					return "" + data.getInteger(aiData);
				}
			}
			catch (RuntimeException e)
			{
			}
			return "";
		}
	}

	/** An open key handle: the key's path and the connection that opened it */
	private static class Handle
	{
		String sPath;
		ANCRSDBaseConnectionHandler handler;

		Handle(String sPath, ANCRSDBaseConnectionHandler handler)
		{
			this.sPath = sPath;
			this.handler = handler;
		}
	}

	/** A registered listener: the connection, the key's path, the client's listener ID */
	private static class Listener
	{
		ANCRSDBaseConnectionHandler handler;
		String sPath;
		int nID;
		boolean bKeyListener;

		Listener(ANCRSDBaseConnectionHandler handler, String sPath, int nID, boolean bKeyListener)
		{
			this.handler = handler;
			this.sPath = sPath;
			this.nID = nID;
			this.bKeyListener = bKeyListener;
		}
	}

	/** The root of the key tree; its subkeys are the top level keys */
	private Key root = new Key("", "");

	/** Open key handles by handle */
	private HashMap<Integer, Handle> handles = new HashMap<Integer, Handle>();

	/** The last handle given out; handle 0 means a closed key to the client */
	private int nLastHandle = 0;

	/** Registered listeners */
	private LinkedList<Listener> llListeners = new LinkedList<Listener>();

	/** Flush requests answered for an existing key */
	private static volatile int nFlushes;

	/** The number of flush requests answered for an existing key. */
	public static int getFlushCount()
	{
		return nFlushes;
	}

	/**
	 * Starts the provider with the keys of a properties file, read from the file system or else
	 * from the class path.
	 *
	 * @param sPropertiesFile The file name or class path resource name.
	 * @throws IOException The file cannot be read.
	 */
	public static void start(String sPropertiesFile) throws IOException
	{
		InputStream in = new File(sPropertiesFile).isFile() ? new FileInputStream(sPropertiesFile) :
			ConfigDataProvider.class.getClassLoader().getResourceAsStream(sPropertiesFile);
		if (in == null)
		{
			throw new FileNotFoundException(sPropertiesFile);
		}
		Properties keys = new Properties();
		try
		{
			keys.load(in);
		}
		finally
		{
			in.close();
		}
		start(keys);
	}

	/**
	 * Starts the provider with the given keys (replacing the keys it held), registers it with
	 * service discovery and connects the library's config data to it.
	 *
	 * @param keys Properties named <code>key path/property</code>.
	 */
	public static synchronized void start(Properties keys)
	{
		if (gProvider == null)
		{
			gProvider = new ConfigDataProvider();
			gProvider.register();
		}
		gProvider.load(keys);

		NCRConfigData configData = NCRSystem.getNCRSystem().getConfigData();
		try
		{
			configData.initialize();
		}
		catch (NCRConfigDataException e)
		{
			// Service discovery forgot its providers (NCRLoader.stopModules terminates it with the
			// last module): register again.
			gProvider.register();
			configData.initialize();
		}
	}

	/**
	 * Registers this provider with the service discovery of the library.
	 */
	private void register()
	{
		NCRSystem.getNCRSystem().getServiceDiscovery().registerProvider(
			new NCRServiceCriteria(SERVICE_NAME, "", 1), this);
	}

	/**
	 * Replaces the key tree with the keys of a properties set.
	 */
	private synchronized void load(Properties keys)
	{
		root = new Key("", "");
		Iterator iter = keys.stringPropertyNames().iterator();
		while (iter.hasNext())
		{
			String sName = (String) iter.next();
			int nIndex = sName.lastIndexOf('/');
			String[] asPath = splitPath(nIndex < 0 ? "" : sName.substring(0, nIndex));
			if (asPath == null)
			{
				throw new IllegalArgumentException("No key path in " + sName);
			}
			Key key = createKeys(root, asPath, false);
			if (nIndex < sName.length() - 1)
			{
				key.properties.put(sName.substring(nIndex + 1), stringProperty(keys.getProperty(sName)));
			}
		}
	}

	/**
	 * Splits a key path at '/' and '\'.
	 *
	 * @return The names, or null if the path or one of its names is empty.
	 */
	private static String[] splitPath(String sPath)
	{
		String[] asNames = sPath.split("[/\\\\]", -1);
		for (int i = 0; i < asNames.length; i++)
		{
			if (asNames[i].length() == 0)
			{
				return null;
			}
		}
		return asNames;
	}

	/**
	 * Finds the key of a path below a key, or null.
	 */
	private static Key findKey(Key key, String[] asNames)
	{
		for (int i = 0; key != null && i < asNames.length; i++)
		{
			key = key.subkeys.get(asNames[i]);
		}
		return key;
	}

	/**
	 * Finds or makes the keys of a path below a key; if asked, listeners hear of each key made.
	 */
	private Key createKeys(Key key, String[] asNames, boolean bNotify)
	{
		for (int i = 0; i < asNames.length; i++)
		{
			Key subkey = key.subkeys.get(asNames[i]);
			if (subkey == null)
			{
				subkey = new Key(asNames[i], (key == root ? "" : key.sPath + "\\") + asNames[i]);
				key.subkeys.put(asNames[i], subkey);
				if (bNotify)
				{
					notifyListeners(key, true, MESSAGE_ID_KEY_SUBKEY_CREATED, asNames[i], "", 0);
				}
			}
			key = subkey;
		}
		return key;
	}

	/**
	 * Makes a string property.
	 */
	private static Property stringProperty(String sValue)
	{
		NCRByteBuffer data = new NCRByteBuffer(3 + 2 * sValue.length());
		data.addString(sValue);
		return new Property(data, TYPE_STRING);
	}

	/**
	 * Sends each listener of a key a change notification.
	 */
	private void notifyListeners(Key key, boolean bKeyListeners, byte nMessageID, String sName,
		String sValue, int nType)
	{
		Iterator<Listener> iter = llListeners.iterator();
		while (iter.hasNext())
		{
			Listener listener = iter.next();
			if (listener.bKeyListener == bKeyListeners && listener.sPath.equals(key.sPath))
			{
				NCRByteBuffer msg = new NCRByteBuffer(64);
				msg.addByte(nMessageID);
				msg.addInteger(listener.nID);
				if (bKeyListeners)
				{
					msg.addString(key.sName);
					msg.addString(key.sPath);
				}
				msg.addString(sName);
				msg.addString(sValue);
				msg.addInteger(nType);
				send(listener.handler, msg);
			}
		}
	}

	/**
	 * Sends a message to a client; a closed connection loses it.
	 */
	private static void send(ANCRSDBaseConnectionHandler handler, NCRByteBuffer msg)
	{
		try
		{
			handler.tramsmitMessage(msg, false);
		}
		catch (NCRSDException e)
		{
		}
	}

	/**
	 * Starts a response: message ID and request ID.
	 */
	private static NCRByteBuffer response(byte nMessageID, int nReqID)
	{
		NCRByteBuffer msg = new NCRByteBuffer(64);
		msg.addByte(nMessageID);
		msg.addInteger(nReqID);
		return msg;
	}

	/**
	 * Opens a key (or a subkey of the key of a handle), making it first if asked.
	 *
	 * @return The handle response: status, then the handle on success.
	 */
	private NCRByteBuffer openKey(int nReqID, Key base, String sPath, boolean bCreate,
		ANCRSDBaseConnectionHandler handler)
	{
		int nStatus = STATUS_SUCCESS;
		String[] asNames = splitPath(sPath);
		Key key = null;
		if (base == null)
		{
			nStatus = STATUS_KEY_NOT_OPEN;
		}
		else if (asNames == null)
		{
			nStatus = STATUS_INVALID_KEY_NAME;
		}
		else
		{
			key = bCreate ? createKeys(base, asNames, true) : findKey(base, asNames);
			if (key == null)
			{
				nStatus = STATUS_SUBKEY_NOT_FOUND;
			}
		}
		NCRByteBuffer msg = response(MESSAGE_ID_HANDLE_RESPONSE, nReqID);
		msg.addInteger(nStatus);
		if (nStatus == STATUS_SUCCESS)
		{
			handles.put(++nLastHandle, new Handle(key.sPath, handler));
			msg.addInteger(nLastHandle);
		}
		return msg;
	}

	/**
	 * Message received callback: answers a request of a client.
	 */
	protected synchronized void messageReceived(NCRByteBuffer msg, ANCRSDBaseConnectionHandler handler)
	{
		int[] aiData = { 0 };
		byte nMessageID = msg.getByte(aiData);
		int nReqID = msg.getInteger(aiData);

		if (nMessageID == MESSAGE_ID_VERSION_INFO)
		{
			byte nClientMajorVersion = msg.getByte(aiData);
			NCRByteBuffer reply = response(MESSAGE_ID_VERSION_INFO, nReqID);
			reply.addByte(PROTOCOL_MAJOR_VERSION);
			reply.addByte(PROTOCOL_MINOR_VERSION);
			reply.addInteger(nClientMajorVersion == PROTOCOL_MAJOR_VERSION ? STATUS_SUCCESS : STATUS_FAILURE);
			send(handler, reply);
			return;
		}
		if (nMessageID == MESSAGE_ID_OPEN_KEY)
		{
			send(handler, openKey(nReqID, root, msg.getString(aiData), false, handler));
			return;
		}

		// Every other request names a key handle
		int hKey = msg.getInteger(aiData);
		Handle handle = handles.get(hKey);
		Key key = (handle == null) ? null : findKey(root, splitPath(handle.sPath));
		int nStatus = (handle == null) ? STATUS_KEY_NOT_OPEN : (key == null) ? STATUS_SUBKEY_NOT_FOUND : STATUS_SUCCESS;
		NCRByteBuffer reply = null;

		switch (nMessageID)
		{
			case MESSAGE_ID_CLOSE_KEY:
			case MESSAGE_ID_FLUSH_MODIFICATIONS:
				// The tree is all in memory: a flush has nothing to write, it is only counted
				if (handle != null && nMessageID == MESSAGE_ID_CLOSE_KEY)
				{
					handles.remove(hKey);
					nStatus = STATUS_SUCCESS;
				}
				else if (key != null)
				{
					nFlushes++;
				}
				reply = response(MESSAGE_ID_STATUS_RESPONSE, nReqID);
				reply.addInteger(nStatus);
				break;
			case MESSAGE_ID_CREATE_SUBKEY:
			case MESSAGE_ID_OPEN_SUBKEY:
				reply = openKey(nReqID, key, msg.getString(aiData), nMessageID == MESSAGE_ID_CREATE_SUBKEY, handler);
				break;
			case MESSAGE_ID_DELETE_SUBKEY:
			{
				String[] asNames = splitPath(msg.getString(aiData));
				if (key != null)
				{
					Key parent = (asNames == null) ? null : findKey(key, java.util.Arrays.copyOf(asNames, asNames.length - 1));
					if (parent == null || parent.subkeys.remove(asNames[asNames.length - 1]) == null)
					{
						nStatus = STATUS_SUBKEY_NOT_FOUND;
					}
					else
					{
						notifyListeners(parent, true, MESSAGE_ID_KEY_SUBKEY_DELETED, asNames[asNames.length - 1], "", 0);
					}
				}
				reply = response(MESSAGE_ID_STATUS_RESPONSE, nReqID);
				reply.addInteger(nStatus);
				break;
			}
			case MESSAGE_ID_IS_SUBKEY_DEFINED:
			case MESSAGE_ID_IS_PROPERTY_DEFINED:
			{
				String sName = msg.getString(aiData);
				String[] asNames = splitPath(sName);
				reply = response(MESSAGE_ID_BOOLEAN_RESPONSE, nReqID);
				reply.addBoolean(key != null && (nMessageID == MESSAGE_ID_IS_PROPERTY_DEFINED ?
					key.properties.containsKey(sName) : asNames != null && findKey(key, asNames) != null));
				break;
			}
			case MESSAGE_ID_ENUM_SUBKEYS:
			case MESSAGE_ID_ENUM_PROPERTIES:
			{
				reply = response(MESSAGE_ID_ENUM_RESPONSE, nReqID);
				reply.addInteger(nStatus);
				if (key != null)
				{
					Iterator<String> iter = (nMessageID == MESSAGE_ID_ENUM_SUBKEYS ?
						key.subkeys.keySet() : key.properties.keySet()).iterator();
					reply.addInteger(nMessageID == MESSAGE_ID_ENUM_SUBKEYS ? key.subkeys.size() : key.properties.size());
					while (iter.hasNext())
					{
						reply.addString(iter.next());
					}
				}
				break;
			}
			case MESSAGE_ID_DELETE_PROPERTY:
			{
				String sName = msg.getString(aiData);
				Property property = (key == null) ? null : key.properties.remove(sName);
				if (key != null && property == null)
				{
					nStatus = STATUS_PROPERTY_NOT_FOUND;
				}
				else if (property != null)
				{
					notifyListeners(key, true, MESSAGE_ID_KEY_PROPERTY_DELETED, sName, property.getText(), property.nType);
				}
				reply = response(MESSAGE_ID_STATUS_RESPONSE, nReqID);
				reply.addInteger(nStatus);
				break;
			}
			case MESSAGE_ID_GET_PROPERTY:
			case MESSAGE_ID_GET_PROPERTY_TYPED:
			{
				Property property = (key == null) ? null : key.properties.get(msg.getString(aiData));
				if (key != null && property == null)
				{
					nStatus = STATUS_PROPERTY_NOT_FOUND;
				}
				reply = response(MESSAGE_ID_GET_PROPERTY_RESPONSE, nReqID);
				reply.addInteger(nStatus);
				if (nMessageID == MESSAGE_ID_GET_PROPERTY && property != null)
				{
					reply.addString(property.getText());
				}
				else if (nMessageID == MESSAGE_ID_GET_PROPERTY_TYPED)
				{
					// The typed response always carries size, data and type
					reply.addInteger(property == null ? 0 : property.data.getUsedSize());
					if (property != null)
					{
						reply.addData(property.data);
					}
					reply.addInteger(property == null ? 0 : property.nType);
				}
				break;
			}
			case MESSAGE_ID_SET_PROPERTY:
			case MESSAGE_ID_SET_PROPERTY_TYPED:
			{
				String sName = msg.getString(aiData);
				Property property;
				if (nMessageID == MESSAGE_ID_SET_PROPERTY)
				{
					property = stringProperty(msg.getString(aiData));
				}
				else
				{
					NCRByteBuffer data = new NCRByteBuffer();
					msg.getData(aiData, msg.getInteger(aiData), data);
					property = new Property(data, msg.getInteger(aiData));
				}
				if (key != null)
				{
					Property previous = key.properties.put(sName, property);
					notifyListeners(key, false, MESSAGE_ID_PROPERTY_CHANGED, sName, property.getText(), property.nType);
					notifyListeners(key, true, previous == null ? MESSAGE_ID_KEY_PROPERTY_CREATED :
						MESSAGE_ID_KEY_PROPERTY_CHANGED, sName, property.getText(), property.nType);
				}
				reply = response(MESSAGE_ID_STATUS_RESPONSE, nReqID);
				reply.addInteger(nStatus);
				break;
			}
			case MESSAGE_ID_START_CHANGE_NOTIFICATION:
			case MESSAGE_ID_START_KEY_CHANGE_NOTIFICATION:
				// No response: the client tracks no request
				if (key != null)
				{
					llListeners.add(new Listener(handler, key.sPath, msg.getInteger(aiData),
						nMessageID == MESSAGE_ID_START_KEY_CHANGE_NOTIFICATION));
				}
				break;
			case MESSAGE_ID_STOP_CHANGE_NOTIFICATION:
			case MESSAGE_ID_STOP_KEY_CHANGE_NOTIFICATION:
			{
				int nID = msg.getInteger(aiData);
				Iterator<Listener> iter = llListeners.iterator();
				while (iter.hasNext())
				{
					Listener listener = iter.next();
					if (listener.handler == handler && listener.nID == nID &&
						listener.bKeyListener == (nMessageID == MESSAGE_ID_STOP_KEY_CHANGE_NOTIFICATION))
					{
						iter.remove();
					}
				}
				break;
			}
			default:
				// Unknown requests get no response
				break;
		}

		if (reply != null)
		{
			send(handler, reply);
		}
	}

	/**
	 * Connection lost callback: the handles and listeners of the connection go.
	 */
	protected synchronized void connectionLost(int nReason, ANCRSDBaseConnectionHandler handler)
	{
		handles.values().removeIf(handle -> handle.handler == handler);
		llListeners.removeIf(listener -> listener.handler == handler);
		super.connectionLost(nReason, handler);
	}
}
