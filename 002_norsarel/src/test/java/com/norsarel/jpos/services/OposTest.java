package com.norsarel.jpos.services;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norsarel.opos.OposBridge;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import jpos.BaseJposControl;
import jpos.JposException;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.DirectIOEvent;
import jpos.events.DirectIOListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.OutputCompleteEvent;
import jpos.events.OutputCompleteListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

import org.junit.After;

/**
 * Opens controls by logical name through JCL (jpos.xml, NCRJposServiceInstanceFactory) onto the
 * OPOS stand-in, records the events they deliver, and reads what reached OPOS. Each logical name
 * is also the OPOS device name in registry.properties.
 */
public abstract class OposTest
  implements DataListener, DirectIOListener, ErrorListener, OutputCompleteListener, StatusUpdateListener
{
  protected final List<String> events = new ArrayList<String>();
  private final List<BaseJposControl> controls = new ArrayList<BaseJposControl>();

  public interface Step<C>
  {
    void run(C control) throws Exception;
  }

  /** Opens the control under its category name and listens to every event it has. */
  protected <C extends BaseJposControl> C open(C control) throws Exception
  {
    for (Method method : control.getClass().getMethods()) {
      if (method.getName().matches("add(Data|DirectIO|Error|OutputComplete|StatusUpdate)Listener")) {
        method.invoke(control, this);
      }
    }
    control.open(control.getClass().getSimpleName());
    controls.add(control);
    return control;
  }

  /** Opens, claims and enables the control. */
  protected <C extends BaseJposControl> C ready(C control) throws Exception
  {
    open(control).claim(1000);
    control.setDeviceEnabled(true);
    return control;
  }

  protected static OposBridge opos(BaseJposControl control)
  {
    return OposBridge.opened(control.getClass().getSimpleName());
  }

  /** Fails unless each call reached OPOS, as the stand-in records it. */
  protected static void assertSent(BaseJposControl control, String... calls)
  {
    List<String> sent = opos(control).calls();
    for (String call : calls) {
      assertTrue(call + " not in " + sent, sent.contains(call));
    }
  }

  /** The error code the step fails with. */
  protected static <C> int errorCode(C control, Step<C> step) throws Exception
  {
    try {
      step.run(control);
    }
    catch (JposException e) {
      return e.getErrorCode();
    }
    fail("no JposException");
    return 0;
  }

  @After
  public void closeControls()
  {
    for (BaseJposControl control : controls) {
      try {
        control.close();
      }
      catch (JposException e) {
      }
    }
  }

  public void dataOccurred(DataEvent e)
  {
    events.add("Data(" + e.getStatus() + ")");
  }

  public void directIOOccurred(DirectIOEvent e)
  {
    events.add("DirectIO(" + e.getEventNumber() + ", " + e.getData() + ", " + e.getObject() + ")");
    e.setObject("answered");
  }

  public void errorOccurred(ErrorEvent e)
  {
    events.add("Error(" + e.getErrorCode() + ", " + e.getErrorCodeExtended() + ", " + e.getErrorLocus() + ")");
    e.setErrorResponse(jpos.JposConst.JPOS_ER_CLEAR);
  }

  public void outputCompleteOccurred(OutputCompleteEvent e)
  {
    events.add("OutputComplete(" + e.getOutputID() + ")");
  }

  public void statusUpdateOccurred(StatusUpdateEvent e)
  {
    events.add("StatusUpdate(" + e.getStatus() + ")");
  }
}
