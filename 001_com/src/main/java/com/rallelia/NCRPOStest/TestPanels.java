package com.rallelia.NCRPOStest;

import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Starts the test panels: the scanner and the scale panel on two tabs of one window. The panels
 * size their parts from sizes never laid out, so the window gets a fixed size instead of pack().
 */
public class TestPanels
{
	public static void main(String[] args)
	{
		SwingUtilities.invokeLater(new Runnable() {
			public void run()
			{
				JFrame frame = new JFrame("POS Test");
				JTabbedPane tabs = new JTabbedPane();
				tabs.addTab("Scanner", new ScannerPanel().make());
				tabs.addTab("Scale", new ScalePanel().make());
				frame.add(tabs);
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.setSize(1000, 750);
				frame.setVisible(true);
			}
		});
	}
}
