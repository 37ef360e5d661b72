/*
 * Callback receiving lottery schema strings together with a CustomLoadingDialog.
 */
package com.LorleMex.tasks.interfaces;

import com.LorleMex.customs.CustomLoadingDialog;

import java.util.ArrayList;

public interface ILotteryTask {
	
	public abstract void setLotteryData(ArrayList<String> lotterySchemaArray, CustomLoadingDialog dialog);
	

}
