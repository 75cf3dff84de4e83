package com.norsarel.retail.jpos.services;

import java.util.ArrayList;

/**
* Interactive check health dialog used by checkHealth when java.version is below 1.4.
* <P>
* It shows the same dialog as CheckHealthDialog14, whose Swing classes every JRE since 1.2
* provides.
*/
public class CheckHealthDialog13
	{
	private CheckHealthDialog14 dialog;

	/**
	* class constructor for check health dialog.
	*
	* @param parentService the parent service
	* @param testList the list of tests
	*/
	public CheckHealthDialog13(ANCRBaseService parentService, ArrayList testList)
		{
		dialog = new CheckHealthDialog14(parentService, testList);
		}

	/**
	* shows the modal dialog; returns when it is closed.
	*/
	public void show()
		{
		dialog.show();
		}
	}
