/*
 * Callback that receives autocomplete data as a single string.
 */
package com.LorleMex.tasks.interfaces;

public interface IAutoCompleteTask {
	
	public abstract void SetAutoCompleteData(String data);
	
}
