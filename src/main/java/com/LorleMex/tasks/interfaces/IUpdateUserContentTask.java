/*
 * Delegate for UpdateUserContentTask: it produces the next batch and resets the reloading flag.
 */
package com.LorleMex.tasks.interfaces;

public interface IUpdateUserContentTask {

	public abstract void resetReloadingFlag();

	public abstract Object doUpdateUserContentProcess(Object... params);

}
