/*
 * Lists result orderings, each carrying a numeric id read through getSortingParametersId and a
 * text form from toString.
 */
package com.LorleMex.enums;

/**
 * 
 *Enum for different sorting parameters
 */
public enum SortingParameters {
	RELEVANCE(1),
	NEARBY(2),
	RATING(3),
	ALFABET(4),
	ADVERTICER(5),
	CUPONS(6),
	MENU(7),
	SPECIALITIES(8),
	EMPTY(9),
	NORMAL(10);
	
	int type;

	SortingParameters(int type){
		this.type = type;
	}
	
	public int getSortingParametersId(){
		return this.type;
	}
	
	@Override
	public String toString() {
		// Only ids 1 to 5 have text, e.g. RATING gives "REVIEWS"; CUPONS through NORMAL fall to an
		// empty string.
		switch (type) {
		case 1:
			return "RELEVANCE";
		case 2:
			return "NEARBY";			
		case 3:
			return "REVIEWS";
		case 4:
			return "ALPHA";
		case 5:
			return "ADVERTISERS";
		default:
			return "";
		}
	}
}
