/*
 * Callback receiving game review activities together with a progress bar and a main-thread flag.
 */
package com.LorleMex.tasks.interfaces;

import android.widget.ProgressBar;

import com.LorleMex.objects.UserActivity;

import java.util.ArrayList;

public interface IGetGameReviewsTask {

	public abstract void setAdapterData(ArrayList<UserActivity> gameReviewsData, ProgressBar progressBar, boolean isMainThread);
	
}
