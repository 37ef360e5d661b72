/*
 * Callback receiving the integer result of a phone users check.
 */
package com.LorleMex.tasks.interfaces;

public interface IDependent {
	
	public abstract void checkPhoneUsers(int result);

}
