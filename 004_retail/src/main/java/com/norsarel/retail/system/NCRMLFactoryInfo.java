package com.norsarel.retail.system;

/**
 * A factory created by NCRMLModuleInfo, with its ID and the number of modules it created that are
 * still loaded.
 */
class NCRMLFactoryInfo
{
   private String sFactoryID;
   private INCRLoadableModuleFactory factory;
   private int nModuleCount;

   NCRMLFactoryInfo(String sFactoryID, INCRLoadableModuleFactory factory)
   {
      this.sFactoryID = sFactoryID;
      this.factory = factory;
      nModuleCount = 0;
   }//constructor

   String getFactoryID()
   {
      return sFactoryID;
   }//getFactoryID

   INCRLoadableModuleFactory getFactory()
   {
      return factory;
   }//getFactory

   /**
    * Counts a module created by the factory.
    */
   synchronized void moduleCreated()
   {
      nModuleCount++;
   }//moduleCreated

   /**
    * Counts a module destroyed by the factory.
    * 
    * @return int The number of modules still loaded.
    */
   synchronized int moduleDestroyed()
   {
      if (nModuleCount > 0)
      {
         nModuleCount--;
      }

      return nModuleCount;
   }//moduleDestroyed

   public String toString()
   {
      return "sFactoryID = " + sFactoryID + ", factory = " + factory + ", nModuleCount = " + nModuleCount;
   }//toString
}// class NCRMLFactoryInfo
