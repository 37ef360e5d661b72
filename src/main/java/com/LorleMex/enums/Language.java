package com.LorleMex.enums;

/**
 * A language of the service; toString gives its code, e.g. ESPANOL gives "es".
 */
public enum Language {
	ESPANOL("es");

	private String code;

	private Language(String code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return code;
	}
}
