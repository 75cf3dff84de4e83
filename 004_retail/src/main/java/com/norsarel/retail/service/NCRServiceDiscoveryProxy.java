package com.norsarel.retail.service;

import com.norsarel.retail.service.tracking.NCRSDRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDStatusIntegerRequestTracker;
import com.norsarel.retail.service.tracking.NCRSDStatusRequestTracker;
import com.norsarel.retail.synch.NCRMutex;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.NCRByteBuffer;
import com.norsarel.retail.util.NCRObjectPoolException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class NCRServiceDiscoveryProxy extends ANCRServiceDiscoveryBase
{
    private static final byte                    ENCRYPTION_MASK     = 0x5a;
    protected static final NCRSystemTrace        gSysTrace           = NCRSystem.getNCRSystemTrace();
    private static final String                  gsClassName         = "NCRServiceDiscoveryProxy";
    private static       NCRMutex                g_InstanceLock      = new NCRMutex();
    private static       NCRServiceDiscoveryProxy g_Instance         = null;

           /**
            * Current proxy provider ID value to start assigning proxy provider IDs to proxy providers
            * connecting through this object
            */
           private      int                     nNextProxyProviderID;
           private      Object                  nextIDLock;
           private      int                     nReqID;
            /**
             * The number of instances referencing the Service Discovery object
             */
           private int nRefs;

           /**
            * Hashmap tree for all proxy/providers registered with this object
            */
           private      HashMap                 regProxyProviderTree;
           private      Object                  regProxyProviderTreeLock;
/**
 * Thread pool used to process the request lists of registered proxy/providers
 */
           private NCRSDMessageRequestThreadPool msgReqThreadPool;
/**
 * Get an instance of the Service Discovery object
 * Calling this method signals that a caller is requesting that there be an addition
 * of an instance reference.
 * @return a reference to the NCRServiceDiscoveryProxy object, or null if none is available
 */
public static final NCRServiceDiscoveryProxy getInstance()
{
    //trace method
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY,
        gsClassName, "getInstance");

    //Initialize return value
    NCRServiceDiscoveryProxy MyServiceDiscoveryProxy = null;

    //Block other access to the single instance
    g_InstanceLock.claim(-1);

    //If the single instance has not been created,
    //Create it
    if(g_Instance == null)
    {
        //Allocate resources
        g_Instance = new NCRServiceDiscoveryProxy();
    }

    //If we have a single instance
    if(g_Instance != null)
    {
        //Add a reference to the Service Discovery instance
        g_Instance.addRef();

        //Return the SD object
        MyServiceDiscoveryProxy = g_Instance;
    }
    else
        gSysTrace.trace(NCRSystemTrace.TM_ERROR,
            gsClassName, "getInstance", "Returning NULL Service Discovery reference");

    //Unblock single instance
    g_InstanceLock.release();

    //trace method
    gSysTrace.trace(NCRSystemTrace.TM_EXIT,
        gsClassName, "getInstance");

    //Done
    return MyServiceDiscoveryProxy;
}

/**
 * Force a release of the resources and the single instance of the Sevice Discovery object
 * The caller is guaranteed that no further references exist and therefore must shutdown
 * their initiated reference.
 */
public static final void freeInstance()
{
    //Trace method
    gSysTrace.trace(NCRSystemTrace.TM_ENTRY,
        gsClassName, "freeInstance");

    //Block other threads from acquiring the single instance
    g_InstanceLock.claim(-1);

    //If we have a single instance
    if(g_Instance != null)
    {
        gSysTrace.trace(NCRSystemTrace.TM_ERROR,
            gsClassName, "freeInstance", "Forcing a release of " +
            g_Instance.nRefs + " instance(s)");
        //Forcibly terminate the single object and its resources
        g_Instance.cleanupResources();
        g_Instance       = null;
    }

    //Unblock any waiting threads
    g_InstanceLock.release();

    //Trace method
    gSysTrace.trace(NCRSystemTrace.TM_EXIT,
        gsClassName, "freeInstance");
}

/**
 * Constructor to create the Service Discovery Proxy
 */
NCRServiceDiscoveryProxy()
{
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
                     gsClassName, "NCRServiceDiscoveryProxy" );

    //Initialize internal user/proxy identification values
    nNextProxyProviderID = 1;

    //Lock guarding the assignment of user/proxy identification values
    nextIDLock                  = new Object();

    //Allocate resources for maintaining registered proxy/providers
    regProxyProviderTree        = new HashMap();
    regProxyProviderTreeLock    = new NCRMutex();
    msgReqThreadPool            = new NCRSDMessageRequestThreadPool();

    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
                     gsClassName, "NCRServiceDiscoveryProxy" );
}

protected void finalize()
{
    System.out.println( "NCRServiceDiscoveryProxy.finalize()" );
}

private int nextRequestID()
{
    synchronized(nextIDLock)
    {
        return nReqID++;
    }
}

/**
  * Add a reference to the service discovery
  */
public synchronized void addRef()
{
    //Add a reference
    nRefs++;

    //If this is the first reference, initialize
    if(nRefs == 1)
        //Connect to the Service Discovery Provider
        reconnect();
}

/**
 * Return a reference to the single instance of the Service Discovery object
 * When the object has no further reference, the internal resources will be forcibly
 * cleaned up.
 */
public void releaseRef()
{
    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
                     gsClassName, "releaseRef" );

    //Lock the resource
    g_InstanceLock.claim(-1);

    synchronized(this)
    {
    //Decrement the number of references
    nRefs--;

    //If this is the last reference
    if(nRefs == 0)
    {
        gSysTrace.trace( NCRSystemTrace.TM_TRACE,
                         gsClassName, "releaseRef", "References to SD Proxy = 0 so cleanupResources" );

        //Forcibly clean up this instance
        cleanupResources();

        //Void out the instance
        g_Instance = null;
    }
    }

    //Release the instance
    g_InstanceLock.release();

    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
                     gsClassName, "releaseRef" );
}

/**
 * Register a proxy or Service Discovery-Proxy that is a "user" of
 * Service Discovery.
 * @param inr       A reference to an INCRSDNotificationReceptor object
 * @param proxyFlg  The flags used for controlling how the proxy
 *                  interacts with Service Discovery
 */
public NCRSDAddress proxyOnline( INCRSDNotificationReceptor inr, int proxyFlg )
    throws NCRSDException
{
    //trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
                     gsClassName, "proxyOnline" );

    //Initialize return values
    int          nRC      = 0;
    NCRSDAddress proxyAddr= new NCRSDAddress();

    //If the listener registering for events is good
    if(inr != null)
    {
        //If the SD object is not initialized,
        //Reconnect to the Service Discovery Provider
        if(!bInitialized)
            reconnect();

        //If the object is properly initialized
        if(bInitialized)
        {
            //Assign a user/proxy ID to the newly registering party
            proxyAddr = new NCRSDAddress( myAddr );
            synchronized(nextIDLock)
            {
                proxyAddr.setTargetID( nNextProxyProviderID++ );
            }

            //Allocate the information structure to hold data about the
            //registered proxy
            NCRSDRegisteredProxyProvider pInfo = new NCRSDRegisteredProxyProvider( proxyAddr, inr, proxyFlg );
            if(pInfo == null)
            {
                gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                                 gsClassName, "proxyOnline", "Failed to allocate memory for a required object" );
                nRC      = 2;
            }
            else
            {
                //Place the registered party information into the proxy/provider tree
                synchronized(regProxyProviderTreeLock)
                {
                    regProxyProviderTree.put( proxyAddr, pInfo );
                }
            }
        }
        else //Unable to reconnect to the SD provider
        {
            gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                             gsClassName, "proxyOnline", "Service Discovery is not initialized" );
            nRC      = 4;
        }
    }
    else //Invalid input parameter
    {
        gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                         gsClassName, "proxyOnline", "Listener parameter is NULL" );
        nRC      = 16;
    }

    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
                     gsClassName, "proxyOnline","nRC = " + nRC + ", proxyAddr = " + proxyAddr.toString() );

    //Throw an error if we didn't register correctly
    if(nRC != 0)
        throw new NCRSDException( nRC );

    //Done
    return proxyAddr;
}

