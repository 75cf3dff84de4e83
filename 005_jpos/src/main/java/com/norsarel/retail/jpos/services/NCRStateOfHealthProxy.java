package com.norsarel.retail.jpos.services;

/**
* State-of-health proxy of a service (field sohProxy of ANCRBaseService).
* No service creates or calls one yet, so the class has no members.
*/
public class NCRStateOfHealthProxy
	{
	}
