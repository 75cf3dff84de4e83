/*
 * A pooled object that owns one daemon worker thread, which works through one request list at a
 * time. startProcessing stores the list, marks it as beginning and sets an event. The worker waits
 * on that event and on its termination event. When signalled, it pulls the requests one by one and
 * processes each with the list lock released. It then marks the list complete, clears the event
 * and releases a reference on the owning object. A second startProcessing call made while a list
 * is still assigned is logged and ignored.
 */
package com.norsarel.retail.service;

import com.norsarel.retail.synch.ANCRSynch;
import com.norsarel.retail.synch.NCREvent;
import com.norsarel.retail.synch.NCRWaitMany;
import com.norsarel.retail.system.NCRSystem;
import com.norsarel.retail.system.NCRSystemTrace;
import com.norsarel.retail.util.ANCRPoolObject;
import com.norsarel.retail.util.ANCRWorkerThread;

public class NCRSDMessageRequestThread extends ANCRPoolObject
{
   protected static final NCRSystemTrace gSysTrace       = NCRSystem.getNCRSystemTrace();
   private    static final String        gsClassName     = "NCRSDMessageRequestThread";

   private ProcessingThread processingThread = null;

   public NCRSDMessageRequestThread ()
   {
      gSysTrace.trace( NCRSystemTrace.TM_ENTRY, gsClassName, "NCRSDMessageRequestThread" );

      // The worker is created and started in the constructor, so each pooled object has a live
      // thread waiting for work for as long as it exists.
      processingThread = new ProcessingThread( this );
      processingThread.start();

      gSysTrace.trace( NCRSystemTrace.TM_EXIT, gsClassName, "NCRSDMessageRequestThread" );
   } // NCRSDMessageRequestThread

   public synchronized boolean isCurrentThread ()
   {
      return processingThread.isCurrentThread();
   } // isCurrentThread

   public void startProcessing( NCRSDMessageRequestList reqList )
   {
      processingThread.startProcessing( reqList );
   } // startProcessing

   public void stop()
   {
      processingThread.stop();
   } // stop

   // -----------------------------------------------------------

   /**
    * Worker thread that processes the requests of a request list.
    */
   private static class ProcessingThread extends ANCRWorkerThread
   {
      /**
       * Set by startProcessing and reset by the worker after it finishes a list, so the next wait
       * blocks until new work arrives.
       */
      private NCREvent                  signal   = null;
      /**
       * Non-null while a list is assigned. The worker clears it when the list is done, and only
       * then does startProcessing accept another list.
       */
      private NCRSDMessageRequestList reqList  = null;
      /**
       * After each completed list, one reference on this owner is released, so the owner can go
       * back to its pool.
       */
      private NCRSDMessageRequestThread owner    = null;

      public ProcessingThread( NCRSDMessageRequestThread owner )
      {
         super();

         this.owner = owner;

         // the following event will be set when an list of requests become ready to process
         signal = new NCREvent();

         reqList  = null;

         // This is a daemon thread, so a worker that is still waiting does not keep the JVM
         // running.
         thread.setDaemon( true );
      } // ProcessingThread

      public void startProcessing( NCRSDMessageRequestList reqList )
      {
         gSysTrace.trace( NCRSystemTrace.TM_ENTRY, gsClassName, "startProcessing" );

         // Work is accepted only when the worker is idle and the list is non-null. Each other case
         // is traced as an error and changes nothing.
         if ( this.reqList == null &&
              reqList != null )
         {
            this.reqList = reqList;
            // The list is marked as beginning before the event is set, so the worker never sees a
            // list that has not yet been marked.
            this.reqList.processingBeginning();
            signal.setEvent();
         }
         else if ( this.reqList != null )
            gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName, "startProcessing", "Processing requested while processing in progress" );
         else
            gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName, "startProcessing", "Processing requested for a null request list" );

         gSysTrace.trace( NCRSystemTrace.TM_EXIT, gsClassName, "startProcessing" );
      } // startProcessing

      protected void threadBody()
      {
         NCRSDMessageRequest req = null;
         ANCRSynch[]           signals = new ANCRSynch[2];
         NCRWaitMany           waitList = null;
         int                   nResult = 0;

         gSysTrace.trace( NCRSystemTrace.TM_ENTRY, gsClassName, "threadBody", thread.toString() );

         // The wait result is the index of the event that fired: 0 ends the loop and 1 starts
         // processing.
         signals[0] = evtShouldTerminate;
         signals[1] = signal;

         waitList = new NCRWaitMany( signals );

         while ( true )
         {
            // With a timeout of -1, the worker waits until one of the two events fires.
            nResult = waitList.waitOnList( -1 );
            if ( nResult == 0 ) // signals[0] is our termination event
            {
               gSysTrace.trace( NCRSystemTrace.TM_TRACE, gsClassName, "threadBody", "Termination signaled" );
               gSysTrace.trace( NCRSystemTrace.TM_EXIT, gsClassName, "threadBody", thread.toString() );
               break;
            }
            else if ( nResult == 1 ) // signals[1] is our processing event
            {
               if ( reqList != null )
               {
                  gSysTrace.trace( NCRSystemTrace.TM_TRACE, gsClassName, "threadBody", "Processing signaled: this.reqList = " + reqList.toString() );

                  // The list lock is held only while a request is pulled. It is released around
                  // processRequest, so other threads can reach the list while a slow request runs.
                  reqList.getExclusiveAccess();

                  // pull all the requests off of the list
                  while ( (req = reqList.pullNextRequest()) != null )
                  {
                     reqList.releaseExclusiveAccess();

                     // The request is its own request object, so it passes itself to
                     // processRequest.
                     req.processRequest( req );

                     // release our reference to the processed request
                     req.releaseRef();

                     req = null;

                     reqList.getExclusiveAccess();
                  }

                  // everything is processed
                  NCRSDMessageRequestList tempReqList = reqList;

                  // The field is cleared while the lock is still held, so the worker is idle again
                  // before the list is marked complete.
                  reqList = null;

                  gSysTrace.trace( NCRSystemTrace.TM_TRACE, gsClassName, "threadBody", "Processing completed: reqList = " + tempReqList.toString() );

                  tempReqList.processingComplete();

                  // Without this reset, the event would stay set and the next wait would return 1
                  // at once, with no list assigned.
                  signal.resetEvent();

                  // This releases the lock taken by the last pull, the one that returned null.
                  tempReqList.releaseExclusiveAccess();

                  // processing is done, release the owner
                  owner.releaseRef();
               }
               else
                  gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName, "threadBody", "Processing signaled with a null request list" );
            }
            else
            {
               // A failed wait is only traced, and the loop waits again straight away.
               gSysTrace.trace( NCRSystemTrace.TM_ERROR, gsClassName, "threadBody", "waitList.waitOnList() failed - will try again" );
            }
         }
      } // threadBody
   } // class ProcessingThread
}
