package com.norsarel.retail.jpos.services;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Modal wizard that asks for each parameter of testInfo on its own page and writes the accepted
 * values back into the caller's array.
 */
public class ParameterDialog14 extends JDialog implements KeyListener {
    // horizontal gap between buttons
    private static final int BUTTON_GAP = 12;

    // height of control buttons
    private static final int BUTTON_HEIGHT = 40;

    // width of control buttons
    private static final int BUTTON_WIDTH = 100;

    // width of the dialog itself
    private static final int DIALOG_WIDTH = 300;

    // height of the dialog
    private static final int DIALOG_HEIGHT = 200;

    // button to go back to previous parameter
    protected JButton backButton = new JButton("< Back");

    // button to go forward to next parameter
    protected JButton nextButton = new JButton("Next >");

    // button to close the dialog
    protected JButton cancelButton = new JButton("Cancel");

    // label for prompt texts
    protected JLabel promptLabel = new JLabel("UI Prompt");

    protected JPanel promptPanel = new JPanel();

    protected JTextField inputField = new JTextField();

	protected DiagnosticTestInfo testInfo;

    /**
     * nNumParms is read once in the constructor; bDone turns true only when the last page is
     * accepted; bWindowActive gates the Escape key.
     */
    private int nNumParms;
    private int nCurrentParameter;
    private boolean bDone = false;
    private Object[] aParameters;
    private boolean bWindowActive; 

