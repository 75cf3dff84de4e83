package com.norsarel.retail.jpos.services;

/**
* Marker interface of the services that report their state of health.
* It declares no method: a service answers state-of-health queries with the members it
* already has.
*/
public interface INCRStateOfHealthHandler
	{
	}
