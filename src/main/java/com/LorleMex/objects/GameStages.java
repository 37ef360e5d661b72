/*
 * Holds one stage's id and name, filled from a JSON object through keys named by
 * GamesTools.GameConfig constants, and carried between components as a Parcelable or a
 * Serializable. The Parcel constructor reads the two strings in the order writeToParcel writes
 * them: id first, then name.
 */
package com.LorleMex.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.environment.JSONResultsDict;
import com.LorleMex.utilities.GamesTools;

import java.io.Serializable;

import org.json.JSONObject;

public class GameStages implements Parcelable, Serializable {

	private static final long serialVersionUID = -6003138048376787511L;
	private String stageID;
	private String stageName;

	/**
	 * Starts both fields as empty strings so the getters do not return null for a blank stage.
	 */
	public GameStages() {
		stageID = "";
		stageName = "";
	}

	public GameStages(JSONObject json) {
		JSONResultsDict.ResultParser result = new JSONResultsDict.ResultParser(json);
		// The id comes from the codigoSubLigas key and the name from the ligaEtapaItem key.
		this.stageID = result.getStringValue(GamesTools.GameConfig.codigoSubLigas.toString(),
				GamesTools.GameConfig.codigoSubLigas.toString());
		this.stageName = result.getStringValue(GamesTools.GameConfig.ligaEtapaItem
				.toString(), GamesTools.GameConfig.ligaEtapaItem.toString());
	}

	public GameStages(Parcel parcel) {
		this.stageID = parcel.readString();
		this.stageName = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.stageID);
		dest.writeString(this.stageName);
	}
	
	public static final Creator<GameStages> CREATOR = new Creator<GameStages>() {

		@Override
		public GameStages createFromParcel(Parcel source) {
			return new GameStages(source);
		}

		@Override
		public GameStages[] newArray(int size) {
			return new GameStages[size];
		}
	};



	public String getStageID() {
		return stageID;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public String getStageName() {
		return stageName;
	}

	public void setStageID(String stageID) {
		this.stageID = stageID;
	}

	public void setStageName(String stageName) {
		this.stageName = stageName;
	}

}
