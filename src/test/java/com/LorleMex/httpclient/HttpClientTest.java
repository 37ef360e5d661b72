package com.LorleMex.httpclient;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.LorleMex.enums.HTTP_Request_Method;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The request the replacement server has to read: GET carries the JSON as the query parameter
 * "json", POST as a JSON body; the authentication value is the Authorization header.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

	private HttpServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Answers with what it received, one line each: method, Authorization, Content-Type, query
		// (decoded) and body.
		server.createContext("/", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			exchange.getRequestBody().transferTo(body);
			String query = exchange.getRequestURI().getRawQuery();
			String answer = exchange.getRequestMethod()
					+ "\n" + exchange.getRequestHeaders().getFirst("Authorization")
					+ "\n" + exchange.getRequestHeaders().getFirst("Content-Type")
					+ "\n" + (query == null ? "" : URLDecoder.decode(query, "UTF-8"))
					+ "\n" + body.toString("UTF-8");
			byte[] bytes = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("Missing") ? 404 : 200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/Users/";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void getSendsTheJsonAsQueryAndPostAsBody() throws Exception {
		JSONObject json = new JSONObject().put("uid", "7").put("t", "café & más");
		HttpClient client = new HttpClient();

		String[] get = client.httpURLJsonRequest(base + "GetUsers", json, HTTP_Request_Method.GET, "key-1").split("\n", -1);
		assertArrayEquals(new String[] { "GET", "key-1", "null", "json=" + json, "" }, get);

		String[] withQuery = client.httpURLJsonRequest(base + "GetUsers?page=2", json, HTTP_Request_Method.GET, "key-1").split("\n", -1);
		assertEquals("page=2&json=" + json, withQuery[3]);

		String[] post = client.httpURLJsonRequest(base + "ValidateUser", json, HTTP_Request_Method.POST, "key-1").split("\n", -1);
		assertArrayEquals(new String[] { "POST", "key-1", "application/json; charset=utf-8", "", json.toString() }, post);

		// An error status still gives the body the server sent.
		String[] error = client.httpURLJsonRequest(base + "Missing", json, HTTP_Request_Method.PUT, "key-1").split("\n", -1);
		assertEquals("PUT", error[0]);
		assertEquals(json.toString(), error[4]);
	}
}
