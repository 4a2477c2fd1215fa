// Stand-in for AgentWeb (com.just.agentweb, 4.x API), written for this project.
// Base WebViewClient for AgentWeb pages: shows the page indicator while a page loads and, when
// AgentWeb was built with interceptUnkownUrl(), refuses links whose scheme is not a web scheme.
package com.just.agentweb;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebViewClient extends android.webkit.WebViewClient {
    ProgressBar indicator;
    boolean interceptUnknownUrl;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (indicator != null) indicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (indicator != null) indicator.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return request != null && isIntercepted(request.getUrl());
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return url != null && isIntercepted(Uri.parse(url));
    }

    /** True when the URL must not be loaded: an unknown scheme while interception is on. */
    boolean isIntercepted(Uri uri) {
        if (!interceptUnknownUrl || uri == null) return false;
        String scheme = uri.getScheme();
        return scheme == null || !(scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")
                || scheme.equalsIgnoreCase("about") || scheme.equalsIgnoreCase("data")
                || scheme.equalsIgnoreCase("javascript") || scheme.equalsIgnoreCase("blob"));
    }
}
