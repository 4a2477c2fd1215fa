// Stand-in for AgentWeb (com.just.agentweb, 4.x API), written for this project.
// Base WebChromeClient for AgentWeb pages: moves the page indicator with the load progress.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebChromeClient extends android.webkit.WebChromeClient {
    ProgressBar indicator;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (indicator != null) indicator.setProgress(newProgress);
    }
}
