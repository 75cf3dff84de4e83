/*
 * Stands in for the factory of a platform module that NCRLoader starts (a module listed under the
 * "NCRLoader" config key with this class as its moduleName): it makes LoadableModules for
 * NCRModuleLoader and keeps the ones it made until they are destroyed.
 */
package com.norsarel.stubs.loader;

import com.norsarel.retail.system.INCRLoadableModuleFactory;

import java.util.LinkedList;

/**
 * Factory of LoadableModules.
 */
public class LoadableModuleFactory implements INCRLoadableModuleFactory
{
   /** The modules made by every factory of this class and not yet destroyed */
   private static LinkedList<LoadableModule> gllModules = new LinkedList<LoadableModule>();

   /**
    * Returns the modules made and not yet destroyed, in the order they were made.
    */
   public static synchronized LinkedList<LoadableModule> getModules()
   {
      return new LinkedList<LoadableModule>(gllModules);
   }

   public Object createModule(Class baseClass, int nInterface) throws Exception
   {
      LoadableModule module = new LoadableModule(nInterface);
      synchronized (LoadableModuleFactory.class)
      {
         gllModules.add(module);
      }
      return module;
   }

   public void destroyModule(Object module)
   {
      synchronized (LoadableModuleFactory.class)
      {
         gllModules.remove(module);
      }
   }
}
