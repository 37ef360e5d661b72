/*
 * Fetches a banner page's HTML with a POST on a background thread and passes it, with the WebView
 * and URL, to the delegate. doInBackground calls getPageHTML with the first execute argument,
 * which builds a new HTTP client with http and https schemes and 15-second timeouts for each
 * request. convertStreamToString reads the body line by line and rewrites one body margin rule.
 * The request is kept in httpPost so onCancelled can abort it while it is still running.
 */
package com.LorleMex.tasks;

import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;

import com.LorleMex.tasks.interfaces.IAsyncHTMLBannerParse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Clase para utilizar AsyncTask para obtener el HTML de un banner.
 */
public class AsyncHTMLBannerParse extends AsyncTask<String, Void, String> {

	/** The content type. */
	private static final String CONTENT_TYPE = "application/html;charset=utf-8";

	/** The timeout. */
	private static final int TIMEOUT = 15000;

	/** The delegate. */
	public IAsyncHTMLBannerParse delegate;

	/** The http post. */
	protected HttpPost httpPost;

	/** The httpclient. */
	private HttpClient httpclient;

	/** The http response. */
	protected HttpResponse response = null;

	/** The webview object. */
	private WebView webView;

	/**
	 * Passed back unchanged to the delegate; the page actually fetched is the execute argument.
	 */
	private String url;

	/**
	 * Constructor.
	 *
	 * @param webViewUnit the webview
	 * @param urlUsed the url
	 */
	public AsyncHTMLBannerParse(WebView webViewUnit, String urlUsed) {

		this.webView = webViewUnit;
		this.url = urlUsed;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
	}


	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected String doInBackground(String... params) {

		// Only the first argument is read, so execute needs at least one.
		return getPageHTML(params[0].toString());
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(String result)
	{
		// A null result, from an error or a response without an entity, means the delegate is not
		// called; otherwise delegate must be set.
		if(result != null)
			delegate.onAsyncHTMLBannerParseDone(result, this.webView, this.url);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onCancelled()
	 */
	@Override
	protected void onCancelled() {

		// Aborting from the UI thread interrupts the blocking execute call in getPageHTML; it is
		// skipped before any request exists or after an abort.
		if(this.httpPost !=  null && !this.httpPost.isAborted())
			this.httpPost.abort();
	}

	/**
	 * Gets the page html.
	 *
	 * @param url the url
	 * @return the page html
	 */
	public String getPageHTML(String url) {

		InputStream content = null;

		BasicHttpParams params = new BasicHttpParams();

		// http maps to plain sockets on port 80 and https to the default SSL factory on 443, in a
		// connection manager created per call and shut down in the finally block.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http",
				PlainSocketFactory.getSocketFactory(), 80));
		SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();
		schemeRegistry.register(new Scheme("https",factory, 443));

		ThreadSafeClientConnManager clientManage = new ThreadSafeClientConnManager(params, schemeRegistry);
		long t = 0;

		try{
			Log.d("REQUEST", url);
			// Start time for the elapsed-time log; it stays 0 if logging throws.
			t = System.nanoTime();
		}catch(Exception ex){}

		httpclient = new DefaultHttpClient(clientManage, params);

		try {
			// TIMEOUT of 15000 ms is applied to both connecting and waiting for data.
			HttpConnectionParams.setConnectionTimeout(
					httpclient.getParams(), TIMEOUT);
			HttpConnectionParams.setSoTimeout(
					httpclient.getParams(), TIMEOUT);

			httpPost = new HttpPost(url);
			httpPost.setHeader("Content-Type", CONTENT_TYPE);

			response = httpclient.execute(httpPost);

			// A response without an entity returns null, so the delegate is not called.
			if(response.getEntity() != null){
				content = response.getEntity().getContent();
				return convertStreamToString(content);
			}else
				return null;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}finally
		{
			try
			{
				// Nanoseconds divided by 1,000,000 give milliseconds, for example 250,000,000 ns
				// logs 250.
				Log.d("RESPONSE : Elapsed (ms): " + (System.nanoTime()-t)/1000000, url+" : (CONNECTION CLOSED)");
			}catch(Exception ex){}

			try
			{

				// The connection manager is shut down and the field cleared so each call starts
				// with a new client; any cleanup error is swallowed.
				if(httpclient != null){

					if(httpclient.getConnectionManager() != null)
						httpclient.getConnectionManager().shutdown();

					httpclient = null;
				}
				if(response.getEntity() != null)
					response.getEntity().consumeContent();

				response = null;

			}catch(Exception ex){}

		}
	}

	/**
	 * Convert stream to string.
	 *
	 * @param is the inputStream
	 * @return the string
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public String convertStreamToString(InputStream is) throws IOException {

		String line = "";
		int bufferSize = 1024;

		// Reads through a 1024-character buffer; available() only sets the builder's starting
		// capacity and does not limit how much is read.
		BufferedReader reader = new BufferedReader(new InputStreamReader(is), bufferSize);
		StringBuilder response = new StringBuilder(is.available());

		try{

			while ((line = reader.readLine()) != null)
			{
				// Only this exact text is rewritten, for example "body { margin: 0px; }" gains
				// centered text and a fully transparent background.
				if(line.contains("body { margin: 0px; }")){
					line = line.replace("body { margin: 0px; }", "body { margin: 0px; text-align: center; background-color: rgba(0, 0, 0, 0); }");
				}

				// readLine strips line endings, so each line is re-ended with "\n".
				response.append(line + "\n");

			}

		}catch(IOException ex){
			// An IOException partway through is logged, and the text read so far is still
			// returned.
			Log.e("StreamToStringClassException", (ex.getMessage()!=null?ex.getMessage():"NULL pointer Exception!"));
			ex.printStackTrace();
		}finally{
			try{
				is.close();
				reader.close();
			}catch(Exception ex){
				Log.e("StreamToStringClassException", (ex.getMessage()!=null?ex.getMessage():"NULL pointer Exception!"));
				ex.printStackTrace();
			}
		}

		return response.toString();
	}
}
