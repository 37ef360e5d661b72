/*
 * Filter and ordering keys whose toString returns fixed text. Most repeat their constant name,
 * while four carry numeric strings instead.
 */
package com.LorleMex.enums;

public enum FilterTypes {
	FILTER_BY_CITY("FILTER_BY_CITY"), FILTER_BY_NEARBY_CATEGORY(
			"FILTER_BY_NEARBY_CATEGORY"), FILTER_BY_RESTAURANT_CATEGORY(
					"FILTER_BY_RESTAURANT_CATEGORY"), FOOD_TYPE("123123123"), MALL_OFFER_ID(
							"111222333"), MALL_RESTAURANT_ID("222333111"), MALL_STORE_ID(
									"333111222"), FILTER("FILTER"), ORDER("ORDER");

	private final String text;

	private FilterTypes(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return text;
	}
}
