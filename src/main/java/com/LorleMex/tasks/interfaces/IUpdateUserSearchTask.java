/*
 * Delegate for UpdateUserSearchTask: it fetches a results page, resets the reloading flag and
 * advances the page number.
 */
package com.LorleMex.tasks.interfaces;

public interface IUpdateUserSearchTask {

	public abstract void increasePageNum();
	public abstract void resetReloadingFlag();
	public abstract Object doUpdateUserSearchProcess(Object... params);
	
}