/**
 * De-register a proxy or service discovery-proxy
 * with the Service discovery system
 * @param proxyAddr The user/proxy identifier
 */
public void proxyOffline( NCRSDAddress proxyAddr )
    throws NCRSDException
{
    //trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
                     gsClassName, "proxyOffline", "proxyAddr = " + proxyAddr.toString() );

    //Initialize return values
    int                         nRC      = 0;
    NCRSDRegisteredProxyProvider pInfo   = null;

    //If the SD object is not initialized,
    //Retry to reconnect to the Service Discovery Provider
    if(!bInitialized)
        reconnect();

    //If the object is properly initialized
    if(bInitialized)
    {
        //Remove the proxy from the proxy Tree. Lock the tree during the procedure
        //to ensure that the operation on the tree (deletion, insertion) is atomic
        synchronized(regProxyProviderTreeLock)
        {
            pInfo = (NCRSDRegisteredProxyProvider)regProxyProviderTree.remove( proxyAddr );
        }

        //If the proxy provider information wasn't retrieved,
        //then set an error
        if(pInfo == null)
        {
            gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                             gsClassName, "proxyOffline", "Attempted to deregister a proxy that wasn't registered." );

            nRC = 17;
        }
        else //We need to cleanup
            pInfo = null;
    }
    else //Unable to reconnect to the SD provider
    {
        gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                         gsClassName, "proxyOffline", "Service Discovery is not initialized" );
        nRC      = 4;
    }

    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
                     gsClassName, "proxyOffline", "nRC = " + nRC );

    //Throw an exception if there was an error during the processing
    //of this method
    if(nRC != 0)
        throw new NCRSDException( nRC );
}

/**
 * Instruct Service Discovery to connect to the appropriate provider
 * of service based on the service criteria passed into this method.
 * @param proxyAddr     The user/proxy identifier
 * @param providerCriteria  criteria of the service provider to connect to
 */
public NCRSDAddress connectProvider( NCRSDAddress proxyAddr, NCRSDProviderCriteria providerCriteria )
    throws NCRSDException
{
    //trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
                     gsClassName, "connectProvider" );

    //Initialize return values
    int          nRC          = 2;
    NCRSDAddress providerAddr = new NCRSDAddress();

    //Initialize required memory structures used to hold assorted information
    NCRSDStatusAddressResponseRequestTracker connectRequest = null;

    //If the specified parameters are good
    if(proxyAddr != null && providerCriteria != null && providerAddr != null )
    {
        //Compute the size of the base buffer required to send this message
        int nBufferSize  = 6 + NCRSDAddress.getSerializedSize();
            nBufferSize += providerCriteria.getSerializedSize();

        //If we have a working Service Discovery connection
        //If the SD object is not initialized,
        //Retry to reconnect to the Service Discovery Provider
        //Otherwise an error is set
        if(!bInitialized)
            reconnect();

        //If Service Discovery is operational
        if(bInitialized)
        {
            //Create the request tracker
            connectRequest = new NCRSDStatusAddressResponseRequestTracker( nextRequestID() );
            if(connectRequest != null)
            {
                //Declare buffer-related information objects
                NCRByteBuffer        pBuf             = null;
                NCRSDMessageRequest  pMsgReqObject    = null;

                try
                {
                    //Allocate the object to perform the connection
                    pBuf = getSDMessageBuffer( nBufferSize );

                    //Assemble the data buffer to transmit our destination connection login criteria
                    //Add the appendHeader header information to the response
                    pBuf.addShortInteger( (short)3 );
                    pBuf.addInteger( connectRequest.getRequestID() );

                    //Add the connecting parameters
                    proxyAddr.serialize( pBuf );
                    providerCriteria.serialize( pBuf );

                    //Send the connect request
                    pMsgReqObject = (NCRSDMessageRequest)msgReqPool.getObject();
                    pMsgReqObject.setType( (byte)0 );
                    pMsgReqObject.setHandler(this.handler);
                    pMsgReqObject.setMessageBuffer( pBuf );

                    //Don't return the buffer if we fail
                    pBuf = null;

                    //Send the request message and wait for the response
                    sendMessageAndWait( pMsgReqObject, connectRequest );

                    //Get the status and address of the provider is the operation succeeded
                    nRC         = connectRequest.getStatus();
                    if(nRC == 0)
                    {
                        providerAddr = connectRequest.getAddress();

                        gSysTrace.trace( NCRSystemTrace.TM_TRACE,
                                         gsClassName, "connectProvider", "Success, provider address = " + providerAddr.toString() );
                    }
                }
                catch(NCRObjectPoolException oex) { //Unable to get a resource from one of my pools
                    nRC      = 2;

                    gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName, "connectProvider", "Unable to retrieve an object from one of our pools" );

                    //Return the memory we took from the memory pool
                    if(pBuf != null)
                        pBuf.releaseRef();

                    pBuf               = null;
                    pMsgReqObject      = null;
                }
                catch(NCRSDException bsex) { //Unable to transmit the message
                    nRC                = bsex.getStatus();

                    gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName, "connectProvider", "Unable to transmit message" );
                }
            }
            else //Unable to allocate a request tracker object
            {
                gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName, "connectProvider", "Unable to allocate a request tracker" );
            }
        }
        else //We don't have a working service discovery connection
        {
            gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                             gsClassName, "connectProvider", "Service Discovery is not initialized" );
            nRC           = 4;
        }
    }
    else //Bad initialization parameters
    {
        gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                         gsClassName, "connectProvider", "One or more of the parameters are null" );
        nRC      = 16;
    }

    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
                     gsClassName, "connectProvider", "nRC = " + nRC + ", providerAddr = " + providerAddr.toString() );

    //Throw an exception if there was an error during the processing
    //of this method
    if(nRC != 0)
        throw new NCRSDException( nRC );

    //Done
    return providerAddr;
}

/**
 * Requests that Service Discovery start connecting providers that match
 * the specified criteria to the specified proxy.
 * @param proxyAddr The user/proxy identifier
 * @param providerCriteria  criteria of the service provider to connect to
 * @return The identifier of the search that can be used to cancel this search
 */
