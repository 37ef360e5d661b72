/*
 * A plain stand-in for the Facebook SDK's GraphResponse (the Graph service is not rebuilt): handed
 * to a GraphRequest's callback beside the answer; the app reads nothing from it.
 */
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
