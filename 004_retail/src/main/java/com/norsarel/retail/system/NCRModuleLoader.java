package com.norsarel.retail.system;

import java.util.HashMap;

/**
 * Loads modules through factories. The module name is the class name of an
 * INCRLoadableModuleFactory; one factory of that class is created per factory ID, and it creates
 * the modules. A factory is destroyed when the last module it created is unloaded. Every access to
 * the map holds lock.
 */
public class NCRModuleLoader
{
   private static final NCRSystemTrace gSysTrace =
   NCRSystem.getNCRSystemTrace();

   private static final String gsClassName = "NCRModuleLoader";

   private HashMap moduleInfos;
   private Object lock;

   public NCRModuleLoader()
   {
      moduleInfos = null;
      lock = new Object();
   }//constructor

   /**
    * Prepares the loader for use.
    */
   public void initialize()
   {
      gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "initialize");

      synchronized (lock)
      {
         if (moduleInfos == null)
         {
            moduleInfos = new HashMap();
         }
      }

      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "initialize");
   }//initialize

   /**
    * Loads a module.
    * 
    * @param sModuleName
    *           Class name of the module's factory.
    * @param sFactoryID
    *           ID of the factory; the factory is created on first use.
    * @param baseClass
    *           Class or interface the module must be an instance of.
    * @param nInterface
    *           Number of the interface (or instance) requested.
    * @exception Exception
    *               If the factory or the module cannot be created, or the module is not an
    *               instance of baseClass.
    * 
    * @return Object The module.
    */
   public Object loadModule(String sModuleName, String sFactoryID, Class baseClass, int nInterface) throws Exception
   {
      gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "loadModule");
      if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
      {
         gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "loadModule", 
               "sModuleName = " + sModuleName + ", sFactoryID = " + sFactoryID + ", nInterface = " + nInterface);
      }

      Object module = null;

      synchronized (lock)
      {
         NCRMLModuleInfo moduleInfo = (NCRMLModuleInfo) moduleInfos.get(sModuleName);
         if (moduleInfo == null)
         {
            moduleInfo = new NCRMLModuleInfo(sModuleName);
            moduleInfos.put(sModuleName, moduleInfo);
         }

         try
         {
            NCRMLFactoryInfo factoryInfo = moduleInfo.getFactory(sFactoryID);
            if (factoryInfo == null)
            {
               factoryInfo = moduleInfo.createFactory(sFactoryID);
            }

            module = factoryInfo.getFactory().createModule(baseClass, nInterface);
            if (!baseClass.isInstance(module))
            {
               if (module != null)
               {
                  factoryInfo.getFactory().destroyModule(module);
               }
               throw new ClassCastException("Module is not a " + baseClass.getName());
            }
            factoryInfo.moduleCreated();
         }
         catch (Exception e)
         {
            if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_ERROR))
            {
               gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "loadModule", 
                     "Could not load module, exception = " + e);
            }
            throw e;
         }
         finally
         {
            if (moduleInfo.getFactoryCount() == 0)
            {
               moduleInfos.remove(sModuleName);
            }
         }
      }

      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "loadModule");

      return module;
   }//loadModule

   /**
    * Unloads a module loaded by loadModule.
    * 
    * @param sModuleName
    *           Class name of the module's factory.
    * @param sFactoryID
    *           ID of the factory.
    * @param module
    *           The module.
    */
   public void unloadModule(String sModuleName, String sFactoryID, Object module)
   {
      gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "unloadModule");
      if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
      {
         gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "unloadModule", 
               "sModuleName = " + sModuleName + ", sFactoryID = " + sFactoryID);
      }

      synchronized (lock)
      {
         NCRMLModuleInfo moduleInfo = (NCRMLModuleInfo) moduleInfos.get(sModuleName);
         NCRMLFactoryInfo factoryInfo = (moduleInfo == null) ? null : moduleInfo.getFactory(sFactoryID);

         // An unknown module or factory is traced and ignored.
         if (factoryInfo != null)
         {
            try
            {
               factoryInfo.getFactory().destroyModule(module);
            }
            catch (Exception e)
            {
               if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_ERROR))
               {
                  gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "unloadModule", 
                        "Could not destroy module, exception = " + e);
               }
            }

            if (factoryInfo.moduleDestroyed() == 0)
            {
               moduleInfo.destroyFactory(sFactoryID);
               if (moduleInfo.getFactoryCount() == 0)
               {
                  moduleInfos.remove(sModuleName);
               }
            }
         }
         else if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_ERROR))
         {
            gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "unloadModule", 
                  "Module not loaded");
         }
      }

      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "unloadModule");
   }//unloadModule
}// class NCRModuleLoader
