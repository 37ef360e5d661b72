/*
 * Describes one league (ids, name, default flag and header image) read from a JSON object, and
 * moves it between components as a Parcelable or a Serializable. The JSON constructor looks up
 * each field under a key taken from the matching GamesTools.GameConfig constant's toString(),
 * passing that key as both arguments of the parser's lookup. The Parcel constructor reads six
 * strings in the exact order writeToParcel writes them.
 */
package com.LorleMex.objects;

import android.os.Parcel;
import android.os.Parcelable;

import com.LorleMex.environment.JSONResultsDict;
import com.LorleMex.utilities.GamesTools;

import java.io.Serializable;

import org.json.JSONObject;

public class GameLeague implements Parcelable, Serializable {

	/**
	 * A fixed serial version keeps Java serialization from deriving its own, so serialized
	 * instances stay readable while the fields are unchanged.
	 */
	private static final long serialVersionUID = -349593296476695179L;
	
	private String leagueID;
	private String leagueName;
	private String leagueDetailID;
	private String subLeagueID;
	/**
	 * This flag travels through a Parcel as the string "true" or "false" rather than as a boolean.
	 */
	private boolean isDefault;
	private String leagueHeaderImg;

	public GameLeague() {

	}

	public GameLeague(JSONObject json) {

		JSONResultsDict.ResultParser result = new JSONResultsDict.ResultParser(json);
		this.leagueID = result.getStringValue(
				GamesTools.GameConfig.ligaCodigo.toString(),
				GamesTools.GameConfig.ligaCodigo.toString());
		this.leagueName = result.getStringValue(
				GamesTools.GameConfig.ligaNombre.toString(),
				GamesTools.GameConfig.ligaNombre.toString());
		this.leagueDetailID = result.getStringValue(
				GamesTools.GameConfig.ligaDetalleCodigo.toString(),
				GamesTools.GameConfig.ligaDetalleCodigo.toString());
		this.subLeagueID = result.getStringValue(
				GamesTools.GameConfig.subLigaCodigo.toString(),
				GamesTools.GameConfig.subLigaCodigo.toString());
		this.isDefault = result.getBoolValue(GamesTools.GameConfig.ligaIsDefault
				.toString(), GamesTools.GameConfig.ligaIsDefault.toString());
		this.leagueHeaderImg = result.getStringValue(
				GamesTools.GameConfig.ligaHeaderImg.toString(),
				GamesTools.GameConfig.ligaHeaderImg.toString());

	}

	public GameLeague(Parcel parcel) {
		leagueID=parcel.readString();
		leagueName=parcel.readString();
		leagueDetailID=parcel.readString();
		subLeagueID=parcel.readString();
		// Matches the text written by writeToParcel; any string other than "true", in any letter
		// case, yields false.
		isDefault=parcel.readString().equalsIgnoreCase("true");
		leagueHeaderImg=parcel.readString();

	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order of these writes is the Parcel format; inserting a field means changing the Parcel
	 * constructor at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.leagueID);
		dest.writeString(this.leagueName);
		dest.writeString(this.leagueDetailID);
		dest.writeString(this.subLeagueID);
		dest.writeString(this.isDefault?"true":"false");
		dest.writeString(this.leagueHeaderImg);
		
		
	}
	
	/**
	 * Android needs this public static field named CREATOR to unparcel GameLeague values.
	 */
	public static final Creator<GameLeague> CREATOR = new Creator<GameLeague>() {

		@Override
		public GameLeague createFromParcel(Parcel source) {
			return new GameLeague(source);
		}

		@Override
		public GameLeague[] newArray(int size) {
			return new GameLeague[size];
		}
	};
	


	public String getLeagueID() {
		return leagueID;
	}

	public void setLeagueID(String leagueID) {
		this.leagueID = leagueID;
	}

	public String getLeagueName() {
		return leagueName;
	}

	public void setLeagueName(String leagueName) {
		this.leagueName = leagueName;
	}

	public String getLeagueDetailID() {
		return leagueDetailID;
	}

	public void setLeagueDetailID(String leagueDetailID) {
		this.leagueDetailID = leagueDetailID;
	}

	public String getSubLeagueID() {
		return subLeagueID;
	}

	public void setSubLeagueID(String subLeagueID) {
		this.subLeagueID = subLeagueID;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public String getLeagueHeaderImg() {
		return leagueHeaderImg;
	}

	public void setLeagueHeaderImg(String leagueHeaderImg) {
		this.leagueHeaderImg = leagueHeaderImg;
	}


}
