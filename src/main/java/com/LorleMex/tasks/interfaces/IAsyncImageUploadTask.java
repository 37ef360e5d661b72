/*
 * Upload work that returns a list of strings, plus a callback receiving a final string result.
 */
package com.LorleMex.tasks.interfaces;

import java.util.ArrayList;

public interface IAsyncImageUploadTask {

	abstract ArrayList<String> uploadingImage(Object... params);
	abstract void uploadFinish(String result);
	
}
