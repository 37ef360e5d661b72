/*
 * Search callbacks that fetch a string, convert a string to an object, and receive a finished
 * object.
 */
package com.LorleMex.tasks.interfaces;

public interface IAsyncSearchTask {
	
	public abstract String doAsyncProcess(Object... params);
	
	public abstract Object processAsyncResult(String jsonData);
	
	public abstract void onAsyncFinish(Object processedData);
	

}
