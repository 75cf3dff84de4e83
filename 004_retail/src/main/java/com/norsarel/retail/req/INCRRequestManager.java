package com.norsarel.retail.req;

/**
 * The INCRRequestManager interface is implemented by the objects
 * that queue requests and have them processed by their processors.
 */

public interface INCRRequestManager
{
}
