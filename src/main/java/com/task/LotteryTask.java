/*
 * Requests lottery data while a loading dialog is shown for the whole call, then hands the result
 * and the still-open dialog to the delegate. The dialog is never dismissed here, so setLotteryData
 * is where its life is meant to end.
 */
package com.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.LorleMex.R;
import com.LorleMex.customs.CustomLoadingDialog;
import com.LorleMex.environment.ResourcesReference;
import com.LorleMex.services.WebServicesHandler;
import com.LorleMex.tasks.interfaces.ILotteryTask;

import java.util.ArrayList;

public class LotteryTask extends AsyncTask<Object, Void, ArrayList<String>> {

    private Activity activity;
    private WebServicesHandler webServicesHandler;
    private CustomLoadingDialog dialog;

    public ILotteryTask delegate;

    public LotteryTask(Activity activity, WebServicesHandler webServicesHandler){
        super();
        this.activity = activity;
        this.webServicesHandler = webServicesHandler;
    }

    @Override
    protected void onPreExecute() {
        dialog = new CustomLoadingDialog(activity, R.layout.loading_dialog_layout, ResourcesReference.CustomLoadingDialogSubViews);
        dialog.ShowDialog(false);
        super.onPreExecute();
    }

    @Override
    protected ArrayList<String> doInBackground(Object... params) {
        // The list holds one string on success and stays empty if the handler throws, so the
        // delegate always receives a non-null list.
        ArrayList<String> strings = new ArrayList<String>();
        try {
            strings.add(webServicesHandler.GetLottery(params[0].toString(), activity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strings;
    }

    @Override
    protected void onPostExecute(ArrayList<String> strings) {
        // delegate must be assigned before the task runs, because it is dereferenced without a
        // check.
        delegate.setLotteryData(strings, dialog);
    }

}
