package com.LorleMex.httpclient;

import com.LorleMex.enums.HTTP_Request_Method;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * Sends one JSON request to a service URL and returns the response body as text.
 * POST and PUT carry the JSON object as the request body (Content-Type: application/json;
 * charset=utf-8). GET carries it in the URL: the object's text, URL-encoded as UTF-8, is the single
 * query parameter "json" (url + "?json=" + encoded, or "&json=" when the URL already has a query).
 * The authentication string goes in the Authorization header. On an HTTP error status the error
 * body is returned.
 */
public class HttpClient {

	public String httpURLJsonRequest(String url, JSONObject json, HTTP_Request_Method method, String authentication) throws IOException {
		String body = json.toString();
		String target = url;
		if (method == HTTP_Request_Method.GET) {
			target = url + (url.indexOf('?') < 0 ? "?json=" : "&json=") + URLEncoder.encode(body, "UTF-8");
		}

		HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
		try {
			connection.setRequestMethod(method.name());
			connection.setRequestProperty("Authorization", authentication);

			if (method != HTTP_Request_Method.GET) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
				OutputStream out = connection.getOutputStream();
				try {
					out.write(body.getBytes("UTF-8"));
				} finally {
					out.close();
				}
			}

			InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
			if (in == null) {
				return null;
			}
			try {
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int read;
				while ((read = in.read(buffer)) != -1) {
					text.write(buffer, 0, read);
				}
				return text.toString("UTF-8");
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}
}
