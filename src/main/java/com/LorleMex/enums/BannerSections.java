/*
 * Maps each screen or placement to the short section code used for banners, keeping one code per
 * business unit. The constructor picks one of its three codes from the current value of
 * Constants.BUSINESSUNIT and keeps only that one. As a result, toString returns a single code
 * whose meaning depends on the unit configured when the enum is first loaded.
 */
package com.LorleMex.enums;

import com.LorleMex.environment.Constants;

public enum BannerSections {

	/**
	 * Each constant passes its PR code first, then its RD code, then its SALUD code. For example,
	 * RESULTS yields R under PR, BPC under RD and R under SALUD, while ON_THE_ROADPR and GENERAL
	 * yield an empty string under every unit. BB_SPONSORSHIP and BB_TOP_BANNER carry identical
	 * codes, so looking a constant up by its text cannot tell them apart.
	 */
	HOME("BAH", "BAH", "H"), RESULTS("R", "BPC", "R"), RESULTS_LB("",
			"", "results_lb"), DRUGS("", "", "drugs"), NATURAL_MEDICINES("",
					"","natural_medicines"), CONDITIONS("", "", "conditions"), LABS("",
							"", "labs"), EDITORIALS("", "", "editorials"), POPULAR_CATEGORIES(
									"PC", "BAC", "PC"), ON_THE_ROAD_HOME("ABH",
											"ABH", ""), ON_THE_ROAD("AM", "PAV", ""), ON_THE_ROADPR(
													"", "", ""), ON_THE_ROAD_SPONSORSHIP("PAV", "PAV", ""), ON_THE_ROAD_RESULT(
															"BRAV", "", ""), RESULTS_RESTAURANTS("T", "BHR", ""), MALLS(
																	"Z", "BHM", ""), MALLS_LISTINGS("Y", "BMLC", ""), MALL_CONTENT(
																			"U", "BBML", ""), MALL_EVENTS("E", "BEV",
																					""), LOTTERY("I", "BSI", ""), CINE("C",
																							"BMC", ""), MY_PROFILE("P",
																									"BPRP", ""), MY_PROFILE_ACTIVITIES(
																											"V",
																											"BRR",
																											""), COUPONS(
																													"D",
																													"BHC",
																													""), TAXI(
																															"X",
																															"BHT",
																															""), CLIENT_PROFILE(
																																	"CP",
																																	"",
																																	""), MAP(
																																			"M",
																																			"BAM",
																																			""), LOGIN(
																																					"LG",
																																					"",
																																					""), REGISTER(
																																							"RG",
																																							"",
																																							""), SIGN_IN_OPTION(
																																									"SO",
																																									"",
																																									""), NEWS(
																																											"N",
																																											"BMN",
																																											""), USER_SEARCH(
																																													"SU",
																																													"",
																																													""), WRITE_REVIEW(
																																															"WR",
																																															"",
																																															""), FLOATION_BANNER(
																																																	"FLOATING",
																																																	"FLOATING",
																																																	"FLOATING"), GENERAL(
																																																			"",
																																																			"",
																																																			""), BB_STANDINGS(
																																																					"BSPS",
																																																					"BSPS",
																																																					""), BB_NEWS(
																																																							"BSPN",
																																																							"BSPN",
																																																							""), BCRL(
																																																									"BCRL",
																																																									"BCRL",
																																																									""), BB_LIVE(
																																																											"BSPR",
																																																											"BSPR",
																																																											""), BB_HOME(
																																																													"BHPI",
																																																													"BHPI",
																																																													""), BB_CALENDAR(
																																																															"BSPC",
																																																															"BSPC",
																																																															""), BB_STATISTICS(
																																																																	"BSPE",
																																																																	"BSPE",
																																																																	""), BB_SPONSORSHIP(
																																																																			"PBI",
																																																																			"PBI",
																																																																			"PBI"), BB_TOP_BANNER(
																																																																					"PBI",
																																																																					"PBI",
																																																																					"PBI"), BB_BOTTON_BANNER(
																																																																							"BPI",
																																																																							"BPI",
																																																																							"BPI"), BB_FLOATING_BANNER(
																																																																									"BISP",
																																																																									"BISP",
																																																																									"BISP"), BB_BELOW_MENU(
																																																																											"PB2",
																																																																											"PB2",
																																																																											"PB2");

	/**
	 * Final and set exactly once per constant, during enum class initialization; later changes to
	 * the business unit never reach it.
	 */
	private final String text;

	/**
	 * The two unused codes are discarded after the switch, so a constant cannot report its code
	 * for any unit other than the one active at load time.
	 */
	private BannerSections(String text, String textRd, String textSalud) {

		// A switch on a String compares with equals, so the unit must match a case label exactly,
		// including upper case. A null unit would throw NullPointerException here and fail
		// initialization of the whole enum.
		switch (Constants.BUSINESSUNIT) {
		// RD takes the second argument, not the first.
		case "RD":
			this.text = textRd;
			break;
		// PR takes the first argument, and SALUD the third.
		case "PR":
			this.text = text;
			break;
		case "SALUD":
			this.text = textSalud;
			break;
		// Any other unit gives every constant an empty code instead of failing. This branch also
		// satisfies Java's rule that the final field be assigned on every path.
		default:
			this.text = "";
			break;
		}
	}

	/**
	 * Returns the code resolved at load time, possibly empty, instead of the constant name.
	 */
	@Override
	public String toString() {
		return text;
	}
}
