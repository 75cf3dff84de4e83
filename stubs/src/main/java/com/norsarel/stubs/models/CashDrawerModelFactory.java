package com.norsarel.stubs.models;

import com.norsarel.retail.system.INCRLoadableModuleFactory;

/**
 * Stand-in for the module factory of a cash drawer's model layer: the class a JCL entry names in
 * sModelClassName. NCRServiceDiscovery loads it through NCRModuleLoader when a service opens a
 * unit that no model serves yet; the CashDrawerModel it creates registers itself for the unit number.
 */
public class CashDrawerModelFactory implements INCRLoadableModuleFactory
{
  public Object createModule(Class baseClass, int nInterface) throws Exception
  {
    return new CashDrawerModel(nInterface);
  }

  public void destroyModule(Object module)
  {
    ((ModelLayer)module).terminate();
  }
}
