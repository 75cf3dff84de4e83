package com.norsarel.retail.req;

import com.norsarel.retail.util.ANCRPoolObject;

/**
 * The ANCRRequestObject class is the base class of the requests
 * queued to a request manager. A request carries the processor
 * that processes it; a request created without a
 * processor that is itself an INCRRequestProcessor processes
 * itself.
 */

public abstract class ANCRRequestObject extends ANCRPoolObject
{
	/**
	 * The processor given to the constructor, or null.
	 */

	protected INCRRequestProcessor processor;

	/**
	 * Constructor
	 *
	 * @param nRequestID The identifier of this request (not kept)
	 * @param processor The processor of this request, or null
	 */

	public ANCRRequestObject(int nRequestID, INCRRequestProcessor processor)
	{
		this.processor = processor;
	}

	/**
	 * Returns the processor of this request: the one given to the
	 * constructor, else the request itself if it is a processor,
	 * else null.
	 */

	public INCRRequestProcessor getProcessor()
	{
		if (processor == null && this instanceof INCRRequestProcessor)
		{
			return (INCRRequestProcessor) this;
		}

		return processor;
	}

	/**
	 * Resets this request before it is reused. The base request
	 * keeps its processor; subclasses clear their own data.
	 */

	public void resetRequest()
	{
	}
}
