/*
 * Exercises checkHealth on a claimed and enabled scale at all three levels. For the interactive
 * level, a second thread drives the dialogs while the test thread sits in checkHealth's modal
 * show(). Every Swing read and write goes through onEdt or invokeLater on the event thread. The
 * thread records what it sees into a list that is compared after join. The internal and external
 * levels run without dialogs and are judged by getCheckHealthText and the error code.
 */
package com.norsarel.retail.jpos.services;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.norsarel.stubs.config.ConfigDataProvider;
import com.norsarel.stubs.models.ModelLayer;
import com.norsarel.stubs.models.ScaleModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scale;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * checkHealth on a scale with the tests of its stand-in model's test description file (found
 * through Diagnostics/MasterTestDir): the interactive level through its modal dialogs, which a
 * second thread uses as a person would, and the internal and external levels.
 */
public class CheckHealthTest
{
    /**
     * A fresh control for each test, opened in open and closed in close.
     */
    private final Scale scale = new Scale();
    private ScaleModel model;

    @BeforeClass
    public static void startConfigData() throws Exception
    {
        // MasterTestDir names the directory that holds ANCRScaleModel.xml, so checkHealth finds
        // the test description file beside that resource.
        Properties keys = new Properties();
        keys.setProperty("Diagnostics/MasterTestDir",
            new File(ScaleModel.class.getResource("ANCRScaleModel.xml").toURI()).getParent());
        ConfigDataProvider.start(keys);
    }

    @Before
    public void open() throws JposException
    {
        scale.open("Scale");
        model = (ScaleModel)ModelLayer.forLogicalName("Scale");
    }

    @After
    public void close() throws JposException
    {
        // Clears any fault a test set, so the next test starts with a healthy model.
        model.setFault(null);
        scale.close();
    }

    @Test
    public void interactiveLevelRunsTheTestsThroughTheDialogs() throws Exception
    {
        // Before claim, the interactive level is refused with JPOS_E_NOTCLAIMED.
        expectError(JposConst.JPOS_E_NOTCLAIMED, () -> scale.checkHealth(JposConst.JPOS_CH_INTERACTIVE));
        scale.claim(1000);
        scale.setDeviceEnabled(true);
        // With the tare of 50 entered later, this weight gives the expected "Net weight 700".
        model.setWeight(750);

        List<String> seen = new ArrayList<String>();
        Thread caller = Thread.currentThread();
        // Any exception from the dialogs is added to seen as text, so the final assertEquals shows
        // it. Disposing every window in finally ends the modal dialog, letting checkHealth return
        // even after a failure.
        Thread user = new Thread(() -> {
            try {
                useDialogs(caller, seen);
            }
            catch (Exception e) {
                seen.add(e.toString());
            }
            finally {
                for (Window window : Window.getWindows())
                    SwingUtilities.invokeLater(window::dispose);
            }
        });
        user.start();
        // Blocks in the modal dialog until the user thread disposes the test list.
        scale.checkHealth(JposConst.JPOS_CH_INTERACTIVE);
        // join also makes the user thread's additions to seen visible here.
        user.join();

        // Expected in this order: the two test labels of the list, each parameter page as prompt
        // plus default, the result labels with their values, then the failure message.
        assertEquals(Arrays.asList("Weigh", "Scale status", "Scale reset", "Tare [Integer] 0", "Unit [String] g",
            "Net weight 700", "Unit g", "Test failed"), seen);
        assertEquals("Interactive checkHealth complete.", scale.getCheckHealthText());
    }

    @Test
    public void interactiveLevelShowsTheDialogOnATwoCharacterJavaVersion() throws Exception
    {
        scale.claim(1000);
        scale.setDeviceEnabled(true);
        Thread user = new Thread(() -> {
            try {
                // Waiting for the dialog and disposing it is enough here; only the interactive
                // level's completion text is checked.
                SwingUtilities.invokeLater(showing(CheckHealthDialog14.class)::dispose);
            }
            catch (Exception e) {
            }
        });
        user.start();
        // Java 21's first release reports "21"
        String sJavaVersion = System.getProperty("java.version");
        // A version string with no dots is passed to checkHealth; the real value is restored in
        // finally so later tests see it.
        System.setProperty("java.version", "21");
        try {
            scale.checkHealth(JposConst.JPOS_CH_INTERACTIVE);
        }
        finally {
            System.setProperty("java.version", sJavaVersion);
        }
        user.join();
        assertEquals("Interactive checkHealth complete.", scale.getCheckHealthText());
    }

    @Test
    public void internalAndExternalLevelsRunTheFirstUnattendedTestOfTheirKind() throws Exception
    {
        scale.claim(1000);
        scale.setDeviceEnabled(true);
        // The attended test listed first would fail without its parameters
        scale.checkHealth(JposConst.JPOS_CH_INTERNAL);
        assertEquals("Internal checkHealth was successful.", scale.getCheckHealthText());

        model.setFault("load cell open");
        // The fault makes the external test fail, which surfaces as JPOS_E_FAILURE and the
        // "failed" text.
        expectError(JposConst.JPOS_E_FAILURE, () -> scale.checkHealth(JposConst.JPOS_CH_EXTERNAL));
        assertEquals("External checkHealth failed.", scale.getCheckHealthText());
    }