public int startConnectingProviders( NCRSDAddress proxyAddr, NCRSDProviderCriteria providerCriteria )
    throws NCRSDException
{
    //trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
                     gsClassName, "startConnectingProviders" );

    //Initialize return values
    int nRC             = 2;
    int nSearchID       = 0;

    //Initialize required memory structures used to hold assorted information
    NCRSDStatusIntegerRequestTracker connectRequest = null;

    //If the specified parameters are good
    if(proxyAddr != null && providerCriteria != null && providerCriteria.isInitialized())
    {
        //Compute the size of the base buffer required to send this message
        int nBufferSize  = 6 + NCRSDAddress.getSerializedSize();
            nBufferSize += providerCriteria.getSerializedSize();

        //If we have a working Service Discovery connection
        //If the SD object is not initialized,
        //Retry to reconnect to the Service Discovery Provider
        //Otherwise an error is set
        if(bInitialized == false)
            reconnect();

        //If Service Discovery is operational
        if(bInitialized == true)
        {
            //Declare buffer-related information objects
            NCRByteBuffer        pBuf             = null;
            NCRSDMessageRequest  pMsgReqObject    = null;

            try
            {
                //Create the request tracker
                connectRequest = new NCRSDStatusIntegerRequestTracker( nextRequestID() );

                //Allocate the object to perform the connection
                pBuf = getSDMessageBuffer( nBufferSize );

                //Assemble the data buffer to transmit our destination connection login criteria
                //Add the appendHeader header information to the response
                pBuf.addShortInteger( (short)4 );
                pBuf.addInteger( connectRequest.getRequestID() );

                //Add the connecting parameters
                proxyAddr.serialize( pBuf );
                providerCriteria.serialize( pBuf );

                //Build the message request
                pMsgReqObject = (NCRSDMessageRequest)msgReqPool.getObject();
                pMsgReqObject.setType( (byte)0 );
                pMsgReqObject.setHandler(this.handler);
                pMsgReqObject.setMessageBuffer( pBuf );

                //Don't return the buffer if we fail
                pBuf              = null;

                //Send the request message and wait for the response
                sendMessageAndWait( pMsgReqObject, connectRequest );

                //Get the status and the search ID if the operation succeeded
                nRC         = connectRequest.getStatus();
                if(nRC == 0)
                    nSearchID    = connectRequest.getResponse();
            }
            catch(NCRObjectPoolException oex) {
                nRC                = 2;
                gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                    gsClassName, "startConnectingProviders", "Unable to retrieve an object from a pool" );
                if(pBuf != null)
                    pBuf.releaseRef();
                pBuf               = null;
                pMsgReqObject      = null;
            }
            catch( NCRSDException bsex ) {
                nRC = bsex.getStatus();
            }
            catch( RuntimeException e ) {
                nRC = 2;
                gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                    gsClassName, "startConnectingProviders", "Unable to allocate a request tracker." );
            }
        }
        else //We don't have a working service discovery connection
        {
            gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                             gsClassName, "startConnectingProviders", "Service Discovery is not initialized" );
            nRC           = 4;
        }
    }
    else //Bad initialization parameters
    {
        gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                         gsClassName, "startConnectingProviders", "One or more of the parameters are null" );
        nRC      = 16;
    }

    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
                     gsClassName, "startConnectingProviders", "nRC = " + nRC + ", nSearchID = " + nSearchID );

    //Throw an exception if there was an error during the processing
    //of this method
    if(nRC != 0)
        throw new NCRSDException( nRC );

    //Done
    return nSearchID;
}

/**
 * Stop the pending connections of a search
 * @param nSearchID The search ID returned by startConnectingProviders
 */
public void stopConnectingProviders( int nSearchID )
    throws NCRSDException
{
    //trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
                     gsClassName, "stopConnectingProviders" );

    //Initialize return code
    int nRC = 0;

    //If we have a working Service Discovery connection
    //If the SD object is not initialized,
    //Retry to reconnect to the Service Discovery Provider
    //Otherwise an error is set
    if(!bInitialized)
        reconnect();

    //If Service Discovery is operational
    if(bInitialized)
    {
        //Declare buffer-related information objects
        NCRByteBuffer        pBuf             = null;
        NCRSDMessageRequest  pMsgReqObject    = null;

        //Declare the tracker object to monitor our request
        NCRSDRequestTracker disconnectRequest = null;

        //Compute the size of the base buffer required to send this message
        int nBufferSize  = 6 + 4;

        try
        {
            //Create a request tracker object
            disconnectRequest = new NCRSDRequestTracker( nextRequestID() );

            //Allocate the object to perform the connection
            pBuf = getSDMessageBuffer( nBufferSize );

            //Assemble the data buffer to transmit our destination connection data
            //Add the appendHeader header information to the response
            pBuf.addShortInteger( (short)5 );
            pBuf.addInteger( disconnectRequest.getRequestID() );

            //Add the disconnection search ID
            pBuf.addInteger( nSearchID );

            //Build the message request
            pMsgReqObject       = (NCRSDMessageRequest)msgReqPool.getObject();
            pMsgReqObject.setType( (byte)0 );
            pMsgReqObject.setHandler(this.handler);
            pMsgReqObject.setMessageBuffer( pBuf );

            //Don't return the buffer if we fail
            pBuf                = null;

            //Send the request message and wait for the response
            sendMessageAndWait( pMsgReqObject, disconnectRequest );
        }
        catch(NCRObjectPoolException oex) {
            nRC                = 2;
            gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                gsClassName, "stopConnectingProviders", "Unable to retrieve an object from a pool" );
            if(pBuf != null)
                pBuf.releaseRef();
            pBuf               = null;
            pMsgReqObject      = null;
        }
        catch( NCRSDException bsex ) {
            nRC = bsex.getStatus();
        }
        catch( RuntimeException e ) {
            nRC = 2;
            gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                gsClassName, "stopConnectingProviders", "Unable to allocate a request tracker." );
        }
    }
    else //We don't have a working service discovery connection
    {
        gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                         gsClassName, "stopConnectingProviders", "Service Discovery is not initialized" );
        nRC           = 4;
    }

    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
                     gsClassName, "stopConnectingProviders", "nRC = " + nRC );

    //Throw an exception if there was an error during the processing
    //of this method
    if(nRC != 0)
        throw new NCRSDException( nRC );
}

/**
 * Informs Service Discovery that there is a new service provider interface
 * that has come online.
 * @param inr       A reference to an INCRSDNotificationReceptor object
 * @param psInfo    The information about the new provider
 * @param proxyFlg  The flags used for controlling how the proxy
 *                  interacts with Service Discovery
 */
