package com.LorleMex.enums;

/**
 * The HTTP verb a web service is called with; its name is the verb.
 */
public enum HTTP_Request_Method {
	GET, POST, PUT
}
