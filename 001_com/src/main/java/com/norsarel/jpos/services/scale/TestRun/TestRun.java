/*
 * Shows a modal dialog that lets an operator pick one named test from a caller-supplied list and
 * run it against the given scale object, reporting each outcome in a message box. The constructor
 * lays out fixed-size components, and the single button's listener switches on the selected
 * string. The two weight tests save the device properties they change and restore them in finally
 * blocks, so the scale gets its earlier settings back even when a test throws.
 */
package com.norsarel.jpos.services.scale.TestRun;

import com.norsarel.jpos.services.scale.NcrScaleConstants;
import com.norsarel.jpos.services.scale.models.NcrScale78xx;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import jpos.JposConst;
import jpos.JposException;

public class TestRun extends JDialog
 {

	private final JPanel contentPanel = new JPanel();
	private JList<String> list;
	private JButton btnTestRun;
	private NcrScale78xx mScaleObject = null;

	/**
	 * Create the dialog.
	 */
	public TestRun(final NcrScale78xx scaleObject, ListModel<String> model)
	{
		mScaleObject = scaleObject;
		setResizable(false);
		// Application-modal: other windows of the application take no input until this dialog is
		// gone.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		// Clicking the window's close control neither hides nor disposes the dialog.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		setTitle("Select Test");
		setBounds(100, 100, 221, 247);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// With no layout manager, every component is placed by its setBounds coordinates, which
		// stay valid because resizing is disabled above.
		contentPanel.setLayout(null);
		
		list = new JList<String>();
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.setBounds(5, 5, 203, 182);
		list.setAlignmentY(Component.TOP_ALIGNMENT);
		list.setAlignmentX(Component.LEFT_ALIGNMENT);
		list.setModel(model);
		// Preselects the first test so Run Test works without a click; with an empty model nothing
		// is selected and the listener returns early.
		list.setSelectedIndex(0);
		contentPanel.add(list);
				
		btnTestRun = new JButton("Run Test");
		btnTestRun.setBounds(63, 190, 85, 23);
		contentPanel.add(btnTestRun);
		btnTestRun.addActionListener(new ActionListener(){
			
			@Override
			public void actionPerformed(ActionEvent evt) {
												
				String val = list.getSelectedValue();
				if (val == null) {
					return;
				}
				// A one-element array serves as an out-parameter that the scale calls fill at
				// index 0.
				int[] scaleWeight = new int[1];
				
				// Labels must match the model's strings exactly; any other selection falls through
				// and does nothing.
				switch (val)
				{
					case "Internal":
						try {
							// If this throws, only the exception's message is shown, in place of
							// the success text.
							mScaleObject.IsOCE();		
							JOptionPane.showMessageDialog(null,"Internal HCheck: Successful");
						} catch (JposException e) {
							JOptionPane.showMessageDialog(null,e.getMessage());
						} 
						
						break;
					case "LiveWeight":
						try 
						{
							mScaleObject.IsHardwareConnected();														
							
							// The current StatusNotify value is kept so the finally block can put
							// it back.
							int originalStatus = mScaleObject.getStatusNotify();
							// JavaPOS allows StatusNotify to be changed only while the device is
							// disabled, hence the disable before each change.
							mScaleObject.setDeviceEnabled(false);
							try {
							mScaleObject.setStatusNotify(jpos.ScaleConst.SCAL_SN_ENABLED);
							mScaleObject.setDeviceEnabled(true);			
								
							mScaleObject.directIO(NcrScaleConstants.NCRDIO_SCAL_LIVE_WEIGHT,scaleWeight,null);
									
							} finally {
							// Runs whether or not the directIO call fails, and leaves the device
							// enabled afterward.
							mScaleObject.setDeviceEnabled(false);
							mScaleObject.setStatusNotify(originalStatus);
							mScaleObject.setDeviceEnabled(true);
							}
							
							JOptionPane.showMessageDialog(null,"LiveWeight : " + scaleWeight[0]);
						} catch (JposException e) {
							JOptionPane.showMessageDialog(null,"Error : " + e.getErrorCode() +
																" Extended Error : " + e.getErrorCodeExtended() +
																" Error Message : " + e.getMessage());
						}
						break;
				case "ReadWeight":
					try 
					{
						mScaleObject.IsHardwareConnected();														
						
						boolean async = mScaleObject.getAsyncMode();
						// Both flags are saved so the finally block can restore them after the
						// synchronous read.
						boolean dataNotify = mScaleObject.getDataEventEnabled();
						try {
						// Synchronous mode makes readWeight block and write the result into
						// scaleWeight, rather than delivering it through a data event.
						mScaleObject.setAsyncMode(false);
						mScaleObject.setDataEventEnabled(false);					
							
						// The timeout argument is in milliseconds, so 0x2710 waits up to 10000 ms
						// for a weight.
						mScaleObject.readWeight(scaleWeight,0x2710);
								
						} finally {
						mScaleObject.setAsyncMode(async);
						mScaleObject.setDataEventEnabled(dataNotify);
						}
						
						JOptionPane.showMessageDialog(null,"ReadWeight : " + scaleWeight[0]);
					} catch (JposException e) {
						JOptionPane.showMessageDialog(null,"Error : " + e.getErrorCode() +
															" Extended Error : " + e.getErrorCodeExtended() +
															" Error Message : " + e.getMessage());
					}
					break;
				case "Hardware Tally":					
					// This test runs nothing on the scale.
					JOptionPane.showMessageDialog(null,"Not Supported");
					break;
				}
			}
		});
		btnTestRun.setActionCommand("Run Test");
		// Makes Enter trigger the Run Test button.
		getRootPane().setDefaultButton(btnTestRun);
		
	}
}
