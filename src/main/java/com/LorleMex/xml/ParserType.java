package com.LorleMex.xml;

/**
 * The ways a feed can be parsed.
 */
public enum ParserType {
	XML_PULL
}
