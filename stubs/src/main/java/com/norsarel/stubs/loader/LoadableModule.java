/*
 * Stands in for a platform module that NCRLoader starts: a runnable module that reports running
 * once its thread runs and ends its thread when stopped.
 */
package com.norsarel.stubs.loader;

import com.norsarel.retail.system.ANCRRunnableModuleExt;

/**
 * A module made by LoadableModuleFactory.
 */
public class LoadableModule extends ANCRRunnableModuleExt
{
   /** The interface number the module was made for */
   private int nInterface;

   /** The parameters the module was initialised with */
   private String sModuleParameters;

   LoadableModule(int nInterface)
   {
      this.nInterface = nInterface;
   }

   public int getInterfaceNumber()
   {
      return nInterface;
   }

   public String getParameters()
   {
      return sModuleParameters;
   }

   public synchronized boolean init(int nID, int nRunLevel, String sParameters)
   {
      sModuleParameters = sParameters;
      return super.init(nID, nRunLevel, sParameters);
   }

   protected void threadBody()
   {
      setState(3);
      evtShouldTerminate.waitEvent(-1L);
   }
}
