/*
 * Pools NCRSDMessageRequestThread objects. The constructor passes 1 to the base pool and enables
 * garbage collection with two values. terminate disables that collection before emptying the pool,
 * so nothing else removes objects while the pool is being drained. emptyPool takes every thread,
 * both in use and available, detaches it from the pool and stops it.
 */
package com.norsarel.retail.service;

import com.norsarel.retail.util.ANCRObjectPool;
import com.norsarel.retail.util.ANCRPoolObject;

public class NCRSDMessageRequestThreadPool extends ANCRObjectPool
{
   public NCRSDMessageRequestThreadPool ()
   {
      super( 1 );

      enableGarbageCollection( 150000,
                               300000 );
   } // NCRSDMessageRequestThreadPool

   public void terminate ()
   {
      disableGarbageCollection();

      emptyPool();
   } // terminate

   /**
    * Removes and stops every thread, in use or available.
    */
   public void emptyPool()
   {
      NCRSDMessageRequestThread thread = null;

      // The available list is locked first and the in-use list inside it, so both lists stay fixed
      // while every thread is drained.
      synchronized( llAvailableObjs )
      {
         synchronized( llInUseObjs )
         {
            while ( llInUseObjs.size() > 0 )
            {
               thread = (NCRSDMessageRequestThread)llInUseObjs.removeFirst();
               // Each thread is detached from the pool before it is stopped, so a reference
               // released later cannot return it to this pool.
               thread.setPool( null );
               thread.stop();
               thread = null;
            }

            while ( llAvailableObjs.size() > 0 )
            {
               thread = (NCRSDMessageRequestThread)llAvailableObjs.removeFirst();
               thread.setPool( null );
               thread.stop();
               thread = null;
            }
         }
      }
   } // emptyPool

   /**
    * Creates an NCRSDMessageRequestThread.
    */
   protected ANCRPoolObject createObject()
   {
      return new NCRSDMessageRequestThread();
   } // createObject
}
