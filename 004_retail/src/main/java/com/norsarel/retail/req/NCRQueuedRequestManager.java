package com.norsarel.retail.req;

/**
 * The NCRQueuedRequestManager class processes requests one at a
 * time, in FIFO order, on a single worker thread started by
 * initialize().
 */

public class NCRQueuedRequestManager extends NCRThreadPoolRequestManager
{
	public NCRQueuedRequestManager()
	{
		super(true, 1);
	}
}
