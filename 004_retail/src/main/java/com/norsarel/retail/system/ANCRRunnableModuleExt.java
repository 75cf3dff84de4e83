/*
 * A base for worker-thread modules that keeps a run state from 0 to 3 and reports each change to
 * at most one listener. NCRLoader names 1 stopped, 2 starting and 3 running, and 0 is the state
 * before init. start is allowed only from state 0 or 1 and sets state 2. stop is allowed from
 * state 0, 2 or 3 and sets state 1. init stores the ID, run level and parameters and names the
 * thread.
 */
package com.norsarel.retail.system;

import com.norsarel.retail.util.ANCRWorkerThread;

/**
 * Base Class for all runnable modules
 */

public abstract class ANCRRunnableModuleExt extends ANCRWorkerThread
{
   int                         nRunState   = 0;
   int                         nID         = 0;
   int                         nRunLevel   = 0;
   INCRRunnableModuleExtListener Listener    = null;
   String                      sParameters = null;

   public synchronized void start()
   {
      // We will only start if in the init/stopped state
      if((nRunState == 0)  ||
         (nRunState == 1))

      {
         // The state is set to 2 before the thread starts, so the listener sees starting first.
         // Nothing in this class sets state 3.
         setState(2);
         super.start();
      }
   }

   public synchronized void stop()
   {
      // We will stop only if not already stopped
      if( (nRunState == 0) ||
          (nRunState == 2) ||
          (nRunState == 3))
      {
         // The thread is stopped before the state changes to 1, so a listener that sees stopped
         // finds the thread already stopped.
         super.stop();
         setState(1);
      }
   }

   public synchronized boolean init(int nID, int nRunLevel, String sParameters)
   {
      boolean bRetVal = false;

      // We will only initialize if in the init/stopped state
      if((nRunState == 0) ||
         (nRunState == 1))
      {
         this.sParameters = sParameters;
         this.nRunLevel   = nRunLevel;
         this.nID         = nID;
         // The thread name joins toString, the ID and the run level. For example, ID 0 and run
         // level 5 give a name ending in "-0-5".
         super.setName(toString() + "-" + this.nID + "-" + this.nRunLevel);

         // Set the state to stopped, if we have just been instantiated
         if(nRunState == 0)
         {
            // A module being initialised again from state 1 keeps its state, and no listener is
            // notified.
            setState(1);
         }
         bRetVal = true;
      }

      return (bRetVal);
   }

   public int getState()
   {
      return(nRunState);
   }

   public int getID()
   {
      return(nID);
   }

   /**
    * Only one listener can be attached. Adding the same listener again returns true, and adding a
    * different one returns false.
    */
   public synchronized boolean addListener(INCRRunnableModuleExtListener listener)
   {
      boolean retval = false;

      if (Listener == null)
      {
         Listener = listener;
         retval   = true;
      }
      else
      {
         if (Listener == listener)
           retval = true;
      }

      return(retval);
   }

   public synchronized boolean removeListener(INCRRunnableModuleExtListener listener)
   {
      boolean retval = false;

      if (Listener == listener)
      {
         Listener = null;
         retval   = true;
      }

      return(retval);
   }

   /**
    * A call that repeats the current state, or gives a value outside 0 to 3, changes nothing and
    * returns false. The listener is called while this object's lock is held.
    */
   public synchronized boolean setState(int nState)
   {
      boolean retval = false;


      if ((nState != nRunState) &&
          (nState >= 0)         &&
          (nState <= 3))
      {
         nRunState = nState;

         if (Listener != null)
         {
            Listener.runnableStateChange(nID, nRunState);
         }
         retval = true;
      }

      return(retval);
  }
}
