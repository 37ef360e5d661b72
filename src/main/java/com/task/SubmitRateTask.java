/*
 * Sends a movie vote for the stored user on a background thread and ignores the outcome; nothing
 * is returned, and onPostExecute does nothing.
 */
package com.task;

import android.content.Context;
import android.os.AsyncTask;

import com.LorleMex.services.WebServicesHandler;
import com.tordavex.Movie;

import java.util.ArrayList;

public class SubmitRateTask extends AsyncTask<Object, Void, ArrayList<String>> {

    private WebServicesHandler webServicesHandler;
    private Context context;
    private String userID;

    public SubmitRateTask(WebServicesHandler webServicesHandler,  String userID, Context context){
        super();
        this.webServicesHandler = webServicesHandler;
        this.userID = userID;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ArrayList<String> doInBackground(Object... params) {
        // params[0] must be a Movie and params[1] the vote value, which is sent through toString;
        // the movie id is turned into a string before the call.
        webServicesHandler.SaveMovieVote(String.valueOf(((Movie)params[0]).getMovieId()), params[1].toString(), userID, context);
        return null;
    }

    @Override
    protected void onPostExecute(ArrayList<String> strings) {}

}
