/*
 * Lets the user pick one scanner test from a list and run it on the given scanner object with the
 * Run Test button. "Internal" calls IsOCE and records a successful health-check text. "ScanData"
 * turns on decoding, then polls data, label and type until a scan arrives or time runs out. It
 * shows the result in a ScanData dialog, clears the input properties and records an interactive
 * health-check text. A JposException from these calls is shown in a message box instead.
 */
package com.norsarel.jpos.services.scanner.TestRun;

import com.norsarel.jpos.services.scanner.NcrScannerConstants;
import com.norsarel.jpos.services.scanner.models.NcrScanner78xx;
import com.norsarel.jpos.services.scannerscale.util.NcrUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

import jpos.JposException;

public class TestRun extends JDialog {

    private final JPanel contentPanel = new JPanel();
    private JList<String> list;
    private JButton btnTestRun;
    /**
     * This is the scanner that both tests act on. It is only read in the button handler, so it
     * must be non-null when a test runs.
     */
    private NcrScanner78xx mScannerObject = null;
    /**
     * Launch the application.
     */
    public static void main(String[] args) {
        try {
            DefaultListModel<String> dlm = new DefaultListModel<String>();
            // These strings must match the case labels in the button handler exactly, or selecting
            // one runs nothing.
            dlm.addElement("Internal");
            dlm.addElement("ScanData");
            TestRun dialog = new TestRun(null, dlm);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            dialog.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Create the dialog.
     */
    public TestRun(NcrScanner78xx object, ListModel<String> elements) {
        mScannerObject = object;
        setResizable(false);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setModal(true);
        setTitle("Select Test");
        setBounds(100, 100, 221, 247);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        contentPanel.setLayout(null);

        list = new JList<String>();
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setBounds(5, 5, 203, 182);
        list.setAlignmentY(Component.TOP_ALIGNMENT);
        list.setAlignmentX(Component.LEFT_ALIGNMENT);
        list.setModel(elements);
        // Starting with the first entry selected gives the switch below a non-null value, since a
        // String switch on null throws NullPointerException.
        list.setSelectedIndex(0);
        contentPanel.add(list);
        // The handler is empty, so closing is handled by DISPOSE_ON_CLOSE alone.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
            }
        });

        btnTestRun = new JButton("Run Test");
        btnTestRun.setBounds(63, 190, 85, 23);
        contentPanel.add(btnTestRun);
        btnTestRun.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                byte[] ScanData = new byte[]{};
                byte[] ScanLabel = new byte[]{};
                int ScanType = -1;
                Object[][] tabledata = new Object[0][0];
                // 80 is a pass count, not milliseconds. With the 50 ms sleep the loop makes up to
                // 81 passes, while the time-out text reports 80 times 50 = 4000 ms.
                int MaxScanCheckTime = 80;
                switch (list.getSelectedValue()) {
                    case "Internal":
                        try {
                            mScannerObject.IsOCE();
                            mScannerObject.setCheckHealthText("Internal HCheck: Successful");
                            JOptionPane.showMessageDialog(null, "Internal HCheck: Successful");
                        } catch (JposException ex) {
                            JOptionPane.showMessageDialog(null, ex.getMessage());
                        }
                        break;
                    case "ScanData":
                        try {
                            mScannerObject.IsHardwareConnected();
                            // Decoding is turned on first, because the loop below waits for a
                            // non-empty label as well as data.
                            mScannerObject.setDecodeData(true);
                            // Poll every 50 ms; the last pass reports the time-out
                            for (int i = 0; i <= MaxScanCheckTime; i++) {
                                Thread.sleep(50);
                                ScanData = mScannerObject.getScanData();
                                ScanLabel = mScannerObject.getScanDataLabel();
                                ScanType = mScannerObject.getScanDataType();
                                // A pass ends the loop when both data and label are non-empty, or
                                // on the last pass (i = 80) whatever they hold. For example, 12
                                // bytes of data with an empty label keeps polling until pass 80
                                // and then still shows the table, since only both arrays empty
                                // counts as a time-out.
                                if ((ScanData.length > 0 && ScanLabel.length > 0) || i >= MaxScanCheckTime) {
                                    if(ScanData.length == 0 && ScanLabel.length == 0) {
                                        JOptionPane.showMessageDialog(null, "Scan Data Timed Out of " + MaxScanCheckTime * 50 + " MiliSeconds...");
                                    } else {
                                        tabledata = new Object[][]{{"Operation Status", "Successful"},
                                                {"ScanData", NcrUtils.ByteArrayToAscii(ScanData)},
                                                {"ScanDataLabel", NcrUtils.ByteArrayToAscii(ScanLabel)},
                                                {"ScanDataType", NcrScannerConstants.scanDataType(ScanType)}};
                                        // ScanData shows itself modally in its constructor, so
                                        // this line returns only after the user closes the result
                                        // dialog.
                                        ScanData othw = new ScanData(tabledata);
                                        othw.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                                    }
                                    break;
                                }
                            }
                            // This is reached after either a result or a time-out, so the scan
                            // properties are reset and the health text recorded in both cases. An
                            // exception skips both.
                            mScannerObject.clearInputProperties();
                            mScannerObject.setCheckHealthText("Interactive HCheck: complete");
                        } catch (JposException | InterruptedException ex) {
                            JOptionPane.showMessageDialog(null, ex.getMessage());
                        }
                        break;
                }
            }
        });
        btnTestRun.setActionCommand("Run Test");
        // Pressing Enter in the dialog runs the selected test.
        getRootPane().setDefaultButton(btnTestRun);
    }
}
