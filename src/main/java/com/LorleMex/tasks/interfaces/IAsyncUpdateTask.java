/*
 * Delegate for UpdateResultsTask: doAsyncProcess returns a string, processAsyncResult turns it
 * into an object, and loadProcessedData hands that object to a list fragment.
 */
package com.LorleMex.tasks.interfaces;

import androidx.fragment.app.ListFragment;

public interface IAsyncUpdateTask {
	
	public abstract String doAsyncProcess(Object... params);
	
	public abstract Object processAsyncResult(String jsonData);
	
	public abstract void loadProcessedData(Object processedData, ListFragment listFragmentActivity);
	

}