public NCRSDAddress providerOnline( INCRSDNotificationReceptor inr, NCRSDProviderInfo psInfo, int proxyFlg )
    throws NCRSDException
{
    //trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
                     gsClassName, "providerOnline" );

    //Initialize return values
    int          nRC        =  2;
    NCRSDAddress proxyAddr  =  new NCRSDAddress();

    //If the specified parameters are valid
    if(proxyAddr != null && inr != null && psInfo != null)
    {
        //Compute the size of the base buffer required to send this message
        int nBufferSize  =   6 + NCRSDAddress.getSerializedSize() +
            psInfo.getSerializedSize();

        //If we have a working Service Discovery connection
        //If the SD object is not initialized,
        //Retry to reconnect to the Service Discovery Provider
        //Otherwise an error is set
        if(bInitialized == false)
            reconnect();

        //If Service Discovery is operational
        if(bInitialized == true)
        {
            //Assign a user/proxy ID to the newly registering party
            proxyAddr = new NCRSDAddress( myAddr );
            synchronized(nextIDLock)
            {
                proxyAddr.setTargetID( nNextProxyProviderID++ );
            }

            //Allocate the information structure to hold data about the
            //registered proxy
            NCRSDRegisteredProxyProvider pInfo = new NCRSDRegisteredProxyProvider( proxyAddr, inr, proxyFlg );
            if(pInfo != null)
            {
                //Declare buffer-related information objects
                NCRByteBuffer        pBuf             = null;
                NCRSDMessageRequest  pMsgReqObject    = null;

                //Declare the tracker object to monitor our request
                NCRSDStatusRequestTracker onlineRequest     = null;

                try
                {
                    //Create the request tracker
                    onlineRequest = new NCRSDStatusRequestTracker( nextRequestID() );

                    //Allocate the object to perform the connection
                    pBuf = getSDMessageBuffer( nBufferSize );

                    //Assemble the data buffer to transmit our destination connection data
                    //Add the appendHeader header information to the response
                    pBuf.addShortInteger( (short)6 );
                    pBuf.addInteger( onlineRequest.getRequestID() );

                    //Add the connecting parameters
                    proxyAddr.serialize( pBuf );
                    psInfo.serialize( pBuf );

                    //Build the message request
                    pMsgReqObject = (NCRSDMessageRequest)msgReqPool.getObject();
                    pMsgReqObject.setType( (byte)0 );
                    pMsgReqObject.setHandler(this.handler);
                    pMsgReqObject.setMessageBuffer( pBuf );

                    //Don't return the buffer if we fail
                    pBuf              = null;

                    //Send the request message and wait for the response
                    sendMessageAndWait( pMsgReqObject, onlineRequest );

                    //Check for a valid status
                    nRC = onlineRequest.getStatus();
                    if(nRC == 0)
                    {
                        //Place the registered party information into the proxy/provider tree
                        synchronized(regProxyProviderTreeLock)
                        {
                            regProxyProviderTree.put( proxyAddr, pInfo );
                        }
                    }
                    else
                        gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                            gsClassName, "providerOnline", "Service Discovery Provider failed the provider registration" );
                }
                catch(NCRObjectPoolException oex) {
                    nRC                = 2;
                    gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName, "providerOnline", "Unable to retrieve an object from a pool" );
                    if(pBuf != null)
                        pBuf.releaseRef();
                    pBuf               = null;
                    pMsgReqObject      = null;
                }
                catch( NCRSDException bsex ) {
                    nRC = bsex.getStatus();
                }
                catch( RuntimeException e ) {
                    nRC = 2;
                    gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                        gsClassName, "providerOnline", "Unable to allocate a request tracker." );
                }
            }
            else
                gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                    "providerOnline", "Unable to allocate a provider information object" );
        }
        else //We don't have a working service discovery connection
        {
            gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                "providerOnline", "Service Discovery is not initialized" );
            nRC           = 4;
        }
    }
    else //Bad initialization parameters
    {
        gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                         "providerOnline", "One or more of the parameters are null" );
        nRC      = 16;
    }

    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
                     gsClassName, "providerOnline", "nRC = " + nRC + ", providerAddr = " + proxyAddr.toString() );

    //Throw an error if we didn't register correctly
    if(nRC != 0)
        throw new NCRSDException( nRC );

    //Done
    return proxyAddr;
}

/**
 * De-register a service provider with the Service discovery system
 * @param provAddr   The user/proxy id of the desired service provider
 */
public void providerOffline( NCRSDAddress provAddr )
    throws NCRSDException
{
    //trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
                     gsClassName, "providerOffline", "providerAddr = " + provAddr.toString() );

    //Initialize return values
    int             nRC     = 2;
    int             nSize   = 6 + NCRSDAddress.getSerializedSize();
    NCRSDRegisteredProxyProvider pInfo   = null;

    //If the specified parameter is valid
    if(provAddr != null)
    {
        //If the SD object is not initialized,
        //Retry to reconnect to the Service Discovery Provider
        //If reconnect fails, an error is set
        if(bInitialized == false)
            reconnect();

        //If Service Discovery is operational
        if(bInitialized == true)
        {
            //Remove the proxy from the proxy Tree. Lock the tree during the procedure
            //to ensure that the operation on the tree (deletion, insertion) is atomic
            synchronized(regProxyProviderTreeLock)
            {
                pInfo = (NCRSDRegisteredProxyProvider)regProxyProviderTree.remove( provAddr );
            }

            //If the proxy provider information wasn't retrieved,
            //then set an error
            if(pInfo != null)
            {
                //Declare buffer-related information objects
                NCRByteBuffer        pBuf             = null;
                NCRSDMessageRequest  pMsgReqObject    = null;

                //Declare the tracker object to monitor our request
                NCRSDRequestTracker   offlineRequest  = null;

                try
                {
                    //Create the request tracker object
                    offlineRequest = new NCRSDRequestTracker( nextRequestID() );

                    //Allocate the object to perform the connection
                    pBuf = getSDMessageBuffer( nSize );

                    //Assemble the data buffer to transmit our destination connection data
                    //Add the appendHeader header information to the response
                    pBuf.addShortInteger( (short)7 );
                    pBuf.addInteger( offlineRequest.getRequestID() );

                    //Add the connecting parameters
                    provAddr.serialize( pBuf );

                    //Build the message request
                    pMsgReqObject         = (NCRSDMessageRequest)msgReqPool.getObject();
                    pMsgReqObject.setType( (byte)0 );
                    pMsgReqObject.setHandler(this.handler);
                    pMsgReqObject.setMessageBuffer( pBuf );

                    //Don't return the buffer if we fail
                    pBuf            = null;

                    //Send the request message and wait for the response
                    sendMessageAndWait( pMsgReqObject, offlineRequest );

                    //Success
                    nRC = 0;
                }
                catch(NCRObjectPoolException oex) {
                    nRC                = 2;
                    gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName, "providerOffline", "Unable to retrieve an object from a pool" );
                    if(pBuf != null)
                        pBuf.releaseRef();
                    pBuf               = null;
                    pMsgReqObject      = null;
                }
                catch( NCRSDException bsex ) {
                    nRC = bsex.getStatus();
                }
                catch( RuntimeException e ) {
                    nRC = 2;
                    gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                        gsClassName, "providerOffline", "Unable to allocate a request tracker." );
                }
            }
            else
            {
                gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                    gsClassName, "providerOffline", "Attempted to deregister a proxy that wasn't registered." );

                nRC = 17;
            }
        }
        else //Unable to reconnect to the SD provider
        {
            gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                             gsClassName, "providerOffline", "Service Discovery is not initialized" );
            nRC      = 4;
        }
    }
    else
    {
        gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                         gsClassName, "providerOffline", "One or more of the parameters are null" );
        nRC = 16;
    }

    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
                     gsClassName, "providerOffline", "nRC = " + nRC );

    //Throw an exception if there was an error during the processing
    //of this method
    if(nRC != 0)
        throw new NCRSDException( nRC );
}

/**
 * Get a message buffer from the base class pool
 * @param nMaxMsgSize The requested buffer size
 * @return The message buffer
 */
public NCRByteBuffer getMessageBuffer( int nMaxMsgSize )
    throws NCRObjectPoolException
{
    //Initialize return value
    NCRByteBuffer pBuffer = null;

    //Request the message buffer from the base class
    pBuffer = super.getMessageBuffer( nMaxMsgSize );

    //Done
    return pBuffer;
}

/**
 * Transmit a message to a specified address
 * @param sourceAddress The address of the sender
 * @param destAddress   The address of the destination
 * @param messageData   A buffer containing message data
 * @param messageType   The user-defined type of the message
 * @param messageID     The message identifier
 * @param nPriority     The message priority
 * @param bIsRequest    Whether the message is a request
 */
