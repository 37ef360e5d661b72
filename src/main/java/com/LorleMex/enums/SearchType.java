/*
 * Pairs each search kind with a numeric code; toString turns the code into its text, with NORMAL
 * and ONTHEROAD both giving an empty string.
 */
package com.LorleMex.enums;

public enum SearchType {
	
	CUPON(1), NORMAL(2), MALL(3), MALLCOUPONS(4), TAXI(5), MENU(6), RESERVATION_REST(7), ONTHEROAD(8);
	
	int type;
	
	SearchType (int type) {

		this.type = type;
	}
	
	@Override
	public String toString() {
		
		if(type == 1)
			return "C";
		if(type == 2)
			return "";
		if(type == 3)
			return "mall";
		if(type == 4)
			return "MC";
		if(type == 5)
			return "TAXI";
		if(type == 6)
			return "MENU";
		if(type == 7)
			return "reservacion_restaurantes";
		
		return "";
			
	}

}
