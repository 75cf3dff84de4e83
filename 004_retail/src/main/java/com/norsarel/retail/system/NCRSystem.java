package com.norsarel.retail.system;

import com.norsarel.retail.config.NCRConfigData;
import com.norsarel.retail.config.NCRConfigDataException;
import com.norsarel.retail.service.NCRSDException;
import com.norsarel.retail.service.NCRServiceDiscovery;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Provides an entry point to the NCR Retail Common Library.
 *
 * The library properties are loaded from the {@link #LIBRARY_PROPERTIES_FILE} resource on the system class path.
 */
public class NCRSystem {
  /**
   * Root NCR System directory.
   */
  public static final int DIR_ROOT = 0;

  /**
   * Configuration data directory.
   */
  public static final int DIR_CONFIG = 1;

  /**
   * Diagnostics data directory.
   */
  public static final int DIR_DIAG = 2;

  /**
   * Number of directories defined.
   */
  public static final int NUM_DIRS = 3;

  /**
   * Properties file to be accessed by the NCR Retail Java Common library.
   */
  public static final String LIBRARY_PROPERTIES_FILE = "com/norsarel/retail/system/NCRRetailCommon.properties";

  /**
   * Name of the property that holds the value that is returned by getNCRSystemDirectory().
   */
  private static final String PROPERTY_NAME_SYSTEM_PATH_ROOT = "com.norsarel.retail.system.NCRSystem.systemPathRoot";

  /**
   * System singleton.
   */
  private static NCRSystem gNCRSystem = null;

  /**
   * Root directory of the NCR Retail system.
   */
  private static String gsNCRSystemRootDir = null;

  /**
   * Trace object for tracing from this class.
   */
  private static NCRSystemTrace gSysTrace = null;

  /**
   * Configuration data.
   */
  private NCRConfigData configData;

  /**
   * Module loader.
   */
  private NCRModuleLoader moduleLoader;

  /**
   * Service discovery.
   */
  private NCRServiceDiscovery serviceDiscovery;

  /**
   * Properties object to store the loaded property values.
   */
  private Properties props;

  /**
   * Object to use for synchronization.
   */
  private Object lock;

  /**
   * Returns the system singleton, creating and initializing it on first use.
   *
   * @return The system singleton.
   */
  public static synchronized NCRSystem getNCRSystem() {
    // The whole method holds the class lock, so only one instance is ever built, and its
    // properties are loaded before any caller sees it. getNCRSystemDirectory re-enters here under
    // the same lock, which Java monitors allow.
    if (NCRSystem.gNCRSystem == null) {
      NCRSystem.gNCRSystem = new NCRSystem();
      NCRSystem.gNCRSystem.initialize();
    }

    return NCRSystem.gNCRSystem;
  }

  /**
   * Allows internal library classes to access a tracing object.
   *
   * @return Trace object being used.
   */
  public static synchronized NCRSystemTrace getNCRSystemTrace() {
    // The trace object is built only once and never rebuilt. If initialize fails, it keeps a zero
    // mask and no file, so every trace call through it writes nothing from then on.
    if (NCRSystem.gSysTrace == null) {
      NCRSystem.gSysTrace = new NCRSystemTrace();

      try {
        NCRSystem.gSysTrace.initialize("NCRRetailCommonJava", NCRSystem.LIBRARY_PROPERTIES_FILE);
      } catch (Exception e) {
      }
    }

    return NCRSystem.gSysTrace;
  }

  /**
   * Retrieves the location of an NCR System directory. When getNCRSystemDirectory is called for the first time the value
   * for PROPERTY_NAME_SYSTEM_PATH_ROOT will be read from the library properties loaded by calling
   * getLibraryProperties(). The results for subsequent calls to getNCRSystemDirectory will be based on the value read.
   *
   * @param nID Type of NCR System directory requested.
   *
   * @return String representation of the configured directory, or null if no root is configured or the type is
   * unknown.
   */
  public static synchronized String getNCRSystemDirectory(int nID) throws IllegalArgumentException {
    String sPath = null;

    // The root is cached only once found. While the property is missing it stays null, and the
    // lookup is repeated on every call.
    if (NCRSystem.gsNCRSystemRootDir == null) {
      Properties props = NCRSystem.getNCRSystem().getLibraryProperties();
      NCRSystem.gsNCRSystemRootDir = props.getProperty(NCRSystem.PROPERTY_NAME_SYSTEM_PATH_ROOT);
    }

    if (NCRSystem.gsNCRSystemRootDir != null) {
      // An unknown nID matches no case and leaves sPath null. For a root of "/opt/pos" with "/" as
      // separator, DIR_CONFIG gives "/opt/pos/config" and DIR_DIAG gives "/opt/pos/diag".
      switch (nID) {
      case DIR_ROOT:
        sPath = NCRSystem.gsNCRSystemRootDir;

        break;

      case DIR_CONFIG:
        sPath = new StringBuffer().append(NCRSystem.gsNCRSystemRootDir).append(File.separator).append("config").toString();

        break;

      case DIR_DIAG:
        sPath = new StringBuffer().append(NCRSystem.gsNCRSystemRootDir).append(File.separator).append("diag").toString();

        break;
      }
    }

    return sPath;
  }

  /**
   * Maps an object to an object (just like a switch statement but for objects).
   *
   * @param mapping Two dimensional array of object to use in the mapping. The second dimensions size must be 2. The
   *                first element of the pair is considered to be the criteria to match. The second element of the pair
   *                is considered to be the result of the mapping.
   * @param value   The value to look for in the mapping table.
   *
   * @return Object that is the result of the mapping operation.
   *
   * @throws IllegalArgumentException Thrown if the mapping is null or empty.
   */
  public static Object mapObjToObj(Object[][] mapping, Object value) throws IllegalArgumentException {
    // Row 0 is the default and its criterion is never compared, so a one-row table always returns
    // mapping[0][1]. Every row needs at least two elements.
    if ((mapping == null) || (mapping.length < 1)) {
      throw new IllegalArgumentException("Invalid parameter");
    }

    /* Start at 1 (the second element) since the first element is the default */
    for (int i = 1; i < mapping.length; i++) {
      // equals is called on the criterion, so value may be null, but a null criterion in rows 1
      // onward throws NullPointerException. When criteria repeat, the first matching row wins.
      if (mapping[i][0].equals(value)) {
        return mapping[i][1];
      }
    }

    return mapping[0][1]; /* Never found a match - return the default */
  }

  /**
   * Constructor.
   */
  private NCRSystem() {
    this.configData = null;
    this.moduleLoader = null;
    this.serviceDiscovery = null;
    // The instance getters lock on this object rather than on the class, so they do not contend
    // with the static synchronized methods.
    this.lock = new Object();
  }

  /**
   * Initializes the NCRSystem object. This method is only called by the static getNCRSystem method.
   */
  private void initialize() {
    this.props = new Properties();

    // The resource is looked up through the system class loader only. If it is missing or fails to
    // load, props stays empty, or partly filled after a read error, but is never null.
    InputStream istrm = ClassLoader.getSystemResourceAsStream(NCRSystem.LIBRARY_PROPERTIES_FILE);

    if (istrm != null) {
      BufferedInputStream bistrm = new BufferedInputStream(istrm);

      if (bistrm != null) {
        try {
          this.props.load(bistrm);
        } catch (IOException e) {
        }

        try {
          bistrm.close();
        } catch (IOException e1) {
        }
      }
    }
  }

  /**
   * Returns a reference to the NCR Retail Configuration Data object. If the object does not exist it is created and
   * initialized.
   *
   * @return The Configuration Data object that was found (or created).
   */
  public NCRConfigData getConfigData() {
    // The object is stored only once initialize succeeds. If it fails the caller gets the
    // unconnected object (its requests fail), and a later call tries again.
    synchronized (this.lock) {
      if (this.configData == null) {
        NCRConfigData newConfigData = new NCRConfigData();

        try {
          newConfigData.initialize();
        } catch (NCRConfigDataException e) {
          return newConfigData;
        }

        this.configData = newConfigData;
      }

      return this.configData;
    }
  }

  /**
   * Returns a reference to the NCR Retail Module Loader object. If the object does not exist it is created and
   * initialized.
   *
   * @return The Module Loader object that was found (or created).
   */
  public NCRModuleLoader getModuleLoader() {
    synchronized (this.lock) {
      if (this.moduleLoader == null) {
        this.moduleLoader = new NCRModuleLoader();
        // Nothing here catches what initialize may throw. That reaches the caller, and because the
        // loader is already stored, later calls return it without initializing again.
        this.moduleLoader.initialize();
      }

      return this.moduleLoader;
    }
  }

  /**
   * Returns a reference to the NCR Retail Service Discovery object. If the object does not exist it is created and
   * initialized.
   *
   * @return The Service Discovery object that was found (or created).
   */
  public NCRServiceDiscovery getServiceDiscovery() {
    synchronized (this.lock) {
      if (this.serviceDiscovery == null) {
        this.serviceDiscovery = new NCRServiceDiscovery();

        try {
          this.serviceDiscovery.initialize();
        } catch (NCRSDException e) {
        }
      }

      return this.serviceDiscovery;
    }
  }

  /**
   * Returns the properties for the library (used by this and other library objects).
   *
   * @return Library properties.
   */
  public Properties getLibraryProperties() {
    // This is never null once getNCRSystem has returned the object, since initialize always
    // assigns it.
    return this.props;
  }

  protected void finalize() {
    if (this.configData != null) {
      this.configData.terminate();
      this.configData = null;
    }

    if (this.serviceDiscovery != null) {
      this.serviceDiscovery.terminate();
      this.serviceDiscovery = null;
    }

    // The trace object is shared by the whole library, so terminating it here stops tracing for
    // every caller of getNCRSystemTrace.
    NCRSystem.gSysTrace.terminate();
  }
}