    /**
     * Weighs with a tare of 50 through the parameter pages, then runs a failing status test. It
     * starts once the caller waits in the modal dialog's show(): clicked earlier, the event thread
     * would run the parameter dialog's loop beneath the test list's and never leave it.
     */
    private void useDialogs(Thread caller, List<String> seen) throws Exception
    {
        CheckHealthDialog14 tests = showing(CheckHealthDialog14.class);
        // WAITING alone could be some other wait, so the stack must also show the secondary loop
        // that a modal show() enters.
        while (caller.getState() != Thread.State.WAITING
                || !Arrays.toString(caller.getStackTrace()).contains("java.awt.WaitDispatchSupport.enter"))
            Thread.sleep(10);
        // In list order, the first button runs the weigh test and the second the status test.
        List<JButton> runButtons = onEdt(() -> components(tests, JButton.class));
        seen.addAll(onEdt(() -> texts(components(tests, JLabel.class))));

        click(runButtons.get(0));
        ParameterDialog14 parameters = showing(ParameterDialog14.class);
        // Records the first page's prompt with its default, "Tare [Integer] 0".
        seen.add(onEdt(() -> parameters.promptLabel.getText() + " " + parameters.inputField.getText()));
        onEdt(() -> { parameters.inputField.setText("50"); return null; });
        click(parameters.nextButton);
        seen.add(onEdt(() -> parameters.promptLabel.getText() + " " + parameters.inputField.getText()));
        // Next on the last page runs the test and opens the results dialog.
        click(parameters.nextButton);

        ResultsDialog14 results = showing(ResultsDialog14.class);
        List<String> labels = onEdt(() -> texts(components(results, JLabel.class)));
        List<JTextField> values = onEdt(() -> components(results, JTextField.class));
        // Labels and fields are paired by index, so both lists must come in the same order and
        // count.
        for (int i = 0; i < labels.size(); i++)
            seen.add(labels.get(i) + " " + values.get(i).getText());
        SwingUtilities.invokeLater(results::dispose);

        // Set just before the status test so that only this run fails.
        model.setFault("load cell open");
        click(runButtons.get(1));
        // The failure is found as any showing window that contains a JOptionPane.
        Window failure = showing(window -> components(window, JOptionPane.class).size() > 0);
        seen.add(onEdt(() -> String.valueOf(components((Container)failure, JOptionPane.class).get(0).getMessage())));
        SwingUtilities.invokeLater(failure::dispose);
        // Closing the test list ends checkHealth's modal show() on the test thread.
        SwingUtilities.invokeLater(tests::dispose);
    }

    private static <T extends Window> T showing(Class<T> type) throws Exception
    {
        return type.cast(showing(window -> type.isInstance(window)));
    }

    /** The first showing window that passes the check, once one shows. */
    private static Window showing(Predicate<Window> check) throws Exception
    {
        // Polls every 50 ms for up to 10 seconds, reading each window's state on the event thread;
        // the first match in getWindows order wins.
        for (long lEnd = System.currentTimeMillis() + 10000; System.currentTimeMillis() < lEnd; Thread.sleep(50)) {
            for (Window window : Window.getWindows()) {
                if (onEdt(() -> window.isShowing() && check.test(window)))
                    return window;
            }
        }
        throw new AssertionError("no such window shows");
    }

    /**
     * Depth first: a match is added before the matches nested inside it, and the container itself
     * is never included.
     */
    private static <T> List<T> components(Container container, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component))
                found.add(type.cast(component));
            if (component instanceof Container)
                found.addAll(components((Container)component, type));
        }
        return found;
    }

    /**
     * Labels whose text is blank after trimming are skipped, and the rest are kept trimmed.
     */
    private static List<String> texts(List<JLabel> labels)
    {
        List<String> texts = new ArrayList<String>();
        for (JLabel label : labels) {
            if (label.getText().trim().length() > 0)
                texts.add(label.getText().trim());
        }
        return texts;
    }

    /** Clicks later on the event thread: the click may open a modal dialog. */
    private static void click(AbstractButton button)
    {
        SwingUtilities.invokeLater(button::doClick);
    }

    /**
     * Runs the call on the event thread and waits up to 10 seconds. A failure comes back as
     * ExecutionException and a hang as TimeoutException.
     */
    private static <T> T onEdt(Callable<T> call) throws Exception
    {
        FutureTask<T> task = new FutureTask<T>(call);
        SwingUtilities.invokeLater(task);
        return task.get(10, SECONDS);
    }

    private interface Call
    {
        void run() throws JposException;
    }

    /**
     * Fails when the call returns normally or throws with a different error code; other exception
     * types pass through.
     */
    private static void expectError(int nErrorCode, Call call)
    {
        try {
            call.run();
            fail("no JposException");
        }
        catch (JposException e) {
            assertEquals(nErrorCode, e.getErrorCode());
        }
    }
}
