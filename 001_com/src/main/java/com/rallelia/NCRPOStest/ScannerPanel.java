/*
 * Builds a Swing test panel for a JavaPOS Scanner and routes every user action and device event
 * through one shared Scanner instance. make() must run first, since it creates the Scanner if
 * absent and every widget the handlers touch, registering this object as action listener for the
 * buttons and combo boxes and an inner listener for the property check boxes. actionPerformed
 * works in two passes: first the input, health and lifecycle commands by action command, then
 * capability reads, PowerNotify writes, directIO and statistics calls chosen by a derived name.
 * Any name left unmatched goes to MainButtonPanel. Device data and error events copy properties
 * into fields and queue updateGUI on the Swing event thread. Every failure is appended to a
 * rolling error text area through setMessage.
 */
package com.rallelia.NCRPOStest;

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
import jpos.JposException;
import jpos.Scanner;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

public class ScannerPanel extends Component 
implements DataListener, ErrorListener, StatusUpdateListener, ActionListener  
{
	/**
	 * Command codes passed as the first argument of directIO; the directIO combo entries built in
	 * make() carry the same names, and actionPerformed maps each selected name to its constant.
	 */
	public static final int NCRDIO_SCAN_RESET         = 502 ;
	public static final int NCRDIO_SCAN_NOT_ON_FILE   = 508 ;
	public static final int NCRDIO_CS_ENABLE          = 514 ;
	public static final int NCRDIO_CS_DISABLE         = 515 ;
	public static final int NCRDIO_CS_STATUS          = 503 ; 
	public static final int NCRDIO_SCAN_DIRECT        = 507 ;
	public static final int NCRDIO_SCAN_PROGRAM       = 511 ;

	/**
	 * Created in make() with this panel and the default logical name; open asks it for the logical
	 * name, and actionPerformed hands it every action that neither of its own passes matches.
	 */
	protected MainButtonPanel mainButtonPanel ;
	/**
	 * Single device control shared by all handlers; make() creates it only when null, so a second
	 * make() reuses the same instance and whatever open or claim state it holds.
	 */
	private Scanner   scanner = null ;
	/**
	 * Claim timeout in milliseconds, re-parsed from the claim text field each time claim runs; the
	 * field's initial text matches this 1000.
	 */
	private int m_nClaimTimeout    = 1000 ;
	/**
	 * Used by open whenever MainButtonPanel returns an empty logical name.
	 */
	private String defaultLogicalName = "ScannerUSB" ;
	/**
	 * Result and extended result codes of the last failing call. Both are reset to 0 at the start
	 * of every action, and a nonzero m_nRC stops that action from being forwarded to
	 * MainButtonPanel.
	 */
	private int m_nRC, m_nRCExt ;
	private String errorMsg ;

	// buttons 
	private JButton      clearInputButton ;
	private JButton      clearInputPropButton;
	private JButton      checkHealthButton ;
	
	private JButton getCapButton , setCapButton ;
	private JComboBox chList ;
	private JComboBox<String> capList ,powerNotifyList ,methodList ,directIOList ,powerStateList;
	private JTextField setCapTextField, directIODataTextField, directIOObjectTextField ;
	
	/**
	 * Snapshot of device properties written by dataOccurred, errorOccurred and
	 * clearInputProperties and copied into the widgets by updateGUI.
	 */
	byte[] scanData ;
	byte[] scanDataLabel ;
	int scanDataType =0 ;
	boolean dataEventEnabled = false ;
	boolean deviceEnabled = false ;
	boolean freezeEvents = false ;
	boolean decodeData = false ;
	
	/**
	 * Gate for CheckBoxListener: check-box changes are written to the device only while this is
	 * true. Handlers clear it briefly around the claimed check and around queueing updateGUI.
	 */
	boolean updateDevice = true ;
	

	private JTextField scanDataTextField ;
	private JTextField scanDataLabelTextField ;
	private JTextField scanDataTypeTextField ;
	private JTextField claimTimeOutTextField ;

	private JCheckBox autoDisableCB ;
	private JCheckBox dataEventEnabledCB ;
	private JCheckBox deviceEnabledCB ;
	private JCheckBox freezeEventsCB ;
	private JCheckBox decodeDataCB ;

	// Exception text display area.
	private TextArea   setExceptionText ;

	/**
	 * Wrapper around updateGUI, built at the end of make() and queued with
	 * SwingUtilities.invokeLater by the device listeners so widget updates run on the Swing event
	 * thread.
	 */
	Runnable doUpdateGUI;

	/**
	 * Creates the scanner if needed and returns a vertical panel holding the main button row, a
	 * row of property check boxes beside the data fields and method buttons, the capability and
	 * method row, and the error area. This component is not placed in the panel; it only acts as
	 * the listener for the widgets.
	 */
	public Component make()
	{
		if (scanner == null) {
			scanner = new Scanner() ;
		}

		JPanel panel = new JPanel(false);

		//change JPanel layout from default(FlowLayout) to BoxLayout
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

		panel.add(Box.createRigidArea(new Dimension(0,10)));
		
		mainButtonPanel = new MainButtonPanel(this,defaultLogicalName);
		panel.add(mainButtonPanel);
		
		panel.add(Box.createRigidArea(new Dimension(0,10)));
		
		Border  blackLine    = BorderFactory.createLineBorder(Color.black);         
		TitledBorder methodBorder  = BorderFactory.createTitledBorder(blackLine, "Scanner Methods");
		methodBorder.setTitleJustification(TitledBorder.CENTER);
		
		TitledBorder propertyBorder  = BorderFactory.createTitledBorder(blackLine, "Scanner Properties");
		propertyBorder.setTitleJustification(TitledBorder.CENTER);
		
		TitledBorder capMethodBorder  = BorderFactory.createTitledBorder(blackLine, "Methods and capabilities");
		capMethodBorder.setTitleJustification(TitledBorder.LEFT);
		
		TitledBorder exceptionTextBorder  = BorderFactory.createTitledBorder(blackLine, "Errors and Exceptions");
		exceptionTextBorder.setTitleJustification(TitledBorder.LEFT);

		JPanel contentPanel   = new JPanel();
		contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.X_AXIS));	
		contentPanel.setPreferredSize(getSize());
		
		JPanel propartyPanel  = new JPanel();
		propartyPanel .setLayout(new BoxLayout(propartyPanel , BoxLayout.Y_AXIS));
		propartyPanel .setBorder(propertyBorder);
		
		JLabel rightLabel ;
	
		// use a plain font of the default size for the check boxes
		autoDisableCB = new JCheckBox("Auto disable") ;
		// The check-box font is rebuilt with the same family and size but a plain style, and that
		// one Font object is shared by all five boxes.
		Font checkBoxFont = autoDisableCB.getFont();
		Font smallerFont;
		smallerFont = new Font(checkBoxFont.getName(), 
				Font.PLAIN, 
				checkBoxFont.getSize() );
		autoDisableCB.setFont(smallerFont) ;
		propartyPanel .add(autoDisableCB) ;

		
		dataEventEnabledCB = new JCheckBox("Data event enabled") ;
		dataEventEnabledCB.setFont(smallerFont) ;
		propartyPanel .add(dataEventEnabledCB) ;

		deviceEnabledCB = new JCheckBox("Device enabled") ;
		deviceEnabledCB.setFont(smallerFont) ;
		propartyPanel .add(deviceEnabledCB) ;

		freezeEventsCB = new JCheckBox("Freeze events") ;
		freezeEventsCB.setFont(smallerFont) ;
		propartyPanel .add(freezeEventsCB) ;

		decodeDataCB = new JCheckBox("Decode data") ;
		decodeDataCB.setFont(smallerFont) ;
		propartyPanel .add(decodeDataCB) ;
		
		propartyPanel .add(Box.createVerticalGlue());

		contentPanel.add(propartyPanel );
		
		// Add listeners to each checkbox.
		CheckBoxListener simpleListener = new CheckBoxListener();
		autoDisableCB.addItemListener(simpleListener);
		dataEventEnabledCB.addItemListener(simpleListener);
		deviceEnabledCB.addItemListener(simpleListener);
		freezeEventsCB.addItemListener(simpleListener);
		decodeDataCB.addItemListener(simpleListener);
		
		JPanel leftColumn = new JPanel();
		leftColumn.setLayout(new BoxLayout(leftColumn , BoxLayout.Y_AXIS));
		
		JPanel dataPanel = new JPanel();
		JPanel two_leftColumn = new JPanel();

		// Labels in this column pair by position with the fields added to two_rightColumn below:
		// claim timeout, scan data, scan data type, scan data label, directIO list, directIO data
		// and directIO object.
		two_leftColumn.setLayout(new BoxLayout(two_leftColumn , BoxLayout.Y_AXIS));

		two_leftColumn.add(Box.createRigidArea(new Dimension(0,4)));
		rightLabel = new JLabel("Claim Timeout: ");
		rightLabel.setMaximumSize(new Dimension(32767,25));
		two_leftColumn.add(rightLabel);
		
		two_leftColumn.add(Box.createRigidArea(new Dimension(0,4)));
		rightLabel = new JLabel("Scan Data: ");
		rightLabel.setMaximumSize(new Dimension(32767,25));
		two_leftColumn.add(rightLabel);
		
		two_leftColumn.add(Box.createRigidArea(new Dimension(0,4)));
		rightLabel = new JLabel("Scan Data Type: ");
		rightLabel.setMaximumSize(new Dimension(32767,25));
		two_leftColumn.add(rightLabel);
		
		two_leftColumn.add(Box.createRigidArea(new Dimension(0,4)));
		rightLabel = new JLabel("Scan Data Label: ");
		rightLabel.setMaximumSize(new Dimension(32767,25));
		two_leftColumn.add(rightLabel);
		JLabel scanDataLabelLabel = rightLabel;
		
		two_leftColumn.add(Box.createRigidArea(new Dimension(0,4)));
		rightLabel = new JLabel("DirectIO: ");
		scanDataLabelLabel.setMaximumSize(new Dimension(32767,25));
		two_leftColumn.add(rightLabel);
		
		two_leftColumn.add(Box.createVerticalGlue());
		two_leftColumn.add(Box.createRigidArea(new Dimension(0,4)));
		rightLabel = new JLabel("DirectIO Data: ");
		scanDataLabelLabel.setMaximumSize(new Dimension(32767,25));
		two_leftColumn.add(rightLabel);
		
		two_leftColumn.add(Box.createVerticalGlue());
		two_leftColumn.add(Box.createRigidArea(new Dimension(0,4)));
		rightLabel = new JLabel("DirectIO Object: ");
		scanDataLabelLabel.setMaximumSize(new Dimension(32767,25));
		two_leftColumn.add(rightLabel);
		
		two_leftColumn.add(Box.createVerticalGlue());
		two_leftColumn.add(Box.createVerticalGlue());
		dataPanel.add(two_leftColumn);
		
		JPanel two_rightColumn = new JPanel();
		two_rightColumn.setLayout(new BoxLayout(two_rightColumn , BoxLayout.Y_AXIS));
		
		// Parsed as an int only when claim runs; text that does not parse ends the claim with a
		// message before the device is touched.
		claimTimeOutTextField = new JTextField(30);
		claimTimeOutTextField.setText("1000");
		claimTimeOutTextField.setMaximumSize(new Dimension(32767,25));
		two_rightColumn.add(claimTimeOutTextField);
		
		scanDataTextField = new JTextField(30);
		scanDataTextField.setMaximumSize(new Dimension(32767,25));
		two_rightColumn.add(scanDataTextField);
			
		scanDataTypeTextField = new JTextField(30);
		scanDataTypeTextField.setMaximumSize(new Dimension(32767,25));
		two_rightColumn.add(scanDataTypeTextField);
		
		scanDataLabelTextField = new JTextField(30);
		scanDataLabelTextField.setMaximumSize(new Dimension(32767,25));
		two_rightColumn.add(scanDataLabelTextField);
		
		// Names must equal the NCRDIO branch strings in actionPerformed. Choosing any entry except
		// NCRDIO_NONE sends that directIO command at once, while NCRDIO_NONE matches nothing and
		// is forwarded to MainButtonPanel.
		String[] directIO_str = { "NCRDIO_NONE",
				"NCRDIO_SCAN_RESET","NCRDIO_SCAN_NOT_ON_FILE", "NCRDIO_CS_ENABLE",
				"NCRDIO_CS_DISABLE", "NCRDIO_CS_STATUS",
				"NCRDIO_SCAN_DIRECT", "NCRDIO_SCAN_PROGRAM" };
		directIOList = new JComboBox<>(directIO_str);
		directIOList.setMaximumSize(new Dimension(32767,25));
		directIOList.addActionListener(this);
		two_rightColumn.add(directIOList); 
		
		two_rightColumn.add(Box.createVerticalGlue());
		directIODataTextField = new JTextField( 30);
		directIODataTextField.setText("0");
		directIODataTextField.setMaximumSize(new Dimension(32767,25));
		two_rightColumn.add(directIODataTextField);
		
		two_rightColumn.add(Box.createVerticalGlue());
		directIOObjectTextField = new JTextField( 30);
		directIOObjectTextField.setText("0");
		directIOObjectTextField.setMaximumSize(new Dimension(32767,25));
		two_rightColumn.add(directIOObjectTextField);
		
		two_rightColumn.add(Box.createVerticalGlue());
		dataPanel.add(two_rightColumn);
		
		JPanel methodPanel = new JPanel();
		methodPanel.setLayout(new BoxLayout(methodPanel, BoxLayout.X_AXIS));
		
		// The action command selects the branch in the first pass. After a success the same string
		// matches nothing in the second pass, so the event is then forwarded to MainButtonPanel.
		clearInputButton  = new JButton("ClearInput");
		clearInputButton.setActionCommand("clearInput");
		clearInputButton.addActionListener(this);
		methodPanel.add(clearInputButton);
		methodPanel.add(Box.createRigidArea(new Dimension(5,0)));
		
		clearInputPropButton  = new JButton("ClearInputProperties");
		clearInputPropButton.setActionCommand("clearInputProperties");
		clearInputPropButton.addActionListener(this);
		methodPanel.add(clearInputPropButton);
		methodPanel.add(Box.createRigidArea(new Dimension(5,0)));
		
		checkHealthButton = new JButton("checkHealth");
		checkHealthButton.setActionCommand("checkHealth");
		checkHealthButton.addActionListener(this);
		methodPanel.add(checkHealthButton);
		methodPanel.add(Box.createRigidArea(new Dimension(5,0)));
		
		// Levels map to checkHealth arguments by position plus one. Choosing a level also fires
		// actionPerformed, and since no branch matches a level name, that event is forwarded to
		// MainButtonPanel.
		String[] heathCheckLevel = {"Internal", "External", "Attended"};
		chList = new JComboBox(heathCheckLevel);
		chList.addActionListener(this);
		chList.setSize(50, 30);
		methodPanel.add(chList);
		methodPanel.add(Box.createHorizontalGlue());
		
		methodPanel.setBorder(methodBorder);
		
		JPanel capMethodPanel   = new JPanel();
		capMethodPanel.setPreferredSize(getSize());
		
		JLabel capMethodLabel = new JLabel("Cap Property: ");
		capMethodLabel.setMaximumSize(new Dimension(20,40));
		capMethodPanel.add(capMethodLabel);
		
		// Names must match the second-pass branch strings exactly. Selecting one only shows the
		// matching input widget; the device is read or written only when the Get or Set button is
		// pressed.
		String[] cap_Methods = { "CapCompareFirmwareVersion", "CapPowerReporting", "CapStatisticsReporting","CapUpdateFirmware",
				 "CapUpdateStatistics", "CheckHealthText",
				 "Claimed", "DataCount", "PowerNotify", "PowerState", "State",
				 "DeviceControlDescription", "DeviceControlVersion", "DeviceServiceDescription",
				 "DeviceServiceVersion", "PhysicalDeviceDescription", "PhysicalDeviceName"};
		capList = new JComboBox<>(cap_Methods);
		capList.setSize(50, 30);
		capList.addActionListener(this);
		capMethodPanel.add(capList);
		
		// Order matters: the PowerNotify Get maps JPOS_PN_DISABLED to index 0 and JPOS_PN_ENABLED
		// to index 1.
		String[] notifyList = {  "Disabled", "Enabled"};
		powerNotifyList = new JComboBox<>(notifyList);
		powerNotifyList.setVisible(false);
		capMethodPanel.add(powerNotifyList);
		
		// Positions 0 to 4 are the indices the PowerState read selects for UNKNOWN, ONLINE, OFF,
		// OFFLINE and OFF_OFFLINE. The PowerState branch shows this list but disables it, so the
		// user only views the value.
		String[] powerState = {  "UNKNOWN", "ONLINE", "OFF", "OFFLINE", "OFF_OFFLINE"};
		powerStateList = new JComboBox<>(powerState);
		powerStateList.setVisible(false);
		capMethodPanel.add(powerStateList);
		
		String[]booleanString = {  "true", "false"};
		JComboBox booleanList = new JComboBox(booleanString);
		booleanList.setVisible(false);
		capMethodPanel.add(booleanList);
		
		setCapTextField = new JTextField(7);
		setCapTextField.setVisible(true);
		capMethodPanel.add(setCapTextField);
		
		getCapButton = new JButton("Get");
		getCapButton.setActionCommand("Get");
		getCapButton.addActionListener(this);
		capMethodPanel.add(getCapButton);
		
		// Starts disabled. actionPerformed disables it again at the start of every action, and
		// only the PowerNotify branch enables it.
		setCapButton = new JButton("Set");
		setCapButton.setActionCommand("Set");
		setCapButton.addActionListener(this);
		setCapButton.setEnabled(false);
		capMethodPanel.add(setCapButton);
		
		two_leftColumn.add(Box.createRigidArea(new Dimension(0,4)));
		rightLabel = new JLabel("Methods: ");
		rightLabel.setMaximumSize(new Dimension(20,10));
		capMethodPanel.add(rightLabel);
		
		// Choosing an entry calls the method at once with empty-string or null arguments. Each
		// name here must match its branch string in actionPerformed exactly as spelled.
		String[] methods = { "CompareFirmwareVersion", "ResetStatistics",
				 "RetriveStatistics", "UpdateFirmware",
				 "UpdateStatistics" };
		methodList = new JComboBox<>(methods);
		methodList.addActionListener(this);
		capMethodPanel.add(methodList);
		capMethodPanel.add(Box.createHorizontalGlue());
		capMethodPanel.setBorder(capMethodBorder);

		JPanel exceptionPanel   = new JPanel();
		exceptionPanel.setPreferredSize(new Dimension(10,10));
		exceptionPanel.setLayout(new BoxLayout(exceptionPanel, BoxLayout.Y_AXIS));
		// Fed only through setMessage, which keeps at most five messages before starting over.
		setExceptionText  = new TextArea(2, 25);
		setExceptionText.setEditable(false);
		exceptionPanel.add(setExceptionText) ;
		JButton exceptionclearButton = new JButton("Clear Exception");
		exceptionclearButton.setActionCommand("ClearException");
		exceptionPanel.add(exceptionclearButton);
		// Clearing has its own listener, so it bypasses actionPerformed and leaves m_nRC and the
		// capability widgets as they are.
		exceptionclearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setExceptionText.setText("");
			}
		});
		
		exceptionPanel.setBorder(exceptionTextBorder);
		
		leftColumn.add(dataPanel);
		leftColumn.add(methodPanel);
		contentPanel.add(leftColumn);
		
		panel.add(contentPanel);
		panel.add(contentPanel);
		
		panel.add(capMethodPanel);
		
		panel.add(exceptionPanel);
		panel.add(Box.createVerticalGlue());

		// Built last, so device events that arrive before make() has finished have no runnable to
		// queue.
		doUpdateGUI = new Runnable() {
			public void run() {
				updateGUI();
			}
		};

		return panel;
	}

	/**
	 * Handles every button and combo box registered to this object, in two passes. The first
	 * matches the action command against the input, health and lifecycle commands. The second
	 * derives a name from the capability selection, another button's command or a combo box's
	 * selected item. It then dispatches capability reads, PowerNotify writes, directIO and
	 * statistics calls. A name matched by neither pass goes to MainButtonPanel when no error was
	 * recorded.
	 */
	public void actionPerformed(ActionEvent e){
		m_nRC = 0 ;
		m_nRCExt = 0 ;

		// Every action first hides all capability inputs and disables Set. The capability branch
		// chosen below re-shows only the widget it needs, so a non-capability action leaves them
		// all hidden.
		setCapTextField.setEditable(false);
		setCapTextField.setVisible(false);
		powerNotifyList.setVisible(false);
		powerStateList.setVisible(false);
		setCapButton.setEnabled(false);
		capList.revalidate();
		
		if (e.getActionCommand().equals("clearInput")) { 
			try {
				System.out.println("Scanner: clearInput");
				scanner.clearInput() ;
			}catch (JposException ex) {
				m_nRC = ex.getErrorCode();
				m_nRCExt = ex.getErrorCodeExtended();
				Integer i = new Integer(m_nRCExt) ;
				System.err.println("Jpos exception on clearInput" + ex );
				System.err.println("RC=" + String.valueOf(m_nRC) + "RCExt=" + String.valueOf(m_nRCExt));
				setMessage("clearInput : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		}else if (e.getActionCommand().equals("clearInputProperties")) { 
			try {
				System.out.println("Scanner: clearInputProperties");
				scanner.clearInputProperties() ;
				// After clearing, the properties are read back so the text fields show what the
				// device now reports rather than the last scan.
				scanData = scanner.getScanData();
				scanDataLabel = scanner.getScanDataLabel() ;
				scanDataType = scanner.getScanDataType() ;
				scanDataTextField.setText(new String(scanData));
				scanDataLabelTextField.setText(new String(scanDataLabel));
				Integer i = new Integer(scanDataType);
				scanDataTypeTextField.setText(i.toString());

			}catch (JposException ex) {
				m_nRC = ex.getErrorCode();
				m_nRCExt = ex.getErrorCodeExtended();
				System.err.println("Jpos exception on clearInput" + ex );
				System.err.println("RC=" + String.valueOf(m_nRC) + "RCExt=" + String.valueOf(m_nRCExt));
				setMessage("clearInputProperties : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if (e.getActionCommand().equals("checkHealth")) { 
			try {
				// Both flags are read before checkHealth, and the boxes are then synced to those
				// values. A box whose state changes fires CheckBoxListener, which writes the same
				// value back to the device.
				boolean status_dataEventEnabled = scanner.getDataEventEnabled();
				boolean status_decodeData = scanner.getDecodeData();
				System.out.println("Scanner: checkHealth");
				// Combo index 0..2 becomes level 1..3; for example External at index 1 sends 2,
				// matching the JavaPOS internal, external and interactive health-check levels.
				scanner.checkHealth(chList.getSelectedIndex()+1) ;
				if(dataEventEnabledCB.isSelected()!=status_dataEventEnabled) {
					dataEventEnabledCB.setSelected(status_dataEventEnabled);
				}
				if(decodeDataCB.isSelected()!=status_decodeData) {
					decodeDataCB.setSelected((status_decodeData));
				}
			}catch (JposException ex) {
				m_nRC = ex.getErrorCode();
				m_nRCExt = ex.getErrorCodeExtended();
				System.err.println("Jpos exception on clearInput" + ex );
				System.err.println("RC=" + String.valueOf(m_nRC) + "RCExt=" + String.valueOf(m_nRCExt));
				setMessage("checkHealth : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if (e.getActionCommand().equals("open")) {
			try {
				System.out.println("Scanner: Open");
				String btnLogicalName = mainButtonPanel.getLogicalName();
				// A blank logical name from the button panel falls back to the default name.
				if (btnLogicalName.equals("")) {
					btnLogicalName = defaultLogicalName ;
				}
				System.out.println("Scanner: Open " + btnLogicalName);
					scanner.open(btnLogicalName);
				// The listeners are registered only once open has succeeded.
				scanner.addErrorListener(this) ;
				scanner.addDataListener(this) ;
				scanner.addStatusUpdateListener(this);

			} catch(JposException ex) {
				m_nRC = ex.getErrorCode();
				m_nRCExt = ex.getErrorCodeExtended();
				System.err.println("scanner Jpos exception on open RC = " + String.valueOf(m_nRC));
				System.err.println("Jpos exception on open " + ex );
				setMessage("Open : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());

			}
		} else if (e.getActionCommand().equals("claim")) {

			try {
				System.out.println("Scanner: Claim");
				String timeOutStr = claimTimeOutTextField.getText() ;
				// Text that is not an int is reported as a message and ends this handler.
				m_nClaimTimeout = (new Integer(timeOutStr)).intValue() ;
				// claim waits up to m_nClaimTimeout milliseconds. The property boxes are enabled
				// only when the device then reports itself claimed.
				scanner.claim(m_nClaimTimeout) ;
				if (scanner.getClaimed()){
					autoDisableCB.setEnabled(true);
					dataEventEnabledCB.setEnabled(true);
					deviceEnabledCB.setEnabled(true);
					freezeEventsCB.setEnabled(true);
					decodeDataCB.setEnabled(true);		
				}	
				System.out.println("Scanner Jpos claim success ");
			} catch (JposException ex) {
				m_nRC = ex.getErrorCode();
				m_nRCExt = ex.getErrorCodeExtended();
				System.err.println("Scanner Jpos exception on claim RC = " + String.valueOf(m_nRC));
				setMessage("Claim : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
				
			} catch (NumberFormatException ex) {
				setMessage("Claim : " + " Error Msg : " + ex.getMessage());
				return;
			}
		} else if (e.getActionCommand().equals("release")) {
			try {
				// Unchecking fires CheckBoxListener, which disables the device before release. The
				// box is then greyed out, and only a successful claim enables it again.
				if(deviceEnabledCB.isSelected()){
					deviceEnabledCB.setSelected(false);
				}
				scanner.release();
				deviceEnabledCB.setEnabled(false);

			} catch (JposException ex) {
				System.err.println("Jpos exception on release " + ex);
				setMessage("release : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if (e.getActionCommand().equals("close")) {
			try {
				// Each checked box is unchecked first, and each change goes through
				// CheckBoxListener to the device. Decode data, device enable, auto disable, data
				// events and freeze events are therefore switched off before close.
				if(decodeDataCB.isSelected()){
					decodeDataCB.setSelected(false);
				}
				if(deviceEnabledCB.isSelected()){
					deviceEnabledCB.setSelected(false);
				}
				if(autoDisableCB.isSelected()){
					autoDisableCB.setSelected(false);
				}
				if(dataEventEnabledCB.isSelected()){
					dataEventEnabledCB.setSelected(false);
				}
				if(freezeEventsCB.isSelected()){
					freezeEventsCB.setSelected(false);
				}
				// The listeners are removed only after close returns normally. If close throws,
				// they stay registered and m_nRC is left at 0, so the event is still forwarded.
				scanner.close();
				scanner.removeErrorListener(this) ;
				scanner.removeDataListener(this) ;
				scanner.removeStatusUpdateListener(this);
			} catch (JposException ex) {
				System.err.println("Jpos exception on close" + ex);
				setMessage("close : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		}

		// Second pass. For a Get or Set click the name is the selected capability; for any other
		// button it is the action command; for any other source it is the selected item of that
		// combo box. Buttons are recognised by the class name that toString includes.
		String command_Str= e.getActionCommand().toString();
		String str=command_Str;
		if(e.getSource().toString().contains("JButton")) {
			if( command_Str.equals("Get") || command_Str.equals("Set")) {
				if( command_Str.equals("Get")) {
				setCapTextField.setText("");
				}
				str = capList.getSelectedItem().toString();
			}
			
		}else {
			@SuppressWarnings("unchecked")
			JComboBox<String> actionelection = (JComboBox<String>) e.getSource();
			str= (String) actionelection.getSelectedItem();
		}
		
		if(str.equals("CapCompareFirmwareVersion")) {
			setCapTextField.setVisible(true);
			capList.revalidate();

			try {
				// The value is read only when Get is pressed; selecting the capability in the list
				// just reveals the empty text field.
				if(e.getActionCommand().equals("Get")) {
					setCapTextField.setText(String.format("%b", scanner.getCapCompareFirmwareVersion()));
				}
			} catch (JposException ex) {
				setMessage("CapCompareFirmwareVersion : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if(str.equals("CapPowerReporting")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			try {
				if(e.getActionCommand().equals("Get")) {
					// A value other than the three reporting levels leaves the field blank,
					// because Get cleared it beforehand.
					switch(scanner.getCapPowerReporting()) {
					case JposConst.JPOS_PR_NONE:
						setCapTextField.setText("JPOS_PR_NONE") ;
						break;
					case JposConst.JPOS_PR_STANDARD:
						setCapTextField.setText("JPOS_PR_STANDARD") ;
						break;	
					case JposConst.JPOS_PR_ADVANCED:
						setCapTextField.setText("JPOS_PR_ADVANCED") ;
						break;	
					default:
						break;	
					}
				}
			} catch (JposException ex) {
				setMessage("CapPowerReporting : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if(str.equals("CapStatisticsReporting")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			try {
				if(e.getActionCommand().equals("Get")) {
					setCapTextField.setText(String.format("%b",scanner.getCapStatisticsReporting()));
				}
			} catch (JposException ex) {
				setMessage("CapStatisticsReporting : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if(str.equals("CapUpdateFirmware")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			try {
				if(e.getActionCommand().equals("Get")) {
					setCapTextField.setText(String.format("%b",scanner.getCapUpdateFirmware()));
				}
			} catch (JposException ex) {
				setMessage("CapUpdateFirmware : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if(str.equals("CapUpdateStatistics")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			try {
				if(e.getActionCommand().equals("Get")) {
					setCapTextField.setText(String.format("%b",scanner.getCapUpdateStatistics()));
				}
			} catch (JposException ex) {
				setMessage("CapUpdateStatistics : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if(str.equals("CheckHealthText")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			try {
				if(e.getActionCommand().equals("Get")) {
					setCapTextField.setText(scanner.getCheckHealthText());
				}
			} catch (JposException ex) {
				setMessage("CheckHealthText : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if(str.equals("Claimed")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			try {
				if(e.getActionCommand().equals("Get")) {
					setCapTextField.setText(String.format("%b", scanner.getClaimed()));
				}
			} catch (JposException ex) {
				setMessage("CheckHealthText : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if(str.equals("DataCount")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			try {
				if(e.getActionCommand().equals("Get")) {
					setCapTextField.setText(String.format("%d",scanner.getDataCount()));
				}
			} catch (JposException ex) {
				setMessage("DataCount : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if(str.equals("PowerNotify")) {
			powerNotifyList.setVisible(true);
			setCapButton.setVisible(true);
			setCapButton.setEnabled(true);
			capList.revalidate();
			try {
					if(e.getActionCommand().equals("Set")) {
						// -1 is never sent in practice, because powerNotifyList holds only Enabled
						// and Disabled.
						int instruction = -1 ;
						switch(powerNotifyList.getSelectedItem().toString()) {
						case "Enabled": instruction = JposConst.JPOS_PN_ENABLED; break;
						case "Disabled": instruction = JposConst.JPOS_PN_DISABLED; break;
						default: break;
						}
						scanner.setPowerNotify(instruction);
					}else if(e.getActionCommand().equals("Get")) {
						// Get selects the list entry that matches the device value; any other
						// value leaves the current selection unchanged.
						switch(scanner.getPowerNotify()) {
						case JposConst.JPOS_PN_DISABLED:
							powerNotifyList.setSelectedIndex(0);
							break;
						case JposConst.JPOS_PN_ENABLED: 
							powerNotifyList.setSelectedIndex(1);
							break;
						default: break;
						}
					}
					
			} catch (JposException ex) {
				setMessage("PowerNotify : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if(str.equals("PowerState")) {
			// The list is shown disabled, so PowerState can only be viewed; a value outside the
			// five cases leaves the selection as it was.
			powerStateList.setVisible(true);
			powerStateList.setEnabled(false);
			capList.revalidate();
			try {
					if(e.getActionCommand().equals("Get")) {
						switch(scanner.getPowerState()) {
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
					
			} catch (JposException ex) {
				setMessage("PowerState : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if(str.equals("State")) {
			// getState, getDeviceControlDescription and getDeviceControlVersion declare no
			// JposException, so these three branches need no try block.
			setCapTextField.setVisible(true);
			capList.revalidate();		
			if(e.getActionCommand().equals("Get")) {
				setCapTextField.setText(String.format("%d", scanner.getState()));
			}
		} else if(str.equals("DeviceControlDescription")) {
			setCapTextField.setVisible(true);
			capList.revalidate();		
			if(e.getActionCommand().equals("Get")) {
				setCapTextField.setText(scanner.getDeviceControlDescription());
			}
		} else if(str.equals("DeviceControlVersion")) {
			setCapTextField.setVisible(true);
			capList.revalidate();		
			if(e.getActionCommand().equals("Get")) {
				// Versions print as the raw JavaPOS integer, major*1000000 + minor*1000 + build;
				// for example 1014000 stands for 1.14.0.
				setCapTextField.setText(String.format("%d", scanner.getDeviceControlVersion()));
			}
		} else if(str.equals("DeviceServiceDescription")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			try {
				if(e.getActionCommand().equals("Get")) {
					setCapTextField.setText(scanner.getDeviceServiceDescription());
				}
			} catch (JposException ex) {
				setMessage("DeviceServiceDescription : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if(str.equals("DeviceServiceVersion")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			try {
				if(e.getActionCommand().equals("Get")) {
					setCapTextField.setText(String.format("%d", scanner.getDeviceServiceVersion()));
				}
			} catch (JposException ex) {
				setMessage("DeviceServiceVersion : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if(str.equals("PhysicalDeviceDescription")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			try {
				if(e.getActionCommand().equals("Get")) {
					setCapTextField.setText(scanner.getPhysicalDeviceDescription());
				}
			} catch (JposException ex) {
				setMessage("PhysicalDeviceDescription : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		} else if(str.equals("PhysicalDeviceName")) {
			setCapTextField.setVisible(true);
			capList.revalidate();
			try {
				if(e.getActionCommand().equals("Get")) {
					setCapTextField.setText(scanner.getPhysicalDeviceName());
				}
			} catch (JposException ex) {
				setMessage("PhysicalDeviceName : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		}else if(str.equals("NCRDIO_SCAN_RESET")) {
			// Selecting a directIO entry sends its command at once, with null data and object
			// arguments, and reads no result back.
			try {
				scanner.directIO(NCRDIO_SCAN_RESET, null, null );
			} catch (JposException ex) {
				setMessage("directIO : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		}else if(str.equals("NCRDIO_SCAN_NOT_ON_FILE")) {
			try {
				scanner.directIO(NCRDIO_SCAN_NOT_ON_FILE, null, null );
			} catch (JposException ex) {
				setMessage("directIO : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		}else if(str.equals("NCRDIO_CS_ENABLE")) {
			try {
				scanner.directIO(NCRDIO_CS_ENABLE, null, null );
			} catch (JposException ex) {
				setMessage("directIO : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		}else if(str.equals("NCRDIO_CS_DISABLE")) {
			try {
				scanner.directIO(NCRDIO_CS_DISABLE, null, null );
			} catch (JposException ex) {
				setMessage("directIO : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		}else if(str.equals("NCRDIO_CS_STATUS")) {
			try {
				scanner.directIO(NCRDIO_CS_STATUS, null, null );
			} catch (JposException ex) {
				setMessage("directIO : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		}else if(str.equals("NCRDIO_SCAN_DIRECT")) {
			try {
				scanner.directIO(NCRDIO_SCAN_DIRECT, null, null );
			} catch (JposException ex) {
				setMessage("directIO : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		}else if(str.equals("NCRDIO_SCAN_PROGRAM")) {
			try {
				scanner.directIO(NCRDIO_SCAN_PROGRAM, null, null);
			} catch (JposException ex) {
				setMessage("directIO : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		}else if(str.equals("CompareFirmwareVersion")) {
			try {
				// The firmware and statistics methods are called with empty-string or null
				// arguments; failures show up only in the error area.
				scanner.compareFirmwareVersion("", null);;
			} catch (JposException ex) {
				setMessage("CompareFirmwareVersion : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		}else if(str.equals("ResetStatistics")) {
			try {
				scanner.resetStatistics("") ;;
			} catch (JposException ex) {
				setMessage("ResetStatistics : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		}else if(str.equals("RetriveStatistics")) {
			try {
				scanner.retrieveStatistics(null);;
			} catch (JposException ex) {
				setMessage("RetriveStatistics : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		}else if(str.equals("UpdateFirmware")) {
			try {
				scanner.updateFirmware("") ;;
			} catch (JposException ex) {
				setMessage("UpdateFirmware : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		}else if(str.equals("UpdateStatistics")) {
			try {
				scanner.updateStatistics("");;
			} catch (JposException ex) {
				setMessage("UpdateStatistics : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
				+ " Error Msg : " + ex.getMessage());
			}
		}
		else {
			// Reached by open, claim, release, close, clearInput, clearInputProperties,
			// checkHealth, health-level choices and NCRDIO_NONE. The event is passed to
			// MainButtonPanel only if this action recorded no error in m_nRC.
			if (m_nRC == 0) {
				mainButtonPanel.action(e); 
			}
			updateDevice = false ;

			try {
				if (scanner.getClaimed()) {
				}
			} catch (JposException ex) {
				System.err.println("Scanner Jpos exception on getClaimed" + ex) ;
			}
			updateDevice = true ;
		}
	}

	/*
	 * DataListener Interface Method
	 */
	public void dataOccurred(DataEvent e) {
		// Copies the scan data and the four property flags into the shared fields, then queues
		// updateGUI with SwingUtilities.invokeLater. A failed read is reported but still queues
		// the refresh, which then shows the values cached before the failure.
		try {
				scanData =scanner.getScanData() ;				
				scanDataLabel = scanner.getScanDataLabel() ;
				scanDataType =scanner.getScanDataType() ;
				dataEventEnabled = scanner.getDataEventEnabled() ;
				deviceEnabled = scanner.getDeviceEnabled() ;
				freezeEvents = scanner.getFreezeEvents() ;
				decodeData = scanner.getDecodeData();

		}catch(JposException ex) {
			System.err.println("Scanner: dataOccurred: Jpos Exception" + ex);
			setMessage("Scanner : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
			+ " Error Msg : " + ex.getMessage());
		}
		updateDevice = false ;
		try {
			SwingUtilities.invokeLater(doUpdateGUI);
		} catch (Exception ex) {
			System.err.println("InvokeLater exception.");
		}
		updateDevice = true ;
	}

	/*
	 * ErrorListener Interface Method
	 */
	public void errorOccurred(ErrorEvent e) {
		// Records the error event's codes in m_nRC and m_nRCExt and refreshes three enable flags.
		// Scan data and decode data are not re-read, so updateGUI shows their previous values.
		try {
			System.out.println("Scanner: Error Event");
			m_nRC = e.getErrorCode();
			m_nRCExt = e.getErrorCodeExtended() ;
			dataEventEnabled = scanner.getDataEventEnabled() ;
			deviceEnabled = scanner.getDeviceEnabled() ;
			freezeEvents = scanner.getFreezeEvents() ;
		}catch(JposException ex) {
			System.err.println("scanner: ErrorOccurred: Jpos Exception" + ex);
			setMessage("Scanner : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
			+ " Error Msg : " + ex.getMessage());
		}
		updateDevice = false ;
		try {
			SwingUtilities.invokeLater(doUpdateGUI);
		} catch (Exception ex) {
			System.err.println("InvokeLater exception.");
		}
		updateDevice = true ;
	}

	/**
	 * Copies the cached fields into the widgets, which is why the listeners queue it for the Swing
	 * event thread. Null scan arrays leave their text fields unchanged, and the byte arrays decode
	 * with the platform default charset. A check box whose state changes here fires
	 * CheckBoxListener.
	 */
	public void updateGUI() {
		if (scanData != null) {
			scanDataTextField.setText(new String(scanData));
		}
		if (scanDataLabel != null) {
			scanDataLabelTextField.setText(new String(scanDataLabel));
		}
		Integer i = new Integer(scanDataType);
		scanDataTypeTextField.setText(i.toString());
		dataEventEnabledCB.setSelected(dataEventEnabled);
		deviceEnabledCB.setSelected(deviceEnabled);
		freezeEventsCB.setSelected(freezeEvents);
		decodeDataCB.setSelected(decodeData);
	}
	
	/**
	 * Appends msg as a new line and starts over once the existing text reaches five lines. Traced
	 * case: with four lines, split gives 4, so msg becomes line five. With five lines, split gives
	 * 5, which is over 4, so the area shows only msg. Messages that themselves contain newlines
	 * count as several lines.
	 */
	private void setMessage(String msg) {
		errorMsg = setExceptionText.getText() ;
		if(errorMsg.length() > 0) {
			errorMsg += "\n" ;
		}
		if(errorMsg.split("\n").length > 4) {
			setExceptionText.setText(null);
			setExceptionText.setText(msg);
		}else {
			setExceptionText.setText(errorMsg+msg);
		}
	}

	@Override
	public void statusUpdateOccurred(StatusUpdateEvent e) {
		// Names the four power states listed. Any other status, including JPOS_PS_UNKNOWN and
		// non-power codes, is reported by number with an empty name.
		String strPStatus = "";

		switch(e.getStatus()) {
		case JposConst.JPOS_PS_ONLINE:
			strPStatus = "JPOS_PS_ONLINE";	
			break;
		case JposConst.JPOS_PS_OFF:
			strPStatus = "JPOS_PS_OFF";
			break;
		case JposConst.JPOS_PS_OFFLINE:
			strPStatus = "JPOS_PS_OFFLINE";
			break;
		case JposConst.JPOS_PS_OFF_OFFLINE:
			strPStatus = "JPOS_PS_OFF_OFFLINE";
			break;
		}
		setMessage("StatusUpdateEvent " + " Status Update : " + e.getStatus() + " Message : " + strPStatus);
	}
	
	/**
	 * Writes each check-box change to the matching device property, but only while updateDevice is
	 * true. On a failed write a checked box is unchecked again; that uncheck re-enters this
	 * listener and writes false to the device.
	 */
	class CheckBoxListener implements ItemListener {
	// Listens to changes in the setting of the Check Boxes.

	/*
	 * ItemListener interface method
	 */
		public void itemStateChanged(ItemEvent e) {
			if( updateDevice ) {
				ItemSelectable selectedCB = e.getItemSelectable() ;

					if (selectedCB == autoDisableCB) {
						try {
							if (e.getStateChange() == ItemEvent.DESELECTED) {
								// Deselecting writes false only when the device currently reports
								// auto disable on, while selecting always writes true.
								if(scanner.getAutoDisable()) {
									scanner.setAutoDisable(false) ;
								}
							}else {
									scanner.setAutoDisable(true) ;
							}
						} catch (JposException ex) {
							if(autoDisableCB.isSelected()==true) {
								autoDisableCB.setSelected(false);
							}
							System.err.println("ScannerPanel: CheckBoxListener: Jpos Exception: " + ex + "\nSource: " + selectedCB );
							setMessage("Auto Disable : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
							+ " Error Msg : " + ex.getMessage());
						}
					} else if (selectedCB == dataEventEnabledCB) {					
						try {
							if (e.getStateChange() == ItemEvent.DESELECTED) {
								scanner.setDataEventEnabled(false);
							}else {
								scanner.setDataEventEnabled(true);
							}
						} catch (JposException ex) {
							if(dataEventEnabledCB.isSelected()==true) {
								dataEventEnabledCB.setSelected(false);
							}
							System.err.println("ScannerPanel: CheckBoxListener: Jpos Exception: " + ex + "\nSource: " + selectedCB );
							setMessage("Data Event Enabled : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
							+ " Error Msg : " + ex.getMessage());
						}

					} else if (selectedCB == deviceEnabledCB) {
						try {
							System.out.println("deviceEnabledCB") ;
							if (e.getStateChange() == ItemEvent.DESELECTED) {
								scanner.setDeviceEnabled(false);
							}else {
								scanner.setDeviceEnabled(true);
							}

						} catch (JposException ex) {
							// Of the five boxes, only a device-enable failure records its codes in
							// m_nRC and m_nRCExt; the others only print and show the message.
							m_nRC = ex.getErrorCode();
							m_nRCExt = ex.getErrorCodeExtended();
							System.err.println("Jpos exception on deviceenable, RC=" + String.valueOf(m_nRC) + " RCExt=" + String.valueOf(m_nRCExt));
							if(deviceEnabledCB.isSelected()==true) {
								deviceEnabledCB.setSelected(false);
							}
							System.err.println("ScannerPanel: CheckBoxListener: Jpos Exception: " + ex);
							setMessage("Device Enabled : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
							+ " Error Msg : " + ex.getMessage());
						}
					} else if (selectedCB == freezeEventsCB) {
						try {
							if (e.getStateChange() == ItemEvent.DESELECTED) {
								scanner.setFreezeEvents(false);
							}else {
								scanner.setFreezeEvents(true);
							}
						} catch (JposException ex) {
							if(freezeEventsCB.isSelected()==true) {
								freezeEventsCB.setSelected(false);
							}
							System.err.println("ScannerPanel: CheckBoxListener: Jpos Exception: " + ex + "\nSource: " + selectedCB );
							setMessage("Freeze Events : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
							+ " Error Msg : " + ex.getMessage());
						}
					} else if (selectedCB == decodeDataCB) {
						try {
							if (e.getStateChange() == ItemEvent.DESELECTED) {
								scanner.setDecodeData(false);
							}else {
								scanner.setDecodeData(true);
							}
						} catch (JposException ex) {
							if(decodeDataCB.isSelected()==true) {
								decodeDataCB.setSelected(false);
							}
							System.err.println("ScannerPanel: CheckBoxListener: Jpos Exception: " + ex + "\nSource: " + selectedCB );
							setMessage("Decode Data : " + "Erorrcode : " + ex.getErrorCode() + " Extended Error Code : " + ex.getErrorCodeExtended()
							+ " Error Msg : " + ex.getMessage());
						}
					}
			}
		}
	}


}
