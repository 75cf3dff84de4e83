/*
 * Builds a modal dialog that shows each diagnostic test in the supplied list as a description
 * label beside a Run Test button, and runs the chosen test through the parent service. Clicking a
 * button or pressing Enter on it calls runTest. For a test with parameters, runTest fills in
 * defaults, passes them to a ParameterDialog14, sums any integer timeout parameters and joins the
 * values with the test's separator. The result text then goes to a ResultsDialog14, or a "Test
 * failed" message appears when the result is empty. Window events and runTest set two flags that
 * decide whether Escape closes the dialog.
 */
package com.norsarel.retail.jpos.services;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
* implements a dialog for interactive check health.
*/
public class CheckHealthDialog14 extends JDialog implements KeyListener
	{
	/**
	 * Sizes in pixels: each test row takes one button height plus one gap, and the label column
	 * gets the dialog width minus the button width.
	 */
	private static final int RUNTEST_BUTTON_GAP = 12;
	private static final int RUNTEST_BUTTON_HEIGHT = 40;
	private static final int RUNTEST_BUTTON_WIDTH = 100;
	private static final int CH_DIALOG_WIDTH = 300;

	private ArrayList testList;
	private int nNumTests = 0;
	private ANCRBaseService parentService;
	/**
	 * Set on WINDOW_ACTIVATED and cleared on WINDOW_DEACTIVATED; Escape is ignored while it is
	 * false.
	 */
	private boolean bWindowActive;
	/**
	 * Set whenever runTest opens a child dialog, so the next Escape clears it instead of closing
	 * this dialog.
	 */
	private boolean bDialogActive;
      
	/**
	* class constructor for check health dialog.
	*
	* @param parentService the parent service
	* @param testList the list of tests
	*/
	public CheckHealthDialog14(ANCRBaseService parentService, ArrayList testList)
		{
		// A null owner frame with modal set to true, so showing this dialog blocks the caller
		// until it is disposed.
		super((Frame) null, "Interactive CheckHealth", true);
		this.addKeyListener(this);   
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
		this.parentService = parentService;
		this.testList = testList;
		this.nNumTests = testList.size();

		// For example, three tests give 3 * (12 + 40) = 156 pixels, while a single test gives only
		// 52, which is doubled to 104.
		int nDialogHeight = nNumTests * (RUNTEST_BUTTON_GAP + RUNTEST_BUTTON_HEIGHT);
		if( nNumTests == 1 )
			nDialogHeight *= 2;

		int nLabelWidth = CH_DIALOG_WIDTH - RUNTEST_BUTTON_WIDTH;
		
		JPanel contentPane= (JPanel)this.getContentPane();
		this.setSize(new Dimension(CH_DIALOG_WIDTH, nDialogHeight));
		contentPane.setLayout(new BorderLayout());
		
		
		JPanel panelRunTestButtons= new JPanel();
		panelRunTestButtons.setPreferredSize(new Dimension(RUNTEST_BUTTON_WIDTH, nDialogHeight));
		 
		JPanel panelQuestionLabels = new JPanel();
		panelQuestionLabels.setPreferredSize(new Dimension(nLabelWidth, nDialogHeight));

		// Both panels use one column with one row per test and the same 12 pixel gap, so each
		// label lines up with its button.
		panelRunTestButtons.setLayout(new GridLayout(nNumTests, 1, 0, RUNTEST_BUTTON_GAP));
		panelQuestionLabels.setLayout(new GridLayout(nNumTests, 1, 0, RUNTEST_BUTTON_GAP));
              
		for(int nIndex = 0; nIndex < nNumTests; ++nIndex)
			{
   			DiagnosticTestInfo testInfo = (DiagnosticTestInfo)this.testList.get(nIndex);
 
			JLabel label = new JLabel("   "+testInfo.getTestDescription());
			panelQuestionLabels.add(label, nIndex);

			// Each button carries its own test, so the shared listener code below reads the test
			// back from the event source.
			RunTestButton button = new RunTestButton(this, "Run Test", testInfo);
			button.addActionListener(new ActionListener() 
					{
					public void actionPerformed(ActionEvent e) 
						{
						runTest(((RunTestButton)e.getSource()).getTestInfo());
						}
					});
			
			button.addKeyListener(new KeyListener() 
					{
					public void keyPressed(KeyEvent e) 
						{
						if( e.getKeyCode() == KeyEvent.VK_ENTER )
							runTest(((RunTestButton)e.getSource()).getTestInfo());
						} 
					public void keyTyped(KeyEvent e){}
					public void keyReleased(KeyEvent e){}
					});
			
			panelRunTestButtons.add(button, nIndex);
  			}

		contentPane.add(new JLabel("   "), BorderLayout.NORTH);
		contentPane.add(new JLabel("   "), BorderLayout.SOUTH);
		contentPane.add(panelRunTestButtons, BorderLayout.WEST);
		contentPane.add(panelQuestionLabels, BorderLayout.CENTER);
		
		centerDialog();
		}

	/**
	* a key has been pressed.
	*/
	public void keyPressed(KeyEvent event)
		{
		processKeyEvent(event);
		}

	/**
	* a key has been released.
	*/
	public void keyReleased(KeyEvent event)
		{
		}

	/**
	* a key has been typed.
	*/
	public void keyTyped(KeyEvent event)
		{
		}

    /**
     * handle process key events.
     */
	protected void processKeyEvent(KeyEvent event)
		{
		// Escape disposes the dialog only while the window is active and no child dialog is
		// flagged; if one is flagged, Escape just clears the flag, and a second Escape closes the
		// dialog.
		if (event.getKeyCode() == KeyEvent.VK_ESCAPE)
			{
			if (bWindowActive)
				{
				if (!bDialogActive)
					this.dispose();
				else
					bDialogActive = false;
				}
			}
		}

    /**
     * process window events.
     */
  	public void processWindowEvent(WindowEvent event)
		{
		if (event.getID() == WindowEvent.WINDOW_ACTIVATED)
			{
			// Takes the focus so this dialog's own key listener receives Escape.
			this.requestFocusInWindow();
			bWindowActive = true;
			}
		else if (event.getID() == WindowEvent.WINDOW_DEACTIVATED)
			bWindowActive = false;
		else if (event.getID() == WindowEvent.WINDOW_CLOSING)
			dispose();
		}

	/**
	* runs the check health test specified by the button that was pressed.
	*
	* @param testInfo the test to run
	*/
	public void runTest(DiagnosticTestInfo testInfo)
		{
		String strParameters;
		boolean bShowResults = true;
		int nTimeout = 0;
		
		if (testInfo.getNumberOfParameters() > 0)
			{
			bDialogActive = true;
			ParameterDialog14 dialog = new ParameterDialog14(this, testInfo);
			// Slots start as null, and a default fills a slot only when it is non-empty and suits
			// the type; for example, default "abc" on an integer parameter leaves the slot null.
			Object oParameters[] = new Object[testInfo.getNumberOfParameters()];
			for( int ii=0; ii<testInfo.getNumberOfParameters(); ii++ )
				{
				ParameterInfo pi = testInfo.getParameter( ii );
				String sdef = pi.getDefaultValue();
				if( sdef.length() != 0 )
					// type 1: integer parameter
					if( pi.getType() == ParameterInfo.TYPE_INTEGER )
						{
						try
							{
							oParameters[ii] = new Integer( sdef );
							} catch(NumberFormatException jx)	{}
						}
					// type 2: string parameter
					else if( pi.getType() == ParameterInfo.TYPE_STRING )
						oParameters[ii] = sdef;
				}
			// The parameter dialog gets the array, and its return value decides whether the test
			// runs at all.
			bShowResults = dialog.getParameters(oParameters);

			// Extract the test timeout value from the parameters, if any.
			for( int ii=0; ii<testInfo.getNumberOfParameters(); ii++ )
				{
				ParameterInfo pi = testInfo.getParameter( ii );
				// Adds up every integer parameter marked as a timeout, e.g. 1000 and 500 give
				// 1500; a slot that is not an Integer adds nothing.
				if( pi.isTimeout() && pi.getType() == ParameterInfo.TYPE_INTEGER )
					{
					try
						{
						Integer itimeout = (Integer) oParameters[ii];
						nTimeout += itimeout.intValue();
						} catch(Exception ex) { }
					}
				}
				
			StringBuffer buf = new StringBuffer();
			String separator = testInfo.getParameterSeparator();
			// Joins the values in parameter order, e.g. 5 and "abc" with separator "," give
			// "5,abc".
			buf.append(oParameters[0]);
			for (int nIndex = 1; nIndex < testInfo.getNumberOfParameters(); ++nIndex)
				{
				buf.append(separator);
				buf.append(oParameters[nIndex]);
				}
			strParameters = buf.toString();
			}
		else
			{
			// A test without parameters gets an empty parameter string and a zero timeout.
			strParameters = new String();
			}

		if (bShowResults)
			{
			String strResults = parentService.runTest(testInfo.getTestNumber(), strParameters, nTimeout);
			// A null or empty result is reported as a failed test.
			if ((strResults != null) && (strResults.length() != 0))
				{
				bDialogActive = true;
				ResultsDialog14 dialog = new ResultsDialog14(this, testInfo, strResults);
				dialog.show();
				}
			else
				{
				bDialogActive = true;
				JOptionPane.showMessageDialog(this,"Test failed", testInfo.getTestDescription(), JOptionPane.PLAIN_MESSAGE);  					}
			}
		}

	/**
	* centers the dialog.
	*/
	protected void centerDialog()
		{
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = this.getSize();
		// Clamping to the screen size keeps the computed origin from going negative.
		if (frameSize.height > screenSize.height)
			frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width)
			frameSize.width = screenSize.width;
		// For example, a 300 by 156 dialog on a 1920 by 1080 screen is placed at (810, 462).
		this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		}

	/**
	* defines a button for the run test sequence.
	*/
	private static class RunTestButton extends JButton
		{
		private DiagnosticTestInfo testInfo;
		private final CheckHealthDialog14 dialog;

		/**
		* class constructor for the run test button.
		*
		* @param dialog the dialog owning the button
		* @param strText the text label of the button
		* @param testInfo the test run by the button
		*/
		public RunTestButton(CheckHealthDialog14 dialog, String strText, DiagnosticTestInfo testInfo)
			{
			super(strText);
			this.dialog = dialog;
			this.testInfo = testInfo;
			}

		/**
		* returns the DiagnosticTestInfo associated with this button.
		*
		* @return the DiagnosticTestInfo
		*/
		public DiagnosticTestInfo getTestInfo()
			{
			return testInfo;
			}
		}
	}