public void transmitMessage( NCRSDAddress   sourceAddress, NCRSDAddress destAddress, NCRByteBuffer messageData,
                     int messageType, int messageID, int nPriority, boolean bIsRequest )
    throws NCRSDException
{
    //trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
                     gsClassName, "transmitMessage" );

    //Initialize return value
    int      nRC             = 0;

    //If the specified address is valid
    if(sourceAddress != null && destAddress != null && messageData != null)
    {
        //If Service Discovery is currently not connected,
        //Attempt to connect to the structure if a connection handler exists
        if(bInitialized == false)
            reconnect();

        //If SD is currently connected
        if(bInitialized == true)
        {
            NCRSDRegisteredProxyProvider regPart    = null;

            //Set a flag indicating whether the destination party is local or not
            boolean bIsLocalUser = ( destAddress.getSDProviderID() == myAddr.getSDProviderID() &&
                destAddress.getSDID() == myAddr.getSDID() );

            //Set a flag indicating whether the destination party is able to receive notification
            //about this message
            boolean bDestPartyCanReceive = bIsLocalUser;

            //Get the partner information if the address belongs to a local registered party
            if(bIsLocalUser)
            {
                //Get the partner registration iformation from the proxy/provider table
                synchronized(regProxyProviderTreeLock) {
                    regPart = (NCRSDRegisteredProxyProvider)regProxyProviderTree.get( destAddress );
                }

                //Check if the destination party can receive notifications
                if(regPart != null)
                {
                    if((regPart.getFlags() & 2) != 0)
                        bDestPartyCanReceive = true;
                    else
                        bDestPartyCanReceive = false;
                }
                else {
                    gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                        "transmitMessage", "Unable to locate destination information for address = " + destAddress.toString() );
                }

                //If the destination party can receive notifications
                if(bDestPartyCanReceive)
                {
                    //Get the registration data about the source party
                    NCRSDRegisteredProxyProvider sourceRegPart = null;
                    synchronized(regProxyProviderTreeLock) {
                        sourceRegPart = (NCRSDRegisteredProxyProvider)regProxyProviderTree.get( sourceAddress );
                    }

                    //Check if the source party can send information
                    boolean bSrcPartyCanSend = true;
                    if(sourceRegPart != null)
                    {
                        if((sourceRegPart.getFlags() & 2) == 0)
                            bSrcPartyCanSend = false;
                    }
                    else {
                        gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                            "transmitMessage", "Unable to locate source information for address = " + sourceAddress.toString() );
                    }
                }
            }

            //If the destination party is local
            if(bIsLocalUser)
            {
                //Add the message envelope data to the buffer
                fillEnvelopeHeader( messageData, sourceAddress, destAddress, messageType, messageID, nPriority, bIsRequest );

                //Allocate a request to queue the message envelope to the destination partner's list
                try
                {
                    NCRSDMessageRequest pReq    = (NCRSDMessageRequest)msgReqPool.getObject();

                    //Assemble the request data
                    pReq.setType( (byte)1 );
                    pReq.setMessageBuffer( messageData );
                    pReq.setHandler( handler );

                    //Queue the request to the local partner
                    if(regPart != null)
                        queueEnvelopeToDestination( pReq, regPart );
                    else
                    {
                        pReq.releaseRef();
                        nRC = 17;
                    }
                }
                catch(NCRObjectPoolException pex) {
                    nRC = 2;

                    gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                        gsClassName, "transmitMessage", "Unable to get a message request to process the message" );
                }
            }
            else //Send the envelope to SD
            {
                //Call the superclass to do the work involved in transmitting a message to a remote destination
                try {
                    super.transmitMessage( sourceAddress, destAddress, messageData, messageType, messageID, nPriority, bIsRequest );
                }
                catch( NCRSDException ex ) {
                    nRC = ex.getStatus();
                }
            }
        }
        else //Not connected
        {
            gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                "transmitMessage", "Service Discovery is not initialized" );
            nRC      = 4;
        }
    }
    else //Invalid parameter
    {
        gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
            "transmitMessage", "One or more of the parameters are null" );
        nRC      = 16;
    }

    //Throw an error if there were any
    if(nRC != 0)
        throw new NCRSDException( nRC );
}

/**
 * Notify Service Discovery that a party disconnected from its partner
 * @param client    The party that is disconnecting
 * @param provider  The partner that the party is disconnecting from
 */
public void disconnectFromPartner( NCRSDAddress client, NCRSDAddress provider )
    throws NCRSDException
{
    //trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
                     gsClassName, "disconnectFromPartner", "you = " + client.toString() + ", partner = " + provider.toString() );

    //Initialize return values
    int nRC    = 2;
    int nSize  = 2 + NCRSDAddress.getSerializedSize() * 2;

    //If the specified parameters are valid
    if(client != null && provider != null)
    {
        //Attempt to reconnect to SD if not already connected
        if(bInitialized == false)
            reconnect();

        //If SD is connected
        if(bInitialized == true)
        {
            //Declare buffer-related information objects
            NCRByteBuffer        pBuf             = null;
            NCRSDMessageRequest  pMsgReqObject    = null;

            try
            {
                //Allocate the object to perform the connection
                pBuf        = getSDMessageBuffer( nSize );

                //Assemble the data buffer to transmit our destination connection data
                //Add the appendHeader header information to the response
                pBuf.addShortInteger( (short)518 );
                provider.serialize( pBuf );
                client.serialize( pBuf );

                //Build the message request
                pMsgReqObject         = (NCRSDMessageRequest)msgReqPool.getObject();
                pMsgReqObject.setType( (byte)0 );
                pMsgReqObject.setHandler(this.handler);
                pMsgReqObject.setMessageBuffer( pBuf );

                //Don't return the buffer if we fail
                pBuf            = null;

                //Send the request message
                sendMessage( pMsgReqObject );

                //Success
                nRC = 0;
            }
            catch(NCRObjectPoolException oex) {
                nRC                = 2;
                gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName, "disconnectFromPartner", "Unable to retrieve an object from a pool" );
                if(pBuf != null)
                    pBuf.releaseRef();
                pBuf               = null;
                pMsgReqObject      = null;
            }
            catch( NCRSDException bsex ) {
                nRC = bsex.getStatus();
            }
            catch( RuntimeException e ) {
                nRC = 2;
                gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                    gsClassName, "disconnectFromPartner", "Unable to allocate a request tracker." );
            }
        }
        else //Service Discovery is not connected
        {
            gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                gsClassName, "disconnectFromPartner", "Service Discovery is not initialized" );
            nRC      = 4;
        }
    }
    else //Invalid parameter(s)
    {
        gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
            "disconnectFromPartner", "One or more of the parameters are null" );
        nRC      = 16;
    }

    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
                     gsClassName, "disconnectFromPartner", "nRC = " + nRC );

    //Throw an exception if there was an error during the processing
    //of this method
    if(nRC != 0)
        throw new NCRSDException( nRC );
}

/**
 * Base class call-back from the appropriate handler when a message is received from the Service Discovery Provider
 * This method redirects messages to the appropriate handler for processing (i.e. are they notifications
 * or replies to THIS user/proxy's requests)
 * @param pHandler  A reference to the implementation of the Service Discovery Handler object
 * @param pMsg      A reference to a NCRByteBuffer object containing the message data received
 */
