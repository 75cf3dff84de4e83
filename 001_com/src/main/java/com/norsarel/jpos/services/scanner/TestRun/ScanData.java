/*
 * Shows test results as a modal, fixed-size dialog with a two-column "Result"/"Value" table filled
 * from the row array passed in, and an OK button that disposes it. The constructor makes the
 * dialog visible itself, so for a modal dialog it returns only after the user has closed it.
 */
package com.norsarel.jpos.services.scanner.TestRun;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

public class ScanData extends JDialog {

    private final JPanel contentPanel = new JPanel();
    private JTable table;
    private final JButton btnOk = new JButton("OK");

    /**
     * Launch the application.
     */
    public static void main(String[] args) {
        try {
            ScanData dialog = new ScanData(null);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            // The constructor has already shown and closed the dialog. Once disposed it is no
            // longer displayable, so this check keeps it from opening a second time.
            if (dialog.isDisplayable()) {
                dialog.setVisible(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Create the dialog.
     */
    public ScanData(Object data[][]) {
        setResizable(false);
        setType(Window.Type.UTILITY);
        setTitle("Test Results");
        setBounds(100, 125, 528, 173);
        getContentPane().setLayout(new BorderLayout());
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        // With no layout manager, each child is placed by its own setBounds call, sized to fit the
        // 528 by 173 dialog.
        contentPanel.setLayout(null);

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setBounds(10, 11, 502, 99);
        contentPanel.add(scrollPane);

        table = new JTable();
        scrollPane.setViewportView(table);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.setGridColor(Color.LIGHT_GRAY);
        // Each row of data is one result line, and its two cells match the two column names.
        table.setModel(new DefaultTableModel(data
                , new String[]{"Result", "Value"}));
        setModal(true);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        btnOk.setBounds(225, 121, 89, 23);
        contentPanel.add(btnOk);
        btnOk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        this.setVisible(true);
    }

}
