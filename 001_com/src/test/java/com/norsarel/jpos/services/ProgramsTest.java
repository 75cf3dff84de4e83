package com.norsarel.jpos.services;

import static org.junit.Assert.assertEquals;

import com.norsarel.stubs.device.ScannerScaleDevice;
import com.rallelia.NCRPOStest.TestPanels;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import jpos.JposConst;
import jpos.Scale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The programs as users start them, against the device stand-in over SOCKET; they need a display (xvfb-run). */
public class ProgramsTest
{
	static ScannerScaleDevice device;

	@BeforeClass
	public static void startDevice() throws Exception
	{
		device = DeviceJobs.socketDevice();
	}

	@AfterClass
	public static void stopDevice() throws Exception
	{
		device.close();
	}

	/** The panels program: a label the device scans and a weight it reads show in the two tabs. */
	@Test
	public void panelsShowLabelsAndWeights() throws Exception
	{
		TestPanels.main(new String[0]);
		JFrame frame = (JFrame) await("POS Test");
		assertEquals(new Dimension(1000, 750), frame.getSize());
		JTabbedPane tabs = find(frame, JTabbedPane.class, null);
		assertEquals(2, tabs.getTabCount());

		Container scanner = (Container) tabs.getComponentAt(0);
		start(scanner, "ScannerSocket", "Device enabled", "Decode data", "Data event enabled");
		device.input("F4006381333931");
		await(scanner, "F4006381333931");

		Container scale = (Container) tabs.getComponentAt(1);
		start(scale, "ScaleSocket", "Device enabled");
		device.input("w 1500");
		click(scale, "readWeight");
		await(scale, "1500");
		click(scanner, "close");
		click(scale, "close");
		frame.dispose();
	}

	/** The scanner TestRun and ScanData mains, and the scale TestRun that interactive checkHealth opens. */
	@Test
	public void testRunDialogs() throws Exception
	{
		for (final String program : new String[] { "TestRun", "ScanData" }) {
			Thread main = new Thread() {
				public void run()
				{
					try {
						Class.forName("com.norsarel.jpos.services.scanner.TestRun." + program).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			};
			main.start();
			// ScanData shows itself in its constructor; its main then ends.
			while (main.isAlive()) {
				close(await(program.equals("TestRun") ? "Select Test" : "Test Results"));
				main.join(1000);
			}
		}

		final Scale scale = new Scale();
		scale.open("ScaleSocket");
		scale.claim(1000);
		scale.setDeviceEnabled(true);
		device.input("w 700");
		FutureTask<Void> checkHealth = new FutureTask<Void>(new Callable<Void>() {
			public Void call() throws Exception
			{
				scale.checkHealth(JposConst.JPOS_CH_INTERACTIVE);
				return null;
			}
		});
		new Thread(checkHealth).start();
		final Window testRun = await("Select Test");
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				find(testRun, JList.class, null).setSelectedValue("ReadWeight", false);
				find(testRun, AbstractButton.class, "Run Test").doClick();
			}
		});
		Window result = await("Message");
		assertEquals("ReadWeight : 700", find(result, JOptionPane.class, null).getMessage());
		close(result);
		close(testRun);
		checkHealth.get();
		assertEquals("Interactive HCheck: Successful", scale.getCheckHealthText());
		scale.close();
	}

	/** Names the logical device, opens and claims it, then ticks the check boxes. */
	static void start(Container panel, String logicalName, String... checkBoxes) throws Exception
	{
		find(panel, JTextField.class, null).setText(logicalName);
		click(panel, "open");
		click(panel, "claim");
		for (String checkBox : checkBoxes)
			click(panel, checkBox);
	}

	static void click(final Container panel, final String name) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				find(panel, AbstractButton.class, name).doClick();
			}
		});
	}

	/** The first component of the type whose action command (buttons) or text is name; any, for null. */
	static <T extends Component> T find(Container container, Class<T> type, String name)
	{
		for (Component component : container.getComponents()) {
			String text = component instanceof AbstractButton ? ((AbstractButton) component).getActionCommand()
					: component instanceof JTextComponent ? ((JTextComponent) component).getText() : null;
			if (type.isInstance(component) && (name == null || name.equals(text)))
				return type.cast(component);
			if (component instanceof Container) {
				T found = find((Container) component, type, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Waits up to 5 s for a text field in the panel to show text. */
	static void await(Container panel, String text) throws InterruptedException
	{
		for (int i = 0; i < 100 && find(panel, JTextComponent.class, text) == null; i++)
			Thread.sleep(50);
		assertEquals(text, find(panel, JTextComponent.class, text).getText());
	}

	/** Waits up to 5 s for a showing frame or dialog with the title. */
	static Window await(String title) throws InterruptedException
	{
		for (int i = 0; i < 100; i++, Thread.sleep(50))
			for (Window window : Window.getWindows())
				if (window.isShowing() && title.equals(window instanceof Frame ? ((Frame) window).getTitle() : ((Dialog) window).getTitle()))
					return window;
		throw new AssertionError("no window " + title);
	}

	static void close(final Window window) throws Exception
	{
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run()
			{
				window.dispose();
			}
		});
	}
}
