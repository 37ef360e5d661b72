/*
 * Category kinds whose toString gives an upper-case code instead of the constant name, such as
 * ALLCAT for AllCategories or MALLRESTAURANTS for MallRestaurants.
 */
package com.LorleMex.enums;

import java.io.Serializable;

public enum CategoryTypes implements Serializable {
	Popular("POPULAR"), Restaurant("RESTAURANT"), Mall("MALL"), MallRestaurants(
			"MALLRESTAURANTS"), MallOffers("MALLOFFERS"), MallStores(
					"MALLSTORES"), AllCategories("ALLCAT"), MallEvents("MALLEVENTS"), OnTheRoad(
							"ONTHEROAD"), Nearby("NEARBY");
	private String currentValue;

	@Override
	public String toString() {
		return currentValue;
	}

	private CategoryTypes(String currentValue) {
		this.currentValue = currentValue;
	}
}
