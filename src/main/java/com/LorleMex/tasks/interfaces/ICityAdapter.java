/*
 * Callback receiving a city collection that is typed only as Object.
 */
package com.LorleMex.tasks.interfaces;

public interface ICityAdapter {
	
	public abstract void cityAdapter(Object cityArray);

}