public void processMessageReceived( ANCRSDInternalConnectionHandler pHandler, NCRByteBuffer pMsg )
{
    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
        gsClassName, "processMessageReceived" );

    //Reset the number of "unanswered" heartbeat requests
    nUnansweredHeartbeats = 0;

    //Initialize the positional array to the first byte
    int []  position     = {0};

    //Extract the SD message type
    short nMsgType = pMsg.getShortInteger( position );

    //Now handle the received message based on the read type
    switch(nMsgType)
    {
        //This message is going to be processed by the proxy/provider from which this message originated
        case 8:
            handleEnvelope( position, pMsg );
            break;

        case 257:
        case 258:
        case 259:
        case 260:
        case 261:
            handleResponseMessage( position, pMsg );
            break;

            //This message is going to be processed by a registered proxy within this proxy
        case 512:
            handleProxyConnectedMessage( position, pMsg );
            break;

        case 513:
            handleProviderConnectedMessage( position, pMsg );
            break;

        case 518:
            handleUserPartnerDisconnected( position, pMsg );
            break;

        case 514:
            handleSDProxyOffline( position, pMsg );
            break;

            //Service Discovery is shutting down
        case 515:
            //Disconnect from the handler, and shutdown if this runs correctly
            communicationInterruptedOrRestored( 0, true );

            if(handler != null)
            {
                handler.removeConnectionEventListener();
                handler.terminate();
                handler = null;

                //Now clean up our resources
                cleanupResources();
            }
            break;

            //Communication with Service Discovery was interrupted
        case 516:
            communicationInterruptedOrRestored( 1, true );
            break;

            //Communication with Service Discovery was restored
        case 517:
            communicationInterruptedOrRestored( 1, false );
            break;

            //Handle bad messages that come in
        default:
            break;
    }

    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
        gsClassName, "processMessageReceived" );
}

/**
 * Called by the connection handler when the connection drops
 */
public void connectionLost( ANCRSDInternalConnectionHandler handler, int causeID )
{
    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
        gsClassName, "connectionLost" );

    if(handler != null)
    {
        //Disconnect from the handler
        handler.removeConnectionEventListener();

        //Shutdown the handler if the handler matches the current
        //the current handler being referenced by the SD Proxy
        if(this.handler == handler)
        {
            //Shut down the handler
            handler.terminate();
            this.handler = null;

            //Now clean up our resources
            cleanupResources();
        }

        //Notify users of the disconnection
        communicationInterruptedOrRestored( 0, true );
    }

    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
        gsClassName, "connectionLost" );
}

/**
 * Called by the connection handler when a message is received
 */
public void messageReceived( ANCRSDInternalConnectionHandler handler, NCRByteBuffer buffer )
{
    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
        gsClassName, "messageReceived" );

    //Initialize garbage collection pointers
    NCRByteBuffer pData = null;

    //Copy the message buffer to another buffer so that we can release the
    //former
    try
    {
        //Get a new buffer from the message pool
        pData = getSDMessageBuffer( 0 );

        //Copy the data to the new buffer
        pData.setData( 0, buffer );

        //Create a message request to route the data
        NCRSDMessageRequest pRequest  = (NCRSDMessageRequest)msgReqPool.getObject();

        //Determine whether we should handle the message ourselves or if that should be handled
        //by another handler
        pRequest.setType( (byte)1 );
        pRequest.setMessageBuffer( pData );

        //Peek at the message contents
        //If the message is an envelope
        int []  position     = {0};
        if(buffer.getShortInteger( position ) == 8)
        {
            //Check to see if we have a registered proxy that needs to handle the
            //envelope before we can send it off for processing

            //Read the destination of the envelope
            NCRSDAddress destAddress = new NCRSDAddress();
            try
            {
                destAddress.deserialize( buffer, position );

                //Determine how to process the message buffer.
                //If the destination proxy registered to process notifications in another thread,
                //queue the envelope to the appropriate destination's list
                NCRSDRegisteredProxyProvider regPart = null;
                synchronized(regProxyProviderTreeLock) {
                    regPart = (NCRSDRegisteredProxyProvider)regProxyProviderTree.get( destAddress );
                }

                //If we have a destination proxy/provider,
                //Queue the message to the destination's receive queue
                if(regPart != null)
                    queueEnvelopeToDestination( pRequest, regPart );
                else
                {
                    pRequest.releaseRef();

                    gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                        "messageReceived", "Unable to locate notification interface for destination " +
                        destAddress.toString() );
                }
            }
            catch(Exception ex)
            {
                //Problem reconstructing the address
                pRequest.releaseRef();

                gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                    "messageReceived", "Unable to deserialize address" );
            }
        }
        else
        {
            //Set the connection handler to the message request
            pRequest.setHandler( handler );

            //Queue the request to the list
            messageRequestManager.addRequest( pRequest );
        }
    }
    catch(NCRObjectPoolException ex)
    {
        //Failed to allocate a buffer
        gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
            "messageReceived", "Unable to get an object from a pool" );

        //Return the message buffer
        if(pData != null)
            pData.releaseRef();
    }

    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
        gsClassName, "messageReceived" );
}

/**
 * Forcibly cleanup resources (connection handler, message request threads)
 * and the resources of the parent class.
 */
protected void cleanupResources()
{
    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
        gsClassName, "cleanupResources" );

    //Forcibly clean up all our resources in the case of a severely crippling error
    if(handler != null)
    {
        handler.removeConnectionEventListener();

        gSysTrace.trace( NCRSystemTrace.TM_TRACE,
            gsClassName, "cleanupResources", "Terminating Connection Handler" );

        //Forcibly disconnect the handler
        handler.terminate();
        handler = null;
    }

    //Kill the message request threads
    if(msgReqThreadPool != null)
    {
        gSysTrace.trace( NCRSystemTrace.TM_TRACE,
            gsClassName, "cleanupResources", "Terminating Message Request Pool" );

        msgReqThreadPool.terminate();
        msgReqThreadPool = null;
    }

    //Reset all our resources
    gSysTrace.trace( NCRSystemTrace.TM_TRACE,
        gsClassName, "cleanupResources", "cleanupResources of parent" );

    super.cleanupResources();

    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
        gsClassName, "cleanupResources" );
}

/**
 * Attempt a reconnection to the SD provider using a connection handler if available. If
 * not this method generates a connection handler by default.
 * @return              An error code (0 for success)
 */
