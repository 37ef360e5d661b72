/*
 * Callbacks that build a service string from arguments and handle a click on a FilterObject with
 * its view and an int.
 */
package com.LorleMex.tasks.interfaces;

import android.view.View;

import com.LorleMex.objects.FilterObject;

public interface IGetFilterTask {

	public abstract String serviceMethod(Object... params);
	public abstract void onFilterClick(FilterObject object, View arg1, int arg2);
	
}
