package com.norsarel.retail.jpos.services;

import com.norsarel.retail.config.ANCRConfigDataKey;
import com.norsarel.retail.config.NCRConfigData;
import com.norsarel.retail.diags.NCRLogEvent;
import com.norsarel.retail.jpos.jcl.JCLDataSourceProxy;
import com.norsarel.retail.service.ANCRBaseServiceProxy;
import com.norsarel.retail.service.ANCRSDBaseConnectionHandler;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.NCRServiceCriteria;
import com.norsarel.retail.service.tracking.NCRSDIntegerRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDStatusIntegerRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDStatusStringRequestTracker;
import com.norsarel.retail.synch.NCRMutex;
import com.norsarel.retail.system.ANCRRetailException;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.util.NCRByteBuffer;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.events.DataEvent;
import jpos.events.DirectIOEvent;
import jpos.events.ErrorEvent;
import jpos.events.OutputCompleteEvent;
import jpos.events.StatusUpdateEvent;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceLoader;
import jpos.services.BaseService;
import jpos.services.EventCallbacks;

/**
*  Base class for NCR JavaPOS device services that talk to a model layer.
**/
public abstract class ANCRBaseService implements JposServiceInstance, BaseService, JavaPOSEventManagerUser, INCRInServiceDiagsHandler, INCRStateOfHealthHandler   {
    
    //////////////////////////////////////////////////////////////////////
    // DeviceControl-level properties
    //////////////////////////////////////////////////////////////////////
    /** Describes the results of the most recent request for information regarding the health of the device. */
    protected String sCheckHealthText = "";
    
    /** False if the device has not been claimed with exclusive or shared access; otherwise it is true. */
    protected boolean bClaimed;
    
    /** Whether the device is enabled. */
    protected boolean bDeviceEnabled;
    
    /** Service description from manufacturer. */
    protected String sDeviceServiceDescription = "";
    
    /** Version number of the device service (e.g. 1009000 indicating version 1.9.0). */
    protected int nDeviceServiceVersion = 1009000;
    
    /** Represents the current state of the device. */
    protected int nState = JposConst.JPOS_S_CLOSED;
    
    
    //////////////////////////////////////////////////////////////////////
    // PowerNotify-related Properties
    //////////////////////////////////////////////////////////////////////
    /** This indicates whether device power state changes result in the StatusUpdateEvent being fired or not. The default is PN_DISABLED. */
    protected int nPowerNotify = JposConst.JPOS_PN_DISABLED;
    
    /** Power state of the device. */
    protected int nPowerState = JposConst.JPOS_PS_UNKNOWN;
    
    
    //////////////////////////////////////////////////////////////////////
    // DeviceControl1012 Statistics-related properties
    //////////////////////////////////////////////////////////////////////
    /** Indicates whether the device service has the ability to report on usage statistics. */
    protected boolean bCapStatisticsReporting;
    
    /** Indicates whether the device service has the ability to reset and/or update devices usage statistic values. */
    protected boolean bCapUpdateStatistics;
    
    
    //////////////////////////////////////////////////////////////////////
    // DeviceControl1013 firmware-related properties
    //////////////////////////////////////////////////////////////////////
    /** The device service supports the compareFirmwareVersion method if this property is true. */
    protected boolean bCapCompareFirmwareVersion;
    
    /** The device service supports the updateFirmware method if this property is true. */
    protected boolean bCapUpdateFirmware;
    
    
    /**  The EventCallbacks instance passed in the open call. */
    protected EventCallbacks eventCallbacks;

    /**  The Java POS event manager instance that fires JavaPOS events to the application. */
    protected JavaPOSEventManager eventManager = new JavaPOSEventManager(this);
    

    // Other property locations:
    //   devNotPresent:
    //      In typical multithreaded fashion, it's necessary to check for the
    //      connection handler not being null and its state.  Since the
    //      only proxy instance variable used here, modelProxy, may
    //      be nulled out by another thread, further synchronization
    //      would be necessary to remove any query of the state.  So
    //      a getDevNotPresent() is not provided since it carries no real
    //      value.
    //
    //

    
    //////////////////////////////////////////////////////////////////////
    // Proxy-defined instance variables.  These really could be properties.
    //////////////////////////////////////////////////////////////////////
    /**  True after a successful open, false after a close. */
    protected boolean bOpened;
    
    /**  The logical name specified in the most recent open call. */
    protected String sLogicalName;
    
    /**  The JCL device entry for the current device or null if the device is closed. */
    protected JposEntry jclEntry;
    
    /** Name of the model layer module that implements the device interface. */ 
    protected String sModelClassName;
    
    /**
    *  A 0-based unit number assigned to each instance of
    *  the model layer, so that factory instances used
    *  to create connection handlers can be uniquely identified
    *  for each device instance.
    **/
    protected int nDeviceNumber;
    
    /**
    *  The section used in the Model Layer configuration data to store the
    *  capabilities and properties for the proxy this object provides.
    **/
    protected String sCDName;
    
    /**
    *  The connection handler to the model layer, or null while no
    *  connection exists.
    **/
    protected ANCRSDBaseConnectionHandler modelHandler;
    
    
    //////////////////////////////////////////////////////////////////////
    // Diagnostics instance variables
    //////////////////////////////////////////////////////////////////////
    /** Localized message texts used by the service. */
    protected ResourceBundle strResources = ResourceBundle.getBundle("com.norsarel.retail.jpos.res.ServiceResources", Locale.getDefault());
    
    /** List of defined diagnostic tests. */
    protected ArrayList diagTestList = new ArrayList();
    
    /**
     * Whether this proxy has been claimed by the diags layer.
     **/
    protected boolean bClaimedByDiags;
    
    /**
     * Whether this proxy has been marked as enabled by the diags layer.
     **/
    protected boolean bEnabledByDiags;
    
    /**
    *  Only one in-service-diags invocation is allowed at a time.  This mutex
    *  lets the subclasses guarantee that restriction.
    **/
    protected NCRMutex InSvcDiagLockout = new NCRMutex();

    /**
    * The state-of-health proxy instance.
    **/
    protected NCRStateOfHealthProxy sohProxy;
    
    /**
    * The in-service diagnostics proxy instance to which diagnostics
    * requests are delegated.
    **/
    protected NCRInServiceDiagsProxy diagsProxy = new NCRInServiceDiagsProxy(this);
    
    /**
    * Build version reported to the diagnostics layer.
    **/
    protected int nBuildVersion;
    
    
    //////////////////////////////////////////////////////////////////////
    // Other.
    //////////////////////////////////////////////////////////////////////
    /**
    * Reference to the sync object for those properties that require
    * synchronization.
    **/
    protected Object lock = new Object();

    /**  Synchronization object for event handling. */
    protected Object eventLock = new Object();
    
    /** Define the code page used to change strings into an ISO Latin 1 translation. */
    protected String sEncoding;
    
    /**
    * Defines the protocol versions supported by the device service.
    **/
    protected byte nDeviceProtocolMajorVersion = 1;
    protected byte nDeviceProtocolMinorVersion = 0;
    
    /**
    * Defines the protocol versions reported by the model layer.
    **/
    protected byte nModelDeviceProtocolMajorVersion = 1;
    /**
     * Both model version fields are overwritten when the model answers the message 13 that open
     * sends. Until then they hold 1.0.
     */
    protected byte nModelDeviceProtocolMinorVersion = 0;
    

    //////////////////////////////////////////////////////////////////////
    // Model layer
    //////////////////////////////////////////////////////////////////////
    /** Model proxy which handles messages from the model layer. */
    protected ModelLayerProxy modelProxy = new ModelLayerProxy(this);


    //////////////////////////////////////////////////////////////////////
    // Class constants.
    //////////////////////////////////////////////////////////////////////
    /** The default timeout (in milliseconds) for a diagnostic test. */
    protected static final int DEFAULT_RUNTEST_TIMEOUT = 30000;
    
    /**
    *  The additional time to add to a specified xml timeout when calling
    *  runTest with a non-zero timeout.
    **/
    protected static final int ADDITIONAL_RUNTEST_TIMEOUT = 500;
    
    /** Log event object. */
    protected NCRLogEvent eventLog = null;
    
    /** The device category is used as the source when logging event. */
    protected String sEventSource = "NCRJavaPOS." + getDeviceCategory();


