/*
 * Names state entries, each printing through toString as its short text code, e.g. "sf".
 */
package com.LorleMex.enums;

public enum StateKeys {
	
	SEARCH_FILTER("sf"),
	SEARCH_RESULT("sr"),
	PARENT_CLIENT_ID("pci");
	
	private final String text;
	
	StateKeys(String text){
		this.text = text;
	}
	
	@Override
	public String toString() {
		
		return this.text;
	}

}
