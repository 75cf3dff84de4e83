package com.norsarel.retail.jpos.services;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Implement a simple dialog to display the results
 * associated with a diagnostics test.
 */

public class ResultsDialog14 extends JDialog implements KeyListener {
    // vertical gap between the fields
    private static final int TEXT_FIELD_GAP = 12;

    // height of each text field for the results
    private static final int TEXT_FIELD_HEIGHT = 30;

    // width of each text field for the results
    private static final int TEXT_FIELD_WIDTH = 250;

    // width of the dialog
    private static final int CH_DIALOG_WIDTH = 450;
    
    private boolean bWindowActive; 
    

    public ResultsDialog14(JDialog parent, DiagnosticTestInfo testinfo, String results) {
        super(
                parent,
                new StringBuffer().append(testinfo.getTestDescription()).append(" Results").toString(),
                true);
        addKeyListener(this);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // break the results up into an array using the separator
        String[] list = tokenize(results, testinfo.getResultSeparator());

        // that determines the size of the dialog
        int nScrollHeight = (testinfo.getNumberOfResults() + 1) * (TEXT_FIELD_GAP + TEXT_FIELD_HEIGHT);
        int nScrollWidth  = CH_DIALOG_WIDTH - TEXT_FIELD_WIDTH;

        // use the content pane to make layout manager easier
        JPanel pane = (JPanel) getContentPane();
        // Height is one row more than the number of results, at 42 pixels per row. For example, 3
        // results give (3 + 1) * 42 = 168.
        setSize(new Dimension(CH_DIALOG_WIDTH, nScrollHeight));
        pane.setLayout(new BorderLayout());
       

        // container panel for the result labels
        JPanel panel0 = new JPanel();
        panel0.setSize(new Dimension(nScrollWidth, nScrollHeight));

        // container panel for text fields
        JPanel panel = new JPanel();

        // width is always the same
        // height depends on the number of fields
        panel.setPreferredSize(new Dimension(TEXT_FIELD_WIDTH, nScrollHeight));

        // grid layout has one column, $results rows
        // inner container needs its own layout for the
        // text fields for the results -- one per row
        panel0.setLayout(new GridLayout(testinfo.getNumberOfResults(), 1, 0, TEXT_FIELD_GAP));
        // Both grids use the same rows and gap, so each label lines up with its field.
        panel.setLayout(new GridLayout(testinfo.getNumberOfResults(), 1, 0, TEXT_FIELD_GAP));

        // give each result line its own text field
        // keep adding them to the dialogs vertical layout
        for (int i = 0; i < testinfo.getNumberOfResults(); i++) {
            JLabel label =
                new JLabel(new StringBuffer().append("  ").append(testinfo.getResult(i)).append("  ").toString());
            panel0.add(label, i);
            // Missing tokens show as empty fields. Tokens beyond getNumberOfResults are not shown.
            JTextField textField =
                new JTextField((list.length > i ? list[i] : ""));
            textField.setEditable(false);
            // Caret at 0 so long values show from their start.
            textField.setCaretPosition(0);
            // Not opaque so the read-only field blends with the background.
            textField.setOpaque(false);
            panel.add(textField, i);
        }

        // top and bottom of the content pane match the background 
        pane.add(new JLabel("   "), BorderLayout.NORTH);
        pane.add(new JLabel("   "), BorderLayout.SOUTH);

        // add the labels and the text fields to the content pane
        pane.add(panel0, BorderLayout.WEST);
        pane.add(panel, BorderLayout.CENTER);
       
        centerDialog();
    }

    public void keyPressed(KeyEvent e) {
        processKeyEvent(e);
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    // Close the window when the Escape key is pressed by the user
 	public void processKeyEvent(KeyEvent e) {
 	    if (e.getKeyCode() == e.VK_ESCAPE && bWindowActive)
 	      dispose();
 	}
 	
 	public void processWindowEvent(WindowEvent e) {	
 		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
 		    requestFocusInWindow();
 		    bWindowActive = true;
 		} else if (e.getID() == WindowEvent.WINDOW_DEACTIVATED) {
 		    bWindowActive = false;
 		} else if (e.getID() == WindowEvent.WINDOW_CLOSING) {
 		    dispose();
 		}		  
 	    
 	}

    protected void centerDialog() {
        // size of screen
        // size of dialog
        Dimension scrnDim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dlgDim = getSize();
        if (dlgDim.height > scrnDim.height)
            dlgDim.height = scrnDim.height;
        if (dlgDim.width > scrnDim.width)
            dlgDim.width = scrnDim.width;

        // center dialog using formula -- (screen - dialog) / 2
        setLocation((scrnDim.width - dlgDim.width) / 2, (scrnDim.height - dlgDim.height) / 2);
    }

    // break a string into an array using a separator.
    private String[] tokenize(final String source, final String separator) {
        // Splits on every occurrence of separator, keeping empty pieces. "a|b" gives [a, b],
        // "a||b" gives [a, , b], "a|" gives [a, ] and "" gives one empty string. The result is
        // never empty. separator must not be empty, or indexOf keeps matching at start and start
        // never advances.
        Vector vec = new java.util.Vector();
        int start = 0;
        while (true) {
            int end = source.indexOf(separator, start);
            if (end == -1) {
                if (start < source.length())
                    vec.add(source.substring(start));
                else // handle trailing separators
                    vec.add("");
                break;
            } else {
                if (start == end)
                    vec.add(""); // handle back to back separators
                else
                    vec.add(source.substring(start, end));
                start = end + separator.length();
            }
        }
        String[] results = new String[vec.size()];
        for (int i = 0; i < results.length; i++)
            results[i] = (String) vec.remove(0);
        return results;
    }
}
