/*
 * Starts and stops configured modules by run level through a singleton created on the first
 * startModules call. init turns each subkey of the "NCRLoader" configuration key, except
 * "Configuration", into an NCRLoadModule and sorts them by ascending run level. startLevel starts
 * every module with a run level at or below the requested one. It then waits until each has
 * reported running to this listener, or until a timeout. stopLevel stops modules in reverse start
 * order down to the requested level. Once none remain, the singleton is dropped and shared
 * services are terminated.
 */
package com.norsarel.retail.system;

import com.norsarel.retail.config.ANCRConfigDataKey;
import com.norsarel.retail.config.NCRConfigData;
import com.norsarel.retail.diags.NCRDataCapMaster;
import com.norsarel.retail.service.NCRServiceDiscoveryProxy;
import com.norsarel.retail.synch.NCREvent;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * NCRLoader will load and start all other modules in the system, ordered by
 * run level.  It monitors each module's lifecycle by attaching its listener
 * to each loaded module.
 */

public class NCRLoader implements INCRRunnableModuleExtListener
{
   protected static final NCRSystemTrace gSysTrace       = NCRSystem.getNCRSystemTrace();
   private    static final String        gsClassName     = "NCRLoader";
   public  static final int INVALID_VALUE                = -1;
   public  static final int TIME_OUT            = 2000;
   /**
    * Name of the subkey that does not describe a module
    */
   public  static final String CONFIGURATION_KEY         = "Configuration";


   /**
    * These match the run states set by ANCRRunnableModuleExt.
    */
   public static final int STATE_STOPPED = 1;
   public static final int STATE_STARTING = 2;
   public static final int STATE_RUNNING = 3;

   private NCRModuleLoader                moduleLoader        = null;
   /**
    * Sorted by ascending run level and consumed from the head.
    */
   private LinkedList                     listModulesToLoad   = new LinkedList();
   /**
    * Started modules are added at the head, so the most recently started module is stopped first.
    */
   private LinkedList                     listModulesToUnload = new LinkedList();
   /**
    * Counts modules started but not yet reported running, plus one held by startLevel itself while
    * it is starting modules.
    */
   private int                            nModuleCount        = 0;
   private NCREvent                       evtReady            = new NCREvent();


   /** 
    * singleton instance of this class
    */ 
   private static NCRLoader s_NCRLoader = null;     

   
   private NCRLoader()
   {
   }
   
   private void init()
   {
      moduleLoader = NCRSystem.getNCRSystem().getModuleLoader();
      
      
      try
      {
         NCRConfigData config = NCRSystem.getNCRSystem().getConfigData();

         if(config != null)
         {

            ANCRConfigDataKey  ConfigKey = config.openKey(gsClassName);
            if(ConfigKey != null)
            {
               Iterator iter   = ConfigKey.iterateSubkeys();

               while((iter != null) && (iter.hasNext()))
               {
                  String sName = (String)iter.next();

                  // The "Configuration" subkey holds settings rather than a module, so it is
                  // skipped.
                  if(!CONFIGURATION_KEY.equals(sName))
                  {
                     ANCRConfigDataKey  LoaderKey = ConfigKey.openSubkey(sName);

                     if(LoaderKey != null)
                     {
                        NCRLoadModule newModule = new NCRLoadModule();

                        if(newModule.init(LoaderKey, this) == true)
                        {
                           listModulesToLoad.add(newModule);
                        }
                        // The subkey is closed whether or not the module was accepted.
                        LoaderKey.closeKey();
                     }
                  }
               }
               ConfigKey.closeKey();
               // Collections.sort is stable, so modules with equal run levels keep their
               // configuration order.
               Collections.sort(listModulesToLoad, new NCRModuleComparator());
            }
         }
      }
      catch(Exception e)
      {
      }
   }

   /**
    * count a module being started
    */
   synchronized void addModuleCount()
   {
      nModuleCount += 1;
   }

   /**
    * a module has finished starting; signal when none are left
    */
   synchronized void removeModuleCount()
   {
      // Keeps the count from going below zero when a module reports running after waitForStarted
      // has already reset it.
      if(nModuleCount <= 0)
      {
         return;
      }
      nModuleCount -= 1;
      if(nModuleCount == 0)
      {
         evtReady.setEvent();
      }
   }

   private boolean waitForStarted()
   {
      boolean retVal = false;
      try
      {
         // The result is returned, but startLevel ignores it, so a timeout does not stop the next
         // level.
         retVal = evtReady.waitEvent(30000);
      }
      catch(Exception e)
      {
      }

      synchronized(this)
      {
         // The count and event are reset whether or not the wait timed out, so the next level
         // starts from zero.
         nModuleCount = 0;
         evtReady.resetEvent();
      }

      return(retVal);
   }

   private boolean startLevel(int nLevel)
   {
      boolean retVal    = true;
      boolean bContinue = true;

      // startLevel holds its own count so the event cannot fire mid-loop. For two modules that
      // report running at once: 1, 2, 1, 2, 1, and the final removal reaches 0 and sets the event.
      addModuleCount();
      while(bContinue == true)
      {
         if(listModulesToLoad.isEmpty())
         {
            bContinue = false;
         }
         else
         {
            NCRLoadModule module = (NCRLoadModule)(listModulesToLoad.getFirst());
            // Because the list is sorted, the first module above the level ends the loop. For
            // levels [1,1,3] and nLevel 2, two modules start and the level-3 module stays queued.
            if(module.nRunLevel <= nLevel)
            {
               listModulesToUnload.addFirst(listModulesToLoad.removeFirst());
               // The module is counted before start because it may report running from within
               // start. A module that fails to start never reports running, so its count is
               // taken back.
               addModuleCount();
               if(!module.start())
               {
                  removeModuleCount();
               }
            }
            else
            {
               bContinue = false;
            }
         }
      }
      removeModuleCount();

      waitForStarted();

      // Always returns true, even when the wait timed out.
      return(retVal);
   }

