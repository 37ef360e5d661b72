/*
 * Baseball menu entries, each holding a Spanish and an English value. toString picks one of the
 * two from the current locale, and GetAll returns five of the thirteen constants in a set order.
 */
package com.LorleMex.enums;

import com.LorleMex.environment.EnvironmentObjects;

import java.io.Serializable;
import java.util.ArrayList;

public enum GameMenuOptions implements Serializable {

	Liga("Liga", "League"), ResultadosEnVivo("BASEBALL_LIVE_RESULS", "BASEBALL_LIVE_RESULS"), Standing(
			"BASEBALL_STANDING", "BASEBALL_STANDING"), Noticias("BASEBALL_NEWS_MENU",
					"BASEBALL_NEWS_MENU"), Fotos("Fotos", "Pictures"), Estadisticas(
							"BASEBALL_STATS", "BASEBALL_STATS"), Equipos("BASEBALL_TEAMS", "Teams"), Calendar(
									"BASEBALL_CALENDAR", "BASEBALL_CALENDAR"), Favorite("BASEBALL_FAVORITES",
											"BASEBALL_FAVORITES"), Glossary("BASEBALL_GLOSSARY", "BASEBALL_GLOSSARY"), Blog(
													"BASEBALL_NEWS", "BASEBALL_NEWS"), Web("WEB", "WEB"), Web_View("WEB_VIEW",
															"WEB_VIEW");

	private String esValue;
	private String enValue2;

	private GameMenuOptions(String esValue, String enValue) {
		this.esValue = esValue;
		this.enValue2 = enValue;
	}

	@Override
	public String toString() {
		try {
			// Only a language equal to en, ignoring case, gets the second value. Most constants
			// pass the same key twice, so only Liga, Fotos and Equipos differ between languages.
			if (EnvironmentObjects.currentLocale.getLanguage().equalsIgnoreCase(
					"en")) {
				return enValue2;
			} else {
				return esValue;
			}
		} catch (Exception e) {
			return esValue;
		}

	}

	public static ArrayList<GameMenuOptions> GetAll() {

		ArrayList<GameMenuOptions> list = new ArrayList<>();

		list.add(ResultadosEnVivo);
		list.add(Standing);

		list.add(Noticias);

		list.add(Estadisticas);

		list.add(Calendar);

		return list;
	}
}
