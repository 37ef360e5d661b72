/*
 * Callback receiving whether a login attempt succeeded.
 */
package com.LorleMex.tasks.interfaces;

public interface ILoginTask {
	
	public abstract void loguedIn(boolean resultOfLogin);
	

}
