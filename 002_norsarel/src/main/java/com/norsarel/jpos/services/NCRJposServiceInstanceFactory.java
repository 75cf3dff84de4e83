/*
 * Creates a JavaPOS service by loading the class named in the entry's serviceClass property and
 * calling its no-argument constructor reflectively. Every failure is reported as JPOS_E_NOSERVICE.
 */
package com.norsarel.jpos.services;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

public final class NCRJposServiceInstanceFactory implements JposServiceInstanceFactory,JposConst
{

  public JposServiceInstance createInstance(String name, JposEntry entry) throws JposException
  {
    // Get the value of the serviceClass property
    if (entry.hasPropertyWithName("serviceClass"))
    {
      try
      {
        Class servClass = Class.forName( (String)(entry.getPropertyValue("serviceClass")));
        // The class needs an accessible no-argument constructor and must implement
        // JposServiceInstance, or the cast throws.
        return (JposServiceInstance) servClass.newInstance();
      }
      catch (Throwable e)
      {
        // Catching Throwable also covers errors such as NoClassDefFoundError, but only an
        // Exception can be chained as the cause.
        if (e instanceof Exception)
        {
          throw new JposException(JPOS_E_NOSERVICE, "Unable to create service instance", (Exception)e);
        }
        else
        {
          throw new JposException(JPOS_E_NOSERVICE, "Unable to create service instance");
        }
      }
    }
    else
    {
      //The serviceClass property was not found.
      throw new JposException(JPOS_E_NOSERVICE,"Required property 'ClassName' missing");
    }
  }

}
