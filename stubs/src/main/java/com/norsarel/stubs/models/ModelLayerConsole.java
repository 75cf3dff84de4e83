package com.norsarel.stubs.models;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import jpos.BaseJposControl;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.JposEvent;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * Stand-in for the device's own input when a model-layer device is tried by hand, and the small
 * application that opens it: opens jpos.&lt;Category&gt; by logical name (the JCL entry names the
 * stand-in model's factory in sModelClassName), claims and enables it and prints its events; each
 * line typed on stdin is a command of the stand-in model the service attached to (a tag, a
 * weight, a swipe ...; a wrong line lists the model's commands), "quit" closes the device.
 * <PRE>
 * java com.norsarel.stubs.models.ModelLayerConsole &lt;Category&gt; &lt;logical name&gt;
 * </PRE>
 */
public class ModelLayerConsole
{
  public static void main(String[] args) throws Exception
  {
    if (args.length != 2)
    {
      System.err.println("usage: ModelLayerConsole <Category> <logical name>");
      System.exit(2);
    }

    final BaseJposControl control = (BaseJposControl)Class.forName("jpos." + args[0]).newInstance();
    InvocationHandler printer = new InvocationHandler()
    {
      public Object invoke(Object proxy, Method method, Object[] arguments) throws Throwable
      {
        JposEvent event = (JposEvent)arguments[0];
        if (event instanceof DataEvent)
        {
          System.out.println("DataEvent " + ((DataEvent)event).getStatus());
          control.getClass().getMethod("setDataEventEnabled", boolean.class).invoke(control, true);
        }
        else if (event instanceof ErrorEvent)
        {
          ErrorEvent error = (ErrorEvent)event;
          System.out.println("ErrorEvent " + error.getErrorCode() + "/" + error.getErrorCodeExtended() +
            ", locus " + error.getErrorLocus());
          control.getClass().getMethod("setDataEventEnabled", boolean.class).invoke(control, true);
        }
        else
        {
          System.out.println("StatusUpdateEvent " + ((StatusUpdateEvent)event).getStatus());
        }
        return null;
      }
    };
    for (Class<?> listener : new Class<?>[] {DataListener.class, ErrorListener.class, StatusUpdateListener.class})
    {
      try
      {
        control.getClass().getMethod("add" + listener.getSimpleName(), listener).invoke(control,
          Proxy.newProxyInstance(listener.getClassLoader(), new Class<?>[] {listener}, printer));
      }
      catch (NoSuchMethodException e)
      {
        // The category has no such event
      }
    }

    control.open(args[1]);
    control.claim(1000);
    control.setDeviceEnabled(true);
    try
    {
      control.getClass().getMethod("setDataEventEnabled", boolean.class).invoke(control, true);
    }
    catch (NoSuchMethodException e)
    {
      // The category has no input events
    }
    ModelLayer model = ModelLayer.forLogicalName(args[1]);
    System.out.println(args[1] + " open on " + control.getPhysicalDeviceName() + "; type commands, quit to end");

    BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
    String sLine;
    while ((sLine = reader.readLine()) != null && !sLine.trim().equals("quit"))
    {
      if (sLine.trim().length() > 0)
      {
        System.out.println(model.command(sLine));
      }
    }
    control.close();
    System.exit(0);
  }
}
