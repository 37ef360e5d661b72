/*
 * Callback receiving a list of game review activities.
 */
package com.LorleMex.tasks.interfaces;

import com.LorleMex.objects.UserActivity;

import java.util.ArrayList;

public interface IReviewsResultsTask {
	
	public abstract void setReviewsData(ArrayList<UserActivity> gameReviewsData);
	

}
