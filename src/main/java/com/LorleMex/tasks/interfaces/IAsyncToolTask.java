/*
 * Generic callbacks: run work on task arguments, then receive a result object.
 */
package com.LorleMex.tasks.interfaces;

public interface IAsyncToolTask {
	
	public abstract Object processToRun(Object... params);
	
	public abstract void processFinish(Object processedData);
	

}
