package com.lemon.subutil.model.obj;

/**
 * One platform's share of the traffic: its display name and its key (app id or JSON credentials).
 */
public class Ration {

	public String name;
	public String key;
}
