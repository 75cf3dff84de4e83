/*
 * Builds JavaPOS service instances by reflection. createInstance reads the serviceClass property,
 * loads that class and finds its public constructor taking one JposEntry. createObject then
 * invokes that constructor with the entry. Every failure along the way reaches the caller as a
 * JposException with code JPOS_E_NOSERVICE.
 */
package com.norsarel.jpos.services.scannerscale.hydra;

import com.norsarel.jpos.services.scannerscale.util.log.NcrLog;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;

public class NcrInstanceFactory implements JposServiceInstanceFactory {
	
	/**
	 * Class.toString() prefixes the name with "class ", so the logger name carries that prefix.
	 */
	private NcrLog logger = new NcrLog(this.getClass().toString());
	
	public NcrInstanceFactory() {
		// The factory logs at debug level no matter what level the configuration entry asks for.
		logger.setLogLevel(NcrLog.CATEGORY_DEBUG);
		logger.info("Created Instance Factory");
	}

	@Override
	public JposServiceInstance createInstance(String logicalName, JposEntry entry) throws JposException {

		Constructor c = null;

		// Make sure we have a service class name
		if (!entry.hasPropertyWithName("serviceClass")) {
			throw new JposException(JposConst.JPOS_E_NOSERVICE, "The entry does not contain the 'serviceClass' property");
		}

		// Retrieve the service class name
		String className = (String) entry.getPropertyValue("serviceClass");
		logger.info("Creating " + className);

		try {
			// Retrieve portType
			String portType = (String) entry.getPropertyValue("portType");
			logger.info("Using Port " + portType);

			Class[] parameter = { JposEntry.class };

			// Find the requested service class
			c = Class.forName(className).getConstructor(parameter);

			JposServiceInstance instance = createObject(c, new Object[] { entry });
			if (instance == null) {
				throw new JposException(JposConst.JPOS_E_NOSERVICE, "Could not create the service instance!");
			}
			return instance;

		} catch (Exception ex) {
			throw new JposException(JposConst.JPOS_E_NOSERVICE, "Could not create the service instance!");
		}
	}

	public static JposServiceInstance createObject(Constructor c, Object[] arguments) {

		Object object = null;
		JposServiceInstance objectfinal = null;
		try {
			// Reflection failures are printed to stdout and null is returned; createInstance then
			// raises a JposException. A ClassCastException is not caught here.
			object = c.newInstance(arguments);
			objectfinal = (JposServiceInstance) object;
		}

		catch (InstantiationException e) {
			System.out.println(e);
		} catch (IllegalAccessException e) {
			System.out.println(e);
		} catch (IllegalArgumentException e) {
			System.out.println(e);
		} catch (InvocationTargetException e) {
			System.out.println(e);
		}
		// The result is null whenever a reflection step failed.
		return objectfinal;
	}
}