   private boolean stopLevel(int nLevel)
   {
      boolean bContinue = true;

      while(bContinue == true)
      {
         if(listModulesToUnload.isEmpty())
         {
            bContinue = false;
         }
         else
         {
            NCRLoadModule module = (NCRLoadModule)(listModulesToUnload.getFirst());
            // The unload list holds the most recent modules first. Started levels 1, 2 and 3 give
            // [3,2,1], and stopLevel(2) stops 3 and 2 and leaves 1.
            if(module.nRunLevel >= nLevel)
            {
               listModulesToUnload.removeFirst();
               module.stop();
            }
            else
            {
               bContinue = false;
            }
         }
      }

         return(true);
   }

   /**
    * return true if no modules remain to be unloaded
    */
   private boolean listEmpty()
   {
      return(listModulesToUnload.size() == 0);
   }


   /**
    * This call is used to start all modules running at the specified run level
    */
   public static boolean startModules(int iRunLevel)
   {
      boolean bRetVal = true;

      if(s_NCRLoader == null)
      {
         //create the new instance
         s_NCRLoader = new NCRLoader();

         //initialize the moduleLoader
         s_NCRLoader.init();
      }

      // If startModules was never called, stopModules does nothing.
      bRetVal = s_NCRLoader.startLevel(iRunLevel);


      return(bRetVal);
   }


   /**
    * This call is used to stop all modules running at or above the specified run level.
    */
   public static boolean stopModules(int iRunLevel)
   {
      gSysTrace.trace( NCRSystemTrace.TM_ENTRY, gsClassName, "stopModules" );

      boolean bRetVal = true;

      if(s_NCRLoader != null)
      {
         gSysTrace.trace( NCRSystemTrace.TM_TRACE, gsClassName, "stopModules", "Stopping modules at run level " + iRunLevel );

         s_NCRLoader.stopLevel(iRunLevel);

         // Shared services are terminated only after every started module has been stopped.
         if(s_NCRLoader.listEmpty())
         {
            // Clearing the singleton makes the next startModules read the configuration again.
            s_NCRLoader = null;

            gSysTrace.trace( NCRSystemTrace.TM_TRACE, gsClassName, "stopModules", "Terminating NCRDataCapMaster" );
            try
            {
               NCRDataCapMaster.getMaster().terminate();
            }
            catch ( Exception x )
            {
            }

            gSysTrace.trace( NCRSystemTrace.TM_TRACE, gsClassName, "stopModules", "Terminating NCRConfigData" );
            NCRSystem.getNCRSystem().getConfigData().terminate();

            gSysTrace.trace( NCRSystemTrace.TM_TRACE, gsClassName, "stopModules", "Terminating NCRServiceDiscovery (legacy)" );
            NCRSystem.getNCRSystem().getServiceDiscovery().terminate();

            gSysTrace.trace( NCRSystemTrace.TM_TRACE, gsClassName, "stopModules", "Terminating NCRServiceDiscoveryProxy" );
            NCRServiceDiscoveryProxy.freeInstance();

            int nThreads = Thread.activeCount();
            int nThreadArraySize = 0;
            int nCount = 0;
            // Polls at most 10 times with a 100 ms sleep, about one second in all, for the active
            // thread count to fall to 3 or below.
            while ( nThreads > 3 && nCount < 10 )
            {
               try
               {
                  Thread.sleep( 100 );
               } catch ( Throwable ex )
               {
               }
               nThreads = Thread.activeCount();
               nCount++;
            }
            try
            {
               nThreads = Thread.activeCount();
               if ( nThreads > 3 )
               {
                  Thread threadArray[] = new Thread[nThreads];
                  // Thread.enumerate may fill fewer slots than the array holds, which is why null
                  // entries are skipped below.
                  Thread.enumerate( threadArray );
                  gSysTrace.trace( NCRSystemTrace.TM_TRACE, gsClassName, "stopModules", "Active Threads, " + (nThreads - 2) + " remain");
                  for ( int iTArray = 0; iTArray < threadArray.length; iTArray++ )
                  {
                     if ( threadArray[iTArray] != null )
                        gSysTrace.trace( NCRSystemTrace.TM_TRACE, gsClassName, "stopModules", "  Thread " + threadArray[iTArray].getName() );
                  }
               }
            } catch ( Exception ex )
            {
            }
         }
      }

      gSysTrace.trace( NCRSystemTrace.TM_EXIT, gsClassName, "stopModules" );

      return(bRetVal);
   }


   /**
    * This is called when the state of a loaded module changes
    */
   public void runnableStateChange(int nID, int nState)
   {
      // Only the running state is counted. Each report, including the one a disabled module makes,
      // removes one from the pending count.
      if(nState == STATE_RUNNING)
      {
         removeModuleCount();
      }
   }

}
