package com.LorleMex.enums;

/**
 * Enum para los distintos tipos de resultados que entregan los servicios al intentar ejecutar una accion general.
 */
public enum ResultTypes {
	/**
	 * Declared order fixes ordinal(): OK_RESPONSE is 0, EMPTY_RESPONSE 1, NULL_RESPONSE 2.
	 */
	OK_RESPONSE,
	EMPTY_RESPONSE,
	NULL_RESPONSE;
}
