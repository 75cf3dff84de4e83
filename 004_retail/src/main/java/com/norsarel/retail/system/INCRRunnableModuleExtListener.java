package com.norsarel.retail.system;

/**
 * Listener for the run state changes of an ANCRRunnableModuleExt.
 */
public interface INCRRunnableModuleExtListener
{
   /**
    * Called when a module changes its run state.
    *
    * @param nID    ID of the module.
    * @param nState New state: 0 new, 1 stopped, 2 starting, 3 running.
    */
   void runnableStateChange(int nID, int nState);
}
