/*
 * Callback taking a JSON response with the id of the request it answers.
 */
package com.utilities;

import org.json.JSONObject;

public interface IResults {
	
	void handlerResult(JSONObject response,int requestId);
}
