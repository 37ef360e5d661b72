package com.tordavex;

import android.content.Context;

import com.LorleMex.R;
import com.LorleMex.environment.JSONResultParser;

import org.json.JSONObject;

/**
 * A movie's votes as the vote service answers them: the vote count, the sum of the votes, the
 * number of voters and whether this user has voted.
 */
public class MovieVoteResults {

	private int voteCount;
	private int voteTotal;
	private int votersCount;
	private boolean haveVoted;

	public MovieVoteResults(JSONObject json, Context context) {
		super();
		JSONResultParser jsonResultsHandler = new JSONResultParser(json);
		this.voteCount = jsonResultsHandler.getIntValue(context.getString(R.string.response_movie_vote_count), "pvc");
		this.voteTotal = jsonResultsHandler.getIntValue(context.getString(R.string.response_movie_vote_total), "pvt");
		this.votersCount = jsonResultsHandler.getIntValue(context.getString(R.string.response_movie_voters_count), "pcv");
		this.haveVoted = jsonResultsHandler.getBoolValue(context.getString(R.string.response_movie_have_voted), "phv");
	}

	public int getVoteCount() {
		return voteCount;
	}

	public int getVoteTotal() {
		return voteTotal;
	}

	public int getVotersCount() {
		return votersCount;
	}

	public boolean isHaveVoted() {
		return haveVoted;
	}
}
