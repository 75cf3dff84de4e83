package com.norsarel.jpos.services.scannerscale.util.log;

import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Wraps a log4j Logger with its own on/off filter per category. It also keeps a stack of method
 * names so that filtered messages are prefixed with the most recently registered method.
 */
public class NcrLog {

    // Logging categories
    public static final int CATEGORY_DEBUG   = 1;
    /**
     * All filters start off. They only change through setLog, setLogLevel or setLogFatal.
     */
    public static final int CATEGORY_INFO    = 2;
    public static final int CATEGORY_WARNING = 3;
    public static final int CATEGORY_ERROR   = 4;
    public static final int CATEGORY_FATAL   = 5;
    public static final int CATEGORY_ENTRY   = 6;
    public static final int CATEGORY_EXIT    = 7;

    // Reference to the underlying logger, available through the GetLogger() method
    private Logger sLogger;

    // Log filters
    private boolean logDebug 	= false;
    private boolean logInfo 	= false;
    private boolean logWarn 	= false;
    private boolean logError 	= false;
    private boolean logFatal 	= false;

    // This variable is used for keep name of the method
    // This variable identifies the method name for logging activity.
    private String sMethodName = "";

    /**
     * This vector variable is employed to store the procedure or method name
     */
    private Vector<String> sMethodNameList = new Vector<String>();

    /**
     * A re-entrant mutual exclusion lock guarding method registration and removal
     */
    private Lock threadLock = null;


    /**
     * Creates a logger wrapper
     *
     * @param appName - this argument represents Application Name and Parent Name as a one logger parent
     *
     * @see org.apache.log4j.Logger
     * @see org.apache.log4j.Logger#getLogger(String)
     */
    public NcrLog(String appName) {
        // Get logger name (based on Application Name as parent)
        this.sLogger = Logger.getLogger(appName);
        // With this constructor every filter stays off. Only entry, exit and write produce output
        // until a level or category is enabled.
        this.threadLock = new ReentrantLock();
    }

    public NcrLog (String appName, int logLevel) {
        this.sLogger = Logger.getLogger(appName);
        this.threadLock = new ReentrantLock();
        this.setLogLevel(logLevel);
    }

    /**
     * Get Logger instance
     * @return Logger
     */
    public Logger GetLogger() {
        return this.sLogger;
    }

    /**
     * Pushes the name and makes it current. The lock is taken before the list's monitor, the same
     * order exit uses.
     */
    public void registerMethod(String methodName){

        // Lock this object for safe registering method information
        threadLock.lock();

        // Safe-synchronized block
        synchronized(this.sMethodNameList) {
            // Add method to the vector object
            this.sMethodNameList.add(methodName);

            this.sMethodName = methodName;
        }

        // Unlock this object
        threadLock.unlock();
    }

    /**
     * Ignores the filters and always logs at info, using whichever method name is current.
     */
    public void entry(){

        // Put the log entry (+)
        this.sLogger.info("[THRDID00" + Thread.currentThread().getId() + "]"+ " +" + this.sMethodName + "()");

    }

    /**
     * The exit line is logged with the current name before the pop. The name is then restored from
     * the new top of the stack. On an empty stack nothing is removed.
     */
    public void exit() {

        // Lock this object for safe removing method information
        threadLock.lock();

        // Put the log exit (-)
        this.sLogger.info("[THRDID00" + Thread.currentThread().getId() + "]" + "-" + this.sMethodName + "()");

        // Do the removing session as safe-synchronized method
        synchronized (this.sMethodNameList){

            // Validate size of the list
            if(sMethodNameList.size() > 0) {

                // Remove from lastIndex
                sMethodNameList.remove(sMethodNameList.size() - 1);

                // Notify this (active session) to all-other sessions
                this.sMethodNameList.notifyAll();

            }
        }

        // This is another protection from un-expected session
        if(sMethodNameList != null) {

            // Get method name from were left in the list
            if (sMethodNameList.size() > 0) {
                this.sMethodName = sMethodNameList.elementAt(sMethodNameList.size() - 1);
            }
            // Otherwise sign not available has active session
            else {
                this.sMethodName = "";
                sMethodNameList.clear();
            }
        }

        // Unlock this object
        threadLock.unlock();
    }

    /**
     * The message is passed to log4j only when this category's filter is on. log4j's own level
     * still applies afterwards.
     */
    public void debug(String message) {
        if (this.logDebug) {
            this.sLogger.debug(validate(message));
        }
    }

    public void info(String message) {
        if (this.logInfo) {
            this.sLogger.info(validate(message));
        }
    }

    public void warn(String message) {
        if (this.logWarn) {
            this.sLogger.warn(validate(message));
        }
    }

    public void error(String message) {
        if (this.logError) {
            this.sLogger.error(validate(message));
        }
    }

    public void fatal(String message) {
        if (this.logFatal) {
            this.sLogger.fatal(validate(message));
        }
    }

    private String validate(String message) {

        // For example, thread 7, method "open" and message "x" give "[THRDID007]: open() x". With
        // no method name the result is "[THRDID007]x".
        if(this.sMethodName.length() > 0)
            message = ": " + this.sMethodName + "() " + message;

        return "[THRDID00" + Thread.currentThread().getId() + "]" + message;
    }

    /**
     * Any value other than 1-5, including CATEGORY_ENTRY and CATEGORY_EXIT, switches the warning
     * filter.
     */
    public void setLog(int category, boolean enable){

        switch(category) {
            case CATEGORY_DEBUG:
                this.setLogDebug(enable);
                break;
            case CATEGORY_INFO:
                this.setLogInfo(enable);
                break;
            case CATEGORY_WARNING:
                this.setLogWarn(enable);
                break;
            case CATEGORY_ERROR:
                this.setLogError(enable);
                break;
            case CATEGORY_FATAL:
                this.setLogFatal(enable);
                break;
            default:
                this.setLogWarn(enable);
        }
    }

    /**
     * Enables the chosen category and every more severe one. Flags that are already on are never
     * cleared. An unknown level enables nothing.
     */
    public void setLogLevel(int logLevel) {
        switch (logLevel) {
            case CATEGORY_DEBUG:
                this.setLogDebug(true);
                this.setLogInfo(true);
                this.setLogWarn(true);
                this.setLogError(true);
                this.setLogFatal(true);
                break;
            case CATEGORY_INFO:
                this.setLogInfo(true);
                this.setLogWarn(true);
                this.setLogError(true);
                this.setLogFatal(true);
                break;
            case CATEGORY_WARNING:
                this.setLogWarn(true);
                this.setLogError(true);
                this.setLogFatal(true);
                break;
            case CATEGORY_ERROR:
                this.setLogError(true);
                this.setLogFatal(true);
                break;
            case CATEGORY_FATAL:
                this.setLogFatal(true);
                break;
            default:
                break;
        }
    }

    private void setLogDebug(boolean logDebug) {
        this.logDebug = logDebug;
    }

    private void setLogInfo(boolean logInfo) {
        this.logInfo = logInfo;
    }

    private void setLogWarn(boolean logWarn) {
        this.logWarn = logWarn;
    }

    private void setLogError(boolean logError) {
        this.logError = logError;
    }

    public void setLogFatal(boolean logFatal) {
        this.logFatal = logFatal;
    }


    /**
     * Ignores the filters and adds no method name.
     */
    public void write(String message) {

        this.sLogger.info("[THRDID00" + Thread.currentThread().getId() + "]" + message);
    }

    @Override
    public void finalize() throws Throwable {

    }

}
