package com.tellenor.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tellenor.FlavorSnake.WebAnc;

public class AncWebviewclient extends WebViewClient{
	
	/** Called when a page has finished loading; marks the web view as visible. */
	@Override
	public void onPageFinished(WebView view, String url)
	{
		// Sets a static flag shared through WebAnc, so any finished page load marks the web view
		// visible.
		WebAnc._visible = true;
				System.out.println("web Url "+url);
	}
	
}
