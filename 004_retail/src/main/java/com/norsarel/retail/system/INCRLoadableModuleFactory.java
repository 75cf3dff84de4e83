package com.norsarel.retail.system;

/**
 * A factory of modules that NCRModuleLoader loads by class name. The class needs a public
 * no-argument constructor.
 */
public interface INCRLoadableModuleFactory
{
   /**
    * Creates a module.
    *
    * @param baseClass  Class or interface the module must be an instance of.
    * @param nInterface Number of the interface (or instance) requested.
    * @exception Exception
    *               If it is unable to create the module.
    * @return Object The new module.
    */
   Object createModule(Class baseClass, int nInterface) throws Exception;

   /**
    * Disposes of a module created by this factory.
    *
    * @param module The module.
    */
   void destroyModule(Object module);
}
