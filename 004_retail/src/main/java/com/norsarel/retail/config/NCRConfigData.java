package com.norsarel.retail.config;

import com.norsarel.retail.service.ANCRBaseServiceProxy;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.NCRServiceCriteria;
import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDStatusIntegerRequestTracker;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.NCRByteBuffer;

import java.util.LinkedList;

/**
 * Proxy to the config data provider. initialize() must succeed before openKey() is used. Replies
 * are matched to waiting trackers by request ID, and change notifications are routed to registered
 * listeners by listener ID.
 */
public class NCRConfigData extends ANCRBaseServiceProxy {
    /** Service criteria for this proxy */
    private static NCRServiceCriteria gSvcCriteria = new NCRServiceCriteria("NCRConfigData", "", 1);

    /** Trace utility reference */
    protected static final NCRSystemTrace gSysTrace = NCRSystem.getNCRSystemTrace();

    /** Class name */
    private static final String gsClassName = "NCRConfigData";

    /** Request tracker for the version info request */
    class NCRSDCDVersionInfoRequestTracker extends NCRSDRequestTracker {
        /** Status returned by the provider */
        public int nStatus = 0;

        /** Major version number of provider protocol */
        public byte nProviderProtocolMajorVersion = 0;

        /** Minor version number of provider protocol */
        public byte nProviderProtocolMinorVersion = 0;

        /**
         * Constructor
         */
        NCRSDCDVersionInfoRequestTracker(int nReqID) {
            super(nReqID);
        }

        /**
         * Parse the response from the service provider.
         */
        public void parseResponse(NCRByteBuffer msg, int[] aiData) {
            // Get the protocol version
            nProviderProtocolMajorVersion = msg.getByte(aiData);
            // Read order must match the reply layout: major version byte, minor version byte, then
            // the status integer. Each read advances the shared cursor in aiData.
            nProviderProtocolMinorVersion = msg.getByte(aiData);

            // Get the status
            nStatus = msg.getInteger(aiData);
        }
    }

    /** Initialized flag */
    private boolean bInitialized;

    /** Change notification processor and its usage count */
    private NCRCDChangeNotificationProcessor changeNotificationProcessor = null;
    /**
     * Counts the listeners currently registered. The processor is terminated only when this count
     * falls back to zero.
     */
    int nChangeNotificationProcessorCount = 0;

    /** Param buffer for outgoing messages */
    private NCRByteBuffer msg;

    /** List of property change listeners */
    private LinkedList llPCListeners;

    /** List of key change listeners */
    private LinkedList llKCListeners;

    /** Next listener ID to use */
    private int nListenerID;

    /** Object used for synchronization */
    private Object lock;

    /**
     * Constructor.
     */
    public NCRConfigData() {
        // Construct the class
        msg = new NCRByteBuffer(256);
        llPCListeners = new LinkedList();
        llKCListeners = new LinkedList();
        // Guards bInitialized and request ID use in initialize() and openKey(), separately from
        // the object monitor held by the synchronized methods.
        lock = new Object();
    }

    /**
     * Initialize the Proxy
     */
    public void initialize() throws NCRConfigDataException {
        gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "initialize");

