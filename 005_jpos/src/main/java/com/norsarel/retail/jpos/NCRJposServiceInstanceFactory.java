/*
 * Creates JavaPOS service objects by loading the class named in the entry's serviceClass property
 * and calling its no-argument constructor. Any failure, including a missing property, is reported
 * as a JposException with code JPOS_E_NOSERVICE.
 */
package com.norsarel.retail.jpos;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

/**
 * Service object instantiator.
 * This factory creates service object instances from the class named by the
 * entry's '<i>serviceClass</i>' property.
 */
public final class NCRJposServiceInstanceFactory implements JposServiceInstanceFactory, JposConst
{
	public JposServiceInstance createInstance(String logicalName, JposEntry entry) throws JposException
	{
		if (entry.hasPropertyWithName("serviceClass")){
			try{
				// The loaded class must be public, have an accessible no-argument constructor and
				// implement JposServiceInstance; otherwise the cast or newInstance throws, and
				// that is caught below.
				return (JposServiceInstance)Class.forName((String)(entry.getPropertyValue("serviceClass"))).newInstance();
			}catch (Throwable t){
				// JposException takes only an Exception as its cause, so Errors such as those
				// raised while linking the class lose their cause and keep only the message.
				if (t instanceof Exception){
					throw new JposException(JposConst.JPOS_E_NOSERVICE, "Unable to create service instance", (Exception) t);
				}
				throw new JposException(JposConst.JPOS_E_NOSERVICE, "Unable to create service instance");
			}
		}
		else{
			throw new JposException(JposConst.JPOS_E_NOSERVICE, "Required property 'serviceClass' missing");
		}
	}
}
