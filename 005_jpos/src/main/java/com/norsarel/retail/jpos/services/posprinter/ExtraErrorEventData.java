package com.norsarel.retail.jpos.services.posprinter;

/**
 * Associated data of an asynchronous printer error event: the ErrorLevel, ErrorString and
 * model station reported while the event is fired, and the failed request, which is tracked
 * again when the application answers RETRY.
 */
public class ExtraErrorEventData {
    private int nLevel;
    private int nStation;
    private String sDescription;
    private AsyncStatusRequestTracker requestTracker;

    /**
     * @param nLevel the printer ErrorLevel
     * @param nStation the model station of the failure
     * @param sDescription the ErrorString
     * @param requestTracker the tracker of the failed request
     */
    public ExtraErrorEventData(int nLevel, int nStation, String sDescription, AsyncStatusRequestTracker requestTracker) {
        this.nLevel = nLevel;
        this.nStation = nStation;
        this.sDescription = sDescription;
        this.requestTracker = requestTracker;
    }

    public int getLevel() {
        return nLevel;
    }

    public int getStation() {
        return nStation;
    }

    public String getDescription() {
        return sDescription;
    }

    public AsyncStatusRequestTracker getRequestTracker() {
        return requestTracker;
    }
}