    /**
     * Starts the JCL data source proxy.
     */
    public ANCRBaseService() {
        // Every instance starts the JCL data source proxy here. close stops it again.
        JCLDataSourceProxy.startJCLProxy();
    }

    
    /**
    * Deletes an instance of <CODE>BaseService</CODE>.
    * @exception jpos.JposException             Specified by JposConst.JPOS_E_*.
    **/
    public void deleteInstance() throws JposException {
    }
    
    
    /**
    * <Property name="CheckHealthText" type="java.lang.String" access="read-only">
    *
    * Describes the results of the most recent request for information regarding the health of the device. Applications should not interpret the contents of this string; it is intended only for display to a human operator.
    *
    * @return           The results of the most recent health check.
    */
    public final String getCheckHealthText() throws JposException {
        return sCheckHealthText;
    }
    
    
    /**
    * <Property name="Claimed" type="boolean" access="read-only">
    *
    * False if the device has not been claimed with exclusive or shared access; otherwise it is true.
    *
    * @return           <CODE>false</CODE> if the device has not been claimed with exclusive or shared access; otherwise <CODE>true</CODE>.
    */
    public final boolean getClaimed() throws JposException {
        return bClaimed;
    }
    
    
    /**
    * <Property name="DeviceEnabled" type="boolean" access="read-write">
    *
    * Whether the device is enabled. The default value of this property is <CODE>false</CODE>.
    *
    * @return           <CODE>true</CODE> if the device is enabled.
    **/
    public final boolean getDeviceEnabled() throws JposException {
        return bDeviceEnabled;
    }
    
    
    /**
    * <Method name="setDeviceEnabled">
    *
    * Enables or disables the device.  If the state changes, the model layer
    * is told via a request-reply command.
    *
    * @param   bDeviceEnabled   The state to which the device should be set.
    * @throws  JposException  Specified by JposConst.JPOS_E_*.
    **/
    public final void setDeviceEnabled(boolean bDeviceEnabled) throws JposException {
        int nCmdId;
        
        // The flags come from the subclass, so each service decides which states, such as open or
        // claimed, are required before enabling.
        checkEntry(getDeviceEnabledCheckEntryFlags());
        
        synchronized (lock) {
            // Nothing is sent when the device is already in the requested state or when there is
            // no model connection. In both cases the call returns normally and bDeviceEnabled is
            // unchanged.
            if (bDeviceEnabled != this.bDeviceEnabled && modelHandler != null) {
                NCRSDIntegerRequestTracker requestTracker;
                NCRByteBuffer buffer;
                int nResponse;
                
                // Set up the disable/enable
                if (bDeviceEnabled) {
                    nCmdId = INCRModelLayerConst.MESSAGE_ID_ENABLE_DEVICE;
                }
                else {
                    nCmdId = INCRModelLayerConst.MESSAGE_ID_DISABLE_DEVICE;
                }

                // 6 bytes hold a 2-byte command ID and a 4-byte request ID.
                buffer = new NCRByteBuffer(6);
                // The tracker exists before the message is built because its ID goes into the
                // message and is how the reply finds it.
                requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                buffer.addShortInteger((short)nCmdId);
                buffer.addInteger(requestTracker.getRequestID());
                
                try
                {
                    modelProxy.transmitMessage(modelHandler, buffer, requestTracker, false);
                    nResponse = requestTracker.getResponse();
                    
                    // The property changes only after the model accepts with status 0. On any
                    // other status the old value stays.
                    if (nResponse == 0) {
                      this.bDeviceEnabled=bDeviceEnabled;
                      
                      if (this.bDeviceEnabled) {
                        if (eventLog != null)
                          eventLog.logEvent(1073817369, new String[]{sEventSource, sLogicalName});
                      } else {
                        // Level 1 also clears bDeviceEnabled and returns PowerState to
                        // JPOS_PS_UNKNOWN, so a disabled device never reports a stale power state.
                        resetProperties(1);
                        
                        if (eventLog != null)
                          eventLog.logEvent(1073817371, new String[]{sEventSource, sLogicalName});
                      }
                    } else {
                      if (eventLog != null) {
                        if (bDeviceEnabled)
                          eventLog.logEvent(-1073666278, new String[]{sEventSource, sLogicalName});
                        else
                          eventLog.logEvent(-1073666276, new String[]{sEventSource, sLogicalName});
                      }
                      
                      // For a non-zero status this always throws, so the method never returns
                      // normally after a refusal.
                      translateStatusAndThowException(nResponse);
                    }
                }
                
                catch (NCRSDException nse) {
                    if (eventLog != null) {
                        if (bDeviceEnabled)
                            eventLog.logEvent(-1073666278, new String[]{sEventSource, sLogicalName});
                        else
                            eventLog.logEvent(-1073666276, new String[]{sEventSource, sLogicalName});
                    }
                    
                    // A send failure leaves bDeviceEnabled unchanged and is reported as
                    // JPOS_E_FAILURE with the original exception as cause.
                    throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), nse);
                }
            }
        }
    }
    
    
    /**
    * <Method name="setDeviceDisabled">
    *
    * Disables the device without waiting for a reply from the model layer;
    * communication errors are ignored.
    *
    **/
    public final void setDeviceDisabled() {
        // The flag is read before lock is taken. Inside the lock only modelHandler is checked
        // again.
        if (bDeviceEnabled == true) {
            synchronized (lock) {
                if (modelHandler != null) {
                    NCRSDIntegerRequestTracker requestTracker;
                    NCRByteBuffer buffer;
                    
                    int nCmdId = INCRModelLayerConst.MESSAGE_ID_DISABLE_DEVICE;

                    buffer = new NCRByteBuffer(6);
                    requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                    buffer.addShortInteger((short)nCmdId);
                    buffer.addInteger(requestTracker.getRequestID());
                    
                    try
                    {
                        // No tracker is passed, so no reply is awaited. A reply carrying this
                        // request ID finds no tracker and is dropped by handleResponse.
                        modelProxy.transmitMessage(modelHandler, buffer, null, false);
                        
                        // The flag is cleared as soon as the message is sent. If sending throws,
                        // the exception is swallowed and the device stays marked as enabled.
                        bDeviceEnabled = false;
                        
                        if (bDeviceEnabled == false) {
                          resetProperties(1);
                        }
                    }
                    
                    catch (NCRSDException e) {
                    }
                }
            }
        }
    }
    
    
    /**
    * <Property name="DeviceServiceDescription" type="java.lang.String" access="read-only">
    *
    * The device service supplies this information.
    *
    * @return           The service-defined description of the device service.
    */
    public final String getDeviceServiceDescription() throws JposException {
        return sDeviceServiceDescription;
    }
    
    
    /**
    * <Property name="DeviceServiceVersion" type="int" access="read-only">
    *
    * The device service supplies this information.
    *
    * @return           The version number of the device service in the form <major><minor><patch> where major is 1 digit, minor is 3 digits, and patch is 3 digits. For example, version 1.2.3. is represented as 1002003.
    */
    public final int getDeviceServiceVersion() throws JposException {
        return nDeviceServiceVersion;
    }
    
    
    /**
    * <Property name="FreezeEvents" type="boolean" access="read-write">
    *
    * This property indicates whether events are delivered to the application immediately or held until unfrozen.
    *
    * @return           <CODE>true</CODE> if events are frozen; otherwise <CODE>false</CODE>.
    * @throws jpos.JposException
    */
    public final boolean getFreezeEvents() throws JposException {
        checkEntry(1);
        
        return eventManager.areEventsFrozen();
    }
    public void setFreezeEvents(boolean b) throws JposException {
        checkEntry(1);
        
        eventManager.setEventsFrozen(b);
    }


    /**
    * <Property name="PhysicalDeviceDescription" type="java.lang.String" access="read-only">
    *
    * A text string, supplied by the model layer, that contains specific information on the actual physical device in use.
    *
    * @return           A description of the actual physical device in use.
    * @throws JposException
    */
    public final String getPhysicalDeviceDescription() throws JposException {
      checkEntry(1);

      return getStringProperty(INCRModelLayerConst.STR_PROP_ID_PHYSICAL_DEVICE_DESCRIPTION);
    }


    /**
    * <Property name="PhysicalDeviceName" type="java.lang.String" access="read-only">
    *
    * A text string, supplied by the model layer, that identifies the actual physical device in use.
    *
    * @return           The name of the actual physical device in use.
    * @throws JposException
    */
    public final String getPhysicalDeviceName() throws JposException {
      checkEntry(1);

      return getStringProperty(INCRModelLayerConst.STR_PROP_ID_PHYSICAL_DEVICE_NAME);
    }


    /**
    * <Property name="State" type="int" access="read-only">
    *
    * The current state of the device service.
    *
    * @return           The State.
    */
    public int getState() throws JposException {
        return nState;
    }
    
    
    /**
    * <Property name="CapStatisticsReporting" type="boolean" access="read-only">
    *
    * Indicates whether the device service has the ability to report on usage statistics.
    *
    * @return           <CODE>true</CODE> if statistics reporting is supported; otherwise <CODE>false</CODE>.
    */
    public boolean getCapStatisticsReporting() throws JposException {
        return bCapStatisticsReporting;
    }
    
    
    /**
    * <Property name="CapUpdateStatistics" type="boolean" access="read-only">
    *
    * Indicates whether the device service has the ability to reset and/or update devices usage statistic values.
    *
    * @return           <CODE>true</CODE> if statistics reset and update are supported; otherwise <CODE>false</CODE>.
    */
    public boolean getCapUpdateStatistics() throws JposException {
        return bCapUpdateStatistics;
    }
    
    
    /**
    * <Property name="CapCompareFirmwareVersion" type="boolean" access="read-only">
    *
    * The device service supports the compareFirmwareVersion method if this property is true.
    *
    * @return           <CODE>true</CODE> if the device service supports the compareFirmwareVersion method; otherwise <CODE>false</CODE>.
    */
    public boolean getCapCompareFirmwareVersion() throws JposException {
        return bCapCompareFirmwareVersion;
    }
    
    
    /**
    * <Property name="CapUpdateFirmware" type="boolean" access="read-only">
    *
    * The device service supports the updateFirmware method if this property is true.
    *
    * @return           <CODE>true</CODE> if the device service supports the updateFirmware method; otherwise <CODE>false</CODE>.
    */
    public boolean getCapUpdateFirmware() throws JposException {
        return bCapUpdateFirmware;
    }
    
    
    /**
    * <Method name="checkHealth">
    *
    * Verifies the status of the device. Possible values for the level parameter are JPOS_CH_INTERNAL, JPOS_CH_EXTERNAL, and JPOS_CH_INTERACTIVE.
    * The diagnostic test list is loaded from the test description file on first use.
    * The result text is stored in sCheckHealthText.
    *
    * @param level              The level of the verification to perform. Possible values are JPOS_CH_INTERNAL, JPOS_CH_EXTERNAL, and JPOS_CH_INTERACTIVE.
    *
    * @throws JposException
    */
    public void checkHealth(int level) throws JposException {
      checkEntry(7);

      // Check to make sure level is valid.
      if (level == JposConst.JPOS_CH_INTERNAL
        || level == JposConst.JPOS_CH_EXTERNAL
        || level == JposConst.JPOS_CH_INTERACTIVE) {

        // If we don't have a diag test file loaded, then load it
        if (diagTestList.isEmpty()) {
          // First, get the test description file name
          String testfile = getStringProperty(INCRModelLayerConst.STR_PROP_ID_TEST_FILE_NAME);
          // Create the object to parse the XML data
          DiagnosticTestFileParser dtfParser = new DiagnosticTestFileParser();
          // Create the absolute path to the test file
          String path = null;
          ANCRConfigDataKey topKey = null;

          // Builds the absolute path from MasterTestDir plus the file name. "/opt/diag" and
          // "tests.xml" give "/opt/diag/tests.xml". An empty MasterTestDir gives File.separator
          // followed by the name.
          try {
            topKey = NCRSystem.getNCRSystem().getConfigData().openKey("Diagnostics");
            path = topKey.getStringValue("MasterTestDir", "");
            if (!path.endsWith(File.separator)) {
              path = path.concat(File.separator);
            }
            
            path = path.concat(testfile);
          }

          catch (ANCRRetailException e) {
            // A config failure is reported with the same message as a parse failure.
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("DiagTestFileParsingError"));  
          }

          finally {
            if (topKey != null) {
              try {
                // Close failures are ignored so they cannot replace an exception already being
                // thrown.
                topKey.closeKey();
              }
              
              catch (Exception e1) {
              }
            }
          }

          // Parse the file
          boolean result = dtfParser.parseFile(path, diagTestList);

          // If we had an error, throw an exception
          if (result == false) {
            // Partial results are discarded so the list stays empty and the next checkHealth tries
            // the load again.
            diagTestList.clear();
            throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("DiagTestFileParsingError"));  
          }
        }

        // Perform the requested level and require user interaction for interactive checks
        switch (level) {
          case JposConst.JPOS_CH_INTERNAL:
            doCheckHealth(true);
            break;
          
          case JposConst.JPOS_CH_EXTERNAL:
            doCheckHealth(false);
            break;
          
          case JposConst.JPOS_CH_INTERACTIVE:
            // Pick the dialog implementation based on the Java version
            String javaVersion = System.getProperties().getProperty("java.version");
            Float ver = Float.valueOf(javaVersion.substring(0, Math.min(3, javaVersion.length())));
            
            if (ver.floatValue() >= 1.4F) {
              new CheckHealthDialog14(this, diagTestList).show();
            }
            else {
              new CheckHealthDialog13(this, diagTestList).show();
            }
            // The text is fixed after the dialog returns and does not depend on how the tests
            // went.
            sCheckHealthText = strResources.getString("InteractiveCheckHealthComplete");
            break;
        }
      }
      
      else {
        // An invalid level is rejected before any test file is loaded.
        throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("InvalidCheckHealthLevel"));
      }
    }


    /**
    * <Method name="claim">
    *
    * Allows the DeviceService to gain access to the device.
    *
    * @param timeout            The length of time, in milliseconds, to continue to attempt to gain access to the device.
    *
    * @throws JposException
    */
    public abstract void claim(int timeout) throws JposException;
    

    /**
    * <Method name="close">
    *
    * Disables and releases the device if needed, then shuts down the event manager,
    * the model layer connection and the diagnostics support.
    *
    * @throws JposException
    */
    public void close() throws JposException  {
        // Make sure we perform the InSvcDiags shutdown phase first,
        // for there may be user interaction still occurring
        InSvcDiagLockout.claim(-1L);
        // Claiming and releasing at once makes close wait for any running in-service diagnostics
        // to finish without keeping the lockout held.
        InSvcDiagLockout.release();
        
        // Does an entry check
        checkEntry(1);

        // Disables the device if it is enabled
        if (bDeviceEnabled) {
            // The order is disable, then release, then terminateService, then event shutdown, then
            // model detach. Disable and release still need the model connection.
            setDeviceEnabled(false);
        }
        
        // Releases the device if it is claimed
        if (bClaimed) {
            release();
        }

        // Runs while the model connection and event manager still exist, so subclass cleanup can
        // still talk to the model.
        terminateService();
                
        // Remove the event manager object
        synchronized (eventLock) {
            // Events are disabled and the queue is dropped before termination, so nothing queued
            // reaches the application after close.
            eventManager.setEventsEnabled(false);
            eventManager.removeAllEvents();
            eventManager.terminate();
            eventManager = null;
        }

        // Make sure we get the device to disconnect from us.  If we throw
        // an exception, don't continue executing.
        detachModelLayer();
        
        // Terminate the InSvcDiags object
        diagsProxy.terminate();
        diagsProxy = null;
        
        // Level 3 clears only open-level state. Claim and enable were undone earlier by release
        // and setDeviceEnabled.
        resetProperties(3);
                
        // Terminate log event object
        terminateEventLog();
        
        // Stop JCLDataSourceProxy static object
        JCLDataSourceProxy.stopJCLProxy();
    }


    /**
    * <Method name="directIO">
    *
    * No direct IO commands are supported; this always throws JPOS_E_ILLEGAL once the device is open.
    *
    * @param command            The command being passed to the control.
    *
    * @param par_data           The data being passed to the control.
    *
    * @param obj                An object being passed to the control.
    *
    * @throws JposException
    */
    public void directIO(int command, int[] par_data, Object obj) throws JposException {
      checkEntry(1);

      throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("NoDirectIOs"));
    }


    /**
    * <Method name="open">
    *
    * Opens the service for the given logical name, attaches to the model layer and initializes it.
    * All events that the service generates are sent to the given EventCallbacks.
    *
    * @param logicalName        The logical name of the device to open, as defined in the JCL.
    *
    * @param cb                 Event callbacks.
    *
    * @throws JposException
    */
    public void open(String logicalName, EventCallbacks cb) throws JposException {
        // Initialize the NCRLogEvent object here
        NCRLogEvent previousLog = eventLog;
        eventLog = new NCRLogEvent(sEventSource, logicalName);
        
        try {
            // If log initialization fails, eventLog stays null. Every logging call below checks
            // for null, so open continues without logging.
            eventLog.initialize();
        }
        
        catch (Exception e) {
            eventLog = null;
        }
        
        // The event manager is named before the checks below, so even a rejected open renames it.
        eventManager.setName("JavaPOSEventManager-" + logicalName);
        
        // Check if device is already open.
        if (bOpened) {
            if (eventLog != null) {
                eventLog.logEvent(-1073273071, new String[]{sEventSource, logicalName, getDeviceCategory()});
            }
            
            terminateEventLog();
            eventLog = previousLog;
            throw new JposException(JposConst.JPOS_E_NOSERVICE, strResources.getString("DSAlreadyOpen"));
        }

        // Check that we got valid EventCallbacks
        if (cb == null) {
            if (eventLog != null) {
                eventLog.logEvent(-1073273069, new String[]{sEventSource, logicalName, getDeviceCategory()});
            }
            
            terminateEventLog();
            throw new JposException(JposConst.JPOS_E_NOSERVICE, strResources.getString("NullEventCallbacks"));
        }
        
        // Check that the device control version is high enough.
        if (cb.getEventSource().getDeviceControlVersion() < 1002000){
            // 1002000 is version 1.2.0 in the major*1000000 + minor*1000 + patch form. Controls
            // older than that are refused.
            if (eventLog != null) {
                eventLog.logEvent(-1073273069, new String[]{sEventSource, logicalName, getDeviceCategory()});
            }
            
            terminateEventLog();
            throw new JposException(JposConst.JPOS_E_NOSERVICE, strResources.getString("BadDCVersion"));
        }
        
        // Assign the event callbacks and logical name to our copy
        eventCallbacks = cb;
        // Callbacks and the logical name are stored only after every earlier check has passed.
        sLogicalName = logicalName;
        
        // Get the JCL properties for the logical name
        jclEntry = JposServiceLoader.getManager().getEntryRegistry().getJposEntry(sLogicalName);
        
        if (jclEntry == null) {
            if (eventLog != null) {
                eventLog.logEvent(-1073666283, new String[]{sEventSource, logicalName, getDeviceCategory()});
            }
            
            terminateEventLog();
            throw new JposException(JposConst.JPOS_E_NOSERVICE, strResources.getString("NoJCLEntry"));
        }
        
        // The JCL entry must belong to this service's device category
        Object deviceCategory = jclEntry.getPropertyValue("deviceCategory");
        
        // The category must be a String equal to getDeviceCategory(), and the comparison is
        // case-sensitive. A missing or non-String value fails the open.
        if (deviceCategory != null && deviceCategory instanceof String && getDeviceCategory().equals((String)deviceCategory)) {
        }
        else {
            if (eventLog != null) {
                eventLog.logEvent(-1073273070, new String[]{sEventSource, logicalName, getDeviceCategory()});
            }
            
            terminateEventLog();
            throw new JposException(JposConst.JPOS_E_NOSERVICE, strResources.getString("BadJCLEntry"));
        }
        
        // Get the name of the class that implements the interface
        Object modelClassName = jclEntry.getPropertyValue("sModelClassName");
        
        if (modelClassName != null && modelClassName instanceof String) {
            // A missing or non-String property leaves sModelClassName as it was. Only a null value
            // stops the open.
            sModelClassName = (String)modelClassName;
        }
        
        if (sModelClassName == null) {
            if (eventLog != null) {
                eventLog.logEvent(-1073666283, new String[]{sEventSource, logicalName, getDeviceCategory()});
            }
            
            terminateEventLog();
            throw new JposException(JposConst.JPOS_E_NOSERVICE, strResources.getString("NoModelName"));
        }
        
        // Figure out which unit number we have for this proxy
        nDeviceNumber = 0;
        Object deviceNumber = jclEntry.getPropertyValue("nDeviceNumber");
        
        if (deviceNumber != null && deviceNumber instanceof String) {
            try {
                // A non-numeric value such as "abc", or a non-String value, gives unit 0. Negative
                // numbers are accepted as parsed.
                nDeviceNumber = Integer.parseInt((String)deviceNumber);
            }
            
            catch (NumberFormatException e) {
                nDeviceNumber = 0;
            }
        }
        
        // sEncoding is replaced only when the entry holds a String. Otherwise any value set
        // earlier, for example by setStringEncoding, is kept.
        if (jclEntry.hasPropertyWithName("sEncoding")) {
            Object encoding = jclEntry.getPropertyValue("sEncoding");
            
            if (encoding != null && encoding instanceof String) {
                sEncoding = (String)encoding;
            }
        }
        
        // The model layer service name is the logical name unless
        // the JCL entry names another one in Model.Uses
        String serviceName = logicalName;
        Object uses = jclEntry.getPropertyValue("Model.Uses");
        
        // An empty Model.Uses is ignored, so the logical name stays the service name.
        if (uses != null && uses instanceof String && ((String)uses).length() > 0) {
            serviceName = (String)uses;
        }
        
        // Use the class and number to attach the listener
        synchronized (lock) {
            try {
                // Attaching is done under lock so modelHandler, which connectionMade sets, is not
                // read by other calls midway.
                modelProxy.attachModelLayer(getModelLayerInterface(), serviceName, sModelClassName, nDeviceNumber);
            }
            
            catch (NCRSDException e) {
                if (eventLog != null) {
                    eventLog.logEvent(-1073666283, new String[]{sEventSource, logicalName, getDeviceCategory()});
                }
                
                terminateEventLog();
                throw new JposException(JposConst.JPOS_E_NOSERVICE, strResources.getString("ModelAttachFailed"));
            }
            
            // Send the model initialize message with the device protocol version
            NCRByteBuffer buffer = new NCRByteBuffer(128);
            
            // Message 13 is the 2-byte ID, the fixed bytes 1 and 0, then the subclass protocol
            // major and minor. It carries no tracker, and its reply is handled in messageReceived.
            buffer.addShortInteger(INCRModelLayerConst.MESSAGE_ID_VERSION_INFO);
            buffer.addByte(INCRModelLayerConst.PROTOCOL_MAJOR_VERSION);
            buffer.addByte(INCRModelLayerConst.PROTOCOL_MINOR_VERSION);
            buffer.addByte(getDeviceSpecificProtocolMajorVersion());
            buffer.addByte(getDeviceSpecificProtocolMinorVersion());
            
            try {
                modelProxy.transmitMessage(modelHandler, buffer, null, false);
            }
            
            catch (NCRSDException e) {
                if (eventLog != null) {
                    eventLog.logEvent(-1073666283, new String[]{sEventSource, logicalName, getDeviceCategory()});
                }
                
                detachModelLayerAfterFailedOpen();
                terminateEventLog();
                throw new JposException(JposConst.JPOS_E_NOSERVICE, strResources.getString("ModelInitializeFailed"), e);
            }
            
            // The configuration data section for this profile
            sCDName = "JavaPOSProfiles/" + sLogicalName;
            
            // Initialize the model with the standard setup parameters
            buffer.purge();
            NCRSDIntegerRequestTracker requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
            
            buffer.addShortInteger(INCRModelLayerConst.MESSAGE_ID_INITIALIZE_MODEL);
            buffer.addInteger(requestTracker.getRequestID());
            buffer.addString(sCDName);
            buffer.addString(sEventSource);
            buffer.addString(sLogicalName);
            
            try {
                modelProxy.transmitMessage(modelHandler, buffer, requestTracker, false);
                
                // Any non-zero status fails the open with JPOS_E_NOSERVICE. This JposException is
                // not caught by the NCRSDException handler below.
                if (requestTracker.getResponse() != 0) {
                    if (eventLog != null) {
                        eventLog.logEvent(-1073666283, new String[]{sEventSource, logicalName, getDeviceCategory()});
                    }
                    
                    detachModelLayerAfterFailedOpen();
                    terminateEventLog();
                    throw new JposException(JposConst.JPOS_E_NOSERVICE, strResources.getString("ModelInitializeFailed"));
                }
            }
            
            catch (NCRSDException e) {
                detachModelLayerAfterFailedOpen();
                terminateEventLog();
                throw new JposException(JposConst.JPOS_E_NOSERVICE, strResources.getString("ModelInitializeFailed"), e);
            }
        }
        
        // Diagnostics
        try {
            // Diagnostics setup failures are ignored, so the device still opens without in-service
            // diagnostics.
            diagsProxy.initialize();
        }
        catch (ANCRRetailException e) {
        }

        // Set before initializeService so that checkEntry calls made by the subclass see an open
        // device.
        bOpened = true;
        nState = JposConst.JPOS_S_IDLE;
        
        // Initialize the service
        try {
            initializeService();
        }
        
        catch (JposException e) {
            // If subclass initialization fails, the model is detached and the open-level fields
            // are rolled back before the exception is wrapped as JPOS_E_NOSERVICE.
            detachModelLayer();
            
            bOpened = false;
            nState = JposConst.JPOS_S_CLOSED;
            eventCallbacks = null;
            sLogicalName = null;

            if (eventLog != null) {
                eventLog.logEvent(-1073666283, new String[]{sEventSource, logicalName, getDeviceCategory()});
            }
            
            terminateEventLog();
            throw new JposException(JposConst.JPOS_E_NOSERVICE, strResources.getString("InitializeFailed"), e);
        }
        
        // If this is shared mode, enable the eventManager for firing events.
        if (!(this instanceof ANCRExclusiveService)) {
            synchronized (eventLock) {
                eventManager.setEventsEnabled(true);
            }
        }
        
        // Update the properties in the CD so that the latest information
        // is stored there
        ANCRConfigDataKey cdKey = null;
        NCRConfigData cd = NCRSystem.getNCRSystem().getConfigData();

        // If we can't contact the model or config data is locked, fail silently
        try {
          // A missing config store or a failing key is ignored. Profile description and version
          // are informational and do not fail the open.
          cdKey = (cd != null ? cd.openKey(sCDName) : null);
          
          if (cdKey != null) {
            cdKey.setStringValue("Description", sDeviceServiceDescription);
           
            StringBuffer version = new StringBuffer();
            // Splits the packed version: 1009000 gives "1.9.0" and 1002003 gives "1.2.3". Minor
            // and patch are not zero-padded.
            version.append(nDeviceServiceVersion / 1000000);
            version.append(".");
            version.append((nDeviceServiceVersion / 1000) % 1000);
            version.append(".");
            version.append(nDeviceServiceVersion % 1000);

            cdKey.setStringValue("Version", version.toString());
            // Flushed before the key is closed in the finally block.
            cdKey.flushModifications();
          }
        }
        
        catch (ANCRRetailException e) {
        }
        
        finally {
          if (cdKey != null) {
            try {
              cdKey.closeKey();
            }
            
            catch (Exception e1) {
            }
          }
        }

        if (eventLog != null) {
            eventLog.logEvent(1073817364, new String[]{sEventSource, logicalName, getDeviceCategory()});
        }
    }


    /**
    * <Method name="release">
    *
    * The release method enables the application to declare that it is finished with the device.
    *
    * @throws JposException
    */
    public abstract void release() throws JposException;
        

    /**
    * <Method name="initializeService">
    *
    * This method is called from the open method after the model layer has been initialized; subclass-specific initialization belongs here.
    * A JposException thrown here makes the open fail.
    *
    * @throws JposException
    */
    protected void initializeService() throws JposException {
    }
    
    
    /**
    * <Method name="terminateService">
    *
    * This method is called from the close method to enable subclass-specific termination activities.
    **/
    protected void terminateService() {
    }
    
    
    /**
    *  Called when the model layer's connection has either been made
    *  initially or reestablished after a loss of the connection.
    **/
    void modelLayerConnectionMade() {
    }
    
    
    /**
    *  Called when the model layer's connection has been lost, to allow
    *  properties to be updated.
    *
    *  @param reason Why the connection was lost.
    **/
    protected void modelLayerConnectionLost(int reason) {
    }
    
    
    /**
    *  This method returns the device category information; it is used to
    *  ensure that the JCL entry belongs to this kind of device.
    *
    *  @return returns the category the implementing device is associated with.
    */
    public abstract String getDeviceCategory();


    /**
     * This method will obtain a claimed and enabled state for the control, if possible.
     * @see com.norsarel.retail.jpos.services.INCRInServiceDiagsHandler#getExclusiveAccess()
     */
    public boolean getExclusiveAccess() {
        boolean bClaim = false;

        // We need to block anyone from doing another InSvcDiag operation
        // for it is possible to be rapid in stopping one operation
        // then immediately starting another
        InSvcDiagLockout.claim(-1L);
        
        // Synchronous with the other properties
        synchronized (lock) {
            if (bOpened) {
                // If the application already holds the claim, diagnostics neither claim nor later
                // release it.
                if (!bClaimed) {
                    try {
                        // A timeout of 0 means a claim held elsewhere fails at once instead of
                        // waiting.
                        claim(0);
                        bClaim = true;
                        
                        // This one disappears after the diags release the device
                        bClaimedByDiags = true;
                    }
                    
                    // If we can't claim it, then flow through
                    catch (JposException e) {
                        bClaimedByDiags = false;
                    }
                }
            
                // Try to enable the device whether or not the claim was made here
                try {
                    // Enabling is tried even when the claim failed. bEnabledByDiags is set only
                    // when the device was not enabled before, so release leaves an enable that
                    // the application made.
                    boolean bWasEnabled = bDeviceEnabled;
                    setDeviceEnabled(true);
                    
                    // This one disappears after the diags release the device
                    bEnabledByDiags = !bWasEnabled;
                }
                    
                // If we can't enable it, then flow through
                catch (JposException e) {
                    bEnabledByDiags = false;
                }
            }
        }
        
        // True only when this call made the claim, not when the device was already claimed.
        return bClaim;
    }


    /**
     * This method shall provide the name of the service as defined by the service developer. The information shall be suitable for logging or display to a human.
     * @return java.lang.String  The service name.
     *
     * @see com.norsarel.retail.jpos.services.INCRInServiceDiagsHandler#getName()
     */
    public String getName() {
        return sDeviceServiceDescription;
    }
    
    
    /**
     * This method shall provide the logical name that this service control is running under.  The information shall be suitable for logging or display to a human.
     *
     * @return   java.lang.String  The service profile.
     *
     * @see com.norsarel.retail.jpos.services.INCRInServiceDiagsHandler#getProfileName()
     */
    public String getProfileName() {
      return sLogicalName;
    }

    /**
     * This method shall provide the build version of the service.
     *
     * @return   int  The service build version.
     * @see com.norsarel.retail.jpos.services.INCRInServiceDiagsHandler#getVersion()
     */
    public int getVersion() {
      return nBuildVersion;
    }


    /**
     * This method shall provide the name of the file containing the tests that may be run by the invoker.
     * An empty string is returned if the name cannot be obtained.
     * @return    java.lang.String  The name of the file containing the test definitions.
     * @see com.norsarel.retail.jpos.services.INCRInServiceDiagsHandler#getXMLTestDescriptionFileName()
     */
    public String getXMLTestDescriptionFileName() {
      String filename;
      
      try {
        // Property 2 is the same test description file name that checkHealth loads.
        filename = getStringProperty(INCRModelLayerConst.STR_PROP_ID_TEST_FILE_NAME);
      }
      
      catch (JposException e) {
        filename = "";
      }
      
      return filename;
    }

    
    /**
     * Releases the enable and claim obtained through getExclusiveAccess.
     *
     * @see com.norsarel.retail.jpos.services.INCRInServiceDiagsHandler#releaseExclusiveAccess()
     */
    public void releaseExclusiveAccess() {
        // Undoes only what getExclusiveAccess recorded, disabling before releasing. The lockout is
        // released at the very end, so another diagnostics request can start only after both
        // steps.
        synchronized (lock) {
            if (bEnabledByDiags) {
                try { 
                    setDeviceEnabled(false);
                }

                catch (JposException e) {
                }

                bEnabledByDiags = false;
            }

            if (bClaimedByDiags) {
                try { 
                    release();
                }

                catch (JposException e) {
                }

                bClaimedByDiags = false;
            }
        }

        // It's now okay for another diags operation to be invoked
        InSvcDiagLockout.release();
    }

    /**
     * Runs the given diagnostic test in the model layer and waits for its result.
     *
     * @param nTestNumber the number of the test to run
     * @param sArguments  the arguments passed to the test
     * @param nTimeout    the test timeout in milliseconds; 0 selects the default timeout
     *
     * @return    java.lang.String  The string returned by the test, or an empty string
     *            if no result was received
     *
     * @see com.norsarel.retail.jpos.services.INCRInServiceDiagsHandler#runTest(int,java.lang.String,int)
     */
    public String runTest(int nTestNumber, String sArguments, int nTimeout) {
        int nWaitTimeout;
        String sFailureString = "";
        
        // If zero specified, just use a standard timeout
        if (nTimeout == 0) {
            nWaitTimeout = DEFAULT_RUNTEST_TIMEOUT;
        }
        
        // If non-zero specified, compensate for state change overhead
        else {
            // A non-zero timeout is padded by ADDITIONAL_RUNTEST_TIMEOUT: 5000 ms waits 5500 ms.
            // Zero means 30000 ms instead.
            nWaitTimeout = nTimeout + ADDITIONAL_RUNTEST_TIMEOUT;
        }
        
        // lock is held for the whole wait. Any other call that needs lock, such as property reads
        // or setDeviceEnabled, can stall for up to nWaitTimeout while a test runs.
        synchronized (lock) {
            if (modelHandler != null) {
                NCRSDIntegerRequestTracker requestTracker;
                NCRSDStatusStringRequestTracker stringStatusRequestTracker;
                NCRByteBuffer buffer;
                
                // known sizes:
                //   short to specify the message ID             2
                //   integer to specify the request ID           4
                //   integer to specify the async ID             4
                //   integer to specify the test number          4
                //   argument string                             (computed)

                buffer = new NCRByteBuffer(13 + 2 * sArguments.length());
                // Two IDs are used. The first tracks the immediate acknowledgement of the run
                // request, and the second tracks the test result that arrives later.
                requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                stringStatusRequestTracker = new NCRSDStatusStringRequestTracker(modelProxy.getNextRequestID());
                
                buffer.addShortInteger(INCRModelLayerConst.MESSAGE_ID_RUN_TEST);
                buffer.addInteger(requestTracker.getRequestID());
                buffer.addInteger(stringStatusRequestTracker.getRequestID());
                buffer.addInteger(nTestNumber);
                buffer.addString(sArguments);
                
                // The result tracker is registered before sending, so a result that arrives before
                // the wait starts is still matched rather than discarded as stray.
                modelProxy.trackRequest(stringStatusRequestTracker);
                
                try {
                    modelProxy.transmitMessage(modelHandler, buffer, requestTracker, false);
                    
                    // The wait for the result starts only if the model accepted the run request
                    // with status 0.
                    if (requestTracker.getResponse() == 0) {
                        // Wait for the response to the request
                        if (stringStatusRequestTracker.getResponseReceivedEvent().waitEvent(nWaitTimeout)) {
                            // Only take the response if the test reported success
                            if (stringStatusRequestTracker.getStatus() == 0) {
                                sFailureString = stringStatusRequestTracker.getResponse();
                            }
                        }
                    }

                    else {
                        // The request failed, so remove the tracker
                        modelProxy.removeTracker(stringStatusRequestTracker.getRequestID());
                    }
                } 

                // Only the result tracker is removed.  It's up to the test to interpret
                // what failed and what to do about it
                catch (NCRSDException e2) {
                    modelProxy.removeTracker(stringStatusRequestTracker.getRequestID());
                }
            }
        }
        
        // An empty string is returned when there is no model connection, when the request is
        // refused, on timeout, on non-zero test status, or on a communication error.
        return sFailureString;
    }


    /**
     * CapPowerReporting property.
     *
     * The power reporting capability bits reported by the model layer are
     * translated into JPOS_PR_NONE, JPOS_PR_STANDARD or JPOS_PR_ADVANCED.
     **/
    public final int getCapPowerReporting() throws JposException {
        int nModelPowerReporting;
        int nCapPowerReporting = JposConst.JPOS_PR_NONE;
        checkEntry(1);
        
        // Power reporting capability bits from the model layer
        nModelPowerReporting = getNumericProperty(INCRModelLayerConst.NUM_PROP_ID_POWER_REPORTING_CAPABILITIES);
        
        // Translate the value from the model layer to what's relevant in the JavaPOS layer
        if ((nModelPowerReporting & INCRModelLayerConst.PR_ONLINE) != 0) {
            // Bit 1 must be set for any reporting at all. Bits 2 and 4 together give ADVANCED,
            // otherwise bit 8 gives STANDARD. For example, 7 gives ADVANCED, 9 gives STANDARD, 3
            // gives NONE, and 14 gives NONE because bit 1 is clear.
            if ((nModelPowerReporting & INCRModelLayerConst.PR_OFFLINE) != 0 && (nModelPowerReporting & INCRModelLayerConst.PR_OFF) != 0) {
                nCapPowerReporting = JposConst.JPOS_PR_ADVANCED;
            }
            else if ((nModelPowerReporting & INCRModelLayerConst.PR_OFF_OFFLINE) != 0) {
                nCapPowerReporting = JposConst.JPOS_PR_STANDARD;
            }
        }
        
        // With no model connection, getNumericProperty returns 0, so this reports JPOS_PR_NONE.
        return nCapPowerReporting;
    }
    
    
    /**
     * PowerNotify property.
     *
     * Whether power state changes are reported to the application with a
     * StatusUpdateEvent. Enabling it fails with JPOS_E_ILLEGAL if the device
     * has no power reporting capability.
     **/
    public final int getPowerNotify() throws JposException {
        checkEntry(1);

        return nPowerNotify;
    }
    public final void setPowerNotify(int nControl) throws JposException {
        checkEntry(9);
        
        // Some form of power notification?
        if (nControl == JposConst.JPOS_PN_ENABLED) {
            // If the current device doesn't support it, tell the application
            if (getCapPowerReporting() == JposConst.JPOS_PR_NONE) {
                // Enabling asks the model for its capability on every call, so it fails while the
                // model reports no power capability.
                throw new JposException(JposConst.JPOS_E_ILLEGAL, strResources.getString("NoPowerNotification"));
            }
            else {
                nPowerNotify = JposConst.JPOS_PN_ENABLED;
            }
        }
        else {
            // Values other than JPOS_PN_ENABLED are stored as given, with no query to the model.
            nPowerNotify = nControl;
        }
    }


    /**
     * PowerState property.
     *
     * The last power state reported by the model layer; JPOS_PS_UNKNOWN
     * while the device is disabled.
     */
    public final int getPowerState() throws JposException {
        checkEntry(1);
        
        return nPowerState;
    }

    
    
    /**
    *  Verifies that the service is in a state that allows the requested
    *  operation; the flags select which checks are made.
    **/
    protected abstract void checkEntry(int nState) throws JposException;
    
    
    
    /**
    *  Returns the flags passed to checkEntry() when setting the DeviceEnabled property.
    *
    *  @return the flags passed to checkEntry().
    **/
    protected abstract int getDeviceEnabledCheckEntryFlags();
    
    
    /**
    *  The device protocol major version as the interface level of the
    *  native SDK being used to access the device.
    *  
    *  @return the major number of the protocol version associated with
    *  the native SDK being used.
    **/
    protected abstract byte getDeviceSpecificProtocolMajorVersion();
    
    
    /**
    *  The device protocol minor version as the interface revision of the
    *  native SDK being used to access the device.
    *  
    *  @return the minor number of the protocol version associated with
    *  the native SDK being used.
    **/
    protected abstract byte getDeviceSpecificProtocolMinorVersion();
    
    
    /**
    *  Returns the name of the interface exported by the device.  Subclasses
    *  for specific device types should return the appropriate model layer
    *  interface name.
    *  
    *  @return the interface name exported by the device.
    **/
    protected abstract String getModelLayerInterface();

    
    /**
    * This method returns a numeric property.
    *
    * @param nPropertyID        the property ID of the requested property
    *
    * @return nPropertyValue    the value of the property
    *
    * @throws JposException
    */
    protected int getNumericProperty(short nPropertyID) throws JposException {
        int nPropertyValue = 0;
        
        synchronized (lock) {
            // With no model connection nothing is sent and 0 is returned without an exception.
            // Callers cannot tell this from a real 0.
            if (modelHandler != null) {
                NCRSDStatusIntegerRequestTracker requestTracker;
                NCRByteBuffer buffer;
                
                requestTracker = new NCRSDStatusIntegerRequestTracker(modelProxy.getNextRequestID());
                // 8 bytes hold a 2-byte message ID, a 4-byte request ID and a 2-byte property ID.
                buffer = new NCRByteBuffer(8);
                
                buffer.addShortInteger(INCRModelLayerConst.MESSAGE_ID_GET_NUMERIC_PROPERTY);
                buffer.addInteger(requestTracker.getRequestID());
                buffer.addShortInteger(nPropertyID);
                
                try {
                    modelProxy.transmitMessage(modelHandler, buffer, requestTracker, false);
                    
                    // The status and the value are separate fields of the reply, so a non-zero
                    // status is an error even when a value was also sent.
                    if (requestTracker.getStatus() == 0) {
                        nPropertyValue = requestTracker.getResponse();
                    }
                    else {
                        throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("ModelGetPropertyFailed"));
                    }
                }
                
                catch (NCRSDException e) {
                    throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
                }
            }
        }
        
        return nPropertyValue;
    }
    
    
    /**
    * This method returns a string property.
    *
    * @param nPropertyID        the property ID of the requested property
    *
    * @return sPropertyValue    the value of the property
    *
    * @throws JposException
    */
    protected String getStringProperty(short nPropertyID) throws JposException {
        String sPropertyValue = null;
        
        synchronized (lock) {
            // With no model connection nothing is sent and null is returned without an exception.
            if (modelHandler != null) {
                NCRSDStatusStringRequestTracker requestTracker;
                NCRByteBuffer buffer;
                
                requestTracker = new NCRSDStatusStringRequestTracker(modelProxy.getNextRequestID());
                buffer = new NCRByteBuffer(6);
                
                buffer.addShortInteger(INCRModelLayerConst.MESSAGE_ID_GET_STRING_PROPERTY);
                buffer.addInteger(requestTracker.getRequestID());
                buffer.addShortInteger(nPropertyID);
                
                try {
                    modelProxy.transmitMessage(modelHandler, buffer, requestTracker, false);
                    
                    if (requestTracker.getStatus() == 0) {
                        sPropertyValue = requestTracker.getResponse();
                    }
                    else {
                        throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("ModelGetPropertyFailed"));
                    }
                }
                
                catch (NCRSDException e) {
                    throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
                }
            }
        }
        
        return sPropertyValue;
    }
    
    
    /**
    * Converts a string into the configured encoding, returning each encoded
    * byte as one character.  The string is returned unchanged if no encoding
    * is set or the conversion fails.
    *
    * @param sText              the string to convert
    *
    * @return the converted string
    */
    protected String handleEncoding(String sText) {
        String sResult;
        
        if (sEncoding != null && sEncoding.length() > 0) {
            try {
                byte[] rgbEncoded = sText.getBytes(sEncoding);
                StringBuffer converted = new StringBuffer(rgbEncoded.length);
                
                for (int i = 0; i < rgbEncoded.length; i++) {
                    // Masking with 0xff maps each byte to 0 to 255 instead of a sign-extended
                    // negative. Byte 0xA4 becomes the char U+00A4.
                    converted.append((char)(rgbEncoded[i] & 0xff));
                }
                
                return converted.toString();
            }
            
            catch (Exception e) {
                // An unknown encoding name or other conversion error returns the text unchanged.
                sResult = sText;
            }
        }
        else {
            sResult = sText;
        }
        
        return sResult;
    }
    
    
    /**
    * Selects the string encoding from a code page number.  Code pages below 400
    * and 997 to 999 select no encoding.
    *
    * @param nCodePage          the code page number
    */
    protected void setStringEncoding(int nCodePage) {
        sEncoding = null;
        
        // 437 gives "Cp437", 1252 gives "Cp1252", and 932, 936, 949 or 950 give, for example,
        // "MS932". Code page 300, 997, 998 or 999 leaves sEncoding null.
        if (nCodePage >= 400 && nCodePage != 997 && nCodePage != 998 && nCodePage != 999) {
            if (nCodePage != 932 && nCodePage != 936 && nCodePage != 949 && nCodePage != 950) {
                sEncoding = "Cp" + nCodePage;
            }
            else {
                sEncoding = "MS" + nCodePage;
            }
        }
    }
    
    
    /**
    * This method will be used to process device-specific messages to the JavaPOS device service.
    *
    * @param nMessageID         the 16-bit ID of the message
    * @param buffer             the buffer with the message data for processing
    * @param offset             the current read position in the buffer, just after the message ID
    * @param connectionHandler  the connection handler the message came from
    **/
    protected void processDeviceSpecificMessage(short nMessageID, NCRByteBuffer buffer, int[] offset, ANCRSDBaseConnectionHandler connectionHandler) {
    }
    
    
    /**
    * Resets the properties to default values.
    *
    * @param nLevel             the level of resets to handle (1, 2, or 3)
    */
    protected void resetProperties(int nLevel)
    {
        // The levels are exclusive: 3 resets only the level-3 fields and does not include levels 1
        // or 2.
        if (nLevel == 1) {
            bDeviceEnabled    = false;
            nPowerState       = JposConst.JPOS_PS_UNKNOWN;
        }
        
        if (nLevel == 2) {
            bClaimed          = false;
        }
        
        if (nLevel == 3) {
            sCheckHealthText = "";
            nState           = JposConst.JPOS_S_CLOSED;
            nPowerNotify     = JposConst.JPOS_PN_DISABLED;
            
            bOpened          = false;
            sLogicalName     = null;
            eventCallbacks   = null;
        }
    }
    
    
    /**
    * This method sets a numeric property.
    *
    * @param nPropertyID        the property ID of the requested property
    * @param nPropertyValue     the value of the property
    *
    * @throws JposException
    */
    protected void setNumericProperty(short nPropertyID, int nPropertyValue) throws JposException {
        synchronized (lock) {
            // With no model connection the value is silently not sent and no exception is thrown.
            if (modelHandler != null) {
                NCRSDIntegerRequestTracker requestTracker;
                NCRByteBuffer buffer;
                
                requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                // 12 bytes hold a 2-byte message ID, a 4-byte request ID, a 2-byte property ID and
                // a 4-byte value.
                buffer = new NCRByteBuffer(12);
                
                buffer.addShortInteger(INCRModelLayerConst.MESSAGE_ID_SET_NUMERIC_PROPERTY);
                buffer.addInteger(requestTracker.getRequestID());
                buffer.addShortInteger(nPropertyID);
                buffer.addInteger(nPropertyValue);
                
                try {
                    modelProxy.transmitMessage(modelHandler, buffer, requestTracker, false);
                    
                    int nResponse = requestTracker.getResponse();
                    // Only a non-zero status reaches the translation, and it always throws.
                    if (nResponse != 0) {
                        translateStatusAndThowException(nResponse);
                    }
                }
                
                catch (NCRSDException e) {
                    throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
                }
            }
        }
    }
    
    
    /**
    * This method sets a string property.
    *
    * @param nPropertyID        the property ID of the property being set
    * @param sPropertyValue     the value of the property being set
    *
    * @throws JposException
    */
    protected void setStringProperty(short nPropertyID, String sPropertyValue) throws JposException {
        synchronized (lock) {
            // With no model connection the value is silently not sent and no exception is thrown.
            if (modelHandler != null) {
                NCRSDIntegerRequestTracker requestTracker;
                NCRByteBuffer buffer;
                
                requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                buffer = new NCRByteBuffer(12);
                
                buffer.addShortInteger(INCRModelLayerConst.MESSAGE_ID_SET_STRING_PROPERTY);
                buffer.addInteger(requestTracker.getRequestID());
                buffer.addShortInteger(nPropertyID);
                buffer.addString(sPropertyValue);
                
                try {
                    modelProxy.transmitMessage(modelHandler, buffer, requestTracker, false);
                    
                    int nResponse = requestTracker.getResponse();
                    if (nResponse != 0) {
                        translateStatusAndThowException(nResponse);
                    }
                }
                
                catch (NCRSDException e) {
                    throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
                }
            }
        }
    }
    
    
    /**
    * <Method name="resetStatistics">
    *
    * Not supported; always throws JPOS_E_ILLEGAL.
    *
    * @param sStatisticsBuffer  The statistics to reset.
    *
    * @throws JposException
    */
    public void resetStatistics(String sStatisticsBuffer) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }
    
    
    /**
    * <Method name="retrieveStatistics">
    *
    * Not supported; always throws JPOS_E_ILLEGAL.
    *
    * @param rgsStatisticsBuffer The statistics to retrieve.
    *
    * @throws JposException
    */
    public void retrieveStatistics(String[] rgsStatisticsBuffer) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }
    
    
    /**
    * <Method name="updateStatistics">
    *
    * Not supported; always throws JPOS_E_ILLEGAL.
    *
    * @param sStatisticsBuffer  The statistics to update.
    *
    * @throws JposException
    */
    public void updateStatistics(String sStatisticsBuffer) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }
    
    
    /**
    * <Method name="compareFirmwareVersion">
    *
    * Not supported; always throws JPOS_E_ILLEGAL.
    *
    * @param sFirmwareFileName  The name of the firmware file to compare against.
    *
    * @param nCompareResult     The result of the comparison.
    *
    * @throws JposException
    */
    public void compareFirmwareVersion(String sFirmwareFileName, int[] nCompareResult) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }
    
    
    /**
    * <Method name="updateFirmware">
    *
    * Not supported; always throws JPOS_E_ILLEGAL.
    *
    * @param sFirmwareFileName  The name of the firmware file to load.
    *
    * @throws JposException
    */
    public void updateFirmware(String sFirmwareFileName) throws JposException {
        throw new JposException(JposConst.JPOS_E_ILLEGAL, null, null);
    }
    

    
    /**
    * Translates a given status code into a corresponding JavaPOS exception code and throws it.
    *
    * @param nStatus            a status returned by the model layer
    * @throws JposException     will be thrown with the correct code
    */
    protected void translateStatusAndThowException(int nStatus) throws JposException {
        translateStatusAndThowException(nStatus, null);
    }
    
    
    /**
    * Translates a given status code into a corresponding JavaPOS exception code and throws it.
    *
    * @param nStatus            a status returned by the model layer
    * @param eCause             the cause exception
    * @throws JposException     will be thrown with the correct code
    */
    protected void translateStatusAndThowException(int nStatus, Exception eCause) throws JposException {
        // Set the message as appropriate
        int nJPOSStatus;
        String sMessageText = null;
        
        // Nothing to do
        if (nStatus == 0) {
            // Zero returns without throwing, so callers may pass any status here.
            return;
        }
        
        switch (nStatus) {
            case INCRModelLayerConst.NCR_STATUS_SUCCESS:
                nJPOSStatus = JposConst.JPOS_SUCCESS;
                sMessageText = new String();
                break;
                
            // Model statuses 101 to 120 map to JposConst codes. 114 and 120 both mean bad
            // configuration data, and 115 or any unlisted value becomes JPOS_E_FAILURE.
            case INCRModelLayerConst.NCR_STATUS_E_NOT_INITIALIZED:
                nJPOSStatus = JposConst.JPOS_E_CLOSED;
                sMessageText = strResources.getString("NotOpen");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_RESOURCE_TAKEN:
                nJPOSStatus = JposConst.JPOS_E_CLAIMED;
                sMessageText = strResources.getString("Claimed");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_RESOURCES_NOT_TAKEN:
                nJPOSStatus = JposConst.JPOS_E_NOTCLAIMED;
                sMessageText = strResources.getString("NotClaimed");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_NOSERVICE:
                nJPOSStatus = JposConst.JPOS_E_NOSERVICE;
                sMessageText = strResources.getString("NoService");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_NOT_ENABLED:
                nJPOSStatus = JposConst.JPOS_E_DISABLED;
                sMessageText = strResources.getString("NotEnabled");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_ILLEGAL:
                nJPOSStatus = JposConst.JPOS_E_ILLEGAL;
                sMessageText = strResources.getString("Illegal");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_NOHARDWARE:
                nJPOSStatus = JposConst.JPOS_E_NOHARDWARE;
                sMessageText = strResources.getString("NoHardware");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_OFFLINE:
                nJPOSStatus = JposConst.JPOS_E_OFFLINE;
                sMessageText = strResources.getString("Offline");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_NOEXIST:
                nJPOSStatus = JposConst.JPOS_E_NOEXIST;
                sMessageText = strResources.getString("NoExist");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_EXISTS:
                nJPOSStatus = JposConst.JPOS_E_EXISTS;
                sMessageText = strResources.getString("Exists");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_FAILURE:
                nJPOSStatus = JposConst.JPOS_E_FAILURE;
                sMessageText = strResources.getString("Failure");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_TIMEOUT:
                nJPOSStatus = JposConst.JPOS_E_TIMEOUT;
                sMessageText = strResources.getString("Timeout");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_BUSY:
                nJPOSStatus = JposConst.JPOS_E_BUSY;
                sMessageText = strResources.getString("Busy");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_NO_CONFIGURATION_DATA:
                nJPOSStatus = JposConst.JPOS_E_NOSERVICE;
                sMessageText = strResources.getString("BadConfigurationData");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_BAD_MESSAGE:
                nJPOSStatus = JposConst.JPOS_E_FAILURE;
                sMessageText = strResources.getString("BadMessage");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_INVALID_MESSAGE_ID:
                nJPOSStatus = JposConst.JPOS_E_FAILURE;
                sMessageText = strResources.getString("InvalidMessageID");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_INVALID_PROPERTY_ID:
                nJPOSStatus = JposConst.JPOS_E_ILLEGAL;
                sMessageText = strResources.getString("InvalidPropID");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_INVALID_PROPERTY_VALUE:
                nJPOSStatus = JposConst.JPOS_E_ILLEGAL;
                sMessageText = strResources.getString("InvalidPropValue");
                break;
                
            case INCRModelLayerConst.NCR_STATUS_E_INVALID_CONFIGURATION_DATA:
                nJPOSStatus = JposConst.JPOS_E_NOSERVICE;
                sMessageText = strResources.getString("BadConfigurationData");
                break;
                
            default:
                nJPOSStatus = JposConst.JPOS_E_FAILURE;
                sMessageText = strResources.getString("Failure");
                break;
        }
        
        // Always throws for a non-zero status, and eCause may be null.
        throw new JposException(nJPOSStatus, sMessageText, eCause);
    }
           
    
    /**
    *  Hook for subclasses to refresh properties from the model layer.
    **/
    protected void updateModelProperties() {
    }
    
    
    /**
    *  Fire the given Java POS event to the application.
    *
    *  @param jposEvent the event to fire
    */
    public void fireDataEvent(JavaPOSDataEvent jposEvent) {
        // The event is rebuilt with the control from eventCallbacks as its source, so the
        // application sees its own control as sender.
        eventCallbacks.fireDataEvent(new DataEvent(eventCallbacks.getEventSource(), jposEvent.getData()));
    }
    
    /**
    *  Fires a given JavaPOSDirectIOEvent to the application and copies back
    *  the data and object the application may have changed.
    *
    *  @param jposEvent the event to fire
    **/
    public void fireDirectIOEvent(JavaPOSDirectIOEvent jposEvent) {
        DirectIOEvent directIOEvent = new DirectIOEvent(eventCallbacks.getEventSource(),
                                                        jposEvent.getEventNumber(),
                                                        jposEvent.getData(),
                                                        jposEvent.getObject());
        
        eventCallbacks.fireDirectIOEvent(directIOEvent);
        // Data and object the application changed in its handler are copied back to the
        // JavaPOSDirectIOEvent for the code that queued it.
        jposEvent.setData(directIOEvent.getData());
        jposEvent.setObject(directIOEvent.getObject());
    }
    
    
    /**
    *  Fire the given Java POS event to the application.
    *
    *  @param jposEvent the event to fire
    **/
    public void fireErrorEvent(JavaPOSErrorEvent jposEvent) {
        ErrorEvent errorEvent =
                    new ErrorEvent(eventCallbacks.getEventSource(),
                                   jposEvent.getErrorCode(),
                                   jposEvent.getErrorCodeExtended(),
                                   jposEvent.getErrorLocus(),
                                   jposEvent.getErrorResponse());
                                   
        eventCallbacks.fireErrorEvent(errorEvent);
        // The error response chosen by the application is copied back to the JavaPOSErrorEvent.
        jposEvent.setErrorResponse(errorEvent.getErrorResponse());
    }
    

    
    /**
    *  Fire the given Java POS event to the application.
    *
    *  @param jposEvent the event to fire
    **/
    public void fireOutputCompleteEvent(JavaPOSOutputCompleteEvent jposEvent) {
        eventCallbacks.fireOutputCompleteEvent(new OutputCompleteEvent(eventCallbacks.getEventSource(),
                                                                       jposEvent.getOutputID()));
    }
    
    
    /**
    *  Fire the given Java POS event to the application.
    *
    *  @param jposEvent the event to fire
    **/
    public void fireStatusUpdateEvent(JavaPOSStatusUpdateEvent jposEvent) {
        eventCallbacks.fireStatusUpdateEvent(new StatusUpdateEvent(eventCallbacks.getEventSource(),
                                                                   jposEvent.getStatus()));
    }
    
    
    /**
    *  Called during garbage collection; closes the service.
    **/
    protected void finalize() throws JposException {
        // Closing from the finalizer runs the full close sequence, including the model detach.
        close();
    }
    
    
    /**
    *  Runs the tests for external or internal check health.
    *
    *  @param internal if true then the internal tests will be executed, otherwise
    *      the external tests will be executed
    **/
    protected void doCheckHealth(boolean internal) throws JposException {
      // Internal checks use non-destructive tests and external checks use destructive ones.
      // Attended tests are never run here.
      boolean destructive = !internal;
      boolean hasFailure = false;
      boolean bFound = false;

      // Go through all of the tests and perform the required check type
      int count = diagTestList.size();

      for (int i = 0; i < count && hasFailure == false; i++) {
        DiagnosticTestInfo dtInfo = (DiagnosticTestInfo)diagTestList.get(i);

        if (dtInfo.isAttended() == false && dtInfo.isDestructive() == destructive) {
          // Runs with no arguments and a timeout of 0, which runTest turns into 30000 ms.
          String failName = runTest(dtInfo.getTestNumber(), "", 0);

          // An empty result means the test failed
          hasFailure = (failName.length() == 0) ? true : false;
          bFound = true;
          
          // Only search for the first one satisfying the specified condition
          break;
        }
      }

      // When no test matches, the check reports the level as not supported and does not throw.
      if (!bFound) {
       sCheckHealthText = strResources.getString(internal ? "InternalCheckHealthNotSupported" : "ExternalCheckHealthNotSupported"); 
      }
      
      // If there's a failure, throw an exception
      else if (hasFailure) {
        sCheckHealthText = strResources.getString(internal ? "InternalCheckHealthFailed" : "ExternalCheckHealthFailed"); 
        // The failure text is stored in CheckHealthText before throwing, so the application can
        // read it afterwards.
        throw new JposException(JposConst.JPOS_E_FAILURE, sCheckHealthText);  
      }
      
      else {
        sCheckHealthText = strResources.getString(internal ? "InternalCheckHealthSuccessful" : "ExternalCheckHealthSuccessful"); 
      }
    }

    
    /**
    *  Tells the model layer to terminate, then drops the connection handler
    *  and shuts down the model proxy.
    **/
    private void detachModelLayer() throws JposException {
        synchronized (lock) {
            if (modelHandler != null) {
                NCRSDIntegerRequestTracker requestTracker;
                NCRByteBuffer buffer;
                
                // Message 5 is 6 bytes, a 2-byte ID and a 4-byte request ID, and waits for the
                // model's status.
                buffer = new NCRByteBuffer(6);
                requestTracker = new NCRSDIntegerRequestTracker(modelProxy.getNextRequestID());
                buffer.addShortInteger(INCRModelLayerConst.MESSAGE_ID_TERMINATE_MODEL);
                buffer.addInteger(requestTracker.getRequestID());
                
                try {
                    modelProxy.transmitMessage(modelHandler, buffer, requestTracker, false);
                    
                    if (requestTracker.getResponse() != 0) {
                        throw new JposException(JposConst.JPOS_E_NOSERVICE, strResources.getString("ModelTerminationFailed"));
                    }
                }
                
                catch (NCRSDException e) {
                    throw new JposException(JposConst.JPOS_E_FAILURE, strResources.getString("CommunicationsFailure"), e);
                }
                
                finally {
                    // The handler is removed and terminated even when the request fails or throws.
                    // The exception still propagates after this.
                    modelProxy.removeHandler(modelHandler);
                    modelHandler.terminate();
                    modelHandler = null;
                }
            }
            
            // The proxy is shut down and dropped even when there was no handler.
            modelProxy.terminate();
            modelProxy = null;
        }
    }

    
    /**
    *  Detaches the model layer when open fails, keeping the original open error.
    **/
    private void detachModelLayerAfterFailedOpen() {
        try {
            detachModelLayer();
        }
        
        catch (JposException e) {
        }
    }

    
    /**
    *  Terminates and drops the current log event object, if any. Errors from terminate are
    *  ignored, and the reference is cleared either way.
    **/
    private void terminateEventLog() {
        if (eventLog != null) {
            try {
                eventLog.terminate();
            }
            
            catch (Exception e) {
            }
            
            eventLog = null;
        }
    }

    
    /**
    *  Attaches to the model layer and dispatches the messages it sends
    *  to the owning service.
    **/
    protected static class ModelLayerProxy extends ANCRBaseServiceProxy {
        /**
        *  Number of outstanding tracked requests.
        **/
        private int nTrackers;
        
        /**
        *  The service owning this proxy.
        **/
        private final ANCRBaseService owner;
        

        /**
        *  Constructs a new model layer connection object.
        *
        *  @param ownerService the ANCRBaseService owning this object
        **/
        public ModelLayerProxy(ANCRBaseService ownerService) {
            super();
            owner = ownerService;
        }
        
        
        /**
        *  Attaches to the model layer providers matching the given service
        *  information.  If no connection can be established, an
        *  NCRSDException is thrown.
        *
        *  @param sInterface the name of the interface published by the model layer
        *  @param sService the service name; it is used as factory ID and
        *     service group
        *  @param sModuleName the name of the module containing the class to
        *     instantiate
        *  @param nModuleIndex the (provider) interface number to be used to
        *     differentiate between multiple instances of the same class
        **/
         public void attachModelLayer(String sInterface, String sService, String sModuleName, int nModuleIndex) throws NCRSDException {
            NCRServiceCriteria criteria;
            
            criteria = new NCRServiceCriteria();
            criteria.setService(sInterface);
            // The same service name serves as both factory ID and service group.
            criteria.setFactoryID(sService);
            criteria.setServiceGroup(sService);
            criteria.setModuleName(sModuleName);
            criteria.setInterfaceNumber(nModuleIndex);
            criteria.setProviderType(1);
            
            attachProviders(criteria);
            // Marked initialized only after attachProviders returns without throwing.
            bInitialized = true;
         }

         /**
         *  Returns the next request ID for a message to the model layer.
         **/
         public int getNextRequestID() {
            // Returns the current value and then advances it, so two calls in a row give
            // consecutive IDs. runTest depends on this, for example taking 7 for the
            // acknowledgement and 8 for the test result.
            return (nReqID++);
         }
         
         
         /**
         *  Whether no tracked requests are outstanding.
         *
         *  @return whether or not the request tracking List is empty
         **/
         public boolean isTrackingListEmpty() {
                 return (nTrackers == 0);
         }
         
         
         /**
         *  Removes all trackers from the tracking List.
         **/
         public void removeAllTrackers() {
             outstandingRequests.removeAllTrackers();
             nTrackers = 0;
         }
         
         
         /**
         *  Removes a handler from the handler List.
         *
         *  @param handler the handler to remove
         **/
         public void removeHandler(ANCRSDBaseConnectionHandler handler) {
             synchronized (llProviders) {
                 // Guarded by llProviders, the same list the superclass keeps providers in.
                 llProviders.remove(handler);
             }
         }
         
         
        /**
        *  Removes tracking for a given request ID.
        *
        *  @param nRequestID the request ID for the client request that is
        *                    finished
        *  @return the removed tracker, or null if none was tracked
        **/
        public NCRSDRequestTracker removeTracker(int nRequestID) {
             NCRSDRequestTracker tracker = null;
             
             synchronized (outstandingRequests) {
                 tracker = outstandingRequests.removeTracker(nRequestID);
                 
                 if (tracker != null) {
                     // The count drops only when a tracker was actually found, so a stray or
                     // repeated reply ID does not push nTrackers below the real number
                     // outstanding.
                     nTrackers--;
                 }
             }
            
            return tracker;
        }

         /**
          * Used for a tracker that is not passed to transmitMessage, such as the asynchronous
          * result tracker in runTest. It must be registered before the message is sent so that an
          * early reply can find it.
          */
         public void trackRequest(NCRSDRequestTracker tracker) {
             synchronized (outstandingRequests) {
                 outstandingRequests.trackRequest(tracker);
                 nTrackers++;
             }
         }


        
        /**
         * Counts a tracker as outstanding from the moment it is sent. The count drops again in
         * removeTracker when handleResponse matches the reply, or below if sending throws, so
         * isTrackingListEmpty sees only requests still waiting.
         */
        public void transmitMessage(ANCRSDBaseConnectionHandler connectionHandler, NCRByteBuffer buffer, NCRSDRequestTracker requestTracker, boolean bContinuesToEchoData) throws NCRSDException {
            try {
                if (requestTracker != null) {
                    nTrackers++;
                }
                
                super.transmitMessage(connectionHandler, buffer, requestTracker, bContinuesToEchoData);
            }
            
            catch (NCRSDException e) {
                if (requestTracker != null) {
                    // Undoes the increment above before rethrowing, because a message that never
                    // went out will get no reply to remove its tracker.
                    nTrackers--;
                }
                throw e;
            }
        }
        
        
        /**
        *  Executed when a connection to the model layer has been made.
        *  The first connection handler is saved in the owning service.
        *
        *  @param connectionHandler the connection handler that was connected
        **/
        protected void connectionMade(ANCRSDBaseConnectionHandler connectionHandler) {
            super.connectionMade(connectionHandler);
            
            // Only set this if the calling handler is not null and we haven't
            // set a handler for the owning device
            if (connectionHandler != null && owner.modelHandler == null) {
                owner.modelHandler = connectionHandler;
                
                // Tell the device to update its properties
                owner.modelLayerConnectionMade();
            }
        }
        
        
        /**
        *  Executed when a connection to the model layer has been lost.
        *
        *  @param errorCode Error code explaining the lost connection.
        *  @param connectionHandler the connection handler that was lost
        **/
        protected void connectionLost(int errorCode, ANCRSDBaseConnectionHandler connectionHandler)
        {
            super.connectionLost(errorCode, connectionHandler);
            
            // Indicate the proxy no longer has a connection to the model layer
            if (owner.modelHandler == connectionHandler) {
                owner.modelHandler = null;
                
                owner.modelLayerConnectionLost(errorCode);
            }
        }
        
        
        /**
        *  Dispatches a message received from the model layer: protocol
        *  version replies, responses to tracked requests and power reports
        *  are handled here, everything else goes to the owning service.
        *
        *  @param buffer the NCRByteBuffer instance containing the message
        *      received from the model layer
        *  @param connectionHandler the connectionHandler instance the
        *      message came from
        **/
        protected void messageReceived(NCRByteBuffer buffer, ANCRSDBaseConnectionHandler connectionHandler) {
            // Read the message ID and dispatch the message
            short nMessage;
            int[] pos = new int[]{0};
            
            // A message shorter than 2 bytes carries no message ID and is dropped without notice.
            if (buffer.getUsedSize() >= 2) {
                nMessage = buffer.getShortInteger(pos);
                
                switch (nMessage) {
                    case INCRModelLayerConst.MESSAGE_ID_VERSION_INFO:
                    // Skip the status and the two mode bytes, then read the
                    // model's protocol version
                    buffer.getInteger(pos);
                    buffer.getByte(pos);
                    buffer.getByte(pos);
                    // These are the model's own protocol version, stored apart from
                    // nDeviceProtocolMajorVersion. Nothing here compares the two.
                    owner.nModelDeviceProtocolMajorVersion = buffer.getByte(pos);
                    owner.nModelDeviceProtocolMinorVersion = buffer.getByte(pos);
                    break;
                
                // Responses to tracked requests
                case INCRModelLayerConst.MESSAGE_ID_STATUS_RESPONSE:
                case INCRModelLayerConst.MESSAGE_ID_NUMERIC_RESPONSE:
                case INCRModelLayerConst.MESSAGE_ID_STRING_RESPONSE:
                    // All three reply types share one layout prefix: a request ID, which
                    // handleResponse uses to find and signal the waiting tracker.
                    owner.handleResponse(buffer, pos);
                    break;
                
                // Power state report
                case INCRModelLayerConst.MESSAGE_ID_POWER_STATE_CHANGE:
                    int nPSReported = buffer.getInteger(pos);
                    
                    // Taken under eventLock, the same lock close holds while it disables and
                    // discards the event manager.
                    synchronized (owner.eventLock) {
                        // Update the property and fire an event if the value changed
                        if (owner.nPowerNotify == JposConst.JPOS_PN_ENABLED && owner.eventManager != null) {
                            // An event is queued only on a change. Three identical reports in a
                            // row give one StatusUpdateEvent.
                            if (owner.nPowerState != nPSReported) {
                                owner.nPowerState = nPSReported;
                                owner.eventManager.enqueueEvent(new JavaPOSStatusUpdateEvent(owner.nPowerState));
                            }
                        }
                    }
                    break;
                
                case INCRModelLayerConst.MESSAGE_ID_STATE_OF_HEALTH_CHANGE:
                    // The value is read and ignored
                    buffer.getInteger(pos);
                    break;
                
                default:
                    // All other messages should be handled by subclasses
                    owner.processDeviceSpecificMessage(nMessage, buffer, pos, connectionHandler);
                    break;
                }
            }
        }
    }

    /**
    * Handles a response from the model layer: the matching tracker is removed,
    * parses the response and its waiting thread is signalled, even if parsing fails.
    **/
    private void handleResponse(NCRByteBuffer buffer, int[] nPos) {
        // The matching tracker is removed before parsing. A second reply with the same ID then
        // finds nothing and is dropped as stray.
        NCRSDRequestTracker requestTracker;
        // For messages 50 to 52, the first integer after the 2-byte message ID is the request ID
        // that was written when the request was built.
        int nID = buffer.getInteger(nPos);
        
        // Retrieve the response from the outstanding request
        requestTracker = modelProxy.removeTracker(nID);
        
        // If there's no waiting request ID, then we likely have a stray message
        if (requestTracker != null) {
            try {
                requestTracker.parseResponse(buffer, nPos);
                requestTracker.getResponseReceivedEvent().setEvent();
            }
            
            catch (Exception e) {
                // The waiting thread is woken even when parsing throws, so it does not block until
                // its own timeout. The tracker then holds only what parsing managed to read.
                requestTracker.getResponseReceivedEvent().setEvent();
            }
        }
    }
    
}
