package com.norsarel.retail.system;

import java.util.HashMap;

/**
 * Tracks factories created from one factory class name, keyed by factory ID. Every access to the
 * map holds lock.
 */
class NCRMLModuleInfo
{
   private static final NCRSystemTrace gSysTrace =
   NCRSystem.getNCRSystemTrace();

   private static final String gsClassName = "NCRMLModuleInfo";

   private String sClassName;
   private HashMap loadedFactories;
   private Object lock;

   NCRMLModuleInfo(String sClassName)
   {
      this.sClassName = sClassName;
      loadedFactories = new HashMap();
      lock = new Object();
   }//constructor

   /**
    * Creates a factory with the given name.
    * 
    * @param sFactoryID
    *           ID of the factory to create.
    * @exception Exception
    *               If it is unable to create a factory.
    * 
    * @return NCRMLFactoryInfo The newly created factory.
    */
   NCRMLFactoryInfo createFactory(String sFactoryID) throws Exception
   {
      gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "createFactory");
      if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
      {
         gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "createFactory", 
               "sFactoryID = " + sFactoryID);
      }

      NCRMLFactoryInfo retval = null;

      synchronized (lock)
      {
         try
         {
            // Each factory is a new instance of the same class. The class needs an accessible
            // no-argument constructor and must implement INCRLoadableModuleFactory; otherwise the
            // exception is traced and rethrown.
            INCRLoadableModuleFactory factory = (INCRLoadableModuleFactory)Class.forName(sClassName).newInstance();
            retval = new NCRMLFactoryInfo(sFactoryID, factory);
            // Stored under the ID reported by the info object; an existing entry with that ID is
            // replaced.
            loadedFactories.put(retval.getFactoryID(), retval);
         }//try
         catch (Exception e)
         {
            if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_ERROR))
            {
               gSysTrace.trace(NCRSystemTrace.TM_ERROR, gsClassName, "createFactory", 
                     "Could not create factory, class = " + sClassName);
            }
            // Nothing is added to the map when creation fails.
            throw e;
         }
      }

      if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_EXIT))
      {
         gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "createFactory", 
               "factory info = " + retval);
      }

      return retval;
   }//createFactory

   /**
    * Destroys a the factory with the given name.
    * 
    * @param sFactoryID
    *           The name of the factory to remove.
    */
   void destroyFactory(String sFactoryID)
   {
      gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "destroyFactory");
      if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
      {
         gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "destroyFactory", 
               "sFactoryID = " + sFactoryID);
      }

      synchronized (lock)
      {
         // Removing an unknown ID does nothing.
         loadedFactories.remove(sFactoryID);
      }

      gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "destroyFactory");
   }//destroyFactory

   /**
    * Retrieves the factory with the given ID.
    * 
    * @param sFactoryID
    *           ID of the factory to retrieve.
    * 
    * @return NCRMLFactoryInfo The factory if it could be found, <code>null</code> otherwise.
    */
   NCRMLFactoryInfo getFactory(String sFactoryID)
   {
      gSysTrace.trace(NCRSystemTrace.TM_ENTRY, gsClassName, "getFactory");
      if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_TRACE))
      {
         gSysTrace.trace(NCRSystemTrace.TM_TRACE, gsClassName, "getFactory", 
               "sFactoryID = " + sFactoryID);
      }

      NCRMLFactoryInfo retval = null;

      synchronized (lock)
      {
         // Returns null when no factory with this ID is registered.
         retval = (NCRMLFactoryInfo) loadedFactories
         .get(sFactoryID);
      }

      if (gSysTrace.isTraceMaskActive(NCRSystemTrace.TM_EXIT))
      {
         gSysTrace.trace(NCRSystemTrace.TM_EXIT, gsClassName, "getFactory", 
               "factory info = " + retval);
      }

      return retval;
   }//getFactory

   /**
    * Get the number of factories currently loaded using this package.
    * 
    * @return int The number of factories loaded.
    */
   int getFactoryCount()
   {
      int retval = 0;

      synchronized (lock)
      {
         retval = loadedFactories.size();
      }

      return retval;
   }//getFactoryCount
}// class NCRMLModuleInfo
