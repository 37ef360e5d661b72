/*
 * Callback receiving a parsed banner's image URL and ad URL together with its WebView.
 */
package com.LorleMex.tasks.interfaces;

import android.webkit.WebView;

public interface IAsyncHTMLBannerParse {

	public abstract void onAsyncHTMLBannerParseDone(String finalImageURL, WebView webView, String adURL);
	
}