    public ParameterDialog14(JDialog parent, DiagnosticTestInfo testinfo) {
        // Modal, so show() in getParameters does not return until the dialog is hidden or
        // disposed.
        super(parent, testinfo.getTestDescription(), true);
        // The dialog listens to its own keys so that processKeyEvent sees Escape.
        addKeyListener(this);
        // dispose the dialog when clicking on X
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // remember the testinfo for the parameters
        testInfo = testinfo;

        nNumParms = testInfo.getNumberOfParameters();
        // content pane for placing additional layouts
        JPanel pane = (JPanel) getContentPane();

        setSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));

        // add listener to the 'back' control button
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clickBackButton();
            }
        });
        // keyboard listener as well
        backButton.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
                // Enter on a focused button does the same as clicking it.
                if (e.getKeyCode() == e.VK_ENTER)
                    clickBackButton();
            }

            public void keyReleased(KeyEvent e) {
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        // add listener to the 'next' control button
        nextButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clickNextButton();
            }
        });
        // keyboard listener as well
        nextButton.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == e.VK_ENTER)
                    clickNextButton();
            }

            public void keyReleased(KeyEvent e) {
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        // add listener to 'cancel' control button
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                clickCancelButton();
            }
        });
        // keyboard listener as well
        cancelButton.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == e.VK_ENTER)
                    clickCancelButton();
            }

            public void keyReleased(KeyEvent e) {
            }

            public void keyTyped(KeyEvent e) {
            }
        });

        // one master panel makes it easier to manage
        // non-button components
        // flow layout gives buttons with default sizes
        pane.setLayout(new BorderLayout());
        
        JPanel cbuttonPanel = new JPanel();
        
        // add container for prompt and input field
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());

        promptLabel.setSize(new Dimension(DIALOG_WIDTH, BUTTON_HEIGHT * 2));
        inputField.setSize(new Dimension(DIALOG_WIDTH, BUTTON_HEIGHT));
        
        // Blank label only pads the top of the panel.
        JLabel emptyLabel = new JLabel("   ");
        panel.add(emptyLabel, BorderLayout.NORTH);
        promptPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        promptPanel.add(promptLabel);
        panel.add(promptPanel, BorderLayout.CENTER);
        panel.add(inputField, BorderLayout.SOUTH);

        // control buttons are centered with a horizontal gap and no vertical gap
        cbuttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, BUTTON_GAP, 0));
        // The indices fix the left-to-right order as Back, Next, Cancel.
        cbuttonPanel.add(backButton, 0);
        cbuttonPanel.add(nextButton, 1);
        cbuttonPanel.add(cancelButton, 2);
        // add both panels to master panel
        pane.add(panel, BorderLayout.NORTH);
        pane.add(cbuttonPanel, BorderLayout.SOUTH);

        // put dialog in the middle of the display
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
 	    // Escape is honoured only while the window is active. Disposing here leaves bDone
 	    // unchanged.
 	    if (e.getKeyCode() == e.VK_ESCAPE && bWindowActive)
 	      dispose();
 	}
 	
 	/**
 	 * Activation takes focus so the dialog's key listener receives Escape. Closing disposes
 	 * without touching bDone.
 	 */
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

    /**
     * parms must hold at least getNumberOfParameters entries and is changed in place. Non-null
     * entries appear as starting values. Values accepted before Cancel stay in the array even when
     * false is returned.
     */
    public boolean getParameters(Object[] parms) {
        // save for later modification
        aParameters = parms;

        // make sure we have something to do first
        if (testInfo.getNumberOfParameters() > 0) {
            // Every call starts again at the first parameter.
            nCurrentParameter = 0;
            bDone = false;
            showParameter();
            // Blocks here because the dialog is modal, so bDone is read only after the user is
            // done. With no parameters the dialog is never shown.
            show();
        }
        return bDone;
    }

    // populate the fields for the current parameter
    protected void showParameter() {
        // first parameter -- disable the back button
        backButton.setEnabled(nCurrentParameter == 0 ? false : true);

        // change "next" button to read finish for last parameter
        nextButton.setText(nCurrentParameter == nNumParms - 1 ? "Finish" : "Next >");

        // By this point a single-parameter test has Back disabled and Next reading Finish.
        ParameterInfo pi = testInfo.getParameter(nCurrentParameter);

        // build the prompt, with the type in brackets (type 1 is integer)
        StringBuffer sb = new StringBuffer();
        sb.append(pi.getPrompt());
        // Any type other than 1 is treated as a string. For example, prompt "Port" with type 1
        // shows "Port [Integer]".
        sb.append(pi.getType() == ParameterInfo.TYPE_INTEGER ? " [Integer]" : " [String]");
        promptLabel.setText(sb.toString());

        // now set the value if there is one
        inputField.setText(aParameters[nCurrentParameter] == null
                ? ""
                : aParameters[nCurrentParameter].toString());
        // Focus goes to the field so typing lands there at once.
        inputField.requestFocus();       
        inputField.getCaret().setVisible(true);
    }

    protected void clickBackButton() {
        if (nCurrentParameter > 0) {
            nCurrentParameter--;
            showParameter();
        }// else it's nCurrentParameter == 0 so we can't go back anyway
    }

    protected void clickNextButton() {
        // Only an empty field is refused; spaces count as input.
        if (inputField.getText().length() == 0) {
            JOptionPane.showMessageDialog(
                    this,
                    "Please enter a value for this parameter",
                    "Error",
                    JOptionPane.ERROR_MESSAGE);
            inputField.requestFocus();
        } else {
            boolean bValid = true;
            String strParm = inputField.getText();
            // new Integer accepts "-12" but refuses " 5", "12.0" and values outside the int range
            // such as "3000000000".
            if (testInfo.getParameter(nCurrentParameter).getType() == ParameterInfo.TYPE_INTEGER) {
                try {
                    // save the parameter as an integer
                    aParameters[nCurrentParameter] = new Integer(strParm);
                } catch (NumberFormatException e) {
                    // The array entry keeps its old value and the page stays.
                    bValid = false;
                    JOptionPane.showMessageDialog(
                            this,
                            "Please specify an integer value",
                            "Invalid parameter",
                            JOptionPane.ERROR_MESSAGE);
                    inputField.requestFocus();
                }
            } else {
                // simple assignment for strings
                aParameters[nCurrentParameter] = strParm;
            }

            if (bValid) {
                // Finish hides the dialog, which lets getParameters return true.
                bDone = (nCurrentParameter == nNumParms - 1);
                if (bDone)
                    hide();
                else {
                    nCurrentParameter++;
                    showParameter();
                }
            }
        }
    }

    /**
     * Hides without setting bDone.
     */
    protected void clickCancelButton() {
        hide();
    }

    protected void centerDialog() {
        // size of screen
        // size of dialog
        Dimension scrnDim = Toolkit.getDefaultToolkit().getScreenSize();
        // getSize returns a copy, so clamping below does not resize the dialog. It only keeps the
        // position from going negative. On a 1024x768 screen, a 300x200 dialog lands at (362,
        // 284).
        Dimension dlgDim = getSize();
        if (dlgDim.height > scrnDim.height)
            dlgDim.height = scrnDim.height;
        if (dlgDim.width > scrnDim.width)
            dlgDim.width = scrnDim.width;

        // center dialog using formula -- (screen - dialog) / 2
        setLocation((scrnDim.width - dlgDim.width) / 2, (scrnDim.height - dlgDim.height) / 2);
    }
}
