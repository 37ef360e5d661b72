/*
 * Pairs each mall data kind with a numeric code, and toString maps that code to a fixed text such
 * as "isOffer" or "MALL|SHOPS" rather than to the constant name.
 */
package com.LorleMex.enums;

import java.io.Serializable;

public enum MallDataType implements Serializable{
	
	OFFER(1), STORE(2), RESTAURANT(3), MALL(5), MALL_RESTAURANTS(6), MALL_STORE(7);
	
	int type;
	
	MallDataType(int type){
		this.type = type;
	}
	
	@Override
	public String toString() {
		
		if(type == 1)
			return "isOffer";
		if(type == 2)
			return "isStore";
		if(type == 3)
			return "isRestaurant";
		if(type == 4)
			return "RESTAURANTS";
		if(type == 5)
			return "MALL";
		if(type == 6)
			return "MALL|RESTAURANTS";
		if(type == 7)
			return "MALL|SHOPS";

		return "";
	}

}