protected int reconnect()
{
    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
        gsClassName, "reconnect" );

    //Initialize local variables
    int nRC = 0;

    //If nRefs is 0, then we must be in deallocation stage,
    //return nRC now
    if(nRefs == 0)
    {
        //Trace method
        gSysTrace.trace( NCRSystemTrace.TM_EXIT,
            gsClassName, "reconnect", "nRC = " + nRC );

        //Done
        return nRC;
    }

    //If the SD object has no handler, create one
    if(this.handler == null)
    {
        gSysTrace.trace( NCRSystemTrace.TM_TRACE,
            gsClassName, "reconnect", "Creating Connection Handler" );

        //Create the new handler
        NCRSDInternalTCPConnectionHandler pTemp = new NCRSDInternalTCPConnectionHandler();
        if(pTemp != null)
            nRC = pTemp.connectToSDProvider();
        else
            nRC = 2;

        //If the message processing handler connected,
        //Copy to internal variable
        if(nRC == 0)
            this.handler = pTemp;
        else
        {
            pTemp = null;

            gSysTrace.trace( NCRSystemTrace.TM_WARNING, gsClassName,
                "reconnect", "Failed to connect to SD Provider, nRC = " + nRC );
        }
    }

    //If we have a valid connection handler,
    //Log in to the Service Discovery Provider
    if(nRC == 0)
    {
        //Recreate the message request threads if they were terminated
        if(msgReqThreadPool == null)
            msgReqThreadPool = new NCRSDMessageRequestThreadPool();

        //Register ourself to the connection handler
        this.handler.addConnectionEventListener( this );

        //Clear out the transmit queue for commands
        transmitQueue.initialize();

        //Clear out the list of blocked read/write requests
        messageRequestManager.initialize();

        //Give the connection time to initialize in the case of cached connections
        try { Thread.sleep( 100 ); } catch( Exception e ){}

        //Declare a few working variables
        NCRByteBuffer        pBuf             = null;
        NCRSDMessageRequest  pMsgReqObject    = null;
        NCRSDOnlineResponseRequestTracker requestTracker = null;

        try
        {
            //Declare the tracker object to monitor our request
            requestTracker         = new NCRSDOnlineResponseRequestTracker( nextRequestID() );

            //Add the appendHeader header information to the response
            pBuf = getSDMessageBuffer( 8 );
            pBuf.addShortInteger( (short)1 );
            pBuf.addInteger( requestTracker.getRequestID() );
            pBuf.addByte( (byte)2 );
            pBuf.addByte( (byte)0 );

            //Build the message request
            pMsgReqObject                 = (NCRSDMessageRequest)msgReqPool.getObject();
            pMsgReqObject.setType( (byte)0 );
            pMsgReqObject.setHandler(this.handler);
            pMsgReqObject.setMessageBuffer( pBuf );

            //Don't return the buffer if we fail
            pBuf              = null;

            //Send the request message and wait for the response
            sendMessageAndWait( pMsgReqObject, requestTracker );

            //Get the error status
            nRC = requestTracker.getStatus();
            if(nRC == 0)
            {
                //Copy the initialization data to the internal variable set
                myAddr = requestTracker.getAddress();

                gSysTrace.trace( NCRSystemTrace.TM_TRACE,
                    gsClassName, "reconnect", "SD Proxy connected to SD Provider. Address = " + myAddr.toString() );

                //Toggle the initialized flag
                bInitialized = true;

                //Notify registered parties that communication is restored
                communicationInterruptedOrRestored( 0, false );
            }
            else
            {
                gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                    "reconnect", "Service Discovery Provider failed the initialization" );

                this.handler.terminate();
                this.handler = null;

                //Now clean up our resources
                cleanupResources();
            }
        }
        catch(NCRObjectPoolException oex) {
            nRC                = 2;
            gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName, "reconnect", "Unable to retrieve an object from a pool" );
            if(pBuf != null)
                pBuf.releaseRef();
            pBuf               = null;
            pMsgReqObject      = null;
        }
        catch( NCRSDException bsex ) {
            nRC = bsex.getStatus();
        }
        catch( RuntimeException e ) {
            nRC = 2;
            gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                gsClassName, "reconnect", "Unable to allocate a request tracker." );
        }
    }

    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
        gsClassName, "reconnect", "nRC = " + nRC );

    //Done
    return nRC;
}

/**
 * Notify all locally registered proxies that their communication link has been interrupted or restored
 */
protected void communicationInterruptedOrRestored( int nCause, boolean bInterrupted )
{
    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
        gsClassName, "communicationInterruptedOrRestored" );

    Iterator pIterator = null;

    //Lock the tree while the registered proxies are notified
    synchronized(regProxyProviderTreeLock)
    {
        //Get an iterator to the valid proxies
        pIterator = regProxyProviderTree.values().iterator();

        //If there are elements to process
        if(pIterator != null)
        {
            //Obtain elements from the enumerator
            while(pIterator.hasNext())
            {
                //Get the current proxy provider
                NCRSDRegisteredProxyProvider pInfo = (NCRSDRegisteredProxyProvider)pIterator.next();

                //If the proxy/provider exists,
                //Tell it that communications have been interrupted or restored
                if(pInfo != null)
                {
                    //Notify proxy about the disconnection
                    if(bInterrupted)
                        pInfo.getListener().communicationInterrupted( nCause );
                    else
                        pInfo.getListener().communicationRestored( nCause );

                    pInfo = null;
                }
                else
                    gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                        "communicationInterruptedOrRestored", "Iterator returned a null item even through it said there were more items" );
            }
        }
        else
            gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                "communicationInterruptedOrRestored", "Unable to iterate the proxy/provider tree" );
    }

    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
        gsClassName, "communicationInterruptedOrRestored" );
}

/**
 * Process an envelope message addressed to a locally registered proxy/provider
 */
protected void handleEnvelope( int [] position, NCRByteBuffer message )
{
    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
        gsClassName, "handleEnvelope" );

    //Create a set of variables to hold envelope header data
    NCRSDAddress      msgDestination = new NCRSDAddress();
    NCRSDAddress      src            = new NCRSDAddress();
    int               msgID          = 0;
    int               respID         = 0;
    NCRByteBuffer     msgData        = new NCRByteBuffer();

    //Extract the message sections
    try
    {
        //Get the destination and source now from the buffer
        msgDestination.deserialize( message, position );
        src.deserialize( message, position );

        //Get the encryption byte
        byte bMask           = message.getByte( position );

        //Get the size of the message
        int nMsgLen         = message.getInteger( position );
        msgID               = message.getInteger( position );
        int nSequence       = message.getInteger( position );
        respID              = message.getInteger( position );

        //Now get the appropriate amount of data from the buffer
        message.getData( position, nMsgLen, msgData );

        //Decrypt the message
        decrypt( msgData, 0, bMask );

        //Registered destination data
        NCRSDRegisteredProxyProvider pRegPart = null;

        //Lock the tree before searching to ensure consistency
        synchronized(regProxyProviderTreeLock) {
            pRegPart = (NCRSDRegisteredProxyProvider)regProxyProviderTree.get( msgDestination );
        }

        if(pRegPart != null)
        {
            //Retrieve the receiver
            INCRSDNotificationReceptor proxy = pRegPart.getListener();
            if(proxy != null)
            {
                //If the message is a response,
                //otherwise notify the listener that a message has been received
                if(respID == 0)
                    proxy.messageReceived( src, msgDestination, msgData, msgID, nSequence );
                else
                    proxy.responseReceived( src, msgDestination, msgData, respID );
            }
            else
            {
                gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                    "handleEnvelope", "null notification receptor registered by destination " +
                    msgDestination.toString() );
            }

            //Clean up memory
            proxy = null;
        }
        else
        {
            gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                "handleEnvelope", "Unable to locate notification interface for destination " +
                msgDestination.toString() );
        }

        //Clean up the message object
        msgData     = null;
        pRegPart    = null;
        msgDestination = null;
        src         = null;
    }
    catch( Exception e )
    {
        //A problem retrieving the message contents
        gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
            "handleEnvelope", "Unable to deserialize response data" );
    }

    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
        gsClassName, "handleEnvelope" );
}

/**
 * Handle a provider (locally registered) connection to
 * a consumer notification
 */
protected void handleProviderConnectedMessage( int [] position, NCRByteBuffer message )
{
    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
        gsClassName, "handleProviderConnectedMessage" );

    //Declare working variables
    NCRSDAddress providerAddr = new NCRSDAddress();
    NCRSDAddress proxyAddr = new NCRSDAddress();

    //Registered provider data
    NCRSDRegisteredProxyProvider pRegPart = null;

    //Extract the destination and remote address
    try
    {
        //Add the information to the response
        providerAddr.deserialize( message, position );
        proxyAddr.deserialize( message, position );

        //Lock the tree before searching to ensure consistency
        synchronized(regProxyProviderTreeLock) {
            pRegPart = (NCRSDRegisteredProxyProvider)regProxyProviderTree.get( providerAddr );
        }

        //If the provider exists
        if(pRegPart != null)
        {
            //Retrieve a reference to the listener object
            INCRSDNotificationReceptor proxy = pRegPart.getListener();
            if(proxy != null)
                proxy.connectionMade( proxyAddr );
            else {
                gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                    "handleProviderConnectedMessage", "null notification receptor registered by proxy " +
                    providerAddr.toString() );
            }
        }

        //Clean up memory
        providerAddr = null;
        proxyAddr    = null;
        pRegPart     = null;
    }
    catch(Exception e)
    {
        gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
            "handleProviderConnectedMessage", "Unable to parse response message" );
    }

    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
        gsClassName, "handleProviderConnectedMessage" );
}

