/*
 * Action identifiers for grid items. Each constant stores its upper-case name as text, and
 * toString returns that text in lower case.
 */
package com.LorleMex.enums;

public enum GridActions {

	GENERAL("GENERAL"), RESULTS("RESULTS"), CLIENT_PROFILE("CLIENT_PROFILE"), BASEBALL_HOME(
			"BASEBALL_HOME"), BASEBALL_GAMES("BASEBALL_GAMES"), BASEBALL_DETAIL(
					"BASEBALL_DETAIL"), BASEBALL_FAVORITES("BASEBALL_FAVORITES"), BASEBALL_LEADERS(
							"BASEBALL_LEADERS"), RSS("RSS"), MOVIE_LIST("MOVIE_LIST"), MOVIE_DETAILS(
									"MOVIE_DETAILS"), WEB_VIEW("WEB_VIEW"), WEB("WEB"), LOTTERY("LOTTERY"), LOGIN(
											"LOGIN"), REGISTER("REGISTER"), USER_PROFILE("USER_PROFILE"), COMUNITY(
													"COMUNITY"), USER_FAVORITES("USER_FAVORITES"), USER_FRIENDS("USER_FRIENDS"), USER_FEED(
															"USER_FEED"), CATEGORIES("CATEGORIES"), RESTAURANT_CATEGORIES(
																	"RESTAURANT_CATEGORIES"), ASISTANCE("ASISTANCE"), ADD("ADD"), SEARCH(
																			"SEARCH"), NOTIFICATIONS("NOTIFICATIONS"), NEARBY(
																					"NEARBY"), APPLICATION("APPLICATION"), LOGOUT(
																							"LOGOUT"), HOME("HOME"), LANGUAGE("LANGUAGE"), CALL(
																									"CALL"), NONE("NONE");

	/**
	 * Public and non-final, so code elsewhere can reassign it and change what toString returns for
	 * every use of that constant.
	 */
	public String text = "";

	private GridActions(String text) {
		this.text = text;
	}

	@Override
	public String toString() {

		// Lower-cases with the default locale, so BASEBALL_HOME gives baseball_home under common
		// locales.
		return text.toLowerCase();
	}
}