        // Make sure this service is not already initialized
        synchronized (lock) {
            // Calling this again after success does nothing. A failure leaves bInitialized false,
            // so initialize() can be retried.
            if (!bInitialized) {
                try {
                    // Initialize the super class
                    super.initialize();

                    // Attach Providers
                    super.attachProviders(gSvcCriteria);

                    // Construct the request tracker
                    NCRSDCDVersionInfoRequestTracker tracker = new NCRSDCDVersionInfoRequestTracker(getNextRequestID());

                    // Construct message buffer: version info message ID, request ID, protocol major/minor version
                    NCRByteBuffer buffer = new NCRByteBuffer(7);
                    // Layout: message ID 29, which the provider also uses for its reply, then the
                    // request ID, then this proxy's protocol version 1.0.
                    buffer.addByte(INCRConfigDataInternalConst.MESSAGE_ID_VERSION_INFO);
                    buffer.addInteger(tracker.getRequestID());
                    buffer.addByte(INCRConfigDataInternalConst.PROTOCOL_MAJOR_VERSION);
                    buffer.addByte(INCRConfigDataInternalConst.PROTOCOL_MINOR_VERSION);

                    // The status and version fields checked below are filled when handleResponse()
                    // finds this tracker by its request ID and parses the reply into it.
                    transmitMessage(buffer, tracker);

                    // Make sure we were successful
                    if (0 != tracker.nStatus) {
                        throw new NCRConfigDataException(INCRConfigDataConst.STATUS_FAILURE);
                    }

                    // Make sure the provider has a version that we're compatible with
                    if (tracker.nProviderProtocolMajorVersion > 1) {
                        // Major version 0 or 1 is accepted whatever the minor version is. Major
                        // version 2 and above is refused.
                        throw new NCRConfigDataException(INCRConfigDataConst.STATUS_FAILURE);
                    }

                    // Set only after both the status check and the version check pass.
                    bInitialized = true;
                } catch (Exception e) {
                    gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "initialize", "Failed to connect to the Config Data Master");
                    // Every failure is reported as status 1, including the two thrown above and
                    // any from super.initialize() or attachProviders(). The original exception is
                    // not attached.
                    throw new NCRConfigDataException(INCRConfigDataConst.STATUS_FAILURE);
                }
            }
        }

        gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "initialize");
    }

    /**
     * Uninitialize the Proxy
     */
    public void terminate() {
        gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "terminate");

        // Uninitialize
        synchronized (lock) {
            // Terminating an uninitialized proxy does nothing. Afterwards openKey() fails with
            // status 2 until initialize() succeeds again.
            if (bInitialized) {
                super.terminate();
                bInitialized = false;
            }
        }

        gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "terminate");
    }

    /**
     * Open a configuration key.
     */
    public ANCRConfigDataKey openKey(String sKey) throws NCRConfigDataException {
        gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "openKey");
        if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE)) {
            gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "openKey", "sKey = " + sKey);
        }

        // Check input parameters
        if (sKey == null || sKey.length() == 0) {
            // A null or empty key fails with status 4 before initialization is checked, so this
            // error wins even on an uninitialized proxy.
            gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "openKey", "sKey parameter is invalid");
            throw new NCRConfigDataException(INCRConfigDataConst.STATUS_INVALID_PARAMETER);
        }

        NCRCDProxyKey key = null;
        NCRSDStatusIntegerRequestTracker tracker = null;

        // Make sure the service is initialized
        synchronized (lock) {
            if (!bInitialized) {
                throw new NCRConfigDataException(INCRConfigDataConst.STATUS_NOT_INITIALIZED);
            }

            // Construct the request tracker
            tracker = new NCRSDStatusIntegerRequestTracker(getNextRequestID());
        }

        // Construct the message buffer: open key message ID, request ID, key name
        NCRByteBuffer msg = new NCRByteBuffer(128);
        // Layout: message ID 0, request ID, key name. A local buffer is used rather than the msg
        // field, so concurrent calls do not share one buffer.
        msg.addByte(INCRConfigDataInternalConst.MESSAGE_ID_OPEN_KEY);
        msg.addInteger(tracker.getRequestID());
        msg.addString(sKey);

        // Send the message
        transmitMessage(msg, tracker);

        // Make sure we were successful
        if (0 == tracker.getStatus()) {
            // Construct the key object using the returned handle
            key = new NCRCDProxyKey(sKey, tracker.getResponse(), this);

            if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_EXIT)) {
                gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "openKey", "key = " + key);
            }
        } else {
            gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "openKey", "Provider returned a failure code");
            // The provider's nonzero status is passed through unchanged as the exception status.
            throw new NCRConfigDataException(tracker.getStatus());
        }

        // Reached only on success, so the returned key is never null.
        return key;
    }

    /**
     * Message received callback.
     *
     * @param msg reference to the data message that was received.
     * @param handler Reference to the SD Connection Handler that this message was received from.
     */
    protected void messageReceived(NCRByteBuffer msg, ANCRSDBaseConnectionHandler handler) {
        gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "messageReceived");
        if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE)) {
            gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "messageReceived", "msg = " + msg, msg.getBuffer(), msg.getUsedSize());
            gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "messageReceived", "handler = " + handler);
        }

        // Get the message ID
        int[] aiData = { 0 };
        // aiData is a one-element cursor starting at 0. Every read advances it, so all later reads
        // continue after the message ID.
        byte nMessageID = msg.getByte(aiData);

        // Handle message based on the message ID
        switch (nMessageID) {
            // All reply IDs take the same path. The next field is always the request ID used to
            // find the waiting tracker.
            case INCRConfigDataInternalConst.MESSAGE_ID_BOOLEAN_RESPONSE:
                gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "messageReceived", "MESSAGE_ID_BOOLEAN_RESPONSE received");
                handleResponse(msg, aiData);
                break;
            case INCRConfigDataInternalConst.MESSAGE_ID_HANDLE_RESPONSE:
                gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "messageReceived", "MESSAGE_ID_HANDLE_RESPONSE received");
                handleResponse(msg, aiData);
                break;
            case INCRConfigDataInternalConst.MESSAGE_ID_GET_PROPERTY_RESPONSE:
                gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "messageReceived", "MESSAGE_ID_GET_PROPERTY_RESPONSE received");
                handleResponse(msg, aiData);
                break;
            case INCRConfigDataInternalConst.MESSAGE_ID_ENUM_RESPONSE:
                gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "messageReceived", "MESSAGE_ID_ENUM_RESPONSE received");
                handleResponse(msg, aiData);
                break;
            case INCRConfigDataInternalConst.MESSAGE_ID_VERSION_INFO:
                gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "messageReceived", "MESSAGE_ID_VERSION_INFO received");
                handleResponse(msg, aiData);
                break;
            case INCRConfigDataInternalConst.MESSAGE_ID_STATUS_RESPONSE:
                gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "messageReceived", "MESSAGE_ID_STATUS_RESPONSE received");
                handleResponse(msg, aiData);
                break;
            case INCRConfigDataInternalConst.MESSAGE_ID_PROPERTY_CHANGED:
                gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "messageReceived", "MESSAGE_ID_PROPERTY_CHANGED received");

                // Extract listener ID
                int nListenerID = msg.getInteger(aiData);

                // Get the property change listener associated with this ID
                INCRConfigPropertyChangeListener l = null;
                // The probe carries only the listener ID, so the match relies on
                // NCRCDProxyPCListener equality accepting an ID-only entry.
                synchronized (llPCListeners) {
                    NCRCDProxyPCListener temp = new NCRCDProxyPCListener(nListenerID, null);
                    int nIndex = llPCListeners.indexOf(temp);

                    if (nIndex == -1) {
                        gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "messageReceived", "cannot find the specified listener ID, ignoring message");
                        // Leaves the whole switch, so no event is parsed and control goes straight
                        // to the exit trace.
                        break;
                    }

                    temp = (NCRCDProxyPCListener)llPCListeners.get(nIndex);

                    l = temp.getListener();
                }

                try {
                    // Construct event object
                    NCRConfigPropertyChangedEvent event = new NCRConfigPropertyChangedEvent();
                    // Parsing starts at the current cursor, just after the listener ID. The event
                    // works on its own copy of the offset, so aiData does not move.
                    event.parseResponse(msg, aiData[0]);

                    // Add the event to the queue
                    if (l != null) {
                        changeNotificationProcessor.addChangeNotification(event, nMessageID, l);
                    }
                } catch (Exception e) {
                    // A malformed event only drops this one notification. Nothing else is
                    // affected.
                    gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "messageReceived", "Unable to extract the change event data, no event will be fired");
                }

                break;
            case INCRConfigDataInternalConst.MESSAGE_ID_KEY_SUBKEY_CREATED:
            // IDs 23 to 27 are all key changes and share one path. The message ID is handed on
            // with the event so each kind can still be told apart.
            case INCRConfigDataInternalConst.MESSAGE_ID_KEY_SUBKEY_DELETED:
            case INCRConfigDataInternalConst.MESSAGE_ID_KEY_PROPERTY_CREATED:
            case INCRConfigDataInternalConst.MESSAGE_ID_KEY_PROPERTY_DELETED:
            case INCRConfigDataInternalConst.MESSAGE_ID_KEY_PROPERTY_CHANGED:
                gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "messageReceived", "Key change received");

                // Instantiate the change notification processor if necessary
                if (changeNotificationProcessor == null) {
                    changeNotificationProcessor = new NCRCDChangeNotificationProcessor();
                    changeNotificationProcessor.initialize();
                }

                // Extract listener ID
                nListenerID = msg.getInteger(aiData);

                // Get the key change listener associated with this ID
                INCRConfigKeyChangeListener l1 = null;
                synchronized (llKCListeners) {
                    NCRCDProxyKCListener temp = new NCRCDProxyKCListener(nListenerID, null);
                    int nIndex = llKCListeners.indexOf(temp);

                    if (nIndex == -1) {
                        gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "messageReceived", "cannot find the specified listener ID, ignoring message");
                        // Leaves the whole switch, as for an unknown property listener.
                        break;
                    }

                    temp = (NCRCDProxyKCListener)llKCListeners.get(nIndex);

                    l1 = temp.getListener();
                }
                try {
                    // Construct event object
                    NCRConfigKeyChangedEvent event = new NCRConfigKeyChangedEvent();
                    // Starts after the listener ID, leaving aiData unchanged.
                    event.parseResponse(msg, aiData[0]);

                    // Add the event to the queue
                    if (l1 != null) {
                        changeNotificationProcessor.addChangeNotification(event, nMessageID, l1);
                    }
                } catch (Exception e) {
                    gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "messageReceived", "Unable to extract the change event data, no event will be fired");
                }

                break;
            default:
                // Unknown message ID
                gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "messageReceived", "Unknown message ID received");
                // Unknown IDs are logged and dropped without a reply.
                break;
        }

        gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "messageReceived");
    }

    /**
     * Handle a response message.
     *
     * @param msg The data buffer to use for handling the request.
     * @param aiData The current indexes into the data buffer.
     */
    private void handleResponse(NCRByteBuffer msg, int[] aiData) {
        gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "handleResponse");
        if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE)) {
            gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "handleResponse", "msg = " + msg, msg.getBuffer(), msg.getUsedSize());
            gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "handleResponse", "aiData = " + aiData);
        }

        // Get the request ID
        int nReqID = msg.getInteger(aiData);

        // Find the proper entry in the request tracker
        NCRSDRequestTracker tracker = null;

        synchronized (outstandingRequests) {
            // Removing under the lock means each request ID is answered at most once. A duplicate
            // or late reply finds no tracker and is only traced.
            tracker = outstandingRequests.removeTracker(nReqID);
        }

        if (tracker != null) {
            // Parse response message
            try {
                tracker.parseResponse(msg, aiData);

                // Indicate that the response has been received
                tracker.getResponseReceivedEvent().setEvent();
            } catch (Exception e) {
                gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "handleResponse", "Unable to parse response data, aborting request");
                // The event is still signalled so the waiting sender is released. The tracker then
                // holds only what was parsed before the failure.
                tracker.getResponseReceivedEvent().setEvent();
            }
        } else if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_ERROR)) {
            gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "handleResponse", "Response received for an unknown request, nReqID = " + nReqID);
        }

        gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "handleResponse");
    }

    /**
     * Package level method to add a new property change listener.
     */
    synchronized void addPropertyChangeListener(NCRCDProxyPCListener l) {
        // Lock order is this object's monitor, then the list. messageReceived() takes only the
        // list lock.
        synchronized (llPCListeners) {
            llPCListeners.add(l);
        }

        // Every added listener raises the processor usage count once. The matching remove lowers
        // it once.
        initChangeNotificationProcessor();
    }

    /**
     * Package level method to add a new key change listener.
     */
    synchronized void addKeyChangeListener(NCRCDProxyKCListener l) {
        synchronized (llKCListeners) {
            llKCListeners.add(l);
        }

        initChangeNotificationProcessor();
    }

    /**
     * Package level method to get the next listener ID to use.
     */
    synchronized int getNextListenerID() {
        // Returns the current value, then increments it. IDs start at 0, and after
        // Integer.MAX_VALUE the next one wraps to Integer.MIN_VALUE.
        return nListenerID++;
    }

    /**
     * Package level method to get the next request ID to use.
     */
    synchronized int getNextRequestID() {
        return nReqID++;
    }

    /**
     * Initialize the change notification processor as needed.
     */
    private synchronized void initChangeNotificationProcessor() {
        if (changeNotificationProcessor == null) {
            changeNotificationProcessor = new NCRCDChangeNotificationProcessor();
            // Created and started lazily when the first listener is added.
            changeNotificationProcessor.initialize();
        }

        nChangeNotificationProcessorCount++;
    }

    /**
     * Terminate the change notification processor as needed.
     */
    private synchronized void termChangeNotificationProcessor() {
        if (changeNotificationProcessor != null) {
            nChangeNotificationProcessorCount--;

            // Only removing the last counted listener stops and drops the processor.
            if (nChangeNotificationProcessorCount == 0) {
                changeNotificationProcessor.terminate();
                changeNotificationProcessor = null;
            }
        }
    }

    /**
     * Package level method to remove a property listener.
     */
    synchronized int removePropertyChangeListener(INCRConfigPropertyChangeListener l) throws java.lang.IllegalStateException {
        NCRCDProxyPCListener temp = null;

        // Remove the entry from the listener list.
        synchronized (llPCListeners) {
            // The probe carries ID 0, so the match depends on equality finding listener l. An
            // unknown listener throws and leaves the usage count unchanged.
            int nIndex = llPCListeners.indexOf(new NCRCDProxyPCListener(0, l));

            if (nIndex == -1) {
                throw new IllegalStateException("Listener is unknown");
            }

            temp = (NCRCDProxyPCListener)llPCListeners.remove(nIndex);
        }

        termChangeNotificationProcessor();

        // Returns the ID of the removed entry so the caller can refer to it.
        return temp != null ? temp.getID() : 0;
    }

    /**
     * Package level method to remove a change listener.
     */
    synchronized int removeKeyChangeListener(INCRConfigKeyChangeListener l) throws java.lang.IllegalStateException {
        NCRCDProxyKCListener temp = null;

        // Remove the entry from the listener list.
        synchronized (llKCListeners) {
            // Same lookup rule as for property listeners: an unknown listener throws before the
            // count is touched.
            int nIndex = llKCListeners.indexOf(new NCRCDProxyKCListener(0, l));

            if (nIndex == -1) {
                throw new IllegalStateException("Listener is unknown");
            }

            temp = (NCRCDProxyKCListener)llKCListeners.remove(nIndex);
        }

        termChangeNotificationProcessor();

        return temp != null ? temp.getID() : 0;
    }

    /**
     * Transmit a message with no response expected.
     */
    void transmitMessage(NCRByteBuffer msg) throws NCRConfigDataException {
        // A null tracker means no reply is awaited.
        transmitMessage(msg, null);
    }

    /**
     * Transmit a message with a response.
     */
    void transmitMessage(NCRByteBuffer msg, NCRSDRequestTracker tracker) throws NCRConfigDataException {
        gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "transmitMessage");
        if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE)) {
            gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "transmitMessage", "msg = " + msg, msg.getBuffer(), msg.getUsedSize());
            gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "transmitMessage", "tracker = " + tracker);
        }

        // Get first provider
        ANCRSDBaseConnectionHandler provider = null;
        synchronized (llProviders) {
            // Only the first attached provider is ever used.
            provider = (ANCRSDBaseConnectionHandler)llProviders.getFirst();
        }

        if (provider != null) {
            try {
                // Transmit message
                super.transmitMessage(provider, msg, tracker, false);
            } catch (NCRSDException e) {
                // A send failure becomes status 12 with the cause kept.
                throw new NCRConfigDataException(INCRConfigDataConst.STATUS_MESSAGE_TRANSMISSION_FAILURE, e);
            }

            gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "transmitMessage");
        } else {
            gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "transmitMessage", "Unable to send message to Config Data Manager");
            // Having no provider also gives status 12, but without a cause.
            throw new NCRConfigDataException(INCRConfigDataConst.STATUS_MESSAGE_TRANSMISSION_FAILURE);
        }
    }

}