/**
 * Handle a consumer (locally registered) connection to
 * a provider notification
 */
protected void handleProxyConnectedMessage( int [] position, NCRByteBuffer message )
{
    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
        gsClassName, "handleProxyConnectedMessage" );

    //Declare working variables
    NCRSDAddress proxyAddr = new NCRSDAddress();
    NCRSDAddress providerAddr = new NCRSDAddress();

    //Registered party data
    NCRSDRegisteredProxyProvider pRegPart = null;

    //Extract the provider and proxy address
    try
    {
        //Add the information to the response
        providerAddr.deserialize( message, position );
        proxyAddr.deserialize( message, position );

        //Lock the tree before searching to ensure consistency
        synchronized(regProxyProviderTreeLock) {
            pRegPart = (NCRSDRegisteredProxyProvider)regProxyProviderTree.get( providerAddr );
        }

        //If the provider exists
        if(pRegPart != null)
        {
            //Retrieve a reference to the listener object
            INCRSDNotificationReceptor provider = pRegPart.getListener();

            if(provider != null)
                provider.connectionMade( proxyAddr );
            else {
                gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                    "handleProxyConnectedMessage", "null notification receptor registered by provider " +
                    providerAddr.toString() );
            }
        }

        //Clean up memory
        proxyAddr    = null;
        providerAddr = null;
        pRegPart     = null;
    }
    catch(Exception e)
    {
        gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
            "handleProxyConnectedMessage", "Unable to parse response" );
    }

    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
        gsClassName, "handleProxyConnectedMessage" );
}

/**
 * Notify all registered proxies/providers that a Service Discovery Proxy went offline
 */
protected void handleSDProxyOffline( int [] position, NCRByteBuffer message )
{
    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
        gsClassName, "handleSDProxyOffline" );

    //The address of the Service Discovery Proxy
    NCRSDAddress SDProxyAddr = new NCRSDAddress();

    //Registered party data
    NCRSDRegisteredProxyProvider pRegPart = null;

    //If we are unable to retrieve the remote address, then don't notify
    //our listeners
    try
    {
        //Try and deserialize the address
        SDProxyAddr.deserialize( message, position );

        //Now notify each of our listeners on how to handle this event
        Iterator                    pIterator   = null;

        //Linked list to hold the remotes that are to be notified of a disconnect
        LinkedList pNotifyList = new LinkedList();

        //Collect the connected remotes while the tree is locked
        synchronized(regProxyProviderTreeLock)
        {
            pIterator = regProxyProviderTree.values().iterator();

            //If there are elements to process
            if(pIterator != null)
            {
                //Obtain elements from the enumerator
                while(pIterator.hasNext())
                    pNotifyList.add( (NCRSDRegisteredProxyProvider)pIterator.next() );
            }
            else
                gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                    "handleSDProxyOffline", "Unable to iterate the proxy/provider tree" );
        }

        //Signal that the SD Proxy is offline
        while(pNotifyList.size() > 0)
        {
            //Get the remote registered part
            pRegPart = (NCRSDRegisteredProxyProvider)pNotifyList.removeFirst();

            //Notify the listener about the disconnect
            pRegPart.getListener().sdProxyOffline( SDProxyAddr );
        }
    }
    catch(Exception e)
    {
        gSysTrace.trace( NCRSystemTrace.TM_WARNING, gsClassName,
            "handleSDProxyOffline", "Malformed SD Proxy Offline event message, ignorning" );
    }

    //We don't need the address of the SD proxy anymore
    SDProxyAddr = null;

    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
        gsClassName, "handleSDProxyOffline" );
}

/**
 * Handle a message indicating that the partner of a registered party disconnected
 */
protected void handleUserPartnerDisconnected( int [] position, NCRByteBuffer message )
{
    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
        gsClassName, "HandleUserPartnerDisconnected" );

    //Declare working variables
    NCRSDAddress proxyAddr = new NCRSDAddress();
    NCRSDAddress partnerAddr = new NCRSDAddress();

    //Registered party data
    NCRSDRegisteredProxyProvider pRegPart = null;

    //Extract the destination and remote address
    try
    {
        //Add the information to the response
        proxyAddr.deserialize( message, position );
        partnerAddr.deserialize( message, position );

        //Lock the tree before searching to ensure consistency
        synchronized(regProxyProviderTreeLock) {
            pRegPart = (NCRSDRegisteredProxyProvider)regProxyProviderTree.get( proxyAddr );
        }

        //If the provider exists
        if(pRegPart != null)
        {
            //Retrieve a reference to the listener object
            INCRSDNotificationReceptor proxy = pRegPart.getListener();
            if(proxy != null)
                proxy.connectionLost( partnerAddr );
            else {
                gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                    "HandleUserPartnerDisconnected", "null notification receptor registered by provider " +
                    proxyAddr.toString() );
            }
        }
    }
    catch(Exception e)
    {
        gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
            "HandleUserPartnerDisconnected", "Unable to parse response" );
    }

    //Clean up memory
    proxyAddr = null;
    partnerAddr = null;
    pRegPart = null;

    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
        gsClassName, "HandleUserPartnerDisconnected" );
}

/**
 * Queue an envelope request to an appropriate destination
 */
protected void queueEnvelopeToDestination( NCRSDMessageRequest req, NCRSDRegisteredProxyProvider pRegPart )
{
    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_ENTRY,
        gsClassName, "queueEnvelopeToDestination" );

    //If the destination's flags request it, hand the request to the message request manager,
    //otherwise queue it to the destination's own request list
    if((pRegPart.getFlags() & 1) != 0)
        messageRequestManager.addRequest( req );
    else
    {
        //Get the request list with the destination proxy
        NCRSDMessageRequestList pList = pRegPart.getRequestList();
        if(pList != null)
        {
            //Lock the request list to perform the logic associated with adding the list as well
            //as assigning a thread to process it
            pList.getExclusiveAccess();

            //Queue the request to the list
            pList.addRequest( req );

            //If this list is not being processed by a thread, get one to process it
            if(!pList.isBeingProcessed())
            {
                NCRSDMessageRequestThread pThread = null;

                try
                {
                    //Initialize the thread and start processing the list
                    pThread = (NCRSDMessageRequestThread)msgReqThreadPool.getObject();
                    pThread.startProcessing( pList );
                }
                catch(NCRObjectPoolException pex) {
                    gSysTrace.trace( NCRSystemTrace.TM_ERROR,
                        gsClassName, "queueEnvelopeToDestination", "Unable to get a thread to process a request list" );
                }
            }

            //Unlock the message request list
            pList.releaseExclusiveAccess();
        }
        else
        {
            gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName,
                "queueEnvelopeToDestination", "Proxy/provider data object has a null request list." );
        }
    }

    //Trace method
    gSysTrace.trace( NCRSystemTrace.TM_EXIT,
        gsClassName, "queueEnvelopeToDestination" );
}
}
