package com.norsarel.stubs.models;

import com.norsarel.retail.system.INCRLoadableModuleFactory;

/**
 * Stand-in for the module factory of a check scanner's model layer: the class a JCL entry names in
 * sModelClassName. NCRServiceDiscovery loads it through NCRModuleLoader when a service opens a
 * unit that no model serves yet; the CheckScannerModel it creates registers itself for the unit number.
 */
public class CheckScannerModelFactory implements INCRLoadableModuleFactory
{
  public Object createModule(Class baseClass, int nInterface) throws Exception
  {
    return new CheckScannerModel(nInterface);
  }

  public void destroyModule(Object module)
  {
    ((ModelLayer)module).terminate();
  }
}
