/*
 * Describes one module from a configuration key and drives its lifecycle. init must run first: it
 * reads the name, factory ID, parameters, interface number, run level and enabled flag, and
 * accepts only a moduleType of "java", in any case. start loads the module as an
 * ANCRRunnableModuleExt, attaches the listener and initialises it. It then either starts the
 * module or, if the module is disabled, moves it through the running state to stopped. stop stops
 * and unloads the module.
 */
package com.norsarel.retail.system;

import com.norsarel.retail.config.ANCRConfigDataKey;

class NCRLoadModule
{
   private NCRModuleLoader                moduleLoader    = null;
   private ANCRRunnableModuleExt          runnableModule  = null;

   private String                         sName           = new String();
   private String                         sFactoryID      = new String();
   private String                         sParms          = new String();
   private boolean                        bEnabled        = false;
   private int                            nInterface      = 0;

   /**
    * Read directly by NCRLoader and NCRModuleComparator. A missing value becomes INVALID_VALUE
    * (-1), so such modules sort first and start at every level.
    */
   protected int                          nRunLevel          = -1;
   private INCRRunnableModuleExtListener  listener        = null;


   /**
    * Filled on the first start and reused after that.
    */
   private static Class moduleBaseClass = null;

   NCRLoadModule()
   {
      moduleLoader = NCRSystem.getNCRSystem().getModuleLoader();
   }

   synchronized boolean init(ANCRConfigDataKey key, INCRRunnableModuleExtListener l)
   {
      boolean retval = false;

      listener  = l;

      try
      {
         sName       = key.getStringValue ("moduleName"      , "" );
         sFactoryID  = key.getStringValue ("moduleFactoryID" , "" );
         sParms      = key.getStringValue ("moduleParams"    , "" );
         nInterface  = key.getIntegerValue("moduleInterfaceNum", 0 );
         nRunLevel   = key.getIntegerValue("moduleRunLevel"   , NCRLoader.INVALID_VALUE);
         bEnabled    = key.getBooleanValue("moduleEnabled"    , false);

         // Any exception while reading leaves the result false, which is what keeps the module out
         // of the load list.
         if(key.getStringValue("moduleType", "").compareToIgnoreCase("java") == 0)
         {
            retval =  true;
         }
      }
      catch(Exception e)
      {
      }

      return(retval);
   }

   /**
    * @return false if the module could not be loaded, initialised or started, so it will never
    * report running
    */
   boolean start()
   {
      try
      {
         // classForName turns ClassNotFoundException into NoClassDefFoundError, which is an Error,
         // so the catch below does not catch it.
         runnableModule = (ANCRRunnableModuleExt) moduleLoader.loadModule(sName, sFactoryID, (moduleBaseClass==null) ? (moduleBaseClass = classForName( "com.norsarel.retail.system.ANCRRunnableModuleExt" ) ):moduleBaseClass, nInterface );
         if(runnableModule != null)
         {
            if(listener != null)
            {
               runnableModule.addListener(listener);
            }

            // Every module gets ID 0, so a listener cannot tell modules apart by ID.
            runnableModule.init(0, nRunLevel, sParms);

            // A disabled module is moved to state 3 so that the listener counts it as started, as
            // NCRLoader's count requires, and then to state 1.
            if(bEnabled == true)
            {
               runnableModule.start();
            }
            else
            {
               // a disabled module is reported as running, then stopped
               runnableModule.setState(3);
               runnableModule.setState(1);
            }
         }
      }
      catch(Exception e)
      {
         // Any exception while loading or starting returns false, so the caller can stop waiting
         // for this module.
         return(false);
      }
      return(true);
   }

   void stop()
   {
      // Stopping an unloaded module, or stopping twice, does nothing, because the reference is
      // cleared after unloading.
      if(moduleLoader != null && runnableModule != null)
      {
         runnableModule.stop();
         moduleLoader.unloadModule(sName, sFactoryID, runnableModule);
         runnableModule = null;
      }
   }


   /**
    * This simulates the standard <code>Class.forName()</code> static method.
    * It isolates the code involved with dealing with the checked
    * exception <code>ClassNotFoundException</code> from the 
    * corresponding <code>NoClassDefFoundError</code> condition.
    * 
    * @param name The name of the desired class.
    * @return java.lang.Class
    */
   static Class classForName ( String name )
   {
      try
      {
         return Class.forName( name );
      }
      catch ( ClassNotFoundException cnfe )
      {
         throw new NoClassDefFoundError( cnfe.getMessage() );
      }
   } // classForName
}
