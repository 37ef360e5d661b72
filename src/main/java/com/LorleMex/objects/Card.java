package com.LorleMex.objects;

/**
 * A user's card pictures, stored through CardProvider: the id is the user's id and cards the
 * stored picture names joined by commas, the primary one first.
 */
public class Card {

	private String id;
	private String cards;

	public Card() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setCard(String cards) {
		this.cards = cards;
	}

	public String getCards() {
		return cards;
	}
}
