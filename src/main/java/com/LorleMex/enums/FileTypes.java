/*
 * One file kind, Image, whose toString returns that same word.
 */
package com.LorleMex.enums;

public enum FileTypes {
	Image("Image");

	private String currentValue;

	@Override
	public String toString() {
		return currentValue;
	}

	private FileTypes(String currentValue) {
		this.currentValue = currentValue;
	}
}
