/*
 * Builds a Swing panel for exercising a JavaPOS Scale device and connects the user's actions and
 * the device's events to that one device. make creates the Scale control on first use, lays out
 * property check boxes, timeout and weight fields, method buttons, a capability selector and a
 * message area, and registers this object as the action listener for most controls.
 * actionPerformed dispatches first on the action command (readWeight, open, claim, release, close
 * and the rest) and then, for Get/Set buttons and combo boxes, on the selected item text, so those
 * strings must match the branch tests exactly. Device callbacks report through setMessage and post
 * GUI refreshes with SwingUtilities.invokeLater. The expected order is make, then open, claim and
 * enabling, and close removes the device listeners before closing the device.
 */
package com.rallelia.NCRPOStest;

import com.norsarel.jpos.services.scale.NcrScaleConstants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.ItemSelectable;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import jpos.JposConst;
import jpos.Scale;
import jpos.ScaleConst;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

/**
 * A Component that is never shown itself: make returns a separate JPanel, and this object serves
 * as the action, item-state and JavaPOS event listener behind that panel.
 */
public class ScalePanel extends Component
   implements DataListener, ErrorListener, StatusUpdateListener, ActionListener {
	/**
	 * Created in make with this object and the default logical name; the open branch asks it for
	 * the logical name typed by the user.
	 */
	protected MainButtonPanel mainButtonPanel;
	
	/**
	 * The single device control; make creates it only when it is still null, so rebuilding the
	 * panel keeps the same open or claimed device.
	 */
	private Scale  scale =null;	
	/**
	 * Fallback logical name passed to open when the panel's name is empty, and the initial name
	 * given to the button panel.
	 */
	private String defaultLogicalName = "ScaleUSB";
	/**
	 * Overwritten from readWtTimeOutTextField on every ReadWeight press; the default matches that
	 * field's initial text "1000".
	 */
	private int m_nReadWtTimeout = 1000;  // Read Weight timeout
	/**
	 * Overwritten from claimTimeOutTextField on every claim; the default matches that field's
	 * initial text "1000".
	 */
	private int m_nClaimTimeout = 1000;  // Claim timeout
	
	
	private JButton readWtButton;
	private JButton zeroScaleButton;
	private JButton ClearInputButton;
	private JButton checkHealthButton;
    /**
     * Health level for checkHealth; only its selected index is read, and the value sent is that
     * index plus one.
     */
    private JComboBox chList;
	
    /**
     * Property names offered for Get and Set; each entry must equal a string tested in
     * actionPerformed or it drops into the fallback branch.
     */
    private JComboBox capList;
    private JComboBox<String> methodList;
	private JComboBox<String> powerNotifyList;
	private JComboBox<String> powerStateList;
	private JComboBox<String> weightUnitList;
	private JComboBox<String>enableDisableList;
	private JButton getCapButton;
	private JButton setCapButton;
	private JButton setClearException;
	/**
	 * AWT text area used as a short rolling message log; it is written only through setMessage and
	 * emptied by the Clear Exception button.
	 */
	private TextArea setExceptionText;
	private JTextField readWtTimeOutTextField;
	private JTextField claimTimeOutTextField;
	private JTextField liveWeightTextField;
	private JTextField scaleDataTextField;
	private JTextField directIODataTextField;
	private JTextField directIOObjectTextField;
	private JComboBox<String> directIOList;
	/**
	 * Shared value field for the capability selector: Get results are written here, and Set reads
	 * TareWeight and UnitPrice input from it, the only cases that make it editable.
	 */
	private JTextField setCapTextField;
	private String errorMsg;
	
	/**
	 * Last weight returned by a synchronous readWeight; reset to 0 when the read fails or when
	 * data events are switched on.
	 */
	int scaleData;
	int liveWeight;
	boolean bLiveWeight = false;
	protected Timer liveWtTimer;
	
	/**
	 * While false, CheckBoxListener ignores check-box changes instead of writing them to the
	 * device; the fallback branch of actionPerformed clears it around its check-box updates and
	 * then sets it back to true.
	 */
	boolean updateDevice = true;
	// CheckBoxes for properties
	private JCheckBox autoDisableCB;
	private JCheckBox dataEventEnabledCB;
	private JCheckBox deviceEnabledCB;
	private JCheckBox freezeEventsCB;
	private JCheckBox asyncModeCB;
	private JCheckBox statusNotifyCB;
	
	/**
	 * Refresh task built at the end of make and posted by the data and error callbacks, so make
	 * must run before the device can deliver events.
	 */
	Runnable doUpdateGUI;
	

	//-----------------------------------------------------------
	//-----------------------------------------------------------
	public Component make(){
		
		// Lazy creation keeps one Scale across repeated make calls, so its open state and
		// registered listeners survive a rebuild of the panel.
		if (scale == null) {
			scale = new Scale(); 
	    }
	
		// The main panel to add all subpanels 
		JPanel mainPanel =  new JPanel(false);
		// Children stack top to bottom in add order: spacer, button panel, spacer, method/property
		// row, capability row, message area, glue.
		mainPanel.setLayout(new BoxLayout (mainPanel, BoxLayout.Y_AXIS));
		
		mainPanel.add(Box.createRigidArea(new Dimension(0, 10)));	
		// The button panel receives this object and the default logical name; open later reads the
		// logical name back from it.
		mainButtonPanel = new MainButtonPanel(this, defaultLogicalName);
		mainPanel.add(mainButtonPanel);
		
		mainPanel.add(Box.createRigidArea(new Dimension(0, 10)));
		
		// Borders		
				Border blackline = BorderFactory.createLineBorder(Color.black);

				TitledBorder BodyBorder = BorderFactory.createTitledBorder(blackline,"Scale Methods");
				BodyBorder.setTitleJustification(TitledBorder.CENTER);
				
				TitledBorder DeviceBorder = BorderFactory.createTitledBorder(blackline,"Scale Properties");
				DeviceBorder.setTitleJustification(TitledBorder.CENTER);
				
				
				TitledBorder capBorder = BorderFactory.createTitledBorder(blackline,"Methods and capabilities");
				capBorder.setTitleJustification(TitledBorder.LEFT);

				TitledBorder ExceptionnBorder = BorderFactory.createTitledBorder(blackline,"Errors and Exceptions");
				ExceptionnBorder.setTitleJustification(TitledBorder.LEFT);
							
								
		// Panel to add Scale methods and properties
		JPanel scaleMethodPropertyPane = new JPanel();
		scaleMethodPropertyPane.setLayout(new BoxLayout(scaleMethodPropertyPane, BoxLayout.X_AXIS));
		// Uses this component's current size as the preferred size of the row that holds the
		// property boxes and methods.
		scaleMethodPropertyPane.setPreferredSize(getSize());
		

	
		

		// panel to add label and check boxes 
		JPanel scaleAttachedPropertyPane = new JPanel();
		scaleAttachedPropertyPane.setLayout(new BoxLayout(scaleAttachedPropertyPane, BoxLayout.Y_AXIS));
	
		autoDisableCB = new JCheckBox("Auto disable");
		// Derives a plain-style font of the same family and size from the check box's default
		// font; all six property boxes share it.
		Font checkFont = autoDisableCB.getFont();
		checkFont = new Font(checkFont.getName(), Font.PLAIN, checkFont.getSize());

		autoDisableCB.setFont(checkFont);
		scaleAttachedPropertyPane.add(autoDisableCB);
		dataEventEnabledCB = new JCheckBox("Data event enabled");
		dataEventEnabledCB.setFont(checkFont);
		
		scaleAttachedPropertyPane.add(dataEventEnabledCB);

		deviceEnabledCB = new JCheckBox("Device enabled");
		deviceEnabledCB.setFont(checkFont);
		scaleAttachedPropertyPane.add(deviceEnabledCB);

		freezeEventsCB = new JCheckBox("Freeze events");
		freezeEventsCB.setFont(checkFont);
		scaleAttachedPropertyPane.add(freezeEventsCB);

		asyncModeCB = new JCheckBox("Async Mode");
		asyncModeCB.setFont(checkFont);
		scaleAttachedPropertyPane.add(asyncModeCB);

		statusNotifyCB = new JCheckBox("Status Notify");
		statusNotifyCB.setFont(checkFont);
		scaleAttachedPropertyPane.add(statusNotifyCB);
		
		scaleAttachedPropertyPane.add(Box.createVerticalGlue());
	
		scaleAttachedPropertyPane.setBorder(DeviceBorder);
	
		scaleMethodPropertyPane.add(scaleAttachedPropertyPane);
	
		// Add listeners to checkboxes
		CheckBoxListener myListener = new CheckBoxListener();
		// One listener instance serves all six boxes; it tells them apart by comparing the event
		// source with each field.
		autoDisableCB.addItemListener(myListener);
		dataEventEnabledCB.addItemListener(myListener);
		deviceEnabledCB.addItemListener(myListener);
		freezeEventsCB.addItemListener(myListener);
		asyncModeCB.addItemListener(myListener);
		statusNotifyCB.addItemListener(myListener);
//************************************************************************	
		// Panel to add Scale Methods 
		JPanel ScaleMethodsPane  = new JPanel();
		ScaleMethodsPane.setLayout(new BoxLayout(ScaleMethodsPane, BoxLayout.Y_AXIS));
		
		// Panel to add ReadWeight and ReadWeightTimeout text field and Label
		JPanel ReadWtMainPropertyPane = new JPanel();

		
		// Panel to add Label
		JPanel ReadWtLabelPropertyPane = new JPanel();
		// Label column: its rows line up with the field column built below only by insertion
		// order, so a row added or removed here must be added or removed there too.
		ReadWtLabelPropertyPane.setLayout(new BoxLayout(ReadWtLabelPropertyPane, BoxLayout.Y_AXIS));
		
		JLabel claimTimeoutLabel = new JLabel("Claim Timeout: ");
		// Unlike the other labels, the claim label is capped at 127 pixels wide; all rows are
		// capped at 25 pixels high.
		claimTimeoutLabel.setMaximumSize(new Dimension(127,25));
		ReadWtLabelPropertyPane.add(claimTimeoutLabel);
		
		ReadWtLabelPropertyPane.add(Box.createRigidArea(new Dimension(0, 4)));
		JLabel readWtTimeoutLabel = new JLabel("ReadWeight Timeout: ");
		readWtTimeoutLabel.setMaximumSize(new Dimension(32767,25));
		ReadWtLabelPropertyPane.add(readWtTimeoutLabel);

		ReadWtLabelPropertyPane.add(Box.createRigidArea(new Dimension(0, 4)));
		JLabel liveWeightLabel = new JLabel("Live Weight: ");
		liveWeightLabel.setMaximumSize(new Dimension(32767,25));
		ReadWtLabelPropertyPane.add(liveWeightLabel);

		ReadWtLabelPropertyPane.add(Box.createRigidArea(new Dimension(0, 4)));
		JLabel readWeightLabel = new JLabel("Read Weight: ");
		readWeightLabel.setMaximumSize(new Dimension(32767,25));
		ReadWtLabelPropertyPane.add(readWeightLabel);
		
		ReadWtLabelPropertyPane.add(Box.createVerticalGlue());
		
		ReadWtLabelPropertyPane.add(Box.createRigidArea(new Dimension(0, 4)));
		JLabel DirectIOLabel = new JLabel("DirectIO: ");
		readWeightLabel.setMaximumSize(new Dimension(32767,25));
		ReadWtLabelPropertyPane.add(DirectIOLabel);
		
		ReadWtLabelPropertyPane.add(Box.createVerticalGlue());
		
		ReadWtLabelPropertyPane.add(Box.createRigidArea(new Dimension(0, 4)));
		JLabel DirectIODataLabel = new JLabel("DirectIO Data: ");
		readWeightLabel.setMaximumSize(new Dimension(32767,25));
		ReadWtLabelPropertyPane.add(DirectIODataLabel);
		
		ReadWtLabelPropertyPane.add(Box.createVerticalGlue());
		
		ReadWtLabelPropertyPane.add(Box.createRigidArea(new Dimension(0, 4)));
		JLabel DirectIOObjectLabel = new JLabel("DirectIO Object: ");
		readWeightLabel.setMaximumSize(new Dimension(32767,25));
		ReadWtLabelPropertyPane.add(DirectIOObjectLabel);
		
		ReadWtLabelPropertyPane.add(Box.createVerticalGlue());
		// A 30-pixel spacer indents the label column from the panel edge.
		ReadWtMainPropertyPane.add(Box.createRigidArea(new Dimension(30, 0)));
		ReadWtMainPropertyPane.add(ReadWtLabelPropertyPane);

		// Panel to add TextField
				JPanel ReadWtTextPropertyPane = new JPanel();
				ReadWtTextPropertyPane.setLayout(new BoxLayout(ReadWtTextPropertyPane, BoxLayout.Y_AXIS));
				
				// Initial text mirrors the default of m_nClaimTimeout; the claim branch parses
				// this text as a decimal int.
				claimTimeOutTextField = new JTextField(20);
				claimTimeOutTextField.setText("1000");
				claimTimeOutTextField.setMaximumSize(new Dimension(32767,25));
				ReadWtTextPropertyPane.add(claimTimeOutTextField);
				
				readWtTimeOutTextField = new JTextField(30);
				readWtTimeOutTextField.setText("1000");
				readWtTimeOutTextField.setMaximumSize(new Dimension(32767,25));
				ReadWtTextPropertyPane.add(readWtTimeOutTextField);
				
				liveWeightTextField = new JTextField(30);
				liveWeightTextField.setText("0");
				liveWeightTextField.setMaximumSize(new Dimension(32767,25));
				ReadWtTextPropertyPane.add(liveWeightTextField);
				
				scaleDataTextField = new JTextField(30);
				scaleDataTextField.setText("0");
				scaleDataTextField.setMaximumSize(new Dimension(32767,25));
				ReadWtTextPropertyPane.add(scaleDataTextField);
				
				ReadWtTextPropertyPane.add(Box.createVerticalGlue());
				
				// Each entry except NCRDIO_NONE has a branch in actionPerformed, matched by exact
				// text; NCRDIO_NONE falls into the fallback branch.
				String[] directIoItems = {"NCRDIO_NONE", "NCRDIO_SCAL_LIVE_WEIGHT", "NCRDIO_SCAL_DIRECT"};
				directIOList = new JComboBox<String>(directIoItems);
				directIOList.setMaximumSize(new Dimension(32767,25));
				// Selecting an item runs the matching directIO call at once; there is no separate
				// execute button.
				directIOList.addActionListener(this);
				ReadWtTextPropertyPane.add(directIOList);
				
				ReadWtTextPropertyPane.add(Box.createVerticalGlue());
				
				directIODataTextField = new JTextField(30);
				directIODataTextField.setText("0");
				directIODataTextField.setMaximumSize(new Dimension(32767,25));
				ReadWtTextPropertyPane.add(directIODataTextField);
				
				ReadWtTextPropertyPane.add(Box.createVerticalGlue());
				
				directIOObjectTextField = new JTextField(30);
				directIOObjectTextField.setText("0");
				directIOObjectTextField.setMaximumSize(new Dimension(32767,25));
				ReadWtTextPropertyPane.add(directIOObjectTextField);
				
				ReadWtTextPropertyPane.add(Box.createVerticalGlue());
				ReadWtMainPropertyPane.add(ReadWtTextPropertyPane);
				
				// panel to add buttons			
				JPanel ReadWtButtonPropertyPane = new JPanel();
				ReadWtButtonPropertyPane.setLayout(new BoxLayout(ReadWtButtonPropertyPane, BoxLayout.X_AXIS));
				
				readWtButton = new JButton("ReadWeight");
				// The first branches of actionPerformed test these explicit action commands and
				// return before any combo-box handling.
				readWtButton.setActionCommand("readWeight");
				readWtButton.addActionListener(this);
				ReadWtButtonPropertyPane.add(readWtButton);
				
				ReadWtButtonPropertyPane.add(Box.createRigidArea(new Dimension(5, 0)));
				zeroScaleButton = new JButton("ZeroScale");
				zeroScaleButton.setActionCommand("zeroScale");
				zeroScaleButton.addActionListener(this);
				ReadWtButtonPropertyPane.add(zeroScaleButton);
				
				ReadWtButtonPropertyPane.add(Box.createRigidArea(new Dimension(5, 0)));
				ClearInputButton = new JButton("ClearInput");
				ClearInputButton.setActionCommand("clearInput");
				ClearInputButton.addActionListener(this);
				ReadWtButtonPropertyPane.add(ClearInputButton);
				
				ReadWtButtonPropertyPane.add(Box.createRigidArea(new Dimension(5, 0)));
				checkHealthButton = new JButton("checkHealth");
				checkHealthButton.setActionCommand("checkHealth");
				checkHealthButton.addActionListener(this);
				ReadWtButtonPropertyPane.add(checkHealthButton);
				
				// checkHealth levels
				String[] chChoices = { "Internal", "External", "Attended" };
				// Because this list reports to the same listener, picking a level reaches the
				// fallback branch of actionPerformed; the level is only used when checkHealth is
				// pressed.
				chList = new JComboBox(chChoices);
				chList.addActionListener(this);
				chList.setSize(50, 30);
		        ReadWtButtonPropertyPane.add(chList);
				
				
				ReadWtButtonPropertyPane.add(Box.createHorizontalGlue());

				ReadWtButtonPropertyPane.setBorder(BodyBorder);
				
		//----------------------------------------------------------------
		// Panel to add Scale Capabilities 
		JPanel ScaleCapabilityPane  = new JPanel();
		ScaleCapabilityPane.setPreferredSize(getSize());
		
		JLabel capLabel = new JLabel("Cap Property: ");
		capLabel.setMaximumSize(new Dimension(20,40));
		ScaleCapabilityPane.add(capLabel);
		
		// selectable properties
	 	String[] capChoices = { "CapCompareFirmwareVersion", "CapPowerReporting", 
	 			"CapStatisticsReporting", "CapUpdateFirmware", "CapUpdateStatistics", "CapDisplay", 
	 			"CapDisplayText", "CapPriceCalculating", "CapStatusUpdate", "CapTareWeight", 
	 			"CapZeroScale", "CheckHealthText", "Claimed", "DataCount", "PowerNotify", "PowerState", 
	 			"State", "DeviceControlDescription", "DeviceControlVersion", "DeviceServiceDescription", 
	 			"DeviceServiceVersion", "PhysicalDeviceDescription", "PhysicalDeviceName", 
	 			"MaxDisplayTextChar", "Maximumweight", "SalesPrice", "TareWeight", "UnitPrice",
	 			"WeightUnit","ZeroValid"};
	 	// Selecting an entry only reveals and arranges the matching editor, because a combo box
	 	// sends the command "comboBoxChanged"; the device is read or written only when Get or Set
	 	// is pressed.
	 	capList = new JComboBox(capChoices);
		capList.setSize(50, 30); 
		capList.addActionListener(this);
		ScaleCapabilityPane.add(capList);
		
		
		String[] powerNotifyChoice = { "Disabled", "Enabled"};
		// Item order matters: the PowerNotify Get branch selects index 0 for disabled and 1 for
		// enabled.
		powerNotifyList = new JComboBox<String>(powerNotifyChoice);
		powerNotifyList.setVisible(false);
		ScaleCapabilityPane.add(powerNotifyList);
		
		
		String[] powerChoice = { "UNKNOWN", "ONLINE" , "OFF","OFFLINE","OFF_OFFLINE"};
		// Item order matters: the PowerState Get branch maps UNKNOWN, ONLINE, OFF, OFFLINE and
		// OFF_OFFLINE to indices 0 to 4.
		powerStateList = new JComboBox<String>(powerChoice);
		powerStateList.setVisible(false);
		ScaleCapabilityPane.add(powerStateList);
		
		
		String[] weightUnitChoice = { "Kilogram", "Gram" , "Ounce","Pound"};
		// Item order matters: the WeightUnit Get branch maps kilogram, gram, ounce and pound to
		// indices 0 to 3.
		weightUnitList = new JComboBox<String>(weightUnitChoice);
		weightUnitList.setVisible(false);
		ScaleCapabilityPane.add(weightUnitList);
		
		
		String[] enableDisableChoice = { "true", "false"};
		// Index 0 ("true") and index 1 ("false") are what the ZeroValid branch passes to
		// setZeroValid.
		enableDisableList = new JComboBox<String>(enableDisableChoice);
		enableDisableList.setVisible(false);
		ScaleCapabilityPane.add(enableDisableList);
		
		setCapTextField = new JTextField(7);
		setCapTextField.setVisible(true);
		ScaleCapabilityPane.add(setCapTextField);
		
		
		
		getCapButton = new JButton("Get");
		getCapButton.setActionCommand("Get");
		getCapButton.addActionListener(this);
		ScaleCapabilityPane.add(getCapButton);
		
		setCapButton = new JButton("Set");
		setCapButton.setActionCommand("Set");
		// Starts disabled; actionPerformed disables it on every event and only the settable
		// properties (PowerNotify, TareWeight, UnitPrice, ZeroValid) enable it again.
		setCapButton.setEnabled(false);
		setCapButton.addActionListener(this);
		ScaleCapabilityPane.add(setCapButton);
		
// Methods panel		
		ReadWtLabelPropertyPane.add(Box.createRigidArea(new Dimension(0, 4)));
		JLabel methodsLabel = new JLabel("Methods: ");
		methodsLabel.setMaximumSize(new Dimension(20, 10));
		ScaleCapabilityPane.add(methodsLabel);
			
		String[] methodChoice = { "ClearOutput", "DirectIO", "CompareFirmwareVersion"
				, "ResetStatistics", "RetriveStatistics", "UpdateFirmware", "UpdateStatistics" };
		methodList = new JComboBox<String>(methodChoice);
		// Choosing a method runs it immediately with fixed arguments; no input fields are read for
		// these calls.
		methodList.addActionListener(this);
		ScaleCapabilityPane.add(methodList);
		
		ScaleCapabilityPane.add(Box.createHorizontalGlue());
				
		// adds Border
		ScaleCapabilityPane.setBorder(capBorder);
		
//********************************************************************************
		// panel to add exception text and clear button 
		JPanel exceptionPane = new JPanel();
		exceptionPane.setPreferredSize(new Dimension(10,10));
		exceptionPane.setLayout(new BoxLayout(exceptionPane, BoxLayout.Y_AXIS));
		
		// Two rows of 25 columns, read-only so that only setMessage changes the log.
		setExceptionText = new TextArea(2, 25);
		setExceptionText.setEditable(false);
		exceptionPane.add(setExceptionText);
				
		setClearException = new JButton("Clear Exception");
		setClearException.setActionCommand("ClearException");
		exceptionPane.add(setClearException);
		// listener for clear button 
		setClearException.addActionListener(new ActionListener() { 
		   public void actionPerformed(ActionEvent evt) { 
		   ScalePanel.this.setExceptionText.setText(null);		 
		   } 
		});

		// adds Border
		exceptionPane.setBorder(ExceptionnBorder);
		
//********************************************************************************		
		
		ScaleMethodsPane.add(ReadWtMainPropertyPane);
		ScaleMethodsPane.add(ReadWtButtonPropertyPane);
		scaleMethodPropertyPane.add(ScaleMethodsPane);
//*********************************************************************************
		
		mainPanel.add(scaleMethodPropertyPane);
		mainPanel.add(ScaleCapabilityPane);
		mainPanel.add(exceptionPane);
		
		mainPanel.add(Box.createVerticalGlue());
		
		// Runnable that refreshes the GUI
		doUpdateGUI = new Runnable() {
	 		public void run() {
		 		updateGUI();
		 	} };		 	
		 
		// The caller embeds this returned panel; the ScalePanel component itself is never added to
		// it.
		return mainPanel;
	}

	  
	
//***************************************************************************************
//***************************************************************************************		
	public void actionPerformed(ActionEvent evt) {
		// Every action event first hides the per-property editors and disables Set; the branch
		// that handles the event then shows only what it needs, so leftover editors from a
		// previous selection never stay visible.
		setCapTextField.setEditable(false);
		setCapTextField.setVisible(false);
		powerNotifyList.setVisible(false);
		weightUnitList.setVisible(false);
		enableDisableList.setVisible(false);
		powerStateList.setVisible(false);
		setCapButton.setEnabled(false);
		capList.revalidate();
		
		// ReadWeight parses the timeout field, calls the device and shows the weight, or "***" in
		// async mode, where the result arrives later through a DataEvent.
		if (evt.getActionCommand().equals("readWeight")) {
			try {
				if (scale.getAsyncMode() == true)
					System.out.println("Scale: Async readWeight");
				else
					System.out.println("Scale: readWeight");
				
				// One-element array that the device fills with the weight during a synchronous
				// read.
				int[] readData = new int[1];				
				String nTimeout = readWtTimeOutTextField.getText();
				// The field must hold a decimal int; a value that does not parse is reported below.
				m_nReadWtTimeout = new Integer(nTimeout).intValue();
				System.out.println("ReadWeight: Timeout=  "+ String.valueOf(m_nReadWtTimeout) );
				// In synchronous mode this waits up to m_nReadWtTimeout for a stable weight; in
				// async mode it returns at once and the value in readData is not used.
				scale.readWeight(readData, m_nReadWtTimeout);
				
				if (scale.getAsyncMode() == false) {
					scaleData = readData[0];
					scaleDataTextField.setText(String.valueOf(scaleData));
					System.out.println("ReadWeight:  "+ scaleData);
					
				}
				else {
					scaleDataTextField.setText("***");
				}
				
				// A read can leave the device disabled, for example with auto disable set.
				// Unticking the box fires CheckBoxListener with DESELECTED, which finds the device
				// already disabled and sends nothing, and Status Notify becomes available again.
				if (scale.getDeviceEnabled() == false) {
					if(deviceEnabledCB.isSelected() == true) {
						deviceEnabledCB.setSelected(false);
						statusNotifyCB.setEnabled(true);
					}
					updateGUI();
				}
				
			} catch(jpos.JposException e) {
				// On a device error the shown weight drops to 0 so that no earlier value looks
				// current.
				scaleData = 0;
				scaleDataTextField.setText(String.valueOf(scaleData));
				System.err.println("Jpos exception on readWeight" + e);
				setMessage("readWeight : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			} catch(NumberFormatException e) {
				setMessage("readWeight : invalid timeout : " + readWtTimeOutTextField.getText());
			} 
			return;		
		}
		
		if (evt.getActionCommand().equals("zeroScale")) {
			try {
				System.out.println("Scale: zeroScale");	
				scale.zeroScale();
			} catch(jpos.JposException e) {
				System.err.println("Jpos exception on zeroScale" + e);
				setMessage("zeroScale : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
				
			}
			return;
			
		}
		
		if (evt.getActionCommand().equals("clearInput")) {
			try {
				System.out.println("Scale: clearInput");	
				scale.clearInput();
			} catch(jpos.JposException e) {
				System.err.println("Jpos exception on clearInput" + e);
				setMessage("clearInput : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
				
			}
			return;
		}
		
		if (evt.getActionCommand().equals("checkHealth")) {
			try {
				System.out.println("Scanner: checkHealth");	
				// The selected index plus one gives 1, 2 or 3, the JavaPOS internal, external and
				// interactive health levels, for Internal, External and Attended.
				scale.checkHealth(chList.getSelectedIndex()+1);
			} catch(jpos.JposException e) {
				System.err.println("Jpos exception on clearInput" + e);
				setMessage("checkHealth : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
				
			}
			return;
		}
			
		// No control created in make uses the open, claim, release or close commands; they reach
		// this listener from another event source, such as the button panel that was given this
		// object.
		if (evt.getActionCommand().equals("open")) {
			try {
				System.out.println("Scale: Open");
				// Get the logical name
				String myPanelName = mainButtonPanel.getLogicalName();
				// An empty logical name falls back to defaultLogicalName, so pressing open with a
				// blank field opens "ScaleUSB".
				if (myPanelName.equals(""))
				   myPanelName = defaultLogicalName;
				
				System.out.println("Scale: Open " + myPanelName);			
				scale.open(myPanelName);

	            // Listeners are registered only after open succeeds; if open throws, the device
	            // has none attached.
	            scale.addErrorListener(this);
	            scale.addDataListener(this);
	            scale.addStatusUpdateListener(this);
				
			} catch(jpos.JposException e) {
				System.err.println("Scale Jpos exception on open "+ e );
				setMessage("open : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
		}
		

		if (evt.getActionCommand().equals("claim")) {
			try {
				
				String nTimeout = claimTimeOutTextField.getText();
				// As for the read timeout, a value that does not parse is reported below.
				m_nClaimTimeout = new Integer(nTimeout).intValue();
				scale.claim(m_nClaimTimeout);
				
				
				// The property boxes are enabled only when the device confirms the claim.
				if(scale.getClaimed()==true) {
					
					autoDisableCB.setEnabled(true);
					dataEventEnabledCB.setEnabled(true);
					deviceEnabledCB.setEnabled(true);
					freezeEventsCB.setEnabled(true);
					asyncModeCB.setEnabled(true);
					
					try {
						// Status Notify stays selectable only when the device supports status
						// updates and is currently disabled; enabling the device greys it out in
						// CheckBoxListener.
						if (scale.getCapStatusUpdate() == true)
						{
							if (scale.getDeviceEnabled() == false){
								statusNotifyCB.setEnabled(true);
								System.out.println("CapStatusNofity true.");}
							else {
								statusNotifyCB.setEnabled(false);
								System.out.println("CapStatusNofity false.");
								}	
						} 
						else {
							statusNotifyCB.setEnabled(false);
							System.out.println("CapStatusNofity false.");}
						}catch(Exception e) {
							System.err.println("CapStatusNofity exception.");
						}
					}				
				
			} catch(jpos.JposException e) {
				System.err.println("Scale Jpos exception on claim "+ e );
				setMessage("claim : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			} catch(NumberFormatException e) {
				setMessage("claim : invalid timeout : " + claimTimeOutTextField.getText());
			}
			return;		
		}
		
		if (evt.getActionCommand().equals("release")) {
			try {
				
				// Unticking first makes CheckBoxListener disable the device while it is still
				// claimed, so release runs on a disabled device.
				if(deviceEnabledCB.isSelected()==true) {
					deviceEnabledCB.setSelected(false);
				}			
				scale.release();			
				// The Device enabled box stays unusable until the next successful claim enables it
				// again.
				deviceEnabledCB.setEnabled(false);
				
			} catch(jpos.JposException e) {
				System.err.println("Jpos exception on release "+ e );
				setMessage("release : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}

			return;		
		}
		
		if (evt.getActionCommand().equals("close")) {
			try {
				// Each deselection fires CheckBoxListener, which writes false for that property to
				// the device while it is still open; boxes that are already clear fire nothing.
				if(deviceEnabledCB.isSelected()==true) 
					deviceEnabledCB.setSelected(false);
				if(statusNotifyCB.isSelected()==true) 
					statusNotifyCB.setSelected(false);
				if(autoDisableCB.isSelected()==true)
					autoDisableCB.setSelected(false);
				if(dataEventEnabledCB.isSelected()==true)
					dataEventEnabledCB.setSelected(false);
				if(freezeEventsCB.isSelected()==true)
					freezeEventsCB.setSelected(false);
				if(asyncModeCB.isSelected()==true)
					asyncModeCB.setSelected(false);
				
				// Listeners are removed before close, so no callback can arrive for a closed
				// device; they are added again on the next open.
				scale.removeStatusUpdateListener(this);
				scale.removeDataListener(this);
				scale.removeErrorListener(this);
				scale.close();
                bLiveWeight = false;
			} catch(jpos.JposException e) {
				System.err.println("Jpos exception on close" + e);
				setMessage("close : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
		}
//-----------------------------------------------------------------------------------------------
		String str = evt.getSource().toString();
		String str1 = evt.getActionCommand().toString();
		
		// Component.toString starts with the class name, such as "javax.swing.JButton[...]", which
		// is how buttons are told apart from combo boxes here.
		if (str.contains("JButton")) {
			if (str1.equals("Get")||str1.equals("Set")) {
				// Get clears the value field so a stale value never shows next to a new property;
				// Set keeps the typed text for the parse below.
				if (str1.equals("Get"))
					setCapTextField.setText("");
				// For Get and Set the property to act on is whatever capList currently shows, not
				// the button label.
				str1 = capList.getSelectedItem().toString();
				
			}
		} else {
			// For combo boxes (capList, methodList, chList, directIOList) the selected item text
			// becomes the key for the branches below.
			str1 = (String) ((JComboBox)evt.getSource()).getSelectedItem();
		}
		
//-----------------------------------------------------------------------------------------------
		
		
		if (str1.equals("CapStatusUpdate")) {
			// Each property branch re-shows its editor, hidden at the top of this method; only a
			// Get press reads the device, and %b turns the boolean into "true" or "false".
			setCapTextField.setVisible(true);
			
			capList.revalidate();
			
			try {
				if (evt.getActionCommand().equals("Get"))
					this.setCapTextField.setText(String.format("%b", scale.getCapStatusUpdate()));
			} catch(jpos.JposException e) {
				setMessage("CapStatusUpdate : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("CapCompareFirmwareVersion")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
						
				if (evt.getActionCommand().equals("Get"))
					setCapTextField.setText(String.format("%b", scale.getCapCompareFirmwareVersion()));
			} catch(jpos.JposException e) {
				setMessage("CapCompareFirmwareVersion : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("CapPowerReporting")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
				if (evt.getActionCommand().equals("Get"))
				{
						// Power reporting values map to constant names; an unmatched value leaves
						// the field blank, because Get cleared it above.
						switch(scale.getCapPowerReporting()){
							case JposConst.JPOS_PR_NONE:
								setCapTextField.setText("JPOS_PR_NONE");
								break;
							case JposConst.JPOS_PR_STANDARD:
								setCapTextField.setText("JPOS_PR_STANDARD");  
								break;
							case JposConst.JPOS_PR_ADVANCED:
								setCapTextField.setText("JPOS_PR_ADVANCED");
								break;
							default:	
						}
				} 
			}catch(jpos.JposException e) {
				setMessage("CapPowerReporting : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("CapStatisticsReporting")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
						
				if (evt.getActionCommand().equals("Get"))
					setCapTextField.setText(String.format("%b", scale.getCapStatisticsReporting()));

			}catch(jpos.JposException e) {
				setMessage("CapStatisticsReporting : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("CapUpdateFirmware")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
						
				if (evt.getActionCommand().equals("Get"))
					setCapTextField.setText(String.format("%b", scale.getCapUpdateFirmware()));

			}catch(jpos.JposException e) {
				setMessage("CapUpdateFirmware : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("CapUpdateStatistics")) {
			setCapTextField.setVisible(true);
			
			capList.revalidate();
			
			try {
						
				if (evt.getActionCommand().equals("Get"))
					setCapTextField.setText(String.format("%b", scale.getCapUpdateStatistics()));

			}catch(jpos.JposException e) {
				setMessage("CapUpdateStatistics : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("CapDisplay")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
						
				if (evt.getActionCommand().equals("Get"))
					setCapTextField.setText(String.format("%b", scale.getCapDisplay()));

			}catch(jpos.JposException e) {
				setMessage("CapDisplay : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("CapDisplayText")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
						
				if (evt.getActionCommand().equals("Get"))
					setCapTextField.setText(String.format("%b", scale.getCapDisplayText()));

			}catch(jpos.JposException e) {
				setMessage("CapDisplayText : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("CapPriceCalculating")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
						
			try {
				if (evt.getActionCommand().equals("Get"))
					setCapTextField.setText(String.format("%b", scale.getCapPriceCalculating()));
				
			}catch(jpos.JposException e) {
				setMessage("CapPriceCalculating : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("CapTareWeight")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
						
				if (evt.getActionCommand().equals("Get"))
					setCapTextField.setText(String.format("%b", scale.getCapTareWeight()));

			}catch(jpos.JposException e) {
				setMessage("CapTareWeight : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("CapZeroScale")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
						
				if (evt.getActionCommand().equals("Get"))
					setCapTextField.setText(String.format("%b", scale.getCapZeroScale()));

			}catch(jpos.JposException e) {
				setMessage("CapZeroScale : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
		
			
		} else if (str1.equals("CheckHealthText")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
						
				// Shows the result text of the most recent checkHealth call.
				if (evt.getActionCommand().equals("Get"))
					setCapTextField.setText(scale.getCheckHealthText());

			}catch(jpos.JposException e) {
				setMessage("CheckHealthText : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("Claimed")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
						
				if (evt.getActionCommand().equals("Get"))
					setCapTextField.setText(String.format("%b", scale.getClaimed()));

			}catch(jpos.JposException e) {
				setMessage("Claimed : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
						
		} else if (str1.equals("DataCount")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
						
				// %d formats the count of queued data events as a decimal int.
				if (evt.getActionCommand().equals("Get"))
					setCapTextField.setText(String.format("%d", scale.getDataCount()));

			}catch(jpos.JposException e) {
				setMessage("DataCount : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
						
		} else if (str1.equals("PowerNotify")) {
			// PowerNotify is the one capability with a Set path through the list; Set is enabled
			// here because the reset above turned it off.
			powerNotifyList.setVisible(true);
			setCapButton.setVisible(true);
			setCapButton.setEnabled(true);

			capList.revalidate();
			
			
			try {
						
				if (evt.getActionCommand().equals("Set")){
					
						// The list holds only "Enabled" and "Disabled" and both cases assign, so
						// the -1 starting value is never passed on.
						int nNotifyVal = -1;
						switch(powerNotifyList.getSelectedItem().toString()){
							case "Enabled":
								nNotifyVal = JposConst.JPOS_PN_ENABLED;
								break;
							case "Disabled":
								nNotifyVal = JposConst.JPOS_PN_DISABLED;
								break;
						}
						scale.setPowerNotify(nNotifyVal);
					}
					
					else if (evt.getActionCommand().equals("Get")){
						// Get selects the list entry for the device value; a value matching
						// neither case leaves the selection as it was.
						switch(scale.getPowerNotify()){
							case JposConst.JPOS_PN_DISABLED:
								powerNotifyList.setSelectedIndex(0);
								break;
							case JposConst.JPOS_PN_ENABLED:
								powerNotifyList.setSelectedIndex(1);  
								break;
						}
					}
				} catch(jpos.JposException e) {
					setMessage("PowerNotify : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
				}	
			return;
			
		} else if (str1.equals("PowerState")) {
			powerStateList.setVisible(true);
			// The list is disabled, so it only displays the power state and cannot be changed by
			// the user.
			powerStateList.setEnabled(false);
			capList.revalidate();
			
			try {
						
				if (evt.getActionCommand().equals("Get")){
						// Each state selects the entry at the same position as in powerChoice; an
						// unlisted value leaves the previous selection shown.
						switch(scale.getPowerState()){
							case JposConst.JPOS_PS_UNKNOWN:
								powerStateList.setSelectedIndex(0);
								
								break;
							case JposConst.JPOS_PS_ONLINE:
								powerStateList.setSelectedIndex(1); 
								break;
							case JposConst.JPOS_PS_OFF:
								powerStateList.setSelectedIndex(2); 
								break;
							case JposConst.JPOS_PS_OFFLINE:
								powerStateList.setSelectedIndex(3); 
								break;
							case JposConst.JPOS_PS_OFF_OFFLINE:
								powerStateList.setSelectedIndex(4); 
								break;
						}
						
					}
				} catch(jpos.JposException e) {
					setMessage("PowerState : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
				}
			return;
			
		} else if (str1.equals("State")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			// These control-level getters declare no JposException, which is why this branch and
			// the next two need no try.
			if (evt.getActionCommand().equals("Get")){  
				setCapTextField.setText(String.format("%d", scale.getState()));
			}
			return;
				
		} else if (str1.equals("DeviceControlDescription")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			if (evt.getActionCommand().equals("Get")){  
				setCapTextField.setText(scale.getDeviceControlDescription());
			}
			return;
			
		} else if (str1.equals("DeviceControlVersion")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			if (evt.getActionCommand().equals("Get")){  
				setCapTextField.setText(String.format("%d", scale.getDeviceControlVersion()));
			}
			return;
			
		} else if (str1.equals("DeviceServiceDescription")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
					if (evt.getActionCommand().equals("Get")){  
						setCapTextField.setText(scale.getDeviceServiceDescription());
					}
						
			} catch(jpos.JposException e) {
				setMessage("DeviceServiceDescription : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("DeviceServiceVersion")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
					if (evt.getActionCommand().equals("Get")){  
						setCapTextField.setText(String.format("%d", scale.getDeviceServiceVersion()));
					}
						
			} catch(jpos.JposException e) {
				setMessage("DeviceServiceVersion : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("PhysicalDeviceDescription")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
					if (evt.getActionCommand().equals("Get")){  
						setCapTextField.setText(scale.getPhysicalDeviceDescription());
					}
						
			} catch(jpos.JposException e) {
				setMessage("PhysicalDeviceDescription : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("PhysicalDeviceName")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
					if (evt.getActionCommand().equals("Get")){  
						setCapTextField.setText( scale.getPhysicalDeviceName());
					}
						
			} catch(jpos.JposException e) {
				setMessage("PhysicalDeviceName : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("MaxDisplayTextChar")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			try {
					if (evt.getActionCommand().equals("Get")) {  
						setCapTextField.setText(String.format("%d", scale.getMaxDisplayTextChars()));
					}
						
			} catch(jpos.JposException e) {
				setMessage("MaxDisplayTextChar : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("Maximumweight")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			if (evt.getActionCommand().equals("Get")){
				try {  
					
						setCapTextField.setText(String.format("%d", scale.getMaximumWeight()));
					
						
				} catch(jpos.JposException e) {
					setMessage("Maximumweight : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
				}
			}
				return;
									
		} else if (str1.equals("SalesPrice")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			
			if (evt.getActionCommand().equals("Get")) {
				try {  
					
						setCapTextField.setText(String.format("%d", scale.getSalesPrice()));
						
				} catch(jpos.JposException e) {
					setMessage("SalesPrice : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
				}
			}
			return;
			
		} else if (str1.equals("TareWeight")) {
			// TareWeight is one of two properties with editable text input; Set parses the field
			// as an int.
			setCapButton.setEnabled(true);
			setCapTextField.setVisible(true);
			setCapTextField.setEditable(true);
			
			capList.revalidate();
			
			try { 
					if (evt.getActionCommand().equals("Set")) {
					  // The text must parse as an int; for example "250" sets a tare of 250 in the
					  // device's weight units.
					  scale.setTareWeight(Integer.parseInt(setCapTextField.getText()));
					}
						
					else if (evt.getActionCommand().equals("Get")){ 
						setCapTextField.setText(String.format("%d", scale.getTareWeight()));
						
					}
						
			} catch(jpos.JposException e) {
				setMessage("TareWeight : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			} 
			return;
			
		} else if (str1.equals("UnitPrice")) {
			setCapButton.setEnabled(true);
			setCapTextField.setVisible(true);
			setCapTextField.setEditable(true);
			
			capList.revalidate();
			
			try {
		
					if (evt.getActionCommand().equals("Set")) {  
					
						// Unit price is a long on the device, so the text is parsed with
						// Long.parseLong; for example "199" passes 199L.
						scale.setUnitPrice(Long.parseLong(setCapTextField.getText()));
						
						
						
					} else if (evt.getActionCommand().equals("Get")){
						setCapTextField.setText(String.format("%d", scale.getUnitPrice()));
					}
						
			} catch(jpos.JposException e) {
				setMessage("UnitPrice : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("ZeroValid")) {
			setCapButton.setEnabled(true); 
			enableDisableList.setVisible(true);
			capList.revalidate();
			
			try {
				
				if (evt.getActionCommand().equals("Set")){
						// Index 0 ("true") enables zero weights as valid readings and index 1
						// ("false") disables them.
						switch(enableDisableList.getSelectedIndex()){
							case 0:
								scale.setZeroValid(true);
								break;
							case 1:
								scale.setZeroValid(false);
								break;
							default:
								break;
						}
					}	
					else if (evt.getActionCommand().equals("Get")){  
						// Get mirrors the device value into the list: true selects index 0, false
						// selects index 1.
						if(scale.getZeroValid())
							enableDisableList.setSelectedIndex(0);
						else
							enableDisableList.setSelectedIndex(1);
					}
						
			} catch(jpos.JposException e) {
				setMessage("ZeroValid : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			}
			return;
			
		} else if (str1.equals("WeightUnit")) {
			weightUnitList.setVisible(true);
			// The list is disabled and only displays the unit read by Get.
			weightUnitList.setEnabled(false);
									
			capList.revalidate();
			
			if (evt.getActionCommand().equals("Get")) {
				try {  
					
					// Units map to list positions: kilogram 0, gram 1, ounce 2, pound 3; an
					// unmatched unit leaves the selection unchanged.
					switch(scale.getWeightUnit()){
						case ScaleConst.SCAL_WU_GRAM:
							weightUnitList.setSelectedIndex(1);
							
							break;
						case ScaleConst.SCAL_WU_KILOGRAM:
							weightUnitList.setSelectedIndex(0); 
							break;
						case ScaleConst.SCAL_WU_OUNCE:
							weightUnitList.setSelectedIndex(2);
							break;
						case ScaleConst.SCAL_WU_POUND:
							weightUnitList.setSelectedIndex(3);
							break;
					}
				} catch(jpos.JposException e) {
					setMessage("WeightUnit : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
				}
			}
			return;
			
		}  else if (str1.equals("ClearOutput")){
			try {
				scale.clearInput();
			} catch(jpos.JposException e) {
				setMessage("ClearOutput : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			} return;
		}  else if (str1.equals("DirectIO")){
			try {
				// directIO with command 0 and no data or object array.
				scale.directIO(0, null, null);
			} catch(jpos.JposException e) {
				setMessage("DirectIo : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			} return;
		}  else if (str1.equals("CompareFirmwareVersion")){
			try {
				// Called with an empty file name and no result array, so no comparison result is
				// kept here.
				scale.compareFirmwareVersion("", null);
			} catch(jpos.JposException e) {
				setMessage("CompareFirmwareVersion : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			} return;
		}else if (str1.equals("ResetStatistics")){
			try {
				// An empty statistics list is passed; this call and the two update calls below
				// take their only argument as an empty string.
				scale.resetStatistics("");
			} catch(jpos.JposException e) {
				setMessage("ResetStatistics : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			} return;
		}else if (str1.equals("RetriveStatistics")){
			
			try {
				scale.retrieveStatistics(null);
			} catch(jpos.JposException e) {
				setMessage("RetriveStatistics : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			} return;
		}else if (str1.equals("UpdateFirmware")){
			try {
				scale.updateFirmware("");
			} catch(jpos.JposException e) {
				setMessage("UpdateFirmware : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			} return;
		}else if (str1.equals("UpdateStatistics")){
			try {
				scale.updateStatistics("");
			} catch(jpos.JposException e) {
				setMessage("UpdateStatistics : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
			} return;
		}else if (str1.equals("NCRDIO_SCAL_LIVE_WEIGHT")){
			// The service writes the live weight into liveData[0], and that value is shown in the
			// DirectIO Data field.
			int [] liveData = new int[1];
			try {
				scale.directIO(NcrScaleConstants.NCRDIO_SCAL_LIVE_WEIGHT, liveData, null);
				directIODataTextField.setText(String.format("%d",liveData[0]));
			} catch(jpos.JposException e) {
				setMessage("directIO : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
				// On failure the field shows liveData[0], which is 0 unless the service wrote to
				// it before throwing.
				directIODataTextField.setText(String.format("%d",liveData[0]));
			} return;
		}else if (str1.equals("NCRDIO_SCAL_DIRECT")){
			int [] liveData = new int[1];
			try {
				int [] setData = new int[1];
				// The DirectIO Data field must hold a decimal int; it becomes the single data
				// value sent with the command.
				setData[0]=Integer.parseInt(directIODataTextField.getText());
				// One-element int array passed as the object argument; the service may fill its
				// first element, which is then shown in the DirectIO Object field.
				Object obj = new int[1];
				scale.directIO(NcrScaleConstants.NCRDIO_SCAL_DIRECT, setData, obj);
				if(obj instanceof int[]) {
					int[] ret = (int[]) obj;
					directIOObjectTextField.setText(String.format("%d",ret[0]));					
				}
				
				
				
			} catch(jpos.JposException e) {
				setMessage("directIO : "+ "Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended()+" Error Msg : "+e.getMessage() );
				// liveData is not used by this call, so on failure the object field shows 0.
				directIOObjectTextField.setText(String.format("%d",liveData[0]));
			} return;
		}
		
		else {
			
			// Fallback for any selection with no branch, such as a health level chosen in chList
			// or NCRDIO_NONE; it refreshes which property boxes are usable.
			System.out.println("Throw an Exception");
			
			
     		// CheckBoxListener skips device writes while updateDevice is false; the flag returns
     		// to true once the boxes are updated.
     		updateDevice = false;
     		try {
		       // Same enablement rules as after a successful claim: the property boxes are enabled
		       // only while the device is claimed.
		       if(scale.getClaimed()==true) {
			
			       autoDisableCB.setEnabled(true);
			       dataEventEnabledCB.setEnabled(true);
			       deviceEnabledCB.setEnabled(true);
			       freezeEventsCB.setEnabled(true);
			       asyncModeCB.setEnabled(true);
			
			       try {
				       if (scale.getCapStatusUpdate() == true)
				       {
					    if (scale.getDeviceEnabled() == false){
						    statusNotifyCB.setEnabled(true);
						    System.out.println("CapStatusNofity true.");}
					    else {
						    statusNotifyCB.setEnabled(false);
						    System.out.println("CapStatusNofity false.");
						}	
				       } 
				       else {
					       statusNotifyCB.setEnabled(false);
					       System.out.println("CapStatusNofity false.");
					   }
				      }catch(Exception e) {
				     	System.err.println("CapStatusNofity exception.");
			          }
		           }
          	      }
                    catch(jpos.JposException e) {
	                  System.err.println("Scale Jpos exception on getClaimed" + e);
	            }
     		updateDevice = true;
		}			
	}
	
   public void dataOccurred(DataEvent e) {
	   // DataEvent status is logged, then updateGUI is posted to resync the Data event enabled box
	   // with the device.
	   setMessage("DataEvent  Read Weight : " + e.getStatus());	   
	   SwingUtilities.invokeLater(doUpdateGUI);
		   
   }
   
   public void errorOccurred(ErrorEvent e) {	
	   // The refresh is posted before the message is logged; error code and extended code are
	   // reported together.
	   SwingUtilities.invokeLater(doUpdateGUI);
	   setMessage("ErrorEvent  Erorrcode : "+ e.getErrorCode() + " Extended Error Code : " + e.getErrorCodeExtended());
   }

   
   public void statusUpdateOccurred(StatusUpdateEvent e) {	   	   
	   // An unmatched status leaves the label text empty, so the log shows only the numeric
	   // status.
	   String t = "";
	   int tLiveWeight = 0;
	   
	   switch(e.getStatus()) 
      	{
      		// Only a stable weight event reads the live weight; every other status leaves
      		// tLiveWeight at 0, and the field then shows 0.
      		case ScaleConst.SCAL_SUE_STABLE_WEIGHT:
      			try {
      				tLiveWeight = scale.getScaleLiveWeight();
      			}
      			catch(jpos.JposException ex) { }	
      			t = "SSCAL_SUE_STABLE_WEIGHT";
      			break;
      		case ScaleConst.SCAL_SUE_WEIGHT_UNSTABLE: 
      			t = "SCAL_SUE_WEIGHT_UNSTABLE";
      			break;
      		case ScaleConst.SCAL_SUE_WEIGHT_ZERO:
      			t = "SCAL_SUE_WEIGHT_ZERO";
      			break;
      		case ScaleConst.SCAL_SUE_WEIGHT_OVERWEIGHT: 
      			t = "SCAL_SUE_WEIGHT_OVERWEIGHT";              
      		    break;
      		case ScaleConst.SCAL_SUE_NOT_READY:
      			t = "SCAL_SUE_NOT_READY";
      			break;
      		case ScaleConst.SCAL_SUE_WEIGHT_UNDER_ZERO:
      			t = "SCAL_SUE_WEIGHT_UNDER_ZERO";
      			break;
      		case JposConst.JPOS_SUE_POWER_ONLINE:
      			t = "JPOS_PS_ONLINE";
				break;
			case JposConst.JPOS_SUE_POWER_OFF:
				t = "JPOS_PS_OFF";
				break;
			case JposConst.JPOS_SUE_POWER_OFFLINE:
				t = "JPOS_PS_OFFLINE";
				break;
			case JposConst.JPOS_SUE_POWER_OFF_OFFLINE:
				t = "JPOS_PS_OFF_OFFLINE";
				break;
      	}
	   
	   // A final copy is needed because the anonymous Runnable below can capture only effectively
	   // final locals.
	   final int shownWeight = tLiveWeight;
	   SwingUtilities.invokeLater(new Runnable() {
		   public void run() {
			   // Runs on the event dispatch thread, which is where Swing components are meant to
			   // be changed.
			   liveWeightTextField.setText(String.format("%d", shownWeight));
		   } });
	   setMessage("StatusUpdateEvent  Status Update : " + e.getStatus() + " Message : " + t);	   
   }
   
   public void updateGUI()  
   {
	   // Copies the device's DataEventEnabled state into its box; under the JavaPOS rules the
	   // service clears that property when it delivers a DataEvent.
	   System.out.println("updateGUI");
	   try 
	   {
		   	  	   			   				   	
		   	// When the state changes, setSelected fires CheckBoxListener, which writes the same
		   	// value back to the device because updateDevice is true here.
		   	dataEventEnabledCB.setSelected(scale.getDataEventEnabled());
		   	
			
	   }
	   catch(Exception e)
	   {
		   // Any failure, including a closed device, is only logged and the box keeps its previous
		   // state.
		   System.err.println("UpdateGUI exception.");
	   }
   }
   
	/**
	 * Appends a message to the log, with a newline before it when the log is not empty. With five
	 * lines "a" to "e" present, "a\nb\nc\nd\ne\n" splits into 5 parts, more than 4, so the area is
	 * replaced by the new message alone; with four lines it splits into 4 and the message is
	 * appended as a fifth line.
	 */
	private void setMessage(String str)
	{	
		// Append to the message area, starting over once it holds more than four lines
		errorMsg = this.setExceptionText.getText();	    	
		
		if(errorMsg.length() > 0)
		{
			errorMsg += "\n"; 
		}
		
		// String.split drops trailing empty strings, so the newline just appended does not count
		// as a line.
		if(errorMsg.split("\n").length > 4)
		{
			this.setExceptionText.setText(null);
			this.setExceptionText.setText(str);
			
		}
		else
		{
			this.setExceptionText.setText(errorMsg + str);
		}	
	}
   
   /**
    * One instance, created in make, listens to all six property boxes and writes each box change
    * to the matching device property.
    */
   class CheckBoxListener implements ItemListener
   {
  	
	   public void itemStateChanged(ItemEvent e) {    		  
	   // Changes are ignored entirely while updateDevice is false, so toggling a box then touches
	   // only the GUI.
	   if(updateDevice)
       {	     
			ItemSelectable cb = e.getItemSelectable();				
			if (cb == autoDisableCB){
				try {					
					System.out.println("autoDisableCB");
			    	int m = e.getStateChange();
					// DESELECTED writes false; SELECTED, the only other state change an ItemEvent
					// reports here, writes true.
					if (m == ItemEvent.DESELECTED){
						scale.setAutoDisable(false);
					} else {
						scale.setAutoDisable(true);
					}
				} catch(jpos.JposException ex) {
			    	// A failure here is only reported; the box keeps the state the user gave it.
			    	setMessage("setAutoDisable : "+ "Erorrcode : "+ ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()+" Error Message : "+ex.getMessage() );    			
			    }
			} else if(cb == dataEventEnabledCB) {
				try { 
					System.out.println("dataEventEnabledCB");
					int m = e.getStateChange();
					if (m == ItemEvent.DESELECTED){
						scale.setDataEventEnabled(false);
			    	}else {
			    		scale.setDataEventEnabled(true);
			    		// Enabling data events clears the shown weight to "0" so that the next
			    		// DataEvent result is not confused with an earlier read.
			    		scaleDataTextField.setText("0");
			    		scaleData = 0;			    		
			    	}					
				} catch(jpos.JposException ex) {
					setMessage("setDataEventEnabled : "+ "Erorrcode : "+ ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()+" Error Message : "+ex.getMessage() );
					// Unticking the box fires this listener again with DESELECTED, which writes
					// false; if that also fails, the box is already clear, so the retry stops.
					if(dataEventEnabledCB.isSelected() == true)
						dataEventEnabledCB.setSelected(false); 
				}
			} else if(cb == deviceEnabledCB) {
				try {  
					System.out.println("deviceEnabledCB");
					int m =e.getStateChange();
					if (m == ItemEvent.DESELECTED) {
           				// Only a device that reports itself enabled is disabled, so the unticking
           				// done by readWeight, release and close sends no redundant call.
           				if (scale.getDeviceEnabled()==true)
           				{
           						scale.setDeviceEnabled(false);
           						// Status Notify becomes selectable again once the device is
           						// disabled, and only when the device supports status updates.
           						if(scale.getCapStatusUpdate() == true)
           							statusNotifyCB.setEnabled(true);
           				}
					}
			    	else {
			    		// The device is enabled only if it is not already, and enabling greys out
			    		// Status Notify until it is disabled again.
			    		if (scale.getDeviceEnabled()==false)
           				{
           					scale.setDeviceEnabled(true);
           					statusNotifyCB.setEnabled(false);
           				}		
			    	}
				}catch(jpos.JposException ex) {
					// On failure the box is unticked; the resulting DESELECTED event calls
					// getDeviceEnabled again and sends setDeviceEnabled(false) only if the device
					// reports itself enabled.
					if(deviceEnabledCB.isSelected() == true)
						deviceEnabledCB.setSelected(false);
					System.err.println("ScalePanel: CheckBoxListener: Jpos Exception: " + ex);
					setMessage("Device Enabled : "+ "Erorrcode : "+ ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()+" Error Message : "+ex.getMessage() );				
				}
			} else if(cb == freezeEventsCB)  {
				try { 
					System.out.println("freezeEventsCB");
					int m = e.getStateChange();
			    	if (m == ItemEvent.DESELECTED){
			    		scale.setFreezeEvents(false);			    	
			    	}
			    	else {
			    		scale.setFreezeEvents(true);
			    	}
				}catch(jpos.JposException ex) {
					setMessage("setFreezeEvents : "+ "Erorrcode : "+ ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()+" Error Message : "+ex.getMessage() );
					// As with the other boxes, a failed write unticks the box, which fires one
					// more DESELECTED write of false.
					if(freezeEventsCB.isSelected() == true)
						freezeEventsCB.setSelected(false);
				}
			} else if(cb == asyncModeCB) {
				try {
					System.out.println("asyncModeCB");
					int m = e.getStateChange();
			    	if (m == ItemEvent.DESELECTED){
			    		scale.setAsyncMode(false);			    		
			    	}
			    		
			    	else {
			    		scale.setAsyncMode(true);
			    	}
				}catch(jpos.JposException ex) {
					setMessage("setAsyncMode : "+ "Erorrcode : "+ ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()+" Error Message : "+ex.getMessage() );
					if(asyncModeCB.isSelected() == true)
						asyncModeCB.setSelected(false);
				}
			} else if(cb == statusNotifyCB) {
				System.out.println("statusNotifyCB");
				try { 
					int m = e.getStateChange();
			    	// Maps the box state to the scale's StatusNotify constants, disabled when
			    	// unticked and enabled when ticked.
			    	if (m == ItemEvent.DESELECTED)
			    		scale.setStatusNotify(ScaleConst.SCAL_SN_DISABLED);	    	
			    	else
			    		scale.setStatusNotify(ScaleConst.SCAL_SN_ENABLED);
					
				} catch(jpos.JposException ex) {
					    		setMessage("setStatusNotify Erorrcode : "+ ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended());    			
						// A failed write unticks the box; the second event then writes
						// SCAL_SN_DISABLED.
						if(statusNotifyCB.isSelected() == true) 
							statusNotifyCB.setSelected(false);
				}
			} 
      }
    }
  }
}
