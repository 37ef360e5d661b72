/*
 * Lists three client processing kinds as plain constants without data.
 */
package com.LorleMex.enums;

public enum ClientProcessType {

	CLIENT_BY_P,

	CLIENT_ADVERTISER,

	CLIENT_FREE_LISTING,

}
