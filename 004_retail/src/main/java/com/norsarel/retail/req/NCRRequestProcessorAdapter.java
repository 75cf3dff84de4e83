package com.norsarel.retail.req;

/**
 * The NCRRequestProcessorAdapter class implements every method of
 * INCRRequestProcessor doing nothing, so that subclasses override
 * only the methods they need.
 */

public class NCRRequestProcessorAdapter implements INCRRequestProcessor
{
	public NCRRequestProcessorAdapter()
	{
	}

	public void preProcessRequest(ANCRRequestObject requestObject)
	{
	}

	public void processRequest(ANCRRequestObject requestObject)
	{
	}

	public void postProcessRequest(ANCRRequestObject requestObject)
	{
	}
}
