package com.rallelia.NCRPOStest;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The top row of a device test panel: the logical name to open and the open, claim, release and
 * close buttons. Their action commands go to the panel that creates this one, which runs them and
 * then hands each one that succeeded back through action().
 */
public class MainButtonPanel extends JPanel
{
	private JTextField logicalNameTextField;

	/**
	 * The text field sends no action to the listener: the panels treat every source that is not a
	 * JButton as a JComboBox.
	 */
	public MainButtonPanel(ActionListener listener, String defaultLogicalName)
	{
		add(new JLabel("Logical name: "));
		logicalNameTextField = new JTextField(defaultLogicalName, 15);
		add(logicalNameTextField);

		addButton("Open", "open", listener);
		addButton("Claim", "claim", listener);
		addButton("Release", "release", listener);
		addButton("Close", "close", listener);
	}

	private void addButton(String text, String command, ActionListener listener)
	{
		JButton button = new JButton(text);
		button.setActionCommand(command);
		button.addActionListener(listener);
		add(button);
	}

	public String getLogicalName()
	{
		return logicalNameTextField.getText().trim();
	}

	/**
	 * Called by ScannerPanel after one of its commands succeeded. ScalePanel never calls it, so
	 * the buttons stay enabled in every state and each panel reports a failed command itself.
	 */
	public void action(ActionEvent e)
	{
	}
}
